/*
 * Stands in for the app's own server, which is not to be had: a small HTTP server (the JDK's
 * com.sun.net.httpserver) that answers what com.valroto.exercisewell.api.ApiClient posts. The
 * accounts come from a JSON file handed at start; sessions and what the calls store are kept in
 * memory. Each call is a form posted to /<path>; the reply is JSON, an error {"error": ...} with
 * an HTTP error code. The analytics agent (YDAgent) posts its events to /products/{id}/events.
 *
 * Start: java appserver.AppServer [port] [accounts.json]   (see README)
 * accounts.json: [{"account": "...", "password": "...", "nickname": "...", "sex": "...",
 *                  "birthday": "...", "phone": "...", "face": "...", "admin": false}, ...]
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class AppServer {
  /** An account and its user, as the accounts file gives it; uid and logins are the server's. */
  static class Account {
    String account;
    String password;
    boolean admin;
    String nickname;
    String face;
    String sex;
    String birthday;
    String phone;
    transient int uid;
    transient int logins;
  }

  /** A refusal: the HTTP code and the error word of the reply. */
  static class Refused extends Exception {
    final int code;

    Refused(int code, String error) {
      super(error);
      this.code = code;
    }
  }

  interface Call {
    Object answer(Map<String, String> form) throws Refused;
  }

  final Gson gson = new Gson();
  final Map<String, Account> accounts = new HashMap<>();
  final Map<String, Account> sessions = new HashMap<>();
  /** The analytics agent's events, per product id, in the order they came. */
  final Map<String, List<Map<String, Object>>> events = new HashMap<>();
  final SecureRandom random = new SecureRandom();
  final HttpServer http;

  public AppServer(int port, File accountsFile) throws IOException {
    if (accountsFile != null) {
      try (Reader reader = Files.newBufferedReader(accountsFile.toPath(), StandardCharsets.UTF_8)) {
        List<Account> list = gson.fromJson(reader, new TypeToken<List<Account>>() {}.getType());
        for (Account account : list == null ? new ArrayList<Account>() : list) {
          account.uid = accounts.size() + 1;
          accounts.put(account.account, account);
        }
      }
    }
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    route("login", this::login);
    route("user", form -> user(session(form)));
    sleepRoutes();
    http.createContext("/products/", this::events);
    heartRateRoutes();
  }

  public int port() {
    return http.getAddress().getPort();
  }

  public void start() {
    http.start();
  }

  public void stop() {
    http.stop(0);
  }

  /** login: type, account, password, client_type. Refused: type -1, "accountOrPwdError". */
  Object login(Map<String, String> form) {
    Account account = accounts.get(form.get("account"));
    Map<String, Object> reply = new LinkedHashMap<>();
    if (account == null || !account.password.equals(form.get("password"))) {
      reply.put("type", -1);
      reply.put("msg", "accountOrPwdError");
      return reply;
    }
    String session = String.format("%032x", new java.math.BigInteger(128, random));
    sessions.put(session, account);
    reply.put("type", account.admin ? 1 : 0);
    // The client takes the session id after a 7-character prefix.
    reply.put("msg", "sessid:" + session);
    reply.put("firstLoginFlag", account.logins++ == 0 ? 0 : 1);
    return reply;
  }

  /** user: the user of the session. */
  Object user(Account account) {
    Map<String, Object> reply = new LinkedHashMap<>();
    reply.put("uid", account.uid);
    reply.put("nickname", account.nickname);
    reply.put("face", account.face);
    reply.put("sex", account.sex);
    reply.put("birthday", account.birthday);
    reply.put("phone", account.phone);
    return reply;
  }

  /**
   * POST products/{productId}/events: a JSON array of events, gzipped when Content-Encoding says
   * so, kept for the product. Replies {"count": n}; a body that is no such array gets 400.
   */
  void events(HttpExchange exchange) throws IOException {
    String[] path = exchange.getRequestURI().getPath().split("/");
    int code = 200;
    Object reply;
    if (path.length != 4 || !"events".equals(path[3]) || !"POST".equals(exchange.getRequestMethod())) {
      code = 404;
      reply = java.util.Collections.singletonMap("error", "notFound");
    } else {
      InputStream in = exchange.getRequestBody();
      if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
        in = new GZIPInputStream(in);
      }
      List<Map<String, Object>> list = null;
      try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
        list = gson.fromJson(reader, new TypeToken<List<Map<String, Object>>>() {}.getType());
      } catch (RuntimeException | IOException e) {
        // Left null: the reply says the body was bad.
      }
      if (list == null) {
        code = 400;
        reply = java.util.Collections.singletonMap("error", "badEvents");
      } else {
        synchronized (events) {
          events.computeIfAbsent(path[2], product -> new ArrayList<>()).addAll(list);
        }
        System.out.println("events: " + list.size() + " for product " + path[2]);
        reply = java.util.Collections.singletonMap("count", list.size());
      }
    }
    byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
    exchange.sendResponseHeaders(code, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  /** The events kept for a product. */
  public List<Map<String, Object>> events(String productId) {
    synchronized (events) {
      return new ArrayList<>(events.getOrDefault(productId, new ArrayList<>()));
    }
  }

  Account session(Map<String, String> form) throws Refused {
    Account account = sessions.get(form.get("session_id"));
    if (account == null) {
      throw new Refused(401, "sessionInvalid");
    }
    return account;
  }

  void route(String path, Call call) {
    http.createContext("/" + path, exchange -> {
      int code = 200;
      Object reply;
      try {
        reply = call.answer(form(exchange));
      } catch (Refused refused) {
        code = refused.code;
        reply = java.util.Collections.singletonMap("error", refused.getMessage());
      } catch (RuntimeException e) {
        code = 500;
        reply = java.util.Collections.singletonMap("error", String.valueOf(e));
      }
      byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
      exchange.sendResponseHeaders(code, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
  }

  static Map<String, String> form(HttpExchange exchange) throws IOException {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    try (InputStream in = exchange.getRequestBody()) {
      byte[] chunk = new byte[4096];
      for (int n; (n = in.read(chunk)) > 0; ) {
        buffer.write(chunk, 0, n);
      }
    }
    Map<String, String> form = new HashMap<>();
    for (String pair : buffer.toString("UTF-8").split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
    return form;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    AppServer server = new AppServer(port, args.length > 1 ? new File(args[1]) : null);
    server.start();
    System.out.println("App server on http://127.0.0.1:" + server.port() + "/ with "
        + server.accounts.size() + " account(s)");
  }

  // Issue 10 (sleep): each account's nights by key, and when its running night began and last synced.
  final Map<Account, Map<String, Map<String, Object>>> sleepRecords = new HashMap<>();
  final Map<Account, String> sleepStarts = new HashMap<>();
  final Map<Account, Long> sleepSyncs = new HashMap<>();

  void sleepRoutes() {
    route("sleep_data", form -> {
      sleepStarts.put(session(form), form.get("start_time"));
      return sleepDone();
    });
    route("sleep_sync", form -> {
      sleepSyncs.put(session(form), System.currentTimeMillis());
      return sleepDone();
    });
    route("sleep_upload", form -> {
      Map<String, Object> record = gson.fromJson(form.get("record"),
          new TypeToken<Map<String, Object>>() {}.getType());
      if (record == null || record.get("sessionKey") == null) {
        throw new Refused(400, "recordMissing");
      }
      sleepRecords(session(form)).put((String) record.get("sessionKey"), record);
      return sleepDone();
    });
    route("sleep_history", form -> {
      List<Map<String, Object>> nights = new ArrayList<>(sleepRecords(session(form)).values());
      nights.sort((a, b) -> String.valueOf(b.get("startTime"))
          .compareTo(String.valueOf(a.get("startTime"))));
      int from = Math.min(nights.size(), 20 * Integer.parseInt(form.getOrDefault("page", "0")));
      return nights.subList(from, Math.min(nights.size(), from + 20));
    });
  }

  synchronized Map<String, Map<String, Object>> sleepRecords(Account account) {
    return sleepRecords.computeIfAbsent(account, a -> new LinkedHashMap<>());
  }

  static Map<String, Object> sleepDone() {
    Map<String, Object> reply = new LinkedHashMap<>();
    reply.put("type", 0);
    reply.put("code", 0);
    reply.put("msg", "ok");
    return reply;
  }

  // Issue 13 (heart-rate test): each account's test records by record id, and its last test start.
  final Map<Account, Map<String, Map<String, Object>>> heartRates = new HashMap<>();
  final Map<Account, String> heartRateStarts = new HashMap<>();

  void heartRateRoutes() {
    route("xinlv_start", form -> {
      heartRateStarts.put(session(form), form.get("start_time"));
      return sleepDone();
    });
    route("xinlv_upload", form -> {
      Map<String, Object> record = gson.fromJson(form.get("record"),
          new TypeToken<Map<String, Object>>() {}.getType());
      if (record == null || record.get("recordId") == null) {
        throw new Refused(400, "recordMissing");
      }
      heartRates(session(form)).put((String) record.get("recordId"), record);
      return sleepDone();
    });
    route("xinlv_records", form -> {
      List<Map<String, Object>> records = new ArrayList<>(heartRates(session(form)).values());
      records.sort((a, b) -> String.valueOf(b.get("startTime"))
          .compareTo(String.valueOf(a.get("startTime"))));
      int from = Math.min(records.size(),
          20 * (Integer.parseInt(form.getOrDefault("page", "1")) - 1));
      return records.subList(from, Math.min(records.size(), from + 20));
    });
    route("xinlv_delete", form -> {
      if (heartRates(session(form)).remove(form.get("record_id")) == null) {
        throw new Refused(404, "recordNotFound");
      }
      return sleepDone();
    });
  }

  synchronized Map<String, Map<String, Object>> heartRates(Account account) {
    return heartRates.computeIfAbsent(account, a -> new LinkedHashMap<>());
  }
}
