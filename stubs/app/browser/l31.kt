// Stands in for kotlin.sequences.GeneratorSequence (internal to the stdlib): b gives the first
// value, c the next one from the previous.
package app.browser

class l31(val b: () -> Any?, val c: (Any) -> Any?)
