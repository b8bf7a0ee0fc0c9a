/*
 * run calls upload, which streams a multipart body over a chunked HttpURLConnection and returns
 * the raw reply bytes or null. run then decodes the bytes as UTF-8 JSON and hands the object to
 * AccountApi according to kind. IOException and JSONException never escape run; they become local
 * broadcasts that IntentFactory builds and that are sent through api.context. The params map is
 * only read: each entry is sent as a plain field, and its FILE_TYPE value also becomes the file
 * part's Content-Type.
 */
package app.measure;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import app.account.AccountApi;
import app.sdk.IntentFactory;
import util.HttpClient;

/**
 * Uploads a photo for AccountApi on its own thread: a multipart/form-data POST of the map's fields
 * and the file, in a part named by name. Kind 2 is the account photo, whose reply goes to
 * onPhotoUploadResult and whose failures are broadcast as A_PHOTO_UPLOAD_ERR; kind 3 is the user
 * photo, with onUserPhotoResult and UID_PHOTO_UPLOAD_ERR. A reply that is not JSON gives STAT SYS,
 * no reply STAT NETWORK. api.requesting is cleared before the result is handled.
 */
public final class PhotoUploadTask implements Runnable {
    /**
     * Used for both connecting and each read, in milliseconds; a server silent for 15 s makes the
     * read throw, upload returns null, and run sends the NETWORK broadcast.
     */
    private static final int TIMEOUT_MS = 15000;

    public final AccountApi api;
    public final String url;
    public final HashMap params;
    public final String name;
    public final File file;
    /**
     * Only 3 selects the user-photo path; every other value, not just 2, takes the account-photo
     * path and its error action.
     */
    public final int kind;

    public PhotoUploadTask(AccountApi api, String url, HashMap params, String name, File file, int kind) {
        this.api = api;
        this.url = url;
        this.params = params;
        this.name = name;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public final void run() {
        byte[] reply = upload();
        api.requesting = Boolean.FALSE;
        String errorAction = kind == 3 ? "UID_PHOTO_UPLOAD_ERR" : "A_PHOTO_UPLOAD_ERR";
        // null comes from a bad URL, a refused or timed-out connection or an unreadable file
        // alike, so all of them report NETWORK.
        if (reply == null) {
            LocalBroadcastManager.getInstance(api.context).sendBroadcast(IntentFactory.create(errorAction, "STAT", "NETWORK", "ERR", ""));
            return;
        }
        try {
            // A body sent with an error status also reaches this parse, so an error reply written
            // as a JSON object goes to the same result method as a success; only text that is not
            // a JSON object ends in the SYS broadcast.
            JSONObject response = new JSONObject(new String(reply, "UTF-8"));
            if (kind == 3) {
                api.onUserPhotoResult(response);
            } else {
                api.onPhotoUploadResult(response);
            }
        } catch (JSONException | IOException e) {
            Intent intent = IntentFactory.create(errorAction, "STAT", "SYS", "ERR", "");
            LocalBroadcastManager.getInstance(api.context).sendBroadcast(intent);
        }
    }

    /** The reply's body (also for an error status), or null when the network or the file fails. */
    private byte[] upload() {
        String boundary = "----PhotoUpload" + System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Chunk length 0 selects the default chunk size, so the body streams without its total
            // length being computed and without the whole file held in memory.
            connection.setChunkedStreamingMode(0);
            OutputStream out = connection.getOutputStream();
            try {
                for (Object o : params.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    Object value = entry.getValue();
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + (value == null ? "" : value.toString()) + "\r\n").getBytes("UTF-8"));
                }
                Object type = params.get("FILE_TYPE");
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: " + (type == null ? "application/octet-stream" : type.toString()) + "\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            } finally {
                out.close();
            }
            // getResponseCode completes the request and waits for the status; statuses 400 and
            // above carry their body on the error stream, so both kinds of reply come back as
            // bytes the same way.
            int status = connection.getResponseCode();
            return HttpClient.readAll(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
        } catch (IOException e) {
            return null;
        } finally {
            // connection stays null when the URL cannot be parsed or opened; otherwise it is
            // disconnected on success and failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
