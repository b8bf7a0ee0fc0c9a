// Stand-in for FaceUnity's bundle loader (reads a .bundle from the assets and creates an item or
// loads an AI model). Items can only be created by an initialised library, which the stand-in
// never is, so loadItem answers 0 (failed) and loadModel false.
package loader;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.faceunity.wrapper.faceunity;

public final class BundleLoader {
    private static int nextHandle = 1;

    private BundleLoader() {
    }

    /** Returns the new item's handle (above 0), or 0 when it could not be created. */
    public static synchronized int loadItem(Context context, String assetPath) {
        if (faceunity.fuIsLibraryInit() != 1 || readAsset(context, assetPath) == null) {
            return 0;
        }
        return nextHandle++;
    }

    public static boolean loadModel(Context context, int type, String assetPath) {
        return faceunity.fuIsLibraryInit() == 1 && readAsset(context, assetPath) != null;
    }

    /** The asset's bytes, or null when it cannot be read. */
    public static byte[] readAsset(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
