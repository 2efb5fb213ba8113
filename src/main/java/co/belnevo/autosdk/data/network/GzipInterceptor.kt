/*
 * Compresses each outgoing OkHttp request body with gzip and resends it with a Content-Encoding:
 * gzip header, keeping the original method and content type; requests without a body go through
 * unchanged.
 */
package co.belnevo.autosdk.data.network

import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import okio.GzipSink
import okio.buffer

/**
 * Interceptor that gzips the request body and marks it with Content-Encoding: gzip
 */
class GzipInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body ?: return chain.proceed(request)
        val buffer = Buffer()
        // Closing the sink at the end of use writes the gzip trailer into the buffer before its
        // bytes are read.
        GzipSink(buffer).buffer().use { body.writeTo(it) }
        return chain.proceed(request.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(request.method, buffer.readByteString().toRequestBody(body.contentType()))
                .build())
    }
}
