// Stand-in for the app's backend server: the Mine tab's services.
package standin.server;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the app's backend: the calls of the Mine tab's services with their state. Messages
 * (system notices to everyone, type 1001, and messages to one user, type 3001), the days each user
 * has checked in (a day signs once and gives DAY_POINTS points), the feedback received, the
 * customer-service numbers and the published app versions, of which the last of a platform is the
 * one the version check answers; its file is served for download.
 */
public class MineCalls {

    static final int SYSTEM = 1001;
    static final int PERSONAL = 3001;
    /**
     * The points one check-in day gives.
     */
    static final int DAY_POINTS = 10;
    /**
     * Stand-in data: an agent account of the customer (userType 2, "代理" in the agent list).
     */
    public static final String AGENT_PHONE = "13912000999";
    public static final String AGENT_PASSWORD = "agent999";

    private final BackendServer s;
    private final List<Map<String, Object>> messages = new ArrayList<>();
    private final Map<BackendServer.User, Set<LocalDate>> signIns = new HashMap<>();
    final List<Map<String, Object>> suggestions = new ArrayList<>();
    private final List<Map<String, Object>> tels = new ArrayList<>();
    private final Map<Integer, Map<String, Object>> versions = new HashMap<>();

    MineCalls(BackendServer s) {
        this.s = s;
        message(SYSTEM, "", "系统维护通知", "本周六凌晨 2:00-4:00 系统维护，期间暂停服务。", 1700000000000L);
        message(SYSTEM, "", "新课上线", "《演讲与口才》全新上线，欢迎学习。", 1700086400000L);
        Map<String, Object> tel = BackendServer.single("name", "客服电话");
        tel.put("vals", "4006001234");
        tels.add(tel);
        publish(1, 2, "1.1.0", "1. 每日签到送积分\n2. 修复已知问题", true, false);

        BackendServer.User agent = new BackendServer.User();
        agent.username = AGENT_PHONE;
        agent.phone = AGENT_PHONE;
        agent.password = AGENT_PASSWORD;
        agent.name = "李代理";
        agent.verCode = "900001";
        agent.userType = 2;
        agent.iconUrl = s.seed.avatarUrl;
        s.users.put(AGENT_PHONE, agent);

        s.calls.put("records/notice/user/list", p -> {
            BackendServer.User u = s.loggedIn(p);
            Set<String> types = new HashSet<>(Arrays.asList(BackendServer.value(p.get("types")).split(",")));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : messages) {
                String to = (String) m.get("toUser");
                if (types.contains(String.valueOf(m.get("type"))) && (to.isEmpty() || to.equals(u.username))) {
                    list.add(0, m);
                }
            }
            Map<String, Object> answer = BackendServer.data(list);
            answer.put("size", list.size());
            return answer;
        });
        s.calls.put("records/sign-in/week/info", p -> {
            Set<LocalDate> days = signedDays(s.loggedIn(p));
            LocalDate today = LocalDate.now();
            List<Object> week = new ArrayList<>();
            for (LocalDate d = today.with(DayOfWeek.MONDAY); !d.isAfter(today.with(DayOfWeek.SUNDAY)); d = d.plusDays(1)) {
                Map<String, Object> day = BackendServer.single("dateStr", d.toString());
                day.put("signStatus", days.contains(d) ? 1 : 0);
                day.put("integral", DAY_POINTS);
                day.put("click", d.equals(today) && !days.contains(d) ? 1 : 0);
                week.add(day);
            }
            return BackendServer.data(week);
        });
        s.calls.put("records/sign-in/week/sign", p -> {
            if (!signedDays(s.loggedIn(p)).add(LocalDate.now())) {
                throw new BackendServer.Failure("今日已签到");
            }
            return BackendServer.ok();
        });
        s.calls.put("records/suggest/add", p -> {
            BackendServer.User u = s.loggedIn(p);
            Map<String, Object> m = BackendServer.single("username", u.username);
            m.put("suggest", BackendServer.required(p.get("suggest"), "请输入要提交的内容"));
            m.put("telphone", BackendServer.value(p.get("telphone")));
            m.put("source", BackendServer.value(p.get("source")));
            m.put("createTim", System.currentTimeMillis());
            suggestions.add(m);
            message(PERSONAL, u.username, "意见反馈", "您的反馈已收到，感谢您的建议！", System.currentTimeMillis());
            return BackendServer.ok();
        });
        s.calls.put("records/sysCustomer/tels", p -> BackendServer.data(tels));
        s.calls.put("records/app-ver/get", p -> {
            Map<String, Object> v = versions.get(BackendServer.number(p.get("typeId"), 0));
            if (v == null) {
                throw new BackendServer.Failure("暂无版本信息");
            }
            return BackendServer.info(v);
        });
    }

    private void message(int type, String toUser, String title, String comment, long time) {
        Map<String, Object> m = BackendServer.single("id_id", messages.size() + 1);
        m.put("type", type);
        m.put("toUser", toUser);
        m.put("title", title);
        m.put("comment", comment);
        m.put("createTim", time);
        m.put("isRead", 0);
        m.put("isOper", 0);
        m.put("sysCustomer", "ptl-yuliao");
        messages.add(m);
    }

    /**
     * The days the user has checked in (kept by account, so a changed phone keeps them).
     */
    Set<LocalDate> signedDays(BackendServer.User u) {
        return signIns.computeIfAbsent(u, k -> new TreeSet<>());
    }

    /**
     * The user's points from check-ins.
     */
    int points(BackendServer.User u) {
        return signedDays(u).size() * DAY_POINTS;
    }

    /**
     * Stand-in for the release console: publishes a version of the app for a platform (typeId 1
     * is Android) with its notes and flags, and serves a placeholder APK file for it.
     */
    public void publish(int typeId, int versionCode, String versionName, String note, boolean show, boolean force) {
        synchronized (s) {
            String file = "app/yuliao-" + versionName + ".apk";
            Map<String, Object> v = BackendServer.single("id", versions.size() + 1);
            v.put("typeId", typeId);
            v.put("sysCustomer", "ptl-yuliao");
            v.put("currVersionCode", String.valueOf(versionCode));
            v.put("currVersion", versionName);
            v.put("note", note);
            v.put("isShow", show ? 1 : 0);
            v.put("isForce", force ? 1 : 0);
            v.put("updateUrl", s.serve(file, "application/vnd.android.package-archive", placeholderApk(versionName)));
            v.put("createTim", System.currentTimeMillis());
            versions.put(typeId, v);
        }
    }

    /**
     * A small placeholder for the APK file: an empty zip archive with the version name as its
     * comment.
     */
    static byte[] placeholderApk(String versionName) {
        byte[] comment = versionName.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // An empty zip with no manifest gives Android's package installer nothing to install,
        // unlike a published APK, so the version check can be exercised but the downloaded file
        // cannot update the app.
        byte[] zip = new byte[22 + comment.length];
        zip[0] = 'P';
        zip[1] = 'K';
        zip[2] = 5;
        zip[3] = 6;
        zip[20] = (byte) comment.length;
        System.arraycopy(comment, 0, zip, 22, comment.length);
        return zip;
    }

}
