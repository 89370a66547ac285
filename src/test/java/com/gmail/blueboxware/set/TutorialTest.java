/*
 * Walks the tutorial activity with its Next, Back and final buttons, checking the step number, the
 * shown texts, which card rows have slid into place, how the cards draw, and which game mode or
 * screen each final button starts. `walkToStepFive` is the shared path from step 1 to step 5, and
 * the tests build on it to reach step 6 or to step back down. Drawing-based checks need native
 * graphics, and the ViewAnimator shadow is replaced so that TextSwitcher runs the real framework
 * code.
 */
package com.gmail.blueboxware.set;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.game.ui.CardView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(shadows = TutorialTest.RealViewAnimator.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest extends AppTestBase {

    /** Robolectric's own ViewAnimator shadow keeps a counter of its own, so TextSwitcher.setText
     * would fill the shown view from the third text on; this one lets the framework code run. */
    @Implements(ViewAnimator.class)
    public static class RealViewAnimator extends ShadowViewGroup {
    }

    /**
     * The rule heads shown on steps 2 to 5, in order, so step s shows RULES[s - 2].
     */
    private static final String[] RULES = {"the shapes must be the same", "the number of shapes must be the same",
            "the colors must be the same", "the fillings must be the same"};

    private static void shows(String text) {
        assertTrue(text + " in " + texts(), texts().contains(text));
    }

    /** The cards of a row that have slid into place. */
    private static int cardsInPlace(TutorialActivity tutorial, int rowId) {
        // A card counts as in place when its X translation is 0; a card that is off-screen or
        // still sliding has a non-zero translation.
        LinearLayout row = tutorial.findViewById(rowId);
        int count = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof CardView && child.getTranslationX() == 0) count++;
        }
        return count;
    }

    /** Steps 2 and 3 dim their cards and draw them as missing, each still with its own symbols. */
    private static void cardsDrawnApart(TutorialActivity tutorial, int rowId) {
        LinearLayout row = tutorial.findViewById(rowId);
        List<Bitmap> drawn = new ArrayList<>();
        // Draws only the children at odd indices 1, 3, 5, ... and requires each to differ from
        // every one drawn before it.
        for (int i = 1; i < row.getChildCount(); i += 2) {
            Bitmap card = OptionsAboutTest.draw(row.getChildAt(i));
            for (Bitmap other : drawn) {
                assertFalse(card.sameAs(other));
            }
            drawn.add(card);
        }
    }

    /** Steps 1 to 5 with the Next button; the fifth rule's "all different." half is not shown yet. */
    private static void walkToStepFive(TutorialActivity tutorial) {
        shows("The playing field holds 16 cards");
        tap("Next");
        shows("You have to find sets of 3 cards");
        tap("Next");
        shows("Using the following rules:");
        // Iterations i = 0 to 3 are steps 2 to 5. Each step first shows its rule with only the
        // first row in place; on steps 2 to 4, a second Next adds "all different." and slides in
        // the second row, while step 5 stops before that half.
        for (int i = 0; i < 4; i++) {
            tap("Next");
            assertEquals(i + 2, tutorial.step);
            shows(RULES[i]);
            assertFalse(texts().contains("all different."));
            assertEquals(3, cardsInPlace(tutorial, R.id.tutorial_step2_container1));
            assertEquals(0, cardsInPlace(tutorial, R.id.tutorial_step2_container2));
            if (i < 3) {
                tap("Next");
                shows("all different.");
                assertEquals(3, cardsInPlace(tutorial, R.id.tutorial_step2_container2));
                // The dimmed-card drawing check is made on steps 2 and 3 only.
                if (i < 2) {
                    cardsDrawnApart(tutorial, R.id.tutorial_step2_container1);
                    cardsDrawnApart(tutorial, R.id.tutorial_step2_container2);
                }
            }
        }
    }

    @Test
    public void nextWalksStepsOneToSixAndPracticeStartsModeThree() {
        TutorialActivity tutorial = start(TutorialActivity.class);
        shows("The playing field holds 16 cards");
        // Step 1 plays by itself; idling ten seconds lets it take a set and deal new cards, which
        // changes `getCards`.
        assertTrue(tutorial.board.autoPlaying);
        String[] dealt = tutorial.board.getCards();
        // An empty string would mean an empty slot; the first deal must fill every slot.
        assertFalse(Arrays.asList(dealt).contains(""));
        idle(10000);
        assertFalse("auto-play took a set and dealt anew", Arrays.equals(dealt, tutorial.board.getCards()));
        walkToStepFive(tutorial);
        tap("Next");
        // The extra Next reveals step 5's second half and stops the auto-play, which starts again
        // on step 6.
        shows("all different.");
        assertFalse(tutorial.board.autoPlaying);
        tap("Next");
        assertEquals(6, tutorial.step);
        shows("That is all.");
        assertFalse(texts().toString().contains("Next"));
        assertTrue(tutorial.board.autoPlaying);
        tap("Practice");
        assertTrue(tutorial.isFinishing());
        Intent game = nextStartedActivity(tutorial);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // Practice finishes the tutorial and starts a game in mode 3.
        assertEquals(3, game.getIntExtra("mode", 0));
    }

    @Test
    public void backButtonWalksStepsFiveToOne() {
        TutorialActivity tutorial = start(TutorialActivity.class);
        walkToStepFive(tutorial);
        // Back from step 5 returns to steps 4, 3 and 2 in turn, each showing its rule head again.
        for (int step = 4; step >= 2; step--) {
            tap("Back");
            assertEquals(step, tutorial.step);
            shows(RULES[step - 2]);
        }
        tap("Back");
        assertEquals(1, tutorial.step);
        shows("The playing field holds 16 cards");
        assertFalse(texts().toString().contains("Back"));
        tap("Next");
        shows("You have to find sets of 3 cards");
    }

    /**
     * Reaches step 6 (step 5, then Next for its second half, then Next again), taps the given
     * final button and returns the activity it started; the button must also finish the tutorial.
     */
    private static Intent lastButton(Intent intent, String label) {
        TutorialActivity tutorial = start(TutorialActivity.class, intent);
        walkToStepFive(tutorial);
        tap("Next");
        tap("Next");
        tap(label);
        assertTrue(tutorial.isFinishing());
        return nextStartedActivity(tutorial);
    }

    @Test
    public void lastStepGoesToMenuOrOnFirstRunPlaysAnEasyGame() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class);
        assertEquals(MenuActivity.class.getName(), lastButton(intent, "Menu").getComponent().getClassName());
        intent.putExtra("first_time", true);
        // With the first_time extra the final button reads Play and starts a game in mode 2 rather
        // than opening the menu.
        Intent game = lastButton(intent, "Play");
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(2, game.getIntExtra("mode", 0));

        TutorialActivity tutorial = start(TutorialActivity.class);
        // Back on step 1 leaves the tutorial for the menu.
        tutorial.onBackPressed();
        assertEquals(MenuActivity.class.getName(), nextStartedActivity(tutorial).getComponent().getClassName());
    }
}
