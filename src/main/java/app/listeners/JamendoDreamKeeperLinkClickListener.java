/*
 * Opens the Jamendo page of the Dream Keeper track through the about screen's openUrl helper
 * whenever the credit link is clicked.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.AboutActivity;

final public class JamendoDreamKeeperLinkClickListener implements View.OnClickListener {

    public final AboutActivity activity;

    public JamendoDreamKeeperLinkClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openUrl("http://www.jamendo.com/en/track/1131571/zero-project-07-dream-keeper-instrumental-version");
    }
}
