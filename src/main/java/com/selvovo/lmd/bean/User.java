/*
 * Holds one user account as a write-only record. It has setters but no getters, so its values
 * leave the object only through something that reads the fields directly, such as a JSON
 * serializer. Renaming a field can therefore change the name it is sent under.
 */
package com.selvovo.lmd.bean;

/**
 * A user account as the server stores it; RegisterActivity fills one and sends it as JSON.
 */
public class User {

    /**
     * Unset int fields stay 0 and unset String fields stay null. Whether those defaults are sent
     * or left out depends on the serializer.
     */
    private int id;
    private String username;
    private String password;
    private String phone;
    private String webchat;
    private int type;
    private int custtype;
    private int state;
    private int quesnums;
    private int quesbanks;
    /**
     * The VIP dates are Strings here, while OrderJson.DataBean holds them as long epoch
     * milliseconds. Convert them when moving a value between the two.
     */
    private String vipstartdate;
    private String vipenddate;
    private String email;
    private String openid;
    private int recommender;
    private String realname;
    private String idcard;
    private String teachid;
    private int checkstate;

    public void setId(int id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWebchat(String webchat) {
        this.webchat = webchat;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCusttype(int custtype) {
        this.custtype = custtype;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setQuesnums(int quesnums) {
        this.quesnums = quesnums;
    }

    public void setQuesbanks(int quesbanks) {
        this.quesbanks = quesbanks;
    }

    public void setVipstartdate(String vipstartdate) {
        this.vipstartdate = vipstartdate;
    }

    public void setVipenddate(String vipenddate) {
        this.vipenddate = vipenddate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRecommender(int recommender) {
        this.recommender = recommender;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setTeachid(String teachid) {
        this.teachid = teachid;
    }

    public void setCheckstate(int checkstate) {
        this.checkstate = checkstate;
    }
}
