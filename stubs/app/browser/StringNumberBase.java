// Stands in for kotlin.text.StringsKt__StringNumberConversionsJVMKt, the stdlib facade part the
// number parsers extend; the stdlib keeps it package-private.
package app.browser;

public abstract class StringNumberBase {
}
