// Stands in for kotlin.sequences.SubSequence (internal to the stdlib): the elements of sequence
// from startIndex up to, not including, endIndex.
package app.browser

class SubSequence(val sequence: Sequence<Any?>, val startIndex: Int, val endIndex: Int)
