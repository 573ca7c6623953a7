/*
 * Parses one incoming HTTP exchange into request parameters. The constructor reads the raw query
 * string first, then the whole body, and picks a body parser from the Content-Type header:
 * urlencoded, or a single-line key=value body when no type is sent; multipart when a boundary is
 * given; anything naming json; otherwise the bytes are kept as rawBody. Every parser appends
 * key/value pairs to one list, and the merge keeps the first non-empty value per key, so a query
 * parameter wins over a body parameter of the same name unless the query value was empty.
 * Multipart parts with a filename go to files instead of params. The accessors p and i trim values
 * and fall back to an empty string or the given default.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One parsed API request: the path below /api/v8/, the merged parameters of the query string
 * and the body (urlencoded, multipart or JSON), uploaded file parts and the token.
 */
final class Req {
    /** A multipart part that carried a file name. */
    static final class Part {
        final String name, filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();
    /** Raw body when it was neither a form, multipart nor JSON (e.g. a bare image upload). */
    byte[] rawBody = new byte[0];
    /** The first non-empty token parameter, or "". */
    final String token;
    /** Values captured from {placeholders} of the matched route. */
    final Map<String, String> vars = new LinkedHashMap<>();

    Req(HttpExchange ex, String path) throws IOException {
        this.path = path;
        List<String[]> pairs = new ArrayList<>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), pairs);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String ctl = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
        if (body.length > 0) {
            if (ctl.startsWith("application/x-www-form-urlencoded") || (ctl.isEmpty() && looksLikeForm(body))) {
                parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1), pairs);
            } else if (ctl.startsWith("multipart/") && boundary(ct) != null) {
                parseMultipart(body, boundary(ct), pairs);
            } else if (ctl.contains("json")) {
                parseJson(body, pairs);
            } else {
                rawBody = body;
            }
        }
        for (String[] p : pairs) {
            String old = params.get(p[0]);
            if (old == null || old.isEmpty()) params.put(p[0], p[1]);
        }
        token = params.getOrDefault("token", "");
    }

    String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    int i(String key, int def) {
        try {
            return Integer.parseInt(p(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    boolean has(String key) {
        return params.containsKey(key);
    }

    private static boolean looksLikeForm(byte[] body) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        return s.matches("[^\\s{\\[<][^\\s]*=.*") && !s.contains("\n");
    }

    private static void parseUrlEncoded(String s, List<String[]> out) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            out.add(new String[]{decode(k), decode(v)});
        }
    }

    /**
     * Lenient form decoding: '+' is a space, valid %xx escapes are bytes, anything else (a lone
     * '%', a bad escape, raw non-ASCII) is kept as it is. Bytes are read as UTF-8.
     */
    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] raw = s.getBytes(StandardCharsets.ISO_8859_1);
        for (int i = 0; i < raw.length; i++) {
            byte b = raw[i];
            if (b == '+') out.write(' ');
            else if (b == '%' && i + 2 < raw.length && hex(raw[i + 1]) >= 0 && hex(raw[i + 2]) >= 0) {
                out.write(hex(raw[i + 1]) * 16 + hex(raw[i + 2]));
                i += 2;
            } else out.write(b);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static int hex(byte c) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        return -1;
    }

    private static String boundary(String ct) {
        for (String part : ct.split(";")) {
            part = part.trim();
            if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = part.substring(9);
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) b = b.substring(1, b.length() - 1);
                return b.isEmpty() ? null : b;
            }
        }
        return null;
    }

    private void parseMultipart(byte[] body, String boundary, List<String[]> out) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r') start += 2;
            else if (start < body.length && body[start] == '\n') start += 1;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            int sep = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int sepLen = 4;
            if (sep < 0 || sep > end) {
                sep = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                sepLen = 2;
            }
            if (sep >= 0 && sep <= end) {
                String head = new String(body, start, sep - start, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, sep + sepLen, Math.max(sep + sepLen, end));
                String name = null, filename = null;
                for (String line : head.split("\r?\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                        name = attr(line, "name");
                        filename = attr(line, "filename");
                    }
                }
                if (filename != null) files.add(new Part(name == null ? "" : name, filename, data));
                else if (name != null) out.add(new String[]{name, new String(data, StandardCharsets.UTF_8)});
            }
            pos = next;
        }
    }

    /** Reads name="..." from a Content-Disposition line (first match, not the filename* form). */
    private static String attr(String line, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"|(?:^|[;\\s])" + key + "=([^;\\s]*)").matcher(line);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void parseJson(byte[] body, List<String[]> out) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (!e.isJsonObject()) return;
            for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) {
                JsonElement v = en.getValue();
                out.add(new String[]{en.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString()});
            }
        } catch (RuntimeException ignored) {
            // not JSON after all: no parameters from the body
        }
    }
}
