/*
 * Click handler for the help screen that sets the activity's currentItem to 2 and only then calls
 * showCurrentItem, so the field already holds 2 when shown.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.HelpActivity;

public final class HelpSelectLevel2Listener implements View.OnClickListener {

    public final HelpActivity activity;

    public HelpSelectLevel2Listener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        activity.currentItem = 2;
        activity.showCurrentItem();
    }

}
