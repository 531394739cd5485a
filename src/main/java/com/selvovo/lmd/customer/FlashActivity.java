/*
 * A splash screen that chooses a random banner, restores or backs up the user's test records, and
 * then sends the user to login or to the main screen. onCreate goes fullscreen, binds views, picks
 * a layout, closes duplicate instances and relaxes the VM policy. It then runs backupDataForUser,
 * which sets isBackup and backupPath for later. onStart shows the agreement panel until the first
 * successful exit, and otherwise shows the seconds label and asks for permissions. Tapping the
 * label restores a pending backup when storage permissions allow, then calls jumpTargetActivity.
 */
package com.selvovo.lmd.customer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.me.activity.AgreementActivity;
import com.selvovo.lmd.me.activity.ReadYSActivity;
import com.selvovo.lmd.utils.FileUtil;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.UpdatasUtils;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * 做用:开屏界面
 */

public class FlashActivity extends BaseActivity {


    @BindView(R.id.tv_seconds)
    TextView tvSeconds;
    @BindView(R.id.ll_flash)
    LinearLayout llFlash;
    @BindView(R.id.ll_flash_1)
    LinearLayout llFlash1;
    @BindView(R.id.ll_flash_2)
    LinearLayout llFlash2;
    @BindView(R.id.ll_flash_3)
    LinearLayout llFlash3;
    @BindView(R.id.tv_user_read)
    TextView tvUserRead;
    @BindView(R.id.tv_ys_read)
    TextView tvYsRead;
    @BindView(R.id.rl_user_ys_layout)
    RelativeLayout rlUserYsLayout;
    /**
     * username, password and savePwd are filled from preferences only inside jumpTargetActivity.
     */
    private String username;
    private String password;
    private boolean savePwd;

    private static final String TAG = "FlashActivity";
    /**
     * Set in backupDataForUser to backup.json under GlobalConstants.saveBackupPath. It is read
     * again when the seconds label is tapped while a restore is still pending.
     */
    private String backupPath;
    /**
     * False only while backup.json exists for a user who has never logged in and has not yet been
     * loaded. The seconds label checks it to decide whether to restore before leaving.
     */
    private boolean isBackup = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_flash);
        ButterKnife.bind(this);

        initView();
        // When an existing task is brought to the front, this new splash instance closes at once
        // instead of running the start-up flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        if (android.os.Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        PackageUtils.getTuserId();
        backupDataForUser();

    }

    /**
     * 老用户数据的自动备份与恢复
     * backupDataForUser--->isBackup--->(true) jumpTargetActivity()--->false--->reqPermissionForBackup
     */
    private void backupDataForUser() {
        // A userid of 0 is treated as a user who has never logged in on this device.
        int userid = PackageUtils.getUserId();
        backupPath = GlobalConstants.saveBackupPath + "backup.json";
        if (userid == 0) {      //新用户，未登录过

            if (new File(backupPath).exists()) {    //说明数据已备份需更新进数据库， 1.老用户更换手机会导致需要恢复数据--》进而需要更新数据
                isBackup = false;   //存在，则备份未更新至数据库，false

                // The restore runs only when both storage permissions are granted. Otherwise
                // isBackup stays false, so tapping the seconds label tries again.
                int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "backupDataForUser: 老用户");
                    String backupJson = FileUtil.getJson(backupPath);
                    Log.i(TAG, "backupDataForUser: backupJson=" + backupJson);
                    if (!StringUtils.isNullorEmpty(backupJson)) {
                        UpdatasUtils.updataData(this, backupJson);
                    }
                    // An empty or unreadable backup file is skipped but still counts as restored.
                    isBackup = true;
                } else {
                    Log.i(TAG, "backupDataForUser: 设备无相关权限未进行数据恢复");
                }
            } else {    //不存在，则说明为：1.用户初次进入 or 2.老用户未备份数据 and 更换手机--》而导致
                Log.i(TAG, "backupDataForUser: 新用户初次进入--or--老用户未备份数据更换手机");
            }
        } else {    //登陆过需更新数据库信息
            Log.i(TAG, "backupDataForUser: 更新数据库信息---");

            // Records are queried with empty filters and compared with curTestNum, the count saved
            // at the last backup (0 if none has run). For example, 12 records with curTestNum 8
            // gives 4, so no backup runs; 13 records gives 5, and one does.
            List testBanks = GreenDaoUtils.queryTestBankBycondition(userid, "", "", "", 0, "");
            long tmpTestBankSize = PrefUtils.getLong(this, "curTestNum", 0);//从未运行备份
            if (testBanks.size() - tmpTestBankSize >= 5) {
                int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED) {
                    // The write happens on a worker thread. curTestNum is saved before the records
                    // go to backupPath. Without both permissions nothing is written and the count
                    // is unchanged, so the next launch checks again.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            PrefUtils.putLong(FlashActivity.this, "curTestNum", testBanks.size());
                            Log.i(TAG, "backupDataForUser: backupPath=" + UpdatasUtils.putData2BackupPath(FlashActivity.this, testBanks, backupPath, userid));
                        }
                    }.start();
                }
            }
        }
    }

    private void initView() {
        // user_type "安亲天使" always gets llFlash. Other users get one of the three remaining layouts
        // chosen at random. Each choice sets the seconds label background that belongs to its
        // layout.
        if (PrefUtils.getString(this, "user_type", "").equals("安亲天使")) {
            llFlash.setVisibility(View.VISIBLE);
            llFlash1.setVisibility(View.GONE);
            llFlash2.setVisibility(View.GONE);
            llFlash3.setVisibility(View.GONE);
            tvSeconds.setBackground(getResources().getDrawable(R.drawable.shape_flash));
        } else {
            Random random = new Random();
            // nextInt(3) returns 0, 1 or 2, and each value has its own case.
            int index = random.nextInt(3);
            switch (index) {
                case 0:
                    llFlash.setVisibility(View.GONE);
                    llFlash1.setVisibility(View.VISIBLE);
                    llFlash2.setVisibility(View.GONE);
                    llFlash3.setVisibility(View.GONE);
                    tvSeconds.setBackground(getResources().getDrawable(R.drawable.shape_flash));
                    break;
                case 1:
                    llFlash.setVisibility(View.GONE);
                    llFlash1.setVisibility(View.GONE);
                    llFlash2.setVisibility(View.VISIBLE);
                    llFlash3.setVisibility(View.GONE);
                    tvSeconds.setBackground(getResources().getDrawable(R.drawable.shape_flash_1));
                    break;
                case 2:
                    llFlash.setVisibility(View.GONE);
                    llFlash1.setVisibility(View.GONE);
                    llFlash2.setVisibility(View.GONE);
                    llFlash3.setVisibility(View.VISIBLE);
                    tvSeconds.setBackground(getResources().getDrawable(R.drawable.shape_flash_2));
                    break;
            }

        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // isFirst2App defaults to true and is cleared only in jumpTargetActivity. The agreement
        // panel therefore shows on every start until the user has passed the splash once.
        if (PrefUtils.getBoolean(this, "isFirst2App", true)) {
            rlUserYsLayout.setVisibility(View.VISIBLE);
            tvSeconds.setVisibility(View.GONE);
        } else {
            tvSeconds.setVisibility(View.VISIBLE);
            PackageUtils.getPermissions(this, null, this);
        }

    }


    @OnClick({R.id.tv_seconds, R.id.tv_user_read, R.id.tv_ys_read, R.id.tv_no_user, R.id.tv_agree_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_seconds:
                if (isBackup) {
                    jumpTargetActivity();
                } else {
                    // With both permissions granted, the backup is loaded on a worker thread while
                    // the next screen opens without waiting. Without them, a dialog offers to
                    // request them, and the label must be tapped again afterwards.
                    int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED) {
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                String backupJson = FileUtil.getJson(backupPath);
                                if (!StringUtils.isNullorEmpty(backupJson)) {
                                    UpdatasUtils.updataData(FlashActivity.this, backupJson);
                                }
                            }
                        }.start();
                        jumpTargetActivity();
                    } else {
                        reqPermissionForBackup(this);
                    }
                }
                break;
            case R.id.tv_user_read:
                startActivity(new Intent(this, AgreementActivity.class));
                break;
            case R.id.tv_ys_read:
                startActivity(new Intent(this, ReadYSActivity.class));
                break;
            case R.id.tv_no_user:
                // Hides both the panel and the label. isFirst2App stays true, so onStart shows the
                // panel again on the next start.
                tvSeconds.setVisibility(View.GONE);
                rlUserYsLayout.setVisibility(View.GONE);
                break;
            // Agreeing shows the label and requests permissions, the same as a later start in
            // onStart. isFirst2App itself is cleared only when the user leaves through
            // jumpTargetActivity.
            case R.id.tv_agree_use:
                tvSeconds.setVisibility(View.VISIBLE);
                rlUserYsLayout.setVisibility(View.GONE);
                PackageUtils.getPermissions(this, null, this);
                break;
        }
    }

    /**
     * 恢复数据时的获取相关权限
     */
    public void reqPermissionForBackup(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("为正常使用该应用,需开启一下权限");

        builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isBackup = true;
            }
        });

        builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PackageUtils.getPermissions(FlashActivity.this, null, FlashActivity.this);
            }
        });

        builder.show();

    }

    /**
     * Marks the first launch as done, then picks the target. If restartlogin is true the target is
     * LoginActivity. Otherwise it is MainActivity only when savePwd is true and both the saved
     * username and password are non-empty; savePwd true with an empty password goes to
     * LoginActivity. finish() keeps the splash out of the back stack.
     */
    public void jumpTargetActivity() {
        PrefUtils.putBoolean(this, "isFirst2App", false);
        Intent intent;
        if (PrefUtils.getBoolean(FlashActivity.this, "restartlogin", false)) {
            intent = new Intent(FlashActivity.this, LoginActivity.class);
        } else {
            savePwd = PrefUtils.getBoolean(FlashActivity.this, "savePwd", false);
            username = PrefUtils.getString(MyApplication.getContext(), "username", "");
            password = PrefUtils.getString(MyApplication.getContext(), "password", "");
            //判断用户名和密码时候为空，如果不为空才跳转到主页面并且记住密码
            if (savePwd && !"".equals(username) && !"".equals(password)) {
                intent = new Intent(FlashActivity.this, MainActivity.class);
            } else {
                intent = new Intent(FlashActivity.this, LoginActivity.class);
            }
        }
        startActivity(intent);
        finish();
    }

}
