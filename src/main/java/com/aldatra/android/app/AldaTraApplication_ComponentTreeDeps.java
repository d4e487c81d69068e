/*
 * Empty final class with no members or behaviour of its own.
 */
package com.aldatra.android.app;

public final class AldaTraApplication_ComponentTreeDeps {
}
