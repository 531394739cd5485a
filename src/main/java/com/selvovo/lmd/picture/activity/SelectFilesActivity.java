/*
 * Lists the current user's downloaded documents. The user can filter them by name, open one to
 * view it as images, pick new pdf/doc/docx files, and delete a selection. initData runs on every
 * onStart. It reads stored messages of type "2", keeps the first one per title whose file at
 * getDes() exists, and feeds that list (relList) to a WordAdapter that is created once and
 * refreshed afterwards. The adapter's index list holds the checked positions into relList, which
 * select-all and delete both use. Deletion runs on a background thread and then posts to mHandler,
 * which hides the progress bar and calls initData again on the main thread.
 */
package com.selvovo.lmd.picture.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.Message;
import com.selvovo.lmd.me.interf.OnItemclickLister;
import com.selvovo.lmd.picture.view.WordAdapter;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.FileUtil;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectFilesActivity extends BaseActivity {

    private static final String TAG = "SelectFilesActivity";

    @BindView(R.id.rcl_word)
    RecyclerView rclWord;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.pgBar)
    ProgressBar pgBar;
    @BindView(R.id.et_file_name)
    EditText etFileName;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.ll_rcl_word)
    LinearLayout llRclWord;
    @BindView(R.id.cb_all)
    CheckBox cbAll;

    private WordAdapter wordAdapter;
    /**
     * All records of type "2" for the user as last read, duplicates included.
     */
    private List<Message> wordInfos;
    /**
     * The list currently shown. Positions in the adapter's index list and from
     * getChildAdapterPosition refer to this list.
     */
    private List<Message> relList;
    private File file;
    private int userid;

    /**
     * Paths of the deduplicated existing files, handed to the file picker as "Patharr". It is null
     * when nothing is stored.
     */
    private List<String> pathList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_files);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    private void initView() {

        tvTitle.setText("题目导入");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("选择文件");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectFilesActivity.this, LinearLayoutManager.VERTICAL, false);
        rclWord.setLayoutManager(linearLayoutManager);
        //申请权限
        PackageUtils.getPermissions(SelectFilesActivity.this, null, SelectFilesActivity.this);

    }

    private void initData() {
        userid = PackageUtils.getUserId();
        wordInfos = GreenDaoUtils.queryMessage(userid, "2");
        // A null or empty result takes the else branch, which shows the empty-state layout and
        // hides the search box.
        if (wordInfos != null && wordInfos.size() > 0) {
            llNoContent.setVisibility(View.GONE);
            llRclWord.setVisibility(View.VISIBLE);
            etFileName.setVisibility(View.VISIBLE);
            Map<String, Message> messageMap = new HashMap<String, Message>();
            relList = new ArrayList<>();

            pathList = new ArrayList<>();

            //筛选不用重复的已下载的文件
            for (Message message : wordInfos) {

                String title = message.getTitle();
                if (messageMap.get(title) == null) {
                    messageMap.put(title, message);
                    String path = message.getDes();
                    file = new File(path);
                    if (file.exists()) {
                        //判断文件是否存在
                        relList.add(message);

                        pathList.add(path);
                    }
                }
            }
            // The click listener and text watcher are attached only on the first load. Later
            // calls, from onStart or mHandler, just clear the selection and refresh with the new
            // relList.
            if (wordAdapter == null) {
                wordAdapter = new WordAdapter(relList);
                rclWord.setAdapter(wordAdapter);
                wordAdapter.setOnItemclickLister(new OnItemclickLister() {

                    @Override
                    public void onItemClick(View v) {
                        // PhotosActivity is opened only on API 21 or higher, matching the toast's
                        // message.
                        if (Build.VERSION.SDK_INT >= 21) {
                            // The clicked row's adapter position indexes relList, and only that
                            // message's title is passed on.
                            int itemPostion = rclWord.getChildAdapterPosition(v);
                            Message message = relList.get(itemPostion);

                            Intent intent = new Intent(SelectFilesActivity.this, PhotosActivity.class);
                            intent.putExtra("wordname", message.getTitle());
                            startActivity(intent);
                        } else {
                            ToastUtils.toast(SelectFilesActivity.this, "PDF转图片只支持Android5.0以上系统.");
                        }
                    }
                });

                //监听文本输入框，触发文本搜索
                etFileName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Each keystroke rereads the database and rebuilds the deduplicated list,
                        // so results reflect deletions made since the screen loaded. pathList is
                        // not rebuilt here.
                        wordInfos = GreenDaoUtils.queryMessage(userid, "2");
                        Map<String, Message> wordMessageMap = new HashMap<String, Message>();
                        relList = new ArrayList<>();

                        for (Message message : wordInfos) {

                            String title = message.getTitle();
                            if (wordMessageMap.get(title) == null) {
                                wordMessageMap.put(title, message);
                                file = new File(message.getDes());
                                if (file.exists()) {
                                    //判断文件是否存在
                                    relList.add(message);
                                }
                            }
                        }
                        // For non-empty text, relList is rebuilt from the titles that contain the
                        // text as a substring. For example, typing "rep" keeps "report.doc" and
                        // "prep.pdf". The order follows HashMap key order, not stored order.
                        if (!StringUtils.isNullorEmpty(s.toString())) {
                            relList.clear();
                            for (String key : wordMessageMap.keySet()) {
                                if (key.contains(s)) {
                                    Message message = wordMessageMap.get(key);
                                    file = new File(message.getDes());
                                    if (file.exists()) {
                                        //判断文件是否存在
                                        relList.add(message);
                                    }
                                }
                            }
                        }
                        // Any change to the filter clears the checked positions and the select-all
                        // box, since old positions would point at different rows of the new list.
                        List<Integer> integers = new ArrayList<>();
                        wordAdapter.setIndexList(integers);
                        cbAll.setChecked(false);
                        wordAdapter.notifyDataSetChanged(relList);

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            } else {

                List<Integer> integers = new ArrayList<>();
                wordAdapter.setIndexList(integers);
                cbAll.setChecked(false);
                wordAdapter.notifyDataSetChanged(relList);
            }
        } else {
            llRclWord.setVisibility(View.GONE);
            llNoContent.setVisibility(View.VISIBLE);
            etFileName.setVisibility(View.GONE);
            // A null pathList makes selectFile leave out the "Patharr" extra.
            pathList = null;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.cb_all, R.id.tv_delect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_right:
                //选择文件
                selectFile();
                break;
            case R.id.cb_all:
                //全选
                List<Integer> indexList = new ArrayList<>();
                if (cbAll.isChecked()) {
                    for (int i = 0; i < relList.size(); i++) {
                        indexList.add(i);
                    }
                    wordAdapter.setIndexList(indexList);
                } else {
                    wordAdapter.setIndexList(indexList);
                }
                wordAdapter.notifyDataSetChanged(relList);
                break;
            case R.id.tv_delect:
                pgBar.setVisibility(View.VISIBLE);
                //删除选定的文件
                final List<Message> delList = new ArrayList<>(relList);
                final List<Integer> arrayLists = new ArrayList<>(wordAdapter.getIndexList());
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        for (Integer i : arrayLists) {
                            Message message = delList.get(i);

                            // Every stored record with that title is removed, not only the
                            // displayed one, so duplicates hidden by the dedup step are deleted
                            // too.
                            List<Message> files = GreenDaoUtils.queryMessage(userid, String.valueOf(2), message.getTitle());
                            for (Message file : files) {
                                BitmapUtils.delectFile(file.getOther_2());
                                // The directory name is the title up to the first ".doc". For
                                // example, "report.docx" and "report.doc" both give "report",
                                // while "a.pdf" keeps its full name.
                                String[] fileNames = file.getTitle().split("\\.doc");
                                String fileNamedir = GlobalConstants.saveDocPath + fileNames[0];
                                FileUtil.deleteDirectory(fileNamedir);
                            }
                            GreenDaoUtils.delectMessages(files);
                        }
                        // Posting to mHandler moves the refresh back to the main thread, since
                        // views must not be touched from this thread.
                        mHandler.sendEmptyMessage(0);
                    }
                }.start();


                break;
        }
    }

    public void selectFile() {

        // The picker browses by folder and allows one file with a pdf, doc or docx suffix. Paths
        // that are already stored are passed along.
        if (Build.VERSION.SDK_INT >= 21) {
            Intent intent = new Intent(SelectFilesActivity.this, NormalFilePickActivity.class);
            intent.putExtra("ByFolder", true);
            intent.putExtra("MaxNumber", 1);
            intent.putExtra("Suffix", new String[]{"pdf", "doc", "docx"});
            if (pathList != null && pathList.size() > 0) {

                String[] paths = pathList.toArray(new String[pathList.size()]);
                intent.putExtra("Patharr", paths);
            }
            startActivity(intent);
        } else {
            ToastUtils.toast(SelectFilesActivity.this, "PDF转图片只支持Android5.0以上系统.");
        }
    }

    /**
     * Created without a Looper argument during activity construction, so it runs on the main
     * thread's looper. Any message, whatever its what value, triggers the reload.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            pgBar.setVisibility(View.GONE);
            initData();
        }
    };
}
