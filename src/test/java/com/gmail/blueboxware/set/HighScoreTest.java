/*
 * Checks the high score screen, which shows one mode's saved history as 20 ranked rows. It moves
 * between the Normal page, the Easy page and a third page by starting itself again with new
 * extras. page builds that intent from mode, showLast, hasPlayed and a flag for the third page.
 * rows renders each row as text with the date reduced to Now, date or -, and moved reads the
 * intent a page change started. saveHistory writes history files as a finished game leaves them,
 * with the last score as latest.
 */
package com.gmail.blueboxware.set;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.model.history.HistoryEntry;
import app.model.history.HistoryLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The high score pages: saved history, "Now", arrows, swipes and Back. */
public class HighScoreTest extends AppTestBase {

    /** Saves a history as a finished game does; the last score given is the newest one. */
    private static void saveHistory(String file, int... scores) throws Exception {
        HistoryLog history = new HistoryLog();
        for (int score : scores) {
            // Level is score / 100, so 1200 gets level 12. Each entry in turn becomes latest, so
            // the last one given stays latest.
            history.latest = new HistoryEntry(score, score / 100);
            history.entries.add(history.latest);
        }
        try (ObjectOutputStream out = new ObjectOutputStream(
                RuntimeEnvironment.getApplication().openFileOutput(file, Context.MODE_PRIVATE))) {
            out.writeObject(history);
        }
    }

    /**
     * As the tests show, mode 1 is Normal and mode 2 is Easy, or the third page when the last flag
     * is set.
     */
    private static Intent page(int mode, boolean showLast, boolean hasPlayed, boolean googlePlay) {
        return new Intent(RuntimeEnvironment.getApplication(), HighScoreActivity.class).putExtra("mode", mode)
                .putExtra("showLast", showLast).putExtra("hasPlayed", hasPlayed).putExtra("googlePlay", googlePlay);
    }

    /** Each shown row as "rank date score level". */
    private static List<String> rows(HighScoreActivity scores) {
        // Only children holding a rank view count as rows; other children of rootView are skipped.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < scores.rootView.getChildCount(); i++) {
            View row = scores.rootView.getChildAt(i);
            if (row.findViewById(R.id.score_item_rank) != null) {
                // A hidden date counts as empty and maps to -. Any other date text maps to date,
                // so results do not depend on the day the test runs.
                String date = row.findViewById(R.id.score_item_date).isShown()
                        ? ((TextView) row.findViewById(R.id.score_item_date)).getText().toString() : "";
                rows.add(((TextView) row.findViewById(R.id.score_item_rank)).getText() + " "
                        + (date.equals("Now") ? "Now" : date.isEmpty() ? "-" : "date") + " "
                        + ((TextView) row.findViewById(R.id.score_item_score)).getText() + " "
                        + ((TextView) row.findViewById(R.id.score_item_level)).getText());
            }
        }
        return rows;
    }

    private static String title(HighScoreActivity scores) {
        return ((TextView) scores.findViewById(R.id.scores_type)).getText().toString();
    }

    /** The page the screen moved to (it finishes itself), as "mode showLast hasPlayed googlePlay". */
    private static String moved(HighScoreActivity scores) {
        // Null when no page change happened, as at either end or after a short swipe.
        Intent next = nextStartedActivity(scores);
        if (next == null) {
            return null;
        }
        assertTrue(scores.isFinishing() && next.getComponent().getClassName().endsWith("HighScoreActivity"));
        return next.getIntExtra("mode", 0) + " " + next.getBooleanExtra("showLast", false) + " "
                + next.getBooleanExtra("hasPlayed", false) + " " + next.getBooleanExtra("googlePlay", false);
    }

    /**
     * Down, one move halfway and up, all at y 200 and 20 ms apart in all, make a horizontal swipe
     * from fromX to toX.
     */
    private static void swipe(HighScoreActivity scores, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        scores.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        scores.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        scores.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void highScoresListHistoryBestFirstPageByArrowsAndSwipesAndGoBack() throws Exception {
        // Saved in play order 300, 1200, 500, so 500 is latest and shows Now though it ranks
        // second.
        saveHistory("user_t.dat", 300, 1200, 500);
        HighScoreActivity normal = start(HighScoreActivity.class, page(1, true, true, false));
        assertEquals("Normal", title(normal));
        List<String> rows = rows(normal);
        // The list has 20 rows for three scores; unused ranks show - and --- as row 20 does.
        assertEquals(20, rows.size());
        // 1200 is shown with a thousands separator as 1,200.
        assertEquals("01 date 1,200 12", rows.get(0));
        assertEquals("02 Now 500 5", rows.get(1));
        assertEquals("03 date 300 3", rows.get(2));
        assertEquals("20 - --- ---", rows.get(19));

        normal.findViewById(R.id.scores_forward).performClick();
        // Forward from Normal opens Easy with showLast false, keeping hasPlayed.
        assertEquals("2 false true false", moved(normal));
        HighScoreActivity easy = start(HighScoreActivity.class, page(2, false, true, false));
        assertEquals("Easy", title(easy));
        assertEquals("01 - --- ---", rows(easy).get(0));
        easy.findViewById(R.id.scores_forward).performClick();
        // Forward from Easy stays in mode 2 and sets the third-page flag.
        assertEquals("2 false true true", moved(easy));

        HighScoreActivity play = start(HighScoreActivity.class, page(2, false, true, true));
        assertEquals("Google Play", title(play));
        assertTrue(texts().contains("Sign In"));
        play.findViewById(R.id.scores_back).performClick();
        // Back from the third page clears the flag and returns to Easy.
        assertEquals("2 false true false", moved(play));

        easy = start(HighScoreActivity.class, page(2, false, true, false));
        easy.findViewById(R.id.scores_back).performClick();
        // Between Normal and Easy, showLast is inverted (false on Easy becomes true on Normal), so
        // Now stays with the mode that was played. To and from the third page it is kept as it
        // was.
        assertEquals("1 true true false", moved(easy));

        // Swipes: right to left turns to the page the forward arrow opens, left to right goes back.
        easy = start(HighScoreActivity.class, page(2, false, true, false));
        // A 250-pixel swipe from right to left acts like the forward arrow.
        swipe(easy, 300, 50);
        assertEquals("2 false true true", moved(easy));
        easy = start(HighScoreActivity.class, page(2, false, true, false));
        swipe(easy, 50, 300);
        assertEquals("1 true true false", moved(easy));

        normal = start(HighScoreActivity.class, page(1, true, true, false));
        normal.onBackPressed();
        assertEquals(MenuActivity.class.getName(), nextStartedActivity(normal).getComponent().getClassName());
        assertTrue(normal.isFinishing());
    }

    @Test
    public void pagingStopsAtBothEndsAndShowsNowOnlyAfterPlayingOnThatModesPage() throws Exception {
        saveHistory("user_t.dat", 700, 900);
        saveHistory("user_r.dat", 400);
        // Opened from the menu (no extras): Normal, no "Now"; nothing lies before Normal.
        HighScoreActivity normal = start(HighScoreActivity.class);
        assertEquals("Normal", title(normal));
        // 900 outranks 700 and takes rank 01, shown with a date rather than Now.
        assertEquals("01 date 900 9", rows(normal).get(0));
        swipe(normal, 50, 300);
        // A left-to-right swipe on the first page starts nothing.
        assertNull(moved(normal));
        assertFalse(normal.findViewById(R.id.scores_back).isShown());

        // After an Easy game: "Now" on Easy, not on Normal; it comes back as the pages turn.
        HighScoreActivity easy = start(HighScoreActivity.class, page(2, true, true, false));
        assertEquals("01 Now 400 4", rows(easy).get(0));
        easy.findViewById(R.id.scores_back).performClick();
        assertEquals("1 false true false", moved(easy));
        normal = start(HighScoreActivity.class, page(1, false, true, false));
        assertEquals("01 date 900 9", rows(normal).get(0));
        normal.findViewById(R.id.scores_forward).performClick();
        assertEquals("2 true true false", moved(normal));

        // Nothing lies past Google Play; a short swipe turns no page.
        HighScoreActivity play = start(HighScoreActivity.class, page(2, true, true, true));
        swipe(play, 300, 50);
        assertNull(moved(play));
        easy = start(HighScoreActivity.class, page(2, true, true, false));
        // A 40-pixel swipe falls short of turning a page, while the 250-pixel swipes above did
        // turn one.
        swipe(easy, 100, 60);
        assertNull(moved(easy));
    }
}
