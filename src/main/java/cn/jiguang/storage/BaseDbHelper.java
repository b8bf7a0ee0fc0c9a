/*
 * Keeps one shared writable connection and one separate read-only connection to the same SQLite
 * file, each with its own lock and holder count. Callers pair acquire(flag) with release(flag).
 * The first acquire opens the connection, and the release that brings the count to zero closes it.
 * getReadableDatabase opens the writable side first, so the superclass can create or upgrade the
 * file before the read-only open. close() does nothing, so connections end only through release.
 */
package cn.jiguang.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jiguang.cache.StringDecoder;

public abstract class BaseDbHelper extends SQLiteOpenHelper {
    /**
     * Message pieces for the version-mismatch error, filled once by the static block; entries 2, 0
     * and 1 are joined in that order around the two version numbers and the path.
     */
    private static final String[] strings;
    private final Context context;
    private final String databaseName;
    /**
     * Guards readDatabase and readRefCount; the count is how many acquire(false) calls have not
     * yet been matched by release(false).
     */
    private final Object readLock;
    private volatile SQLiteDatabase readDatabase;
    private volatile int readRefCount;
    private final SQLiteDatabase.CursorFactory cursorFactory;
    private final int version;
    /**
     * Guards writeDatabase and writeRefCount, the writable counterpart of readLock and
     * readRefCount.
     */
    private final Object writeLock;
    private volatile SQLiteDatabase writeDatabase;
    private volatile int writeRefCount;

    static {
        // Fills the three-entry table one slot per pass: the current string becomes a char array,
        // each char is XORed with one of five keys chosen by its position mod 5, the result goes
        // through StringDecoder.decode, and index steps the target slot 0, 1, 2 until the last one
        // is set.
        String[] decrypted = new String[3];
        String encoded = "";
        int index = -1;
        int varseparator = 0;
        decodeLoop:
        while (true) {
            char[] chars = encoded.toCharArray();
            int charslength = chars.length;
            int position = 0;
            int counter = 0;
            int pending;
            if (charslength <= 1) {
                pending = 1;
            } else {
                counter = 0;
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    counter = position;
                    while (true) {
                        int m;
                        char c = chars[position];
                        switch (counter % 5) {
                            case 0:
                                m = 14;
                                break;
                            case 1:
                                m = 115;
                                break;
                            case 2:
                                m = 105;
                                break;
                            case 3:
                                m = 43;
                                break;
                            default:
                                m = 42;
                                break;
                        }
                        chars[position] = (char) (c ^ m);
                        counter++;
                        if (charslength != 0) {
                            break;
                        }
                        position = charslength;
                    }
                    pending = 0;
                    continue;
                }
                if (charslength <= counter) {
                    String pg2kstring = StringDecoder.decode(chars);
                    switch (index) {
                        case 0:
                            decrypted[varseparator] = pg2kstring;
                            index = 1;
                            encoded = "";
                            varseparator = 2;
                            break;
                        case 1:
                            decrypted[varseparator] = pg2kstring;
                            strings = decrypted;
                            break decodeLoop;
                        default:
                            decrypted[varseparator] = pg2kstring;
                            index = 0;
                            encoded = "";
                            varseparator = 1;
                            break;
                    }
                    break;
                }
                position = counter;
                pending = 1;
            }
        }
    }
    public BaseDbHelper(Context min, String mean, SQLiteDatabase.CursorFactory static1, int meanandstatic) {
        // The superclass gets version 1 and no cursor factory whatever the arguments; the version
        // and cursorFactory fields hold the same values, so getReadableDatabase checks the file
        // against 1.
        super(min, mean, null, 1);
        this.writeRefCount = 0;
        this.readRefCount = 0;
        this.writeLock = new Object();
        this.readLock = new Object();
        this.context = min;
        this.databaseName = mean;
        this.version = 1;
        this.cursorFactory = null;
    }

    /**
     * Opens or reuses the connection chosen by flag (true writable, false read-only) and counts
     * one more holder; if opening throws, nothing is counted and false is returned. Each true
     * result should be paired with one release of the same flag.
     */
    public final boolean acquire(boolean flag) {
        try {
            if (flag) {
                synchronized (this.writeLock) {
                    // The open comes before the increment, so when it replaces a closed connection
                    // and resets the count to 0, this holder still ends at 1.
                    getWritableDatabase();
                    this.writeRefCount++;
                    return true;
                }
            } else {
                synchronized (this.readLock) {
                    getReadableDatabase();
                    this.readRefCount++;
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    public final void release(boolean flag) {
        boolean closeFlag;
        if (flag) {
            synchronized (this.writeLock) {
                // The count only drops while the connection is open; a missing or closed
                // connection, or a count reaching 0, closes and clears it. Example: two
                // acquire(true) calls give 2, the first release leaves 1 and the connection open,
                // the second reaches 0 and closes it.
                if (this.writeDatabase != null && this.writeDatabase.isOpen() && --this.writeRefCount > 0) {
                    closeFlag = false;
                } else {
                    closeFlag = true;
                }
                if (closeFlag) {
                    this.writeRefCount = 0;
                    if (this.writeDatabase != null) {
                        this.writeDatabase.close();
                    }
                    this.writeDatabase = null;
                }
            }
        } else {
            synchronized (this.readLock) {
                if (this.readDatabase != null && this.readDatabase.isOpen() && --this.readRefCount > 0) {
                    closeFlag = false;
                } else {
                    closeFlag = true;
                }
                if (closeFlag) {
                    this.readRefCount = 0;
                    if (this.readDatabase != null) {
                        this.readDatabase.close();
                    }
                    this.readDatabase = null;
                }
            }
        }
    }

    /**
     * Left empty so closing the helper cannot close connections other holders still use; release
     * is the only path that closes them.
     */
    @Override
    @Deprecated
    public void close() {
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Checked once without the lock as a fast path and again inside it, so only one thread
        // opens a new connection; the field is volatile so other threads see the finished
        // reference.
        if (this.readDatabase == null || !this.readDatabase.isOpen()) {
            synchronized (this.readLock) {
                if (this.readDatabase == null || !this.readDatabase.isOpen()) {
                    try {
                        // Opening the writable side first lets the superclass create or upgrade
                        // the file; a failure here is swallowed and the read-only open is still
                        // tried.
                        getWritableDatabase();
                    } catch (SQLiteException e) {
                    }
                    String path = this.context.getDatabasePath(this.databaseName).getPath();
                    // Flag 1 is SQLiteDatabase.OPEN_READONLY, giving a second, read-only
                    // connection to the same file.
                    this.readDatabase = SQLiteDatabase.openDatabase(path, this.cursorFactory, 1);
                    if (this.readDatabase.getVersion() != this.version) {
                        // A file whose stored version differs from version (1) raises an
                        // SQLiteException naming the found version, the expected one and the path.
                        throw new SQLiteException(new StringBuilder(strings[2]).append(this.readDatabase.getVersion()).append(strings[0]).append(this.version).append(strings[1]).append(path).toString());
                    }
                    // A freshly opened connection has no holders yet; acquire adds the first after
                    // this returns.
                    this.readRefCount = 0;
                    onOpen(this.readDatabase);
                }
            }
        }
        return this.readDatabase;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (this.writeDatabase == null || !this.writeDatabase.isOpen()) {
            synchronized (this.writeLock) {
                if (this.writeDatabase == null || !this.writeDatabase.isOpen()) {

                    this.writeRefCount = 0;
                    // The count resets only when a new connection replaces a missing or closed
                    // one, so existing holders keep their count while it stays open.
                    this.writeDatabase = super.getWritableDatabase();

                    // Write-ahead logging lets the read-only connection keep reading while this
                    // one writes.
                    this.writeDatabase.enableWriteAheadLogging();
                }
            }
        }

        return this.writeDatabase;
    }
}
