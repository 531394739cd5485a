/*
 * Shows how many likes the user has collected toward a membership purchase, turns the like count
 * into a discounted price, and lets the user pay through WeChat or Alipay. initView reads the user
 * id, the stored like timestamp and the price, day count and quesbanks extras, starts a one-second
 * countdown and requests the like list. The list reply sets paymoney and cutmoney, which both
 * payment methods send to the server to get a signed order. mHandler on the main thread receives
 * the timer ticks, the list refresh and the Alipay result from its worker thread.
 */
package com.selvovo.lmd.me.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CutInfoJson;
import com.selvovo.lmd.bean.LikeInfoJson;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.me.view.LikeInfoAdapter;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PayResult;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.TimeUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.selvovo.lmd.utils.Util;
import com.solidfire.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeInfoActivity extends BaseActivity {

    /**
     * Message codes that mHandler switches on; INIT_LIST and CUT_TIMER are posted from the main
     * flow, and SDK_PAY_ZFB from the Alipay thread.
     */
    private static final int SDK_PAY_ZFB = 1;
    private static final int INIT_LIST = 0;
    private static final int CUT_TIMER = 2;
    private static final int INIT_PAY = 3;

    private static final String TAG = "LikeInfoActivity";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rc_view)
    RecyclerView rcView;
    @BindView(R.id.like_active_des)
    TextView likeActiveDes;
    @BindView(R.id.tv_cutprice)
    TextView tvCutprice;
    @BindView(R.id.tv_orgprice)
    TextView tvOrgprice;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.ll_vip_pay)
    LinearLayout llVipPay;

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_hava_time)
    TextView tvHavaTime;

    private int userid;
    private List<LikeInfoJson.DataBean> likeLists = new ArrayList<>();
    /**
     * Campaign timestamp read from preferences under "liketime", 0 when none is stored; it is sent
     * with the list request and drives the countdown text.
     */
    private long liketime;
    private String daysnumber;
    private IWXAPI msgApi;
    private int quesbanks;
    /**
     * cutmoney is the discount shown and paymoney the amount charged; both come from totmoney and
     * the like count.
     */
    private double cutmoney = 0;
    /**
     * Replaced in initView by the intent extra, which must parse as a number or Double.valueOf
     * throws during onCreate.
     */
    private String totmoney = "30";
    private double paymoney = 0;
    /**
     * Set once WeChat accepts a payment request, so onStart closes this screen when the user
     * returns from the WeChat app.
     */
    private boolean isWxPaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_info);
        // Binding must follow setContentView so the annotated ids exist; initView relies on every
        // bound field.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A true flag means the activity is becoming visible again after handing off to WeChat, so
        // it closes rather than show the old prices; the WeChat result itself is not read here.
        if (isWxPaying) {
            finish();
        }
    }

    private void initView() {
        tvTitle.setText("集赞详情");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("分享集赞");

        //支付准备
        msgApi = WXAPIFactory.createWXAPI(this, null); //要注册
        // Registration must happen before sendReq in wxPay for the WeChat SDK to accept requests.
        msgApi.registerApp("YOUR_WX_APP_ID"); //注册
        //获取用户id和集赞时间戳
        userid = PackageUtils.getUserId();
        liketime = PrefUtils.getLong(this, "liketime", 0);
        daysnumber = getIntent().getStringExtra("daysnumber");
        totmoney = getIntent().getStringExtra("totmoney");
        quesbanks = getIntent().getIntExtra("quesbanks", 0);
        // Full price is the starting amount to pay, so with fewer than 10 likes paymoney stays at
        // totmoney and cutmoney at 0.
        paymoney = Double.valueOf(totmoney);


        tvOrgprice.setText(totmoney);
        tvCutprice.setText("0");
        // quesbanks picks the offer text, and the same three bands (0; 1 or 2; anything else)
        // choose the discount when the list reply arrives.
        if (quesbanks == 0) {
            likeActiveDes.setText("集赞10个赞折上5折,集赞20个赞1元购,心动不如行动!");
        } else if (quesbanks == 1 || quesbanks == 2) {
            likeActiveDes.setText("集赞10个赞折上7.5折,集赞20个赞折上5折,心动不如行动!");
        } else {
            likeActiveDes.setText("你已集赞满3次,分享好友可获得会员奖励!");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //启动计时器
        mHandler.sendEmptyMessage(CUT_TIMER);
        //获取点赞成员数据
        getShareDetailData();
    }

    /**
     * 集赞详情的信息
     */
    private void getShareDetailData() {
        // Posts userid and liketime. A reply counts only when rel is "01" and it carries at least
        // one like; otherwise the list and prices stay unchanged and llNoContent stays visible.
        OkHttpUtils
                .post()
                .url(GlobalConstants.queryLikeInfos)  //集赞详情
                .addParams("userid", String.valueOf(userid))
                .addParams("liketime", String.valueOf(liketime))
                .build()
                .execute(new StringCallback() {
                    private CutInfoJson.DataBean info;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(LikeInfoActivity.this, getString(R.string.network_err)); //网络异常
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Gson gson = new Gson();
                            Log.i(TAG, "onResponse: response=" + response);
                            LikeInfoJson wid_order_json = gson.fromJson(response, LikeInfoJson.class);
                            String rel = wid_order_json.getRel();
                            // The null-or-empty check runs first, so a reply without rel falls to
                            // the failure toast instead of throwing.
                            if (!StringUtils.isNullorEmpty(rel) && rel.equals("01")) {

                                List<LikeInfoJson.DataBean> infos = wid_order_json.getData();
                                if (infos != null && infos.size() > 0) {
                                    // Clearing before adding makes a reload replace the list
                                    // rather than append to it.
                                    likeLists.clear();
                                    likeLists.addAll(infos);
                                    int size = infos.size();
                                    // Worked tiers with totmoney "30": 12 likes and quesbanks 0
                                    // give paymoney 15 and cutmoney 15; 12 likes and quesbanks 1
                                    // give 22.5 and 7.5; 25 likes and quesbanks 0 give 1 and 29;
                                    // quesbanks 3 or more keeps 30 and 0 whatever the count.
                                    if (size >= 10 && size < 20) {  //10个赞
                                        if (quesbanks == 0) {
                                            paymoney = Double.valueOf(totmoney) * 0.5;
                                            cutmoney = Double.valueOf(totmoney) - paymoney;
                                        } else if (quesbanks == 1 || quesbanks == 2) {
                                            paymoney = Double.valueOf(totmoney) * 0.75;
                                            cutmoney = Double.valueOf(totmoney) - paymoney;
                                        } else {
                                            paymoney = Double.valueOf(totmoney);
                                            cutmoney = 0;
                                        }
                                    } else if (size >= 20) {//20个赞
                                        if (quesbanks == 0) {
                                            paymoney = 1;
                                            cutmoney = Double.valueOf(totmoney) - 1;
                                        } else if (quesbanks == 1 || quesbanks == 2) {
                                            paymoney = Double.valueOf(totmoney) * 0.5;
                                            cutmoney = Double.valueOf(totmoney) - paymoney;
                                        } else {
                                            paymoney = Double.valueOf(totmoney);
                                            cutmoney = 0;
                                        }
                                    }
                                    // View changes go through mHandler so that they run on the
                                    // main thread it was created on.
                                    mHandler.sendEmptyMessage(INIT_LIST);
                                }
                            } else {
                                ToastUtils.toast(LikeInfoActivity.this, getString(R.string.get_info_err)); //获取信息失败
                            }

                        } catch (Exception e) {
                            // Any parse or null failure in the reply is only printed, and the
                            // screen keeps its empty state.
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * A single handler serves all four clickable ids and tells them apart by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_wx_pay, R.id.tv_zfb_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:  //界面返回
                finish();
                break;
            case R.id.tv_right:  //分享
                // Sharing uses the timestamp read fresh from preferences rather than the liketime
                // field, and it is skipped when none is stored (0).
                long shareTime = PrefUtils.getLong(LikeInfoActivity.this, "liketime", 0);
                if (shareTime != 0) {
                    PackageUtils.shareForLike(String.valueOf(shareTime));
                }
                break;
            case R.id.tv_wx_pay:  //微信支付
                payVip(true);
                break;
            case R.id.tv_zfb_pay:  //支付宝支付
                payVip(false);
                break;
        }
    }

    /**
     * 购买会员
     */
    public void payVip(boolean isWxPay) {
        // WeChat is tried only when its app is installed; otherwise a toast is shown and no
        // request is sent.
        if (isWxPay) {
            if (PackageUtils.isWeChatAppInstalled(LikeInfoActivity.this)) {
                wxPay();
            } else {
                ToastUtils.toast(LikeInfoActivity.this, getString(R.string.download_wx));
            }
        } else {
            zfbPay();
        }
    }

    /**
     * 微信支付
     */
    public void wxPay() {
        // Asks the server for a WeChat prepay order for paymoney and daysnumber, then builds a
        // PayReq from the returned fields and hands it to WeChat through msgApi.
        OkHttpUtils
                .post()
                .url(GlobalConstants.getWxOrderInfo)
                .addParams("wx_money", StringUtils.getDou2int(String.valueOf(paymoney)))
                .addParams("wx_daysnumber", daysnumber)
                .addParams("userid", String.valueOf(userid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(LikeInfoActivity.this, getString(R.string.network_err));
                        Log.i(TAG, "onError:wx e=" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String rel = jsonObject.optString("rel");
                            if (rel.equals("01")) {
                                String orderInfo = jsonObject.optString("orderInfo");

                                Gson gson = new Gson();
                                // orderInfo is itself a JSON string, decoded into an untyped map
                                // whose values are cast to String.
                                Map map = gson.fromJson(orderInfo, new HashMap().getClass());
                                // All three status fields must match exactly before a request is
                                // built; any other reply shows the parameter-error toast.
                                if (((String) map.get("result_code")).equals("SUCCESS") && ((String) map.get("return_code")).equals("SUCCESS")
                                        && ((String) map.get("return_msg")).equals("OK")) {
                                    final String sign = (String) map.get("sign");
                                    PayReq req = new PayReq();
                                    req.appId = (String) map.get("appid");
                                    req.partnerId = (String) map.get("mch_id");
                                    req.prepayId = (String) map.get("prepay_id");
                                    // The WeChat SDK expects this fixed packageValue for app
                                    // payments.
                                    req.packageValue = "Sign=WXPay";
                                    req.nonceStr = (String) map.get("nonce_str");
                                    req.timeStamp = (String) map.get("timestamp");
                                    req.sign = (String) map.get("msign");
                                    Log.i(TAG, "onResponse: s=" + gson.toJson(req));
                                    // sendReq reports only whether the request was handed to
                                    // WeChat, not whether payment succeeded. On true, the flag is
                                    // set and the request time is stored under "likewxpayTime".
                                    boolean wxPayStatus = msgApi.sendReq(req);//发起支付的请求
                                    Log.i(TAG, "onResponse: 发起支付的请求=" + wxPayStatus);
                                    if (wxPayStatus) {
                                        isWxPaying = true;
                                        PrefUtils.putLong(LikeInfoActivity.this, "likewxpayTime", System.currentTimeMillis());
                                    }
                                } else {
                                    ToastUtils.toast(LikeInfoActivity.this, getString(R.string.parameter_err)); //参数错误,请重试
                                }
                            } else {
                                ToastUtils.toast(LikeInfoActivity.this, getString(R.string.get_zfb_account_err));  //获取支付账号错误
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
        // Sends paymoney in its plain string form, for example 15.0, whereas wxPay formats it
        // through StringUtils.getDou2int. A "01" reply carries the order string that is given to
        // the Alipay SDK.
        OkHttpUtils
                .post()
                .url(GlobalConstants.getZfbOrderInfo)  //获取支付宝服务器签名订单号字符串
                .addParams("zfb_money", String.valueOf(paymoney))
                .addParams("zfb_daysnumber", daysnumber)
                .addParams("userid", String.valueOf(userid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(LikeInfoActivity.this, getString(R.string.network_err));  //网络异常
                        Log.i(TAG, "onError:zfb e=" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String rel = jsonObject.optString("rel");
                            if (rel.equals("01")) {
                                final String orderInfo = jsonObject.optString("orderInfo");
                                // payV2 blocks until the Alipay flow ends, so it runs on a new
                                // thread and its result map returns to the main thread as an
                                // SDK_PAY_ZFB message.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(LikeInfoActivity.this);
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
                                ToastUtils.toast(LikeInfoActivity.this, getString(R.string.network_err)); //网络异常
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Created as a field on the main thread, so every case here runs on that thread; the anonymous
     * subclass holds the activity, which is why onDestroy stops the repeating timer.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CUT_TIMER:  //计时器
                    // Redraws the countdown from liketime and posts itself again one second later,
                    // so after the first send in initView it keeps running until onDestroy removes
                    // it.
                    tvHavaTime.setText(TimeUtils.getHourTime(liketime));
                    this.sendEmptyMessageDelayed(CUT_TIMER, 1000);
                    break;
                case INIT_LIST:  //初始化数据
                    // Reached only when the reply had at least one like, so the empty view is
                    // hidden and a new adapter over likeLists is set each time.
                    llNoContent.setVisibility(View.GONE);
                    tvCutprice.setText(String.valueOf(Util.get2Double(cutmoney, 1)));  //初始化金额
                    LikeInfoAdapter mLikeInfoAdapter = new LikeInfoAdapter(likeLists);
                    rcView.setAdapter(mLikeInfoAdapter);
                    break;
                case SDK_PAY_ZFB:  //支付宝支付结果
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only resultStatus 9000 counts as success. Success clears the stored
                    // liketime, so later reads such as the share button's find 0, and then closes
                    // the screen; any other status is only logged.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.i(TAG, "handleMessage: 支付宝支付=成功");
                        ToastUtils.toast(LikeInfoActivity.this, "支付宝支付成功");
                        PrefUtils.putLong(LikeInfoActivity.this, "liketime", 0);//清空上一次集赞记录时间戳
                        finish();
                    } else {
                        Log.i(TAG, "handleMessage: 支付宝支付=失败");
                    }
                    break;
                case INIT_PAY:
                    llVipPay.setVisibility(View.VISIBLE);
                    break;
            }
        }

        ;
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the timer message posts itself again, so removing CUT_TIMER stops the handler from
        // running on a schedule after the activity is gone.
        mHandler.removeMessages(CUT_TIMER);
    }

}
