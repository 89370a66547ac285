// Stand-in for the licences dialog's close button listener: closes the dialog.
package de.psdev.licensesdialog;

import android.content.DialogInterface;

public class LicensesDialogCloseListener implements DialogInterface.OnClickListener {

    public final LicensesDialog licensesDialog;

    public LicensesDialogCloseListener(LicensesDialog licensesDialog) {
        this.licensesDialog = licensesDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
