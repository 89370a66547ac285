/*
 * Leaves a game for the menu. It flags the activity as leaving, starts MenuActivity, finishes the
 * game activity and applies a slide-left transition.
 */
package app.listeners;

import android.content.Intent;

import com.gmail.blueboxware.set.GameActivity;
import com.gmail.blueboxware.set.MenuActivity;
import com.gmail.blueboxware.set.R;

import app.game.ui.PopupDismissListener;

public class GameExitAction extends PopupDismissListener {
    public final GameActivity activity;

    public GameExitAction(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.leavingGame = true;
        // The menu is started before finish() so the user moves straight to it rather than to
        // whatever screen lies below.
        this.activity.startActivity(new Intent(this.activity, MenuActivity.class));
        this.activity.finish();
        // overridePendingTransition replaces the default animation only when it is called right
        // after startActivity or finish, which is why it comes last.
        this.activity.overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_left_out);
    }
}
