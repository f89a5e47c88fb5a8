// Stand-in part: the app's API server (api.app.example and the https common_api at
// act.service.example), the image hosts and the apk download. Lists come from the JSON files in
// the data folder; users, their sessions, favourites, addresses, nickname and avatar live in
// memory and change with each call. Replies use the app's envelope {"stat","msg","data"};
// stat -1 when a user call lacks a valid _uid/_utoken.
package stubserver;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Api {
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    private static final String API = "http://api.app.example/";
    private static final int PAGE = 4; // activities per page of a category
    private static final Set<String> USER_CALLS = new HashSet<>(Arrays.asList("favor_list", "users&m=favor_add",
            "users&m=favor_remove", "users&m=modify", "users&m=avatar", "users&m=edit_address", "order_list",
            "order_detail", "users&m=ucenter_check"));
    private static final Pattern IMAGE = Pattern.compile("/(\\d{1,4})x(\\d{1,4})/([0-9a-fA-F]{6})\\.png");

    private final Map<String, Object> common, version, categories, orders;
    private final List<Object> cities, activities;
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>(); // by mobile
    private final Map<String, String> sessions = new HashMap<>(); // _utoken -> mobile
    private final Map<String, byte[]> avatars = new HashMap<>(); // path -> uploaded bytes
    private final SecureRandom random = new SecureRandom();
    private int nextUid = 20001, nextId = 1;

    Api(Path dir) throws IOException {
        common = obj(read(dir, "common_api.json"));
        version = obj(read(dir, "version.json"));
        categories = obj(read(dir, "categories.json"));
        orders = obj(read(dir, "orders.json"));
        cities = list(read(dir, "cities.json"));
        activities = list(read(dir, "activities.json"));
        for (Object o : list(read(dir, "users.json"))) { // seed passwords are plain; keep what login sends
            Map<String, Object> u = obj(o);
            u.put("password", md5(u.get("mobile") + str(u.get("password"))));
            users.put(str(u.get("mobile")), u);
        }
    }

    private static Object read(Path dir, String name) throws IOException {
        return Json.parse(Files.readString(dir.resolve(name), StandardCharsets.UTF_8));
    }

    synchronized Reply handle(String host, String path, Map<String, String> p, byte[] file) throws IOException {
        Matcher img = IMAGE.matcher(path);
        if (img.matches()) {
            int w = Math.min(2000, Integer.parseInt(img.group(1))), h = Math.min(2000, Integer.parseInt(img.group(2)));
            return new Reply(200, "image/png", StubServer.png(Math.max(w, 1), Math.max(h, 1), Integer.parseInt(img.group(3), 16)));
        }
        if (avatars.containsKey(path)) return new Reply(200, "image/jpeg", avatars.get(path));
        if (path.endsWith(".png")) return new Reply(200, "image/png", StubServer.png(100, 100, path.hashCode() & 0xffffff));
        if (host.equals("act.service.example") && "common_api".equals(p.get("c"))) return json(ok(common));
        if (!host.equals("api.app.example")) return notFound();
        if (path.equals("/update_android.php")) return json(ok(version));
        if (path.equals("/download/aplan.apk")) return new Reply(200, "application/vnd.android.package-archive", apk());
        if (!path.equals("/")) return notFound();
        String route = p.get("c") + (p.containsKey("m") ? "&m=" + p.get("m") : "");
        if ("action_stat".equals(p.get("c"))) {
            Map<String, String> sorted = new TreeMap<>(p);
            sorted.keySet().removeIf(k -> k.startsWith("_") || k.equals("c") || k.equals("m"));
            StubServer.recordStat(p.get("m") + "?" + sorted.toString().replaceAll("^\\{|\\}$", "").replace(", ", "&"));
            return json(ok(map()));
        }
        switch (route) {
            case "category_list": return json(ok(map("categories", categories.get("categories"))));
            case "city_list": return json(ok(cityList(p)));
            case "activity_list": return json(ok(activityList(p)));
            case "act_msg&m=sms_code": return json(smsCode(p));
            case "login": case "login&m=callback": case "login&m=reset_password": return json(login(p, route));
            default: break;
        }
        if (!USER_CALLS.contains(route)) return notFound();
        Map<String, Object> u = users.get(sessions.get(p.get("_utoken")));
        if (u == null || !str(u.get("uid")).equals(p.get("_uid"))) return json(fail(-1, "请先登录"));
        return json(userCall(route, u, p, file));
    }

    private Map<String, Object> userCall(String route, Map<String, Object> u, Map<String, String> p, byte[] file) {
        List<Object> favor = list(u.get("favor"));
        String token = p.get("_utoken");
        switch (route) {
            case "favor_list": {
                List<Object> items = new ArrayList<>();
                for (Object pk : favor) if (activity(str(pk)) != null) items.add(activity(str(pk)));
                int size = num(p.get("size"), 10);
                return ok(page("activities", items, num(p.get("p"), 0), size, API + "?c=favor_list&size=" + size + "&p=", p));
            }
            case "users&m=favor_add":
                if (activity(p.get("pk")) == null) return fail(0, "活动不存在");
                favor.remove(p.get("pk"));
                favor.add(0, p.get("pk"));
                return ok(map(), "收藏成功");
            case "users&m=favor_remove":
                favor.remove(p.get("pk"));
                return ok(map(), "已取消收藏");
            case "users&m=modify": {
                String name = str(p.get("name")).trim();
                if (name.isEmpty() || name.length() > 20) return fail(0, "昵称需为1到20个字");
                u.put("name", name);
                return ok(userInfo(u, token), "昵称已修改");
            }
            case "users&m=avatar": {
                if (file == null || file.length == 0) return fail(0, "请选择头像图片");
                String path = "/avatar/" + u.get("uid") + "_" + nextId++ + ".jpg";
                avatars.put(path, file);
                u.put("avatar_url", "http://img.app.example" + path);
                u.put("avatar_middle_url", "http://img.app.example" + path);
                return ok(userInfo(u, token), "头像已更新");
            }
            case "users&m=edit_address": {
                Map<String, Object> a;
                try {
                    a = obj(Json.parse(str(p.get("address_info"))));
                } catch (RuntimeException e) {
                    return fail(0, "地址格式错误");
                }
                List<Object> list = list(u.get("address"));
                String id = p.get("address_id");
                int at = -1;
                for (int i = 0; i < list.size(); i++) if (str(obj(list.get(i)).get("address_id")).equals(id)) at = i;
                a.put("address_id", at >= 0 ? id : String.valueOf(nextId++));
                if (at >= 0) list.set(at, a); else list.add(a);
                if (truthy(a.get("is_default"))) {
                    for (Object o : list) if (o != a) obj(o).put("is_default", a.get("is_default") instanceof Boolean ? (Object) false : "0");
                }
                return ok(userInfo(u, token), "地址已保存");
            }
            case "order_list": {
                int size = num(p.get("size"), 10);
                List<Object> mine = list(orders.getOrDefault(str(u.get("uid")), new ArrayList<>()));
                return ok(page("orders", mine, num(p.get("p"), 0), size, API + "?c=order_list&size=" + size + "&p=", p));
            }
            case "order_detail":
                for (Object o : list(orders.getOrDefault(str(u.get("uid")), new ArrayList<>()))) {
                    if (str(obj(o).get("order_id")).equals(p.get("order_id"))) return ok(obj(o));
                }
                return fail(0, "订单不存在");
            default: { // users&m=ucenter_check: new messages when the client's skey is not the latest
                String skey = str(u.get("msg_skey"));
                boolean fresh = !skey.isEmpty() && !skey.equals(p.get("skey"));
                return ok(map("skey", skey, "has_new_user_msg", fresh ? "Y" : "N"));
            }
        }
    }

    private Map<String, Object> login(Map<String, String> p, String route) {
        Map<String, Object> info;
        try {
            info = obj(Json.parse(str(p.get("user_info"))));
        } catch (RuntimeException e) {
            return fail(0, "参数错误");
        }
        String mobile = str(info.get("id")), pw = str(info.get("password"));
        String code = route.equals("login") ? "" : str(p.get("sign"));
        if (mobile.isEmpty() || pw.isEmpty()) return fail(0, "请输入手机号和密码");
        if (!md5("SIGN_SALT_PLACEHOLDER" + mobile + pw + code).equals(p.get("mcode"))) return fail(0, "签名错误");
        Map<String, Object> u = users.get(mobile);
        if (route.equals("login")) {
            if (u == null || !pw.equals(u.get("password"))) return fail(0, "手机号或密码错误");
            return ok(userInfo(u, newSession(mobile)), "登录成功");
        }
        if (code.isEmpty() || !code.equals(StubServer.smsCode(mobile))) return fail(0, "验证码错误");
        if (route.endsWith("callback")) {
            if (u != null) return fail(0, "该手机号已注册");
            u = map("uid", String.valueOf(nextUid++), "mobile", mobile, "password", pw,
                    "name", "用户" + mobile.substring(mobile.length() - 4),
                    "avatar_url", "http://img.app.example/120x120/9e9e9e.png",
                    "avatar_middle_url", "http://img.app.example/240x240/9e9e9e.png",
                    "favor", new ArrayList<>(), "address", new ArrayList<>(), "msg_skey", "");
            users.put(mobile, u);
            System.clearProperty("stubserver.sms." + mobile);
            return ok(userInfo(u, newSession(mobile)), "注册成功");
        }
        if (u == null) return fail(0, "该手机号未注册");
        u.put("password", pw);
        sessions.values().removeIf(mobile::equals); // a new password ends the old sessions
        System.clearProperty("stubserver.sms." + mobile);
        return ok(map(), "密码已重置");
    }

    private Map<String, Object> smsCode(Map<String, String> p) {
        String mobile = str(p.get("mobile"));
        if (!mobile.matches("1\\d{10}")) return fail(0, "手机号格式错误");
        // the app hashes the _udid it sends; with none it appends "null"
        if (!md5("MCODE_SALT_PLACEHOLDER" + mobile + p.getOrDefault("_udid", "null")).equals(p.get("mcode"))) {
            return fail(0, "签名错误");
        }
        StubServer.sendSms(mobile, String.format("%06d", random.nextInt(1000000)));
        return ok(map(), "验证码已发送");
    }

    private Map<String, Object> cityList(Map<String, String> p) {
        List<Object> hot = new ArrayList<>();
        Object lbs = map();
        double best = Double.MAX_VALUE;
        for (Object o : cities) {
            Map<String, Object> c = obj(o);
            if (Boolean.TRUE.equals(c.get("hot"))) hot.add(c);
            double d = km(p, c.get("lat"), c.get("lng"));
            if (d < best || (d == Double.MAX_VALUE && str(c.get("code")).equals(p.get("_city")))) { best = d; lbs = c; }
        }
        return map("cities", cities, "hot_cities", hot, "lbs_city", lbs);
    }

    private Map<String, Object> activityList(Map<String, String> p) {
        String cate = str(p.get("cate_id"));
        List<Object> items = new ArrayList<>();
        for (Object o : activities) if (str(obj(o).get("cate_id")).equals(cate)) items.add(o);
        int n = num(p.get("p"), 0);
        Map<String, Object> d = page("activities", items, n, PAGE, API + "?c=activity_list&cate_id=" + cate + "&p=", p);
        List<Object> promote = new ArrayList<>();
        if (n == 0) for (Object pk : list(obj(categories.get("promote")).getOrDefault(cate, new ArrayList<>()))) promote.add(activity(str(pk)));
        d.put("promote", promote);
        return d;
    }

    /** One page of items, with info.next_url pointing at the next page ("" after the last). */
    private Map<String, Object> page(String key, List<Object> all, int n, int size, String nextBase, Map<String, String> p) {
        List<Object> items = new ArrayList<>();
        for (int i = Math.max(0, n * size); i < Math.min(all.size(), (n + 1) * size); i++) {
            Map<String, Object> item = new LinkedHashMap<>(obj(all.get(i)));
            double d = km(p, item.get("latitude"), item.get("longitude"));
            if (d != Double.MAX_VALUE) item.put("distance", d < 1 ? Math.round(d * 1000) + "m" : String.format("%.1fkm", d));
            items.add(item);
        }
        String next = (n + 1) * size < all.size() ? nextBase + (n + 1) : "";
        return map("info", map("next_url", next, "tips", n == 0 ? "共" + all.size() + "项" : ""), key, items);
    }

    /** Distance from the request's lat/lng, or MAX_VALUE when either side has no location. */
    private static double km(Map<String, String> p, Object lat, Object lng) {
        if (!(lat instanceof Number) || !(lng instanceof Number) || p.get("lat") == null || p.get("lng") == null) return Double.MAX_VALUE;
        try {
            double a1 = Math.toRadians(Double.parseDouble(p.get("lat"))), a2 = Math.toRadians(((Number) lat).doubleValue());
            double dl = Math.toRadians(((Number) lng).doubleValue() - Double.parseDouble(p.get("lng")));
            return 6371 * Math.acos(Math.min(1, Math.sin(a1) * Math.sin(a2) + Math.cos(a1) * Math.cos(a2) * Math.cos(dl)));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    private Map<String, Object> activity(String pk) {
        for (Object o : activities) if (str(obj(o).get("pk")).equals(pk)) return obj(o);
        return null;
    }

    private String newSession(String mobile) {
        String token = new BigInteger(128, random).toString(16);
        sessions.put(token, mobile);
        return token;
    }

    private static Map<String, Object> userInfo(Map<String, Object> u, String token) {
        Map<String, Object> info = map("_utoken", token);
        for (String k : new String[] {"uid", "name", "mobile", "avatar_url", "avatar_middle_url", "address"}) info.put(k, u.get(k));
        return map("user_info", info);
    }

    private static byte[] apk() {
        byte[] line = "aplan stand-in apk\n".getBytes(StandardCharsets.US_ASCII);
        byte[] b = new byte[48 * 1024];
        for (int i = 0; i < b.length; i++) b[i] = line[i % line.length];
        return b;
    }

    private static boolean truthy(Object v) {
        return Boolean.TRUE.equals(v) || "1".equals(v) || "Y".equals(v) || "true".equals(v);
    }

    private static int num(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Map<String, Object> ok(Map<String, Object> data) { return ok(data, ""); }

    private static Map<String, Object> ok(Map<String, Object> data, String msg) { return map("stat", 1, "msg", msg, "data", data); }

    private static Map<String, Object> fail(int stat, String msg) { return map("stat", stat, "msg", msg); }

    private static Reply json(Map<String, Object> m) {
        return new Reply(200, "application/json; charset=utf-8", Json.write(m).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound() { return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII)); }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> obj(Object o) { return (Map<String, Object>) o; }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) { return (List<Object>) o; }

    private static String str(Object o) { return o == null ? "" : String.valueOf(o); }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
