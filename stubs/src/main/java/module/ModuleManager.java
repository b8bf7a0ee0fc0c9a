// Stand-in for FaceUnity's renderer (FURenderer): keeps the camera, orientation, item and
// beauty-parameter state the app and the render callbacks set. It renders nothing; parameter
// changes made before the render surface exists are marked dirty and applied when it starts.
package module;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import beauty.BeautyParams;
import beauty.FaceRenderer;
import worker.RenderWorker;

public class ModuleManager implements FaceRenderer {
    /** Set once the native library accepted its setup. */
    public static boolean libraryInitialized;

    public final Context assetSource;
    public boolean createEglContext;
    public int maxFaces = 1;
    public int deviceOrientation;
    public int inputTextureType;
    public int inputImageFormat;
    public int cameraOrientation;
    public int cameraType;
    public BeautyParams beautyParams;
    public boolean runBenchmark;
    public boolean profiling;
    public int frameCounter;

    /** Loaded item handles by slot (0 beauty, 1 body slim, 2 makeup, 3 human processor); 0 = none. */
    public final int[] items = new int[8];
    public int humanResults = -1;
    public int trackingResults = -1;
    /** Work queued for the render thread, run before the next frame. */
    public final List<Runnable> pendingTasks = new ArrayList<>();
    public RenderWorker worker = new RenderWorker();
    public int renderFlags;
    public int extraFlags;
    public int frameId;
    public long glThreadId;
    public long surfaceHandle;
    public int pendingCount;
    public boolean filterDirty;
    public boolean makeupDirty;
    public boolean bodyDirty;
    private long nextSurfaceHandle = 1;

    public ModuleManager(Context context) {
        this.assetSource = context;
    }

    public long createSurfaceHandle() {
        return nextSurfaceHandle++;
    }

    public void setDeviceOrientation(int orientation) {
        deviceOrientation = orientation;
    }

    /** Called after cameraType/cameraOrientation changed: tracking starts over for the new camera. */
    public void applyCamera() {
        frameId = 0;
        trackingResults = -1;
        humanResults = -1;
    }

    public void applyFilter() {
        filterDirty = false;
        if (beautyParams != null) {
            beautyParams.setFilterName(beautyParams.filterName);
            beautyParams.setFilterLevel(beautyParams.filterLevel);
            beautyParams.setBeautyOn(beautyParams.isBeautyOn);
        }
    }

    public void applyMakeup() {
        makeupDirty = false;
    }

    public void applyBody() {
        bodyDirty = false;
    }

    @Override
    public void setFilterLevel(float level) {
        params().filterLevel = level;
        changed();
    }

    @Override
    public void setBeautyMode(int mode) {
        params().isBeautyOn = mode;
        changed();
    }

    private BeautyParams params() {
        if (beautyParams == null) {
            beautyParams = new BeautyParams();
        }
        return beautyParams;
    }

    /** Applies on the render thread when a surface exists, else when it starts. */
    private synchronized void changed() {
        if (glThreadId == 0) {
            filterDirty = true;
            return;
        }
        pendingTasks.add(new Runnable() {
            @Override
            public void run() {
                applyFilter();
            }
        });
    }
}
