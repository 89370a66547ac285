// Stand-in for the licences dialog: getLicensesText(...) builds the notices HTML; an instance holds what the dialog shows.
package de.psdev.licensesdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

public class LicensesDialog {

    public final Context context;
    public final String titleText;
    public final String licensesText;
    public final String closeText;
    // Colour of the close button, 0 = the theme's.
    public final int buttonColor;
    public final DialogInterface.OnDismissListener onDismissListener;

    public LicensesDialog(Context context, String html, String title, String closeText, int theme, int buttonColor,
               DialogInterface.OnDismissListener onDismiss) {
        this.context = context;
        this.titleText = title;
        this.licensesText = html;
        this.closeText = closeText;
        this.buttonColor = buttonColor;
        this.onDismissListener = onDismiss;
    }

    // One entry per notice: name (with its URL if showUrl), copyright and licence name (with a link to
    // the licence's full text if fullText), styled by the given CSS.
    public static String getLicensesText(Context context, Notices notices, boolean fullText, boolean showUrl, String style) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><style type=\"text/css\">")
                .append(style).append("</style></head><body>");
        for (Notice notice : notices.getNotices()) {
            html.append("<ul><li>").append(TextUtils.htmlEncode(notice.getName()));
            if (showUrl) {
                html.append(" (<a href=\"").append(notice.getUrl()).append("\">").append(TextUtils.htmlEncode(notice.getUrl())).append("</a>)");
            }
            html.append("</li></ul><pre>").append(TextUtils.htmlEncode(notice.getCopyright())).append("\n\n")
                    .append(TextUtils.htmlEncode(notice.getLicense().getName()));
            if (fullText) {
                html.append("\n<a href=\"").append(notice.getLicense().getUrl()).append("\">").append(TextUtils.htmlEncode(notice.getLicense().getUrl())).append("</a>");
            }
            html.append("</pre>");
        }
        return html.append("</body></html>").toString();
    }
}
