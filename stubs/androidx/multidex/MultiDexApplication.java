// Stand-in for the androidx (multidex) Application base class.
package c.m;

import android.app.Application;

public class f_2 extends Application {
}
