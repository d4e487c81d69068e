/*
 * Abstract one-way conversion from F to T. Subclasses convert one non-null item, and
 * transformFromList treats null inputs or null results as failures that either void the whole list
 * or are skipped.
 */
package com.aldatra.data;

import java.util.ArrayList;
import java.util.List;

public abstract class Transformer<F, T> {

    public abstract T transformFrom(F from);

    private T transformFromInternal(F from) {

        if (from == null) {
            return null;
        }

        return transformFrom(from);
    }

    public final List<T> transformFromList(List<? extends F> from, boolean allOrNone) {

        if (from == null) {
            // A null source list gives null under allOrNone, and an empty list otherwise.
            return allOrNone ? null : new ArrayList<T>();
        }

        List<T> to = new ArrayList<>();

        for (F i: from) {
            T t = transformFromInternal(i);

            if (t == null) {
                if (allOrNone) {
                    return null; // all or none -> 1 failure, we fail the entire expression
                } else {
                    continue; // just skip this item
                }
            }

            to.add(t);
        }

        return to;
    }
}
