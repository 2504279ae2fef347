/*
 * Checks the package's helpers against fixed results: a compressing stream read back through the
 * JDK's gzip reader, dates in JSON and HTTP headers, and URL joining and form encoding.
 */
package norriro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;

public class NorriroUtilTest {

    @Test
    public void gzipStreamCompressesWhatItReads() throws Exception {
        byte[] raw = new byte[20000];
        new Random(7).nextBytes(raw);
        // GZIPInputStream must decode the stream's output back to the seeded 20000 bytes, so the
        // stream has to emit valid gzip of what it read.
        InputStream in = new GZIPInputStream(new GzipCompressingStream(new ByteArrayInputStream(raw)));
        assertArrayEquals(raw, in.readAllBytes());
    }

    @Test
    public void jsonDatesAreEpochMillis() {
        Map<String, Date> map = new LinkedHashMap<>();
        map.put("at", new Date(1000));
        assertEquals("{\"at\":1000}", JsonUtils.toJson(map));
        assertEquals(new Date(1000), JsonUtils.fromJson(new StringReader("1000"), Date.class));
        assertEquals("Thu, 01 Jan 1970 00:00:01 GMT", DateHeaders.formatHttpDate(new Date(1000)));
    }

    @Test
    public void urlsJoinWithOneSlashAndFormsEncode() {
        assertEquals("http://h/a/b", UrlUtils.joinUrl("http://h/a/", "/b"));
        assertEquals("http://h/a/b", UrlUtils.joinUrl("http://h/a", "b"));
        Map<String, String> form = new LinkedHashMap<>();
        form.put("name", "点 点");
        form.put("n", "1&2");
        // Each character is UTF-8 percent-encoded, the space becomes + and the & inside a value
        // becomes %26, so it cannot split the pair.
        assertEquals("name=%E7%82%B9+%E7%82%B9&n=1%262", UrlUtils.encodeForm(form));
    }
}
