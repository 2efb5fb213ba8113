/*
 * Holds the access and refresh tokens with the driver id, each mapped to its JSON key by Gson
 * annotations.
 */
package co.belnevo.autosdk.model.network.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SDKAuthModel(
    @Expose
    @SerializedName("accessToken")
    var accessToken: String,

    @Expose
    @SerializedName("refreshToken")
    var refreshToken: String,

    @Expose
    @SerializedName("driverId")
    var driverID: String
)
