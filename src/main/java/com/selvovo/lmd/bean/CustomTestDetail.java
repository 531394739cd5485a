/*
 * Describes one test entry: its int id, grade, subject, knowPoint and testType strings, an int
 * easyOrHardNum, the test and the answer each as content text plus a URL, an answer video URL, int
 * state and likeNum values, a java.sql.Timestamp creation time and three reserved strings. It is
 * the element type that CloundTestIdInfo wraps singly and the CloundTestInfo classes hold in their
 * defTestList fields. Fields are public with matching getters and setters, none of which checks or
 * converts a value.
 */
package com.selvovo.lmd.bean;

import java.sql.Timestamp;

public class CustomTestDetail {

    public int id;
    public String grade;
    public String subject;
    public String knowPoint;
    public String testType;
    /**
     * Any int is accepted; no range is enforced here.
     */
    public int easyOrHardNum;
    public String testContent;
    /**
     * testUrl, answerUrl and answerVideoUrl are stored as plain strings; nothing here checks that
     * they are well-formed URLs.
     */
    public String testUrl;
    public String answerContent;
    public String answerUrl;
    public String answerVideoUrl;
    /**
     * state is a bare int with no set of allowed values enforced here.
     */
    public int state;
    public int likeNum;
    /**
     * Timestamp extends java.util.Date and is mutable; the getter and setter pass the same object
     * through, so changing it outside also changes this entry.
     */
    public Timestamp creatTime;
    public String reserved1;
    public String reserved2;
    public String reserved3;

    /**
     * Arguments follow field order; with long runs of Strings, such as testContent through
     * answerVideoUrl, a misplaced argument compiles silently, and state and likeNum are adjacent
     * ints.
     */
    public CustomTestDetail(int id, String grade, String subject, String knowPoint, String testType, int easyOrHardNum, String testContent, String testUrl, String answerContent, String answerUrl, String answerVideoUrl, int state, int likeNum, Timestamp creatTime, String reserved1, String reserved2, String reserved3) {
        this.id = id;
        this.grade = grade;
        this.subject = subject;
        this.knowPoint = knowPoint;
        this.testType = testType;
        this.easyOrHardNum = easyOrHardNum;
        this.testContent = testContent;
        this.testUrl = testUrl;
        this.answerContent = answerContent;
        this.answerUrl = answerUrl;
        this.answerVideoUrl = answerVideoUrl;
        this.state = state;
        this.likeNum = likeNum;
        this.creatTime = creatTime;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
        this.reserved3 = reserved3;
    }

    public Timestamp getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(Timestamp creatTime) {
        this.creatTime = creatTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Leaves the ints at zero and every String and creatTime null, so a field read before it is
     * set is null.
     */
    public CustomTestDetail() {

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

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public int getEasyOrHardNum() {
        return easyOrHardNum;
    }

    public void setEasyOrHardNum(int easyOrHardNum) {
        this.easyOrHardNum = easyOrHardNum;
    }

    public String getTestContent() {
        return testContent;
    }

    public void setTestContent(String testContent) {
        this.testContent = testContent;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerUrl() {
        return answerUrl;
    }

    public void setAnswerUrl(String answerUrl) {
        this.answerUrl = answerUrl;
    }

    public String getAnswerVideoUrl() {
        return answerVideoUrl;
    }

    public void setAnswerVideoUrl(String answerVideoUrl) {
        this.answerVideoUrl = answerVideoUrl;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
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
