// Stand-in for the licences dialog's dismiss listener: passes the dismiss on to the dialog's own listener, if any.
package de.psdev.licensesdialog;

import android.content.DialogInterface;

public class LicensesDialogDismissListener implements DialogInterface.OnDismissListener {

    public final LicensesDialog licensesDialog;

    public LicensesDialogDismissListener(LicensesDialog licensesDialog) {
        this.licensesDialog = licensesDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (licensesDialog.onDismissListener != null) {
            licensesDialog.onDismissListener.onDismiss(dialog);
        }
    }
}
