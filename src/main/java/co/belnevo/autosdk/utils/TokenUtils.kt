/*
 * Reads claims from a JWT payload without checking its signature; isTokenExpired decides whether
 * the token should be treated as expired.
 */
package co.belnevo.autosdk.utils

import android.util.Base64
import org.json.JSONObject

internal object TokenUtils {

    /**
     * Returns the decoded payload (second segment); on any decoding error it returns a message
     * string, which then fails JSON parsing.
     */
    private fun decodeToken(jwt: String): String {
        // A token with no dot has no parts[1], so decoding throws and is caught.
        val parts = jwt.split(".")
        return try {
            val charset = charset("UTF-8")
            val header =
                String(Base64.decode(parts[0], Base64.URL_SAFE), charset)
            String(Base64.decode(parts[1], Base64.URL_SAFE), charset)
        } catch (e: Exception) {
            "Error parsing JWT: $e"
        }
    }

    fun isTokenExpired(jwt: String):Boolean {
        return try {
            val decodedToken = decodeToken(jwt)
            val json =  JSONObject(decodedToken)
            val expTimeStamp = json.getString("exp")
            // exp is in seconds, and the token counts as expired 120 seconds early: exp 1000 at
            // clock 900 gives 880 < 900, so true.
            expTimeStamp.toInt() - 120 < (System.currentTimeMillis() / 1000).toInt()

        } catch (e: Exception) {
            // Any failure, including a missing exp or an undecodable token, yields false.
            false
        }
    }

    private fun getDriverIdFromToken(jwt:String): String? {
        return try {
            val decodedToken = decodeToken(jwt)
            val json =  JSONObject(decodedToken)
            json.getString("driver_id")
        } catch (e: Exception) {
            log("Couldn't check driver ID.")
            null
        }
    }
}
