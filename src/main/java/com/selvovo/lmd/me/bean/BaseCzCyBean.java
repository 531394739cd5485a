/*
 * Holds a fixed table of idiom and saying drill entries and exposes it through static methods,
 * most of which forward to one shared DrillBank. Each row of myPoem is {category, meaning,
 * answer}, and the bank works by row index, so getPoem and getAnswer read the row at bank.crtIdx.
 * setCrtType marks rows in or out of scope by category. search and toPaper build per-row text
 * arrays from the table before handing them to the bank.
 */
package com.selvovo.lmd.me.bean;

import android.content.Context;

import java.util.ArrayList;

/**
 * 初中成语: idioms and common sayings asked from their meaning. Each entry is its category, the
 * meaning shown as the question and the idiom or saying to write. Progress is kept by DrillBank
 * in "cysy.txt".
 */
public class BaseCzCyBean {

    /**
     * Row position is the index the bank uses, so inserting or reordering rows changes which entry
     * each bank index refers to.
     */
    private static final String[][] myPoem = {
            {"常考成语", "比喻死守狭隘经验，不知变通，或妄想不劳而获。", "守株待兔"},
            {"常考成语", "比喻做了多余的事，非但无益，反而不合适。", "画蛇添足"},
            {"常考成语", "比喻出了问题以后想办法补救，可以防止继续受损失。", "亡羊补牢"},
            {"常考成语", "比喻拘泥成例，不知道随着情势的变化而改变看法或办法。", "刻舟求剑"},
            {"常考成语", "比喻见识狭窄的人。", "井底之蛙"},
            {"常考成语", "比喻用空想来安慰自己。", "望梅止渴"},
            {"常考成语", "比喻没有真才实学的人混在行家里面充数。", "滥竽充数"},
            {"常考成语", "比喻因疑神疑鬼而引起恐惧。", "杯弓蛇影"},
            {"常考成语", "比喻表面上爱好某事物，实际上并不真爱好。", "叶公好龙"},
            {"常考俗语", "比喻人多智慧多。", "三个臭皮匠，顶个诸葛亮"},
            {"常考俗语", "比喻事先做好准备，能使工作进行得更快。", "磨刀不误砍柴工"},
            {"常考俗语", "比喻一种情况的形成，是经过长时间的积累、酝酿的。", "冰冻三尺，非一日之寒"},
            {"常考俗语", "比喻不冒危险，就难以获得成功。", "不入虎穴，焉得虎子"},
    };

    /**
     * Sized to the row count so that every index the bank uses is a valid row of myPoem.
     */
    private static final DrillBank bank = new DrillBank("cysy.txt", myPoem.length);
    private static String crtType = "所有类别";

    public static void readFile() { bank.readFile(); }

    public static void writeFile() { bank.writeFile(); }

    public static void reset() { bank.reset(); }

    public static void onAgain() { bank.onAgain(); }

    /**
     * A static call on DrillBank itself, not on this bank instance.
     */
    public static void setMyContext(Context ctx) { DrillBank.setMyContext(ctx); }

    public static void setSelect(ArrayList<Integer> vctGetPidx) { bank.setSelect(vctGetPidx); }

    public static void addSlct(int s) { bank.addSlct(s); }

    public static void rmvSlct(int s) { bank.rmvSlct(s); }

    /**
     * Writes the bank's drct field directly rather than through a method.
     */
    public static void setDrct(int drct) { bank.drct = drct; }

    public static int flashPoem() { return bank.flashPoem(); }

    public static int getTtlNum() { return bank.getTtlNum(); }

    public static int getOkNum() { return bank.getOkNum(); }

    public static int getSelNum() { return bank.getSelNum(); }

    /**
     * get1Fail through get4Fail pass the values 1 to 4 to getFail.
     */
    public static int get1Fail() { return bank.getFail(1); }

    public static int get2Fail() { return bank.getFail(2); }

    public static int get3Fail() { return bank.getFail(3); }

    public static int get4Fail() { return bank.getFail(4); }

    /**
     * Returns column 1, the meaning, which is the question shown; the answer lives in column 2.
     */
    public static String getPoem() { return myPoem[bank.crtIdx][1]; }

    public static String getAnswer() { return myPoem[bank.crtIdx][2]; }

    public static boolean uptRst(boolean isRt) { return bank.uptRst(isRt); }

    public static String getCrtType() { return crtType; }

    /**
     * Keeps only the entries of category type in scope; "所有类别" keeps all.
     */
    public static void setCrtType(String type) {
        crtType = type;
        // For example, type "常考俗语" puts rows 9 to 12 in scope and takes the nine "常考成语" rows out.
        // type must not be null, because the second test calls type.equals; crtType is stored even
        // if no row matches.
        for (int i = 0; i < myPoem.length; i++) bank.setInScope(i, "所有类别".equals(type) || type.equals(myPoem[i][0]));
    }

    public static boolean search(String s) {
        String[] texts = new String[myPoem.length];
        // Meaning and answer are joined so that one query string is checked against both for each
        // row, in row order.
        for (int i = 0; i < texts.length; i++) texts[i] = myPoem[i][1] + myPoem[i][2];
        return bank.search(texts, s);
    }

    public static boolean toPaper(ArrayList<String> arrMask, ArrayList<String> arrPaper) {
        String[] q = new String[myPoem.length];
        String[] a = new String[myPoem.length];
        for (int i = 0; i < myPoem.length; i++) {
            // The question is the meaning followed by a blank to fill in, and the answer array
            // holds the idiom at the same index.
            q[i] = myPoem[i][1] + "  ______";
            a[i] = myPoem[i][2];
        }
        return bank.toPaper(q, a, arrMask, arrPaper);
    }
}
