// Stands in for the unidentified library type that ToItemMapper casts to; no file calls a member
// of it.
package app.browser;

public interface Item {
}
