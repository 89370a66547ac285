/*
 * Runs the help screen: a menu page and several text pages, each swapped into one content
 * container, while decorative cards drift across the background. The integer currentItem selects
 * the page, and showCurrentItem renders it: the menu for 1, HTML text through showContent for the
 * content pages, and for 7, 11 and 12 it starts another activity and finishes this one. The
 * lifecycle methods send play and pause actions to the music service when sound is enabled, and
 * spawn floating cards on resume. On pause they clear the shared static handler's pending tasks
 * and post a delayed view-clearing task. The inner DrawableImageGetter turns the img tags in the
 * page text into drawables sized to the text.
 */
package com.gmail.blueboxware.set;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gmail.blueboxware.set.cards.MusicService;

import app.listeners.HelpClearViewsTask;
import app.listeners.HelpIconTask;
import app.listeners.HelpPageClickListener;
import app.listeners.HelpRemoveViewTask;
import app.listeners.HelpSection1ClickListener;
import app.listeners.HelpSection10ClickListener;
import app.listeners.HelpSection11ClickListener;
import app.listeners.HelpSection12ClickListener;
import app.listeners.HelpSection3ClickListener;
import app.listeners.HelpSection8ClickListener;
import app.listeners.HelpSelectLevel2Listener;
import app.listeners.HelpSelectLevel4Listener;
import app.listeners.HelpSelectLevel5Listener;
import app.listeners.HelpSelectLevel7Listener;
import app.listeners.HelpSelectLevel9Listener;
import app.listeners.SystemInfo;
import app.game.ui.Card;
import app.game.ui.CardDeck;
import app.game.ui.CardView;
import app.game.ui.ImageUtils;

import java.util.Random;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Activity für den Hilfsbildschirm
 */
public class HelpActivity extends Activity {

    //Handler des Hauptthreads, benutzt um verzögerte Aufgaben im Hauptthread auszuführen
    public static Handler mainHandler;

    /**
     * showCurrentItem and showContent find the current page by the id help_item_content and call
     * removeView on this container. removeView only detaches a direct child, so the old page is
     * dropped only when the view carrying that id is itself a child of this container.
     */
    public ViewGroup contentContainer; // ViewGroup, in die die einzelnen Seiten gehängt werden
    /**
     * After each floating card is added, this view is brought to the front so the page content
     * stays drawn above the moving cards.
     */
    public ViewGroup rootView; // ViewGroup, die vor die schwebenden Karten gebracht wird
    /**
     * Floating cards are added here and positioned with absolute x and y values computed from the
     * screen size.
     */
    public ViewGroup realRootView; // ViewGroup, die die schwebenden Karten aufnimmt
    public ScrollView scrollView;
    /**
     * Page number: 1 is the menu, 2 to 6 and 8 to 10 are text pages, and 7, 11 and 12 leave the
     * screen. It stays 0 only until onCreate sets it, and onSaveInstanceState does not store 0.
     */
    public int currentItem = 0;
    /**
     * Screen size from SystemInfo.getScreenSize. It sets the radius of the circle the floating
     * cards fly along and the size of every card view.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Counts the floating cards spawned. Only spawnFloatingCard changes it in this class,
     * incrementing it and refusing to spawn once it reaches 10.
     */
    public int animationCount;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed;
    /**
     * Source of the random cards for both the floating background cards and the illustration card
     * on pages 5, 6 and 10.
     */
    public CardDeck cardDealer;
    public Random random;
    /**
     * Read in onCreate from the "options" preferences under key "b", defaulting to true. It gates
     * both music service actions.
     */
    public boolean soundEnabled = false;
    /**
     * Set to true in onCreate; while true, every onResume tries to spawn floating cards.
     */
    public boolean animateOnResume = false;
    /**
     * Set just before this activity starts another one and finishes, so the onPause that follows
     * skips the pause action to the music service. onResume resets it.
     */
    public boolean leavingScreen = false;

    /**
     * Aktivität erstellen
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass must run first, before the layout is set or any view is looked up.
        super.onCreate(savedInstanceState);
        // The handler is bound to the looper of the thread calling onCreate, which is the main
        // thread. Because the field is static, each new instance replaces the handler of the
        // previous one, and all delayed tasks of this screen share it.
        mainHandler = new Handler(Looper.myLooper());
        setContentView(R.layout.activity_help);
        contentContainer = findViewById(R.id.help_content);
        rootView = findViewById(R.id.help_root_view);
        realRootView = findViewById(R.id.help_real_root_view);
        scrollView = findViewById(R.id.help_scrollview);
        ImageView imageView = findViewById(R.id.help_activity_title);
        // Posting to the view runs HelpIconTask later on the UI thread instead of inside onCreate,
        // after the view has been attached.
        imageView.post(new HelpIconTask(this, imageView));
        Pair<Integer, Integer> screenSize = SystemInfo.getScreenSize(this);
        screenWidth = screenSize.first;
        screenHeight = screenSize.second;
        cardDealer = new CardDeck();
        random = new Random();
        // Private preferences file shared by name with the rest of the app; only the sound flag is
        // read here.
        SharedPreferences sharedPref = getSharedPreferences("options", Context.MODE_PRIVATE);
        soundEnabled = sharedPref.getBoolean("b", true);
        animateOnResume = true;
        // A fresh start always opens the menu.
        if(savedInstanceState == null) {
            currentItem = 1;
        }
        else {
            // On recreation, for example after rotation, the saved page is restored, with 1 as the
            // default. Pages 7 and 12 start another activity and finish this one, so restoring
            // them would leave the screen again at once; they fall back to the menu. Example:
            // saved 12 gives 1, saved 9 stays 9.
            currentItem = savedInstanceState.getInt("item", 1);
            if(currentItem == 12 || currentItem == 7) {
                currentItem = 1;
            }
        }
        // Builds the page for currentItem; for 7, 11 or 12 this already starts the next activity.
        showCurrentItem();
    }

    /**
     * Aktivität zerstören
     */
    @Override
    public void onDestroy() {
        // Nothing is released here; pending handler tasks are cleared in onPause instead.
        super.onDestroy();
    }

    /**
     * Aktivität pausieren
     */
    @Override
    public void onPause() {
        // resumed is cleared first, so tasks still running on the main thread can see that the
        // screen is no longer in the foreground.
        super.onPause();
        resumed = false;
        // When leavingScreen is set, the next activity has already been started, so the pause
        // action is skipped.
        if (soundEnabled && !leavingScreen) {
            Intent intent = new Intent(this, MusicService.class);
            intent.setAction("com.example.threesome.PAUSE");
            try {
                // startService throws IllegalStateException when the platform does not allow a
                // service start from the background. Catching it keeps the pause callback from
                // crashing, and the music action is simply dropped.
                startService(intent);
            } catch (IllegalStateException e) {
            }
        }
        // Removes every pending runnable on the shared handler, including the removal tasks of
        // floating cards still in flight. That is why a separate clearing task is posted next.
        mainHandler.removeCallbacksAndMessages(null); //entferne alle Aufgaben vom Hauptthread
        // The clearing task runs 400 ms after the pause and gets this activity as its argument.
        mainHandler.postDelayed(new HelpClearViewsTask(this), 400l);
    }

    /**
     * Aktivität fortsetzen
     */
    @Override
    public void onResume() {
        super.onResume();

        // Reset here because returning to this screen means it was not left after all.
        leavingScreen = false;
        resumed = true;
        // Play is sent on every resume with sound on, including the first one after onCreate.
        if (soundEnabled) {
            Intent intent = new Intent(this, MusicService.class);
            intent.setAction("com.example.threesome.PLAY");
            try {
                // Same background-start guard as in onPause.
                startService(intent);
            } catch (IllegalStateException e) {
            }
        }
        if(animateOnResume) {
            // Ten calls are made, but spawnFloatingCard returns early once animationCount reaches
            // 10. After the first resume, later resumes add no cards.
            for (int i = 0; i < 10; i++) {
                spawnFloatingCard();
            }
        }
    }

    /**
     * Aktivität speichern (für Wiederherstellung bei Änderung, z.B. Rotation)
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Page 0 is not stored; onCreate then gets the getInt default of 1.
        if(currentItem != 0) {
            outState.putInt("item", currentItem);
        }
    }

    /**
     * Lässt eine zufällige Karte über den Hintergrund schweben
     */
    public final void spawnFloatingCard() {
        // The cap counts every card spawned over the activity's life, not just the cards currently
        // on screen.
        if(animationCount >= 10) {
            return; //höchstens 10 schwebende Karten erzeugen
        }
        animationCount++;
        //entfernt zunächst "verwaiste" Bitmaps durch den GC
        Runtime.getRuntime().gc();
        //suche zufällige Karte raus
        Card card = cardDealer.pickDrawCard(false);
        // A fresh CardView per floating card, drawn from the same deck used by the content pages.
        CardView floatcard = new CardView(card, this);
        // Radius of the flight circle: half the screen diagonal plus half the screen width. This
        // puts both endpoints outside the screen even though x and y set the card's top-left
        // corner. Example: 1080 x 1920 gives sqrt(540² + 960²) ≈ 1101.5, plus 540 ≈ 1641.5.
        double dist_from_center = Math.sqrt(Math.pow((screenWidth / 2.0), 2.0) + Math.pow((screenHeight / 2.0), 2.0)) + (screenWidth / 2.0);
        //Start- und Zielpunkt liegen zufällig auf einem Kreis
        double startAngle = Math.random() * Math.PI * 2.0;
        // Start point at a random angle on the circle around the screen centre. The end angle is
        // drawn independently, so a card may cross the whole screen or only clip a corner.
        double x1 = Math.cos(startAngle) * dist_from_center + screenWidth / 2.0;
        double y1 = Math.sin(startAngle) * dist_from_center + screenHeight / 2.0;
        double endAngle = Math.random() * Math.PI * 2.0;
        double x2 = Math.cos(endAngle) * dist_from_center + screenWidth / 2.0;
        double y2 = Math.sin(endAngle) * dist_from_center + screenHeight / 2.0;
        // Card size comes from the screen width, the same as for the illustration card in
        // showContent.
        RelativeLayout.LayoutParams layoutParams = CardView.createLayoutParams(screenWidth);
        floatcard.setLayoutParams(layoutParams);
        floatcard.setX((float) x1);
        floatcard.setY((float) y1);
        realRootView.addView(floatcard);
        // Keeps the page content above the card just added to realRootView.
        rootView.bringToFront();
        // Flight time is 7000 to 10999 ms. It is used both for the animation and for the removal
        // delay, so the card is removed when it arrives.
        int duration = 7000 + random.nextInt(4000);
        // Picks clockwise or counter-clockwise spin with equal chance.
        int direction = random.nextInt(2) == 1 ? 1 : -1;
        // Linear motion, keeping the speed even along the path, while the card spins by 180 to 539
        // degrees in the chosen direction.
        floatcard.animate().x((float) x2).y((float) y2).setInterpolator(new LinearInterpolator())
                .rotationBy((180 + random.nextInt(360)) * direction)
                .setDuration((long) duration).start();
        HelpRemoveViewTask viewRemoveTask = new HelpRemoveViewTask(this, floatcard);
        // The removal task runs after the flight ends, unless onPause clears the handler first.
        mainHandler.postDelayed(viewRemoveTask, duration);
    }

    /**
     * Zeigt die Seite des Hilfsbildschirms an
     */
    public final void showCurrentItem() {
        // Every page starts scrolled to the top, including the return to the menu.
        scrollView.scrollTo(0, 0);
        // Values outside 1 to 12 match no case, so only the scroll reset happens.
        switch(currentItem) {
            case 1:
                currentItem = 1;
                LayoutInflater inflater = getLayoutInflater();
                // Inflated without a parent. The old page is then swapped out of the container for
                // the new one.
                View menu = inflater.inflate(R.layout.help_menu, null);
                View old_item = contentContainer.findViewById(R.id.help_item_content);
                contentContainer.removeView(old_item);
                contentContainer.addView(menu);
                // Every menu entry follows the same steps: look up its group, give its icon
                // TextView the icon typeface, a glyph and a colour, set the label, then attach the
                // entry's own listener.
                ViewGroup menu_item_rules = menu.findViewById(R.id.help_menu_item_rules);
                TextView tv_rules_icon = menu_item_rules.findViewById(R.id.help_menu_item_icon);
                TextView tv_rules_text = menu_item_rules.findViewById(R.id.help_menu_item_text);
                tv_rules_icon.setTypeface(ImageUtils.getIconTypeface(this));
                tv_rules_icon.setText("\uE69A");
                tv_rules_icon.setTextColor(getResources().getColor(R.color.yellow));
                tv_rules_text.setText("Rules");
                menu_item_rules.setOnClickListener(new HelpSelectLevel7Listener(this));
                ViewGroup menu_item_practice = menu.findViewById(R.id.help_menu_item_practice_game);
                TextView tv_practice_icon = menu_item_practice.findViewById(R.id.help_menu_item_icon);
                TextView tv_practice_text = menu_item_practice.findViewById(R.id.help_menu_item_text);
                tv_practice_icon.setTypeface(ImageUtils.getIconTypeface(this));
                tv_practice_icon.setText("\uE636");
                tv_practice_text.setText("Practice");
                // Unlike the other entries, this icon uses the game background colour.
                tv_practice_icon.setTextColor(getResources().getColor(R.color.game_background));
                menu_item_practice.setOnClickListener(new HelpSection12ClickListener(this));
                ViewGroup menu_item_time = menu.findViewById(R.id.help_menu_item_time);
                TextView tv_time_icon = menu_item_time.findViewById(R.id.help_menu_item_icon);
                TextView tv_time_text = menu_item_time.findViewById(R.id.help_menu_item_text);
                tv_time_icon.setTypeface(ImageUtils.getIconTypeface(this));
                tv_time_icon.setText("\uE63D");
                tv_time_text.setText("Time");
                menu_item_time.setOnClickListener(new HelpSelectLevel2Listener(this));
                ViewGroup menu_item_hints = menu.findViewById(R.id.help_menu_item_hints);
                TextView tv_hints_icon = menu_item_hints.findViewById(R.id.help_menu_item_icon);
                TextView tv_hints_text = menu_item_hints.findViewById(R.id.help_menu_item_text);
                tv_hints_icon.setTypeface(ImageUtils.getIconTypeface(this));
                tv_hints_icon.setText("\uE662");
                tv_hints_icon.setTextColor(getResources().getColor(R.color.yellow));
                tv_hints_text.setText("Hints");
                menu_item_hints.setOnClickListener(new HelpSection10ClickListener(this));
                ViewGroup menu_item_points = menu.findViewById(R.id.help_menu_item_score);
                TextView tv_score_icon = menu_item_points.findViewById(R.id.help_menu_item_icon);
                TextView tv_score_text = menu_item_points.findViewById(R.id.help_menu_item_text);
                tv_score_icon.setTypeface(ImageUtils.getIconTypeface(this));
                tv_score_icon.setText("\uE66F");
                tv_score_text.setText("Points");
                menu_item_points.setOnClickListener(new HelpSection3ClickListener(this));
                ViewGroup menu_item_lifes = menu.findViewById(R.id.help_menu_item_lifes);
                TextView tv_lifes_icon = menu_item_lifes.findViewById(R.id.help_menu_item_icon);
                TextView tv_lifes_text = menu_item_lifes.findViewById(R.id.help_menu_item_text);
                tv_lifes_icon.setTypeface(ImageUtils.getIconTypeface(this));
                tv_lifes_icon.setText("\uE61A");
                tv_lifes_icon.setTextColor(getResources().getColor(R.color.red));
                tv_lifes_text.setText("Lifes");
                menu_item_lifes.setOnClickListener(new HelpSelectLevel4Listener(this));
                ViewGroup menu_item_levels = menu.findViewById(R.id.help_menu_item_levels);
                TextView tv_levels_icon = menu_item_levels.findViewById(R.id.help_menu_item_icon);
                TextView tv_levels_text = menu_item_levels.findViewById(R.id.help_menu_item_text);
                tv_levels_icon.setTypeface(ImageUtils.getIconTypeface(this));
                tv_levels_icon.setText("\uE671");
                tv_levels_icon.setTextColor(getResources().getColor(R.color.blue));
                tv_levels_text.setText("Levels");
                menu_item_levels.setOnClickListener(new HelpSelectLevel9Listener(this));
                ViewGroup menu_item_lifecards = menu.findViewById(R.id.help_menu_item_extra_lifes);
                TextView tv_lifecards_icon = menu_item_lifecards.findViewById(R.id.help_menu_item_icon);
                TextView tv_lifecards_text = menu_item_lifecards.findViewById(R.id.help_menu_item_text);
                tv_lifecards_icon.setTypeface(ImageUtils.getIconTypeface(this));
                tv_lifecards_icon.setText("\uE619");
                tv_lifecards_icon.setTextColor(getResources().getColor(R.color.red));
                tv_lifecards_text.setText("Extra Lifes");
                menu_item_lifecards.setOnClickListener(new HelpSelectLevel5Listener(this));
                ViewGroup menu_item_bonus = menu.findViewById(R.id.help_menu_item_bonus);
                TextView tv_bonus_icon = menu_item_bonus.findViewById(R.id.help_menu_item_icon);
                TextView tv_bonus_text = menu_item_bonus.findViewById(R.id.help_menu_item_text);
                tv_bonus_icon.setTypeface(ImageUtils.getIconTypeface(this));
                tv_bonus_icon.setText("\uE61B");
                tv_bonus_icon.setTextColor(getResources().getColor(R.color.yellow));
                tv_bonus_text.setText("Bonus");
                menu_item_bonus.setOnClickListener(new HelpPageClickListener(this));
                ViewGroup menu_item_easy = menu.findViewById(R.id.help_menu_item_practice);
                TextView tv_easy_icon = menu_item_easy.findViewById(R.id.help_menu_item_icon);
                TextView tv_easy_text = menu_item_easy.findViewById(R.id.help_menu_item_text);
                tv_easy_icon.setTypeface(ImageUtils.getIconTypeface(this));
                tv_easy_icon.setText("\uE605");
                tv_easy_icon.setTextColor(getResources().getColor(R.color.blue));
                tv_easy_text.setText("Easy Mode");
                menu_item_easy.setOnClickListener(new HelpSection8ClickListener(this));
                ViewGroup menu_item_back = menu.findViewById(R.id.help_menu_item_back);
                TextView tv_back_icon = menu_item_back.findViewById(R.id.help_menu_item_icon);
                TextView tv_back_text = menu_item_back.findViewById(R.id.help_menu_item_text);
                tv_back_icon.setTypeface(ImageUtils.getIconTypeface(this));
                tv_back_icon.setText("\uE6C1");
                tv_back_icon.setTextColor(getResources().getColor(R.color.white));
                tv_back_text.setText("Back to menu");
                // The back entry gets a white icon and its own listener.
                menu_item_back.setOnClickListener(new HelpSection11ClickListener(this));
                /*
                End of page 1
                 */
                break;
            case 2:
                // Content pages pass glyph, icon colour, headline and HTML body to showContent.
                // The img src names in the body are resolved by DrawableImageGetter, and the font
                // colour attributes are applied by Html.fromHtml.
                showContent("\uE63D",
                        getResources().getColor(R.color.blue),
                        "Time",
                        "<p>You have only a limited amount of time for each turn.</p>" +
                        "<p>The higher the level, the <b><font color=\"#27ae60\">less time</font></b> you have.</p>" +
                        "<p>The more time you have left at the end of your turn, the more points you get.</p>" +
                        "<p>If you run out of time, you <font color=\"#27ae60\"><b>lose a life</b></font> and a new set of cards is dealt.</p>" +
                        "<img src='timer' />" +
                        "<br /><small><sup><i><font color=\"grey\">(above) The time bar</font></i></sup></small>" +
                        "<p>The blue bar at the bottom of the screen indicates the amount of time you have left.</p>");
                break;
            case 3:
                showContent("\uE66F",
                        getResources().getColor(R.color.blue),
                        "Points",
                        "<p>For each correct set you get points.</p>" +
                        "<p>The number of points depends on the <font color=\"#27ae60\"><b>current level and the time you have left.</b></font> " +
                        "The more time you have left, the more points you get and on higher levels you get more points.</p>" +
                        "<img src='level' />" +
                        "<br /><small><sup><i><font color=\"grey\">(above) 777 points</font></i></sup></small>" +
                        "<p>When your set contains a <b><font color=\"#27ae60\">bonus card</font></b>, your score will be multiplied by a bonus multiplier.</p>");
                break;
            case 4:
                showContent("\uE61A",
                        getResources().getColor(R.color.red),
                        "Lifes",
                        "<p>You have only a limited number of lifes.</p>" +
                        "<p>You start with 3 lifes, and every time you make a mistake or you run out of time, you <b><font color=\"#27ae60\">lose a life.</font></b></p>" +
                        "<p>When you are out of lifes the game is over.</p>" +
                        "<p>The number of lifes you have left is displayed in the top right of the screen.</p>" +
                        "<img src='lifes' />" +
                        "<br /><small><sup><i><font color=\"grey\">(above) Three lifes left</font></i></sup></small>");
                break;
            // Page 5 is one of the pages for which showContent inflates the layout with a card
            // slot and marks the card with a heart.
            case 5:
                showContent("\uE619",
                        getResources().getColor(R.color.red),
                        "Extra Lifes",
                        "<p>A card with a heart symbol gives you an extra life when you use it in a <font color=\"#27ae60\"><b>correct set.</b></font></p>" +
                        "<p><b><font color=\"#27ae60\">Be careful:</font></b> when you run out of time or when a new level starts, a new set of cards is dealt and the heart card will be gone!</p>" +
                        "<p>So, try to use the heart card as soon as possible.</p>");
                break;
            // Page 6 uses the card layout too, with the card marked as bonus.
            case 6:
                showContent("\uE61B",
                        getResources().getColor(R.color.yellow),
                        "Bonus Points",
                        "<p>When you use a card with a star your score will be multiplied by a bonus multiplier.</p>" +
                        "<p>If you use the bonus card in the <font color=\"#27ae60\"><b>first turn after the bonus card is dealt</b></font>, your score will be multiplied by 4. If you use the bonus card in the <font color=\"#27ae60\"><b>second turn</b></font> after the bonus card is dealt, your score will be multiplied by 3. After that your score will be multiplied by 2.</p>" +
                        "<p><b><font color=\"#27ae60\">Be careful:</font></b> when you run out of time or when a new level starts, a new set of cards is dealt and the bonus card will be gone!</p>" +
                        "So, try to use the bonus card as soon as possible.");
                break;
            case 7: //Regeln: Tutorial starten
                // leavingScreen is set before startActivity so that the onPause that follows does
                // not pause the music. overridePendingTransition is called right after finish to
                // replace the default transition with the slide.
                Intent intent = new Intent(this, TutorialActivity.class);
                leavingScreen = true;
                startActivity(intent);
                finish();  //Activity beenden
                overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_right_out);
                break;
            case 8:
                showContent("\uE605",
                        getResources().getColor(R.color.blue),
                        "Easy Mode",
                        "<p>There are two play modes: <b><font color=\"#27ae60\">Normal</font></b> and <b><font color=\"#27ae60\">Easy.</font></b></p>" +
                        "<p>In Easy Mode you have more time, the Hint Button will automatically fill over time, giving you more hints and you have a higher chance of getting extra lifes.");
                break;
            case 9:
                showContent("\uE671",
                        getResources().getColor(R.color.blue),
                        "Levels",
                        "<p>After a certain number of correct turns you will move on to the next level.</p>" +
                        "<p>Higher levels give you <font color=\"#27ae60\"><b>less time</b></font> but also " +
                        "<font color=\"#27ae60\"><b>more points.</b></font></p>" +
                        "<img src='level' />" +
                        "<br /><small><sup><i><font color=\"grey\">(above) Level 7</font></i></sup></small>" +
                        "<p>The level display also indicates your progress in the current level: when the bar is filled you go to the next level.</p>" +
                        "<p><b><font color=\"#27ae60\">Be careful:</font></b> at the end of each level, all cards are redealt and bonus cards and extra lifes which were on the playing field will be gone!</p>");
                break;
            // Page 10 uses its own layout, and its card is marked with the hint symbol but not
            // animated.
            case 10:
                showContent("\uE662",
                        getResources().getColor(R.color.yellow),
                        "Hints",
                        "<p>You can ask for a hint by clicking the <font color=\"#27ae60\"><b>hint icon</b></font> at the bottom right of the screen, but only if the icon is full.</p>" +
                        "<img src='hint_half' />" +
                        "<br /><small><sup><i><font color=\"grey\">(above) The hint icon is half full</font></i></sup></small>" +
                        "<p>Two cards of an available set will be selected and you will only have to find the 3rd card.</p>" +
                        "<p>After each turn, the hint icon will fill up a little bit. The more time you have left, the more it will fill up.</p>" +
                        "You can also fill the hint icon by using cards with the hint symbol. Using such a card will completely fill up the hint icon.");
                break;
            case 11: //zurück zum Hauptmenü
                leavingScreen = true;
                // Leaves the help screen for the main menu with a left slide, the opposite
                // direction of pages 7 and 12.
                startActivity(new Intent(this, MenuActivity.class));
                finish();  //Activity beenden
                // Die benötigten Overrides um eine Slide Animation zwischen den Activities zu implementieren
                overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_left_out);
                break;
            case 12: //Übungsspiel starten
                // Starts the game in mode 3, passed as the "mode" extra.
                Intent intentEasy = new Intent(this, GameActivity.class);
                intentEasy.putExtra("mode", 3); //Spielmodus 3
                leavingScreen = true;
                startActivity(intentEasy);
                finish();  //Activity beenden
                overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_right_out);
                break;
        }
    }

    /**
     * Zurück-Taste: im Hilfemenü zurück zum Hauptmenü, sonst zurück zum Hilfemenü
     */
    @Override
    public void onBackPressed() {
        // From the menu, or from pages 7 and 12, back leaves for the main menu. From any other
        // page it returns to the help menu; for example, on page 9 back shows page 1.
        if(currentItem == 1 || currentItem == 12 || currentItem == 7) {
            leavingScreen = true;
            startActivity(new Intent(this, MenuActivity.class));
            finish();  //Activity beenden
            // Die benötigten Overrides um eine Slide Animation zwischen den Activities zu implementieren
            overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_left_out);
        }
        else {
            currentItem = 1;
            showCurrentItem();
        }
    }

    /**
     * Zeigt den Inhalt einer Seite an
     * @param icon_unicode Unicode des anzuzeigenden Icons
     * @param icon_color Icon Farbe
     * @param headline Überschrift
     * @param text HTML-Text der Seite
     */
    @SuppressLint("InflateParams")
    public final void showContent(String icon_unicode, int icon_color, String headline, String text) {
        ViewGroup content;
        // Pages 5 and 6 use help_content2 and page 10 uses help_content3. These are the pages that
        // get an illustration card below, so their layouts must contain the help_content_cardview
        // stub.
        if(currentItem == 5 || currentItem == 6) {
            content = (ViewGroup) getLayoutInflater().inflate(R.layout.help_content2, null);
        }
        else if (currentItem == 10) {
            content = (ViewGroup) getLayoutInflater().inflate(R.layout.help_content3, null);
        }
        else {
            content = (ViewGroup) getLayoutInflater().inflate(R.layout.help_content, null);
        }
        // Same swap as for the menu: the view with id help_item_content is removed and the new
        // page added.
        View old_item = contentContainer.findViewById(R.id.help_item_content);
        contentContainer.removeView(old_item);
        contentContainer.addView(content);

        ViewGroup help_content_menu_item = content.findViewById(R.id.help_content_menu_item);
        TextView tv_headline_icon = help_content_menu_item.findViewById(R.id.help_menu_item_icon);
        TextView tv_headline_text = help_content_menu_item.findViewById(R.id.help_menu_item_text);
        // The headline row reuses the menu item ids, so it is styled the same way as a menu entry.
        tv_headline_icon.setTypeface(ImageUtils.getIconTypeface(this));
        tv_headline_icon.setText(icon_unicode);
        tv_headline_icon.setTextColor(icon_color);
        tv_headline_text.setText(headline);

        // Of the three buttons in the page layout, only the middle one is shown, as a Back button
        // with its own click listener.
        FancyButton zurueck = content.findViewById(R.id.tutorial_button1);
        zurueck.setVisibility(View.GONE);
        FancyButton middleButton = content.findViewById(R.id.tutorial_button2);
        middleButton.setVisibility(View.VISIBLE);
        middleButton.setText("Back");
        middleButton.setIconResource("\uF060");
        middleButton.setOnClickListener(new HelpSection1ClickListener(this));
        FancyButton weiter = content.findViewById(R.id.tutorial_button3);
        weiter.setVisibility(View.GONE);

        TextView tv_content_text = content.findViewById(R.id.help_content_textview);
        // Images are scaled relative to this TextView's text size. No tag handler is passed, so
        // tags that Html does not handle are ignored.
        tv_content_text.setText(Html.fromHtml(text, new DrawableImageGetter((int)tv_content_text.getTextSize()), null));

        // Only pages 5, 6 and 10 replace the ViewStub with a live card view.
        if(currentItem == 5 || currentItem == 6 || currentItem == 10) {
            ViewGroup inner_content = content.findViewById(R.id.help_content_inner_container);
            ViewStub stub = inner_content.findViewById(R.id.help_content_cardview);
            Card card = cardDealer.pickDrawCard(false);
            CardView cardView = new CardView(card, this);
            RelativeLayout.LayoutParams params = CardView.createLayoutParams(screenWidth);
            // The size from createLayoutParams is copied into LinearLayout params so the card can
            // sit centred in the inner container.
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(params.width, params.height);
            lparams.gravity = Gravity.CENTER;
            cardView.setLayoutParams(lparams);
            if(currentItem == 5) cardView.setHasHeart(true);
            else if(currentItem == 6) cardView.setHasBonus(true);
            else if(currentItem == 10) cardView.setHasHint(true);
            // The card is inserted at the stub's index, so it keeps the stub's place among the
            // other children.
            int index = inner_content.indexOfChild(stub);
            inner_content.removeView(stub); //Stub ist Platzhalter für Cardview
            inner_content.addView(cardView, index);
            // On pages 5 and 6 the card starts one screen width to the left, then slides in over
            // 1000 ms with an overshoot while turning three full rotations. ViewPropertyAnimator
            // starts on its own on the next frame, so no start call is needed.
            if(currentItem != 10) { //Cardview Animation
                cardView.setTranslationX(-screenWidth);
                cardView.animate().translationX(0.0f).setDuration(1000).setInterpolator(new OvershootInterpolator()).setListener(null)
                        .rotationBy(360 * 3);
            }
        }

    }

    /**
     * Liefert die Bilder für die img-Tags im Hilfetext
     */
    public class DrawableImageGetter implements Html.ImageGetter {
        /**
         * Text size in pixels, taken from getTextSize when the getter is created.
         */
        public final int textSize; //Textgröße

        /**
         * Konstruktor
         * @param textSize Textgröße zur Berechnung der Bildgröße
         */
        public DrawableImageGetter(int textSize) {
            // Each showContent call creates its own getter for the TextView being filled.
            this.textSize = textSize;
        }

        /**
         * Gibt das Drawable für den Bildnamen zurück
         * @param source Bildname aus dem src-Attribut
         * @return das Drawable oder null
         */
        @Override
        public Drawable getDrawable(String source) {
            int drawable_id;
            // Each known name chooses between a full and a reduced drawable. The full one is used
            // only when the max heap reaches the fixed threshold and at least 20 * 1024 * 1024
            // bytes are available.
            if(source.equals("timer")) {
                drawable_id = (ImageUtils.maxHeapBytes >= 68157440 && ImageUtils.availableMemory() >= 20 * 1024 * 1024) ?
                    R.drawable.screen_timer : R.drawable.screen_timer_reduced;
            }
            else if(source.equals("lifes")) {
                drawable_id = (ImageUtils.maxHeapBytes >= 68157440 && ImageUtils.availableMemory() >= 20 * 1024 * 1024) ?
                    R.drawable.screen_level : R.drawable.screen_level_reduced;
            }
            else if(source.equals("hint_half")) {
                drawable_id = (ImageUtils.maxHeapBytes >= 68157440 && ImageUtils.availableMemory() >= 20 * 1024 * 1024) ?
                        R.drawable.screen_hint_half : R.drawable.screen_hint_half_reduced;
            }
            else if(source.equals("level")) {
                drawable_id = (ImageUtils.maxHeapBytes >= 68157440 && ImageUtils.availableMemory() >= 20 * 1024 * 1024) ?
                        R.drawable.screen_level : R.drawable.screen_level_reduced;
            }
            else {
                // Unknown names get null, and Html.fromHtml then handles the missing image.
                return null;
            }
            // Images are 2.5 times the text height, and the width keeps the aspect ratio. Example:
            // text size 40 gives height 100; an intrinsic size of 400 x 200 then gives width 100 /
            // 200 * 400 = 200.
            int height = (int)(textSize * 2.5);
            // Loaded through ContextCompat with the outer activity as context, which is why this
            // is an inner class.
            Drawable drawable = ContextCompat.getDrawable(HelpActivity.this, drawable_id);
            if (drawable != null) {
                int width = (int)(height / (float)drawable.getIntrinsicHeight()*drawable.getIntrinsicWidth());
                // Bounds must be set, or the spanned text has no size to draw the drawable at.
                drawable.setBounds(0, 0, width, height);
                return drawable;
            }
            else {
                // A failed lookup is treated like an unknown name.
                return null;
            }
        }
    }
}
