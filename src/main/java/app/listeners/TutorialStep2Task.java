/*
 * When its popup is dismissed, this moves the tutorial to step 5. It swaps in the step-2 layout,
 * fills two rows of example cards, and slides the content and a text block in from the right. The
 * buttons are looked up in the inflated layout before it is attached, then wired to their
 * listeners after the animations start.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gmail.blueboxware.set.R;
import com.gmail.blueboxware.set.TutorialActivity;

import app.game.ui.PopupDismissListener;
import mehdi.sakout.fancybuttons.FancyButton;

public class TutorialStep2Task extends PopupDismissListener {

    public final TutorialActivity activity;

    public TutorialStep2Task(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The content starts one screen width to the right, off-screen, so the later animation to
        // zero slides it into view.
        activity.contentContainer.setTranslationX(activity.screenWidth);
        activity.step = 5;
        // Inflating with a null parent drops the root's XML layout attributes, so addView gives it
        // the container's default layout params.
        View inflatedLayout = activity.getLayoutInflater().inflate(
                R.layout.tutorial_step2,
                null);
        FancyButton button1 = inflatedLayout.findViewById(R.id.tutorial_button1);
        FancyButton button3 = inflatedLayout.findViewById(R.id.tutorial_button3);

        // remove old content layout and add new one
        View oldContentView = activity.contentContainer.findViewById(R.id.tutorial_step_content);
        // The old step's content view is removed before the new one is added, so only the new step
        // layout remains in the container.
        activity.contentContainer.removeView(oldContentView);
        activity.contentContainer.addView(inflatedLayout);

        TextView andText = activity.contentContainer.findViewById(R.id.tutorial_step2_and);
        andText.setVisibility(View.VISIBLE);

        TextView generalText = activity.contentContainer.findViewById(R.id.tutorial_step2_textview);
        generalText.setText("the fillings must be the same");

        LinearLayout row1layout = activity.contentContainer.findViewById(R.id.tutorial_step2_container1);
        LinearLayout row2layout = activity.contentContainer.findViewById(R.id.tutorial_step2_container2);

        activity.addCardsToRow(row1layout, new String[]{"rs3c", "rs3s", "rs3t"}, false);
        activity.addCardsToRow(row2layout, new String[]{"rn3c", "rs3s", "rd3t"}, false);
        ViewGroup textcContainer1 = activity.contentContainer.findViewById(R.id.tutorial_step2_textcontainer1);
        // The text block is also placed one screen width to the right before it is made visible,
        // so it enters from off-screen.
        textcContainer1.setTranslationX(activity.screenWidth);
        textcContainer1.setVisibility(View.VISIBLE);

        // setListener(null) clears any listener that an earlier step left on this view's animator,
        // because animate() returns the same animator for a view each time.
        activity.contentContainer.animate()
                .translationX(0)
                .setDuration(500)
                .setListener(null);

        // The overshoot makes the text slide past its place and settle back. Its 1000 ms run lasts
        // longer than the 500 ms content slide.
        textcContainer1.animate()
                .translationX(0)
                .setDuration(1000)
                .setInterpolator(new OvershootInterpolator())
                .setListener(null);

        activity.animateRowIn(row1layout);

        button1.setOnClickListener(new TutorialStep3ClickListener(activity));
        button3.setOnClickListener(new TutorialFillingsRevealListener(activity));

    }
}
