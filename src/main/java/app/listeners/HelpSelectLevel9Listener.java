/*
 * Click handler for the help screen: it writes 9 into the activity's currentItem, then calls
 * showCurrentItem so that item is displayed.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.HelpActivity;

public final class HelpSelectLevel9Listener implements View.OnClickListener {

    public final HelpActivity activity;

    public HelpSelectLevel9Listener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.currentItem = 9;
        activity.showCurrentItem();
    }

}
