package co.belnevo.autosdk.network

/** HTTP methods that apply to our networking system. The [raw] values are what go into the request. */
enum class NetworkMethod(val raw: String) {
    /** (PUT) Update an existing API resource with new information */
    PUT("PUT"),
    /** (PATCH) Partially update an API resource with new information */
    PATCH("PATCH"),
    /** (POST) Create a new resource */
    POST("POST"),
    /** (GET) Retrieve a representation of a resource */
    GET("GET"),
    /** (DELETE) Delete a resource */
    DELETE("DELETE")

}
