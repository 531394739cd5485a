/*
 * Shows in a two-column grid every file in the folder named after the given Word file under
 * GlobalConstants.saveDocPath, and lets the user pick up to four. Each tap toggles a pick, dims
 * picked cells, and updates the button text with the count. Confirming merges the picks into the
 * bitmap held by MyApplication, and the result is RESULT_OK only when the merge returns a bitmap.
 */
package com.selvovo.lmd.picture.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.homework.listener.OnItemClickListener;
import com.selvovo.lmd.homework.view.GridSimpleImageAdapter;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 插入文档图片: lists the pictures and tables FileUtil took out of the Word file (its folder under saveDocPath) and
 * puts up to four chosen ones under the row's picture (MyApplication's bitmap), handed back with RESULT_OK.
 */
public class TablePicActivity extends BaseActivity {

    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.rc_pics)
    RecyclerView rcPics;
    private List<String> picPaths = new ArrayList<>();
    /**
     * Paths the user picked, in the order they were tapped, at most four.
     */
    private List<String> selectPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_pic);
        ButterKnife.bind(this);
        //word图片文件夹,与MakeItemActivity相同
        String wordName = getIntent().getStringExtra("wordName");
        // The folder name is the part before the first ".doc", so "test.docx" and "test.doc" both
        // give "test". The intent must carry wordName.
        File[] files = new File(GlobalConstants.saveDocPath + wordName.split("\\.doc")[0]).listFiles();
        // listFiles gives null when the folder is missing or unreadable, which leaves the grid
        // empty.
        if (files != null) {
            for (File file : files) {
                picPaths.add(file.getAbsolutePath());
            }
        }
        // Sorted by full path, so the grid follows file names within the folder rather than the
        // order of the listing.
        Collections.sort(picPaths);
        rcPics.setLayoutManager(new GridLayoutManager(this, 2));
        GridSimpleImageAdapter adapter = new GridSimpleImageAdapter(this, picPaths);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                String path = picPaths.get(position);
                // remove returns true only if the path was already picked, so a second tap undoes
                // the pick and restores full opacity.
                if (selectPaths.remove(path)) {
                    view.setAlpha(1f);
                } else if (selectPaths.size() < 4) {
                    selectPaths.add(path);
                    view.setAlpha(0.5f);
                }
                // For example, with two picks the text is R.string.table_pic_ok formatted with 2.
                tvHandle.setText(getString(R.string.table_pic_ok, selectPaths.size()));
            }
        });
        rcPics.setAdapter(adapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_handle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_handle:
                if (selectPaths.size() == 0) {
                    ToastUtils.toast(this, getString(R.string.table_pic_none));
                    return;
                }
                // The picks are passed in the order they were tapped.
                Bitmap bitmap = BitmapUtils.mergeBitmapTable(this, MyApplication.getmBitmap(), selectPaths);
                // On a null merge the current bitmap stays and no result is set, so the caller
                // gets the default RESULT_CANCELED.
                if (bitmap != null) {
                    MyApplication.setmBitmap(bitmap);
                    setResult(RESULT_OK);
                }
                finish();
                break;
        }
    }
}
