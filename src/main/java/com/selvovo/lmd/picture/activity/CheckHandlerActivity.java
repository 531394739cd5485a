/*
 * Lets a user submit, or view the status of, a promotion-ambassador certification tied to a
 * four-level address (province, city, county, street). onCreate binds the views, reads the user
 * id, then initView shows either the saved status and address from preferences or the submit
 * option. While the saved state is neither "1" nor "2", tapping an address field calls getAddress,
 * which places an AddressSelector in llAddressSelector. Its selection listener fills the four
 * fields and level IDs, and its close listener hides it only once the address is complete. The
 * button then calls setUserAddress, which checks the fields against the selector's dictionary,
 * posts the joined address, and on success stores state "1" and the address before finishing.
 */
package com.selvovo.lmd.picture.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.db.manager.AddressDictManager;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.OnAddressSelectedListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广大使认证
 */
public class CheckHandlerActivity extends BaseActivity {
    private static final String TAG = "CheckHandlerActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_check_state)
    TextView tvCheckState;
    @BindView(R.id.et_province)
    EditText etProvince;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.et_county)
    EditText etCounty;
    @BindView(R.id.et_street)
    EditText etStreet;
    @BindView(R.id.btn_check_status)
    Button btnCheckStatus;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ll_address_selector)
    LinearLayout llAddressSelector;
    /**
     * Filled from PackageUtils in initData and sent as the "userid" form parameter on submit.
     */
    private int userid;
    /**
     * Button label set in initView; onViewClicked compares it with "我知道了" to choose between
     * closing and submitting, so the label text doubles as the button's mode.
     */
    private String checkState;//跳转状态
    /**
     * Read from the preferences key "handlerState"; "1" and "2" make the address fields ignore
     * taps, and a successful submit writes "1".
     */
    private String handlerState;//保存的用户当前状态
    private String handlerImgs;//保存的用户地址
    /**
     * Assigned only in getAddress from the selector; the ID guards in the checks keep it unused
     * before then, because the IDs stay 0 until the selector reports a choice.
     */
    private AddressDictManager addressDictManager;
    /**
     * Each ID stays 0 until onAddressSelected runs, and is 0 for any level the selector left
     * unselected; a 0 parent ID turns off the child-level check in setUserAddress and dialogclose.
     */
    private int provinceId = 0;//省ID
    private int cityId = 0;//市ID
    private int countyId = 0;//区/县ID
    private int streetId = 0;//街道ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_handler);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        userid = PackageUtils.getUserId();
    }

    private void initView() {
        tvTitle.setText("推广大使认证");
        //获取状态
        handlerState = PrefUtils.getString(CheckHandlerActivity.this, "handlerState");
        // Null, empty and "0" all mean nothing has been submitted, so they fall to the else branch
        // that offers "资格认证".
        if (!"0".equals(handlerState) && !StringUtils.isNullorEmpty(handlerState)) {
            //不是未提交审核(未认证)
            String checkNow = "";
            checkState = "";
            // A state other than "1", "2" or "3" leaves both labels empty; checkState is then "",
            // so a button click goes to setUserAddress.
            if ("1".equals(handlerState)) {
                checkNow = "审核中";
                checkState = "我知道了";
            } else if ("2".equals(handlerState)) {
                checkNow = "审核通过";
                checkState = "我知道了";
            } else if ("3".equals(handlerState)) {
                checkNow = "审核不通过";
                checkState = "重新提交审核";
            }
            tvCheckState.setText(checkNow);
            btnCheckStatus.setText(checkState);
            //获取保存的用户地址，以&分隔
            handlerImgs = PrefUtils.getString(CheckHandlerActivity.this, "handlerImgs");
            if (!StringUtils.isNullorEmpty(handlerImgs)) {
                // The saved string has four parts joined by "&", but String.split drops trailing
                // empty parts, so "P&C&D&" gives length 3 and the street field stays blank; an
                // empty middle part, as in "P&&D&S", keeps length 4 with an empty city.
                String[] split = handlerImgs.split("&");
                // A string with more than four parts fills no field.
                if (split.length == 1) {
                    etProvince.setText(split[0]);
                } else if (split.length == 2) {
                    etProvince.setText(split[0]);
                    etCity.setText(split[1]);
                } else if (split.length == 3) {
                    etProvince.setText(split[0]);
                    etCity.setText(split[1]);
                    etCounty.setText(split[2]);
                } else if (split.length == 4) {
                    etProvince.setText(split[0]);
                    etCity.setText(split[1]);
                    etCounty.setText(split[2]);
                    etStreet.setText(split[3]);
                }
            }
        } else {
            //未提交审核
            checkState = "资格认证";
            btnCheckStatus.setText(checkState);
            tvCheckState.setText("提交审核");
        }
    }

    /**
     * 设置用户地址
     */
    private void setUserAddress() {
        // Walks down the levels and stops at the first empty field, rejecting it only if the
        // dictionary lists children of the level above. For example, an empty county with cityId 5
        // fails only if getCountyList(5) is non-empty. A parent ID of 0 skips the check, so the
        // empty level passes and lower fields are not looked at.
        if (!StringUtils.isNullorEmpty(etProvince.getText().toString())) {
            if (!StringUtils.isNullorEmpty(etCity.getText().toString())) {
                if (!StringUtils.isNullorEmpty(etCounty.getText().toString())) {
                    if (StringUtils.isNullorEmpty(etStreet.getText().toString())) {
                        //判断上一级是否有下级数据
                        if (countyId != 0) {
                            List<Street> streetList = addressDictManager.getStreetList(countyId);
                            if (streetList != null && streetList.size() > 0) {
                                ToastUtils.toast(CheckHandlerActivity.this, "镇/街道不能为空");
                                return;
                            }
                        }
                    }
                } else {
                    //判断上一级是否有下级数据
                    if (cityId != 0) {
                        List<County> countyList = addressDictManager.getCountyList(cityId);
                        if (countyList != null && countyList.size() > 0) {
                            ToastUtils.toast(CheckHandlerActivity.this, "区/县不能为空");
                            return;
                        }
                    }
                }
            } else {
                //判断上一级是否有下级数据
                if (provinceId != 0) {
                    List<City> cityList = addressDictManager.getCityList(provinceId);
                    if (cityList != null && cityList.size() > 0) {
                        ToastUtils.toast(CheckHandlerActivity.this, "市不能为空");
                        return;
                    }
                }
            }
        } else {
            ToastUtils.toast(CheckHandlerActivity.this, "省不能为空");
            return;
        }
        //拼接
        StringBuffer sb = new StringBuffer();
        sb.append(etProvince.getText().toString()).append("&").append(etCity.getText().toString())
                .append("&").append(etCounty.getText().toString()).append("&").append(etStreet.getText().toString());
        String address = sb.toString();
        Log.i(TAG, "setUserAddress: address=" + address);
        //提交
        progressBar.setVisibility(View.VISIBLE);
        // The joined address goes in the "idcard" parameter, and "realname" is the constant "1".
        OkHttpUtils.post().url(GlobalConstants.updateCheckStateById).addParams("userid", String.valueOf(userid))
                .addParams("realname", String.valueOf(1)).addParams("idcard", address)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(CheckHandlerActivity.this, getString(R.string.network_err));
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A "rel" of "01" counts as accepted. A reply that is not JSON or has no "rel"
                    // throws JSONException, which skips the toast and finish but still reaches the
                    // hide below.
                    if (jsonObject.getString("rel").equals("01")) {
                        ToastUtils.toast(CheckHandlerActivity.this, getString(R.string.handler_check_wait));
                        // Stored through the application context; initView reads these two keys on
                        // the next launch to show "审核中" and the saved address.
                        PrefUtils.putString(MyApplication.getContext(), "handlerState", String.valueOf(1));
                        PrefUtils.putString(MyApplication.getContext(), "handlerImgs", address);
                    } else {
                        ToastUtils.toast(CheckHandlerActivity.this, getString(R.string.handler_check_err));
                    }
                    // Runs for both accepted and rejected replies, closing the screen either way.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.et_province, R.id.et_city, R.id.et_county, R.id.et_street, R.id.btn_check_status})
    public void onViewClicked(View view) {
        // True only before the selector has reported a choice in this activity instance, since the
        // IDs start at 0 and change only in onAddressSelected.
        boolean isFirst = provinceId == 0 && cityId == 0 && countyId == 0 && streetId == 0;
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.et_province:
                //省
                if (!"1".equals(handlerState) && !"2".equals(handlerState)) {
                    // Opening only while the container is hidden keeps a second selector from
                    // being added on top of the first.
                    if (llAddressSelector.getVisibility() == View.GONE) {
                        // After a first choice, tapping a field that is empty shows a toast
                        // instead of reopening the selector.
                        if (isFirst) {
                            getAddress(CheckHandlerActivity.this);
                        } else {
                            //已选择过地址但不存在省份时提示，否则进行获取
                            if (StringUtils.isNullorEmpty(etProvince.getText().toString())) {
                                ToastUtils.toast(CheckHandlerActivity.this, "当前地址不存在省份");
                            } else {
                                getAddress(CheckHandlerActivity.this);
                            }
                        }
                    }
                }
                break;
            case R.id.et_city:
                //市
                if (!"1".equals(handlerState) && !"2".equals(handlerState)) {
                    if (llAddressSelector.getVisibility() == View.GONE) {
                        if (isFirst) {
                            getAddress(CheckHandlerActivity.this);
                        } else {
                            //已选择过地址但不存在市时提示，否则进行获取
                            if (StringUtils.isNullorEmpty(etCity.getText().toString())) {
                                ToastUtils.toast(CheckHandlerActivity.this, "当前地址不存在市");
                            } else {
                                getAddress(CheckHandlerActivity.this);
                            }
                        }
                    }
                }
                break;
            case R.id.et_county:
                //区
                if (!"1".equals(handlerState) && !"2".equals(handlerState)) {
                    if (llAddressSelector.getVisibility() == View.GONE) {
                        if (isFirst) {
                            getAddress(CheckHandlerActivity.this);
                        } else {
                            //已选择过地址但不存在区/县时提示，否则进行获取
                            if (StringUtils.isNullorEmpty(etCounty.getText().toString())) {
                                ToastUtils.toast(CheckHandlerActivity.this, "当前地址不存在区/县");
                            } else {
                                getAddress(CheckHandlerActivity.this);
                            }
                        }
                    }
                }
                break;
            case R.id.et_street:
                //街道
                if (!"1".equals(handlerState) && !"2".equals(handlerState)) {
                    if (llAddressSelector.getVisibility() == View.GONE) {
                        if (isFirst) {
                            getAddress(CheckHandlerActivity.this);
                        } else {
                            //已选择过地址但不存在镇/街道时提示，否则进行获取
                            if (StringUtils.isNullorEmpty(etStreet.getText().toString())) {
                                ToastUtils.toast(CheckHandlerActivity.this, "当前地址不存在镇/街道");
                            } else {
                                getAddress(CheckHandlerActivity.this);
                            }
                        }
                    }
                }
                break;
            // With "我知道了" (states "1" and "2") the button only closes the screen; any other label
            // submits through setUserAddress.
            case R.id.btn_check_status:
                //认证资格
                if (checkState.equals("我知道了")) {
                    //关闭界面
                    finish();
                } else {
                    //进行提交
                    setUserAddress();
                }
                break;
        }
    }

    /**
     * 获取用户地址详细信息
     *
     * @param context
     */
    private void getAddress(Context context) {
        // 显示布局
        llAddressSelector.setVisibility(View.VISIBLE);
        // A new selector is built on each call, and its dictionary manager replaces
        // addressDictManager, so later checks use the same data the user chose from.
        AddressSelector selector = new AddressSelector(context);
        addressDictManager = selector.getAddressDictManager();
        selector.setTextSize(14);
        selector.setIndicatorBackgroundColor(R.color.colorPrimary);
        selector.setIndicatorBackgroundColor(R.color.colorPrimary);
        selector.setTextSelectedColor(R.color.colorPrimary);

        //关闭回调
        selector.setOnDialogCloseListener(new AddressSelector.OnDialogCloseListener() {
            // Uses the same level-by-level check as setUserAddress, but any failure keeps the
            // container open with a single "请选择完整的地址" toast; an empty province fails even when
            // nothing was chosen.
            @Override
            public void dialogclose() {
                //关闭地址收集布局
                if (!StringUtils.isNullorEmpty(etProvince.getText().toString())) {
                    if (!StringUtils.isNullorEmpty(etCity.getText().toString())) {
                        if (!StringUtils.isNullorEmpty(etCounty.getText().toString())) {
                            if (StringUtils.isNullorEmpty(etStreet.getText().toString())) {
                                //判断上一级是否有下级数据
                                if (countyId != 0) {
                                    List<Street> streetList = addressDictManager.getStreetList(countyId);
                                    if (streetList != null && streetList.size() > 0) {
                                        ToastUtils.toast(CheckHandlerActivity.this, "请选择完整的地址");
                                        return;
                                    }
                                }
                            }
                        } else {
                            //判断上一级是否有下级数据
                            if (cityId != 0) {
                                List<County> countyList = addressDictManager.getCountyList(cityId);
                                if (countyList != null && countyList.size() > 0) {
                                    ToastUtils.toast(CheckHandlerActivity.this, "请选择完整的地址");
                                    return;
                                }
                            }
                        }
                    } else {
                        //判断上一级是否有下级数据
                        if (provinceId != 0) {
                            List<City> cityList = addressDictManager.getCityList(provinceId);
                            if (cityList != null && cityList.size() > 0) {
                                ToastUtils.toast(CheckHandlerActivity.this, "请选择完整的地址");
                                return;
                            }
                        }
                    }
                } else {
                    ToastUtils.toast(CheckHandlerActivity.this, "请选择完整的地址");
                    return;
                }
                //关闭窗口
                llAddressSelector.removeAllViews();
                // On a complete address the selector view is removed and the container hidden,
                // which lets a later field tap in onViewClicked open a new selector.
                llAddressSelector.setVisibility(View.GONE);
            }
        });

        selector.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county, Street street) {
                //记录当前选择的各级ID
                provinceId = province == null ? 0 : province.id;
                // Each level's ID falls back to 0 when the selector passes null, so choosing only
                // a province leaves the other three IDs at 0.
                cityId = city == null ? 0 : city.id;
                countyId = county == null ? 0 : county.id;
                streetId = street == null ? 0 : street.id;
                Log.i(TAG, "onAddressSelected: provinceId=" + provinceId + "--cityId=" + cityId + "--countyId=" + countyId + "--streetId=" + streetId);
                // A null level or an empty name writes a single space instead of clearing the
                // field.
                if (province != null) {
                    etProvince.setText(StringUtils.isNullorEmpty(province.name) ? " " : province.name);
                } else {
                    etProvince.setText(" ");
                }
                if (city != null) {
                    etCity.setText(StringUtils.isNullorEmpty(city.name) ? " " : city.name);
                } else {
                    etCity.setText(" ");
                }
                if (county != null) {
                    etCounty.setText(StringUtils.isNullorEmpty(county.name) ? " " : county.name);
                } else {
                    etCounty.setText(" ");
                }
                if (street != null) {
                    etStreet.setText(StringUtils.isNullorEmpty(street.name) ? " " : street.name);
                } else {
                    etStreet.setText(" ");
                }
            }
        });
        View view = selector.getView();
        // The container is cleared only in the close callback, so while it is visible it holds
        // just this one selector view.
        llAddressSelector.addView(view);
    }
}
