package com.selvovo.lmd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.customer.LoginActivity;
import com.selvovo.lmd.server.AppServer;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Base of the job tests: the app runs under Robolectric against the server stand-in, started once per test JVM on
 * the port that the lmd.server setting (surefire's systemPropertyVariables) names, with a fresh data folder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final File DATA = new File("target/test-server-" + System.currentTimeMillis());

    @BeforeClass
    public static void startServer() throws Exception {
        URL base = new URL(GlobalConstants.server);
        try (Socket ignored = new Socket(base.getHost(), base.getPort())) {
            return; // already running (started from another sandbox of this JVM)
        } catch (java.io.IOException notRunning) {
            AppServer.start(base.getPort(), DATA);
        }
    }

    @Before
    public void appStarted() {
        // One phone storage for the whole run: the app's folders (GlobalConstants) were named on the first one the host made.
        ShadowEnvironment.setExternalStorageDirectory(new File(GlobalConstants.appDir).getParentFile().toPath());
        // MyApplication's start thread sets its static context; until then it may still hold the previous test's app.
        waitFor("the app's start thread", () -> MyApplication.getContext() == RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the app's background work and callbacks make the condition true. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view as a user does; ButterKnife takes the next tap only once the main looper has run. */
    /** From now on the app's requests wait until the latch is counted down; returns the app's client. */
    public static OkHttpClient holdRepliesUntil(CountDownLatch reply) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(c -> {
            try {
                reply.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return c.proceed(c.request());
        }).build();
        OkHttpUtils.initClient(client);
        return client;
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app started last from the given one (null if none). */
    public static Class<?> nextActivity(Activity from) {
        android.content.Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? null : classOf(next.getComponent().getClassName());
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Puts a user on the server stand-in as RegisterActivity does (register endpoint). */
    public static void registerOnServer(String phone, String password) throws Exception {
        String user = "{\"id\":0,\"username\":\"" + phone + "\",\"password\":\"" + password + "\",\"phone\":\"" + phone
                + "\",\"webchat\":\"APP用户\",\"type\":0,\"custtype\":1,\"state\":1,\"quesnums\":0,\"quesbanks\":0,"
                + "\"vipstartdate\":\"0\",\"vipenddate\":\"0\",\"email\":\"\",\"openid\":\"" + PackageUtils.getUUID(RuntimeEnvironment.getApplication()) + "\",\"recommender\":0,"
                + "\"realname\":\"\",\"idcard\":\"\",\"teachid\":\"\",\"checkstate\":0}";
        new OkHttpClient().newCall(new Request.Builder().url(GlobalConstants.register).post(new FormBody.Builder()
                .add("userInfo", user).add("tuserid", "0").add("sharetype", "0").build()).build()).execute().close();
    }

    /** Registers the user on the server and logs in through the app's LoginActivity; returns the stored user id. */
    public static int signIn(String phone, String password) throws Exception {
        registerOnServer(phone, password);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login.findViewById(R.id.cb_save_pwd));
        click(login.findViewById(R.id.btn_login));
        waitFor("login", login::isFinishing);
        return PrefUtils.getInt(RuntimeEnvironment.getApplication(), "userId", 0);
    }
}
