/*
 * Runs the main menu screen. onCreate reads the saved options, registers a listener for later
 * option changes, hands each menu image to a task posted on its view and gives each item its own
 * click listener. onResume restarts sound and music and tops up the layer of drifting cards. Each
 * card and the task that removes it are scheduled on the shared static handler, so onPause, which
 * wipes that handler, also cancels the pending removals before it posts a task that clears the
 * cards. startGame sets launchingGame before the activity finishes, so the pause that follows
 * keeps the music playing, and passes gameMode to GameActivity as the "mode" extra.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.gmail.blueboxware.set.cards.MusicService;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.game.ui.Card;
import app.game.ui.CardDeck;
import app.game.ui.CardPopup;
import app.game.ui.CardView;
import app.game.ui.ImageUtils;
import app.game.ui.NoOpRunnable;
import app.game.ui.OptionsStore;
import app.game.ui.TwoButtonPopup;
import app.listeners.MenuAdListener;
import app.listeners.MenuCardRemover;
import app.listeners.MenuClearCardsRunnable;
import app.listeners.MenuEasyImageTask;
import app.listeners.MenuExitListener;
import app.listeners.MenuHelpImageLoader;
import app.listeners.MenuHighScoreClickListener;
import app.listeners.MenuHighScoresImageLoader;
import app.listeners.MenuSmallHighScoresImageLoader;
import app.listeners.MenuHowToPlayLoader;
import app.listeners.MenuPlayNormalClickListener;
import app.listeners.MenuPlayEasyImageTask;
import app.listeners.MenuPlayNormalImageTask;
import app.listeners.MenuPreferenceListener;
import app.listeners.MenuSetupTask;
import app.listeners.MenuSignInCallback;
import app.listeners.MenuPlayEasyClickListener;
import app.listeners.MenuHowToPlayClickListener;
import app.listeners.MenuTextImageLoader;
import app.listeners.MenuTitleImageTask;
import app.listeners.MenuQuitDeclineListener;
import app.listeners.SystemInfo;
import app.play.games.PlayGamesHelper;

import java.util.Random;

/**
 * Main menu: the title, the four menu items and the sign-in and config buttons, drawn over a layer
 * of cards that drift across the screen.
 */
public class MenuActivity extends Activity {

    /**
     * Static and shared by every task posted from this screen; onPause clears everything pending
     * on it, card removals included.
     */
    public static Handler handler;

    public OptionsStore settings;
    public MenuPreferenceListener preferenceListener;
    public GoogleSignInAccount signInAccount;

    public CardPopup quitPopup;
    public boolean quitDisabled = false;

    public ViewGroup secondRootGroup;
    public View menuView;
    public CardDeck cardDeck;
    public Random random;
    public int screenWidth;
    public int screenHeight;
    public int cardCount;
    public boolean cardsSpawned = false;
    public boolean resumed = false;

    public boolean musicEnabled = false;
    public boolean soundEnabled = false;
    public SoundPool soundPool;
    public int bubblesSoundId;

    public boolean launchingGame = false;
    public int gameMode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler is bound to the main looper of this creation. Because the field is static, a
        // new onCreate replaces it for every task posted afterwards.
        handler = new Handler(Looper.myLooper());

        setContentView(R.layout.activity_menu);

        settings = new OptionsStore(this);
        musicEnabled = settings.isMusicEnabled();
        soundEnabled = settings.isSoundEnabled();
        // The contrast mode saved under "n" is applied before any card is drawn.
        ImageUtils.highContrast = settings.isHighContrast();

        preferenceListener = new MenuPreferenceListener(this);
        // This registration is paired with the unregister in onDestroy. Without that pair the
        // options store would keep calling into a destroyed activity.
        settings.prefs.registerOnSharedPreferenceChangeListener(preferenceListener);

        secondRootGroup = findViewById(R.id.menu_second_root);
        menuView = findViewById(R.id.menu_content);

        ImageView title = findViewById(R.id.menu_title);
        // Posting the image tasks to their views makes them run on the UI thread once the view is
        // attached, not during onCreate itself.
        title.post(new MenuTitleImageTask(this, title));

        View play = findViewById(R.id.menu_item_play);
        play.setOnClickListener(new MenuPlayNormalClickListener(this));
        ImageView image = play.findViewById(R.id.menu_item_big);
        image.post(new MenuPlayNormalImageTask(this, image));
        image = play.findViewById(R.id.menu_item_small);
        image.post(new MenuTextImageLoader(this, image));

        View easy = findViewById(R.id.menu_item_easy);
        easy.setOnClickListener(new MenuPlayEasyClickListener(this));
        image = easy.findViewById(R.id.menu_item_big);
        image.post(new MenuPlayEasyImageTask(this, image));
        image = easy.findViewById(R.id.menu_item_small);
        image.post(new MenuEasyImageTask(this, image));

        View howToPlay = findViewById(R.id.menu_item_how_to_play);
        howToPlay.setOnClickListener(new MenuHowToPlayClickListener(this));
        image = howToPlay.findViewById(R.id.menu_item_big);
        image.post(new MenuHowToPlayLoader(this, image));
        image = howToPlay.findViewById(R.id.menu_item_small);
        image.post(new MenuHelpImageLoader(this, image));

        View highScores = findViewById(R.id.menu_item_high_scores);
        highScores.setOnClickListener(new MenuHighScoreClickListener(this));
        image = highScores.findViewById(R.id.menu_item_big);
        image.post(new MenuHighScoresImageLoader(this, image));
        image = highScores.findViewById(R.id.menu_item_small);
        image.post(new MenuSmallHighScoresImageLoader(this, image));

        // Needs the measured button heights, so it runs after the first layout.
        menuView.post(new MenuSetupTask(this));

        // spawnCard uses these sizes to place the circle that the cards start and end on.
        Pair<Integer, Integer> screenSize = SystemInfo.getScreenSize(this);
        screenWidth = screenSize.first;
        screenHeight = screenSize.second;

        cardDeck = new CardDeck();
        random = new Random();

        // onResume spawns cards only after this flag is set.
        cardsSpawned = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        settings.prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        // A popup still showing when the activity is destroyed is dismissed here, so its window
        // does not outlive the activity.
        if (quitPopup != null && quitPopup.isShown())
            quitPopup.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();

        resumed = false;

        // A game or another screen started from the menu keeps the music playing.
        if (musicEnabled && !launchingGame) {
            Intent intent = new Intent(this, MusicService.class);
            intent.setAction("com.example.threesome.PAUSE");
            try {
                // startService can throw IllegalStateException while the app is not in the
                // foreground. The exception is swallowed, so the music state is simply left as it
                // was.
                startService(intent);
            } catch (IllegalStateException e) {
            }
        }

        // Removing every pending task also cancels the card removers posted by spawnCard. The
        // clear-cards task is posted after the wipe so that it survives it, and it runs 400 ms
        // later.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new MenuClearCardsRunnable(this), 400);
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;
        // Resetting this flag here means that a later pause, one not caused by startGame, pauses
        // the music again.
        launchingGame = false;

        PlayGamesHelper.checkSignIn(this, new MenuSignInCallback(this), NoOpRunnable.instance);

        // The pool is created once, with up to 4 streams, and is reused on later resumes. It stays
        // null if sound was off at every resume, and playSound checks for that.
        if (soundEnabled && soundPool == null) {
            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
            bubblesSoundId = soundPool.load(this, R.raw.bubbles, 1);
        }

        if (musicEnabled) {
            Intent intent = new Intent(this, MusicService.class);
            intent.setAction("com.example.threesome.PLAY");
            try {
                startService(intent);
            } catch (IllegalStateException e) {
            }
        }

        if (cardsSpawned) {
            // spawnCard stops at 10 cards, so a resume only tops the cards up.
            for (int i = 0; i < 10; i++) {
                spawnCard();
            }
        }
    }

    /**
     * Back with a popup open only closes the popup, but for the privacy popup, which stays until it
     * is accepted; otherwise it asks whether to quit.
     */
    @Override
    public void onBackPressed() {
        if (quitPopup != null && quitPopup.isShown()) {
            if (!quitDisabled)
                quitPopup.dismiss();
            return;
        }
        TwoButtonPopup popup = new TwoButtonPopup(this,
                "Quit?",
                "Do you really want to quit?",
                "\ue685",
                getResources().getColor(R.color.blue),
                true);
        // The popup is kept so that a second Back, and onDestroy, can find it and dismiss it.
        quitPopup = popup;
        popup.firstButton.setText("Yes");
        popup.firstButton.setOnClickListener(new MenuExitListener(this));
        popup.secondButton.setText("No");
        popup.secondButton.setOnClickListener(new MenuQuitDeclineListener(this));
        popup.setWidthPercent(95);
        popup.show();
    }

    /**
     * Adds one card off screen and animates it to another off-screen point; MenuCardRemover
     * removes it when the drift ends.
     */
    public final void spawnCard() {
        // cardCount caps the layer at 10 cards. This cap is why the loop in onResume can call
        // spawnCard 10 times without overfilling the screen.
        if (cardCount >= 10)
            return;

        cardCount++;

        Card card = cardDeck.pickDrawCard(false);
        CardView cardView = new CardView(card, this);

        // Start and end points lie on a circle outside the screen, so the card drifts across it.
        double distance = Math.sqrt(Math.pow(screenHeight / 2.0, 2.0) + Math.pow(screenWidth / 2.0, 2.0)) + screenWidth / 2.0;
        // distance is half the screen diagonal plus half the screen width, so both points lie
        // beyond every screen corner. For 1080x1920 it is sqrt(960² + 540²) + 540 ≈ 1101.5 + 540 ≈
        // 1641.5 px from the centre.
        double startAngle = Math.random() * Math.PI * 2;
        double endAngle = Math.random() * Math.PI * 2;

        cardView.setLayoutParams(CardView.createLayoutParams(screenWidth));
        cardView.setX((float) (screenWidth / 2.0 + distance * Math.cos(startAngle)));
        cardView.setY((float) (screenHeight / 2.0 + distance * Math.sin(startAngle)));
        secondRootGroup.addView(cardView);
        // addView puts the new card on top of the stack. The menu content is raised again
        // afterwards so it stays above the cards.
        menuView.bringToFront();

        // The drift lasts between 7000 and 10999 ms. The same value delays the remover, so the
        // card is removed exactly as its animation ends.
        int time = 7000 + random.nextInt(4000);

        // The rotation goes in a random direction by 180 to 539 degrees, over the same linear,
        // fixed-length drift.
        cardView.animate()
                .x((float) (screenWidth / 2.0 + distance * Math.cos(endAngle)))
                .y((float) (screenHeight / 2.0 + distance * Math.sin(endAngle)))
                .setInterpolator(new LinearInterpolator())
                .rotationBy((random.nextInt(2) == 1 ? 1 : -1) * (random.nextInt(360) + 180))
                .setDuration(time)
                .start();

        handler.postDelayed(new MenuCardRemover(this, cardView), time);
    }

    public final void playSound(int id) {
        // Sound plays only if the pool exists and sound is still enabled. A pool made earlier may
        // outlive the setting being turned off.
        if (soundPool != null && soundEnabled) {
            soundPool.play(id, 1, 1, 1, 0, 1.0f);
        }
    }

    public final void showSignedIn() {
        findViewById(R.id.menu_sign_in_button).setVisibility(View.INVISIBLE);
    }

    /**
     * The interstitial reports to MenuAdListener when it closes, which starts the game.
     */
    public final void showAdThenStartGame() {
        InterstitialAd ad = new InterstitialAd(this);
        ad.setAdListener(new MenuAdListener(this));
        ad.show();
    }

    public final void startGame() {
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("mode", gameMode);
        // The flag is set before startActivity and finish because the onPause they trigger reads
        // it to decide whether to pause the music.
        launchingGame = true;
        startActivity(intent);
        finish();
        // This call comes right after startActivity and finish so that the slide animations
        // replace the default transition.
        overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_right_out);
    }
}
