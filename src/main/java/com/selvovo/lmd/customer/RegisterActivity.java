/*
 * Runs the customer sign-up screen. The user first requests an SMS code for an 11-character phone
 * number, then submits the phone number, the code, a repeated password and an accepted agreement.
 * getConfirmCode starts a 60-second countdown thread and records the server's answer in
 * confirmCode, codePhone, isNewUser and registeredPhone. register checks the form against those
 * fields, then posts a serialized User along with referral values read from preferences.
 * Background work reaches the views only through mHandler on the main thread, where message 2
 * drives the countdown label and message 3 re-enables the submit button.
 */
package com.selvovo.lmd.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.User;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.me.activity.AgreementActivity;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    private static final String TAG = "RegisterActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_confirm_number)
    EditText etConfirmNumber;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_password_confirm)
    EditText etPasswordConfirm;
    @BindView(R.id.btn_get_confirm_code)
    Button btnGetConfirmCode;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.cb_read)
    CheckBox cbRead;
    /**
     * Holds the code returned by a "01" reply to a code request; register compares the typed code
     * with this value.
     */
    private String confirmCode ;
    /**
     * Set true by a "01" reply to a code request; register stops early while it is false.
     */
    private boolean isNewUser =false;
    /**
     * Holds the number the stored code was sent to, so a code works only for that number. For
     * example, if a code is sent for number A and the field is then changed to B, register reports
     * a code error.
     */
    private String codePhone;
    /**
     * Holds a number the server reported as already registered ("02"); register uses it only to
     * choose which toast to show.
     */
    private String registeredPhone;
    /**
     * Kept so onDestroy can interrupt a countdown that is still running.
     */
    private Thread countdownThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.user_register);
        etPhone.setHint(R.string.input_phone_number);
    }

    @Override
    protected void onDestroy() {
        // Interrupting wakes the countdown thread from sleep, and the thread then returns.
        // Removing every message with a null token keeps queued countdown or re-enable messages
        // from reaching the views of a destroyed activity.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.btn_get_confirm_code, R.id.btn_ok,R.id.read_1,R.id.read_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_get_confirm_code:
                // Focus moves to the code field even when getConfirmCode then rejects the phone
                // number.
                etConfirmNumber.requestFocus();
                getConfirmCode();

                break;
            case R.id.btn_ok:
                register();
                break;
            case R.id.read_1:
            case R.id.read_2:
                startActivity(new Intent(this, AgreementActivity.class));
                break;
            default:
                break;
        }
    }

    private void register() {
        // Disabled at once so a second tap cannot post a duplicate request. Every exit below,
        // including both network callbacks, sends message 3 to enable it again.
        btnOk.setEnabled(false);
        String phone = etPhone.getText().toString().trim();
        String confirm = etConfirmNumber.getText().toString().trim();
        String password = etNewPassword.getText().toString().trim();
        String passwordConfirm = etPasswordConfirm.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure with a single toast. A length
        // of exactly 11 characters is the only phone format rule, and an empty field also fails
        // it.
        if ("".equals(phone)|| phone.length()!=11){
            ToastUtils.toast(this,getString(R.string.improve_phone_number));
            mHandler.sendEmptyMessage(3);
            return;
        }else if (!isNewUser){
            ToastUtils.toast(this,getString(phone.equals(registeredPhone) ? R.string.phone_number_hava_register : R.string.input_phote_get_code));
            mHandler.sendEmptyMessage(3);
            return;
        } else if ("".equals(confirm)|| !confirm.equals(confirmCode) || !phone.equals(codePhone)){
            ToastUtils.toast(this,getString(R.string.security_code_err));
            mHandler.sendEmptyMessage(3);
            return;
        } else if ("".equals(password)|| !password.equals(passwordConfirm)){
            ToastUtils.toast(this,getString(R.string.password_err));
            mHandler.sendEmptyMessage(3);
            return ;
        }else if (!cbRead.isChecked()){
            ToastUtils.toast(this,getString(R.string.no_agreement));
            mHandler.sendEmptyMessage(3);
            return;
        }
        // Referral values default to 0 when never stored and are posted as decimal strings.
        int tuserid = PrefUtils.getInt(MyApplication.getContext(), "Tuserid", 0);
        int sharetype = PrefUtils.getInt(MyApplication.getContext(), "sharetype", 0);

        final User user = initUserData(password, phone,PackageUtils.getUUID(this));
        String userBean = new Gson().toJson(user);

        OkHttpUtils.post()
                .url(GlobalConstants.register)
                .addParams("userInfo", userBean)
                .addParams("tuserid", String.valueOf(tuserid))
                .addParams("sharetype", String.valueOf(sharetype))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mHandler.sendEmptyMessage(3);
                ToastUtils.toast(RegisterActivity.this,getString(R.string.network_err));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // rel "01" is success, "02" means the number is already registered, and any
                    // other value is a generic failure. A reply that is not JSON or lacks rel
                    // lands in the catch and is only logged.
                    if (jsonObject.getString("rel").equals("01")){
                        ToastUtils.toast(RegisterActivity.this,getString(R.string.register_suc));
                        // 保存账号密码到本地
                        PrefUtils.putString(RegisterActivity.this,"username",phone);
                        // passwordConfirm equals password here because validation passed. These
                        // saved credentials are what UserCheckService reads back for its periodic
                        // login check.
                        PrefUtils.putString(RegisterActivity.this,"password",passwordConfirm);
                        //推荐人信息重置
                        PrefUtils.putInt(MyApplication.getContext(),"Tuserid",0);
                        //退出注册页面
                        finish();
                    }else if (jsonObject.getString("rel").equals("02")){
                        ToastUtils.toast(RegisterActivity.this,"该账号已注册,请登录使用");
                    }else{
                        ToastUtils.toast(RegisterActivity.this,getString(R.string.register_err));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // Runs on every outcome of the reply, including after finish(), so the button
                    // state is restored.
                    mHandler.sendEmptyMessage(3);
                }

            }
        });
    }

    /**
     * Builds the registration payload with fixed defaults. Only phone, password and openid vary,
     * and the phone is used as both username and phone.
     */
    private User initUserData(String password, String phone, String openid) {
        User user = new User();
        user.setId(0);
        user.setUsername(phone);
        user.setPassword(password);
        user.setPhone(phone);
        user.setWebchat("");
        // This second call replaces the empty value set on the line above, so the payload carries
        // this text as webchat.
        user.setWebchat("APP用户");
        user.setType(0);
        user.setCusttype(1);
        user.setState(1);               // 状态为1
        user.setQuesnums(0);        // 学习题目数为 0
        user.setQuesbanks(0);         //题库数为 0
        // Start and end are both set to the current time in epoch milliseconds as decimal strings,
        // each read by its own call.
        user.setVipstartdate(String.valueOf(System.currentTimeMillis()));
        user.setVipenddate(String.valueOf(System.currentTimeMillis()));
        user.setEmail("");
        user.setOpenid(openid);
        user.setRecommender(0);
        user.setRealname("");
        user.setIdcard("");
        user.setTeachid("");        //支付宝账号
        user.setCheckstate(0);      //实名认证状态
        return user;
    }

    private void getConfirmCode() {
        String phone = etPhone.getText().toString().trim();
        // Uses the same 11-character rule as register. On failure, no countdown starts and no
        // request is sent.
        if (phone==null||phone.equals("")||phone.length()!=11){
            ToastUtils.toast(this,getString(R.string.input_phote_get_code));
            return;
        }
        // The countdown starts before the request is sent, so the button stays disabled for 60
        // seconds whatever the reply, including on a network error.
        setInterval();
        OkHttpUtils.post()
                .url(GlobalConstants.getCodeForReg)
                .addParams("phone",phone)
                .addParams("type", GlobalConstants.smstype)
                .addParams("sign", GlobalConstants.smssign)
                .addParams("content", GlobalConstants.content)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(RegisterActivity.this,getString(R.string.network_err));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.get("rel").equals("01")){
                        ToastUtils.toast(RegisterActivity.this,getString(R.string.security_code_hava_send));
                        // These three fields together let register accept the code only for this
                        // number. Each later "01" reply overwrites them.
                        confirmCode = (String) jsonObject.get("code");
                        isNewUser = true;
                        codePhone = phone;
                        Log.i(TAG, "onResponse: code received");
                    }else if (jsonObject.get("rel").equals("02")){
                        ToastUtils.toast(RegisterActivity.this,getString(R.string.phone_hava_register));
                        // Only this field is set on "02"; isNewUser and the code fields keep their
                        // earlier values.
                        registeredPhone = phone;
                    }else {
                        ToastUtils.toast(RegisterActivity.this,getString(R.string.get_security_code_err));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.toast(RegisterActivity.this,getString(R.string.get_security_code_err));
                }
            }
        });

    }
    /**
     * Disables the code button and starts a background thread that posts one tick per second
     * through mHandler.
     */
    private void setInterval() {
        btnGetConfirmCode.setEnabled(false);
        countdownThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Sleep comes first, so the first tick shows 59 about one second after the tap.
                // The 60th tick carries 0, arrives after about 60 seconds and restores the button.
                for(int i=59;i>=0;i--){
                    try {
                        Thread.sleep(1000);

                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        message.obj = i;
                        mHandler.sendMessage(message);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        countdownThread.start();
    }
    /**
     * Created during construction on the main thread, so it uses the main looper. handleMessage
     * therefore runs on the UI thread, where changing views is allowed.
     */
    Handler mHandler  = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2:
                    // Unboxes the remaining seconds posted by the countdown thread; a value of 0
                    // ends the countdown.
                    int second = (int) msg.obj;
                    if (second==0){
                        btnGetConfirmCode.setEnabled(true);
                        btnGetConfirmCode.setText(R.string.get_security_code);
                    }else {
                        btnGetConfirmCode.setText(second+" s");
                    }
                    break;
                case 3:
                    btnOk.setEnabled(true);
                    break;
            }
        }
    };
}
