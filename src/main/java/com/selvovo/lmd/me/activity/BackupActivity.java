/*
 * Backs up a user's question data to a server and restores it from there. Upload runs on a worker
 * thread that collects file paths and hands them to uploadFile, whose network callbacks either
 * move on to the next file or retry the current one. Restore fetches the user's backup.json. Then,
 * on a worker thread, it parses the file, downloads missing images through Glide, inserts the
 * questions and adds any missing grade/subject records. Both paths show the progress bar first and
 * end by posting one status code to mHandler, which hides the bar and shows a toast.
 */
package com.selvovo.lmd.me.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.BackupTestBankInfo;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.ContentForm;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.selvovo.lmd.utils.UpdatasUtils;
import com.solidfire.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;

/**
 * 上传云端数据 或者 从云端恢复数据
 */
public class BackupActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.pg_bar)
    ProgressBar pgBar;
    /**
     * Read once in initData; it is the owner given to restored records and is also part of the
     * upload parameters and the download URLs.
     */
    private int userid;

    private Gson gson;
    /**
     * Message codes for mHandler; the five values must stay distinct because handleMessage picks
     * its toast text by them.
     */
    private final int UP_DATA_OK = 1;
    private final int UP_DATA_ERR = 2;
    private final int UP_DATA_NO = 5;

    private final int DOWN_DATA_OK = 3;
    private final int DOWN_DATA_ERR = 4;
    /**
     * Counts failed attempts since the last success; it is reset after each success and after
     * giving up, so the limit applies to each file separately.
     */
    private int upLoadFileErrNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it,
        // and tvTitle is usable only after the bind.
        setContentView(R.layout.activity_backup);

        ButterKnife.bind(this);
        tvTitle.setText("数据备份");
        // gson and userid are set only here, so uploads and restores both rely on onCreate having
        // run.
        initData();
    }



    private void initData() {
        gson = new Gson();
        userid = PackageUtils.getUserId();
    }

    @OnClick({R.id.iv_back, R.id.bt_backup_up, R.id.bt_backup_down, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_backup_up:
                uploadData2Service();
                break;
            case R.id.bt_backup_down:
                downloadDataFromService();
                break;
            case R.id.iv_share:
                PackageUtils.share();
                break;
        }
    }

    /**
     * Built during activity construction on the main thread, so handleMessage runs there and may
     * touch pgBar even though messages are posted from worker and network threads. A code not
     * listed leaves err empty, yet the bar is still hidden.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String err = "";
            switch (msg.what) {
                case UP_DATA_OK:
                    err = "数据上传成功";
                    break;
                case UP_DATA_ERR:
                    err = "数据上传失败";
                    break;
                case DOWN_DATA_OK:
                    err = "数据恢复成功";
                    break;
                case DOWN_DATA_ERR:
                    err = "数据恢复失败";
                    break;
                case UP_DATA_NO://无可用数据
                    err = "无可备份数据";
                    break;
            }
            pgBar.setVisibility(View.GONE);
            ToastUtils.toast(BackupActivity.this, err);
        }
    };

    /**
     * 在线备份
     */
    private void uploadData2Service() {
        pgBar.setVisibility(View.VISIBLE);
        // getUserTestData runs off the main thread; an empty or null result posts UP_DATA_NO so
        // the progress bar is still hidden.
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<String> pathList=UpdatasUtils.getUserTestData(BackupActivity.this,userid);
                Log.i(TAG, "run: pathList="+gson.toJson(pathList));
                if(null!=pathList&&pathList.size()>0){
                    // Upload always starts at index 0; uploadFile then walks the rest of the list
                    // itself.
                    uploadFile(pathList,0,String.valueOf(userid));
                }else{
                    mHandler.sendEmptyMessage(UP_DATA_NO);
                }

            }
        }.start();

    }

    /**
     * 恢复备份
     */
    private void downloadDataFromService() {
        pgBar.setVisibility(View.VISIBLE);
        // For userid 42 this gives backupdownloadPath followed by "42/backup.json".
        String jsonPath=GlobalConstants.backupdownloadPath+userid+"/backup.json";
        Log.i(TAG, "downloadDataFromService: jsonPath="+jsonPath);
        checkBackup(jsonPath);
    }

    /**
     * 恢复备份--获取下载地址
     */
    private void checkBackup(String jsonPath) {
        // A network failure reports DOWN_DATA_ERR; a response goes to a new thread because
        // updataDataAndImg blocks on image downloads and database work.
        OkHttpUtils.get().url(jsonPath).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_DATA_ERR);
            }

            @Override
            public void onResponse(final String response, int i) {
                Log.i(TAG, "onResponse: 恢复备份checkBackup-----s=" + response);
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        boolean updataOk = updataDataAndImg(response);
                        if (updataOk) {
                            mHandler.sendEmptyMessage(DOWN_DATA_OK);
                        } else {
                            mHandler.sendEmptyMessage(DOWN_DATA_ERR);
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * 下载及更新数据
     */
    public boolean updataDataAndImg(String jsonStr) {
        // Returns true only when the backup is flagged valid and every step finishes without an
        // exception; an invalid flag or any exception, such as a null parse result, yields false.
        boolean isSucess = false;
        List<TestBank> list = null;
        try {
            BackupTestBankInfo bankInfo = gson.fromJson(jsonStr, BackupTestBankInfo.class);
            if (bankInfo.isIsValid()) {
                String s = bankInfo.getList();
                list = Arrays.asList(gson.fromJson(s, TestBank[].class));

                Map<String, ArrayList<String>> contentFormsMap = new HashMap<>();
                ArrayList<String> contentFormsList = null;

                // Image paths of the user's stored questions, used to tell which restored
                // questions are already present.
                List<TestBank> curTestBankList = GreenDaoUtils.queryTestBankBycondition(userid, "", "", "", 0, "");
                List<String> existImgPath = new ArrayList<>();
                for (TestBank testBank : curTestBankList) {
                    String imgPath = testBank.getImageUri();
                    if (!StringUtils.isNullorEmpty(imgPath)) {
                        existImgPath.add(imgPath);
                    }
                }
                boolean isimg = false;
                boolean isAsk = false;
                for (TestBank test : list) {
                    // The id carried by the backup is dropped before the question is inserted.
                    test.setId(null);
                    Log.i(TAG, "updataDataAndImg: test=" + gson.toJson(test));
                    String imgPath = test.getImageUri();
                    if (!StringUtils.isNullorEmpty(imgPath)) {
                        File imgFile = new File(imgPath);
                        // Only questions with an image path are checked: a question is skipped
                        // when its file is on disk and its path already belongs to a stored
                        // question, and is also skipped, not inserted, when its image download
                        // fails.
                        if (imgFile.exists() && existImgPath.contains(imgPath)) {//题目图片存在并已在数据库中则跳过该题
                            continue;
                        }
                        isimg = downloadFileAndSave(BackupActivity.this, imgPath);
                        Log.i(TAG, "updataDataAndImg: isImg=" + isimg);
                        if (!isimg) {
                            continue;
                        }
                    }


                    String askImgPath = test.getAskimage();
                    if (!StringUtils.isNullorEmpty(askImgPath)) {
                        // askimage is split on "~" and only its second part is downloaded, e.g.
                        // "a~pic.jpg~b" downloads "pic.jpg"; fewer than three parts or an empty
                        // second part downloads nothing. The result is only logged and never stops
                        // the insert.
                        String[] askimgs = askImgPath.split("~");
                        if (askimgs.length >= 3 && !StringUtils.isNullorEmpty(askimgs[1])) {
                            isAsk = downloadFileAndSave(BackupActivity.this, askimgs[1]);
                            Log.i(TAG, "updataDataAndImg: isAsk=" + isAsk);
                        }
                    }


                    // Builds a map from grade to distinct subjects. A grade seen for the first
                    // time is stored only together with a non-empty subject, so grade "7" with no
                    // subject adds no entry.
                    String grade = test.getGrade();
                    if (!StringUtils.isNullorEmpty(grade)) {
                        contentFormsList = contentFormsMap.get(grade);
                        if (contentFormsList != null) {

                            String subject = test.getSubject();
                            if (!StringUtils.isNullorEmpty(subject)) {
                                if (!contentFormsList.contains(subject)) {
                                    contentFormsList.add(test.getSubject());//存入科目
                                }
                            }

                        } else {
                            ArrayList<String> subList = new ArrayList<>();
                            String subject = test.getSubject();
                            if (!StringUtils.isNullorEmpty(subject)) {
                                subList.add(subject);
                                contentFormsMap.put(grade, subList);//存入年级及年级下面所以科目
                            }

                        }
                    }
                    GreenDaoUtils.insertTestBank(test);
                }
                //备份目录数据结构拼接，获取用户目前数据结构---通过目录的方式判断有哪些文件
                List<ContentForm> newContentForms = new ArrayList<>();//判断以后存入的要创建记录用于查看的数据集合
                //用户当前目录
                Map<String, ArrayList<String>> curContentForms = GreenDaoUtils.getcontentFormsMap(userid);//查询用户当前目录
                ArrayList<String> curSubjects;//遍历年级，取出科目（用于判断是否当前存在）
                for (String curGrade : contentFormsMap.keySet()) {
                    contentFormsList = contentFormsMap.get(curGrade);
                    curSubjects = curContentForms.get(curGrade);//遍历用户当前年级对应的科目
                    for (String sub : contentFormsList) {
                        if (curSubjects != null) {
                            if (!curSubjects.contains(sub)) {//1.年级存在--科目不存在,存入数据库//2.年级不存在,存入数据库
                                newContentForms.add(new ContentForm(null, userid, curGrade, sub));
                            }
                        } else {
                            newContentForms.add(new ContentForm(null, userid, curGrade, sub));
                        }
                    }

                }

                Log.i(TAG, "updataDataAndImg: contentForms1= cur" + gson.toJson(curContentForms));
                Log.i(TAG, "updataDataAndImg: contentForms2= json " + gson.toJson(contentFormsMap));
                Log.i(TAG, "updataDataAndImg: contentForms3= " + gson.toJson(newContentForms));

                if (newContentForms.size() > 0) {
                    GreenDaoUtils.insertContentFormList(newContentForms);
                }

                isSucess = true;
            } else {
                Log.i(TAG, "恢复备份onResponse: 无效数据等待下次进入---");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including malformed JSON, lands here and the method returns false.
            ToastUtils.toast(BackupActivity.this, getString(R.string.parse_err));
        }
        return isSucess;
    }

    /**
     * 下载图片并保存
     */
    public boolean downloadFileAndSave(Context context, String imgPath) {
        // Maps the local path to this user's download URL, fetches it through Glide and copies
        // Glide's cached file to that same local path. future.get() blocks until the download
        // ends, so this must not run on the main thread. Returns false when the wait is
        // interrupted, the download fails or the copy fails.
        boolean isSave = false;
        String urlPath = PackageUtils.getBackupDownloadPath(imgPath, String.valueOf(userid));
        Log.i(TAG, "downloadFileAndSave: path=" + imgPath + "---down=" + urlPath);
        FutureTarget<File> future = null;
        try {
            future = Glide.with(context)
                    .load(urlPath)
                    .downloadOnly(10, 10);
            File cacheFile = future.get();
            File targetFile = new File(imgPath);
            isSave = copy(cacheFile, targetFile);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return isSave;
    }

    /**
     * @param sourseFile 被复制的文件
     * @param targetFile 复制后的文件
     */
    public boolean copy(File sourseFile, File targetFile) {
        // Streams the source into the target through a 1024-byte buffer, overwriting the target;
        // the loop ends when read returns -1 at end of file. Returns true only when every byte was
        // written, and any exception is printed and yields false.
        boolean isSave = false;
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            inStream = new FileInputStream(sourseFile);
            outStream = new FileOutputStream(targetFile);
            byte[] bs = new byte[1024];
            int len;
            while ((len = inStream.read(bs)) > 0) {
                outStream.write(bs, 0, len);
            }
            isSave = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSave;
    }

    private static final String TAG = "BackupActivity";
    /**
     * Static, so it is shared across instances; the callbacks read it instead of curIndex to know
     * which file to retry or move past.
     */
    private static int mCurIndex = 0;
    /**
     * Uploads the file at curIndex with the user id, then continues from its own callbacks.
     * Success moves to the next index, or posts UP_DATA_OK after the last one. A failure retries
     * the same file while upLoadFileErrNum stays below 3, giving each file at most three attempts;
     * the third failure resets the counter and posts UP_DATA_ERR. Example with two files: file 0
     * succeeds, file 1 fails twice, then succeeds, and UP_DATA_OK is posted. The list must be
     * non-empty, which uploadData2Service checks.
     */
    public void uploadFile(final List<String> list, int curIndex, final String userId) {
        mCurIndex=curIndex;
        final File file = new File(list.get(curIndex));
        OkHttpUtils.post().url(GlobalConstants.uploadBackupInfo)
                .addFile("file", file.getName(), new File(list.get(curIndex)))
                .addParams("userid", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        Log.i(TAG, "onError: 上传失败="+e.toString());
                        upLoadFileErrNum++;
                        if (upLoadFileErrNum<3){
                            uploadFile(list,mCurIndex,userId);
                        }else{
                            upLoadFileErrNum = 0;
                            mHandler.sendEmptyMessage(UP_DATA_ERR);
                        }
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i(TAG, "onResponse: 上传成功--mCurIndex="+mCurIndex+"---"+s);
                        upLoadFileErrNum = 0;
                        // Reaching the last index ends the chain; otherwise the next call starts
                        // from the incremented shared index.
                        if(mCurIndex==list.size()-1){
                            Log.i(TAG, "onResponse: 所有文件上传完成.");
                            mHandler.sendEmptyMessage(UP_DATA_OK);
                        }else{
                            mCurIndex++;
                            uploadFile(list,mCurIndex,userId);
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Progress is only logged; the bar stays indeterminate.
                        Log.i(TAG, "inProgress:mCurIndex="+mCurIndex+"---total="+total+"---progress="+progress+"---file="+file.getName());
                    }
                });
    }
}
