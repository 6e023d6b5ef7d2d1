/*
 * Lists the driver's plans. show registers the view on HiveBus and sends the plans request, and
 * the first plans event appends one text line per entry.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import android.content.Context
import com.squareup.otto.Subscribe
import rib.LazyComponent
import rib.ViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.RibView
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSDriverPlansGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansCome
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class DriverPlansRouter(component: LazyComponent<DriverPlansView>) : ViewRouter<DriverPlansView>(component)

/** The driver's plans, as the server lists them. */
class DriverPlansView(context: Context) : RibView(context) {

    fun show() {
        // Registers before requesting, so a fast reply still finds the subscriber.
        HiveBus.register(this)
        WSDriverPlansGet.request()
    }

    @Subscribe
    fun onPlans(event: BusDriverPlansCome) {
        // Unregisters on the first event, so later plan events add nothing; calling show again
        // appends the new list below the old one.
        HiveBus.unregister(this)
        // An empty array adds no lines.
        for (i in 0 until event.plans.length()) text(event.plans.getString(i))
    }
}
