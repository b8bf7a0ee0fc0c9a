/*
 * Writer that collects characters until a newline; newlines are never stored, and each newline,
 * flush or close empties the buffer, so only one line accumulates at a time.
 */
package app.log;

import java.io.Writer;

public final class LineLogWriter extends Writer {

	public final StringBuilder buffer = new StringBuilder(128);

	public final void flushLine() {

		if (buffer.length() <= 0) return;

		buffer.toString();
		buffer.delete(0, buffer.length());
	}

	@Override
	public final void close() {
		flushLine();
	}

	@Override
	public final void flush() {
		flushLine();
	}

	@Override
	public final void write(char[] cbuf, int off, int len) {

		for (int i = 0; i < len; i++) {
			char c = cbuf[off + i];

			if (c == '\n') flushLine();
			else buffer.append(c);
		}
	}
}
