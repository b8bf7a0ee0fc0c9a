/*
 * Parses a GIF byte array into a GifHeader without decoding pixels. setData must come first.
 * parseHeader checks the signature, reads the screen size and global colour table, then walks the
 * blocks: a graphic control extension starts a GifFrame with disposal, transparency and delay, and
 * the next image descriptor fills in its geometry and colour table, records where its image data
 * starts and appends it. Other extensions and image data are skipped by sub-block length. Read
 * failures set header.status, and the loop stops on any nonzero status or on the trailer byte.
 */
package app.gif;

import android.util.Log;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import helper.LogHelper;

public final class GifHeaderParser {

	public final byte[] block;

	public ByteBuffer data;
	public GifHeader header;

	public int blockSize;

	public GifHeaderParser() {
		this.block = new byte[256];
		this.blockSize = 0;
	}

	/**
	 * On underflow this returns 0 and sets status 1, which ends the parse loop.
	 */
	public final int readByte() {

		int result = 0;
		try {
			result = data.get() & 0xff;
		} catch (Exception e) {
			header.status = 1;
		}

		return result;
	}

	public final void readBlock() {

		blockSize = readByte();

		// A zero length, which a failed read also produces, marks the end of a sub-block sequence
		// and leaves block unchanged.
		if (blockSize <= 0) return;

		int i = 0;
		try {
			while (i < blockSize) {
				int count = blockSize - i;
				data.get(block, i, count);

				i += count;
			}
		} catch (Exception e) {
			Log.isLoggable("GifHeaderParser", 0x03);
			header.status = 1;
		}
	}

	/**
	 * Always returns 256 entries, so any 8-bit index is in range; entries past ncolors stay 0 and
	 * the rest are opaque. Example: ncolors 4 reads 12 bytes. Returns null with status 1 if the
	 * bytes run out.
	 */
	public final int[] readColorTable(int ncolors) {

		int nbytes = 3 * ncolors;
		int[] result = null;

		byte[] tab = new byte[nbytes];
		try {
			data.get(tab);
			result = new int[256];

			int i = 0;
			int j = 0;
			while (i < ncolors) {

				int r = tab[j++] & 0xff;
				int g = tab[j++] & 0xff;
				int b = tab[j++] & 0xff;

				result[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		} catch (BufferUnderflowException e) {
			Log.isLoggable("GifHeaderParser", 0x03);
			header.status = 1;
		}

		return result;
	}

	public final int readShort() {
		// Little-endian because setData sets the byte order; callers mask with 0xffff because
		// getShort is signed. Unlike readByte, running out of data throws
		// BufferUnderflowException.
		return data.getShort();
	}

	public final GifHeader parseHeader() {

		if (data == null) throw new IllegalStateException("You must call setData() before parseHeader()");
		if (hasError()) return header;

		String id = "";
		for (int i = 0; i < 6; i++) {
			id = LogHelper.newBuilder(id).append((char) readByte()).toString();
		}
		if (!id.startsWith("GIF")) {
			header.status = 1;
		} else {
			header.width = readShort() & 0xffff;
			header.height = readShort() & 0xffff;

			int packed = readByte();
			header.hasGlobalColorTable = (packed & 0x80) != 0;
			// Example: low bits 7 give 256 entries, and low bits 0 give 2.
			header.globalColorTableSize = 2 << (packed & 7);
			header.backgroundColorIndex = readByte();
			// Skips the pixel aspect ratio byte.
			readByte();

			if (header.hasGlobalColorTable && !hasError()) {
				header.globalColorTable = readColorTable(header.globalColorTableSize);
				if (header.globalColorTable != null) {
					header.backgroundColor = header.globalColorTable[header.backgroundColorIndex];
				}
			}
		}

		boolean done = false;
		int bitmapDataOffset;
		int bitmapDataSize;
		if (!hasError()) {
			while (!done && !hasError()) {

				int code = readByte();
				switch (code) {
					case 33:
						int appSize;
						label583:
						switch (code = readByte()) {
							case 1:
								skipBlock();
								break;
							case 249:
								header.currentFrame = new GifFrame();
								readByte();
								int packed = readByte();
								header.currentFrame.dispose = (packed & 0x1C) >> 2;
								// Dispose 0 is stored as 1, so the decoder treats both the same.
								if (header.currentFrame.dispose == 0) {
									header.currentFrame.dispose = 1;
								}
								header.currentFrame.transparency = (packed & 1) != 0;
								bitmapDataOffset = readShort();
								// Example: a delay of 2 is raised to 10 and stored as 100; the GIF
								// field counts hundredths of a second.
								if (bitmapDataOffset < 3) bitmapDataOffset = 10;
								header.currentFrame.delay = bitmapDataOffset * 10;
								header.currentFrame.transIndex = readByte();
								readByte();
								break;
							case 254:
								skipBlock();
								break;
							case 255:
								readBlock();
								String app = "";
								for (appSize = 0; appSize < 11; appSize++) {
									app = LogHelper.newBuilder(app).append((char) this.block[appSize]).toString();
								}
								// Reads sub-blocks until an empty one; a sub-block starting with 1
								// holds the loop count low byte first, so bytes 0x00 0x01 give
								// 256. The labelled break skips skipBlock because the terminator
								// has already been consumed.
								if (app.equals("NETSCAPE2.0")) {
									do {

										readBlock();
										if (this.block[0] == 1) {

											bitmapDataOffset = this.block[1] & 0xFF;
											bitmapDataSize = this.block[2] & 0xFF;

											header.loopCount = (bitmapDataSize << 8) | bitmapDataOffset;
										}

										if (blockSize <= 0 || hasError()) break label583;
									} while (true);
								}

								skipBlock();
								break;
							default:
								skipBlock();
								break;
						}
						break;
					case 44:
						// Without a preceding control extension, a frame with default fields is
						// used.
						if (header.currentFrame == null) header.currentFrame = new GifFrame();

						header.currentFrame.x = readShort() & 0xffff;
						header.currentFrame.y = readShort() & 0xffff;
						header.currentFrame.width = readShort() & 0xffff;
						header.currentFrame.height = readShort() & 0xffff;

						int packed = readByte();
						boolean isLocalColorPresent = (packed & 0x80) != 0;
						appSize = (int) Math.pow(2.0, (packed & 7) + 1);
						header.currentFrame.interlace = (packed & 0x40) != 0;
						if (isLocalColorPresent) {
							header.currentFrame.localColorTable = readColorTable(appSize);
						} else {
							header.currentFrame.localColorTable = null;
						}

						// Points at the LZW minimum code size byte, which GifDecoder reads first
						// after seeking here.
						header.currentFrame.bufferFrameStart = data.position();

						readByte();

						// The frame counts only if its data sub-blocks were skipped without error.
						skipBlock();
						if (hasError()) break;
						header.frameCount++;

						header.frames.add(header.currentFrame);
						break;
					case 59:
						done = true;
						break;
					default:
						// Any other block introducer is treated as corrupt data.
						header.status = 1;
						break;
				}
			}
			if (header.frameCount < 0) header.status = 1;
		}

		return header;
	}

	public final boolean hasError() {
		return header.status != 0;
	}

	public final void skipBlock() {

		int blockSize;
		// The position is clamped to the limit, so truncated data does not throw; the next read
		// then fails, returns 0 and ends the loop.
		do {
			blockSize = readByte();
			((Buffer) data).position(Math.min(data.position() + blockSize, data.limit()));
		} while (blockSize > 0);
	}

	public final void setData(byte[] data) {
		this.data = null;
		Arrays.fill(block, (byte) 0);
		header = new GifHeader();
		blockSize = 0;

		if (data != null) {
			this.data = ByteBuffer.wrap(data);
			((Buffer) this.data).rewind();
			this.data.order(ByteOrder.LITTLE_ENDIAN);
		} else {
			this.data = null;
			// Null input sets status 2, so parseHeader returns the empty header at once.
			header.status = 2;
		}
	}
}
