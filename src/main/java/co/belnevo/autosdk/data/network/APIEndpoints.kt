/*
 * Maps each collector and auth-server endpoint to its relative path string, exposed through raw.
 */
package co.belnevo.autosdk.data.network

enum class APIEndpoints(val raw: String) {
    EVENTS("/collector/events"),
    SENSORS("/collector/sensors"),
    COMPRESSED_SENSORS("/collector/sensors/compressed"),
    HEALTH("/collector/permissions"),
    LOGIN("/auth-server/login"),
    REFRESH_TOKEN("/auth-server/refreshToken")
}
