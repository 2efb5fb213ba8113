/*
 * Intent actions, as toString names, that Client sends to AutoService.
 */
package co.belnevo.autosdk.core

enum class ClientActions {
    START,
    STOP,
}
