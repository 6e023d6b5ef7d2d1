// Part of the Jetpack Compose stand-in (see androidx/compose/runtime/Composer.kt).
package androidx.compose.ui

import android.view.View

/** What is done to an emitted view: padding, weight, a click. */
open class Modifier internal constructor(val apply: (View) -> Unit) {
    /**
     * Takes a view action, not a Modifier as Compose's then does.
     */
    fun then(next: (View) -> Unit) = Modifier {
        apply(it)
        next(it)
    }

    companion object : Modifier({})
}
