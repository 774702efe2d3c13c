package com.bralarex.motivationalquotesinenglish.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The test side of {@link Backend}: asks the running server over HTTPS, never through its statics (Robolectric
 * loads test classes anew in each sandbox, so a test's Backend class is not the copy that serves).
 */
public final class TestBackend {
    private TestBackend() { }

    /** "METHOD host path?query body" of every request the Backend got so far, oldest first. */
    public static List<String> requests() {
        return read("requests");
    }

    /** Those of {@link #requests()} that contain part, e.g. "apicall=likeplusmore", "fetch_quotes.php?page=2". */
    public static List<String> requests(String part) {
        List<String> found = new ArrayList<>();
        for (String r : requests()) if (r.contains(part)) found.add(r);
        return found;
    }

    /**
     * A counter, 0 if never posted. entity: quotes, morequotes, authorquotes, stories, morecategories, authors;
     * kind: view, adclick, share, download, copy, like.
     */
    public static int counter(String entity, int id, String kind) {
        String key = entity + " " + id + " " + kind + " ";
        for (String c : read("counters")) if (c.startsWith(key)) return Integer.parseInt(c.substring(key.length()));
        return 0;
    }

    private static List<String> read(String what) {
        int port = Integer.getInteger("backend.port", 443);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://backend.example"
                    + (port == 443 ? "" : ":" + port) + "/__backend/" + what).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            List<String> lines = new ArrayList<>();
            for (String l : new String(out.toByteArray(), StandardCharsets.UTF_8).split("\n")) if (!l.isEmpty()) lines.add(l);
            return lines;
        } catch (IOException e) {
            throw new IllegalStateException("backend not reachable", e);
        }
    }
}
