/*
 * Click handler for the help screen that stores 4 in the activity's currentItem and then calls
 * showCurrentItem, in that order, to display it.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.HelpActivity;

public final class HelpSelectLevel4Listener implements View.OnClickListener {

    public final HelpActivity activity;

    public HelpSelectLevel4Listener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.currentItem = 4;
        activity.showCurrentItem();
    }

}
