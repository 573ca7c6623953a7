package com.dorlalix.archives;

import com.dorlalix.TestServer;
import com.dorlalix.http.RetrofitFactory;

import java.util.HashMap;
import java.util.Map;

/** Steps the plan tests share. */
final class Plans {
    private static int users;

    private Plans() {
    }

    /** Logs a new mobile in through the stand-in and stores the token as LoginActivity does. */
    static String login() {
        return TestServer.login("1371111" + (1000 + users++)).getToken();
    }

    /** A plan saved straight at the stand-in (as the add screen sends it); returns its id. */
    static String plan(String token, String nickname, String startDay, String isRemind) {
        Map<String, String> p = new HashMap<>();
        p.put("token", token);
        p.put("nickname", nickname);
        p.put("age", "30");
        p.put("gender", "1");
        p.put("diseaseId", "dis03");
        p.put("startDay", startDay);
        p.put("time", "9:5");
        p.put("isRemind", isRemind);
        p.put("diseaseDesc", "desc");
        RetrofitFactory.getInstance().saveArchives(p).blockingFirst();
        Map<String, String> page = new HashMap<>();
        page.put("token", token);
        page.put("page", "1");
        return RetrofitFactory.getInstance().getArchivesList(page).blockingFirst().getData().getList().get(0).getId();
    }
}
