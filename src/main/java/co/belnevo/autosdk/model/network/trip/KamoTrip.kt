/*
 * Models one trip as read from JSON: identifiers, start and end times, status, distance, score,
 * transport details, an error block, and optional lists of events and route points.
 */
package co.belnevo.autosdk.model.network.trip

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * As a plain class rather than a data class, two trips with equal fields are unequal unless they
 * are the same object; the three lists are nullable, so a missing key yields null rather than an
 * empty list and callers must check before iterating.
 */
class KamoTrip(
        @SerializedName("id")
        val id: String,

        @SerializedName("driver_id")
        val driverID: String,

        @SerializedName("org_path")
        val orgPath: String,

        @SerializedName("trip_start_time")
        val tripStartTime: String,

        @SerializedName("trip_end_time")
        val tripEndTime: String,

        @SerializedName("trip_status")
        val tripStatus: String,

        @SerializedName("trip_events")
        val tripEvents: ArrayList<KamoTripEvent>?,

        @SerializedName("simple_path")
        val simplePath: ArrayList<KamoSimplePath>?,

        @SerializedName("smooth_path")
        val smoothPath: ArrayList<KamoSimplePath>?,

        @SerializedName("trip_score")
        val tripScore: KamoTripScore,

        @SerializedName("trip_distance")
        val tripDistance: Double,

        @SerializedName("transportation_details")
        val transportationDetails: KamoTripTransportation,

        @SerializedName("is_gps_drift")
        val isGpsDrift: Boolean,

        @SerializedName("occupant_type")
        val occupantType: String,

        @SerializedName("vehicle_tagged")
        val isVehicleTagged: Boolean?,

        @SerializedName("error")
        val error: KamoTripError

) : Serializable
