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
    HighScoreActivity a = activity;
    a.options.setSignInDeclined(true);
    a.account = null;
    if (a.musicPlaying) {
      Intent intent = new Intent(a, MusicService.class);
      intent.setAction("com.example.threesome.PLAY");
      // startService can throw when the app may not start services. Music then stays off.
      try { a.startService(intent); } catch (IllegalStateException e) { e.getMessage(); }
    }
  }
}
