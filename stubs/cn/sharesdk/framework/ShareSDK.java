package cn.sharesdk.framework;

/** Stand-in for the share SDK's entry point: hands out the logging platforms by name. */
public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
