/*
 * Merges several Singles of collections into one list with Single.zip.
 */
package com.aldatra.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import io.reactivex.Single;

public class RxUtils {

    /**
     * Waits for every single and adds their collections into one, in argument order; any error fails
     * the whole result.
     */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <T, C extends Collection<T>> Single<Collection<T>> addMerge(Single<? extends C>... singles) {
        // zip hands over the results as an Object array in source order; the cast to C is
        // unchecked.
        return Single.zip(Arrays.asList(singles), results -> {
            Collection<T> merged = new ArrayList<>();
            for (Object result : results) {
                merged.addAll((C) result);
            }
            return merged;
        });
    }
}
