/*
 * Plays bundled MP3 assets in a loop as a background service driven by start intents whose action
 * is PLAY, PAUSE or END. The state field steers each action. PLAY from idle builds a player and
 * moves to the next track. PLAY from paused rebuilds the player and restarts the saved track.
 * PAUSE while starting saves the position and frees the player. Tracks are prepared
 * asynchronously, and onPrepared seeks to any saved position before starting.
 */
package com.gmail.blueboxware.set.cards;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import app.game.ui.MusicCompletionListener;
import app.game.ui.MusicErrorListener;

import java.io.IOException;
import java.util.Random;

public class MusicService extends Service implements MediaPlayer.OnPreparedListener

{



  /**
   * Becomes STATE_STARTING once a track is queued and stays there while it plays; it goes back to
   * STATE_IDLE only when the asset cannot be opened.
   */
  public int state;

  // playback states held in state
  public static final int STATE_IDLE = 0;

  private static final int STATE_STARTING = 1;

  private static final int STATE_PAUSED = 2;



  public final String[] tracks = {"track1.mp3", "track2.mp3", "track3.mp3", "track4.mp3"};

  public int trackIndex = 0;

  /**
   * Milliseconds into the current track; zero makes onPrepared start from the beginning.
   */
  public int savedPosition = 0;



  public MusicService() { }







  public final void releasePlayer() {

    if (player != null) {

      try {

        // stop throws IllegalStateException on a player that was never prepared; swallowing it
        // still lets release run.
        player.stop();

      } catch (IllegalStateException ise) {

      }

      player.release();

      player = null;

    }

  }



  public MediaPlayer player;



  public final void createPlayer() {

    if (player != null) {

      if (player.isPlaying()) {



      }

    }



    player = new MediaPlayer();

    player.setOnErrorListener(MusicErrorListener.instance);

    player.setVolume(9f, 9f);

  }



  public void playNextTrack() {

    if (tracks.length == 0) {

      return;

    }



    // Wraps around, so with four tracks an index of 3 becomes 4 and then 0.
    trackIndex++;

    if (trackIndex >= tracks.length) {

      trackIndex = 0;

    }

    // A new track starts from its beginning rather than from a position saved while paused.
    savedPosition = 0;

    playTrack(tracks[trackIndex]);

  }



  public final void playTrack(String assetName) {
    try {
      int lastState = state;
      state = STATE_STARTING;
      player.reset();
      player.setAudioStreamType(AudioManager.STREAM_MUSIC);
      try (AssetFileDescriptor afd = getAssets().openFd(assetName)) {
        player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(new MusicCompletionListener(this));
        player.prepareAsync();
      } catch (SecurityException e) {
        state = STATE_IDLE;
      }
    } catch (IOException ioe) {
      state = STATE_IDLE;
    }
  }



  @Override
  public void onCreate() {
    super.onCreate();

    state = STATE_IDLE;
    // PLAY from idle advances before playing, so a random pick of 2 makes index 3 the first track
    // heard.
    trackIndex = (new Random()).nextInt(tracks.length);
  }

  @Override
  public void onDestroy() {
    releasePlayer();
  }



  @Override
  public void onPrepared(MediaPlayer mp) {



    try {
      if (savedPosition != 0) {
        mp.seekTo(savedPosition);
      }
      mp.start();
    } catch (IllegalStateException ise) {
    }

  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A START_STICKY restart can deliver a null intent, which this check skips.
    if (intent != null && intent.getAction() != null) {

      if (intent.getAction().equals("com.example.threesome.PLAY")) {
        if (state == STATE_IDLE) {

          createPlayer();

          playNextTrack();

        } else if (state == STATE_PAUSED) {

          createPlayer();

          playTrack(tracks[trackIndex]);

        }
      } else if (intent.getAction().equals("com.example.threesome.PAUSE")) {
        if (state == STATE_STARTING) {
          if (player != null) {
            try {

              state = STATE_PAUSED;

              // The position is read before releasePlayer, because a released player can no longer
              // be queried.
              savedPosition = player.getCurrentPosition();

            } catch (IllegalStateException ise) {
            }
            releasePlayer();
          }
        }
      } else if (intent.getAction().equals("com.example.threesome.END")) {
        stopSelf();
      } else {

        intent.getAction();

      }

    }

    return START_STICKY;
  }



  @Override
  public IBinder onBind(Intent intent) {

    return null; // Not going to implement binding

  }

}
