// Stand-in for the app's backend (which cannot be had): the profile calls, nickname, sex and age, and the avatar upload.
package standin.server;

import static standin.server.BackendServer.ok;
import static standin.server.BackendServer.required;
import static standin.server.BackendServer.value;

/**
 * user/info/update changes the fields it is sent (name, sex, age) of the logged-in user;
 * user/icon/update takes the multipart part "avator", which the server keeps and serves, and makes
 * its url the user's iconUrl.
 */
final class ProfileCalls {

    private ProfileCalls() {
    }

    static void register(BackendServer s) {
        s.calls.put("user/info/update", p -> {
            BackendServer.User u = s.loggedIn(p);
            long age = u.age;
            if (p.containsKey("age")) {
                try {
                    age = Long.parseLong(value(p.get("age")));
                } catch (NumberFormatException e) {
                    throw new BackendServer.Failure("年龄格式不正确");
                }
            }
            if (p.containsKey("name")) {
                u.name = required(p.get("name"), "用户名不能为空").trim();
            }
            if (p.containsKey("sex")) {
                u.sex = value(p.get("sex"));
            }
            u.age = age;
            return ok();
        });
        s.calls.put("user/icon/update", p -> {
            BackendServer.User u = s.loggedIn(p);
            // A file part is kept under upload/ and stands as its url; anything else is no image.
            String url = value(p.get("avator"));
            if (!url.startsWith(s.base + "upload/")) {
                throw new BackendServer.Failure("请选择头像图片");
            }
            u.iconUrl = url;
            return ok();
        });
    }
}
