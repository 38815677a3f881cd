// Stand-in for the game server, which can't be had: a plain in-memory HTTP server on this machine that serves
// the app's RequestApi paths under /funnyTuBeWeb/ so the project's code can run (point the app at it with the
// system property server.url). It is not the real server; its rules are the few the app relies on.
package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.simmytech.game.pixel.cn.utils.EncryptUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameServer {
    public static final int OK = 10000, REFUSED = 10001, BAD_TOKEN = 10006;
    public static final String PREFIX = "/funnyTuBeWeb/";

    public static class Level { public int id, unlockType, doneType, bestNum; }
    public static class Star { public int id, unlockType; public List<Level> levels = new ArrayList<>(); }
    /** A player; uid, token, stars, diamond, share, comment and level go out as its info. */
    public static class Player {
        public int uid, stars, diamond, share = 1, comment = 1;
        public String token;
        public List<Star> level = new ArrayList<>();
        public String name, account, signDay;
    }
    /** One feedback report (painting/report.do). */
    public static class Report {
        public int type, uid, pics;
        public String email, content;
        public List<Integer> picSizes = new ArrayList<>();
    }
    static class Order { String outTradeNo, productId; int uid, type, levelId, diamonds; boolean paid, credited; }

    private final Gson gson = new Gson();
    private final Map<Integer, Player> players = new HashMap<>();
    private final Map<String, Integer> accounts = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Report> reports = new ArrayList<>();
    private int nextUid = 1001, nextOrder = 1;
    private String lastOrder;
    private HttpServer http;
    private ExecutorService pool;

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static GameServer start(int port) throws IOException {
        GameServer s = new GameServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.createContext(PREFIX, s::handle);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        GameServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Game-server stand-in at " + s.url() + " (run the app with -Dserver.url=" + s.url() + ")");
    }

    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port() + PREFIX; }
    public void stop() { http.stop(0); pool.shutdownNow(); }

    public synchronized Player player(int uid) { return players.get(uid); }
    public synchronized List<Report> reports() { return new ArrayList<>(reports); }
    /** outTradeNo of the last order made by pay.do, or null. */
    public synchronized String lastOrder() { return lastOrder; }
    /** Marks an order paid; checkPay.do then credits its star, or diamonds when the order is for no star. */
    public synchronized boolean markPaid(String outTradeNo, int diamonds) {
        Order o = orders.get(outTradeNo);
        if (o == null) return false;
        o.paid = true;
        o.diamonds = diamonds;
        return true;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            out = answer(ex.getRequestURI().getPath().substring(PREFIX.length()), ex, body);
            if (out == null) { code = 404; out = stat(REFUSED); }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = stat(REFUSED);
        }
        byte[] b = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    private synchronized Object answer(String path, HttpExchange ex, byte[] body) {
        if (path.equals("painting/report.do")) return report(ex, body);
        JsonObject req = body.length == 0 ? new JsonObject()
                : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (!path.startsWith("block/")) return null;
        if (path.equals("block/login.do")) return login(newPlayer());
        if (path.equals("block/bindUser.do")) return bind(req);
        Player p = players.get(num(req, "uid"));
        if (p == null || !p.token.equals(str(req, "token"))) return stat(BAD_TOKEN);
        switch (path) {
            case "block/info.do": return info(p);
            case "block/signUser.do": {
                String today = LocalDate.now().toString();
                if (today.equals(p.signDay)) return stat(REFUSED);
                p.signDay = today;
                p.diamond += 10;
                return diamond(p);
            }
            case "block/chlLevelDone.do": return levelDone(p, req);
            case "block/unLockLevel.do":
                unlockStar(p, num(req, "levelId"));
                return info(p);
            case "block/unLockChlLevelByDia.do": {
                Level l = level(p, num(req, "chlLevelId"));
                if (l.unlockType != 1) {
                    if (p.diamond < 20) return stat(REFUSED);
                    p.diamond -= 20;
                    l.unlockType = 1;
                }
                return info(p);
            }
            case "block/rank.do": return rank(p, num(req, "chlLevelId"));
            case "block/shareAndComment.do": {
                int type = num(req, "type");
                if (type == 1 && p.share == 1) p.share = 0;
                else if (type == 2 && p.comment == 1) p.comment = 0;
                else return stat(REFUSED);
                p.diamond += 10;
                return diamond(p);
            }
            case "block/chlLevelTips.do":
                if (p.diamond < 10) return stat(REFUSED);
                p.diamond -= 10;
                return diamond(p);
            case "block/pay.do": return pay(p, req);
            case "block/checkPay.do": {
                Order o = orders.get(str(req, "outTradeNo"));
                if (o == null || o.uid != p.uid || !o.paid) return stat(REFUSED);
                if (!o.credited) {
                    o.credited = true;
                    if (o.levelId > 0) unlockStar(p, o.levelId);
                    else p.diamond += o.diamonds;
                }
                return info(p);
            }
            default: return null;
        }
    }

    private Player newPlayer() {
        Player p = new Player();
        p.uid = nextUid++;
        p.token = newToken();
        unlockStar(p, 1);
        players.put(p.uid, p);
        return p;
    }

    private String newToken() { return UUID.randomUUID().toString().replace("-", ""); }

    private Object bind(JsonObject req) {
        String account = num(req, "loginPlat") + ":" + str(req, "tId");
        Integer bound = accounts.get(account);
        if (bound != null) {
            Player q = players.get(bound);
            q.token = newToken();
            return login(q);
        }
        Player p = players.get(num(req, "uid"));
        if (p == null || !p.token.equals(str(req, "token")) || p.account != null) p = newPlayer();
        p.account = account;
        String name = str(req, "tName");
        if (name != null && !name.isEmpty()) p.name = name;
        accounts.put(account, p.uid);
        return login(p);
    }

    private Object levelDone(Player p, JsonObject req) {
        int levelId = num(req, "levelId"), chl = num(req, "chlLevelId"), moves = num(req, "num");
        String text = "appId=1401&uid=" + p.uid + "&token=" + p.token + "&levelId=" + levelId
                + "&chlLevelId=" + chl + "&num=" + moves;
        if (!md5(text + EncryptUtil.getInstance().getString()).equals(str(req, "key"))) return stat(REFUSED);
        Level l = level(p, chl);
        l.unlockType = 1;
        if (l.bestNum == 0 || moves < l.bestNum) l.bestNum = moves;
        if (l.doneType != 1) {
            l.doneType = 1;
            p.stars++;
            level(p, chl + 1).unlockType = 1;
        }
        return info(p);
    }

    private Object rank(Player p, int chl) {
        List<Player> done = new ArrayList<>();
        for (Player q : players.values()) {
            Level l = find(q, chl);
            if (l != null && l.doneType == 1) done.add(q);
        }
        done.sort(Comparator.comparingInt((Player q) -> find(q, chl).bestNum).thenComparingInt(q -> q.uid));
        List<Map<String, Object>> rank = new ArrayList<>();
        for (Player q : done) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", q.name != null ? q.name : "Guest " + q.uid);
            row.put("num", find(q, chl).bestNum);
            rank.add(row);
        }
        Map<String, Object> m = stat(OK);
        m.put("num", done.indexOf(p) + 1);
        m.put("rank", rank);
        return m;
    }

    private Object pay(Player p, JsonObject req) {
        Order o = new Order();
        o.outTradeNo = "T" + System.currentTimeMillis() + "-" + nextOrder++;
        o.productId = str(req, "productId");
        o.uid = p.uid;
        o.type = num(req, "type");
        o.levelId = num(req, "levelId");
        orders.put(o.outTradeNo, o);
        lastOrder = o.outTradeNo;
        Map<String, Object> m = stat(OK);
        m.put("outTradeNo", o.outTradeNo);
        m.put("prepayid", "wx" + newToken());
        m.put("noncestr", newToken().substring(0, 16));
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("sign", "out_trade_no=" + o.outTradeNo + "&product_id=" + o.productId + "&level_id=" + o.levelId
                + "&pay_type=" + o.type);
        return m;
    }

    /** Parses the multipart feedback body (boundary from Content-Type) and keeps it as a Report. */
    private Object report(HttpExchange ex, byte[] body) {
        Report r = new Report();
        Map<String, String> query = new HashMap<>();
        String rawQuery = ex.getRequestURI().getRawQuery();
        for (String kv : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) query.put(kv.substring(0, i), kv.substring(i + 1));
        }
        r.uid = parseInt(query.get("uid"));
        r.type = parseInt(query.get("type"));
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        int b = ct == null ? -1 : ct.indexOf("boundary=");
        if (b < 0) return stat(REFUSED);
        String boundary = "--" + ct.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (part.startsWith("--") || h < 0) continue;
            String headers = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = param(headers, "name");
            if (param(headers, "filename") != null) {
                r.pics++;
                r.picSizes.add(data.length());
            } else {
                String text = new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if ("email".equals(name)) r.email = text;
                if ("content".equals(name)) r.content = text;
            }
        }
        reports.add(r);
        return stat(OK);
    }

    private static String param(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return headers.substring(s, headers.indexOf('"', s));
    }

    private void unlockStar(Player p, int starId) {
        star(p, starId).unlockType = 1;
        level(p, starId * 100 + 1).unlockType = 1;
    }

    private Star star(Player p, int starId) {
        for (Star s : p.level) if (s.id == starId) return s;
        Star s = new Star();
        s.id = starId;
        p.level.add(s);
        return s;
    }

    /** The player's level (level ids are star * 100 + n), added locked when missing. */
    private Level level(Player p, int id) {
        Level l = find(p, id);
        if (l != null) return l;
        l = new Level();
        l.id = id;
        star(p, id / 100).levels.add(l);
        return l;
    }

    private static Level find(Player p, int id) {
        for (Star s : p.level) for (Level l : s.levels) if (l.id == id) return l;
        return null;
    }

    private static Map<String, Object> stat(int stat) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stat", stat);
        return m;
    }

    private Map<String, Object> info(Player p) {
        Map<String, Object> m = stat(OK);
        m.put("stars", p.stars);
        m.put("diamond", p.diamond);
        m.put("share", p.share);
        m.put("comment", p.comment);
        m.put("level", p.level);
        return m;
    }

    private Map<String, Object> login(Player p) {
        Map<String, Object> m = info(p);
        m.put("uid", p.uid);
        m.put("token", p.token);
        return m;
    }

    private Map<String, Object> diamond(Player p) {
        Map<String, Object> m = stat(OK);
        m.put("diamond", p.diamond);
        return m;
    }

    private static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int parseInt(String s) { return s == null ? 0 : Integer.parseInt(s); }

    /** Lowercase hex MD5 of the text's default-charset bytes, as the app's Md5Util makes it. */
    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) sb.append(String.format("%02x", b & 0xFF));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
