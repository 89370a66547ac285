// Stand-in for the androidx (multidex) Application base class.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
