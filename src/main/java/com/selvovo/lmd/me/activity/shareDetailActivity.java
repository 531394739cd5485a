/*
 * Shows how many membership days the user has earned through sharing, lists the orders those days
 * came from, and offers a share button. onCreate binds the views, shows zero days, sets a vertical
 * list layout and starts one POST request. The response callback fills in both the day total and
 * the list, so until it arrives, or if it fails, the screen shows zero and an empty list.
 * onViewClicked dispatches the back and share buttons by view id.
 */
package com.selvovo.lmd.me.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.OrderJson;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.me.view.NormalAdapter;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 分享赚会员: the membership days earned through the user's share link, the orders they came from, and the share
 * button.
 */
public class shareDetailActivity extends BaseActivity {

    private static final String TAG = "shareDetailActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.tv_earn_vip)
    TextView tvEarnVip;
    @BindView(R.id.bt_share_earn)
    Button btShareEarn;
    @BindView(R.id.re_list)
    RecyclerView reList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.share_detail_title);
        // A placeholder total so the label shows a number before the request finishes; it stays at
        // zero if the request errors.
        tvEarnVip.setText(getString(R.string.share_detail_earn, 0));
        // The layout manager is set up front, while the adapter arrives only from the response, so
        // the list stays empty until then.
        reList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        getShareDetailData();
    }

    /**
     * 请求服务器获取推荐得到的订单
     */
    private void getShareDetailData() {
        // Sends the user id as other_1 with empty type and daysnumber parameters. Results come
        // back asynchronously to the callback, and nothing is returned here.
        OkHttpUtils
                .post()
                .url(GlobalConstants.queryHandleOrders)
                .addParams("other_1", String.valueOf(PackageUtils.getUserId()))
                .addParams("type", "")
                .addParams("daysnumber", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows only a toast, leaving the zero total and empty list from onCreate
                        // in place.
                        ToastUtils.toast(shareDetailActivity.this, getString(R.string.network_err));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i(TAG, "onResponse: response=" + response);
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        List<OrderJson.DataBean> orders = new ArrayList<>();
                        int days = 0;
                        // Only a rel value of "01" counts as success; any other value skips the
                        // loop and shows zero days with an empty list.
                        if ("01".equals(jsonObject.get("rel").getAsString())) {
                            Gson gson = new Gson();
                            // Each element of data.orderList becomes one DataBean for the adapter
                            // and adds its daysnumber to the total; for example, orders of 30 and
                            // 90 days show 120.
                            for (JsonElement element : jsonObject.getAsJsonObject("data").getAsJsonArray("orderList")) {
                                OrderJson.DataBean order = gson.fromJson(element, OrderJson.DataBean.class);
                                orders.add(order);
                                days += order.getDaysnumber();
                            }
                        }
                        tvEarnVip.setText(getString(R.string.share_detail_earn, days));
                        // A new adapter is set on every response, replacing whatever list was
                        // shown before.
                        reList.setAdapter(new NormalAdapter(orders));
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.bt_share_earn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_share_earn:
                PackageUtils.share();
                break;
        }
    }
}
