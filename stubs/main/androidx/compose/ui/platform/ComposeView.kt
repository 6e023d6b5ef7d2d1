// Part of the Jetpack Compose stand-in (see androidx/compose/runtime/Composer.kt).
package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compose
import androidx.compose.runtime.currentComposer

open class ComposeView(context: Context) : FrameLayout(context) {
    /**
     * Composes at once, attached or not; Compose waits until the view is attached.
     */
    fun setContent(content: @Composable () -> Unit) = compose(this, content)
}

object LocalConfiguration {
    val current: Configuration get() = currentComposer.context.resources.configuration
}
