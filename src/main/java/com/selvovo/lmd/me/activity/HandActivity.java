/*
 * Shows the signed-in user's referral figures (new registrations, paying users, paid and unpaid
 * amounts) and lets them request settlement of the unpaid amount. On start, only users whose
 * stored usertype is 2 trigger a POST that returns orders and a user map. The response totals fill
 * the header counters, and handleData builds the list for the chosen tab. handleData and the
 * settlement callback do not set the adapter or progress bar themselves; they post messages to
 * mHandler, which rebuilds the adapter, shows the settlement row and hides the progress bar.
 * Confirming the settlement dialog posts a type-9 order built from the unpaid total and the unpaid
 * order ids gathered by the fetch, so the fetch has to finish first.
 */
package com.selvovo.lmd.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hb.dialog.myDialog.MyAlertInputDialog;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.HandleJson;
import com.selvovo.lmd.bean.OrderGson;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.me.view.HandAdapter;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.TimeUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HandActivity extends BaseActivity {

    /**
     * Tag for the Log.i calls that print the raw fetch response and the outgoing settlement order
     * JSON.
     */
    private static final String TAG = "shareDetailActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.tv_des)
    TextView tvdes;
    @BindView(R.id.re_list)
    RecyclerView reList;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.ll_handle_pay)
    LinearLayout llHandlePay;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.ll_nopay)
    LinearLayout llNopay;
    @BindView(R.id.pgBar)
    ProgressBar pgBar;
    @BindView(R.id.ll_handle_reg)
    LinearLayout llHandleReg;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;

    @BindView(R.id.tv_handle_reg_key)
    TextView tvHandleRegKey;
    @BindView(R.id.tv_handle_reg_value)
    TextView tvHandleRegValue;
    @BindView(R.id.tv_handle_pay_key)
    TextView tvHandlePayKey;
    @BindView(R.id.tv_handle_pay_value)
    TextView tvHandlePayValue;

    @BindView(R.id.tv_pay_key)
    TextView tvPayKey;
    @BindView(R.id.tv_pay_value)
    TextView tvPay;
    @BindView(R.id.tv_nopay_key)
    TextView tvNopayKey;
    @BindView(R.id.tv_nopay_value)
    TextView tvNopay;
    @BindView(R.id.tv_nopay_account)
    TextView tvNopayAccount;

    @BindView(R.id.tv_account_value)
    TextView tvAccountValue;

    private int userid;
    private int usertype;
    private long userUpdatetime;
    private HandleJson.DataBean orderJsonData;
    private List<HandleJson.DataBean.OrderListBean> orderList;
    private Map<String, HandleJson.DataBean.UserBean> userMap;
    /**
     * Tab last passed to initTvColor; the INIT_LIST_DATA handler reads it to decide whether the
     * settlement row is shown.
     */
    private int curType;
    /**
     * Key and value views of the four header tabs, in pairs; initTvColor selects the pair whose
     * tag matches the chosen tab.
     */
    private TextView[] tvArr;
    private List<HandleJson.DataBean.RelationListBean> relationList;
    /**
     * Sum of money on type-3, state-0 orders in raw server units; it is reset on each successful
     * response and sent as the settlement order's money.
     */
    private double nopaymoney;
    /**
     * Tab ids; each must equal, as a string, the tag set on the matching views in tvArr, or no
     * view gets selected.
     */
    private final int HANDLE_DATA_FOR_REG = 1;
    private final int HANDLE_DATA_FOR_VIP = 2;
    private final int HANDLE_DATA_FOR_PAY = 3;
    private final int HANDLE_DATA_FOR_NOPAY = 4;
    /**
     * One list instance reused for every tab: handleData clears and refills it, and each
     * INIT_LIST_DATA wraps it in a new adapter.
     */
    private List<HandAdapter.HandleModle> handleList = new ArrayList<>();
    /**
     * Scratch fields overwritten for each order or user while handleData builds rows.
     */
    private HandAdapter.HandleModle handleModle;
    private HandleJson.DataBean.UserBean handleUserBean;
    private String handleTime;
    private String handleUserid;
    private String handleName;
    private String handleContent;
    /**
     * Whole-number part of nopaymoney/100, set only when the unpaid tab is rendered; the
     * settlement click reads it, so it stays 0 until that tab has been shown.
     */
    private double account;
    /**
     * Orders of type 9 and state 3 from fetch responses; if any exist, a new settlement is refused
     * and the button reads "结算中".
     */
    private List<HandleJson.DataBean.OrderListBean> accountList = new ArrayList<>();
    /**
     * Message codes for mHandler; they reuse the numbers 1 to 4 of the tab ids but are matched
     * only in handleMessage.
     */
    private final int INIT_LIST_DATA = 1;
    private final int INIT_ACCOUNT_CONTENT = 2;
    private final int HIDE_PGBAR = 3;
    private final int GET_DATA_ERR = 4;

    /**
     * Created during activity construction, so the no-argument Handler binds to the main thread's
     * Looper and all view updates below run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case INIT_LIST_DATA:
                    //每次初始化列表数据
                    reList.setAdapter(new HandAdapter(handleList));
                    // An empty list, e.g. the registration tab with no qualifying orders, shows
                    // the no-content view instead.
                    llNoContent.setVisibility(handleList.size() > 0 ? View.GONE : View.VISIBLE);
                    if (curType == HANDLE_DATA_FOR_NOPAY) {
                        llAccount.setVisibility(View.VISIBLE);
                        // Example: nopaymoney 25050 gives 250.5, cast to int gives account 250.0,
                        // which is at least 100, so the button turns green.
                        account = (int) (nopaymoney / 100);
                        if (account >= 100) {
                            tvNopayAccount.setBackground(getResources().getDrawable(R.drawable.shape_button_green));
                            // An existing pending settlement order changes the label from "结算" to
                            // "结算中".
                            tvNopayAccount.setText(accountList.size() > 0 ? "结算中" : "结算");
                        } else {
                            tvNopayAccount.setBackground(getResources().getDrawable(R.drawable.shape_button_gray));
                        }
                        // For account 250.0 this shows "250.0*60%=150", the product truncated by
                        // the int cast.
                        tvAccountValue.setText(new StringBuffer().append(account).append("*").append("60%=").append((int)(account*0.6)));
                    } else {
                        llAccount.setVisibility(View.GONE);
                    }
                    break;

                case INIT_ACCOUNT_CONTENT:
                    // The sender puts a String label in obj.
                    String accountTips = (String) msg.obj;
                    tvNopayAccount.setText(accountTips);
                    break;

                case HIDE_PGBAR:

                    pgBar.setVisibility(View.GONE);
                    break;

                // Fetch failure, bad JSON, a non-"01" code or an empty order list all end here.
                case GET_DATA_ERR:

                    pgBar.setVisibility(View.GONE);
                    reList.setVisibility(View.GONE);
                    llNoContent.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.hand_obtain);
        tvHandle.setText("推荐");
        ivBack.setVisibility(View.VISIBLE);


        // Each pair is a key view and its value view for one tab.
        tvArr = new TextView[]{tvHandleRegKey, tvHandleRegValue, tvHandlePayKey, tvHandlePayValue, tvPayKey, tvPay, tvNopayKey, tvNopay};
        userid = PackageUtils.getUserId();
        // Missing preference defaults to 0, so such users see only the no-content view and no
        // request is sent.
        usertype = PrefUtils.getInt(MyApplication.getContext(), "usertype", 0);
        // Registrations count only when created after this time; the default 0 counts every type-0
        // order.
        userUpdatetime = PrefUtils.getLong(MyApplication.getContext(), "userUpdatetime", 0L);
        if (usertype == 2) {
            reList.setVisibility(View.VISIBLE);
            llNoContent.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            reList.setLayoutManager(linearLayoutManager);
            // The layout manager is attached before the fetch so the adapter posted later can lay
            // out.
            getShareDetailData();
        } else {
            reList.setVisibility(View.GONE);
            llNoContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求服务器获取订单信息及推荐人信息
     */
    private void getShareDetailData() {
        // Stays visible until HIDE_PGBAR or GET_DATA_ERR is handled.
        pgBar.setVisibility(View.VISIBLE);
        OkHttpUtils
                .post()
                .url(GlobalConstants.queryHandleOrders)
                .addParams("other_1", String.valueOf(userid))
                .addParams("type", String.valueOf(""))
                .addParams("daysnumber", String.valueOf(""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(HandActivity.this, getString(R.string.network_err));
                        mHandler.sendEmptyMessage(GET_DATA_ERR);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        HandleJson json;
                        // Gson throws a runtime exception on a malformed body; treating it as null
                        // routes it to the error view.
                        try {
                            json = new Gson().fromJson(response, HandleJson.class);
                        } catch (RuntimeException e) {
                            json = null;
                        }
                        Log.i(TAG, "onResponse: response=" + response);
                        if (json == null) {
                            mHandler.sendEmptyMessage(GET_DATA_ERR);
                            return;
                        }
                        // "01" is the success code, also checked for the settlement response.
                        if ("01".equals(json.getRel())) {
                            orderJsonData = json.getData();
                            orderList = orderJsonData.getOrderList();
                            userMap = orderJsonData.getUserMap();
                            // Totals are rebuilt from scratch on each response.
                            nopaymoney = 0;
                            double paymoney = 0;
                            int regCount = 0;
                            List<String> payLists = new ArrayList<>();
                            if (orderList != null && orderList.size() > 0) {
                                //分析订单数据、得到页面表头统计数据
                                for (HandleJson.DataBean.OrderListBean orderListBean : orderList) {

                                    // Only type-3 orders with non-zero money count toward money:
                                    // state 0 is unpaid, state 1 is paid, other states are
                                    // ignored.
                                    if (orderListBean.getMoney() != 0 && orderListBean.getType() == 3) {
                                        if (orderListBean.getState() == 0) {
                                            nopaymoney += orderListBean.getMoney();
                                            // Ids are comma-joined without a leading comma, e.g.
                                            // orders 5 then 8 give "5,8"; this string becomes the
                                            // settlement order number.
                                            noPayOrderIds =noPayOrderIds +
                                                    (StringUtils.isNullorEmpty(noPayOrderIds)?
                                                            orderListBean.getId():","+orderListBean.getId());
                                        } else if (orderListBean.getState() == 1) {
                                            paymoney += orderListBean.getMoney();
                                        }
                                    }
                                    // Type 9 with state 3 is the same pair inputZfbInfo posts, so
                                    // a submitted settlement appears here on the next fetch.
                                    if (orderListBean.getType() == 9&&orderListBean.getState() == 3) {
                                        accountList.add(orderListBean);
                                    }
                                    //处理注册服务
                                    if (orderListBean.getType() == 0
                                            && orderListBean.getCreatetime() > userUpdatetime) {
                                        regCount++;
                                    }
                                    //处理缴费信息
                                    if (orderListBean.getType() == 3
                                            && !payLists.contains(String.valueOf(orderListBean.getUserid()))) {
                                        payLists.add(String.valueOf(orderListBean.getUserid()));
                                    }
                                }

                                //处理显示数据
                                tvHandleRegValue.setText(String.valueOf(regCount));
                                // Amounts are shown divided by 100, e.g. 12345 shows as "123.45".
                                tvPay.setText(String.valueOf(paymoney / 100));
                                tvNopay.setText(String.valueOf(nopaymoney / 100));
                                tvHandlePayValue.setText(String.valueOf(payLists.size()));
                                // After the totals, the registration tab is shown as the default
                                // list.
                                handleData(HANDLE_DATA_FOR_REG);
                            } else {
                                //没数据
                                mHandler.sendEmptyMessage(GET_DATA_ERR);
                            }
                        } else {
                            mHandler.sendEmptyMessage(GET_DATA_ERR);
                        }
                    }
                });
    }

    /**
     * 处理列表显示数据
     */
    public void handleData(int type) {

        // Sets curType first, which the INIT_LIST_DATA handler later reads.
        initTvColor(type);
        handleList.clear();

        if (type == HANDLE_DATA_FOR_VIP) {

            // Groups type-3 orders by payer id as a string, to match the keys of userMap.
            Map<String, ArrayList<HandleJson.DataBean.OrderListBean>> userListMap = new HashMap<>();
            if (orderList != null && orderList.size() > 0) {
                //首先、依据不同用户id、将订单数据存入到map中
                for (HandleJson.DataBean.OrderListBean orderListBean : orderList) {
                    if (orderListBean.getType() == 3) {
                        String userid = String.valueOf(orderListBean.getUserid());
                        if (userListMap.containsKey(userid)) {
                            List<HandleJson.DataBean.OrderListBean> list = userListMap.get(userid);
                            list.add(orderListBean);
                            userListMap.put(userid, (ArrayList<HandleJson.DataBean.OrderListBean>) list);
                        } else {
                            ArrayList<HandleJson.DataBean.OrderListBean> list = new ArrayList<>();
                            list.add(orderListBean);
                            userListMap.put(userid, list);
                        }
                    }
                }
                //遍历map、将订单金额汇总、并取出用户信息
                for (Map.Entry<String, ArrayList<HandleJson.DataBean.OrderListBean>> entry : userListMap.entrySet()) {
                    handleUserid = entry.getKey();
                    // Payers missing from userMap are skipped, so the list can be shorter than the
                    // paying-user counter.
                    handleUserBean = userMap.get(handleUserid);
                    if (handleUserBean != null) {
                        List<HandleJson.DataBean.OrderListBean> array = entry.getValue();
                        double hmoney = 0;
                        for (HandleJson.DataBean.OrderListBean orderListBean : array) {
                            hmoney += orderListBean.getMoney();
                        }
                        // Sums every type-3 order regardless of state; orders of 1000 and 500 give
                        // "+15.0" and a time column of "2次".
                        handleContent = String.valueOf("+"+hmoney/100 );
                        handleName = handleUserBean.getPhone();
                        handleTime = array.size() + "次";
                        handleList.add(new HandAdapter.HandleModle(handleName, handleTime, handleContent));
                    }
                }
            }
        } else {
            //选择其他标签后、遍历所有订单、根据条件统计返回订单数据
            if (orderList != null && orderList.size() > 0) {

                for (HandleJson.DataBean.OrderListBean orderListBean : orderList) {
                    // In the other tabs each order becomes its own row, timed by its creation
                    // time.
                    handleTime = TimeUtils.getLongToString(orderListBean.getCreatetime());
                    handleUserid = String.valueOf(orderListBean.getUserid());
                    handleUserBean = userMap.get(handleUserid);
                    // Orders whose user is absent from userMap produce no row in any tab.
                    if (handleUserBean != null) {
                        handleName = handleUserBean.getPhone();
                        // A new model per order; the switch fills in its content and adds it only
                        // when the tab's condition holds.
                        handleModle = new HandAdapter.HandleModle(handleName, handleTime, "");
                        switch (type) {
                            case HANDLE_DATA_FOR_REG:
                                if (orderListBean.getType() == 0
                                        && orderListBean.getCreatetime() > userUpdatetime) {
                                    handleModle.setHandleContent("推广注册");
                                    handleList.add(handleModle);
                                }
                                break;
                            case HANDLE_DATA_FOR_PAY:
                                //添加缴费订单
                                if (orderListBean.getMoney() != 0
                                        && orderListBean.getState() == 1
                                        && orderListBean.getType() == 3) {
                                    // Dividing by 100.0 keeps decimals, e.g. 2550 shows as
                                    // "+25.5".
                                    handleModle.setHandleContent("+" + orderListBean.getMoney() / 100.0);
                                    handleList.add(handleModle);
                                }
                                break;
                            case HANDLE_DATA_FOR_NOPAY:
                                if (orderListBean.getMoney() != 0
                                        && orderListBean.getState() == 0
                                        && orderListBean.getType() == 3) {
                                    handleModle.setHandleContent("+" + orderListBean.getMoney() / 100.0);
                                    handleList.add(handleModle);
                                }
                                break;
                        }
                    }
                }
            }
        }

        // INIT_LIST_DATA is queued before HIDE_PGBAR, so the list is rebuilt before the progress
        // bar goes.
        if (handleList != null) {
            mHandler.sendEmptyMessage(INIT_LIST_DATA);
            mHandler.sendEmptyMessage(HIDE_PGBAR);
        } else
            mHandler.sendEmptyMessage(GET_DATA_ERR);
    }

    /**
     * The four tab containers rebuild the list from the data already fetched; they send no new
     * request.
     */
    @OnClick({R.id.tv_handle, R.id.ll_handle_reg, R.id.ll_pay, R.id.ll_nopay, R.id.ll_handle_pay, R.id.tv_nopay_account, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_handle:
                startActivity(new Intent(HandActivity.this, ShareAndSaveActivity.class));
                break;
            case R.id.ll_handle_reg:
                handleData(HANDLE_DATA_FOR_REG);
                break;
            case R.id.ll_handle_pay:
                handleData(HANDLE_DATA_FOR_VIP);
                break;
            case R.id.ll_pay:
                handleData(HANDLE_DATA_FOR_PAY);
                break;
            case R.id.ll_nopay:
                handleData(HANDLE_DATA_FOR_NOPAY);
                break;

            case R.id.tv_nopay_account:
                // Settlement needs account of at least 100 and no pending settlement from the
                // server list or from a successful submission in this activity.
                if(account>=100){
                    if(accountList.size()>0||isAccounting){
                        ToastUtils.toast(HandActivity.this, "当前存在尚未完成的结算,无法继续提交结算申请.");
                        return;
                    }
                    else {
                        inputAccountInfo(HandActivity.this);
                    }
                }
                else {
                    ToastUtils.toast(HandActivity.this, "结算金额未满100元,不可结算.");
                }

                break;
        }
    }

    public void initTvColor(int selected) {
        curType = selected;
        // 取消所有选中项，再根据selected参数，选择被选中的项
        for (int i = 0; i < tvArr.length; i++) {
            // Each tvArr view must carry a String tag; the cast and equals rely on it.
            if (((String) tvArr[i].getTag()).equals(String.valueOf(selected))) {
                // 遍历到的和是要选中的tag则选中
                tvArr[i].setSelected(true);
            } else {
                tvArr[i].setSelected(false);
            }
        }
        // 根据selected的不同，设置不同的文字提示信息
        switch (selected) {
            case HANDLE_DATA_FOR_REG:
                tvdes.setText(R.string.handle_reg_list);
                break;
            case HANDLE_DATA_FOR_VIP:
                tvdes.setText(R.string.handle_vip_list);
                break;

            case HANDLE_DATA_FOR_PAY:
                tvdes.setText(R.string.handle_pay_list);
                break;
            case HANDLE_DATA_FOR_NOPAY:
                tvdes.setText(R.string.handle_nopay_list);
                break;
        }
    }

    private String noPayOrderIds="";
    private boolean isAccounting=false;


    /**
     * Prefills the dialog with the account saved under the "zfbCount" preference.
     */
    public void inputAccountInfo(Context context) {

        String zfbCount= PrefUtils.getString(this,"zfbCount");
        MyAlertInputDialog myAlertInputDialog = new MyAlertInputDialog(context).builder()
                .setTitle("请输入支付宝账号进行结算")
                .setEditText(zfbCount);
        myAlertInputDialog.getPositiveButton().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        myAlertInputDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The dialog stays open until the request callback dismisses it.
               inputZfbInfo(myAlertInputDialog);
            }
        })
                .setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertInputDialog.dismiss();
            }
        });
        myAlertInputDialog.show();
    }

    /**
     * 提交结算订单及支付宝账号
     */
    public void inputZfbInfo(MyAlertInputDialog myAlertInputDialog) {

        Gson gson =new Gson();
        OrderGson gsonOrder=new OrderGson();
        // The settlement order carries type 9 and state 3, the pair the fetch later reads as a
        // pending settlement.
        gsonOrder.setId(0);
        // The comma-joined unpaid order ids collected during the fetch become the order number.
        gsonOrder.setOrderno(noPayOrderIds);
        gsonOrder.setType(9);
        gsonOrder.setDaysnumber(3);
        gsonOrder.setMoney(nopaymoney);
        gsonOrder.setUserid(userid);
        gsonOrder.setVipstartdate(System.currentTimeMillis());
        // 259200000 ms is three days, matching the daysnumber of 3 set above.
        gsonOrder.setVipenddate(System.currentTimeMillis()+259200000L);
        gsonOrder.setState(3);
        gsonOrder.setOther_1(String.valueOf(userid));
        gsonOrder.setCreatetime(System.currentTimeMillis());
        String orderinfo=gson.toJson(gsonOrder);
        Log.i(TAG, "inputZfbInfo: orderinfo="+orderinfo);
        OkHttpUtils
                .post()
                .url(GlobalConstants.updateHandlerInfoAndPay)
                .addParams("userid",String.valueOf(userid))
                .addParams("teachid",myAlertInputDialog.getResult())
                .addParams("orderinfo",orderinfo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(HandActivity.this, getString(R.string.network_err));
                        // A failed request clears the flag so the user can try again.
                        isAccounting=false;
                        myAlertInputDialog.dismiss();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object=new JSONObject(response);
                            String rel=object.getString("rel");
                            if (rel.equals("01")){
                                ToastUtils.toast(HandActivity.this, getString(R.string.account_ok));
                                // Blocks further submissions for the life of this activity even
                                // before a refetch shows the new type-9 order.
                                isAccounting=true;
                                // The label change goes through mHandler as an
                                // INIT_ACCOUNT_CONTENT message carrying "结算中".
                                Message message =mHandler.obtainMessage();
                                message.what=INIT_ACCOUNT_CONTENT;
                                message.obj="结算中";
                                mHandler.sendMessage(message);
                            }
                            else {
                                ToastUtils.toast(HandActivity.this, getString(R.string.account_no));
                                isAccounting=false;
                            }
                            // Dismissed on both success and server refusal; JSON errors dismiss in
                            // the catch below.
                            myAlertInputDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.toast(HandActivity.this, getString(R.string.network_err));
                            isAccounting=false;
                            myAlertInputDialog.dismiss();
                        }
                    }
                });
    }
}
