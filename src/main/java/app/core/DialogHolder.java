/*
 * Mutable holder for a single AlertDialog, null until something assigns it.
 */
package app.core;

import androidx.appcompat.app.AlertDialog;

public final class DialogHolder {
    public AlertDialog dialog;
}
