/*
 * Remembers MessageRecords already seen, both in memory and in a file in the app's private
 * storage, so save can tell the caller whether a record is a repeat. The first save fills the
 * shared queue from the file. After that, each new record is added to the queue, and the file is
 * re-read, extended and written back. readList, writeList and deleteCache are static synchronized,
 * so they share the class lock and their file operations cannot overlap across threads.
 */
package cn.jpush.android.helper;

import android.content.Context;

import cn.jiguang.cache.StringDecoder;
import cn.jpush.android.data.MessageRecord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ViewRunnable {
    /**
     * Fourteen decoded strings. Slot 1 is the log tag everywhere and slot 7 the cache file name;
     * the other slots are log messages or message prefixes.
     */
    private static final String[] chatList;
    /**
     * Public and shared. It is null until the first save, then holds at most 200 records in
     * arrival order with the oldest at the head. contains on it relies on MessageRecord's equals.
     */
    public static Queue<MessageRecord> queue;
    static {
        // Each pass decodes one string into the current slot. State -1 fills slot 0, states 0
        // through 11 fill slots 1 through 12, and state 12 fills slot 13 and leaves the loop, so
        // all 14 slots are set.
        String[] decoded = new String[14];
        String encoded = "";
        int state = -1;
        int slot = 0;
        decodeLoop:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;
            // XOR every character with a repeating five-character key; the first character is always processed
            do {
                int keyIndex = index % 5;
                char key = keyIndex != 0 ? (keyIndex != 1 ? (keyIndex != 2 ? (keyIndex != 3 ? '5' : 'G') : 'a') : 'j') : (char)'(';
                chars[index] = (char) (chars[index] ^ key);
                ++index;
            } while (length > index);
            String string = StringDecoder.decode((char[])chars);
            switch (state) {
                case 0: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 1;
                    slot = 2;
                    break;
                }
                case 1: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 2;
                    slot = 3;
                    break;
                }
                case 2: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 3;
                    slot = 4;
                    break;
                }
                case 3: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 4;
                    slot = 5;
                    break;
                }
                case 4: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 5;
                    slot = 6;
                    break;
                }
                case 5: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 6;
                    slot = 7;
                    break;
                }
                case 6: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 7;
                    slot = 8;
                    break;
                }
                case 7: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 8;
                    slot = 9;
                    break;
                }
                case 8: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 9;
                    slot = 10;
                    break;
                }
                case 9: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 10;
                    slot = 11;
                    break;
                }
                case 10: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 11;
                    slot = 12;
                    break;
                }
                case 11: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 12;
                    slot = 13;
                    break;
                }
                case 12: {
                    decoded[slot] = string;
                    chatList = decoded;
                    // Left null so that the first save call loads the queue from the file.
                    queue = null;
                    break decodeLoop;
                }
                default: {
                    decoded[slot] = string;
                    encoded = "";
                    state = 0;
                    slot = 1;
                    break;
                }
            }
        }
    }

    /**
     * Removes the named file under getFilesDir if it exists and ignores the result of delete. A
     * null context only logs a warning.
     */
    private static synchronized void deleteCache(Context context, String fileName) {
        if (context == null) {
            String tag = ViewRunnable.chatList[1];
            String message = ViewRunnable.chatList[0];
            Logger.w(tag, message);
        } else {
            File file = new File(context.getFilesDir(), fileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Returns null only for a null context. Otherwise it returns the list stored in the file, or
     * an empty list when the file is missing or cannot be read. Element types are not checked
     * here.
     */
    private static synchronized <T> ArrayList<T> readList(Context context, String fileName) {
        if (context == null) {
            String tag = ViewRunnable.chatList[1];
            String message = ViewRunnable.chatList[0];
            Logger.w(tag, message);
            return null;
        }
        ArrayList<T> arrayList = new ArrayList<T>();
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(context.openFileInput(fileName));
            // If opening or reading throws, this assignment never happens and the empty list
            // created above is returned.
            arrayList = (ArrayList)objectInputStream.readObject();
        }
        catch (Exception exception) {
            String tag = ViewRunnable.chatList[1];
            String prefix = ViewRunnable.chatList[2];
            String detail = exception.getMessage();
            String message = new StringBuilder(prefix).append(detail).toString();
            Logger.w(tag, message);
            // an unreadable cache file is dropped
            ViewRunnable.deleteCache(context, fileName);
        }
        finally {
            // The stream stays null when opening failed, so close is only tried on a stream that
            // was created.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                }
                catch (IOException ioException) {
                    String tag = ViewRunnable.chatList[1];
                    String prefix = ViewRunnable.chatList[3];
                    String detail = ioException.getMessage();
                    String message = new StringBuilder(prefix).append(detail).toString();
                    Logger.w(tag, message);
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns true only when an equal record is already in the queue. A new record, a null context
     * or record, and a failed write all return false.
     */
    public static boolean save(Context context, MessageRecord messageRecord) {
        ArrayList arrayList;
        String fileName;
        String tag;
        String prefix;
        String detail;
        String message;
        // Lazy first-time load. An exception while reading is logged, and the queue keeps whatever
        // it holds so far, possibly nothing. The file is not read again on later calls.
        if (queue == null) {
            queue = new ConcurrentLinkedQueue<MessageRecord>();
            try {
                fileName = ViewRunnable.chatList[7];
                arrayList = ViewRunnable.readList(context, fileName);
                if (arrayList != null && !arrayList.isEmpty()) {
                    for (MessageRecord stored : (ArrayList<MessageRecord>) arrayList) {
                        queue.offer(stored);
                    }
                }
            }
            catch (Exception exception) {
                tag = ViewRunnable.chatList[1];
                prefix = ViewRunnable.chatList[5];
                detail = exception.getMessage();
                message = new StringBuilder(prefix).append(detail).toString();
                Logger.ww(tag, message);
            }
        }
        // Checked after the load, so a first call with a null context still creates the queue,
        // which then starts empty because readList returns null.
        if (context == null) {
            tag = ViewRunnable.chatList[1];
            message = ViewRunnable.chatList[4];
            Logger.ww(tag, message);
            return false;
        }
        if (messageRecord == null) {
            tag = ViewRunnable.chatList[1];
            message = ViewRunnable.chatList[9];
            Logger.ww(tag, message);
            return false;
        }
        boolean known = queue.contains((Object)messageRecord);
        if (known) {
            tag = ViewRunnable.chatList[1];
            prefix = ViewRunnable.chatList[8];
            message = new StringBuilder(prefix).append(messageRecord).toString();
            Logger.e(tag, message);
            return true;
        }
        // Keeps the queue at 200 or fewer: at size 200 the head is dropped, then the offer brings
        // it back to 200.
        if (queue.size() >= 200) {
            queue.poll();
        }
        queue.offer(messageRecord);
        try {
            fileName = ViewRunnable.chatList[7];
            // The file is read fresh on every save rather than rebuilt from the queue, and it
            // keeps only the last 50 saved records. With 50 stored, index 0 is removed and the new
            // record makes 50 again, while the queue can hold up to 200.
            ArrayList storedList = ViewRunnable.readList(context, fileName);
            if (storedList == null) {
                storedList = new ArrayList();
            }
            if (storedList.size() >= 50) {
                storedList.remove(0);
            }
            storedList.add((Object)messageRecord);
            // Replaces the whole file with the updated list. writeList logs its own file and I/O
            // errors, so this catch sees only other exceptions.
            ViewRunnable.writeList(context, fileName, storedList);
        }
        catch (Exception exception) {
            tag = ViewRunnable.chatList[1];
            prefix = ViewRunnable.chatList[6];
            detail = exception.getMessage();
            message = new StringBuilder(prefix).append(detail).toString();
            Logger.ww(tag, message);
        }
        // Reached for a newly added record whether or not the file write succeeded.
        return false;
    }

    /**
     * Serialises the whole list to the named file. A null context or a null list only logs a
     * warning.
     */
    private static synchronized <T> void writeList(Context context, String fileName, ArrayList<T> arrayList) {
        String tag = ViewRunnable.chatList[1];
        String message = ViewRunnable.chatList[11];
        Logger.v(tag, message);
        if (context == null) {
            message = ViewRunnable.chatList[0];
            Logger.w(tag, message);
        } else if (arrayList == null) {
            message = ViewRunnable.chatList[10];
            Logger.w(tag, message);
        } else {
            try {
                // Mode 0 is Context.MODE_PRIVATE: the file is created or truncated and is private
                // to this app.
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(context.openFileOutput(fileName, 0));
                objectOutputStream.writeObject(arrayList);
                objectOutputStream.close();
            }
            catch (FileNotFoundException fileNotFoundException) {
                String errorTag = ViewRunnable.chatList[1];
                String prefix = ViewRunnable.chatList[12];
                String detail = fileNotFoundException.getMessage();
                String errorMessage = new StringBuilder(prefix).append(detail).toString();
                Logger.ww(errorTag, errorMessage);
            }
            catch (IOException ioException) {
                String errorTag = ViewRunnable.chatList[1];
                String prefix = ViewRunnable.chatList[13];
                String detail = ioException.getMessage();
                String errorMessage = new StringBuilder(prefix).append(detail).toString();
                Logger.ww(errorTag, errorMessage);
            }
        }
    }

}
