/*
 * Static front for the poem table, built like the other drill beans: each poem row is a DrillBank
 * item and each couplet a part, and the getters read the row at bank.crtIdx, so an item must be
 * drawn first. setMyContext stores a context in a static field of DrillBank shared by every bank;
 * it is used for the toast shown when the progress file cannot be read or created. toPaper splits
 * every couplet at its last comma to build the blanked questions and their answers.
 */
package com.selvovo.lmd.me.bean;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 古诗背诵: classical poems recited a couplet at a time. Each poem is its title, its author and its
 * couplets (the two lines joined by "，"); a drawn poem asks for one of its couplets. Progress
 * is kept by DrillBank in "gs.txt".
 */
public class BasePoemBean {

    /**
     * Couplets start at index 2; 游子吟 has three, the other poems two.
     */
    private static final String[][] myPoem = {
            {"静夜思", "唐·李白", "床前明月光，疑是地上霜", "举头望明月，低头思故乡"},
            {"春晓", "唐·孟浩然", "春眠不觉晓，处处闻啼鸟", "夜来风雨声，花落知多少"},
            {"登鹳雀楼", "唐·王之涣", "白日依山尽，黄河入海流", "欲穷千里目，更上一层楼"},
            {"咏鹅", "唐·骆宾王", "鹅，鹅，鹅，曲项向天歌", "白毛浮绿水，红掌拨清波"},
            {"悯农", "唐·李绅", "锄禾日当午，汗滴禾下土", "谁知盘中餐，粒粒皆辛苦"},
            {"江雪", "唐·柳宗元", "千山鸟飞绝，万径人踪灭", "孤舟蓑笠翁，独钓寒江雪"},
            {"鹿柴", "唐·王维", "空山不见人，但闻人语响", "返景入深林，复照青苔上"},
            {"游子吟", "唐·孟郊", "慈母手中线，游子身上衣", "临行密密缝，意恐迟迟归", "谁言寸草心，报得三春晖"},
            {"望庐山瀑布", "唐·李白", "日照香炉生紫烟，遥看瀑布挂前川", "飞流直下三千尺，疑是银河落九天"},
            {"绝句", "唐·杜甫", "两个黄鹂鸣翠柳，一行白鹭上青天", "窗含西岭千秋雪，门泊东吴万里船"},
            {"赠汪伦", "唐·李白", "李白乘舟将欲行，忽闻岸上踏歌声", "桃花潭水深千尺，不及汪伦送我情"},
            {"早发白帝城", "唐·李白", "朝辞白帝彩云间，千里江陵一日还", "两岸猿声啼不住，轻舟已过万重山"},
            {"题西林壁", "宋·苏轼", "横看成岭侧成峰，远近高低各不同", "不识庐山真面目，只缘身在此山中"},
    };

    /**
     * 游子吟's three couplets let a draw set crtSub to 0, 1 or 2.
     */
    private static final DrillBank bank = new DrillBank("gs.txt", subNums());

    private static int[] subNums() {
        int[] n = new int[myPoem.length];
        for (int i = 0; i < n.length; i++) n[i] = myPoem[i].length - 2;
        return n;
    }

    public static void readFile() { bank.readFile(); }

    public static void writeFile() { bank.writeFile(); }

    public static void reset() { bank.reset(); }

    /**
     * With user picks present only they are dropped; otherwise every saved result is cleared.
     */
    public static void onAgain() { bank.onAgain(); }

    public static void setMyContext(Context ctx) { DrillBank.setMyContext(ctx); }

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

    public static String getPoeTitle() { return myPoem[bank.crtIdx][0]; }

    public static String getPoeAuthor() { return myPoem[bank.crtIdx][1]; }

    public static int getSbNum() { return myPoem[bank.crtIdx].length - 2; }

    public static int getCrtSbPoeIndex() { return bank.crtSub; }

    /**
     * i counts couplets from 0, so i + 2 skips title and author.
     */
    public static String getSubPoem(int i) { return myPoem[bank.crtIdx][i + 2]; }

    public static boolean uptSubRst(boolean isRt) { return bank.uptRst(isRt); }

    public static boolean search(String s) {
        String[] texts = new String[myPoem.length];
        // Title, author and couplets are joined without separators, so a term may also match
        // across their boundary.
        for (int i = 0; i < texts.length; i++) texts[i] = TextUtils.join("", myPoem[i]);
        return bank.search(texts, s);
    }

    /**
     * A poem's question keeps the first line of each couplet and blanks the second, e.g.
     * "静夜思（唐·李白）：床前明月光，______；举头望明月，______".
     */
    public static boolean toPaper(ArrayList<String> arrMask, ArrayList<String> arrPaper) {
        String[] q = new String[myPoem.length];
        String[] a = new String[myPoem.length];
        for (int i = 0; i < myPoem.length; i++) {
            q[i] = myPoem[i][0] + "（" + myPoem[i][1] + "）：";
            a[i] = "";
            for (int j = 2; j < myPoem[i].length; j++) {
                // The last comma splits the couplet, so 咏鹅's "鹅，鹅，鹅，曲项向天歌" keeps "鹅，鹅，鹅，" in the
                // question and "曲项向天歌" as the answer; with no comma, cut is -1 and the whole
                // couplet becomes the answer.
                int cut = myPoem[i][j].lastIndexOf("，");
                // The "；" separator is put only before the second and later couplets, in question
                // and answer alike.
                q[i] += (j > 2 ? "；" : "") + myPoem[i][j].substring(0, cut + 1) + "______";
                a[i] += (j > 2 ? "；" : "") + myPoem[i][j].substring(cut + 1);
            }
        }
        return bank.toPaper(q, a, arrMask, arrPaper);
    }
}
