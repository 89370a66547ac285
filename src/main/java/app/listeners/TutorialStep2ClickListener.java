/*
 * Click handler that reveals the second half of tutorial step 2. It slides a hidden text container
 * in, shows the "or" label and a middle line of text, and animates a row in. Finally it gives
 * button 3 a new TutorialNextClickListener.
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

public final class TutorialStep2ClickListener implements View.OnClickListener {
  public final TutorialActivity activity;

  public TutorialStep2ClickListener(TutorialActivity activity) { this.activity = activity; }

  @Override
  public final void onClick(View view) {
    TutorialActivity a = activity;
    ViewGroup container = a.contentContainer.findViewById(R.id.tutorial_step2_textcontainer2);
    // The container is parked one screen width to the left before it is made visible. That stops
    // it flashing at its final spot. The animation then brings it to 0 over one second,
    // overshooting slightly.
    container.setTranslationX(-a.screenWidth);
    container.setVisibility(View.VISIBLE);
    container.animate().translationX(0).setDuration(1000).setInterpolator(new OvershootInterpolator());
    TextView or = a.contentContainer.findViewById(R.id.tutorial_step2_or);
    TextView middle = a.contentContainer.findViewById(R.id.tutorial_step2_textview2);
    or.setVisibility(View.VISIBLE);
    middle.setVisibility(View.VISIBLE);
    middle.setText("all different.");
    LinearLayout row = a.contentContainer.findViewById(R.id.tutorial_step2_container2);
    a.animateRowIn(row);
    FancyButton button = a.contentContainer.findViewById(R.id.tutorial_button3);
    // Button 3 gets its forward handler only here, after the reveal has run.
    button.setOnClickListener(new TutorialNextClickListener(a));
  }
}
