package com.gmail.blueboxware.set;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.game.ui.CardView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Options (music, sound, contrast, About) and the About screen (version, links, licences). */
public class OptionsAboutTest extends AppTestBase {

    /**
     * Drains every queued service intent and returns the action of the last one, or null when none
     * was queued, so intents from earlier steps can't leak into the next check.
     */
    private static String lastServiceAction() {
        String action = null;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            action = intent.getAction();
        }
        return action;
    }

    /**
     * The bitmap takes the view's current size, so the view must already be laid out with a
     * non-zero width and height; `createBitmap` rejects zero sizes.
     */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void optionsToggleMusicSoundContrastAndOpenAbout() {
        OptionsActivity options = start(OptionsActivity.class);
        SharedPreferences prefs = options.getSharedPreferences("options", 0);
        // Opening the options screen starts the music with PLAY.
        assertEquals("com.example.threesome.PLAY", lastServiceAction());

        // Music: "b" off ends the service, on plays it again.
        options.findViewById(R.id.options_item_music).performClick();
        assertFalse(prefs.getBoolean("b", true));
        assertEquals("com.example.threesome.END", lastServiceAction());
        options.findViewById(R.id.options_item_music).performClick();
        assertTrue(prefs.getBoolean("b", false));
        assertEquals("com.example.threesome.PLAY", lastServiceAction());

        // Sound: "c" off releases the pool; on loads the sounds and plays one when it has loaded.
        assertNotNull(options.soundPool);
        options.findViewById(R.id.options_item_sound).performClick();
        assertFalse(prefs.getBoolean("c", true));
        assertNull(options.soundPool);
        options.findViewById(R.id.options_item_sound).performClick();
        assertTrue(prefs.getBoolean("c", false));
        // The pool loads its sounds asynchronously; reporting the load as finished is what makes
        // the activity play `gotitem`.
        shadowOf(options.soundPool).notifyResourceLoaded(R.raw.gotitem, true);
        assertTrue(shadowOf(options.soundPool).wasResourcePlayed(R.raw.gotitem));

        // Contrast ("n", on when never set): off without a popup, on with its popup, and the cards
        // floating behind the menu are drawn differently.
        CardView card = null;
        // Keeps the last CardView child of `secondRoot`; if there is none, `card` stays null and
        // the layout call below fails.
        for (int i = 0; i < options.secondRoot.getChildCount(); i++) {
            if (options.secondRoot.getChildAt(i) instanceof CardView) {
                card = (CardView) options.secondRoot.getChildAt(i);
            }
        }
        // A fixed 150 × 200 layout gives `draw` a non-empty bitmap to compare.
        card.layout(0, 0, 150, 200);
        options.findViewById(R.id.options_item_high_contrast).performClick();
        idle(1000);
        assertFalse(prefs.getBoolean("n", true));
        assertFalse(texts().contains("Contrast Mode"));
        // Snapshot taken with contrast off, compared against the drawing with contrast on.
        Bitmap plain = draw(card);
        options.findViewById(R.id.options_item_high_contrast).performClick();
        idle(1000);
        assertTrue(prefs.getBoolean("n", false));
        assertTrue(texts().toString(), texts().contains("Contrast Mode"));
        assertFalse(plain.sameAs(draw(card)));
        tap("Oke");
        assertFalse(texts().contains("Contrast Mode"));

        options.findViewById(R.id.options_item_about).performClick();
        assertEquals(AboutActivity.class.getName(), nextStartedActivity(options).getComponent().getClassName());
    }

    @Test
    public void aboutShowsVersionOpensEveryLinkAndTheLicences() {
        AboutActivity about = start(AboutActivity.class);
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("Version 1.0", "Code 1", "Transiciones", "IcoMoon Free")));

        List<String> opened = new ArrayList<>();
        for (int item : new int[] {R.id.about_music_item1, R.id.about_music_item2, R.id.about_music_item3,
                R.id.about_music_item4, R.id.about_icon_item1, R.id.about_icon_item2, R.id.about_icon_item3,
                R.id.about_icon_item4}) {
            // Each about item has a source child that fires an ACTION_VIEW intent, and the
            // addresses are collected in the order of the array above.
            about.findViewById(item).findViewById(R.id.music_item_source).performClick();
            Intent intent = nextStartedActivity(about);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            opened.add(intent.getDataString());
        }
        // The expected list follows the same order: the four music items first, then the four icon
        // items.
        assertEquals(Arrays.asList(
                "http://www.jamendo.com/en/track/19874/transiciones",
                "http://www.jamendo.com/en/track/19865/strings",
                "http://www.jamendo.com/en/track/1131571/zero-project-07-dream-keeper-instrumental-version",
                "http://www.jamendo.com/en/track/687774/pretty-baby",
                "http://www.entypo.com/",
                "http://www.useiconic.com/open",
                "http://fortawesome.github.io/Font-Awesome/",
                "https://icomoon.io/#icons-icomoon"), opened);

        tap("Licenses");
        // The licences dialog shows a WebView filled through `loadDataWithBaseURL`; the HTML read
        // back from it is searched for each notice.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Notices for files:", shadowOf(dialog).getTitle().toString());
        String html = shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadDataWithBaseURL().data;
        for (String notice : new String[] {"FlipDigitView (modified)", "AutoFitTextView (modified)",
                "FancyButtons (modified)", "cookie-dialog (modified)"}) {
            assertTrue(notice, html.contains(notice));
        }
        assertTrue(html.contains("MIT License") && html.contains("Apache Software License 2.0"));
        // Pressing the positive button dismisses the dialog; the idle lets the dismissal run
        // before the check.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
    }
}
