/*
 * Describes a health report sent as JSON: the driver id, the status of each permission, a
 * timestamp, the platform and the SDK version.
 */
package co.belnevo.autosdk.model.network.health

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * It is Serializable, and so is each nested PermissionUploadModel in the list.
 */
class HealthUploadModel (

    @SerializedName("driverId") val driverId : String,

    @SerializedName("permissions") val permissions : List<PermissionUploadModel>,

    @SerializedName("timestamp") val timestamp : String,

    @SerializedName("platform") val platform : String,

    @SerializedName("sdkVersion") val sdkVersion : String


) : Serializable
