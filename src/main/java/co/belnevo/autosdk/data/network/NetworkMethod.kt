/*
 * Lists the HTTP methods networkRequest can send, each with its verb.
 */
package co.belnevo.autosdk.data.network

enum class NetworkMethod(private val raw: String) {
    PUT("PUT"),
    PATCH("PATCH"),
    POST("POST"),
    GET("GET"),
    DELETE("DELETE");

    fun getRaw() = raw
}
