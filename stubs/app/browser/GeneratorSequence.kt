// Stands in for kotlin.sequences.GeneratorSequence (internal to the stdlib): getInitialValue gives
// the first value, getNextValue the next one from the previous.
package app.browser

class GeneratorSequence(val getInitialValue: () -> Any?, val getNextValue: (Any) -> Any?)
