/*
 * Adds a fixed SDK version header and an Android platform header to every request passing through
 * this interceptor.
 */
package co.belnevo.autosdk.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val sdkVer = "1.0.2"

        // addHeader appends, so any same-named headers already present stay.
        val request: Request = chain.request().newBuilder()
            .addHeader("Kamo-App-Version", sdkVer)
            .addHeader("Kamo-App-Platform", "Android")
            .build()

        return chain.proceed(request)
    }

}
