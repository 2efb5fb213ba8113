/*
 * One permission entry, pairing its type with its status under two JSON string keys.
 */
package co.belnevo.autosdk.model.network.health

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PermissionUploadModel (
    @SerializedName("permissionType") val permissionType : String,
    @SerializedName("status") val status : String
) : Serializable
