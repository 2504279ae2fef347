/*
 * Sends every server call as a form-encoded HTTP POST and decodes the JSON reply with one shared
 * Gson. Each public method only names a path, the Java type to decode into and the name/value
 * pairs, then hands them to post. post builds the URL from baseUrl, writes the form, reads the
 * body through read and sorts failures into two kinds: NetworkException when no HTTP answer came,
 * and ApiException when the answer was an error or could not be used. login, getSleepHistory and
 * uploadTrainRecord fold both kinds into one outcome for their callers.
 */
package com.valroto.exercisewell.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.valroto.exercisewell.pedometer.StepRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import model.FriendItem;
import model.HeartRateRecord;
import model.PayOrder;
import model.SportUser;

/**
 * The calls to the app's server. Each one posts its parameters as a form to the server's base
 * address plus the call's path and reads the JSON reply. The base address is the system property
 * "exercisewell.server", by default this machine.
 */
public class ApiClient {
  /**
   * Read on every call, so a change to the property takes effect on the next request.
   */
  static final String SERVER_PROPERTY = "exercisewell.server";
  static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";
  /**
   * Gson instances are thread-safe, so calls from different threads can share this one.
   */
  static final Gson gson = new Gson();

  /**
   * Logs in with an account of the given kind ("jdy": the app's own). Its callers catch only
   * ApiException, so an unreachable server comes as one too, with the NetworkException as cause.
   */
  public static ApiResponse login(String type, String account, String password, int clientType)
      throws ApiException {
    try {
      // The int client type travels as its decimal text, like every number in these forms.
      return post("login", ApiResponse.class, "type", type, "account", account,
          "password", password, "client_type", String.valueOf(clientType));
    } catch (NetworkException e) {
      throw new ApiException(e.getMessage(), e);
    }
  }

  /** The user of the session. */
  public static SportUser getSportUser(String sessionId) throws ApiException, NetworkException {
    return post("user", SportUser.class, "session_id", sessionId);
  }

  static String baseUrl() {
    String base = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    // Adds a missing trailing slash, so ".../api" plus the path "login" gives ".../api/login"
    // rather than ".../apilogin".
    return base.endsWith("/") ? base : base + "/";
  }

  /** Posts name/value pairs to a path and turns the reply into the given type. */
  static <T> T post(String path, Type type, String... params)
      throws ApiException, NetworkException {
    int code;
    String reply;
    try {
      StringBuilder form = new StringBuilder();
      // Walks params two at a time, name then value; an odd last entry has no value and is
      // dropped.
      for (int i = 0; i + 1 < params.length; i += 2) {
        if (form.length() > 0) {
          form.append('&');
        }
        // Both sides are URL-encoded as UTF-8 and a null value is sent empty, so ("a", "x y", "b",
        // null) becomes a=x+y&b=.
        form.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
            .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
      }
      HttpURLConnection connection =
          (HttpURLConnection) new URL(baseUrl() + path).openConnection();
      // Connecting may take up to 10 s and each read up to 30 s before an IOException ends the
      // call.
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(30000);
      // Asking for an output stream turns HttpURLConnection's default GET into a POST.
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type",
          "application/x-www-form-urlencoded; charset=UTF-8");
      try (OutputStream out = connection.getOutputStream()) {
        out.write(form.toString().getBytes("UTF-8"));
      }
      code = connection.getResponseCode();
      // From status 400 up the body is on the error stream, which can be null; read turns null
      // into an empty string.
      reply = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
      connection.disconnect();
    } catch (IOException e) {
      // Any IOException from encoding, connecting, writing or reading lands here, so callers
      // cannot tell those steps apart.
      throw new NetworkException("server not reachable: " + e, e);
    }
    try {
      // Only 200 counts as success; a 201 or 204 takes the error path too.
      if (code != HttpURLConnection.HTTP_OK) {
        // A body of {"error":"x"} gives the message x. An empty body, or an object without
        // "error", gives text such as "HTTP 500".
        JsonObject error = gson.fromJson(reply, JsonObject.class);
        throw new ApiException(error != null && error.has("error")
            ? error.get("error").getAsString() : "HTTP " + code);
      }
      // Gson returns null for an empty body, so an empty 200 reply becomes the "empty reply" error
      // below.
      T result = gson.fromJson(reply, type);
      if (result == null) {
        throw new ApiException("empty reply");
      }
      return result;
    } catch (JsonParseException e) {
      // A body that is not JSON of the target type, or an error body that is not a JSON object,
      // ends here with the raw reply in the message.
      throw new ApiException("not a JSON reply: " + reply, e);
    }
  }

  private static String read(InputStream in) throws IOException {
    // A null stream means there is no body to read.
    if (in == null) {
      return "";
    }
    // try-with-resources closes the stream even when a read fails.
    try (InputStream stream = in) {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      byte[] chunk = new byte[4096];
      // read blocks until at least one byte arrives and returns -1 only at the end, so with a
      // 4096-byte buffer the loop ends only there.
      for (int n; (n = stream.read(chunk)) > 0; ) {
        buffer.write(chunk, 0, n);
      }
      // Decoding the whole buffer at once keeps a multi-byte UTF-8 character intact even when a
      // chunk boundary splits it.
      return buffer.toString("UTF-8");
    }
  }

  // Settings and likes list.
  /** Ends the session on the server. */
  public static ApiResponse logout(String sessionId, String clientId)
      throws ApiException, NetworkException {
    return post("logout", ApiResponse.class, "session_id", sessionId, "client_id", clientId);
  }

  /** A page (from 0) of a user's sport records, newest first. */
  public static List<StepRecord> fetchHistory(String sessionId, int page, int uid)
      throws ApiException, NetworkException {
    // The anonymous TypeToken keeps the List element type at runtime; with a plain List type Gson
    // would fill the list with maps instead of StepRecord objects.
    return post("history", new TypeToken<List<StepRecord>>() {}.getType(),
        "session_id", sessionId, "page", String.valueOf(page), "uid", String.valueOf(uid));
  }

  /** A page (from 0) of the users who liked a record. */
  public static List<SportUser> getZanUsers(String sessionId, int findId, int page)
      throws ApiException, NetworkException {
    return post("zanList", new TypeToken<List<SportUser>>() {}.getType(),
        "session_id", sessionId, "find_id", String.valueOf(findId), "page", String.valueOf(page));
  }

  /** Asks for the coins an action earned (type 3: distance, 4: a share) for uid, -1: oneself. */
  public static ApiResponse requestCoins(String sessionId, int amount, int type, int uid)
      throws ApiException, NetworkException {
    return post("coins", ApiResponse.class, "session_id", sessionId, "amount",
        String.valueOf(amount), "type", String.valueOf(type), "uid", String.valueOf(uid));
  }

  // Sleep: a night's start, its record and the sleep history.
  /** Tells the server a night of the given type began at startTime. */
  public static ApiResponse getSleepData(String sessionId, int type, String startTime)
      throws ApiException, NetworkException {
    return post("sleep_data", ApiResponse.class, "session_id", sessionId,
        "type", String.valueOf(type), "start_time", startTime);
  }

  /** Stores a night's record on the server (again under the same key: replaced). */
  public static ApiResponse uploadSleepRecord(String sessionId, HeartRateRecord record,
      boolean finished) throws ApiException, NetworkException {
    // The record is turned into a JSON string and sent as a single form field; finished goes as
    // "true" or "false".
    return post("sleep_upload", ApiResponse.class, "session_id", sessionId,
        "record", gson.toJson(record), "finished", String.valueOf(finished));
  }

  /** The user's finished nights, twenty a page from page 0, the latest first. */
  public static List<HeartRateRecord> getSleepHistory(String sessionId, int page,
      boolean finished) throws ApiException {
    try {
      return post("sleep_history",
          new TypeToken<List<HeartRateRecord>>() {}
              .getType(), "session_id", sessionId, "page", String.valueOf(page),
          "finished", String.valueOf(finished));
    } catch (NetworkException e) {
      // A network failure reaches the caller here as an ApiException with the NetworkException as
      // its cause.
      throw new ApiException(e.getMessage(), e);
    }
  }

  // Friends, another user, the WeChat pay order.
  /** One page (from 0) of the session user's friends; type is handed on as the server's "type". */
  public static List<FriendItem> getFriends(int type, int page, String sessionId)
      throws ApiException, NetworkException {
    return post("friends", new TypeToken<List<FriendItem>>() {}
        .getType(), "type", String.valueOf(type), "page", String.valueOf(page),
        "session_id", sessionId);
  }

  /** The user with the given id. */
  public static SportUser getSportUserById(String sessionId, int uid)
      throws ApiException, NetworkException {
    return post("user_by_id", SportUser.class, "session_id", sessionId, "uid", String.valueOf(uid));
  }

  /** The pay order of the pay session's access token. */
  public static PayOrder getPayOrder(String sessionId, String accessToken)
      throws ApiException, NetworkException {
    return post("pay_order", PayOrder.class, "session_id", sessionId,
        "access_token", accessToken);
  }

  // Training: a finished training's record.
  /** Stores a training record; the result's data says whether the server kept it. */
  public static ApiResult<Boolean> uploadTrainRecord(String sessionId, int planId, int duration,
      double calories, String actionName, String position, int completion, String startTime,
      String endTime, int isTotal, String uploadTime) {
    try {
      return post("train_record_upload",
          new TypeToken<ApiResult<Boolean>>() {}.getType(),
          "session_id", sessionId, "plan_id", String.valueOf(planId),
          "duration", String.valueOf(duration), "calories", String.valueOf(calories),
          "action_name", actionName, "position", position,
          "completion", String.valueOf(completion), "start_time", startTime,
          "end_time", endTime, "is_total", String.valueOf(isTotal), "upload_time", uploadTime);
    } catch (ApiException | NetworkException e) {
      // Never throws: any failure becomes a result carrying the exception's message and false, so
      // callers check getData instead of catching.
      return new ApiResult<Boolean>(e.getMessage(), false);
    }
  }

  // Heart-rate test: a test's start, its record, the user's records and a deletion.
  /** Tells the server a heart-rate test began at startTime. */
  public static ApiResponse startHeartRateTest(String sessionId, String startTime)
      throws ApiException, NetworkException {
    return post("xinlv_start", ApiResponse.class, "session_id", sessionId,
        "start_time", startTime);
  }

  /** Stores a test's record on the server (again under the same record id: replaced). */
  public static ApiResponse uploadHeartRate(String sessionId, HeartRateRecord record)
      throws ApiException, NetworkException {
    // As with sleep records, the whole record travels as one JSON form field.
    return post("xinlv_upload", ApiResponse.class, "session_id", sessionId,
        "record", gson.toJson(record));
  }

  /** The user's records, twenty a page from page 1, the latest first. */
  public static List<HeartRateRecord> getHeartRateRecords(String sessionId,
      int page) throws ApiException, NetworkException {
    return post("xinlv_records",
        new TypeToken<List<HeartRateRecord>>() {}
            .getType(), "session_id", sessionId, "page", String.valueOf(page));
  }

  /** Deletes the user's record of the given id on the server. */
  public static ApiResponse deleteHeartRate(String sessionId, String recordId)
      throws ApiException, NetworkException {
    return post("xinlv_delete", ApiResponse.class, "session_id", sessionId,
        "record_id", recordId);
  }
}
