// Stands in for kotlinx.coroutines.NodeList (internal to kotlinx-coroutines): the head of a job's
// list of handler nodes.
package app.browser

class HandlerList : ListNode()
