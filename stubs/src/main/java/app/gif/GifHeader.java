// Stand-in for Glide's GifHeader: what the header parser found in a GIF (status, size, colour
// tables, background, loop count) and its frames.
package app.gif;

import java.util.ArrayList;
import java.util.List;

public final class GifHeader {
    public int[] globalColorTable;
    public int status;
    public int frameCount;
    public GifFrame currentFrame;
    public final List<GifFrame> frames = new ArrayList<>();
    public int width;
    public int height;
    public boolean hasGlobalColorTable;
    public int globalColorTableSize;
    public int backgroundColorIndex;
    public int backgroundColor;
    public int loopCount = -1;
}
