/*
 * Holds the error code and message attached to a trip; two instances are equal when both match.
 */
package co.belnevo.autosdk.model.network.trip

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KamoTripError(
        @SerializedName("code")
        val code: Int,

        @SerializedName("message")
        val message: String
) : Serializable
