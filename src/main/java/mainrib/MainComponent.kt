/*
 * Root component of the main screen. It holds one MainInteractor for its whole life and hands out
 * a new builder for each child screen on every call. Only the money builder takes the
 * SettingsStore; MainActivity also passes that same store to the socket.
 */
package mainrib

import driverplansrib.DriverPlansBuilder
import money.MoneyComponent
import money.MoneyComponentImpl
import ribs.debug.DebugComponent
import ribs.debug.DebugComponentImpl
import rib.RibComponent
import ru.aldera.hivetaxidriverapp.ribs.inspection.InspectionBuilder
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoBuilder
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersBuilder
import store.SettingsStore

class MainComponent(val settingsStore: SettingsStore) : RibComponent<MainInteractor>, DriverPlansBuilder.ComponentBuilder {
    private val interactor = MainInteractor()

    override fun interactor() = interactor

    /**
     * Each call returns a new builder, so no state passes from one opening of a screen to the
     * next.
     */
    fun ordersComponentBuilder() = OrdersBuilder()

    fun orderInfoComponentBuilder() = OrderInfoBuilder()

    fun inspectionComponentBuilder() = InspectionBuilder()

    override fun driverPlansComponentBuilder() = DriverPlansBuilder()

    /**
     * The money screens get the same settings object this component was made with.
     */
    fun moneyComponentBuilder(): MoneyComponent.Builder = MoneyComponentImpl.Builder(settingsStore)

    fun debugComponentBuilder(): DebugComponent.Builder = DebugComponentImpl.Builder()
}
