package co.belnevo.autosdk.data.network

import co.belnevo.autosdk.core.SDKService
import co.belnevo.autosdk.utils.debugLog
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that replaces the "driverID" placeholder in request URLs with the stored driver ID
 */
class AuthInterceptor(private val apiService: NetworkManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Copy the request and point it to the resolved URL
        val originalRequest = chain.request()

        var url = originalRequest.url.toString()

        // replace swaps every occurrence of "driverID" in the full URL, including the query.
        if (url.contains("driverID")) {
            // With no stored driver ID, the URL goes out unchanged, placeholder included.
            SDKService.pref.driverID?.let {
                url = url.replace("driverID", it)
            }
        }

        debugLog("Final URL = $url")
        debugLog("Request Method = ${originalRequest.method}")

        // Requests are immutable, so a rebuilt copy carries the new URL while keeping method,
        // headers and body.
        val newRequest = originalRequest
                .newBuilder()
                .url(url)
                .build()

        return chain.proceed(newRequest)
    }
}
