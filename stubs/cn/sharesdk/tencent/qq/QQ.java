package cn.sharesdk.tencent.qq;

/** Stand-in: the name of the QQ share platform. */
public class QQ {
    public static final String NAME = "QQ";
}
