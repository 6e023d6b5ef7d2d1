/*
 * Maps a numeric index to the mapper's result for that list item.
 */
package money

internal class IndexedItemMapper(private val mapper: (Any?) -> Any?, private val items: List<Any?>) : (Any?) -> Any? {

    override fun invoke(index: Any?) = mapper(items[(index as Number).toInt()])

}
