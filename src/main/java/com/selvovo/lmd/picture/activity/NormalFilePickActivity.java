/*
 * Lists PDF, DOC and DOCX files on external storage and hands the one the user taps to
 * PhotosActivity for conversion into page images. On create it reads the launch extras and builds
 * the list into totList from a MediaStore query, all on the UI thread. It then reloads the list in
 * one of two ways: a background breadth-first walk of external storage when ByFolder is true, or
 * FileFilter's directory callback otherwise. Both sources become NormalFile items fed to
 * NormalFilePickAdapter. The search box filters totList by name, and mHandler brings the walker
 * thread's result back to the UI thread.
 */
package com.selvovo.lmd.picture.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.me.interf.OnItemclickLister;
import com.selvovo.lmd.picture.bean.FileInfo;
import com.selvovo.lmd.picture.filter.FileFilter;
import com.selvovo.lmd.picture.filter.callback.FilterResultCallback;
import com.selvovo.lmd.picture.filter.entity.Directory;
import com.selvovo.lmd.picture.filter.entity.NormalFile;
import com.selvovo.lmd.picture.view.DividerListItemDecoration;
import com.selvovo.lmd.picture.view.NormalFilePickAdapter;
import com.selvovo.lmd.utils.FileUtil;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Description: 非媒体文件类浏览器
 */

public class NormalFilePickActivity extends BaseActivity {
    private static final String TAG = "NormalFilePickActivity";
    /**
     * 拓展名
     */
    public static final String SUFFIX = "Suffix";
    /**
     * 最大个数
     */
    public final static int DEFAULT_MAX_NUMBER = 9;
    /**
     * Selection limit from the MaxNumber extra, defaulting to DEFAULT_MAX_NUMBER; in this class it
     * is only passed to the adapter's constructor.
     */
    private int mMaxNumber;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_file_pick)
    RecyclerView mRecyclerView;
    @BindView(R.id.pb_file_pick)
    ProgressBar mProgressBar;
    @BindView(R.id.et_file_name)
    EditText etFileName;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    /**
     * Folder-walk thread, kept so onDestroy can interrupt it; it stays null when files come from
     * the media loader.
     */
    private Thread mThread;
    /**
     * 所选事项
     */
    private ArrayList<NormalFile> mSelectedList = new ArrayList<>();
    /**
     * 后缀名
     */
    private String[] mSuffix;
    /**
     * 是否遍历文件获取数据
     */
    private boolean byFolder;
    private NormalFilePickAdapter mAdapter;
    /**
     * Files gathered by refreshData from FileFilter's directories; it is appended to and never
     * cleared, so each callback adds to what is already there.
     */
    private List<NormalFile> mList = new ArrayList<>();
    /**
     * List behind the search. It is filled from the MediaStore query in initView and replaced by
     * the folder walk when ByFolder is set. Taps read the adapter's own list, not this one.
     */
    private List<NormalFile> totList = new ArrayList<>();
    /**
     * Scratch File reused by the existence checks in initView.
     */
    private File file;
    /**
     * Paths from the Patharr extra; tapping a file whose path is listed shows a toast instead of
     * opening it.
     */
    private String[] patharr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vw_activity_file_pick);
        ButterKnife.bind(this);
        // Extras are read before initView because the adapter needs mMaxNumber and the click
        // handler reads patharr.
        mMaxNumber = getIntent().getIntExtra("MaxNumber", DEFAULT_MAX_NUMBER);
        mSuffix = getIntent().getStringArrayExtra(SUFFIX);
        byFolder = getIntent().getBooleanExtra("ByFolder", false);
        patharr = getIntent().getStringArrayExtra("Patharr");
        initView();
        // The MediaStore list is already shown by initView; this branch only picks the second
        // loader, which refreshes the adapter again.
        if (byFolder) {
            Log.i(TAG, "onCreate: 通过遍历方式获取文件");
            loadDataByFolder();
        } else {
            loadDataByMedia();
        }
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerListItemDecoration mDividerListItemDecoration = new DividerListItemDecoration(this,
                1, R.drawable.vw_divider_rv_file);
        mRecyclerView.addItemDecoration(mDividerListItemDecoration);
        mAdapter = new NormalFilePickAdapter(this, mMaxNumber);

        mRecyclerView.setAdapter(mAdapter);
        // Runs the MediaStore query on the UI thread. Entries whose path no longer exists on disk
        // are dropped, since the media index can still list deleted files.
        List<FileInfo> dataByMedia = getDataByMedia();
        for (FileInfo fileInfo : dataByMedia) {
            file = new File(fileInfo.getFilePath());
            if (file.exists()) {
                NormalFile normalFile = new NormalFile();
                normalFile.setName(fileInfo.getFileName());
                normalFile.setPath(fileInfo.getFilePath());
                normalFile.setSize(fileInfo.getFileSize());
                normalFile.setDate(fileInfo.getTime());
                totList.add(normalFile);
            }
        }
        // The empty-content view is only hidden here, never shown; showing it is left to mHandler
        // after a folder walk.
        if (totList != null && totList.size() > 0) {
            llNoContent.setVisibility(View.GONE);
            mAdapter.refresh(totList);
        }
        mAdapter.setOnItemclickLister(new OnItemclickLister() {
            @Override
            public void onItemClick(View view) {
                // The position is taken from the tapped row view and read from the list the
                // adapter shows, which a search narrows.
                int postion = mRecyclerView.getChildAdapterPosition(view);
                NormalFile message = mAdapter.getItem(postion);
                String fpath = message.getPath();
                if (!StringUtils.isNullorEmpty(fpath)) {
                    // A path listed in patharr has already been converted, so the user is told to
                    // look at the import page instead. Any other path, or a missing patharr, goes
                    // to comfirmItem.
                    if (patharr != null && patharr.length > 0) {
                        if (Arrays.asList(patharr).contains(fpath)) {
                            ToastUtils.toast(NormalFilePickActivity.this, "该PDF已转化为图片,请返回PDF导入页面查看");
                        } else {
                            comfirmItem(fpath);
                        }
                    } else {
                        comfirmItem(fpath);
                    }
                } else {
                    // An empty path closes the picker after the toast.
                    ToastUtils.toast(NormalFilePickActivity.this, "pdf路径错误");
                    finish();
                }
            }
        });

        etFileName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Case-sensitive substring match on the name. An empty query matches every name,
                // so clearing the box restores the full list. Each keystroke scans all of totList
                // and replaces the adapter data with the matches.
                if (totList != null && totList.size() > 0) {
                    List<NormalFile> newList = new ArrayList<>();
                    for (NormalFile message : totList) {
                        if (message.getName().contains(charSequence)) {
                            newList.add(message);
                        }
                    }
                    mAdapter.refresh(newList);
                } else {
                    ToastUtils.toast(NormalFilePickActivity.this,"本地无PDF文件");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Runs on the thread that created the activity. The walker posts what 0 with the list it
     * filled, which becomes totList here, so totList, the adapter and views are only touched on
     * this thread. Shows the empty-content view when the walk found nothing.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {
                totList = (List<NormalFile>) msg.obj;
            }
            mAdapter.refresh(totList);
            mProgressBar.setVisibility(View.GONE);
            if (totList != null && totList.size() > 0) {
                llNoContent.setVisibility(View.GONE);
            } else {
                llNoContent.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 通过文件夹遍历获取数据
     */
    private void loadDataByFolder() {
        mThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // The walk starts at the external storage root; getDataByFolder returns an empty
                // list if the root cannot be listed.
                String rootPath = Environment.getExternalStorageDirectory().toString();
                List<FileInfo> infoList = getDataByFolder(rootPath);
                if (infoList != null && infoList.size() > 0) {
                    // Replaces totList only when the walk found something, so an empty walk keeps
                    // the MediaStore results from initView.
                    List<NormalFile> found = new ArrayList<>();
                    for (FileInfo fileInfo : infoList) {
                        File file = new File(fileInfo.getFilePath());
                        // Unlike the MediaStore path, empty files are skipped here as well as
                        // missing ones.
                        if(file.exists()&&fileInfo.getFileSize()>0){
                            NormalFile normalFile = new NormalFile();
                            normalFile.setName(fileInfo.getFileName());
                            normalFile.setPath(fileInfo.getFilePath());
                            normalFile.setSize(fileInfo.getFileSize());
                            normalFile.setDate(fileInfo.getTime());
                            found.add(normalFile);
                        }
                    }
                    // Both branches send message 0 so the progress bar is hidden even when
                    // nothing was found.
                    mHandler.sendMessage(mHandler.obtainMessage(0, found));
                }else{
                    mHandler.sendEmptyMessage(0);
                }
            }
        };
        mThread.start();
    }

    /**
     * 加载数据
     */
    private void loadDataByMedia() {
        Log.i(TAG, "loadData:进入数据加载 ");
        // FileFilter gets mSuffix from the Suffix extra and delivers its results to refreshData,
        // grouped by directory.
        FileFilter.getFiles(this, new FilterResultCallback<NormalFile>() {
            @Override
            public void onResult(List<Directory<NormalFile>> directories) {
                refreshData(directories);
            }
        }, mSuffix);
    }

    /**
     * 刷新数据
     *
     * @param directories
     */
    private void refreshData(List<Directory<NormalFile>> directories) {
        // Flattens every directory's files into mList in callback order.
        for (Directory<NormalFile> directory : directories) {
            mList.addAll(directory.getFiles());
        }
        // Re-marks earlier selections. indexOf relies on NormalFile's equals to find the matching
        // entry, and selections with no match are ignored.
        for (NormalFile localFile : mSelectedList) {
            int iofFile = mList.indexOf(localFile);
            if (iofFile != -1) {
                mList.get(iofFile).setSelected(true);
            }
        }
        mProgressBar.setVisibility(View.GONE);
        // Shows mList, replacing whatever the adapter held from initView.
        mAdapter.refresh(mList);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back button is bound to this method, so the id check covers the single case.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 确定选择
     */
    public void comfirmItem(String path) {
        // Finishing after starting PhotosActivity removes the picker from the back stack, so going
        // back from the photos screen skips it.
        Intent intent = new Intent(this, PhotosActivity.class);
        intent.putExtra("pdfPath", path);
        startActivity(intent);
        finish();
    }

    /**
     * 通过查找获取pdf和word文档
     *
     * @return
     */
    public  List<FileInfo> getDataByFolder(String strPath) {
        // Breadth-first walk that uses dirList as a FIFO queue: directories are appended at the
        // tail and taken from the head. Files directly inside strPath are only printed, not
        // collected, so matches can only come from its subdirectories. Directories whose listFiles
        // returns null are skipped.
        List<FileInfo> listPDF = new ArrayList<>();
        LinkedList<File> dirList = new LinkedList<>();
        File dir = new File(strPath);
        File[] files = dir.listFiles();

        if (files == null)
        {
            return listPDF;
        }

        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isDirectory())
            {
                // 若是目录,则加入待遍历队列
                dirList.add(files[i]);
            }
            else
            {
                // 若是文件,直接打印
                System.out.println(files[i].getAbsolutePath());
            }
        }
        while (!dirList.isEmpty()) {
            File file = dirList.removeFirst();
            if (file.isDirectory()) {
                File[] files1 = file.listFiles();
                if (files1 == null) {
                    continue;
                }

                for (int i = 0; i < files1.length; i++) {

                    if (files1[i].isDirectory()) {
                        dirList.add(files1[i]);
                    } else {
                        // Case-sensitive suffix check: a.pdf, b.doc and c.docx are collected, but
                        // A.PDF is not.
                        if (files1[i].getName().endsWith(".pdf")||(files1[i].getName().endsWith(".doc"))||(files1[i].getName().endsWith(".docx"))){
                            FileInfo info = FileUtil.getFileInfoFromFile(new File(files1[i].getAbsolutePath()));
                            listPDF.add(info);
                        }
                    }
                }
            }
        }

        return orderList(listPDF);
    }
    /**
     * Sorts in place, newest first. For times 100 and 200, compare(100-entry, 200-entry) returns
     * 1, which places the 200 entry ahead. Returns the same list; null or empty input comes back
     * unchanged.
     */
    public List<FileInfo> orderList(List<FileInfo> orderlist) {
        if (orderlist != null && orderlist.size() > 0) {
            Collections.sort(orderlist, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo message, FileInfo t1) {
                    return t1.getTime() > message.getTime() ? 1 : (t1.getTime() == message.getTime() ? 0 : -1);
                }
            });
        }
        return orderlist;
    }
    /**
     * 媒体库查询
     * @return
     */
    public List<FileInfo> getDataByMedia() {
        List<FileInfo> listPDF = new ArrayList<>();
        // Only the DATA column is read below; the other projected columns are not used.
        String[] projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DATA};
        // The selection matches paths ending in .pdf, .doc or .docx across all external files,
        // with no arguments and no sort order; sorting is left to orderList.
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'" + " OR " + MediaStore.Files.FileColumns.DATA + " LIKE '%.doc'" + " OR " + MediaStore.Files.FileColumns.DATA + " LIKE '%.docx')", null, null);
        if (cursor != null) {
            int column_data = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(column_data);
                FileInfo filemsg = FileUtil.getFileInfoFromFile(new File(path));
                // Entries reporting zero size are dropped; whether the file still exists is
                // checked later in initView.
                if (filemsg.getFileSize() > 0) {
                    listPDF.add(filemsg);
                }
            }
            cursor.close();
        }
        return orderList(listPDF);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 仅在遍历文件夹时才会创建线程
        if (mThread != null) {
            mThread.interrupt();
        }
        // Drops a pending walker result so handleMessage does not touch views after the activity
        // is destroyed.
        mHandler.removeMessages(0);
    }
}
