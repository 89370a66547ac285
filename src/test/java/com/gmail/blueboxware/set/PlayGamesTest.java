/*
 * Tests how the game and high-score screens handle sign-in and progress that has not yet been sent
 * to the games service. A saved `GameProgress` acts as an outbox: while signed out, scores, counts
 * and unlocks pile up in it, and once an account is present they are submitted and the stored
 * fields reset. `GamesClientRecorder` keeps the submitted scores, unlocks and increments in static
 * collections that the tests read. Sign-in is simulated with `GoogleSignIn.signIn`, and pausing
 * and resuming the activity is what makes it check the account again.
 */
package com.gmail.blueboxware.set;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.GamesClientRecorder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

import app.game.ui.Card;
import app.game.ui.CardView;
import app.game.ui.GameProgress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, the outbox of pending progress, leaderboards and achievements through the stand-ins. */
public class PlayGamesTest extends AppTestBase {

    /**
     * The same "options" preferences file the activities write their flags to.
     */
    private static SharedPreferences options() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("options", 0);
    }

    /** Touches the game's open popups away, as a player does. */
    private static void touchPopupsAway(GameActivity game) {
        // Each ACTION_DOWN at (1, 1) on a popup's anchor view touches one popup away; the idle
        // lets the dismissal and any following popup appear, and the loop repeats until none is
        // showing.
        while (game.currentPopup != null && game.currentPopup.isShown()) {
            long t = SystemClock.uptimeMillis();
            game.currentPopup.anchorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            idle(1000);
        }
    }

    /** Finds a set on the board and taps its three cards. */
    private static void playSet(GameActivity game) {
        touchPopupsAway(game);
        CardView[] cards = new CardView[16];
        for (int i = 0; i < 16; i++) {
            // Flattens the 4 × 4 grid row by row: index i maps to row i / 4 and column i % 4, so 6
            // is row 1, column 2.
            cards[i] = game.playingField.cardGrid[i / 4][i % 4];
        }
        // Tries the 560 unordered triples of the 16 cards (16 choose 3) and plays the first one
        // for which `findMismatchedAttribute` returns 1; if no triple qualifies, it fails with an
        // AssertionError.
        for (int a = 0; a < 16; a++) {
            for (int b = a + 1; b < 16; b++) {
                for (int c = b + 1; c < 16; c++) {
                    if (Card.findMismatchedAttribute(cards[a].card, cards[b].card, cards[c].card) == 1) {
                        cards[a].performClick();
                        cards[b].performClick();
                        cards[c].performClick();
                        idle(1000);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no set on the board");
    }

    @Test
    public void gameSignedOutKeepsOutboxSignedInLevelSendsItAndResetsIt() {
        // An achievement earned earlier while signed out waits in the outbox.
        GameProgress earlier = new GameProgress();
        earlier.level10Achieved = true;
        // Saved before the game starts, so the unlock sits in the outbox rather than being earned
        // in play.
        earlier.save(RuntimeEnvironment.getApplication());

        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("mode", 1)).setup();
        idle(1000);
        GameActivity game = controller.get();
        // Signed out: the failure path records the declined sign-in and keeps no account.
        assertNull(game.account);
        // While signed out, the game stores "j" as true and sends nothing.
        assertTrue(options().getBoolean("j", false));
        playSet(game);
        assertTrue(GamesClientRecorder.unlocked.isEmpty() && GamesClientRecorder.increments.isEmpty());
        // The set played while signed out is only counted in the outbox.
        assertEquals(1, GameProgress.load(game).sets5000Count);

        // The player signs in, leaves the game and comes back to it.
        GoogleSignInAccount player = new GoogleSignInAccount();
        GoogleSignIn.signIn(player);
        // Pausing and resuming the activity lets it pick up the newly signed-in account.
        controller.pause().resume();
        idle(1000);
        assertEquals(player, game.account);
        // Four more sets give five in all, which is enough to reach level 2.
        for (int set = 2; set <= 5; set++) {
            playSet(game);
        }
        assertEquals(2, game.level);
        assertEquals(Collections.singletonMap("leaderboard_level", 1L), GamesClientRecorder.scores);
        // (a set may also earn a chance achievement, such as all four attributes differing)
        assertTrue(GamesClientRecorder.unlocked.toString(), GamesClientRecorder.unlocked.contains("achievement_level10"));
        // The increment of 5 combines the 1 set counted in the outbox with the 4 sets played after
        // sign-in.
        assertEquals(5, (int) GamesClientRecorder.increments.get("achievement_sets5000"));
        GameProgress outbox = GameProgress.load(game);
        // Once sent, the outbox fields are back to zero and false.
        assertEquals(0, outbox.levelScore);
        assertEquals(0, outbox.sets5000Count);
        assertFalse(outbox.level10Achieved);
    }

    @Test
    public void googlePlayPageSignsInSendsOutboxAndStartsLeaderboardsAndAchievements() {
        GameProgress earlier = new GameProgress();
        // A timed score and a bonus count are saved before the page opens, so the test can see
        // them sent on sign-in.
        earlier.timedScore = 4321;
        earlier.bonusCount = 2;
        earlier.save(RuntimeEnvironment.getApplication());
        Intent page = new Intent(RuntimeEnvironment.getApplication(), HighScoreActivity.class)
                .putExtra("mode", 2).putExtra("googlePlay", true);

        ActivityController<HighScoreActivity> controller = Robolectric.buildActivity(HighScoreActivity.class, page).setup();
        idle(1000);
        HighScoreActivity scores = controller.get();
        assertTrue(texts().contains("Sign In"));
        assertFalse(texts().contains("Achievements"));
        assertTrue(options().getBoolean("j", false));
        assertTrue(GamesClientRecorder.scores.isEmpty());
        tap("Sign In");
        ShadowActivity.IntentForResult signIn = shadowOf(scores).getNextStartedActivityForResult();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.intent.getAction());
        // The sign-in screen is started for a result with request code 9001.
        assertEquals(9001, signIn.requestCode);

        // The player signs in and comes back to the page.
        GoogleSignIn.signIn(new GoogleSignInAccount());
        controller.pause().resume();
        idle(1000);
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("Leaderboard Normal", "Leaderboard Easy", "Achievements")));
        assertFalse(texts().contains("Sign In"));
        // Signing in clears "j".
        assertFalse(options().getBoolean("j", true));
        assertEquals(Collections.singletonMap("leaderboard_timed", 4321L), GamesClientRecorder.scores);
        assertEquals(Collections.singletonMap("achievement_bonus", 2), GamesClientRecorder.increments);
        // After sending, the timed score is reset to -1 and the bonus count to 0.
        assertEquals(-1, GameProgress.load(scores).timedScore);
        assertEquals(0, GameProgress.load(scores).bonusCount);

        scores.findViewById(R.id.scores_play_timed).performClick();
        // Idles the main looper so the click's posted work has started the activity before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(scores).getNextStartedActivityForResult();
        assertEquals(GamesClientRecorder.ACTION_LEADERBOARD, started.intent.getAction());
        assertEquals("leaderboard_timed", started.intent.getStringExtra(GamesClientRecorder.EXTRA_LEADERBOARD));
        assertEquals(9904, started.requestCode);
        scores.findViewById(R.id.scores_play_easy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(scores).getNextStartedActivityForResult();
        // The easy button opens the "leaderboard_relaxed" leaderboard, with the same request code
        // 9904 as the timed one.
        assertEquals("leaderboard_relaxed", started.intent.getStringExtra(GamesClientRecorder.EXTRA_LEADERBOARD));
        assertEquals(9904, started.requestCode);
        scores.findViewById(R.id.scores_play_achievements).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(scores).getNextStartedActivityForResult();
        assertEquals(GamesClientRecorder.ACTION_ACHIEVEMENTS, started.intent.getAction());
        // Achievements use request code 9903, while both leaderboards use 9904.
        assertEquals(9903, started.requestCode);
    }
}
