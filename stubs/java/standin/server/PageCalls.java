// Stand-in for the app's backend server: the calls of the H5 pages the app bundles.
package standin.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls the pages in src/main/assets make. Those the app names: the commission (the user's
 * points from check-ins, as the app reads it), the ID card upload (multipart "avator", kept per
 * user and side), the collections and clearing the browse records (over PlayCalls). And one call
 * named after each page that needs data the app names no call for: h5/browse (the courses the user
 * opened, newest first), h5/activeList (the courses the banners promote), h5/cashWithDrawalList
 * (the balance and the ID card sides), h5/record (the check-in days with their points),
 * h5/agent (the team by level), h5/mytuandui (the users who registered with the user's code) and
 * h5/jifen_mall (the priced courses at POINTS_PER_YUAN points a yuan).
 */
final class PageCalls {

    static final int POINTS_PER_YUAN = 10;

    private final BackendServer s;
    /**
     * The ID card images by user: side 1 (front) or 2 (back) to the url of the kept file.
     */
    private final Map<BackendServer.User, Map<Integer, String>> idcards = new HashMap<>();

    PageCalls(BackendServer s) {
        this.s = s;
        s.calls.put("distribute/order/commision/get", p ->
                BackendServer.info(BackendServer.single("integral", s.mine.points(s.existing(p.get("username"))))));
        s.calls.put("distribute/user/cash/idcard/update", p -> {
            BackendServer.User u = s.existing(p.get("username"));
            int side = BackendServer.number(p.get("type"), 0);
            if (side != 1 && side != 2) {
                throw new BackendServer.Failure("身份证类型错误");
            }
            String url = BackendServer.value(p.get("avator"));
            byte[] file = url.startsWith(s.base) ? s.files.get(url.substring(s.base.length())) : null;
            if (file == null || !image(file)) {
                throw new BackendServer.Failure("请上传身份证图片");
            }
            idcards.computeIfAbsent(u, k -> new HashMap<>()).put(side, url);
            return BackendServer.ok();
        });
        s.calls.put("knowledge/m/course/content/collect/list", p -> {
            List<Object> list = new ArrayList<>();
            for (SeedData.Content ct : s.play.collections(s.loggedIn(p))) {
                Map<String, Object> m = BackendServer.contentJson(ct);
                m.put("collectState", 1);
                list.add(0, m);
            }
            Map<String, Object> m = s.page(list, p);
            m.put("size", list.size());
            return m;
        });
        s.calls.put("knowledge/m/course/content/browse/clean", p -> {
            s.play.clearViewed(s.loggedIn(p));
            return BackendServer.ok();
        });
        s.calls.put("h5/browse", p -> {
            List<Object> list = new ArrayList<>();
            for (SeedData.Course c : s.play.viewed(s.loggedIn(p))) {
                list.add(BackendServer.courseJson(c));
            }
            return BackendServer.data(list);
        });
        s.calls.put("h5/activeList", p -> {
            Map<String, Map<String, Object>> byName = new LinkedHashMap<>();
            for (List<Map<String, Object>> site : s.seed.banners.values()) {
                for (Map<String, Object> b : site) {
                    boolean content = "content".equals(b.get("linkType"));
                    if (content || "course".equals(b.get("linkType"))) {
                        Map<String, Object> m = BackendServer.single("name", b.get("linkObjName"));
                        m.put("courseId", content ? b.get("fLinkObjId") : b.get("linkObjId"));
                        m.put("contentId", content ? b.get("linkObjId") : "-1");
                        byName.put((String) b.get("linkObjName"), m);
                    }
                }
            }
            return BackendServer.data(new ArrayList<>(byName.values()));
        });
        s.calls.put("h5/cashWithDrawalList", p -> {
            BackendServer.User u = s.existing(p.get("username"));
            Map<Integer, String> sides = idcards.getOrDefault(u, Collections.emptyMap());
            Map<String, Object> m = BackendServer.single("integral", s.mine.points(u));
            m.put("idcardFront", sides.getOrDefault(1, ""));
            m.put("idcardBack", sides.getOrDefault(2, ""));
            return BackendServer.info(m);
        });
        s.calls.put("h5/record", p -> {
            BackendServer.User u = s.existing(p.get("username"));
            List<Object> days = new ArrayList<>();
            for (LocalDate day : s.mine.signedDays(u)) {
                Map<String, Object> m = BackendServer.single("date", day.toString());
                m.put("integral", MineCalls.DAY_POINTS);
                days.add(0, m);
            }
            Map<String, Object> m = BackendServer.data(days);
            m.put("integral", s.mine.points(u));
            return m;
        });
        s.calls.put("h5/agent", p -> {
            List<BackendServer.User> all = team(s.loggedIn(p));
            int direct = all.size();
            for (int i = 0; i < direct; i++) {
                all.addAll(team(all.get(i)));
            }
            int agents = 0;
            for (BackendServer.User member : all) {
                agents += member.userType >= 2 ? 1 : 0;
            }
            Map<String, Object> m = BackendServer.single("direct", direct);
            m.put("indirect", all.size() - direct);
            m.put("agents", agents);
            return BackendServer.info(m);
        });
        s.calls.put("h5/mytuandui", p -> {
            List<Object> list = new ArrayList<>();
            for (BackendServer.User member : team(s.loggedIn(p))) {
                Map<String, Object> m = BackendServer.single("name", member.name);
                m.put("phone", member.phone.substring(0, 3) + "****" + member.phone.substring(7));
                list.add(m);
            }
            return BackendServer.data(list);
        });
        s.calls.put("h5/jifen_mall", p -> {
            BackendServer.User u = s.loggedIn(p);
            List<Object> goods = new ArrayList<>();
            for (SeedData.Course c : s.seed.courses) {
                if (c.price > 0) {
                    Map<String, Object> m = BackendServer.single("courseId", c.id);
                    m.put("name", c.name);
                    m.put("points", c.price * POINTS_PER_YUAN);
                    goods.add(m);
                }
            }
            Map<String, Object> m = BackendServer.data(goods);
            m.put("integral", s.mine.points(u));
            return m;
        });
    }

    /**
     * The users who registered with the user's code, by phone.
     */
    private List<BackendServer.User> team(BackendServer.User u) {
        List<BackendServer.User> team = new ArrayList<>();
        for (BackendServer.User other : s.users.values()) {
            if (u.verCode.equals(other.topVerCode)) {
                team.add(other);
            }
        }
        team.sort((a, b) -> a.phone.compareTo(b.phone));
        return team;
    }

    /**
     * Whether the bytes start as a JPEG or PNG file does.
     */
    private static boolean image(byte[] b) {
        return b.length > 3 && (b[0] == (byte) 0xFF && b[1] == (byte) 0xD8
                || b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G');
    }
}
