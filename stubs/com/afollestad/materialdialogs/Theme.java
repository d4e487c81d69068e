// Stand-in for material-dialogs (com.afollestad.materialdialogs.Theme): light or dark dialog.
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT, DARK
}
