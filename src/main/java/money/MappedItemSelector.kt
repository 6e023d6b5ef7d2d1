package money

/**
 * The index must be a Number: null or another type fails the cast, toInt() truncates (2.9 gives 2),
 * and an out-of-range index throws.
 */
internal class MappedItemSelector(private val mapper: (Any?) -> Any?, private val items: List<Any?>) : (Any?) -> Any? {
    override fun invoke(index: Any?) = mapper(items[(index as Number).toInt()])
}
