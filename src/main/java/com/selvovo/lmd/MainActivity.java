/*
 * Runs the app's two-tab main screen, swapping a picture fragment and a me fragment into one
 * container as the tab radio group changes, and opens the custom camera for users who pass the
 * VIP/teacher and user-info checks. Each onStart clears the clipboard and then takes one of three
 * paths. It forces re-login when the "checkUser" preference is set, consumes one pending share
 * action keyed by the "sharetype" preference, or otherwise starts a version check. A newer remote
 * versionCode leads to a non-cancelable update dialog, a storage permission request, a download
 * with progress and an install intent. If there is no update, the newbie guide and the unread
 * homework messages are shown instead. The isCheckVersion flag is shared by these callbacks, so
 * onStart starts a new check only after some path has reset it.
 */
package com.selvovo.lmd;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.customCamera.CustomActivity;
import com.selvovo.lmd.customCamera.CustomCameraUtils;
import com.selvovo.lmd.customer.LoginActivity;
import com.selvovo.lmd.customer.UserCheckService;
import com.selvovo.lmd.homework.bean.HomeworkMessage;
import com.selvovo.lmd.me.activity.BaiduActivity;
import com.selvovo.lmd.me.activity.ExplainActivity;
import com.selvovo.lmd.picture.activity.ImageActivity;
import com.selvovo.lmd.utils.DisplayUtil;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    /**
     * Passed to CustomCameraUtils.checkPermissionFirst; onRequestPermissionsResult does not
     * compare requestCode, so every permission result in this activity is handled as the update's
     * storage request.
     */
    private final int PERMISSION_CODE_FIRST = 19;
    /**
     * Request code for CustomActivity; onActivityResult pairs it with GET_IMAGE_AND_CROP_RES, but
     * checks resultCode 2 before it.
     */
    private final int GET_IMAGE_AND_CROP_REQ = 1;
    private final int GET_IMAGE_AND_CROP_RES = 1;
    //打开自定义相机的按钮
    @BindView(R.id.sign_iv)
    ImageView signIv;
    //下载进度条
    @BindView(R.id.pg_bar)
    ProgressBar pgBar;

    private RadioGroup mTabRadioGroup;
    private SparseArray<Fragment> mFragmentSparseArray;
    private Button jumpnewGuide;
    private PictureFragment pictureFragment;
    private MeFragment meFragment;
    /**
     * Read once in initView; used for the user-info check before opening the camera and as
     * acceptID in the message query.
     */
    private int userid;
    /**
     * Set by checkVersion and read by showUpdateDialog, which may be shown again after a denied
     * permission, so it must survive between those calls.
     */
    private String des;
    /**
     * The what code that showMessageByMain sends and mHandler switches on.
     */
    private final int SHOW_MESSAGE_IN_MAIN = 2;
    private int custtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView because the bindings look up views in the inflated layout.
        ButterKnife.bind(this);
        initView();
        // Started here and stopped in onDestroy, so it lives as long as this activity.
        startService(new Intent(this, UserCheckService.class));
        MobclickAgent.onProfileSignIn("Share", String.valueOf(PackageUtils.getUserId()));
    }


    /**
     * Registers the fragments in a SparseArray keyed by radio button id, so the checked-change
     * listener can look up the fragment straight from checkedId.
     */
    public void initView() {
        userid = PackageUtils.getUserId();
        custtype = PrefUtils.getInt(MyApplication.getContext(), "custtype", 0);
        jumpnewGuide = (Button) findViewById(R.id.jump_new_guide);
        mTabRadioGroup = (RadioGroup) findViewById(R.id.tabs_rg);
        mFragmentSparseArray = new SparseArray<>();
        pictureFragment = PictureFragment.newInstance("test");
        meFragment = MeFragment.newInstance("me");
        //添加到集合
        mFragmentSparseArray.append(R.id.test_tab, pictureFragment);
        mFragmentSparseArray.append(R.id.my_tab, meFragment);
        //RadioGroup选中状态改变监听
        mTabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //开启事务
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                //替换
                fragmentTransaction.replace(R.id.fl_content, mFragmentSparseArray.get(checkedId));
                //事务提交
                fragmentTransaction.commit();
            }
        });
        //默认选中首页
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mFragmentSparseArray.get(R.id.test_tab)).commit();
        findViewById(R.id.sign_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users who are neither VIP nor teacher get a toast; the camera opens only if
                // checkUserInfo also returns true, and its result returns to onActivityResult.
                if (PackageUtils.isVipOrTeacher(MainActivity.this)) {
                    if (GreenDaoUtils.checkUserInfo(userid, MainActivity.this)) {
                        startActivityForResult(new Intent(MainActivity.this, CustomActivity.class),GET_IMAGE_AND_CROP_REQ);
                    }
                } else {
                    ToastUtils.toast(MainActivity.this, getString(R.string.please_vip_buy));
                }
            }
        });
    }

    /**
     * Builds one guide page that highlights the skip button (a click opens ExplainActivity), the
     * camera icon as a circle and a top-left region as an oval. When the page shows, the skip
     * button is revealed; when it is removed, pictureFragment.showGuide runs, so the fragment's
     * guide follows this one. Called only from the no-update branch of checkVersion while the "题库"
     * tab is current.
     */
    private void showGuide() {
        ImageView photoView = (ImageView) findViewById(R.id.sign_iv);
        Button jumpGuide = (Button) findViewById(R.id.jump_new_guide);
        HighlightOptions optionNewbie = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ExplainActivity.class));
            }
        }).build();

        NewbieGuide.with(this)
                .setLabel("MainActivity")//设置引导层标示，用于区分不同引导层，必传！否则报错
                .alwaysShow(GlobalConstants.alwaysShow)//是否总是显示
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        jumpGuide.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        pictureFragment.showGuide();
                    }
                })
                .addGuidePage(GuidePage.newInstance()

                        .addHighLightWithOptions(jumpGuide
                                , HighLight.Shape.RECTANGLE, optionNewbie
                                )
                        .addHighLight(photoView
                                , HighLight.Shape.CIRCLE, 2)
                        .addHighLight(new RectF(0, 0, DisplayUtil.dip2px(this, 80), DisplayUtil.dip2px(this, 50))
                                , HighLight.Shape.OVAL, 2)
                        .setLayoutRes(R.layout.guide_photo_view))//存放提示信息的布局文件 注:不提供任何事件
                .show();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the clipboard is cleared each time the activity returns to the
        // foreground.
        PackageUtils.SetClipboard("");
        boolean restart = PrefUtils.getBoolean(this, "checkUser", false);
        // The flag is cleared only by hintUser's confirm button, so the dialog comes back on every
        // start until the user confirms.
        if (restart) {//判断用户是否年龄不符合要求.如果年龄不符合要求的话,进行强制退出
            hintUser();
        } else {//检测是否开启分享练习
            int sharetype = PrefUtils.getInt(this, "sharetype", 0);
            // Every share branch also needs isNewUser; when it is false, control falls to the
            // final else and runs the version check.
            if (sharetype == 1 && PackageUtils.isNewUser(this)) {//分享的题库
                PackageUtils.showCloundTestInList(this, PrefUtils.getString(this, "pdfname"));
                // The stored name and type are cleared right after use, so a shared question bank
                // is opened only once.
                PrefUtils.putString(this, "pdfname", "");
                PrefUtils.putInt(this, "sharetype", 0);
            } else if (sharetype == 2 && PackageUtils.isNewUser(this)) {//分享的裁切信息
                String createTime = PrefUtils.getString(this, "createtime");
                // Reads the sharing user id and creation time for the cut info, then resets them
                // to 0 and "" so the same share is not fetched again.
                int tuserid = PrefUtils.getInt(MyApplication.getContext(), "TuseridForCut", 0);
                PackageUtils.getCutInfos(this, tuserid, createTime);
                PrefUtils.putInt(this, "TuseridForCut", 0);
                PrefUtils.putInt(this, "sharetype", 0);
                PrefUtils.putString(this, "createtime", "");
            } else if (sharetype == 3 && PackageUtils.isNewUser(this)) {//分享的题库答案图片
                String cloundTestId = PrefUtils.getString(this, "cloundTestId");
                // Preferences are cleared only when the id is non-empty; with an empty id,
                // sharetype stays 3, and neither this branch nor the version check runs on later
                // starts until it changes.
                if (!StringUtils.isNullorEmpty(cloundTestId)) {
                    PackageUtils.showDownloadDialogForPngAnswer(this, cloundTestId);
                    PrefUtils.putString(this, "cloundTestId", "");
                    PrefUtils.putInt(this, "sharetype", 0);
                }
            } else if (sharetype == 4 && PackageUtils.isNewUser(this)) {//分享的题库答案PDF
                String cloundTestId = PrefUtils.getString(this, "cloundTestId");
                if (!StringUtils.isNullorEmpty(cloundTestId)) {
                    // Same as type 3, but for the PDF answer, which uses the bound pgBar to show
                    // download progress.
                    PackageUtils.showDownloadDialogForPdfAnswer(this, cloundTestId, pgBar);
                    PrefUtils.putString(this, "cloundTestId", "");
                    PrefUtils.putInt(this, "sharetype", 0);
                }
            } else {
                // Stops a second request while a check is pending or an update flow has not reset
                // the flag.
                if (!isCheckVersion) {
                    checkVersion();
                }
            }
        }
    }

    /**
     * Non-cancelable with only a confirm button, so leaving the dialog always clears "checkUser",
     * sets "restartlogin", finishes this activity and opens LoginActivity.
     */
    public void hintUser() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.hint));
        builder.setMessage(R.string.login_age);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PrefUtils.putBoolean(MainActivity.this, "checkUser", false);
                PrefUtils.putBoolean(MainActivity.this, "restartlogin", true);
                finish();
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(new Intent(this, UserCheckService.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish does not happen; exit goes
        // only through the confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApplication();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void exitApplication() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.hint);
        builder.setMessage(R.string.be_sure_exit);
        builder.setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // The cancel button has an empty listener, so it only dismisses the dialog.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }


    private boolean isCheckVersion = false;

    /**
     * Expects a JSON array whose first element holds an "apkInfo" object with an int "versionCode"
     * and an optional "des". For example, local 57 and remote 58 open the update dialog and keep
     * the flag true. Local 58 and remote 58 reset the flag, then show the guide on the "题库" tab
     * and fetch messages. An empty array or a missing key throws JSONException, which resets the
     * flag and shows a parse-error toast.
     */
    private void checkVersion() {
        isCheckVersion = true;
        String url = GlobalConstants.uploadApkInfo;
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                isCheckVersion = false;
                e.printStackTrace();
            }

            @Override
            public void onResponse(String s, int i) {
                Log.i(TAG, "onResponse: updata-----s=" + s);
                try {
                    JSONArray array = new JSONArray(s);
                    JSONObject json = array.getJSONObject(0);
                    JSONObject object = json.getJSONObject("apkInfo");
                    int versionCode = object.getInt("versionCode");
                    String description = object.optString("des", "");
                    // Falls back to the updata_info string when "des" is absent or empty.
                    des = StringUtils.isNullorEmpty(description) ? getString(R.string.updata_info) : description;
                    int localCode = PackageUtils.getVersionCode(getApplicationContext());
                    Log.i(TAG, "onResponse: updata-----localCode=" + localCode + "---versionCode=" + versionCode);
                    if (localCode < versionCode) {
                        showUpdateDialog();
                    } else {
                        isCheckVersion = false;
                        String curPageTitle = getCurPageTitle();
                        // Compares the visible text of the checked tab; the guide and the message
                        // fetch are skipped entirely while an update is pending.
                        if (curPageTitle.equals("题库")) {//在题库页才显示引导
                            showGuide();
                        }
                        showMessageByMain();

                    }
                } catch (JSONException e) {
                    isCheckVersion = false;
                    e.printStackTrace();
                    ToastUtils.toast(MainActivity.this, getString(R.string.parse_err));
                }
            }
        });
    }


    /**
     * Non-cancelable with only an "update now" button, so the user cannot dismiss it. If the
     * permissions are already granted, the download starts at once; otherwise the system prompt
     * answers in onRequestPermissionsResult.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.version_update);
        builder.setMessage(des);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] permissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (CustomCameraUtils.checkPermissionFirst(MainActivity.this, PERMISSION_CODE_FIRST, permissionList)) {
                    download();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts false when grantResults is empty, as after an interrupted request. Any DENIED
        // entry then clears it; for example, [GRANTED, DENIED] gives false.
        boolean isPermission = grantResults.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                isPermission = false;
            }
        }
        if (isPermission) {
            download();
        } else {
            // Shows the update dialog again, so a denial keeps the user in the update flow.
            showUpdateDialog();
        }
    }

    private void download() {
        // Horizontal style with the default maximum of 100, matching the percent set in
        // inProgress; it cannot be cancelled, so it stays until success or error.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("正在下载,请稍候...");
        dialog.setCancelable(false);
        dialog.show();
        String url = GlobalConstants.uploadApk;


        OkHttpUtils.get().url(url).build().execute(new FileCallBack(GlobalConstants.saveApkPath, "AIJON.apk") {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Resetting the flag lets the next onStart check again after a failed download.
                isCheckVersion = false;
                e.printStackTrace();
                ToastUtils.toast(MainActivity.this, getString(R.string.download_err));
                dialog.dismiss();

            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // The callback gives a fraction from 0 to 1, scaled to a percent; for example,
                // 0.42 becomes 42.
                int progress1 = (int) (progress * 100);

                dialog.setProgress(progress1);
            }

            @Override
            public void onResponse(File file, int i) {
                // Dismissed before installApk so the dialog does not remain behind the installer.
                dialog.dismiss();
                installApk(MainActivity.this, file);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 2 is tested first, whatever the requestCode, so any child returning 2 opens
        // ImageActivity.
        if (resultCode == 2) {//自定义界面返回存储的图片
            Intent intent2 = new Intent(this, ImageActivity.class);
            intent2.putExtra("type", "image");
            startActivity(intent2);
        } else if (requestCode == GET_IMAGE_AND_CROP_REQ && resultCode == GET_IMAGE_AND_CROP_RES) {//选择相册图片并裁切
            // BaiduActivity is opened only on Android 5.0 (Lollipop) and later; older systems get
            // a toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent(this, BaiduActivity.class);
                intent.putExtra("type", "image");
                startActivity(intent);
            } else {
                ToastUtils.toast(this, "该功能只支持Android5.0以上系统.");
            }
        }
    }

    public void installApk(Context context, File apkFile) {

        // A null or missing file returns early, before isCheckVersion is reset at the end.
        if (apkFile == null) {
            return;
        }
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判断版本是否在7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = PackageUtils.getFileProviderUri(context, apkFile);
        } else {
            data = Uri.fromFile(apkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(intent);
        // Reset only after the installer intent is started, which ends the update flow.
        isCheckVersion = false;
    }

    //隐藏新手引导的跳转按钮
    public void hindGuide() {
        // Hides the skip button that showGuide's onShowed makes visible.
        jumpnewGuide.setVisibility(View.GONE);
    }

    /**
     * Posts acceptID and state 0. A "rel" of "01" makes the "data" array parse into
     * HomeworkMessage objects; any other status still sends an empty list, so the counts update to
     * 0. If the body cannot be parsed or has no "rel", the method returns without sending
     * anything.
     */
    private void showMessageByMain() {
        OkHttpUtils.post()
                .url(GlobalConstants.queryHomeworkMessageList)
                .addParams("acceptID", String.valueOf(userid))
                .addParams("state", String.valueOf(0))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(MainActivity.this, getString(R.string.network_err));
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        Log.i(TAG, "onResponse: response=" + s);
                        JsonObject jsonObject;
                        String status;
                        try {
                            jsonObject = new JsonParser().parse(s).getAsJsonObject();
                            status = jsonObject.getAsJsonPrimitive("rel").getAsString();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            return;
                        }
                        List<HomeworkMessage> list = new ArrayList<HomeworkMessage>();
                        if (!StringUtils.isNullorEmpty(status) && status.equals("01")) {
                            Gson gson = new Gson();
                            JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                            for (JsonElement jsonElement : jsonArray) {
                                HomeworkMessage e = gson.fromJson(jsonElement, HomeworkMessage.class);
                                list.add(e);
                            }
                        }
                        // Hands the list to mHandler, which updates the unread count, the banner
                        // text and the current tab.
                        Message message = mHandler.obtainMessage();
                        message.what = SHOW_MESSAGE_IN_MAIN;
                        message.obj = list;
                        mHandler.sendMessage(message);
                    }
                });

    }

    //在当前页面显示未读消息
    Handler mHandler = new Handler() {
        // Joins the message titles with a run of spaces; for example, titles A and B give "A",
        // spaces, "B", spaces. It stores the count and text through PackageUtils, then routes
        // them: the "我的" tab gets the count and the "题库" tab gets the text.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_MESSAGE_IN_MAIN:
                    List<HomeworkMessage> list = (List) msg.obj;
                    if (list != null) {
                        PackageUtils.setNoReadMessageNum(MainActivity.this, true, list.size());
                        StringBuffer buffer = new StringBuffer("");
                        for (HomeworkMessage homeworkMessage : list) {
                            buffer.append(homeworkMessage.getMessageTitle() + "       ");
                        }
                        PackageUtils.setMessageContent(MainActivity.this, buffer.toString());//设置到第一页的小喇叭上
                        String curPageTitle = getCurPageTitle();
                        if (curPageTitle.equals("我的")) {
                            meFragment.showMessageInMe(list.size());
                        } else if (curPageTitle.equals("题库")) {
                            pictureFragment.showMessageInPic(buffer.toString());
                        }
                    }
                    break;
            }
        }
    };

    //MainActivity当前的页面
    public String getCurPageTitle() {
        // The tab labels must stay "题库" and "我的" for the checks in checkVersion and mHandler to
        // match; if no button is checked, the lookup gets id -1 and the view is null.
        RadioButton checkedRadioButton = (RadioButton) findViewById(mTabRadioGroup.getCheckedRadioButtonId());
        String text = checkedRadioButton.getText().toString();
        return text;
    }


}
