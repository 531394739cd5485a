/*
 * Bundles a rel code, a content text, a map from grade keys to lists of subject strings, a default
 * grade and subject, a count, and lists of CustomTestDetail records, CustomClassification records
 * and test-type strings into one object. Fields are public, so callers may read or replace them
 * directly as well as through the accessors. The no-argument constructor fills every field with a
 * non-null value, while the full constructor stores whatever references it is given, null
 * included.
 */
package com.selvovo.lmd.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloundTestInfo {

    public String rel;
    public String content;
    public HashMap<String, List<String>> grade2SubjectsMap;
    public String defGrade;
    public String defSubject;
    /**
     * Stored as given; nothing here keeps it equal to the size of defTestList.
     */
    public int totNum;
    public List<CustomTestDetail> defTestList;
    public List<CustomClassification> gradeAndSubClassification;
    public List<String> gradeAndSubTestTypeList;


    /**
     * Starts rel at "00", content at a fixed placeholder text, the strings at empty, totNum at
     * zero and each collection empty, so a caller can add to the lists and map without a null
     * check.
     */
    public CloundTestInfo() {
        rel = "00";
        content = "初始化布局的默认值";
        grade2SubjectsMap = new HashMap<>();
        defGrade = "";
        defSubject = "";
        totNum = 0;
        defTestList = new ArrayList<>();
        gradeAndSubClassification = new ArrayList<>();
        gradeAndSubTestTypeList = new ArrayList<>();
    }

    /**
     * Parameter order differs from field order: defTestList comes before totNum here. The map and
     * lists are kept by reference, not copied, so later changes by the caller show up in this
     * object.
     */
    public CloundTestInfo(String rel, String content, HashMap<String, List<String>> grade2SubjectsMap, String defGrade, String defSubject, List<CustomTestDetail> defTestList, int totNum, List<CustomClassification> gradeAndSubClassification, List<String> gradeAndSubTestTypeList) {
        this.rel = rel;
        this.content = content;
        this.grade2SubjectsMap = grade2SubjectsMap;
        this.defGrade = defGrade;
        this.defSubject = defSubject;
        this.defTestList = defTestList;
        this.totNum = totNum;
        this.gradeAndSubClassification = gradeAndSubClassification;
        this.gradeAndSubTestTypeList = gradeAndSubTestTypeList;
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

    public HashMap<String, List<String>> getGrade2SubjectsMap() {
        return grade2SubjectsMap;
    }

    public void setGrade2SubjectsMap(HashMap<String, List<String>> grade2SubjectsMap) {
        this.grade2SubjectsMap = grade2SubjectsMap;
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
}
