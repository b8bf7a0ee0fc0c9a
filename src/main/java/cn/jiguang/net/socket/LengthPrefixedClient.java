/*
 * Performs one request-response exchange over a new SocketChannel. It connects, writes a two-byte
 * big-endian length followed by the data, then reads a two-byte length and that many reply bytes.
 * Each phase sets the key's interest ops, waits through SocketConnection.blockUntil against the
 * shared deadline endTime, and clears interest in a finally block. The channel is closed whatever
 * happens.
 */
package cn.jiguang.net.socket;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

/**
 * 客户端长度消息编码
 */
public final class LengthPrefixedClient extends SocketConnection {

  /**
   * Loops until exactly i bytes are in the buffer. End of stream raises EOFException, and a short
   * read past endTime raises SocketTimeoutException. With i of 0, it returns an empty array
   * without reading.
   */
  private byte[] readFully(int i) throws IOException {
    SocketChannel sc = (SocketChannel) key.channel();
    byte[] msgBuffer = new byte[i];
    ByteBuffer bb = ByteBuffer.wrap(msgBuffer);
    key.interestOps(SelectionKey.OP_READ);
    try {
      int bytesRead = 0;
      while (bytesRead < i) {
        if (key.isReadable()) {
          long count = sc.read(bb);
          if (count < 0) {
            throw new EOFException();
          }
          bytesRead += count;
          if (bytesRead < i && System.currentTimeMillis() > endTime) {
            throw new SocketTimeoutException();
          }
        } else {
          SocketConnection.blockUntil(key, endTime);
        }
      }
    } finally {
      if (key.isValid()) {
        key.interestOps(0);
      }
    }
    return msgBuffer;
  }
  public static byte[] sendAndReceive(SocketAddress localAddress, SocketAddress remoteAddress, byte[] data, long
      timeout) throws IOException {
    LengthPrefixedClient lengthPrefixedClient = new LengthPrefixedClient(timeout);
    SocketChannel sc;
    byte[] msgResv;
    try {
      sc = (SocketChannel) lengthPrefixedClient.key.channel();
      // connect returning false means the connection is still pending, so finishConnect is polled
      // until it completes.
      if (!sc.connect(remoteAddress)) {
        lengthPrefixedClient.key.interestOps(SelectionKey.OP_CONNECT);
        try {
          while (true) {
            if (sc.finishConnect()) {
              break;
            }
            if (!lengthPrefixedClient.key.isConnectable()) {
              SocketConnection.blockUntil(lengthPrefixedClient.key, lengthPrefixedClient.endTime);
            }
          }
        } finally {
          if (lengthPrefixedClient.key.isValid()) {
            lengthPrefixedClient.key.interestOps(0);
          }
        }
      }
      sc = (SocketChannel) lengthPrefixedClient.key.channel();
      ByteBuffer[] buffer = new ByteBuffer[2];
      // The prefix is 16 bits big-endian, for example 300 bytes gives 0x01, 0x2C. Only lengths up
      // to 65535 fit.
      byte[] ret = new byte[2];
      ret[0] = (byte) (data.length >>> 8);
      ret[1] = (byte) (data.length & 0xff);
      buffer[0] = ByteBuffer.wrap(ret);
      buffer[1] = ByteBuffer.wrap(data);
      lengthPrefixedClient.key.interestOps(SelectionKey.OP_WRITE);
      try {
        // The gathering write sends prefix and body together, and the count covers both, so the
        // target is data.length + 2.
        for (int bytesWritten = 0; bytesWritten < data.length + 2; ) {
          if (lengthPrefixedClient.key.isWritable()) {
            long n = sc.write(buffer);
            if (n < 0) {
              throw new EOFException();
            }
            bytesWritten += n;
            if (bytesWritten < data.length + 2 && System.currentTimeMillis() > lengthPrefixedClient.endTime) {
              throw new SocketTimeoutException();
            }
          } else {
            SocketConnection.blockUntil(lengthPrefixedClient.key, lengthPrefixedClient.endTime);
          }
        }
      } finally {
        if (lengthPrefixedClient.key.isValid()) {
          lengthPrefixedClient.key.interestOps(0);
        }
      }
      byte[] lenBuf = lengthPrefixedClient.readFully(2);
      // Rebuilds the unsigned length: bytes 0x01 and 0x2C give 256 + 44 = 300.
      int len = ((lenBuf[0] & 0xff) << 8) + (lenBuf[1] & 0xff);
      msgResv = lengthPrefixedClient.readFully(len);
      sc = (SocketChannel) lengthPrefixedClient.key.channel();
    } finally {
      // close always runs, even when connect, write or read throws.
      lengthPrefixedClient.close();
    }
    return msgResv;
  }

  private LengthPrefixedClient(long timeout) throws IOException {
    super(SocketChannel.open(), timeout);
  }
}
