// Stand-in for material-dialogs (com.afollestad.materialdialogs.DialogAction): which button.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
