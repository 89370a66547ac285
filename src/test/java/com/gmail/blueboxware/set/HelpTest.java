/*
 * Checks the help screen's menu of eleven labels. Each content item opens a page showing its
 * title, and Back returns to the menu. Rules, Practice and Back to menu leave for other
 * activities. open finds a menu row by its exact text and clicks it, and the tests read what is
 * shown through texts().
 */
package com.gmail.blueboxware.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HelpTest extends AppTestBase {

    /**
     * All labels must appear together; finding every one of them marks the menu page as showing.
     */
    private static final List<String> MENU = Arrays.asList("Rules", "Practice", "Time", "Hints", "Points",
            "Lifes", "Levels", "Extra Lifes", "Bonus", "Easy Mode", "Back to menu");

    /** Taps the help menu item with exactly this label ("Lifes" and "Extra Lifes" share an end). */
    private static void open(HelpActivity help, String label) {
        // Menu rows are the children of help_item_content, and each holds its label in
        // help_menu_item_text.
        ViewGroup menu = help.contentContainer.findViewById(R.id.help_item_content);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (label.equals(((TextView) item.findViewById(R.id.help_menu_item_text)).getText().toString())) {
                item.performClick();
                idle(1000);
                return;
            }
        }
        throw new AssertionError("No menu item " + label);
    }

    @Test
    public void menuOpensEachPageWithItsTitleAndBackReturns() {
        HelpActivity help = start(HelpActivity.class);
        // Each pair is a menu label and the title its page shows. Only Bonus differs, with its
        // page titled Bonus Points.
        String[][] pages = {{"Time", "Time"}, {"Hints", "Hints"}, {"Points", "Points"}, {"Lifes", "Lifes"},
                {"Levels", "Levels"}, {"Extra Lifes", "Extra Lifes"}, {"Bonus", "Bonus Points"}, {"Easy Mode", "Easy Mode"}};
        for (String[] page : pages) {
            assertTrue(texts().toString(), texts().containsAll(MENU));
            open(help, page[0]);
            List<String> shown = texts();
            assertTrue(shown.toString(), shown.contains(page[1]));
            // Rules is a menu label, so its absence shows the page replaced the menu.
            assertFalse(page[0], shown.contains("Rules"));
            tap("Back");
        }
        assertTrue(texts().containsAll(MENU));
        assertFalse(help.isFinishing());
    }

    /**
     * Opens an item that leaves the help screen, checks that help finishes itself, and returns the
     * intent it started.
     */
    private static Intent leave(String label) {
        HelpActivity help = start(HelpActivity.class);
        open(help, label);
        assertTrue(label, help.isFinishing());
        return nextStartedActivity(help);
    }

    @Test
    public void rulesOpenTutorialBackGoesToMenuPracticeStartsModeThree() {
        assertEquals(TutorialActivity.class.getName(), leave("Rules").getComponent().getClassName());
        assertEquals(MenuActivity.class.getName(), leave("Back to menu").getComponent().getClassName());
        Intent practice = leave("Practice");
        assertEquals(GameActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(3, practice.getIntExtra("mode", 0));
    }

    @Test
    public void backKeyAndRestoredStateReturnToTheMenuPage() {
        ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class).setup();
        idle(1000);
        open(controller.get(), "Levels");
        // recreate rebuilds the activity from its saved state, and the Levels page must come back.
        HelpActivity help = controller.recreate().get();
        idle(1000);
        assertTrue(texts().contains("Levels"));
        assertFalse(texts().contains("Rules"));
        // The first Back goes from the page to the menu without finishing; the second leaves for
        // the menu screen.
        help.onBackPressed();
        idle(1000);
        assertTrue(texts().containsAll(MENU));
        assertFalse(help.isFinishing());
        help.onBackPressed();
        assertTrue(help.isFinishing());
        assertEquals(MenuActivity.class.getName(), nextStartedActivity(help).getComponent().getClassName());

        // A saved page that left the screen (tutorial, practice) is not reopened on restore.
        Bundle saved = new Bundle();
        // With 7 under the "item" key, the restored activity stays open and its currentItem reads
        // 1 afterwards.
        saved.putInt("item", 7);
        HelpActivity restored = Robolectric.buildActivity(HelpActivity.class).setup(saved).get();
        idle(1000);
        assertFalse(restored.isFinishing());
        assertEquals(1, restored.currentItem);
    }
}
