// Stand-in for the licences dialog's dismiss listener: passes the dismiss on to the dialog's own listener, if any.
package f.a.a;

import android.content.DialogInterface;

public class b_2 implements DialogInterface.OnDismissListener {

    public final e_2 licensesDialog;

    public b_2(e_2 licensesDialog) {
        this.licensesDialog = licensesDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (licensesDialog.g != null) {
            licensesDialog.g.onDismiss(dialog);
        }
    }
}
