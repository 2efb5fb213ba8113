package co.belnevo.autosdk.core

/**
 * Same two commands as co.belnevo.autosdk.Actions, but a separate type that cannot be used in its
 * place.
 */
enum class Actions {
  START,
  STOP
}
