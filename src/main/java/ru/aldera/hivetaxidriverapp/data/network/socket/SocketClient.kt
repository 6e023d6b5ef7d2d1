/*
 * Holds at most one OkHttp WebSocket. connect opens it from the settings, and send writes one JSON
 * request. onMessage turns each reply into an event on HiveBus, which delivers it on the main
 * thread. The request objects call send, and screens then wait for the matching bus event.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket

import java.math.BigDecimal
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverBalanceChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansCome
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderCome
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersCome
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentCredentialsCome
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import store.SettingsStore

/**
 * The socket to the dispatch server. Each request is a JSON object with its method and the driver's
 * identity; each reply names its method and is posted on HiveBus as that reply's event.
 */
object SocketClient : WebSocketListener() {
    private var socket: WebSocket? = null
    private var settings: SettingsStore? = null

    fun connect(settings: SettingsStore) {
        // Closes any previous socket first, so a reconnect leaves only one open.
        close()
        this.settings = settings
        // The URL is the server value with socket appended, so the server value must end with a
        // slash to form a path.
        socket = OkHttpClient().newWebSocket(Request.Builder().url(settings.server + "socket").build(), this)
    }

    fun send(method: String, params: Map<String, Any> = emptyMap()) {
        // params go in first, so a key named method or identity in them is overwritten. With no
        // settings the identity key is left out, since put with null removes it.
        val request = JSONObject(params).put("method", method).put("identity", settings?.identity)
        // Before connect, or after close or a failure, socket is null and the request is dropped.
        socket?.send(request.toString())
    }

    fun close() {
        // 1000 is the normal-closure code of the WebSocket standard.
        socket?.close(1000, null)
        socket = null
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        // Runs on OkHttp's reader thread; HiveBus moves the post to the main thread.
        val reply = JSONObject(text)
        // A method outside the list below returns before posting, so a reply such as one to
        // shift.end produces no event.
        HiveBus.post(
            when (reply.getString("method")) {
                "account.getBalance" -> BusDriverBalanceChanged(BigDecimal(reply.getString("balance")))
                "payment.getCredentials" -> BusPaymentCredentialsCome(reply.getJSONObject("credentials"))
                "orders.get" -> BusOrdersCome(reply.getInt("section"), reply.getJSONArray("orders"))
                "order.get" -> BusOrderCome(reply.getJSONObject("order"))
                "plans.get" -> BusDriverPlansCome(reply.getJSONArray("plans"))
                else -> return
            }
        )
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        // Answers the server's close so the closing handshake completes.
        webSocket.close(1000, null)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // Compares identity, so a late failure of an old socket does not clear one opened since.
        if (socket === webSocket) socket = null
    }
}
