package com.selvovo.lmd.bean;

/**
 * One grade, subject, knowledge point and test type combination of the cloud question bank.
 */
public class CustomTestClass {

    private String grade;
    private String subject;
    private String knowPoint;
    private String testType;

    public String getGrade() {
        return grade;
    }

    public String getSubject() {
        return subject;
    }

    public String getKnowPoint() {
        return knowPoint;
    }

    public String getTestType() {
        return testType;
    }
}
