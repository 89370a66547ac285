/*
 * Click handler that reveals the second text row of tutorial step 2: it slides the container in
 * from the left, shows the or label and the all different text, animates the row in, then rebinds
 * tutorial_button3.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gmail.blueboxware.set.R;
import com.gmail.blueboxware.set.TutorialActivity;

import mehdi.sakout.fancybuttons.FancyButton;

public final class TutorialColorRevealListener implements View.OnClickListener {

    public final TutorialActivity activity;

    public TutorialColorRevealListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        ViewGroup cont2 = activity.contentContainer.findViewById(R.id.tutorial_step2_textcontainer2);
        // The container is pushed one screen width left before it becomes visible, so it never
        // appears at its rest position; animating translationX back to 0 over 1000 ms with
        // overshoot lets it pass slightly past and settle.
        cont2.setTranslationX(-(activity.screenWidth));
        cont2.setVisibility(View.VISIBLE);
        cont2.animate().translationX(0).setDuration(1000).setInterpolator(new OvershootInterpolator());

        TextView orTextView = activity.contentContainer.findViewById(R.id.tutorial_step2_or);
        TextView textView2 = activity.contentContainer.findViewById(R.id.tutorial_step2_textview2);
        orTextView.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);
        textView2.setText("all different.");

        LinearLayout layout = activity.contentContainer.findViewById(R.id.tutorial_step2_container2);
        activity.animateRowIn(layout);

        // From here on, a click on tutorial_button3 goes to TutorialNextStepListener.
        // TutorialFillingsRevealListener differs only in this target.
        FancyButton button = activity.contentContainer.findViewById(R.id.tutorial_button3);
        button.setOnClickListener(new TutorialNextStepListener(activity));

    }

}
