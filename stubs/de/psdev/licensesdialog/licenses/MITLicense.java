// Stand-in for the licences dialog's MIT licence.
package de.psdev.licensesdialog.licenses;

public class MITLicense extends License {

    public MITLicense() {
        super("MIT License", "https://opensource.org/licenses/MIT");
    }
}
