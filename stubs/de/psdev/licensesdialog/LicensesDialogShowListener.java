// Stand-in for the licences dialog's show listener: gives the close button the dialog's colour, if one is set.
package de.psdev.licensesdialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class LicensesDialogShowListener implements DialogInterface.OnShowListener {

    public final LicensesDialog licensesDialog;
    public final AlertDialog dialog;

    public LicensesDialogShowListener(LicensesDialog licensesDialog, AlertDialog dialog) {
        this.licensesDialog = licensesDialog;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface d) {
        if (licensesDialog.buttonColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(licensesDialog.buttonColor);
        }
    }
}
