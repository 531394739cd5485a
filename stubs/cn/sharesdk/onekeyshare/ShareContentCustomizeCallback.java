package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Stand-in: fills in what to share once the platform is picked. */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
