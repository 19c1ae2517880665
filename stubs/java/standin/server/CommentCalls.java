// Stand-in for the app's backend server: the comment calls (list, like, add).
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend: comments kept per content and per parent comment, each with its
 * author, time and the users who liked it; listed newest first (orderby 1) or by likes (orderby 2),
 * in pages. A parent id that is not a comment of the content (the app sends the course id from
 * the Pioneer tab) means the top level.
 */
class CommentCalls {

    private static final long HOUR = 3600 * 1000L;

    static class Comment {
        long id;
        long contentId;
        long parentId;
        String author;
        String icon;
        String text;
        long date;
        int replies;
        final Set<String> likedBy = new HashSet<>();
    }

    private final BackendServer server;
    private final List<Comment> comments = new ArrayList<>();
    private long nextId = 1000001;

    CommentCalls(BackendServer s) {
        server = s;
        seed();
        s.calls.put("comment/list", this::list);
        s.calls.put("comment/like", p -> like(p, true));
        s.calls.put("comment/no-like", p -> like(p, false));
        s.calls.put("knowledge/m/course/oper/comment/add", this::add);
    }

    /**
     * Thirteen comments on the first content of the first Pioneer course (one page and one more),
     * an hour apart, whose like counts do not follow their times; the third has two replies.
     */
    private void seed() {
        String[] authors = {"王老师", "李校长", "张同学", "赵老师", "陈老师"};
        long start = 1700000000000L;
        for (int i = 0; i < 13; i++) {
            Comment c = comment(30101, 0, authors[i % authors.length], server.seed.avatarUrl,
                    "学校管理心得 " + (i + 1), start + i * HOUR);
            for (int k = 0; k < (i * 5) % 13; k++) {
                c.likedBy.add("seed-" + k);
            }
        }
        long parent = comments.get(2).id;
        comment(30101, parent, "李校长", server.seed.avatarUrl, "说得好", start + 20 * HOUR);
        comment(30101, parent, "赵老师", server.seed.avatarUrl, "同意", start + 21 * HOUR);
    }

    /**
     * The number of comments and replies on the content.
     */
    int count(long contentId) {
        int n = 0;
        for (Comment c : comments) {
            if (c.contentId == contentId) {
                n++;
            }
        }
        return n;
    }

    private Comment comment(long contentId, long parentId, String author, String icon, String text, long date) {
        Comment c = new Comment();
        c.id = nextId++;
        c.contentId = contentId;
        c.parentId = parentId;
        c.author = author;
        c.icon = icon;
        c.text = text;
        c.date = date;
        comments.add(c);
        Comment parent = find(parentId);
        if (parent != null) {
            parent.replies++;
        }
        return c;
    }

    private Comment find(long id) {
        for (Comment c : comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /**
     * The parent comment meant by the id for the content: the id itself if it is a comment of the
     * content, else 0 (the top level).
     */
    private long parentOf(long contentId, String id) {
        Comment c = find(BackendServer.number(id, 0));
        return c != null && c.contentId == contentId ? c.id : 0;
    }

    private Map<String, Object> list(Map<String, String> p) {
        long contentId = BackendServer.number(p.get("objId"), 0);
        long parentId = parentOf(contentId, p.get("fid"));
        BackendServer.User user = server.tokens.get(BackendServer.value(p.get("token")));
        List<Comment> found = new ArrayList<>();
        for (Comment c : comments) {
            if (c.contentId == contentId && c.parentId == parentId) {
                found.add(c);
            }
        }
        Comparator<Comment> newest = (a, b) -> a.date != b.date ? Long.compare(b.date, a.date) : Long.compare(b.id, a.id);
        found.sort("2".equals(BackendServer.value(p.get("orderby")))
                ? Comparator.<Comment>comparingInt(c -> -c.likedBy.size()).thenComparing(newest) : newest);
        List<Object> rows = new ArrayList<>();
        for (Comment c : found) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("info_id", c.id);
            m.put("user_icon", c.icon);
            m.put("user_name", c.author);
            m.put("comment", c.text);
            m.put("commentDate", c.date);
            m.put("commentCount", c.replies);
            m.put("likeCount", c.likedBy.size());
            m.put("isLike", user != null && c.likedBy.contains(user.username) ? 1 : 0);
            rows.add(m);
        }
        return server.page(rows, p);
    }

    private Map<String, Object> like(Map<String, String> p, boolean like) throws BackendServer.Failure {
        BackendServer.User u = server.loggedIn(p);
        Comment c = find(BackendServer.number(p.get("info_id"), 0));
        if (c == null) {
            throw new BackendServer.Failure("评论不存在");
        }
        if (like) {
            c.likedBy.add(u.username);
        } else {
            c.likedBy.remove(u.username);
        }
        return BackendServer.ok();
    }

    private Map<String, Object> add(Map<String, String> p) throws BackendServer.Failure {
        BackendServer.User u = server.loggedIn(p);
        String text = BackendServer.required(p.get("comment"), "评论内容不能为空");
        SeedData.Course course = server.course(p.get("courseId"));
        long contentId = BackendServer.number(p.get("contentId"), 0);
        boolean known = false;
        for (SeedData.Content ct : course.contents) {
            known |= ct.id == contentId;
        }
        if (!known) {
            throw new BackendServer.Failure("内容不存在");
        }
        comment(contentId, parentOf(contentId, p.get("info_id")), u.name, u.iconUrl, text, System.currentTimeMillis());
        return BackendServer.ok();
    }
}
