/*
 * Mutable holder grouping a flags word, a pid object and a tid.
 */
package app.browser;

public final class Slot {
    public int flags;
    public Object pid;
    public long tid;
}
