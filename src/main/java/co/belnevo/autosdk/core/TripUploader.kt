/*
 * Uploads each locally stored trip in three chained network steps: a summary event when uploading
 * starts, the trip's events in fixed-size pages, and a closing summary event, after which the trip
 * row is marked uploaded. start chooses the trip (the one held in currentTrip, otherwise the first
 * un-uploaded one from the database) and then the step by currentPage. Each step's success
 * callback calls the next step, so one start call can drive the whole chain, and a failure stops
 * it until start is called again. currentPage is stored in SDKService.pref, while currentTrip,
 * isUploading and isLastPage live only in this object. Collision reports and confirmations are
 * posted to the events endpoint and use none of the trip state.
 */
package co.belnevo.autosdk.core

import co.belnevo.autosdk.cache.DatabaseCache
import co.belnevo.autosdk.data.network.APIEndpoints
import co.belnevo.autosdk.data.network.NetworkManager
import co.belnevo.autosdk.data.network.NetworkMethod
import co.belnevo.autosdk.data.room.entities.Trip
import co.belnevo.autosdk.model.network.collision.CollisionResponse
import co.belnevo.autosdk.model.sdk.collision.CollisionConfirmationInfo
import co.belnevo.autosdk.utils.Configs
import co.belnevo.autosdk.utils.log
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TripUploader {

    companion object {
        /**
         * Shared instance that holds the upload state; the constructor stays public, so another
         * instance would keep its own currentTrip and flags but the same stored page index.
         */
        val instance = TripUploader()
    }

    /**
     * Every assignment, including null, resets the page index to 0, so a newly chosen trip always
     * begins with preUploadInfo.
     */
    private var currentTrip: Trip? = null
        set(value) {
            field = value
            currentPage = 0
        }
    /**
     * Set just before each trip request and cleared at the start of its callback; start returns
     * early while it is true.
     */
    private var isUploading: Boolean = false
    /**
     * True only while the page in flight holds the final, shorter tail of events, so its success
     * callback moves on to postUploadInfo instead of fetching another page.
     */
    private var isLastPage: Boolean = false

    /**
     * Page index read from and written to preferences on every access; 0 means the start summary
     * has not been sent yet.
     */
    private var currentPage: Int
        get() {
            return SDKService.pref.currentPage
        }
        set(value) {
            SDKService.pref.currentPage = value
        }

    fun start() {
        log("TripUploader: start")
        if (isUploading) {
            log("there is ongoing upload, will stop")
            return
        }
        // first check if a trip is already being uploaded
        if (currentTrip != null) {
            log("TripUploader: found uploading trip with id: ${currentTrip?.id}")
        } else {
            // if not found check for any un-uploaded trip
            val unUploadedTrips = DatabaseCache.instance.get().trips()
                    .getUnUploadedTrips()
            if (unUploadedTrips.isEmpty()) {
                log("TripUploader: can't find un-uploaded trips, will stop.")
                return
            } else {
                // Assigning currentTrip here resets currentPage to 0, so a trip taken from the
                // database always starts from preUploadInfo, whatever page was stored before.
                currentTrip = unUploadedTrips.first()
                log("TripUploader: found un-uploaded trip with id: ${currentTrip?.id}")
            }
        }
        // upload pre trip information on the first page, otherwise continue with the events
        if (currentPage == 0) {
            log("TripUploader: will uploaded info for trip ${currentTrip?.id}")
            preUploadInfo()
        } else {
            log("TripUploader: will uploaded events, page $currentPage, for trip id: ${currentTrip?.id}")
            uploadEvents()
        }
    }

    private fun preUploadInfo() {
        log("TripUploader: preUploadInfo get called")
        currentTrip?.also { trip ->
            val events =
                    DatabaseCache.instance.get().events().getEventsForTrip(trip.id)
            // A trip with no events is deleted instead of uploaded, and clearing currentTrip lets
            // the next start pick another trip.
            if (events.isEmpty()) {
                log("Trip has no event, will be deleted")
                DatabaseCache.instance.get().trips().deleteTrip(currentTrip!!)
                currentTrip = null
                return
            }
            val dictionary = hashMapOf(
                    "event_name" to "uploading_started",
                    "driver_id" to SDKService.pref.driverID.orEmpty(),
                    "trip_id" to trip.id

            )
            // Timestamps are formatted with milliseconds and a numeric zone offset such as +0000.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.forLanguageTag("en_US_POSIX"))
            val c = Calendar.getInstance()
            // Start and end come from the first and last element, so they depend on the order
            // getEventsForTrip returns.
            val startTime = events.first().tickTimestamp
            val endTime = events.last().tickTimestamp
            c.timeInMillis = startTime
            val startDate = format.format(c.time)
            dictionary["trip_start"] = startDate
            c.timeInMillis = endTime
            val endDate = format.format(c.time)
            dictionary["trip_end"] = endDate

            // Locations are sent as hand-built JSON text inside a string value, longitude first,
            // not as nested maps.
            dictionary["trip_start_location"] = "{ \"lon\": ${events.first().longitude}, \"lat\": ${events.first().latitude} }"
            dictionary["trip_end_location"] = "{ \"lon\": ${events.last().longitude}, \"lat\": ${events.last().latitude} }"

            // Send pre upload information
            log("TripUploader: will send preupload info for trip: ${currentTrip?.id}")
            isUploading = true
            // On success this goes straight to uploadEvents with currentPage still 0, so the first
            // page starts at index 0; on failure currentPage stays 0 and the next start sends this
            // summary again.
            NetworkManager.instance.postData(APIEndpoints.EVENTS.raw, null, type = Any::class.java, data = dictionary, useDebugBaseURL = false) { success, _, error ->
                isUploading = false
                if (success) {
                    log("TripUploader: will upload events")
                    uploadEvents()
                } else {
                    log("TripUploader: preUploadInfo failed with error: $error")
                }
            }
        } ?: run {
            log("TripUploader: current trip is null")
        }
    }

    private fun uploadEvents() {
        log("TripUploader: uploadEvents get called")
        currentTrip?.also { trip ->
            val events =
                    DatabaseCache.instance.get().events().getEventsForTrip(trip.id)
            if (events.isEmpty()) {
                log("Trip has no event, will be deleted")
                DatabaseCache.instance.get().trips().deleteTrip(currentTrip!!)
                currentTrip = null
                return
            }
            val eventsForUpload = Configs.EVENT_COUNT_FOR_UPLOAD
            // Worked example with EVENT_COUNT_FOR_UPLOAD = 100 and 250 events: page 0 sends 0..99,
            // page 1 sends 100..199, and on page 2, 250 < 300, so remaining is 50 and the last 50
            // are sent with isLastPage set. With exactly 200 events, page 1 is a full page not
            // flagged as last, and page 2 finds remaining = 0 and goes straight to postUploadInfo.
            val eventsListToUpload = if (events.size >= (eventsForUpload * (currentPage + 1))) {
                log("total events count is more than events for upload")
                // The subList end is exclusive, and the size check above keeps it within bounds,
                // so a full page holds exactly eventsForUpload items.
                events.subList(currentPage * eventsForUpload, (currentPage + 1) * eventsForUpload).toMutableList()
            } else {
                log("total events count is less than paginated events for upload")
                val remainingEvents = events.size - (currentPage * eventsForUpload)
                // Reached when the previous page ended exactly at the list's end; the trip then
                // needs no further page request before the closing summary.
                if (remainingEvents <= 0) {
                    log("all events for current trip are uploaded")
                    isLastPage = false
                    currentPage = 0
                    postUploadInfo()
                    return
                } else {
                    log("there are $remainingEvents events remaining to upload")
                    // Because remaining is counted from currentPage * eventsForUpload, takeLast
                    // returns exactly the slice from that offset to the end.
                    events.takeLast(remainingEvents).toMutableList().also {
                        isLastPage = true
                    }
                }
            }
            log("TripUploader: will upload ${eventsListToUpload.size} events for trip ${currentTrip?.id}")
            isUploading = true
            // Event pages use the debug base URL, unlike both summary events.
            NetworkManager.instance.postData(APIEndpoints.COMPRESSED_SENSORS.raw, null, type = Any::class.java, data = eventsListToUpload, useDebugBaseURL = true) { success, _, error ->
                isUploading = false
                if (success) {
                    if (isLastPage) {
                        isLastPage = false
                        currentPage = 0
                        log("TripUploader: it was last page, will upload postUploadInfo")
                        postUploadInfo()
                    } else {
                        log("TripUploader: it wasn't last page, will upload remaining events")
                        // The new page index is written to preferences before the recursive call
                        // reads it; after a failure the index is unchanged, so a later start
                        // resends the same page.
                        currentPage += 1
                        uploadEvents()
                    }
                } else {
                    log("Sensor Upload failed with error: $error")
                }
            }
        } ?: run {
            log("TripUploader: current trip is null")
        }
    }

    private fun postUploadInfo() {
        log("TripUploader: postUploadInfo get called")
        currentTrip?.also { trip ->
            val events =
                    DatabaseCache.instance.get().events().getEventsForTrip(trip.id)
            if (events.isEmpty()) {
                log("Trip has no event, will be deleted")
                DatabaseCache.instance.get().trips().deleteTrip(currentTrip!!)
                currentTrip = null
                return
            }

            // The value type is Any? so that the nested meta map can be stored next to the
            // strings.
            val dictionary = hashMapOf<String, Any?>(
                    "event_name" to "trip_received",
                    "driver_id" to SDKService.pref.driverID.orEmpty(),
                    "trip_id" to trip.id

            )
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.forLanguageTag("en_US_POSIX"))
            val c = Calendar.getInstance()
            val startTime = events.first().tickTimestamp
            val endTime = events.last().tickTimestamp
            c.timeInMillis = startTime
            val startDate = format.format(c.time)
            dictionary["trip_start"] = startDate
            c.timeInMillis = endTime
            val endDate = format.format(c.time)
            dictionary["trip_end"] = endDate

            // The vehicle type comes from the last event only.
            val meta = hashMapOf("vehicle_type" to events.last().vehType)
            dictionary["meta"] = meta

            log("TripUploader: will send postUploadInfo for trip with id ${currentTrip?.id}")
            isUploading = true
            NetworkManager.instance.postData(APIEndpoints.EVENTS.raw, null, type = Any::class.java, data = dictionary, useDebugBaseURL = false) { success, _, error ->
                isUploading = false
                if (success) {
                    log("TripUploader: postUploadInfo success, will mark as uploaded")
                    // currentTrip is read when the response arrives and cleared only if the row
                    // was found. Otherwise it stays set with currentPage at 0, so the next start
                    // begins again with preUploadInfo for the same trip.
                    if (markTripAsUploaded(currentTrip!!.id)) {
                        currentTrip = null
                    }
                } else {
                    log("TripUploader: postUploadInfo failed with error: $error")
                }
            }
        } ?: run {
            log("TripUploader: current trip is null")
        }
    }

    private fun markTripAsUploaded(id: String): Boolean {
        // Checks the count first so that a missing row gives false instead of a failed getTrip;
        // when found, the row is reloaded, flagged uploaded and written back.
        return if (DatabaseCache.instance.get().trips().tripsCountForId(id) > 0) {
            val trip = DatabaseCache.instance.get().trips().getTrip(id)
            log("TripUploader: The trip with id $id will be marked as uploaded")
            trip.uploaded = true
            DatabaseCache.instance.get().trips().updateTrip(trip)
            log("TripUploader: successfully marked as uploaded")
            true
        } else {
            log("TripUploader: couldn't marked as uploaded with reason: no found trip.")
            false
        }
    }

    // COLLISION
    fun sendCollisionStatus(tripId: String, lon: Double, lat: Double, timestamp: String, magnitude: Float, duration: Long, callback: ((success: Boolean, data: CollisionResponse?, error: String) -> Unit)? = null) {
        // Posts a collision report and parses the reply as CollisionResponse. success, data and
        // error go unchanged to the optional callback, and no trip state or isUploading flag is
        // involved.
        val dictionary = hashMapOf<String, Any?>(
                "driver_id" to SDKService.pref.driverID.orEmpty()
        )
        dictionary["event_name"] = "collision_received"
        dictionary["trip_id"] = tripId
        dictionary["latitude"] = lat
        dictionary["longitude"] = lon
        dictionary["timestamp"] = timestamp
        dictionary["magnitude"] = magnitude
        dictionary["duration"] = duration
        log("Send collision data: $dictionary")
        NetworkManager.instance.postData(APIEndpoints.EVENTS.raw, null, type = CollisionResponse::class.java, data = dictionary, useDebugBaseURL = false, urlMethod = NetworkMethod.POST) { success, data, error ->
            callback?.invoke(success, data, error)
        }
    }

    fun confirmCollision(confirmationInfo: CollisionConfirmationInfo) {
        // Called without a callback, so the outcome of the confirmation request is only logged
        // inside NetworkManager, if at all.
        sendCollisionConfirmation(confirmationInfo.collisionID, confirmationInfo.isCollision, confirmationInfo.isMinorCollision)
    }

    private fun sendCollisionConfirmation(workflowID: String, isCollision: Boolean, isMinorCollision: Boolean,  callback: ((success: Boolean, message: String?, error: String) -> Unit)? = null) {
        val dictionary = hashMapOf<String, Any?>(
                "driver_id" to SDKService.pref.driverID.orEmpty()
        )
        dictionary["event_name"] = "collision_confirmed"
        // The workflow id sent here is the collisionID from the confirmation info.
        dictionary["workflow_id"] = workflowID
        dictionary["confirmed"] = isCollision
        dictionary["is_minor"] = isMinorCollision
        log("Send collision data: $dictionary")
        // A null reply body reaches the callback as an empty string, so callers never see null for
        // message.
        NetworkManager.instance.postData(APIEndpoints.EVENTS.raw, null, type = String::class.java, data = dictionary, useDebugBaseURL = false, urlMethod = NetworkMethod.POST) { success, data, error ->
            callback?.invoke(success, data ?: "", error)
        }
    }
}
