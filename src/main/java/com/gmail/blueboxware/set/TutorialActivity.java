/*
 * Runs a step-by-step tutorial screen: onCreate builds a non-interactive SetBoardView, a CardDeck
 * and seven randomly placed background cards, and each show*Step method then swaps the content of
 * contentContainer for a new step layout and records the step number in step. Step changes remove
 * the child with id tutorial_step_content before inflating the next layout, and
 * slideOutLeft/slideOutRight move the container off screen while each step animates it back to
 * translation zero. The single board view is moved into the current step's playing field by
 * sizePlayingField. Music play/pause intents go to MusicService, gated by musicEnabled and the
 * leaving flag.
 */
package com.gmail.blueboxware.set;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.gmail.blueboxware.set.cards.MusicService;

import app.listeners.SystemInfo;
import app.listeners.TutorialNextStepClickListener;
import app.listeners.TutorialPlayTask;
import app.game.TutorialSlideListener;
import app.listeners.TutorialStartClickListener;
import app.listeners.TutorialStartGameListener;
import app.listeners.TutorialStep1Listener;
import app.listeners.TutorialStep2Listener;
import app.listeners.TutorialColorRevealListener;
import app.listeners.TutorialStep2ClickListener;
import app.listeners.TutorialColorBackListener;
import app.listeners.TutorialStep5ClickListener;
import app.listeners.TutorialTextViewFactory;
import app.game.ui.Card;
import app.game.ui.CardDeck;
import app.game.ui.CardView;
import app.game.ui.GameListener;
import app.game.ui.PopupDismissListener;
import app.game.ui.SetBoardView;

import java.util.Random;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Implements GameListener only so it can pass itself to SetBoardView; every callback below is
 * empty, so board game events have no effect on the tutorial.
 */
public class TutorialActivity extends Activity implements GameListener {

    /**
     * A single board instance is shared by the intro and final steps; sizePlayingField detaches it
     * from its old parent before adding it to the new playing field.
     */
    public SetBoardView board;
    public CardDeck deck;
    public Random random;
    public int screenWidth;
    public int screenHeight;

    /**
     * Current tutorial step: 1 to 4 and 6 are set in this class, and onResume rebuilds the screen
     * only for 1 and 6.
     */
    public int step;

    public TextSwitcher stepText;

    /**
     * Applied as the minimum height of the final step's text switcher; it stays 0 unless other
     * code assigns it.
     */
    public int textMinHeight = 0;

    public ViewGroup contentContainer;
    public ViewGroup secondRoot;

    public static final int NONE = 0;

    /**
     * Read in onCreate from the "options" preferences under key "b", defaulting to true when the
     * key is absent.
     */
    public boolean musicEnabled = false;

    /**
     * Comes from the "first_time" intent extra and only picks the label and icon of the final
     * step's right-hand button.
     */
    public boolean firstTime = false;

    /**
     * Set by onBackPressed before finish so the following onPause does not send the pause intent;
     * onResume clears it again.
     */
    public boolean leaving = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        random = new Random();

        secondRoot = findViewById(R.id.tutorial_activity_second_root);
        Pair<Integer, Integer> screenSize = SystemInfo.getScreenSize(this);
        screenWidth = screenSize.first;
        screenHeight = screenSize.second;

        deck = new CardDeck();
        contentContainer = findViewById(R.id.tutorial_content);
        SharedPreferences optionsPrefs = getSharedPreferences("options", Context.MODE_PRIVATE);
        // Read once per creation, so a change to the stored preference takes effect only when the
        // activity is created again.
        musicEnabled = optionsPrefs.getBoolean("b", true);

        board = new SetBoardView(this, this);
        // Disabled so the user cannot select cards; the board is only shown and auto-played.
        board.setEnabled(false);
        // Set before the first onResume, which then calls showIntroStep because step is 1.
        step = 1;

        firstTime = getIntent().getBooleanExtra("first_time", false);

        // Scatter some random cards over the background
        for (int i = 0; i < 7; i++) {
            Card card = deck.pickDrawCard(false);
            CardView cardView = new CardView(card, this);
            cardView.setLayoutParams(CardView.createLayoutParams(screenWidth));
            cardView.setX(random.nextInt(screenWidth - 200));
            cardView.setY(random.nextInt(screenHeight - 300));
            cardView.setRotation(random.nextInt(360));
            secondRoot.addView(cardView);
        }
        // The cards were added to secondRoot afterwards, so this keeps the tutorial content drawn
        // above the scattered background.
        contentContainer.bringToFront();
    }
    @Override
    public void onPause() {
        super.onPause();

        // Skipped when leaving via back, so moving to the menu does not pause the music.
        if (musicEnabled && !leaving) {
            Intent pauseIntent = new Intent(this, MusicService.class);
            pauseIntent.setAction("com.example.threesome.PAUSE");
            try {
                // An IllegalStateException from startService is swallowed, so pausing the activity
                // continues without the music intent.
                startService(pauseIntent);
            } catch (IllegalStateException e) {
            }
        }
        // Stops the auto-play started by the final step so the board does not keep playing in the
        // background.
        if (board != null) board.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();

        leaving = false;
        if (musicEnabled) {
            Intent playIntent = new Intent(this, MusicService.class);
            playIntent.setAction("com.example.threesome.PLAY");
            try {
                startService(playIntent);
            } catch (IllegalStateException e) {
            }
        }

        // Only steps 1 and 6 are rebuilt on resume; for steps 2 to 4 the views already in
        // contentContainer stay as they were.
        switch (step) {
            case 1:
                showIntroStep();
                break;
            case 6:
                showFinalStep();
                break;
        }
    }

    /**
     * Created as a field initializer, before onCreate runs; each step's TextSwitcher uses it to
     * make its text views.
     */
    public final ViewSwitcher.ViewFactory viewFactory = new TutorialTextViewFactory(this);

    /**
     * Must run after layout, since it reads the playing field's measured width and height; callers
     * post it on the content view for that reason.
     */
    public final void sizePlayingField(RelativeLayout playingField) {

        LinearLayout.LayoutParams playingFieldParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        playingFieldParams.weight = 1.0f;

        // Keep the playing field's aspect ratio by adding margins on the longer side
        int height = (int) (playingField.getHeight() * 0.72);
        if (height < playingField.getWidth()) {
            int margin = (playingField.getWidth() - height) / 2;
            playingFieldParams.setMargins(margin, 0, margin, 0);
        }
        else {
            int width = playingField.getWidth();
            playingFieldParams.setMargins(0, 0, 0, playingField.getHeight() - (int) (width * 1.39));
        }
        playingField.setLayoutParams(playingFieldParams);

        // A view can have only one parent, so the board is removed from the previous step's field
        // first; the cast assumes that parent is a RelativeLayout.
        if (board.getParent() != null) ((RelativeLayout) board.getParent()).removeView(board);
        playingField.addView(board);
        // Posted on the board so TutorialPlayTask runs after the board has been laid out in its
        // new parent.
        board.post(new TutorialPlayTask(this));
    }

    public final void showIntroStep() {
        step = 1;

        final View contentLayout = contentContainer.findViewById(R.id.tutorial_step_content);
        contentContainer.removeView(contentLayout);

        // With a root and no attach flag, inflate attaches the layout to contentContainer and
        // returns contentContainer itself, so the findViewById calls below search the whole
        // container.
        final View content = getLayoutInflater().inflate(R.layout.tutorial_step1, contentContainer);

        stepText = content.findViewById(R.id.tutorial_step1_textswitcher);
        stepText.setFactory(viewFactory);
        stepText.setVisibility(View.VISIBLE);

        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        in.setDuration(1000);
        out.setDuration(1000);
        stepText.setInAnimation(in);
        stepText.setOutAnimation(out);

        stepText.setCurrentText("The playing field holds 16 cards");

        FancyButton button1 = content.findViewById(R.id.tutorial_button1);
        FancyButton button3 = content.findViewById(R.id.tutorial_button3);

        button1.setVisibility(View.INVISIBLE);

        final RelativeLayout playingField = content.findViewById(R.id.tutorial_step1_playingfield);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        board.setLayoutParams(params);

        board.clearSelection();
        // Refills the board only when a slot is empty, so returning to step 1 keeps the cards
        // already dealt.
        if (board.hasEmptySlot()) board.dealCards(true, 0, 0, 0);

        content.post(() -> sizePlayingField(playingField));

        // After a slide-out the container is still translated; this brings it back over 500 ms.
        // The no-op listener replaces any listener left on the view's shared animator, so an
        // earlier slide listener does not fire again when this animation ends.
        if (contentContainer.getTranslationX() != 0) {
            contentContainer.animate().setDuration(500).translationX(0).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
        button3.setOnClickListener(new TutorialStep1Listener(this));
    }

    public final void showFinalStep() {
        step = 6;

        // Removes the previous step's layout by its root id so only one step layout is attached at
        // a time.
        final View contentLayout = contentContainer.findViewById(R.id.tutorial_step_content);
        contentContainer.removeView(contentLayout);
        final ViewGroup content = (ViewGroup) getLayoutInflater().inflate(R.layout.tutorial_step1, contentContainer);

        final FancyButton button1 = content.findViewById(R.id.tutorial_button1);
        final FancyButton button2 = content.findViewById(R.id.tutorial_button2);
        final FancyButton button3 = content.findViewById(R.id.tutorial_button3);

        final Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        final Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        in.setDuration(2000);
        out.setDuration(2000);
        in.setInterpolator(new OvershootInterpolator());
        out.setInterpolator(new OvershootInterpolator());

        stepText = content.findViewById(R.id.tutorial_step1_textswitcher);
        // Applied before the first text is set so the switcher keeps at least the height stored in
        // textMinHeight.
        stepText.setMinimumHeight(textMinHeight);
        stepText.setVisibility(View.VISIBLE);
        stepText.setFactory(viewFactory);
        stepText.setInAnimation(in);
        stepText.setOutAnimation(out);
        stepText.setCurrentText("That is all.");

        final RelativeLayout playingField = content.findViewById(R.id.tutorial_step1_playingfield);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        board.setLayoutParams(params);
        board.clearSelection();
        content.post(() -> sizePlayingField(playingField));

        // Auto-play starts only when the container is fully back in place: at the end of the
        // slide-in when it was translated, or immediately otherwise.
        if (contentContainer.getTranslationX() != 0) {
            contentContainer.animate().setDuration(500).translationX(0).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    board.startAutoPlay();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
        else {
            board.startAutoPlay();
        }

        // Step 6 reuses the step-1 layout, so the middle button is hidden and its listener
        // cleared, leaving only the two outer buttons active.
        button2.setVisibility(View.GONE);
        button2.setOnClickListener(null);
        button1.setVisibility(View.VISIBLE);
        button3.setVisibility(View.VISIBLE);
        button1.setText("Practice");
        button1.setIconResource("\uf19d");
        // The right-hand button always uses TutorialStartGameListener; only its label and icon
        // depend on firstTime.
        if (!firstTime) {
            button3.setText("Menu");
            button3.setIconResource("\uf0ca");
        } else {
            button3.setText("Play");
            button3.setIconResource("\uf00c");
        }
        button1.setOnClickListener(new TutorialStartClickListener(this));
        button3.setOnClickListener(new TutorialStartGameListener(this));
    }

    public static void showPairingStep(TutorialActivity activity) {
        activity.step = 2;

        // Inflated with no root, so the view is returned detached and is added explicitly once the
        // previous step's layout is removed.
        View content = activity.getLayoutInflater().inflate(R.layout.tutorial_step2, null);

        FancyButton button1 = content.findViewById(R.id.tutorial_button1);
        FancyButton button3 = content.findViewById(R.id.tutorial_button3);

        View contentLayout = activity.contentContainer.findViewById(R.id.tutorial_step_content);
        activity.contentContainer.removeView(contentLayout);
        activity.contentContainer.addView(content);

        LinearLayout row = activity.contentContainer.findViewById(R.id.tutorial_step2_container1);
        LinearLayout row2 = activity.contentContainer.findViewById(R.id.tutorial_step2_container2);
        // Both rows are filled in with dimmed, missing cards, each positioned off screen at
        // -screenWidth by addCardsToRow.
        activity.addCardsToRow(row, new String[]{"rn1c", "gn1c", "bn1c"}, true);
        activity.addCardsToRow(row2, new String[]{"rn1c", "bn1s", "gn1t"}, true);

        ViewGroup explanationContainer = activity.contentContainer.findViewById(R.id.tutorial_step2_textcontainer1);
        // The explanation starts one screen width to the right and slides to zero with an
        // overshoot, while the container itself returns to zero over 500 ms.
        explanationContainer.setTranslationX(activity.screenWidth);
        explanationContainer.setVisibility(View.VISIBLE);
        // setListener(null) clears any slide listener left on the container's animator so it does
        // not fire when this animation ends.
        activity.contentContainer.animate().translationX(0).setDuration(500).setListener(null);
        explanationContainer.animate().translationX(0).setDuration(1000).setInterpolator(new OvershootInterpolator()).setListener(null);
        // Only the first row is slid in here; the second row's cards stay translated off screen.
        activity.animateRowIn(row);

        button1.setOnClickListener(new TutorialStep5ClickListener(activity));
        button3.setOnClickListener(new TutorialStep2Listener(activity));
    }

    /**
     * Same construction as showPairingStep, but it also shows the "and" label, sets the
     * explanation text and uses other listeners for the two buttons.
     */
    public static void showShapeCountStep(TutorialActivity activity) {
        activity.step = 3;

        View content = activity.getLayoutInflater().inflate(R.layout.tutorial_step2, null);

        FancyButton button1 = content.findViewById(R.id.tutorial_button1);
        FancyButton button3 = content.findViewById(R.id.tutorial_button3);

        View contentLayout = activity.contentContainer.findViewById(R.id.tutorial_step_content);
        activity.contentContainer.removeView(contentLayout);
        activity.contentContainer.addView(content);

        TextView and = activity.contentContainer.findViewById(R.id.tutorial_step2_and);
        and.setVisibility(View.VISIBLE);

        TextView explanation = activity.contentContainer.findViewById(R.id.tutorial_step2_textview);
        // Overrides the explanation text that the step-2 layout supplies for the earlier step.
        explanation.setText("the number of shapes must be the same");

        LinearLayout row = activity.contentContainer.findViewById(R.id.tutorial_step2_container1);
        LinearLayout row2 = activity.contentContainer.findViewById(R.id.tutorial_step2_container2);
        activity.addCardsToRow(row, new String[]{"rn2c", "gn2c", "bn2c"}, true);
        activity.addCardsToRow(row2, new String[]{"rn1c", "bn2c", "gn3c"}, true);

        ViewGroup explanationContainer = activity.contentContainer.findViewById(R.id.tutorial_step2_textcontainer1);
        explanationContainer.setTranslationX(activity.screenWidth);
        explanationContainer.setVisibility(View.VISIBLE);
        activity.contentContainer.animate().translationX(0).setDuration(500).setListener(null);
        explanationContainer.animate().translationX(0).setDuration(1000).setInterpolator(new OvershootInterpolator()).setListener(null);
        activity.animateRowIn(row);

        button1.setOnClickListener(new TutorialNextStepClickListener(activity));
        button3.setOnClickListener(new TutorialStep2ClickListener(activity));
    }

    /**
     * Third rule step; it reuses the step-2 layout with new explanation text and rows of cards
     * that are not dimmed.
     */
    public static void showColorStep(TutorialActivity activity) {
        activity.step = 4;

        View content = activity.getLayoutInflater().inflate(R.layout.tutorial_step2, null);

        FancyButton button1 = content.findViewById(R.id.tutorial_button1);
        FancyButton button3 = content.findViewById(R.id.tutorial_button3);

        View contentLayout = activity.contentContainer.findViewById(R.id.tutorial_step_content);
        activity.contentContainer.removeView(contentLayout);
        activity.contentContainer.addView(content);

        TextView and = activity.contentContainer.findViewById(R.id.tutorial_step2_and);
        and.setVisibility(View.VISIBLE);

        TextView explanation = activity.contentContainer.findViewById(R.id.tutorial_step2_textview);
        explanation.setText("the colors must be the same");

        LinearLayout row = activity.contentContainer.findViewById(R.id.tutorial_step2_container1);
        LinearLayout row2 = activity.contentContainer.findViewById(R.id.tutorial_step2_container2);
        // Here missing is false, so these cards are shown at full strength rather than dimmed and
        // marked missing.
        activity.addCardsToRow(row, new String[]{"rn2t", "rn2c", "rn2s"}, false);
        activity.addCardsToRow(row2, new String[]{"bn2t", "rn2c", "gn2s"}, false);

        ViewGroup explanationContainer = activity.contentContainer.findViewById(R.id.tutorial_step2_textcontainer1);
        explanationContainer.setTranslationX(activity.screenWidth);
        explanationContainer.setVisibility(View.VISIBLE);
        activity.contentContainer.animate().translationX(0).setDuration(500).setListener(null);
        explanationContainer.animate().translationX(0).setDuration(1000).setInterpolator(new OvershootInterpolator()).setListener(null);
        activity.animateRowIn(row);

        button1.setOnClickListener(new TutorialColorBackListener(activity));
        button3.setOnClickListener(new TutorialColorRevealListener(activity));
    }

    /**
     * Animates every child, spacers included, with a 250 ms stagger. In a three-card row the
     * children are space, card, space, card, space, card, space, so the cards at indices 1, 3 and
     * 5 start after 250, 750 and 1250 ms.
     */
    public final void animateRowIn(LinearLayout row) {

        for (int i = 0; i < row.getChildCount(); i++) {
            // No start() call is needed; a ViewPropertyAnimator starts on its own at the next
            // frame.
            row.getChildAt(i).animate().translationX(0).setDuration(500).setStartDelay(i * 250);
        }
    }

    /**
     * Moves the container one screen width to the left; the dismiss listener is passed to
     * TutorialSlideListener along with this activity, which reacts when the animation events fire.
     */
    public final void slideOutLeft(PopupDismissListener listener) {
        contentContainer.animate().setDuration(250).translationX(-screenWidth).setListener(new TutorialSlideListener(this, listener)).start();
    }

    /**
     * Same as slideOutLeft but to the right and over 500 ms instead of 250 ms.
     */
    public final void slideOutRight(PopupDismissListener listener) {
        contentContainer.animate().setDuration(500).translationX(screenWidth).setListener(new TutorialSlideListener(this, listener)).start();
    }

    /**
     * Lays out the cards with equal-weight Space views before the first card and after each card,
     * so n cards give n+1 equal gaps. Each card key is resolved through the deck, and each card
     * starts one screen width to the left for animateRowIn.
     */
    public final void addCardsToRow(LinearLayout row, String[] cardNames, boolean missing) {
        Space space1 = new Space(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        space1.setLayoutParams(params);
        row.addView(space1);

        for (String cardName : cardNames) {

            Card card = deck.getCardByKey(cardName);
            CardView cardView = new CardView(card, this);

            RelativeLayout.LayoutParams boardParams = CardView.createLayoutParams(screenWidth);
            // The board layout params are RelativeLayout params; only their width and height are
            // copied into LinearLayout params for the row.
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(boardParams.width, boardParams.height);
            cardView.setLayoutParams(rowParams);
            cardView.setTranslationX(-screenWidth);
            // Cards passed with missing set are dimmed and drawn as missing.
            if (missing) {
                cardView.dimmed = true;
                cardView.setIsMissing(true);
            }
            row.addView(cardView);

            Space space2 = new Space(this);
            LinearLayout.LayoutParams spaceParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            spaceParams1.weight = 1;
            space2.setLayoutParams(spaceParams1);
            row.addView(space2);
        }
    }

    @Override
    public void onBackPressed() {

        // Set before finish so the onPause that follows skips the music pause intent.
        leaving = true;
        Intent menu = new Intent(this, MenuActivity.class);
        startActivity(menu);
        finish();
        // Called right after startActivity and finish so the transition to the menu uses the
        // slide-left animations.
        overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_left_out);
    }

    /**
     * The board is disabled and only auto-plays, so selection and scoring callbacks need no
     * handling here.
     */
    @Override
    public void onCardSelected() {

    }

    @Override
    public void onHeartDealt() {

    }

    @Override
    public void onWrongSet(int set) {

    }

    @Override
    public void onBonusDealt() {

    }

    @Override
    public void onEmptySpotsFilled() {

    }

    @Override
    public void onCornersSet() {

    }

    /**
     * The three flags passed with a correct set are ignored, like every other game event in the
     * tutorial.
     */
    @Override
    public void onCorrectSet(boolean newHintsCheck, boolean dealCheck, boolean pauseAutoIncrement) {

    }

    @Override
    public void onHintDealt() {

    }

    @Override
    public void onAllDifferentSet() {

    }

    @Override
    public void onCardDeselected() {

    }

    @Override
    public void onSetFound() {

    }
}
