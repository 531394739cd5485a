/*
 * Lets the signed-in user ask to join a class. The user types a class number and a real name and
 * picks a role from a spinner. Pressing apply checks those three values, packs them with the user
 * id into a HomeworkMember serialized as JSON, and posts it to the createHomeworkMember endpoint.
 * The spinner listener stores the chosen role in curRole, which addGroup later reads. The server's
 * rel code then decides whether the screen closes or a toast explains the refusal.
 */
package com.selvovo.lmd.homework.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.homework.bean.HomeworkMember;
import com.selvovo.lmd.homework.utils.CoverDataUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请加入班级Activity
 */
public class AddGroupActivity extends BaseActivity {
    private static final String TAG = "AddGroupActivity";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.spinner_role)
    Spinner spinnerRole;
    @BindView(R.id.et_group_number)
    EditText etGroupNumber;
    @BindView(R.id.et_member_name)
    EditText etMemberName;

    private String[] roleArr; //角色列表
    /**
     * Starts empty, so submitting before any real role is chosen fails the role check in addGroup.
     */
    private String curRole = ""; //当前用户角色

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        ButterKnife.bind(this);
        // roleArr is loaded before the listener is attached, because the listener indexes it on
        // every selection.
        initData();
        initView();
    }

    private void initData() {
        roleArr = getResources().getStringArray(R.array.member_role_Arr);
    }

    private void initView() {
        tvTitle.setText("加入班级");
        spinnerRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "onItemSelected: 选择角色=" + roleArr[position]);
                // Position 0 counts as no role. Choosing it clears curRole, so addGroup rejects
                // the request. Choosing position 2, for example, stores roleArr[2].
                if (position == 0) {
                    curRole = "";
                } else {
                    curRole = roleArr[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.i(TAG, "onNothingSelected: 用户未选择");
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.bt_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_apply:
                addGroup();
                break;
            default:
                break;
        }
    }


    private void addGroup() {
        // Input is trimmed, so a field holding only spaces counts as empty.
        String groupNumber = etGroupNumber.getText().toString().trim();
        // Checks run in a fixed order: class number, then name, then role. Each stops at the first
        // empty value with its own toast, so the request is sent only when all three are present.
        if (StringUtils.isNullorEmpty(groupNumber)) {
            ToastUtils.toast(this, "请填写班级号后提交");
            return;
        }

        String memberName = etMemberName.getText().toString().trim();
        if (StringUtils.isNullorEmpty(memberName)) {
            ToastUtils.toast(this, "请填写真实姓名后提交");
            return;
        }

        if (StringUtils.isNullorEmpty(curRole)) {
            ToastUtils.toast(this, "请选择用户角色后提交");
            return;
        }

        String memberIfo = getMemberIfo(groupNumber, memberName, curRole);
        // The whole member record travels as one form parameter, homeworkMemberJson, and the reply
        // arrives as a string in the callback below.
        OkHttpUtils.post().url(GlobalConstants.createHomeworkMember)
                .addParams("homeworkMemberJson", memberIfo)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(AddGroupActivity.this, getString(R.string.network_err));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String rel = jsonObject.getString("rel");
                    // "01" closes the screen, "02" means no such class, "03" means already a
                    // member, and anything else, including an empty rel, gets the generic failure
                    // toast. A reply that is not JSON or lacks "rel" throws JSONException, which
                    // is printed and also gets the generic failure toast.
                    if (!StringUtils.isNullorEmpty(rel) && rel.equals("01")) {
                        ToastUtils.toast(AddGroupActivity.this, "加入班级申请成功,待老师审核");
                        finish();
                    } else if (!StringUtils.isNullorEmpty(rel) && rel.equals("02")) {
                        ToastUtils.toast(AddGroupActivity.this, "该班级不存在");
                    } else if (!StringUtils.isNullorEmpty(rel) && rel.equals("03")) {
                        ToastUtils.toast(AddGroupActivity.this, "您已加入该班级");
                    } else {
                        ToastUtils.toast(AddGroupActivity.this, "加入班级失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.toast(AddGroupActivity.this, "加入班级失败");
                }

            }
        });
    }

    /**
     * 获取申请信息
     */
    private String getMemberIfo(String groupNumber, String memberName, String curRole) {
        // Fields the user did not supply get fixed defaults: id and state 0, and empty strings for
        // school, group name, subject and the reserved fields. The member id comes from
        // PackageUtils, the role text is mapped to a type by CoverDataUtils, and the creation time
        // is the current epoch milliseconds.
        HomeworkMember homeworkMember = new HomeworkMember();
        homeworkMember.setId(0);
        homeworkMember.setSchool("");
        homeworkMember.setGroupName("");
        homeworkMember.setGroupNumber(groupNumber);
        homeworkMember.setMemberName(memberName);
        homeworkMember.setMemberId(PackageUtils.getUserId());
        homeworkMember.setMemberType(CoverDataUtils.getRoleType(curRole));
        homeworkMember.setSubject("");
        homeworkMember.setState(0);
        homeworkMember.setCreatTime(System.currentTimeMillis());
        homeworkMember.setReserved1("");
        homeworkMember.setReserved2("");
        homeworkMember.setReserved3("");
        Gson gson = new Gson();
        String homeworkMemberJson = gson.toJson(homeworkMember);
        return homeworkMemberJson;
    }

}
