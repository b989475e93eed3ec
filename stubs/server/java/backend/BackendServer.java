/*
 * Stand-in for the station's backend: serves the app's /Api endpoints, its pages and images on 127.0.0.1.
 * Every start works on a fresh copy of seed.json held in memory; uploads go to a temp folder of the instance.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Every request reaches handle, which merges query and body parameters into one map, where a body
 * value replaces a query value of the same name. Then, holding the instance's lock, it serves
 * /Upload files, the three HTML page paths, or the JSON that api returns. api first looks the path
 * up in LISTS, whose endpoints list() filters and optionally pages from one table, prefixing this
 * server's URL to address keys that start with a slash; other paths go through a switch whose
 * write endpoints change the in-memory db tables. After start, the db, the codes in yzm, the
 * praises set and the upload counter are only touched under that lock. An unknown path gives 404
 * with a fail body, and a RuntimeException gives 500. stop deletes the instance's upload folder.
 */
public class BackendServer {

    private static final String AVATAR = "/Upload/img/avatar.png";
    /* address keys handed out as absolute URLs of this server */
    private static final Set<String> ABS = new HashSet<>(Arrays.asList("NEWS_ADDRESS_S", "DIRECT_ADDRESS_S", "LB_ADDRESS_S",
            "HD_UNIN_ADRESS_S", "JZ_MESSAGE", "WEB_ADDRESS", "TV_LIST_ADDRESS", "TV_LIST_ADDRESS_S", "LISTEN_LIST_ADDRESS_S"));
    private static final String[] EDITABLE = {"MEMBER_NC", "MEMBER_TX", "MEMBER_NAME", "MEMBER_TEL", "MEMBER_XB", "MEMBER_DZ", "MEMBER_SFZ"};
    /* list endpoints: path, table, filters "param=FIELD" (equal) or "param~FIELD" (contains); paged when rows is sent */
    private static final String[][] LISTS = {
            {"/Api/InfoHy/AppGetDay", "launch"},
            {"/Api/InfoLb/AppGetList", "carousel"},
            {"/Api/InfoYd/AppList", "guide"},
            {"/Api/InfoGg/AppGetList", "notices"},
            {"/Api/News/AppList", "news", "pack_id=NEWS_PACK", "special_id=SPECIAL_ID", "search_name~NEWS_TITLE"},
            {"/Api/NewsDay/AppList", "news"},
            {"/Api/ZbDirect/AppGetDirect", "direct", "direct_type=DIRECT_TYPE"},
            {"/Api/ZbLb/AppGetList", "liveCarousel"},
            {"/Api/NewsSpecial/AppGetNewsSpecial", "specials"},
            {"/Api/HdActivity/AppGetHdActivity", "events"},
            {"/Api/Different/List", "different", "differentXm=DIFFERENT_XM"},
            {"/Api/DmJz/AppGetDmJz", "jukebox"},
            {"/Api/PalPlate/AppGetPalPlate", "plates"},
            {"/Api/PalRelease/AppGetPalRelease", "releases", "plate_id=PLATE_ID"},
            {"/Api/PalComment/AppGetPalComment", "palComments", "release_id=RELEASE_ID"},
            {"/Api/TvList/AppGetTvList", "tvList"},
            {"/Api/ListenType/AppGetListenType", "listenTypes"},
            {"/Api/ListenList/AppGetListenList", "listenList", "type_id=TYPE_ID"},
            {"/Api/DmLookLog/AppGetDmLookLog", "lookLogs", "member_id=MEMBER_ID"},
    };

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final HttpServer http;
    private final File upDir;
    private final JsonObject db;
    private final Map<String, String> yzm = new HashMap<>();
    private final Set<String> praises = new HashSet<>();
    private int upNum;

    private BackendServer(int port) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        db = JsonParser.parseString(new String(read(in), StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        upDir = Files.createTempDirectory("backend-upload").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        File[] files = upDir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            f.delete();
        }
        upDir.delete();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(read(ex.getRequestBody()), StandardCharsets.ISO_8859_1), p);
            synchronized (this) {
                if (path.startsWith("/Upload/") && !path.contains("..")) {
                    byte[] b = file(path);
                    send(ex, b == null ? 404 : 200, path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".mp4") ? "video/mp4" : "image/png", b == null ? new byte[0] : b);
                } else if (path.equals("/News/Show") || path.equals("/Page/Show") || path.equals("/YongHu/List")) {
                    String html = path.equals("/News/Show") ? newsPage(p.get("id")) : page(path.equals("/YongHu/List") ? "yonghu" : p.get("id"));
                    send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                            (html == null ? html("页面不存在", "") : html).getBytes(StandardCharsets.UTF_8));
                } else {
                    JsonElement r = api(path, p);
                    send(ex, r == null ? 404 : 200, "application/json; charset=utf-8",
                            gson.toJson(r == null ? fail("没有该接口") : r).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonElement api(String path, Map<String, String> p) throws IOException {
        for (String[] l : LISTS) {
            if (l[0].equals(path)) {
                return list(l, p);
            }
        }
        switch (path) {
            case "/Api/NewsPack/AllListNew":
                return t("packs");
            case "/Api/NewsComment/Add": {
                if (p("COMMENT_NR", p).isEmpty()) return fail("评论内容不能为空");
                if (find("news", "NEWS_ID", p.get("NEWS_ID")) == null) return fail("新闻不存在");
                JsonObject c = add("newsComments", "COMMENT_ID", false);
                c.add("NEWS_ID", find("news", "NEWS_ID", p.get("NEWS_ID")).get("NEWS_ID"));
                c.addProperty("COMMENT_NR", p("COMMENT_NR", p));
                c.addProperty("MEMBER_NAME", p("MEMBER_NAME", p).isEmpty() ? "网友" : p("MEMBER_NAME", p));
                c.addProperty("COMMENT_DATE", now("yyyy-MM-dd HH:mm:ss"));
                return ok("评论成功");
            }
            case "/Api/Member/Reg": {
                String code = p("MEMBER_CODE", p), pwd = p("MEMBER_PWD", p);
                if (code.length() < 6) return fail("账号不能小于6位");
                if (pwd.length() < 6) return fail("密码不能小于6位");
                if (find("members", "MEMBER_CODE", code) != null) return fail("该账号已注册");
                if (!p("yzm", p).equals(yzm.get(code))) return fail("验证码错误");
                JsonObject m = add("members", "MEMBER_ID", false);
                m.addProperty("MEMBER_CODE", code);
                m.addProperty("MEMBER_PWD", pwd);
                m.addProperty("MEMBER_TEL", code);
                m.addProperty("MEMBER_NC", "听友" + code.substring(code.length() - 4));
                m.addProperty("MEMBER_NAME", "");
                m.addProperty("MEMBER_TX", AVATAR);
                m.addProperty("MEMBER_REG_DATE", now("yyyy-MM-dd HH:mm:ss"));
                m.addProperty("MEMBER_REG_DATE_SHORT", now("yyyy-MM-dd"));
                m.addProperty("MEMBER_AGE", 0);
                return ok("注册成功");
            }
            case "/Api/Member/CheckLogin": {
                JsonObject m = find("members", "MEMBER_CODE", p("usercode", p));
                if (m == null) return fail("账号不存在");
                return s(m, "MEMBER_PWD").equals(p("password", p)) ? ok("登录成功") : fail("密码错误");
            }
            case "/Api/Member/ChangePassword": {
                JsonObject m = find("members", "MEMBER_CODE", p("usercode", p));
                if (m == null) return fail("账号不存在");
                if (!s(m, "MEMBER_PWD").equals(p("oldPassword", p))) return fail("原密码错误");
                if (p("newPassword", p).length() < 6) return fail("密码不能小于6位");
                m.addProperty("MEMBER_PWD", p("newPassword", p));
                return ok("修改密码成功");
            }
            case "/Api/Member/GetYzm": {
                if (p("tle", p).isEmpty()) return fail("手机号不可以为空");
                String code = String.format("%06d", random.nextInt(1000000));
                yzm.put(p("tle", p), code);
                JsonObject r = ok("验证码已发送");
                r.addProperty("yzm", code);
                return r;
            }
            case "/Api/Member/ResetPwd": {
                JsonObject m = find("members", "MEMBER_CODE", p("member_code", p));
                if (m == null) return fail("该账号未注册");
                if (!p("yzm", p).equals(yzm.get(p("member_code", p)))) return fail("验证码错误");
                if (p("member_pwd", p).length() < 6) return fail("密码不能小于6位");
                m.addProperty("MEMBER_PWD", p("member_pwd", p));
                return ok("重置密码成功");
            }
            case "/Api/Member/ModifyMyInfo": {
                JsonObject m = find("members", "MEMBER_CODE", p("MEMBER_CODE", p));
                if (m == null) return fail("账号不存在");
                if (p.containsKey("MEMBER_NC") && p("MEMBER_NC", p).isEmpty()) return fail("昵称不可以为空");
                if (p("MEMBER_NC", p).length() > 13) return fail("昵称不能超过十三位");
                for (String k : EDITABLE) {
                    if (p.containsKey(k)) m.addProperty(k, p(k, p));
                }
                return ok("保存成功");
            }
            case "/Api/Member/MyInfo": {
                JsonObject m = find("members", "MEMBER_CODE", p("usercode", p));
                return m == null ? new JsonObject() : m;
            }
            case "/Api/Member/UploadPictureA":
                return upload(p("base64Str", p));
            case "/Api/PalRelease/Add": {
                JsonObject plate = find("plates", "PLATE_ID", p.get("PLATE_ID"));
                if (plate == null) return fail("板块不存在");
                if (p("RELEASE_NR", p).isEmpty()) return fail("请输入内容");
                if (p("MEMBER_NC", p).isEmpty()) return fail("请先登录");
                JsonObject r = add("releases", "RELEASE_ID", true);
                r.add("PLATE_ID", plate.get("PLATE_ID"));
                r.addProperty("RELEASE_NR", p("RELEASE_NR", p));
                r.addProperty("MEMBER_NC", p("MEMBER_NC", p));
                r.addProperty("RELEASE_PRAISE", 0);
                r.addProperty("RELEASE_DATE", now("yyyy-MM-dd HH:mm:ss"));
                if (!p("RELEASE_PICTURE", p).isEmpty()) r.addProperty("RELEASE_PICTURE", p("RELEASE_PICTURE", p));
                return ok("发布成功");
            }
            case "/Api/PalRelease/OnclikPaise": {
                JsonObject r = find("releases", "RELEASE_ID", p.get("release_id"));
                if (r == null) return fail("内容不存在");
                if (p("member_nc", p).isEmpty()) return fail("请先登录");
                if (!praises.add(s(r, "RELEASE_ID") + "\n" + p("member_nc", p))) return fail("已经赞过了");
                r.addProperty("RELEASE_PRAISE", r.get("RELEASE_PRAISE").getAsInt() + 1);
                return ok("点赞成功");
            }
            case "/Api/PalComment/Add": {
                JsonObject rel = find("releases", "RELEASE_ID", p.get("RELEASE_ID"));
                if (rel == null) return fail("内容不存在");
                if (p("COMMENT_NR", p).isEmpty()) return fail("评论内容不能为空");
                if (p("MEMBER_NC", p).isEmpty()) return fail("请先登录");
                JsonObject c = add("palComments", "COMMENT_ID", false);
                c.add("RELEASE_ID", rel.get("RELEASE_ID"));
                c.addProperty("MEMBER_NC", p("MEMBER_NC", p));
                c.addProperty("MEMBER_TX", p("MEMBER_TX", p).isEmpty() ? avatar(p("MEMBER_NC", p)) : p("MEMBER_TX", p));
                c.addProperty("COMMENT_NR", p("COMMENT_NR", p));
                c.addProperty("COMMENT_DATE", now("yyyy-MM-dd HH:mm:ss"));
                return ok("评论成功");
            }
            case "/Api/DmLookLog/Add": {
                JsonObject n = find("news", "NEWS_ID", p.get("LOOK_ID"));
                if (n == null) return fail("新闻不存在");
                JsonObject m = find("members", "MEMBER_ID", p.get("MEMBER_ID"));
                if (m == null) return fail("请先登录");
                for (JsonElement e : t("lookLogs")) {
                    JsonObject o = e.getAsJsonObject();
                    if (s(o, "LOOK_ID").equals(s(n, "NEWS_ID")) && s(o, "MEMBER_ID").equals(p("MEMBER_ID", p))) {
                        t("lookLogs").remove(e);
                        break;
                    }
                }
                JsonObject l = add("lookLogs", "LOG_ID", true);
                l.add("LOOK_ID", n.get("NEWS_ID"));
                l.addProperty("LOOK_TYPE", p.containsKey("LOOK_TYPE") ? p("LOOK_TYPE", p) : s(n, "NEWS_TYPE"));
                l.add("MEMBER_ID", m.get("MEMBER_ID"));
                l.addProperty("MEMBER_NAME", p("MEMBER_NAME", p));
                l.addProperty("LOG_DATE", now("yyyy-MM-dd HH:mm:ss"));
                l.addProperty("LOG_DATE_SHORT", now("yyyy-MM-dd"));
                return ok("已记录");
            }
            case "/Api/DmLookLog/Delete": {
                JsonObject l = find("lookLogs", "LOG_ID", p.get("id"));
                if (l == null) return fail("记录不存在");
                t("lookLogs").remove(l);
                return ok("删除成功");
            }
            case "/Api/HdEnroll/Add": {
                JsonObject e = find("events", "HD_UNIN_ID", p.get("shake_id"));
                if (e == null) return fail("活动不存在");
                JsonObject m = find("members", "MEMBER_ID", p.get("member_id"));
                if (m == null) return fail("请先登录");
                for (JsonElement x : t("enrolls")) {
                    if (s(x.getAsJsonObject(), "HD_UNIN_ID").equals(s(e, "HD_UNIN_ID"))
                            && s(x.getAsJsonObject(), "MEMBER_ID").equals(p("member_id", p))) return fail("您已经报过名了");
                }
                JsonObject x = add("enrolls", "ENROLL_ID", false);
                x.add("HD_UNIN_ID", e.get("HD_UNIN_ID"));
                x.add("MEMBER_ID", m.get("MEMBER_ID"));
                x.addProperty("ENROLL_DATE", now("yyyy-MM-dd HH:mm:ss"));
                return ok("报名成功：" + s(e, "HD_UNIN_TITLE"));
            }
            default:
                return null;
        }
    }

    /* filter, page and hand out one list endpoint's rows */
    private JsonObject list(String[] l, Map<String, String> p) {
        if (p.containsKey("search_name") && p("search_name", p).isEmpty()) return fail("请输入搜索内容");
        List<JsonObject> rows = new ArrayList<>();
        next:
        for (JsonElement e : t(l[1])) {
            JsonObject row = e.getAsJsonObject();
            for (int i = 2; i < l.length; i++) {
                boolean contains = l[i].contains("~");
                String[] f = l[i].split("[=~]");
                String v = p(f[0], p);
                if (l[1].equals("lookLogs") || p.containsKey(f[0])) {
                    if (contains ? !s(row, f[1]).contains(v) : !s(row, f[1]).equals(v)) continue next;
                }
            }
            rows.add(row);
        }
        if (rows.isEmpty() && p.containsKey("search_name")) return fail("没有找到相关新闻");
        if (rows.isEmpty() && p.containsKey("differentXm")) return fail("没有该配置");
        int n = num(p.get("rows"), 0), page = Math.max(1, num(p.get("page"), 1));
        if (n > 0) {
            rows = rows.subList(Math.min(rows.size(), (page - 1) * n), Math.min(rows.size(), page * n));
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject o = row.deepCopy();
            for (String k : ABS) {
                if (s(o, k).startsWith("/")) o.addProperty(k, url() + s(o, k));
            }
            if (l[1].equals("releases")) {
                int c = 0;
                for (JsonElement x : t("palComments")) c += s(x.getAsJsonObject(), "RELEASE_ID").equals(s(row, "RELEASE_ID")) ? 1 : 0;
                o.addProperty("COMMENT_NUM", String.valueOf(c));
                o.addProperty("MEMBER_TX", url() + avatar(s(row, "MEMBER_NC")));
            } else if (l[1].equals("lookLogs")) {
                JsonObject news = find("news", "NEWS_ID", s(row, "LOOK_ID"));
                if (news == null) continue;
                o.addProperty("NEWS_ID", s(news, "NEWS_ID"));
                o.addProperty("NEWS_TITLE", s(news, "NEWS_TITLE"));
                o.addProperty("NEWS_IMG", s(news, "NEWS_IMG").split(",")[0]);
                o.addProperty("NEWS_ADDRESS_S", url() + s(news, "NEWS_ADDRESS_S"));
            }
            out.add(o);
        }
        JsonObject r = ok(null);
        r.add("rows", out);
        return r;
    }

    private JsonObject upload(String base64) throws IOException {
        String s = base64.trim();
        boolean several = s.startsWith("[") && s.endsWith("]");
        if (several) s = s.substring(1, s.length() - 1).trim();
        if (s.isEmpty() && !several) return fail("没有图片");
        List<String> paths = new ArrayList<>();
        for (String part : s.isEmpty() ? new String[0] : s.split(",")) {
            byte[] b;
            try {
                b = Base64.getDecoder().decode(part.trim().replace(' ', '+').replaceAll("\\s", ""));
            } catch (IllegalArgumentException e) {
                return fail("图片格式错误");
            }
            boolean png = b.length > 4 && b[0] == (byte) 0x89 && b[1] == 'P', jpg = b.length > 2 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8;
            if (!png && !jpg) return fail("图片格式错误");
            String name = (++upNum) + (png ? ".png" : ".jpg");
            Files.write(new File(upDir, name).toPath(), b);
            paths.add("/Upload/up/" + name);
        }
        JsonObject r = ok("上传成功");
        r.addProperty("picture", String.join(",", paths));
        return r;
    }

    /* seed images from the class path, uploads from this instance's folder */
    private byte[] file(String path) throws IOException {
        File f = new File(upDir, path.substring(path.lastIndexOf('/') + 1));
        InputStream in = path.startsWith("/Upload/img/") ? BackendServer.class.getResourceAsStream(path.substring(8))
                : path.startsWith("/Upload/up/") && f.isFile() ? Files.newInputStream(f.toPath()) : null;
        if (in == null) return null;
        try {
            return read(in);
        } finally {
            in.close();
        }
    }

    private String newsPage(String id) {
        JsonObject n = find("news", "NEWS_ID", id);
        if (n == null) return null;
        StringBuilder b = new StringBuilder("<p>").append(esc(s(n, "NEWS_FB_DATE_SHORT"))).append(" ").append(esc(s(n, "NEWS_TYPE_NAME"))).append("</p>");
        for (String img : s(n, "NEWS_IMG").split(",")) b.append("<img src=\"").append(esc(img)).append("\" width=\"100%\">");
        b.append("<p>").append(esc(s(n, "NEWS_CONTENT"))).append("</p><h3>评论</h3>");
        int c = 0;
        for (JsonElement e : t("newsComments")) {
            JsonObject o = e.getAsJsonObject();
            if (!s(o, "NEWS_ID").equals(s(n, "NEWS_ID"))) continue;
            c++;
            b.append("<p><b>").append(esc(s(o, "MEMBER_NAME"))).append("</b> ").append(esc(s(o, "COMMENT_DATE")))
                    .append("<br>").append(esc(s(o, "COMMENT_NR"))).append("</p>");
        }
        return html(s(n, "NEWS_TITLE"), b.append(c == 0 ? "<p>暂无评论</p>" : "").toString());
    }

    private String page(String id) {
        JsonElement pg = id == null ? null : db.getAsJsonObject("pages").get(id);
        if (pg == null) return null;
        return html(pg.getAsJsonArray().get(0).getAsString(), "<p>" + esc(pg.getAsJsonArray().get(1).getAsString()) + "</p>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>"
                + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    private String avatar(String nickname) {
        JsonObject m = find("members", "MEMBER_NC", nickname);
        return m == null || s(m, "MEMBER_TX").isEmpty() ? AVATAR : s(m, "MEMBER_TX");
    }

    private JsonArray t(String table) {
        if (!db.has(table)) db.add(table, new JsonArray());
        return db.getAsJsonArray(table);
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : t(table)) {
            if (value != null && s(e.getAsJsonObject(), key).equals(value.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    /* a new row with the next id, at the top (newest first) or the end of its table */
    private JsonObject add(String table, String idKey, boolean top) {
        int id = 0;
        for (JsonElement e : t(table)) id = Math.max(id, e.getAsJsonObject().get(idKey).getAsInt());
        JsonObject row = new JsonObject();
        row.addProperty(idKey, id + 1);
        JsonArray rows = t(table);
        if (top) {
            JsonArray all = new JsonArray();
            all.add(row);
            all.addAll(rows);
            db.add(table, all);
        } else {
            rows.add(row);
        }
        return row;
    }

    private static JsonObject ok(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        if (message != null) r.addProperty("message", message);
        return r;
    }

    private static JsonObject fail(String errorMsg) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("errorMsg", errorMsg);
        r.add("rows", new JsonArray());
        return r;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String p(String key, Map<String, String> p) {
        return p.containsKey(key) ? p.get(key).trim() : "";
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /* form or query text; raw UTF-8 bytes arrive as ISO-8859-1 chars, %-escapes are decoded when valid */
    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        s = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(dec(i < 0 ? kv : kv.substring(0, i)), dec(i < 0 ? "" : kv.substring(i + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
