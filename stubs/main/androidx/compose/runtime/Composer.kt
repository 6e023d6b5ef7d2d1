// Stand-in for Jetpack Compose, whose Android libraries can't be built here: only the members the
// app calls. It composes into plain Android views, redrawing the whole content on each setContent.
package androidx.compose.runtime

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE, AnnotationTarget.PROPERTY_GETTER)
annotation class Composable

/** Where the composition stands: the view group that the next emitted view goes into. */
class Composer internal constructor(val context: Context, private var parent: ViewGroup) {
    /** Nothing is remembered between compositions, so nothing is skipped. */
    val skipping: Boolean get() = false

    fun skipToGroupEnd() {}

    /**
     * Always true, so every body reruns; Compose answers false when the value matches the last
     * composition.
     */
    fun changed(value: Any?) = true

    fun startReplaceableGroup(key: Int) {}

    fun endReplaceableGroup() {}

    fun rememberedValue(): Any? = Empty

    /**
     * Stores nothing, so rememberedValue keeps returning Empty and every remember recomputes.
     */
    fun updateRememberedValue(value: Any?) {}

    /** Adds [view], shaped by [modifier], and composes [content] inside it. */
    fun emit(view: View, modifier: Modifier, content: () -> Unit = {}) {
        modifier.apply(view)
        parent.addView(view)
        if (view is ViewGroup) {
            val outer = parent
            parent = view
            content()
            parent = outer
        }
    }

    companion object {
        val Empty = Any()
    }
}

internal lateinit var currentComposer: Composer

/** Composes [content] into [root], in place of what it held. */
fun compose(root: ViewGroup, content: () -> Unit) {
    root.removeAllViews()
    currentComposer = Composer(root.context, root)
    content()
}

fun isTraceInProgress() = false

fun traceEventStart(key: Int, dirty1: Int, dirty2: Int, info: String) {}

fun traceEventEnd() {}
