package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.gmail.blueboxware.set.AboutActivity;
import com.gmail.blueboxware.set.R;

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

        // Every notice goes into the list directly; the third one gets a different license class
        // from the other three.
        notices.addNotice(new Notice("FlipDigitView (modified)", "https://github.com/Vinayrraj/Android-FlipDigitView", "Copyright Sam Carter", new f.a.a.h.a()));

        notices.addNotice(new Notice("AutoFitTextView (modified)", "https://github.com/grantland/android-autofittextview", "Copyright 2014 Robin Hale", new f.a.a.h.a()));
        notices.addNotice(new Notice("FancyButtons (modified)", "https://github.com/medyo/fancybuttons", "Copyright Chris Morgan", new f.a.a.h.c_2()));
        notices.addNotice(new Notice("cookie-dialog (modified)", "https://github.com/lowlevel-studios/cookie-dialog", "Copyright 2015 Pat Lee", new f.a.a.h.a()));

        String title = context.getString(R.string.notices_title);
        String closeText = context.getString(R.string.notices_close);
        String html = f.a.a.e_2.a(context, notices, false, true, context.getString(R.string.notices_default_style));
        // The dialog is built by hand below from this object's fields, so the title, HTML and
        // close text set here are what is shown.
        f.a.a.e_2 licensesDialog = new f.a.a.e_2(context, html, title, closeText, 0, 0, null);
        WebView webView = new WebView(context);
        // With multiple windows supported, links that ask for a new window go to the chrome client
        // instead of loading in this view.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebChromeClient(new f.a.a.d_2(context));
        // No base URL is given; the generated notices HTML is loaded as UTF-8 text.
        webView.loadDataWithBaseURL(null, licensesDialog.c, "text/html", "utf-8", null);
        AlertDialog.Builder builder = new AlertDialog.Builder(licensesDialog.a);
        builder.setTitle(licensesDialog.b).setView(webView).setPositiveButton(licensesDialog.d, new f.a.a.a(licensesDialog));
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new f.a.a.b_2(licensesDialog));
        // The show and dismiss listeners are set before show() so neither event is missed.
        dialog.setOnShowListener(new f.a.a.c_2(licensesDialog, dialog));
        dialog.show();
    }
}
