/*
 * Adds a bearer token from the SDK preferences to each outgoing OkHttp request, refreshing it
 * first when it is near expiry. intercept decodes the stored JWT payload and checks its exp claim;
 * when that reports expiry and the token is non-empty, it blocks on refreshAccessToken under a
 * lock, rereads the preference and sends the request with the new token.
 */
package co.belnevo.autosdk.network

import android.util.Base64
import co.belnevo.autosdk.core.SDKService
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

class AuthInterceptor(private val apiService: NetworkManager) : Interceptor {

    /**
     * Returns the JWT payload JSON, or message text when decoding fails; the signature is never
     * checked.
     */
    private fun decodeToken(jwt: String): String {
        val parts = jwt.split(".")
        try {
            val charset = charset("UTF-8")
            val header = String(Base64.decode(parts[0], Base64.URL_SAFE), charset)
            val payload = String(Base64.decode(parts[1], Base64.URL_SAFE), charset)
            return payload
        } catch (e: Exception) {
            return "Error parsing JWT: $e"
        }
    }

    /**
     * Reads exp as an int of epoch seconds, and any parse failure, including decodeToken's error
     * text, yields false, so no refresh happens. Example: exp 1000 at time 890 gives 880 < 890,
     * expired.
     */
    private fun isTokenExpired(decodedToken: String): Boolean {
        try {
            val obj = JSONObject(decodedToken)
            val exp = obj.getString("exp")
            val expInt = Integer.parseInt(exp)
            val currentTimeStamp = (System.currentTimeMillis() / 1000).toInt()
            // Treat the token as expired 120 seconds before its "exp" time
            return expInt - 120 < currentTimeStamp
        } catch (e: Exception) {
            return false
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // A missing token becomes an empty string, which still produces a "Bearer " header.
        var accessToken = SDKService.pref.getString("auto_sdk_token", "") ?: ""

        var decodedToken = decodeToken(accessToken)

        // Add Authorization header to originalRequest
        val authorizedRequest = originalRequest.newBuilder()
            .header("Authorization", "Bearer $accessToken")
            .build()

        val isExpired = isTokenExpired(decodedToken)

        if (isExpired) {
            // Locking on this interceptor makes concurrent calls on the same instance refresh one
            // at a time.
            synchronized(this) {
                // Refreshing token
                var authorizedRequest = originalRequest.newBuilder()
                    .build()

                // An empty token skips the refresh and falls through to the header built before
                // the lock.
                if (accessToken == "") {
                    return@synchronized
                } else {

                    val tokenRefresh = runBlocking {
                        async { apiService.refreshAccessToken() }
                    }

                    runBlocking {
                        // Returns once the refreshed tokens are saved
                        tokenRefresh.await()

                        // Pick refreshed tokens
                        accessToken = SDKService.pref.getString("auto_sdk_token", "") ?: ""

                        // Update Request
                        authorizedRequest = originalRequest.newBuilder()
                            .header("Authorization", "Bearer $accessToken")
                            .build()

                    }

                    // Proceeds with the token reread after refresh rather than the one read at the
                    // start.
                    return chain.proceed(authorizedRequest)
                }
            }
        }

        return chain.proceed(authorizedRequest)
    }
}
