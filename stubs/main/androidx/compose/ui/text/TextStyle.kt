// Part of the Jetpack Compose stand-in (see androidx/compose/runtime/Composer.kt).
package androidx.compose.ui.text

import androidx.compose.ui.graphics.Color

/**
 * Holds only a color, unlike Compose's full TextStyle.
 */
class TextStyle(val color: Color)
