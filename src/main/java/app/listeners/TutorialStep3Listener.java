/*
 * Handles the third tutorial tap. It pins the step text's minimum height, shows the rules heading,
 * ensures auto-play is running and points button3 at TutorialStep4Listener.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.R;
import com.gmail.blueboxware.set.TutorialActivity;

import mehdi.sakout.fancybuttons.FancyButton;

public final class TutorialStep3Listener implements View.OnClickListener {
    public final TutorialActivity activity;

    public TutorialStep3Listener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The current measured height becomes the minimum so the text area keeps its size when the
        // text changes.
        this.activity.textMinHeight = this.activity.stepText.getMeasuredHeight();
        this.activity.stepText.setMinimumHeight(this.activity.textMinHeight);
        this.activity.stepText.setText("Using the following rules:");
        // Auto-play starts only if a board exists and is not already auto-playing, so it is not
        // restarted.
        if (this.activity.board != null && !this.activity.board.autoPlaying) {
            this.activity.board.startAutoPlay();
        }
        ((FancyButton) this.activity.contentContainer.findViewById(R.id.tutorial_button3)).setOnClickListener(new TutorialStep4Listener(this.activity));
    }
}
