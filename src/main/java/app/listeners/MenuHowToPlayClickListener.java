/*
 * Click handler on the menu that leaves for the tutorial or the help screen, playing the bubbles
 * sound first; clicks are ignored while the quit popup is shown, and a null popup counts as not
 * shown.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.gmail.blueboxware.set.HelpActivity;
import com.gmail.blueboxware.set.MenuActivity;
import com.gmail.blueboxware.set.R;
import com.gmail.blueboxware.set.TutorialActivity;

public final class MenuHowToPlayClickListener implements View.OnClickListener {

    public final MenuActivity activity;

    public MenuHowToPlayClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.quitPopup != null) {
            // isShown is checked only after the null test, so a menu whose popup was never created
            // still reacts to the click.
            if (activity.quitPopup.isShown()) {
                return;
            }
        }
        // Nothing happens while quitDisabled is set. MenuPrivacyAcceptListener clears it.
        if (!activity.quitDisabled) {
            // The new-player flag chooses the target: TutorialActivity when set,
            // HelpActivity otherwise. Both set launchingGame before starting and finish the menu.
            if (activity.settings.isNewPlayer()) {
                activity.playSound(activity.bubblesSoundId);
                Intent i = new Intent(activity, TutorialActivity.class);
                // The first_time extra is set only on the tutorial route; the help route starts
                // its activity with no extras.
                i.putExtra("first_time", true);
                activity.launchingGame = true;
                activity.startActivity(i);
                activity.finish();
                // The transition override follows startActivity and finish so the slide-right
                // animation replaces the default one for this switch.
                activity.overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_right_out);
            }
            else {
                activity.playSound(activity.bubblesSoundId);
                Intent i = new Intent(activity, HelpActivity.class);
                activity.launchingGame = true;
                activity.startActivity(i);
                activity.finish();
                activity.overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_right_out);
            }
        }
    }

}
