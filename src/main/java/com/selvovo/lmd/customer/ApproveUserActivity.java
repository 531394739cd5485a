/*
 * A screen that confirms a phone number by SMS code and then links the account to this device.
 * Tapping the code button checks the number, starts a 60-second countdown thread whose ticks reach
 * mHandler to relabel the button, and posts the number to the code endpoint. A reply with rel "01"
 * stores userId, code and isOldUser. Tapping OK compares the typed code with the stored one and,
 * for a known user, posts the user id with PackageUtils.getUUID to updateOpenidById. A success
 * reply closes the screen. onDestroy sets destroyed and clears the handler queue so the countdown
 * stops.
 */
package com.selvovo.lmd.customer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveUserActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_confirm_number)
    EditText etConfirmNumber;
    @BindView(R.id.btn_get_confirm_code)
    Button btnGetConfirmCode;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Created with the thread that constructs the activity, so countdown ticks sent from the
     * worker thread are handled there and may touch views. Only messages with what == 2 are
     * handled, and obj carries the seconds left as an Integer.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                int i = (int) msg.obj;
                // At 0 the button is enabled again and gets its original label back. Any other
                // value shows as a label such as "42 s".
                if (i == 0) {
                    btnGetConfirmCode.setEnabled(true);
                    btnGetConfirmCode.setText(getString(R.string.get_security_code));
                } else {
                    btnGetConfirmCode.setText(i + " s");
                }
            }
        }
    };
    /**
     * Security code from the last code reply with rel "01". It stays null until such a reply
     * arrives, so no typed input can match before that.
     */
    private String code;
    /**
     * User id from the same reply, posted back to updateOpenidById on OK.
     */
    private String userId;
    /**
     * Set only by a code reply with rel "01". Until then OK shows the not-registered message even
     * when the typed code matches.
     */
    private boolean isOldUser = false;
    /**
     * Read by the countdown thread before each step. It is volatile so the write in onDestroy is
     * seen there and the loop ends.
     */
    private volatile boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_user);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.approve_user));
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the queue is cleared so the countdown loop stops posting.
        // removeCallbacksAndMessages(null) drops ticks already queued, which would otherwise
        // update views after destruction.
        destroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.btn_get_confirm_code, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_get_confirm_code:
                etConfirmNumber.requestFocus();
                getcode();
                break;
            case R.id.btn_ok:
                changePassword();
                break;
        }
    }

    /**
     * Input is trimmed before the comparison, so a stored code "123456" matches a typed " 123456
     * ". Empty input or a mismatch shows security_code_err and sends nothing.
     */
    private void changePassword() {
        String comfirmed_number = etConfirmNumber.getText().toString().trim();
        if (!StringUtils.isNullorEmpty(comfirmed_number) && comfirmed_number.equals(code)) {
            if (isOldUser) {
                // The button is disabled while the request is in flight so repeated taps send no
                // duplicates. The network error, a non-"01" reply and a JSON parse error each
                // enable it again. Only success leaves it disabled and finishes the screen.
                btnOk.setEnabled(false);
                OkHttpUtils.post().url(GlobalConstants.updateOpenidById)
                        .addParams("userid", userId).addParams("openid", PackageUtils.getUUID(this))
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(ApproveUserActivity.this, getString(R.string.network_err));
                        btnOk.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when rel is missing, which leads to
                            // the catch block that enables the button again.
                            String rel = jsonObject.getString("rel");
                            if (rel.equals("01")) {
                                ToastUtils.toast(ApproveUserActivity.this, getString(R.string.approve_user_suc));
                                finish();
                            } else {
                                ToastUtils.toast(ApproveUserActivity.this, getString(R.string.approve_user_err));
                                btnOk.setEnabled(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            btnOk.setEnabled(true);
                        }
                    }
                });
            } else {
                ToastUtils.toast(this, getString(R.string.phote_not_register));
            }

        } else {
            ToastUtils.toast(this, getString(R.string.security_code_err));
        }
    }

    private void getcode() {
        final String username = etUsername.getText().toString().trim();
        // Only input of exactly 11 characters after trimming is accepted. A 10-digit entry shows
        // input_phote_get_code and starts no countdown and no request.
        if (username == null || username.equals("") || username.length() != 11) {
            ToastUtils.toast(this, getString(R.string.input_phote_get_code));
            return;
        }

        // The countdown starts before the request is sent and runs its full length whatever the
        // reply. The button stays disabled for 60 seconds even when the request fails.
        setInterval();
        OkHttpUtils.post().url(GlobalConstants.getCodeForFind).addParams("username", username).addParams("type", GlobalConstants.smstype)
                .addParams("sign", GlobalConstants.smssign).addParams("content", GlobalConstants.content).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(ApproveUserActivity.this, getString(R.string.network_err));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // rel "02" means the number is not registered. rel "01" brings userid and
                    // code, which are kept for changePassword. Any other value, or a missing
                    // field, shows get_security_code_err.
                    if (jsonObject.getString("rel").equals("02")) {
                        ToastUtils.toast(ApproveUserActivity.this, getString(R.string.phote_not_register));
                    } else if (jsonObject.getString("rel").equals("01")) {
                        isOldUser = true;
                        userId = jsonObject.getString("userid");
                        code = jsonObject.getString("code");
                        ToastUtils.toast(ApproveUserActivity.this, getString(R.string.security_code_hava_send));
                    } else {
                        ToastUtils.toast(ApproveUserActivity.this, getString(R.string.get_security_code_err));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.toast(ApproveUserActivity.this, getString(R.string.get_security_code_err));
                }
            }
        });
    }

    /**
     * Disables the button, then a worker thread sleeps one second per step and posts i from 59
     * down to 0. The label runs "59 s" to "1 s", and the button is enabled at the 60th second. The
     * loop also ends as soon as destroyed is true.
     */
    private void setInterval() {
        btnGetConfirmCode.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 59; i >= 0 && !destroyed; i--) {
                    try {
                        Thread.sleep(1000);
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        message.obj = i;
                        mHandler.sendMessage(message);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }).start();
    }
}
