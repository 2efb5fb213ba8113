/*
 * Declares an empty singleton object with no members.
 */
package co.belnevo.autosdk.utils

object BitmapUtils
