/*
 * Mutable holder for one item's check flag, Android Bitmap, type string, bitmap-change flag,
 * answer text and URL, content text and an integer lineH; public fields and matching accessors
 * read and write the same values with no checks.
 */
package com.selvovo.lmd.picture.bean;

import android.graphics.Bitmap;

public class QuestionItem {
    /**
     * Leaves both flags false, lineH at 0 and every reference null.
     */
    public QuestionItem() {
    }

    /**
     * Stores each argument as given; bitmap keeps the caller's Bitmap reference rather than a
     * copy, so changes to that Bitmap, or recycling it, show through this item.
     */
    public QuestionItem(boolean ischeck, Bitmap bitmap, String itemtype, boolean changeBitmap, String answer, String answerUrl, String content ,int lineH) {
        this.ischeck = ischeck;
        this.bitmap = bitmap;
        this.itemtype = itemtype;
        this.changeBitmap = changeBitmap;
        this.answer = answer;
        this.answerUrl = answerUrl;
        this.content = content;
        this.lineH = lineH;
    }

    public int lineH;

    public boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    public boolean isChangeBitmap() {
        return changeBitmap;
    }

    public void setChangeBitmap(boolean changeBitmap) {
        this.changeBitmap = changeBitmap;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerUrl() {
        return answerUrl;
    }

    public void setAnswerUrl(String answerUrl) {
        this.answerUrl = answerUrl;
    }

    public String  getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLineH() {
        return lineH;
    }

    public void setLineH(int lineH) {
        this.lineH = lineH;
    }

    /**
     * These fields are declared after the accessors; the order has no effect here because none of
     * them has an initializer that reads another.
     */
    public boolean ischeck;
    public Bitmap bitmap;
    public String itemtype;
    public boolean changeBitmap;
    public String  answer;
    public String  answerUrl;
    public String  content;
}
