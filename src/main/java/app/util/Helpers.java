/*
 * Stateless static helpers used across the app. They cover string and StringBuilder concatenation,
 * a one-call boolean preference write, fitting a scaled bitmap into an ImageView, reading a binder
 * from a Parcel and a few view setup steps.
 */
package app.util;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.game.ui.ImageUtils;
import app.services.binder.BinderInterface;
import app.services.util.ServiceUtils;

import com.gmail.blueboxware.set.AboutActivity;

import org.xmlpull.v1.XmlPullParser;

public class Helpers {
    /**
     * Integer arithmetic multiplies before dividing, so (7, 3, 2, 1) gives 21/2+1 = 11. A zero
     * denominator throws ArithmeticException, and a large product can overflow first.
     */
    public static int scaleWithOffset(int a, int b, int denom, int c) { return a * b / denom + c; }
    /**
     * String.valueOf turns null into the text "null", so lengthPlusOffset(null, 1) returns 5.
     */
    public static int lengthPlusOffset(String s, int add) { return String.valueOf(s).length() + add; }
    public static String concatTwo(String a, String b) { return a + b; }
    public static String concatThree(String a, String b, String c) { return a + b + c; }
    /**
     * Appends to the caller's builder and returns its entire contents, not only a + b.
     */
    public static String appendTwo(StringBuilder sb, String a, String b) { sb.append(a); sb.append(b); return sb.toString(); }
    public static String appendPositionDescription(XmlPullParser p, StringBuilder sb, String c) { sb.append(p.getPositionDescription()); return sb.append(c).toString(); }
    public static StringBuilder buildStringBuilder(int size, String a, String b, String c, String d) { return new StringBuilder(size).append(a).append(b).append(c).append(d); }
    public static StringBuilder newStringBuilder(String s) { return new StringBuilder().append(s); }
    public static void putBooleanPreference(SharedPreferences sp, String key, boolean value) { SharedPreferences.Editor e = sp.edit(); e.putBoolean(key, value); e.apply(); }
    /**
     * The target size is the given width plus the view's own current height. The flag passes
     * straight through to ImageUtils.decodeScaledBitmap.
     */
    public static void setScaledBitmap(ImageView iv, Resources res, int resId, int width, boolean update) { iv.setImageBitmap(ImageUtils.decodeScaledBitmap(res, resId, width, iv.getHeight(), update)); }
    public static RemoteException createRemoteException(String msg, Throwable t) { ServiceUtils.logError(msg, t); return new RemoteException(); }
    public static TextView setTypefaceAndText(AboutActivity activity, TextView tv, String text, LinearLayout parent, int childId) { tv.setTypeface(ImageUtils.getIconTypeface(activity)); tv.setText(text); return parent.findViewById(childId); }
    /**
     * The parcel is recycled after reading, so the caller must not use it again.
     */
    public static BinderInterface readInterface(Parcel p) { BinderInterface i = BinderInterface.Stub.asInterface(p.readStrongBinder()); p.recycle(); return i; }
    /**
     * size only sets the builder's starting capacity. For example, concatStringInt(16, "x", 7)
     * gives "x7".
     */
    public static String concatStringInt(int size, String s, int i) { return new StringBuilder(size).append(s).append(i).toString(); }
    public static String concatMixed(int size, String a, int b, String c, int d) { return new StringBuilder(size).append(a).append(b).append(c).append(d).toString(); }
    public static String joinStrings(int size, String a, String b) { return new StringBuilder(size).append(a).append(b).toString(); }
    public static String joinThreeStrings(int size, String a, String b, String c) { return new StringBuilder(size).append(a).append(b).append(c).toString(); }
    public static String concatWithFragment(String a, Fragment f, String b) { return a + f + b; }
}
