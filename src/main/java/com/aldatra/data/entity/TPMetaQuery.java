/*
 * Wraps one optional Type as a value object so it can key a cache.
 */
package com.aldatra.data.entity;

import java.util.Objects;

/**
 * Cache key for loading training plan metadata of one type; a null type asks for every type.
 */
public class TPMetaQuery {
    public final Type type;

    public TPMetaQuery(Type type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof TPMetaQuery))
            return false;
        // Equal when the types are the same, two null types included; hashCode gives 0 for null to
        // match.
        return type == ((TPMetaQuery) o).type;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(type);
    }

    public enum Type {
        SWIM,
        MIXED
    }
}
