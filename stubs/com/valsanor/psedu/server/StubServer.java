// Stand-in for the app's backend (www.edu-portal.example, www.course-host.example): a small in-process server
// (JDK HttpServer + Gson) with real logic over the seed data in data.json beside this class. The app's hosts stay
// as written: start() sets the JVM proxy (http.proxyHost/http.proxyPort) to this server, so requests arrive in
// proxy form (absolute URI) and are routed on host and path. Envelope {"code":1|0,"msg":"..","data":..}, data ""
// when empty. {T}: token query parameter, required. Portal, under http://www.edu-portal.example/index.php/ :
//   api/user/ exist?username&app -> {exist:0|1}; register?installtime POST username,password,nickname;
//     auth?scope&app&channel POST username,password -> AuthResultModel; validToken?token; refreshToken?token ->
//     UserAuthModel; getUserInfo?token&third_party -> UserModel
//   api/message/getlist?{T}&page&catename -> [message] (ApiUrls.MESSAGES)
//   api/article/ categorys?pid -> [CategoryModel]; getlist?type&page&pageSize&cates, app_home_recommend?limit&type&cates,
//     app_home_list?page&pageSize&cates -> [ArticleModel]; detail?id[&token]&version&channel&app -> ArticleModel; addhit?id
//   api/lesson/detail?id[&token]&version&channel&app -> LessonModel (needBuy items locked unless VIP or "free")
//   api/slide/items?id -> [SliderModel]; plugin/app_config/api/getConfig?app&version&channel -> AppConfigModel
//   api/collection/ get?{T}&page&pageSize -> [ArticleModel]; add?{T}, remove?{T} POST post_id
//   api/task/ all?{T}&ct&app -> [TaskModel]; dothis?{T}&action (rewards once per user and action)
//   api/wallet/ coinChange (VIP plans), coinConsume (download coins) -> [CoinChangeModel]; coinRechargeType ->
//     [CoinRechargeTypeModel]; getZSVipInfo -> CoinChangeModel (all ?app); changeVip?{T}, changeDownloadCoin?{T}
//     POST action: spend gold; createviporder?{T}, createZSVipOrder?{T}, createcoinorder?{T} POST action -> OrderModel
//     (unpaid); getorder?orderid -> OrderModel; buy?{T} POST post_id (a file, for download coins)
//   api/activate_card/ createYHVipOrder?{T} POST action -> OrderModel; getYHVIPOrders?{T} -> [OrderModel]
//   api/order/resource?{T}&page&pageSize -> [ResourceOrderModel]
//   portal/page/ art_detail?id, file_detail?id, les_detail?id, share_app?uid -> HTML
// Course host, http://www.course-host.example/ : webapi/article/categorys, webapi/article/getlist, webapi/slide/items,
//   webapi/lesson/detail (as api/...); plugin/activate_card/web_api/getyhvip -> ActivateCardTypeModel {price}
// Both hosts: img/<w>x<h>/<rrggbb>.png, a plain generated picture (the seed data's image URLs).
// Test hooks: setOrderStatus(orderid, status) (the only way an order gets paid), setVip(username, vip).
package com.valsanor.psedu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer implements HttpHandler {

    static final String PORTAL_HOST = "www.edu-portal.example", COURSE_HOST = "www.course-host.example";
    static final long TOKEN_SECONDS = 7200;
    static final String EXPIRED = "登录已失效，请重新登录", LOGIN = "请先登录", GONE = "内容不存在或已删除";
    static final String[] USER = {"id", "username", "nickname", "vip", "foreverVip", "vipTime", "gold"};
    static final String[] ARTICLE = {"id", "title", "excerpt", "image", "updateTime", "publishedTime", "hits", "author", "type"};
    static final String[] ORDER = {"orderid", "title", "payTime", "price", "status", "activate_card_account"};
    static final String[] COIN_CHANGE = {"id", "name", "coin", "description", "image", "action", "cost", "old_cost"};

    private static StubServer instance;
    private static int port;

    final JsonObject data;
    final Map<String, JsonObject> users = new LinkedHashMap<>();   // username -> user (password and downloadCoin stay here)
    final Map<String, JsonObject> posts = new LinkedHashMap<>();   // id -> article (type 1), lesson (2) or file (3)
    final Map<String, String> tokenUser = new HashMap<>();
    final Map<String, Long> tokenExpire = new HashMap<>();
    final Map<String, List<String>> collections = new HashMap<>(); // username -> post ids, newest first
    final Map<String, List<String>> bought = new HashMap<>();      // username -> file ids, newest first
    final Set<String> doneTasks = new HashSet<>();                  // username|action
    final Map<String, JsonObject> orders = new LinkedHashMap<>();  // orderid -> order (+ user, kind, action)
    final SecureRandom random = new SecureRandom();
    int orderSeq;

    StubServer(JsonObject data) {
        this.data = data;
        for (JsonObject u : all("users")) users.put(str(u, "username"), u);
        for (JsonObject p : all("posts")) posts.put(str(p, "id"), p);
    }

    /** Starts the server once per JVM (class loader) on a free loopback port; every call points the JVM proxy at it. */
    public static synchronized int start() {
        if (instance == null) {
            try {
                StubServer server = new StubServer(load());
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                http.createContext("/", server);
                // The dispatcher thread inherits daemon status from its starter, so it never keeps the JVM alive.
                Thread starter = new Thread(http::start, "stub-server-start");
                starter.setDaemon(true);
                starter.start();
                starter.join();
                port = http.getAddress().getPort();
                instance = server;
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public static StubServer get() {
        start();
        return instance;
    }

    /** Test hook: 1 = paid (a YH order gets its activation code, VIP/diamond/recharge orders take effect), -2 = paid, waiting. */
    public static void setOrderStatus(String orderid, int status) {
        StubServer s = get();
        synchronized (s) {
            JsonObject order = s.orders.get(orderid);
            if (order == null) throw new IllegalArgumentException("no order " + orderid);
            order.addProperty("status", status);
            if ((status == 1 || status == -2) && str(order, "payTime").isEmpty()) {
                order.addProperty("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
            if (status == 1 && !order.has("applied")) {
                order.addProperty("applied", true);
                s.applyPaid(order);
            }
        }
    }

    /** Test hook: makes a user VIP for a year from today, or takes VIP away. */
    public static void setVip(String username, boolean vip) {
        StubServer s = get();
        synchronized (s) {
            JsonObject user = s.users.get(username);
            if (user == null) throw new IllegalArgumentException("no user " + username);
            if (vip) {
                s.addVipDays(user, 365);
            } else {
                user.addProperty("vip", false);
                user.addProperty("foreverVip", false);
                user.addProperty("vipTime", "");
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("StubServer on 127.0.0.1:" + start() + " (use it as an HTTP proxy)");
        Thread.currentThread().join();
    }

    static JsonObject load() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("data.json");
        if (in == null) in = new FileInputStream("stubs/com/valsanor/psedu/server/data.json");
        try (Reader r = new InputStreamReader(in, "UTF-8")) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ---- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String host = ex.getRequestURI().getHost();
            if (host == null) host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String route = route(host, ex.getRequestURI().getPath().replaceAll("/+", "/")), body = null;
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) q.putAll(params(readBody(ex.getRequestBody())));
            if (route != null && route.startsWith("/img/")) {
                type = "image/png";
                out = png(route);
            } else {
                if (route != null) {
                    synchronized (this) {
                        try {
                            body = answer(route, q);
                        } catch (Refused e) {
                            body = fail(e.getMessage());
                        }
                    }
                }
                if (body == null) {
                    code = 404;
                    body = fail("接口不存在");
                } else if (body.startsWith("<")) {
                    type = "text/html; charset=utf-8";
                }
                out = body.getBytes("UTF-8");
            }
        } catch (Exception e) {
            code = 500;
            out = fail("服务器错误：" + e).getBytes("UTF-8");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Portal routes live under /index.php, the course host's webapi/ mirrors api/; direct requests take both. */
    static String route(String host, String path) {
        boolean portal = PORTAL_HOST.equalsIgnoreCase(host), course = COURSE_HOST.equalsIgnoreCase(host);
        if (path.startsWith("/img/")) return path;
        if (!course && path.startsWith("/index.php/")) return path.substring("/index.php".length());
        if (portal) return null;
        if (path.startsWith("/webapi/")) return "/api/" + path.substring("/webapi/".length());
        return path.startsWith("/plugin/activate_card/") ? path : null;
    }

    String answer(String route, Map<String, String> q) {
        switch (route) {
            case "/api/user/exist": return exist(q);
            case "/api/user/register": return register(q);
            case "/api/user/auth": return auth(q);
            case "/api/user/validToken": return me(q) != null ? ok("token有效", "") : fail(EXPIRED);
            case "/api/user/refreshToken": return refreshToken(q);
            case "/api/user/getUserInfo": return ok(pick(user(q, EXPIRED), USER));
            case "/api/message/getlist": return messages(q);
            case "/api/article/categorys": return ok(page(filter("categories", "pid", arg(q, "pid").isEmpty() ? "0" : arg(q, "pid")), 1, 999, null));
            case "/api/article/getlist": return ok(page(posts(num(q, "type", 0), arg(q, "cates")), num(q, "page", 1), num(q, "pageSize", 10), ARTICLE));
            case "/api/article/app_home_recommend": return recommend(q);
            case "/api/article/app_home_list": return homeList(q);
            case "/api/article/detail": return posts.containsKey(arg(q, "id")) ? ok(pick(posts.get(arg(q, "id")), ARTICLE)) : fail(GONE);
            case "/api/article/addhit": return addHit(q);
            case "/api/lesson/detail": return lessonDetail(q);
            case "/api/slide/items": return sliders(q);
            case "/plugin/app_config/api/getConfig": return ok(data.getAsJsonObject("config"));
            case "/plugin/activate_card/web_api/getyhvip": return cardPrice();
            case "/api/collection/get": return ok(page(postsOf(listOf(collections, user(q, LOGIN))), num(q, "page", 1), num(q, "pageSize", 10), ARTICLE));
            case "/api/collection/add": return addCollection(q);
            case "/api/collection/remove": return removeCollection(q);
            case "/api/task/all": return tasks(q);
            case "/api/task/dothis": return doTask(q);
            case "/api/wallet/coinChange": return ok(page(all("vipPlans"), 1, 999, COIN_CHANGE));
            case "/api/wallet/coinConsume": return ok(page(all("downloadCoins"), 1, 999, COIN_CHANGE));
            case "/api/wallet/coinRechargeType": return ok(page(all("rechargeTypes"), 1, 999, new String[]{"coin", "name", "image", "action"}));
            case "/api/wallet/getZSVipInfo": return ok(pick(all("zsVip").get(0), COIN_CHANGE));
            case "/api/wallet/changeVip": return exchange(q, "vipPlans");
            case "/api/wallet/changeDownloadCoin": return exchange(q, "downloadCoins");
            case "/api/wallet/createviporder": return createOrder(q, "vipPlans");
            case "/api/wallet/createZSVipOrder": return createOrder(q, "zsVip");
            case "/api/wallet/createcoinorder": return createOrder(q, "rechargeTypes");
            case "/api/activate_card/createYHVipOrder": return createOrder(q, "yhCard");
            case "/api/wallet/getorder": return orders.containsKey(arg(q, "orderid")) ? ok(pick(orders.get(arg(q, "orderid")), ORDER)) : fail("订单不存在");
            case "/api/activate_card/getYHVIPOrders": return yhOrders(q);
            case "/api/wallet/buy": return buy(q);
            case "/api/order/resource": return resourceOrders(q);
            case "/portal/page/art_detail":
            case "/portal/page/file_detail": return postPage(q);
            case "/portal/page/les_detail": return lessonPage(q);
            case "/portal/page/share_app": return sharePage(q);
            default: return null;
        }
    }

    // ---- users

    static boolean validName(String name) {
        return name.matches("1[3-9]\\d{9}") || name.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    String exist(Map<String, String> q) {
        String name = arg(q, "username");
        if (!validName(name)) return fail("请输入正确的手机号码或邮箱");
        JsonObject d = new JsonObject();
        d.addProperty("exist", users.containsKey(name) ? 1 : 0);
        return ok(d);
    }

    String register(Map<String, String> q) {
        String name = arg(q, "username"), password = arg(q, "password"), nickname = arg(q, "nickname").trim();
        if (!validName(name)) return fail("请输入正确的手机号码或者邮箱");
        if (nickname.isEmpty()) return fail("请设置昵称");
        if (password.length() < 6) return fail("密码长度必须大于6位");
        if (users.containsKey(name)) return fail("该账号已经注册");
        int id = 0;
        for (JsonObject u : users.values()) id = Math.max(id, u.get("id").getAsInt());
        JsonObject user = JsonParser.parseString("{vip:false,foreverVip:false,vipTime:'',gold:0,downloadCoin:0}").getAsJsonObject();
        user.addProperty("id", id + 1);
        user.addProperty("username", name);
        user.addProperty("password", password);
        user.addProperty("nickname", nickname);
        users.put(name, user);
        return ok("注册成功", "");
    }

    String auth(Map<String, String> q) {
        JsonObject user = users.get(arg(q, "username"));
        if (user == null) return fail("账号不存在");
        if (!str(user, "password").equals(arg(q, "password"))) return fail("密码错误");
        JsonObject d = new JsonObject();
        d.add("userAuth", newToken(str(user, "username")));
        d.add("user", pick(user, USER));
        d.addProperty("thirdType", "");
        return ok("登录成功", d);
    }

    /** A known token (even an expired one) is swapped for a new one. */
    String refreshToken(Map<String, String> q) {
        String old = arg(q, "token"), name = tokenUser.remove(old);
        tokenExpire.remove(old);
        return name == null ? fail(EXPIRED) : ok(newToken(name));
    }

    JsonObject newToken(String username) {
        String token = UUID.randomUUID().toString().replace("-", "");
        long expire = System.currentTimeMillis() / 1000 + TOKEN_SECONDS;
        tokenUser.put(token, username);
        tokenExpire.put(token, expire);
        JsonObject auth = new JsonObject();
        auth.addProperty("token", token);
        auth.addProperty("expire", expire);
        return auth;
    }

    /** The user of a known, unexpired token, or null. */
    JsonObject me(Map<String, String> q) {
        Long expire = tokenExpire.get(arg(q, "token"));
        return expire == null || expire < System.currentTimeMillis() / 1000 ? null : users.get(tokenUser.get(arg(q, "token")));
    }

    /** The caller, or the request is refused with the message. */
    JsonObject user(Map<String, String> q, String message) {
        JsonObject user = me(q);
        if (user == null) throw new Refused(message);
        return user;
    }

    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    static boolean isVip(JsonObject user) {
        return user != null && (bool(user, "vip") || bool(user, "foreverVip"));
    }

    void addVipDays(JsonObject user, int days) {
        LocalDate base = LocalDate.now();
        String until = str(user, "vipTime");
        if (bool(user, "vip") && !until.isEmpty() && LocalDate.parse(until).isAfter(base)) base = LocalDate.parse(until);
        user.addProperty("vip", true);
        user.addProperty("vipTime", base.plusDays(days).toString());
    }

    String messages(Map<String, String> q) {
        user(q, LOGIN);
        List<JsonObject> list = arg(q, "catename").isEmpty() ? all("messages") : filter("messages", "catename", arg(q, "catename"));
        return ok(page(list, num(q, "page", 1), 10, null));
    }

    // ---- content

    /** Posts of a type (0 = any) in the categories (comma-separated ids, a parent takes its children; none = any). */
    List<JsonObject> posts(int type, String cates) {
        Set<Integer> ids = new HashSet<>();
        for (String c : cates.split(",")) {
            if (c.trim().matches("\\d+")) ids.add(Integer.parseInt(c.trim()));
        }
        Map<Integer, Integer> parent = new HashMap<>();
        for (JsonObject c : all("categories")) parent.put(c.get("id").getAsInt(), c.get("pid").getAsInt());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : posts.values()) {
            int cate = p.get("cate").getAsInt();
            if ((type == 0 || p.get("type").getAsInt() == type) && (ids.isEmpty() || ids.contains(cate) || ids.contains(parent.get(cate)))) {
                list.add(p);
            }
        }
        return list;
    }

    String recommend(Map<String, String> q) {
        int type = num(q, "type", 0);
        List<JsonObject> list = posts(type >= 1 && type <= 3 ? type : 0, arg(q, "cates"));
        sortDesc(list, "hits");
        return ok(page(list, 1, num(q, "limit", 4), ARTICLE));
    }

    String homeList(Map<String, String> q) {
        List<JsonObject> list = posts(0, arg(q, "cates"));
        sortDesc(list, "updateTime");
        return ok(page(list, num(q, "page", 1), num(q, "pageSize", 10), ARTICLE));
    }

    static void sortDesc(List<JsonObject> list, String key) {
        list.sort((a, b) -> a.get(key).getAsJsonPrimitive().isNumber()
                ? Integer.compare(b.get(key).getAsInt(), a.get(key).getAsInt()) : str(b, key).compareTo(str(a, key)));
    }

    String addHit(Map<String, String> q) {
        JsonObject p = posts.get(arg(q, "id"));
        if (p == null) return fail(GONE);
        p.addProperty("hits", p.get("hits").getAsInt() + 1);
        return ok("ok", "");
    }

    /** Items of a lesson that needs buying are locked (no video URL) unless the caller is a VIP or the item is "free". */
    String lessonDetail(Map<String, String> q) {
        JsonObject p = posts.get(arg(q, "id"));
        if (p == null || !p.has("sessions")) return fail("课程不存在或已下架");
        boolean locked = bool(p, "needBuy") && !isVip(me(q));
        JsonObject lesson = pick(p, "id", "title", "image", "content", "hits", "needBuy");
        JsonArray sessions = new JsonArray();
        for (JsonElement s : p.getAsJsonArray("sessions")) {
            JsonObject session = pick(s.getAsJsonObject(), "name");
            JsonArray items = new JsonArray();
            for (JsonElement i : s.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = pick(i.getAsJsonObject(), "name", "videoUrl");
                boolean lock = locked && !bool(i.getAsJsonObject(), "free");
                if (lock) item.addProperty("videoUrl", "");
                item.addProperty("needLocked", lock);
                items.add(item);
            }
            session.add("items", items);
            sessions.add(session);
        }
        lesson.add("sessions", sessions);
        List<JsonObject> others = posts(2, p.get("cate").getAsString());
        others.remove(p);
        lesson.add("recommends", page(others, 1, 4, ARTICLE));
        return ok(lesson);
    }

    String sliders(Map<String, String> q) {
        JsonArray list = data.getAsJsonObject("sliders").getAsJsonArray(arg(q, "id"));
        return list == null ? fail("轮播图不存在") : ok(list);
    }

    String cardPrice() {
        JsonObject d = new JsonObject();
        d.add("price", all("yhCard").get(0).get("cost"));
        return ok(d);
    }

    // ---- collections, tasks

    List<String> listOf(Map<String, List<String>> map, JsonObject user) {
        return map.computeIfAbsent(str(user, "username"), k -> new ArrayList<>());
    }

    List<JsonObject> postsOf(List<String> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) list.add(posts.get(id));
        return list;
    }

    String addCollection(Map<String, String> q) {
        List<String> list = listOf(collections, user(q, LOGIN));
        String id = arg(q, "post_id");
        if (!posts.containsKey(id)) return fail(GONE);
        if (list.contains(id)) return fail("无法重复收藏！");
        list.add(0, id);
        return ok("收藏成功，是时候学习新的技术了~", "");
    }

    String removeCollection(Map<String, String> q) {
        if (!listOf(collections, user(q, LOGIN)).remove(arg(q, "post_id"))) return fail("没有收藏该内容");
        return ok("已从收藏夹删除", "");
    }

    String tasks(Map<String, String> q) {
        user(q, LOGIN);
        return ok(page(q.containsKey("ct") ? filter("tasks", "ct", arg(q, "ct")) : all("tasks"), 1, 999, new String[]{"action", "name", "coin"}));
    }

    String doTask(Map<String, String> q) {
        JsonObject user = user(q, LOGIN), task = find("tasks", arg(q, "action"));
        if (task == null) return fail("任务不存在");
        if (!doneTasks.add(str(user, "username") + "|" + str(task, "action"))) return fail("该任务已经完成过了");
        add(user, "gold", task.get("coin").getAsInt());
        return ok("任务完成，获得" + task.get("coin").getAsInt() + "金币", "");
    }

    // ---- wallet

    /** Coin exchange: spends the item's coins for VIP days (vipPlans) or download coins (downloadCoins). */
    String exchange(Map<String, String> q, String array) {
        JsonObject user = user(q, LOGIN), item = find(array, arg(q, "action"));
        if (item == null) return fail("兑换项目不存在");
        int cost = Math.abs(item.get("coin").getAsInt()), gold = user.get("gold").getAsInt();
        if (gold < cost) return fail("金币不足，还差" + (cost - gold) + "金币，快去做任务赚金币吧！");
        add(user, "gold", -cost);
        if (item.has("days")) addVipDays(user, item.get("days").getAsInt());
        else add(user, "downloadCoin", item.get("count").getAsInt());
        return ok("兑换成功：" + str(item, "name"), "");
    }

    /** An unpaid order for the item of that kind (data array) and action. */
    String createOrder(Map<String, String> q, String kind) {
        JsonObject user = user(q, LOGIN), item = find(kind, arg(q, "action"));
        if (item == null) return fail("商品不存在");
        JsonObject order = new JsonObject();
        order.addProperty("orderid", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSeq));
        order.addProperty("title", str(item, "name"));
        order.addProperty("payTime", "");
        order.addProperty("price", item.get("cost").getAsDouble());
        order.addProperty("status", 0);
        order.addProperty("activate_card_account", "");
        order.addProperty("user", str(user, "username"));
        order.addProperty("kind", kind);
        order.addProperty("action", str(item, "action"));
        orders.put(str(order, "orderid"), order);
        return ok("订单创建成功", pick(order, ORDER));
    }

    void applyPaid(JsonObject order) {
        JsonObject user = users.get(str(order, "user")), item = find(str(order, "kind"), str(order, "action"));
        if (item.has("days")) addVipDays(user, item.get("days").getAsInt());
        if (item.has("forever")) {
            user.addProperty("vip", true);
            user.addProperty("foreverVip", true);
        }
        if (str(order, "kind").equals("rechargeTypes")) add(user, "gold", item.get("coin").getAsInt());
        if (item.has("card")) {
            order.addProperty("activate_card_account", String.format("YH%04d-%04d-%04d", random.nextInt(10000), random.nextInt(10000), random.nextInt(10000)));
        }
    }

    String yhOrders(Map<String, String> q) {
        JsonObject user = user(q, LOGIN);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (str(o, "kind").equals("yhCard") && str(o, "user").equals(str(user, "username"))) list.add(0, o);
        }
        return ok(page(list, 1, 999, ORDER));
    }

    /** Buys a file (type 3) once, paying its price in download coins. */
    String buy(Map<String, String> q) {
        JsonObject user = user(q, LOGIN), post = posts.get(arg(q, "post_id"));
        if (post == null || post.get("type").getAsInt() != 3) return fail("资源不存在");
        List<String> list = listOf(bought, user);
        if (list.contains(str(post, "id"))) return fail("您已经购买过该资源");
        int price = post.get("price").getAsInt();
        if (user.get("downloadCoin").getAsInt() < price) return fail("下载币不足，需要" + price + "个下载币，请先用金币兑换");
        add(user, "downloadCoin", -price);
        list.add(0, str(post, "id"));
        return ok("购买成功，消耗" + price + "个下载币", "");
    }

    String resourceOrders(Map<String, String> q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : page(postsOf(listOf(bought, user(q, LOGIN))), num(q, "page", 1), num(q, "pageSize", 10), null)) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = pick(p, "title");
            o.add("post", pick(p, "id", "title", "image"));
            list.add(o);
        }
        return ok(list);
    }

    // ---- portal pages

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    static String head(JsonObject p, String meta) {
        return "<h1>" + esc(str(p, "title")) + "</h1><p class=\"meta\">" + esc(meta) + "</p><img src=\"" + esc(str(p, "image"))
                + "\" style=\"width:100%\">" + str(p, "content");
    }

    String postPage(Map<String, String> q) {
        JsonObject p = posts.get(arg(q, "id"));
        if (p == null) return html("内容不存在", "<p>" + GONE + "</p>");
        String author = p.has("author") ? str(p.getAsJsonObject("author"), "name") + " · " : "";
        String body = head(p, author + str(p, "publishedTime") + " · " + str(p, "hits") + "次阅读");
        return html(str(p, "title"), body + (p.has("price") ? "<p>下载需要" + str(p, "price") + "个下载币</p>" : ""));
    }

    String lessonPage(Map<String, String> q) {
        JsonObject p = posts.get(arg(q, "id"));
        if (p == null || !p.has("sessions")) return html("课程不存在", "<p>课程不存在或已下架</p>");
        StringBuilder b = new StringBuilder();
        int count = 0;
        for (JsonElement s : p.getAsJsonArray("sessions")) {
            b.append("<h3>").append(esc(str(s.getAsJsonObject(), "name"))).append("</h3><ol>");
            for (JsonElement i : s.getAsJsonObject().getAsJsonArray("items")) {
                count++;
                b.append("<li>").append(esc(str(i.getAsJsonObject(), "name"))).append(bool(p, "needBuy") ? " (VIP)" : "").append("</li>");
            }
            b.append("</ol>");
        }
        return html(str(p, "title"), head(p, "共" + count + "节课 · " + str(p, "hits") + "次学习") + b);
    }

    String sharePage(Map<String, String> q) {
        StringBuilder b = new StringBuilder("<h1>PS视频教程</h1>");
        for (JsonObject u : users.values()) {
            if (str(u, "id").equals(arg(q, "uid"))) b.append("<p>你的好友").append(esc(str(u, "nickname"))).append("邀请你一起学习</p>");
        }
        b.append("<p>零基础到精通PS的课程，全都在这里，快来看看吧！共").append(posts(2, "").size()).append("套视频课程。</p>");
        return html("PS视频教程", b.toString());
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** /img/<w>x<h>/<rrggbb>.png: a picture in that colour with a lighter lower band, as an RGB PNG. */
    static byte[] png(String path) throws IOException {
        String[] m = path.replaceAll("^/img/(\\d{1,4})x(\\d{1,4})/([0-9a-fA-F]{6})\\.png$", "$1 $2 $3").split(" ");
        if (m.length != 3) throw new IOException("bad image path " + path);
        int w = Math.min(Integer.parseInt(m[0]), 1024), h = Math.min(Integer.parseInt(m[1]), 1024), rgb = Integer.parseInt(m[2], 16);
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w * 3; x++) {
                int c = (rgb >> (16 - x % 3 * 8)) & 255;
                raw.write(y > h * 2 / 3 ? c + (255 - c) / 3 : c);
            }
        }
        DeflaterOutputStream z = new DeflaterOutputStream(out);
        raw.writeTo(z);
        z.close();
        byte[] idat = out.toByteArray();
        out.reset();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(d, "IDAT", idat);
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(DataOutputStream d, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(body);
        d.writeInt(body.length);
        d.writeBytes(type);
        d.write(body);
        d.writeInt((int) crc.getValue());
    }

    // ---- helpers

    static String readBody(InputStream in) {
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    /** A query string or form body; a JSON object body is read too. */
    static Map<String, String> params(String s) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.trim().isEmpty()) return map;
        if (s.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s).getAsJsonObject().entrySet()) {
                map.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            return map;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            if (!k.isEmpty()) map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    List<JsonObject> all(String array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(array)) list.add(e.getAsJsonObject());
        return list;
    }

    List<JsonObject> filter(String array, String key, String value) {
        List<JsonObject> list = all(array);
        list.removeIf(o -> !str(o, key).equals(value));
        return list;
    }

    JsonObject find(String array, String action) {
        List<JsonObject> list = filter(array, "action", action);
        return list.isEmpty() ? null : list.get(0);
    }

    static JsonArray page(List<JsonObject> list, int page, int size, String[] keys) {
        page = Math.max(page, 1);
        size = size < 1 ? 10 : size;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            out.add(keys == null ? list.get(i) : pick(list.get(i), keys));
        }
        return out;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) o.add(k, src.get(k).deepCopy());
        }
        return o;
    }

    static void add(JsonObject o, String key, int n) {
        o.addProperty(key, o.get(key).getAsInt() + n);
    }

    static String arg(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null ? "" : v;
    }

    static int num(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(arg(q, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    static String ok(JsonElement d) {
        return ok("ok", d);
    }

    static String ok(String msg, Object d) {
        return envelope(1, msg, d);
    }

    static String fail(String msg) {
        return envelope(0, msg, "");
    }

    static String envelope(int code, String msg, Object d) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (d instanceof JsonElement) o.add("data", (JsonElement) d);
        else o.addProperty("data", String.valueOf(d));
        return o.toString();
    }
}
