package com.selvovo.lmd.utils;

import android.view.View;
import android.widget.TextView;

import com.selvovo.lmd.MyApplication;

/**
 * Roles from the custtype the login stores: teachers (2) edit the cloud bank (knowledge points, papers, order, totals);
 * school members (41x, 42x) have their school's bank.
 */
public class UserPremissionUtils {

    private static int getCusttype() {
        return PrefUtils.getInt(MyApplication.getContext(), "custtype", 0);
    }

    public static boolean canEditKnowPoint() {
        return getCusttype() == 2;
    }

    public static boolean canMoveTestPosition() {
        return canEditKnowPoint();
    }

    public static boolean isSchoolMember() {
        String custtype = String.valueOf(getCusttype());
        return custtype.startsWith("41") || custtype.startsWith("42");
    }

    /** The question count is shown to the editors only. */
    public static void setShowTestNumLayout(TextView textView) {
        textView.setVisibility(canEditKnowPoint() ? View.VISIBLE : View.GONE);
    }
}
