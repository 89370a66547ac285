/*
 * Tests the music service by sending it action intents through a service controller and reading
 * its `player` and `savedPosition` fields, then checks which service actions the menu and the
 * application send. `registerTracks` gives Robolectric's media player a fixed length for each of
 * the four bundled assets, so a track ends after `LENGTH` milliseconds of simulated time and the
 * rotation to the next track can be waited for with `idle`. `send` must run after `controller` is
 * built, since it reuses that controller for every command.
 */
package com.gmail.blueboxware.set;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.gmail.blueboxware.set.cards.MusicService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MusicServiceTest extends AppTestBase {

    /**
     * Simulated duration of each track in milliseconds; the rotation loop waits at most this long
     * for one track to end.
     */
    private static final int LENGTH = 5000;

    private ServiceController<MusicService> controller;

    /** Registers the four bundled tracks with the media player stand-in, told apart by their offsets. */
    private List<DataSource> registerTracks() throws Exception {
        // Each asset source is keyed by its start offset alone, so the four sources differ only
        // when their offsets do; the assert in the loop checks that they do.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        List<DataSource> tracks = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd("track" + i + ".mp3");
            DataSource source = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The media info gives a 5000 ms duration and a 100 ms preparation delay, which is why
            // `send` idles 200 ms after each command.
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(LENGTH, 100));
            assertTrue(!tracks.contains(source));
            tracks.add(source);
        }
        return tracks;
    }

    private MusicService send(String action) {
        // Flags 0 and start id 1; the action is the shared prefix plus the given suffix, such as
        // PLAY, PAUSE or END.
        controller.withIntent(new Intent("com.example.threesome." + action)).startCommand(0, 1);
        idle(200);
        return controller.get();
    }

    private String action(Intent intent) {
        return intent == null ? null : intent.getAction();
    }

    @Test
    public void playsPausesResumesRotatesAndEnds() throws Exception {
        List<DataSource> tracks = registerTracks();
        controller = Robolectric.buildService(MusicService.class).create();

        MusicService service = send("PLAY");
        MediaPlayer player = service.player;
        // The service may start on any of the four tracks, so later checks are made relative to
        // this index.
        int first = tracks.indexOf(shadowOf(player).getDataSource());
        assertTrue(first >= 0);
        assertTrue(player.isPlaying());

        // PLAY while playing changes nothing.
        send("PLAY");
        assertSame(player, service.player);

        idle(1000);
        send("PAUSE");
        // Pausing releases the player and keeps its position; the position is at least 1000
        // because a full second was idled while playing.
        assertNull(service.player);
        int saved = service.savedPosition;
        assertTrue(String.valueOf(saved), saved >= 1000);

        // Resumes the same track where it paused.
        send("PLAY");
        // Resuming builds a new player on the same track rather than reusing the released one.
        assertNotSame(player, service.player);
        assertEquals(first, tracks.indexOf(shadowOf(service.player).getDataSource()));
        assertTrue(service.player.isPlaying());
        assertTrue(service.player.getCurrentPosition() >= saved);

        // Each finished track hands over to the next one, from its start, all four in turn.
        for (int i = 1; i <= 4; i++) {
            DataSource playing = shadowOf(service.player).getDataSource();
            // Polls in 100 ms steps until the data source changes or one track length has passed.
            // For example with first = 2, the expected indices for i = 1 to 4 are 3, 0, 1, 2,
            // wrapping round through % 4.
            for (int waited = 0; waited < LENGTH && shadowOf(service.player).getDataSource().equals(playing); waited += 100) {
                idle(100);
            }
            assertEquals((first + i) % 4, tracks.indexOf(shadowOf(service.player).getDataSource()));
            idle(200);
            assertTrue(service.player.isPlaying());
            // A position of at most 300 ms after idling 200 ms shows the next track starts from
            // its beginning, not from the saved position.
            assertTrue(service.player.getCurrentPosition() <= 300);
        }

        send("END");
        // END makes the service stop itself, and destroying it afterwards leaves no player behind.
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertNull(service.player);
    }

    @Test
    public void menuAndHiddenUiDriveTheMusic() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SetApplication);
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        // `getNextStartedService` consumes the started intents in order, so each assert reads the
        // one the previous step sent.
        assertEquals("com.example.threesome.PLAY", action(shadowOf(app).getNextStartedService()));

        menu.pause();
        assertEquals("com.example.threesome.PAUSE", action(shadowOf(app).getNextStartedService()));

        // Hiding all the app's UI pauses the music; other memory levels leave it alone.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        // A low-memory level other than UI_HIDDEN starts no service at all.
        assertNull(shadowOf(app).getNextStartedService());
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        Intent pause = shadowOf(app).getNextStartedService();
        assertEquals("com.example.threesome.PAUSE", action(pause));
        // The pause intent names the music service class explicitly, not just the action.
        assertEquals(MusicService.class.getName(), pause.getComponent().getClassName());
    }
}
