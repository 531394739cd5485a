/*
 * Shows the signed-in user's VIP status and four VIP plans, and starts a payment for the chosen
 * plan through the Alipay or WeChat SDK. On creation the views are bound, permissions are
 * requested and the WeChat API is registered. Then getUserData posts the user id; its response
 * drives changeView, which picks the teacher or member layout, and makeVip, which sets plan prices
 * and falls back to string resources. Clicking a plan stores the price and day count in shared
 * fields that wxPay and zfbPay read later, so a plan must be picked before either pay button sends
 * an order. The Alipay result returns through mHandler and reloads the user data.
 */
package com.selvovo.lmd.me.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CutInfo;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.me.bean.SetParameter;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PayResult;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.TimeUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 我的Vip
 */
public class MyVipActivity extends BaseActivity {

    private static final String TAG = "MyVipActivity";

    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.ll_pt)
    LinearLayout llPt;//非老师信息可见
    @BindView(R.id.vipTime)
    TextView vipTime;
    @BindView(R.id.ll_teach)
    LinearLayout llTeach;//老师信息
    @BindView(R.id.ll_common_vip)
    LinearLayout llCommonVip;

    @BindView(R.id.username)
    TextView tvusername;
    @BindView(R.id.isvip)
    ImageView isvip;

    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.iv_cut)
    ImageView ivCut;

    @BindView(R.id.vip_year)
    LinearLayout vipYear;
    @BindView(R.id.vip_half_year)
    LinearLayout vipHalfYear;
    @BindView(R.id.vip_quarter)
    LinearLayout vipQuarter;
    @BindView(R.id.vip_month)
    LinearLayout vipMonth;

    @BindView(R.id.vip_month_org_number)
    TextView vipMonthOrgNumber;

    @BindView(R.id.vip_month_number)
    TextView vipMonthNumber;

    @BindView(R.id.vip_quarter_org_number)
    TextView vipQuarterOrgNumber;


    @BindView(R.id.vip_quarter_number)
    TextView vipQuarterNumber;

    @BindView(R.id.vip_half_year_org_number)
    TextView vipHalfYearOrgNumber;

    @BindView(R.id.vip_half_year_number)
    TextView vipHalfYearNumber;


    @BindView(R.id.vip_year_org_number)
    TextView vipYearOrgNumber;


    @BindView(R.id.vip_year_number)
    TextView vipYearNumber;

    @BindView(R.id.first_month)
    TextView firstMonth;

    @BindView(R.id.tv_vip_type)
    TextView tvVipType;

    @BindView(R.id.bt_share)
    Button btshare;

    @BindView(R.id.vip_month_des)
    TextView vipMonthDes;

    @BindView(R.id.vip_quarter_des)
    TextView vipQuarterDes;

    @BindView(R.id.vip_half_year_des)
    TextView vipHalfYearDes;

    @BindView(R.id.vip_year_des)
    TextView vipYearDes;

    @BindView(R.id.ll_check_state)
    LinearLayout llcheckstate;
    @BindView(R.id.tv_check)
    TextView tvCheck;

    @BindView(R.id.tv_edit_name)
    TextView tvEditName;
    @BindView(R.id.tv_edit_idCard)
    TextView tvEditIdCard;
    @BindView(R.id.tv_edit_tearchid)
    TextView tvEditTearchid;

    /**
     * Filled only for teachers who have no honor certificate name, and only when changeView takes
     * that branch.
     */
    private String realname;
    private String idcard;
    private String teachid;

    @BindView(R.id.zfb_pay)
    LinearLayout zfbPay;
    @BindView(R.id.wx_pay)
    LinearLayout wxPay;

    /**
     * The what value of the Message that the Alipay worker thread posts; mHandler reacts to no
     * other value.
     */
    private static final int SDK_PAY_ZFB = 1;


    /**
     * Read once in initData and sent as the userid parameter in every request this screen makes.
     */
    private int userid;
    private String username;
    /**
     * User type from the server; changeView also saves it to preferences under "usertype".
     */
    private int type;
    private long vipenddate;
    /**
     * Branched on in changeView: 2 gives the teacher layout, and 0, 1, 11, 12 and 3 pick member
     * layouts. Any other value leaves the icon and the time text unchanged.
     */
    private int custtype;
    /**
     * Read by makeVip. Zero selects the first-month special price for the month plan. It keeps its
     * default of 0 until a load succeeds.
     */
    private int quesnums;
    /**
     * A value of 3 or more turns the month card from the like flow into a direct purchase.
     */
    private int quesbanks;
    private int checkstate;//认证状态
    private String webname;//荣誉证书名称
    /**
     * The empty string means no plan has been chosen; wxPay and zfbPay refuse to order while it is
     * empty.
     */
    private String daysnumber = "";//选择天数
    /**
     * The price converted by StringUtils.getDou2int for the WeChat order, while zfb_money keeps
     * the raw price string for Alipay. Both are set together with daysnumber when a plan is
     * selected.
     */
    private String wx_money;
    private String zfb_money;
    /**
     * onStart runs right after onCreate, which has already loaded the user data, so this flag
     * skips that first duplicate request.
     */
    private boolean isFirst = true;//是否首次启动页面
    /**
     * While true, the month card opens LikeInfoActivity instead of selecting the plan. changeView
     * can set it false but never back to true, so it stays false for the life of this activity.
     */
    private boolean isIvLikeShow = true;
    /**
     * While true, the year card opens CutInfoActivity and may create a cut record instead of
     * selecting the plan.
     */
    private boolean isIvCutShow = false;

    /**
     * Month plan, 30 days: the charged price, its description, and the original price that is
     * shown struck through. Sets 2, 3 and 4 follow the same pattern for the 90, 180 and 365 day
     * plans.
     */
    private String rateprice1;
    private String describe1;
    private String original1;

    private String rateprice2;
    private String describe2;
    private String original2;

    private String rateprice3;
    private String describe3;
    private String original3;

    private String rateprice4;
    private String describe4;
    private String original4;


    /**
     * Built in initData in the order year, half year, quarter, month; setVipState walks it to mark
     * one card as selected.
     */
    private LinearLayout[] arrllvip;
    @BindView(R.id.iv_teacher_pic)
    ImageView ivTeacherPic;

    //支付宝回调信息
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The Handler is created during field setup on the UI thread, so messages from the Alipay
        // worker thread are handled on the main thread, where views may be touched.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_ZFB:
                    // The cast relies on zfbPay's runnable putting the Map returned by payV2 into
                    // msg.obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only the status drives the branch here; resultInfo is read but is not used
                    // any further in this method.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Log.i(TAG, "handleMessage: 支付宝支付=成功");
                        // Reloads the profile so the VIP icon and period show the purchase. A
                        // failed status only logs and leaves the screen as it is.
                        getUserData();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Log.i(TAG, "handleMessage: 支付宝支付=失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Created in initData; wxPay hands the built PayReq to it.
     */
    private IWXAPI msgApi;


    /**
     * Order matters: views must be bound before initView and initData touch them. initData must
     * set userid before getUserData sends it. The permission request does not block the rest of
     * setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip);
        ButterKnife.bind(this);
        requestPermission();//权限申请
        initView();
        initData();

        getUserData();//获取用户数据

    }

    /**
     * Sets up the shared title bar: a title, a back button, and a right-hand link to VIP details.
     */
    private void initView() {
        tvTitle.setText(R.string.me_vip);
        ivBack.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.vip_detail);
        tvRight.setTextSize(14f);
    }

    /**
     * Must run after ButterKnife.bind, or arrllvip would hold null entries and setVipState would
     * select nothing.
     */
    private void initData() {
        userid = PackageUtils.getUserId();
        username = PrefUtils.getString(this, "username", "");
        //注册微信支付
        msgApi = WXAPIFactory.createWXAPI(this, null);
        // The app id is registered with WeChat before any PayReq is sent through msgApi.
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        arrllvip = new LinearLayout[]{vipYear, vipHalfYear, vipQuarter, vipMonth};
    }

    /**
     * Later starts, such as returning from a payment or a detail screen, reload the user data so
     * the status stays current.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!isFirst){
            getUserData();
        }
        isFirst=false;
    }

    /**
     * 获取用户数据并改变界面
     */
    private void getUserData() {
        // Sends one request whose response carries both the user profile and the VIP pricing.
        OkHttpUtils.post().url(GlobalConstants.getUser)
                .addParams("userid", String.valueOf(userid))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(MyVipActivity.this, getString(R.string.network_err));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The rel and viprel parts are checked one after the other, so prices can
                    // still load when the profile part fails. A JSONException thrown inside
                    // changeView skips makeVip, because both calls share this try block.
                    String content = jsonObject.optString("rel");
                    if (content.equals("01")) {//01:成功
                        changeView(jsonObject);
                    } else {
                        ToastUtils.toast(MyVipActivity.this, getString(R.string.get_userinfo_err));
                    }
                    String content1 = jsonObject.optString("viprel");
                    if (content1.equals("01")) {//01:成功
                        makeVip(jsonObject);
                    } else {
                        ToastUtils.toast(MyVipActivity.this, getString(R.string.get_vipinfo_err));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取Vip信息并设置
    private void makeVip(JSONObject jsonObject) throws JSONException {
        // getJSONObject throws when "setparameter" is missing; the caller catches that and no
        // prices are shown.
        JSONObject object = jsonObject.getJSONObject("setparameter");
        Log.i(TAG, "VIP费用信息" + object.toString());
        SetParameter setParameter = new Gson().fromJson(object.toString(), SetParameter.class);
        //防止数据异常
        if (setParameter != null) {
            // quesnums was set by changeView earlier in the same response, or by an earlier load,
            // and stays 0 until a profile load succeeds.
            if (quesnums == 0) {
                firstMonth.setText("首月特价");
                rateprice1 = getString(R.string.firstmonthprice);
                describe1 = getString(R.string.describe1);
            } else {
                firstMonth.setText("30天畅拍");
                rateprice1 = setParameter.getRateprice1();
                describe1 = setParameter.getDescribe1();
            }
            original1 = setParameter.getOriginal1();
            // Each plan is checked on its own: if the description is empty or
            // StringUtils.isVipParamValue flags the price, all three values of that plan revert to
            // the resource defaults. For example, an empty describe2 replaces rateprice2 and
            // original2 as well, even when those came from the server.
            if (StringUtils.isNullorEmpty(describe1) || StringUtils.isVipParamValue(rateprice1)) {
                rateprice1 = getString(R.string.rateprice1);
                describe1 = getString(R.string.describe1);
                original1 = getString(R.string.original1);
            }
            rateprice2 = setParameter.getRateprice2();
            describe2 = setParameter.getDescribe2();
            original2 = setParameter.getOriginal2();
            if (StringUtils.isNullorEmpty(describe2) || StringUtils.isVipParamValue(rateprice2)) {
                rateprice2 = getString(R.string.rateprice2);
                describe2 = getString(R.string.describe2);
                original2 = getString(R.string.original2);
            }
            rateprice3 = setParameter.getRateprice3();
            describe3 = setParameter.getDescribe3();
            original3 = setParameter.getOriginal3();
            if (StringUtils.isNullorEmpty(describe3) || StringUtils.isVipParamValue(rateprice3)) {
                rateprice3 = getString(R.string.rateprice3);
                describe3 = getString(R.string.describe3);
                original3 = getString(R.string.original3);
            }
            rateprice4 = setParameter.getRateprice4();
            describe4 = setParameter.getDescribe4();
            original4 = setParameter.getOriginal4();
            if (StringUtils.isNullorEmpty(describe4) || StringUtils.isVipParamValue(rateprice4)) {
                rateprice4 = getString(R.string.rateprice4);
                describe4 = getString(R.string.describe4);
                original4 = getString(R.string.original4);
            }
        } else {
            // With no parsed parameters, every plan uses its resource defaults.
            rateprice1 = getString(R.string.rateprice1);
            describe1 = getString(R.string.describe1);
            original1 = getString(R.string.original1);
            rateprice2 = getString(R.string.rateprice2);
            describe2 = getString(R.string.describe2);
            original2 = getString(R.string.original2);
            rateprice3 = getString(R.string.rateprice3);
            describe3 = getString(R.string.describe3);
            original3 = getString(R.string.original3);
            rateprice4 = getString(R.string.rateprice4);
            describe4 = getString(R.string.describe4);
            original4 = getString(R.string.original4);
        }
        // Each original price gets the currency unit appended. Paint.setFlags replaces all paint
        // flags with the strike-through flag alone.
        vipMonthNumber.setText(rateprice1);
        vipMonthDes.setText(describe1);
        vipMonthOrgNumber.setText(original1 + getString(R.string.zh_money_unit));
        vipMonthOrgNumber.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        vipQuarterNumber.setText(rateprice2);
        vipQuarterDes.setText(describe2);
        vipQuarterOrgNumber.setText(original2 + getString(R.string.zh_money_unit));
        vipQuarterOrgNumber.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        vipHalfYearNumber.setText(rateprice3);
        vipHalfYearDes.setText(describe3);
        vipHalfYearOrgNumber.setText(original3 + getString(R.string.zh_money_unit));
        vipHalfYearOrgNumber.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        vipYearNumber.setText(rateprice4);
        vipYearDes.setText(describe4);
        vipYearOrgNumber.setText(original4 + getString(R.string.zh_money_unit));
        vipYearOrgNumber.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }

    //根据用户数据更新界面
    private void changeView(JSONObject jsonObject) throws JSONException {
        // getInt and getLong throw JSONException when a key is missing, which stops the rest of
        // the view update.
        JSONObject object = jsonObject.getJSONObject("data");//获取数据集
        Log.i(TAG, "用户信息" + object.toString());

        // Saves the recommender value to application-wide preferences for use outside this screen.
        PrefUtils.putInt(MyApplication.getContext(), "recommender", object.getInt("recommender"));
        type = object.getInt("type");//用户类型
        quesnums = object.getInt("quesnums");//拍题数量
        quesbanks = object.getInt("quesbanks");//拍题题库数量
        // For example, quesbanks 3 hides the like icon and clears isIvLikeShow, so the month card
        // then selects the plan directly.
        if (quesbanks >= 3) {
            ivLike.setVisibility(View.GONE);
            isIvLikeShow = false;
        }
        PrefUtils.putInt(MyApplication.getContext(), "usertype", type);//用户类型
        long createTime = object.getLong("createtime");//用户创建时间
        PrefUtils.putLong(MyApplication.getContext(), "userCreatetime", createTime);
        checkstate = object.getInt("checkstate");//认证状态
        webname = object.optString("webname");//荣誉证书名称

        // A missing or empty start date becomes "0" before Long.valueOf, because parsing an empty
        // string would throw.
        String vipStartDate = StringUtils.isNullorEmpty(object.optString("vipstartdate")) ? String.valueOf(0) : object.optString("vipstartdate");//获取原生时间戳毫秒格式
        long vipstartdate = Long.valueOf(vipStartDate);
        String vipEndDate = StringUtils.isNullorEmpty(object.optString("vipenddate")) ? String.valueOf(0) : object.optString("vipenddate");
        vipenddate = Long.valueOf(vipEndDate);//获取vip结束时间戳毫秒格式
        custtype = object.getInt("custtype");//用户Vip状态,0：非会员;1：会员;3：终身会员,2：老师
        // Teachers see no plan list, no share button and no detail link, and their validity is
        // shown as permanent.
        if (custtype == 2) {//老师
            llPt.setVisibility(View.GONE);
            btshare.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            tvusername.setText(username);//用户名称
            isvip.setImageResource(R.drawable.vip);
            tvVipType.setVisibility(View.GONE);
            vipTime.setText(R.string.permanent_validity);
            // With no certificate name, the identity fields are shown, with the id card and
            // teacher id passed through StringUtils.EncryptValue. Otherwise the certificate image
            // is loaded with Glide from PackageUtils.getDownloadPath.
            if (StringUtils.isNullorEmpty(webname)) {//是否上传荣誉证书
                llTeach.setVisibility(View.VISIBLE);
                ivTeacherPic.setVisibility(View.GONE);
                 realname = object.optString("realname");//老师真实姓名
                 idcard = object.optString("idcard");//老师身份证
                 teachid = object.optString("teachid");//老师执业证号

                tvEditName.setText(realname);
                tvEditIdCard.setText(StringUtils.EncryptValue(idcard));
                tvEditTearchid.setText(StringUtils.EncryptValue(teachid));
            } else {
                llTeach.setVisibility(View.GONE);
                ivTeacherPic.setVisibility(View.VISIBLE);
                Glide.with(this).load(PackageUtils.getDownloadPath(webname)).into(ivTeacherPic);
            }

        } else {//非老师
            //更换页面信息
            llTeach.setVisibility(View.GONE);
            // Hides both teacher views, so a layout left from an earlier load cannot stay visible.
            ivTeacherPic.setVisibility(View.GONE);
            llPt.setVisibility(View.VISIBLE);
            tvusername.setText(username);//用户名称
            // Values 1, 11 and 12 show the start to end dates formatted by TimeUtils; 11 and 12
            // also show a gifted or paid label. Value 3 shows a lifetime text instead of dates.
            if (custtype == 0) {//非会员
                isvip.setImageResource(R.drawable.novipt);
                tvVipType.setVisibility(View.GONE);
                vipTime.setText(R.string.vip_open_no);
            } else if (custtype == 1) {//普通VIP
                isvip.setImageResource(R.drawable.vip);
                tvVipType.setVisibility(View.GONE);
                vipTime.setText(TimeUtils.getLongToString(vipstartdate) + "-" + TimeUtils.getLongToString(vipenddate));
            } else if (custtype == 11) {//赠送vip
                isvip.setImageResource(R.drawable.vip);
                tvVipType.setVisibility(View.VISIBLE);
                tvVipType.setText(R.string.send_vip);
                vipTime.setText(TimeUtils.getLongToString(vipstartdate) + "-" + TimeUtils.getLongToString(vipenddate));
            } else if (custtype == 12) {//付费vip
                isvip.setImageResource(R.drawable.vip);
                tvVipType.setVisibility(View.VISIBLE);
                tvVipType.setText(R.string.pay_vip);
                vipTime.setText(TimeUtils.getLongToString(vipstartdate) + "-" + TimeUtils.getLongToString(vipenddate));
            } else if (custtype == 3) {//终身VIP
                isvip.setImageResource(R.drawable.vip);
                tvVipType.setVisibility(View.GONE);
                vipTime.setText(R.string.lasting_vip);
            }
            // A checkstate of 0 offers to start verification; any other value links to the result.
            if (checkstate == 0) {
                tvCheck.setText(R.string.go_check);
            } else {
                tvCheck.setText(R.string.look_check_result);
            }
        }
    }


    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //android 6.0权限申请
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // An empty result array, which can happen when the request is interrupted, is treated
            // as a refusal. A refusal only shows a toast and does not block the page.
            if (grantResults.length == 0) {
                //没有允许授权
                ToastUtils.toast(this, getString(R.string.permission_rejected));
            } else {
                // At most one toast is shown, for the first denied permission found.
                for (int permission : grantResults) {
                    if (permission == PackageManager.PERMISSION_DENIED) {
                        //没有允许授权
                        ToastUtils.toast(this, getString(R.string.permission_rejected));
                        return;
                    }
                }
            }
        }
    }

    /**
     * android 6.0 权限申请
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    /**
     * Requests are made only on API 23 and above. If either permission is missing, both are asked
     * for together under PERMISSIONS_REQUEST_CODE.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            //判断是否已经赋予权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CODE);
            }
        }
    }

    /**
     * Plan cards only record a selection; the pay buttons then send an order for whatever was
     * selected last.
     */
    @OnClick({R.id.iv_back, R.id.vip_month, R.id.vip_quarter, R.id.vip_half_year, R.id.vip_year, R.id.zfb_pay, R.id.wx_pay, R.id.tv_right, R.id.ll_share, R.id.tv_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.vip_month://月卡
                if (isIvLikeShow) {
                    // The stored time is replaced only when more than 86,400,000 ms (one day) have
                    // passed. For example, a click 3 hours after time T keeps T.
                    long liketime = PrefUtils.getLong(this, "liketime", 0);
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - liketime > 24 * 60 * 60 * 1000) {//超过一天，重新记录
                        PrefUtils.putLong(this, "liketime", nowTime);
                    }
                    // The price and quesbanks are passed both as extras and through preferences,
                    // so later screens can read them either way.
                    Intent likeIntent = new Intent(this, LikeInfoActivity.class);
                    likeIntent.putExtra("totmoney", rateprice1);
                    likeIntent.putExtra("daysnumber", String.valueOf(30));
                    likeIntent.putExtra("quesbanks", quesbanks);
                    PrefUtils.putString(this, "likeprice", rateprice1);
                    PrefUtils.putInt(this, "quesbanks", quesbanks);
                    startActivity(likeIntent);

                } else {
                    // An empty price shows a network hint and leaves any earlier selection and
                    // amounts in place.
                    if (!StringUtils.isNullorEmpty(rateprice1)) {
                        setVipState(vipMonth);
                        wx_money = StringUtils.getDou2int(rateprice1);
                        zfb_money = rateprice1;
                        daysnumber = String.valueOf(30);
                    } else {
                        ToastUtils.toast(this, getString(R.string.net_err_hint));
                    }
                }
                break;
            case R.id.vip_quarter://季卡
                // The quarter plan is selected with 90 days; the flow matches the month and
                // half-year cases.
                if (!StringUtils.isNullorEmpty(rateprice2)) {
                    setVipState(vipQuarter);
                    wx_money = StringUtils.getDou2int(rateprice2);
                    zfb_money = rateprice2;
                    daysnumber = String.valueOf(90);
                } else {
                    ToastUtils.toast(this, getString(R.string.net_err_hint));
                }
                break;
            case R.id.vip_half_year://半年卡
                if (!StringUtils.isNullorEmpty(rateprice3)) {
                    setVipState(vipHalfYear);
                    wx_money = StringUtils.getDou2int(rateprice3);
                    zfb_money = rateprice3;
                    daysnumber = String.valueOf(180);
                } else {
                    ToastUtils.toast(this, getString(R.string.net_err_hint));
                }
                break;
            case R.id.vip_year://年卡
                // A new cut record is created on the server only when the stored time is over a
                // day old. Otherwise the existing record is kept and the cut screen just opens.
                if (isIvCutShow) {
                    long cuttime = PrefUtils.getLong(this, "cuttime", 0);
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - cuttime > 24 * 60 * 60 * 1000) {//超过一天，重新记录
                        PrefUtils.putLong(this, "cuttime", nowTime);
                        creatCutInfo(String.valueOf(nowTime), rateprice4);
                    }
                    Intent cutIntent = new Intent(this, CutInfoActivity.class);
                    cutIntent.putExtra("totmoney", rateprice4);
                    cutIntent.putExtra("daysnumber", String.valueOf(365));
                    PrefUtils.putString(this, "cutprice", rateprice4);
                    startActivity(cutIntent);

                } else {
                    if (!StringUtils.isNullorEmpty(rateprice4)) {
                        setVipState(vipYear);
                        wx_money = StringUtils.getDou2int(rateprice4);
                        zfb_money = rateprice4;
                        daysnumber = String.valueOf(365);
                    } else {
                        ToastUtils.toast(this, getString(R.string.net_err_hint));
                    }
                }
                break;
            case R.id.zfb_pay://支付宝支付
                zfbPay();
                break;
            case R.id.wx_pay://微信支付
                // WeChat must be installed before an order is requested; the Alipay path has no
                // such check.
                if (PackageUtils.isWeChatAppInstalled(this)) {
                    wxPay();
                } else {
                    ToastUtils.toast(this, getString(R.string.download_wx));
                }
                break;
            case R.id.tv_right://VIP详情
                Intent intent = new Intent(this, VipDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_share://分享
                Intent intent1 = new Intent(this, shareDetailActivity.class);
                startActivity(intent1);
                break;
            // Passes checkstate and webname as they were at the last successful load.
            case R.id.tv_check://认证
                Intent teacheIntent = new Intent(this, CheckTeachActivity.class);
                teacheIntent.putExtra("checkstate", checkstate);
                teacheIntent.putExtra("webname", webname);
                startActivity(teacheIntent);
                break;
        }
    }

    /**
     * 微信支付
     */
    public void wxPay() {
        // An empty daysnumber means no plan was picked. The server returns orderInfo as a JSON
        // string of WeChat prepay fields, which Gson parses into a raw HashMap.
        if (daysnumber.isEmpty()) {
            //选择Vip类型
            ToastUtils.toast(this, getString(R.string.select_vip_type));
            return;
        }
        OkHttpUtils.post().url(GlobalConstants.getWxOrderInfo)
                .addParams("wx_money", wx_money)
                .addParams("wx_daysnumber", daysnumber)
                .addParams("userid", String.valueOf(userid))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(MyVipActivity.this, getString(R.string.network_err));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(String response, int id) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    String content = jsonObject.optString("rel");
                    if (content.equals("01")) {//01:成功
                        String orderInfo = jsonObject.optString("orderInfo");
                        Log.i(TAG, "onResponse: orderInfo=" + orderInfo);
                        Gson gson = new Gson();
                        Class<? extends HashMap> hashMap = new HashMap().getClass();
                        Map map = gson.fromJson(orderInfo, hashMap);
                        String code = (String) map.get("result_code");
                        String code1 = (String) map.get("return_code");
                        String msg = (String) map.get("return_msg");
                        // Payment goes ahead only when result_code and return_code are both
                        // SUCCESS and return_msg is OK.
                        if (code.equals("SUCCESS") && code1.equals("SUCCESS") && msg.equals("OK")) {
                            String prepay_id = (String) map.get("sign");


                            // The signature comes from the "msign" key, and packageValue is the
                            // fixed "Sign=WXPay". sendReq only reports whether the request was
                            // handed to WeChat; the payment outcome is not handled in this class.
                            PayReq request = new PayReq();
                            request.appId = (String) map.get("appid");
                            request.partnerId = (String) map.get("mch_id");
                            request.prepayId = (String) map.get("prepay_id");
                            request.packageValue = "Sign=WXPay";
                            request.nonceStr = (String) map.get("nonce_str");
                            request.timeStamp = (String) map.get("timestamp");
                            request.sign = (String) map.get("msign");


                            // The request is serialized only for the log line that follows.
                            String s = gson.toJson(request);
                            Log.i(TAG, "onResponse: s=" + s);
                            boolean b = msgApi.sendReq(request);
                            Log.i(TAG, "onResponse: 发起支付的请求=" + b);
                        } else {
                            ToastUtils.toast(MyVipActivity.this, getString(R.string.parameter_err));
                        }
                    } else {
                        ToastUtils.toast(MyVipActivity.this, getString(R.string.get_zfb_account_err));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 支付宝支付
     */
    public void zfbPay() {
        // Needs a selected plan, just as wxPay does. The server returns a signed orderInfo string
        // that goes straight to the Alipay SDK.
        if (daysnumber.isEmpty()) {
            //选择Vip类型
            ToastUtils.toast(this, getString(R.string.select_vip_type));
            return;
        }
        OkHttpUtils.post().url(GlobalConstants.getZfbOrderInfo)
                .addParams("zfb_money", zfb_money)
                .addParams("zfb_daysnumber", daysnumber)
                .addParams("userid", String.valueOf(userid))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(MyVipActivity.this, getString(R.string.network_err));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String content = jsonObject.optString("rel");
                    if (content.equals("01")) {//01:成功
                        final String orderInfo = jsonObject.optString("orderInfo");
                        // payV2 blocks until the user finishes paying, so it runs on a new thread.
                        // The true argument lets the SDK show its loading UI. The result map is
                        // posted to mHandler.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(MyVipActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_ZFB;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ToastUtils.toast(MyVipActivity.this, getString(R.string.network_err));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Views are compared by reference, so only the passed card is marked selected. A view that is
     * not in arrllvip clears every card.
     */
    public void setVipState(LinearLayout costomView) {
        for (int i = 0; i < arrllvip.length; i++) {
            if (costomView == arrllvip[i]) {
                arrllvip[i].setSelected(true);
            } else {
                arrllvip[i].setSelected(false);
            }
        }
    }

    /**
     * Builds a CutInfo whose two time fields both take nowTime, with the other fields fixed. It
     * sends the JSON as a GET query parameter. The server's answer is only logged and does not
     * change the screen.
     */
    private void creatCutInfo(String nowTime, String price) {
        int userId = PackageUtils.getUserId();
        CutInfo cutInfo = new CutInfo(0, userId, nowTime, price, 30, 24, 1, 1, 0, "", nowTime, "", "", "", "");
        String json = new Gson().toJson(cutInfo);
        //创建砍价信息表
        OkHttpUtils.get().url(GlobalConstants.insertCutInfo)
                .addParams("cutinfo", json)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(MyApplication.getContext(), "网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Unlike the other handlers, getString throws when "rel" is missing, and the
                    // catch below then only prints the stack trace.
                    String content = jsonObject.getString("rel");
                    if (content.equals("01")) {
                        //创建砍价表成功
                        Log.i(TAG, "onResponse: 创建砍价信息成功");
                    } else {
                        //创建砍价表失败
                        Log.i(TAG, "onResponse: 创建砍价信息失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
