package com.selvovo.lmd.homework.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The role a member picks when joining a class becomes memberType 1..3 and back (jobs 28, 29). */
public class CoverDataUtilsTest {
    @Test
    public void roleLabelsMapBothWaysAndUnknownsFallBack() {
        String[] roles = {"管理者", "老师", "学生"};
        for (int i = 0; i < roles.length; i++) {
            assertEquals(i + 1, CoverDataUtils.getRoleType(roles[i]));
            assertEquals(roles[i], CoverDataUtils.getMemberRole(i + 1));
        }
        assertEquals(0, CoverDataUtils.getRoleType("家长"));
        assertEquals("", CoverDataUtils.getMemberRole(4));
    }
}
