package com.selvovo.lmd.me.bean;

import android.content.Context;

import java.util.ArrayList;

/**
 * 英语背记: English words, phrases, sentences and word forms written from their Chinese prompt.
 * Each entry is its grade and unit (both empty for word forms, which belong to no book), its
 * category, the prompt, the English shown, the part of it to write and its phonetics. A book is
 * picked as edition + grade [+ unit]; every edition shares these entries. Progress is kept by
 * DrillBank in "yy.txt".
 */
public class BaseXxYyBean {

    private static final String[][] myPoem = {
            {"三年级上册", "Unit 1", "单词", "你好", "hello", "hello", "[həˈləʊ]"},
            {"三年级上册", "Unit 1", "单词", "名字", "name", "name", "[neɪm]"},
            {"三年级上册", "Unit 1", "句型", "你叫什么名字？我叫艾米。", "What's your name? My name is Amy.", "My name is Amy", ""},
            {"三年级上册", "Unit 2", "单词", "红色的", "red", "red", "[red]"},
            {"三年级上册", "Unit 2", "单词", "绿色的", "green", "green", "[ɡriːn]"},
            {"三年级上册", "Unit 2", "短语", "早上好", "good morning", "good morning", ""},
            {"三年级上册", "Unit 3", "单词", "眼睛", "eye", "eye", "[aɪ]"},
            {"三年级上册", "Unit 3", "单词", "耳朵", "ear", "ear", "[ɪə(r)]"},
            {"三年级上册", "Unit 3", "短语", "摸摸你的鼻子", "touch your nose", "touch your nose", ""},
            {"", "", "第三人称单数", "go 的第三人称单数", "go → goes", "goes", ""},
            {"", "", "过去式", "see 的过去式", "see → saw", "saw", ""},
            {"", "", "名词复数", "child 的复数", "child → children", "children", ""},
            {"", "", "比较级", "big 的比较级", "big → bigger", "bigger", ""},
            {"", "", "缩写", "do not 的缩写", "do not → don't", "don't", ""},
    };

    private static final DrillBank bank = new DrillBank("yy.txt", myPoem.length);
    private static String crtType = "所有类别";
    private static String crtBook = "";

    public static void readFile() { bank.readFile(); }

    public static void writeFile() { bank.writeFile(); }

    public static void reset() { bank.reset(); }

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

    /**
     * How many fail ranks are chosen.
     */
    public static int getSelectNum() { return bank.getSelectNum(); }

    public static int get1Fail() { return bank.getFail(1); }

    public static int get2Fail() { return bank.getFail(2); }

    public static int get3Fail() { return bank.getFail(3); }

    public static int get4Fail() { return bank.getFail(4); }

    public static String getPoeTitle() { return myPoem[bank.crtIdx][3]; }

    public static String getPoem() { return myPoem[bank.crtIdx][4]; }

    public static int getCrtSbPoeIndex() { return bank.crtSub; }

    public static String getSubPoem(int i) { return myPoem[bank.crtIdx][5 + i]; }

    public static String getPoeInfo() { return myPoem[bank.crtIdx][6]; }

    public static boolean uptSubRst(boolean isRt) { return bank.uptRst(isRt); }

    public static String getCrtType() { return crtType; }

    public static void setCrtType(String type) {
        crtType = type;
        setScope();
    }

    /**
     * book is edition + grade, with a unit after it when one is chosen.
     */
    public static void setCrtBook(String book) {
        crtBook = book;
        setScope();
    }

    /**
     * In scope: entries of the chosen category ("所有类别": all) that belong to no book or to the
     * chosen grade and unit.
     */
    private static void setScope() {
        for (int i = 0; i < myPoem.length; i++) {
            String[] e = myPoem[i];
            boolean inBook = e[0].isEmpty() || crtBook.endsWith(e[0]) || crtBook.endsWith(e[0] + e[1]);
            bank.setInScope(i, inBook && ("所有类别".equals(crtType) || crtType.equals(e[2])));
        }
    }

    /**
     * The grades of an edition's books.
     */
    public static String[] getGradeArray(String copy) {
        ArrayList<String> grades = new ArrayList<>();
        for (String[] e : myPoem) {
            if (!e[0].isEmpty() && !grades.contains(e[0])) grades.add(e[0]);
        }
        return grades.toArray(new String[0]);
    }

    /**
     * "全本" and the units of a book (edition + grade).
     */
    public static String[] getUnitArray(String book) {
        ArrayList<String> units = new ArrayList<>();
        units.add("全本");
        for (String[] e : myPoem) {
            if (!e[0].isEmpty() && book.endsWith(e[0]) && !units.contains(e[1])) units.add(e[1]);
        }
        return units.toArray(new String[0]);
    }

    public static boolean search(String s) {
        String[] texts = new String[myPoem.length];
        for (int i = 0; i < texts.length; i++) texts[i] = myPoem[i][3] + myPoem[i][4];
        return bank.search(texts, s);
    }

    /**
     * An entry's question is its prompt and its English with the part to write blanked.
     */
    public static boolean toPaper(ArrayList<String> arrMask, ArrayList<String> arrPaper) {
        String[] q = new String[myPoem.length];
        String[] a = new String[myPoem.length];
        for (int i = 0; i < myPoem.length; i++) {
            q[i] = myPoem[i][3] + "：" + myPoem[i][4].replace(myPoem[i][5], "______");
            a[i] = myPoem[i][5];
        }
        return bank.toPaper(q, a, arrMask, arrPaper);
    }
}
