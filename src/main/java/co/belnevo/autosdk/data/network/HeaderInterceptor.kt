package co.belnevo.autosdk.data.network

import co.belnevo.autosdk.BuildConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor to add the app version and platform headers to requests
 */
class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val sdkVer = BuildConfig.VERSION_NAME
        // addHeader appends, so a header the caller already set is sent twice.
        val request = chain.request().newBuilder()
                .addHeader("Kamo-App-Version", sdkVer)
                .addHeader("Kamo-App-Platform", "Android")
                .build()
        return chain.proceed(request)
    }
}
