/*
 * Writes the bits of a character sequence into a width-by-height grid of byte cells, where -1
 * marks an empty cell and 0 or 1 a written bit. embedPattern spreads one character's eight bits
 * over neighbouring cells through embedBit, which wraps negative coordinates to the far edges and
 * stores through setBit; isSet then tells written cells from empty ones.
 */
package app.compat;

import java.util.Arrays;

public final class MatrixBuilder {
    public final Object text;
    public int width;
    public int height;
    public Object matrix;

    public MatrixBuilder(String text, int width, int height) {
        byte[] cells;
        this.width = width;
        this.height = height;
        this.text = text;
        cells = new byte[width * height];
        Arrays.fill(cells, (byte) -1);
        this.matrix = cells;
    }

    public final boolean isSet(int x, int y) {
        byte[] m = (byte[]) this.matrix;
        return m[y * this.width + x] >= 0;
    }

    public final void embedBit(int x, int y, int index, int bit) {
        // wrap negative coordinates around the matrix edges
        if (x < 0) {
            // With height 10, s is 14 % 8 = 6, so x = -1 becomes 9 and y shifts by 4 - 6 = -2.
            int s = (this.height + 4) % 8;
            x += this.height;
            y += 4 - s;
        }
        if (y < 0) {
            int s = (this.width + 4) % 8;
            y += (this.width);
            x += 4 - s;
        }
        // Bit 1 tests mask 128 and bit 8 tests mask 1, so the character is read most significant
        // bit first; setBit receives y as its first argument, so the cell written sits at offset x
        // * width + y.
        setBit(y, (((CharSequence) this.text).charAt(index) & (1 << (8 - bit))) != 0, x);
    }

    public final void setBit(int x, boolean byteVal, int y) {
        byte[] m = (byte[]) this.matrix;
        m[y * this.width + x] = (byte) (byteVal ? 1 : 0);
    }

    public final void embedPattern(int x, int y, int index) {
        embedBit(x - 2, y - 2, index, 1);
        embedBit(x - 2, y - 1, index, 2);
        embedBit(x - 1, y - 2, index, 3);
        embedBit(x - 1, y - 1, index, 4);
        embedBit(x - 1, y, index, 5);
        embedBit(x, y - 2, index, 6);
        embedBit(x, y - 1, index, 7);
        embedBit(x, y, index, 8);
    }
}
