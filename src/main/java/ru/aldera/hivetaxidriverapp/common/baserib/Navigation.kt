/*
 * Keeps one stack of routers for the bound activity and mirrors it in a container. show pushes a
 * router and adds its view on top. detach removes both and tells the interactor it is gone. bind
 * must come first, since getContext and every view rely on the activity and container it sets.
 * Lookups go by each router's tag.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import rib.BaseRouter
import rib.RibInteractor

/** The activity's stack of routers; each router's view lies over the one below it. */
object Navigation {
    private var activity: Activity? = null
    private var container: ViewGroup? = null
    private val stack = mutableListOf<BaseRouter<*, *>>()

    fun bind(activity: Activity, container: ViewGroup) {
        this.activity = activity
        this.container = container
        // A new binding starts empty; routers left from an earlier activity are dropped without
        // onDetach.
        stack.clear()
    }

    fun getActivity() = activity

    /**
     * Throws if bind has not run yet.
     */
    fun getContext(): Context = activity!!

    fun show(router: BaseRouter<*, *>, animate: Boolean) {
        // The router joins the stack even if it has no view, so isOpened and the tag lookups still
        // find it.
        stack.add(router)
        router.view()?.let {
            container?.addView(it)
            // Fades in from transparent; without animate the view appears as it is.
            if (animate) {
                it.alpha = 0f
                it.animate().alpha(1f)
            }
        }
    }

    fun attach(router: BaseRouter<*, *>, animate: Boolean) = show(router, animate)

    fun detach(router: BaseRouter<*, *>, animate: Boolean) {
        // Routers not on the stack are ignored, so closing twice is harmless.
        if (!stack.remove(router)) return
        router.view()?.let {
            // Any running fade is cancelled before the view leaves.
            it.animate().cancel()
            container?.removeView(it)
        }
        (router.interactor() as? RibInteractor)?.onDetach()
    }

    fun isOpened(tag: String) = stack.any { it.tag == tag }

    /** Drops every router above the topmost one with [tag]. */
    fun clearBackStack(tag: String) {
        // Example: the stack holds Home, Money, History and a picker, and the tag is Money's.
        // index is 1, so the picker and then History are detached, top first.
        val index = stack.indexOfLast { it.tag == tag }
        if (index < 0) return
        // drop makes a copy, so detach can shrink the stack while this loops.
        stack.drop(index + 1).reversed().forEach { detach(it, false) }
    }

    /**
     * Every router with the tag goes, wherever it lies; filter copies the list first for the same
     * reason.
     */
    fun remove(tag: String) = stack.filter { it.tag == tag }.forEach { detach(it, false) }
}
