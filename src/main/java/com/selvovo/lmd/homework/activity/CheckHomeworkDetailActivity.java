/*
 * Shows one student's submitted homework to a teacher and sends the teacher's written comment back
 * to the server. Both HomeworkText objects arrive as intent extras. The student's one fills the
 * screen and is the one posted. The teacher's one only decides whether the per-question marking
 * screen, CheckPngActivity, can be opened. That screen receives both objects and, on success,
 * returns an updated student object that replaces the field. Both fields are set in onCreate
 * before initView runs, and every later method reads them.
 */
package com.selvovo.lmd.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.TimeUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class CheckHomeworkDetailActivity extends BaseActivity {


    private static final String TAG = "CheckHomeworkDetailActi";
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_member_name_and_createTime)
    TextView tvMemberNameAndCreateTime;
    @BindView(R.id.tv_homework_answer_content)
    TextView tvHomeworkAnswerContent;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.et_teacher_check)
    EditText etTeacherCheck;
    @BindView(R.id.ll_png_layout)
    LinearLayout llPngLayout;
    @BindView(R.id.tv_check_png)
    TextView tvCheckPng;

    /**
     * The student's submission: read from the extras, replaced by the marking screen's result,
     * then changed and serialized on submit.
     */
    private HomeworkText checkHomewrokText;
    private GridSimpleImageAdapter mAdapter;
    /**
     * Request code used to recognise the marking screen's result in onActivityResult.
     */
    private final int CHECK_PNG=1;
    /**
     * Teacher's homework record; only its source string is read here, and it is passed on to the
     * marking screen unchanged.
     */
    private HomeworkText teacherHomewrokText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_homework_detail);
        ButterKnife.bind(this);
        // Both objects are read under the same keys this screen uses when it launches the marking
        // screen, so either screen can open the other's data.
        checkHomewrokText = (HomeworkText) getIntent().getExtras().get("checkHomewrokText");
        teacherHomewrokText = (HomeworkText) getIntent().getExtras().get("teacherHomewrokText");

        Log.i(TAG, "onCreate: checkHomewrokText="+new Gson().toJson(checkHomewrokText));
        initView();
    }



    private void initView() {
        tvTitle.setText("作业详情");
        setHomeworkTextLayout(checkHomewrokText);
        // Reserved2 holds an earlier comment, so reopening a checked submission prefills the
        // editor; an empty value leaves the editor as the layout defines it.
        if (!StringUtils.isNullorEmpty(checkHomewrokText.getReserved2())) {
            etTeacherCheck.setText(checkHomewrokText.getReserved2());
        }
    }

    /**
     * One handler serves three views; the generated binding routes each click here and the view id
     * picks the action.
     */
    @OnClick({R.id.iv_back, R.id.bt_check, R.id.tv_check_png})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_check:
                setCheckForHomeworkText();
                break;
            case R.id.tv_check_png:
                Intent intent=new Intent(CheckHomeworkDetailActivity.this,CheckPngActivity.class);
                intent.putExtra("checkHomewrokText",checkHomewrokText);
                intent.putExtra("teacherHomewrokText",teacherHomewrokText);
                // Opened for a result so that marks saved there can come back through
                // onActivityResult.
                startActivityForResult(intent,CHECK_PNG);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The marks CheckPngActivity saved, so that the comment sent later keeps them.
        if (requestCode == CHECK_PNG && resultCode == RESULT_OK) {
            checkHomewrokText = data.getParcelableExtra("checkHomewrokText");
        }
    }

    /**
     * 设置老师对学生的作业批改
     */

    private void setCheckForHomeworkText() {

        // Trimmed so a comment of only spaces counts as empty and is refused with a toast before
        // any request is made.
        final String checkResult = etTeacherCheck.getText().toString().trim();
        if (StringUtils.isNullorEmpty(checkResult)) {
            ToastUtils.toast(this, "请批改后提交");
            return;
        }
        //设置点评结果
        checkHomewrokText.setReserved2(checkResult);
        // State is set to 2 together with the comment, and the whole object, including fields this
        // screen never edits, goes out as JSON in one form parameter.
        checkHomewrokText.setState(2);
        OkHttpUtils
                .post()
                .url(GlobalConstants.updataHomeworkText)
                .addParams("homeworkTextInfo", new Gson().toJson(checkHomewrokText))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(CheckHomeworkDetailActivity.this, getString(R.string.network_err));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is read as a JSON object with a string "rel"; only "01" closes
                        // the screen, and any other value keeps it open for another try.
                        JsonElement jsonElement = new JsonParser().parse(response);
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        String rel = jsonObject.getAsJsonPrimitive("rel").getAsString();
                        if (!StringUtils.isNullorEmpty(rel) && rel.equals("01")) {
                            ToastUtils.toast(CheckHomeworkDetailActivity.this, "作业批改成功");
                            finish();
                        } else {
                            ToastUtils.toast(CheckHomeworkDetailActivity.this, "作业批改失败");
                        }
                    }
                });
    }


    /**
     * 设置提交的作业布局
     */
    private void setHomeworkTextLayout(HomeworkText homewrokText) {

        // The source is a string of segments joined by "&@#&", and the third segment (index 2) is
        // shown before the submit time, so at least three segments are expected. Example:
        // "s0&@#&s1&@#&s2" shows "s2提交于" followed by the formatted time.
        String[] strings = homewrokText.getHomeworkSource().split("&@#&");
        // creatTime is held as a string and parsed as a long before formatting.
        tvMemberNameAndCreateTime.setText(strings[2] + "提交于" + TimeUtils.getLongDate2(Long.valueOf(homewrokText.getCreatTime())));
        //设置提交的答案内容
        tvHomeworkAnswerContent.setText(homewrokText.getHomeworkContent());
        //设置作业图片布局
        String homeworkUrl = homewrokText.getHomeworkUrl();
        // Without an image list there are no pictures and no marking entry, so the whole picture
        // section is hidden.
        if (StringUtils.isNullorEmpty(homeworkUrl)) {
            llPngLayout.setVisibility(View.GONE);
        } else {
            llPngLayout.setVisibility(View.VISIBLE);
            initHomeworkRcList(homewrokText);

            // The marking entry appears only when the teacher's source has a fourth segment equal
            // to "2"; "a&@#&b&@#&c&@#&2" shows it, while "a&@#&b&@#&c" hides it.
            String[] strings2 = teacherHomewrokText.getHomeworkSource().split("&@#&");
            if (strings2.length>=4 && strings2[3].equals("2")) {
                tvCheckPng.setVisibility(View.VISIBLE);
            } else {
                tvCheckPng.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化作业图片列表
     */
    private void initHomeworkRcList(HomeworkText homewrokText) {

        // Image URLs are joined by "&", so "a.png&b.png" gives two grid cells.
        List<String> options = Arrays.asList(homewrokText.getHomeworkUrl().split("&"));

        // The adapter and grid are built once; later calls only hand the adapter the new list.
        if (mAdapter == null) {
            // Four columns, scrolling vertically.
            GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
            rcList.setLayoutManager(manager);

            //设置适配器
            mAdapter = new GridSimpleImageAdapter(this, options);
            rcList.setAdapter(mAdapter);

            //设置监听事件
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // The list is read from the adapter at click time, so the zoomed image follows
                    // whichever list was last handed to it.
                    List<String> mImags = mAdapter.getData();
                    ImageZoom.show(CheckHomeworkDetailActivity.this, (String) (mImags.get(position)), 0);
                }
            });
        } else {
            mAdapter.notifyDataSetChanged(options);
        }
    }

}
