// Stand-in for the app's backend server (which cannot be had): see the class comment below.
package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (base url http://127.0.0.1:18080/yvliao/): serves the account,
 * start-up and tab calls of LHApi as form-encoded or multipart POSTs with in-memory data (accounts,
 * tokens, SMS codes, the catalogue of SeedData), the seed images as GETs under /yvliao/img/pic/ and
 * the files it keeps (uploads, media) as GETs at their paths. The calls of each further area are
 * registered by a class of their own in this package.
 * The SMS gateway is part of the stand-in: a code is printed and kept for lastSmsCode.
 * Answers are {"status":1,...} with the payload in "info" or "data", or
 * {"status":0,"error":"..."}, always with HTTP 200.
 */
public class BackendServer {

    /**
     * MyObserverInHttpResult logs the user out on exactly this message.
     */
    static final String EXPIRED = "当前帐号失效，请重新登录";

    private static final String PREFIX = "/yvliao/";

    static class User {
        String username;
        String password;
        String name;
        String phone;
        String verCode;
        String topVerCode;
        int userType = 1;
        int levelVip;
        long vipEffectDate;
        String iconUrl;
        String sex = "";
        long age;
        /**
         * Ids of the courses this user has paid for, which unlock their "charge" contents
         * (PlayCalls); filled by the orders area.
         */
        final Set<Long> paidCourses = new HashSet<>();
    }

    /**
     * A failed call; the message goes to the client as "error".
     */
    static class Failure extends Exception {
        Failure(String message) {
            super(message);
        }
    }

    interface Call {
        Map<String, Object> answer(Map<String, String> p) throws Failure;
    }

    private final Gson gson = new Gson();
    final Random random = new SecureRandom();
    private final HttpServer http;
    /**
     * The url prefix of the server, e.g. "http://127.0.0.1:18080/yvliao/".
     */
    final String base;
    final SeedData seed;
    final PlayCalls play;
    final CommentCalls comments;
    private final byte[] png;
    private final byte[] strip;
    final Map<String, Call> calls = new HashMap<>();
    /**
     * Files served by GET under the prefix (uploads and generated media), by path, with their type.
     */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    /**
     * Accounts by username, which is the phone number.
     */
    final Map<String, User> users = new HashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    /**
     * Pending SMS codes by purpose + ":" + phone; a code is used up when accepted.
     */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    /**
     * The Mine tab's services.
     */
    public final MineCalls mine;
    /**
     * Orders, their payment and VIP cards.
     */
    public final OrderCalls orders;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
        seed = new SeedData(base);
        png = placeholderPng(16);
        strip = placeholderPng(64);
        accountCalls();
        catalogueCalls();
        RecommendCalls.register(this);
        comments = new CommentCalls(this);
        mine = new MineCalls(this);
        ProfileCalls.register(this);
        ListCalls.register(this);
        play = new PlayCalls(this);
        new PageCalls(this);
        orders = new OrderCalls(this);
        http.createContext(PREFIX, this::handle);
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The last SMS code "sent" to the phone, or null.
     */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("Stand-in backend runs on http://127.0.0.1:" + port + PREFIX);
    }

    // ---------------------------------------------------------------- account

    private void accountCalls() {
        calls.put("user/reg/telcode/get", p -> {
            String phone = phone(p.get("phone"));
            if (users.containsKey(phone)) {
                throw new Failure("该手机号已注册");
            }
            return sendCode("reg", phone);
        });
        calls.put("user/reg/telcode/by", p -> {
            String phone = phone(p.get("username"));
            if (users.containsKey(phone)) {
                throw new Failure("该手机号已注册");
            }
            String password = required(p.get("password"), "密码不能为空");
            String topVerCode = value(p.get("topVerCode"));
            if (!topVerCode.isEmpty() && userByVerCode(topVerCode) == null) {
                throw new Failure("邀请码不存在");
            }
            useCode("reg", phone, p.get("telCode"));
            User u = new User();
            u.username = phone;
            u.phone = phone;
            u.password = password;
            u.name = value(p.get("name")).isEmpty() ? "用户" + phone.substring(phone.length() - 4) : p.get("name");
            u.topVerCode = topVerCode;
            u.iconUrl = seed.avatarUrl;
            do {
                u.verCode = String.format("%06d", random.nextInt(1000000));
            } while (userByVerCode(u.verCode) != null);
            users.put(phone, u);
            return ok();
        });
        calls.put("user/oauth/token/info", p -> {
            User u = existing(p.get("username"));
            if (!u.password.equals(p.get("password"))) {
                throw new Failure("密码错误");
            }
            return login(u);
        });
        calls.put("user/oauth/login/get-telcode", p -> sendCode("login", existing(phone(p.get("phone"))).phone));
        calls.put("user/oauth/login/by-telcode", p -> {
            User u = existing(p.get("phone"));
            useCode("login", u.phone, p.get("telCode"));
            return login(u);
        });
        calls.put("user/oauth/info/get", p -> {
            Map<String, Object> m = ok();
            m.put("info", userJson(loggedIn(p)));
            return m;
        });
        calls.put("user/passwd/update/telcode/get", p -> sendCode("passwd", existing(p.get("username")).phone));
        calls.put("user/passwd/update/telcode/by", p -> {
            User u = existing(p.get("username"));
            String password = required(p.get("password"), "密码不能为空");
            useCode("passwd", u.phone, p.get("telCode"));
            u.password = password;
            return ok();
        });
        calls.put("user/passwd/oldpasswd/by", p -> {
            User u = existing(p.get("username"));
            if (!u.password.equals(p.get("oldPassword"))) {
                throw new Failure("原密码错误");
            }
            u.password = required(p.get("password"), "密码不能为空");
            return ok();
        });
        calls.put("user/oauth/login-phone/update/get-code", p -> {
            loggedIn(p);
            String phone = phone(p.get("phone"));
            if (users.containsKey(phone)) {
                throw new Failure("该手机号已注册");
            }
            return sendCode("phone", phone);
        });
        calls.put("user/oauth/login-phone/update/by-code", p -> {
            User u = loggedIn(p);
            String phone = phone(p.get("phone"));
            if (users.containsKey(phone)) {
                throw new Failure("该手机号已注册");
            }
            useCode("phone", phone, p.get("telCode"));
            users.remove(u.username);
            u.username = phone;
            u.phone = phone;
            users.put(phone, u);
            return ok();
        });
    }

    static String value(String s) {
        return s == null ? "" : s.trim();
    }

    static String required(String s, String message) throws Failure {
        if (value(s).isEmpty()) {
            throw new Failure(message);
        }
        return s;
    }

    static String phone(String s) throws Failure {
        if (!value(s).matches("1\\d{10}")) {
            throw new Failure("手机号格式不正确");
        }
        return s.trim();
    }

    User existing(String username) throws Failure {
        User u = users.get(value(username));
        if (u == null) {
            throw new Failure("该手机号未注册");
        }
        return u;
    }

    User userByVerCode(String verCode) {
        for (User u : users.values()) {
            if (u.verCode.equals(verCode)) {
                return u;
            }
        }
        return null;
    }

    /**
     * The user of the token; an empty token asks to log in, an unknown one expires the session.
     */
    User loggedIn(Map<String, String> p) throws Failure {
        String token = value(p.get("token"));
        if (token.isEmpty()) {
            throw new Failure("请先登录");
        }
        User u = tokens.get(token);
        if (u == null) {
            throw new Failure(EXPIRED);
        }
        return u;
    }

    /**
     * Makes a new 6-digit code for the phone and "sends" it: printed and kept for lastSmsCode.
     */
    private Map<String, Object> sendCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + phone, code);
        lastSms.put(phone, code);
        System.out.println("SMS to " + phone + ": 验证码 " + code);
        return ok();
    }

    private void useCode(String purpose, String phone, String code) throws Failure {
        String key = purpose + ":" + phone;
        if (value(code).isEmpty() || !value(code).equals(codes.get(key))) {
            throw new Failure("验证码错误");
        }
        codes.remove(key);
    }

    private Map<String, Object> login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        Map<String, Object> m = ok();
        m.put("token", token);
        m.put("user", userJson(u));
        return m;
    }

    static Map<String, Object> userJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("username", u.username);
        m.put("name", u.name);
        m.put("phone", u.phone);
        m.put("verCode", u.verCode);
        m.put("userType", u.userType);
        m.put("levelVip", u.levelVip);
        m.put("vipEffectDate", u.vipEffectDate);
        m.put("iconUrl", u.iconUrl);
        m.put("sex", u.sex);
        m.put("age", u.age);
        return m;
    }

    // ---------------------------------------------------------------- start-up and tabs

    private void catalogueCalls() {
        calls.put("img/guide/info", p -> info(single("guideUrl", seed.guideUrl)));
        calls.put("jypay/wx/key/get-v1", p -> info(single("appId", seed.wxAppId)));
        for (String site : seed.banners.keySet()) {
            calls.put("img/banner/" + site + "/list", p -> {
                Map<String, Object> m = data(seed.banners.get(site));
                m.put("size", seed.banners.get(site).size());
                return m;
            });
        }
        calls.put("img/icon/list", p -> data(listOrEmpty(seed.icons.get(value(p.get("mpage"))))));
        calls.put("img/oth/u-vip", p -> {
            Map<String, Object> vip = single("fp", seed.vipStripUrl);
            vip.put("content", seed.vipListUrl);
            return info(vip);
        });
        // Without "ver" the home sections (courses with their contents); with "ver" the find page
        // (categories of mpage with their courses).
        calls.put("knowledge/m/fp/courses/show", p -> p.containsKey("ver")
                ? categorySections(value(p.get("mpage")), p) : courseSections("fp", null, p));
        calls.put("knowledge/m/sp/courses/show", p -> courseSections(
                value(p.get("mpage")).isEmpty() ? "sp" : p.get("mpage"), p.get("categoryId"), p));
        calls.put("knowledge/m/tp/course/list", p -> {
            List<Object> list = new ArrayList<>();
            for (SeedData.Course c : seed.courses) {
                if (c.module.equals("tp")) {
                    Map<String, Object> m = single("id", String.valueOf(c.id));
                    m.put("name", c.name);
                    m.put("str1", c.labels);
                    list.add(m);
                }
            }
            return data(list);
        });
        calls.put("knowledge/m/course-content/random/list", p -> {
            SeedData.Course c = course(p.get("courseId"));
            Set<String> shown = new HashSet<>();
            for (String id : value(p.get("currIds")).split(",")) {
                shown.add(id.trim());
            }
            List<SeedData.Content> fresh = new ArrayList<>();
            List<SeedData.Content> seen = new ArrayList<>();
            for (SeedData.Content ct : c.contents) {
                (shown.contains(String.valueOf(ct.id)) ? seen : fresh).add(ct);
            }
            Collections.shuffle(fresh, random);
            Collections.shuffle(seen, random);
            fresh.addAll(seen);
            int size = number(p.get("size"), 3);
            List<Object> list = new ArrayList<>();
            for (SeedData.Content ct : fresh.subList(0, Math.min(size, fresh.size()))) {
                list.add(contentJson(ct));
            }
            return data(list);
        });
        calls.put("knowledge/sys/setting/params", p -> {
            List<Object> list = new ArrayList<>();
            for (String name : value(p.get("params")).split(",")) {
                String v = seed.settings.get(name.trim());
                if (v != null) {
                    Map<String, Object> m = single("name", name.trim());
                    m.put("value", v);
                    list.add(m);
                }
            }
            return data(list);
        });
        calls.put("user/biz/mine/list", p -> data(listOrEmpty(seed.bizLists.get(value(p.get("plate"))))));
        calls.put("user/sysCustomer/agent/manage", p -> data(seed.agents));
    }

    static List<Map<String, Object>> listOrEmpty(List<Map<String, Object>> list) {
        return list == null ? new ArrayList<Map<String, Object>>() : list;
    }

    static int number(String s, int fallback) {
        try {
            return Integer.parseInt(value(s));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    SeedData.Course course(String id) throws Failure {
        try {
            SeedData.Course c = seed.course(Long.parseLong(value(id)));
            if (c != null) {
                return c;
            }
        } catch (NumberFormatException ignored) {
            // answered below like an unknown id
        }
        throw new Failure("课程不存在");
    }

    /**
     * One page ("page" from 1, "size") of the courses of a module, optionally of one category,
     * each with its contents.
     */
    private Map<String, Object> courseSections(String module, String categoryId, Map<String, String> p) {
        List<Object> all = new ArrayList<>();
        for (SeedData.Course c : seed.courses) {
            if (c.module.equals(module) && (value(categoryId).isEmpty() || String.valueOf(c.categoryId).equals(categoryId.trim()))) {
                Map<String, Object> m = courseJson(c);
                List<Object> contents = new ArrayList<>();
                for (SeedData.Content ct : c.contents) {
                    contents.add(contentJson(ct));
                }
                m.put("contents", contents);
                all.add(m);
            }
        }
        return page(all, p);
    }

    /**
     * One page of the categories of a module, each with its courses.
     */
    private Map<String, Object> categorySections(String module, Map<String, String> p) {
        List<Object> all = new ArrayList<>();
        for (SeedData.Category cat : seed.categories) {
            if (!cat.module.equals(module)) {
                continue;
            }
            List<Object> vos = new ArrayList<>();
            for (SeedData.Course c : seed.courses) {
                if (c.categoryId == cat.id) {
                    vos.add(courseJson(c));
                }
            }
            Map<String, Object> m = single("id", cat.id);
            m.put("name", cat.name);
            m.put("showType", String.valueOf(1 + all.size() % 3));
            m.put("courseVos", vos);
            all.add(m);
        }
        return page(all, p);
    }

    Map<String, Object> page(List<Object> all, Map<String, String> p) {
        int size = Math.max(1, number(p.get("size"), 10));
        int from = Math.min(all.size(), (Math.max(1, number(p.get("page"), 1)) - 1) * size);
        Map<String, Object> m = data(all.subList(from, Math.min(all.size(), from + size)));
        m.put("totalCount", all.size());
        return m;
    }

    static Map<String, Object> courseJson(SeedData.Course c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("name", c.name);
        m.put("title", c.summary);
        m.put("summary", c.summary);
        m.put("picwordSummary", c.summary);
        m.put("imageUrl", c.imageUrl);
        m.put("imageVideoUrl", c.imageUrl);
        m.put("courseVipType", c.vipType);
        m.put("chargeMoneyRmb", c.price);
        m.put("playType", c.playType);
        m.put("tyeSeeNote", "");
        m.put("showType", c.showType);
        m.put("labels", c.labels);
        m.put("courseModule", c.module);
        m.put("courseCategoryId", c.categoryId);
        m.put("buyState", 0);
        int learned = 0;
        for (SeedData.Content ct : c.contents) {
            learned += ct.learnCount;
        }
        m.put("learnCount", learned);
        m.put("createTim", c.createTim);
        m.put("recommendTime", c.createTim);
        return m;
    }

    static Map<String, Object> contentJson(SeedData.Content ct) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", ct.id);
        m.put("courseId", ct.course.id);
        m.put("contentName", ct.name);
        m.put("contentSummary", ct.course.summary);
        m.put("contentImageUrl", ct.imageUrl);
        m.put("videoUrl", ct.videoUrl);
        m.put("audioUrl", ct.audioUrl);
        m.put("videoDuration", ct.videoUrl.isEmpty() ? 0 : ct.duration);
        m.put("audioDuration", ct.audioUrl.isEmpty() ? 0 : ct.duration);
        m.put("contentVipType", ct.vipType);
        m.put("lockState", "charge".equals(ct.vipType) ? 1 : 0);
        m.put("trySeeState", 0);
        m.put("learnCount", ct.learnCount);
        m.put("contentTime", ct.contentTime);
        m.put("courseModule", ct.course.module);
        return m;
    }

    // ---------------------------------------------------------------- envelope and transport

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 1);
        m.put("error", "");
        return m;
    }

    static Map<String, Object> single(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    static Map<String, Object> info(Object info) {
        Map<String, Object> m = ok();
        m.put("info", info);
        return m;
    }

    static Map<String, Object> data(List<?> data) {
        Map<String, Object> m = ok();
        m.put("data", data);
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(PREFIX.length());
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("img/pic/")
                    && seed.imageNames.contains(path.substring("img/pic/".length()))) {
                send(ex, 200, "image/png", path.startsWith("img/pic/vip-") ? strip : png);
                return;
            }
            byte[] file;
            synchronized (this) {
                file = files.get(path);
            }
            if ("GET".equals(ex.getRequestMethod()) && file != null) {
                send(ex, 200, fileTypes.get(path), file);
                return;
            }
            Call call = calls.get(path);
            boolean get = "GET".equals(ex.getRequestMethod());
            if (call == null || !get && !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain; charset=UTF-8", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // A GET (the version check) carries its parameters in the query.
            byte[] body = get ? value(ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8)
                    : readAll(ex.getRequestBody());
            String type = value(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, Object> answer;
            synchronized (this) {
                Map<String, String> params = type.startsWith("multipart/form-data")
                        ? multipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()))
                        : form(new String(body, StandardCharsets.UTF_8));
                try {
                    answer = call.answer(params);
                } catch (Failure f) {
                    answer = new LinkedHashMap<>();
                    answer.put("status", 0);
                    answer.put("error", f.getMessage());
                }
            }
            if (ex.getRequestHeaders().containsKey("Origin")) {
                // A page of the app (file:///android_asset/) calls from another origin.
                ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
            }
            send(ex, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * Serves the bytes by GET at the path under the prefix and answers their url.
     */
    String serve(String path, String type, byte[] body) {
        files.put(path, body);
        fileTypes.put(path, type);
        return base + path;
    }

    /**
     * The parts of a multipart/form-data body: text parts are parameters; a file part is kept and
     * served under "upload/", and its parameter is that file's url.
     */
    private Map<String, String> multipart(byte[] body, String boundary) {
        Map<String, String> p = new HashMap<>();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        int at = all.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length() + 2;
            int next = all.indexOf("\r\n" + delimiter, start);
            int headersEnd = all.indexOf("\r\n\r\n", start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = all.substring(start, headersEnd);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (name != null && fileName == null) {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            } else if (name != null) {
                String partType = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        partType = line.substring("content-type:".length()).trim();
                    }
                }
                String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
                p.put(name, serve("upload/" + UUID.randomUUID().toString().replace("-", "") + ext, partType, content));
            }
            at = next + 2;
        }
        return p;
    }

    private static String headerParam(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static Map<String, String> form(String body) throws UnsupportedEncodingException {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String val = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(val, "UTF-8"));
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A placeholder image: a small solid-colour PNG, 16 high and width wide (the square of the
     * seed images, or the wide strip of the VIP banners).
     */
    private static byte[] placeholderPng(int width) throws IOException {
        BufferedImage image = new BufferedImage(width, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x4A90D9));
        g.fillRect(0, 0, width, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
