/*
 * Holds the result of splitting an image into rows: a background average, average row and
 * question-row heights, and a list of RowBean entries, each with its top and bottom bounds. Unlike
 * LinesInfo, whose BGAvr is static, every value here belongs to its own instance.
 */
package com.selvovo.lmd.bean;

import java.util.ArrayList;

public class SplitRowBean {

    private double BGAvr;
    private double avrLnHgt;    //Ln的高度
    private double avrTitLnHgt; //题目行高
    /**
     * Starts as an empty list, so the no-argument constructor never yields null here; the
     * four-argument constructor and the setter replace it with whatever is passed, null included.
     */
    private ArrayList<RowBean> rowBeanArrayList = new ArrayList<RowBean>();

    public SplitRowBean() {
    }

    public SplitRowBean(double BGAvr, double avrLnHgt, double avrTitLnHgt, ArrayList<RowBean> rowBeanArrayList) {
        this.BGAvr = BGAvr;
        this.avrLnHgt = avrLnHgt;
        this.avrTitLnHgt = avrTitLnHgt;
        this.rowBeanArrayList = rowBeanArrayList;
    }

    public double getBGAvr() {
        return BGAvr;
    }

    public void setBGAvr(double BGAvr) {
        this.BGAvr = BGAvr;
    }

    public double getAvrLnHgt() {
        return avrLnHgt;
    }

    public void setAvrLnHgt(double avrLnHgt) {
        this.avrLnHgt = avrLnHgt;
    }

    public double getAvrTitLnHgt() {
        return avrTitLnHgt;
    }

    public void setAvrTitLnHgt(double avrTitLnHgt) {
        this.avrTitLnHgt = avrTitLnHgt;
    }

    /**
     * Returns the live list, so adding through it changes this object.
     */
    public ArrayList<RowBean> getRowBeanArrayList() {
        return rowBeanArrayList;
    }

    public void setRowBeanArrayList(ArrayList<RowBean> rowBeanArrayList) {
        this.rowBeanArrayList = rowBeanArrayList;
    }

    /**
     * Static nested, so a RowBean holds no reference to a SplitRowBean and can be created on its
     * own as new SplitRowBean.RowBean(); its fields start at false and 0.
     */
    public static class RowBean {
        private boolean isTit;  //是否为题目行。
        private int wordLnUp;   //上边界
        private int wordLnDn;   //下边界
        private double aAvrRGB; //区间颜色均值
        private int aBgnPos;    //行p所在的位置。

        public boolean isTit() {
            return isTit;
        }

        public void setTit(boolean tit) {
            isTit = tit;
        }

        public int getWordLnUp() {
            return wordLnUp;
        }

        public void setWordLnUp(int wordLnUp) {
            this.wordLnUp = wordLnUp;
        }

        public int getWordLnDn() {
            return wordLnDn;
        }

        public void setWordLnDn(int wordLnDn) {
            this.wordLnDn = wordLnDn;
        }

        public double getaAvrRGB() {
            return aAvrRGB;
        }

        public void setaAvrRGB(double aAvrRGB) {
            this.aAvrRGB = aAvrRGB;
        }

        public int getaBgnPos() {
            return aBgnPos;
        }

        public void setaBgnPos(int aBgnPos) {
            this.aBgnPos = aBgnPos;
        }
    }
}
