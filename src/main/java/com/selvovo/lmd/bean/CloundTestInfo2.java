/*
 * Carries a rel code, a content text, a flat list of subject strings, a default grade and subject,
 * a count, lists of CustomTestDetail and CustomClassification records, a list of test-type strings
 * and a flag. Every field is public and can be read or replaced directly as well as through the
 * accessors. The no-argument constructor gives every field a non-null starting value; the full
 * constructor keeps the references it is passed as they are.
 */
package com.selvovo.lmd.bean;

import java.util.ArrayList;
import java.util.List;

public class CloundTestInfo2 {

    public String rel;
    public String content;
    public List<String> subjectList;
    public String defGrade;
    public String defSubject;
    public int totNum;
    public List<CustomTestDetail> defTestList;
    public List<CustomClassification> gradeAndSubClassification;
    public List<String> gradeAndSubTestTypeList;
    public boolean isHaveSchoolTest;


    /**
     * Sets rel to "00", content to a fixed placeholder text, both default strings to empty, totNum
     * to zero, the flag to false and each list to a new empty ArrayList.
     */
    public CloundTestInfo2() {
        rel = "00";
        content = "初始化布局的默认值";
        subjectList = new ArrayList<>();
        defGrade = "";
        defSubject = "";
        totNum = 0;
        defTestList = new ArrayList<>();
        gradeAndSubClassification = new ArrayList<>();
        gradeAndSubTestTypeList = new ArrayList<>();
        isHaveSchoolTest = false;
    }

    /**
     * defTestList is taken before totNum, unlike the field order, and the flag comes last; lists
     * are stored by reference, so later changes by the caller are visible here.
     */
    public CloundTestInfo2(String rel, String content, List<String> subjectList, String defGrade, String defSubject, List<CustomTestDetail> defTestList, int totNum, List<CustomClassification> gradeAndSubClassification, List<String> gradeAndSubTestTypeList, boolean isHaveSchoolTest) {
        this.rel = rel;
        this.content = content;
        this.subjectList = subjectList;
        this.defGrade = defGrade;
        this.defSubject = defSubject;
        this.defTestList = defTestList;
        this.totNum = totNum;
        this.gradeAndSubClassification = gradeAndSubClassification;
        this.gradeAndSubTestTypeList = gradeAndSubTestTypeList;
        this.isHaveSchoolTest = isHaveSchoolTest;
    }

    public String getRel() {
        return rel;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<String> subjectList) {
        this.subjectList = subjectList;
    }

    public String getDefGrade() {
        return defGrade;
    }

    public void setDefGrade(String defGrade) {
        this.defGrade = defGrade;
    }

    public String getDefSubject() {
        return defSubject;
    }

    public void setDefSubject(String defSubject) {
        this.defSubject = defSubject;
    }

    public List<CustomTestDetail> getDefTestList() {
        return defTestList;
    }

    public void setDefTestList(List<CustomTestDetail> defTestList) {
        this.defTestList = defTestList;
    }

    public int getTotNum() {
        return totNum;
    }

    public void setTotNum(int totNum) {
        this.totNum = totNum;
    }

    public List<CustomClassification> getGradeAndSubClassification() {
        return gradeAndSubClassification;
    }

    public void setGradeAndSubClassification(List<CustomClassification> gradeAndSubClassification) {
        this.gradeAndSubClassification = gradeAndSubClassification;
    }

    public List<String> getGradeAndSubTestTypeList() {
        return gradeAndSubTestTypeList;
    }

    public void setGradeAndSubTestTypeList(List<String> gradeAndSubTestTypeList) {
        this.gradeAndSubTestTypeList = gradeAndSubTestTypeList;
    }

    /**
     * Under JavaBeans naming this getter and setHaveSchoolTest form a property called
     * haveSchoolTest, while the public field is named isHaveSchoolTest, so field-based and
     * accessor-based readers see different names.
     */
    public boolean isHaveSchoolTest() {
        return isHaveSchoolTest;
    }

    public void setHaveSchoolTest(boolean isHaveSchoolTest) {
        this.isHaveSchoolTest = isHaveSchoolTest;
    }
}
