/*
 * Loads images into ImageViews using an in-memory bitmap cache keyed by the MD5 of the URL without
 * its query, plus a map from that key to the query string the cached bitmap was fetched with.
 * display resolves a URL to a placeholder, a cached bitmap or a new ImageLoadTask;
 * cancelPotentialLoad cancels a view's earlier task, found through its AsyncDrawable, when the key
 * differs.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import measure.BitmapCache;

import com.chat.uuchat.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import tv.solvolor.J1.APP;

public final class ImageLoader {
    public APP app;
    public BitmapCache memoryCache;
    /**
     * Key to the query-string version of the bitmap cached under that key; written by
     * ImageLoadTask.finish and removed by display when the bitmap is gone.
     */
    public final HashMap sizeByUrl;

    public Bitmap emojiPlaceholder;
    public Bitmap giftPlaceholder;
    public Bitmap groupPlaceholder;
    public Bitmap maleViewerPlaceholder;
    public Bitmap femaleViewerPlaceholder;

    /**
     * Returns false when there is no view or the view is already loading the same key (compared
     * ignoring case), meaning no new task is needed; otherwise it cancels any other pending task
     * and returns true.
     */
    public static boolean cancelPotentialLoad(String key, ImageView imageView)
    {
        if (imageView == null)
            return false;

        if (imageView.getDrawable() instanceof AsyncDrawable)
        {
            AsyncDrawable asyncDrawable = (AsyncDrawable)imageView.getDrawable();
            ImageLoadTask task = (ImageLoadTask)asyncDrawable.taskRef.get();
            if (task != null)
            {
                if (task.key.equalsIgnoreCase(key))
                    return false;

                task.cancelRequested.set(true);
                // Interrupts the running worker as well as flagging the task, so a blocked
                // download can end early.
                task.future.cancel(true);
            }
        }
        return true;
    }

    public ImageLoader() {
        sizeByUrl = new HashMap();

        app = APP.instance;

        emojiPlaceholder = BitmapFactory.decodeResource(app.getResources(), R.drawable.empty_emoji);
        giftPlaceholder = BitmapFactory.decodeResource(app.getResources(), R.drawable.empty_gift);
        groupPlaceholder = BitmapFactory.decodeResource(app.getResources(), R.drawable.group);
        maleViewerPlaceholder = BitmapFactory.decodeResource(app.getResources(), R.drawable.viewer_m);
        femaleViewerPlaceholder = BitmapFactory.decodeResource(app.getResources(), R.drawable.viewer_f);

        // One eighth of the maximum heap, counted in 1024-byte units: a 256 MiB heap gives 262144
        // / 8 = 32768.
        int cacheSize = (int)(Runtime.getRuntime().maxMemory() / 1024) / 8;
        memoryCache = new BitmapCache(this, cacheSize);
    }

    public static String md5(final String s) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e) {
            e.toString();
            return "";
        }
        // Uses the platform's default charset to turn the text into bytes.
        digest.update(s.getBytes());
        byte[] bytes = digest.digest();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            // Pads single-digit bytes so each byte takes two hex characters: 0x0A gives "0a", and
            // the 16-byte digest gives 32 characters.
            if (hex.length() == 1)
                buffer.append('0');
            buffer.append(hex);
        }
        return buffer.toString();
    }

    /**
     * Kinds 0 to 3 map to emoji, gift, group and male viewer; any other value gives null.
     */
    public final Bitmap getPlaceholder(int i) {
        if (i == 0)
            return emojiPlaceholder;
        else if (i == 1)
            return giftPlaceholder;
        else if (i == 2)
            return groupPlaceholder;
        else if (i == 3)
            return maleViewerPlaceholder;

        return null;
    }

    public final void display(int i, String url, ImageView imageView) {
        // When imageView is null, there is nothing to display.
        if (imageView == null)
            return;
        // Null and empty URLs both cancel any pending load so a late result cannot overwrite the
        // placeholder.
        if (url == null)
        {
            cancelPotentialLoad("", imageView);
            imageView.setImageBitmap(getPlaceholder(i));
            return;
        }

        if (url.isEmpty())
        {
            cancelPotentialLoad("", imageView);
            imageView.setImageBitmap(getPlaceholder(i));
            return;
        }

        // Request the 200x200 version of the smaller image sizes
        if (url.contains("35x35"))
            url = url.replace("35x35", "200x200");
        else if (url.contains("50x50"))
            url = url.replace("50x50", "200x200");
        else if (url.contains("135x135"))
            url = url.replace("135x135", "200x200");

        // These tokens are matched after the size rewrite and show fixed bitmaps without any
        // download.
        if (url.contains("viewerF")) {
            cancelPotentialLoad("", imageView);
            imageView.setImageBitmap(femaleViewerPlaceholder);
            return;
        }
        if (url.contains("viewerM")) {
            cancelPotentialLoad("", imageView);
            imageView.setImageBitmap(maleViewerPlaceholder);
            return;
        }
        if (url.contains("group")) {
            cancelPotentialLoad("", imageView);
            imageView.setImageBitmap(groupPlaceholder);
            return;
        }

        // For "pic.jpg?3" the key is the MD5 of "pic.jpg" and the param is "3"; with several '?'
        // only the text between the first and second one is kept.
        String key = md5(url.split("\\?")[ 0 ]);
        String[] split = url.split("\\?");
        String param = split.length > 1 ? split[ 1 ] : "0";
        String version = (String)sizeByUrl.get(key);
        // A cached bitmap is reused only when it was fetched with the same query string; a
        // different version falls through to a new download.
        if (param.equalsIgnoreCase(version)) {
            Bitmap bitmap = (Bitmap)memoryCache.get(key);
            if (bitmap != null) {
                // Cancels a pending load for a different URL before the cached bitmap is shown;
                // the result is not needed here.
                cancelPotentialLoad(key, imageView);
                imageView.setImageBitmap(bitmap);
                return;
            }
            // The version says cached but the bitmap has been dropped, so the stale entry goes
            // before reloading.
            sizeByUrl.remove(key);
        }

        if (cancelPotentialLoad(key, imageView)) {
            ImageLoadTask task = new ImageLoadTask(this, key, i, url, param, imageView);
            Resources res = app.getResources();
            AsyncDrawable asyncDrawable = new AsyncDrawable(res, task);
            // The view must hold the AsyncDrawable before the task runs, since finish and
            // cancelPotentialLoad identify the view's task through it.
            imageView.setImageDrawable(asyncDrawable);
            task.executeOnExecutor(ImageLoadTask.parallelExecutor, new Void[ 0 ]);
        }
    }
}
