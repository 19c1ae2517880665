// Stand-in for the JPush SDK (cn.jpush.android.api): push is not rebuilt; setting alias and tags
// answers at once with success (code 0).
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        // Answers at once on the caller's thread; the SDK answers later, after asking its server.
        callback.gotResult(0, alias, tags);
    }
}
