/*
 * Handles the first tutorial button press. It fixes the step text's minimum height, swaps in new
 * text, starts the board's auto-play when a board exists, and rebinds button3 to
 * TutorialStep3Listener for the next tap.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.R;
import com.gmail.blueboxware.set.TutorialActivity;

import mehdi.sakout.fancybuttons.FancyButton;

public final class TutorialStep1Listener implements View.OnClickListener {
    public final TutorialActivity activity;

    public TutorialStep1Listener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        System.gc();
        // Pinning the minimum height to the current measured height keeps the text area from
        // shrinking when the new text is set.
        this.activity.textMinHeight = this.activity.stepText.getMeasuredHeight();
        this.activity.stepText.setMinimumHeight(this.activity.textMinHeight);
        this.activity.stepText.setText("You have to find sets of 3 cards");
        // With no board, the text and button still advance and only auto-play is skipped.
        if (this.activity.board != null) {
            this.activity.board.startAutoPlay();
        }
        ((FancyButton) this.activity.contentContainer.findViewById(R.id.tutorial_button3)).setOnClickListener(new TutorialStep3Listener(this.activity));
    }
}
