// Stands in for kotlinx.coroutines.internal.Removed (internal to kotlinx-coroutines): put in a
// removed ListNode's next, wrapping the successor.
package app.browser

class RemovedMarker(@JvmField val ref: ListNode)
