package cn.sharesdk.wechat.moments;

/** Stand-in: the name of the WechatMoments share platform. */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
