/*
 * Static front for the sayings table: every method hands off to one DrillBank, whose item index is
 * the row index of myPoem and whose part count per row is its number of clauses. A saying is drawn
 * with flashPoem, addSlct or search, which set bank.crtIdx and bank.crtSub; the getters then read
 * that row, so they need a drawn item first, because crtIdx starts at -1 and reset puts it back
 * there. setCrtType narrows the scope that every count, draw and paper respects. Call readFile
 * before relying on results and writeFile to save them.
 */
package com.selvovo.lmd.me.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 名言警句: famous sayings written out a clause at a time. Each entry is its category, its source,
 * its meaning and its clauses; a drawn saying asks for one of its clauses. Progress is kept by
 * DrillBank in "myjj.txt".
 */
public class BaseMyJjBean {

    /**
     * Row order is the order of lines in the progress file, where line i is read into row i, so
     * inserting or reordering rows moves saved results onto other sayings.
     */
    private static final String[][] myPoem = {
            {"治学修身", "《论语·为政》", "只读书而不思考，就会迷惑不解；只空想而不读书，就会疑惑不定。", "学而不思则罔", "思而不学则殆"},
            {"治学修身", "《论语·述而》", "几个人一起走路，其中必定有可以做我老师的人。", "三人行", "必有我师焉"},
            {"公平正义", "《韩非子·有度》", "法律不偏袒有权有势的人，墨线不迁就弯曲的木头。", "法不阿贵", "绳不挠曲"},
            {"民本爱民", "《孟子·尽心下》", "人民最为重要，国家其次，君主为轻。", "民为贵", "社稷次之", "君为轻"},
            {"知人用人", "屈原《卜居》", "尺比寸长，但与更长的相比就显得短；寸比尺短，但与更短的相比就显得长。比喻人各有长处和短处。", "尺有所短", "寸有所长"},
            {"改革创新", "《礼记·大学》", "如果能够一天新，就要天天新，新了还要更新。", "苟日新", "日日新", "又日新"},
            {"家国情怀", "范仲淹《岳阳楼记》", "在天下人忧虑之前先忧虑，在天下人快乐之后才快乐。", "先天下之忧而忧", "后天下之乐而乐"},
            {"家国情怀", "文天祥《过零丁洋》", "自古以来人终有一死，要留下一片赤诚的爱国之心映照史册。", "人生自古谁无死", "留取丹心照汗青"},
            {"团结协作", "《孟子·公孙丑下》", "有利的天时比不上有利的地势，有利的地势比不上人心所向、上下团结。", "天时不如地利", "地利不如人和"},
            {"精诚守信", "《论语·为政》", "人如果不讲信用，真不知道他怎么能立身处世。", "人而无信", "不知其可也"},
            {"道德修身", "刘备《遗诏敕后主》", "不要因为坏事小就去做，不要因为好事小就不做。", "勿以恶小而为之", "勿以善小而不为"},
            {"谦虚谨慎", "《尚书·大禹谟》", "自满会招来损害，谦虚会得到益处。", "满招损", "谦受益"},
            {"遵纪守法", "《孟子·离娄上》", "不用圆规和曲尺，就画不成方形和圆形。比喻做事要遵守一定的法则。", "不以规矩", "不能成方圆"},
            {"廉洁奉公", "李商隐《咏史》", "纵观历史上的国家和家庭，成功源于勤俭，败落源于奢侈。", "历览前贤国与家", "成由勤俭破由奢"},
    };

    /**
     * Each row's part count is its clause count, e.g. the 民为贵 row has six fields and so three
     * clauses, and a draw picks crtSub from 0 to 2.
     */
    private static final DrillBank bank = new DrillBank("myjj.txt", subNums());
    private static String crtType = "所有类别";

    private static int[] subNums() {
        int[] n = new int[myPoem.length];
        // The first three fields are category, source and meaning, so only the rest are clauses.
        for (int i = 0; i < n.length; i++) n[i] = myPoem[i].length - 3;
        return n;
    }

    public static void readFile() { bank.readFile(); }

    public static void writeFile() { bank.writeFile(); }

    public static void reset() { bank.reset(); }

    public static void setSelect(ArrayList<Integer> vctGetPidx) { bank.setSelect(vctGetPidx); }

    public static void addSlct(int s) { bank.addSlct(s); }

    public static void rmvSlct(int s) { bank.rmvSlct(s); }

    /**
     * A drct of 0 makes flashPoem return the current saying instead of drawing a new one.
     */
    public static void setDrct(int drct) { bank.drct = drct; }

    public static int getDrct() { return bank.drct; }

    public static int flashPoem() { return bank.flashPoem(); }

    public static int getTtlNum() { return bank.getTtlNum(); }

    public static int getOkNum() { return bank.getOkNum(); }

    public static int getSelNum() { return bank.getSelNum(); }

    /**
     * An item of rank 1 has net score -1; rank 4 takes in every score of -4 or lower, since rank
     * is capped at 4.
     */
    public static int get1Fail() { return bank.getFail(1); }

    public static int get2Fail() { return bank.getFail(2); }

    public static int get3Fail() { return bank.getFail(3); }

    public static int get4Fail() { return bank.getFail(4); }

    public static String getPoeAuthor() { return myPoem[bank.crtIdx][1]; }

    public static String getDetail() { return myPoem[bank.crtIdx][2]; }

    public static int getSbNum() { return myPoem[bank.crtIdx].length - 3; }

    public static int getCrtSbPoeIndex() { return bank.crtSub; }

    public static String getSubPoem(int i) { return myPoem[bank.crtIdx][i + 3]; }

    /**
     * From a score of 0 one right answer passes; from fail#-2 a right answer gives fail#-1, still
     * unpassed.
     */
    public static boolean uptSubRst(boolean isRt) { return bank.uptRst(isRt); }

    public static String getCrtType() { return crtType; }

    /**
     * Keeps only the sayings of category type in scope; "所有类别" keeps all.
     */
    public static void setCrtType(String type) {
        crtType = type;
        // Scope is recomputed for every row on each call, matching type against the category
        // column.
        for (int i = 0; i < myPoem.length; i++) bank.setInScope(i, "所有类别".equals(type) || type.equals(myPoem[i][0]));
    }

    public static boolean search(String s) {
        String[] texts = new String[myPoem.length];
        // Fields are joined with no separator, so a search term may span two clauses, e.g. "罔思"
        // matches the first row through "…则罔" + "思而…".
        for (int i = 0; i < texts.length; i++) texts[i] = TextUtils.join("", myPoem[i]);
        return bank.search(texts, s);
    }

    /**
     * A saying's question keeps all clauses but the last, which is blanked, e.g.
     * "学而不思则罔，______（《论语·为政》）".
     */
    public static boolean toPaper(ArrayList<String> arrMask, ArrayList<String> arrPaper) {
        String[] q = new String[myPoem.length];
        String[] a = new String[myPoem.length];
        for (int i = 0; i < myPoem.length; i++) {
            int n = myPoem[i].length;
            // The range 3 to n-1 keeps every clause but the last, e.g. the 民为贵 row gives
            // "民为贵，社稷次之，______（《孟子·尽心下》）" with answer "君为轻".
            q[i] = TextUtils.join("，", Arrays.copyOfRange(myPoem[i], 3, n - 1)) + "，______（" + myPoem[i][1] + "）";
            a[i] = myPoem[i][n - 1];
        }
        // The bank inserts the chosen items' lines after the first entry of each list and returns
        // false when no item qualified.
        return bank.toPaper(q, a, arrMask, arrPaper);
    }
}
