// Part of the Jetpack Compose stand-in (see androidx/compose/runtime/Composer.kt).
package androidx.compose.foundation.layout

import android.widget.LinearLayout
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Truncates dp to pixels and replaces the view's padding, whereas Compose rounds and adds chained
 * paddings together.
 */
fun Modifier.padding(start: Dp = 0.dp, top: Dp = 0.dp, end: Dp = 0.dp, bottom: Dp = 0.dp) = then {
    val density = it.resources.displayMetrics.density
    it.setPaddingRelative((start.value * density).toInt(), (top.value * density).toInt(),
        (end.value * density).toInt(), (bottom.value * density).toInt())
}

interface RowScope {
    fun Modifier.weight(weight: Float) = then { it.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight) }
}

fun Row(modifier: Modifier = Modifier, content: RowScope.() -> Unit) =
    currentComposer.emit(LinearLayout(currentComposer.context), modifier) { object : RowScope {}.content() }

fun Column(modifier: Modifier = Modifier, content: () -> Unit) =
    currentComposer.emit(LinearLayout(currentComposer.context).apply { orientation = LinearLayout.VERTICAL }, modifier, content)
