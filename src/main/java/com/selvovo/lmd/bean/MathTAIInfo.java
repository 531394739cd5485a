/*
 * Compile-time String constants, so their values are inlined into the classes that read them.
 */
package com.selvovo.lmd.bean;

public class MathTAIInfo {
    //api秘钥
    public static final String secretId = "YOUR_SECRET_ID";
    public static final String secretKey = "YOUR_SECRET_KEY";
    public static final String appId = "YOUR_APP_ID";
}
