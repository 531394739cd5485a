/*
 * Describes one classification record: an int id, grade and subject strings, five knowPoint
 * levels, a detail text, a testType string with an int testTypeNum, an int state, a
 * java.sql.Timestamp creation time and three reserved strings. Every field is public and each has
 * a getter and setter, so the object can be filled positionally through the sixteen-argument
 * constructor, or by the empty constructor plus setters or direct field access. No accessor
 * validates or converts its value.
 */
package com.selvovo.lmd.bean;

import java.sql.Timestamp;

public class CustomClassification {

    public int id;
    public String grade;
    public String subject;
    /**
     * knowPoint and knowPoint2 to knowPoint5 are five separate strings; nothing here requires the
     * later ones to be set when the earlier ones are, or orders them.
     */
    public String knowPoint;
    public String knowPoint2;
    public String knowPoint3;
    public String knowPoint4;
    public String knowPoint5;
    public String detail;
    public String testType;
    public int testTypeNum;
    public int state;
    /**
     * Timestamp extends java.util.Date and is mutable; the getter and setter pass the same object
     * through, so changing it outside also changes this record.
     */
    public Timestamp creatTime;
    /**
     * reserved1 to reserved3 are only stored and returned; no code here reads them.
     */
    public String reserved1;
    public String reserved2;
    public String reserved3;

    /**
     * Arguments follow field order; sixteen positional values with runs of adjacent Strings, such
     * as knowPoint through testType, mean a shifted argument still compiles.
     */
    public CustomClassification(int id, String grade, String subject, String knowPoint, String knowPoint2, String knowPoint3, String knowPoint4, String knowPoint5, String detail, String testType, int testTypeNum, int state, Timestamp creatTime, String reserved1, String reserved2, String reserved3) {
        this.id = id;
        this.grade = grade;
        this.subject = subject;
        this.knowPoint = knowPoint;
        this.knowPoint2 = knowPoint2;
        this.knowPoint3 = knowPoint3;
        this.knowPoint4 = knowPoint4;
        this.knowPoint5 = knowPoint5;
        this.detail = detail;
        this.testType = testType;
        this.testTypeNum = testTypeNum;
        this.state = state;
        this.creatTime = creatTime;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
        this.reserved3 = reserved3;
    }

    /**
     * Leaves the ints at zero and every String and creatTime null.
     */
    public CustomClassification() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getKnowPoint() {
        return knowPoint;
    }

    public void setKnowPoint(String knowPoint) {
        this.knowPoint = knowPoint;
    }

    public String getKnowPoint2() {
        return knowPoint2;
    }

    public void setKnowPoint2(String knowPoint2) {
        this.knowPoint2 = knowPoint2;
    }

    public String getKnowPoint3() {
        return knowPoint3;
    }

    public void setKnowPoint3(String knowPoint3) {
        this.knowPoint3 = knowPoint3;
    }

    public String getKnowPoint4() {
        return knowPoint4;
    }

    public void setKnowPoint4(String knowPoint4) {
        this.knowPoint4 = knowPoint4;
    }

    public String getKnowPoint5() {
        return knowPoint5;
    }

    public void setKnowPoint5(String knowPoint5) {
        this.knowPoint5 = knowPoint5;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public int getTestTypeNum() {
        return testTypeNum;
    }

    public void setTestTypeNum(int testTypeNum) {
        this.testTypeNum = testTypeNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Timestamp getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(Timestamp creatTime) {
        this.creatTime = creatTime;
    }

    public String getReserved1() {
        return reserved1;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public String getReserved3() {
        return reserved3;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }
}
