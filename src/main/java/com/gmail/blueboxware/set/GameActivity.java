/*
 * Runs one card-matching game session in one of three modes read from the launch intent: 1 is
 * timed, 2 uses longer limits and its own files, and 3 keeps no lives, score, saves or stats. The
 * board view reports deals, selections and judged sets through the GameListener callbacks, and
 * this activity updates score, lives, level, multiplier and the hint meter in response. Each
 * result opens a popup that pauses the game, and its dismiss listener resumes play or deals the
 * next turn. Paired flags let the end of a deal animation and a popup dismissal arrive in either
 * order before play continues. The game is written to a file at each new turn and on destroy, and
 * to the instance-state bundle; achievement stats go through saveProgress.
 */
package com.gmail.blueboxware.set;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.widget.ImageView;

import app.play.games.PlayGamesHelper;

import com.gmail.blueboxware.set.cards.MusicService;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.util.Helpers;
import app.listeners.GameSignInFailedTask;
import app.listeners.BonusTipTask;
import app.listeners.SystemInfo;
import app.listeners.LiveTipTask;
import app.game.ui.OptionsStore;
import app.game.ui.ScoreboardView;
import app.game.ui.TimeBar;
import app.game.ui.CardView;
import app.game.ui.TwoButtonPopup;
import app.game.ui.Countdown;
import app.game.ui.GameListener;
import app.game.ui.SavedGame;
import app.game.ui.PopupMessage;
import app.game.ui.SingleButtonPopup;
import app.game.ui.GameProgress;
import app.game.ui.EnterAnimationListener;
import app.game.ui.SetBoardView;
import app.game.ui.CardPopup;
import app.game.ui.PopupDismissListener;
import app.listeners.HintTipTask;
import app.model.history.HistoryLog;
import app.model.history.HistoryEntry;
import app.listeners.LoadSavedGame;
import app.listeners.GameActionConfirmListener;
import app.listeners.GameActionDismissListener;
import app.listeners.GameNewGameAction;
import app.listeners.GameHintPopupClickListener;
import app.listeners.GameBackToMenuCancelAction;
import app.listeners.GameBackToMenuDismissAction;
import app.listeners.GameCorrectDismissAction;
import app.listeners.GamePracticeWrongDismissAction;
import app.listeners.GameWrongDismissAction;
import app.listeners.GameAccountCallback;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class GameActivity extends Activity implements GameListener {

  /**
   * Fallback score used when restoring from the instance-state bundle.
   */
  public static final int defaultValue = 0;
  public SetBoardView playingField;
  public int score;
  public int setCount;
  /**
   * Set from the intent extra "mode" (default 1); a restored bundle can overwrite it.
   */
  public int mode;
  /**
   * Passed to every popup, and also gates the fly-off animation in endGame.
   */
  public boolean dismissable = true;
  /**
   * Posted to rootView at the end of onCreate, so it runs only after onCreate has returned.
   */
  public Runnable pendingRunnable;
  public boolean musicEnabled = false;
  public boolean soundEnabled = false;
  public int lives;
  public int level = 0;
  public SoundPool soundPool;
  public ScoreboardView scoreboard;
  public TimeBar timer;
  public View rootView;
  public int gotItemSound;
  public int button1Sound;
  public int clockTickSound;
  public int button3Sound;
  public int buzzerSound;
  public int bassSound;
  public int chimeSound;
  public int recordScratchSound;
  public int magicSound;
  public int arpeggioSound;
  /**
   * Set by pauseGame and cleared by resumeGame, but only once the board is not busy.
   */
  public boolean paused = false;
  /**
   * advanceTurn deals only when both turnReady (set on popup dismissal) and setComplete (set by
   * onSetFound) are true, so whichever event comes second triggers the deal.
   */
  public boolean turnReady = false;
  public boolean setComplete = false;
  /**
   * Level-up handshake: onCorrectSet sets nextTurnPending, onEmptySpotsFilled turns it into
   * redealPending, and redealTurn finishes the turn once turnReady is also set.
   */
  public boolean redealPending = false;
  public boolean nextTurnPending = false;
  /**
   * Marks a deal started by advanceTurn or the pause popup, so that onEmptySpotsFilled starts a
   * fresh countdown for it.
   */
  public boolean turnStarted = false;
  /**
   * Set in onPause. While true, playSound stays silent and newly filled boards stay paused until
   * the pause popup is dismissed.
   */
  public boolean wasPaused = false;
  public GoogleSignInAccount account;
  public boolean destroyed = false;
  /**
   * Set before switching activities, so that onPause leaves the music service running.
   */
  public boolean leavingGame = false;
  public boolean hasShownLiveTip = false;
  public boolean hasShownBonusTip = false;
  public boolean hasShownHintTip = false;
  /**
   * Set by the deal callbacks and consumed, all at once, by showPendingTip.
   */
  public boolean pendingLifeTip = false;
  public boolean pendingBonusTip = false;
  public boolean pendingHintTip = false;
  public int failTromboneSound;
  public int good1Sound;
  public int kassaSound;
  public OptionsStore preferences;
  /**
   * Set to 4 by onBonusDealt; onCorrectSet applies it and then lowers it.
   */
  public float multiplier;
  public boolean comeBackKid = false;
  /**
   * Countdown limit in milliseconds for timed levels 1 to 52, indexed by level - 1; getTimeLimit
   * shrinks the last entry for higher levels.
   */
  public final int level_limits[] = { 60000, 50000, 45000, 40000, 38000, 36000, 34000, 32000, 30000, 29250, 28518, 27805, 27109, 26431, 25770, 25125, 24496, 23883, 23285, 22702, 22134, 21580, 21040, 20514, 20001, 19500, 19012, 18536, 18072, 17620, 17179, 16749, 16330, 15921, 15522, 15133, 14754, 14385, 14025, 13674, 13332, 12998, 12673, 12356, 12047, 11745, 11451, 11164, 10884, 10611, 10345, 10086 };
  /**
   * Mode 2 limits for levels 1 to 10; for example, level 4 gets 150000 (two and a half minutes).
   */
  public final int relax_limits[] = { (60 * 5 * 1000), (60 * 4 * 1000), (60 * 3 * 1000), 150000, (60 * 2 * 1000), 110000, (60 * 1500), 80000, 70000, (60 * 1000) };
  /**
   * The most recently shown popup. isShown on it decides whether a finished deal may resume play.
   */
  public CardPopup currentPopup;
  public Random random;
  public GameProgress stats;

  /**
   * If the app was paused, a running timed countdown is kept paused and the cards are hidden, so
   * that the pause popup handles resuming; otherwise play resumes at once.
   */
  public static void restartTurn(GameActivity activity) {
    activity.playingField.showAllCards();
    activity.playingField.clearSelection();
    if (activity.wasPaused) {
      TimeBar timer1 = activity.timer;
      Countdown countdown = timer1.countdown;
      if (countdown != null) {
        // True only for a countdown that is not relaxed and not already cancelled.
        if (!timer1.relaxed ? !countdown.cancelled : false) {
          timer1.pauseCountdown();
        }
      }
      activity.playingField.hideUnselected();
    } else {
      activity.resumeGame("restartTurn()");
    }
  }

  /**
   * The file names must match the ones saveState writes. Mode 3 has no file.
   */
  public final void deleteSavedState() {
    final int currentMode = mode;
    if (currentMode == 3)
      return;

    final String filename = currentMode == 2 ? "relaxed.state" : "timed.state";
    deleteFile(filename);
  }

  public void resumeGame(String caller) {
    if (lives >= 3)
      playingField.getHeartCard();
    // Returns early when not paused, so the many callers can call it without checking.
    if (!paused)
      return;
    if (musicEnabled) {
      Intent serviceIntent = new Intent(this, MusicService.class);
      serviceIntent.setAction("com.example.threesome.PLAY");
      try {
        startService(serviceIntent);
      } catch (IllegalStateException e) {
      }
    }
    SetBoardView playingField = this.playingField;
    // While the board is busy animating, nothing is re-enabled and paused stays true, so a later
    // call has to finish the resume.
    if (!playingField.busy) {
      playingField.setEnabled(true);

      TimeBar timer1 = this.timer;
      Countdown countdown = timer1.countdown;
      if (countdown != null && !timer1.relaxed) {
        // Restarts a cancelled countdown from now plus pausedRemaining. Locking keeps endTime and the
        // cancelled flag consistent with the countdown's handler.
        synchronized (countdown) {
          if (countdown.cancelled) {
            countdown.endTime = countdown.pausedRemaining + SystemClock.elapsedRealtime();
            countdown.cancelled = false;
            countdown.handler.sendMessage(countdown.handler.obtainMessage(1));
          }
        }
      }
      paused = false;
    }
  }

  public void showPausePopup() {
    if (destroyed || isFinishing()) return;
    // If another popup is already up, no pause popup is stacked on it; clearing wasPaused lets
    // that popup's own dismissal resume play.
    if (currentPopup != null && currentPopup.isShown()) {
      wasPaused = false;
      return;
    }
    showMessagePopup("Paused", "Tap to resume", "\uE684", getResources().getColor(R.color.blue), new PopupDismissListener() {
      @Override
      public void onDismiss() {
        playingField.showAllCards();
        boolean hasEmptySlot = playingField.hasEmptySlot();
        // With wasPaused already cleared and a slot still empty, the refill is dealt with UNSET
        // odds. turnStarted makes onEmptySpotsFilled restart the countdown when it lands.
        if (!wasPaused && hasEmptySlot) {
          wasPaused = false;
          playingField.clearSelection();
          turnStarted = true;
          playingField.dealCards(true, SetBoardView.UNSET, SetBoardView.UNSET, SetBoardView.UNSET);
        } else {
          wasPaused = false;
          resumeGame("resumeAfterPause()::popup");
        }
      }
    });
  }

  /**
   * Mode 3 is never saved, and a game with no points leaves any earlier file untouched.
   */
  public final void saveState(boolean destroying) {
    if (mode == 3) return;

    final String filename = mode == 2 ? "relaxed.state" : "timed.state";

    if (score > 0) {
      SavedGame saveGame = new SavedGame(score, level, lives, setCount, timer.getElapsed(), timer.getLevel(), playingField.getCards());

      // The SavedGame flags started, paused and finished mark that a heart, hint or bonus position
      // is stored; the bonus also stores the multiplier it pays.
      int[] heartCardPosition = playingField.getHeartCard();
      if (heartCardPosition != null) {
        saveGame.started = true;
        saveGame.heartX = heartCardPosition[0];
        saveGame.heartY = heartCardPosition[1];
      }
      int[] hintPosition = playingField.getHintCard();
      if (hintPosition != null) {
        saveGame.paused = true;
        saveGame.hintX = hintPosition[0];
        saveGame.hintY = hintPosition[1];
      }
      int[] bonusCardPosition = playingField.getBonusCard();
      if (bonusCardPosition != null) {
        saveGame.finished = true;
        saveGame.bonusX = bonusCardPosition[0];
        saveGame.bonusY = bonusCardPosition[1];
        saveGame.multiplier = multiplier;
      }

      saveGame.hasShownHintTip = hasShownHintTip;
      saveGame.hasShownBonusTip = hasShownBonusTip;
      saveGame.hasShownLiveTip = hasShownLiveTip;
      saveGame.comeBackKid = comeBackKid;

      // Nothing is written unless isValid accepts the assembled state.
      if (saveGame.isValid()) {
        saveGame.save(this, filename, saveGame);
      }
    }
  }

  /**
   * pauseGame runs first so the countdown stops while the popup is up. Resuming is left to the
   * dismiss listener.
   */
  public final void showPopup(String headline, String message, String icon, int color, PopupDismissListener c) {

    pauseGame();

    currentPopup = new PopupMessage(this, headline, message, icon, color, dismissable, true);
    currentPopup.setOnDismissListener(c);
    currentPopup.show();
  }

  /**
   * The timer pulses while this popup is open. Dismissal shows the cards again, resumes the game
   * and stops the pulsing.
   */
  public final void showHintPopup() {
    SingleButtonPopup popup = new SingleButtonPopup(this, "Hint", "Tap the Hint Button to get a hint: two cards will be selected. Find the third.", "\uE662", getResources().getColor(R.color.yellow), "Let's go", dismissable);
    currentPopup = popup;
    // Replaces the button label that was passed to the constructor.
    popup.firstButton.setText("Oke");
    popup.firstButton.setOnClickListener(new GameHintPopupClickListener(this));
    currentPopup.setOnDismissListener(new PopupDismissListener() {
      @Override
      public void onDismiss() {
        playingField.showAllCards();
        resumeGame("loadState(): easy mode popup p2");
        timer.setPulsing(false);
      }
    });
    timer.setPulsing(true);
    currentPopup.show();
  }

  /**
   * Same steps as showPopup: pause, then show a PopupMessage whose dismissal does the resuming.
   */
  public final void showMessagePopup(String headline, String message, String icon, int textColor, PopupDismissListener c) {

    pauseGame();
    currentPopup = new PopupMessage(this, headline, message, icon, textColor, dismissable, true);
    currentPopup.setOnDismissListener(c);
    currentPopup.show();
  }

  /**
   * At most one tip is shown per call, in the order life, bonus, hint. Each appears once per game
   * (hasShown flags) and only while its preference count is below 3; the task receives that count.
   */
  public final void showPendingTip() {
    if (pendingLifeTip && !hasShownLiveTip) {
      int lifeTipCount = preferences.prefs.getInt("d", 0);

      if (lifeTipCount < 3) {
        hasShownLiveTip = true;
        playSound(magicSound);

        showMessagePopup("This is an extra life", "Use a card with this symbol to get an extra life", "\uE619",
                getResources().getColor(R.color.red), new LiveTipTask(this, lifeTipCount));
      }
    } else if (pendingBonusTip && !hasShownBonusTip) {
      int bonusTipCount = preferences.prefs.getInt("e", 0);

      if (bonusTipCount < 3) {
        hasShownBonusTip = true;
        playSound(magicSound);

        showMessagePopup("This is a bonus", "Use a card with this symbol for extra points", "\uE61B",
                getResources().getColor(R.color.yellow), new BonusTipTask(this, bonusTipCount));
      }
    } else if (pendingHintTip && !hasShownHintTip) {
      int hintTipCount = preferences.prefs.getInt("f", 0);

      if (hintTipCount < 3) {
        hasShownHintTip = true;
        playSound(magicSound);

        showMessagePopup("Hint", "Use a card with this symbol to fill up the hint icon", "\uE662",
                getResources().getColor(R.color.blue), new HintTipTask(this, hintTipCount));
      }
    }

    // All pending flags are cleared, including those for tips not shown, so a skipped tip waits
    // until its card is dealt again.
    pendingBonusTip = pendingLifeTip = pendingHintTip = false;

  }

  public final String pickWrongText() {
    // For a new player the text is always "Wrong". Otherwise a phrase is picked at random.
    if (preferences.isNewPlayer()) {
      return "Wrong";
    }

    final String[] phrases = { "Wrong", "Ouch", "Hmm, no", "Not correct", "Oops", "Sorry", "Mistake" };

    return phrases[random.nextInt(phrases.length)];
  }

  @Override
  public void onEmptySpotsFilled() {

    if (lives >= 3)
      playingField.getHeartCard();

    if (turnStarted && !destroyed) {
      turnStarted = false;

      timer.startCountdown(getTimeLimit(level), 0, "onEmptySpotsFilled()");
      timer.resumeCountdown();

      saveState(false);

      // If the app was paused or a popup is open, the new countdown is paused at once and the
      // cards are hidden.
      if (!wasPaused && (currentPopup == null || !currentPopup.isShown())) {
        resumeGame("onEmptySpotsFilled()::1");

        showPendingTip();
      } else {
        timer.pauseCountdown();
        playingField.hideUnselected();
      }
    } else if (nextTurnPending && !destroyed) {
      // redealTurn completes only if the level popup has also been dismissed; otherwise that
      // dismissal calls it again.
      redealPending = true;
      nextTurnPending = false;

      playingField.hideUnselected();
      redealTurn();
    } else if (!destroyed && (currentPopup == null || !currentPopup.isShown())) {
      resumeGame("onEmptySpotsFilled()::2");
    }
  }

  @Override
  public void onBonusDealt() {
    multiplier = 4;
    pendingBonusTip = true;
  }

  @Override
  public void onWrongSet(int reason) {
    if (mode == 3) {
      playSound(recordScratchSound);

      String msg = "";

      if (reason == 2) {
        msg = "The colors must be the same or all different.";
      } else if (reason == 3) {
        msg = "The shapes must be the same or all different.";
      } else if (reason == 4) {
        msg = "The number of shapes must be the same or all different.";
      } else if (reason == 5) {
        msg = "The fillings must be the same or all different.";
      }

      showMessagePopup(pickWrongText(), msg, "\uE678",
            getResources().getColor(R.color.red), new GamePracticeWrongDismissAction(this));
    } else {

      // A mistake costs a life and restarts the countdown for the same level from zero.
      lives--;

      timer.stopCountdown();
      scoreboard.setLives(lives, true);
      if (lives == 0) {
        endGame();
      } else {
        playSound(recordScratchSound);

        // Dropping to one life arms comeBackKid; onCorrectSet checks it when lives climb back to
        // 3.
        if (lives == 1) {
          comeBackKid = true;
        }

        timer.startCountdown(getTimeLimit(level), 0, "restartTurn()");
        timer.resumeCountdown();
        saveState(false);

        String msg = "";

        if (reason == 2) {
          msg = "The colors must be the same or all different.";
        } else if (reason == 3) {
          msg = "The shapes must be the same or all different.";
        } else if (reason == 4) {
          msg = "The number of shapes must be the same or all different.";
        } else if (reason == 5) {
          msg = "The shadings must be the same or all different.";
        }

        showMessagePopup(pickWrongText(), msg, "\uE678",
              getResources().getColor(R.color.red), new GameWrongDismissAction(this));
      }
    }
  }

  @Override
  public void onCardSelected() {
    playSound(button1Sound);
  }

  @Override
  public void onHeartDealt() {
    pendingLifeTip = true;
  }

  @Override
  public void onSetFound() {
    setComplete = true;
    if (!destroyed)
      advanceTurn();
  }

  @Override
  public void onCorrectSet(boolean extraLife, boolean timerBonus, boolean multiplyScore) {
    String bodyText = "";

    boolean scoreIsMultiplied = multiplyScore;
    int base = 0;

    SystemInfo.describeMemoryUsage("onCorrectSet");

    if (mode == 3) {
      playSound(gotItemSound);
      showMessagePopup("Correct", "", "\uF058", getResources().getColor(R.color.green), new GameCorrectDismissAction(this));
      return;
    }

    timer.stopCountdown();

    setCount++;
    scoreboard.setLevelProgress(setCount);

    // s1 is the points actually earned; s2 is the fixed maximum (share 0.9) used to pick the sound
    // below.
    int s1 = calculateScore(false);

    int s2 = calculateScore(true);

    final int oldScore = score;

    // Incremented on every scored set.
    stats.sets5000Count++;

    // lotteryWon needs a set that gives an extra life, uses the multiplier and triggers the timer
    // bonus at the same time.
    if (extraLife && scoreIsMultiplied && timerBonus) {
      stats.lotteryWon = true;
    }

    if (mode == 1) {
      // The multiplier applies only when the set used a bonus card and the multiplier is above 1.
      // The compound multiply truncates to int: 230 x 4 gives 920. A whole multiplier prints as "x
      // 4".
      if (scoreIsMultiplied && multiplier > 1f) {
        base = s1;
        s1 *= multiplier;
        if (multiplier % 1 == 0) {
          bodyText = base + " points (x " + (int) multiplier + " <font color=\"#F39C12\">\u2605</font>) = " + s1 + " points";
        } else {
          bodyText = base + " points (x " + multiplier + " <font color=\"#F39C12\">\u2605</font>) = " + s1 + " points";
        }
        score += s1;
      } else {
        bodyText = s1 + " points";
        score += s1;
      }
    } else {
      if (scoreIsMultiplied && multiplier > 1f) {
        base = s1;
        s1 *= multiplier;
        if (multiplier % 1 == 0) {
          bodyText = base + " points (x " + (int) multiplier + " <font color=\"#F39C12\">\u2605</font>) = " + s1 + " points";
        } else {
          bodyText = base + " points (x " + multiplier + " <font color=\"#F39C12\">\u2605</font>) = " + s1 + " points";
        }
        score += s1;
      } else {
        bodyText = s1 + " points";
        score += s1;
      }
    }

    // Sound priority is extra life, then multiplier, then a fast find. For example, level 3 with
    // 2000 of 45000 elapsed gives 30 + round(43000/45000*300) = 317, which beats s2 = 300, so the
    // arpeggio plays.
    if (extraLife) {
      playSound(good1Sound);
    } else if (scoreIsMultiplied) {
      playSound(kassaSound);
    } else if (score - oldScore > s2) {
      playSound(arpeggioSound);
    } else {
      playSound(gotItemSound);
    }

    // A used multiplier resets to 0. Otherwise it decays by one per set while above 2. From the 4
    // set in onBonusDealt it goes 4, 3, then stays at 2.
    if (scoreIsMultiplied) {
      multiplier = 0;
      stats.bonusCount++;
    } else if (multiplier > 2) {
      multiplier--;
    }

    // Mode 1 records a comeback only when a player armed at one life gets back to exactly 3 lives.
    if (extraLife) {
      bodyText = Helpers.concatTwo(bodyText, " and an extra life!");
      lives++;
      scoreboard.setLives(lives, true);
      if (comeBackKid && lives == 3 && mode == 1) {
        stats.comebackDone = true;
        comeBackKid = false;
      }
      stats.livesCount++;
    }

    scoreboard.flipmeter.setValue(score, true);

    int h = timer.getLevel();

    // The hint meter tops out at 10000. In mode 1 it fills by the share of the limit still left,
    // times 2500. For example, 22500 left of 45000 adds 1250. Other modes add a flat 2000.
    if (timerBonus) {
      // The timer bonus fills the hint meter to 10000 at once, whatever its current level.
      timer.setLevelAnimated(10000, true, true);
    } else if (h < 10000) {
      int new_h;
      if (mode == 1) {
        new_h = h + (int)(((float)(getTimeLimit(level) - timer.getElapsed()) / (float)getTimeLimit(level)) * 2500);
      } else {
        new_h = h + 2000;
      }
      if (new_h > 10000) {
        new_h = 10000;
      }
      timer.setLevelAnimated(new_h, true, mode == 2);
    }

    // The fifth set ends the level: the level rises, setCount resets and the whole board is
    // replaced.
    if (setCount == 5) {
      level++;

      // Re-armed at each level-up from the current lives.
      comeBackKid = lives == 1;

      if ((mode == 1 && level == 3) || (mode == 2 && level == 5)) {
        Helpers.putBooleanPreference(preferences.prefs, "h", false);
      }

      // Each flag needs the new level to exceed its threshold. For example, finishing level 10
      // makes level 11 and sets level10Achieved.
      if (mode == 1) {
        if (level > 60) {
          stats.level60Achieved = true;
        }
        if (level > 50) {
          stats.level50Achieved = true;
        }
        if (level > 37) {
          stats.level37Achieved = true;
        }
        if (level > 30) {
          stats.level30Achieved = true;
        }
        if (level > 20) {
          stats.level20Achieved = true;
        }
        if (level > 10) {
          stats.level10Achieved = true;
        }
      }

      // These stats store completed levels, hence level - 1.
      if (mode == 1) {
        stats.levelScore = level - 1;
      } else if (mode == 2) {
        stats.levelEasyScore = level - 1;
      }
      saveProgress();

      setCount = 0;

      NumberFormat formatter = NumberFormat.getInstance();
      // With at least two integer digits, level 7 shows as "Level 07".
      formatter.setMinimumIntegerDigits(2);

      scoreboard.setLevelText(level, true);
      scoreboard.maxLevel = 5;
      scoreboard.setLevelProgress(setCount);

      multiplier = 0;
      // Sends the refill that the card animations trigger through the redeal path in
      // onEmptySpotsFilled.
      nextTurnPending = true;

      timer.startCountdown(getTimeLimit(level), 0, "onCorrectSet()");
      timer.resumeCountdown();

      // Send every card off the board; the listener deals the next level
      SetBoardView board = playingField;
      // The odds are computed once, before the loop, so every card's listener receives the same
      // values.
      int heartDenominator = getHeartDenominator();
      int hintDenominator = getHintDenominator();
      int bonusDenominator = getBonusDenominator();
      board.busy = true;
      board.moveCount = 0;
      // The 4x4 grid flies off the right edge. Column 0 takes 1250 ms and turns 360 degrees;
      // column 3 takes 500 ms and turns 90.
      for (int row = 0; row < 4; row++) {
        for (int column = 0; column < 4; column++) {
          CardView cardView = board.cardGrid[row][column];
          cardView.card = null;
          cardView.animate().setDuration((5 - cardView.column) * 250).x(board.getWidth() + board.cardHeight)
                  .rotationBy((4 - cardView.column) * 90).setInterpolator(new AnticipateInterpolator())
                  .setStartDelay(board.random.nextInt(100))
                  .setListener(new EnterAnimationListener(board, heartDenominator, hintDenominator, bonusDenominator, cardView)).start();
        }
      }

      // Dismissal sets turnReady and calls redealTurn. If the refill has not landed yet, this call
      // does nothing, and onEmptySpotsFilled completes the turn later.
      showMessagePopup(Helpers.newStringBuilder("Level ").append(formatter.format(level)).toString(), bodyText, "\uF058", getResources().getColor(R.color.green), new PopupDismissListener() {
        @Override
        public void onDismiss() {
          turnReady = true;
          redealTurn();
        }
      });
      playingField.showAllCards();
    } else {
      // An ordinary set: save progress, then show a random title. Dismissal deals the next turn
      // through advanceTurn.
      saveProgress();

      String[] titles = {"Well done", "Nice", "Keep going", "That's right", "Correct", "Don't stop", "Good", "Very good", "Yes", "Fantastic", "Yep"};
      String text = titles[random.nextInt(titles.length)];

      showMessagePopup(text, bodyText, "\uF058", getResources().getColor(R.color.green), new PopupDismissListener() {
        @Override
        public void onDismiss() {
          turnReady = true;
          advanceTurn();
        }
      });
    }

  }

  @Override
  public void onCornersSet() {
    if (mode != 3) {
      stats.corneredDone = true;
      saveProgress();
    }
  }

  @Override
  public void onHintDealt() {
    pendingHintTip = true;
  }

  @Override
  public void onAllDifferentSet() {
    if (mode != 3) {
      stats.differenceDone = true;
      saveProgress();
    }
  }

  @Override
  public void onCardDeselected() {
    playSound(button3Sound);
  }

  /**
   * Mode 3 and level 1 give 0 and level 2 gives 4. From level 3 on, the odds follow lives: 3
   * gives 14, 2 gives 11, 1 gives 6, and anything else 0.
   */
  public final int getBonusDenominator() {
    return (mode == 3) ? 0 :
            (level == 1) ? 0 :
                    (level == 2) ? 4 :
                            (lives == 3 || level < 3) ? 14 :
                                    (lives == 2) ? 11 :
                                            (lives == 1) ? 6 :
                                                    0;
  }

  /**
   * Points shrink with the share of the level's limit taken by levelTime - timer.getElapsed().
   * The formula is level * 10 + round(share * level * 100). For example, level 3, limit 45000 and
   * getElapsed 15000 give 30 + round(30000 / 45000 * 300) = 230. With useMax the share is fixed
   * at 0.9, so level 3 gives 30 + 270 = 300.
   */
  public final int calculateScore(boolean useMax) {
    int levelTime = getTimeLimit(level);
    int timeRemaining = levelTime - timer.getElapsed();
    int levelPoints = level * 100;

    int rounded = useMax ? Math.round(levelPoints * .9f)
            : Math.round(timeRemaining / (float) levelTime * levelPoints);
    int total = level * 10 + rounded;

    // A score of exactly 666 is never awarded
    return total == 666 ? 667 : total;
  }

  /**
   * The first button runs positiveClickListener and the second negativeClickListener, each wrapped
   * with this activity. The game stays paused until a listener resumes it.
   */
  public final void showChoicePopup(String headline, String message, String icon, int textColor, String firstButtonText, String secondButtonText, PopupDismissListener positiveClickListener, PopupDismissListener negativeClickListener, PopupDismissListener onDismissListener) {
    pauseGame();
    currentPopup = new TwoButtonPopup(this, headline, message, icon, textColor, dismissable);
    currentPopup.setOnDismissListener(onDismissListener);
    ((TwoButtonPopup) currentPopup).firstButton.setText(firstButtonText);
    ((TwoButtonPopup) currentPopup).firstButton.setOnClickListener(new GameActionDismissListener(this, positiveClickListener));
    ((TwoButtonPopup) currentPopup).secondButton.setText(secondButtonText);
    ((TwoButtonPopup) currentPopup).secondButton.setOnClickListener(new GameActionConfirmListener(this, negativeClickListener));
    currentPopup.show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_game);

    int intentMode = getIntent().getIntExtra("mode", 1);

    this.mode = intentMode;

    if (savedInstanceState != null) {
      finish();
    }

    random = new Random();
    preferences = new OptionsStore(this);

    ViewGroup timerContainer = findViewById(R.id.activity_game_timer);
    // Mode 3 tells the timer and the scoreboard to run without a countdown-based game.
    this.timer = new TimeBar(this, intentMode == 3, timerContainer);

    scoreboard = new ScoreboardView(this, intentMode == 3);
    ViewGroup scoreboardContainer = findViewById(R.id.activity_game_scoreboard);

    scoreboardContainer.addView(scoreboard.view);

    playingField = new SetBoardView(this, this);
    ViewGroup playingFieldContainer = findViewById(R.id.activity_game_playingfield);
    playingFieldContainer.addView(playingField);

    // Rebuilds the game from the keys written by onSaveInstanceState, but only when that bundle
    // was marked valid, and never in mode 3.
    if (savedInstanceState != null && savedInstanceState.getBoolean("valid", false) && intentMode != 3) {

      finish();

      String[] cards = null;

      if ((cards = savedInstanceState.getStringArray("cards")) != null) {
        playingField.setCards(cards);
        String[] selectedCodes = savedInstanceState.getStringArray("selected");
        playingField.setSelected(selectedCodes);
        if (savedInstanceState.getBoolean("hasheart", false)) {
          int heartX = savedInstanceState.getInt("heartx");
          int heartY = savedInstanceState.getInt("hearty");
          // The stored x and y are used as row and column of cardGrid, in the order getHeartCard
          // returned them.
          playingField.cardGrid[heartX][heartY].setHasHeart(true);
          playingField.heartCard = playingField.cardGrid[heartX][heartY];
        }
        if (savedInstanceState.getBoolean("hashint", false)) {
          int hintX = savedInstanceState.getInt("hintx");
          int hintY = savedInstanceState.getInt("hinty");
          playingField.cardGrid[hintX][hintY].setHasHint(true);
          playingField.hintCard = playingField.cardGrid[hintX][hintY];
        }
        if (savedInstanceState.getBoolean("hasbonus", false)) {
          int bonusX = savedInstanceState.getInt("bonusx");
          int bonusY = savedInstanceState.getInt("bonusy");
          playingField.cardGrid[bonusX][bonusY].setHasBonus(true);
          playingField.bonusCard = playingField.cardGrid[bonusX][bonusY];
          multiplier = savedInstanceState.getFloat("multiplier");
        }
        score = savedInstanceState.getInt("score", defaultValue);
        level = savedInstanceState.getInt("level", 1);
        setCount = savedInstanceState.getInt("setcount", 0);
        mode = savedInstanceState.getInt("mode", 0);
        lives = savedInstanceState.getInt("lives", 3);
        int h = savedInstanceState.getInt("hintProgress", 0);

        hasShownBonusTip = savedInstanceState.getBoolean("hasShownBonusTip", false);
        hasShownLiveTip = savedInstanceState.getBoolean("hasShownLiveTip", false);
        hasShownHintTip = savedInstanceState.getBoolean("hasShownHintTip", false);
        comeBackKid = savedInstanceState.getBoolean("comeBackKid", false);
        int timer_max = savedInstanceState.getInt("timer_max");
        int timer_progress = savedInstanceState.getInt("timer_progress");

        scoreboard.setLevelText(level, false);
        scoreboard.flipmeter.setValue(score, false);
        scoreboard.setLives(lives, false);
        scoreboard.maxLevel = 5;
        scoreboard.setLevelProgress(setCount);
        timer.setLevelAnimated(h, false, false);
        // The countdown resumes with the saved maximum and elapsed time instead of restarting.
        timer.startCountdown(timer_max, timer_progress, "restoreState()");
        timer.resumeCountdown();
      } else {
        newGame();
      }

      if (lives >= 3)
        playingField.getHeartCard();

      if (playingField.heartCard != null) {
        playingField.heartCard.getCard();
      }

      if (playingField.bonusCard != null) {
        playingField.bonusCard.getCard();
      }

      if (playingField.hintCard != null) {
        playingField.hintCard.getCard();
      }

      // A restored game opens behind the pause popup, so play waits for a tap.
      pendingRunnable = new Runnable() {
        @Override
        public void run() {
          showPausePopup();
        }
      };
    } else {
      pendingRunnable = new LoadSavedGame(this);

    }

    dismissable = true;

    musicEnabled = preferences.isMusicEnabled();
    soundEnabled = preferences.isSoundEnabled();

    if (musicEnabled) {
      Intent serviceIntent = new Intent(this, MusicService.class);
      serviceIntent.setAction("com.example.threesome.PLAY");
      try {
        startService(serviceIntent);
      } catch (IllegalStateException e) {
      }
    }

    rootView = findViewById(R.id.activity_game_root);
    // post queues the runnable on the UI thread, so it runs after onCreate returns, by which point
    // stats below is already loaded.
    rootView.post(pendingRunnable);

    stats = GameProgress.load(GameActivity.this);
  }

  @Override
  public void onDestroy() {

    destroyed = true;

    super.onDestroy();

    // A game that has ended already deleted its file in endGame, so only games with lives left are
    // saved here.
    if (lives > 0)
      saveState(true);

    // Cancel the timer
    if (timer != null) {
      timer.stopCountdown();
    }

    // Remove any open popups
    if (currentPopup != null && currentPopup.isShown()) {
      // onDismiss is called directly so the popup's listener logic runs before the popup is
      // removed.
      currentPopup.onDismiss();
      currentPopup.dismiss();
    }

    // Release the sound pool
    if (soundPool != null) {
      soundPool.release();
      soundPool = null;
    }

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (currentPopup != null && currentPopup.isShown()) {
        currentPopup.dismiss();
        currentPopup.onDismiss();
      } else if (score == 0) {
        goToMenu();
      } else if (mode != 3)
      showChoicePopup("Back to menu?", "Your current game will be saved", "\uE685", getResources().getColor(R.color.blue), "Yes", "No", new GameNewGameAction(this), new GameBackToMenuCancelAction(this), new GameBackToMenuDismissAction(this));
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onPause() {

    super.onPause();

    // leavingGame is set when switching to another screen of the game, so the music keeps playing
    // across that switch.
    if (musicEnabled && !leavingGame) {
      Intent serviceIntent = new Intent(this, MusicService.class);
      serviceIntent.setAction("com.example.threesome.PAUSE");
      try {
        startService(serviceIntent);
      } catch (IllegalStateException e) {
      }
    }

    // The pool is released here and rebuilt in onResume, so every sound id is reloaded after each
    // pause.
    if (soundEnabled && soundPool != null) {
      soundPool.release();
      soundPool = null;
    }

    pauseGame();

    // Makes onResume show the pause popup, and keeps playSound silent until it is cleared.
    wasPaused = true;
  }

  @Override
  public void onResume() {

    super.onResume();

    // Sign-in is checked on every resume; the callbacks receive this activity.
    PlayGamesHelper.checkSignIn(this, new GameAccountCallback(this), new GameSignInFailedTask(this));

    if (lives >= 3)
      playingField.getHeartCard();

    leavingGame = false;

    if (wasPaused) {
      showPausePopup();
    }

    if (soundEnabled) {
      // Up to 4 streams. Each load returns a new id, which replaces the one stored from the
      // previous resume.
      soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
      gotItemSound = soundPool.load(this, R.raw.gotitem, 1);
      button1Sound = soundPool.load(this, R.raw.button1, 1);
      clockTickSound = soundPool.load(this, R.raw.clock_tick, 1);
      button3Sound = soundPool.load(this, R.raw.button3, 1);
      buzzerSound = soundPool.load(this, R.raw.buzzer, 1);
      bassSound = soundPool.load(this, R.raw.bass, 1);
      chimeSound = soundPool.load(this, R.raw.chime, 1);
      magicSound = soundPool.load(this, R.raw.magic, 1);
      recordScratchSound = soundPool.load(this, R.raw.recordscratch, 1);
      failTromboneSound = soundPool.load(this, R.raw.failtrombone, 1);
      arpeggioSound = soundPool.load(this, R.raw.arpeggio, 1);
      good1Sound = soundPool.load(this, R.raw.good1, 1);
      kassaSound = soundPool.load(this, R.raw.kassa, 1);
    }
  }

  @Override
  @SuppressLint("MissingSuperCall")
  public void onSaveInstanceState(Bundle savedInstanceState) {

    if (lives >= 3)
      playingField.getHeartCard();

    // Nothing is saved while a spot on the board is empty
    for (String card : playingField.getCards())
      if (card.equals("")) return;

    savedInstanceState.putStringArray("cards", playingField.getCards());
    savedInstanceState.putStringArray("selected", playingField.getSelected());
    // Saving the progress bar maximum lets a restored countdown keep the limit it was started
    // with.
    savedInstanceState.putInt("timer_max", timer.progressBar.getMax());
    savedInstanceState.putInt("timer_progress", timer.getElapsed());
    savedInstanceState.putInt("score", score);
    savedInstanceState.putInt("level", level);
    savedInstanceState.putInt("setcount", setCount);
    savedInstanceState.putInt("lives", lives);
    savedInstanceState.putInt("hintProgress", timer.getLevel());
    savedInstanceState.putInt("mode", mode);

    savedInstanceState.putBoolean("hasShownLiveTip", hasShownLiveTip);
    savedInstanceState.putBoolean("hasShownBonusTip", hasShownBonusTip);
    savedInstanceState.putBoolean("hasShownHintTip", hasShownHintTip);
    savedInstanceState.putBoolean("comeBackKid", comeBackKid);

    int[] p;
    if ((p = playingField.getHeartCard()) != null) {
      savedInstanceState.putBoolean("hasheart", true);
      savedInstanceState.putInt("heartx", p[0]);
      savedInstanceState.putInt("hearty", p[1]);
    }

    int[] b;
    if ((b = playingField.getBonusCard()) != null) {
      savedInstanceState.putBoolean("hasbonus", true);
      savedInstanceState.putInt("bonusx", b[0]);
      savedInstanceState.putInt("bonusy", b[1]);
      savedInstanceState.putFloat("multiplier", multiplier);
    }

    int[] h;
    if ((h = playingField.getHintCard()) != null) {
      savedInstanceState.putBoolean("hashint", true);
      savedInstanceState.putInt("hintx", h[0]);
      savedInstanceState.putInt("hinty", h[1]);
    }

    savedInstanceState.putBoolean("valid", true);

    if (playingField.heartCard != null) {
      playingField.heartCard.getCard();
    }
    if (playingField.bonusCard != null) {
      playingField.bonusCard.getCard();
    }
    if (playingField.hintCard != null) {
      playingField.hintCard.getCard();
    }
  }

  public final void goToMenu() {
    // leavingGame keeps onPause from pausing the music while the menu takes over.
    timer.stopCountdown();
    leavingGame = true;
    startActivity(new Intent(this, MenuActivity.class));
    finish();
    overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_left_out);
  }

  public final void endGame() {

    playingField.showAllCards();

    int score = this.score;
    boolean new_high_score = false;

    // Load existing history
    if (score > 0) {
      int lastLevelPlayed = level;
      HistoryLog history = null;
      HistoryEntry entry;
      FileInputStream fis = null;
      boolean historyReadable = true;

      final String filename = mode == 2 ? "user_r.dat" : "user_t.dat";

      // A missing file just starts a fresh history. Any other open failure skips the history
      // entirely, so no high score is reported.
      try {
        fis = openFileInput(filename);
      } catch (FileNotFoundException e1) {
      } catch (Exception e) {
        historyReadable = false;
      }

      if (historyReadable) {
        if (fis != null) {
          try (FileInputStream in = fis) {
            // If the file cannot be read, history stays null and is replaced by an empty one,
            // which is then written over the old file.
            history = (HistoryLog) new ObjectInputStream(in).readObject();
          } catch (IOException e) {
          } catch (Exception e) {
          }
        }

        // If nothing found, create a new history
        if (history == null)
          history = new HistoryLog();

        // Create a new history entry using the score
        entry = new HistoryEntry(score, lastLevelPlayed);

        // Add the new entry to the history
        history.entries.add(entry);

        // Truncate the history to the best 20 entries
        if (history.entries.size() > 20) {
          history.entries.size();
          List<HistoryEntry> entries = new ArrayList<HistoryEntry>(history.entries);
          Collections.sort(entries);
          history.entries = new HashSet<HistoryEntry>();
          for (int i = 0; i < entries.size() && i < 20; i++) {
            history.entries.add(entries.get(i));
          }
        }

        // A high score here means the new entry survived the cut to 20, not that it ranks first.
        if (history.entries.contains(entry)) {
          history.latest = entry;
          new_high_score = true;
        } else {
          history.latest = null;
        }

        // Save the history
        try (FileOutputStream fos = openFileOutput(filename, Context.MODE_PRIVATE)) {
          try {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(history);
            oos.close();
          } catch (IOException e) {
            // A history that could not be written does not count as a new high score.
            new_high_score = false;
          }
        } catch (Exception e) {
          // A history that could not be stored does not count as a new high score
          new_high_score = false;
        }
      }
    }

    // Best scores are kept separately for modes 2 and 1.
    if (mode == 2) {
      if (score > stats.relaxedScore) {
        stats.relaxedScore = score;
      }
    } else if (mode == 1) {
      if (score > stats.timedScore) {
        stats.timedScore = score;
      }
    }
    // Incremented at the end of every game, whatever the mode.
    stats.practiceScore++;
    saveProgress();

    // The finished game's save file is removed, so it cannot be resumed.
    deleteSavedState();

    playSound(failTromboneSound);

    NumberFormat formatter = NumberFormat.getInstance();
    final String score_str = formatter.format(score);

    if (new_high_score) {
      showPopup("Game over!", Helpers.concatThree("New personal high score: ", score_str, " points."), "\uE62C", getResources().getColor(R.color.yellow), new PopupDismissListener() {
        @Override
        public void onDismiss() {
          timer.stopCountdown();
          Intent myIntent = new Intent(GameActivity.this, HighScoreActivity.class);
          myIntent.putExtra("mode", GameActivity.this.mode);
          myIntent.putExtra("showLast", true);
          myIntent.putExtra("hasPlayed", true);
          GameActivity.this.leavingGame = true;
          GameActivity.this.startActivity(myIntent);
          GameActivity.this.finish();
          GameActivity.this.overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_right_out);
        }
      });
    } else {
      showPopup("Game over!", Helpers.concatTwo(score_str, " points"), "\uE7EF", getResources().getColor(R.color.red), new PopupDismissListener() {
        @Override
        public void onDismiss() {
          goToMenu();
        }
      });
    }

    // r is half the screen diagonal plus half the height, so every target lies off-screen. For
    // 1080x1920, r ≈ 1101.5 + 960 ≈ 2061.5. Each card takes 1500 to 2499 ms and spins ±1000
    // degrees.
    if (dismissable) {

      // Make the cards fly off the board in random directions
      double r = (Math.sqrt(Math.pow(playingField.screenHeight / 2.0, 2.0) + Math.pow(playingField.screenWidth / 2.0, 2.0)) + (playingField.screenHeight / 2.0));

      for (int y = 0; y < 4; ++y) {
        for (int x = 0; x < 4; ++x) {
          ImageView cardView = playingField.cardGrid[y][x];
          double angle = Math.random() * Math.PI * 2;
          double newX = Math.cos(angle) * r + (playingField.screenWidth / 2);
          double newY = Math.sin(angle) * r + (playingField.screenHeight / 2);
          int duration = 1500 + playingField.random.nextInt(1000);

          int rot = playingField.random.nextInt(2) == 1 ? 1000 : -1000;

          cardView.animate().setDuration(duration).rotationBy(rot).x((float) newX).y((float) newY).setInterpolator(new AccelerateInterpolator()).start();
        }
      }
    }

  }

  /**
   * Value passed to dealCards for hearts: 0 in mode 3, at full lives or below level 3; with 2
   * lives, 10 in mode 2 and 12 otherwise; with 1 life, 4 and 6.
   */
  public final int getHeartDenominator() {
    return (mode == 3) ? 0 : (lives < 3 && level >= 3) ? (lives == 2) ? mode == 2 ? 10 : 12 : (lives == 1) ? mode == 2 ? 4 : 6 : 0 : 0;
  }

  /**
   * 0 through level 2 and in mode 3; after that, 14, 11 or 6 for 3 or more, 2 or 1 lives, and 0
   * for any other count.
   */
  public final int getHintDenominator() {
    return (level <= 2 || mode == 3) ? 0 : (lives >= 3) ? 14 : (lives == 2) ? 11 : (lives == 1) ? 6 : 0;
  }

  /**
   * Levels below 1 count as 1. Past the 52-entry table, the last limit is scaled once per extra
   * level: 34 steps at 0.99, then 10 at 0.95, then 0.85. Level 54 gives 10086 → 9985 → 9885. Mode
   * 2 uses relax_limits up to level 10 and twice the timed limit after, so level 11 gives 2 x
   * 28518 = 57036.
   */
  public final int getTimeLimit(int level) {

    level = level < 1 ? 1 : level;

    int time = level > level_limits.length ? level_limits[level_limits.length - 1] : level_limits[level - 1];

    if (level > level_limits.length) {
      for (int i = 0; i < level - level_limits.length; i++) {
        if (i + level_limits.length > 95) {
          time = (int) Math.round(time * .85);
        } else if (i + level_limits.length > 85) {
          time = (int) Math.round(time * .95);
        } else {
          time = (int) Math.round(time * .99);
        }
      }
    }

    if (mode == 2) {
      time = level > relax_limits.length ? 2 * time : relax_limits[level - 1];
    }

    return time;

  }

  public final void newGame() {

    score = 0;
    lives = 3;
    level = 1;
    setCount = 0;
    comeBackKid = false;

    scoreboard.flipmeter.setValue(score, false);
    scoreboard.setLevelText(level, false);
    scoreboard.setLives(lives, false);
    scoreboard.maxLevel = 5;
    scoreboard.setLevelProgress(setCount);

    if (mode != 3) {
      timer.setLevelAnimated(0, false, false);
    }

    if ((mode == 2 || mode == 1) && !destroyed) {
      timer.startCountdown(getTimeLimit(level), 0, "newGame()");
      timer.resumeCountdown();
    }

  }

  public final void advanceTurn() {

    if (!setComplete || !turnReady)
      return;

    timer.stopCountdown();
    setComplete = false;
    turnReady = false;

    turnStarted = true;

    playingField.showAllCards();

    playingField.dealCards(false, getHeartDenominator(), getHintDenominator(), getBonusDenominator());

  }

  public void pauseGame() {

    if (paused)
      return;

    timer.pauseCountdown();
    playingField.setEnabled(false);
    playingField.hideUnselected();
    paused = true;

  }

  public final void playSound(int sound) {
    // Silent when the pool was released in onPause, when sound is off, or while wasPaused is set.
    if (soundPool != null && soundEnabled && !wasPaused) {
      soundPool.play(sound, 1.0f, 1.0f, 1, 0, 1.0f);
    }
  }

  public final void saveProgress() {
    // Mode 3 records nothing. When an account is known, the stats are submitted before being saved
    // locally.
    if (mode == 3) return;

    if (account == null) {
      stats.save(this);
      return;
    }

    stats.submitAll(GameActivity.this, account);

    stats.save(GameActivity.this);
  }

  public final void redealTurn() {

    if (redealPending && turnReady) {

      turnReady = false;
      redealPending = false;
      playingField.showAllCards();

      timer.startCountdown(getTimeLimit(level), 0, "redealTurn()");
      timer.resumeCountdown();
      saveState(false);

      // If the app was paused or a popup is open, the countdown is paused and the cards are hidden
      // instead of resuming.
      if (!wasPaused && (currentPopup == null || !currentPopup.isShown())) {
        resumeGame("redealTurn()");

        showPendingTip();
      } else {
        timer.pauseCountdown();
        playingField.hideUnselected();
      }
    } else if (redealPending) {
      timer.startCountdown(getTimeLimit(level), 0, "redealTurn()");
      timer.resumeCountdown();
      saveState(false);
      timer.pauseCountdown();
    }

  }

}
