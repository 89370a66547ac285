/*
 * Click handler that starts a game in mode 2. It ignores taps while the quit popup is showing or
 * quitting is disabled. Otherwise it plays a sound, sets the mode, increments a stored counter and
 * calls showAdThenStartGame.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import app.game.ui.CardPopup;
import app.game.ui.OptionsStore;

import com.gmail.blueboxware.set.MenuActivity;

public final class MenuPlayEasyClickListener implements View.OnClickListener {
  public final MenuActivity activity;

  public MenuPlayEasyClickListener(MenuActivity activity) { this.activity = activity; }

  @Override
  public final void onClick(View view) {
    CardPopup popup = activity.quitPopup;
    if ((popup != null && popup.isShown()) || activity.quitDisabled) { return; }
    activity.playSound(activity.bubblesSoundId);
    activity.gameMode = 2;
    OptionsStore settings = activity.settings;
    // The saved level plus one is written under key "l", so a saved 4 becomes 5. apply() saves
    // asynchronously before the game starts.
    int next = settings.getSavedLevel() + 1;
    SharedPreferences.Editor editor = settings.prefs.edit();
    editor.putInt("l", next);
    editor.apply();
    activity.showAdThenStartGame();
  }
}
