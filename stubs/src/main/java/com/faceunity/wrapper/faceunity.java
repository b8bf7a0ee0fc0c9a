// Stand-in for FaceUnity Nama's native wrapper com.faceunity.wrapper.faceunity. No face tracking or
// beauty rendering is done: the library never counts as initialised (no licence can be checked
// here), nothing is tracked, and fuRenderToTexture hands back its input texture.
package com.faceunity.wrapper;

public final class faceunity {
    private static int logLevel;
    private static int eglContexts;
    private static boolean setUp;

    private faceunity() {
    }

    public static void fuCreateEGLContext() {
        eglContexts++;
    }

    public static void fuReleaseEGLContext() {
        if (eglContexts > 0) {
            eglContexts--;
        }
    }

    public static void fuSetLogLevel(int level) {
        logLevel = level;
    }

    public static String fuGetVersion() {
        // Always this fixed text here, while the real Nama library returns its version string.
        return "stand-in";
    }

    /** Takes the data and the licence pack; the stand-in validates no licence, so the library stays uninitialised. */
    public static void fuSetup(byte[] v3data, byte[] authpack) {
        setUp = true;
    }

    /** 1 once a licence was accepted; never here. */
    public static int fuIsLibraryInit() {
        return 0;
    }

    public static int fuIsTracking() {
        // Always 0 here; the real call returns how many faces are being tracked.
        return 0;
    }

    public static int fuHumanProcessorGetNumResults() {
        return 0;
    }

    public static int fuGetSystemError() {
        return 0;
    }

    public static String fuGetSystemErrorString(int code) {
        return "";
    }

    /** Renders the loaded items onto the texture; without a renderer the input texture is handed back. */
    public static int fuRenderToTexture(int texture, int width, int height, int frameId, int[] items, int flags) {
        return texture;
    }

    public static void fuDestroyItem(int item) {
    }

    public static void fuDone() {
    }

    public static void fuOnDeviceLost() {
    }
}
