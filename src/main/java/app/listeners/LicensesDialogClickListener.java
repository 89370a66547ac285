/*
 * Builds and shows the open-source licences dialog from the about screen. It collects a list of
 * notices and renders them to HTML with the LicensesDialog library. It then builds the AlertDialog
 * itself around a WebView instead of letting the library show it. The LicensesDialog object
 * supplies the text, title and close label, and the dialog's button, show and dismiss listeners
 * are tied back to it.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.gmail.blueboxware.set.AboutActivity;
import com.gmail.blueboxware.set.R;

import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.LicensesDialogChromeClient;
import de.psdev.licensesdialog.LicensesDialogCloseListener;
import de.psdev.licensesdialog.LicensesDialogDismissListener;
import de.psdev.licensesdialog.LicensesDialogShowListener;
import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.licenses.MITLicense;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

final public class LicensesDialogClickListener implements View.OnClickListener {

    public final AboutActivity activity;

    public LicensesDialogClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Context context = activity;
        Notices notices = new Notices();

        notices.addNotice(new Notice("FlipDigitView (modified)", "https://github.com/Vinayrraj/Android-FlipDigitView", "Copyright Sam Carter", new ApacheSoftwareLicense20()));

        notices.addNotice(new Notice("AutoFitTextView (modified)", "https://github.com/grantland/android-autofittextview", "Copyright 2014 Robin Hale", new ApacheSoftwareLicense20()));
        notices.addNotice(new Notice("FancyButtons (modified)", "https://github.com/medyo/fancybuttons", "Copyright Chris Morgan", new MITLicense()));
        notices.addNotice(new Notice("cookie-dialog (modified)", "https://github.com/lowlevel-studios/cookie-dialog", "Copyright 2015 Pat Lee", new ApacheSoftwareLicense20()));

        String title = context.getString(R.string.notices_title);
        String closeText = context.getString(R.string.notices_close);
        // The HTML style comes from a string resource, so the look of the licence text can change
        // without editing this code.
        String html = LicensesDialog.getLicensesText(context, notices, false, true, context.getString(R.string.notices_default_style));
        LicensesDialog licensesDialog = new LicensesDialog(context, html, title, closeText, 0, 0, null);
        WebView webView = new WebView(context);
        // With multiple-window support on, links that ask for a new window go to the chrome client
        // instead of loading inside this WebView.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebChromeClient(new LicensesDialogChromeClient(context));
        // A null base URL with inline data means the HTML is rendered from the string and nothing
        // is fetched for the page itself.
        webView.loadDataWithBaseURL(null, licensesDialog.licensesText, "text/html", "utf-8", null);
        AlertDialog.Builder builder = new AlertDialog.Builder(licensesDialog.context);
        // The close button's listener gets the same licensesDialog instance as the show and
        // dismiss listeners set below.
        builder.setTitle(licensesDialog.titleText).setView(webView).setPositiveButton(licensesDialog.closeText, new LicensesDialogCloseListener(licensesDialog));
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new LicensesDialogDismissListener(licensesDialog));
        dialog.setOnShowListener(new LicensesDialogShowListener(licensesDialog, dialog));
        dialog.show();
    }
}
