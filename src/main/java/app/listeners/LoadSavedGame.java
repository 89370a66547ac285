/*
 * Decides how a game begins when the game activity opens. It picks the state file for the mode and
 * reads a SavedGame from it, decrypting with a shared Blowfish cipher when one can be created. If
 * the state is valid and the mode is not 3, it starts a new game and asks whether to continue,
 * wiring restore, resume and exit actions to the answers. Otherwise it starts a new game and, for
 * easy mode in its first three loads or for practice mode, pauses and shows an intro popup.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.gmail.blueboxware.set.GameActivity;
import com.gmail.blueboxware.set.R;

import app.game.ui.SavedGame;
import app.game.ui.SingleButtonPopup;
import app.game.ui.TwoButtonPopup;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;

public final class LoadSavedGame implements Runnable {
    public final GameActivity activity;

    public LoadSavedGame(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing is loaded or shown once the activity is destroyed or finishing.
        if (this.activity.destroyed || this.activity.isFinishing()) {
            return;
        }
        String stateFileName;
        // Mode 2 reads relaxed.state; every other mode, including 3, reads timed.state.
        if (this.activity.mode == 2) {
            stateFileName = "relaxed.state";
        } else {
            stateFileName = "timed.state";
        }
        SavedGame state = null;
        // The cipher is created once and cached in the static SavedGame.cipher. If the algorithm
        // or padding is unavailable it stays null and the plain read below is used.
        if (SavedGame.cipher == null) {
            try {
                SavedGame.cipher = Cipher.getInstance("Blowfish");
            } catch (NoSuchPaddingException e) {
                SavedGame.cipher = null;
            } catch (NoSuchAlgorithmException e) {
                SavedGame.cipher = null;
            }
        }
        // Without a cipher the state file is read as a plain serialized object
        if (SavedGame.cipher == null) {
            // Any IOException, including a missing file, or an unknown class leaves state null,
            // and play falls through to a fresh game.
            try (FileInputStream inputStream = this.activity.openFileInput(stateFileName)) {
                state = (SavedGame) new ObjectInputStream(inputStream).readObject();
            } catch (IOException e) {
            } catch (ClassNotFoundException e) {
            }
        } else {
            try (FileInputStream inputStream = this.activity.openFileInput(stateFileName)) {
                // The cipher is re-initialised for decryption with SavedGame.secretKey on every
                // load.
                SavedGame.cipher.init(Cipher.DECRYPT_MODE, SavedGame.secretKey);
                // The stream is decrypted, and then the SealedObject read from it is unsealed
                // again with the same cipher, so the data is wrapped twice.
                SealedObject sealed = (SealedObject) new ObjectInputStream(new CipherInputStream(inputStream, SavedGame.cipher)).readObject();
                state = (SavedGame) sealed.getObject(SavedGame.cipher);
            } catch (InvalidKeyException e) {
            } catch (FileNotFoundException e) {
            } catch (StreamCorruptedException e) {
            } catch (IOException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalBlockSizeException e) {
            } catch (BadPaddingException e) {
            }
        }
        // A state that failed to load or that fails isValid is treated the same as no save.
        if (state != null && state.isValid()) {
            // Mode 3 never offers to continue; a valid save is ignored and play goes to the
            // fresh-game branch below.
            if (this.activity.mode != 3) {
                // A new game starts before the question, so the resume action continues this fresh
                // game while the restore action overwrites it with the saved values.
                this.activity.newGame();
                this.activity.showChoicePopup("Continue saved game?", "When starting a new game your saved game will be lost!", "\ue685", this.activity.getResources().getColor(R.color.blue), "Yes", "No", new SavedGameRestoreAction(this.activity, state), new GameResumeAction(this.activity), new GameExitAction(this.activity));
                // Returning here skips both intro popups.
                return;
            }
        }
        this.activity.newGame();
        // Preference "g" counts how often the easy-mode intro has been shown and defaults to 0.
        int runs = this.activity.preferences.prefs.getInt("g", 0);
        // For example, with g at 2 the popup shows and g becomes 3; on the next load 3 < 3 fails,
        // so the intro appears at most three times.
        if (this.activity.mode == 2 && runs < 3) {
            // The game stays paused while the popup is up, and EasyModeDismissAction reveals the
            // cards and resumes it.
            this.activity.pauseGame();

            TwoButtonPopup popup = new SingleButtonPopup(this.activity, "Easy Mode", "You are playing Easy Mode. You will get more time, more hints and more extra lifes.", "\uf05a", this.activity.getResources().getColor(R.color.blue), "Let's play", this.activity.dismissable);
            this.activity.currentPopup = popup;
            // The button label passed to the constructor is overwritten here.
            popup.firstButton.setText("Oke");
            popup.firstButton.setOnClickListener(new EasyModePopupClickListener(this.activity));
            this.activity.currentPopup.setOnDismissListener(new EasyModeDismissAction(this.activity));
            this.activity.currentPopup.show();
            runs++;
            SharedPreferences.Editor editor = this.activity.preferences.prefs.edit();
            editor.putInt("g", runs);
            // apply() writes the new count in the background without blocking the UI thread.
            editor.apply();
        } else if (this.activity.mode == 3) {
            // Practice mode shows its welcome popup on every load; both the button and dismissal
            // lead to the hint popup.
            this.activity.pauseGame();

            TwoButtonPopup popup = new SingleButtonPopup(this.activity, "Welcome to Practice", "Practice Mode: no time limit, no points, no worries.", "\uf05a", this.activity.getResources().getColor(R.color.blue), "Let's go", this.activity.dismissable);
            this.activity.currentPopup = popup;
            popup.firstButton.setText("Oke");
            popup.firstButton.setOnClickListener(new GameStartClickListener(this.activity));
            this.activity.currentPopup.setOnDismissListener(new GamePopupDismissAction(this.activity));
            this.activity.currentPopup.show();
        }
    }
}
