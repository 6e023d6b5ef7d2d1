// Part of the Jetpack Compose stand-in (see androidx/compose/runtime/Composer.kt). Every item is
// composed at once, in a frame tagged with the item's key.
package androidx.compose.foundation.lazy

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

interface LazyItemScope

interface LazyListScope {
    fun item(key: Any? = null, contentType: Any? = null, content: LazyItemScope.() -> Unit)

    fun items(count: Int, key: ((Int) -> Any?)? = null, contentType: (Int) -> Any? = { null }, itemContent: LazyItemScope.(Int) -> Unit)
}

private object ColumnItems : LazyListScope, LazyItemScope {
    /**
     * contentType is dropped and a repeated key is accepted, while Compose's lazy lists throw on
     * duplicate keys.
     */
    override fun item(key: Any?, contentType: Any?, content: LazyItemScope.() -> Unit) =
        currentComposer.emit(FrameLayout(currentComposer.context), Modifier.then { it.tag = key }) { content() }

    override fun items(count: Int, key: ((Int) -> Any?)?, contentType: (Int) -> Any?, itemContent: LazyItemScope.(Int) -> Unit) =
        repeat(count) { item(key?.invoke(it), contentType(it)) { itemContent(it) } }
}

fun LazyColumn(modifier: Modifier = Modifier, content: LazyListScope.() -> Unit) =
    currentComposer.emit(LinearLayout(currentComposer.context).apply { orientation = LinearLayout.VERTICAL }, modifier) { ColumnItems.content() }
