// Stand-in for Google Fit (com.google.android.gms.fitness.data.DataSource): where a stream of
// fitness data comes from.
package com.google.android.gms.fitness.data;

public final class DataSource {

    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    final String appPackageName;
    final DataType dataType;
    final int type;

    private DataSource(String appPackageName, DataType dataType, int type) {
        this.appPackageName = appPackageName;
        this.dataType = dataType;
        this.type = type;
    }

    public static final class Builder {
        private String appPackageName;
        private DataType dataType;
        private int type = -1;

        public Builder setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /** A data type and a source type must be set. */
        public DataSource build() {
            if (dataType == null || type < 0) {
                throw new IllegalStateException("DataSource needs a data type and a type");
            }
            return new DataSource(appPackageName, dataType, type);
        }
    }
}
