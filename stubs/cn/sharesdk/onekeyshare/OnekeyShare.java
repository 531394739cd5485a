package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for the share menu: show() takes the pick a user would make, the first platform not
 * hidden (else the first custom entry), and shares to it through the logging platform.
 */
public class OnekeyShare {
    private final List<String> hidden = new ArrayList<>();
    private final Map<String, View.OnClickListener> customerLogos = new LinkedHashMap<>();
    private ShareContentCustomizeCallback callback;

    public void addHiddenPlatform(String name) {
        hidden.add(name);
    }

    public void disableSSOWhenAuthorize() {
        // No sign-in to skip.
    }

    /**
     * The logo is ignored here, whereas the share SDK's menu shows it as the entry's icon; a
     * repeated label replaces the earlier listener.
     */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customerLogos.put(label, listener);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        for (String name : Arrays.asList(QQ.NAME, Wechat.NAME, WechatMoments.NAME)) {
            if (!hidden.contains(name)) {
                Platform platform = ShareSDK.getPlatform(name);
                Platform.ShareParams params = new Platform.ShareParams();
                if (callback != null) {
                    callback.onShare(platform, params);
                }
                platform.share(params);
                return;
            }
        }
        if (!customerLogos.isEmpty()) {
            customerLogos.values().iterator().next().onClick(new View(context));
        }
    }
}
