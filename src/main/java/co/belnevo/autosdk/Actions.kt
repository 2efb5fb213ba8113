/*
 * Two command constants, START and STOP, with no data or behavior.
 */
package co.belnevo.autosdk

enum class Actions {
  START,
  STOP
}
