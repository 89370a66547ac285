/*
 * Checks several helper classes directly: keyed sections in a Parcel, reading a binder interface
 * back, Encoding equality, HistoryLog's ranked text, and SystemInfo's screen and memory figures.
 * Each test builds its input in place and reads it back, with no game screen involved.
 */
package com.gmail.blueboxware.set;

import android.app.Activity;
import android.os.Parcel;
import android.util.DisplayMetrics;
import android.util.Pair;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

import app.listeners.SystemInfo;
import app.model.history.HistoryEntry;
import app.model.history.HistoryLog;
import app.parcel.ParcelBase;
import app.parcel.ParcelReaderWriter;
import app.services.binder.BinderInterface;
import app.text.encoding.Encoding;
import app.util.Helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class LibraryPiecesTest extends AppTestBase {

    @Test
    public void parcelSectionsAreFoundByKeyInDecimalStringOrder() {
        // One Parcel is written by one ParcelReaderWriter and read by new ones after the data
        // position is rewound to 0.
        Parcel parcel = Parcel.obtain();
        ParcelReaderWriter writer = new ParcelReaderWriter(parcel);
        // Written in the order the keys compare as strings: "1" < "12" < "2" < "4".
        writer.startSection(1);
        writer.writeInt(42);
        writer.writeString("rn1c");
        writer.startSection(12);
        writer.writeBoolean(true);
        writer.writeByteArray(new byte[]{1, 2, 3});
        // A null array is written too and must read back as null, not as an empty array.
        writer.writeByteArray(null);
        writer.writeBoolean(false);
        writer.startSection(2);
        // nested gives a writer for sections inside section 2. Its endSection closes only the
        // inner sections before outer section 4 follows.
        ParcelBase inner = writer.nested();
        inner.startSection(5);
        inner.writeString("skipped");
        inner.startSection(7);
        inner.writeInt(-8);
        inner.endSection();
        writer.startSection(4);
        writer.writeInt(99);
        writer.endSection();

        parcel.setDataPosition(0);
        ParcelReaderWriter reader = new ParcelReaderWriter(parcel);
        // skipTo passes over section 1's int and string unread and stops at 12.
        assertTrue(reader.skipTo(12));
        assertTrue(reader.readBoolean());
        assertArrayEquals(new byte[]{1, 2, 3}, reader.readByteArray());
        assertNull(reader.readByteArray());
        assertFalse(reader.readBoolean());
        assertTrue(reader.skipTo(2));
        ParcelBase nested = reader.nested();
        assertTrue(nested.skipTo(7));
        assertEquals(-8, nested.readInt());
        // Inside the nested reader, 9 lies past the last inner key 7, so skipTo returns false.
        assertFalse(nested.skipTo(9));
        // Key 3 would sort between 2 and 4 but was never written, so skipTo returns false. It must
        // not consume section 4, which the next call finds.
        assertFalse(reader.skipTo(3));
        assertTrue(reader.skipTo(4));
        assertEquals(99, reader.readInt());
        // Section 4 is the last one, so after it no key 5 is found.
        assertFalse(reader.skipTo(5));

        parcel.setDataPosition(0);
        ParcelReaderWriter second = new ParcelReaderWriter(parcel);
        assertTrue(second.skipTo(1));
        assertEquals(42, second.readInt());
        assertEquals("rn1c", second.readString());
        assertTrue(second.skipTo(2));
        // "12" sorts before "2", so once past 2 the reader will not go back for it.
        assertFalse(second.skipTo(12));
        // recycle returns the Parcel to the platform's pool once both readers are done with it.
        parcel.recycle();
    }

    @Test
    public void readInterfaceReturnsTheLocalStub() {
        BinderInterface.Stub stub = new BinderInterface.Stub() {
        };
        // readInterface must hand back the very stub that was written, and null for a null binder.
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(stub);
        parcel.setDataPosition(0);
        assertSame(stub, Helpers.readInterface(parcel));
        Parcel empty = Parcel.obtain();
        empty.writeStrongBinder(null);
        empty.setDataPosition(0);
        assertNull(Helpers.readInterface(empty));
    }

    @Test
    public void encodingsAreEqualByExactName() {
        // Equality compares the name exactly, case included, and does not match a plain String
        // holding the same text.
        assertEquals(new Encoding("UTF-8"), new Encoding("UTF-8"));
        assertEquals(new Encoding("UTF-8").hashCode(), new Encoding("UTF-8").hashCode());
        assertNotEquals(new Encoding("UTF-8"), new Encoding("utf-8"));
        assertNotEquals(new Encoding("UTF-8"), "UTF-8");
        // Equal hash codes let HashSet keep the two "a" encodings as one, leaving 2 elements.
        assertEquals(2, new HashSet<>(Arrays.asList(new Encoding("a"), new Encoding("a"), new Encoding("b"))).size());
        // A null name is refused at construction with NullPointerException.
        assertThrows(NullPointerException.class, () -> new Encoding(null));
    }

    @Test
    public void historyLogListsEntriesRankedByScore() {
        HistoryLog log = new HistoryLog();
        log.entries.add(new HistoryEntry(50, 2));
        log.entries.add(new HistoryEntry(700, 9));
        log.entries.add(new HistoryEntry(50, 2));
        log.entries.add(new HistoryEntry(120, 4));
        // toString gives one line per entry, highest score first. Each line starts with its
        // 1-based rank and ends with the score and the level in parentheses, and tied entries both
        // keep a line.
        String[] lines = log.toString().split("\n");
        assertEquals(4, lines.length);
        String[] ends = {": 700 (9)", ": 120 (4)", ": 50 (2)", ": 50 (2)"};
        for (int i = 0; i < 4; i++) {
            assertTrue(lines[i], lines[i].startsWith((i + 1) + ": ") && lines[i].endsWith(ends[i]));
        }
        // An empty log prints no lines at all.
        assertEquals("", new HistoryLog().toString());
    }

    /**
     * 360 by 640 dp at xhdpi, which is twice mdpi, gives 720 by 1280 pixels, which getScreenSize
     * returns as width then height.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void systemInfoMeasuresTheScreenAndHeap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Pair<Integer, Integer> size = SystemInfo.getScreenSize(activity);
        assertEquals(720, (int) size.first);
        assertEquals(1280, (int) size.second);
        // The memory line must start with the tag, then give used and total byte counts and a
        // percentage of one to three digits.
        assertTrue(SystemInfo.describeMemoryUsage("tag").matches("tag: Memory: \\S+ bytes used of \\S+ \\(\\d{1,3}%\\)"));
    }
}
