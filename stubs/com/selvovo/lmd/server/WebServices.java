package com.selvovo.lmd.server;

import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonPrimitive;

import net.sourceforge.tess4j.Tesseract;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import static com.selvovo.lmd.server.AppServer.*;

/**
 * Stand-ins for the third-party web services the app calls (their URLs in the app are GlobalConstants.server + the
 * paths below) and the server's share pages:
 * "aip/oauth/2.0/token" and "aip/rest/2.0/ocr/v1/general_basic" replace the OCR service's token and general text
 * recognition (done by Tesseract, chi_sim+eng); "fanyi/api/trans/vip/translate" replaces the translation service
 * (words.json: a small Chinese-English word list with its dictionary entries; pronunciations are WAV files in
 * files/tts/); "search/s?wd=" and
 * "search/question/&lt;id&gt;" replace the web search page and the question pages it links to (answered from the
 * question bank); "app_introduce/&lt;topic&gt;/..." are the help screen's how-to pages; "lmd/share*.html" are the pages
 * behind the app's share links.
 */
public class WebServices {

    static final String QUESTION = "/search/question/";
    /** The token PackageUtils.getTuserId looks for in the copied share text. */
    public static final String SHARE_PREFIX = "AI将拍题王";
    private static JsonArray words;
    private static Tesseract tesseract;

    static void register() {
        // Any client id and secret are accepted and a new random token is issued on every call,
        // whereas an OAuth 2.0 token endpoint checks the client's credentials and refuses unknown
        // ones.
        API.put("/aip/oauth/2.0/token", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("access_token", UUID.randomUUID().toString());
            o.addProperty("expires_in", 2592000);
            return o;
        });
        API.put("/aip/rest/2.0/ocr/v1/general_basic", WebServices::ocr);
        API.put("/fanyi/api/trans/vip/translate", WebServices::translate);
        API.put("/search/s", WebServices::search);
        api("share.html", r -> r.s("pdfname").isEmpty() ? share(r, 0, "", null) : share(r, 1, r.s("pdfname"), null));
        api("shareCut.html", r -> share(r, 2, r.s("createtime"), r.s("cutter").isEmpty() ? null : cut(r)));
        api("shareLike.html", r -> share(r, 0, "", r.s("liker").isEmpty() ? null : like(r)));
        api("sharePngAnswer.html", r -> share(r, 3, r.s("cloundTestId"), null));
        api("sharePdfAnswer.html", r -> share(r, 4, r.s("cloundTestId"), null));
    }

    static void init() throws IOException {
        words = json(new String(read(WebServices.class.getResourceAsStream("words.json")), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("words");
        if (!files("share.png").exists()) BankApi.render("拍题 组卷 作业", files("share.png"));
    }

    // ---------------------------------------------------------------- OCR

    /** image: base64 of a picture; answers each recognised line as words_result[].words. */
    private static Object ocr(AppServer.Req r) throws Exception {
        // No access_token is read or checked here, so any request gets recognised text, whereas
        // the recognition service this stands in for only answers requests that carry a valid
        // token.
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(r.s("image"))));
        JsonObject o = new JsonObject();
        if (img == null) {
            o.addProperty("error_code", 216201);
            o.addProperty("error_msg", "image format error");
            return o;
        }
        if (tesseract == null) {
            tesseract = new Tesseract();
            String prefix = System.getenv("TESSDATA_PREFIX");
            tesseract.setDatapath(prefix != null ? prefix : "/usr/share/tesseract-ocr/5/tessdata");
            tesseract.setLanguage("chi_sim+eng");
        }
        JsonArray lines = new JsonArray();
        for (String line : tesseract.doOCR(img).split("\n")) {
            // Tesseract spaces out Chinese characters; the spaces between them are dropped.
            line = line.replaceAll("(?<=[\\u4e00-\\u9fff])\\s+(?=[\\u4e00-\\u9fff])", "").trim();
            if (line.isEmpty()) continue;
            JsonObject w = new JsonObject();
            w.addProperty("words", line);
            lines.add(w);
        }
        o.addProperty("log_id", System.currentTimeMillis());
        o.addProperty("words_result_num", lines.size());
        o.add("words_result", lines);
        return o;
    }

    // ---------------------------------------------------------------- translation

    /** q from "zh" or "en": the word list's entry, with the dictionary JSON (dict) WordDetailActivity reads. */
    private static Object translate(AppServer.Req r) throws IOException {
        String q = r.s("q").trim(), from = r.s("from");
        if (!from.equals("zh") && !from.equals("en")) from = q.matches("[\\x00-\\x7f]*") ? "en" : "zh";
        JsonObject o = new JsonObject();
        o.addProperty("from", from);
        o.addProperty("to", from.equals("zh") ? "en" : "zh");
        JsonArray result = new JsonArray();
        for (JsonElement e : words) {
            JsonObject w = e.getAsJsonObject();
            if (from.equals("zh") ? !s(w, "zh").equals(q) : !s(w, "en").equalsIgnoreCase(q)) continue;
            String dst = from.equals("zh") ? s(w, "en") : s(w, "zh");
            JsonObject means = new JsonObject(), symbol = new JsonObject(), part = new JsonObject();
            part.add("means", strings(dst));
            means.addProperty("word_name", q);
            means.add("word_means", strings(dst));
            if (from.equals("zh")) {
                part.addProperty("part_name", s(w, "part"));
                symbol.addProperty("word_symbol", s(w, "py"));
            } else {
                part.addProperty("part", s(w, "part"));
                symbol.addProperty("ph_en", s(w, "ph"));
                symbol.addProperty("ph_am", s(w, "ph"));
                JsonObject tags = new JsonObject();
                tags.add("core", new JsonArray());
                means.add("tags", tags);
            }
            JsonArray parts = new JsonArray(), symbols = new JsonArray();
            parts.add(part);
            symbol.add("parts", parts);
            symbols.add(symbol);
            means.add("symbols", symbols);
            JsonObject wordResult = new JsonObject(), dict = new JsonObject();
            wordResult.add("simple_means", means);
            dict.add("word_result", wordResult);
            JsonObject t = new JsonObject();
            t.addProperty("src", q);
            t.addProperty("dst", dst);
            t.addProperty("src_tts", tts(r, q, from));
            t.addProperty("dst_tts", tts(r, dst, from.equals("zh") ? "en" : "zh"));
            t.addProperty("dict", dict.toString());
            result.add(t);
            break;
        }
        o.add("trans_result", result);
        return o;
    }

    /**
     * The pronunciation (speech synthesis stand-in): a WAV of one short tone per syllable (a Chinese character, an
     * English vowel group), written to files/tts/ and answered as its URL.
     */
    private static String tts(AppServer.Req r, String text, String lan) throws IOException {
        int syllables = lan.equals("zh") ? text.length() : Math.max(1, text.toLowerCase().split("[aeiouy]+", -1).length - 1);
        int rate = 8000, tone = rate / 4, gap = rate / 20, n = syllables * (tone + gap);
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            int at = i % (tone + gap);
            wav.put((byte) (at < tone ? 128 + 60 * Math.sin(2 * Math.PI * (lan.equals("zh") ? 440 : 330) * at / rate) : 128));
        }
        String name = "tts/" + lan + "-" + Integer.toHexString(text.hashCode()) + ".wav";
        write(files(name), wav.array());
        return r.base + "files/" + name;
    }

    private static JsonArray strings(String s) {
        JsonArray a = new JsonArray();
        a.add(new JsonPrimitive(s));
        return a;
    }

    // ---------------------------------------------------------------- search

    /** wd (a "site:..." word is dropped): the bank's questions sharing the most two-character pieces with it. */
    private static Object search(AppServer.Req r) {
        String q = r.s("wd").replaceAll("site:\\S+", "").replaceAll("\\s", "");
        Set<String> pieces = new HashSet<>();
        for (int i = 0; i + 2 <= q.length(); i++) pieces.add(q.substring(i, i + 2));
        List<Object[]> hits = new ArrayList<>();
        for (JsonObject d : table("details")) {
            String text = s(d, "testContent").replaceAll("\\s", "");
            int score = 0;
            for (String p : pieces) if (text.contains(p)) score++;
            if (score > 0) hits.add(new Object[]{score, d});
        }
        hits.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
        StringBuilder html = new StringBuilder(page("搜索结果")).append("<div id=\"results\">");
        for (Object[] h : hits.subList(0, Math.min(5, hits.size()))) {
            JsonObject d = (JsonObject) h[1];
            String url = r.base + QUESTION.substring(1) + s(d, "id");
            JsonObject log = new JsonObject();
            log.addProperty("mu", url);
            html.append("<div class=\"result\" data-log=\"").append(esc(log.toString())).append("\"><a href=\"").append(url)
                    .append("\">").append(text(s(d, "testContent"))).append("</a></div>");
        }
        return html.append("</div></body></html>").toString();
    }

    /** A question page: div.questionWarp dd span holds the question, #good-answer dd span the answer. */
    static Object question(AppServer.Req r) {
        JsonObject d = find("details", "id", r.path.substring(QUESTION.length()));
        if (d == null) return null;
        return page("试题") + "<div class=\"questionWarp\"><dl><dt>题目</dt><dd><span>" + text(s(d, "testContent"))
                + "</span></dd></dl></div><div id=\"good-answer\"><dl><dt>答案</dt><dd><span>" + text(s(d, "answerContent"))
                + "</span></dd></dl></div></body></html>";
    }

    // ---------------------------------------------------------------- help pages

    static final String HELP = "/app_introduce/";
    /** The help screen's topics (the folder of each page) and their text. */
    private static final String[] HELP_PAGES = {
            "保存页面操作说明", "拍照或导入图片并裁剪后进入保存页面。\n1. 选择年级、科目和题型。\n2. 点击保存，题目图片存入本地题库。\n3. 可为题目添加答案。",
            "出卷操作说明", "1. 在题库中勾选要出卷的题目。\n2. 点击出卷，填写试卷标题，调整题目顺序。\n3. 生成PDF或Word试卷，可预览、打印或分享。",
            "图片处理操作说明", "1. 拍照或从相册选择图片。\n2. 拖动裁剪框选取题目区域。\n3. 用去底色、旋转、涂抹等工具处理图片，完成后保存。",
            "我的模块操作说明", "在“我的”页面可以：\n1. 设置年级和科目；\n2. 把数据备份到云端，或从云端恢复；\n3. 查看错题本、消息和会员信息；\n4. 查看使用说明，联系客服。",
            "用户登录操作说明", "1. 首次使用请用手机号注册，填写验证码和密码。\n2. 在登录页输入手机号和密码，点击登录。\n3. 忘记密码时可用找回密码重新设置。",
            "题库操作说明", "1. 按年级、科目、题型查看保存的题目。\n2. 点击题目查看大图和答案，长按可编辑或删除。\n3. 勾选题目可加入试卷。",
            "题库模块操作说明", "1. 题库分本地题库和云题库。\n2. 云题库按知识点分类，可搜索和收藏题目。\n3. 选中的题目可用于组卷和布置作业。"};

    /** "app_introduce/&lt;topic&gt;/&lt;page&gt;.html": the how-to page of one of the help screen's topics. */
    static Object help(AppServer.Req r) {
        String topic = r.path.substring(HELP.length()).split("/")[0];
        for (int i = 0; i < HELP_PAGES.length; i += 2) {
            if (HELP_PAGES[i].equals(topic)) return page(topic) + "<h3>" + topic + "</h3><p>" + text(HELP_PAGES[i + 1]) + "</p></body></html>";
        }
        return null;
    }

    private static String page(String title) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String text(String s) {
        return esc(s).replace("@n@", "<br>").replace("\n", "<br>");
    }

    // ---------------------------------------------------------------- share pages

    /** Shows the text to copy ("&lt;prefix&gt;￥&lt;userid&gt;￥&lt;sharetype&gt;￥&lt;payload&gt;"), a copy button, and for likes and cuts a name form. */
    private static Object share(AppServer.Req r, int type, String payload, String done) {
        String text = SHARE_PREFIX + "￥" + r.s("userid") + "￥" + type + "￥" + payload;
        StringBuilder html = new StringBuilder(page("分享")).append("<p>复制下面的文字, 然后打开应用:</p><p id=\"t\">")
                .append(esc(text)).append("</p><button onclick=\"navigator.clipboard.writeText(document.getElementById('t')"
                        + ".textContent)\">复制</button>");
        String field = r.path.endsWith("shareCut.html") ? "cutter" : r.path.endsWith("shareLike.html") ? "liker" : null;
        if (done != null) html.append("<p>").append(esc(done)).append("</p>");
        if (field != null) {
            html.append("<form method=\"get\">");
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                if (!e.getKey().equals(field)) {
                    html.append("<input type=\"hidden\" name=\"").append(esc(e.getKey())).append("\" value=\"")
                            .append(esc(e.getValue())).append("\">");
                }
            }
            html.append("<input name=\"").append(field).append("\" placeholder=\"你的名字\"><button>")
                    .append(field.equals("cutter") ? "帮砍一刀" : "点赞").append("</button></form>");
        }
        return html.append("</body></html>").toString();
    }

    /** A friend's cut of the campaign (userid, createtime), priced as the app prices one. */
    private static String cut(AppServer.Req r) {
        List<JsonObject> rows = where("cutinfos", c -> s(c, "tuserid").equals(r.s("userid")) && s(c, "tcreatetime").equals(r.s("createtime")));
        JsonObject head = null;
        double cut = 0;
        for (JsonObject c : rows) {
            if (n(c, "type") != 2) head = c;
            else if (s(c, "username").equals(r.s("cutter"))) return "你已经砍过了";
            else cut += Double.parseDouble(s(c, "cutmoney"));
        }
        if (head == null) return "没有这个砍价活动";
        double tot = Double.parseDouble(s(head, "totmoney"));
        long size = rows.size(), max = n(head, "maxpeople");
        double money = size < max ? (tot - cut) * 0.1 : size == max ? tot - cut : 0;
        if (money <= 0) return "砍价人数已满";
        JsonObject c = fill("cutinfos", head, new JsonObject());
        c.addProperty("type", 2);
        c.addProperty("userid", 0);
        c.addProperty("username", r.s("cutter"));
        c.addProperty("createtime", String.valueOf(System.currentTimeMillis()));
        c.addProperty("cutmoney", String.valueOf(BigDecimal.valueOf(money).setScale(1, RoundingMode.HALF_UP).doubleValue()));
        insert("cutinfos", c);
        return "砍掉了 " + s(c, "cutmoney") + " 元";
    }

    private static String like(AppServer.Req r) {
        if (!where("likeinfos", l -> s(l, "userid").equals(r.s("userid")) && s(l, "liketime").equals(r.s("liketime"))
                && s(l, "other_1").equals(r.s("liker"))).isEmpty()) {
            return "你已经点过赞了";
        }
        JsonObject l = new JsonObject();
        l.addProperty("userid", r.s("userid"));
        l.addProperty("liketime", r.s("liketime"));
        l.addProperty("other_1", r.s("liker"));
        l.addProperty("createtime", String.valueOf(System.currentTimeMillis()));
        insert("likeinfos", l);
        return "点赞成功";
    }
}
