// Part of the Jetpack Compose stand-in (see androidx/compose/runtime/Composer.kt).
package androidx.compose.ui.graphics

@JvmInline
value class Color(val value: Long) {
    /**
     * Truncates the raw ARGB Long; Compose's value is packed.
     */
    fun toArgb() = value.toInt()

    companion object {
        val Black = Color(0xFF000000)
    }
}
