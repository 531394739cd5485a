/*
 * Carries a rel code, a map from subject keys to lists of test-type strings, a list of
 * CustomTestDetail records, a count and a list of CustomClassification records, all as public
 * fields with matching accessors. Unlike CloundTestInfo and CloundTestInfo2, the no-argument
 * constructor sets nothing, so rel, the map and both lists start null and totNum starts at zero.
 */
package com.selvovo.lmd.bean;

import java.util.HashMap;
import java.util.List;

public class CloundTestInfo3 {


    public String rel;
    public HashMap<String, List<String>> subject2TesttypesMap;
    public List<CustomTestDetail> defTestList;
    public int totNum;
    public List<CustomClassification> gradeAndSubClassification;

    public CloundTestInfo3() {

    }

    /**
     * Arguments follow field order, and the map and lists are kept by reference rather than
     * copied.
     */
    public CloundTestInfo3(String rel, HashMap<String, List<String>> subject2TesttypesMap, List<CustomTestDetail> defTestList, int totNum, List<CustomClassification> gradeAndSubClassification) {
        this.rel = rel;
        this.subject2TesttypesMap = subject2TesttypesMap;
        this.defTestList = defTestList;
        this.totNum = totNum;
        this.gradeAndSubClassification = gradeAndSubClassification;
    }

    public String getRel() {
        return rel;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    public HashMap<String, List<String>> getSubject2TesttypesMap() {
        return subject2TesttypesMap;
    }

    public void setSubject2TesttypesMap(HashMap<String, List<String>> subject2TesttypesMap) {
        this.subject2TesttypesMap = subject2TesttypesMap;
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
}
