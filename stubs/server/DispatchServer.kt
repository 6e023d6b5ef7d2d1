// Stand-in for the taxi dispatch server, which can't be had here: the socket and REST calls the app
// makes, on localhost, answered from the drivers and orders it is given; it keeps what it receives.
package stubs

import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import okhttp3.MultipartReader
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

class Driver(val secret: String, val balance: BigDecimal, val purse: BigDecimal, val plans: List<String>)

class Order(val id: Long, val section: Int, val text: String)

class DispatchServer(private val drivers: Map<String, Driver>, private val orders: List<Order>) : AutoCloseable {
    /** The socket requests received, in order. */
    val requests = CopyOnWriteArrayList<JSONObject>()

    /** The track zips received, with their order ids. */
    val uploads = CopyOnWriteArrayList<Pair<Long, ByteArray>>()

    /** While set, track uploads are refused. */
    @Volatile
    var refuseUploads = false

    private val server = MockWebServer()

    val url: String get() = server.url("/").toString()

    /** The HTTP requests received, socket upgrades included. */
    val requestCount get() = server.requestCount

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.url.encodedPath) {
                "/socket" -> MockResponse.Builder().webSocketUpgrade(Socket()).build()
                "/money/balance" -> {
                    val driver = drivers[request.headers["identity"]]
                    if (driver == null || driver.secret != request.headers["secret"]) MockResponse.Builder().code(401).build()
                    else MockResponse.Builder().body(JSONObject().put("balance", driver.purse).toString()).build()
                }
                "/track/upload" -> if (refuseUploads) MockResponse.Builder().code(503).build() else {
                    val boundary = request.headers["Content-Type"]!!.substringAfter("boundary=")
                    MultipartReader(Buffer().write(request.body!!), boundary).use {
                        uploads.add(request.url.queryParameter("orderId")!!.toLong() to it.nextPart()!!.body.readByteArray())
                    }
                    MockResponse.Builder().build()
                }
                else -> MockResponse.Builder().code(404).build()
            }
        }
        server.start()
    }

    private inner class Socket : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val request = JSONObject(text)
            requests.add(request)
            val method = request.getString("method")
            val reply = JSONObject().put("method", method)
            when (method) {
                "account.getBalance" -> reply.put("balance", drivers[request.optString("identity")]?.balance ?: return)
                "orders.get" -> reply.put("section", request.getInt("section")).put("orders", JSONArray(
                    orders.filter { it.section == request.getInt("section") }.map { JSONObject().put("id", it.id).put("text", it.text) }
                ))
                "order.get" -> reply.put("order", orders.find { it.id == request.getLong("orderId") }
                    ?.let { JSONObject().put("id", it.id).put("text", it.text) } ?: return)
                "plans.get" -> reply.put("plans", JSONArray(drivers[request.optString("identity")]?.plans ?: return))
                else -> return
            }
            webSocket.send(reply.toString())
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }
    }

    override fun close() = server.close()
}
