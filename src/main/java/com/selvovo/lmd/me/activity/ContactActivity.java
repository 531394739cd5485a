/*
 * Shows a contact screen with the title set in onCreate, and reacts to taps on back, share and
 * three contact rows. After binding, all five taps reach onViewClicked, which picks an action by
 * view id.
 */
package com.selvovo.lmd.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.utils.PackageUtils;

public class ContactActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ButterKnife.bind(this);
        tvTitle.setText("联系我们");
    }

    /**
     * Each contact row calls PackageUtils.AddUser with a service label and an account value; back
     * closes the screen and share calls PackageUtils.share.
     */
    @OnClick({R.id.iv_back, R.id.ll_qq_contact, R.id.ll_qq_service, R.id.ll_wx_service,R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_qq_contact:
                PackageUtils.AddUser(this, "QQ", "123456789");
                break;
            case R.id.ll_qq_service:
                PackageUtils.AddUser(this, "QQ", "987654321");
                break;
            case R.id.ll_wx_service:
                PackageUtils.AddUser(this, "微信", "example_service");
                break;
            case R.id.iv_share:
                PackageUtils.share();
                break;
        }
    }



}
