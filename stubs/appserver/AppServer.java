/*
 * Stands in for the app's own server, which is not to be had: a small HTTP server (the JDK's
 * com.sun.net.httpserver) that answers what com.valroto.exercisewell.api.ApiClient posts. The
 * accounts come from a JSON file handed at start; sessions and what the calls store are kept in
 * memory. Each call is a form posted to /<path>; the reply is JSON, an error {"error": ...} with
 * an HTTP error code. The analytics agent (YDAgent) posts its events to /products/{id}/events.
 *
 * Start: java appserver.AppServer [port] [accounts.json]   (see README)
 * accounts.json: [{"account": "...", "password": "...", "nickname": "...", "sex": "...",
 *                  "birthday": "...", "phone": "...", "face": "...", "admin": false,
 *                  "friends": ["other account", ...]}, ...]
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
    List<String> friends;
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
    settingsRoutes();
    sleepRoutes();
    http.createContext("/products/", this::events);
    route("friends", form -> friends(session(form), Integer.parseInt(form.get("page"))));
    route("user_by_id", form -> userById(session(form), Integer.parseInt(form.get("uid"))));
    route("pay_order", form -> payOrder(session(form), form.get("access_token")));
    trainRoutes();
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

  // Settings and the likes list: logout, a user's sport history, a record's likes
  static final int PAGE_SIZE = 10;
  /** Sport records per uid, newest first; likes per record id, as accounts in the order given. */
  final Map<Integer, List<Map<String, Object>>> history = new HashMap<>();
  final Map<Integer, List<Account>> likes = new HashMap<>();

  void settingsRoutes() {
    coinsRoute();
    route("logout", form -> {
      session(form);
      sessions.remove(form.get("session_id"));
      Map<String, Object> reply = new LinkedHashMap<>();
      reply.put("type", 0);
      reply.put("msg", "ok");
      return reply;
    });
    route("history", form -> {
      session(form);
      List<Map<String, Object>> list = history.getOrDefault(
          Integer.parseInt(form.get("uid")), new ArrayList<Map<String, Object>>());
      return page(list, Integer.parseInt(form.get("page")));
    });
    route("zanList", form -> {
      session(form);
      List<Object> users = new ArrayList<>();
      for (Account account : likes.getOrDefault(Integer.parseInt(form.get("find_id")),
          new ArrayList<Account>())) {
        users.add(user(account));
      }
      return page(users, Integer.parseInt(form.get("page")));
    });
  }

  /** Coins per uid: the coins request adds the amount to the user's (uid -1: the session's). */
  final Map<Integer, Integer> coins = new HashMap<>();

  void coinsRoute() {
    route("coins", form -> {
      Account account = session(form);
      int uid = Integer.parseInt(form.get("uid"));
      int total;
      synchronized (coins) {
        total = coins.merge(uid == -1 ? account.uid : uid,
            Integer.parseInt(form.get("amount")), Integer::sum);
      }
      Map<String, Object> reply = new LinkedHashMap<>();
      reply.put("type", 0);
      reply.put("msg", "+" + form.get("amount") + " coins, " + total + " in all");
      return reply;
    });
  }

  static <T> List<T> page(List<T> list, int page) {
    int from = Math.min(list.size(), page * PAGE_SIZE);
    return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
  }

  /** Adds a sport record (distance in km, duration in minutes) to an account's history. */
  public synchronized void addHistory(String account, int id, String date, int sportType,
      int duration, int steps, double distance) {
    int uid = accounts.get(account).uid;
    Map<String, Object> record = new LinkedHashMap<>();
    record.put("id", id);
    record.put("uid", uid);
    record.put("date", date);
    record.put("sportType", sportType);
    record.put("duration", duration);
    record.put("steps", String.valueOf(steps));
    record.put("distance", distance);
    history.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, record);
  }

  /** Records that an account liked the record findId. */
  public synchronized void addLike(int findId, String account) {
    likes.computeIfAbsent(findId, k -> new ArrayList<>()).add(accounts.get(account));
  }

  // Sleep: each account's nights by key, and when its running night began and last synced.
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
  // Friends, another user, WeChat pay orders.
  /** Friends a page holds. */
  public int friendsPageSize = 12;
  /** Pay orders by access token; each is [id, status, uid]: status 1 unpaid, 2 paid. */
  final Map<String, int[]> payOrders = new HashMap<>();

  /** friends: page (from 0) of the session user's friends, as listed in the accounts file. */
  Object friends(Account account, int page) {
    List<Object> reply = new ArrayList<>();
    List<String> names = account.friends == null ? new ArrayList<String>() : account.friends;
    for (int i = page * friendsPageSize; i < names.size() && i < (page + 1) * friendsPageSize; i++) {
      Account friend = accounts.get(names.get(i));
      Map<String, Object> item = new LinkedHashMap<>();
      item.put("id", friend.uid);
      item.put("nickname", friend.nickname);
      item.put("face", friend.face);
      reply.add(item);
    }
    return reply;
  }

  /** user_by_id: the user with the uid. */
  Object userById(Account account, int uid) throws Refused {
    for (Account other : accounts.values()) {
      if (other.uid == uid) {
        return user(other);
      }
    }
    throw new Refused(404, "noSuchUser");
  }

  /** pay_order: the session user's order of the access token. */
  Object payOrder(Account account, String accessToken) throws Refused {
    int[] order = payOrders.get(accessToken);
    if (order == null || order[2] != account.uid) {
      throw new Refused(404, "noSuchOrder");
    }
    Map<String, Object> reply = new LinkedHashMap<>();
    reply.put("id", order[0]);
    reply.put("status", order[1]);
    return reply;
  }

  /** Makes an unpaid order for the account; WeChat's callback names it by the access token. */
  public synchronized void newPayOrder(String account, String accessToken) {
    payOrders.put(accessToken, new int[] {payOrders.size() + 1, 1, accounts.get(account).uid});
  }

  /** Marks an order paid, as WeChat's notice to the server would. */
  public synchronized void markPaid(String accessToken) {
    payOrders.get(accessToken)[1] = 2;
  }

  // Training: each account's uploaded training records, as the form gave them.
  public final Map<Account, List<Map<String, String>>> trainRecords = new HashMap<>();

  void trainRoutes() {
    route("train_record_upload", form -> {
      Account account = session(form);
      form.remove("session_id");
      synchronized (trainRecords) {
        trainRecords.computeIfAbsent(account, a -> new ArrayList<>()).add(form);
      }
      Map<String, Object> reply = new LinkedHashMap<>();
      reply.put("message", "ok");
      reply.put("data", true);
      return reply;
    });
  }

  // Heart-rate test: each account's test records by record id, and its last test start.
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
