/*
 * An Otto bus that lets any thread post but delivers on the main looper, plus the event types
 * SocketClient posts.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import android.os.Handler
import android.os.Looper
import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer
import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONObject

/** The app's event bus: whatever thread posts, subscribers are called on the main thread. */
object HiveBus : Bus(ThreadEnforcer.ANY) {
    private val main = Handler(Looper.getMainLooper())

    /**
     * Each post is queued on the main thread, so delivery comes later even when posting from that
     * thread, and events keep their posting order.
     */
    override fun post(event: Any) {
        main.post { super.post(event) }
    }
}

class BusDriverBalanceChanged(val driverBalance: BigDecimal)

class BusPaymentCredentialsCome(val credentials: JSONObject)

class BusOrdersCome(val section: Int, val orders: JSONArray)

class BusOrderCome(val order: JSONObject)

class BusDriverPlansCome(val plans: JSONArray)
