/*
 * Defines the rib parts that Navigation stacks. A component owns one interactor, and a router
 * reaches that interactor through the component and supplies the view. The interactor keeps a
 * back-reference to its router, set by attachRouter after construction, plus a coroutine scope.
 * Navigation.detach later calls onDetach, which cancels that scope.
 */
package rib

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/** A rib's graph: hands out the one interactor it holds. */
interface RibComponent<I> {
    fun interactor(): I
}

/** Logic of a rib; its coroutines run on the main thread until the rib is detached. */
open class RibInteractor {
    /**
     * Null until attachRouter runs; currentRouter returns whatever was set last.
     */
    private var router: BaseRouter<*, *>? = null
    private var scope: CoroutineScope? = null

    fun attachRouter(router: BaseRouter<*, *>) {
        this.router = router
    }

    fun currentRouter() = router

    /**
     * Made on first use. After onDetach the next call makes a fresh scope.
     */
    fun interactorScope() = scope ?: MainScope().also { scope = it }

    /**
     * Cancels every coroutine started in interactorScope, such as collectors that push flows into
     * views.
     */
    open fun onDetach() {
        scope?.cancel()
        scope = null
    }
}

/** Routes of a rib. [view] is what Navigation puts on screen; a router without one shows nothing. */
abstract class BaseRouter<I, C : RibComponent<I>>(private val component: C) {
    open val routeType: Byte = 0

    /** The name Navigation knows this router by. */
    open val tag: String get() = javaClass.simpleName

    fun component() = component

    fun interactor() = component.interactor()

    open fun view(): View? = null

    /**
     * Detaches with animation. Calling it again after removal does nothing, since detach returns
     * when the router is not on the stack.
     */
    fun close() = Navigation.detach(this, true)
}

/** A component that makes its one interactor (for a screen driven by its view: that view) when first asked. */
class LazyComponent<I>(create: () -> I) : RibComponent<I> {
    /**
     * create runs on the first interactor() call, and later calls return the same instance.
     */
    private val interactor by lazy(create)

    override fun interactor() = interactor
}

/** Router of a screen driven by its view. */
open class ViewRouter<V : View>(component: LazyComponent<V>) : BaseRouter<V, LazyComponent<V>>(component) {
    /**
     * The interactor is the view itself, so every call returns the same view instance.
     */
    override fun view(): V = interactor()
}
