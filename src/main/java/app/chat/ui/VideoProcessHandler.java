/*
 * Custom video processing hook for the Zego engine. It runs each captured camera texture through
 * the FaceUnity renderer and sends the result back to the engine. Every callback works on the
 * ModuleManager shared through the publish view's app. onStart prepares the GL context, surface
 * handle and render worker; each frame drains queued tasks and renders the loaded items; onStop
 * releases the items, the worker and the context and resets the counters that frames advance.
 */
package app.chat.ui;

import android.graphics.SurfaceTexture;

import com.faceunity.wrapper.faceunity;
import android.os.AsyncTask;

import im.zego.zegoexpress.callback.IZegoCustomVideoProcessHandler;
import im.zego.zegoexpress.constants.ZegoPublishChannel;

import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import loader.LoadTask;
import queue.TaskQueue;
import render.ModuleCallback;
import module.ModuleManager;
import faceutil.FuLog;
import worker.DelayedTask;
import worker.RenderWorker;

public final class VideoProcessHandler extends IZegoCustomVideoProcessHandler {
    public final PublishView publishView;

    public VideoProcessHandler(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override // im.zego.zegoexpress.callback.IZegoCustomVideoProcessHandler
    public final SurfaceTexture getCustomVideoProcessInputSurfaceTexture(int i, int i2, ZegoPublishChannel zegoPublishChannel) {
        // No custom input surface is supplied here; the base implementation's result is returned
        // unchanged.
        return super.getCustomVideoProcessInputSurfaceTexture(i, i2, zegoPublishChannel);
    }

    @Override // im.zego.zegoexpress.callback.IZegoCustomVideoProcessHandler
    public final void onCapturedUnprocessedTextureData(int i, int i2, int i3, long j, ZegoPublishChannel zegoPublishChannel) {
        super.onCapturedUnprocessedTextureData(i, i2, i3, j, zegoPublishChannel);
        ModuleManager moduleManager = this.publishView.app.serviceHelper;
        moduleManager.getClass();
        // A non-positive texture id, width or height sets the texture id to 0 and skips rendering.
        // The frame is still sent on below, so the engine receives texture 0 with the given size.
        if (i <= 0 || i2 <= 0 || i3 <= 0) {
            Object[] args = new Object[0];
            if (6 >= FuLog.logLevel) {
                String.format("onDrawFrame data is invalid", args);
            }
            i = 0;
        } else {
            // With profiling on, the counter runs from 1 to 20 and then resets, so a timestamp is
            // taken once every 20 frames.
            if (moduleManager.profiling) {
                int i4 = moduleManager.frameCounter + 1;
                moduleManager.frameCounter = i4;
                if (i4 == 20) {
                    System.nanoTime();
                    moduleManager.frameCounter = 0;
                }
            }
            int fuIsTracking = faceunity.fuIsTracking();
            int fuHumanProcessorGetNumResults = faceunity.fuHumanProcessorGetNumResults();
            // When item slot 3 holds a loaded item, the human processor result count is cached;
            // otherwise the face tracking count is. onStop sets both to -1, so the first reading
            // after a restart always counts as a change.
            if (moduleManager.items[3] > 0) {
                if (moduleManager.humanResults != fuHumanProcessorGetNumResults) {
                    moduleManager.humanResults = fuHumanProcessorGetNumResults;
                }
            } else if (moduleManager.trackingResults != fuIsTracking) {
                moduleManager.trackingResults = fuIsTracking;
            }
            int fuGetSystemError = faceunity.fuGetSystemError();
            if (fuGetSystemError != 0) {
                String fuGetSystemErrorString = faceunity.fuGetSystemErrorString(fuGetSystemError);
                Object[] args = {Integer.valueOf(fuGetSystemError), fuGetSystemErrorString};
                if (6 >= FuLog.logLevel) {
                    String.format("fuGetSystemError. code: %d, message: %s", args);
                }
            }
            // Tasks queued from other threads run here on the render thread, oldest first, before
            // the frame is rendered. The lock is the same one onStop takes to clear them.
            synchronized (moduleManager) {
                while (!moduleManager.pendingTasks.isEmpty()) {
                    ((Runnable) moduleManager.pendingTasks.remove(0)).run();
                }
            }
            RenderWorker worker = moduleManager.worker;
            if (worker != null) {
                worker.onFrame();
            }
            int i5 = moduleManager.renderFlags | moduleManager.extraFlags;
            if (moduleManager.profiling) {
                System.nanoTime();
                moduleManager.getClass();
            }
            // The renderer returns the texture to publish, which replaces the input id. frameId
            // counts rendered frames and restarts at 0 after onStop, so the first frame of a new
            // session renders with frameId 0 and the next with 1.
            i = faceunity.fuRenderToTexture(i, i2, i3, moduleManager.frameId, moduleManager.items, i5);
            moduleManager.frameId++;
            if (moduleManager.profiling) {
                System.nanoTime();
            }
        }
        this.publishView.app.zegoEngine.sendCustomVideoProcessedTextureData(i, i2, i3, j);
    }

    @Override // im.zego.zegoexpress.callback.IZegoCustomVideoProcessHandler
    public final void onStart(ZegoPublishChannel zegoPublishChannel) {
        super.onStart(zegoPublishChannel);
        ModuleManager moduleManager = this.publishView.app.serviceHelper;
        moduleManager.getClass();
        FuLog.debug("onSurfaceCreated");
        // The render thread id is kept for the session and cleared to 0 in onStop.
        moduleManager.glThreadId = Thread.currentThread().getId();
        if (moduleManager.createEglContext) {
            faceunity.fuCreateEGLContext();
        }
        moduleManager.surfaceHandle = moduleManager.createSurfaceHandle();
        RenderWorker worker = moduleManager.worker;
        if (worker != null) {
            ModuleCallback callback = new ModuleCallback(moduleManager, 0);
            // start loading on the shared executor only once
            if (worker.state <= 0) {
                // The queue is created before the load task is submitted, so the DelayedTask post
                // below can find it. LoadTask runs on the shared AsyncTask thread pool.
                worker.queue = new TaskQueue(21);
                ThreadPoolExecutor executorHolder = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
                LoadTask loadTask = new LoadTask(worker, moduleManager.assetSource, callback, 3);
                executorHolder.execute(loadTask);
            }
            RenderWorker currentWorker = moduleManager.worker;
            int pending = moduleManager.pendingCount;
            // A positive pendingCount is forwarded as a delayed task on the worker queue. If that
            // queue is still null, the count is not posted.
            if (pending > 0) {
                TaskQueue queue = (TaskQueue) currentWorker.queue;
                if (queue != null) {
                    queue.post(new DelayedTask(currentWorker, pending, 3));
                }
            }
            moduleManager.worker.setSurfaceHandle(moduleManager.surfaceHandle);
        }
        // Settings marked dirty are applied again on the new surface, because onStop destroyed
        // every item.
        if (moduleManager.filterDirty) {
            moduleManager.applyFilter();
        }
        if (moduleManager.makeupDirty) {
            moduleManager.applyMakeup();
        }
        if (moduleManager.bodyDirty) {
            moduleManager.applyBody();
        }
    }

    @Override // im.zego.zegoexpress.callback.IZegoCustomVideoProcessHandler
    public final void onStop(ZegoPublishChannel zegoPublishChannel) {
        super.onStop(zegoPublishChannel);
        ModuleManager moduleManager = this.publishView.app.serviceHelper;
        moduleManager.getClass();
        FuLog.debug("onSurfaceDestroyed");
        moduleManager.glThreadId = 0;
        moduleManager.frameId = 0;
        // Queued tasks are dropped without running, under the same lock the frame path uses to
        // drain them.
        synchronized (moduleManager) {
            moduleManager.pendingTasks.clear();
        }
        moduleManager.trackingResults = -1;
        moduleManager.humanResults = -1;
        RenderWorker worker = moduleManager.worker;
        if (worker != null) {
            worker.release();
        }
        // Only positive handles are destroyed. Zeroing the array afterwards makes frames see no
        // loaded items until new ones are created.
        for (int i : moduleManager.items) {
            if (i > 0) {
                faceunity.fuDestroyItem(i);
            }
        }
        Arrays.fill(moduleManager.items, 0);
        faceunity.fuDone();
        faceunity.fuOnDeviceLost();
        // The EGL context is released only when createEglContext had onStart create it.
        if (moduleManager.createEglContext) {
            faceunity.fuReleaseEGLContext();
        }
    }
}
