// Stands in for kotlinx.coroutines.flow's private defaultAreEquivalent: keys are equivalent when equal.
package app.browser

object DistinctEquivalence {
    @JvmField
    val instance: (Any?, Any?) -> Boolean = { old, new -> old == new }
}
