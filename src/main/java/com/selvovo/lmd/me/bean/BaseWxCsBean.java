/*
 * Static front for the literature-knowledge table: each passage is one DrillBank item with a
 * single part, so crtSub stays 0 and no random part is chosen. The getters read the row at
 * bank.crtIdx, which must be set by a draw or a search first. A passage is answered through two
 * phrases that are judged together, and setCrtType filters scope by the category column as the
 * sayings table does.
 */
package com.selvovo.lmd.me.bean;

import java.util.ArrayList;

/**
 * 文学常识: short passages of literary knowledge with one or two phrases to fill in. Each entry is
 * its category, its topic, the passage and the phrases blanked in it. Progress is kept by
 * DrillBank in "wxcs.txt".
 */
public class BaseWxCsBean {

    /**
     * Column 2 is the passage; columns 3 and 4 are the phrases, which toPaper finds inside it by
     * text.
     */
    private static final String[][] myPoem = {
            {"先秦文学", "《诗经》", "《诗经》是我国第一部诗歌总集，收录西周初年至春秋中叶的诗歌三百零五篇，分为风、雅、颂三部分。", "第一部诗歌总集", "风、雅、颂"},
            {"先秦文学", "《论语》", "《论语》是记录孔子及其弟子言行的书，是儒家的经典著作之一。", "孔子", "儒家"},
            {"两汉文学", "司马迁", "司马迁是西汉史学家，他所著的《史记》是我国第一部纪传体通史，被鲁迅誉为“史家之绝唱，无韵之离骚”。", "《史记》", "纪传体通史"},
            {"魏晋南北朝文学", "陶渊明", "陶渊明，名潜，字元亮，东晋诗人，被称为“古今隐逸诗人之宗”，代表作有《桃花源记》。", "东晋", "《桃花源记》"},
            {"唐代文学", "李白", "李白，字太白，号青莲居士，唐代浪漫主义诗人，被后人誉为“诗仙”。", "青莲居士", "诗仙"},
            {"唐代文学", "杜甫", "杜甫，字子美，自号少陵野老，唐代现实主义诗人，被后人誉为“诗圣”，他的诗被称为“诗史”。", "诗圣", "诗史"},
            {"宋代文学", "苏轼", "苏轼，字子瞻，号东坡居士，北宋文学家，与父亲苏洵、弟弟苏辙合称“三苏”。", "东坡居士", "三苏"},
            {"元代文学", "关汉卿", "关汉卿是元代杂剧作家，与马致远、郑光祖、白朴并称“元曲四大家”，代表作有《窦娥冤》。", "元曲四大家", "《窦娥冤》"},
            {"明代文学", "《西游记》", "《西游记》是明代吴承恩创作的长篇神魔小说。", "吴承恩", "神魔小说"},
            {"清代文学", "《红楼梦》", "《红楼梦》是清代曹雪芹创作的长篇小说，又名《石头记》。", "曹雪芹", "《石头记》"},
            {"名人组合", "唐宋八大家", "“唐宋八大家”指唐代的韩愈、柳宗元和宋代的欧阳修、苏洵、苏轼、苏辙、王安石、曾巩。", "韩愈", "柳宗元"},
            {"历法与节日", "清明", "清明既是二十四节气之一，也是我国的传统节日，人们有扫墓祭祖、踏青的习俗。", "二十四节气", "扫墓祭祖"},
            {"文化和故事", "破釜沉舟", "成语“破釜沉舟”出自项羽在巨鹿之战中大破秦军的故事。", "项羽", "巨鹿之战"},
            {"特殊称谓", "年龄称谓", "古代男子二十岁行冠礼，称“弱冠”；女子十五岁行笄礼，称“及笄”。", "弱冠", "及笄"},
    };

    /**
     * The int constructor gives every item exactly one part.
     */
    private static final DrillBank bank = new DrillBank("wxcs.txt", myPoem.length);
    private static String crtType = "所有类别";

    public static void readFile() { bank.readFile(); }

    public static void writeFile() { bank.writeFile(); }

    public static void reset() { bank.reset(); }

    public static void onAgain() { bank.onAgain(); }

    public static void setSelect(ArrayList<Integer> vctGetPidx) { bank.setSelect(vctGetPidx); }

    public static void addSlct(int s) { bank.addSlct(s); }

    public static void rmvSlct(int s) { bank.rmvSlct(s); }

    public static void setDrct(int drct) { bank.drct = drct; }

    public static int getDrct() { return bank.drct; }

    public static int flashPoem() { return bank.flashPoem(); }

    public static int getTtlNum() { return bank.getTtlNum(); }

    public static int getOkNum() { return bank.getOkNum(); }

    public static int getSelNum() { return bank.getSelNum(); }

    public static int get1Fail() { return bank.getFail(1); }

    public static int get2Fail() { return bank.getFail(2); }

    public static int get3Fail() { return bank.getFail(3); }

    public static int get4Fail() { return bank.getFail(4); }

    public static String getSbType1() { return myPoem[bank.crtIdx][0]; }

    public static String getSbType2() { return myPoem[bank.crtIdx][1]; }

    /**
     * The passage is returned whole; blanking the phrases is left to the caller.
     */
    public static String getPoem() { return myPoem[bank.crtIdx][2]; }

    /**
     * The i-th phrase to fill in (0 or 1).
     */
    public static String getSbPoem(int i) { return myPoem[bank.crtIdx][3 + i]; }

    /**
     * The passage counts as right when both phrases are.
     */
    public static boolean uptSubRst(boolean isRt1, boolean isRt2) { return bank.uptRst(isRt1 && isRt2); }

    public static String getCrtType() { return crtType; }

    /**
     * Keeps only the passages of category type in scope; "所有类别" keeps all.
     */
    public static void setCrtType(String type) {
        crtType = type;
        // type is compared with column 0, the category, not with the topic in column 1.
        for (int i = 0; i < myPoem.length; i++) bank.setInScope(i, "所有类别".equals(type) || type.equals(myPoem[i][0]));
    }

    public static boolean search(String s) {
        String[] texts = new String[myPoem.length];
        // Search covers topic and passage only, without the category; the phrases lie in the
        // passage.
        for (int i = 0; i < texts.length; i++) texts[i] = myPoem[i][1] + myPoem[i][2];
        return bank.search(texts, s);
    }

    /**
     * A passage's question has both phrases blanked; the answer gives them in order.
     */
    public static boolean toPaper(ArrayList<String> arrMask, ArrayList<String> arrPaper) {
        String[] q = new String[myPoem.length];
        String[] a = new String[myPoem.length];
        for (int i = 0; i < myPoem.length; i++) {
            // replace blanks every occurrence of a phrase, and the first phrase is blanked before
            // the second, e.g. 唐宋八大家 gives "…指唐代的______、______和宋代的…".
            q[i] = myPoem[i][2].replace(myPoem[i][3], "______").replace(myPoem[i][4], "______");
            // The answer lists the phrases in column order joined by "；", e.g. "韩愈；柳宗元".
            a[i] = myPoem[i][3] + "；" + myPoem[i][4];
        }
        return bank.toPaper(q, a, arrMask, arrPaper);
    }
}
