// Stand-in for the licences dialog: a(...) builds the notices HTML; an instance holds what the dialog shows.
package f.a.a;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

public class e_2 {

    public final Context a;
    public final String b;
    public final String c;
    public final String d;
    // Colour of the close button, 0 = the theme's.
    public final int f;
    public final DialogInterface.OnDismissListener g;

    public e_2(Context context, String html, String title, String closeText, int theme, int buttonColor,
               DialogInterface.OnDismissListener onDismiss) {
        this.a = context;
        this.b = title;
        this.c = html;
        this.d = closeText;
        this.f = buttonColor;
        this.g = onDismiss;
    }

    // One entry per notice: name (with its URL if showUrl), copyright and licence name (with a link to
    // the licence's full text if fullText), styled by the given CSS.
    public static String a(Context context, Notices notices, boolean fullText, boolean showUrl, String style) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><style type=\"text/css\">")
                .append(style).append("</style></head><body>");
        for (Notice notice : notices.getNotices()) {
            html.append("<ul><li>").append(TextUtils.htmlEncode(notice.a));
            if (showUrl) {
                html.append(" (<a href=\"").append(notice.b).append("\">").append(TextUtils.htmlEncode(notice.b)).append("</a>)");
            }
            html.append("</li></ul><pre>").append(TextUtils.htmlEncode(notice.c)).append("\n\n")
                    .append(TextUtils.htmlEncode(notice.d.a));
            if (fullText) {
                html.append("\n<a href=\"").append(notice.d.b).append("\">").append(TextUtils.htmlEncode(notice.d.b)).append("</a>");
            }
            html.append("</pre>");
        }
        return html.append("</body></html>").toString();
    }
}
