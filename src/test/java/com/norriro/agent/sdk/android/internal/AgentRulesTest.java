/*
 * Tests the agent's internal rules: when the uploader sends and how much, how failed or refused
 * posts affect the SQLite buffer, how error bodies become exceptions, how the buffer trims itself,
 * and when a session goes on or is closed. Each test gets a new SQLiteEventBuffer singleton. The
 * session tests drive DefaultEventHandler with an in-memory buffer and an uploader that hands its
 * first batch to the test and then holds the upload thread for good.
 */
package com.norriro.agent.sdk.android.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.norriro.agent.sdk.android.internal.buffer.EventBuffer;
import com.norriro.agent.sdk.android.internal.buffer.MemEventBuffer;
import com.norriro.agent.sdk.android.internal.buffer.SQLiteEventBuffer;
import com.norriro.agent.sdk.android.internal.manager.Event;
import com.norriro.agent.sdk.android.internal.store.SessionEntity;
import com.norriro.agent.sdk.android.internal.store.SessionStore;
import com.norriro.agent.sdk.android.internal.uploader.EventUploader;
import com.norriro.agent.sdk.android.internal.uploader.EventUploaderProxy;
import com.sun.net.httpserver.HttpServer;

import appserver.AppServer;
import core.ServiceException;
import http.HttpResponse;
import norriro.client.ErrorHandler;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.zip.GZIPInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgentRulesTest {
    private Context context;
    private SQLiteEventBuffer sqlite;

    @Before
    public void freshBuffer() throws Exception {
        // Clearing the singleton before getInstance gives each test a buffer made on its own
        // application.
        Field instance = SQLiteEventBuffer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
        sqlite = SQLiteEventBuffer.getInstance(context);
    }

    /**
     * Builds count CustomEvents at times at, at+1, and so on, named e0, e1 and so on, all with
     * serial s and session session.
     */
    static Event[] events(int count, long at) {
        Event[] events = new Event[count];
        for (int i = 0; i < count; i++) {
            events[i] = new Event.Builder().setType(Event.Type.CustomEvent).setSerial("s")
                    .setSessionId("session").setAt(at + i).addContent("name", "e" + i).build();
        }
        return events;
    }

    /**
     * A proxy for product p1 posting to the given port; events it does not send are kept in
     * buffer.
     */
    static EventUploaderProxy proxy(Context context, int port, SQLiteEventBuffer buffer) {
        return new EventUploaderProxy(context, "p1", URI.create("http://127.0.0.1:" + port + "/"), buffer);
    }

    @Test
    public void uploadsOnTheFirstCallThenPastAHundredWaitingInBatchesOfTwentyUpToAHundredAMinute() throws Exception {
        AppServer server = new AppServer(0, null);
        server.start();
        try {
            EventUploaderProxy proxy = proxy(context, server.port(), sqlite);
            // The very first call posts its one event at once.
            proxy.upload(events(1, 1), 1);
            assertEquals(1, server.events("p1").size());

            // A hundred more are only buffered: 100 waiting is still within the threshold.
            proxy.upload(events(100, 10), 100);
            assertEquals("100 waiting is not past the threshold", 100, sqlite.count());
            // The 101st makes the waiting count pass 100. Five batches of 20 go, the oldest first,
            // which fills the minute's 100; the newest one stays buffered, and the server now
            // holds 1 + 100 = 101.
            proxy.upload(events(1, 200), 1);
            assertEquals("five batches of 20, then this minute's 100 are past", 101, server.events("p1").size());
            assertEquals(1, sqlite.count());
            // Index 1 is the first event after the initial one: e0 of the hundred, so the oldest
            // went first.
            assertEquals("oldest first", "e0", ((java.util.Map<?, ?>) server.events("p1").get(1).get("content")).get("name"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void failedUploadsAreKeptForLaterButRefusedOnesDropped() throws Exception {
        final LinkedBlockingQueue<String> seen = new LinkedBlockingQueue<>();
        final int[] status = {503};
        HttpServer stub = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Decodes the gzip JSON array body and records the path, the event count, whether the date
        // header was sent and the API-version header. It then answers with status[0] and no body.
        stub.createContext("/", exchange -> {
            List<?> body = new com.google.gson.Gson().fromJson(
                    new InputStreamReader(new GZIPInputStream(exchange.getRequestBody())), List.class);
            seen.add(exchange.getRequestURI().getPath() + " " + body.size() + " "
                    + exchange.getRequestHeaders().containsKey("x-norriro-date") + " "
                    + exchange.getRequestHeaders().getFirst("x-norriro-api-version"));
            exchange.sendResponseHeaders(status[0], -1);
            exchange.close();
        });
        stub.start();
        int port = stub.getAddress().getPort();
        try {
            try {
                // A 503 makes upload throw ServiceException carrying that status.
                proxy(context, port, sqlite).upload(events(3, 1), 3);
                fail("a 5xx answer is not taken as sent");
            } catch (ServiceException e) {
                assertEquals(503, e.getStatusCode());
            }
            // One post went to /products/p1/events with all three events, the date header present
            // and API version 1.0.
            assertEquals("/products/p1/events 3 true 1.0", seen.poll(5, TimeUnit.SECONDS));
            assertTrue("the post is not sent again at once", seen.isEmpty());
            // The three events stay buffered for a later call.
            assertEquals(3, sqlite.count());

            stub.stop(0);
            try {
                // An empty array: the only events to send are the three buffered ones, and with
                // the server gone the call throws and keeps them.
                proxy(context, port, sqlite).upload(events(0, 1), 0);
                fail("an unreachable server is not taken as sent");
            } catch (RuntimeException e) {
                assertEquals(3, sqlite.count());
            }

            // A new stub on the same port answers 400 to the buffered three, and they are dropped
            // rather than kept.
            stub = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            stub.createContext("/", exchange -> {
                seen.add("again");
                exchange.sendResponseHeaders(400, -1);
                exchange.close();
            });
            stub.start();
            proxy(context, port, sqlite).upload(events(0, 1), 0);
            // The three buffered events are posted again on this call even though it brings no new
            // events.
            assertEquals("again", seen.poll(5, TimeUnit.SECONDS));
            assertEquals("a 4xx answer drops the batch", 0, sqlite.count());
        } finally {
            stub.stop(0);
        }
    }

    @Test
    public void anErrorBodysFieldsBesidesCodeAndMessageGoWithTheException() {
        try {
            // The JSON error body is parsed. The message becomes status, code and message, as in
            // 400 E1: bad, and every other key goes to getDetails.
            new ErrorHandler().handleResponse(new HttpResponse(400,
                    "{\"code\": \"E1\", \"message\": \"bad\", \"field\": \"at\"}".getBytes()));
            fail("a 4xx answer throws");
        } catch (ServiceException e) {
            assertEquals("400 E1: bad", e.getMessage());
            assertEquals(java.util.Map.of("field", "at"), e.getDetails());
        }
    }

    @Test
    public void pastTenThousandRowsTheOldestThousandGo() {
        // Fills t_event directly with 10000 rows, at 0 to 9999, through a recursive SQL counter.
        sqlite.getWritableDatabase().execSQL("WITH RECURSIVE n(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM n WHERE i < 9999)"
                + " INSERT INTO t_event(type, at, serial, content) SELECT 'CustomEvent', i, 's', '{}' FROM n");
        // The write that takes the table past 10000 rows removes the 1000 oldest: 10001 - 1000 =
        // 9001 rows remain, from at 1000 up to the new 20000.
        sqlite.write(events(1, 20000)[0]);
        assertEquals(9001, sqlite.count());
        Cursor cursor = sqlite.getReadableDatabase().rawQuery("select min(at), max(at) from t_event", null);
        cursor.moveToFirst();
        assertEquals(1000, cursor.getLong(0));
        assertEquals(20000, cursor.getLong(1));
        cursor.close();
    }

    /** Hands the upload thread's first batch to the test, then holds the thread. */
    static class FirstBatch implements EventUploader {
        final LinkedBlockingQueue<List<Event>> batches = new LinkedBlockingQueue<>();

        @Override
        public void upload(Event[] events, int numFromEvents) {
            List<Event> batch = new ArrayList<>();
            // Copies only the first numFromEvents entries, since the array may be longer than the
            // batch.
            for (int i = 0; i < numFromEvents; i++) {
                batch.add(events[i]);
            }
            batches.add(batch);
            // Parking for good stops the thread from taking another batch or touching the buffer
            // again during the test.
            while (true) {
                LockSupport.park();
            }
        }
    }

    @Test
    public void aSessionPausedWithinThirtySecondsGoesOnAndLaterANewOneStarts() throws Exception {
        SessionStore store = new SessionStore(context.getSharedPreferences("agent-test", Context.MODE_PRIVATE));
        MemEventBuffer memory = new MemEventBuffer();
        // The last argument, 30000, is the pause limit in ms that the 29 s and 31 s cases below
        // fall on either side of.
        AgentConfig config = new AgentConfig("s", null, false, false, 30000);
        DefaultEventHandler handler = new DefaultEventHandler(context, config, memory, store, new FirstBatch());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        handler.onResume(activity);
        String first = store.find().getSessionId();
        handler.onPause(activity);
        // Pause time is pushed back 29 s, inside the limit. The resume keeps the session, clears
        // its end time and writes no event.
        store.save(store.find().setEndTime(System.currentTimeMillis() - 29000));
        handler.onResume(activity);
        assertEquals(first, store.find().getSessionId());
        assertEquals(0, store.find().getEndTime());
        assertEquals(0, memory.count());

        handler.onPause(activity);
        // Pushed back 31 s, past the limit. The resume starts a new session and writes one
        // AppSession event closing the old one.
        store.save(store.find().setEndTime(System.currentTimeMillis() - 31000));
        handler.onResume(activity);
        assertNotEquals(first, store.find().getSessionId());
        Event[] closed = new Event[2];
        // read returns how many slots it filled; with room for 2, exactly one event was waiting.
        assertEquals(1, memory.read(closed));
        assertEquals(Event.Type.AppSession, closed[0].getType());
        assertEquals(first, closed[0].getSessionId());

        // At start: a session paused 31 s ago is closed and a new one set up, one paused 10 s ago goes on.
        String stale = store.find().getSessionId();
        store.save(store.find().setEndTime(System.currentTimeMillis() - 31000));
        FirstBatch uploader = new FirstBatch();
        // init on the stale session. The upload thread's first batch holds that session's
        // AppSession first, then an AppSetup under the newly stored id.
        new DefaultEventHandler(context, config, memory, store, uploader).init();
        List<Event> batch = uploader.batches.poll(5, TimeUnit.SECONDS);
        assertEquals(Event.Type.AppSession, batch.get(0).getType());
        assertEquals(stale, batch.get(0).getSessionId());
        assertEquals(Event.Type.AppSetup, batch.get(1).getType());
        String fresh = store.find().getSessionId();
        assertEquals(fresh, batch.get(1).getSessionId());
        assertNotEquals(stale, fresh);

        // Pause time is pushed back 10 s, inside the limit, so init closes nothing and the first
        // batch is empty.
        store.save(store.find().setEndTime(System.currentTimeMillis() - 10000));
        uploader = new FirstBatch();
        DefaultEventHandler resumed = new DefaultEventHandler(context, config, memory, store, uploader);
        resumed.init();
        assertTrue(uploader.batches.poll(5, TimeUnit.SECONDS).isEmpty());
        // A new event goes under the same session id as before.
        resumed.onEvent("again", null, null);
        memory.read(closed);
        assertEquals(fresh, closed[0].getSessionId());
    }

    /** A handler whose stored session was paused 10 s ago, past its 1 s limit: the upload thread closes it. */
    private DefaultEventHandler pausedTenSecondsAgo(String name, EventBuffer memory, FirstBatch uploader) {
        SessionStore store = new SessionStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
        store.save(new SessionEntity().setSessionId("old").setStartTime(1).setEndTime(System.currentTimeMillis() - 10000));
        return new DefaultEventHandler(context, new AgentConfig("s", null, false, false, 1000), memory, store, uploader);
    }

    @Test
    public void aResumeWhileTheUploadThreadClosesTheSessionWaitsForIt() throws Exception {
        Thread test = Thread.currentThread();
        CountDownLatch closing = new CountDownLatch(1);
        MemEventBuffer memory = new MemEventBuffer() {
            @Override
            public void write(Event event) {
                // The first write from a thread other than the test's, the upload thread's session
                // close, opens the latch and then stalls 300 ms inside write.
                if (Thread.currentThread() != test && closing.getCount() > 0) {
                    closing.countDown();
                    LockSupport.parkNanos(300_000_000L);
                }
                super.write(event);
            }
        };
        FirstBatch uploader = new FirstBatch();
        DefaultEventHandler handler = pausedTenSecondsAgo("agent-race", memory, uploader);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler.init();
        assertTrue(closing.await(5, TimeUnit.SECONDS));
        // onResume runs while the close is half done. It must wait for the close rather than act
        // on the old session, so the first batch holds just the one session end and a session is
        // stored afterwards.
        handler.onResume(activity);
        assertEquals("one session end", 1, uploader.batches.poll(5, TimeUnit.SECONDS).size());
        assertNotNull(handler.sessionStore.find());
    }

    @Test
    public void aKillAfterTheUploadThreadClosedTheSessionWritesNothingMore() throws Exception {
        MemEventBuffer memory = new MemEventBuffer();
        FirstBatch uploader = new FirstBatch();
        DefaultEventHandler handler = pausedTenSecondsAgo("agent-kill", memory, uploader);
        handler.init();
        // The upload thread has closed the stale session and handed its AppSession end to the
        // uploader.
        assertEquals(Event.Type.AppSession, uploader.batches.poll(5, TimeUnit.SECONDS).get(0).getType());
        // A kill after that close writes nothing to the buffer.
        handler.onKillProcess();
        assertEquals(0, memory.count());
    }
}
