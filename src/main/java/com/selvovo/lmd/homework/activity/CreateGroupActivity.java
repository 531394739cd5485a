/*
 * Collects a school, a class name and the user's own name, then posts a new class record to the
 * server. onCreate binds the views and creates a Gson instance. Tapping apply runs createGroup,
 * which validates the three inputs in order, builds the record with getGroupInfos, and sends it as
 * JSON. The response callback shows a toast and closes the screen only on success, while the back
 * icon just finishes the activity.
 */
package com.selvovo.lmd.homework.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.homework.bean.HomeworkGroup;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.et_group_massage_name)
    EditText etGroupMassageName;
    @BindView(R.id.et_school_name)
    EditText etSchoolName;

    /**
     * Created in initData, which onCreate calls; getGroupInfos uses it, so it must exist before
     * any click can reach createGroup.
     */
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        // Binding has to follow setContentView, because the views are found in the inflated
        // layout. It also has to come before initView, which writes to tvTitle.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        gson = new Gson();
    }

    private void initView() {
        tvTitle.setText("完善班级信息");
    }

    @OnClick({R.id.iv_back, R.id.bt_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_apply:
                createGroup();
                break;
        }
    }

    private void createGroup() {
        // Each input is trimmed before the check, so a value made only of spaces reaches it as an
        // empty string. The checks run school, then class name, then manager name, and the first
        // one that fails shows its toast and returns. School and class name are final so the
        // response callback can use them in its messages.
        final String school = etSchoolName.getText().toString().trim();
        if (StringUtils.isNullorEmpty(school)) {
            ToastUtils.toast(this, "请完善学校名称后提交");
            return;
        }
        final String groupName = etGroupName.getText().toString().trim();
        if (StringUtils.isNullorEmpty(groupName)) {
            ToastUtils.toast(this, "请完善班级名称后提交");
            return;
        }
        String massageName = etGroupMassageName.getText().toString().trim();
        if (StringUtils.isNullorEmpty(massageName)) {
            ToastUtils.toast(this, "请完善姓名后提交");
            return;
        }
        String groupInfos = getGroupInfos(school, groupName, massageName);
        // The whole record goes out as one form parameter that holds JSON. A transport failure
        // reaches onError, which only shows the network error toast and leaves the form as the
        // user entered it.
        OkHttpUtils.post()
                .url(GlobalConstants.createHomeworkGroup)
                .addParams("homeworkGroupJson", groupInfos)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(CreateGroupActivity.this,getString(R.string.network_err));
                    }

                    // "01" means created and closes the screen, "02" means the class already
                    // exists, and any other value counts as failure; a body that is not JSON or
                    // lacks "rel" also counts as failure.
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            String rel = jsonObject.getString("rel");
                            if(!StringUtils.isNullorEmpty(rel)&&rel.equals("01")){
                                ToastUtils.toast(CreateGroupActivity.this,school+"-"+groupName+"创建成功");
                                finish();
                            }else if(!StringUtils.isNullorEmpty(rel)&&rel.equals("02")){
                                ToastUtils.toast(CreateGroupActivity.this,school+"-"+groupName+"已经存在,请重新命名后创建或加入该班级");
                            }else{
                                ToastUtils.toast(CreateGroupActivity.this,school+"-"+groupName+"创建失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.toast(CreateGroupActivity.this,school+"-"+groupName+"创建失败");
                        }
                    }
                });
    }

    /**
     * Builds the record sent to the server. The current user becomes both the manager and the only
     * member; for user id 42, memberIds becomes "&42&". The group number and the creation time
     * each read the clock separately, so the two values can differ by a millisecond. Id 0, state 1
     * and the empty subject and reserved fields are fixed values.
     */
    private String getGroupInfos(String school, String groupName, String massageName) {
        HomeworkGroup group = new HomeworkGroup();
        group.setId(0);
        group.setSchool(school);
        group.setGroupName(groupName);
        group.setGroupNumber(String.valueOf(System.currentTimeMillis()));
        group.setSubject("");
        group.setManagerName(massageName);
        int userId = PackageUtils.getUserId();
        group.setManagerId(userId);
        group.setMemberIds("&"+userId+"&");
        group.setState(1);
        group.setCreatTime(System.currentTimeMillis());
        group.setReserved1("");
        group.setReserved2("");
        group.setReserved3("");
        return gson.toJson(group);
    }
}
