/*
 * Declares an empty public class with no fields or methods.
 */
package com.aldatra.android.app;

public class DataBindingTriggerClass {
}
