/*
 * Runs the analytics agent through two screens, a custom event, a login, a logout and a process
 * kill. It then reads back from a local app server what was uploaded: six events sharing one
 * session and serial. The agent and SQLite buffer singletons are cleared before each test, and the
 * server address is passed in through a system property. After each test the agent's upload thread
 * is held so it cannot keep running.
 */
package com.norriro.agent.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norriro.agent.sdk.android.internal.buffer.SQLiteEventBuffer;
import com.norriro.agent.sdk.android.internal.uploader.EventUploader;
import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.login.LoginActivity;

import appserver.AppServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YDAgentTest {
    private AppServer server;

    /**
     * Reads a declared field of owner (null for a static field) and replaces it only when value is
     * non-null. It returns the old value, so passing null just reads.
     */
    static Object field(Object owner, Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(owner);
        if (value != null) {
            field.set(owner, value);
        }
        return old;
    }

    /** The agent and the SQLite buffer are singletons that outlive a test. */
    static void resetSingletons() throws Exception {
        // Cleared so that each test builds a new agent and a new buffer rather than reusing those
        // of an earlier test.
        Field agent = YDAgent.class.getDeclaredField("appAgent");
        agent.setAccessible(true);
        agent.set(null, null);
        Field buffer = SQLiteEventBuffer.class.getDeclaredField("instance");
        buffer.setAccessible(true);
        buffer.set(null, null);
    }

    @Before
    public void startServer() throws Exception {
        resetSingletons();
        // Port 0 takes any free port, read back through port() to build the address property.
        server = new AppServer(0, null);
        server.start();
        System.setProperty("exercisewell.server", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopAgentAndServer() throws Exception {
        // Under Robolectric SystemClock.sleep does not wait, so the upload thread would spin on:
        // it is parked at its next upload.
        Object handler = field(YDAgent.appAgent(), YDAgent.class, "handler", null);
        // With no handler there is no upload thread to hold.
        if (handler != null) {
            // This uploader never returns, so the upload thread stays inside its next upload.
            EventUploader parked = (events, num) -> {
                while (true) {
                    LockSupport.park();
                }
            };
            field(handler, handler.getClass(), "eventUploader", parked);
        }
        server.stop();
        System.clearProperty("exercisewell.server");
    }

    @Test
    public void screensOpenedAndLeftReachTheServerAsEvents() throws Exception {
        // Page start and onResume open each screen, and page end and onPause close it, always in
        // that order.
        YDAgent agent = YDAgent.appAgent();
        Activity launcher = Robolectric.buildActivity(DianDianSportsActivity.class).setup().get();
        agent.onPageStart("DianDianSportsActivity");
        agent.onResume(launcher);
        agent.onEvent("SportsStyle");
        // Logged in while the first screen is open, so that screen's PageView carries enduserId
        // u42.
        agent.onUserLogin("WB", "u42");
        agent.onPageEnd("DianDianSportsActivity");
        agent.onPause(launcher);

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        agent.onPageStart("LoginActivity");
        agent.onResume(login);
        // Logged out before the second screen's page ends, so that PageView has no user id but
        // does have a duration.
        agent.onUserLogout();
        agent.onPageEnd("LoginActivity");
        agent.onPause(login);
        // The kill ends the session, which yields the AppSession event with its duration.
        agent.onKillProcess();

        // The first upload goes at once; the next one is due a minute later: let that minute pass.
        Object handler = field(agent, YDAgent.class, "handler", null);
        Object proxy = field(handler, handler.getClass(), "eventUploader", null);
        Map<String, Map<String, Object>> byPage = new HashMap<>();
        List<Map<String, Object>> events = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 15000; events.size() < 6 && System.currentTimeMillis() < end; ) {
            // Zeroing lastUploadTime each round makes the next upload count as the first, so it
            // goes at once. The loop stops at six events or after 15 s.
            field(proxy, proxy.getClass(), "lastUploadTime", 0L);
            Thread.sleep(200);
            events = server.events("com.valroto.exercisewell");
        }

        Map<String, List<Map<String, Object>>> byType = new HashMap<>();
        for (Map<String, Object> event : events) {
            byType.computeIfAbsent((String) event.get("type"), type -> new ArrayList<>()).add(event);
        }
        // The six events are AppSetup, the custom event, UserLogin, two PageViews and AppSession;
        // the logout adds none.
        assertEquals(6, events.size());
        assertEquals(1, byType.get("AppSetup").size());
        assertEquals("Android", content(byType.get("AppSetup").get(0)).get("os"));
        assertEquals("SportsStyle", content(byType.get("CustomEvent").get(0)).get("name"));
        Map<String, Object> loginEvent = byType.get("UserLogin").get(0);
        assertEquals("WB", content(loginEvent).get("provider"));
        assertEquals("u42", loginEvent.get("enduserId"));
        for (Map<String, Object> page : byType.get("PageView")) {
            byPage.put((String) content(page).get("pageName"), page);
        }
        assertEquals("u42", byPage.get("DianDianSportsActivity").get("enduserId"));
        assertNull(byPage.get("LoginActivity").get("enduserId"));
        assertNotNull(content(byPage.get("LoginActivity")).get("durationSecs"));
        Map<String, Object> session = byType.get("AppSession").get(0);
        // The AppSession event's top-level sessionId equals the one in its content, and every
        // event carries that id and the first event's serial.
        String sessionId = (String) session.get("sessionId");
        assertEquals(sessionId, content(session).get("sessionId"));
        assertTrue((Double) content(session).get("durationSecs") >= 0);
        for (Map<String, Object> event : events) {
            assertEquals(sessionId, event.get("sessionId"));
            assertEquals(events.get(0).get("serial"), event.get("serial"));
        }
    }

    /**
     * The content is a nested JSON object read back as a map, so the cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> content(Map<String, Object> event) {
        return (Map<String, Object>) event.get("content");
    }
}
