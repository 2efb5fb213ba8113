/*
 * Wraps the driver's trip, score and leaderboard requests as callback calls on
 * NetworkManager.instance, with one shared API instance for all callers. Each path has a literal
 * driverID segment that AuthInterceptor replaces with the stored driver ID before sending. List
 * methods copy the decoded array into an ArrayList and return an empty list on failure or a null
 * body. Single-object methods pass on the decoded response, possibly null, without checking
 * success.
 */
package co.belnevo.autosdk.data.network

import co.belnevo.autosdk.model.enum_.RankingInterval
import co.belnevo.autosdk.model.network.leaderboard.Ranking
import co.belnevo.autosdk.model.network.score.KamoScore
import co.belnevo.autosdk.model.network.trip.KamoTrip
import co.belnevo.autosdk.utils.log

class API {
    companion object {
        /**
         * Created eagerly when the companion loads; the constructor stays public, so other
         * instances can still be made.
         */
        private val instance: API = API()
        fun getInstance(): API {
            return instance
        }
    }

    /**
     * pageIndex and tripsPerPage go into the query string as given, with no range checks.
     */
    fun getTrips(pageIndex: Int, tripsPerPage: Int, completion: ((ArrayList<KamoTrip>) -> Unit)) {
        NetworkManager.instance.getData("/api/v1/driverID/trips?page=$pageIndex&itemsPerPage=$tripsPerPage&fields=all",
                null, Array<KamoTrip>::class.java) { success, response, _ ->
            log("getTrips finished with: $success")
            if (success) {
                var list = response?.toCollection(ArrayList())
                if (list == null) {
                    list = ArrayList()
                }
                completion(list)
            } else {
                completion(ArrayList())
            }
        }
    }

    fun deleteTrips(tripID: String, completion: ((Boolean) -> Unit)) {
        NetworkManager.instance.deleteData("/api/v1/driverID/trips/$tripID", null, null, String::class.java) { success, _, _ ->
            log("deleteTrips finished with: $success")
            completion(success)
        }
    }


    /**
     * completion gets whatever was decoded even when success is false, so callers must treat null
     * as failure.
     */
    fun getDriverScore(completion: ((KamoScore?) -> Unit)) {
        NetworkManager.instance.getData("/api/v1/driverID/driver/stats?interval=overall",
                null, KamoScore::class.java) { success, response, _ ->
            log("getDriverScore finished with: $success")
            completion(response)
        }
    }

    fun getWeeklyScore(completion: ((ArrayList<KamoScore>) -> Unit)) {
        NetworkManager.instance.getData("/api/v1/driverID/driver/stats?interval=weekly",
                null, Array<KamoScore>::class.java) { success, response, _ ->
            log("getWeeklyScore finished with: $success")
            if (success) {
                var list = response?.toCollection(ArrayList())
                if (list == null) {
                    list = ArrayList()
                }
                completion(list)
            } else {
                completion(ArrayList())
            }
        }
    }

    fun getRanking(interval: RankingInterval, completion: ((Ranking?) -> Unit)) {
        // The query value comes from interval.rawInterval, not the enum name.
        NetworkManager.instance.getData("/api/v1/driverID/leaderboard?calendarInterval=${interval.rawInterval}",
                null, Ranking::class.java) { success, response, _ ->
            log("getRanking finished with: $success")
            completion(response)
        }
    }
}
