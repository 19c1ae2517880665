// Stand-in for the app's backend server: the data it starts with.
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend: the catalogue the stand-in server starts with (categories,
 * courses with their contents, banners, icons, menu entries, settings). Image urls point at the
 * server itself (see BackendServer); every image name used here is recorded in imageNames.
 */
class SeedData {

    static class Category {
        final long id;
        final String name;
        /**
         * App section: "sp" (teachers and friends) or "tp" (college).
         */
        final String module;

        Category(long id, String name, String module) {
            this.id = id;
            this.name = name;
            this.module = module;
        }
    }

    static class Course {
        final long id;
        final String module;
        final long categoryId;
        final String name;
        final String summary;
        /**
         * "free", "vip" or "charge".
         */
        final String vipType;
        final int price;
        /**
         * "video", "audio" or "audio-video".
         */
        final String playType;
        /**
         * Layout of the course as a home section: "1", "2" or "3".
         */
        final String showType;
        final String labels;
        final String imageUrl;
        final long createTim;
        final List<Content> contents = new ArrayList<>();
        /**
         * Minutes of its closed contents that may be watched as a free trial; 0 for none.
         */
        int freeMinutes;
        /**
         * Sections of the catalogue by id (a content's groupId): their names; none for a plain list.
         */
        final Map<Long, String> groups = new LinkedHashMap<>();

        Course(long id, String module, long categoryId, String name, String summary, String vipType, int price,
               String playType, String showType, String labels, String imageUrl, long createTim) {
            this.id = id;
            this.module = module;
            this.categoryId = categoryId;
            this.name = name;
            this.summary = summary;
            this.vipType = vipType;
            this.price = price;
            this.playType = playType;
            this.showType = showType;
            this.labels = labels;
            this.imageUrl = imageUrl;
            this.createTim = createTim;
        }
    }

    static class Content {
        final long id;
        final Course course;
        final String name;
        final String vipType;
        final String imageUrl;
        final String videoUrl;
        final String audioUrl;
        final double duration;
        final long contentTime;
        final int learnCount;
        /**
         * One of the course's labels, taken in turn by its contents; the label chips filter by it.
         */
        String label;
        int playCount;
        /**
         * The one place a content's like count is kept: the lists order by it, likes change it.
         */
        int likeCount;
        /**
         * The section of the course the content is in, or null.
         */
        Long groupId;

        Content(long id, Course course, String name, String vipType, String imageUrl, String videoUrl,
                String audioUrl, double duration, long contentTime, int learnCount) {
            this.id = id;
            this.course = course;
            this.name = name;
            this.vipType = vipType;
            this.imageUrl = imageUrl;
            this.videoUrl = videoUrl;
            this.audioUrl = audioUrl;
            this.duration = duration;
            this.contentTime = contentTime;
            this.learnCount = learnCount;
        }
    }

    /**
     * Epoch milliseconds of the first seeded course; later items are a day apart.
     */
    private static final long START = 1700000000000L;
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Url prefix of the server, e.g. "http://127.0.0.1:18080/yvliao/".
     */
    private final String base;
    final Set<String> imageNames = new HashSet<>();
    final List<Category> categories = new ArrayList<>();
    final List<Course> courses = new ArrayList<>();
    final Map<String, List<Map<String, Object>>> banners = new LinkedHashMap<>();
    final Map<String, List<Map<String, Object>>> icons = new LinkedHashMap<>();
    final Map<String, List<Map<String, Object>>> bizLists = new LinkedHashMap<>();
    final Map<String, String> settings = new LinkedHashMap<>();
    final List<Map<String, Object>> agents = new ArrayList<>();
    final String guideUrl;
    final String vipStripUrl;
    final String vipListUrl;
    final String avatarUrl;
    final String wxAppId = "wxstandin0000001";

    SeedData(String base) {
        this.base = base;
        guideUrl = img("guide");
        vipStripUrl = img("vip-strip");
        vipListUrl = img("vip-list");
        avatarUrl = img("avatar");

        categories.add(new Category(1, "职场成长", "sp"));
        categories.add(new Category(2, "亲子教育", "sp"));
        categories.add(new Category(3, "校长课堂", "tp"));
        categories.add(new Category(4, "教师培训", "tp"));

        course(101, "fp", 0, "每日英语", "每天十分钟，轻松学口语", "free", 0, "video", "1", "英语;;口语");
        course(102, "fp", 0, "经典国学", "名家领读国学经典", "vip", 0, "audio", "2", "国学;;经典");
        course(103, "fp", 0, "演讲与口才", "从开口到出彩的表达课", "charge", 99, "audio-video", "3", "演讲;;表达");
        course(201, "sp", 1, "高效沟通", "职场沟通的实用方法", "free", 0, "video", "1", "沟通;;职场");
        course(202, "sp", 1, "时间管理", "把时间花在重要的事上", "vip", 0, "audio", "2", "效率;;习惯");
        course(203, "sp", 2, "亲子阅读", "陪孩子读好一本书", "charge", 49, "video", "3", "阅读;;亲子");
        course(301, "tp", 3, "学校管理", "校长的管理必修课", "free", 0, "video", "1", "管理;;校长");
        course(302, "tp", 4, "课堂设计", "设计一堂好课", "vip", 0, "audio", "2", "教学;;课堂");
        course(203L).freeMinutes = 1;
        group(201L, 1, "入门篇", 1, 2);
        group(201L, 2, "进阶篇", 3, 4);

        banners.put("fp-top", Arrays.asList(
                banner(1, "fp-top", "course", "101", "", "每日英语", 1),
                banner(2, "fp-top", "content", "10302", "103", "演讲与口才", 2)));
        banners.put("fp-center", Arrays.asList(banner(3, "fp-center", "vip", "", "", "开通会员", 1)));
        banners.put("sp-top", Arrays.asList(banner(4, "sp-top", "course", "201", "", "高效沟通", 1)));
        banners.put("mine-center", Arrays.asList(banner(5, "mine-center", "vip", "", "", "开通会员", 1)));

        icons.put("fp", Arrays.asList(
                icon(1, "hot", "", "热门"), icon(2, "new", "", "最新"), icon(3, "free", "", "免费"),
                icon(4, "all", "", "全部"), icon(5, "signup", "", "签到")));
        icons.put("sp", Arrays.asList(
                icon(6, "course", "201", "高效沟通"), icon(7, "all", "", "全部"), icon(8, "hot", "", "热门"),
                icon(9, "category", "1", "分类")));

        bizLists.put("mine-mobile-biz", Arrays.asList(
                biz("my_order", "我的订单"), biz("my_collect", "我的收藏"), biz("browse_history", "浏览记录"),
                biz("invite_friends", "邀请好友"), biz("update_passwd", "修改密码"), biz("change_phone", "更换手机号"),
                biz("connect_us", "联系我们"), biz("about_us", "关于我们"), biz("active_center", "活动中心"),
                biz("agent_statis", "总代统计"), biz("my_jfien", "我的积分")));
        bizLists.put("mine-mobile-team", Arrays.asList(
                biz("signin", "签到"), biz("mywallet", "我的钱包"), biz("team", "我的团队"), biz("supermarket", "积分商城")));

        settings.put("fp_banner_center_hidden", "0");
        settings.put("fp_banner_suspen_hidden", "0");
        settings.put("m_tongxunlu_word", "我在语聊学习，注册时填写邀请码{code}，一起来学吧");

        agents.add(agent("代理", "2"));
        agents.add(agent("总代", "3"));
    }

    /**
     * Records an image name and returns its url on the server.
     */
    String img(String name) {
        imageNames.add(name + ".png");
        return base + "img/pic/" + name + ".png";
    }

    /**
     * Adds a course with four contents (twelve for course 101, two pages of a list); the first
     * content is free, the others take the course's type. Audio contents run 10 minutes, video
     * contents 5.
     */
    private void course(long id, String module, long categoryId, String name, String summary, String vipType,
                        int price, String playType, String showType, String labels) {
        long created = START + (id % 100 + id / 100 * 10) * DAY;
        Course c = new Course(id, module, categoryId, name, summary, vipType, price, playType, showType, labels,
                img("course-" + id), created);
        String[] label = labels.split(";;");
        for (int i = 1; i <= (id == 101 ? 12 : 4); i++) {
            long contentId = id * 100 + i;
            String video = playType.contains("video") ? base + "media/" + contentId + ".mp4" : "";
            String audio = playType.contains("audio") ? base + "media/" + contentId + ".mp3" : "";
            Content ct = new Content(contentId, c, name + " 第" + i + "讲", i == 1 ? "free" : vipType,
                    img("content-" + contentId), video, audio, video.isEmpty() ? 600 : 300,
                    created + i * 3600 * 1000L, (int) (contentId % 97) * 3);
            ct.label = label[(i - 1) % label.length];
            ct.playCount = (int) (contentId * 7 % 89) * 4;
            ct.likeCount = (int) (contentId * 3 % 53);
            c.contents.add(ct);
        }
        courses.add(c);
    }

    private Map<String, Object> banner(long id, String site, String linkType, String linkObjId, String fLinkObjId,
                                       String linkObjName, int sort) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("bannerSite", site);
        m.put("banneUrl", img("banner-" + id));
        m.put("linkFlag", 1);
        m.put("linkType", linkType);
        m.put("linkObjId", linkObjId);
        m.put("fLinkObjId", fLinkObjId);
        m.put("linkObjName", linkObjName);
        m.put("sort", sort);
        m.put("module", site.substring(0, site.indexOf('-')));
        m.put("sysCustomer", "ptl-yuliao");
        m.put("createTim", START);
        return m;
    }

    private Map<String, Object> icon(long id, String linkType, String linkObjId, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("iconUrl", img("icon-" + id));
        m.put("linkType", linkType);
        m.put("linkObjId", linkObjId);
        m.put("linkObjName", name);
        return m;
    }

    private Map<String, Object> biz(String type, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bizType", type);
        m.put("bizName", name);
        m.put("bizUrl", img("biz-" + type));
        return m;
    }

    private static Map<String, Object> agent(String name, String value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("value", value);
        return m;
    }

    /**
     * Makes contents first to last (from 1) of the course a section of its catalogue.
     */
    private void group(long courseId, long id, String name, int first, int last) {
        Course c = course(courseId);
        c.groups.put(id, name);
        for (int i = first; i <= last; i++) {
            c.contents.get(i - 1).groupId = id;
        }
    }

    Course course(long id) {
        for (Course c : courses) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }
}
