/*
 * Gson-mapped wrapper holding the total average driving scores under one JSON key.
 */
package co.belnevo.kamo.test.model.kamoscore

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KamoScore(
    @SerializedName("total_average_score")
    val totalAverage: KamoAverageScore
): Serializable
