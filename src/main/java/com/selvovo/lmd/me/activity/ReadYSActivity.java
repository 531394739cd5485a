/*
 * Shows the privacy policy by giving AgreementActivity the privacy title and content string
 * resources.
 */
package com.selvovo.lmd.me.activity;

import com.selvovo.lmd.R;

/**
 * 隐私政策.
 */
public class ReadYSActivity extends AgreementActivity {

    public ReadYSActivity() {
        title = R.string.privacy_title;
        content = R.string.privacy_content;
    }
}
