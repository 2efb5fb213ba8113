/*
 * Describes one driving event in a trip: its type, start and end time strings, and an optional
 * start location, peak-magnitude location and metadata, each of which may be null.
 */
package co.belnevo.autosdk.model.network.trip

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class KamoTripEvent(
	@SerializedName("event_type")
	val eventType: String,

	@SerializedName("event_start")
	val eventStartTime: String,

	@SerializedName("event_end")
	val eventEndTime: String,

	@SerializedName("start_loc")
	val eventStartLocation: KamoTripEventLocation?,

	@SerializedName("highest_mag_loc")
	val highestMagLocation: KamoTripEventLocation?,

	@SerializedName("event_meta")
	val metaData: KamoTripEventMetaData?

) : Serializable
