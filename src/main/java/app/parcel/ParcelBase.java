/*
 * Abstract reader and writer of int, string, parcelable, char sequence, boolean and byte array
 * values under integer keys, with the storage format left to subclasses.
 */
package app.parcel;

import android.os.Parcelable;

import java.lang.reflect.Method;

import app.collection.CacheMap;

/**
 * Reads and writes keyed sections of values; the method and class caches are shared with nested
 * readers.
 */
public abstract class ParcelBase {

    public final CacheMap<String, Method> readMethods;
    public final CacheMap<String, Method> writeMethods;
    public final CacheMap<String, Class> classes;

    /**
     * Keeps the three given caches by reference without copying, so whoever passed them in shares
     * them with this instance.
     */
    public ParcelBase(CacheMap<String, Method> readMethods, CacheMap<String, Method> writeMethods, CacheMap<String, Class> classes) {
        this.readMethods = readMethods;
        this.writeMethods = writeMethods;
        this.classes = classes;
    }

    public abstract void startSection(int key);

    public abstract void endSection();

    /**
     * Returns another ParcelBase. A subclass can hand it these same caches.
     */
    public abstract ParcelBase nested();

    public abstract boolean skipTo(int key);

    /**
     * Each read method below is paired with a write method for the same type, so values written
     * with one are read back with its partner.
     */
    public abstract int readInt();

    public abstract void writeInt(int i);

    public abstract String readString();

    public abstract void writeString(String s);

    public abstract <T extends Parcelable> T readParcelable();

    public abstract void writeParcelable(Parcelable parcelable);

    public abstract CharSequence readCharSequence();

    public abstract void writeCharSequence(CharSequence charSequence);

    public abstract boolean readBoolean();

    public abstract void writeBoolean(boolean b);

    public abstract byte[] readByteArray();

    public abstract void writeByteArray(byte[] bytes);
}
