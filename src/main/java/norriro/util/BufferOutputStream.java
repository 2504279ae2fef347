/*
 * Sink for the gzip encoder. Every byte written lands in the owning GzipCompressingStream's
 * outBuffer, and that stream then hands the bytes to its readers.
 */
package norriro.util;

import java.io.OutputStream;

class BufferOutputStream extends OutputStream {
    
    final GzipCompressingStream owner;

    BufferOutputStream(GzipCompressingStream owner) {
        this.owner = owner;
    }

    public void write(int b) { owner.outBuffer.appendByte((byte)(b & 0xFF)); }
    public void write(byte[] b) { write(b, 0, b.length); }
    public void write(byte[] b, int off, int len) {
        if (off < 0 || off + len > b.length) throw new ArrayIndexOutOfBoundsException();
        owner.outBuffer.appendBytes(b, off, len);
    }
}
