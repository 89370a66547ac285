/*
 * Drives a real GameActivity under Robolectric to check pausing when the screen is left, the Back
 * dialog, per-mode save files and their restore, and the history written when the last life is
 * lost. game(mode) starts a game with the mode as an Intent extra. pick then clicks three cards
 * from the 16-cell grid that do or do not form a set, and tapPopup closes the message each pick
 * raises. Files are kept per mode: timed.state and user_t.dat for mode 1, relaxed.state and
 * user_r.dat for mode 2. Tests create, delete or overwrite these files to set up each case.
 */
package com.gmail.blueboxware.set;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.game.ui.Card;
import app.game.ui.CardView;
import app.game.ui.SavedGame;
import app.model.history.HistoryEntry;
import app.model.history.HistoryLog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Pause and Back, saving and continuing a game, and the history kept at game over. */
public class GameSaveTest extends AppTestBase {

    /**
     * Sixteen card codes, one per grid cell, written into the save by save and compared with
     * getCards after a restore to show the board comes back in the same order.
     */
    private static final String[] CARDS = {"rn1c", "gs2s", "bd3t", "rn2c", "rs1s", "gd1t", "bn2s", "rd3c",
            "gn3t", "bs1c", "rs3t", "gd2c", "bn1t", "rd1s", "gs3c", "bd2s"};

    /**
     * setup runs the activity through create, start and resume with the mode extra. The idle
     * second lets the opening screen and any popup settle before a test reads texts.
     */
    private static ActivityController<GameActivity> game(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("mode", mode);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        idle(1000);
        return controller;
    }

    /**
     * Resolves a name in the app's private files directory, where openFileOutput writes, so tests
     * can check, delete or overwrite save and history files directly.
     */
    private static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    /** The player taps the open popup (a tap anywhere closes a message popup). */
    private static void tapPopup(GameActivity game) {
        // Only an ACTION_DOWN at (1, 1) of the anchor view is sent. The idle afterwards gives the
        // popup time to close and the game time to carry on.
        game.currentPopup.anchorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(1000);
    }

    /**
     * The Back key goes through dispatchKeyEvent as a key-down only, so the activity's own key
     * handling decides whether to leave or ask first.
     */
    private static void back(GameActivity game) {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(1000);
    }

    /** Clicks three cards on the board that form a set (or, if not, three that do not). */
    private static void pick(GameActivity game, boolean set) {
        // Flattens the grid row by row, so each index maps to one fixed cell. The loops below read
        // indexes up to 15, so they need at least 16 cells.
        List<CardView> views = new ArrayList<>();
        for (CardView[] row : game.playingField.cardGrid) {
            views.addAll(Arrays.asList(row));
        }
        // Tries each combination with i < j < k once (560 of them for 16 cards) and clicks the
        // first that matches. A mismatched-attribute result of 1 counts as a set, so with set
        // false any other result is taken.
        for (int i = 0; i < 16; i++) {
            for (int j = i + 1; j < 16; j++) {
                for (int k = j + 1; k < 16; k++) {
                    Card a = views.get(i).card, b = views.get(j).card, c = views.get(k).card;
                    if ((Card.findMismatchedAttribute(a, b, c) == 1) == set) {
                        views.get(i).performClick();
                        views.get(j).performClick();
                        views.get(k).performClick();
                        // Three seconds let the match or miss resolve and its popup appear before
                        // the caller taps it.
                        idle(3000);
                        return;
                    }
                }
            }
        }
        // Reached only when no combination on the board fits the request.
        throw new AssertionError("no such three cards");
    }

    /**
     * Reads a history file back with plain Java deserialization. The cast fails if the file holds
     * another type.
     */
    private static HistoryLog history(String name) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(name)))) {
            return (HistoryLog) in.readObject();
        }
    }

    /**
     * Gives score 1234, level 4, the given lives, 3 sets, 20000 ms elapsed and hint level 7000, as
     * roundTripKeepsMarkersClockAndSeal reads them back. A lives value of 0 makes a save the game
     * does not offer.
     */
    private static SavedGame save(String name, int lives) {
        SavedGame saved = new SavedGame(1234, 4, lives, 3, 20000, 7000, CARDS);
        saved.started = true;
        saved.heartX = 0;
        saved.heartY = 1;
        saved.paused = true;
        saved.hintX = 2;
        saved.hintY = 3;
        saved.finished = true;
        saved.bonusX = 3;
        saved.bonusY = 0;
        saved.multiplier = 3;
        SavedGame.save(RuntimeEnvironment.getApplication(), name, saved);
        return saved;
    }

    /**
     * Pausing and stopping for ten seconds must bring up the Paused popup and freeze the clock.
     * After the tap, the clock runs on and no life is lost.
     */
    @Test
    public void leavingTheScreenPausesUntilTapped() {
        ActivityController<GameActivity> controller = game(1);
        GameActivity game = controller.get();
        idle(4000);
        // Pause then stop, and later restart then resume, is the lifecycle order Android uses when
        // another screen covers this one and then leaves.
        controller.pause().stop();
        idle(10000);
        controller.restart().resume();
        idle(1000);
        // Read while the Paused popup is up; the next five idle seconds must not move it.
        int elapsed = game.timer.getElapsed();
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("Paused", "Tap to resume")));
        idle(5000);
        assertEquals("the clock stands while paused", elapsed, game.timer.getElapsed());

        tapPopup(game);
        assertFalse(texts().contains("Paused"));
        assertFalse(game.paused);
        idle(2000);
        // The 1000 ms inside tapPopup plus the 2000 ms idle give elapsed + 3000, allowed to be off
        // by up to 300 ms.
        assertEquals("the clock runs on from where it stood", elapsed + 3000, game.timer.getElapsed(), 300);
        assertEquals(3, game.lives);
    }

    /**
     * With a zero score, Back finishes at once and writes no timed.state. With points it asks
     * first: No resumes the same game, and Yes writes the save and opens the menu.
     */
    @Test
    public void backWithPointsAsksAndSaves() {
        GameActivity game = game(1).get();
        back(game);
        assertTrue("Back without points leaves at once", game.isFinishing());
        assertFalse(file("timed.state").exists());

        game = game(1).get();
        pick(game, true);
        tapPopup(game);
        assertTrue(game.score > 0);
        // The save written after the first set is removed, so the later exists check shows that
        // answering Yes wrote it.
        file("timed.state").delete();

        back(game);
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("Back to menu?", "Your current game will be saved")));
        // The question pauses the game, and answering No must undo that pause.
        assertTrue(game.paused);
        tap("No");
        assertFalse(texts().contains("Back to menu?"));
        assertFalse(game.paused);
        assertFalse(game.isFinishing());

        back(game);
        tap("Yes");
        assertTrue(file("timed.state").exists());
        assertEquals(MenuActivity.class.getName(), nextStartedActivity(game).getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    /**
     * A scored game destroyed mid-play is saved, and it is offered when mode 1 starts again. Yes
     * restores score, level, lives, set count, hint level and the exact board.
     */
    @Test
    public void aSavedGameIsOfferedAndRestoredExactly() {
        ActivityController<GameActivity> controller = game(1);
        GameActivity game = controller.get();
        pick(game, true);
        tapPopup(game);
        // A miss costs one of three lives, leaving 2, which the restore must keep.
        pick(game, false);
        tapPopup(game);
        int score = game.score, setCount = game.setCount, hint = game.timer.getLevel();
        String[] cards = game.playingField.getCards();
        assertEquals(1, setCount);
        assertEquals(2, game.lives);
        // Deleted before destroy, so the following assertion shows that the destroy path writes
        // the save.
        file("timed.state").delete();
        controller.pause().stop().destroy();
        assertTrue("left with points, the game is saved", file("timed.state").exists());

        game = game(1).get();
        assertTrue(texts().toString(), texts().contains("Continue saved game?"));
        // Until the question is answered, the new game holds a fresh score of 0.
        assertEquals(0, game.score);
        tap("Yes");
        assertTrue(texts().toString(), texts().contains("Game loaded"));
        assertEquals(score, game.score);
        assertEquals(1, game.level);
        assertEquals(2, game.lives);
        assertEquals(setCount, game.setCount);
        assertEquals(hint, game.timer.getLevel());
        assertArrayEquals(cards, game.playingField.getCards());
        tapPopup(game);
        assertFalse(game.paused);
    }

    /**
     * Writes a save through SavedGame.save and checks that it is not plain serialized data. Every
     * field and marker must then come back, and a save the game writes itself must load too.
     */
    @Test
    public void roundTripKeepsMarkersClockAndSeal() throws Exception {
        save("timed.state", 2);
        byte[] bytes = Files.readAllBytes(file("timed.state").toPath());
        // ISO-8859-1 maps each byte to one char, so the class name would appear verbatim in
        // plainly serialized output.
        assertFalse("sealed, not plain", new String(bytes, "ISO-8859-1").contains("SavedGame"));

        GameActivity game = game(1).get();
        tap("Yes");
        assertEquals(1234, game.score);
        assertEquals(4, game.level);
        assertEquals(2, game.lives);
        assertEquals(3, game.setCount);
        assertEquals(7000, game.timer.getLevel());
        assertArrayEquals(CARDS, game.playingField.getCards());
        assertArrayEquals(new int[] {0, 1}, game.playingField.getHeartCard());
        assertArrayEquals(new int[] {2, 3}, game.playingField.getHintCard());
        assertArrayEquals(new int[] {3, 0}, game.playingField.getBonusCard());
        assertEquals(3f, game.multiplier, 0f);
        // The progress bar's maximum is the time limit for the restored level 4.
        assertEquals(game.getTimeLimit(4), game.timer.progressBar.getMax());
        // The 20000 ms saved comes back as 19000 ms elapsed.
        assertEquals("a second is given back", 19000, game.timer.getElapsed());

        // Saved again by the game itself (the cipher was last used to decrypt) and read back.
        tapPopup(game);
        // Writes timed.state from the running game, so the next game(1) finds it and offers it.
        game.saveState(false);
        game = game(1).get();
        tap("Yes");
        assertEquals(1234, game.score);
        assertArrayEquals(new int[] {3, 0}, game.playingField.getBonusCard());
    }

    /**
     * A save in relaxed.state is offered only to mode 2, and answering No deletes it. A save with
     * 0 lives and an unreadable file are not offered.
     */
    @Test
    public void eachModeKeepsItsOwnSaveAndNoDeletesIt() throws Exception {
        save("relaxed.state", 2);
        GameActivity game = game(1).get();
        assertFalse(texts().contains("Continue saved game?"));
        assertEquals(0, game.score);

        game = game(2).get();
        assertTrue(texts().toString(), texts().contains("Continue saved game?"));
        tap("No");
        assertFalse(file("relaxed.state").exists());
        assertEquals(0, game.score);
        assertFalse(game.paused);

        // A save with no lives left, and a file that is no save at all, start a new game.
        save("timed.state", 0);
        // The controller is not kept; only the absence of the offer is checked.
        game(1);
        assertFalse(texts().contains("Continue saved game?"));
        // Nine bytes that are no save must fail to load quietly and give a normal new game with 3
        // lives.
        Files.write(file("timed.state").toPath(), new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9});
        game = game(1).get();
        assertFalse(texts().contains("Continue saved game?"));
        assertEquals(3, game.lives);
    }

    /**
     * One set then three misses end the game and show the new high score. The save is removed, and
     * user_t.dat holds that one score as latest. The next screen is the high score list with a Now
     * row.
     */
    @Test
    public void lastLifeEndsGameAndShowsTheNewHighScore() throws Exception {
        GameActivity game = game(1).get();
        pick(game, true);
        tapPopup(game);
        int score = game.score;
        assertTrue(file("timed.state").exists());
        // Each miss costs one of the three lives. The popup after the last miss is left open for
        // the checks below and tapped later.
        for (int lives = 3; lives > 0; lives--) {
            pick(game, false);
            if (lives > 1) {
                tapPopup(game);
            }
        }
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("Game over!",
                "New personal high score: " + score + " points.")));
        assertFalse("an ended game is not offered again", file("timed.state").exists());
        HistoryLog history = history("user_t.dat");
        assertEquals(1, history.entries.size());
        assertEquals(score, history.latest.score);

        tapPopup(game);
        Intent scores = nextStartedActivity(game);
        assertEquals(HighScoreActivity.class.getName(), scores.getComponent().getClassName());
        // The intent the game started is replayed into a real HighScoreActivity so its rows can be
        // read.
        start(HighScoreActivity.class, scores);
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("Now", String.valueOf(score))));
    }

    /**
     * Seeds user_r.dat with 20 entries scoring 100 to 2000, then ends two Easy games. A score of
     * 50 ranks below all of them and is dropped with latest left null; 150 pushes out the 100 and
     * becomes latest, leaving 150 and 200 lowest.
     */
    @Test
    public void historyKeepsTheBestTwenty() throws Exception {
        HistoryLog old = new HistoryLog();
        for (int i = 1; i <= 20; i++) {
            old.entries.add(new HistoryEntry(i * 100, 2));
        }
        try (ObjectOutputStream out = new ObjectOutputStream(RuntimeEnvironment.getApplication()
                .openFileOutput("user_r.dat", Context.MODE_PRIVATE))) {
            out.writeObject(old);
        }

        int[] scores = {50, 150};
        for (int score : scores) {
            GameActivity game = game(2).get();
            // The Easy Mode explanation popup may open at the start and is closed with its button
            // before play.
            if (texts().contains("Easy Mode")) {
                tap("Oke");
            }
            // Setting the score and a single life lets one miss end the game with exactly that
            // score.
            game.score = score;
            game.lives = 1;
            pick(game, false);
            HistoryLog history = history("user_r.dat");
            List<Integer> kept = new ArrayList<>();
            for (HistoryEntry entry : history.entries) {
                kept.add(entry.score);
            }
            Collections.sort(kept);
            assertEquals(20, kept.size());
            if (score == 50) {
                assertTrue(texts().toString(), texts().contains("50 points"));
                assertEquals(100, (int) kept.get(0));
                // A score that misses the list leaves latest null and sends the player to the menu
                // once the popup is tapped.
                assertNull(history.latest);
                tapPopup(game);
                assertEquals(MenuActivity.class.getName(), nextStartedActivity(game).getComponent().getClassName());
            } else {
                assertTrue(texts().contains("New personal high score: 150 points."));
                assertEquals(Arrays.asList(150, 200), kept.subList(0, 2));
                assertNotNull(history.latest);
                // latest must be the very object held in entries, compared by reference, not an
                // equal copy.
                assertTrue(history.entries.stream().anyMatch(e -> e == history.latest));
            }
        }
    }
}
