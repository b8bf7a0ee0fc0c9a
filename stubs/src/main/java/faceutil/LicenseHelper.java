// Stand-in for FaceUnity's licence/model helper (authpack + AI model loading). It holds no licence
// key, so the library is never unlocked, and no AI model can be loaded into an uninitialised library.
package faceutil;

import android.content.Context;

import com.faceunity.wrapper.faceunity;

public final class LicenseHelper {
    private LicenseHelper() {
    }

    /** The licence pack handed to fuSetup; empty, as no licence is held. */
    public static byte[] getAuthPack() {
        return new byte[0];
    }

    /** Loads an AI model bundle from the assets; false while the library is not initialised or the asset is missing. */
    public static boolean loadAiModel(Context context, int type, String assetPath) {
        if (faceunity.fuIsLibraryInit() != 1) {
            return false;
        }
        return loader.BundleLoader.readAsset(context, assetPath) != null;
    }
}
