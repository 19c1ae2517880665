// Stand-in for the app's backend server: invite posters, daily material and recommended courses.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend: the invite posters (img/oth/u-invite), the daily material of
 * photo and video posts (knowledge/course/recommend/listOfDaily and daily/like) and the recommended
 * courses, one post for each content of the catalogue (knowledge/course/recommend/list and like).
 * Lists are newest first and paged by the "createTim" cursor: 0 gives the first page, any other
 * value the posts older than it. Each post keeps the usernames of those who like it.
 */
class RecommendCalls {

    private static final long DAY = 24L * 3600 * 1000;
    private static final String[] LIKERS = {"seed-liker-1", "seed-liker-2", "seed-liker-3"};

    static class Post {
        final long id;
        /**
         * Daily material: "1" photos, "2" videos; courses: "".
         */
        final String iType;
        final long createTim;
        final Map<String, Object> json;
        final Set<String> likers = new LinkedHashSet<>();

        Post(long id, String iType, long createTim, Map<String, Object> json) {
            this.id = id;
            this.iType = iType;
            this.createTim = createTim;
            this.json = json;
        }
    }

    private final BackendServer s;
    private final List<Post> daily = new ArrayList<>();
    private final List<Post> courses = new ArrayList<>();
    private final List<Object> posters = new ArrayList<>();

    static void register(BackendServer s) {
        new RecommendCalls(s);
    }

    private RecommendCalls(BackendServer s) {
        this.s = s;
        long today = 1710000000000L;
        // 24 photo posts with 1 to 9 images each, and 3 video posts, one a day back from today.
        for (int n = 1; n <= 27; n++) {
            boolean photo = n <= 24;
            long id = 900 + n;
            Map<String, Object> m = post(id, today - n * DAY, "每日素材" + n, "语聊小助手",
                    (photo ? "今日金句配图" : "今日短视频") + n + "：每天进步一点点");
            if (photo) {
                for (int i = 1; i <= 1 + (n - 1) % 9; i++) {
                    m.put("fileUrl" + i, s.seed.img("daily-" + id + "-" + i));
                }
            } else {
                m.put("fileUrl1", s.serve("media/daily-" + id + ".mp4", "video/mp4", PlayCalls.MP4));
            }
            Post p = new Post(id, photo ? "1" : "2", today - n * DAY, m);
            for (int i = 0; i < n % 4; i++) {
                p.likers.add(LIKERS[i]);
            }
            daily.add(p);
        }
        for (SeedData.Course c : s.seed.courses) {
            for (SeedData.Content ct : c.contents) {
                Map<String, Object> m = post(ct.id, ct.contentTime, c.name, "语聊精选", ct.name + "：" + c.summary);
                m.put("courseId", c.id);
                m.put("contentId", ct.id);
                m.put("contentName", ct.name);
                m.put("contentSummary", c.summary);
                m.put("contentImageUrl", ct.imageUrl);
                courses.add(new Post(ct.id, "", ct.contentTime, m));
            }
        }
        courses.sort((a, b) -> Long.compare(b.createTim, a.createTim));
        for (int i = 1; i <= 3; i++) {
            posters.add(BackendServer.single("othUrl", s.seed.img("invite-" + i)));
        }

        s.calls.put("img/oth/u-invite", p -> {
            Map<String, Object> m = BackendServer.data(posters);
            m.put("invite_url", s.base + "invite/register.html");
            return m;
        });
        s.calls.put("knowledge/course/recommend/listOfDaily", p -> page(daily, BackendServer.value(p.get("iType")), p));
        s.calls.put("knowledge/course/recommend/daily/like", p -> like(daily, p));
        s.calls.put("knowledge/course/recommend/list", p -> page(courses, "", p));
        s.calls.put("knowledge/course/recommend/like", p -> like(courses, p));
    }

    private static Map<String, Object> post(long id, long createTim, String title, String username, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("i_id", id);
        m.put("title", title);
        m.put("username", username);
        m.put("content", content);
        m.put("createTim", createTim);
        return m;
    }

    /**
     * Up to "size" (20) posts of the type older than the cursor, each with its like count and whether the
     * caller (if a token is sent) likes it.
     */
    private Map<String, Object> page(List<Post> all, String iType, Map<String, String> p) throws BackendServer.Failure {
        String me = BackendServer.value(p.get("token")).isEmpty() ? null : s.loggedIn(p).username;
        long cursor;
        try {
            cursor = BackendServer.value(p.get("createTim")).isEmpty() ? 0 : Long.parseLong(p.get("createTim").trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.Failure("参数错误");
        }
        int size = Math.max(1, BackendServer.number(p.get("size"), 20));
        List<Object> page = new ArrayList<>();
        for (Post post : all) {
            if (post.iType.equals(iType) && (cursor == 0 || post.createTim < cursor) && page.size() < size) {
                Map<String, Object> m = new LinkedHashMap<>(post.json);
                m.put("likeCount", post.likers.size());
                m.put("isLike", post.likers.contains(me) ? 1 : 0);
                page.add(m);
            }
        }
        return BackendServer.data(page);
    }

    /**
     * oper 1 adds the caller to the post's likers, 0 takes them away.
     */
    private Map<String, Object> like(List<Post> all, Map<String, String> p) throws BackendServer.Failure {
        String me = s.loggedIn(p).username;
        String id = BackendServer.value(p.get("id"));
        for (Post post : all) {
            if (String.valueOf(post.id).equals(id)) {
                if ("1".equals(BackendServer.value(p.get("oper")))) {
                    post.likers.add(me);
                } else {
                    post.likers.remove(me);
                }
                return BackendServer.ok();
            }
        }
        throw new BackendServer.Failure("内容不存在");
    }
}
