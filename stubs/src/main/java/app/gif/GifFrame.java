// Stand-in for Glide's GifFrame: one frame of a GIF as the header parser reads it (position, size,
// interlace, transparency, disposal, delay, local colour table and where its image data starts).
package app.gif;

public final class GifFrame {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean interlace;
    public boolean transparency;
    public int dispose;
    public int transIndex;
    public int delay;
    public int bufferFrameStart;
    public int[] localColorTable;
}
