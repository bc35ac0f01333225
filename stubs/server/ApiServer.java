// Stands in for the maker's account and firmware server (the app's network/ApiService, the firmware
// download of ui/device/FirmwareUpdateActivity and the app-update check of manager/UpdateManager),
// which can't be had. JDK only; run it with `java stubs/server/ApiServer.java PORT [DATA_DIR]` from
// the repository root and point the app at it with -Dapi.base.url=http://127.0.0.1:PORT/.
// Accounts live in memory. Firmware comes from DATA_DIR (default stubs/server): firmware.txt lists
// type,version,url,desc, and download_firmware serves the files of DATA_DIR/images.
// Replies are the app's BaseReponse {code, msg, data}; success is code 200 (upThirdUserInfo: 1).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ApiServer {

    /** An account: username, email, password. */
    private static final class Account {
        final String username;
        final String email;
        volatile String password;

        Account(String username, String email, String password) {
            this.username = username;
            this.email = email;
            this.password = password;
        }
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final AtomicInteger requests = new AtomicInteger();
    private final Path dataDir;
    private final HttpServer server;

    private ApiServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port), serving firmware from dataDir. */
    public static ApiServer start(int port, String dataDir) throws IOException {
        return new ApiServer(port, Paths.get(dataDir));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** How many requests have come in. */
    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/server");
        System.out.println("ApiServer on http://127.0.0.1:" + s.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        requests.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            switch (name) {
                case "register": register(ex, p); break;
                case "login": login(ex, p); break;
                case "findPassword": findPassword(ex, p); break;
                case "upThirdUserInfo": upThirdUserInfo(ex, p); break;
                case "resetPassword": resetPassword(ex, p); break;
                case "get_firmware_info": firmwareInfo(ex, p); break;
                case "download_firmware": download(ex, p); break;
                default: send(ex, 404, "text/plain", ("No such call: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private void register(HttpExchange ex, Map<String, String> p) throws IOException {
        String username = p.get("username"), email = p.get("email"), password = p.get("password");
        if (empty(username) || empty(email) || empty(password)) {
            reply(ex, 400, "Username, email and password are required", null);
            return;
        }
        synchronized (accounts) {
            if (accounts.containsKey(username)) {
                reply(ex, 409, "This username is already taken", null);
                return;
            }
            if (byEmail(email) != null) {
                reply(ex, 409, "This email is already registered", null);
                return;
            }
            accounts.put(username, new Account(username, email, password));
        }
        reply(ex, 200, "Registration successful", token());
    }

    /** The app's login screen sends the email it asks for as username: either one names the account. */
    private void login(HttpExchange ex, Map<String, String> p) throws IOException {
        String username = p.get("username");
        Account account = username == null ? null : accounts.get(username);
        if (account == null && username != null) {
            account = byEmail(username);
        }
        if (account == null || account.password == null || !account.password.equals(p.get("password"))) {
            reply(ex, 401, "Wrong username or password", null);
            return;
        }
        reply(ex, 200, "Login successful", token());
    }

    private void findPassword(HttpExchange ex, Map<String, String> p) throws IOException {
        String email = p.get("email");
        if (empty(email) || byEmail(email) == null) {
            reply(ex, 404, "No account uses this email", null);
            return;
        }
        reply(ex, 200, "A password reset email has been sent to " + email, null);
    }

    /** A known username answers code 1; a new one is stored (no password) and answers code 0. */
    private void upThirdUserInfo(HttpExchange ex, Map<String, String> p) throws IOException {
        String username = p.get("username");
        if (empty(username)) {
            reply(ex, 400, "Username is required", null);
            return;
        }
        if (accounts.putIfAbsent(username, new Account(username, null, null)) != null) {
            reply(ex, 1, "Welcome back", null);
        } else {
            reply(ex, 0, "New user", null);
        }
    }

    private void resetPassword(HttpExchange ex, Map<String, String> p) throws IOException {
        String username = p.get("username"), password = p.get("password");
        Account account = username == null ? null : accounts.get(username);
        if (account == null || empty(password)) {
            reply(ex, 404, "No such user", null);
            return;
        }
        account.password = password;
        reply(ex, 200, "Password changed", null);
    }

    /** The newest (highest version) row of firmware.txt whose type is the one asked. */
    private void firmwareInfo(HttpExchange ex, Map<String, String> p) throws IOException {
        String[] newest = null;
        for (String[] row : firmwareRows()) {
            if (row[0].equals(p.get("type")) && (newest == null || Integer.parseInt(row[1]) > Integer.parseInt(newest[1]))) {
                newest = row;
            }
        }
        if (newest == null) {
            reply(ex, 404, "No firmware for type " + p.get("type"), null);
            return;
        }
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        reply(ex, 200, "ok", "{\"type\":" + newest[0] + ",\"version\":" + newest[1]
                + ",\"url\":" + json(newest[2].replace("{base}", base)) + ",\"desc\":" + json(newest[3]) + "}");
    }

    /** The bytes of images/<url>; url is a plain file name. */
    private void download(HttpExchange ex, Map<String, String> p) throws IOException {
        String url = p.get("url");
        Path file = url == null || url.isEmpty() || url.contains("/") || url.contains("\\") || url.startsWith(".")
                ? null : dataDir.resolve("images").resolve(url);
        if (file == null || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "No such firmware".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/octet-stream", Files.readAllBytes(file));
    }

    /** Rows of firmware.txt: type,version,url,desc (desc last, may hold commas); # starts a comment. */
    private List<String[]> firmwareRows() throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(dataDir.resolve("firmware.txt"), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] row = line.split(",", 4);
                for (int i = 0; i < row.length; i++) row[i] = row[i].trim();
                rows.add(row);
            }
        }
        return rows;
    }

    private Account byEmail(String email) {
        for (Account a : accounts.values()) {
            if (email.equalsIgnoreCase(a.email)) return a;
        }
        return null;
    }

    private static String token() {
        return "{\"token\":" + json(UUID.randomUUID().toString()) + "}";
    }

    private static void reply(HttpExchange ex, int code, String msg, String dataJson) throws IOException {
        String body = "{\"code\":" + code + ",\"msg\":" + json(msg) + ",\"data\":" + (dataJson == null ? "null" : dataJson) + "}";
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String json(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
