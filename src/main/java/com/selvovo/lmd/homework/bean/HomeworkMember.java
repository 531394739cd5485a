/*
 * Holds one record of a group member: school, group, member identity and type, subject, state,
 * creation time and three reserved strings. Only school, the group fields, the member fields and
 * state have getters. id, subject, creatTime and reserved1 to reserved3 can only be written
 * through their setters here.
 */
package com.selvovo.lmd.homework.bean;

/**
 * 作业_组成员表
 */
public class HomeworkMember {
    /**
     * A primitive int, so it reads as 0 until setId is called.
     */
    private int id;
    private String school;
    private String groupName;
    private String groupNumber;
    private String memberName;
    private int memberId;
    private int memberType;
    private String subject;
    private int state;
    /**
     * Stored as a long, so it has room for a millisecond-style time value, though the class does
     * not fix the unit.
     */
    private long creatTime;
    private String reserved1;
    private String reserved2;
    private String reserved3;

    public void setId(int id) {
        this.id = id;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }
}
