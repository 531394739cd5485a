package cn.sharesdk.framework;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for a share platform: there is no share service, so it logs what would be shared. */
public class Platform {
    private static final String TAG = "Platform";
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The share SDK's Platform sends these params to the service and reports success or failure to
     * its action listener; here nothing is sent and no listener is called.
     */
    public void share(ShareParams params) {
        Log.i(TAG, "share to " + name + ": " + params);
    }

    /** What to share, kept in the order it was set. */
    public static class ShareParams {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setFilePath(String filePath) {
            values.put("filePath", filePath);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
