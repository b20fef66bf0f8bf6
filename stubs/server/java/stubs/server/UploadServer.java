// 替身：七牛上传服务器（七牛 Android SDK 7.3.15 的表单上传：multipart POST 到 /，字段 token、key、crc32 和 file）。
// 只收 ApiServer 的 api/qiniu_token 发出的令牌，存下文件，按 key 原样提供下载（应用的 haibei.files 指向这里）。
// 七牛的处理参数只做缩略图 ?imageView2/2/w/N（按宽等比缩小）；视频封面 ?vframe/... 画不出帧，答 404，格子显示占位图。
package stubs.server;

import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import stubs.server.Http.Req;

import static stubs.server.ApiServer.o;

public final class UploadServer {
    private HttpServer http;
    private final ApiServer api;
    private final Map<String, Http.Part> files = new ConcurrentHashMap<>();

    private UploadServer(int port, ApiServer api) {
        this.api = api;
        http = Http.serve(port, this::handle);
    }

    /** 在 127.0.0.1 上启动；port 为 0 时用空闲端口；令牌由 api 发出 */
    public static UploadServer start(int port, ApiServer api) {
        return new UploadServer(port, api);
    }

    /** 形如 http://127.0.0.1:PORT/ */
    public String url() {
        return Http.url(http);
    }

    /** 七牛 SDK 的上传域名（FixedZone 用）：127.0.0.1:PORT */
    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** 断网一阵：run 期间连不上，之后照旧收存文件（已存的不变） */
    public void offline(Runnable run) {
        Http.offline(http, run, port -> http = Http.serve(port, this::handle));
    }

    /** 已存的 key */
    public Set<String> keys() {
        return Collections.unmodifiableSet(files.keySet());
    }

    /** 按 key 取回上传的内容，没有时为 null */
    public byte[] file(String key) {
        Http.Part p = files.get(key);
        return p == null ? null : p.bytes;
    }

    private Object handle(Req r) {
        if (r.method.equals("POST") && r.path.isEmpty()) {
            String token = r.p("token");
            // Only membership in the set of tokens issued by ApiServer is checked here; real Qiniu
            // form upload also verifies the token's signature and its deadline.
            if (token == null || !api.qiniuTokenIssued(token)) return reply(401, o("error", "bad token"));
            if (r.files("file").isEmpty()) return reply(400, o("error", "file is required"));
            // The crc32 form field is never compared with the file body here, whereas Qiniu
            // rejects an upload whose crc32 does not match.
            Http.Part p = r.files("file").get(0);
            String hash = etag(p.bytes), key = r.p("key", hash);
            if (files.containsKey(key)) return reply(614, o("error", "file exists"));
            files.put(key, p);
            return reply(200, o("key", key, "hash", hash));
        }
        if (r.path.equals("v2/query")) {
            // AutoZone 查询区域时的回答：上传都指向本服务器
            Object hosts = o("main", java.util.Arrays.asList(host()), "backup", java.util.Arrays.asList(host()));
            return reply(200, o("ttl", 86400, "up", o("acc", hosts, "src", hosts, "old_acc", hosts, "old_src", hosts)));
        }
        Http.Part p = files.get(r.path);
        if (p == null || r.params.keySet().stream().anyMatch(k -> k.startsWith("vframe/"))) return Http.notFound();
        for (String k : r.params.keySet()) {
            if (k.startsWith("imageView2/2/w/")) return thumbnail(p, Http.num(k.substring("imageView2/2/w/".length()), 0));
        }
        return Http.bytes(p.type, p.bytes);
    }

    /** 宽不超过 width 的等比缩略图（PNG）；不是图片的文件原样返回 */
    private static Object thumbnail(Http.Part p, int width) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(p.bytes));
            if (img == null || width <= 0 || img.getWidth() <= width) return Http.bytes(p.type, p.bytes);
            int height = Math.max(1, img.getHeight() * width / img.getWidth());
            BufferedImage small = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = small.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(img, 0, 0, width, height, null);
            g.dispose();
            // The thumbnail always comes back as PNG here, while Qiniu's imageView2 keeps the
            // source image's format unless a /format parameter asks for another.
            return Http.png(small);
        } catch (IOException e) {
            return Http.bytes(p.type, p.bytes);
        }
    }

    private static Http.Raw reply(int status, Object body) {
        Http.Raw raw = Http.json(status, (com.google.gson.JsonElement) body);
        raw.headers.put("X-Reqid", Long.toHexString(System.nanoTime()));
        return raw;
    }

    /** 七牛的 etag：4MB 一块的 SHA-1，URL 安全的 Base64 */
    static String etag(byte[] data) {
        try {
            int block = 4 << 20, blocks = Math.max(1, (data.length + block - 1) / block);
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] out;
            if (blocks == 1) {
                out = concat((byte) 0x16, sha1.digest(data));
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int i = 0; i < blocks; i++) {
                    sha1.update(data, i * block, Math.min(block, data.length - i * block));
                    all.update(sha1.digest());
                }
                out = concat((byte) 0x96, all.digest());
            }
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte head, byte[] rest) {
        byte[] b = new byte[rest.length + 1];
        b[0] = head;
        System.arraycopy(rest, 0, b, 1, rest.length);
        return b;
    }
}
