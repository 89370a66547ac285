// Stand-in for the FancyButtons button: one view showing an icon glyph before its text.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class FancyButton extends TextView {

    private String icon = "";
    private String label = "";

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText().toString();
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    public void setText(String text) {
        label = text;
        show();
    }

    // The icon as a glyph of the icon font.
    public void setIconResource(String glyph) {
        icon = glyph;
        show();
    }

    public void setTextSizeDP(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    private void show() {
        super.setText(icon.isEmpty() ? label : icon + "  " + label);
    }
}
