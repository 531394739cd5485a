/*
 * Shows the progress of a user's bargain ("cut") on a membership and lets the owner pay the
 * remaining price through WeChat or Alipay, or claim it at no cost once the cuts cover the price.
 * initView reads the launch mode from the intent, starts a countdown that ticks once a second
 * through mHandler, and requests the cut records. The response fills cutLists, cutmoney, totmoney
 * and paymoney, which then decide which pay controls are shown and what amount the payment
 * requests send. A successful Alipay payment or zero-cost update clears the stored "cuttime"
 * preference and closes the screen, and isWxPaying links wxPay to onStart so the screen closes
 * when the user comes back from WeChat.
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
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.me.view.CutInfoAdapter;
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

public class CutInfoActivity extends BaseActivity {

    private static final String TAG = "CutInfoActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_orgprice)
    TextView tvOrgprice;
    @BindView(R.id.tv_cutprice)
    TextView tvCutprice;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rc_view)
    RecyclerView rcView;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.tv_hava_time)
    TextView tvHavaTime;
    @BindView(R.id.ll_vip_pay)
    LinearLayout llVipPay;
    @BindView(R.id.tv_0_pay)
    TextView tv0Pay;
    /**
     * Created only in the owner's mode, so wxPay depends on initView having taken the non-friend
     * branch.
     */
    private IWXAPI msgApi;
    /**
     * Read from the intent only in the owner's mode; it stays null when the screen is opened from
     * a friend's share, where the pay controls are hidden.
     */
    private String daysnumber;
    private int userid;
    /**
     * cutLists and cutmoney only grow and are never reset, so getShareDetailData runs once per
     * activity instance, from initView.
     */
    private List<CutInfoJson.DataBean> cutLists = new ArrayList<>();
    private double cutmoney = 0;
    /**
     * The default is replaced by the "totmoney" intent extra in the owner's mode, and again by any
     * server record whose type is not 2.
     */
    private String totmoney = "150";
    /**
     * Remaining amount to pay, totmoney minus cutmoney, and 0 once the cuts reach the total; a
     * value of 0 sends payVip straight to updataCutInfo.
     */
    private double paymoney = 0d;
    /**
     * Creation time of the cut; it is sent as "tcreatetime" when querying records and drives the
     * countdown text.
     */
    private long cuttime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_info);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isWxPaying becomes true only after a WeChat pay request was sent, so the first start
        // does nothing, while returning from WeChat closes the screen.
        if (isWxPaying) finish();
    }

    /**
     * True when another user opens a shared cut; it hides the pay controls and stops the response
     * from posting pay-state messages.
     */
    private boolean fromfriend = false;

    private void initView() {
        tvTitle.setText("砍价详情");
        fromfriend = getIntent().getBooleanExtra("fromfriend", false);

        if (fromfriend) {
            // Friend mode takes user and time from the intent; Long.valueOf throws
            // NumberFormatException if "createtime" is missing or not numeric.
            userid = getIntent().getIntExtra("tuserid", 0);
            cuttime = Long.valueOf(getIntent().getStringExtra("createtime"));
            llVipPay.setVisibility(View.GONE);
            tv0Pay.setVisibility(View.GONE);
        } else {
            // Owner mode shows the share button and reads the cut time saved in preferences, which
            // falls back to 0 when none is stored.
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("分享砍价");
            msgApi = WXAPIFactory.createWXAPI(this, null);
            msgApi.registerApp("YOUR_WX_APP_ID");
            userid = PackageUtils.getUserId();
            cuttime = PrefUtils.getLong(this, "cuttime", 0);
            daysnumber = getIntent().getStringExtra("daysnumber");
            totmoney = getIntent().getStringExtra("totmoney");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Starts the countdown loop, in which each CUT_TIMER message reposts itself until
        // onDestroy removes it.
        mHandler.sendEmptyMessage(CUT_TIMER);

        getShareDetailData();
    }

    /**
     * Posts the user id and cut time, then totals the cut records. Example: totmoney "150" and two
     * type-2 records cutting "30" and "20" give cutmoney 50 and paymoney 100, and INIT_PAY shows
     * the pay buttons. If the cuts total 160, cutmoney is clamped to 150, paymoney becomes 0, and
     * INIT_0_PAY shows the zero-pay button.
     */
    private void getShareDetailData() {
        OkHttpUtils.post().url(GlobalConstants.queryCutInfos)
                .addParams("tuserid", String.valueOf(userid))
                .addParams("tcreatetime", String.valueOf(cuttime))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(CutInfoActivity.this, getString(R.string.network_err));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    CutInfoJson cutInfoJson = new Gson().fromJson(response, CutInfoJson.class);
                    String rel = cutInfoJson.getRel();
                    if (!StringUtils.isNullorEmpty(rel) && rel.equals("01")) {
                        List<CutInfoJson.DataBean> data = cutInfoJson.getData();
                        if (data != null && data.size() > 0) {
                            CutInfoJson.DataBean dataBean;
                            for (int i = 0; i < data.size(); i++) {
                                dataBean = data.get(i);
                                // Type 2 records are individual cuts; any other record supplies
                                // the total price, so the last such record decides totmoney.
                                if (dataBean.getType() == 2) {
                                    cutLists.add(dataBean);
                                    cutmoney += Double.valueOf(dataBean.getCutmoney());
                                } else {
                                    totmoney = dataBean.getTotmoney();
                                }
                            }
                            // Double.valueOf throws on a non-numeric totmoney, which lands in the
                            // catch below and leaves every view unchanged.
                            if (cutmoney >= Double.valueOf(totmoney)) {
                                cutmoney = Double.valueOf(totmoney);
                                paymoney = 0d;
                                if (!fromfriend) {
                                    mHandler.sendEmptyMessage(INIT_0_PAY);
                                }
                            } else {
                                paymoney = Double.valueOf(totmoney) - cutmoney;
                                if (!fromfriend) {
                                    mHandler.sendEmptyMessage(INIT_PAY);
                                }
                            }

                            // The list and prices are shown only when more than one record came
                            // back; otherwise llNoContent stays visible.
                            if (data.size() > 1) {
                                mHandler.sendEmptyMessage(INIT_LIST);
                            }
                        }
                    } else {
                        ToastUtils.toast(CutInfoActivity.this, getString(R.string.get_info_err));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Built in a field initializer, so it is bound to the main thread, and messages posted from
     * the Alipay worker thread are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_LIST:
                    llNoContent.setVisibility(View.GONE);
                    tvCutprice.setText(String.valueOf(Util.get2Double(cutmoney, 1)));
                    tvOrgprice.setText(totmoney);
                    rcView.setAdapter(new CutInfoAdapter(cutLists));
                    break;
                case SDK_PAY_ZFB:
                    // msg.obj is the result map that payV2 returned in zfbPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.i(TAG, "handleMessage: 支付宝支付=成功");
                        ToastUtils.toast(CutInfoActivity.this, "支付宝支付成功");
                        // Resetting the stored cut time to 0 also turns the share button into a
                        // no-op, because it shares only non-zero times.
                        PrefUtils.putLong(CutInfoActivity.this, "cuttime", 0);
                        finish();
                    } else {
                        Log.i(TAG, "handleMessage: 支付宝支付=失败");
                    }
                    break;
                case CUT_TIMER:
                    tvHavaTime.setText(TimeUtils.getHourTime(cuttime));
                    // Rescheduling on every tick keeps the remaining-time text refreshed once per
                    // second.
                    mHandler.sendEmptyMessageDelayed(CUT_TIMER, 1000);
                    break;
                // INIT_PAY and INIT_0_PAY are mutually exclusive: one shows the paid options and
                // the other the zero-cost button.
                case INIT_PAY:
                    llVipPay.setVisibility(View.VISIBLE);
                    tv0Pay.setVisibility(View.GONE);
                    break;
                case INIT_0_PAY:
                    llVipPay.setVisibility(View.GONE);
                    tv0Pay.setVisibility(View.VISIBLE);
                    break;

            }
        }
    };
    /**
     * Message codes for mHandler; CUT_TIMER's value 2 is the literal that onDestroy removes.
     */
    private static final int INIT_LIST = 0;
    private static final int SDK_PAY_ZFB = 1;
    private static final int CUT_TIMER = 2;
    private static final int INIT_PAY = 3;
    private static final int INIT_0_PAY = 4;
    private boolean isWxPaying = false;

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_wx_pay, R.id.tv_zfb_pay, R.id.tv_0_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The share uses the cut time saved in preferences rather than the field, so in
                // friend mode, or after a completed payment, nothing is shared.
                long time = PrefUtils.getLong(this, "cuttime", 0);
                if (time != 0) {
                    PackageUtils.shareForCut(String.valueOf(time));
                }
                break;
            case R.id.tv_wx_pay:
                payVip(true);
                break;
            case R.id.tv_zfb_pay:
                payVip(false);
                break;
            case R.id.tv_0_pay:
                updataCutInfo();
                break;
        }
    }

    /**
     * When nothing remains to pay, either pay button skips payment and calls updataCutInfo
     * directly; WeChat is tried only if its app is installed.
     */
    public void payVip(boolean isWxPay) {
        if (paymoney == 0d) {
            updataCutInfo();
        } else {
            if (isWxPay) {
                if (PackageUtils.isWeChatAppInstalled(this)) {
                    wxPay();
                } else {
                    ToastUtils.toast(this, getString(R.string.download_wx));
                }
            } else {
                zfbPay();
            }
        }
    }

    /**
     * Asks the server to create a WeChat order for paymoney. The returned "orderInfo" JSON must
     * report SUCCESS for result_code and return_code and OK for return_msg before its fields are
     * copied into a PayReq, and req.sign takes the "msign" entry.
     */
    public void wxPay() {
        OkHttpUtils.post().url(GlobalConstants.getWxOrderInfo)
                .addParams("wx_money", StringUtils.getDou2int(String.valueOf(paymoney)))
                .addParams("wx_daysnumber", daysnumber)
                .addParams("userid", String.valueOf(userid))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(CutInfoActivity.this, getString(R.string.network_err));
                Log.i(TAG, "onError:wx e=" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optString("rel").equals("01")) {
                        String orderInfo = object.optString("orderInfo");
                        Log.i(TAG, "onResponse: orderInfo=" + orderInfo);
                        Gson gson = new Gson();
                        Map<String, String> map = gson.fromJson(orderInfo, new HashMap<String, String>().getClass());
                        if (map.get("result_code").equals("SUCCESS")
                                && map.get("return_code").equals("SUCCESS")
                                && map.get("return_msg").equals("OK")) {
                            String sign = map.get("sign");
                            PayReq req = new PayReq();
                            req.appId = map.get("appid");
                            req.partnerId = map.get("mch_id");
                            req.prepayId = map.get("prepay_id");
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = map.get("nonce_str");
                            req.timeStamp = map.get("timestamp");
                            req.sign = map.get("msign");
                            Log.i(TAG, "onResponse: s=" + gson.toJson(req));
                            // sendReq reports whether the request was handed to WeChat; only then
                            // are isWxPaying and the "cutwxpayTime" preference set.
                            boolean b = msgApi.sendReq(req);
                            Log.i(TAG, "onResponse: 发起支付的请求=" + b);
                            if (b) {
                                isWxPaying = true;
                                PrefUtils.putLong(CutInfoActivity.this, "cutwxpayTime", System.currentTimeMillis());
                            }
                        } else {
                            ToastUtils.toast(CutInfoActivity.this, getString(R.string.parameter_err));
                        }
                    } else {
                        ToastUtils.toast(CutInfoActivity.this, getString(R.string.get_zfb_account_err));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The amount is sent as String.valueOf(paymoney), so 100 remaining becomes "100.0", unlike
     * wxPay, which converts it through StringUtils.getDou2int.
     */
    public void zfbPay() {
        OkHttpUtils.post().url(GlobalConstants.getZfbOrderInfo)
                .addParams("zfb_money", String.valueOf(paymoney))
                .addParams("zfb_daysnumber", daysnumber)
                .addParams("userid", String.valueOf(userid))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(CutInfoActivity.this, getString(R.string.network_err));
                Log.i(TAG, "onError:zfb e=" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optString("rel").equals("01")) {
                        String orderInfo = object.optString("orderInfo");
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 runs on a new thread, and its result map goes back through
                                // mHandler so the result is handled on the main thread.
                                PayTask alipay = new PayTask(CutInfoActivity.this);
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
                        ToastUtils.toast(CutInfoActivity.this, getString(R.string.network_err));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Marks the membership as granted once the cuts cover the price. getString throws
     * JSONException when "rel" is missing, and that exception is caught and printed.
     */
    public void updataCutInfo() {
        OkHttpUtils.post().url(GlobalConstants.updataCutInfo)
                .addParams("userid", String.valueOf(userid))
                .addParams("daysnumber", daysnumber)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures here are only logged, so the user sees no message.
                Log.i(TAG, "onError:cut e=" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("rel").equals("01")) {
                        ToastUtils.toast(CutInfoActivity.this, "会员充值成功");
                        PrefUtils.putLong(CutInfoActivity.this, "cuttime", 0);
                        finish();
                    } else {
                        ToastUtils.toast(CutInfoActivity.this, getString(R.string.network_err));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending CUT_TIMER messages so the self-reposting countdown stops after the screen
        // is destroyed.
        mHandler.removeMessages(2);
    }
}
