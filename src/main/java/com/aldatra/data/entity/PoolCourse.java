/*
 * Maps a pool's unit code and length to one of three course kinds, each reporting its PoolUnit and
 * a fixed integer scaling factor through constant-specific overrides.
 */
package com.aldatra.data.entity;

public enum PoolCourse {

    SCY {
        @Override
        public PoolUnit poolUnit() {
            return PoolUnit.YARDS;
        }

        @Override
        public int scalingFactor() {
            return 4;
        }
    },
    SCM {
        @Override
        public PoolUnit poolUnit() {
            return PoolUnit.METERS;
        }

        @Override
        public int scalingFactor() {
            return 4;
        }
    },
    LCM {
        @Override
        public PoolUnit poolUnit() {
            return PoolUnit.METERS;
        }

        @Override
        public int scalingFactor() {
            return 2;
        }
    };

    /**
     * Unit code 0 yields SCY whatever the length, and any other code yields LCM only for exactly
     * 50.0 and SCM otherwise, so (1, 25.0) gives SCM and (0, 50.0) gives SCY.
     */
    public static PoolCourse withUnitAndLength(int poolUnit, double poolLength) {
        if (poolUnit == 0) {
            return SCY;
        } else if (poolLength == 50.0) {
            return LCM;
        }
        return SCM;
    }

    /**
     * True for the standard 25 and 50 pool lengths (yards or meters).
     */
    public static boolean isStandardPoolLength(double poolLength) {
        return poolLength == 25.0 || poolLength == 50.0;
    }

    public abstract PoolUnit poolUnit();

    public abstract int scalingFactor();
}
