// Stand-in for FaceUnity's bundle-load callback type (handed to the loading task with the parameters).
package beauty;

public interface ItemCallback {
}
