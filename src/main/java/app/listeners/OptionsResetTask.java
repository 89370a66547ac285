/*
 * Runnable that tears down the floating cards. It cancels animations on every child of secondRoot
 * and removes the CardView children. It then zeroes spawnCount, releases the sound pool when sound
 * is on and clears the placeholder view.
 */
package app.listeners;

import android.view.View;

import app.game.ui.CardView;

import com.gmail.blueboxware.set.OptionsActivity;

public final class OptionsResetTask implements Runnable {
  public final OptionsActivity activity;

  public OptionsResetTask(OptionsActivity activity) { this.activity = activity; }

  @Override
  public final void run() {
    int count = activity.secondRoot.getChildCount();
    View[] children = new View[count];
    // Children are copied into an array first. Removing views while indexing with getChildAt would
    // shift the later children down and skip some.
    for (int i = 0; i < count; i++) { children[i] = activity.secondRoot.getChildAt(i); }
    for (int i = 0; i < count; i++) {
      View child = children[i];
      child.animate().cancel();
      child.clearAnimation();
      if (child instanceof CardView) { activity.secondRoot.removeView(child); }
    }
    activity.spawnCount = 0;
    if (activity.soundEnabled && activity.soundPool != null) { activity.soundPool.release(); activity.soundPool = null; }
    View placeholder = activity.placeholderView;
    if (placeholder != null) { placeholder.clearAnimation(); activity.placeholderView = null; }
  }
}
