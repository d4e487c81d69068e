// Stand-in for Google Fit (com.google.android.gms.fitness.data.Value): one field of a data point.
package com.google.android.gms.fitness.data;

public final class Value {

    private Object value;

    Value() {
    }

    public void setActivity(String activity) {
        value = activity;
    }

    public void setFloat(float value) {
        // Any field takes a float here; real Fit throws unless the field is in float format.
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
