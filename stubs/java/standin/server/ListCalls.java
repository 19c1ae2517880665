// Stand-in for the app's backend server: the calls of the course lists, their search and sort tabs.
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/**
 * The list screens' calls of the stand-in backend over the seed catalogue: the course tabs of a
 * module (or its categories), one page of a course's contents or of a category's courses narrowed
 * by the search text "params" (and a label chip), and the hot, newest and free contents of the
 * home module ordered by "orderByName" (the learn, play or like count, most first). A page is
 * "page" (from 1) of "size" rows; "size" in the answer counts the rows it holds.
 */
final class ListCalls {

    /**
     * "最新" lists this many contents, the last published.
     */
    private static final int NEWEST = 10;
    /**
     * The hot, new and free lists are of the home module's contents.
     */
    private static final Predicate<SeedData.Content> HOME = ct -> ct.course.module.equals("fp");

    private final BackendServer s;

    private ListCalls(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        ListCalls l = new ListCalls(s);
        s.calls.put("knowledge/m/fp/course/list", p -> BackendServer.data(l.courseTabs(module(p, "fp"))));
        s.calls.put("knowledge/m/sp/course/list", p -> BackendServer.data(l.courseTabs("sp")));
        s.calls.put("knowledge/course/category/list", p -> {
            List<Object> tabs = new ArrayList<>();
            for (SeedData.Category cat : s.seed.categories) {
                if (cat.module.equals(module(p, "sp"))) {
                    Map<String, Object> m = BackendServer.single("id", cat.id);
                    m.put("category", cat.name);
                    tabs.add(m);
                }
            }
            return BackendServer.data(tabs);
        });
        s.calls.put("knowledge/course/category/course/list", p -> {
            long category = id(p.get("categoryId"));
            List<Object> rows = new ArrayList<>();
            for (SeedData.Course c : s.seed.courses) {
                if (c.module.equals(module(p, "sp")) && (category <= 0 || c.categoryId == category)
                        && (matches(c.name, p) || matches(c.summary, p))) {
                    rows.add(BackendServer.courseJson(c));
                }
            }
            return l.page(rows, p);
        });
        s.calls.put("knowledge/m/fp/content/search", p -> l.contents(p, ct -> ct.course.module.equals(module(p, "fp")), null));
        s.calls.put("knowledge/m/sp/content/search", p -> l.contents(p, ct -> ct.course.module.equals("sp")
                && (BackendServer.value(p.get("label")).isEmpty() || ct.label.equals(p.get("label").trim())), null));
        s.calls.put("knowledge/m/fp/content/hot", p -> l.contents(p, HOME, order(p)));
        s.calls.put("knowledge/m/fp/content/free", p -> l.contents(p, HOME.and(ct -> "free".equals(ct.vipType)), order(p)));
        s.calls.put("knowledge/m/fp/content/new", p -> {
            List<SeedData.Content> newest = new ArrayList<>();
            for (SeedData.Course c : s.seed.courses) {
                newest.addAll(c.contents);
            }
            newest.removeIf(HOME.negate());
            newest.sort(Comparator.comparingLong((SeedData.Content ct) -> ct.contentTime).reversed());
            return l.contents(p, newest.subList(0, Math.min(NEWEST, newest.size()))::contains, order(p));
        });
    }

    private static String module(Map<String, String> p, String fallback) {
        return BackendServer.value(p.get("mpage")).isEmpty() ? fallback : p.get("mpage").trim();
    }

    /**
     * The numeric id of a tab, or 0 (no tab) for none.
     */
    private static long id(String s) {
        try {
            return Long.parseLong(BackendServer.value(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether the text holds the search text "params" (any text for an empty one).
     */
    private static boolean matches(String text, Map<String, String> p) {
        return text.toLowerCase().contains(BackendServer.value(p.get("params")).toLowerCase());
    }

    /**
     * Most first by the count that "orderByName" names (learn by default), then the newer first.
     */
    private static Comparator<SeedData.Content> order(Map<String, String> p) {
        String by = BackendServer.value(p.get("orderByName"));
        ToIntFunction<SeedData.Content> count = by.equals("play") ? ct -> ct.playCount
                : by.equals("like") ? ct -> ct.likeCount : ct -> ct.learnCount;
        return Comparator.comparingInt(count).thenComparingLong(ct -> ct.contentTime).reversed();
    }

    private List<Object> courseTabs(String module) {
        List<Object> tabs = new ArrayList<>();
        for (SeedData.Course c : s.seed.courses) {
            if (c.module.equals(module)) {
                Map<String, Object> m = BackendServer.single("id", String.valueOf(c.id));
                m.put("name", c.name);
                m.put("str1", c.labels);
                tabs.add(m);
            }
        }
        return tabs;
    }

    /**
     * One page of the contents that pass the filter, of the tab's course ("courseId") if one is
     * given, whose names hold the search text; in the given order, or else in catalogue order.
     */
    private Map<String, Object> contents(Map<String, String> p, Predicate<SeedData.Content> filter,
                                         Comparator<SeedData.Content> order) {
        long course = id(p.get("courseId"));
        List<SeedData.Content> found = new ArrayList<>();
        for (SeedData.Course c : s.seed.courses) {
            for (SeedData.Content ct : c.contents) {
                if (filter.test(ct) && (course <= 0 || c.id == course) && matches(ct.name, p)) {
                    found.add(ct);
                }
            }
        }
        if (order != null) {
            found.sort(order);
        }
        List<Object> rows = new ArrayList<>();
        for (SeedData.Content ct : found) {
            Map<String, Object> m = BackendServer.contentJson(ct);
            m.put("likeCount", ct.likeCount);
            m.put("playCount", ct.playCount);
            rows.add(m);
        }
        return page(rows, p);
    }

    private Map<String, Object> page(List<Object> rows, Map<String, String> p) {
        Map<String, Object> m = s.page(rows, p);
        m.put("size", ((List<?>) m.get("data")).size());
        return m;
    }
}
