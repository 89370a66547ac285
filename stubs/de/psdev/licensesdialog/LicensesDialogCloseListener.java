// Stand-in for the licences dialog's close button listener: closes the dialog.
package f.a.a;

import android.content.DialogInterface;

public class a implements DialogInterface.OnClickListener {

    public final e_2 licensesDialog;

    public a(e_2 licensesDialog) {
        this.licensesDialog = licensesDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
