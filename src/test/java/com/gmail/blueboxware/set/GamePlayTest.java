/*
 * Plays whole games through GameActivity the way a user would, in three modes (1 Normal, 2 Easy, 3
 * Practice). pick finds three of the 16 dealt cards whose set check gives a wanted result, select
 * taps them, and touchPopup dismisses the message that follows. Each test then checks lives,
 * score, level, timer and the shown texts. Timing is driven by advancing the main looper by fixed
 * amounts, so the timeouts asserted here follow the per-level limits pinned in GameRulesTest.
 */
package com.gmail.blueboxware.set;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.game.ui.Card;
import app.game.ui.CardView;
import app.game.ui.SetBoardView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2-5: Normal, Easy and Practice games and the Hint button, played card by card. */
public class GamePlayTest extends AppTestBase {

    /**
     * A correct set shows one of these phrases, picked from the list.
     */
    static final List<String> PRAISE = Arrays.asList("Well done", "Nice", "Keep going", "That's right", "Correct",
            "Don't stop", "Good", "Very good", "Yes", "Fantastic", "Yep");

    static GameActivity game(int mode) {
        return start(GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("mode", mode));
    }

    /** Three dealt cards whose set check gives this result (1 = a set), or null. */
    static CardView[] pick(GameActivity g, int reason) {
        // The grid is flattened row by row, so k = 6 maps to row 1, column 2. pick and the hint
        // test both use this k/4, k%4 mapping.
        CardView[] v = new CardView[16];
        for (int k = 0; k < 16; k++) {
            v[k] = g.playingField.cardGrid[k / 4][k % 4];
        }
        // All 560 triples of the 16 cards are tried in order, and the first one with the wanted
        // result is returned. Reason 2 is a color mismatch and reason 3 is a shape mismatch, as
        // the messages asserted below show.
        for (int a = 0; a < 16; a++)
            for (int b = a + 1; b < 16; b++)
                for (int c = b + 1; c < 16; c++)
                    if (Card.findMismatchedAttribute(v[a].getCard(), v[b].getCard(), v[c].getCard()) == reason)
                        return new CardView[]{v[a], v[b], v[c]};
        return null;
    }

    static void select(GameActivity g, int reason) {
        CardView[] cards = pick(g, reason);
        assertNotNull("no such cards on " + Arrays.toString(g.playingField.getCards()), cards);
        for (CardView card : cards) {
            card.performClick();
        }
        idle(1000);
    }

    /** A player touches the message popup to close it. */
    static void touchPopup(GameActivity g) {
        // A single ACTION_DOWN at 0,0 on the popup's anchor stands in for a finger touch. No
        // ACTION_UP is sent.
        g.currentPopup.anchorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(1000);
    }

    static void assertShown(String text) {
        assertTrue(text + " not in " + texts(), texts().contains(text));
    }

    static void assertFullBoard(GameActivity g) {
        // An empty string in the card codes would mean an empty slot. The set size of 16 rules out
        // duplicate cards.
        assertFalse(Arrays.asList(g.playingField.getCards()).contains(""));
        assertEquals(16, new HashSet<>(Arrays.asList(g.playingField.getCards())).size());
        assertNotNull("the deal holds no set", pick(g, 1));
    }

    @Test
    public void normalGameScoresSetsAndTakesALifeForAWrongOne() {
        GameActivity g = game(1);
        assertFullBoard(g);
        assertEquals(3, g.lives);
        // The score is read after 9 s so it reflects time already used. The bounds of 10 and 110
        // allow for level 1 scoring.
        idle(9000);
        int points = g.calculateScore(false);
        assertTrue(points > 10 && points < 110);
        select(g, 1);
        assertEquals(points, g.score);
        assertShown(points + " points");
        assertTrue(texts().toString(), texts().stream().anyMatch(PRAISE::contains));
        touchPopup(g);
        assertFullBoard(g);

        // A wrong set changes lives but leaves the score alone and clears the selection once the
        // popup is closed.
        select(g, 2);
        assertEquals(2, g.lives);
        assertEquals(points, g.score);
        assertShown("The colors must be the same or all different.");
        assertEquals(String.valueOf((char) 0xE61A), g.scoreboard.heart1.getText().toString());
        touchPopup(g);
        assertFalse(g.paused);
        assertTrue(g.playingField.selectedViews.isEmpty());
    }

    @Test
    public void normalGameFiveSetsMakeALevel() {
        GameActivity g = game(1);
        for (int set = 1; set <= 5; set++) {
            assertEquals(1, g.level);
            select(g, 1);
            // Only the fifth set brings up the level popup. Each earlier set must not.
            assertEquals(set == 5, texts().contains("Level 02"));
            touchPopup(g);
        }
        if (g.currentPopup.isShown()) {
            // Level 2 deals a bonus card one time in four, and its tip follows the level popup.
            assertShown("This is a bonus");
            touchPopup(g);
        }
        assertEquals(2, g.level);
        assertEquals(0, g.setCount);
        assertEquals("02", g.scoreboard.levelText.getText().toString());
        // The level 2 time limit of 50000 ms shows up as the progress bar maximum.
        assertEquals(50000, g.timer.progressBar.getMax());
        assertFullBoard(g);
        assertFalse(g.paused);

        // The sixteenth card off the board deals afresh even when a deal has refilled it meanwhile.
        g.playingField.moveCount = 15;
        SetBoardView.onMoveCounted(g.playingField, 0, 0, 0);
        idle(1000);
        assertFalse(g.playingField.busy);
        assertFullBoard(g);
        // Each card shown must also be in the deck's dealt set, so the board and the game state
        // agree after the redeal.
        for (String code : g.playingField.getCards()) {
            assertTrue(g.playingField.gameState.dealtCards.contains(g.playingField.gameState.getCardByKey(code)));
        }
    }

    @Test
    public void normalGameTimeOutCostsALifeAndRedealsUntilGameOver() {
        GameActivity g = game(1);
        CardView[][] before = new CardView[4][];
        for (int row = 0; row < 4; row++) {
            before[row] = g.playingField.cardGrid[row].clone();
        }
        // 60000 ms is the level 1 limit, so one minute idle runs the timer out exactly once.
        idle(60000);
        assertEquals(2, g.lives);
        assertShown("Out of time");
        for (int k = 0; k < 16; k++) {
            assertNotSame(before[k / 4][k % 4], g.playingField.cardGrid[k / 4][k % 4]);
        }
        assertFullBoard(g);
        touchPopup(g);
        assertFalse(g.paused);

        // A second timeout leaves one life. A wrong set then takes the last one and ends the game.
        idle(60000);
        assertShown("Careful, only 1 life left!");
        touchPopup(g);
        select(g, 2);
        assertEquals(0, g.lives);
        assertShown("Game over!");
    }

    @Test
    public void easyGameShowsItsPopupThriceGivesMoreTimeAndFillsTheHintMeter() {
        // The Easy Mode popup appears in the first three Easy games only. The fourth game, below,
        // starts without it.
        for (int run = 1; run <= 3; run++) {
            game(2);
            assertShown("Easy Mode");
            tap("Oke");
            assertFalse(texts().contains("Easy Mode"));
        }
        GameActivity g = game(2);
        assertFalse(texts().contains("Easy Mode"));
        assertFalse(g.paused);
        assertTrue(g.timer.getLevel() < 100);
        // Easy mode at level 1 allows 300000 ms. Two minutes therefore costs nothing, and the next
        // three minutes reach the limit.
        idle(120000);
        assertEquals(3, g.lives);
        assertTrue(g.timer.getLevel() > 5000);
        idle(180000);
        assertEquals(2, g.lives);
        assertShown("Out of time");
    }

    @Test
    public void practiceCostsNoLivesOrPointsAndNamesTheWrongAttribute() {
        GameActivity g = game(3);
        assertShown("Welcome to Practice");
        tap("Oke");
        assertShown("Tap the Hint Button to get a hint: two cards will be selected. Find the third.");
        tap("Oke");
        assertFalse(g.paused);

        select(g, 3);
        assertShown("The shapes must be the same or all different.");
        assertEquals(3, g.lives);
        touchPopup(g);
        select(g, 1);
        assertShown("Correct");
        assertEquals(0, g.score);
        touchPopup(g);
        // Ten minutes without a timeout shows that practice has no time limit.
        idle(600000);
        assertEquals(3, g.lives);
        assertFalse(texts().contains("Out of time"));
        assertFullBoard(g);
    }

    @Test
    public void hintButtonSelectsTwoCardsOfASetWhenFullElsePlaysTheBass() {
        GameActivity normal = game(1);
        // A normal game starts with an empty hint meter, so the button only plays the bass sound
        // and selects nothing.
        normal.timer.hintView.performClick();
        assertTrue(shadowOf(normal.soundPool).wasResourcePlayed(R.raw.bass));
        assertTrue(normal.playingField.selectedViews.isEmpty());

        GameActivity practice = game(3);
        tap("Oke");
        tap("Oke");
        assertEquals(10000, practice.timer.getLevel());
        practice.timer.hintView.performClick();
        assertEquals(2, practice.playingField.selectedViews.size());
        Card[] two = practice.playingField.gameState.selectedCards.toArray(new Card[0]);
        // completeSet gives the code of the one card that completes the two hinted cards. That
        // code is then located on the board by its grid index.
        String third = Card.completeSet(two[0], two[1]);
        int at = Arrays.asList(practice.playingField.getCards()).indexOf(third);
        practice.playingField.cardGrid[at / 4][at % 4].performClick();
        idle(1000);
        assertShown("Correct");
    }
}
