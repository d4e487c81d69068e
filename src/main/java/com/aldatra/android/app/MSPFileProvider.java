/*
 * FileProvider subclass that adds no behaviour of its own.
 */
package com.aldatra.android.app;

import androidx.core.content.FileProvider;

public class MSPFileProvider extends FileProvider {
}
