package cn.sharesdk.wechat.friends;

/** Stand-in: the name of the Wechat share platform. */
public class Wechat {
    public static final String NAME = "Wechat";
}
