/*
 * Displays a share code image and lets the user go back, share, or save that image to the gallery.
 * onCreate inflates the layout, binds the views, builds the bitmap once and shows it, and
 * onViewClicked dispatches the three buttons by view id.
 */
package com.selvovo.lmd.me.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;

/**
 * 推广二维码: the promoter's share code, to share or to save to the gallery.
 */
public class ShareAndSaveActivity extends BaseActivity {

    @BindView(R.id.iv_code)
    ImageView ivCode;
    /**
     * Kept so that the save button writes the same bitmap ivCode displays, instead of building a
     * new one.
     */
    private Bitmap shareCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_and_save);
        ButterKnife.bind(this);
        shareCode = PackageUtils.getShareCode(600);
        ivCode.setImageBitmap(shareCode);
    }

    @OnClick({R.id.iv_back, R.id.bt_share, R.id.bt_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_share:
                PackageUtils.share();
                break;
            case R.id.bt_save:
                // A null or empty path from the save call counts as failure and selects the failed
                // message; any other path selects the saved message.
                String path = BitmapUtils.saveImageToGallery(this, shareCode);
                ToastUtils.toast(this, getString(StringUtils.isNullorEmpty(path) ? R.string.share_save_failed : R.string.share_save_saved));
                break;
        }
    }
}
