// Stands in for the unidentified library interface that SpecializedContract extends; no file
// calls a member of it.
package app.browser;

public interface BaseContract {
}
