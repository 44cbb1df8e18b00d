// Stand-in for the app's servers, on 127.0.0.1 only. It speaks both of the app's protocols:
//  - the plain stack (RetrofitClient, UploadHelper): POST form field data={"header":{..},"data":{..}},
//    answered with {"header":{"repcd","repmsg","MOBILETOKEN"},"data":{..}};
//  - the /debapi stack (HtjcHttpRequestDefault): body = SM4-CBC cipher (Base64), headers signed with SM3
//    (SIGN over ParamSort.SortMap2Json(headers) + cipher), answered with {NONCE (echoed), RTNCODE, RTNMSG,
//    cipher, SIGN}; it uses the app's own SM4Utils/SM3Utils/ParamSort and the key/IV of the app's config.
//  - the hybrid framework (NetWorkService form posts under /servlet/): its own JSON by funcNo (FrameworkRoutes).
// Every other GET gets its page from stubs/backend/pages, else a plain placeholder page (the H5 screens), or for an image path a
// plain placeholder PNG. Answers come from Store (data.json).
// Start: main() (port from BackendConfig) or start(port) in a test's JVM; each part adds its paths in a
// small Routes class listed in ROUTES.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalnevex.networkcomponent.crypt.SM3Utils;
import com.zalnevex.networkcomponent.crypt.SM4Utils;
import com.zalnevex.networkcomponent.util.ParamSort;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Backend {

    /** A part's answers: registers its handlers by path. */
    public interface Routes {
        void register(Backend backend);
    }

    /** One line per part. */
    static final Routes[] ROUTES = {
            new StartRoutes(),
            new LoginRoutes(),
            new ElecPayRoutes(), new BillRoutes(), new WealthRoutes(), new WithholdRoutes(), new PacketRoutes(), new RegionalRoutes(), new EnterpriseRoutes(),
            new HomeRoutes(), new AccountRoutes(), new SettingsRoutes(), new CashierRoutes(),
    };

    /** The headers that HtjcHttpRequestDefault signs (its defaults plus the callers' SESSIONID/CONSTID). */
    static final String[] SIGNED_HEADERS = {"SESSIONID", "RESUBMIT", "CONSTID", "DEVICE", "IP", "APIVERSION",
            "CHANNEL", "APPVERSION", "MOBILEMODEL", "NONCE"};

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final BackendConfig config;
    public final Store store;

    private Backend(int port, BackendConfig config, Store store) throws IOException {
        this.config = config;
        this.store = store;
        for (Routes r : ROUTES) {
            r.register(this);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendConfig config = BackendConfig.load();
        Backend b = start(config.port());
        System.out.println("backend stand-in on http://127.0.0.1:" + b.port());
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with a fresh store from the data file. */
    public static Backend start(int port) throws IOException {
        return new Backend(port, BackendConfig.load(),
                Store.load(Paths.get(System.getProperty("backend.data", "stubs/backend/data.json"))));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Path as the app calls it, e.g. "/debapi/commLogin2" or "/mobilepay/rest/hxuserinfomobunify/logpwdlogin". */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Handler h = handlers.get(path);
            if ("POST".equals(ex.getRequestMethod()) && path.startsWith("/debapi/")) {
                send(ex, 200, "application/json;charset=utf-8", debapi(ex, path, h));
            } else if ("POST".equals(ex.getRequestMethod()) && (h != null || path.contains("/rest/") || path.startsWith(FrameworkRoutes.PREFIX))) {
                send(ex, 200, "application/json;charset=utf-8", plain(ex, path, h));
            } else if ("GET".equals(ex.getRequestMethod()) && path.startsWith(StartRoutes.QR_SCAN_PREFIX)) { // the QR-login library: its own JSON
                send(ex, 200, "application/json;charset=utf-8", StartRoutes.qrScan(path, urlDecoded(ex.getRequestURI().getRawQuery()), store).toString());
            } else if ("GET".equals(ex.getRequestMethod()) && path.startsWith(HomeRoutes.OAUTH_PREFIX)) { // the OAuth SDK: its own JSON
                send(ex, 200, "application/json;charset=utf-8", HomeRoutes.oauth(path, urlDecoded(ex.getRequestURI().getRawQuery()), store).toString());
            } else if ("POST".equals(ex.getRequestMethod()) && path.equals(BillRoutes.BANK_PAY)) { // the bank's page: HTML
                send(ex, 200, "text/html;charset=utf-8", BillRoutes.bankPage(urlDecoded(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)), store));
            } else if ("GET".equals(ex.getRequestMethod()) && path.matches(".*\\.(png|jpe?g|gif)")) { // an image (e.g. an ad's SOURCE_URL): a plain placeholder
                send(ex, 200, "image/png", placeholderImage());
            } else if ("GET".equals(ex.getRequestMethod())) {
                send(ex, 200, "text/html;charset=utf-8", page(path));
            } else {
                send(ex, 404, "text/plain", "no such path: " + path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** One call at a time on the store, as a server's transaction: two card lists asked at once both moved the same issued card. */
    private JsonElement handle(Handler h, Call call) throws ApiError {
        synchronized (store) {
            return h.handle(call);
        }
    }

    // ---- plain stack: form field data={header,data} -> {header:{repcd,repmsg,MOBILETOKEN},data}
    private String plain(HttpExchange ex, String path, Handler h) throws IOException {
        Map<String, String> form = new HashMap<>();
        Map<String, Integer> files = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] raw = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("multipart/")) {
            Multipart.parse(raw, type, form, files);
        } else if (type != null && type.startsWith("application/json")) { // the ad SDK: its JSON body is the request data
            JsonObject req = new JsonObject();
            req.add("data", JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)));
            form.put("data", req.toString());
        } else {
            form.putAll(urlDecoded(new String(raw, StandardCharsets.UTF_8)));
            form.putAll(urlDecoded(ex.getRequestURI().getRawQuery()));
        }
        if (path.startsWith(FrameworkRoutes.PREFIX)) { // the hybrid framework: its own JSON, by funcNo
            return FrameworkRoutes.answer(form, this).toString();
        }
        JsonObject req = form.containsKey("data") ? JsonParser.parseString(form.get("data")).getAsJsonObject() : new JsonObject();
        Map<String, String> header = new HashMap<>();
        if (req.has("header") && req.get("header").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : req.getAsJsonObject("header").entrySet()) {
                header.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
        }
        JsonObject body = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
        JsonObject head = new JsonObject();
        JsonObject reply = new JsonObject();
        if (h == null) {
            head.addProperty("repcd", "MCA00404");
            head.addProperty("repmsg", "未知交易: " + path);
        } else {
            try {
                JsonElement data = handle(h, new Call(path, body, header, files, store));
                head.addProperty("repcd", "MCA00000");
                head.addProperty("repmsg", "交易成功");
                reply.add("data", data == null ? JsonNull.INSTANCE : data);
            } catch (ApiError e) {
                head.addProperty("repcd", e.code);
                head.addProperty("repmsg", e.getMessage());
                if (e.data != null) {
                    reply.add("data", e.data);
                }
            }
        }
        head.addProperty("MOBILETOKEN", "");
        reply.add("header", head);
        return reply.toString();
    }

    // ---- /debapi stack: SM4 cipher, SM3 SIGN, NONCE echoed, RTNCODE/RTNMSG
    private String debapi(HttpExchange ex, String path, Handler h) throws IOException {
        Map<String, String> signed = new LinkedHashMap<>();
        for (String name : SIGNED_HEADERS) {
            String v = ex.getRequestHeaders().getFirst(name);
            signed.put(name, v == null ? "" : v);
        }
        String nonce = signed.get("NONCE");
        String sign = ex.getRequestHeaders().getFirst("SIGN");
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = new HashMap<>();
        Map<String, Integer> files = new HashMap<>();
        String cipher;
        if (type != null && type.startsWith("multipart/")) {
            Multipart.parse(raw, type, form, files);
            cipher = form.containsKey("cipher") ? form.get("cipher") : "";
        } else {
            cipher = new String(raw, StandardCharsets.UTF_8).trim();
        }
        if (sign == null || !SM3Utils.encrypt((ParamSort.SortMap2Json(signed, true) + cipher)
                .getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(sign)) {
            return envelope(nonce, "MCA00009", "签名校验失败", null);
        }
        if (h == null) {
            return envelope(nonce, "MCA00404", "未知交易: " + path, null);
        }
        JsonObject body;
        try {
            body = cipher.isEmpty() ? new JsonObject()
                    : JsonParser.parseString(SM4Utils.decryptCBC(cipher, config.sm4Key(), config.sm4Iv(), false)).getAsJsonObject();
        } catch (RuntimeException e) {
            return envelope(nonce, "MCA00010", "报文解密失败", null);
        }
        try {
            JsonElement bean = handle(h, new Call(path, body, signed, files, store));
            return envelope(nonce, "MCA00000", "交易成功", bean == null ? new JsonObject() : bean);
        } catch (ApiError e) {
            return envelope(nonce, e.code, e.getMessage(), null);
        }
    }

    /** The signed reply: SIGN = SM3 of the key-sorted JSON without SIGN, as the app checks it. */
    String envelope(String nonce, String code, String msg, JsonElement bean) {
        JsonObject js = new JsonObject();
        js.addProperty("NONCE", nonce == null ? "" : nonce);
        js.addProperty("RTNCODE", code);
        js.addProperty("RTNMSG", msg);
        js.addProperty("cipher", bean == null ? "" : SM4Utils.encryptCBC(bean.toString(), config.sm4Key(), config.sm4Iv(), false));
        ParamSort.sortJsonObject(js);
        js.addProperty("SIGN", SM3Utils.encrypt(js.toString().getBytes(StandardCharsets.UTF_8)));
        return js.toString();
    }

    // ---- H5 pages: the page written for the path under stubs/backend/pages, else a plain placeholder
    private static String page(String path) throws IOException {
        java.nio.file.Path written = Paths.get("stubs/backend/pages", path);
        if (java.nio.file.Files.isRegularFile(written)) {
            return java.nio.file.Files.readString(written);
        }
        String p = path.replace("&", "&amp;").replace("<", "&lt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p + "</title></head>"
                + "<body><h1>" + p + "</h1><p>Page served by the local backend stand-in.</p></body></html>";
    }

    /** A plain one-colour PNG. */
    private static byte[] placeholderImage() throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(750, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] grey = new int[750 * 300];
        java.util.Arrays.fill(grey, 0xCCCCCC);
        img.setRGB(0, 0, 750, 300, grey, 0, 750);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> urlDecoded(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
