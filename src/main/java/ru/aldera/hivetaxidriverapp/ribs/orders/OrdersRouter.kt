/*
 * Lists one section's orders fetched over the socket: the builder keeps a section number and
 * lazily creates the view with it. loadOrders registers on HiveBus before requesting. The first
 * answer for that section unregisters the view, so later answers are not shown.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import android.content.Context
import com.squareup.otto.Subscribe
import rib.LazyComponent
import rib.ViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.baserib.RibView
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrdersGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersCome
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class OrdersRouter(component: LazyComponent<OrdersView>) : ViewRouter<OrdersView>(component)

class OrdersBuilder {
    private var section = 0

    fun section(section: Int) = apply { this.section = section }

    fun build() = LazyComponent { OrdersView(Navigation.getContext(), section) }
}

/** The orders of one section, as the server lists them. */
class OrdersView(context: Context, private val section: Int) : RibView(context) {

    fun loadOrders() {
        HiveBus.register(this)
        WSOrdersGet.request(section)
    }

    @Subscribe
    fun onOrders(event: BusOrdersCome) {
        if (event.section != section) return
        HiveBus.unregister(this)
        // One text per order, as id then text, e.g. "11 Abay 1 - Airport"; an empty array shows
        // nothing.
        for (i in 0 until event.orders.length())
            event.orders.getJSONObject(i).let { text("${it.getLong("id")} ${it.getString("text")}") }
    }
}
