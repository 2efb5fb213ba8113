/*
 * A two-value enum with the constants STARTED and STOPPED and no other members.
 */
package co.belnevo.autosdk

enum class ServiceState {
  STARTED,
  STOPPED
}
