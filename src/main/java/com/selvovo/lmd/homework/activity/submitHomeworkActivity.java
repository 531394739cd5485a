/*
 * Shows one published homework and the current user's reply to it, and leads to the screen that
 * submits or extends that reply. onCreate reads the published item from the intent extras and
 * fills the header once. onStart, and an OK result from the submit screen, each request the reply
 * list. The response fills allHomeworkTextList and posts HAVE_TEXT or NO_TEXT to mHandler, which
 * re-enables the submit button and redraws the reply section. The button text set during that
 * redraw decides whether the next submit counts as a first one and whether mHomeworkText goes with
 * it.
 */
package com.selvovo.lmd.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liji.imagezoom.util.ImageZoom;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.homework.bean.HomeworkText;
import com.selvovo.lmd.homework.listener.OnItemClickListener;
import com.selvovo.lmd.homework.view.GridSimpleImageAdapter;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.TimeUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class submitHomeworkActivity extends BaseActivity {

    private static final String TAG = "submitHomeworkActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.tv_homework_title)
    TextView tvHomeworkTitle;
    @BindView(R.id.tv_homework_publish_name)
    TextView tvHomeworkPublishName;
    @BindView(R.id.tv_homework_publish_time)
    TextView tvHomeworkPublishTime;
    @BindView(R.id.tv_homework_publish_group)
    TextView tvHomeworkPublishGroup;
    @BindView(R.id.tv_homework_content)
    TextView tvHomeworkContent;
    @BindView(R.id.tv_pdf_name)
    TextView tvPdfName;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.tv_submit_hint)
    TextView tvSubmitHint;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_member_name_and_createTime)
    TextView tvMemberNameAndCreateTime;
    @BindView(R.id.tv_homework_answer_content)
    TextView tvHomeworkAnswerContent;
    @BindView(R.id.ll_homework_layout)
    LinearLayout llHomeworkLayout;
    @BindView(R.id.tv_teacher_check_content)
    TextView tvTeacherCheckContent;
    @BindView(R.id.ll_teacher_check)
    LinearLayout llTeacherCheck;
    @BindView(R.id.ll_homework_content)
    LinearLayout llHomeworkContent;
    @BindView(R.id.ll_homework_pdf)
    LinearLayout llHomeworkPdf;

    /**
     * The published homework passed in under the "publishHomeworkText" extra; the header, the PDF
     * preview and every reload read it, so it must be set before initView runs.
     */
    private HomeworkText publishHomeworkText;
    /**
     * The user's own reply picked out by setHomeworkTextLayout, or null when none matched; it goes
     * to the detail screen only on a continued submit.
     */
    HomeworkText mHomeworkText = null;
    private GridSimpleImageAdapter mAdapter;

    private Gson gson;

    //表示一下提交作业的请求
    private final int SUBMIT_HOMEWORK = 1;
    private final int HOMEWORK_FOR_ME = 2;
    private final int HOMEWORK_FOR_ALL = 3;
    private final int HAVE_TEXT = 4;
    private final int NO_TEXT = 5;

    private int curHomeworkType = 0;
    /**
     * Replaced in full on each successful reload: cleared, then refilled from the response's data
     * array.
     */
    private List<HomeworkText> allHomeworkTextList = new ArrayList<>();
    /**
     * Read from PackageUtils in onCreate; sent as publishId in the query and compared with each
     * reply's publishId to find the user's own reply.
     */
    private int userid;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every outcome re-enables submit, which undoes the disable from onError once a later
            // reload answers.
            tvSubmit.setEnabled(true);
            switch (msg.what) {
                // HAVE_TEXT only means the request succeeded; setHomeworkTextLayout may still find
                // no reply from this user and show the same not-submitted state as NO_TEXT.
                case HAVE_TEXT:
                    //表示已经操作过该作业
                    setHomeworkTextLayout();
                    break;
                // Sent for any rel other than "01", so a failure reported by the server also shows
                // as not submitted.
                case NO_TEXT:
                    //表示还未作业
                    tvSubmitHint.setText("还未提交");
                    tvSubmit.setText("去提交");
                    llHomeworkLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_homework);
        ButterKnife.bind(this);
        // getExtras() is used without a null check, so the screen must be started with an extras
        // bundle holding this key.
        publishHomeworkText = (HomeworkText) getIntent().getExtras().get("publishHomeworkText");
        userid = PackageUtils.getUserId();
        initView();
    }

    /**
     * 刷新数据
     */
    @Override
    protected void onStart() {
        // Reloading here refreshes the reply state each time the screen returns to the foreground,
        // not only after a submit.
        super.onStart();
        initData();
    }

    private void initData() {
        queryHomeworkTextList();
    }

    private void initView() {
        tvTitle.setText("作业详情");
        gson = new Gson();
        tvHomeworkTitle.setText(publishHomeworkText.getHomeworkTitle());
        // The source holds fields joined by "&@#&" and needs at least three: "A&@#&B&@#&C" gives
        // the publisher name "C" and the group "AB", with the first two joined without a
        // separator. Fewer fields throw ArrayIndexOutOfBoundsException, and a creation time that
        // does not parse as a long makes Long.valueOf throw NumberFormatException.
        String[] str = publishHomeworkText.getHomeworkSource().split("&@#&");
        tvHomeworkPublishName.setText(str[2]);
        tvHomeworkPublishTime.setText(TimeUtils.getLongDate2(Long.valueOf(publishHomeworkText.getCreatTime())));
        tvHomeworkPublishGroup.setText(str[0] + str[1]);

        if (StringUtils.isNullorEmpty(publishHomeworkText.getHomeworkUrl())) {
            llHomeworkPdf.setVisibility(View.GONE);
        } else {
            llHomeworkPdf.setVisibility(View.VISIBLE);
            // Only the last path segment is shown, so "files/hw/week1.pdf" appears as "week1.pdf";
            // the full URL still goes to PreviewPdfActivity.
            String[] urls = publishHomeworkText.getHomeworkUrl().split("/");
            tvPdfName.setText(urls[urls.length - 1]);
        }

        String hwContent = publishHomeworkText.getHomeworkContent();
        if (StringUtils.isNullorEmpty(hwContent)) {
            llHomeworkContent.setVisibility(View.GONE);
        } else {
            llHomeworkContent.setVisibility(View.VISIBLE);
            tvHomeworkContent.setText(hwContent);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_look_pdf, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_look_pdf:
                Intent intent = new Intent(this, PreviewPdfActivity.class);
                intent.putExtra("pdfPath", publishHomeworkText.getHomeworkUrl());
                startActivity(intent);
                break;
            case R.id.tv_submit:
                Intent intent1 = new Intent(this, submitHomeworkDetailActivity.class);
                intent1.putExtra("publishHomeworkText", publishHomeworkText);
                // This text check works because setHomeworkTextLayout writes "继续提交" only when
                // mHomeworkText is non-null, so a continued submit always carries the reply it
                // extends.
                if (tvSubmit.getText().toString().contains("继续")) {
                    intent1.putExtra("isFirstSubmit", false);
                    intent1.putExtra("mHomeworkText",mHomeworkText);
                } else {
                    intent1.putExtra("isFirstSubmit", true);
                }
                // The SUBMIT_HOMEWORK request code lets onActivityResult recognise this screen's
                // result.
                startActivityForResult(intent1, SUBMIT_HOMEWORK);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result triggers this extra reload; onStart reloads on return whatever the
        // result.
        if (requestCode == SUBMIT_HOMEWORK && resultCode == RESULT_OK) {
            queryHomeworkTextList();
        }
    }

    /**
     * 获取作业回复列表
     */
    private void queryHomeworkTextList() {
        // publishTextId names the published item and publishId carries the current user id, both
        // as POST form parameters.
        OkHttpUtils.post().url(GlobalConstants.queryHomeworkTextList)
                .addParams("publishTextId", String.valueOf(publishHomeworkText.getId()))
                .addParams("publishId", String.valueOf(userid))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure leaves the reply state unknown, so submitting waits for a reload.
                ToastUtils.toast(submitHomeworkActivity.this, getString(R.string.network_err));
                tvSubmit.setEnabled(false);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i(TAG, "onResponse: response=" + response);
                //01成功
                JsonObject resObj = new JsonParser().parse(response).getAsJsonObject();
                String rel = resObj.getAsJsonPrimitive("rel").getAsString();
                if (!StringUtils.isNullorEmpty(rel) && rel.equals("01")) {
                    // Clearing before parsing stops replies from an earlier load piling up when
                    // onStart and onActivityResult both reload.
                    allHomeworkTextList.clear();
                    JsonArray array = resObj.getAsJsonArray("data");
                    HomeworkText homeworkText;
                    for (JsonElement element : array) {
                        homeworkText = gson.fromJson(element, HomeworkText.class);
                        allHomeworkTextList.add(homeworkText);
                    }
                    // Views are updated through mHandler, whose no-argument constructor tied it to
                    // the looper of the main thread where the activity was built.
                    mHandler.sendEmptyMessage(HAVE_TEXT);
                } else {
                    mHandler.sendEmptyMessage(NO_TEXT);
                }
            }
        });
    }

    /**
     * 主线程设置view
     */
    private void setHomeworkTextLayout() {
        // The last reply whose publishId equals the user id wins. mHomeworkText is reset first,
        // so an earlier match does not stay after a reload that finds none.
        mHomeworkText = null;
        for (HomeworkText homeworkText : allHomeworkTextList) {
            if (homeworkText.getPublishId()==userid){
                mHomeworkText = homeworkText;
            }
        }

        // With no match the button reads "去提交", so the next click counts as a first submit.
        if (mHomeworkText == null) {
            tvSubmitHint.setText("还未提交");
            tvSubmit.setText("去提交");
            llHomeworkLayout.setVisibility(View.GONE);
        } else {
            tvSubmitHint.setText("已提交");
            tvSubmit.setText("继续提交");
            llHomeworkLayout.setVisibility(View.VISIBLE);

            // The reply's source uses the same "&@#&" layout as the published item, with the
            // member name at index 2 placed before the formatted submit time.
            String[] str = mHomeworkText.getHomeworkSource().split("&@#&");
            tvMemberNameAndCreateTime.setText(str[2] + "提交于" + TimeUtils.getLongDate2(Long.valueOf(mHomeworkText.getCreatTime())));
            tvHomeworkAnswerContent.setText(mHomeworkText.getHomeworkContent());
            // reserved2 holds the text for the teacher-check block; the block is hidden when that
            // text is null or empty.
            if (!StringUtils.isNullorEmpty(mHomeworkText.getReserved2())){
                llTeacherCheck.setVisibility(View.VISIBLE);
                tvTeacherCheckContent.setText(mHomeworkText.getReserved2());
            }else {
                llTeacherCheck.setVisibility(View.GONE);
            }

            // The image grid is updated only when the reply has a URL string.
            if (!StringUtils.isNullorEmpty(mHomeworkText.getHomeworkUrl())) {
                initHomeworkRcList(mHomeworkText);
            }
        }
    }

    //图片列表
    private void initHomeworkRcList(HomeworkText ht) {
        // The URL field holds image addresses joined by "&", so "a.jpg&b.jpg" gives a two-cell
        // grid.
        String[] array_content = ht.getHomeworkUrl().split("&");
        List<String> list = Arrays.asList(array_content);
        // The 4-column layout manager, the adapter and the click listener are set up only on the
        // first reply with images; later reloads pass the new list to the existing adapter.
        if (mAdapter == null) {
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
            rcList.setLayoutManager(mLayoutManager);

            mAdapter = new GridSimpleImageAdapter(this, list);
            rcList.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // The image is looked up through the adapter's getData() when the click
                    // happens, not through the list captured when the listener was made.
                    List<String> mList = mAdapter.getData();
                    ImageZoom.show(submitHomeworkActivity.this, mList.get(position), 0);
                }
            });
        } else {
            mAdapter.notifyDataSetChanged(list);
        }
    }
}
