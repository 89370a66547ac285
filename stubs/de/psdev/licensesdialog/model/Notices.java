// Stand-in for the licences dialog's list of notices (b).
package de.psdev.licensesdialog.model;

import java.util.ArrayList;
import java.util.List;

public class Notices {

    public final List<Notice> b = new ArrayList<>();
}
