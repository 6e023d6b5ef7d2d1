/*
 * Shows an inspection title with its id; the builder makes a component whose view is made on first
 * request.
 */
package ru.aldera.hivetaxidriverapp.ribs.inspection

import kz.taksiregion.driver.R
import rib.LazyComponent
import rib.ViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.baserib.RibView

class InspectionRouter(component: LazyComponent<RibView>) : ViewRouter<RibView>(component)

class InspectionBuilder {
    private var inspectionId = 0L

    fun inspectionId(inspectionId: Long) = apply { this.inspectionId = inspectionId }

    /**
     * The lambda reads inspectionId when the view is made, not when build runs, so a later
     * inspectionId call on the same builder still counts; if it is never set, the title shows 0.
     */
    fun build() = LazyComponent {
        RibView(Navigation.getContext()).apply { text(context.getString(R.string.inspection_title, inspectionId)) }
    }
}
