/*
 * Resolves one host name on its own thread. run stores the result of InetAddress.getByName, and
 * getAddress returns it, or logs and returns null while nothing is stored. A caller starts the
 * thread and reads getAddress afterwards. Failures are only logged, so null is the only failure
 * signal a caller sees.
 */
package cn.jiguang.action;

import cn.jiguang.cache.StringDecoder;
import cn.jpush.android.helper.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class DnsResolver
  extends Thread
{
  private static final String[] strings;
  /**
   * Null until a lookup in run succeeds, and it stays null after any failure.
   */
  private InetAddress address = null;
  private String host;
  
  public DnsResolver(String host)
  {
    this.host = host;
  }
  
  public final synchronized InetAddress getAddress()
  {
    if (this.address != null) {
      return this.address;
    }
    // Reached when the lookup has not finished, has failed, or the thread was never started.
    Logger.warn(strings[2], strings[4] + this.host);
    return null;
  }
  
  @Override
  public final void run()
  {
    try
    {
      Logger.trace(strings[2], strings[1] + this.host);
      this.address = InetAddress.getByName(this.host);
      return;
    }
    catch (UnknownHostException unknownHostException)
    {
      // An unknown host and any other exception both end the thread with address left null; only
      // the log message differs.
      Logger.infoWithError(strings[2], strings[3], unknownHostException);
      return;
    }
    catch (Exception exception)
    {
      Logger.infoWithError(strings[2], strings[0], exception);
    }
  }
  
  static
  {
    String[] arrayOfString = new String[5];
    String str = "";
    int state = -1;
    int slot = 0;
    decode:
    while (true)
    {
      char[] arrayOfChar = str.toCharArray();
      int length = arrayOfChar.length;
      int pos = 0;
      int count = 0;
      int decoding = length <= 1 ? 1 : 0;
      while (true)
      {
        if (decoding != 0)
        {
          count = pos;
          while (true)
          {
            char c = arrayOfChar[pos];
            switch (count % 5)
            {
            case 0: 
              arrayOfChar[pos] = ((char)(c ^ 0x1));
              break;
            case 1: 
              arrayOfChar[pos] = ((char)(c ^ 0x18));
              break;
            case 2: 
              arrayOfChar[pos] = ((char)(c ^ 0x7F));
              break;
            case 3: 
              arrayOfChar[pos] = ((char)(c ^ 0x33));
              break;
            default: 
              arrayOfChar[pos] = ((char)(c ^ 0x6C));
            }
            count++;
            if (length != 0) {
              break;
            }
            pos = length;
          }
          decoding = 0;
          continue;
        }
        if (length <= count)
        {
          arrayOfString[slot] = StringDecoder.decode(arrayOfChar);
          if (state == 3) {
            break decode;
          }
          str = "";
          state++;
          slot = state + 1;
          break;
        }
        pos = count;
        decoding = 1;
      }
    }
    strings = arrayOfString;
  }
}
