// Stand-in for the licences dialog's licence type: its name and the URL of its full text.
package de.psdev.licensesdialog.licenses;

public abstract class License {

    private final String name;
    private final String url;

    protected License(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
