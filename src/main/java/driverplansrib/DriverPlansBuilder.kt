/*
 * Gives the driver plans screen a lazily built view, for any parent component that implements
 * ComponentBuilder.
 */
package driverplansrib

import rib.LazyComponent
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansView

class DriverPlansBuilder {
    /**
     * Each call gives a new component. The view is made on the first interactor() call and needs
     * Navigation bound.
     */
    fun build() = LazyComponent { DriverPlansView(Navigation.getContext()) }

    /** A parent component that can build the driver plans rib. */
    interface ComponentBuilder {
        fun driverPlansComponentBuilder(): DriverPlansBuilder
    }
}
