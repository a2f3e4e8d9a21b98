// Stands in for androidx.collection's ScatterMap storage (metadata, keys, values), which the
// library keeps internal to Kotlin callers.
package app.browser

class BitmapPairs(val bits: LongArray, val keys: Array<Any?>, val values: Array<Any?>)
