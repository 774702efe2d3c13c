package com.bralarex.motivationalquotesinenglish.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's PHP backend on all of its hosts (quotes-api.example, quotes-backend.example,
 * backend.example, api.example, content-server.example, counter.example): ONE HTTPS server on 127.0.0.1:443.
 * The test JVM resolves those names to 127.0.0.1 (jdk.net.hosts.file) and trusts this server's certificate
 * (javax.net.ssl.trustStore), so the app's https URLs reach it as written. Routes on the file name and the
 * query's apicall; the host and the directory are ignored. Serves its own data (stubs/backend/data.tsv): lists
 * (a page of 10 when the query has page, 404 past the end, filtered by the form's id where the app asks for one
 * category / author), counters that count, app info and the PNGs the data names. Unknown routes are logged and
 * answer 200 [].
 * For tests: GET /__backend/requests ("METHOD host path?query body" per line), GET /__backend/counters
 * ("entity id kind value" per line). JDK classes only, Java 8 API: started in the test JVM by
 * BackendRunListener, or alone:  java Backend.java target/backend/server.p12 [password]  (-Dbackend.port=8443)
 */
public final class Backend {
    public static final int PORT = Integer.getInteger("backend.port", 443);
    private static final int PAGE_SIZE = 10;
    private static final String QUOTE = "id name text image bgcolor cname type author";
    private static final String STORY = "id catid catname title date image text";

    private static HttpsServer server;
    private static final List<String> REQUESTS = new ArrayList<>();
    /** "entity id kind" -> count. */
    private static final Map<String, Integer> COUNTERS = new TreeMap<>();
    private static final Map<String, List<Map<String, String>>> DATA = new HashMap<>();
    /** The paths of the PNGs that the data names. */
    private static final Set<String> IMAGES = new HashSet<>();

    private Backend() { }

    /** Starts the server unless this class (this class loader's copy) already did or the port is taken. */
    public static synchronized void startOnce() throws Exception {
        if (server != null) return;
        String keystore = System.getProperty("backend.keystore", "target/backend/server.p12");
        char[] password = System.getProperty("backend.keystore.password", "changeit").toCharArray();
        load(new File(System.getProperty("backend.data", System.getProperty("basedir", ".") + "/stubs/backend/data.tsv")));

        // The JDK's own providers by name: in a Robolectric test JVM Conscrypt becomes the first provider
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        // SunJSSE's static set-up runs at the first SSLEngine and breaks once Conscrypt is the first provider:
        // do it now, before any Robolectric sandbox (hence BackendRunListener)
        tls.createSSLEngine();

        try {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 50);
        } catch (BindException e) {
            System.out.println("Backend: 127.0.0.1:" + PORT + " is taken (" + e.getMessage() + "); using that one");
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", Backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.out.println("Backend: https://127.0.0.1:" + PORT + " (" + keystore + ")");
    }

    // ---------------------------------------------------------------- data

    private static void load(File file) throws IOException {
        List<Map<String, String>> rows = null;
        String[] columns = null;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] cells = line.split("\t", -1);
            if (cells[0].startsWith("@")) {
                columns = cells;
                DATA.put(cells[0].substring(1), rows = new ArrayList<>());
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < columns.length; i++) row.put(columns[i], i - 1 < cells.length ? cells[i - 1] : "");
            rows.add(row);
            for (String cell : cells) {
                if (cell.startsWith("https://") && cell.endsWith(".png")) IMAGES.add(URI.create(cell).getPath());
            }
        }
        join("quotes", "qcat", "cname");
        join("morequotes", "mcat", "cname");
        join("authorquotes", "authors", "cname");
        join("stories", "mcat", "catname");
    }

    /** Gives each row of table the name of its catid's row in parents, as column as. */
    private static void join(String table, String parents, String as) {
        Map<String, String> names = new HashMap<>();
        for (Map<String, String> p : DATA.get(parents)) names.put(p.get("id"), p.get("name"));
        for (Map<String, String> r : DATA.get(table)) r.put(as, names.getOrDefault(r.get("catid"), ""));
    }

    /** The rows of table with this type and catid (null: any); popular: those with pop > 0, highest first. */
    private static List<Map<String, String>> select(String table, String type, String catid, boolean popular,
                                                    boolean newestFirst) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : DATA.get(table)) {
            if ((type == null || type.equals(r.get("type"))) && (catid == null || catid.equals(r.get("catid")))
                    && (!popular || number(r.get("pop")) > 0)) out.add(r);
        }
        Comparator<Map<String, String>> byId = Comparator.comparingInt(r -> number(r.get("id")));
        if (popular) out.sort(Comparator.<Map<String, String>>comparingInt(r -> number(r.get("pop"))).reversed()
                .thenComparing(byId.reversed()));
        else if (newestFirst) out.sort(byId.reversed());
        return out;
    }

    // ---------------------------------------------------------------- routing

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> query = parseForm(rawQuery);
            Map<String, String> form = parseForm(body);
            String id = form.containsKey("id") ? form.get("id").trim() : query.get("id");
            String page = query.get("page");
            String line = ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + " " + path
                    + (rawQuery == null ? "" : "?" + rawQuery) + (body.isEmpty() ? "" : " " + body);
            if (path.startsWith("/__backend/")) {
                List<String> lines = new ArrayList<>();
                if (path.equals("/__backend/requests")) {
                    synchronized (REQUESTS) {
                        lines.addAll(REQUESTS);
                    }
                } else {
                    synchronized (COUNTERS) {
                        for (Map.Entry<String, Integer> c : COUNTERS.entrySet()) lines.add(c.getKey() + " " + c.getValue());
                    }
                }
                send(ex, "text/plain; charset=utf-8", String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
                return;
            }
            synchronized (REQUESTS) {
                REQUESTS.add(line);
            }
            if (IMAGES.contains(path)) {
                send(ex, "image/png", png(160, 160, path));
                return;
            }
            String file = path.substring(path.lastIndexOf('/') + 1);
            String apicall = query.getOrDefault("apicall", "");
            switch (file + (file.equals("Api.php") ? "?" + apicall : "")) {
                case "fetch_quotes.php": list(ex, select("quotes", "image", null, false, true), page, QUOTE); return;
                case "fetch_popular_image.php": list(ex, select("quotes", "image", null, true, false), page, QUOTE); return;
                case "fetch_popular_quotes.php": list(ex, select("quotes", "text", null, true, false), page, QUOTE); return;
                case "fetch_today.php": list(ex, select("quotes", "text", null, false, true), page, QUOTE); return;
                case "fetch_cat_quotes.php": list(ex, select("quotes", "image", id, false, true), page, QUOTE); return;
                case "fetch_cat_quotes_text.php": list(ex, select("quotes", "text", id, false, true), page, QUOTE); return;
                case "fetch_more_quotes.php": list(ex, select("morequotes", null, id, false, false), page, QUOTE); return;
                case "fetch_author_quotes.php": list(ex, select("authorquotes", null, id, false, false), page, QUOTE); return;
                case "fetch_popular_post.php": list(ex, select("stories", null, null, true, false), page, STORY); return;
                case "fetch_story.php": list(ex, select("stories", null, null, false, true), page, STORY); return;
                case "fetch_story_cat.php": list(ex, select("stories", null, id, false, true), page, STORY); return;
                case "Api.php?morecategory": list(ex, DATA.get("mcat"), page, "id name type"); return;
                case "Api.php?quotescategory": list(ex, DATA.get("qcat"), page, "id name image type"); return;
                case "fetch_author.php": list(ex, DATA.get("authors"), page, "id name image"); return;
                case "fetch_book.php": list(ex, DATA.get("books"), page, "id hname ename amazon image"); return;
                case "more_apps.php": list(ex, DATA.get("apps"), page, "id name description app_url icon_url"); return;
                case "Api.php?appinfo":
                    json(ex, "{\"result\":" + json(DATA.get("appinfo"), "id type delaydays delaylaunches image url") + "}");
                    return;
                case "CountApi.php":
                case "ViewApi.php":
                    if (id != null && !apicall.isEmpty()) count(apicall, id);
                    json(ex, "{\"error\":false,\"message\":\"ok\"}");
                    return;
                default:
                    System.out.println("Backend: no route for " + line);
                    json(ex, "[]");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /**
     * The whole list, or with page (a number, else 1) its page of 10. A page past the end answers 404 with no body,
     * which the app's page listeners read as the end of the list; an empty first page is [] (an empty list).
     */
    private static void list(HttpExchange ex, List<Map<String, String>> rows, String page, String keys)
            throws IOException {
        if (page != null) {
            int from = (Math.max(1, number(page)) - 1) * PAGE_SIZE;
            rows = rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size()));
            if (rows.isEmpty() && from > 0) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
        }
        json(ex, json(rows, keys));
    }

    /**
     * quotesimageview, imageadsview, morecatview, authorview name their entity; story* count for stories;
     * *more for "more" quotes, *author for author quotes, the rest for quotes. likeplus/likeminus move "like",
     * never below 0.
     */
    private static void count(String apicall, String id) {
        String entity = "quotes", kind = apicall;
        if (apicall.equals("quotesimageview")) kind = "view";
        else if (apicall.equals("imageadsview")) kind = "adclick";
        else if (apicall.equals("morecatview")) { entity = "morecategories"; kind = "view"; }
        else if (apicall.equals("authorview")) { entity = "authors"; kind = "view"; }
        else if (apicall.startsWith("story")) { entity = "stories"; kind = apicall.substring(5); }
        else if (apicall.endsWith("more")) { entity = "morequotes"; kind = apicall.substring(0, apicall.length() - 4); }
        else if (apicall.endsWith("author")) { entity = "authorquotes"; kind = apicall.substring(0, apicall.length() - 6); }
        int delta = kind.equals("likeminus") ? -1 : 1;
        String key = entity + " " + id + " " + (kind.startsWith("like") ? "like" : kind);
        synchronized (COUNTERS) {
            COUNTERS.put(key, Math.max(0, COUNTERS.getOrDefault(key, 0) + delta));
        }
    }

    // ---------------------------------------------------------------- output

    /** A JSON array of the rows, each with exactly these keys: id as a number, the others as strings. */
    private static String json(List<Map<String, String>> rows, String keys) {
        StringBuilder b = new StringBuilder("[");
        for (Map<String, String> r : rows) {
            b.append(b.length() > 1 ? ",{" : "{");
            for (String k : keys.split(" ")) {
                String v = r.getOrDefault(k, "");
                b.append(k.equals("id") ? "" : ",").append('"').append(k).append("\":");
                if (k.equals("id")) {
                    b.append(number(v));
                    continue;
                }
                b.append('"');
                for (char c : v.toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            }
            b.append('}');
        }
        return b.append(']').toString();
    }

    private static void json(HttpExchange ex, String json) throws IOException {
        send(ex, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Java 8 has no InputStream.readAllBytes. */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    /** A w x h PNG in one colour taken from the path, encoded by hand (no AWT). */
    private static byte[] png(int w, int h, String path) throws IOException {
        CRC32 hash = new CRC32();
        hash.update(path.getBytes(StandardCharsets.UTF_8));
        int rgb = (int) hash.getValue();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            for (int y = 0; y < h; y++) {
                z.write(0); // filter: none
                for (int x = 0; x < w; x++) {
                    z.write(64 + (rgb >> 16 & 0x7f));
                    z.write(64 + (rgb >> 8 & 0x7f));
                    z.write(64 + (rgb & 0x7f));
                }
            }
        }
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[] {8, 2, 0, 0, 0}); // 8 bits, truecolour, deflate, no filter, no interlace
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("backend.keystore", args[0]);
        if (args.length > 1) System.setProperty("backend.keystore.password", args[1]);
        startOnce(); // the server's dispatcher thread keeps the JVM alive until killed
    }
}
