/*
 * Writes values into an Android Parcel as keyed sections, each headed by a length int and its key,
 * and reads them back by walking those headers. Writers bracket values with startSection and
 * endSection, which back-patches the length; readers call skipTo with ascending keys, then read
 * the section body with the plain read methods. nested makes a child reader over the same Parcel
 * and the same method and class caches, bounded to the current section.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

import app.collection.CacheMap;
import app.util.Helpers;

public class ParcelReaderWriter extends ParcelBase {

    public final Parcel parcel;
    /**
     * Maps each section key to the offset of its length placeholder, which endSection uses to
     * patch the length.
     */
    public final SparseIntArray positions = new SparseIntArray();
    public final String indent;
    public final int startPosition;
    public final int endPosition;
    /**
     * Key of the section being written, or -1 when none has started; endSection does nothing while
     * it is negative.
     */
    public int openKey = -1;
    /**
     * Offset of the next header skipTo reads; each header's stored length advances it to the
     * following header.
     */
    public int readPosition = 0;
    public int currentKey = -1;

    public ParcelReaderWriter(Parcel parcel) {
        this(parcel,
                parcel.dataPosition(),
                parcel.dataSize(),
                "",
                new CacheMap<String, Method>(),
                new CacheMap<String, Method>(),
                new CacheMap<String, Class>());
    }

    public ParcelReaderWriter(
            Parcel parcel,
            int startPosition,
            int endPosition,
            String indent,
            CacheMap<String, Method> readMethods,
            CacheMap<String, Method> writeMethods,
            CacheMap<String, Class> classes) {
        super(
                readMethods,
                writeMethods,
                classes
        );
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.readPosition = startPosition;
        this.indent = indent;
    }

    // Writes a size placeholder and the key; endSection fills in the size later.
    @Override
    public void startSection(int key) {
        // Closes the previous section first, so consecutive startSection calls need no endSection
        // between them.
        endSection();
        openKey = key;
        positions.put(key, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(key);
    }

    @Override
    public void endSection() {
        if (openKey >= 0) {
            int sectionPosition = positions.get(openKey);
            int position = parcel.dataPosition();
            parcel.setDataPosition(sectionPosition);
            // The length spans from the placeholder to the current position, header included: a
            // section starting at 100 whose body ends at 120 stores 20, and skipTo adds 20 to 100
            // to reach the next header.
            parcel.writeInt(position - sectionPosition);
            parcel.setDataPosition(position);
        }
    }

    @Override
    public ParcelBase nested() {
        return new ParcelReaderWriter(
                parcel,
                parcel.dataPosition(),
                (readPosition == startPosition ? endPosition : readPosition),
                Helpers.appendTwo(new StringBuilder(), indent, "  "),
                readMethods,
                writeMethods,
                classes
        );
    }

    // Walks the section headers until the key is found or a larger key is reached.
    @Override
    public boolean skipTo(int key) {
        while (readPosition < endPosition) {
            if (currentKey == key) {
                return true;
            }
            // Keys compare as decimal strings, so 10 sorts before 9; the search stops once the
            // current key's text sorts after the target's, so sections must be written in that
            // order.
            if (String.valueOf(currentKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }
            // Leaves the Parcel just after the key, so on a match the section body is what the
            // next reads return.
            parcel.setDataPosition(readPosition);
            int length = parcel.readInt();
            currentKey = parcel.readInt();
            readPosition += length;
        }
        return (currentKey == key);
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public void writeInt(int i) {
        parcel.writeInt(i);
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void writeString(String s) {
        parcel.writeString(s);
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelReaderWriter.class.getClassLoader());
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, parcel, 0);
    }

    @Override
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public void writeBoolean(boolean b) {
        parcel.writeInt(b ? 1 : 0);
    }

    @Override
    public byte[] readByteArray() {
        // The length prefix lets the array be allocated before Parcel.readByteArray fills it; -1
        // stands for null.
        int length = parcel.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes);
        } else {
            parcel.writeInt(-1);
        }
    }

}
