package co.belnevo.autosdk.network

import co.belnevo.autosdk.core.SDKService
import co.belnevo.autosdk.helpers.PreferenceHelper
import co.belnevo.autosdk.helpers.log
import co.belnevo.autosdk.network.model.SDKAuthModel
import com.google.gson.Gson
import java.net.SocketException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class NetworkManager {

    companion object {
        /** Singleton instance of NetworkManager */
        val instance = NetworkManager()
    }

    /** OkHttpClient.Builder with only the header interceptor, used for auth requests */
    private val authClientBuilder: OkHttpClient.Builder
        get() = OkHttpClient.Builder()
            .connectTimeout(20000, TimeUnit.MILLISECONDS)
            .writeTimeout(30000, TimeUnit.MILLISECONDS)
            .readTimeout(20000, TimeUnit.MILLISECONDS)
            .addInterceptor(HeaderInterceptor())

    /** OkHttpClient.Builder with the compressed interceptors, used for compressed requests */
    private val compressedClientBuilder: OkHttpClient.Builder
        get() = OkHttpClient.Builder()
            .connectTimeout(20000, TimeUnit.MILLISECONDS)
            .writeTimeout(30000, TimeUnit.MILLISECONDS)
            .readTimeout(20000, TimeUnit.MILLISECONDS)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(GzipInterceptor())
            .addInterceptor(AuthInterceptor(this))

    /** OkHttpClient.Builder with the default request interceptors and the token refresh interceptor, this is the default one */
    private val clientBuilder: OkHttpClient.Builder
        get() = OkHttpClient.Builder()
            .connectTimeout(20000, TimeUnit.MILLISECONDS)
            .writeTimeout(30000, TimeUnit.MILLISECONDS)
            .readTimeout(20000, TimeUnit.MILLISECONDS)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(AuthInterceptor(this))

    /** Simple GET for data models. No body is set, so the request is sent as a GET */
    fun <R> getData(
        url: String,
        headers: Headers?,
        expectedResponse: Class<R>? = null,
        callback: ((Boolean, R?, String) -> Unit)? = null
    ) {
        // The body is null, so no method is applied and the request goes out as a GET.
        networkRequest<Any, R>(url, headers, null, expectedResponse, false, false, NetworkMethod.GET, callback)
    }

    /** Simple POST for data models, takes in a generic model
     * @param T the body model to convert to JSON to send
     * @param R the model of the expected response
     * @param compressed uses the compressed request builder
     */
    fun <T, R> postData(
        url: String,
        headers: Headers?,
        postBody: T? = null,
        expectedResponse: Class<R>? = null,
        compressed: Boolean = false,
        method: NetworkMethod = NetworkMethod.POST,
        callback: ((Boolean, R?, String) -> Unit)? = null
    ) {
        networkRequest(url, headers, postBody, expectedResponse, compressed, false, method, callback)
    }

    /** Simple POST for data models, takes in a generic model - this request uses the auth client builder, e.g. for the refresh token
     * @param T the body model to convert to JSON to send
     * @param R the model of the expected response
     * @param compressed has no effect here, the auth client builder takes precedence
     */
    fun <T, R> postAuth(
        url: String,
        headers: Headers?,
        postBody: T? = null,
        expectedResponse: Class<R>? = null,
        compressed: Boolean = false,
        method: NetworkMethod = NetworkMethod.POST,
        callback: ((Boolean, R?, String) -> Unit)? = null
    ) {
        networkRequest(url, headers, postBody, expectedResponse, compressed, true, method, callback)
    }

    /** Simple refresh_token retrieval, takes in no arguments but retrieves them from the SharedPreferences
     * and saves the newly refreshed tokens in those same places. It always expects the auth model */
    suspend fun refreshAccessToken() {
        // With no stored refresh token, an empty string is sent.
        val body = hashMapOf("refreshToken" to (SDKService.pref.getString("auto_sdk_refresh_token", "") ?: ""))
        // A failed or unparsable refresh keeps the stored tokens. This suspend function returns
        // once the callback has run.
        suspendCoroutine { continuation ->
            networkRequest<HashMap<String, String>, SDKAuthModel>(APIEndpoints.REFRESH_TOKEN.raw, null, body, SDKAuthModel::class.java, false, true) { success, model, _ ->
                if (success && model != null) {
                    PreferenceHelper.set(SDKService.pref, "auto_sdk_token", model.accessToken ?: "")
                    PreferenceHelper.set(SDKService.pref, "auto_sdk_refresh_token", model.refreshToken ?: "")
                }
                continuation.resume(Unit)
            }
        }
    }

    /** This is the base function to do all our network requests so that we don't duplicate code too much.
     * It handles GET, POST, PUT and PATCH methods.
     * @param T the type of objects the request expects to have, if any. The body is nullable to allow a GET style request.
     * @param R the type of the response model it expects to be able to retrieve from the response.
     *
     * */
    private fun <T, R> networkRequest(
        url: String,
        headers: Headers?,
        postBody: T? = null,
        expectedResponse: Class<R>? = null,
        /** determines whether the request uses a compressed OkHttpClient.Builder */
        compressed: Boolean = false,
        /**  a separate OkHttpClient.Builder is used for auth requests such as the refresh token */
        auth: Boolean = false,
        /** HTTP method for the request */
        method: NetworkMethod = NetworkMethod.POST,
        /** Callback closure that is triggered whenever the request completes (async) */
        callback: ((Boolean, R?, String) -> Unit)? = null
    ) {
        // Select the right OkHttpClient etc
        val clientBuilder = if (auth) {
            // Auth is checked first, so an auth request ignores the compressed flag. Each of these
            // getters builds a new builder, so every request gets its own interceptor instances.
            authClientBuilder
        } else if (compressed) {
            compressedClientBuilder
        } else {
            clientBuilder
        }
        // new request creation
        val requestBuilder = Request.Builder()
            .url("https://api.example" + url)
        // add preset headers to the request
        headers?.let {
            requestBuilder.headers(it)
        }
        // sets up the body for the request if there is one as we make no difference between POST and GET. If the body is nil then it is a GET request basically (requestBuilder doesn't use the method in this case).
        postBody?.let {
            // encode the object to a json string
            val json = (Gson()).toJson(it)

            // A body is attached only for POST, PUT and PATCH. With GET or DELETE the body is
            // dropped and OkHttp sends the request as a GET, as it does whenever postBody is null.
            val postBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
            when (method) {
                NetworkMethod.POST -> requestBuilder.post(postBody)
                NetworkMethod.PUT -> requestBuilder.put(postBody)
                NetworkMethod.PATCH -> requestBuilder.patch(postBody)
                else -> {}
            }
        }

        // Runs off the caller's thread, so this function returns before the request finishes and
        // results arrive only through the callback.
        GlobalScope.launch(Dispatchers.IO){

            val client = clientBuilder.build()

            var response: Response? = null
            val stringResponse: String
            try {
                response = client.newCall(requestBuilder.build()).execute()
                // Reading the body consumes it, so this string is the single copy passed to both
                // the parser and the callback. A missing body becomes an empty string. A failed
                // read ends here, like a failed call.
                stringResponse = response.body?.string() ?: ""
            } catch (e: Exception) {
                val msg = when (e) {
                    is UnknownHostException -> {
                        "Network Unreachable"
                    }
                    is SocketException -> {
                        "Socket Exception"
                    }
                    else -> {
                        // Any other exception without a message falls back to a fixed text, so the
                        // callback always gets a non-null string.
                        e.localizedMessage ?: "Unknown Problem"
                    }
                }
                log(
                    "Network Request failed with exception: $msg"
                )
                // if the client fails, then we run a callback (if any are given)
                MainScope().launch {
                    // On a thrown exception the third argument carries the error message instead
                    // of a response body.
                    callback?.invoke(false, null, msg)
                }
                return@launch
            }

            // retrieves the body (as a string or empty)
            var body: R? = null

            // create a new object of the type of the expected response from the JSON string.
            try {
                // Error responses are parsed too. If parsing throws, body stays null and the raw
                // string is still delivered. An empty string makes Gson return null.
                body = (Gson()).fromJson(stringResponse, expectedResponse)
            } catch (e: Exception) {
                log(
                    "Couldn't convert response to model: $expectedResponse"
                )
            }
            // get the result from the response's status code.
            val result = response.code < 300 && response.code >= 200
            // Success means a status from 200 to 299. For example, 204 gives true and 301 or 404
            // give false. The callback runs on the main thread.
            MainScope().launch {
                callback?.invoke(result, body, stringResponse)
            }

        }



    }

}
