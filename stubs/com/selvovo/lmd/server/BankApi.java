/*
 * Stores details, classifications and papers as AppServer tables and registers one lambda for each
 * endpoint. Most queries filter details through details(), cut them with page() and pass them
 * through out(), which puts the request's base in front of stored relative URLs. update() takes
 * that base off again before it stores the rows.
 */
package com.selvovo.lmd.server;

import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static com.selvovo.lmd.server.AppServer.*;

/**
 * The server's cloud question bank (stand-in part of AppServer): question details, the knowledge-point tree
 * (classifications), test classes and papers. Seeded at first start from bank-seed.json; the question and answer
 * images are drawn from the question text into &lt;data&gt;/files/bank.
 */
class BankApi {

    static final List<String> GRADES = Arrays.asList("一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "七年级", "八年级", "九年级", "高一", "高二", "高三");
    static final List<String> SUBJECTS = Arrays.asList("语文", "英语", "数学", "物理", "化学", "生物", "政治", "历史", "地理");
    /** Line height the images are drawn with; the first field of reserved1. */
    static final int LINE_H = 39;

    static void register() {
        SPECS.put("details", "id# grade subject knowPoint testType easyOrHardNum# testContent testUrl answerContent"
                + " answerUrl answerVideoUrl state# likeNum# reserved1 reserved2 reserved3");
        SPECS.put("classifications", "id# grade subject knowPoint knowPoint2 knowPoint3 knowPoint4 knowPoint5 detail"
                + " testType testTypeNum# state# reserved1 reserved2 reserved3");
        SPECS.put("papers", "id# name ids keyword1 keyword2 keyword3 keyword4 keyword5 detail testNum# state# creatTime#"
                + " reserved1 reserved2 reserved3");
        api("queryCustomTestDetailList", r -> list(out(table("details"), r)));
        api("queryCustomTestDetailListByPage", BankApi::page);
        api("queryCustomTestDetailList2ByPage", BankApi::page);
        api("queryCustomTestDetailListByIds", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String id : ids(r.s("ids"))) {
                JsonObject d = find("details", "id", id);
                if (d != null) l.add(d);
            }
            return l.isEmpty() ? rel("02") : list(out(l, r));
        });
        api("queryCustomTestDetailListByKeyWord", r -> list(out(where("details", d -> subjectOk(s(d, "subject"), r.s("subject"))
                && (s(d, "testContent") + s(d, "answerContent") + s(d, "reserved2")).contains(r.s("keyWord"))), r)));
        api("queryCustomTestDetailListByGrade", BankApi::byGrade);
        api("getCustomTestDetailById", r -> {
            JsonObject d = find("details", "id", r.s("id"));
            if (d == null) return rel("02");
            JsonObject o = rel("01");
            o.add("data", out(Arrays.asList(d), r).get(0));
            return o;
        });
        api("updateCustomTestDetailById", BankApi::updateById);
        api("updateCustomTestDetailList", r -> update(r.s("testList"), r));
        api("queryCustomTestClassList", BankApi::testClasses);
        api("queryCustomClassificationList", r -> list(where("classifications",
                c -> r.s("subject").isEmpty() || s(c, "subject").equals(r.s("subject")))));
        api("insertCustomClassification", BankApi::insertClassification);
        api("initCustomClassification", BankApi::init);
        api("switchCustomClassification", r -> info(r, r.s("grade"), r.s("subject"), 10));
        api("initCustomClassification2", BankApi::init2);
        api("switchCustomClassification2", r -> info(r, r.s("grade"), r.s("subject"), 10));
        api("initCustomClassification3", BankApi::init3);
        api("queryCustomTestPaperList", r -> {
            String q = r.s("detail");
            List<JsonObject> l = sorted(where("papers", p -> s(p, "detail").contains(q) || s(p, "name").contains(q)), "creatTime", true);
            return list(page(l, r));
        });
        api("insertCustomTestPaper", r -> {
            for (JsonElement e : json(r.s("jsonstr")).getAsJsonArray()) insert("papers", e.getAsJsonObject());
            return rel("01");
        });
    }

    // ---------------------------------------------------------------- matching

    /** The first of names that s contains, else s ("七年级上册" -> "七年级", "初中数学" -> "数学"). */
    static String first(List<String> names, String s) {
        for (String n : names) if (s.contains(n)) return n;
        return s;
    }

    static String stage(String grade) {
        int i = GRADES.indexOf(first(GRADES, grade));
        return i < 0 ? "" : i < 6 ? "小学" : i < 9 ? "初中" : "高中";
    }

    /** Same grade; a stage's last grade (六年级, 九年级, 高三: DoOnlineActivity sends these) stands for the whole stage. */
    static boolean gradeOk(String item, String param) {
        if (param.isEmpty()) return true;
        String g = first(GRADES, param);
        // Example: param 九年级 matches item 七年级上册, because both are 初中. Param 八年级 matches only items
        // whose first grade name is 八年级.
        return first(GRADES, item).equals(g) || Arrays.asList("六年级", "九年级", "高三").contains(g) && stage(item).equals(stage(g));
    }

    static boolean subjectOk(String item, String param) {
        return param.isEmpty() || item.contains(first(SUBJECTS, param));
    }

    /** The parts of "a&b&", "&a&b&" or "a,b". */
    static List<String> tokens(String s) {
        List<String> l = new ArrayList<>();
        for (String t : s.split("[&,]")) if (!t.trim().isEmpty()) l.add(t.trim());
        return l;
    }

    /** Ids from "12&15&", "&12&-15&" or "12,15" (the app may send them negative). */
    static List<String> ids(String s) {
        List<String> l = new ArrayList<>();
        for (String t : tokens(s)) l.add(t.replace("-", ""));
        return l;
    }

    /** The details that match the request's filters (an empty filter matches all), moved-up ones first, then by id. */
    static List<JsonObject> details(AppServer.Req r) {
        Set<String> loc = new HashSet<>(ids(r.s("locIds")));
        List<String> points = tokens(r.s("reserved2"));
        String kp = r.s("knowPoint");
        List<JsonObject> l = where("details", d -> gradeOk(s(d, "grade"), r.s("grade"))
                && subjectOk(s(d, "subject"), r.s("subject"))
                && same(d, r, "testType") && same(d, r, "easyOrHardNum") && same(d, r, "state")
                && (kp.isEmpty() || s(d, "knowPoint").equals(kp) || s(d, "reserved2").contains("&" + kp + "&"))
                && (points.isEmpty() || points.stream().anyMatch(p -> s(d, "reserved2").contains("&" + p + "&")))
                && s(d, "reserved3").contains(r.s("userSource"))
                && !loc.contains(s(d, "id")));
        // State is negated so that higher states come first. Ties go by numeric id, so id 9 comes
        // before id 12.
        l.sort(Comparator.comparingLong((JsonObject d) -> -n(d, "state")).thenComparingLong(d -> n(d, "id")));
        return l;
    }

    private static boolean same(JsonObject d, AppServer.Req r, String k) {
        return r.s(k).isEmpty() || s(d, k).equals(r.s(k));
    }

    /** A request with only the given parameters (and r's base URL). */
    static AppServer.Req with(AppServer.Req r, String... kv) {
        AppServer.Req q = new AppServer.Req();
        q.base = r.base;
        for (int i = 0; i < kv.length; i += 2) q.p.put(kv[i], kv[i + 1]);
        return q;
    }

    static <T> List<T> page(List<T> l, AppServer.Req r) {
        int size = r.i("size") > 0 ? r.i("size") : l.size();
        // Pages count from 1, and a size that is not above 0 gives one page holding everything.
        // Example: size 10 and page 3 give rows 20 to 29, and a page past the end gives an empty
        // list.
        int from = Math.max(0, r.i("page") - 1) * size;
        return from >= l.size() ? new ArrayList<T>() : l.subList(from, Math.min(l.size(), from + size));
    }

    /** Details as the app reads them: the bank's own image and page paths made absolute on the URL asked. */
    static List<JsonObject> out(List<JsonObject> l, AppServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : l) {
            JsonObject o = fill("details", d, new JsonObject());
            for (String k : new String[]{"testUrl", "answerUrl", "answerVideoUrl"}) {
                if (!s(o, k).isEmpty() && !s(o, k).startsWith("http")) o.addProperty(k, r.base + s(o, k));
            }
            out.add(o);
        }
        return out;
    }

    private static JsonArray strings(Iterable<String> l) {
        JsonArray a = new JsonArray();
        for (String s : l) a.add(new JsonPrimitive(s));
        return a;
    }

    private static Set<String> distinct(List<JsonObject> l, String k) {
        Set<String> set = new java.util.LinkedHashSet<>();
        for (JsonObject o : l) if (!s(o, k).isEmpty()) set.add(s(o, k));
        return set;
    }

    // ---------------------------------------------------------------- endpoints

    private static Object page(AppServer.Req r) {
        List<JsonObject> all = details(r), pg = page(all, r);
        JsonObject o = list(out(pg, r));
        o.addProperty("rel", pg.isEmpty() ? "02" : "01");
        o.addProperty("totNum", all.size());
        return o;
    }

    private static Object byGrade(AppServer.Req r) {
        List<JsonObject> l = sorted(details(r), r.s("columnName").isEmpty() ? "id" : r.s("columnName"), false);
        List<String> grades = new ArrayList<>(distinct(details(with(r, "userSource", r.s("userSource"))), "grade"));
        grades.sort(Comparator.comparingInt(GRADES::indexOf));
        if (grades.remove(first(GRADES, r.s("grade")))) grades.add(0, first(GRADES, r.s("grade")));
        JsonObject o = list(out(l, r));
        o.add("gradeList", strings(grades));
        return o;
    }

    /** jsonstr: an array of full details (update by id), or "12,15," with knowpoint and changeKnow "A&B&C" (add C to them). */
    private static Object updateById(AppServer.Req r) {
        String js = r.s("jsonstr").trim();
        if (js.startsWith("[")) return update(js, r);
        List<String> path = tokens(r.s("changeKnow"));
        String point = path.isEmpty() ? "" : path.get(path.size() - 1);
        for (String id : ids(js)) {
            JsonObject d = find("details", "id", id);
            if (d == null || point.isEmpty()) continue;
            // Keeps reserved2 in the form &a&b&, so that the &point& contains-checks here and in
            // details() work. An empty value starts as a single &.
            String r2 = s(d, "reserved2").isEmpty() ? "&" : s(d, "reserved2").endsWith("&") ? s(d, "reserved2") : s(d, "reserved2") + "&";
            if (!r2.contains("&" + point + "&")) d.addProperty("reserved2", r2 + point + "&");
            d.addProperty("knowPoint", r.s("knowpoint"));
        }
        save("details");
        return rel("01");
    }

    private static Object update(String array, AppServer.Req r) {
        for (JsonElement e : json(array).getAsJsonArray()) {
            JsonObject src = e.getAsJsonObject(), d = find("details", "id", s(src, "id"));
            if (d == null) continue;
            for (String k : new String[]{"testUrl", "answerUrl", "answerVideoUrl"}) {
                // This undoes out(): a URL that starts with this request's base goes back to the
                // relative form the table stores.
                if (s(src, k).startsWith(r.base)) src.addProperty(k, s(src, k).substring(r.base.length()));
            }
            fill("details", src, d);
        }
        save("details");
        return rel("01");
    }

    private static Object testClasses(AppServer.Req r) {
        List<String> grades = covered(GRADES, r.s("grades"));
        Map<String, JsonObject> classes = new LinkedHashMap<>();
        for (JsonObject d : table("details")) {
            if (!grades.isEmpty() && !grades.contains(s(d, "grade"))) continue;
            JsonObject c = new JsonObject();
            for (String k : new String[]{"grade", "subject", "knowPoint", "testType"}) c.addProperty(k, s(d, k));
            classes.put(c.toString(), c);
        }
        return list(new ArrayList<>(classes.values()));
    }

    private static Object insertClassification(AppServer.Req r) {
        JsonObject c = fill("classifications", json(r.s("customClassificationJson")).getAsJsonObject(), new JsonObject());
        String[] path = {"knowPoint", "knowPoint2", "knowPoint3", "knowPoint4", "knowPoint5"};
        for (JsonObject o : where("classifications", o -> s(o, "subject").equals(s(c, "subject")))) {
            boolean clash = true;
            // A clash needs all five levels to be equal within the subject, empty levels included.
            // The reply then names the deepest non-empty level of the new row.
            for (String k : path) clash &= s(o, k).equals(s(c, k));
            if (clash) {
                JsonObject out = rel("00");
                String last = "";
                for (String k : path) if (!s(c, k).isEmpty()) last = s(c, k);
                out.addProperty("content", last);
                return out;
            }
        }
        insert("classifications", c);
        return rel("01");
    }

    /** The default page, its total, the knowledge-point rows and the question types of one grade and subject. */
    private static JsonObject info(AppServer.Req r, String grade, String subject, int size) {
        List<JsonObject> l = details(with(r, "grade", grade, "subject", subject, "userSource", r.s("userSource"),
                "locIds", r.s("locIds")));
        JsonObject o = rel("01");
        o.addProperty("content", "");
        o.addProperty("defGrade", first(GRADES, grade));
        o.addProperty("defSubject", subject);
        o.addProperty("totNum", l.size());
        o.add("defTestList", array(out(l.subList(0, Math.min(size, l.size())), r)));
        o.add("gradeAndSubClassification", array(where("classifications",
                c -> gradeOk(s(c, "grade"), grade) && subjectOk(s(c, "subject"), subject))));
        o.add("gradeAndSubTestTypeList", strings(distinct(l, "testType")));
        return o;
    }

    /** The first of the wanted names that is among the offered ones, else the first offered. */
    private static String pick(List<String> wanted, List<String> offered) {
        for (String w : wanted) if (offered.contains(w)) return w;
        return offered.get(0);
    }

    private static List<String> covered(List<String> names, String joined) {
        List<String> l = new ArrayList<>();
        for (String s : tokens(joined)) l.add(first(names, s));
        return l;
    }

    /** grades "cur&g2&", subjects "语文&数学&": every grade of the bank with its subjects, defaults from the lists. */
    private static Object init(AppServer.Req r) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        List<JsonObject> all = new ArrayList<>(table("details"));
        all.sort(Comparator.comparingInt(d -> GRADES.indexOf(s(d, "grade"))));
        for (JsonObject d : all) {
            if (!map.containsKey(s(d, "grade"))) map.put(s(d, "grade"), new ArrayList<String>());
            if (!map.get(s(d, "grade")).contains(s(d, "subject"))) map.get(s(d, "grade")).add(s(d, "subject"));
        }
        if (map.isEmpty()) return noData();
        String grade = pick(covered(GRADES, r.s("grades")), new ArrayList<>(map.keySet()));
        JsonObject o = info(r, grade, pick(covered(SUBJECTS, r.s("subjects")), map.get(grade)), 10);
        JsonObject m = new JsonObject();
        for (Map.Entry<String, List<String>> e : map.entrySet()) m.add(e.getKey(), strings(e.getValue()));
        o.add("grade2SubjectsMap", m);
        return o;
    }

    private static JsonObject noData() {
        JsonObject o = rel("00");
        o.addProperty("content", "题库中没有相应的试题");
        return o;
    }

    /** The first grade's subjects (for userSource); a shared question (cloundTestId) picks the subject and heads the list. */
    private static Object init2(AppServer.Req r) {
        List<String> grades = tokens(r.s("grades"));
        String grade = grades.isEmpty() ? "" : first(GRADES, grades.get(0));
        List<String> subjects = new ArrayList<>(distinct(details(with(r, "grade", grade, "userSource", r.s("userSource"))), "subject"));
        if (subjects.isEmpty()) return noData();
        JsonObject shared = find("details", "id", r.s("cloundTestId"));
        List<String> wanted = covered(SUBJECTS, r.s("subjects"));
        if (shared != null) wanted.add(0, s(shared, "subject"));
        JsonObject o = info(r, grade, pick(wanted, subjects), 10);
        o.add("subjectList", strings(subjects));
        if (shared != null) {
            JsonArray a = array(out(Arrays.asList(shared), r));
            // The shared question leads defTestList and is removed from the default page behind
            // it, so it appears only once.
            for (JsonElement e : o.getAsJsonArray("defTestList")) if (!s(e.getAsJsonObject(), "id").equals(s(shared, "id"))) a.add(e);
            o.add("defTestList", a);
        }
        String school = r.s("schoolSource");
        o.addProperty("isHaveSchoolTest", !school.isEmpty() && !where("details", d -> s(d, "reserved3").contains(school)).isEmpty());
        return o;
    }

    /** Every subject of the grade with its question types; defNum questions not on the device (locIds). */
    private static Object init3(AppServer.Req r) {
        JsonObject map = new JsonObject();
        List<JsonObject> ofGrade = details(with(r, "grade", r.s("grade"), "userSource", r.s("userSource")));
        for (String subject : distinct(ofGrade, "subject")) {
            map.add(subject, strings(distinct(details(with(r, "grade", r.s("grade"), "subject", subject,
                    "userSource", r.s("userSource"))), "testType")));
        }
        if (ofGrade.isEmpty()) return noData();
        JsonObject o = info(r, r.s("grade"), r.s("subject"), r.i("defNum"));
        o.add("subject2TesttypesMap", map);
        return o;
    }

    // ---------------------------------------------------------------- seed

    /** On first start: the questions of bank-seed.json, their images, the knowledge-point rows they use, and its papers. */
    static void seed() throws IOException {
        if (!table("details").isEmpty()) return;
        InputStream in = BankApi.class.getResourceAsStream("bank-seed.json");
        JsonObject seed = json(new String(read(in), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            List<String> points = new ArrayList<>();
            for (JsonElement p : q.getAsJsonArray("points")) points.add(p.getAsString());
            q.addProperty("knowPoint", points.get(0));
            q.addProperty("reserved2", "&" + String.join("&", points) + "&");
            q.addProperty("reserved3", "APP用户");
            q.addProperty("state", 1);
            JsonObject d = insert("details", q);
            String name = "bank/" + s(d, "id");
            int[] t = render(s(d, "testContent"), files(name + "_test.png"));
            int[] a = render(s(d, "answerContent") + (q.has("explain") ? "@n@" + s(q, "explain") : ""), files(name + "_answer.png"));
            d.addProperty("testUrl", "files/" + name + "_test.png");
            d.addProperty("answerUrl", "files/" + name + "_answer.png");
            d.addProperty("answerVideoUrl", WebServices.QUESTION.substring(1) + s(d, "id"));
            // reserved1 reads line height, test width, test height, answer width, answer height.
            // For example, 39&600&90&600&129 for a two-line question and a three-line answer.
            d.addProperty("reserved1", LINE_H + "&" + t[0] + "&" + t[1] + "&" + a[0] + "&" + a[1]);
            String[] level = {"knowPoint", "knowPoint2", "knowPoint3", "knowPoint4", "knowPoint5"};
            for (int depth = 1; depth <= points.size(); depth++) {
                JsonObject c = new JsonObject();
                c.addProperty("grade", s(d, "grade") + "上册");
                c.addProperty("subject", stage(s(d, "grade")) + s(d, "subject"));
                for (int i = 0; i < depth; i++) c.addProperty(level[i], points.get(i));
                c.addProperty("testType", "自定义");
                c.addProperty("state", depth);
                c.addProperty("reserved1", "&APP用户&");
                // Adds one classification row for each depth of the points, so points A,B give the
                // rows A and A/B. Rows whose key() is already present are skipped.
                if (where("classifications", o -> key(o).equals(key(c))).isEmpty()) insert("classifications", c);
            }
        }
        save("details");
        for (JsonElement e : seed.getAsJsonArray("papers")) insert("papers", e.getAsJsonObject());
    }

    private static String key(JsonObject c) {
        return s(c, "grade") + "|" + s(c, "subject") + "|" + s(c, "knowPoint") + "|" + s(c, "knowPoint2") + "|"
                + s(c, "knowPoint3") + "|" + s(c, "knowPoint4") + "|" + s(c, "knowPoint5");
    }

    /** Draws text (lines split at "@n@" or newlines, wrapped at 600 px) black on white into a PNG; returns its size. */
    static int[] render(String text, File png) throws IOException {
        // The JDK's sans serif takes Chinese from the system fonts (Debian's fonts-droid-fallback).
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 26);
        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        FontMetrics fm = probe.getGraphics().getFontMetrics(font);
        int width = 600;
        List<String> lines = new ArrayList<>();
        for (String para : text.split("@n@|\n")) {
            StringBuilder line = new StringBuilder();
            for (char ch : para.toCharArray()) {
                // Wraps per character, so text without spaces, such as Chinese, still breaks. A
                // line is cut before the character that would take it past 580 px.
                if (fm.stringWidth(line.toString() + ch) > width - 20) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                line.append(ch);
            }
            lines.add(line.toString());
        }
        // Allows 39 px per line plus 6 px of margin above and below, so 3 lines give a height of
        // 129.
        BufferedImage img = new BufferedImage(width, lines.size() * LINE_H + 12, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font);
        for (int i = 0; i < lines.size(); i++) g.drawString(lines.get(i), 10, 6 + i * LINE_H + fm.getAscent() + (LINE_H - fm.getHeight()) / 2);
        g.dispose();
        png.getParentFile().mkdirs();
        ImageIO.write(img, "png", png);
        return new int[]{img.getWidth(), img.getHeight()};
    }
}
