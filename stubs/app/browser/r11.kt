// Stands in for kotlin.sequences.SubSequence (internal to the stdlib): the elements of a from
// index b up to, not including, index c.
package app.browser

class r11(val a: Sequence<Any?>, val b: Int, val c: Int)
