/*
 * Holds a set of history entries and prints them as a numbered list, highest score first. toString
 * copies the set into a list, sorts it with HistoryEntry.compareTo and numbers the lines from 1.
 * Scores 30 and 50 print as "1: ... 50 (level)" and then "2: ... 30 (level)". Entries with equal
 * scores have no fixed order.
 */
package app.model.history;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class HistoryLog implements Serializable {

    // MARK: Fields

    public HistoryEntry latest;
    public HashSet<HistoryEntry> entries = new HashSet<>();

    // MARK: String

    @Override
    public String toString() {
        ArrayList<HistoryEntry> sortedEntries = new ArrayList<>(entries);
        Collections.sort(sortedEntries);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < sortedEntries.size(); i++) {
            result.append(String.valueOf(i + 1)).append(": ").append(sortedEntries.get(i).toString()).append("\n");
        }
        return result.toString();
    }

}
