package com.selvovo.lmd.me.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.R;
import com.selvovo.lmd.customer.MyInfoActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

/** Steps the practice tests take as a user does: sign in, pick a grade, open a home tile, type, pick from lists. */
final class PracticeSteps {
    private PracticeSteps() {
    }

    /** Signs in a user who is no member (user id 2 is let through the VIP check by the app, so it is skipped). */
    static int signInPlain(String phone) throws Exception {
        int id = AppTest.signIn(phone, "pw");
        return id != 2 ? id : AppTest.signIn(phone.substring(0, 10) + "9", "pw");
    }

    /** Picks the grade (and 语文) in the profile screen, which makes it the current grade. */
    static void chooseGrade(String grade) {
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        GridView grades = info.findViewById(R.id.gv_grade);
        for (int i = 0; i < grades.getAdapter().getCount(); i++) {
            if (grade.equals(grades.getAdapter().getItem(i))) {
                grades.performItemClick(grades.getAdapter().getView(i, null, grades), i, i);
            }
        }
        GridView subjects = info.findViewById(R.id.gv_subject);
        subjects.performItemClick(subjects.getAdapter().getView(0, null, subjects), 0, 0);
        AppTest.click(info.findViewById(R.id.btn_save));
    }

    /** Taps a tile of the home screen and starts the screen it opens. */
    static <T extends Activity> ActivityController<T> openFromHome(int tile, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTest.click(main.findViewById(tile));
        Intent next = shadowOf(main).getNextStartedActivity();
        if (!next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("opened " + next.getComponent());
        }
        shadowOf(main).clearNextStartedActivities();
        ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
        idle();
        return controller;
    }

    /** Leaves a screen (back): it pauses, stops and goes. */
    static void leave(ActivityController<?> screen) {
        screen.pause().stop().destroy();
        idle();
    }

    /** Runs the main looper until the app's server requests are answered and handled. */
    static void idle() {
        OkHttpClient client = client();
        AppTest.waitFor("server replies", () -> client.dispatcher().runningCallsCount()
                + client.dispatcher().queuedCallsCount() == 0);
    }

    private static OkHttpClient client() {
        try {
            Field f = OkHttpUtils.class.getDeclaredField("client");
            f.setAccessible(true);
            return (OkHttpClient) f.get(OkHttpUtils.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void tap(Activity a, int id) {
        AppTest.click(a.findViewById(id));
        idle();
    }

    /** Taps the key of the practice's answer pad that shows the text. */
    static void tapKey(DoOnlineActivity a, String key) {
        for (int id : new int[]{R.id.tvIpt1, R.id.tvIpt2, R.id.tvIpt3, R.id.tvIpt4, R.id.tvIpt5, R.id.tvIpt6,
                R.id.tvIpt7, R.id.tvIpt8, R.id.tvIpt9, R.id.tvIpt10, R.id.tvIpt11, R.id.tvIpt12, R.id.tvIpt13,
                R.id.tvIpt14, R.id.tvIpt15, R.id.tvIpt16}) {
            if (key.equals(text(a, id))) {
                tap(a, id);
                return;
            }
        }
        throw new AssertionError("no key " + key);
    }

    /** Types into a field and presses Enter on the keyboard. */
    static void typeAndEnter(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    /** Picks the named knowledge points level by level in the open knowledge-point window, then confirms. */
    static void pickKnowledgePoint(String... names) {
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = (ListView) ((ViewGroup) pop.findViewById(R.id.address)).getChildAt(1);
        for (String name : names) {
            int at = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(((TextView) list.getAdapter().getView(i, null, list)).getText().toString())) {
                    at = i;
                }
            }
            if (at < 0) {
                throw new AssertionError("no knowledge point " + name);
            }
            list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        }
        AppTest.click(pop.findViewById(R.id.tv_confirm_knowPoint));
        idle();
    }
}
