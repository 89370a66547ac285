// Stand-in for the licences dialog's show listener: gives the close button the dialog's colour, if one is set.
package f.a.a;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class c_2 implements DialogInterface.OnShowListener {

    public final e_2 licensesDialog;
    public final AlertDialog dialog;

    public c_2(e_2 licensesDialog, AlertDialog dialog) {
        this.licensesDialog = licensesDialog;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface d) {
        if (licensesDialog.f != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(licensesDialog.f);
        }
    }
}
