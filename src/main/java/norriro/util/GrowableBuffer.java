/*
 * Append-only byte store on a heap ByteBuffer, where the buffer's position is the data length. It
 * grows by doubling until an append fits, copying the bytes written so far.
 */
package norriro.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class GrowableBuffer {
    ByteBuffer buffer;

    public GrowableBuffer(int initialCapacity) {
      buffer = ByteBuffer.allocate(initialCapacity);
    }

    /**
     * Example: with capacity 154 and 150 bytes written, a request for 10 sees 4 remaining, so one
     * doubling to 308 leaves 158 and the loop stops.
     */
    private void ensureCapacity(int desired) {
        while (desired > buffer.remaining()) {
            ByteBuffer tmp = ByteBuffer.allocate(2 * buffer.capacity());
            tmp.put(buffer.array(), 0, buffer.position());
            buffer = tmp;
        }
    }

    public void appendByte(byte b) {
        ensureCapacity(1);
        buffer.put(b);
    }

    public void appendBytes(byte[] b, int off, int len) {
        if (off < 0 || off + len > b.length) throw new ArrayIndexOutOfBoundsException();
        ensureCapacity(len);
        buffer.put(b, off, len);
    }

    public byte[] toArray() {
        // Returns the whole backing array, including bytes past size(), so callers must read only
        // up to size().
        return buffer.array();
    }

    public int size() {
        return buffer.position();
    }

    /**
     * clear() moves the position back to zero without erasing bytes, so size() becomes 0 and later
     * appends overwrite the old data.
     */
    public void reset() {
        ((Buffer) buffer).clear();
    }
}
