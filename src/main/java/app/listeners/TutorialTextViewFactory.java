/*
 * ViewSwitcher factory for the tutorial: each makeView call returns a new centred TextView in the
 * white colour resource with the font_medium dimension as its size.
 */
package app.listeners;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.gmail.blueboxware.set.R;
import com.gmail.blueboxware.set.TutorialActivity;

public final class TutorialTextViewFactory implements ViewSwitcher.ViewFactory {

    public final TutorialActivity activity;

    public TutorialTextViewFactory(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View makeView() {
        TextView textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(activity.getResources().getColor(R.color.white));
        // getDimension already yields pixels, so the size is given in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.font_medium));
        return textView;
    }

}
