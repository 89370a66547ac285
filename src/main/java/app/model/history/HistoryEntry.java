/*
 * Records one result, with its score, its level and the time the entry was created, and orders
 * results by score, highest first.
 */
package app.model.history;

import java.io.Serializable;
import java.util.Date;

public class HistoryEntry implements Serializable, Comparable {

    // MARK: Fields

    public final int score;
    public final int level;
    public final Date time;

    // MARK: Init

    public HistoryEntry(int score, int level) {
        this.level = level;
        this.score = score;
        this.time = new Date();
    }

    // MARK: Comparable

    @Override
    public int compareTo(Object o) {
        // Subtracting this score from the other's gives descending order: comparing 50 with 30
        // gives 30 - 50 = -20, so 50 sorts first.
        HistoryEntry other = (HistoryEntry) o;
        return other.score - score;
    }

    // MARK: String

    @Override
    public String toString() {
        return time.toString() + ": " + score + " (" + level + ")";
    }

}
