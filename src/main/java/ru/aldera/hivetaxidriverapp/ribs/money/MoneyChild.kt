/*
 * Base for screens opened from Money. The interactor resolves its title string, and the builder
 * wraps its constructor in a lazy component. The router makes a view with a back button above the
 * title.
 */
package ru.aldera.hivetaxidriverapp.ribs.money

import kz.taksiregion.driver.R
import rib.BaseRouter
import rib.LazyComponent
import rib.RibInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.baserib.RibView

/** A screen opened from Money; [init] fills the title it shows. */
open class MoneyChildInteractor(private val titleRes: Int) : RibInteractor() {
    /**
     * Empty until init runs.
     */
    var title = ""

    fun init() {
        title = Navigation.getContext().getString(titleRes)
    }
}

class MoneyChildBuilder<I : MoneyChildInteractor>(private val create: () -> I) {
    fun build() = LazyComponent(create)
}

/** Router of a screen opened from Money: its view shows the title under a back control. */
open class MoneyChildRouter<I : MoneyChildInteractor>(component: LazyComponent<I>) : BaseRouter<I, LazyComponent<I>>(component) {
    /**
     * Built on the first view() call and reused after.
     */
    private val view by lazy { createView() }

    override fun view() = view

    /**
     * Reads title when the view is made, so init must have run by then or the title shows empty;
     * subclasses append below it by calling super first.
     */
    protected open fun createView() = RibView(Navigation.getContext()).apply {
        // Back detaches this router with animation.
        button(R.string.back) { close() }
        text(interactor().title)
    }
}
