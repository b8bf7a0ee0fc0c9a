// Stand-in for FaceUnity's beauty-control listener: what the beauty panel tells the renderer.
package beauty;

public interface FaceRenderer {
    void setFilterLevel(float level);

    /** 1 turns skin beauty on, 0 off. */
    void setBeautyMode(int mode);
}
