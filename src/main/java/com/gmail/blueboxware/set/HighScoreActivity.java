/*
 * Shows one of three high-score pages in a single activity, chosen by the "mode" and "googlePlay"
 * intent extras: Normal scores (mode 1), Easy scores (mode 2), or a Google Play page with
 * leaderboard, achievement and sign-in entries. For the two score pages, onCreate reads a
 * serialized HistoryLog from a private file, sorts it and fills exactly twenty rows. Swipes and
 * the arrow buttons move between pages by starting a fresh instance with new extras and finishing
 * this one. onResume starts music and launches animated cards across the screen. onPause cancels
 * every pending handler task and pauses music unless a page change is under way.
 */
package com.gmail.blueboxware.set;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gmail.blueboxware.set.cards.MusicService;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.listeners.HighScoreSignInCallback;
import app.listeners.HighScoreNextPageClickListener;
import app.listeners.HighScoreCardRemover;
import app.listeners.HighScoreClearCardsRunnable;
import app.listeners.HighScoreSignInClickListener;
import app.listeners.HighScoreGamesImageLoader;
import app.listeners.HighScorePreviousPageClickListener;
import app.listeners.HighScoreGooglePlayBackClickListener;
import app.listeners.EasyLeaderboardClickListener;
import app.listeners.HighScoreSignInFailedTask;
import app.listeners.NormalLeaderboardClickListener;
import app.listeners.AchievementsClickListener;
import app.listeners.HighScoreTitleImageLoader;
import app.listeners.SystemInfo;
import app.game.ui.Card;
import app.game.ui.CardDeck;
import app.game.ui.CardView;
import app.game.ui.ImageUtils;
import app.game.ui.OptionsStore;
import app.model.history.HistoryEntry;
import app.model.history.HistoryLog;
import app.play.games.PlayGamesHelper;
import app.util.Helpers;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;
import java.util.Random;

public class HighScoreActivity extends Activity {

	/**
	 * Page-selection flags copied from the intent in onCreate; each one is passed on to the next
	 * instance when the page changes.
	 */
	public boolean googlePlay = false;
	public boolean showLast = false;
	public boolean hasPlayed = false;

	public ViewGroup rootView;

	public ViewGroup realRootView;
	/**
	 * 1 selects the Normal scores file and 2 the Easy one; any value other than 2 is treated as
	 * Normal.
	 */
	public int mode;
	public OptionsStore options;
	public boolean resumed = false;
	public boolean musicPlaying = false;
	public boolean created = false;
	/**
	 * Set just before starting another activity from this one, so that onPause leaves the music
	 * running; onResume clears it again.
	 */
	public boolean transitioning = false;

	/**
	 * Static, so every onCreate replaces it with a handler on the current thread's looper, and all
	 * instances post to the newest one.
	 */
	public static Handler uiHandler;
	public int screenWidth;
	public int screenHeight;

	public CardDeck cardDeck;
	public Random random;
	/**
	 * Counts cards launched by spawnFloater; once it reaches 10, further calls return without
	 * adding a card.
	 */
	public int spawnCount;

	public GestureDetector gestureDetector;

	public GoogleSignInAccount account;

	public final GestureDetector.SimpleOnGestureListener gestureListener
			= new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// A horizontal movement of more than 50 pixels in either direction changes page;
			// shorter or vertical flings do nothing but are still reported as handled.
			if (e1 != null && e2 != null) {
				if (e1.getX() - e2.getX() > 50) {
					openPreviousPage();
				} else if (e2.getX() - e1.getX() > 50) {
					openNextPage();
				}
			}
			return true;
		}
	};

	/**
	 * Flipped after every row, so consecutive rows alternate between the two background drawables.
	 */
	public boolean alternateRow = true;

	/**
	 * Launches one card from a random point on a circle that lies wholly outside the screen to
	 * another random point on it, so the card crosses or grazes the visible area and ends up out
	 * of view.
	 */
	public final void spawnFloater() {

		if (spawnCount >= 10) {
			return;
		}

		spawnCount = spawnCount + 1;

		Card card = cardDeck.pickDrawCard(false);

		CardView cardView = new CardView(card, this);

		// start and end points lie on a circle around the screen centre, outside the visible area
		double r = Math.sqrt(Math.pow((double)screenHeight/2, 2) + Math.pow((double)screenWidth/2, 2)) + ((double)screenWidth/2);
		double fromAngle = Math.random() * Math.PI * 2;
		double toAngle = Math.random() * Math.PI * 2;
		double fromX = (double)screenWidth/2 + (r * Math.cos(fromAngle));
		double fromY = (double)screenHeight/2  + (r * Math.sin(fromAngle));
		double toX = (double)screenWidth/2 + (r * Math.cos(toAngle));
		double toY = (double)screenHeight/2 + (r * Math.sin(toAngle));

		cardView.setLayoutParams(CardView.createLayoutParams(screenWidth));

		cardView.setX((float)fromX);
		cardView.setY((float)fromY);

		realRootView.addView(cardView);
		rootView.bringToFront();

		// Duration is 7000 to 10999 ms. For a 1080×1920 screen the radius above is about sqrt(540²
		// + 960²) + 540 ≈ 1101.5 + 540 ≈ 1641.5 pixels.
		int time = random.nextInt(4000) + 7000;

		// Rotation is a random direction times 180 to 539 degrees, spread evenly over the whole
		// trip by the linear interpolator.
		cardView.animate()
				.x((float)toX)
				.y((float)toY)
				.setInterpolator(new LinearInterpolator())
				.rotationBy((random.nextInt(2) == 1 ? 1 : -1) * (random.nextInt(360) + 180))
				.setDuration(time)
				.start();

		// Posted with the same delay as the animation, so removal happens as the card reaches its
		// end point; onPause cancels these pending removals.
		HighScoreCardRemover runnable = new HighScoreCardRemover(this, cardView);

		uiHandler.postDelayed(runnable, time);
	}

	/**
	 * Sets up the three signed-in entries in the same way: ripple background, icon glyph from the
	 * icon typeface, label text and a click listener.
	 */
	public final void setupGooglePlayMenu() {

		findViewById(R.id.high_score_play_connected).setVisibility(View.VISIBLE);
		findViewById(R.id.high_score_play_not_connected).setVisibility(View.GONE);

		ImageView imageView = findViewById(R.id.high_score_play_useless_image);

		imageView.post(new HighScoreGamesImageLoader(this, imageView));


		ViewGroup normalLeaderboard = findViewById(R.id.scores_play_timed);

		normalLeaderboard.setBackgroundResource(R.drawable.ripple_generic_item_background_green);

		TextView icon = normalLeaderboard.findViewById(R.id.help_menu_item_icon);
		TextView text = normalLeaderboard.findViewById(R.id.help_menu_item_text);

		icon.setTypeface(ImageUtils.getIconTypeface(this));
		icon.setText("\uE63A");
		text.setText("Leaderboard Normal");
		icon.setTextColor(getResources().getColor(R.color.color_midnight_blue));

		normalLeaderboard.setOnClickListener(new NormalLeaderboardClickListener(this));


		ViewGroup easyLeaderboard = findViewById(R.id.scores_play_easy);


		easyLeaderboard.setBackgroundResource(R.drawable.ripple_generic_item_background_green);

		icon = easyLeaderboard.findViewById(R.id.help_menu_item_icon);
		text = easyLeaderboard.findViewById(R.id.help_menu_item_text);

		icon.setTypeface(ImageUtils.getIconTypeface(this));
		icon.setText("\uE605");
		icon.setTextColor(getResources().getColor(R.color.color_midnight_blue));
		text.setText("Leaderboard Easy");

		easyLeaderboard.setOnClickListener(new EasyLeaderboardClickListener(this));


		ViewGroup achievements = findViewById(R.id.scores_play_achievements);

		achievements.setBackgroundResource(R.drawable.ripple_generic_item_background_green);

		icon = achievements.findViewById(R.id.help_menu_item_icon);
		text = achievements.findViewById(R.id.help_menu_item_text);

		icon.setTypeface(ImageUtils.getIconTypeface(this));
		icon.setText("\uE62C");
		icon.setTextColor(getResources().getColor(R.color.color_midnight_blue));
		text.setText("Achievements");

		achievements.setOnClickListener(new AchievementsClickListener(this));
	}

	/**
	 * From Normal this opens Easy and inverts showLast; from Easy it opens the Google Play page
	 * with showLast unchanged; on the Google Play page it does nothing.
	 */
	public final void openPreviousPage() {
		if (googlePlay) {
			return;
		}
		Intent intent = new Intent(this, HighScoreActivity.class);
		intent.putExtra("mode", 2);
		if (mode == 2) {
			intent.putExtra("showLast", showLast);
			intent.putExtra("hasPlayed", hasPlayed);
			intent.putExtra("googlePlay", true);
		} else {
			intent.putExtra("showLast", !showLast);
			intent.putExtra("hasPlayed", hasPlayed);
			intent.putExtra("googlePlay", false);
		}
		transitioning = true;
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_right_out);
	}

	/**
	 * From Google Play this opens Easy with showLast unchanged; from Easy it opens Normal with
	 * showLast inverted; on Normal it does nothing. Between the two score pages showLast therefore
	 * flips each way, so after going Normal to Easy and back, Normal gets its original value
	 * again.
	 */
	public final void openNextPage() {
		if (googlePlay) {
			Intent intent = new Intent(this, HighScoreActivity.class);
			intent.putExtra("mode", 2);
			intent.putExtra("showLast", showLast);
			intent.putExtra("hasPlayed", hasPlayed);
			intent.putExtra("googlePlay", false);
			transitioning = true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_left_out);
		} else if (mode != 1) {
			Intent intent = new Intent(this, HighScoreActivity.class);
			intent.putExtra("mode", 1);
			intent.putExtra("showLast", !showLast);
			intent.putExtra("hasPlayed", hasPlayed);
			intent.putExtra("googlePlay", false);
			transitioning = true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_left_out);
		}
	}

	/**
	 * Views still receive every event through super, but the return value is the gesture
	 * detector's, so swipes are recognised anywhere on the screen.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		super.dispatchTouchEvent(event);
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		// Marked as a transition so the music is not paused while switching to the menu.
		transitioning = true;
		startActivity(new Intent(this, MenuActivity.class));
		finish();
		overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_left_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before anything that posts to uiHandler, since onResume and spawnFloater use
		// it right after creation.
		uiHandler = new Handler(Objects.requireNonNull(Looper.myLooper()));

		SystemInfo.describeMemoryUsage("HighScoreActivity::onCreate::before setContentView: ");

		setContentView(R.layout.activity_high_score);
		
		SystemInfo.describeMemoryUsage("HighScoreActivity::onCreate::after setContentView: ");

		rootView = findViewById(R.id.highscore_root_view);
		realRootView = findViewById(R.id.highscore_real_root_view);

		Intent i = getIntent();

		// Defaults when an extra is missing: mode 1 (Normal), with no highlight, no recent game
		// and no Google Play page.
		mode = i.getIntExtra("mode", 1);
		showLast = i.getBooleanExtra("showLast", false);
		hasPlayed = i.getBooleanExtra("hasPlayed", false);
		googlePlay = i.getBooleanExtra("googlePlay", false);

		ImageView title = findViewById(R.id.highscore_title);

		title.post(new HighScoreTitleImageLoader(this, title));
		
		TextView modeText = findViewById(R.id.scores_type);
		View back = findViewById(R.id.scores_back);
		View forward = findViewById(R.id.scores_forward);

		TextView previous = back.findViewById(R.id.scores_back_icon);
		TextView next = forward.findViewById(R.id.scores_forward_icon);

		previous.setTypeface(ImageUtils.getIconTypeface(this));
		next.setTypeface(ImageUtils.getIconTypeface(this));

		previous.setText("\uE6C1");
		next.setText("\uE6C0");

		if (googlePlay) {
			modeText.setText("Google Play");
			back.setOnClickListener(new HighScoreGooglePlayBackClickListener(this));
			forward.setVisibility(View.GONE);

			findViewById(R.id.scores_header).setVisibility(View.GONE);
			findViewById(R.id.scores_google_play).setVisibility(View.VISIBLE);

			// account is checked only here during creation; without it the sign-in entry is shown
			// in place of the leaderboard menu.
			if (account != null) {
				setupGooglePlayMenu();
			} else {
				findViewById(R.id.high_score_play_connected).setVisibility(View.GONE);
				findViewById(R.id.high_score_play_not_connected).setVisibility(View.VISIBLE);

				ViewGroup signIn = findViewById(R.id.scores_play_signin);

				TextView icon = signIn.findViewById(R.id.help_menu_item_icon);
				TextView text = signIn.findViewById(R.id.help_menu_item_text);

				// The fallback typeface is loaded from assets only once and then kept in the
				// static field for later pages.
				if (ImageUtils.fallbackTypeface == null) {
					ImageUtils.fallbackTypeface = Typeface.createFromAsset(getAssets(), "c.ttf");
				}
				icon.setTypeface(ImageUtils.fallbackTypeface);
				icon.setText("\uE900");
				icon.setTextColor(0xff34495e);
				text.setText("Sign In");

				signIn.setBackgroundResource(R.drawable.ripple_generic_item_background_green);

				signIn.setOnClickListener(new HighScoreSignInClickListener(this));
			}
		} else {
			// On Easy both arrows are wired; on Normal the back arrow is hidden but keeps its
			// space, and only forward is active.
			if (mode == 2) {
				modeText.setText("Easy");
				back.setOnClickListener(new HighScoreNextPageClickListener(this));
				forward.setOnClickListener(new HighScorePreviousPageClickListener(this));
			} else {
				modeText.setText("Normal");
				forward.setOnClickListener(new HighScorePreviousPageClickListener(this));
				back.setVisibility(View.INVISIBLE);
			}
		}

		Pair<Integer, Integer> screenSize = SystemInfo.getScreenSize(this);

		screenWidth = screenSize.first;
		screenHeight = screenSize.second;

		// Fixes the card layer's height to the measured screen height so the floater coordinates
		// match its size.
		realRootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight));

		cardDeck = new CardDeck();
		random = new Random();

		gestureDetector = new GestureDetector(this, gestureListener);

		// Score rows are built only for the two score pages; the Google Play page has no file to
		// read.
		if (!googlePlay) {
			String filename;

			if (mode == 2) {
				filename = "user_r.dat";
			} else {
				filename = "user_t.dat";
			}

			HistoryLog history = null;

			// false when opening the scores file fails for another reason than a missing file; no rows are shown then
			boolean opened = true;

			try (FileInputStream fis = openFileInput(filename)) {

				try {
					ObjectInputStream ois = new ObjectInputStream(fis);
					history = (HistoryLog) ois.readObject();
				} catch (IOException ioe) {
				} catch (Exception e) {
					// unreadable contents: an empty history is used below
				}
			} catch (FileNotFoundException fnfe) {
				history = new HistoryLog();
			} catch (Exception e) {
				opened = false;
			}

			// A missing file or one that cannot be read or decoded still yields twenty placeholder
			// rows; only a failure to open it any other way leaves the list empty.
			if (opened) {
				if (history == null) {
					history = new HistoryLog();
				}

				ArrayList<HistoryEntry> sortedEntries = new ArrayList<>(history.entries);
				// Sorts a copy in HistoryEntry's natural order, so the stored log is left
				// unchanged; the first twenty entries of that order are shown.
				Collections.sort(sortedEntries);

				// Always adds exactly twenty rows: real entries first, then "---" placeholders for
				// the remaining positions.
				for (int position = 0; position < 20; position++) {

					ViewGroup entry;

					if (position < sortedEntries.size()) {
						HistoryEntry observedEntry = sortedEntries.get(position);

						entry = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.score_item, null);
						TextView entryDateView = entry.findViewById(R.id.score_item_date);
						TextView entryScoreView = entry.findViewById(R.id.score_item_score);
						TextView entryRoundView = entry.findViewById(R.id.score_item_level);

						String dateString;

						Calendar entryDate = new GregorianCalendar();
						entryDate.setTime(observedEntry.time);

						Calendar today = new GregorianCalendar();

						today.setTime(new Date());

						// Compares calendar year, month and day in the default time zone, so an
						// entry from earlier today shows "Today (time)", while one from yesterday
						// shows only the date.
						if (entryDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
							entryDate.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
							entryDate.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {

							DateFormat tf = DateFormat.getTimeInstance();
							
							dateString = Helpers.newStringBuilder("Today (")
									.append(tf.format(observedEntry.time))
									.append(")")
									.toString();
						} else {
							dateString = DateFormat.getDateInstance().format(observedEntry.time);
						}

						entryDateView.setText(dateString);
						entryScoreView.setText(NumberFormat.getInstance().format(observedEntry.score));
						entryRoundView.setText("" + observedEntry.level);
						
						if (alternateRow) {
							entry.setBackgroundResource(R.drawable.score_item_background1);
						} else {
							entry.setBackgroundResource(R.drawable.score_item_background2);
						}

						alternateRow = !alternateRow;

						// The newest game is marked only when the caller says a game was played
						// and asks for it to be shown, and only for the entry that is the very
						// same object as history.latest.
						if (!hasPlayed || !showLast || (observedEntry != history.latest)) {
							// do nothing
						} else {
							entryDateView = entry.findViewById(R.id.score_item_date);
							entryDateView.setText("Now");
							entryDateView.setTypeface(entryDateView.getTypeface(), Typeface.BOLD);

							entryDateView = entry.findViewById(R.id.score_item_date);
							entryDateView.setText("Now");
							
							// alternateRow has already been flipped, so its inverse is the value
							// this row used: a row drawn with background1 gets new1, and one drawn
							// with background2 gets new2.
							if (!alternateRow) {
								entry.setBackgroundResource(R.drawable.score_item_background_new1);
							} else {
								entry.setBackgroundResource(R.drawable.score_item_background_new2);
							}
						}

					} else {
						// Placeholder row with its date hidden and grey italic "---" values,
						// keeping the same alternating backgrounds as real rows.
						entry = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.score_item, null);

						TextView entryDateView = entry.findViewById(R.id.score_item_date);
						TextView entryScoreView = entry.findViewById(R.id.score_item_score);
						TextView entryRoundView = entry.findViewById(R.id.score_item_level);

						entryDateView.setTypeface(entryDateView.getTypeface(), Typeface.ITALIC);
						entryRoundView.setTypeface(entryRoundView.getTypeface(), Typeface.ITALIC);
						entryScoreView.setTypeface(entryScoreView.getTypeface(), Typeface.ITALIC);

						entryDateView.setVisibility(View.GONE);
						entryScoreView.setText("---");
						entryRoundView.setText("---");
						
						entryScoreView.setTextColor(getResources().getColor(R.color.grey));
						entryRoundView.setTextColor(getResources().getColor(R.color.grey));

						if (alternateRow) {
							entry.setBackgroundResource(R.drawable.score_item_background1);
						} else {
							entry.setBackgroundResource(R.drawable.score_item_background2);
						}

						alternateRow = !alternateRow;
					}

					TextView label = entry.findViewById(R.id.score_item_rank);

					NumberFormat nf = NumberFormat.getInstance();
					// Two-digit minimum gives ranks "01" to "20" for positions 0 to 19.
					nf.setMinimumIntegerDigits(2);

					String labelString = nf.format(position + 1);

					label.setText(labelString);

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, 0, 0, 8);

					entry.setLayoutParams(layoutParams);

					rootView.addView(entry);
				}
			}
		}

		options = new OptionsStore(this);

		musicPlaying = options.isMusicEnabled();
		
		created = true;
	}

	@Override
	public void onPause() {
		super.onPause();

		resumed = false;

		// Clears every pending task on the shared handler, including card removals, and then posts
		// one task after 400 ms.
		uiHandler.removeCallbacksAndMessages(null);
		uiHandler.postDelayed(new HighScoreClearCardsRunnable(this), 400);

		// Music is paused only when the app is leaving, not while moving to another page or the
		// menu; startService can throw IllegalStateException when the app may not start services,
		// and that is ignored.
		if (musicPlaying && !transitioning) {
			Intent intent = new Intent(this, MusicService.class);
			intent.setAction("com.example.threesome.PAUSE");
			try {
				startService(intent);
			} catch (IllegalStateException ex) {
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		resumed = true;
		transitioning = false;

		// Checked on every resume, so the sign-in state is refreshed whenever the page comes back
		// into view.
		PlayGamesHelper.checkSignIn(this, new HighScoreSignInCallback(this), new HighScoreSignInFailedTask(this));

		if (musicPlaying) {
			Intent intent = new Intent(this, MusicService.class);
			intent.setAction("com.example.threesome.PLAY");
			try {
				startService(intent);
			} catch (IllegalStateException ex) {
			}
		}

		if (created) {

			// Skipped until onCreate has finished; because spawnFloater stops at 10 in total, a
			// later resume adds only as many cards as that limit still allows.
			for (int i = 0; i < 10; i++) {
				spawnFloater();
			}
		}
	}
}
