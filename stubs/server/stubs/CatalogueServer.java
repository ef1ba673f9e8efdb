// Stand-in (stubs/) for the catalogue web API (api.php) and the servers behind the links in its
// data, none of which can be had here. One HTTP server on a loopback port answers every request
// that ModApi sends from an SQLite database loaded with stubs/data/seed.json, and serves the files
// that the links name and the category images of the media host; FileHost plays the file host over
// HTTPS. start() points the app at it through the system properties bussid.api.url and
// bussid.media.url.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.sqlite.Function;

public class CatalogueServer {
    public static final String MODS = "SELECT g.*, k.kategori_name FROM tbl_mod g JOIN tbl_kategori k ON k.kategori_id = g.kategori_id ";

    public final HttpServer http;
    public final FileHost fileHost;
    public final Connection db;
    /** the answers of get_ads and get_settings; a test may change them */
    public final JsonObject ads;
    public final JsonObject settings;
    /** while true, every API request is cut off unanswered, as when the network is down */
    public volatile boolean offline;
    /** System.nanoTime() when a stand-in last began or ended a request, for callers that wait */
    public static volatile long lastActivity;
    /** every API request's query string, newest last */
    public final List<String> requests = new ArrayList<>();

    public CatalogueServer() throws Exception {
        JsonObject seed;
        try (InputStream in = CatalogueServer.class.getResourceAsStream("/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fileHost = new FileHost();
        ads = seed.getAsJsonObject("ads");
        settings = seed.getAsJsonObject("settings");
        // Each Robolectric sandbox loads the driver anew, and DriverManager lists only the first.
        Class.forName("org.sqlite.JDBC");
        db = DriverManager.getConnection("jdbc:sqlite::memory:");
        // SQLite has no RAND() of its own (its built-in is RANDOM()), so this one returns
        // Math.random()'s double in [0, 1) and lets SQL that calls RAND() run here.
        Function.create(db, "RAND", new Function() {
            @Override
            protected void xFunc() throws SQLException {
                result(Math.random());
            }
        });
        load(seed);
        http.createContext("/bussid/api/v1/api.php", this::api);
        http.createContext("/files/", exchange -> FileHost.sendFile(exchange));
        http.createContext("/upload/category/", exchange -> FileHost.sendFile(exchange));
        http.start();
    }

    /** Starts the stand-ins and points the app at them. */
    public static CatalogueServer start() throws Exception {
        CatalogueServer server = new CatalogueServer();
        System.setProperty("bussid.api.url", server.baseUrl());
        System.setProperty("bussid.media.url", "http://127.0.0.1:" + server.http.getAddress().getPort());
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/bussid/api/v1/";
    }

    public void stop() {
        http.stop(0);
        fileHost.stop();
    }

    private void load(JsonObject seed) throws SQLException {
        String files = "http://127.0.0.1:" + http.getAddress().getPort() + "/files";
        try (var statement = db.createStatement()) {
            statement.execute("CREATE TABLE tbl_kategori (kategori_id INTEGER PRIMARY KEY, kategori_name TEXT, kategori_des TEXT, kategori_image TEXT)");
            statement.execute("CREATE TABLE tbl_mod (id INTEGER PRIMARY KEY, nama_mod TEXT, kategori_id INTEGER, tags TEXT, deskripsi TEXT, last_update TEXT,"
                    + " size_mod TEXT, view_count INTEGER, download_count INTEGER, featured TEXT, image_url TEXT, link_mod1 TEXT, type_link_mod1 TEXT,"
                    + " link_mod2 TEXT, type_link_mod2 TEXT, link_mod3 TEXT, type_link_mod3 TEXT, link_livery TEXT, type_link_livery TEXT)");
        }
        for (JsonElement element : seed.getAsJsonArray("categories")) {
            JsonObject c = element.getAsJsonObject();
            update("INSERT INTO tbl_kategori VALUES (?, ?, ?, ?)", c.get("kategori_id").getAsInt(), c.get("kategori_name").getAsString(),
                    c.get("kategori_des").getAsString(), c.get("kategori_image").getAsString());
        }
        for (JsonElement element : seed.getAsJsonArray("mods")) {
            JsonObject m = element.getAsJsonObject();
            List<Object> values = new ArrayList<>();
            for (String column : new String[]{"id", "nama_mod", "kategori_id", "tags", "deskripsi", "last_update", "size_mod", "view_count",
                    "download_count", "featured", "image_url"}) {
                values.add(m.get(column).getAsString().replace("{files}", files));
            }
            JsonArray links = m.getAsJsonArray("links").deepCopy();
            links.add(m.getAsJsonArray("livery"));
            for (JsonElement link : links) {
                values.add(link.getAsJsonArray().get(1).getAsString().replace("{files}", files).replace("{host}", fileHost.url()));
                values.add(link.getAsJsonArray().get(0).getAsString());
            }
            update("INSERT INTO tbl_mod VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", values.toArray());
        }
    }

    public synchronized int update(String sql, Object... values) throws SQLException {
        try (PreparedStatement statement = db.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            return statement.executeUpdate();
        }
    }

    public synchronized List<Map<String, Object>> query(String sql, Object... values) throws SQLException {
        try (PreparedStatement statement = db.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            try (ResultSet result = statement.executeQuery()) {
                ResultSetMetaData meta = result.getMetaData();
                while (result.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        row.put(meta.getColumnLabel(i), result.getObject(i));
                    }
                    rows.add(row);
                }
            }
            return rows;
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        lastActivity = System.nanoTime();
        try {
            answer(exchange);
        } finally {
            lastActivity = System.nanoTime();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (requests) {
            requests.add(query);
        }
        if (offline) {
            exchange.close();
            return;
        }
        Map<String, String> params = parse(query);
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        Object answer;
        try {
            answer = answer(query.split("&")[0], params);
        } catch (SQLException | RuntimeException e) {
            send(exchange, 500, "{\"status\":\"error\",\"message\":\"" + e.getMessage().replace("\"", "'") + "\"}");
            return;
        }
        send(exchange, 200, new Gson().toJson(answer));
    }

    private Object answer(String action, Map<String, String> p) throws SQLException {
        switch (action) {
            case "get_kategori":
                return categories("");
            case "get_search_category":
                return categories(p.get("search"));
            case "get_subkate":
                return page(p, "WHERE " + p.get("filter") + " " + p.get("order"));
            case "get_category_details":
                return page(p, "WHERE g.kategori_id = ? AND " + p.get("filter") + " " + p.get("order"), p.get("id"));
            case "get_search":
                String like = "%" + p.get("search") + "%";
                return page(p, "WHERE (g.nama_mod LIKE ? OR g.tags LIKE ?) " + p.get("order"), like, like);
            case "get_ads":
                return ads;
            case "get_settings":
                return settings;
            case "update_view":
                update("UPDATE tbl_mod SET view_count = view_count + 1 WHERE id = ?", p.get("id"));
                return mod(p.get("id"));
            case "update_download":
                update("UPDATE tbl_mod SET download_count = download_count + 1 WHERE id = ?", p.get("id"));
                return mod(p.get("id"));
            default:
                throw new IllegalArgumentException("unknown request " + action);
        }
    }

    private Map<String, Object> categories(String search) throws SQLException {
        List<Map<String, Object>> rows = query("SELECT k.*, (SELECT COUNT(*) FROM tbl_mod g WHERE g.kategori_id = k.kategori_id) AS total_subkate"
                + " FROM tbl_kategori k WHERE k.kategori_name LIKE ? ORDER BY k.kategori_id", "%" + search + "%");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "ok");
        answer.put("count", rows.size());
        answer.put("categories", rows);
        return answer;
    }

    /** The app's filter and order fragments follow WHERE, as on the real server; page and count are bound. */
    private Map<String, Object> page(Map<String, String> p, String where, Object... values) throws SQLException {
        int count = Integer.parseInt(p.get("count"));
        int page = Integer.parseInt(p.get("page"));
        List<Object> bound = new ArrayList<>(List.of(values));
        long total = ((Number) query("SELECT COUNT(*) AS total FROM (" + MODS + where + ")", values).get(0).get("total")).longValue();
        bound.add(count);
        bound.add((page - 1) * count);
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> row : query(MODS + where + " LIMIT ? OFFSET ?", bound.toArray())) {
            posts.add(json(row));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "ok");
        answer.put("count", posts.size());
        answer.put("count_total", total);
        answer.put("posts", posts);
        return answer;
    }

    public Map<String, Object> mod(String id) throws SQLException {
        List<Map<String, Object>> rows = query(MODS + "WHERE g.id = ?", id);
        return rows.isEmpty() ? null : json(rows.get(0));
    }

    /** A mod row under the app's field names. */
    private static Map<String, Object> json(Map<String, Object> row) {
        row.put("mod_id", String.valueOf(row.remove("id")));
        row.put("views", row.remove("view_count"));
        row.put("unduh", row.remove("download_count"));
        row.put("kategori_id", String.valueOf(row.get("kategori_id")));
        return row;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
