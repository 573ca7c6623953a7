package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * State and endpoint handlers of the stand-in server. Every handler returns the envelope's data
 * (a JsonElement or a String) or throws {@link Fail}. Callers synchronize on the instance.
 */
final class Api {
    static final int NO_AUTH = 10007, NO_NEW_VERSION = 10023, BAD = 40000, NOT_FOUND = 40400;
    static final String IMG = "${host}/files/cover.png", ICON = "${host}/files/icon.png";
    static final String FIVE_ELEMENTS = "4028803f5c54ce9f015c54cf1fb20000";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Collect model id -> seed kind (see api.md section 4); 12, a forum post, as the global search has it. */
    static final String[] MODEL_KIND = {null, "diseases", "acupoints", "cases", "notices", "videos", "senses",
            "problems", "music", "habits", "products", "courses", "bbsPosts"};

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r) throws IOException;
    }

    private final SecureRandom rnd = new SecureRandom();
    final Path uploadDir;
    final int defaultPageSize;
    final Map<String, Map<String, JsonObject>> kinds = new LinkedHashMap<>();
    JsonObject config = new JsonObject(), version = new JsonObject();
    final List<JsonObject> banners = new ArrayList<>(), courseBanners = new ArrayList<>();
    final List<String> announcements = new ArrayList<>();

    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> userByMobile = new LinkedHashMap<>();
    final Map<String, String[]> sms = new LinkedHashMap<>();          // mobile -> {code, expiry millis}
    final Map<String, String> lastSms = new LinkedHashMap<>();        // mobile -> last code sent
    final Map<String, String> tokens = new LinkedHashMap<>();         // token -> user id
    final Map<String, JsonObject> images = new LinkedHashMap<>();     // id -> {id,url}
    final List<JsonObject> collects = new ArrayList<>();             // {userId,model,uuid,time}
    final List<String[]> subs = new ArrayList<>();                   // {userId, courseId}
    final List<Map<String, String>> feedback = new ArrayList<>(), shareLog = new ArrayList<>();
    final Map<String, JsonObject> archives = new LinkedHashMap<>();
    final List<JsonObject> sessions = new ArrayList<>();
    final Map<String, Handler> routes = new LinkedHashMap<>();
    private long seq = 1000;
    private int likeOffset = 0;

    Api(JsonObject seed, Path uploadDir, int defaultPageSize) {
        this.uploadDir = uploadDir;
        this.defaultPageSize = defaultPageSize;
        load(seed);
        registerRoutes();
    }

    // ------------------------------------------------------------------ seed

    private void load(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            switch (k) {
                case "config": config = v.getAsJsonObject(); break;
                case "version": version = v.getAsJsonObject(); break;
                case "banners": v.getAsJsonArray().forEach(x -> banners.add(x.getAsJsonObject())); break;
                case "courseBanners": v.getAsJsonArray().forEach(x -> courseBanners.add(x.getAsJsonObject())); break;
                case "announcements": v.getAsJsonArray().forEach(x -> announcements.add(x.getAsString())); break;
                default:
                    if (!v.isJsonArray()) break;
                    Map<String, JsonObject> m = new LinkedHashMap<>();
                    for (JsonElement x : v.getAsJsonArray()) m.put(s(x.getAsJsonObject(), "id"), x.getAsJsonObject());
                    kinds.put(k, m);
            }
        }
        for (String k : new String[]{"diseaseTypes", "diseases", "acupointJmTypes", "acupointBwTypes", "acupoints", "caseTypes",
                "cases", "notices", "senseTypes", "senses", "habitTypes", "habits", "problems", "productTypes", "products",
                "videos", "musicTypes", "music", "courseTypes", "teachers", "courses", "voices", "bbsPosts"})
            kinds.putIfAbsent(k, new LinkedHashMap<>());
        for (String k : new String[]{"notices", "senses", "habits", "problems"})
            for (JsonObject x : all(k)) {
                def(x, "author", "艾灸助手编辑部");
                def(x, "issueDate", "2024-05-01");
            }
        for (JsonObject x : all("cases")) {
            JsonArray list = new JsonArray();
            JsonArray imgs = x.has("imgs") ? x.getAsJsonArray("imgs") : new JsonArray();
            for (int i = 0; i < imgs.size(); i++) {
                JsonObject img = o("id", s(x, "id") + "-img" + (i + 1), "url", imgs.get(i).getAsString());
                images.put(s(img, "id"), img);
                list.add(img);
            }
            x.add("imgList", list);
            def(x, "ownerId", "");
        }
    }

    private static void def(JsonObject x, String k, String v) {
        if (!x.has(k) || x.get(k).isJsonNull()) x.addProperty(k, v);
    }

    // ------------------------------------------------------------------ helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** s(o, k), or def when that is empty. */
    static String or(JsonObject o, String k, String def) {
        String v = s(o, k);
        return v.isEmpty() ? def : v;
    }

    static int n(JsonObject o, String k) {
        try {
            return Integer.parseInt(s(o, k).replaceAll("\\.0+$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() && e.getAsBoolean();
    }

    /** Builds a JsonObject from key/value pairs; null becomes JSON null, collections become arrays. */
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) r.add((String) kv[i], j(kv[i + 1]));
        return r;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(j(x));
            return a;
        }
        throw new IllegalArgumentException("unsupported " + v.getClass());
    }

    List<JsonObject> all(String kind) {
        return new ArrayList<>(kinds.get(kind).values());
    }

    JsonObject get(String kind, String id) {
        JsonObject x = kinds.get(kind).get(id);
        if (x == null) throw new Fail(NOT_FOUND, "内容不存在或已删除");
        return x;
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String strip(String html, int max) {
        String t = html.replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").trim();
        return t.length() > max ? t.substring(0, max) + "…" : t;
    }

    static String share(String kind, String id) {
        return "${host}/web/share/" + kind + "/" + id;
    }

    static List<JsonObject> search(List<JsonObject> list, String q) {
        if (q.isEmpty()) return list;
        String ql = q.toLowerCase(Locale.ROOT);
        list.removeIf(x -> !s(x, "name").toLowerCase(Locale.ROOT).contains(ql));
        return list;
    }

    /** Items of this typeId; an empty type keeps all. */
    static Predicate<JsonObject> ofType(String type) {
        return x -> type.isEmpty() || s(x, "typeId").equals(type);
    }

    static List<JsonObject> where(List<JsonObject> list, Predicate<JsonObject> keep) {
        list.removeIf(keep.negate());
        return list;
    }

    /** {page:{currentPage,totalPages,pageSize,totalCount}, list:[...]} for the requested page. */
    JsonObject page(List<JsonObject> items, Req r, Function<JsonObject, JsonObject> map) {
        int size = Math.max(1, r.i("pageSize", defaultPageSize));
        int page = Math.max(1, r.i("page", 1));
        int total = items.size();
        int pages = (total + size - 1) / size;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) list.add(map.apply(items.get(i)));
        return o("page", o("currentPage", page, "totalPages", pages, "pageSize", size, "totalCount", total), "list", list);
    }

    /** Everything in one page (for callers that never send a page number). */
    JsonObject onePage(List<JsonObject> items, Function<JsonObject, JsonObject> map) {
        JsonArray list = new JsonArray();
        items.forEach(x -> list.add(map.apply(x)));
        return o("page", o("currentPage", 1, "totalPages", 1, "pageSize", Math.max(1, items.size()), "totalCount", items.size()), "list", list);
    }

    JsonObject user(Req r) {
        String id = r.token.isEmpty() ? null : tokens.get(r.token);
        return id == null ? null : users.get(id);
    }

    JsonObject need(Req r) {
        JsonObject u = user(r);
        if (u == null) throw new Fail(NO_AUTH, "请先登录");
        return u;
    }

    static String uid(JsonObject u) {
        return u == null ? "" : s(u, "id");
    }

    boolean collected(JsonObject u, int model, String id) {
        if (u == null) return false;
        for (JsonObject c : collects)
            if (s(c, "userId").equals(uid(u)) && n(c, "model") == model && s(c, "uuid").equals(id)) return true;
        return false;
    }

    JsonObject image(String id) {
        JsonObject img = images.get(id);
        if (img == null) throw new Fail(BAD, "图片不存在：" + id);
        return img;
    }

    List<JsonObject> imageList(String ids) {
        List<JsonObject> r = new ArrayList<>();
        for (String id : ids.split("[|,]")) if (!id.isBlank()) r.add(image(id.trim()));
        return r;
    }

    /** Urls of the images the request's imgids name. */
    List<String> imageUrls(Req r) {
        return urls(j(imageList(r.p("imgids"))).getAsJsonArray());
    }

    static List<String> urls(JsonArray imgs) {
        List<String> r = new ArrayList<>();
        if (imgs != null) imgs.forEach(x -> r.add(s(x.getAsJsonObject(), "url")));
        return r;
    }

    static String req(Req r, String key, String label) {
        String v = r.p(key);
        if (v.isEmpty()) throw new Fail(BAD, label + "不能为空");
        return v;
    }

    /** The mobile number, or a Fail when it is not one. */
    static String mobile(String v) {
        if (!v.matches("1\\d{10}")) throw new Fail(BAD, "请输入正确的手机号");
        return v;
    }

    /** {startDay, endDay} as yyyy-MM-dd: startDay is required, endDay defaults to nine days later. */
    static String[] days(Req r) {
        LocalDate start = date(req(r, "startDay", "开始日期"), "开始日期");
        LocalDate end = r.p("endDay").isEmpty() ? start.plusDays(9) : date(r.p("endDay"), "结束日期");
        return new String[]{start.format(DAY), end.format(DAY)};
    }

    static LocalDate date(String v, String label) {
        try {
            return LocalDate.parse(v.trim(), DAY);
        } catch (DateTimeParseException e) {
            try {
                return LocalDate.parse(v.trim(), DateTimeFormatter.ofPattern("yyyy-M-d"));
            } catch (DateTimeParseException e2) {
                throw new Fail(BAD, label + "格式应为yyyy-MM-dd");
            }
        }
    }

    // ------------------------------------------------------------------ projections

    JsonObject userOut(JsonObject u) {
        JsonElement g = u.get("gender");
        return o("id", s(u, "id"), "name", s(u, "name"), "avatarUrl", s(u, "avatarUrl"), "provice", s(u, "provice"),
                "city", s(u, "city"), "occupation", s(u, "occupation"), "age", or(u, "age", "0"),
                "gender", g == null || g.isJsonNull() ? null : n(u, "gender"));
    }

    JsonObject youzan() {
        // accessToken and cookieValue are new random hex on each call, and cookieKey is a fixed
        // string. None of them is a credential issued by Youzan's open platform, which is where
        // real Youzan SDK tokens come from.
        return o("accessToken", hex(16), "cookieKey", "open_cookie_stub", "cookieValue", hex(16), "lastFreshTime", System.currentTimeMillis());
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    JsonObject idName(JsonObject x) {
        return o("id", s(x, "id"), "name", s(x, "name"));
    }

    JsonObject typeOut(JsonObject x) {
        return o("id", s(x, "id"), "name", s(x, "name"), "icon", or(x, "icon", ICON));
    }

    JsonObject acuTypeOut(JsonObject x) {
        return o("id", s(x, "id"), "name", s(x, "name"), "modelPic", s(x, "modelPic"), "modelPic1", s(x, "modelPic1"),
                "description", s(x, "description"));
    }

    JsonObject caseEntity(JsonObject c) {
        JsonObject type = kinds.get("caseTypes").get(s(c, "typeId"));
        List<String> imgs = urls(c.getAsJsonArray("imgList"));
        return o("id", s(c, "id"), "name", s(c, "name"), "instrument", s(c, "instrument"), "course", s(c, "course"),
                "image", imgs.isEmpty() ? IMG : imgs.get(0), "typeIcon", type == null ? ICON : s(type, "icon"),
                "createTime", s(c, "createTime"));
    }

    JsonObject caseDetail(JsonObject c) {
        int st = n(c, "status");
        String title = st == 0 ? "审核中" : st == 1 ? "审核通过" : "审核未通过";
        String msg = st == 0 ? "您的案例正在审核中，审核通过后将展示在案例列表。" : st == 1 ? "您的案例已通过审核。"
                : or(c, "refuseReason", "内容不完整，请修改后重新提交。");
        String created = s(c, "createTime");
        return o("id", s(c, "id"), "name", s(c, "name"), "diseaseInfluence", s(c, "diseaseInfluence"),
                "instrument", s(c, "instrument"), "detail", s(c, "detail"), "reaction", s(c, "reaction"), "course", s(c, "course"),
                "issueDate", created.length() >= 10 ? created.substring(0, 10) : created, "imgList", c.get("imgList").deepCopy(),
                "status", st, "msgTitle", title, "msgContent", msg, "content", s(c, "content"));
    }

    JsonObject articleOut(JsonObject x) {
        return o("id", s(x, "id"), "name", s(x, "name"), "content", s(x, "content"), "author", s(x, "author"),
                "issueDate", s(x, "issueDate"));
    }

    JsonObject productEntity(JsonObject p) {
        return o("id", s(p, "id"), "name", s(p, "name"), "intro", s(p, "intro"), "cover", or(p, "cover", IMG),
                "price", s(p, "price"));
    }

    JsonObject videoOut(JsonObject v) {
        return o("id", s(v, "id"), "name", s(v, "name"), "cover", or(v, "cover", IMG),
                "intro", s(v, "intro"), "videoUrl", or(v, "videoUrl", "${host}/files/demo.mp4"));
    }

    JsonObject musicOut(JsonObject m, JsonObject u) {
        return o("id", s(m, "id"), "name", s(m, "name"), "author", s(m, "author"),
                "duration", or(m, "duration", "00:01"),
                "audio", or(m, "audio", "${host}/files/tone.wav"), "collect", collected(u, 8, s(m, "id")));
    }

    List<JsonObject> voicesOf(String courseId) {
        return where(all("voices"), v -> s(v, "courseId").equals(courseId));
    }

    boolean subscribed(JsonObject u, String courseId) {
        if (u == null) return false;
        for (String[] sub : subs) if (sub[0].equals(uid(u)) && sub[1].equals(courseId)) return true;
        return false;
    }

    JsonObject courseOut(JsonObject c, JsonObject u) {
        return o("id", s(c, "id"), "name", s(c, "name"), "cover", or(c, "cover", IMG),
                "content", s(c, "content"), "listenCnt", n(c, "listenCnt"), "voiceNum", voicesOf(s(c, "id")).size(),
                "playCnt", n(c, "playCnt"), "subscribeFlg", subscribed(u, s(c, "id")) ? 1 : 0,
                "updateTimeMark", s(c, "updateTimeMark"), "dayMark", s(c, "dayMark"), "collectFlg", collected(u, 11, s(c, "id")) ? 1 : 0);
    }

    JsonObject voiceOut(JsonObject v) {
        return o("id", s(v, "id"), "name", s(v, "name"), "voiceUrl", or(v, "voiceUrl", "${host}/files/tone.wav"),
                "playCnt", n(v, "playCnt"), "duration", s(v, "duration"), "timeMark", s(v, "timeMark"), "isPlay", false);
    }

    List<JsonObject> coursesOf(String teacherId) {
        return where(all("courses"), c -> s(c, "teacherId").equals(teacherId));
    }

    JsonObject teacherOut(JsonObject t) {
        List<JsonObject> cs = coursesOf(s(t, "id"));
        int listen = cs.stream().mapToInt(c -> n(c, "listenCnt")).sum();
        return o("teacherId", s(t, "id"), "courseId", cs.isEmpty() ? "" : s(cs.get(0), "id"),
                "courseName", cs.isEmpty() ? "" : s(cs.get(0), "name"), "teacherName", s(t, "name"),
                "face", or(t, "face", ICON), "listenCnt", listen, "content", s(t, "content"), "dayVal", s(t, "dayVal"));
    }

    JsonObject teacherBean(JsonObject t) {
        return o("id", s(t, "id"), "name", s(t, "name"), "roles", s(t, "roles"), "mark", s(t, "mark"),
                "face", or(t, "face", ICON));
    }

    JsonObject courseDetail(JsonObject c, JsonObject u) {
        JsonObject t = kinds.get("teachers").get(s(c, "teacherId"));
        List<JsonObject> vs = voicesOf(s(c, "id"));
        JsonArray va = new JsonArray();
        vs.forEach(v -> va.add(voiceOut(v)));
        return o("teacher", t == null ? o("id", "", "name", "", "roles", "", "mark", "", "face", ICON) : teacherBean(t),
                "course", courseOut(c, u), "shareUrl", share("course", s(c, "id")), "shareDesc", strip(s(c, "content"), 40), "voiceList", va);
    }

    /** A visible item for collect model 1..11, or a Fail. */
    JsonObject modelItem(int model, String id, JsonObject u) {
        if (model < 1 || model >= MODEL_KIND.length) throw new Fail(BAD, "model参数错误");
        JsonObject x = get(MODEL_KIND[model], id);
        if (model == 3 && n(x, "status") != 1 && !s(x, "ownerId").equals(uid(u))) throw new Fail(NOT_FOUND, "内容不存在或已删除");
        return x;
    }

    /** CollEntity {name,intro,img,dataId,modelId}. */
    JsonObject collEntity(int model, JsonObject x) {
        String intro, img;
        switch (model) {
            case 1: intro = s(x, "leaves"); img = ICON; break;
            case 2: intro = s(x, "location"); img = or(x, "picUrl", IMG); break;
            case 3: intro = s(x, "diseaseInfluence"); img = s(caseEntity(x), "image"); break;
            case 5: intro = s(x, "intro"); img = s(videoOut(x), "cover"); break;
            case 6: intro = strip(s(x, "content"), 40); img = or(x, "iconUrl", IMG); break;
            case 8: intro = s(x, "author"); img = ICON; break;
            case 9: intro = strip(s(x, "content"), 40); img = or(x, "imgUrl", IMG); break;
            case 10: intro = s(x, "intro"); img = s(productEntity(x), "cover"); break;
            case 11: intro = s(x, "content"); img = or(x, "cover", IMG); break;
            default: intro = strip(s(x, "content"), 40); img = IMG;
        }
        return o("name", s(x, "name"), "intro", intro, "img", img, "dataId", s(x, "id"), "modelId", model);
    }

    JsonObject diseaseDetail(JsonObject d) {
        List<JsonObject> acus = new ArrayList<>();
        if (d.has("acupointIds")) for (JsonElement id : d.getAsJsonArray("acupointIds")) {
            JsonObject a = kinds.get("acupoints").get(id.getAsString());
            if (a != null) acus.add(idName(a));
        }
        JsonArray dia = new JsonArray();
        if (d.has("dialectical")) for (JsonElement e : d.getAsJsonArray("dialectical")) {
            JsonObject g = e.getAsJsonObject();
            List<String> names = new ArrayList<>(), ids = new ArrayList<>();
            for (JsonElement id : g.getAsJsonArray("acupointIds")) {
                JsonObject a = kinds.get("acupoints").get(id.getAsString());
                if (a != null) { names.add(s(a, "name")); ids.add(s(a, "id")); }
            }
            dia.add(o("jiajiu", s(g, "jiajiu"), "xuewei", String.join(";", names), "xueweiid", String.join("|", ids)));
        }
        return o("id", s(d, "id"), "name", s(d, "name"), "analysis", s(d, "analysis"), "moxibustion", s(d, "moxibustion"),
                "moxibustionAcupointList", acus, "dialecticalAcupointJson", dia.size() == 0 ? "" : dia.toString(),
                "leaves", s(d, "leaves"), "treatment", s(d, "treatment"), "prompt", s(d, "prompt"));
    }

    JsonObject archiveEntity(JsonObject a) {
        return o("name", s(a, "name"), "id", s(a, "id"), "nickname", s(a, "nickname"), "createTime", s(a, "createTime"),
                "age", n(a, "age"), "gender", n(a, "gender"), "diseaseName", s(a, "diseaseName"), "startDay", s(a, "startDay"),
                "endDay", s(a, "endDay"), "isRemind", n(a, "isRemind"), "time", s(a, "time"), "delFlg", false);
    }

    /** The user's archives, oldest first. */
    List<JsonObject> archivesOf(JsonObject u) {
        return where(new ArrayList<>(archives.values()), a -> s(a, "userId").equals(uid(u)));
    }

    JsonObject ownArchive(JsonObject u, String id) {
        JsonObject a = archives.get(id);
        if (a == null || !s(a, "userId").equals(uid(u))) throw new Fail(NOT_FOUND, "档案不存在或已删除");
        return a;
    }

    JsonObject ownCase(JsonObject u, String id) {
        JsonObject c = kinds.get("cases").get(id);
        if (c == null || !s(c, "ownerId").equals(uid(u))) throw new Fail(NOT_FOUND, "案例不存在");
        return c;
    }

    /** A page of the user's collections of these models that match the search, newest first. */
    JsonObject collectList(Req r, java.util.function.IntPredicate models) {
        JsonObject u = need(r);
        List<JsonObject> out = new ArrayList<>();
        for (int i = collects.size() - 1; i >= 0; i--) {
            JsonObject c = collects.get(i);
            int model = n(c, "model");
            if (!s(c, "userId").equals(uid(u)) || !models.test(model)) continue;
            JsonObject x = kinds.get(MODEL_KIND[model]).get(s(c, "uuid"));
            if (x != null) out.add(collEntity(model, x));
        }
        return page(search(out, r.p("search")), r, x -> x);
    }

    // ------------------------------------------------------------------ routes

    private void route(String pattern, Handler h) {
        routes.put(pattern, h);
    }

    /** Finds the handler for a path below /api/v8/ and fills r.vars; null when none matches. */
    Handler match(Req r) {
        String[] segs = r.path.split("/");
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String[] pat = e.getKey().split("/");
            if (pat.length != segs.length) continue;
            Map<String, String> vars = new LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < pat.length && ok; i++) {
                if (pat[i].startsWith("{")) vars.put(pat[i].substring(1, pat[i].length() - 1), Req.decode(segs[i]));
                else ok = pat[i].equals(segs[i]);
            }
            if (ok) {
                r.vars.putAll(vars);
                return e.getValue();
            }
        }
        return null;
    }

    private void registerRoutes() {
        // --- auth / user
        route("inittoken", r -> o("youzan", youzan()));
        route("sendmsg", r -> {
            String mobile = mobile(r.p("mobile"));
            String code = String.format("%06d", rnd.nextInt(1_000_000));
            sms.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60_000)});
            lastSms.put(mobile, code);
            // No SMS is sent. The code is printed only on this server's standard output and kept
            // in sms and lastSms, even though the reply says it was sent. Login accepts it for ten
            // minutes (10 * 60_000 ms).
            System.out.println("[stubserver] SMS code for " + mobile + ": " + code);
            return "验证码已发送";
        });
        route("login", r -> {
            String mobile = mobile(r.p("mobile")), code = r.p("code");
            String[] sent = sms.get(mobile);
            if (sent == null || code.isEmpty()) throw new Fail(BAD, "请先获取验证码");
            if (Long.parseLong(sent[1]) < System.currentTimeMillis()) {
                sms.remove(mobile);
                throw new Fail(BAD, "验证码已过期，请重新获取");
            }
            if (!sent[0].equals(code)) throw new Fail(BAD, "验证码错误");
            sms.remove(mobile);
            String id = userByMobile.get(mobile);
            if (id == null) {
                id = nextId("u");
                users.put(id, o("id", id, "mobile", mobile, "name", "用户" + mobile.substring(7), "avatarUrl", "", "provice", "",
                        "city", "", "occupation", "", "age", "0", "gender", null));
                userByMobile.put(mobile, id);
            }
            String token = hex(16);
            tokens.put(token, id);
            return o("user", userOut(users.get(id)), "token", token, "youzan", youzan());
        });
        route("refreshtoken", r -> o("user", userOut(need(r)), "token", r.token, "youzan", youzan()));
        route("user/login", r -> {
            need(r);
            return o("youzan", youzan());
        });
        route("user/logout", r -> {
            need(r);
            tokens.remove(r.token);
            return "已退出登录";
        });
        route("user/save", r -> {
            JsonObject u = need(r);
            if (!r.p("imgId").isEmpty()) u.addProperty("avatarUrl", s(image(r.p("imgId")), "url"));
            for (String k : new String[]{"name", "provice", "city", "age", "occupation"})
                if (!r.p(k).isEmpty()) u.addProperty(k, r.p(k));
            if (!r.p("gender").isEmpty()) {
                int g = r.i("gender", -1);
                if (g < 0) throw new Fail(BAD, "性别参数错误");
                u.addProperty("gender", g);
            }
            JsonObject out = userOut(u);
            return o("name", s(out, "name"), "avatarUrl", s(out, "avatarUrl"), "provice", s(out, "provice"),
                    "city", s(out, "city"), "gender", out.get("gender"));
        });
        route("img/save", this::saveImage);

        // --- index / app
        route("index/syncdata", r -> {
            JsonObject u = user(r);
            JsonArray habitTypes = new JsonArray();
            all("habitTypes").forEach(h -> habitTypes.add(o("id", s(h, "id"), "icon", s(h, "icon"), "isAssetsImage", b(h, "isAssetsImage"),
                    "isShow", !h.has("isShow") || b(h, "isShow"), "name", s(h, "name"), "sort", n(h, "sort"))));
            JsonArray caseTypes = new JsonArray();
            all("caseTypes").forEach(c -> caseTypes.add(o("id", s(c, "id"), "name", s(c, "name"), "icon", s(typeOut(c), "icon"), "intro", s(c, "intro"))));
            JsonArray musicTypes = new JsonArray();
            all("musicTypes").forEach(m -> musicTypes.add(o("id", s(m, "id"), "name", s(m, "name"), "intro", s(m, "intro"), "icon", s(typeOut(m), "icon"))));
            return o("token", u == null ? "" : r.token, "user", u == null ? null : userOut(u), "version", versionOut(),
                    "config", config.deepCopy(), "bwAcupointTyeList", map(all("acupointBwTypes"), this::acuTypeOut),
                    "jmAcupointTyeList", map(all("acupointJmTypes"), this::acuTypeOut), "habitTypeList", habitTypes,
                    "caseTypeList", caseTypes, "senseTypeList", map(all("senseTypes"), this::typeOut),
                    "prodctTypeList", map(all("productTypes"), this::typeOut), "musicTypeList", musicTypes,
                    "diseaseTypeList", map(all("diseaseTypes"), this::typeOut));
        });
        route("index/banner", r -> {
            JsonArray list = new JsonArray();
            banners.forEach(b -> list.add(o("image", s(b, "image"), "url", s(b, "url"),
                    "modelId", b.get("modelId") == null || b.get("modelId").isJsonNull() ? null : n(b, "modelId"), "dataId", s(b, "dataId"))));
            return o("list", list, "annoList", new ArrayList<>(announcements));
        });
        route("index/list", r -> {
            String q = r.p("search");
            List<JsonObject> hits = new ArrayList<>();
            if (!q.isEmpty()) {
                Object[][] src = {{"diseases", 1}, {"acupoints", 2}, {"cases", 3}, {"notices", 4}, {"videos", 5}, {"senses", 6},
                        {"problems", 7}, {"courses", 10}, {"teachers", 11}, {"bbsPosts", 12}};
                for (Object[] k : src)
                    for (JsonObject x : search(all((String) k[0]), q)) {
                        if (k[1].equals(3) && n(x, "status") != 1) continue;
                        hits.add(o("name", s(x, "name"), "dataId", s(x, "id"), "modelId", k[1]));
                    }
            }
            return page(hits, r, x -> x);
        });
        route("version/check", r -> {
            int sent = r.i("version", 0);
            if (n(version, "versionCode") > sent) return o("version", versionOut());
            throw new Fail(NO_NEW_VERSION, "已是最新版本");
        });
        route("live/content", r -> o("obj", "${host}/files/demo.mp4"));
        route("feedback/save", r -> {
            String content = req(r, "content", "反馈内容");
            JsonObject u = user(r);
            Map<String, String> f = new LinkedHashMap<>();
            f.put("userId", uid(u));
            f.put("content", content);
            f.put("time", now());
            feedback.add(f);
            return "感谢您的反馈";
        });
        route("share/save", r -> {
            Map<String, String> log = new LinkedHashMap<>(r.params);
            log.remove("token");
            log.put("userId", uid(user(r)));
            log.put("time", now());
            shareLog.add(log);
            return "ok";
        });

        // --- content library
        route("acupoint/all", r -> o("list", map(all("acupoints"), a -> o("id", s(a, "id"), "name", s(a, "name"),
                "bwTypeId", s(a, "bwTypeId"), "jlTypeId", s(a, "jlTypeId")))));
        route("acupoint/list", r -> page(search(all("acupoints"), r.p("search")), r, this::idName));
        route("acupoint/detail/{id}", r -> {
            JsonObject a = get("acupoints", r.vars.get("id"));
            JsonObject jl = kinds.get("acupointJmTypes").get(s(a, "jlTypeId"));
            JsonObject obj = o("name", s(a, "name"), "meridians", jl == null ? "" : s(jl, "name"), "disease", s(a, "disease"),
                    "location", s(a, "location"), "picUrl", or(a, "picUrl", IMG), "videoUrl", s(a, "videoUrl"));
            return detail(obj, user(r), 2, "acupoint", a, s(a, "disease"));
        });
        route("disease/list", r -> page(where(search(all("diseases"), r.p("search")), ofType(r.p("uuid"))), r, this::idName));
        route("disease/detail/{id}", r -> {
            JsonObject d = get("diseases", r.vars.get("id"));
            String caseId = s(d, "caseId");
            JsonObject c = kinds.get("cases").get(caseId);
            if (c == null || n(c, "status") != 1) caseId = "";
            JsonObject out = detail(diseaseDetail(d), user(r), 1, "disease", d, s(d, "leaves"));
            out.addProperty("caseId", caseId);
            return out;
        });
        route("disease/save", r -> {
            JsonObject u = need(r);
            String name = req(r, "name", "疾病名称");
            JsonArray ids = new JsonArray();
            for (String id : r.p("acupointids").split("[|,]")) if (!id.isBlank()) ids.add(get("acupoints", id.trim()).get("id"));
            String id = nextId("dis-u");
            kinds.get("diseases").put(id, o("id", id, "name", name, "typeId", "", "leaves", r.p("leaves"),
                    "acupointIds", ids, "analysis", "", "moxibustion", "", "treatment", "", "prompt", "", "caseId", ""));
            return id;
        });
        route("case/list", r -> page(where(search(all("cases"), r.p("search")), ofType(r.p("uuid")).and(c -> n(c, "status") == 1)),
                r, this::caseEntity));
        route("case/detail/{id}", r -> {
            JsonObject u = user(r);
            JsonObject c = modelItem(3, r.vars.get("id"), u);
            return detail(caseDetail(c), u, 3, "case", c, s(c, "diseaseInfluence"));
        });
        route("habit/list", r -> page(where(search(all("habits"), r.p("search")), ofType(r.p("uuid"))), r,
                h -> o("id", s(h, "id"), "name", s(h, "name"), "imgUrl", or(h, "imgUrl", IMG))));
        route("habit/detail/{id}", r -> {
            JsonObject h = get("habits", r.vars.get("id"));
            JsonObject obj = articleOut(h);
            obj.addProperty("imgUrl", or(h, "imgUrl", IMG));
            return detail(obj, user(r), 9, "habit", h, strip(s(h, "content"), 40));
        });
        route("sense/list", r -> page(where(search(all("senses"), r.p("search")), ofType(r.p("uuid"))), r,
                x -> o("id", s(x, "id"), "name", s(x, "name"), "iconUrl", or(x, "iconUrl", IMG))));
        articleDetail("sense", "senses", 6);
        articleDetail("problem", "problems", 7);
        articleDetail("notice", "notices", 4);
        route("problem/list", r -> page(search(all("problems"), r.p("search")), r, this::idName));
        route("notice/list", r -> {
            int type = r.i("type", 0);
            return page(where(search(all("notices"), r.p("search")), x -> type == 0 || n(x, "type") == type), r, this::idName);
        });
        route("product/list", r -> {
            String type = r.p("uuid"), typeName = r.p("typeName");
            if (!type.isEmpty() && !kinds.get("productTypes").containsKey(type) && !typeName.isEmpty())
                for (JsonObject t : all("productTypes")) if (s(t, "name").equals(typeName)) type = s(t, "id");
            return page(where(search(all("products"), r.p("search")), ofType(type)), r, this::productEntity);
        });
        route("product/detail/{id}", r -> {
            JsonObject p = get("products", r.vars.get("id"));
            String cover = s(productEntity(p), "cover");
            String name = s(p, "name");
            JsonObject obj = o("id", s(p, "id"), "name", name, "cover", cover, "videoUrl", s(p, "videoUrl"),
                    "imgList", p.has("imgList") ? p.get("imgList").deepCopy() : j(List.of(cover, ICON)),
                    "function", or(p, "function", "<p>" + name + "：" + s(p, "intro") + "</p>"),
                    "description", or(p, "description", "<p>" + name + "产品说明。</p>"),
                    "certificate", or(p, "certificate", "<p><img src=\"" + ICON + "\"/></p>"),
                    "instructions", or(p, "instructions", "<p>使用前请阅读说明书，注意防烫。</p>"), "instrVideoUrl", s(p, "instrVideoUrl"));
            return detail(obj, user(r), 10, "product", p, s(p, "intro"));
        });
        route("videocenter/list", r -> {
            String ptype = r.p("ptype"), type = r.p("type"), q = r.p("search");
            return page(where(search(all("videos"), q), v -> (ptype.isEmpty() || ptype.equals("0") || s(v, "ptype").equals(ptype))
                    && (type.isEmpty() || type.equals("0") || s(v, "type").equals(type))), r, this::videoOut);
        });
        route("videocenter/detail/{id}", r -> {
            JsonObject v = get("videos", r.vars.get("id"));
            return detail(videoOut(v), user(r), 5, "video", v, s(v, "intro"));
        });
        route("music/list", r -> {
            JsonObject u = user(r);
            String type = r.p("uuid");
            int sub = r.i("type", 0);
            List<JsonObject> list = where(search(all("music"), r.p("search")),
                    ofType(type).and(m -> sub == 0 || !type.equals(FIVE_ELEMENTS) || n(m, "sub") == sub));
            return r.has("page") ? page(list, r, m -> musicOut(m, u)) : onePage(list, m -> musicOut(m, u));
        });
        route("music/detail/{id}", r -> {
            JsonObject u = user(r);
            JsonObject m = get("music", r.vars.get("id"));
            return detail(musicOut(m, u), u, 8, "music", m, null);
        });

        // --- case authoring
        route("case/save", r -> {
            JsonObject u = need(r);
            String name = req(r, "name", "案例标题");
            List<JsonObject> imgs = imageList(r.p("imgids"));
            if (imgs.isEmpty()) throw new Fail(BAD, "请至少上传一张图片");
            JsonObject c;
            if (!r.p("id").isEmpty()) {
                c = ownCase(u, r.p("id"));
                if (n(c, "status") == 0) throw new Fail(BAD, "案例审核中，暂不能修改");
            } else {
                String id = nextId("case-u");
                c = o("id", id, "typeId", "", "ownerId", uid(u), "content", "", "createTime", now());
                kinds.get("cases").put(id, c);
            }
            c.addProperty("name", name);
            for (String k : new String[]{"diseaseInfluence", "instrument", "detail", "reaction", "course"}) c.addProperty(k, r.p(k));
            c.add("imgList", j(imgs));
            c.addProperty("status", 0);
            c.remove("refuseReason");
            return s(c, "id");
        });
        route("case/initadd", r -> {
            need(r);
            return o("obj", o("id", "", "name", "", "diseaseInfluence", "", "instrument", "", "detail", "", "reaction", "",
                    "course", "", "issueDate", "", "imgList", new JsonArray(), "status", -1, "msgTitle", "填写说明",
                    "msgContent", "请如实填写调理过程，提交后需审核。", "content", ""), "collect", false, "shareUrl", "", "shareDesc", "");
        });
        route("case/initedit", r -> {
            JsonObject c = ownCase(need(r), r.p("uuid"));
            return o("obj", caseDetail(c), "collect", false, "shareUrl", share("case", s(c, "id")), "shareDesc", "");
        });
        route("case/mylist", r -> {
            JsonObject u = need(r);
            List<JsonObject> mine = where(all("cases"), c -> s(c, "ownerId").equals(uid(u)));
            java.util.Collections.reverse(mine);
            return o("auditedCaseList", map(where(new ArrayList<>(mine), c -> n(c, "status") == 1), this::caseEntity),
                    "auditingCaseList", map(where(new ArrayList<>(mine), c -> n(c, "status") == 0), this::caseEntity),
                    "auditCaseList", map(where(new ArrayList<>(mine), c -> n(c, "status") == 2), this::caseEntity));
        });
        route("case/init/userinfo", r -> {
            JsonObject u = need(r);
            JsonObject c = ownCase(u, r.p("uuid"));
            JsonObject contact = c.has("contact") ? c.getAsJsonObject("contact").deepCopy()
                    : o("mobile", s(u, "mobile"), "name", s(u, "name"), "address", "");
            return o("obj", contact, "msg", "请留下联系方式，案例审核通过后工作人员将与您联系。");
        });
        route("case/save/userinfo", r -> {
            JsonObject u = need(r);
            JsonObject c = ownCase(u, r.p("uuid"));
            c.add("contact", o("mobile", mobile(req(r, "mobile", "手机号")), "name", req(r, "name", "姓名"), "address", r.p("address")));
            return "提交成功";
        });

        // --- collections
        route("collect/save", r -> {
            JsonObject u = need(r);
            int model = r.i("model", -1);
            String id = req(r, "uuid", "uuid");
            modelItem(model, id, u);
            if (!collected(u, model, id)) collects.add(o("userId", uid(u), "model", model, "uuid", id, "time", now()));
            return "收藏成功";
        });
        route("collect/cancel", r -> {
            JsonObject u = need(r);
            int model = r.i("model", -1);
            String id = req(r, "uuid", "uuid");
            collects.removeIf(c -> s(c, "userId").equals(uid(u)) && n(c, "model") == model && s(c, "uuid").equals(id));
            return "已取消收藏";
        });
        route("collect/list", r -> {
            boolean courses = r.p("type").equals("1");
            return collectList(r, model -> model != 12 && (model == 11) == courses);
        });
        route("bbs/collect/list", r -> collectList(r, model -> model == 12));

        // --- archives
        route("archives/save", r -> {
            JsonObject u = need(r);
            String nickname = req(r, "nickname", "昵称");
            JsonObject d = get("diseases", req(r, "diseaseId", "疾病"));
            String[] days = days(r);
            String id = nextId("ar");
            archives.put(id, o("id", id, "userId", uid(u), "name", nickname + "·" + s(d, "name"), "nickname", nickname,
                    "createTime", now(), "age", r.i("age", 0), "gender", r.i("gender", 0), "diseaseId", s(d, "id"),
                    "diseaseName", s(d, "name"), "startDay", days[0], "endDay", days[1],
                    "isRemind", r.i("isRemind", 0), "time", r.p("time"), "diseaseDesc", r.p("diseaseDesc"),
                    "imgList", imageUrls(r), "trackList", new JsonArray()));
            return "保存成功";
        });
        route("archives/list", r -> {
            JsonObject u = need(r);
            List<JsonObject> mine = archivesOf(u);
            java.util.Collections.reverse(mine);
            return page(mine, r, this::archiveEntity);
        });
        route("archives/currentlist", r -> {
            JsonObject u = need(r);
            String today = LocalDate.now().format(DAY);
            return onePage(where(archivesOf(u), a -> n(a, "isRemind") == 1 && s(a, "endDay").compareTo(today) >= 0),
                    this::archiveEntity);
        });
        route("archives/detail/{id}", r -> {
            JsonObject a = ownArchive(need(r), r.vars.get("id"));
            JsonObject obj = new JsonObject();
            for (String k : new String[]{"id", "nickname", "createTime", "diseaseId", "diseaseName", "startDay", "endDay", "time", "diseaseDesc"})
                obj.addProperty(k, s(a, k));
            for (String k : new String[]{"age", "gender", "isRemind"}) obj.addProperty(k, n(a, k));
            obj.add("imgList", a.get("imgList").deepCopy());
            obj.add("trackList", a.get("trackList").deepCopy());
            return o("obj", obj, "shareUrl", share("archives", s(a, "id")));
        });
        route("archives/del", r -> {
            JsonObject u = need(r);
            int removed = 0;
            for (String id : req(r, "ids", "ids").split("[|,]")) {
                JsonObject a = archives.get(id.trim());
                if (a != null && s(a, "userId").equals(uid(u))) { archives.remove(id.trim()); removed++; }
            }
            if (removed == 0) throw new Fail(NOT_FOUND, "档案不存在或已删除");
            return "删除成功";
        });
        route("archives/savecycle", r -> {
            JsonObject a = ownArchive(need(r), req(r, "uuid", "uuid"));
            String[] days = days(r);
            a.addProperty("startDay", days[0]);
            a.addProperty("endDay", days[1]);
            return "疗程已更新";
        });
        route("archives/savetrack", r -> {
            JsonObject a = ownArchive(need(r), req(r, "uuid", "uuid"));
            a.getAsJsonArray("trackList").add(o("dayIntro", r.p("dayIntro"), "disease", r.p("disease"),
                    "imgList", imageUrls(r)));
            return "保存成功";
        });

        // --- bluetooth
        route("bluetooth/syncdata", r -> {
            JsonObject u = user(r);
            JsonArray recs;
            try {
                recs = JsonParser.parseString(r.p("data")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Fail(BAD, "数据格式错误");
            }
            int added = 0;
            for (JsonElement e : recs) {
                JsonObject x = e.getAsJsonObject();
                String owner = u != null ? uid(u) : s(x, "userId");
                String start = s(x, "startTime");
                boolean dup = sessions.stream().anyMatch(sx -> s(sx, "userId").equals(owner) && s(sx, "startTime").equals(start)
                        && s(sx, "address").equals(s(x, "address")));
                if (dup || start.length() < 10) continue;
                int minutes = n(x, "duration");
                try {
                    DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
                    minutes = (int) ChronoUnit.MINUTES.between(LocalDateTime.parse(start, f), LocalDateTime.parse(s(x, "endTime"), f));
                } catch (RuntimeException ignored) {
                    // keep the sent duration
                }
                sessions.add(o("userId", owner, "startTime", start, "endTime", s(x, "endTime"), "minutes", Math.max(0, minutes),
                        "address", s(x, "address"), "deviceName", s(x, "deviceName")));
                added++;
            }
            return "同步成功" + added + "条";
        });
        route("bluetooth/report", r -> {
            JsonObject u = need(r);
            YearMonth ym;
            try {
                ym = r.p("cycle").isEmpty() ? YearMonth.now() : YearMonth.parse(r.p("cycle").replace("-", ""), DateTimeFormatter.ofPattern("yyyyMM"));
            } catch (DateTimeParseException e) {
                throw new Fail(BAD, "cycle格式应为yyyyMM");
            }
            Map<String, Integer> perDay = new LinkedHashMap<>();
            Set<String> allDays = new HashSet<>();
            for (JsonObject sx : sessions) {
                if (!s(sx, "userId").equals(uid(u))) continue;
                String day = s(sx, "startTime").substring(0, 10);
                allDays.add(day);
                perDay.merge(day, n(sx, "minutes"), Integer::sum);
            }
            JsonArray days = new JsonArray();
            int monthMinutes = 0, monthDays = 0;
            for (int d = 1; d <= ym.lengthOfMonth(); d++) {
                String day = ym.atDay(d).format(DAY);
                int m = perDay.getOrDefault(day, 0);
                monthMinutes += m;
                if (perDay.containsKey(day)) monthDays++;
                days.add(o("day", day, "minuteVal", m));
            }
            return o("dayList", days, "totalDayVal", String.valueOf(allDays.size()), "monthDayVal", String.valueOf(monthDays),
                    "monthDayTime", String.valueOf(monthMinutes));
        });

        // --- courses / teachers
        route("course/index", r -> {
            JsonObject u = user(r);
            List<JsonObject> teachers = all("teachers");
            JsonObject rec = teachers.stream().filter(t -> b(t, "recommend")).findFirst().orElse(teachers.isEmpty() ? null : teachers.get(0));
            List<JsonObject> hot = all("courses");
            hot.sort(Comparator.comparingInt((JsonObject c) -> n(c, "playCnt")).reversed());
            return o("recommendTeacher", rec == null ? o("teacherId", "", "courseId", "", "courseName", "", "teacherName", "", "face", ICON,
                            "listenCnt", 0, "content", "", "dayVal", "") : teacherOut(rec),
                    "likeList", likes(0), "hotList", map(hot.subList(0, Math.min(5, hot.size())), this::idName),
                    "banner", courseBanners.stream().map(JsonObject::deepCopy).collect(java.util.stream.Collectors.toList()),
                    "recommendCourseList", map(where(all("courses"), c -> b(c, "recommend")), c -> courseOut(c, u)));
        });
        route("course/typelist", r -> o("list", map(all("courseTypes"), t -> o("id", s(t, "id"), "name", s(t, "name"),
                "childTypeList", t.has("childTypeList") ? t.get("childTypeList").deepCopy() : new JsonArray()))));
        route("course/list", r -> {
            JsonObject u = user(r);
            String type = r.p("typeId");
            Predicate<JsonObject> inType = ofType(type).or(c -> s(c, "childTypeId").equals(type));
            JsonObject p = page(where(search(all("courses"), r.p("search")), inType), r, c -> courseOut(c, u));
            p.add("recommendList", j(r.i("page", 1) <= 1 ? map(where(all("courses"), c -> b(c, "recommend") && inType.test(c)), c -> courseOut(c, u))
                    : new ArrayList<>()));
            return p;
        });
        route("course/recommend/list", r -> {
            JsonObject u = user(r);
            return page(where(search(all("courses"), r.p("search")), c -> b(c, "recommend")), r, c -> courseOut(c, u));
        });
        route("course/like/list", r -> {
            likeOffset += 3;
            return o("list", likes(likeOffset));
        });
        route("course/{id}/detail", r -> courseDetail(get("courses", r.vars.get("id")), user(r)));
        route("course/{id}/play", r -> {
            JsonObject c = get("courses", r.vars.get("id"));
            JsonObject v = kinds.get("voices").get(r.p("vid"));
            if (v == null || !s(v, "courseId").equals(s(c, "id"))) throw new Fail(NOT_FOUND, "音频不存在");
            v.addProperty("playCnt", n(v, "playCnt") + 1);
            c.addProperty("playCnt", n(c, "playCnt") + 1);
            c.addProperty("listenCnt", n(c, "listenCnt") + 1);
            return "ok";
        });
        route("course/subscribe", r -> {
            JsonObject u = need(r);
            JsonObject c = get("courses", req(r, "courseId", "courseId"));
            if (subscribed(u, s(c, "id"))) return "已订阅";
            subs.add(new String[]{uid(u), s(c, "id")});
            return "订阅成功";
        });
        route("course/unsubscribe", r -> {
            JsonObject u = need(r);
            String id = req(r, "courseId", "courseId");
            subs.removeIf(x -> x[0].equals(uid(u)) && x[1].equals(id));
            return "已取消订阅";
        });
        route("course/subscribe/mylist", r -> {
            JsonObject u = need(r);
            List<JsonObject> mine = new ArrayList<>();
            for (int i = subs.size() - 1; i >= 0; i--) {
                JsonObject c = subs.get(i)[0].equals(uid(u)) ? kinds.get("courses").get(subs.get(i)[1]) : null;
                if (c != null) mine.add(c);
            }
            return page(mine, r, c -> courseOut(c, u));
        });
        route("teacher/list", r -> {
            JsonObject p = page(all("teachers"), r, this::teacherOut);
            p.add("recommendList", j(r.i("page", 1) <= 1 ? map(where(all("teachers"), t -> b(t, "recommend")), this::teacherOut) : new ArrayList<>()));
            return p;
        });
        route("teacher/{id}/detail", r -> {
            JsonObject t = get("teachers", r.vars.get("id"));
            List<JsonObject> cs = coursesOf(s(t, "id"));
            if (cs.isEmpty()) throw new Fail(NOT_FOUND, "该老师暂无课程");
            JsonObject d = courseDetail(cs.get(0), user(r));
            d.add("teacher", teacherBean(t));
            d.addProperty("shareUrl", share("teacher", s(t, "id")));
            d.addProperty("shareDesc", s(t, "mark"));
            return d;
        });
        route("teacher/{id}/course/list", r -> {
            JsonObject u = user(r);
            JsonObject t = get("teachers", r.vars.get("id"));
            return page(coursesOf(s(t, "id")), r, c -> courseOut(c, u));
        });
    }

    private void articleDetail(String path, String kind, int model) {
        route(path + "/detail/{id}", r -> {
            JsonObject x = get(kind, r.vars.get("id"));
            return detail(articleOut(x), user(r), model, path, x, strip(s(x, "content"), 40));
        });
    }

    /**
     * The detail answer {obj, collect, shareUrl, shareDesc} of item x (collect model `model`, share
     * link kind shareKind); a null shareDesc is left out.
     */
    JsonObject detail(JsonObject obj, JsonObject u, int model, String shareKind, JsonObject x, String shareDesc) {
        JsonObject d = o("obj", obj, "collect", collected(u, model, s(x, "id")), "shareUrl", share(shareKind, s(x, "id")));
        if (shareDesc != null) d.addProperty("shareDesc", shareDesc);
        return d;
    }

    private List<JsonObject> likes(int offset) {
        List<JsonObject> cs = all("courses");
        List<JsonObject> r = new ArrayList<>();
        for (int i = 0; i < Math.min(3, cs.size()); i++) {
            JsonObject c = cs.get((offset + i) % cs.size());
            r.add(o("id", s(c, "id"), "name", s(c, "name"), "cover", or(c, "cover", IMG)));
        }
        return r;
    }

    static List<JsonObject> map(List<JsonObject> in, Function<JsonObject, JsonObject> f) {
        List<JsonObject> r = new ArrayList<>();
        in.forEach(x -> r.add(f.apply(x)));
        return r;
    }

    JsonObject versionOut() {
        return o("versionCode", n(version, "versionCode"), "versionName", s(version, "versionName"), "url", s(version, "url"),
                "mark", s(version, "mark"), "isMust", n(version, "isMust"));
    }

    private Object saveImage(Req r) throws IOException {
        need(r);
        byte[] data;
        String name;
        Req.Part part = r.files.stream().filter(f -> f.name.equals("file")).findFirst().orElse(r.files.isEmpty() ? null : r.files.get(0));
        if (part != null) {
            data = part.data;
            name = part.filename;
        } else {
            data = r.rawBody;
            name = "";
        }
        if (data.length == 0) throw new Fail(BAD, "请选择图片");
        String ext = sniff(data, name);
        String id = nextId("img");
        Files.write(uploadDir.resolve(id + ext), data);
        images.put(id, o("id", id, "url", "${host}/files/" + id + ext));
        return id;
    }

    private static String sniff(byte[] d, String name) {
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P') return ".png";
        if (d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return ".jpg";
        if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return ".gif";
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg";
    }
}
