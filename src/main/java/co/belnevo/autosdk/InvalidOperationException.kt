/*
 * An unchecked exception thrown when a cached object is no longer available.
 */
package co.belnevo.autosdk

class InvalidOperationException(message: String?) : RuntimeException(message)
