package com.selvovo.lmd.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.utils.PackageUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What the me-tab job tests do outside this phone (a friend's browser opening a share link, another phone's requests
 * to the server) and how they read the screens.
 */
final class Outside {
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** The link the share service was handed last (the share stand-in logs what it shares). */
    static String lastSharedUrl() {
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("Platform");
        assertFalse("nothing shared", shares.isEmpty());
        Matcher m = Pattern.compile("[{ ]url=([^,}]*)").matcher(shares.get(shares.size() - 1).msg);
        assertTrue(shares.get(shares.size() - 1).msg, m.find());
        return m.group(1);
    }

    /** The page a browser gets for the url. */
    static String browse(String url) throws Exception {
        try (Response r = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().string();
        }
    }

    /** The share code a share page offers to copy. */
    static String shareCode(String url) throws Exception {
        Matcher m = Pattern.compile("<p id=\"t\">([^<]*)</p>").matcher(browse(url));
        assertTrue(url, m.find());
        return m.group(1);
    }

    /** Puts text on this phone's clipboard, as a user copying it from the share page does. */
    static void copy(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("share", text));
    }

    /** Registers a user as RegisterActivity does, with the referrer's id and the user's like-campaign count. */
    static void register(String phone, String password, int quesbanks, int tuserid) throws Exception {
        String user = "{\"id\":0,\"username\":\"" + phone + "\",\"password\":\"" + password + "\",\"phone\":\"" + phone
                + "\",\"webchat\":\"APP用户\",\"type\":0,\"custtype\":1,\"state\":1,\"quesnums\":0,\"quesbanks\":" + quesbanks
                + ",\"vipstartdate\":\"0\",\"vipenddate\":\"0\",\"email\":\"\",\"openid\":\""
                + PackageUtils.getUUID(RuntimeEnvironment.getApplication()) + "\",\"recommender\":0,"
                + "\"realname\":\"\",\"idcard\":\"\",\"teachid\":\"\",\"checkstate\":0}";
        post("register", "userInfo", user, "tuserid", String.valueOf(tuserid), "sharetype", "0");
    }

    /** The server's id of the user, as its login answer gives it. */
    static int idOf(String phone, String password) throws Exception {
        return new JSONObject(post("login", "name", phone, "password", password, "openid", ""))
                .getJSONObject("user").getInt("id");
    }

    /** Puts a file in the server's file store under key, as another phone's CdnUtils upload does. */
    static void upload(String key, byte[] content) throws Exception {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("key", key)
                .addFormDataPart("file", "upload", RequestBody.create(MediaType.parse("application/octet-stream"), content))
                .build();
        HTTP.newCall(new Request.Builder().url(GlobalConstants.server + "lmd/cdnUpload").post(body).build()).execute().close();
    }

    /** The user as the server keeps it (getUser's data). */
    static JSONObject user(int id) throws Exception {
        return new JSONObject(post("getUser", "userid", String.valueOf(id))).getJSONObject("data");
    }

    /** A form POST to the server's endpoint (name, value, ...); returns the reply. */
    static String post(String endpoint, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        Request request = new Request.Builder().url(GlobalConstants.server + "lmd/" + endpoint).post(form.build()).build();
        try (Response r = HTTP.newCall(request).execute()) {
            return r.body().string();
        }
    }

    /** Starts, as the system does, the activity the given one asked for last (it must be of the given class). */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from, next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the visible text views under v, in layout order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The texts of every row of the list, laid out on a screen-sized area. */
    static List<List<String>> rows(RecyclerView list) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            out.add(texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return out;
    }
}
