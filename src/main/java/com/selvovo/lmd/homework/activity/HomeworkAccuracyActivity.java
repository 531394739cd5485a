/*
 * Shows, for each question position, how many answers across a set of homework texts were wrong
 * and how many were right. initData reads the texts from the "accuracyTextList" parcelable extra,
 * and coverData turns them into one AccuracyItem per position. The result is handed to
 * AccuracyHomeworkAdapter for a vertical list. The back icon closes the screen.
 */
package com.selvovo.lmd.homework.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.homework.bean.HomeworkText;
import com.selvovo.lmd.homework.view.AccuracyHomeworkAdapter;
import com.selvovo.lmd.utils.StringUtils;
import com.solidfire.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Homework work 作业单题正确率
 */

public class HomeworkAccuracyActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rc_list)
    RecyclerView rcList;

    private static final String TAG = "HomeworkAccuracyActivit";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_accuracy);
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        tvTitle.setText("作业统计");
        Gson gson = new Gson();
        // The extra must be present; coverData iterates over it without a null check.
        ArrayList<HomeworkText> accuracyTextList = getIntent().getParcelableArrayListExtra("accuracyTextList");
        Log.i(TAG, "initData: 拍该后的作业=" + gson.toJson(accuracyTextList));
        List<AccuracyHomeworkAdapter.AccuracyItem> dataList = coverData(accuracyTextList);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        rcList.setLayoutManager(llm);
        AccuracyHomeworkAdapter adapter = new AccuracyHomeworkAdapter(dataList);
        rcList.setAdapter(adapter);
    }
    /**
     * 将该组作业中所有的同顺序的作业答题情况进行集合
     */
    private List<AccuracyHomeworkAdapter.AccuracyItem> coverData(ArrayList<HomeworkText> accuracyTextList) {
        List<AccuracyHomeworkAdapter.AccuracyItem> dataList = new ArrayList<>();
        //调整数据格式
        for (HomeworkText accuracyText : accuracyTextList) {
            String textDetail = accuracyText.getHomeworkSource();
            // The fourth field of the split source is read as the comma-separated answer list.
            String[] split = textDetail.split("&@#&");
            if (split.length < 4) continue;
            // A source whose answer field has no comma is skipped entirely, so "1" is not counted
            // while "1," is.
            if (!split[3].contains(",")) continue;
            String opesStr = split[3];

            // String.split drops trailing empty pieces, so "1,0," yields two answers.
            String[] splitOpes = opesStr.split(",");
            for (int i = 0; i <splitOpes.length;  i++) {
                //解析answer:  0为错  1为对
                String opeStr = splitOpes[i];
                // Empty entries, such as from ",," are skipped without adding a count for that
                // position.
                if (StringUtils.isNullorEmpty(opeStr)) {
                    continue;
                }
                // A non-numeric entry throws NumberFormatException, and any value other than 0
                // counts as correct.
                int ope = Integer.valueOf(opeStr);
                // Counts are added to the existing item for this position; if there is none yet,
                // a new item is appended.
                if (i < dataList.size()) {
                    AccuracyHomeworkAdapter.AccuracyItem accuracyItem = dataList.get(i);
                    if (ope == 0) {
                        accuracyItem.setErrNum(accuracyItem.getErrNum() + 1);
                    } else {
                        accuracyItem.setSucNum(accuracyItem.getSucNum() + 1);
                    }
                } else {
                    // Earlier positions skipped as empty are filled with zero-count items so that
                    // index i still holds question i + 1. For example, ",1" as the first source
                    // pads question 1 with 0/0 and then adds question 2 with one correct answer.
                    while (dataList.size() < i) {
                        AccuracyHomeworkAdapter.AccuracyItem padItem = new AccuracyHomeworkAdapter.AccuracyItem();
                        padItem.setTestOrder(dataList.size() + 1);
                        padItem.setErrNum(0);
                        padItem.setSucNum(0);
                        dataList.add(padItem);
                    }
                    AccuracyHomeworkAdapter.AccuracyItem accuracyItem1 = new AccuracyHomeworkAdapter.AccuracyItem();
                    accuracyItem1.setTestOrder(i + 1);
                    if (ope == 0) {
                        accuracyItem1.setErrNum(1);
                        accuracyItem1.setSucNum(0);
                    } else {
                        accuracyItem1.setErrNum(0);
                        accuracyItem1.setSucNum(1);
                    }
                    dataList.add(accuracyItem1);
                }
            }
        }
        // Positions that no source answered are left out, as they have no accuracy to show.
        for (int i = dataList.size() - 1; i >= 0; i--) {
            if (dataList.get(i).getErrNum() + dataList.get(i).getSucNum() == 0) {
                dataList.remove(i);
            }
        }
        return dataList;
    }
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
