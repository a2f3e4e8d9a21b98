/*
 * Declares an abstract map over indexed entries. Subclasses supply counting, Comparable-keyed
 * insertion, lookup, removal, clearing, reset and value access by position, all on top of
 * AbstractMap.
 */
package app.browser;

import java.util.AbstractMap;

public abstract class ArrayMapBase extends AbstractMap {
    public static final int DEFAULT_INDEX = 0;

    public abstract int count();

    public abstract void clearEntries();

    public abstract Object insert(Comparable key, Object value);

    public abstract Object lookup(Object key);

    public abstract Object removeEntry(Object key);

    public abstract void reset();

    public abstract Object valueAt(int index);
}
