/*
 * Runs the options screen, where music, sound and high-contrast toggles sit on top of a backdrop
 * of playing cards. onCreate reads the saved flags, wires each menu row to its listener and
 * scatters ten static cards. Each onResume then launches drifting cards through spawnFloatingCard,
 * whose removal tasks run on the shared static handler. Music is driven by sending PLAY or PAUSE
 * intents to MusicService from the lifecycle callbacks. leavingToMenu, set by onBackPressed, keeps
 * onPause from pausing the music on the way back to MenuActivity.
 */
package com.gmail.blueboxware.set;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gmail.blueboxware.set.cards.MusicService;
import com.gmail.blueboxware.set.cards.autofittextview.AutofitTextView;

import app.listeners.OptionsSoundIconTask;
import app.listeners.OptionsContrastIconTask;
import app.listeners.OptionsRemoveViewTask;
import app.listeners.OptionsResetTask;
import app.listeners.OptionsSettingsIconTask;
import app.listeners.OptionsMusicToggleClickListener;
import app.listeners.ContrastModeClickListener;
import app.listeners.SystemInfo;
import app.game.ui.OptionsStore;
import app.game.ui.CardDeck;
import app.game.ui.Card;
import app.game.ui.CardView;
import app.game.ui.ImageUtils;
import app.game.ui.PopupMessage;
import app.listeners.OptionsMusicToggleListener;
import app.listeners.OptionsSoundLoadListener;
import app.listeners.OptionsAboutImageTask;
import app.listeners.OptionsAboutListener;
import app.listeners.OptionsMusicImageTask;

import java.util.Random;

public class OptionsActivity extends Activity {

    public Random random;
    public CardDeck cardPool;
    public ViewGroup secondRoot;
    public View menuView;
    public ImageView musicCheckbox;
    public ImageView soundCheckbox;
    public ImageView contrastCheckbox;

    public int screenWidth;
    public int screenHeight;

    final private int NUMBER_OF_FLOATING_CARDS = 10;

    public boolean created = false;
    public CardView[] floatingCards;


    public PopupMessage popup;
    /**
     * Static, so it is shared by every instance; each onCreate replaces it with one bound to the
     * main looper.
     */
    public static Handler handler;

    public OptionsStore preferences;
    public boolean musicEnabled = false;
    public boolean highContrast = false;
    public boolean resumed = false;
    public boolean soundEnabled = false;

    public boolean leavingToMenu = false;
    public boolean busy = false;

    public SoundPool soundPool;
    public int gotItemSoundId;
    public int bubblesSoundId;

    public View aboutItem;
    public View placeholderView;

    /**
     * Counts cards launched by spawnFloatingCard and caps them at NUMBER_OF_FLOATING_CARDS.
     */
    public int spawnCount;



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        handler = new Handler(Looper.myLooper());

        setContentView(R.layout.activity_options);

        random = new Random();

        cardPool = new CardDeck();

        preferences = new OptionsStore(this);

        musicEnabled = preferences.isMusicEnabled();
        soundEnabled = preferences.isSoundEnabled();
        highContrast = preferences.isHighContrast();

        // Tells MusicService to play. startService can throw IllegalStateException when the app
        // may not start a service from the background, and the request is then dropped.
        if (musicEnabled) {

            Intent i = new Intent(this, MusicService.class);
            i.setAction("com.example.threesome.PLAY");

            try {
                startService(i);
            } catch (IllegalStateException e) {
            }

        }

        secondRoot = findViewById(R.id.options_activity_second_root);
        menuView = findViewById(R.id.options_activity_menu);
        ImageView titleView = findViewById(R.id.options_activity_title);
        titleView.post(new OptionsSettingsIconTask(this, titleView));

        View musicItem = findViewById(R.id.options_item_music);
        musicCheckbox = musicItem.findViewById(R.id.checkbox);
        musicItem.setOnClickListener(new OptionsMusicToggleListener(this));
        setCheckIcon(musicCheckbox, musicEnabled);

        ImageView imageView = musicItem.findViewById(R.id.menu_item_image_big);
        imageView.post(new OptionsMusicImageTask(this, imageView));

        AutofitTextView textView = musicItem.findViewById(R.id.menu_item_image_small);
        textView.setTypeface(ImageUtils.getIconTypeface(this));
        textView.setText("\ue72c");

        View soundItem = findViewById(R.id.options_item_sound);
        soundCheckbox = soundItem.findViewById(R.id.checkbox);
        soundItem.setOnClickListener(new OptionsMusicToggleClickListener(this));
        setCheckIcon(soundCheckbox, soundEnabled);

        imageView = soundItem.findViewById(R.id.menu_item_image_big);
        imageView.post(new OptionsSoundIconTask(this, imageView));

        textView = soundItem.findViewById(R.id.menu_item_image_small);
        textView.setTypeface(ImageUtils.getIconTypeface(this));
        textView.setText("\ue6b6");

        View contrastItem = findViewById(R.id.options_item_high_contrast);
        contrastCheckbox = contrastItem.findViewById(R.id.checkbox);
        contrastItem.setOnClickListener(new ContrastModeClickListener(this));
        setCheckIcon(contrastCheckbox, highContrast);

        imageView = contrastItem.findViewById(R.id.menu_item_image_big);
        imageView.post(new OptionsContrastIconTask(this, imageView));

        textView = contrastItem.findViewById(R.id.menu_item_image_small);
        textView.setTypeface(ImageUtils.getIconTypeface(this));
        textView.setText("\ue7e9");

        aboutItem = findViewById(R.id.options_item_about);
        aboutItem.setOnClickListener(new OptionsAboutListener(this));

        imageView = aboutItem.findViewById(R.id.menu_item_image_big);
        imageView.post(new OptionsAboutImageTask(this, imageView));

        textView = aboutItem.findViewById(R.id.menu_item_image_small);
        // The about row has no toggle, so its checkbox is hidden and its inner root is stretched
        // to fill the row.
        imageView = aboutItem.findViewById(R.id.checkbox);
        imageView.setVisibility(View.GONE);
        View aboutSecondRoot = aboutItem.findViewById(R.id.options_item_second_root);
        aboutSecondRoot.setLayoutParams(new LinearLayout.LayoutParams(
                                       LinearLayout.LayoutParams.MATCH_PARENT,
                                       LinearLayout.LayoutParams.MATCH_PARENT));
        textView.setTypeface(ImageUtils.getIconTypeface(this));
        textView.setText("\ue684");

        Pair sizePair = SystemInfo.getScreenSize(this);
        screenWidth = (int)sizePair.first;
        screenHeight = (int)sizePair.second;

        // The first-time setup scatters NUMBER_OF_FLOATING_CARDS static cards. The bounds need a
        // screen wider than 200 and taller than 300 pixels, because nextInt requires a positive
        // bound.
        if (!created) {

            floatingCards = new CardView[NUMBER_OF_FLOATING_CARDS];

            for (int i = 0; i < NUMBER_OF_FLOATING_CARDS; i++) {

                Card card = cardPool.pickDrawCard(false);
                CardView cardView = new CardView(card, this);
                cardView.setLayoutParams(CardView.createLayoutParams(screenWidth));
                cardView.setX(random.nextInt(screenWidth - 200));
                cardView.setY(random.nextInt(screenHeight - 300));
                cardView.setRotation(random.nextInt(360));
                floatingCards[i] = cardView;
                secondRoot.addView(cardView);

            }
            // Keeps the menu above the cards that were just added to secondRoot.
            menuView.bringToFront();

        }

        // From here on, onResume launches drifting cards.
        created = true;

    }

    @Override
    public void onPause() {

        super.onPause();

        resumed = false;

        // When the user leaves through onBackPressed, the music keeps playing into MenuActivity.
        if (musicEnabled && !leavingToMenu) {

            Intent intent = new Intent(this, MusicService.class);
            intent.setAction("com.example.threesome.PAUSE");

            try {
                startService(intent);
            } catch (IllegalStateException e) {
            }

        }

        // Drops every pending task on the shared handler, including card removals still waiting,
        // before posting the reset after 400 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new OptionsResetTask(this), 400);

    }

    @Override
    public void onResume() {

        super.onResume();

        resumed = true;
        leavingToMenu = false;

        // Builds the SoundPool once per activity, and only when sound is enabled.
        if (soundEnabled && soundPool == null)
            loadSounds();

        if (musicEnabled) {

            Intent intent = new Intent(this, MusicService.class);
            intent.setAction("com.example.threesome.PLAY");

            try {
                startService(intent);
            } catch (IllegalStateException e) {
            }

        }

        // Requests ten drifting cards. spawnFloatingCard refuses any beyond the cap.
        if (created) {
            for (int i = 0; i < NUMBER_OF_FLOATING_CARDS; i++) {
                spawnFloatingCard();
            }
        }
    }

    public final void spawnFloatingCard() {

        // Once spawnCount reaches the cap, further calls add nothing.
        if (spawnCount >= NUMBER_OF_FLOATING_CARDS)
            return;

        spawnCount++;

        final Card card = cardPool.pickDrawCard(false);
        final CardView cardView = new CardView(card, this);

        // Start and end points lie on a circle outside the screen, so the card drifts across it
        double distance = Math.sqrt(Math.pow(screenHeight / 2.0, 2.0) + Math.pow(screenWidth / 2.0, 2.0)) + screenWidth / 2.0;

        double startAngle = Math.random() * Math.PI * 2;

        double startX = screenWidth / 2.0 + distance * Math.cos(startAngle);
        double startY = screenHeight / 2.0 + distance * Math.sin(startAngle);

        double endAngle = Math.random() * Math.PI * 2;

        double endX = screenWidth / 2.0 + distance * Math.cos(endAngle);
        double endY = screenHeight / 2.0 + distance * Math.sin(endAngle);


        cardView.setLayoutParams(CardView.createLayoutParams(screenWidth));

        cardView.setX((float)startX);
        cardView.setY((float)startY);
        secondRoot.addView(cardView);
        menuView.bringToFront();

        // The drift lasts between 7000 and 10999 ms.
        int delay = 7000 + random.nextInt(4000);

        int direction = random.nextInt(2) == 1 ? 1 : -1;

        // Along the path the card turns 180 to 539 degrees, clockwise or counter-clockwise at
        // random.
        cardView.animate()
                .x((float) endX)
                .y((float) endY)
                .setInterpolator(new LinearInterpolator())
                .rotationBy((180 + random.nextInt(360)) * direction)
                .setDuration(delay).start();

        OptionsRemoveViewTask task = new OptionsRemoveViewTask(this, cardView);
        // The removal task is posted with the same delay as the animation duration, so it fires
        // when the card reaches its end point off screen.
        handler.postDelayed(task, delay);

    }

    /**
     * Shows a checkmark when the option is on and a cross when it is off.
     */
    public final void setCheckIcon(ImageView imageView, boolean enabled) {

        if (enabled) {
            imageView.setImageResource(R.drawable.checkmark);
        } else {
            imageView.setImageResource(R.drawable.cross);
        }

    }

    public final void loadSounds() {

        // Allows up to four sounds at once on the music stream. The IDs that load returns can be
        // played only after loading finishes, which OptionsSoundLoadListener is told about.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new OptionsSoundLoadListener(this));

        gotItemSoundId = soundPool.load(this, R.raw.gotitem, 1);
        bubblesSoundId = soundPool.load(this, R.raw.bubbles, 1);

    }

    public final void playSound(int id) {

        // Does nothing until loadSounds has run and while sound is off. Plays at full left and
        // right volume, priority 1, with no loop and at normal rate.
        if (soundPool != null) {

            if (soundEnabled) {
                soundPool.play(id, 1, 1, 1, 0, 1.0f);
            }

        }

    }

    @Override
    public void onBackPressed() {

        // Set before finish() so that the coming onPause leaves the music playing.
        leavingToMenu = true;

        Intent i = new Intent(this, MenuActivity.class);
        startActivity(i);

        finish();
        // Makes the screen slide left on the way back to the menu.
        overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_left_out);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popup != null && popup.isShown())
            popup.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // While a popup is shown, back only closes it and runs its dismiss handling. The key
            // is consumed, so the activity is not left.
            if (popup != null && popup.isShown()) {

                popup.dismiss();
                popup.onDismiss();

                return true;

            }

        }

        return super.onKeyDown(keyCode, event);

    }

}
