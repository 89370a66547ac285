package app.listeners;

import android.content.Intent;

import com.gmail.blueboxware.set.HighScoreActivity;
import com.gmail.blueboxware.set.cards.MusicService;

public final class HighScoreSignInFailedTask implements Runnable {
  public final HighScoreActivity activity;

  public HighScoreSignInFailedTask(HighScoreActivity activity) { this.activity = activity; }

  @Override
  public final void run() {
    // Records the failed sign-in under "j" and drops the account. Music restarts only if it was
    // playing before.
    activity.options.setSignInDeclined(true);
    activity.account = null;
    if (activity.musicPlaying) {
      Intent intent = new Intent(activity, MusicService.class);
      intent.setAction("com.example.threesome.PLAY");
      // startService can throw when the app may not start services. Music then stays off.
      try { activity.startService(intent); } catch (IllegalStateException e) { }
    }
  }
}
