/*
 * Sends JSON HTTP requests with OkHttp on a background coroutine and reports each result to a
 * callback on the main dispatcher. The public entry points differ only in the flags they pass to
 * networkRequest. networkRequest picks one of three client builders, joins the base URL with the
 * path, serialises any body with Gson and sets the HTTP method. The call then runs in GlobalScope
 * on Dispatchers.IO, and its body text is parsed into the requested class. The callback gets the
 * 2xx flag, the model or null, and the body text or an error message; baseURL and debugBaseURL are
 * read as each request is built.
 */
package co.belnevo.autosdk.data.network

import co.belnevo.autosdk.BuildConfig
import co.belnevo.autosdk.utils.Configs
import co.belnevo.autosdk.utils.debugLog
import co.belnevo.autosdk.utils.log

import com.google.gson.Gson

import java.net.SocketException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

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
        /**
         * Shared manager; base URLs set on it apply to requests made through it afterwards.
         */
        val instance = NetworkManager()
    }

    /**
     * Base of every request; a host may point it elsewhere, e.g. at a server on this machine.
     */
    var baseURL = "https://api.service.example"

    /**
     * Base of the requests sent with useDebugBaseURL, settable the same way.
     */
    var debugBaseURL = BuildConfig.DEV_API_URL

    /**
     * Used for auth requests: only HeaderInterceptor, with no AuthInterceptor or GzipInterceptor.
     */
    private fun getAuthClientBuilder() = OkHttpClient.Builder()
        .connectTimeout(Configs.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
        .writeTimeout(Configs.WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
        .readTimeout(Configs.READ_TIMEOUT, TimeUnit.MILLISECONDS)
        .addInterceptor(HeaderInterceptor())

    /**
     * Adds GzipInterceptor and then AuthInterceptor, which gets this manager.
     */
    private fun getCompressedClientBuilder() = OkHttpClient.Builder()
        .connectTimeout(Configs.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
        .writeTimeout(Configs.WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
        .readTimeout(Configs.READ_TIMEOUT, TimeUnit.MILLISECONDS)
        .addInterceptor(HeaderInterceptor())
        .addInterceptor(GzipInterceptor())
        .addInterceptor(AuthInterceptor(this))

    private fun getClientBuilder() = OkHttpClient.Builder()
        .connectTimeout(Configs.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
        .writeTimeout(Configs.WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
        .readTimeout(Configs.READ_TIMEOUT, TimeUnit.MILLISECONDS)
        .addInterceptor(HeaderInterceptor())
        .addInterceptor(AuthInterceptor(this))

    /**
     * Always a GET on baseURL without a body, compression or auth.
     */
    fun <R> getData(url: String, headers: Headers?, expectedResponse: Class<R>? = null, callback: ((Boolean, R?, String) -> Unit)? = null){
        networkRequest(url, headers, null, expectedResponse, false, false, NetworkMethod.GET, callback)
    }

    /**
     * The only entry that sets auth; because networkRequest checks auth first, compressed has no
     * effect here.
     */
    fun <T, R> postAuth(url: String, headers: Headers?, postBody: T? = null, expectedResponse: Class<R>? = null, compressed: Boolean = false, method: NetworkMethod = NetworkMethod.POST, callback: ((Boolean, R?, String) -> Unit)? = null){
        networkRequest(url, headers, postBody, expectedResponse, compressed, true, method, callback)
    }

    /**
     * The only entry that can send to debugBaseURL.
     */
    fun <T, R> postData(url: String, headers: Headers?, data: T? = null, type: Class<R>? = null, compressed: Boolean = false, useDebugBaseURL: Boolean = false, urlMethod: NetworkMethod = NetworkMethod.POST, callback: ((Boolean, R?, String) -> Unit)? = null){
        networkRequest(url, headers, data, type, compressed, false, urlMethod, callback, useDebugBaseURL)
    }

    /**
     * method defaults to DELETE, but any NetworkMethod passed is used.
     */
    fun <T, R> deleteData(url: String, headers: Headers?, postBody: T? = null, expectedResponse: Class<R>? = null, compressed: Boolean = false, method: NetworkMethod = NetworkMethod.DELETE, callback: ((Boolean, R?, String) -> Unit)? = null){
        networkRequest(url, headers, postBody, expectedResponse, compressed, false, method, callback)
    }

    private fun <T, R> networkRequest(
        url: String,
        headers: Headers?,
        postBody: T? = null,
        expectedResponse: Class<R>? = null,
        compressed: Boolean = false,
        auth: Boolean = false,
        method: NetworkMethod = NetworkMethod.POST,
        callback: ((Boolean, R?, String) -> Unit)? = null,
        useDebugBaseURL: Boolean = false) {

        // auth wins over compressed; e.g. auth=false and compressed=true gives the gzip client.
        val clientBuilder = if (auth) getAuthClientBuilder() else if (compressed) getCompressedClientBuilder() else getClientBuilder()
        val requestBuilder = Request.Builder()
        val apiURL = if (useDebugBaseURL) debugBaseURL else baseURL

        // url is a path appended to the chosen base, so it should start with "/".
        requestBuilder.url(apiURL + url)
        if (headers != null) {
            requestBuilder.headers(headers)
        }

        if (postBody != null) {
            val json = Gson().toJson(postBody)
            val body = json.toRequestBody("application/json; charset=utf-8".toMediaType())
            // GET with a body sets no method, so the request keeps the builder's default GET and
            // the body is dropped.
            when (method) {
                NetworkMethod.POST -> requestBuilder.post(body)
                NetworkMethod.PUT -> requestBuilder.put(body)
                NetworkMethod.PATCH -> requestBuilder.patch(body)
                NetworkMethod.DELETE -> requestBuilder.delete(body)
                else -> Unit //do nothing
            }
            debugLog("Post Body for $apiURL$url: $json")
        } else {
            // POST, PUT or PATCH with a null body go out with an empty body.
            when (method) {
                NetworkMethod.GET -> requestBuilder.get()
                NetworkMethod.DELETE -> requestBuilder.delete()
                else -> requestBuilder.method(method.getRaw(), ByteArray(0).toRequestBody())
            }
        }

        // The caller returns at once; a new client is built for every request.
        GlobalScope.launch(Dispatchers.IO) {
            val client = clientBuilder.build()
            val response: Response
            val stringResponse: String

            // The call and the reading of its body are guarded together.
            try {
                response = client.newCall(requestBuilder.build()).execute()
                // A missing body becomes "", so the parse below still runs.
                stringResponse = response.body?.string() ?: ""
            } catch (e: Exception) {
                // DNS failures and socket errors get fixed messages; any other exception passes on
                // its own message.
                val msg = when (e) {
                    is UnknownHostException -> "Network Unreachable"
                    is SocketException -> "Socket Exception"
                    else -> e.localizedMessage ?: "Unknown Problem"
                }
                log("Network Request failed with exception: $msg")
                // Failures reach the callback on the main dispatcher as (false, null, message).
                MainScope().launch {
                    callback?.invoke(false, null, msg)
                }
                return@launch
            }

            debugLog("Response for $apiURL$url: $stringResponse")

            var res: R? = null
            try {
                // A parse error is only logged, so res stays null while result still follows the
                // status code.
                res = Gson().fromJson(stringResponse, expectedResponse)
            } catch (e: Exception) {
                log("Couldn't convert response to model: $expectedResponse")
            }
            // E.g. 204 gives true and 404 gives false, yet in both cases the body text is passed
            // on.
            val result = response.code in 200..299
            log("Network Request succeeded: $result")
            MainScope().launch {
                callback?.invoke(result, res, stringResponse)
            }
        }
    }
}
