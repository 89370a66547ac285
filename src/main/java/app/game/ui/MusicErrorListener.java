/*
 * Shared error listener that reports every media player error as unhandled, so the player then
 * calls its completion listener.
 */
package app.game.ui;

import android.media.MediaPlayer;

public final class MusicErrorListener implements MediaPlayer.OnErrorListener {

    public static final MusicErrorListener instance = new MusicErrorListener();

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
