package co.belnevo.autosdk.data.network

import co.belnevo.autosdk.model.enum_.RankingInterval
import co.belnevo.autosdk.model.network.leaderboard.Ranking
import co.belnevo.autosdk.model.network.score.KamoScore
import co.belnevo.autosdk.model.network.trip.KamoTrip
import co.belnevo.autosdk.utils.log

/**
 * One shared instance for the whole app. Each call goes through the shared NetworkManager and
 * always reports back via its completion callback.
 */
class API {
    companion object {
        private val instance: API = API()
        fun getInstance(): API {
            return instance
        }
    }

    fun getTrips(pageIndex: Int, tripsPerPage: Int, completion: ((ArrayList<KamoTrip>) -> Unit)) {
        // The "driverID" path segment is swapped for the stored driver ID by AuthInterceptor. Page
        // values go into the query unchecked.
        NetworkManager.instance.getData("/api/v1/driverID/trips?page=$pageIndex&itemsPerPage=$tripsPerPage&fields=all",
                null, Array<KamoTrip>::class.java) { b, s, _ ->
            log("getTrips finished with: $b")
            // Failure and a null body both yield an empty list, so the callback never receives
            // null.
            if (b) {
                var al = s?.toCollection(ArrayList())
                if (al == null) {
                    al = ArrayList()
                }
                completion(al)
            } else {
                completion(ArrayList())
            }
        }
    }

    fun deleteTrips(tripID: String, completion: ((Boolean) -> Unit)) {
        NetworkManager.instance.deleteData("/api/v1/driverID/trips/$tripID", null, null, String::class.java) { b, s, _ ->
            log("deleteTrips finished with: $b")
            completion(b)
        }
    }


    fun getDriverScore(completion: ((KamoScore?) -> Unit)) {
        NetworkManager.instance.getData("/api/v1/driverID/driver/stats?interval=overall",
                null, KamoScore::class.java) { b, s, _ ->
            log("getDriverScore finished with: $b")
            // The success flag is only logged. The parsed score goes straight to the caller and
            // may be null.
            completion(s)
        }
    }

    fun getWeeklyScore(completion: ((ArrayList<KamoScore>) -> Unit)) {
        NetworkManager.instance.getData("/api/v1/driverID/driver/stats?interval=weekly",
                null, Array<KamoScore>::class.java) { b, s, _ ->
            log("getWeeklyScore finished with: $b")
            // Same rule as getTrips: failure or a null body gives an empty list.
            if (b) {
                var al = s?.toCollection(ArrayList())
                if (al == null) {
                    al = ArrayList()
                }
                completion(al)
            } else {
                completion(ArrayList())
            }
        }
    }

    fun getRanking(interval: RankingInterval, completion: ((Ranking?) -> Unit)) {
        NetworkManager.instance.getData("/api/v1/driverID/leaderboard?calendarInterval=${interval.rawInterval}",
                null, Ranking::class.java) { b, s, _ ->
            log("getRanking finished with: $b")
            // As with getDriverScore, null reaches the caller unchanged.
            completion(s)
        }
    }
}
