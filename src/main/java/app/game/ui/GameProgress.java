/*
 * Keeps pending leaderboard scores and achievement progress as one serializable object, stored in
 * the private app file "outbox" between sessions. load rebuilds it from that file and save writes
 * it back; both seal the object with a shared static Blowfish cipher when the platform provides
 * one and use plain Java serialization otherwise. submitAll sends each pending score, unlock or
 * step count to Google Play Games and resets that field. Calling save after submitAll stores the
 * reset values; without it, a later load would bring back values that were already sent.
 */
package app.game.ui;

import android.app.Activity;
import android.content.Context;

import com.gmail.blueboxware.set.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every non-static field below is written by save and restored by load; the static key and cipher
 * are never part of the stream.
 */
public class GameProgress implements Serializable {

    // Placeholder key bytes
    public static final SecretKey secretKey = new SecretKeySpec(new byte[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, "Blowfish");

    /**
     * Created lazily by getCipher and shared by load and save. Each of them calls init with its
     * own mode first, because the instance keeps whichever mode was set last.
     */
    public static Cipher cipher = null;

    /**
     * Returns the cached cipher, creating it on the first call. If Blowfish or its padding is
     * unavailable it returns null and leaves the field null, so the next call tries again and
     * callers take the unencrypted path.
     */
    public static Object getCipher() {

        if (cipher == null) {
            try {
                cipher = Cipher.getInstance("Blowfish");
            } catch (NoSuchPaddingException e) {
                return null;
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }
        return cipher;

    }

    // Reads the progress file, unencrypted when no cipher is available; never returns null.
    public static GameProgress load(Context context) {

        GameProgress progress = null;

        // Without a cipher the file is read as a plain serialized object; an encrypted file fails
        // to parse here and progress stays null.
        if (getCipher() == null) {
            try (FileInputStream in = context.openFileInput("outbox")) {
                ObjectInputStream oIn = new ObjectInputStream(in);
                progress = (GameProgress) oIn.readObject();
            } catch (IOException e) {
            } catch (ClassNotFoundException e) {
            }
        } else {
            try (FileInputStream in = context.openFileInput("outbox")) {
                // Decrypt mode is needed by both layers: CipherInputStream decrypts the file
                // bytes, then getObject decrypts the sealed payload with the same cipher.
                cipher.init(Cipher.DECRYPT_MODE, secretKey);
                CipherInputStream cIn = new CipherInputStream(in, cipher);
                ObjectInputStream oIn = new ObjectInputStream(cIn);
                SealedObject sealedObject = (SealedObject) oIn.readObject();
                progress = (GameProgress) sealedObject.getObject(cipher);
            } catch (InvalidKeyException e) {
            } catch (FileNotFoundException e) {
            } catch (StreamCorruptedException e) {
            } catch (IOException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalBlockSizeException e) {
            } catch (BadPaddingException e) {
            }
        }

        // Every exception caught above leaves progress null, so a missing or unreadable file gives
        // a new object with default field values.
        if (progress == null)
            return new GameProgress();
        else
            return progress;

    }

    // Increments the given achievement by the given number of steps.
    public final void incrementAchievement(Activity activity, GoogleSignInAccount acct, int id, int amount) {
        {AchievementsClient achievementsClient = Games.getAchievementsClient(activity, acct);
            // id is an Android string resource whose text is the Play Games achievement id; amount
            // 3 advances the achievement by three steps.
            achievementsClient.increment(activity.getString(id), amount);}
    }

    /**
     * Overwrites "outbox" in the same layout that load reads. Every exception is caught and
     * dropped, so the caller gets no sign that writing failed.
     */
    public void save(Context context) {

        if (getCipher() == null) {
            try (FileOutputStream out = context.openFileOutput("outbox", Context.MODE_PRIVATE)) {
                ObjectOutputStream oOut = new ObjectOutputStream(out);
                oOut.writeObject(this);
            } catch (IOException e) {
            }
        } else {
            try {
                // Encrypt mode must be set before sealing, because the SealedObject constructor
                // encrypts this object's serialized form at once with the cipher in its current
                // state.
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                SealedObject sealedObject = new SealedObject(this, cipher);
                try (FileOutputStream out = context.openFileOutput("outbox", Context.MODE_PRIVATE)) {
                    CipherOutputStream cOut = new CipherOutputStream(out, cipher);
                    ObjectOutputStream oOut = new ObjectOutputStream(cOut);
                    oOut.writeObject(sealedObject);
                    // Closing the object stream also closes the cipher stream, which writes the
                    // cipher's final block. The try-with-resources block closes only the file
                    // stream beneath them.
                    oOut.close();
                }
            } catch (InvalidKeyException e) {
            } catch (IOException e) {
            } catch (IllegalBlockSizeException e) {
            }
        }

    }

    /**
     * Each pending value is sent and then reset without checking the call's outcome. For example,
     * timedScore 42 goes to the timed leaderboard and becomes -1, so a second call sends nothing
     * for it.
     */
    public void submitAll(Activity activity, GoogleSignInAccount acct) {
        if (timedScore > 0) {
            Games.getLeaderboardsClient(activity, acct).submitScore(activity.getString(R.string.leaderboard_timed), timedScore);
            // The timed and relaxed scores return to -1, their starting value; the > 0 test treats
            // -1 and 0 alike as nothing to send.
            timedScore = -1;
        }
        if (relaxedScore > 0) {
            Games.getLeaderboardsClient(activity, acct).submitScore(activity.getString(R.string.leaderboard_relaxed), relaxedScore);
            relaxedScore = -1;
        }
        if (levelScore > 0) {
            Games.getLeaderboardsClient(activity, acct).submitScore(activity.getString(R.string.leaderboard_level), levelScore);
            levelScore = 0;
        }
        if (levelEasyScore > 0) {
            Games.getLeaderboardsClient(activity, acct).submitScore(activity.getString(R.string.leaderboard_level_easy), levelEasyScore);
            levelEasyScore = 0;
        }
        if (level10Achieved) {
            unlockAchievement(activity, acct, R.string.achievement_level10);
            level10Achieved = false;
        }
        if (level20Achieved) {
            unlockAchievement(activity, acct, R.string.achievement_level20);
            level20Achieved = false;
        }
        if (level30Achieved) {
            unlockAchievement(activity, acct, R.string.achievement_level30);
            level30Achieved = false;
        }
        if (level37Achieved) {
            unlockAchievement(activity, acct, R.string.achievement_level37);
            level37Achieved = false;
        }
        if (level50Achieved) {
            unlockAchievement(activity, acct, R.string.achievement_level50);
            level50Achieved = false;
        }
        if (level60Achieved) {
            unlockAchievement(activity, acct, R.string.achievement_level60);
            level60Achieved = false;
        }
        if (lotteryWon) {
            unlockAchievement(activity, acct, R.string.achievement_lottery);
            lotteryWon = false;
        }
        if (comebackDone) {
            unlockAchievement(activity, acct, R.string.achievement_comeback);
            comebackDone = false;
        }
        if (differenceDone) {
            unlockAchievement(activity, acct, R.string.achievement_difference);
            differenceDone = false;
        }
        if (corneredDone) {
            unlockAchievement(activity, acct, R.string.achievement_cornered);
            corneredDone = false;
        }
        // Counters become step increments: sets5000Count 7 adds seven steps, then the counter
        // starts again from 0.
        if (sets5000Count > 0) {
            incrementAchievement(activity, acct, R.string.achievement_sets5000, sets5000Count);
            sets5000Count = 0;
        }
        if (livesCount > 0) {
            incrementAchievement(activity, acct, R.string.achievement_lives, livesCount);
            livesCount = 0;
        }
        if (bonusCount > 0) {
            incrementAchievement(activity, acct, R.string.achievement_bonus, bonusCount);
            bonusCount = 0;
        }
        // practiceScore is not sent to a leaderboard; it is added as steps to an incremental
        // achievement.
        if (practiceScore > 0) {
            incrementAchievement(activity, acct, R.string.achievement_practice, practiceScore);
            practiceScore = 0;
        }
    }

    /**
     * Turns the resource id into the achievement's id text and unlocks it; submitAll calls it once
     * for each flag that is true.
     */
    public final void unlockAchievement(Activity activity, GoogleSignInAccount signedInAccount, int achievementId) {
        {AchievementsClient achievementsClient = Games.getAchievementsClient(activity, signedInAccount);
            achievementsClient.unlock(activity.getString(achievementId));}
    }

    /**
     * Pending scores for submitAll. Timed and relaxed start at -1 and the others at 0; both values
     * mean there is nothing to send.
     */
    public int timedScore = -1;
    public int relaxedScore = -1;
    public int levelScore = 0;
    public int levelEasyScore = 0;
    public int practiceScore = 0;
    /**
     * While a flag is true, submitAll unlocks its achievement and then sets the flag back to
     * false.
     */
    public boolean level10Achieved = false;
    public boolean level20Achieved = false;
    public boolean level30Achieved = false;
    public boolean level37Achieved = false;
    public boolean level50Achieved = false;
    public boolean level60Achieved = false;
    public boolean lotteryWon = false;
    public boolean comebackDone = false;
    public boolean differenceDone = false;
    public boolean corneredDone = false;
    /**
     * Steps gathered since the last submitAll, sent as achievement increments.
     */
    public int sets5000Count = 0;
    public int livesCount = 0;
    public int bonusCount = 0;
}
