/*
 * Holds one record: an int id, a type, four numbered groups of original, rate, rateprice and
 * describe strings, plus other and createtime. An empty constructor supports field-by-field
 * filling, and a full constructor takes all twenty values in declaration order. Every getter and
 * setter reads or writes its field directly, with no parsing or checks.
 */
package com.selvovo.lmd.me.bean;

public class SetParameter {
    /**
     * id is a primitive int, so it reads 0 until set; every other field is a String and reads
     * null.
     */
    private int id;
    private String type;
    /**
     * original1 through describe1 form the first of four parallel groups that differ only by
     * suffix and share no code. A change to one group's shape must be repeated for groups 2, 3 and
     * 4.
     */
    private String original1;
    /**
     * Rates and prices are kept as strings, so any arithmetic needs the caller to parse them;
     * blank or non-numeric values are stored as they are.
     */
    private String rate1;
    private String rateprice1;
    private String describe1;
    private String original2;
    private String rate2;
    private String rateprice2;
    private String describe2;
    private String original3;
    private String rate3;
    private String rateprice3;
    private String describe3;
    private String original4;
    private String rate4;
    private String rateprice4;
    private String describe4;
    private String other;
    /**
     * createtime is a String rather than a date type, so its format is whatever the supplier of
     * the value used.
     */
    private String createtime;

    /**
     * Leaves every field at its default, for callers that create the object first and fill it
     * through setters.
     */
    public SetParameter() {
    }

    /**
     * Arguments follow field order: id and type; then original, rate, rateprice and describe for
     * groups 1 to 4; then other and createtime. Nineteen of the twenty parameters are Strings, so
     * swapping two of them compiles without error and silently misplaces values.
     */
    public SetParameter(int id, String type, String original1, String rate1, String rateprice1, String describe1, String original2, String rate2, String rateprice2, String describe2, String original3, String rate3, String rateprice3, String describe3, String original4, String rate4, String rateprice4, String describe4, String other, String createtime) {
        this.id = id;
        this.type = type;
        this.original1 = original1;
        this.rate1 = rate1;
        this.rateprice1 = rateprice1;
        this.describe1 = describe1;
        this.original2 = original2;
        this.rate2 = rate2;
        this.rateprice2 = rateprice2;
        this.describe2 = describe2;
        this.original3 = original3;
        this.rate3 = rate3;
        this.rateprice3 = rateprice3;
        this.describe3 = describe3;
        this.original4 = original4;
        this.rate4 = rate4;
        this.rateprice4 = rateprice4;
        this.describe4 = describe4;
        this.other = other;
        this.createtime = createtime;
    }

    public int getId() {
        return id;
    }

    /**
     * Setters store whatever reference is given, including null, and getters hand it back
     * unchanged.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOriginal1() {
        return original1;
    }

    public void setOriginal1(String original1) {
        this.original1 = original1;
    }

    public String getRate1() {
        return rate1;
    }

    public void setRate1(String rate1) {
        this.rate1 = rate1;
    }

    public String getRateprice1() {
        return rateprice1;
    }

    public void setRateprice1(String rateprice1) {
        this.rateprice1 = rateprice1;
    }

    public String getDescribe1() {
        return describe1;
    }

    public void setDescribe1(String describe1) {
        this.describe1 = describe1;
    }

    public String getOriginal2() {
        return original2;
    }

    public void setOriginal2(String original2) {
        this.original2 = original2;
    }

    public String getRate2() {
        return rate2;
    }

    public void setRate2(String rate2) {
        this.rate2 = rate2;
    }

    public String getRateprice2() {
        return rateprice2;
    }

    public void setRateprice2(String rateprice2) {
        this.rateprice2 = rateprice2;
    }

    public String getDescribe2() {
        return describe2;
    }

    public void setDescribe2(String describe2) {
        this.describe2 = describe2;
    }

    public String getOriginal3() {
        return original3;
    }

    public void setOriginal3(String original3) {
        this.original3 = original3;
    }

    public String getRate3() {
        return rate3;
    }

    public void setRate3(String rate3) {
        this.rate3 = rate3;
    }

    public String getRateprice3() {
        return rateprice3;
    }

    public void setRateprice3(String rateprice3) {
        this.rateprice3 = rateprice3;
    }

    public String getDescribe3() {
        return describe3;
    }

    public void setDescribe3(String describe3) {
        this.describe3 = describe3;
    }

    public String getOriginal4() {
        return original4;
    }

    public void setOriginal4(String original4) {
        this.original4 = original4;
    }

    public String getRate4() {
        return rate4;
    }

    public void setRate4(String rate4) {
        this.rate4 = rate4;
    }

    public String getRateprice4() {
        return rateprice4;
    }

    public void setRateprice4(String rateprice4) {
        this.rateprice4 = rateprice4;
    }

    public String getDescribe4() {
        return describe4;
    }

    public void setDescribe4(String describe4) {
        this.describe4 = describe4;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
