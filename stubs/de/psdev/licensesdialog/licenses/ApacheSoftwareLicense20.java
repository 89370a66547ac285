// Stand-in for the licences dialog's Apache 2.0 licence.
package de.psdev.licensesdialog.licenses;

public class ApacheSoftwareLicense20 extends License {

    public ApacheSoftwareLicense20() {
        super("Apache Software License 2.0", "https://www.apache.org/licenses/LICENSE-2.0");
    }
}
