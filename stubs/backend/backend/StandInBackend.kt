// Stand-in for the SDK's backend, a server that can't be had here: a small HTTP server on 127.0.0.1
// serving the paths the SDK calls (data/network/API.kt and APIEndpoints). Every answer is computed
// from what the SDK uploaded; nothing is canned. Start it alone with the command in the README.
//
// Rules it applies:
// - A trip exists for its driver once `trip_received` arrives; its path and distance come from the
//   sensor pages uploaded for it (total_meters of its last event).
// - Scores are 100 minus the percentage of a trip's events that break a rule: phone use (screen
//   flagged in use), speeding (over 130 km/h), hard braking / rapid acceleration (speed falling /
//   rising by more than 0.4 m/s between events 100 ms apart), sharp turns (|gyroscope z| over 1 rad/s).
//   Overall is the mean of the five. A driver's score is the mean over the trips in the interval.
// - Pages of trips start at 0, newest trip first.
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.util.zip.GZIPInputStream
import kotlin.math.abs
import kotlin.math.roundToInt

class StandInBackend(port: Int = 0) {
    private class UploadedTrip(val id: String, val driverId: String, val start: String, val end: String) {
        var vehicleType = "car"
        var received = false
    }

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val trips = linkedMapOf<String, UploadedTrip>()
    private val events = mutableMapOf<String, MutableList<JsonObject>>()
    private val workflows = mutableSetOf<String>()
    val healthRecords = mutableListOf<JsonObject>()
    val confirmed = mutableMapOf<String, Boolean>()
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val (status, body) = try {
                synchronized(this) { route(exchange) }
            } catch (e: Exception) {
                400 to "\"${e.message}\""
            }
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    val workflowIds: Set<String> get() = workflows

    fun start() = apply { server.start() }

    /** Ids of the trips the backend holds for [driver]. */
    fun driverTrips(driver: String) = synchronized(this) { tripsOf(driver).map { it.id } }

    fun stop() = server.stop(0)

    private fun route(exchange: HttpExchange): Pair<Int, String> {
        val path = exchange.requestURI.path.trimEnd('/').split("/").drop(1)
        val query = exchange.requestURI.query.orEmpty().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        return when {
            exchange.requestMethod == "POST" && path == listOf("collector", "events") -> event(body(exchange).asJsonObject)
            exchange.requestMethod == "POST" && path == listOf("collector", "sensors", "compressed") -> {
                body(exchange).asJsonArray.map { it.asJsonObject }.forEach { events.getOrPut(it["tripId"].asString) { mutableListOf() }.add(it) }
                200 to "{}"
            }
            exchange.requestMethod == "POST" && path == listOf("collector", "permissions") -> {
                body(exchange).asJsonArray.forEach { healthRecords.add(it.asJsonObject) }
                200 to "{}"
            }
            path.size >= 4 && path.take(2) == listOf("api", "v1") -> driverRoute(exchange.requestMethod, path[2], path.drop(3), query)
            else -> 404 to "\"unknown path\""
        }
    }

    private fun driverRoute(method: String, driver: String, path: List<String>, query: Map<String, String>): Pair<Int, String> = when {
        method == "GET" && path == listOf("trips") -> {
            val perPage = query["itemsPerPage"]!!.toInt()
            val page = tripsOf(driver).sortedByDescending { it.start }.drop(query["page"]!!.toInt() * perPage).take(perPage)
            200 to JsonArray().apply { page.forEach { add(tripJson(it)) } }.toString()
        }
        method == "DELETE" && path.size == 2 && path[0] == "trips" ->
            if (trips[path[1]]?.takeIf { it.driverId == driver && it.received } != null) {
                trips.remove(path[1])
                events.remove(path[1])
                200 to "\"deleted\""
            } else 404 to "\"no such trip\""
        method == "GET" && path == listOf("driver", "stats") -> when (query["interval"]) {
            "overall" -> 200 to score(tripsOf(driver), "overall").toString()
            "weekly" -> 200 to JsonArray().apply {
                tripsOf(driver).groupBy { intervalStart(it.start, Calendar.WEEK_OF_YEAR) }.toSortedMap().forEach { (week, list) -> add(score(list, week)) }
            }.toString()
            else -> 400 to "\"unknown interval\""
        }
        method == "GET" && path == listOf("leaderboard") -> ranking(query["calendarInterval"]!!)
        else -> 404 to "\"unknown path\""
    }

    private fun body(exchange: HttpExchange): JsonElement {
        val input = if (exchange.requestHeaders.getFirst("Content-Encoding") == "gzip") GZIPInputStream(exchange.requestBody) else exchange.requestBody
        return JsonParser.parseString(input.readBytes().decodeToString())
    }

    private fun event(body: JsonObject): Pair<Int, String> {
        val driver = body["driver_id"].asString
        return when (body["event_name"].asString) {
            "uploading_started" -> {
                val id = body["trip_id"].asString
                trips[id] = UploadedTrip(id, driver, body["trip_start"].asString, body["trip_end"].asString)
                events.remove(id)
                200 to "{}"
            }
            "trip_received" -> trips[body["trip_id"].asString]?.let {
                it.received = true
                it.vehicleType = body["meta"]?.asJsonObject?.get("vehicle_type")?.asString ?: it.vehicleType
                200 to "{}"
            } ?: (404 to "\"upload of this trip never started\"")
            "collision_received" -> {
                val workflow = UUID.randomUUID().toString()
                workflows += workflow
                200 to JsonObject().apply { addProperty("workflow_id", workflow) }.toString()
            }
            "collision_confirmed" ->
                if (body["workflow_id"].asString in workflows) {
                    confirmed[body["workflow_id"].asString] = body["confirmed"].asBoolean
                    200 to "\"confirmed\""
                } else 404 to "\"unknown workflow\""
            else -> 400 to "\"unknown event\""
        }
    }

    private fun tripsOf(driver: String) = trips.values.filter { it.driverId == driver && it.received }

    private fun eventsOf(trip: UploadedTrip) = events[trip.id].orEmpty().sortedBy { it["number"].asInt }

    private fun distanceKm(trip: UploadedTrip) = (eventsOf(trip).lastOrNull()?.get("totalMeters")?.asDouble ?: 0.0) / 1000

    /** Percentages of the trip's events that keep each rule, by the rules stated at the top. */
    private fun tripScores(trip: UploadedTrip): Map<String, Int> {
        val list = eventsOf(trip)
        val speeds = list.map { it["speed"].asDouble }
        val deltas = speeds.zipWithNext { a, b -> b - a }
        fun keep(broken: Int) = if (list.isEmpty()) 100 else 100 - (100.0 * broken / list.size).roundToInt()
        val scores = mapOf(
            "speeding_score" to keep(speeds.count { it > 130 / 3.6 }),
            "phone_usage_score" to keep(list.count { it["screenEnabled"].asInt == 1 }),
            "hard_breaking_score" to keep(deltas.count { it < -0.4 }),
            "rapid_acceleration_score" to keep(deltas.count { it > 0.4 }),
            "sharp_turn_score" to keep(list.count { abs(it["gyroscopeZ"].asDouble) > 1 }),
        )
        return scores + ("overall_score" to scores.values.average().roundToInt())
    }

    private fun tripJson(trip: UploadedTrip) = JsonObject().apply {
        addProperty("id", trip.id)
        addProperty("driver_id", trip.driverId)
        addProperty("trip_start_time", trip.start)
        addProperty("trip_end_time", trip.end)
        addProperty("trip_status", "processed")
        addProperty("trip_distance", distanceKm(trip))
        add("simple_path", JsonArray().apply {
            eventsOf(trip).forEach { e -> add(JsonObject().apply {
                addProperty("lat", e["latitude"].asDouble)
                addProperty("lon", e["longitude"].asDouble)
                addProperty("ts", e["pointDate"].asString)
            }) }
        })
        add("trip_score", Gson().toJsonTree(tripScores(trip)))
        add("transportation_details", JsonObject().apply {
            addProperty("transportation_type", trip.vehicleType)
            addProperty("is_public_transport", false)
        })
    }

    private fun score(list: List<UploadedTrip>, interval: String) = JsonObject().apply {
        val scores = list.map { tripScores(it) }
        listOf("overall_score", "speeding_score", "phone_usage_score", "hard_breaking_score", "rapid_acceleration_score", "sharp_turn_score").forEach { key ->
            addProperty(key, if (scores.isEmpty()) 0 else scores.map { it[key]!! }.average().roundToInt())
        }
        addProperty("km_driven", list.sumOf { distanceKm(it) }.roundToInt())
        addProperty("total_trips", list.size)
        addProperty("interval_index", interval)
    }

    /** The day the week, month or (for overall) nothing began, for a trip's start time. */
    private fun intervalStart(time: String, field: Int?): String {
        if (field == null) return ""
        val calendar = Calendar.getInstance(Locale.US).apply { this.time = FORMAT.parse(time)!! }
        if (field == Calendar.WEEK_OF_YEAR) calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek) else calendar.set(Calendar.DAY_OF_MONTH, 1)
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
    }

    private fun ranking(interval: String): Pair<Int, String> {
        val field = mapOf("overall" to null, "month" to Calendar.MONTH, "week" to Calendar.WEEK_OF_YEAR)
        if (interval !in field) return 400 to "\"unknown interval\""
        val byInterval = trips.values.filter { it.received }.groupBy { intervalStart(it.start, field[interval]) }
        val current = byInterval.keys.maxOrNull() ?: intervalStart(FORMAT.format(java.util.Date()), field[interval])
        val previous = byInterval.keys.filter { it < current }.maxOrNull()
        fun standings(start: String?) = byInterval[start].orEmpty().groupBy { it.driverId }
            .mapValues { (_, list) -> score(list, start!!) }.entries.sortedByDescending { it.value["overall_score"].asInt }
        fun details(position: Int, id: String, score: JsonObject, start: String) = JsonObject().apply {
            addProperty("average_score", score["overall_score"].asInt)
            addProperty("driver_id", id)
            addProperty("interval", interval)
            addProperty("interval_start", start)
            addProperty("rank_position", position)
            addProperty("total_distance_km", score["km_driven"].asDouble)
        }
        val before = standings(previous)
        val ranks = JsonArray()
        standings(current).forEachIndexed { index, (id, score) ->
            val now = details(index + 1, id, score, current)
            val then = before.indexOfFirst { it.key == id }.takeIf { it >= 0 }?.let { details(it + 1, id, before[it].value, previous!!) }
            ranks.add(JsonObject().apply {
                add("current_rank", now)
                add("previous_rank", then)
                add("rank_progression", progress((then?.get("rank_position")?.asInt ?: (index + 1)) - (index + 1)))
                add("score_progression", progress(now["average_score"].asInt - (then?.get("average_score")?.asInt ?: now["average_score"].asInt)))
            })
        }
        return 200 to JsonObject().apply {
            addProperty("interval", interval)
            addProperty("interval_start", current)
            add("ranks", ranks)
        }.toString()
    }

    private fun progress(value: Int) = JsonObject().apply {
        addProperty("indicator", if (value > 0) "up" else if (value < 0) "down" else "same")
        addProperty("value", abs(value))
    }

    companion object {
        private val FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

        @JvmStatic
        fun main(args: Array<String>) {
            val backend = StandInBackend(args.firstOrNull()?.toInt() ?: 8080).start()
            println("Stand-in backend listening on ${backend.url}")
        }
    }
}
