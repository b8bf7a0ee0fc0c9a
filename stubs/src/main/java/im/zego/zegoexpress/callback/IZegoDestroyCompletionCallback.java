// Stand-in for ZEGO Express SDK's IZegoDestroyCompletionCallback (destroyEngine's optional callback).
package im.zego.zegoexpress.callback;

public interface IZegoDestroyCompletionCallback {
    void onDestroyCompletion();
}
