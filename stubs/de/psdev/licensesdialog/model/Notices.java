// Stand-in for the licences dialog's list of notices.
package de.psdev.licensesdialog.model;

import java.util.ArrayList;
import java.util.List;

public class Notices {

    private final List<Notice> mNotices = new ArrayList<>();

    public void addNotice(Notice notice) {
        mNotices.add(notice);
    }

    public List<Notice> getNotices() {
        return mNotices;
    }
}
