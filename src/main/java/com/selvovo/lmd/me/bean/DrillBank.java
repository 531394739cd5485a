package com.selvovo.lmd.me.bean;

import android.content.Context;
import android.util.Log;

import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * The progress behind one static drill bank (BaseCzCyBean, BaseMyJjBean, BasePoemBean,
 * BaseWxCsBean, BaseXxYyBean), kept as BaseXxCyBean keeps its own: one line per item in a file
 * under GlobalConstants.saveDoBasePath ("pass#1", "fail#N" or blank, N the net score), the file
 * name prefixed "cz" for grades 七, 八 and 九 and "xx" otherwise. One net right answer passes an
 * item; its fail rank (1-4) is how far its score is below zero. Only items in scope (the chosen
 * category or book) are counted, drawn and put on papers. Items of several parts (lines of a poem)
 * get a random part each time they are drawn.
 */
class DrillBank {
    private static final String TAG = "DrillBank";
    private static Context myContext;
    private static final Random rnd = new Random();

    private final String name;
    private final int[] subNums;
    private final String[] rst;
    private final boolean[] inScope;
    private String fileName = "";
    private boolean fileOk;
    private Vector<Integer> vctSelect = new Vector<>();
    private final LinkedHashMap<Integer, Integer> hsUserGets = new LinkedHashMap<>();
    int crtIdx = -1;
    int crtSub;
    int drct = 1;

    /**
     * subNums holds the number of parts of each item.
     */
    DrillBank(String name, int[] subNums) {
        this.name = name;
        this.subNums = subNums;
        rst = new String[subNums.length];
        inScope = new boolean[subNums.length];
        Arrays.fill(rst, "");
        Arrays.fill(inScope, true);
    }

    /**
     * One part for every item.
     */
    DrillBank(String name, int size) {
        this(name, filled(size));
    }

    private static int[] filled(int size) {
        int[] a = new int[size];
        Arrays.fill(a, 1);
        return a;
    }

    static void setMyContext(Context ctx) {
        myContext = ctx;
    }

    void setInScope(int i, boolean in) {
        inScope[i] = in;
    }

    private boolean passed(int i) {
        return rst[i].contains("pass");
    }

    private int score(int i) {
        String[] arr = rst[i].split("#");
        return arr.length > 1 ? Integer.parseInt(arr[1].trim()) : 0;
    }

    private int rank(int i) {
        return passed(i) ? 0 : Math.min(4, -score(i));
    }

    private void nameFile() {
        if (fileName.length() < 1) {
            String grade = PrefUtils.getString(MyApplication.getContext(), "curGrade", "");
            String three = (grade.contains("七") || grade.contains("八") || grade.contains("九")) ? "cz" : "xx";
            fileName = GlobalConstants.saveDoBasePath + three + name;
        }
    }

    void readFile() {
        if (fileOk) return;
        nameFile();
        new File(GlobalConstants.saveDoBasePath).mkdirs();
        File myFile = new File(fileName);
        Arrays.fill(rst, "");
        try {
            if (myFile.exists()) {
                BufferedReader reader = new BufferedReader(new FileReader(myFile));
                String line;
                for (int i = 0; i < rst.length && (line = reader.readLine()) != null; i++) {
                    rst[i] = line.trim();
                }
                reader.close();
            } else {
                myFile.createNewFile();
            }
            fileOk = true;
        } catch (Exception e) {
            ToastUtils.toast(myContext, "无法创建存档，请检查权限设置.");
        }
    }

    void writeFile() {
        nameFile();
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(fileName));
            for (String s : rst) {
                bw.write(s + "\n");
            }
            bw.close();
        } catch (Exception e) {
            Log.e(TAG, "cannt open file:" + fileName);
        }
    }

    /**
     * Forgets the loaded file, the current item and the lock, as BaseXxCyBean.reset does.
     */
    void reset() {
        fileName = "";
        fileOk = false;
        Arrays.fill(rst, "");
        crtIdx = -1;
        drct = 1;
        vctSelect = new Vector<>();
    }

    /**
     * Drops the user's picks if there are any, otherwise every result.
     */
    void onAgain() {
        if (hsUserGets.size() > 0) {
            hsUserGets.clear();
        } else {
            Arrays.fill(rst, "");
        }
    }

    void setSelect(ArrayList<Integer> picks) {
        hsUserGets.clear();
        for (int p : picks) hsUserGets.put(p, 0);
    }

    /**
     * Draws from the items of fail rank s too; the first of them becomes current.
     */
    void addSlct(int s) {
        if (!vctSelect.contains(s)) vctSelect.add(s);
        for (int i = 0; i < rst.length; i++) {
            if (inScope[i] && rank(i) == s) {
                select(i, rnd.nextInt(subNums[i]));
                break;
            }
        }
    }

    void rmvSlct(int s) {
        vctSelect.removeElement(s);
    }

    void select(int idx, int sub) {
        crtIdx = idx;
        crtSub = sub;
    }

    int getTtlNum() {
        int n = 0;
        for (boolean in : inScope) if (in) n++;
        return n;
    }

    int getOkNum() {
        int n = 0;
        for (int i = 0; i < rst.length; i++) if (inScope[i] && passed(i)) n++;
        return n;
    }

    int getFail(int r) {
        int n = 0;
        for (int i = 0; i < rst.length; i++) if (inScope[i] && rank(i) == r) n++;
        return n;
    }

    int getSelNum() {
        return hsUserGets.size();
    }

    int getSelectNum() {
        return vctSelect.size();
    }

    /**
     * Moves on to the next item unless drct is 0, and returns the current one: the next unpassed
     * pick of the user, else a random unpassed item of the chosen fail ranks, else of all.
     */
    int flashPoem() {
        if (drct == 0) return crtIdx;
        if (hsUserGets.size() > 0) {
            List<Integer> keys = new ArrayList<>(hsUserGets.keySet());
            int pos = keys.indexOf(crtIdx);
            for (int n = 1; n <= keys.size(); n++) {
                int k = keys.get((pos + n) % keys.size());
                if (hsUserGets.get(k) != 1) {
                    select(k, rnd.nextInt(subNums[k]));
                    break;
                }
            }
            return crtIdx;
        }
        Vector<Integer> cand = candidates(true);
        if (cand.isEmpty()) cand = candidates(false);
        if (cand.size() > 1) cand.removeElement(crtIdx);
        if (cand.size() > 0) {
            int k = cand.get(rnd.nextInt(cand.size()));
            select(k, rnd.nextInt(subNums[k]));
        }
        return crtIdx;
    }

    private Vector<Integer> candidates(boolean byRank) {
        Vector<Integer> cand = new Vector<>();
        for (int i = 0; i < rst.length; i++) {
            if (inScope[i] && !passed(i) && (!byRank || vctSelect.contains(rank(i)))) cand.add(i);
        }
        return cand;
    }

    /**
     * Records an answer to the current item; true when the item is passed by it.
     */
    boolean uptRst(boolean isRt) {
        int k = score(crtIdx) + (isRt ? 1 : -1);
        boolean pass = k >= 1;
        rst[crtIdx] = pass ? "pass#1" : "fail#" + k;
        if (hsUserGets.containsKey(crtIdx)) hsUserGets.put(crtIdx, pass ? 1 : -1);
        return pass;
    }

    /**
     * Makes current the first unpassed item in scope whose text (texts[i]) contains s.
     */
    boolean search(String[] texts, String s) {
        for (int i = 0; i < texts.length; i++) {
            if (inScope[i] && !passed(i) && texts[i].contains(s)) {
                select(i, rnd.nextInt(subNums[i]));
                return true;
            }
        }
        return false;
    }

    /**
     * Adds one question line (q) and its answer (a) per item after the lists' first entry: the
     * items of the chosen fail ranks, else the user's picks, else up to 60 unpassed items in scope.
     */
    boolean toPaper(String[] q, String[] a, ArrayList<String> lstQ, ArrayList<String> lstA) {
        Vector<Integer> items = candidates(true);
        if (items.isEmpty()) {
            if (hsUserGets.size() > 0) {
                items.addAll(hsUserGets.keySet());
            } else {
                items = candidates(false);
                while (items.size() > 60) items.remove(rnd.nextInt(items.size()));
            }
        }
        for (int i = 0; i < items.size(); i++) {
            lstQ.add(1 + i, q[items.get(i)]);
            lstA.add(1 + i, a[items.get(i)]);
        }
        return items.size() > 0;
    }
}
