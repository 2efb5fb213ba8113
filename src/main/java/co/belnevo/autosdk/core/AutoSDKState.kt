package co.belnevo.autosdk.core

/**
 * Showcases the state of the AutoSDK
 */
enum class AutoSDKState {
    /**
     * The SDK is stopped
     */
    STOPPED,

    /**
     * The SDK is starting
     */
    STARTING,

    /**
     * The SDK has successfully started
     */
    STARTED
}
