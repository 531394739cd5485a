/*
 * Runs the account flows screen by screen through FlashActivity, LoginActivity, RegisterActivity
 * and ApproveUserActivity. Robolectric only records started intents. So each step asserts the
 * class of the next activity and then builds that activity itself. A login controller is paused
 * and stopped while another screen is in use, then restarted and resumed, as if the user came back
 * to it. SMS codes are read from the screens' own fields via smsCode, and server answers are
 * judged by toasts and by isFinishing.
 */
package com.selvovo.lmd.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.widget.EditText;

import com.selvovo.lmd.server.WebServices;
import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.R;
import com.selvovo.lmd.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 2, 3 and 4: register by SMS code, log in, bind this phone to an account; and the code checks they rest on. */
public class AccountJobTest extends AccountTest {
    /**
     * The application context, used for the clipboard and for reading PrefUtils values after
     * login.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Casts whatever view the id finds to EditText, so the id must name an EditText in that
     * screen's layout.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Taps the register link, checks where it leads, and stops the login controller so a test can
     * restart it later. The register screen is built without the recorded intent, so it gets none
     * of that intent's extras.
     */
    private static RegisterActivity registerScreen(ActivityController<LoginActivity> login) {
        click(login.get().findViewById(R.id.tv_register));
        assertEquals(RegisterActivity.class, nextActivity(login.get()));
        login.pause().stop();
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /** Fills in the code and the password twice, ticks the terms and taps register. */
    private static void submit(RegisterActivity register, String code, String password) {
        type(register, R.id.et_confirm_number, code);
        type(register, R.id.et_new_password, password);
        type(register, R.id.et_password_confirm, password);
        // A click toggles the checkbox, so calling submit twice on the same screen would untick
        // the terms again.
        click(register.findViewById(R.id.cb_read));
        click(register.findViewById(R.id.btn_ok));
    }

    @Test
    public void registersBySmsCodeWithTheSharersReferral() {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("share", WebServices.SHARE_PREFIX + "￥7￥0￥"));
        // The clipboard is filled before FlashActivity is built; the 7 in the shared text is the
        // value later expected under the recommender preference.
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        click(flash.findViewById(R.id.tv_agree_use));
        click(flash.findViewById(R.id.tv_seconds));
        assertEquals(LoginActivity.class, nextActivity(flash));

        // The controller is kept, not just the activity, so the same login screen can be restarted
        // after registration.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        RegisterActivity register = registerScreen(login);
        type(register, R.id.et_phone, "13811100001");
        click(register.findViewById(R.id.btn_get_confirm_code));
        // smsCode waits until RegisterActivity's confirmCode field is set, then submits exactly
        // that code with password pw3.
        submit(register, smsCode(register, "confirmCode"), "pw3");
        waitFor("registration", register::isFinishing);
        waitForToast(R.string.register_suc);

        // Returning to the login screen should show the newly registered phone already filled in
        // as the username.
        login.restart().resume();
        assertEquals("13811100001", ((EditText) login.get().findViewById(R.id.et_username)).getText().toString());
        type(login.get(), R.id.et_password, "pw3");
        click(login.get().findViewById(R.id.btn_login));
        waitFor("login", login.get()::isFinishing);
        assertEquals(MainActivity.class, nextActivity(login.get()));
        // The referral read from the clipboard at start must have been stored once the login
        // succeeds.
        assertEquals(7, PrefUtils.getInt(app, "recommender", 0));
    }

    @Test
    public void logsInWithPhoneAndPasswordAndRefusesAWrongOne() throws Exception {
        registerOnServer("13811100002", "pw2");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "13811100002");
        type(login, R.id.et_password, "wrong");
        click(login.findViewById(R.id.btn_login));
        // A wrong password is expected to show login_refused and start no activity, which the null
        // next activity confirms.
        waitForToast(R.string.login_refused);
        assertNull(nextActivity(login));

        type(login, R.id.et_password, "pw2");
        click(login.findViewById(R.id.btn_login));
        waitFor("login", login::isFinishing);
        assertEquals(MainActivity.class, nextActivity(login));
        // A successful login stores the phone number as the username preference.
        assertEquals("13811100002", PrefUtils.getString(app, "username"));
    }

    @Test
    public void bindsThisPhoneToAnAccountMadeOnAnother() throws Exception {
        // Build.SERIAL reads other-phone while the account is registered, and the real serial is
        // restored before logging in. The login therefore comes from a different serial than the
        // registration, and login_other_phone is expected.
        String thisPhone = Build.SERIAL;
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "other-phone");
        registerOnServer("13811100003", "pw4");
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", thisPhone);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        type(login.get(), R.id.et_username, "13811100003");
        type(login.get(), R.id.et_password, "pw4");
        click(login.get().findViewById(R.id.btn_login));
        waitForToast(R.string.login_other_phone);

        click(login.get().findViewById(R.id.tv_approve));
        assertEquals(ApproveUserActivity.class, nextActivity(login.get()));
        login.pause().stop();
        ApproveUserActivity approve = Robolectric.buildActivity(ApproveUserActivity.class).setup().get();
        type(approve, R.id.et_username, "13811100003");
        click(approve.findViewById(R.id.btn_get_confirm_code));
        // ApproveUserActivity keeps its sent code in a field named code, not confirmCode as on the
        // register screen.
        type(approve, R.id.et_confirm_number, smsCode(approve, "code"));
        click(approve.findViewById(R.id.btn_ok));
        waitFor("binding", approve::isFinishing);
        waitForToast(R.string.approve_user_suc);

        // After binding, the same credentials that were refused above must now reach MainActivity.
        login.restart().resume();
        type(login.get(), R.id.et_username, "13811100003");
        type(login.get(), R.id.et_password, "pw4");
        click(login.get().findViewById(R.id.btn_login));
        waitFor("login", login.get()::isFinishing);
        assertEquals(MainActivity.class, nextActivity(login.get()));
    }

    @Test
    public void registrationRefusesAWrongCodeAndARegisteredPhone() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        RegisterActivity register = registerScreen(login);
        type(register, R.id.et_phone, "13811100004");
        click(register.findViewById(R.id.btn_get_confirm_code));
        String code = smsCode(register, "confirmCode");
        // Picks a code that cannot match the one sent: a real 123456 gives 654321, and any other
        // real code gives 123456.
        submit(register, code.equals("123456") ? "654321" : "123456", "pw5");
        waitForToast(R.string.security_code_err);
        assertFalse(register.isFinishing());

        // The phone is registered on the server first, so both the code request and the submit
        // should be refused for it.
        registerOnServer("13811100005", "pw6");
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.et_phone, "13811100005");
        click(again.findViewById(R.id.btn_get_confirm_code));
        waitForToast(R.string.phone_hava_register);
        // Only the phone and a code are filled here, and no terms tick; the test still expects the
        // already-registered toast from btn_ok.
        type(again, R.id.et_confirm_number, "123456");
        click(again.findViewById(R.id.btn_ok));
        waitForToast(R.string.phone_number_hava_register);
        assertFalse(again.isFinishing());
    }

    @Test
    public void registrationRefusesTheCodeForANumberChangedAfterward() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        RegisterActivity register = registerScreen(login);
        type(register, R.id.et_phone, "13811100011");
        click(register.findViewById(R.id.btn_get_confirm_code));
        String code = smsCode(register, "confirmCode");
        // The number is changed after the code was sent for 13811100011, and that code is expected
        // to be rejected for 13811100012.
        type(register, R.id.et_phone, "13811100012");
        submit(register, code, "pw7");
        waitForToast(R.string.security_code_err);
        assertFalse(register.isFinishing());
    }
}
