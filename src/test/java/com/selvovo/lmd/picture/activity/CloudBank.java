package com.selvovo.lmd.picture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.knowPointSelecter.AddressSelector;
import com.selvovo.lmd.utils.PrefUtils;
import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** What the cloud-bank tests read off the screens, the forms the app posts, and the server's bank as staff reach it. */
final class CloudBank {
    private CloudBank() {
    }

    /**
     * Roles come from the custtype and userSource the login answer stores (UserCheckService); the server stand-in
     * grants none, so a test stores them here, as that answer would (2: teacher; 41x/42x with a school name: school).
     */
    static void role(int custtype, String userSource) {
        PrefUtils.putInt(RuntimeEnvironment.getApplication(), "custtype", custtype);
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "userSource", userSource);
    }

    /** The forms the app posts from now on, by endpoint (the last part of the URL). */
    static final class Posts implements Interceptor {
        private final List<String> endpoints = new ArrayList<>();
        private final List<Map<String, String>> forms = new ArrayList<>();

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request r = chain.request();
            if (r.body() instanceof FormBody) {
                FormBody body = (FormBody) r.body();
                Map<String, String> form = new HashMap<>();
                for (int i = 0; i < body.size(); i++) form.put(body.name(i), body.value(i));
                synchronized (this) {
                    endpoints.add(r.url().pathSegments().get(r.url().pathSize() - 1));
                    forms.add(form);
                }
            }
            return chain.proceed(r);
        }

        synchronized List<Map<String, String>> to(String endpoint) {
            List<Map<String, String>> out = new ArrayList<>();
            for (int i = 0; i < forms.size(); i++) if (endpoints.get(i).equals(endpoint)) out.add(forms.get(i));
            return out;
        }

        synchronized Map<String, String> last(String endpoint) {
            List<Map<String, String>> l = to(endpoint);
            return l.isEmpty() ? null : l.get(l.size() - 1);
        }
    }

    static Posts recordPosts() {
        Posts posts = new Posts();
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(posts).build());
        return posts;
    }

    /** From now on the server refuses ({"rel":"02"}) what the app posts to the endpoint; the rest goes through. */
    static void refuse(String endpoint) {
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            Request r = chain.request();
            if (!r.url().pathSegments().get(r.url().pathSize() - 1).equals(endpoint)) return chain.proceed(r);
            return new Response.Builder().request(r).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), "{\"rel\":\"02\"}")).build();
        }).build());
    }

    // ---------------------------------------------------------------- screens

    static CloundTestBankNoGradeActivity openBank() {
        CloundTestBankNoGradeActivity bank = Robolectric.buildActivity(CloundTestBankNoGradeActivity.class).setup().get();
        loaded(bank);
        return bank;
    }

    /** Waits until the screen's list has come (its loading line is gone). */
    static void loaded(Activity screen) {
        AppTest.waitFor("the list", () -> screen.findViewById(R.id.ll_loading_text).getVisibility() == View.GONE);
    }

    static void waitForToast(String text) {
        AppTest.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts, as the system does, the activity the given one asked for last (it must be of the given class). */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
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

    /** Row i of the list, scrolled into view on a screen-sized area. */
    static View row(RecyclerView list, int i) {
        layout(list);
        list.scrollToPosition(i);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, holder);
        return holder.itemView;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The question ids the rows show ("序号:12", shown to editors), in order. */
    static List<Integer> shownIds(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            for (String t : texts(row(list, i))) if (t.startsWith("序号:")) ids.add(Integer.valueOf(t.substring(3)));
        }
        return ids;
    }

    static List<String> tabs(MagicIndicator indicator) {
        List<String> out = new ArrayList<>();
        collectTabs(indicator, out, null);
        return out;
    }

    /** Taps the tab with the given title. */
    static void tab(MagicIndicator indicator, String title) {
        List<View> found = new ArrayList<>();
        collectTabs(indicator, new ArrayList<String>(), found);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(title)) {
                AppTest.click(v);
                return;
            }
        }
        throw new AssertionError("no tab " + title + " in " + tabs(indicator));
    }

    private static void collectTabs(View v, List<String> titles, List<View> views) {
        if (v instanceof SimplePagerTitleView) {
            titles.add(((TextView) v).getText().toString());
            if (views != null) views.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTabs(((ViewGroup) v).getChildAt(i), titles, views);
        }
    }

    /** The window the app popped up last (null if none is showing). */
    static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w != null && w.isShowing() ? w.getContentView() : null;
    }

    /** The points the knowledge-point selector lists now. */
    static List<String> choices(AddressSelector selector) {
        ListView list = list(selector);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return out;
    }

    /** Picks a point in the selector's list, as a tap on its line does. */
    static void pick(AddressSelector selector, String name) {
        int i = choices(selector).indexOf(name);
        if (i < 0) throw new AssertionError("no point " + name + " in " + choices(selector));
        ListView list = list(selector);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        AppTest.waitFor("the pick", () -> true);
    }

    private static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    // ---------------------------------------------------------------- the server's bank

    private static JsonObject post(String url, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        }
    }

    /** The id of the bank's question whose text holds the words. */
    static int id(String words) {
        JsonArray data;
        try {
            data = post(GlobalConstants.queryCustomTestDetailListByKeyWord, "subject", "", "keyWord", words).getAsJsonArray("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        if (data.size() != 1) throw new AssertionError(data.size() + " questions hold " + words);
        return data.get(0).getAsJsonObject().get("id").getAsInt();
    }

    static JsonObject detail(int id) throws IOException {
        return post(GlobalConstants.getCustomTestDetailById, "id", String.valueOf(id)).getAsJsonObject("data");
    }

    /** Stores a question as the bank's staff would (the app's update endpoint); tests put shared rows back this way. */
    static void store(JsonObject detail) throws IOException {
        JsonArray list = new JsonArray();
        list.add(detail);
        post(GlobalConstants.updateCustomTestDetailList, "testList", list.toString());
    }
}
