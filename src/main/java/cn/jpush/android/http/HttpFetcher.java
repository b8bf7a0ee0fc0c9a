/*
 * Downloads data over HTTP with retries along two separate paths. getWithRetry sends GET requests
 * through the library's HttpUtils and returns the response object. fetchBytesRetry repeatedly
 * calls downloadBytes, which uses HttpURLConnection directly and returns the body as a byte array
 * or null. Every log tag, log message, request header and system property comes from the STRINGS
 * table, which is built once when the class loads.
 */
package cn.jpush.android.http;

import android.os.Build;

import cn.jiguang.cache.StringDecoder;
import cn.jiguang.net.HttpRequest;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.net.HttpUtils;
import cn.jpush.android.helper.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class HttpFetcher {
    /**
     * Every string the methods use is read from this table by index, so reordering its entries
     * changes the headers, properties and log text everywhere.
     */
    private static final String[] STRINGS;

    static {
        // encoded string table, decoded once when the class is loaded
        String[] encoded = {
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", ""
        };
        String[] table = new String[20];
        for (int index = 0; index < table.length; index++) {
            table[index] = decode(encoded[index]);
        }
        STRINGS = table;
    }

    // xors every character with a five-step key; the first character is always processed
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int pos = 0;
        do {
            int keyIndex = pos % 5;
            // The key cycles every five positions: position 0 uses 111, 1 uses 109, 2 uses 18, 3
            // uses 77 and 4 uses 1, so position 7 uses the same key as position 2.
            chars[pos] = (char) (chars[pos] ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 1 : 77 : 18 : 109 : 111));
            pos++;
        } while (pos < length);
        return StringDecoder.decode(chars);
    }
	
	/**
	 * Makes up to four rounds of downloadBytes, each with its own inner retries, and returns the
	 * first non-null array or null if every round fails.
	 */
	public static byte[] fetchBytesRetry(final String url, final int maxRetries, final long period, final int timeout) {
		byte[] data = null;
		for (int i = 0; i < 4; i++) {
        	data = downloadBytes(url, maxRetries, period);
        	if (data != null) {
        		return data;
        	}
        }
		
        return data;
	}
    	
	public static HttpResponse getWithRetry(final String url, final int maxRetries, final long period) {
    	Logger.debug(STRINGS[1], STRINGS[10] + url);
    	
    	long checkedPeriod = period;
        // An out-of-range period falls back to 2000 ms, so 100 or 90000 both become 2000, while
        // 500 is kept.
        if(checkedPeriod < 200 || checkedPeriod > 60000) {
        	checkedPeriod =2000;
        }

        HttpResponse response = null;
        int retryCount = 0;

        while(true) {
            try {
                HttpRequest request = new HttpRequest(url);
                request.setRequestProperty(STRINGS[3], STRINGS[8]);

                request.setRequestProperty(STRINGS[5], STRINGS[0]);
               
                // On platform levels below Froyo a system property is set before each request.
                if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
                    System.setProperty(STRINGS[4], STRINGS[7]);
                }
                
                response = HttpUtils.httpGet(null, request);            
                int statusCode = response.getResponseCode();
                Logger.verbose(STRINGS[1], STRINGS[9] + statusCode);
                
                // Only status 200 returns early; any other status falls through to the retry wait.
                if (HttpURLConnection.HTTP_OK == statusCode ) {
                	return response;
                }
            } catch (Exception e) {
            	Logger.error(STRINGS[1], STRINGS[6], e);
            }catch (AssertionError e) {
                String message = e.toString();
                Logger.info(STRINGS[1], STRINGS[2].concat(message));
            } 
            
            // The counter is checked before it is incremented, so at most six requests are made.
            // The last successful response is returned even if its status is not 200, and it is
            // null only if every request threw.
            if (retryCount >= 5) {
            	return response;
            }
            retryCount++;
            try {
                // An interruption is swallowed and the loop goes on to the next attempt.
                Thread.sleep(checkedPeriod);
            } catch (InterruptedException e){
            }
        }
    }
    
	private final static byte[] downloadBytes(String downloadURL, int retriesP, long waitBetweenRetryP) {
        // A retry count outside 1..10 becomes 1, giving two attempts in total.
        if (retriesP <=0 || retriesP > 10) {
            retriesP = 1;
        }
        if (waitBetweenRetryP < 200 || waitBetweenRetryP > 60000) {
            waitBetweenRetryP = 2000;
        }
        Logger.debug(STRINGS[1], STRINGS[16] + downloadURL);
        URL url;
        HttpURLConnection conn = null;
        int retries = 0;
        InputStream input = null;
        byte[] result = null;
        int contentLength = 0;
        int statusCode = 0;
        do {
            try {
                url = new URL(downloadURL);
                conn = (HttpURLConnection)url.openConnection();

                conn.setRequestProperty(STRINGS[5], STRINGS[0]);
                conn.addRequestProperty(STRINGS[3], STRINGS[8]);
                if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
                    System.setProperty(STRINGS[4], STRINGS[7]);
                }
                
                statusCode = conn.getResponseCode();
                Logger.verbose(STRINGS[1], STRINGS[9] + statusCode);
                
                // The body is read in full before the break. The break still runs the finally
                // block, which closes the stream and disconnects.
                if(HttpURLConnection.HTTP_OK == statusCode) {
                	contentLength = conn.getContentLength();
                	input = conn.getInputStream();
            		if (null != input) {
            		  result = HttpUtils.readInputStream(input);
            		}

                	break;
                }
                // Statuses 400 and 404 end the loop without a retry, while other statuses and
                // exceptions are retried.
                if (HttpURLConnection.HTTP_BAD_REQUEST == statusCode || HttpURLConnection.HTTP_NOT_FOUND == statusCode) {
                	break;
                }
			} catch (final SSLPeerUnverifiedException ex) {
				Logger.warn(STRINGS[1], STRINGS[14]);
			} catch (final Exception ex) {
				Logger.error(STRINGS[1], STRINGS[6], ex);
			} finally {
				try {
					if (null != input) {
						input.close();
					}
				} catch (final IOException ex) {
					// ignore this.
				}
				if (null != conn) {
					conn.disconnect();
				}
			}
            
            if (retries < retriesP) {
                retries++;
                // The wait grows linearly with each retry. With 3 retries and 2000 ms the waits
                // are 2000, 4000 and 6000 ms, and null is returned after the fourth failed
                // attempt.
                long waitSeconds = waitBetweenRetryP*retries;
                try {
                    Thread.sleep(waitSeconds);
                } catch (final InterruptedException e) {
                    // ignore this.
                }
                continue;
            } else {
                return null;
            }
        } while (true);

        try {
            if (HttpURLConnection.HTTP_OK == statusCode) {
            	// A nonzero length that is larger than the bytes read is treated as a short read,
            	// and a length of 0 returns null. An unknown length of -1 passes, because no array
            	// length is below -1.
            	if(0 != contentLength) {
            		if(result.length < contentLength) {
            			Logger.debug(STRINGS[1], STRINGS[13]);
            			return null;
            		}
            	} else {
            		Logger.debug(STRINGS[1], STRINGS[17]);
            		return null;
            	}
            } else if (HttpURLConnection.HTTP_BAD_REQUEST == statusCode) {
            	Logger.debug(STRINGS[1], STRINGS[11] + downloadURL);
            	return null;
            } else if (HttpURLConnection.HTTP_NOT_FOUND == statusCode) {
            	Logger.debug(STRINGS[1], STRINGS[15] + downloadURL);
            	return null;
            } else {
            	Logger.debug(STRINGS[1], STRINGS[12] + statusCode + STRINGS[19] + downloadURL);
            	return null;
            }
        } catch (final Exception e) {
        	// If no stream was returned, result stays null, so result.length throws and this catch
        	// returns null.
        	Logger.error(STRINGS[1], STRINGS[18], e);
        	return null;
        }

        return result;
	}
}
