// Part of the Jetpack Compose stand-in (see androidx/compose/runtime/Composer.kt).
package androidx.compose.ui.unit

/**
 * Has no arithmetic or comparison, unlike Compose's Dp.
 */
@JvmInline
value class Dp(val value: Float)

val Int.dp get() = Dp(toFloat())
