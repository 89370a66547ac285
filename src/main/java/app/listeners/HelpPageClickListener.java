/*
 * Jumps the help screen straight to item index 6, then redraws it through showCurrentItem, which
 * reads the updated currentItem.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.HelpActivity;

final public class HelpPageClickListener implements View.OnClickListener {

    public final HelpActivity activity;

    public HelpPageClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.currentItem = 6;
        activity.showCurrentItem();
    }
}
