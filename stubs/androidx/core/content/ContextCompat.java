// Stand-in for androidx ContextCompat: a(context, id) = the drawable of that id.
package c.f.c;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class a {

    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }
}
