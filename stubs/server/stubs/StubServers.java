/*
 * Replacement, on this machine, of two servers that the app uses and that can't be had here:
 * the forecast server, serving /prognoza/NAME from the files in stubs/forecasts, and the Twitter
 * API (OAuth 1.0a request and access tokens, an authorization page that approves at once, as a
 * plain sign-in stand-in, and status updates kept per user). Signatures are not checked.
 * start() points this JVM's app settings at it; run alone: java stubs/server/stubs/StubServers.java [port]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServers {

  private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");
  /** request token -> {callback, verifier} */
  private static final Map<String, String[]> REQUEST_TOKENS = new ConcurrentHashMap<>();
  /** access token -> the statuses of its user */
  private static final Map<String, List<String>> STATUSES = new ConcurrentHashMap<>();

  private StubServers() {
  }

  public static void main(String[] args) throws IOException {
    String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 8180);
    System.out.println("Forecasts: " + base + "prognoza/  Twitter: " + base);
  }

  /**
   * Starts the servers on the port given (0: any free one) and sets this JVM's system properties
   * so that the app and twitter4j use them. Returns the base URL.
   */
  public static String start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/prognoza/", StubServers::forecast);
    server.createContext("/oauth/request_token", StubServers::requestToken);
    server.createContext("/oauth/authorize", StubServers::authorize);
    server.createContext("/oauth/access_token", StubServers::accessToken);
    server.createContext("/1.1/statuses/update.json", StubServers::updateStatus);
    server.start();
    String base = "http://localhost:" + server.getAddress().getPort() + "/";
    System.setProperty("baktiv.forecastUrl", base + "prognoza/");
    System.setProperty("twitter4j.restBaseURL", base + "1.1/");
    System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
    System.setProperty("twitter4j.oauth.authorizationURL", base + "oauth/authorize");
    System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
    return base;
  }

  /** The statuses posted with an access token, oldest first. */
  public static List<String> statuses(String accessToken) {
    return STATUSES.getOrDefault(accessToken, new ArrayList<String>());
  }

  private static void forecast(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    File file = new File("stubs/forecasts", path.substring(path.lastIndexOf('/') + 1));
    if (file.isFile()) {
      send(exchange, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    } else {
      send(exchange, 404, "Not found");
    }
  }

  private static void requestToken(HttpExchange exchange) throws IOException {
    String token = UUID.randomUUID().toString();
    REQUEST_TOKENS.put(token, new String[] { params(exchange).get("oauth_callback"), UUID.randomUUID().toString() });
    send(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID() + "&oauth_callback_confirmed=true");
  }

  private static void authorize(HttpExchange exchange) throws IOException {
    String token = params(exchange).get("oauth_token");
    String[] request = REQUEST_TOKENS.get(String.valueOf(token));
    if (request == null) {
      send(exchange, 401, "Unknown request token");
      return;
    }
    exchange.getResponseHeaders().add("Location", request[0] + "?oauth_token=" + token + "&oauth_verifier=" + request[1]);
    send(exchange, 302, "");
  }

  private static void accessToken(HttpExchange exchange) throws IOException {
    Map<String, String> oauth = params(exchange);
    String[] request = REQUEST_TOKENS.get(String.valueOf(oauth.get("oauth_token")));
    if (request == null || !request[1].equals(oauth.get("oauth_verifier"))) {
      send(exchange, 401, "Invalid request token or verifier");
      return;
    }
    REQUEST_TOKENS.remove(oauth.get("oauth_token"));
    String token = UUID.randomUUID().toString();
    STATUSES.put(token, new ArrayList<String>());
    send(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID() + "&user_id=" + STATUSES.size() + "&screen_name=user" + STATUSES.size());
  }

  private static void updateStatus(HttpExchange exchange) throws IOException {
    Map<String, String> params = params(exchange);
    List<String> statuses = STATUSES.get(String.valueOf(params.get("oauth_token")));
    String status = params.get("status");
    if (statuses == null) {
      send(exchange, 401, "{\"errors\":[{\"message\":\"Invalid or expired token.\",\"code\":89}]}");
    } else if (statuses.contains(status)) {
      send(exchange, 403, "{\"errors\":[{\"message\":\"Status is a duplicate.\",\"code\":187}]}");
    } else {
      statuses.add(status);
      System.out.println("Tweet: " + status);
      send(exchange, 200, "{\"id\":" + System.nanoTime() + ",\"text\":\"" + status.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
    }
  }

  /** The request's query and form parameters, and the OAuth ones of its Authorization header. */
  private static Map<String, String> params(HttpExchange exchange) throws IOException {
    Map<String, String> params = new HashMap<>();
    form(params, exchange.getRequestURI().getRawQuery());
    form(params, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    Matcher matcher = OAUTH_PARAM.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
    while (matcher.find()) {
      params.put(matcher.group(1), URLDecoder.decode(matcher.group(2), "UTF-8"));
    }
    return params;
  }

  private static void form(Map<String, String> params, String encoded) throws IOException {
    for (String pair : String.valueOf(encoded).split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
  }

  private static void send(HttpExchange exchange, int status, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
