package norriro.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

/** 
 * Utility class that accepts raw data from a producer and converts it on the fly
 * into a gzip compressed stream to be sent to a consumer that is looking for
 * data to read.
 */
public class GzipCompressingStream extends InputStream {
    
    /**
     * Rounds to 154, the starting size of the output buffer. Larger compressed output makes the
     * buffer double, for example to 308.
     */
    private static final int CHUNK_SIZE = Math.round(153.6F);

    private InputStream   source;
    private byte[]        singleByte = new byte[1];
    private byte[]        chunk      = new byte[128];

    GrowableBuffer        outBuffer;
    private int           outPos;

    private GZIPOutputStream gzipOut;

    private boolean finished;
    
    /**
     * Constructs a compressing stream wrapping the specified data source.
     * 
     * @param source
     *            The source of raw, uncompressed data.
     * 
     * @throws IOException
     *             On any problem setting up the compressed stream.
     */
    public GzipCompressingStream(InputStream source) throws IOException {
        this.source = source;
        this.outBuffer = new GrowableBuffer(CHUNK_SIZE);
        this.outPos = 0;
        // GZIPOutputStream writes its header here through BufferOutputStream into outBuffer. The
        // first read therefore returns the header before any source data is pulled.
        this.gzipOut = new GZIPOutputStream(new BufferOutputStream(this));
        this.finished = false;
    }

    /** @See java.io.InputStream#close() */
    public void close() throws IOException { 
        try {
            source.close();
        } finally {
            gzipOut.close(); 
        }
    }
    
    /** @See java.io.InputStream#read() */
    public int read() throws IOException {
        // The mask keeps a 0xFF byte from being mistaken for end-of-stream (-1).
        return read(singleByte, 0, 1) != -1 ? singleByte[0] & 0xFF : -1;
    }
    
    /** @See java.io.InputStream#read(byte[]) */
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }
    
    /** @See java.io.InputStream#read(byte[], int, int) */
    public int read(byte[] b, int off, int len) throws IOException {
        if (off < 0 || off + len > b.length) throw new ArrayIndexOutOfBoundsException();
        
        // If there's no data spooled up for the consumer to
        // read, pull some data in and compress it.
        while (!finished && outBuffer.size() - outPos == 0) {
            // Reset happens only after the consumer has drained every buffered byte.
            outBuffer.reset();
            outPos = 0;
            
            int totalRead = 0;
            // Each round takes at least 128 raw bytes unless the source ends. Reads of 100 and
            // then 128 bytes compress 228 bytes in one round.
            while (totalRead < 128) {
                int read = source.read(chunk, 0, chunk.length);
                if (read < 0) {
                    // finish() writes the remaining compressed data and the gzip trailer into
                    // outBuffer.
                    gzipOut.finish();
                    finished = true;
                    break;
                }

                gzipOut.write(chunk, 0, read);
                totalRead += read;
            }
            
            gzipOut.flush();
        }
        
        // If the outBuffer is still out of bytes, then there
        // is no more data left to send to the consumer.
        int availableBytes = outBuffer.size() - outPos;
        if (availableBytes == 0) return -1;
        
        // Otherwise, copy whatever data we have, as much as will fit.
        int bytesToCopy = Math.min(availableBytes, len);
        // toArray exposes the whole backing array; only the bytes before size() are valid.
        System.arraycopy(outBuffer.toArray(), outPos, b, off, bytesToCopy);
        outPos += bytesToCopy;
        return bytesToCopy;
    }
}
