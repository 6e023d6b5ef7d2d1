// Part of the Jetpack Compose stand-in (see androidx/compose/runtime/Composer.kt).
package androidx.compose.material3

import android.widget.TextView
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Black by default; Compose takes the colour from the style and content colour.
 */
fun Text(text: String, modifier: Modifier = Modifier, color: Color = Color.Black) =
    currentComposer.emit(TextView(currentComposer.context).also {
        it.text = text
        it.setTextColor(color.toArgb())
    }, modifier)
