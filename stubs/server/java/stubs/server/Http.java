// 替身服务共用的小工具（后端、天气、七牛替身都用）：在 127.0.0.1 上起 HttpServer，
// 从任何形式的请求（查询串、表单、JSON、multipart）读参数，回复 JSON、字节或 PNG
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Http {
    private Http() {
    }

    /** 一个请求：方法、路径（无前导 /）、全部参数（查询串 + 请求体）、上传的文件部分 */
    static final class Req {
        final String method, path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, List<Part>> files = new LinkedHashMap<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String p(String k) {
            return params.get(k);
        }

        String p(String k, String def) {
            String v = params.get(k);
            return v == null || v.isEmpty() ? def : v;
        }

        int i(String k, int def) {
            return num(params.get(k), def);
        }

        List<Part> files(String name) {
            return files.getOrDefault(name, new ArrayList<>());
        }
    }

    /** multipart 里的一个文件部分 */
    static final class Part {
        final String filename, type;
        final byte[] bytes;

        Part(String filename, String type, byte[] bytes) {
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** 非 JSON 的回复 */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static int num(String v, int def) {
        try {
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** 在 127.0.0.1:port 起服务，handler 返回 JsonElement（作为 JSON 回复）或 Raw */
    static HttpServer serve(int port, Function<Req, Object> handler) {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.createContext("/", ex -> {
                try {
                    Object out = handler.apply(read(ex));
                    Raw raw = out instanceof Raw ? (Raw) out : json(200, (JsonElement) out);
                    raw.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
                    ex.getResponseHeaders().set("Content-Type", raw.type);
                    ex.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
                    try (OutputStream o = ex.getResponseBody()) {
                        o.write(raw.bytes);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    byte[] b = String.valueOf(t).getBytes(StandardCharsets.UTF_8);
                    ex.sendResponseHeaders(500, b.length);
                    try (OutputStream o = ex.getResponseBody()) {
                        o.write(b);
                    }
                } finally {
                    ex.close();
                }
            });
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 断网一阵：s 的端口在 run 期间连不上，之后由 restart 在同一端口重新应答 */
    static void offline(HttpServer s, Runnable run, IntConsumer restart) {
        int port = s.getAddress().getPort();
        s.stop(0);
        try {
            run.run();
        } finally {
            restart.accept(port);
        }
    }

    static String url(HttpServer s) {
        return "http://127.0.0.1:" + s.getAddress().getPort() + "/";
    }

    static Raw json(int status, JsonElement e) {
        return new Raw(status, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Raw bytes(String type, byte[] b) {
        return new Raw(200, type == null ? "application/octet-stream" : type, b);
    }

    static Raw notFound() {
        return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    static Req read(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath().replaceFirst("^/+", ""));
        form(ex.getRequestURI().getRawQuery(), r);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct == null || body.length == 0) return r;
        String text = new String(body, StandardCharsets.UTF_8);
        if (ct.startsWith("application/json")) {
            JsonElement e = new JsonParser().parse(text);
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    JsonElement v = en.getValue();
                    if (!v.isJsonNull()) r.params.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            form(text, r);
        } else if (ct.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
            if (m.find()) multipart(body, m.group(1), r);
        }
        return r;
    }

    private static void form(String s, Req r) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            try {
                r.params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** 拆 multipart/form-data：有 filename 或 Content-Type 的部分算文件，其余算普通字段 */
    private static void multipart(byte[] b, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2;
            int next = indexOf(b, delim, start), he = indexOf(b, crlf2, start);
            if (next < 0 || he < 0) break;
            String head = new String(b, start, he - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, he + 4, next - 2);
            String name = attr(head, "(?:^|[;\\s])name"), filename = attr(head, "filename");
            Matcher t = Pattern.compile("(?im)^Content-Type:\\s*(.+)$").matcher(head);
            String type = t.find() ? t.group(1).trim() : null;
            if (filename == null && type == null) {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                r.files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Part(filename, type, content));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = from; i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    static JsonObject parse(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    // ---------- PNG ----------

    static Raw png(BufferedImage img) {
        try {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(img, "png", o);
            return bytes("image/png", o.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 3x5 点阵数字，每个数字 15 位，从左上角逐行 */
    private static final int[] DIGITS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7292, 0x7BEF, 0x7BCF};

    /** 图形验证码：数字画成点阵，加一点干扰点 */
    static BufferedImage captcha(String digits, long seed) {
        java.util.Random rnd = new java.util.Random(seed);
        int cell = 6, w = digits.length() * 4 * cell + cell * 2, h = 9 * cell;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, rnd.nextInt(12) == 0 ? 0xBBBBBB : 0xFFFFFF);
        for (int d = 0; d < digits.length(); d++) {
            int bits = DIGITS[digits.charAt(d) - '0'], x0 = cell + d * 4 * cell, y0 = cell + rnd.nextInt(3 * cell);
            int color = 0x203080 + rnd.nextInt(0x60) * 0x10000;
            for (int k = 0; k < 15; k++) {
                if ((bits >> (14 - k) & 1) == 0) continue;
                for (int dx = 0; dx < cell; dx++) for (int dy = 0; dy < cell; dy++) img.setRGB(x0 + k % 3 * cell + dx, y0 + k / 3 * cell + dy, color);
            }
        }
        return img;
    }

    /** 真正的二维码（zxing），内容为 text */
    static BufferedImage qr(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            return img;
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 种子数据里的图片：按名字定一种颜色的小方块 */
    static BufferedImage block(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int c = name.hashCode() & 0xFFFFFF;
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c);
        return img;
    }
}
