// Stand-in for Google Fit (com.google.android.gms.fitness.data.Session): one workout with its
// activity and time span.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class Session {

    public final String name;
    public final String activity;
    public final String identifier;
    public final long startNanos;
    public final long endNanos;

    private Session(Builder builder) {
        name = builder.name;
        activity = builder.activity;
        identifier = builder.identifier;
        startNanos = builder.startNanos;
        endNanos = builder.endNanos;
    }

    public static final class Builder {
        private String name;
        private String activity;
        private String identifier;
        private long startNanos = -1;
        private long endNanos = -1;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setActivity(String activity) {
            this.activity = activity;
            return this;
        }

        public Builder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder setStartTime(long time, TimeUnit unit) {
            startNanos = unit.toNanos(time);
            return this;
        }

        public Builder setEndTime(long time, TimeUnit unit) {
            endNanos = unit.toNanos(time);
            return this;
        }

        /** A start time is required, and an end time must not be before it. */
        public Session build() {
            if (startNanos <= 0 || (endNanos >= 0 && endNanos < startNanos)) {
                throw new IllegalStateException("Session needs a start time not after its end time");
            }
            // A missing identifier stays null in this stub, whereas Google Fit's builder makes one
            // from the session's name and start time.
            return new Session(this);
        }
    }
}
