/*
 * Creates the directory dirName under the app's FilesDir when it is missing, off the calling
 * thread.
 */
package cn.jiguang.connection;

import android.content.Context;

import cn.jiguang.cache.StringDecoder;

import java.io.File;

/**
 * Background thread that creates the marker directory under the app's FilesDir.
 */
final class FilesDirThread extends Thread {

  /**
   * Built once in the static block by XORing each char with a key chosen by its position modulo 5,
   * then passing the result to StringDecoder.
   */
  private static final String dirName;

  final Context context;

  static {
    char[] cs = "".toCharArray();
    int n = cs.length;
    int pos = 0;
    do {
      char c = cs[pos];
      int m;
      switch (pos % 5) {
        case 0: m = 59; break;
        case 1: m = 6; break;
        case 2: m = 55; break;
        case 3: m = 63; break;
        default: m = 3; break;
      }
      cs[pos] = (char) (c ^ m);
      pos++;
    } while (pos < n);
    dirName = StringDecoder.decode(cs);
  }

  public FilesDirThread(Context ctx) {
    this.context = ctx;
  }

  @Override
  public final void run() {
    File filesDir = context.getFilesDir();
    // When getFilesDir returns null the thread does nothing, and a false result from mkdirs is
    // ignored.
    if (filesDir != null) {
      File logDir = new File(filesDir, dirName);
      if (!logDir.exists()) {
        logDir.mkdirs();
      }
    }
  }
}
