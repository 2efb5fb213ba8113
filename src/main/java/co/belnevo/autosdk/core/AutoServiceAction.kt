/*
 * Names the two commands, START and STOP, that a service can be told to perform.
 */
package co.belnevo.autosdk.core

enum class AutoServiceAction {
    START,

    STOP,
}
