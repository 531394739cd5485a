/*
 * Logs a user in from a phone-and-password form and hands control to MainActivity. onCreate
 * restores the save-password checkbox before onStart reads it to decide whether to refill the
 * password, so that order must hold. A login click validates the inputs and posts them with the
 * device's UUID to one of two endpoints. An accepted reply goes to saveUser, which writes the
 * account to preferences, passes the JSON to UserCheckService and finishes this screen. A network
 * error, a rejected reply or an unreadable reply shows a toast and leaves the user here.
 */
package com.selvovo.lmd.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录: logs in with phone and password as UserCheckService checks them, stores the account for the rest of the app
 * and opens MainActivity.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_save_pwd)
    CheckBox cbSavePwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because binding looks up etUsername, etPassword and
        // cbSavePwd in the inflated layout, and the next line already uses cbSavePwd.
        ButterKnife.bind(this);
        cbSavePwd.setChecked(PrefUtils.getBoolean(this, "savePwd", false));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // RegisterActivity stores the new account's phone and password before it returns here.
        etUsername.setText(PrefUtils.getString(this, "username", ""));
        // Every successful login stores the password (see saveUser), so the checkbox restored in
        // onCreate decides only whether it is shown here, not whether it is kept.
        if (cbSavePwd.isChecked()) {
            etPassword.setText(PrefUtils.getString(this, "password", ""));
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_approve})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_approve:
                startActivity(new Intent(this, ApproveUserActivity.class));
                break;
        }
    }

    private void login() {
        // Both fields are trimmed, so input made only of spaces counts as empty and is stopped by
        // the check below.
        final String name = etUsername.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        if ("".equals(name) || "".equals(password)) {
            ToastUtils.toast(this, getString(R.string.login_input_empty));
            return;
        }
        //共用的体验账号走systemlogin,不核对本机(同PackageUtils.isSystemUser)
        final boolean systemUser = name.equals("13900000000");
        OkHttpUtils.post()
                .url(systemUser ? GlobalConstants.systemlogin : GlobalConstants.login)
                .addParams("name", name)
                .addParams("password", password)
                .addParams("openid", PackageUtils.getUUID(this))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(LoginActivity.this, getString(R.string.network_err));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Checks run in order. A result other than "ok" is refused. Then, for any
                    // account but the shared one, a "same" value other than "ok" gets the
                    // other-phone message. Only a reply passing both checks reaches saveUser. A
                    // missing "result", or a missing "same" for a normal account, throws
                    // JSONException and lands in the catch.
                    if (!jsonObject.getString("result").equals("ok")) {
                        ToastUtils.toast(LoginActivity.this, getString(R.string.login_refused));
                    } else if (!systemUser && !jsonObject.getString("same").equals("ok")) {
                        ToastUtils.toast(LoginActivity.this, getString(R.string.login_other_phone));
                    } else {
                        saveUser(jsonObject, name, password);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // saveUser can also throw here when the reply lacks user.id. It does so before
                    // writing any preference, so a malformed success reply changes nothing stored.
                    ToastUtils.toast(LoginActivity.this, getString(R.string.login_refused));
                }
            }
        });
    }

    private void saveUser(JSONObject jsonObject, String name, String password) throws JSONException {
        // Read first so that a reply without user.id aborts before any preference is touched.
        int userId = jsonObject.getJSONObject("user").getInt("id");
        PrefUtils.putInt(this, "userId", userId);
        PrefUtils.putString(this, "username", name);
        PrefUtils.putString(this, "password", password);
        // Stored so the next onCreate restores the checkbox and, through it, whether the password
        // is refilled.
        PrefUtils.putBoolean(this, "savePwd", cbSavePwd.isChecked());
        UserCheckService.saveUserInfo(jsonObject);
        // Both flags are cleared only after the new account and user info are stored, and before
        // MainActivity starts.
        PrefUtils.putBoolean(this, "restartlogin", false);
        PrefUtils.putBoolean(this, "checkUser", false);
        startActivity(new Intent(this, MainActivity.class));
        // finish() removes this screen from the back stack, so Back from MainActivity does not
        // return to the login form.
        finish();
    }
}
