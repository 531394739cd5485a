/*
 * Shows a teacher-credential screen whose panel depends on the int extra "checkstate": 0 shows the
 * entry form (llCheck1), while 1 and 3 show the result panel (llCheck2), filled from the
 * "realname", "idcard" and "teachid" extras. onCreate binds the views, reads the user id and then
 * lays out the panels, so checkstate is set before any click can arrive. Submitting the form
 * checks the three fields and posts them to the server with checkstate 1. A response whose "rel"
 * is "01" closes the screen. The result-panel button either closes the screen (state 1) or swaps
 * back to the form (state 3).
 */
package com.selvovo.lmd.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教师认证状态 界面  有两个界面，未通过和通过正在审核
 */
public class CheckStatusActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.et_chek_name)
    EditText etChekName;
    @BindView(R.id.et_check_idCard)
    EditText etCheckIdCard;
    @BindView(R.id.et_chack_tearchid)
    EditText etChackTearchid;
    @BindView(R.id.btn_check_status)
    Button btnCheckStatus;
    @BindView(R.id.ll_check_1)
    LinearLayout llCheck1;
    @BindView(R.id.tv_edit_name)
    TextView tvEditName;
    @BindView(R.id.tv_edit_idCard)
    TextView tvEditIdCard;
    @BindView(R.id.tv_edit_tearchid)
    TextView tvEditTearchid;
    @BindView(R.id.btn_check_know)
    Button btnCheckKnow;
    @BindView(R.id.ll_check_2)
    LinearLayout llCheck2;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_edit_result)
    TextView tvEditResult;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_idCard)
    TextView tvIdCard;
    @BindView(R.id.tv_tearchid)
    TextView tvTearchid;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_check_title)
    TextView tvCheckTitle;
    @BindView(R.id.tv_check_detail)
    TextView tvCheckDetail;
    /**
     * Read once in initData and sent as the "userid" parameter when the form is submitted.
     */
    private int userid;
    //认证状态
    private int checkstate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_status);
        // Binding must follow setContentView so the annotated views exist, and must precede
        // initView, which uses them straight away.
        ButterKnife.bind(this);
        // initData runs first so userid is set before the form can ever be submitted.
        initData();
        initView();
    }

    private void initData() {
        userid = PackageUtils.getUserId();
    }

    private void initView() {
        tvTitle.setText(R.string.check_credential);
        Intent intent = getIntent();
        //获取认证状态
        checkstate = intent.getIntExtra("checkstate", 0);
        // A missing extra defaults to 0, so the form is shown. A value other than 0, 1 or 3
        // matches no branch, and both panels keep the visibility the layout gives them.
        if (checkstate == 0) {
            //还未认证过
            llCheck1.setVisibility(View.VISIBLE);
            llCheck2.setVisibility(View.GONE);
        } else if (checkstate == 1) {
            //已经认证过正在审核
            llCheck1.setVisibility(View.GONE);
            llCheck2.setVisibility(View.VISIBLE);
            /*
                －正在审核的界面显示审核中的信息，审核失败则显示提交的信息
             */
            String name = intent.getStringExtra("realname");
            String idcard = intent.getStringExtra("idcard");
            String tearchid = intent.getStringExtra("teachid");

            // States 1 and 3 share one result panel; only its texts differ. Here it reads as
            // pending, and the button is an acknowledgement.
            tvEditResult.setText(R.string.checking);
            btnCheckKnow.setText(R.string.have_know);
            tvCheckTitle.setText(R.string.submit_suc_and_checking);
            tvCheckDetail.setText(R.string.check_age_wait);

            // The submitted values come from the extras, so the user sees what is under review.
            tvEditName.setText(name);
            tvEditIdCard.setText(idcard);
            tvEditTearchid.setText(tearchid);

        } else if (checkstate == 3) {
            //审核失败
            llCheck1.setVisibility(View.GONE);
            llCheck2.setVisibility(View.VISIBLE);
            String name = intent.getStringExtra("realname");
            String idcard = intent.getStringExtra("idcard");
            String tearchid = intent.getStringExtra("teachid");
            // For a rejection, the button text invites a new submission, and the rejected values
            // are still shown below.
            tvEditResult.setText(R.string.check_err);   //审核失败
            btnCheckKnow.setText(R.string.check_age);  //重新认证
            tvCheckTitle.setText(R.string.check_err);
            tvCheckDetail.setText(R.string.check_age_submit);  //重新提交认证


            tvEditName.setText(name);
            tvEditIdCard.setText(idcard);
            tvEditTearchid.setText(tearchid);
        }
    }


    /**
     * One handler serves all three clickable views. The binding class attaches it to each of them
     * through a debouncing listener.
     */
    @OnClick({R.id.iv_back, R.id.btn_check_status, R.id.btn_check_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.btn_check_status:
                //申请认证状态，发送认证请求到后台
                checkState();
                break;
            case R.id.btn_check_know:
                // Uses the checkstate read in initView: 1 closes the screen, and 3 reveals the
                // empty form for a new submission. Any other state does nothing here.
                if (checkstate == 1) {
                    //已认证,已知晓
                    finish();
                } else if (checkstate == 3) {
                    //审核失败，重新审核
                    llCheck1.setVisibility(View.VISIBLE);
                    llCheck2.setVisibility(View.GONE);
                }
                break;
        }
    }

    /*
     发送教师资质信息到后台，更新数据库认证状态。发送成功回调修改界面状态
     */
    private void checkState() {
        // Trimming means an entry of only spaces counts as empty, and the length checks below
        // ignore leading and trailing spaces.
        String name = etChekName.getText().toString().trim();
        String idcard = etCheckIdCard.getText().toString().trim();
        String teachId = etChackTearchid.getText().toString().trim();
        // The checks run in the order name, id card, teacher id. The first failure shows its own
        // toast and returns, so a tap shows at most one message.
        if (name.isEmpty()) {
            ToastUtils.toast(this, getString(R.string.improve_username));
            return;
        }
        //身份证号码不符要求返回
        if (idcard.isEmpty() || idcard.trim().length() != 18) {

            // Reached when the id card is empty or not exactly 18 characters long; a 17- or
            // 19-character entry both end here.
            ToastUtils.toast(this, getString(R.string.improve_idcard));

            return;
        }
        //教号不在规定位数返回
        if (teachId.isEmpty() || teachId.trim().length() != 17) {

            // The teacher id must be exactly 17 characters long; for example, 16 or 18 characters
            // is rejected here.
            ToastUtils.toast(this, getString(R.string.improve_teachid));

            return;
        }
        // checkstate is always sent as the constant 1, so a valid submission asks the server to
        // record the pending state alongside the three values.
        OkHttpUtils.post().url(GlobalConstants.updateCheckStateById)
                .addParams("userid", String.valueOf(userid))
                .addParams("checkstate", String.valueOf(1))
                .addParams("realname", name)
                .addParams("idcard", idcard)
                .addParams("teachid", teachId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only shows a toast. The form keeps its text, so the
                        // user can tap submit again.
                        ToastUtils.toast(CheckStatusActivity.this, getString(R.string.network_err));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A body that is not JSON, or lacks "rel", throws JSONException. That
                            // is only printed, so the user sees no toast and the screen stays
                            // open.
                            JSONObject jsonObject = new JSONObject(response);
                            String rel = jsonObject.getString("rel");
                            // Only "01" closes the screen; any other "rel" value shows the failure
                            // toast and keeps the form filled.
                            if (rel.equals("01")) {

                                ToastUtils.toast(CheckStatusActivity.this, getString(R.string.teach_check_wait));
                                finish();
                            } else {

                                ToastUtils.toast(CheckStatusActivity.this, getString(R.string.teach_check_err));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
