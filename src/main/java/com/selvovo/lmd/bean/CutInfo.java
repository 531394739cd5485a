/*
 * Carries one record as fifteen plain fields, filled either through the all-field constructor or
 * through the no-argument constructor and then the setters, and read back through matching
 * getters. Nothing here validates or converts: amounts and times stay as Strings exactly as given,
 * and the int codes keep whatever value was set. toString prints every field for logging or
 * debugging.
 */
package com.selvovo.lmd.bean;

public class CutInfo {

    /**
     *	id;
     tuserid;  --申请人的id
     tcreatetime;  --创建时间
     totmoney;  --目标金额
     maxpeople;  --最大申请人
     maxtime;  --集资时限
     type; --集资状态
     state; ---记录状态
     userid;  -- 用户的id
     username;   --创建人
     createtime; -- 创建新的
     cutmoney;   --申请的金额
     other_1;    --备注
     other_2;
     other_3;

     */

    private int id;
    /**
     * Set independently of userid below; neither the constructor nor the setters tie the two
     * together, so they may differ or match freely.
     */
    private int tuserid;
    private String tcreatetime;
    /**
     * Held as a String, not a number, so no rounding or arithmetic happens here; comparing or
     * summing it with cutmoney needs the caller to parse both first.
     */
    private String totmoney;
    private int maxpeople;
    /**
     * No unit or range is checked here; zero or negative values are stored as given.
     */
    private int maxtime;
    /**
     * type and state are separate int codes; the default constructor leaves both at 0, so 0 cannot
     * be told apart from a value that was never set.
     */
    private int type;
    private int state;
    private int userid;
    private String username;
    /**
     * Like tcreatetime, a String with no format enforced, so any ordering by it is a text
     * comparison unless the caller parses it.
     */
    private String createtime;
    private String cutmoney;
    private String other_1;
    private String other_2;
    private String other_3;


    /**
     * Leaves every int at 0 and every String null until the setters run.
     */
    public CutInfo(){}

    /**
     * Arguments are positional in field declaration order, and several neighbours share a type
     * (maxpeople, maxtime, type and state are all int), so swapping two of them compiles without
     * error and silently stores values in the wrong fields.
     */
    public CutInfo(int id, int tuserid, String tcreatetime, String totmoney, int maxpeople, int maxtime, int type, int state, int userid, String username, String createtime, String cutmoney, String other_1, String other_2, String other_3) {
        this.id = id;
        this.tuserid = tuserid;
        this.tcreatetime = tcreatetime;
        this.totmoney = totmoney;
        this.maxpeople = maxpeople;
        this.maxtime = maxtime;
        this.type = type;
        this.state = state;
        this.userid = userid;
        this.username = username;
        this.createtime = createtime;
        this.cutmoney = cutmoney;
        this.other_1 = other_1;
        this.other_2 = other_2;
        this.other_3 = other_3;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTuserid() {
        return tuserid;
    }

    public void setTuserid(int tuserid) {
        this.tuserid = tuserid;
    }

    public String getTcreatetime() {
        return tcreatetime;
    }

    public void setTcreatetime(String tcreatetime) {
        this.tcreatetime = tcreatetime;
    }

    public String getTotmoney() {
        return totmoney;
    }

    public void setTotmoney(String totmoney) {
        this.totmoney = totmoney;
    }

    public int getMaxpeople() {
        return maxpeople;
    }

    public void setMaxpeople(int maxpeople) {
        this.maxpeople = maxpeople;
    }

    public int getMaxtime() {
        return maxtime;
    }

    public void setMaxtime(int maxtime) {
        this.maxtime = maxtime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCutmoney() {
        return cutmoney;
    }

    public void setCutmoney(String cutmoney) {
        this.cutmoney = cutmoney;
    }

    public String getOther_1() {
        return other_1;
    }

    public void setOther_1(String other_1) {
        this.other_1 = other_1;
    }

    public String getOther_2() {
        return other_2;
    }

    public void setOther_2(String other_2) {
        this.other_2 = other_2;
    }

    public String getOther_3() {
        return other_3;
    }

    public void setOther_3(String other_3) {
        this.other_3 = other_3;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, so a null String prints as
        // 'null' in quotes; all fifteen fields appear in declaration order.
        return "CutInfo{" +
                "id=" + id +
                ", tuserid=" + tuserid +
                ", tcreatetime='" + tcreatetime + '\'' +
                ", totmoney='" + totmoney + '\'' +
                ", maxpeople=" + maxpeople +
                ", maxtime=" + maxtime +
                ", type=" + type +
                ", state=" + state +
                ", userid=" + userid +
                ", username='" + username + '\'' +
                ", createtime='" + createtime + '\'' +
                ", cutmoney='" + cutmoney + '\'' +
                ", other_1='" + other_1 + '\'' +
                ", other_2='" + other_2 + '\'' +
                ", other_3='" + other_3 + '\'' +
                '}';
    }
}
