/*
 * Opens the Jamendo page of the Transiciones track through the about screen's openUrl helper when
 * the link is clicked.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.AboutActivity;

final public class JamendoTrackLinkClickListener implements View.OnClickListener {

    public final AboutActivity activity;

    public JamendoTrackLinkClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.openUrl("http://www.jamendo.com/en/track/19874/transiciones");
    }
}
