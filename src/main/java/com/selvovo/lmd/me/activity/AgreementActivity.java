/*
 * Shows a title and a text from string resources after binding the views, and finishes when back
 * is tapped.
 */
package com.selvovo.lmd.me.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;

/**
 * 用户协议: a title bar with back and the scrolling text; ReadYSActivity and VipDetailActivity show their own texts.
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Protected resource ids read in onCreate; a subclass can assign its own ids in its field
     * initializers, which run before onCreate, to show another title and text.
     */
    protected int title = R.string.agreement_title;
    protected int content = R.string.agreement_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
