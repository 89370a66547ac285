/*
 * When the media player finishes a track, sets the service's saved playback position to zero and
 * asks the service to play its next track.
 */
package app.game.ui;

import android.media.MediaPlayer;

import com.gmail.blueboxware.set.cards.MusicService;

public final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MusicService service;

    public MusicCompletionListener(MusicService service) {
        this.service = service;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        service.savedPosition = 0;
        service.playNextTrack();
    }
}
