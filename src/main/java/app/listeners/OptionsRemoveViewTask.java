/*
 * Runnable that retires one floating card. It decrements spawnCount and removes the overlay from
 * secondRoot. Only while the activity is resumed does it spawn a replacement, which keeps the card
 * count steady.
 */
package app.listeners;

import app.game.ui.CardView;

import com.gmail.blueboxware.set.OptionsActivity;

public final class OptionsRemoveViewTask implements Runnable {
  public final OptionsActivity activity;
  public final CardView overlay;

  public OptionsRemoveViewTask(OptionsActivity activity, CardView overlay) {
    this.activity = activity;
    this.overlay = overlay;
  }

  @Override
  public final void run() {
    activity.spawnCount--;
    activity.secondRoot.removeView(overlay);
    if (activity.resumed) { activity.spawnFloatingCard(); }
  }
}
