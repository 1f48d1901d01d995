// Stand-in for MaterialDialogs 0.9 (com.afollestad.materialdialogs.DialogAction): which button of a MaterialDialog was pressed.
package com.afollestad.materialdialogs;

/**
 * Only two values here; the library's DialogAction also has NEUTRAL.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
