package com.selvovo.lmd.me.activity;

import com.selvovo.lmd.R;

/**
 * 会员明细: what the membership gives and its tiers.
 */
public class VipDetailActivity extends AgreementActivity {

    public VipDetailActivity() {
        title = R.string.vip_detail;
        content = R.string.vip_detail_content;
    }
}
