/*
 * Names a pool's unit, where YARDS and METERS each convert a value given in the other unit via
 * DistanceUtils and NONE passes its input through unchanged.
 */
package com.aldatra.data.entity;

import com.aldatra.data.DistanceUtils;

public enum PoolUnit {

    YARDS {
        @Override
        public Double convertTime(Double time, PoolUnit fromUnit) {
            return fromUnit == METERS ? DistanceUtils.yardsToMeters(time) : time;
        }
    },
    METERS {
        @Override
        public Double convertTime(Double time, PoolUnit fromUnit) {
            return fromUnit == YARDS ? DistanceUtils.metersToYards(time) : time;
        }
    },
    NONE {
        @Override
        public Double convertTime(Double time, PoolUnit fromUnit) {
            return time;
        }
    };

    /**
     * Only 0 maps to YARDS and every other value, including 2, maps to METERS, so NONE is never
     * returned here.
     */
    public static PoolUnit fromOrdinal(Integer ordinal) {
        return ordinal == 0 ? YARDS : METERS;
    }

    public abstract Double convertTime(Double time, PoolUnit fromUnit);
}
