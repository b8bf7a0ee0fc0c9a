/*
 * Decodes the frames of a parsed GIF into ARGB_8888 bitmaps. setData takes the GifHeader built by
 * GifHeaderParser and the same bytes, resets state and sizes the canvas. The caller then sets
 * frameIndex and calls getNextFrame, which picks the colour table and hands off to decodeBitmap.
 * decodeBitmap applies the previous frame's disposal to the shared pixels canvas, LZW-decodes the
 * frame's indexes from its recorded buffer position and paints them over the canvas, so frames
 * must be requested in order to compose correctly. Errors are reported through status, not
 * exceptions.
 */
package app.gif;

import android.graphics.Bitmap;
import android.util.Log;

import provider.GifBitmapProvider;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class GifDecoder {

	public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

	/**
	 * Reusable buffer for one LZW data sub-block; a sub-block's length byte is at most 255.
	 */
	public final byte[] block;
	public final GifBitmapProvider bitmapProvider;
	public GifHeader header;
	public ByteBuffer data;
	/**
	 * Stays 0 while decoding works; getNextFrame returns null whenever it is 1 or 2, and
	 * decodeBitmap sets 3 when image data runs out or holds an invalid code.
	 */
	public int status;
	public int frameIndex;
	public int[] colorTable;
	/**
	 * Set by setData when any frame has dispose 3; only then is previousBitmap kept up to date.
	 */
	public boolean hasTransparency;
	public byte[] pixelStack;
	public short[] prefix;
	public byte[] suffix;
	public byte[] indexPixels;
	/**
	 * Full-canvas ARGB buffer kept between calls, so each frame draws on top of what earlier
	 * frames left.
	 */
	public int[] pixels;
	public Bitmap previousBitmap;

	public GifDecoder(GifBitmapProvider bitmapProvider) {
		this.block = new byte[256];
		this.bitmapProvider = bitmapProvider;
		this.header = new GifHeader();
	}

	/**
	 * Reuses a pooled bitmap of canvas size when one exists; alpha is forced on because
	 * transparent and cleared pixels are 0.
	 */
	public final Bitmap obtainBitmap() {

		Bitmap result = bitmapProvider.bitmapPool.get(header.width, header.height, DEFAULT_CONFIG);
		if (result == null) result = Bitmap.createBitmap(header.width, header.height, DEFAULT_CONFIG);
		result.setHasAlpha(true);

		return result;
	}

	public final synchronized Bitmap getNextFrame() {

		// setData leaves frameIndex at -1, so this fails until the caller sets an index; nothing
		// here advances it.
		if (header.frameCount <= 0 || frameIndex < 0) {
			Log.isLoggable("a", 0x03);
			status = 1;
		}
		if (status == 1 || status == 2) {
			Log.isLoggable("a", 0x03);
			return null;
		}

		status = 0;
		GifFrame currentFrame = header.frames.get(frameIndex);
		int previousIndex = frameIndex - 1;
		GifFrame previousFrame = previousIndex >= 0 ? header.frames.get(previousIndex) : null;

		// A local table wins over the global one; when the background index equals the transparent
		// index, header.backgroundColor is cleared to 0 for this and all later frames.
		colorTable = currentFrame.localColorTable != null ? currentFrame.localColorTable : header.globalColorTable;
		if (currentFrame.localColorTable != null) {
			if (header.backgroundColorIndex == currentFrame.transIndex) header.backgroundColor = 0;
		}

		int savedColor = 0;
		// The transparent entry is zeroed so the painting loop skips it and earlier pixels show
		// through; the array may be the shared global table, hence the restore after decoding.
		if (currentFrame.transparency && colorTable != null) {
			savedColor = colorTable[currentFrame.transIndex];
			colorTable[currentFrame.transIndex] = 0;
		}

		if (colorTable == null) {
			Log.isLoggable("a", 0x03);
			status = 1;
			return null;
		}

		Bitmap result = decodeBitmap(currentFrame, previousFrame);

		if (currentFrame.transparency) {
			colorTable[currentFrame.transIndex] = savedColor;
		}

		return result;
	}

	public final void setData(GifHeader header, byte[] data) {
		this.header = header;
		status = 0;
		frameIndex = -1;
		this.data = ByteBuffer.wrap(data);
		((Buffer) this.data).rewind();
		this.data.order(ByteOrder.LITTLE_ENDIAN);
		hasTransparency = false;

		for (GifFrame frame : header.frames) {
			if (frame.dispose == 3) {
				hasTransparency = true;
				break;
			}
		}

		int w = header.width;
		int h = header.height;
		// Example: a 65535 x 65535 screen gives 4294836225 pixels, above Integer.MAX_VALUE, so
		// status becomes 1 and no buffers are allocated.
		if (w <= 0 || h <= 0 || (long) w * h > Integer.MAX_VALUE) {
			status = 1;
			return;
		}
		int size = w * h;
		indexPixels = new byte[size];
		pixels = new int[size];
	}

	public final Bitmap decodeBitmap(GifFrame currentFrame, GifFrame previousFrame) {

		GifHeader _header = header;
		int w = _header.width;
		int h = _header.height;

		// Apply the disposal method of the previous frame
		if (previousFrame != null) {
			int previousDispose = previousFrame.dispose;
			// Dispose 2 clears the canvas to the background colour, or to 0 when this frame has
			// transparency; dispose 3 restores the snapshot taken after an earlier dispose 0 or 1
			// frame; other values keep the canvas.
			if (previousDispose > 0) {
				if (previousDispose == 2) {
					Arrays.fill(pixels, !currentFrame.transparency ? _header.backgroundColor : 0);
				} else if (previousDispose == 3) {
					if (previousBitmap != null) previousBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
				}
			}
		}

		((Buffer) data).position(currentFrame.bufferFrameStart);

		long frameSize = (long) currentFrame.width * currentFrame.height;
		if (frameSize > Integer.MAX_VALUE) {
			status = 1;
			return null;
		}
		int npix = (int) frameSize;

		if (indexPixels == null || indexPixels.length < npix) indexPixels = new byte[npix];
		if (prefix == null) prefix = new short[4096];
		if (suffix == null) suffix = new byte[4096];
		if (pixelStack == null) pixelStack = new byte[4097];

		// The data position now sits at the frame's bufferFrameStart, so this byte is the LZW
		// minimum code size; a failed read leaves it 0.
		int data_size;
		try {
			data_size = data.get() & 0xFF;
		} catch (Exception ex) {
			status = 1;
			data_size = 0;
		}

		// Codes are capped at 12 bits, so a minimum size of 12 or more would leave no room in the
		// 4096-entry tables.
		if (data_size >= 12) {
			status = 1;
			return null;
		}

		// Example: data_size 8 gives clear code 256, end code 257, first free code 258, code size
		// 9 and mask 511.
		int clear = 1 << data_size;
		int eOIData = clear + 1;
		int initialAvailable = clear + 2;
		int initialCodeSize = data_size + 1;
		int initialCodeMask = (1 << initialCodeSize) - 1;
		for (int code = 0; code < clear; code++) {
			prefix[code] = 0;
			suffix[code] = (byte) code;
		}

		int codeSize = initialCodeSize;
		int available = initialAvailable;
		int codeMask = initialCodeMask;
		int n = 0;
		int count = 0;
		int oldCode = -1;
		int first = 0;
		int bi = 0;
		int bits = 0;
		int datum = 0;
		int pi = 0;
		int top = 0;

		// LZW decoding of the frame's index data
		while (n < npix) {
			// Loads the next data sub-block; a zero length byte or a failed read leaves count 0,
			// which stops decoding with status 3.
			if (count == 0) {
				int blockSize;
				try {
					blockSize = data.get() & 0xFF;
				} catch (Exception ex) {
					status = 1;
					blockSize = 0;
				}
				count = 0;
				if (blockSize > 0) {
					while (count < blockSize) {
						int remaining = blockSize - count;
						try {
							data.get(block, count, remaining);
							count += remaining;
						} catch (Exception ex) {
							status = 1;
							break;
						}
					}
				}

				if (count <= 0) {
					status = 3;
					break;
				}
				bi = 0;
			}

			// Each byte is added above the bits already held, so codes come off the low end, least
			// significant bit first.
			datum += (block[bi] & 0xFF) << bits;
			bits += 8;
			bi++;
			count--;

			while (bits >= codeSize && n < npix) {
				int code = datum & codeMask;
				datum >>= codeSize;
				bits -= codeSize;

				if (code == clear) {
					codeMask = initialCodeMask;
					available = initialAvailable;
					codeSize = initialCodeSize;
					oldCode = -1;
					continue;
				}

				// A code may be at most the next free entry; anything higher is invalid data.
				if (code > available) {
					status = 3;
					break;
				}

				if (code == eOIData) break;

				if (oldCode == -1) {
					pixelStack[top++] = suffix[code];
					oldCode = code;
					first = code;
					continue;
				}

				int inCode;
				// A code equal to the next free entry is not in the table yet; its string is the
				// previous code's string followed by that string's first index.
				if (code >= available) {
					pixelStack[top++] = (byte) first;
					inCode = oldCode;
				} else {
					inCode = code;
				}

				// Walks the prefix chain pushing suffixes, so the stack holds the string reversed
				// and is popped below into output order.
				while (inCode >= clear) {
					pixelStack[top++] = suffix[inCode];
					inCode = prefix[inCode];
				}

				first = suffix[inCode] & 0xFF;
				pixelStack[top++] = (byte) first;

				if (available < 4096) {
					prefix[available] = (short) oldCode;
					suffix[available] = (byte) first;
					available++;

					// Example: when available reaches 512 with mask 511, the width grows to 10
					// bits and the mask to 1023; growth stops at 4096 entries, which is 12 bits.
					if (((available & codeMask) == 0) && (available < 4096)) {
						codeSize++;
						codeMask += available;
					}
				}

				while (top > 0 && n < npix) {
					top--;
					indexPixels[pi++] = pixelStack[top];
					n++;
				}

				oldCode = code;
			}
		}

		// Pixels left undecoded because the data ended early get index 0.
		for (; pi < npix; pi++) indexPixels[pi] = 0;

		// Copy the indexed rows into the image, honouring interlacing
		int[] act = colorTable;
		// Interlaced rows arrive in four passes: every 8th row from 0, every 8th from 4, every 4th
		// from 2, then every 2nd from 1. Example for height 10: rows 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
		int pass = 1;
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < currentFrame.height; i++) {
			int line = i;
			if (currentFrame.interlace) {
				if (iline >= currentFrame.height) {
					pass++;
					switch (pass) {
						case 2:
							iline = 4;
							break;
						case 3:
							iline = 2;
							inc = 4;
							break;
						case 4:
							iline = 1;
							inc = 2;
							break;
					}
				}
				line = iline;
				iline += inc;
			}

			line += currentFrame.y;
			// Rows outside the canvas are skipped, and each row is cut off at the canvas's right
			// edge.
			if (line >= 0 && line < header.height) {
				int lineStart = line * header.width;
				int dx = lineStart + currentFrame.x;
				int dlim = dx + currentFrame.width;
				if (lineStart + header.width < dlim) dlim = lineStart + header.width;

				int sx = i * currentFrame.width;
				while (dx < dlim) {
					int index = indexPixels[sx++] & 0xFF;
					int color = act[index];
					// Colour 0, which is the zeroed transparent entry or an entry past the table's
					// colour count, leaves the canvas pixel unchanged.
					if (color != 0) pixels[dx] = color;
					dx++;
				}
			}
		}

		if (hasTransparency) {
			// This snapshot is what a following dispose 3 frame restores; the parser stores
			// dispose 0 as 1, so frames with a control block take the dispose 1 path.
			if (currentFrame.dispose == 0 || currentFrame.dispose == 1) {
				if (previousBitmap == null) previousBitmap = obtainBitmap();
				previousBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			}
		}

		// A separate bitmap is filled for the caller, so the canvas array itself is never handed
		// out.
		Bitmap result = obtainBitmap();
		result.setPixels(pixels, 0, w, 0, 0, w, h);

		return result;
	}
}
