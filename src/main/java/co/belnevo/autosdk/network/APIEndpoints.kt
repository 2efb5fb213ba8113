/*
 * Relative paths for the collector and auth-server calls, each exposed through raw.
 */
package co.belnevo.autosdk.network

enum class APIEndpoints(val raw: String) {
    EVENTS("/collector/events"),
    SENSORS("/collector/sensors"),
    COMPRESSED_SENSORS("/collector/sensors/compressed"),

    LOGIN("/auth-server/login"),
    REFRESH_TOKEN("/auth-server/refreshToken")
}
