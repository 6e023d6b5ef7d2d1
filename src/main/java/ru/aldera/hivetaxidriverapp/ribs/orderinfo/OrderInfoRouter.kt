/*
 * Shows one order fetched over the socket: the builder keeps an order id and lazily creates the
 * view with it. load registers the view on HiveBus before sending the request, so an answer posted
 * right away still reaches onOrder.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import android.content.Context
import com.squareup.otto.Subscribe
import rib.LazyComponent
import rib.ViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.baserib.RibView
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderCome
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class OrderInfoRouter(component: LazyComponent<OrderInfoView>) : ViewRouter<OrderInfoView>(component)

class OrderInfoBuilder {
    private var orderId = 0L

    fun orderId(orderId: Long) = apply { this.orderId = orderId }

    fun build() = LazyComponent { OrderInfoView(Navigation.getContext(), orderId) }
}

/** One order, as the server tells it. */
class OrderInfoView(context: Context, private val orderId: Long) : RibView(context) {

    fun load() {
        HiveBus.register(this)
        WSOrderGet.request(orderId)
    }

    @Subscribe
    fun onOrder(event: BusOrderCome) {
        // Answers for other ids are skipped and the view stays registered. With orderId 12, an
        // order whose id is 11 is ignored.
        if (event.order.getLong("id") != orderId) return
        HiveBus.unregister(this)
        text("$orderId ${event.order.getString("text")}")
    }
}
