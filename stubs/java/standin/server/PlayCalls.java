// Stand-in for the app's backend server: the play calls (course info with its gates, like,
// collect, share and play) and the media files of the seed data.
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * knowledge/m/course/info answers a course with its contents and, for the user of the token (a
 * guest without one), the gates the player reads: a content is open when it is free, "vip" for a
 * user whose VIP date has not passed, or "charge" in a course the user has paid for
 * (User.paidCourses); a closed content may be tried for the course's free minutes. Likes and
 * collections are kept per user; a like or a play also counts on the content (SeedData.Content's
 * likeCount and playCount, which the lists sort by); shares are counted per content.
 * A course with sections (SeedData.Course.groups) answers them as groupList, its contents with their groupId.
 * Each media url of the seed data is served as a short placeholder file of its kind (as are the
 * daily material's videos, by RecommendCalls).
 */
public final class PlayCalls {

    private static final int LIKE = 1;
    private static final int COLLECT = 2;
    private static final int SHARE = 3;
    private static final int PLAY = 6;
    /**
     * The placeholder of a served video file (an mp4 "ftyp" box).
     */
    static final byte[] MP4 = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};

    private final BackendServer s;
    /**
     * Content ids by user, in the order they were liked or collected.
     */
    private final Map<BackendServer.User, Set<Long>> likes = new HashMap<>();
    private final Map<BackendServer.User, Set<Long>> collections = new HashMap<>();
    private final Map<Long, Integer> shares = new HashMap<>();
    private final Map<Long, Integer> plays = new HashMap<>();
    /**
     * Course ids by user, in the order their info was last fetched with the user's token.
     */
    private final Map<BackendServer.User, Set<Long>> viewed = new HashMap<>();

    PlayCalls(BackendServer s) {
        this.s = s;
        for (SeedData.Course c : s.seed.courses) {
            for (SeedData.Content ct : c.contents) {
                serveMedia(ct.videoUrl, "video/mp4", MP4);
                serveMedia(ct.audioUrl, "audio/mpeg", "ID3\u0004\0\0\0\0\0\0".getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        s.calls.put("knowledge/m/course/info", p -> {
            // The H5 intro of a content (briefIntroduction.html) asks by the content's id alone.
            SeedData.Content asked = p.containsKey("courseId") ? null : content(BackendServer.number(p.get("contentId"), 0));
            SeedData.Course c = asked != null ? asked.course : s.course(p.get("courseId"));
            BackendServer.User u = BackendServer.value(p.get("token")).isEmpty() ? null : s.loggedIn(p);
            if (u != null) {
                Set<Long> courses = of(viewed, u);
                courses.remove(c.id);
                courses.add(c.id);
            }
            boolean vip = u != null && u.levelVip > 0 && u.vipEffectDate > System.currentTimeMillis();
            boolean paid = u != null && u.paidCourses.contains(c.id);
            List<Object> media = new ArrayList<>();
            for (SeedData.Content ct : c.contents) {
                boolean open = "free".equals(ct.vipType) || "vip".equals(ct.vipType) && vip
                        || "charge".equals(ct.vipType) && paid;
                Map<String, Object> m = BackendServer.contentJson(ct);
                m.put("lockState", "charge".equals(ct.vipType) && !paid ? 1 : 0);
                m.put("trySeeState", open ? 9 : c.freeMinutes > 0 ? 1 : 0);
                m.put("likeState", u != null && of(likes, u).contains(ct.id) ? 1 : 0);
                m.put("collectState", u != null && of(collections, u).contains(ct.id) ? 1 : 0);
                m.put("likeCount", ct.likeCount);
                m.put("collCount", count(collections, ct.id));
                m.put("shareCount", shares.getOrDefault(ct.id, 0));
                m.put("playCount", ct.playCount);
                m.put("learnCount", ct.learnCount + plays.getOrDefault(ct.id, 0));
                m.put("commCount", s.comments.count(ct.id));
                m.put("groupId", ct.groupId);
                media.add(m);
            }
            Map<String, Object> info = BackendServer.courseJson(c);
            info.put("buyState", paid ? 1 : 0);
            Map<String, Object> m = BackendServer.info(info);
            m.put("media", media);
            m.put("defaultPlay", c.playType.contains("video") ? "video" : "audio");
            m.put("freeMinutes", String.valueOf(c.freeMinutes));
            m.put("freeSee", c.freeMinutes > 0 ? 1 : 0);
            List<Object> groups = new ArrayList<>();
            for (Map.Entry<Long, String> g : c.groups.entrySet()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("id", g.getKey());
                group.put("category", g.getValue());
                group.put("courseId", c.id);
                groups.add(group);
            }
            m.put("groupState", groups.isEmpty() ? 0 : 1);
            m.put("groupList", groups);
            return m;
        });
        s.calls.put("knowledge/m/course/oper/increase", p -> {
            int type = BackendServer.number(p.get("operType"), 0);
            BackendServer.User u = type == PLAY && BackendServer.value(p.get("token")).isEmpty() ? null : s.loggedIn(p);
            SeedData.Content ct = content(p);
            if (type == LIKE) {
                if (of(likes, u).add(ct.id)) {
                    ct.likeCount++;
                }
            } else if (type == COLLECT) {
                of(collections, u).add(ct.id);
            } else if (type == SHARE) {
                shares.merge(ct.id, 1, Integer::sum);
            } else if (type == PLAY) {
                plays.merge(ct.id, 1, Integer::sum);
                ct.playCount++;
            } else {
                throw new BackendServer.Failure("操作类型错误");
            }
            return BackendServer.ok();
        });
        s.calls.put("knowledge/m/course/oper/cancel", p -> {
            BackendServer.User u = s.loggedIn(p);
            SeedData.Content ct = content(p);
            int type = BackendServer.number(p.get("operType"), 0);
            if (type != LIKE && type != COLLECT) {
                throw new BackendServer.Failure("操作类型错误");
            }
            if (of(type == LIKE ? likes : collections, u).remove(ct.id) && type == LIKE) {
                ct.likeCount--;
            }
            return BackendServer.ok();
        });
    }

    /**
     * The contents the user has collected, in the order collected.
     */
    List<SeedData.Content> collections(BackendServer.User u) {
        List<SeedData.Content> list = new ArrayList<>();
        for (long id : of(collections, u)) {
            list.add(content(id));
        }
        return list;
    }

    /**
     * The courses whose info the user has fetched (opened) with a token, the latest first.
     */
    List<SeedData.Course> viewed(BackendServer.User u) {
        List<SeedData.Course> list = new ArrayList<>();
        for (long id : of(viewed, u)) {
            list.add(0, s.seed.course(id));
        }
        return list;
    }

    /**
     * Forgets the courses the user has opened.
     */
    void clearViewed(BackendServer.User u) {
        of(viewed, u).clear();
    }

    /**
     * What the device finds on decoding each served media file: its duration in ms, by url (the
     * daily material's videos, 15 s).
     */
    public static Map<String, Integer> mediaDurations(BackendServer server) {
        Map<String, Integer> durations = new LinkedHashMap<>();
        for (SeedData.Course c : server.seed.courses) {
            for (SeedData.Content ct : c.contents) {
                for (String url : new String[]{ct.videoUrl, ct.audioUrl}) {
                    if (!url.isEmpty()) {
                        durations.put(url, (int) (ct.duration * 1000));
                    }
                }
            }
        }
        for (String path : server.files.keySet()) {
            if (path.startsWith("media/daily-")) {
                durations.put(server.base + path, 15000);
            }
        }
        return durations;
    }

    private void serveMedia(String url, String type, byte[] body) {
        if (!url.isEmpty()) {
            s.serve(url.substring(s.base.length()), type, body);
        }
    }

    private SeedData.Content content(long id) {
        for (SeedData.Course c : s.seed.courses) {
            for (SeedData.Content ct : c.contents) {
                if (ct.id == id) {
                    return ct;
                }
            }
        }
        return null;
    }

    private SeedData.Content content(Map<String, String> p) throws BackendServer.Failure {
        SeedData.Course c = s.course(p.get("courseId"));
        for (SeedData.Content ct : c.contents) {
            if (String.valueOf(ct.id).equals(BackendServer.value(p.get("contentId")))) {
                return ct;
            }
        }
        throw new BackendServer.Failure("内容不存在");
    }

    private static Set<Long> of(Map<BackendServer.User, Set<Long>> byUser, BackendServer.User u) {
        return byUser.computeIfAbsent(u, k -> new LinkedHashSet<>());
    }

    private static int count(Map<BackendServer.User, Set<Long>> byUser, long id) {
        int n = 0;
        for (Set<Long> ids : byUser.values()) {
            if (ids.contains(id)) {
                n++;
            }
        }
        return n;
    }
}
