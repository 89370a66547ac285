/*
 * Reveals the second part of tutorial step 2. The second text container slides in from the left
 * with an overshoot, the "or" label and second text appear, and the second row animates in.
 * Button3 then moves on to TutorialStep4ClickListener.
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

public final class TutorialStep2Listener implements View.OnClickListener {
    public final TutorialActivity activity;

    public TutorialStep2Listener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewGroup containerView = this.activity.contentContainer.findViewById(R.id.tutorial_step2_textcontainer2);
        // An offset of minus the screen width places the container fully off the left edge before
        // it becomes visible.
        containerView.setTranslationX(-this.activity.screenWidth);
        // The view becomes visible after the offset is set, so it does not flash at its final spot
        // first.
        containerView.setVisibility(View.VISIBLE);
        // It animates back to translationX 0, its laid-out position, over 1000 ms;
        // OvershootInterpolator carries it past 0 and then back.
        containerView.animate().translationX(0.0f).setDuration(1000).setInterpolator(new OvershootInterpolator());
        TextView orView = this.activity.contentContainer.findViewById(R.id.tutorial_step2_or);
        TextView textView = this.activity.contentContainer.findViewById(R.id.tutorial_step2_textview2);
        orView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        this.activity.animateRowIn((LinearLayout) this.activity.contentContainer.findViewById(R.id.tutorial_step2_container2));
        ((FancyButton) this.activity.contentContainer.findViewById(R.id.tutorial_button3)).setOnClickListener(new TutorialStep4ClickListener(this.activity));
    }
}
