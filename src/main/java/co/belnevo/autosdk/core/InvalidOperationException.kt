/*
 * An unchecked exception type that carries only an optional message.
 */
package co.belnevo.autosdk.core

class InvalidOperationException(message: String?) : RuntimeException(message)
