package app.game.ui;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * A game in progress, sealed with Blowfish into relaxed.state or timed.state; LoadSavedGame reads
 * it back. Heart, hint and bonus cards are flagged by started, paused and finished.
 */
public class SavedGame implements Serializable {

    // Placeholder key bytes
    public static final SecretKey secretKey = new SecretKeySpec(new byte[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, "Blowfish");

    /**
     * Shared with LoadSavedGame and created lazily; null while Blowfish is unavailable, and the
     * file is then plain serialized data.
     */
    public static Cipher cipher = null;

    public final int score;
    public final int level;
    public final int lives;
    public final int setCount;
    public final int elapsed;
    public final int hintLevel;
    public final String[] cards;
    public boolean started = false;
    public int heartX;
    public int heartY;
    public boolean paused = false;
    public int hintX;
    public int hintY;
    public boolean finished = false;
    public int bonusX;
    public int bonusY;
    public float multiplier;
    public boolean hasShownHintTip;
    public boolean hasShownBonusTip;
    public boolean hasShownLiveTip;
    public boolean comeBackKid;

    public SavedGame(int score, int level, int lives, int setCount, int elapsed, int hintLevel, String[] cards) {
        this.score = score;
        this.level = level;
        this.lives = lives;
        this.setCount = setCount;
        this.elapsed = elapsed;
        this.hintLevel = hintLevel;
        this.cards = cards;
    }

    /**
     * A game can be continued only with lives left and 16 card codes ("" for an empty slot).
     */
    public boolean isValid() {
        if (cards == null || cards.length != 16 || lives < 1 || level < 1) {
            return false;
        }
        for (String code : cards) {
            if (code == null) {
                return false;
            }
        }
        return true;
    }

    public static void save(Context context, String fileName, SavedGame savedGame) {

        if (cipher == null) {
            try {
                cipher = Cipher.getInstance("Blowfish");
            } catch (NoSuchPaddingException e) {
            } catch (NoSuchAlgorithmException e) {
            }
        }
        if (cipher == null) {
            try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                ObjectOutputStream oOut = new ObjectOutputStream(out);
                oOut.writeObject(savedGame);
            } catch (IOException e) {
            }
        } else {
            try {
                // A previous load leaves the shared cipher in decrypt mode.
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                SealedObject sealedObject = new SealedObject(savedGame, cipher);
                try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                    ObjectOutputStream oOut = new ObjectOutputStream(new CipherOutputStream(out, cipher));
                    oOut.writeObject(sealedObject);
                    // Closing the outer stream writes the cipher's final padded block.
                    oOut.close();
                }
            } catch (InvalidKeyException e) {
            } catch (IOException e) {
            } catch (IllegalBlockSizeException e) {
            }
        }
    }
}
