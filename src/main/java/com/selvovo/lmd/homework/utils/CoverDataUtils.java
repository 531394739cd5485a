/*
 * Maps the three role labels to codes 1, 2 and 3, and maps those codes back to labels.
 */
package com.selvovo.lmd.homework.utils;

public class CoverDataUtils {
    public static int getRoleType(String memberRole) {
        // Stays 0 for an unmatched label. A null label throws NullPointerException at equals.
        int temp = 0;
        if (memberRole.equals("管理者")) {
            temp = 1;
        } else if (memberRole.equals("老师")) {
            temp = 2;
        } else if (memberRole.equals("学生")) {
            temp = 3;
        }
        return temp;
    }

    public static String getMemberRole(int roleType) {
        // Any code other than 1 to 3 yields the empty string.
        String temp = "";
        if (roleType == 1) {
            temp = "管理者";
        } else if (roleType == 2) {
            temp = "老师";
        } else if (roleType == 3) {
            temp = "学生";
        }
        return temp;
    }
}
