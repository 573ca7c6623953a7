// Stand-in for the JPush Android SDK (cn.jpush.android.api), written for this project from the
// app's call sites; it is not the library's source.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
