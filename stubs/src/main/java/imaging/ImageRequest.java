// Stand-in for Glide's RequestBuilder: what to load (URL or resource id), as a drawable or as a
// Bitmap (asBitmap), the placeholder and error images, and where to (an ImageView or a target).
// The bytes are fetched and decoded on a background thread (HttpURLConnection + BitmapFactory);
// the result, or the error/placeholder image when loading fails, reaches the target on the main
// thread unless the target was given another request since.
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageRequest {
    /** Drawable resource shown while loading and when loading fails (0 = none). */
    public int placeholder;
    /** Drawable resource shown when loading fails (0 = use the placeholder). */
    public int errorResId;

    /** Told when the image is ready, before it is shown; null = none. */
    public RequestListener listener;

    private final Context context;
    private Object model;
    private boolean bitmap;
    private boolean centerCrop;

    ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest load(String url) {
        model = url;
        return this;
    }

    public ImageRequest load(int resourceId) {
        model = resourceId;
        return this;
    }

    public ImageRequest asBitmap() {
        bitmap = true;
        return this;
    }

    public ImageRequest placeholder(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    /** Scales the image to fill the view, cropping what does not fit. */
    public ImageRequest centerCrop() {
        centerCrop = true;
        return this;
    }

    /** Shows the image without a fade (this loader never fades). */
    public ImageRequest dontAnimate() {
        return this;
    }

    public void into(final ImageView view) {
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        start(view);
    }

    public void into(CustomTarget target) {
        if (target instanceof BitmapTarget) {
            ImageView view = ((BitmapTarget) target).view;
            if (view != null && centerCrop) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (view != null && placeholder != 0) {
                view.setImageResource(placeholder);
            }
        }
        start(target);
    }

    private void start(final Object target) {
        ImageLoader.PENDING.put(target, this);
        final String key = cacheKey();
        Bitmap cached = key == null ? null : ImageLoader.CACHE.get(key);
        if (cached != null) {
            ImageLoader.PENDING.remove(target);
            deliver(target, cached);
            return;
        }
        ImageLoader.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = decode(model);
                final Bitmap result = loaded != null ? loaded : decode(errorResId != 0 ? (Object) errorResId : placeholder != 0 ? (Object) placeholder : null);
                if (loaded != null && key != null) {
                    ImageLoader.CACHE.put(key, loaded);
                }
                ImageLoader.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ImageLoader.PENDING.get(target) != ImageRequest.this) {
                            return;
                        }
                        ImageLoader.PENDING.remove(target);
                        deliver(target, result);
                    }
                });
            }
        });
    }

    private void deliver(Object target, Bitmap result) {
        if (listener != null && result != null
                && listener.onResourceReady(bitmap ? result : new BitmapDrawable(context.getResources(), result))) {
            return;
        }
        // When loading fails and there is no error or placeholder image, a CustomTarget is never
        // called here, where Glide calls its onLoadFailed.
        if (target instanceof ImageView) {
            ((ImageView) target).setImageBitmap(result);
        } else if (result != null) {
            ((CustomTarget) target).onResourceReady(bitmap ? result : new BitmapDrawable(context.getResources(), result), null);
        }
    }

    /**
     * The key is only the model, so one cached bitmap serves every request for it whatever its
     * centerCrop; Glide's memory-cache keys also include the target size and transformations.
     */
    private String cacheKey() {
        if (model instanceof Integer) {
            return "res:" + model;
        }
        return model == null || ((String) model).isEmpty() ? null : (String) model;
    }

    private Bitmap decode(Object source) {
        try {
            if (source instanceof Integer) {
                int id = (Integer) source;
                Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), id);
                if (decoded != null) {
                    return decoded;
                }
                Drawable drawable = context.getDrawable(id);
                if (drawable == null) {
                    return null;
                }
                int width = Math.max(1, drawable.getIntrinsicWidth());
                int height = Math.max(1, drawable.getIntrinsicHeight());
                Bitmap drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(new Canvas(drawn));
                return drawn;
            }
            if (!(source instanceof String) || ((String) source).isEmpty()) {
                return null;
            }
            String url = (String) source;
            byte[] bytes;
            if (url.startsWith("http://") || url.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try {
                    if (connection.getResponseCode() / 100 != 2) {
                        return null;
                    }
                    bytes = readAll(connection.getInputStream());
                } finally {
                    connection.disconnect();
                }
            } else {
                Uri uri = Uri.parse(url);
                InputStream in = uri.getScheme() == null || "file".equals(uri.getScheme())
                        ? new java.io.FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
                bytes = readAll(in);
            }
            // Decodes at full size; Glide downsamples to the target's size.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
