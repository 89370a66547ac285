/*
 * Opens the icon font's project page through the about screen's openUrl helper when the link is
 * clicked.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.AboutActivity;

final public class FontAwesomeLinkClickListener implements View.OnClickListener {

    public final AboutActivity activity;

    public FontAwesomeLinkClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openUrl("http://fortawesome.github.io/Font-Awesome/");
    }
}
