// Stand-in for the SDK's back-end server, used by tests and the example; answers are computed from each request.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkServer {
    public volatile int selflogin = 0;
    public volatile String payself = "0";
    public volatile boolean realName = false;
    public volatile boolean newversion = false;
    public volatile String updatetype = "2";
    public volatile String versionurl = "https://dl.gamesdk.example/game.apk";
    public volatile String updatecontent = "new version";
    /** The sessid and token issued by the last FusionInit. */
    public volatile String sessid;
    public volatile String token;

    private static final String RET = "https://api.gamesdk.example/Api/PayBack/VerBack/vm/huawei";
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Set<String> reported = ConcurrentHashMap.newKeySet();
    private volatile boolean realNamed = false;
    private volatile String lastUid = "";
    private HttpServer server;

    private record Order(String billno, JsonElement amount) {
    }

    public static SdkServer start() {
        SdkServer s = new SdkServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind", e);
        }
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Bodies received on the given path, in arrival order. */
    public List<JsonObject> requests(String path) {
        return received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonObject body;
        try {
            body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            body = null;
        }
        requests(path).add(body == null ? new JsonObject() : body);
        int code = 200;
        JsonObject answer;
        if (body == null) {
            answer = answer(false, "bad request", null);
        } else {
            answer = route(path, body);
            if (answer == null) {
                code = 404;
                answer = answer(false, "not found", null);
            }
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(String path, JsonObject b) {
        switch (path) {
            case "/Api/Common/FusionInit": {
                JsonObject d = new JsonObject();
                sessid = UUID.randomUUID().toString();
                token = UUID.randomUUID().toString().replace("-", "");
                d.addProperty("sessid", sessid);
                d.addProperty("token", token);
                d.addProperty("qq", "");
                d.addProperty("phone", "");
                d.addProperty("selflogin", selflogin);
                d.addProperty("serviceqq", "");
                d.addProperty("H5LoginLink", "");
                return answer(true, "ok", d);
            }
            case "/Api/Common/FusionLogin": {
                String playerId = playerIdFromSign(str(b, "sign"));
                return playerId == null ? answer(false, "sign error", null) : user("hw_" + playerId, playerId, "");
            }
            case "/Api/Common/Login": {
                String uname = str(b, "uname");
                String pwd = str(b, "pwd");
                return uname.isEmpty() || pwd.isEmpty()
                        ? answer(false, "wrong account or password", null) : user(uname, uname, pwd);
            }
            case "/Api/Member/FusionPay":
                return pay(b);
            case "/Api/Member/RealName":
                if (str(b, "truename").isEmpty() || str(b, "idcard").isEmpty()) {
                    return answer(false, "truename and idcard required", null);
                }
                realNamed = true;
                return answer(true, "ok", null);
            case "/api/adv/HwInfo":
                return answer(true, "ok", null);
            case "/Api/PayBack/VerBack/vm/huawei": {
                String orderid = str(b, "developerPayload");
                boolean ok = orders.containsKey(orderid) && reported.add(orderid);
                return ok ? answer(true, "ok", null) : answer(false, "order error", null);
            }
            case "/Api/Common/SdkUpdate": {
                JsonObject d = new JsonObject();
                d.addProperty("newversion", newversion);
                d.addProperty("updatetype", updatetype);
                d.addProperty("versionurl", versionurl);
                d.addProperty("updatecontent", updatecontent);
                return answer(true, "ok", d);
            }
            case "/Api/Member/getcertificate": {
                JsonObject d = new JsonObject();
                d.addProperty("isautonym", realNamed ? 1 : 0);
                d.addProperty("isnonage", 1);
                return answer(true, "ok", d);
            }
            default:
                return null;
        }
    }

    private JsonObject pay(JsonObject b) {
        JsonObject d = new JsonObject();
        if (realName && !realNamed) {
            d.addProperty("isnonage", "1");
            d.addProperty("isautonym", "0");
            return answer(false, "请先实名认证", d);
        }
        String orderid = "SO" + UUID.randomUUID().toString().replace("-", "");
        JsonElement amount = b.get("amount");
        orders.put(orderid, new Order(str(b, "billno"), amount));
        d.addProperty("orderid", orderid);
        d.addProperty("uid", lastUid);
        d.add("amount", amount);
        d.addProperty("payself", payself);
        d.addProperty("purl", "https://pay.gamesdk.example/pay?orderid=" + orderid);
        d.addProperty("ret", RET);
        return answer(true, "ok", d);
    }

    private String playerIdFromSign(String sign) {
        try {
            String json = new String(Base64.getDecoder().decode(sign), StandardCharsets.UTF_8);
            String playerId = str(JsonParser.parseString(json).getAsJsonObject(), "playerId");
            return playerId.isEmpty() ? null : playerId;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject user(String uname, String idSource, String psd) {
        lastUid = String.valueOf(Math.abs(idSource.hashCode()));
        JsonObject d = new JsonObject();
        d.addProperty("uid", lastUid);
        d.addProperty("uname", uname);
        d.addProperty("psd", psd);
        return answer(true, "ok", d);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static JsonObject answer(boolean result, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }
}
