/*
 * Wraps a KamoScore found under the total_average_score JSON key.
 */
package co.belnevo.autosdk.model.network.score

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KamoScoreDeprecated(
        @SerializedName("total_average_score")
        val totalAverage: KamoScore
) : Serializable
