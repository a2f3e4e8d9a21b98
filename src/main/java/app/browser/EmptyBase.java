/*
 * Abstract base type with no members, so it is usable only through subclasses.
 */
package app.browser;

public abstract class EmptyBase {
}
