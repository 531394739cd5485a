/*
 * Lets the user pick one PDF from external storage and hands its path back to the caller. onCreate
 * starts a background folder scan, then immediately fills the list from a MediaStore query. When
 * the scan finishes, it replaces the shared totList and posts message 0, and the handler refreshes
 * the adapter on the UI thread. Tapping a row opens PreviewPdfActivity. Either the preview's
 * confirm or this screen's confirm button ends with setResult, using get_pdf_by_list as the result
 * code and the chosen path under "pdfPath".
 */
package com.selvovo.lmd.homework.activity;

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
import com.selvovo.lmd.homework.view.NativePdfAdapter;
import com.selvovo.lmd.me.interf.OnItemclickLister;
import com.selvovo.lmd.picture.bean.FileInfo;
import com.selvovo.lmd.picture.filter.entity.NormalFile;
import com.selvovo.lmd.picture.view.DividerListItemDecoration;
import com.selvovo.lmd.utils.FileUtil;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class NativePdfActivity extends BaseActivity {
    @BindView(R.id.rv_file_pick)
    RecyclerView mRecyclerView;
    @BindView(R.id.pb_file_pick)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_file_name)
    EditText etFileName;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    private NativePdfAdapter mAdapter;

    /**
     * Passed as the second constructor argument of NativePdfAdapter.
     */
    private int mMaxNumber = 1;
    private Thread mThread;
    /**
     * Scratch field reused for each existence check of the UI-thread media pass.
     */
    private File file;
    /**
     * Result list: first filled from MediaStore in initView, then replaced on the UI thread by
     * the folder scan's list; the search filter and item clicks both read it.
     */
    private List<NormalFile> totList = new ArrayList<>();
    /**
     * Created on the UI thread, so handleMessage runs there and may touch views; it fires once per
     * scan. When the scan found nothing, it only hides the progress bar and leaves the empty-state
     * view as it is.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mProgressBar.setVisibility(View.GONE);
            if (msg.obj != null) {
                totList = (List<NormalFile>) msg.obj;
            }
            if (totList != null && totList.size() > 0) {
                mAdapter.refresh(totList);
                llNoContent.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Serves both as the request code for the preview and as the result code returned to the
     * caller; read from the "GET_PDF_BY_LIST" extra, defaulting to 0.
     */
    private int get_pdf_by_list;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_pdf);
        ButterKnife.bind(this);
        // initView runs right after the scan thread starts and creates mAdapter, which the handler
        // later refreshes.
        loadDataByFolder();
        initView();
    }


    private void initView() {
        tvHandle.setVisibility(View.VISIBLE);
        tvHandle.setText("确定");
        get_pdf_by_list = getIntent().getIntExtra("GET_PDF_BY_LIST", 0);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerListItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.vw_divider_rv_file));

        mAdapter = new NativePdfAdapter(this, mMaxNumber);
        mRecyclerView.setAdapter(mAdapter);


        // MediaStore results arrive already sorted newest first and limited to non-empty files;
        // only paths that still exist on disk are kept.
        List<FileInfo> dataByMedia = getDataByMedia();
        for (FileInfo info : dataByMedia) {
            file = new File(info.getFilePath());
            if (file.exists()) {
                NormalFile normalFile = new NormalFile();
                normalFile.setName(info.getFileName());
                normalFile.setPath(info.getFilePath());
                normalFile.setSize(info.getFileSize());
                normalFile.setDate(info.getTime());
                totList.add(normalFile);
            }
        }
        // An empty media result leaves the progress bar spinning until the folder scan reports.
        if (totList != null && totList.size() > 0) {
            mAdapter.refresh(totList);
            llNoContent.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        }


        mAdapter.setOnItemclickLister(new OnItemclickLister() {
            @Override
            public void onItemClick(View view) {
                // The position is read from the list the adapter shows, which a search narrows.
                int childPosition = mRecyclerView.getChildAdapterPosition(view);
                NormalFile selectedFile = mAdapter.getItem(childPosition);
                String pdfPath = selectedFile.getPath();
                Intent intent = new Intent(NativePdfActivity.this, PreviewPdfActivity.class);
                intent.putExtra("pdfPath", pdfPath);
                intent.putExtra("pdfSource", get_pdf_by_list);
                // The request code equals get_pdf_by_list so onActivityResult can recognise the
                // preview's answer.
                startActivityForResult(intent, get_pdf_by_list);
            }
        });

        etFileName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a case-sensitive substring test on the file name. An empty query
                // matches every file, so clearing the box restores the full list. The filtered
                // list goes only to the adapter; totList is left unchanged.
                if (totList != null && totList.size() > 0) {
                    List<NormalFile> searchList = new ArrayList<>();
                    for (NormalFile file : totList) {
                        if (file.getName().contains(s)) {
                            searchList.add(file);
                        }
                    }
                    mAdapter.refresh(searchList);
                } else {
                    ToastUtils.toast(NativePdfActivity.this, "本地无PDF文件");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Runs the recursive scan of the external storage root off the UI thread, because walking
     * every directory can take long. Files that no longer exist or have zero size are skipped.
     * Message 0 is sent whether or not anything was found, so the progress bar is always hidden
     * once the scan ends.
     */
    private void loadDataByFolder() {
        mThread = new Thread() {
            @Override
            public void run() {
                super.run();
                //加载文件
                List<FileInfo> dataByFolder = getDataByFolder(Environment.getExternalStorageDirectory().toString());
                if (dataByFolder != null && dataByFolder.size() > 0) {
                    // The scan fills its own list, which replaces the MediaStore entries added in
                    // initView once the handler gets it, so the folder scan's result is what the
                    // list finally shows.
                    List<NormalFile> found = new ArrayList<>();
                    for (FileInfo info : dataByFolder) {
                        File file = new File(info.getFilePath());
                        if (file.exists() && info.getFileSize() > 0) {
                            NormalFile normalFile = new NormalFile();
                            normalFile.setName(info.getFileName());
                            normalFile.setPath(info.getFilePath());
                            normalFile.setSize(info.getFileSize());
                            normalFile.setDate(info.getTime());
                            found.add(normalFile);
                        }
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(0, found));
                } else {
                    mHandler.sendEmptyMessage(0);
                }
            }
        };
        mThread.start();
    }

    /**
     * 查找文件夹中的pdf文件
     *
     * @param absolutePath 文件夹对应的绝对路径
     */
    public List<FileInfo> getDataByFolder(String absolutePath) {
        List<FileInfo> data = new ArrayList<FileInfo>();
        // Breadth-first walk: list acts as a FIFO queue of directories still to visit, so
        // shallower folders are read before deeper ones.
        LinkedList<File> list = new LinkedList<File>();
        File dir = new File(absolutePath);
        File file[] = dir.listFiles();
        // A root that cannot be listed yields an empty list.
        if (file == null) return data;
        // Only directories directly under the root are queued; plain files at this level are
        // printed and not matched.
        for (int i = 0; i < file.length; i++) {
            if (file[i].isDirectory())
                list.add(file[i]);
            else
                System.out.println(file[i].getAbsolutePath());
        }
        File tmp;
        while (!list.isEmpty()) {
            tmp = list.removeFirst();
            if (tmp.isDirectory()) {
                file = tmp.listFiles();
                // Subdirectories that cannot be listed return null and are skipped.
                if (file == null) continue;
                for (int i = 0; i < file.length; i++) {
                    if (file[i].isDirectory())
                        list.add(file[i]);
                    else {
                        // The suffix match is case-sensitive, so a name ending in ".PDF" is not
                        // picked up.
                        if (file[i].getName().endsWith(".pdf")) {
                            data.add(FileUtil.getFileInfoFromFile(new File(file[i].getAbsolutePath())));
                        }
                    }
                }
            } else {
                System.out.println(tmp);
            }
        }
        return orderList(data);
    }

    /**
     * Sorts the given list in place, newest getTime first, and returns the same list; null or
     * empty input is returned untouched. Example: times 100, 300, 200 become 300, 200, 100; equal
     * times compare as 0.
     */
    public List<FileInfo> orderList(List<FileInfo> list) {
        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo first, FileInfo second) {
                    return (second.getTime() > first.getTime() ? 1 : (second.getTime() == first.getTime() ? 0 : -1));
                }
            });
        }
        return list;
    }

    /**
     * 利用ContentProvider扫描外部存储中的pdf文件
     */
    public List<FileInfo> getDataByMedia() {
        List<FileInfo> data = new ArrayList<FileInfo>();
        String[] proj = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DATA};
        // Queries the external files table for rows whose data path ends in .pdf, with no other
        // filter; a null cursor yields an empty list.
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), proj, "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf')", null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            while (cursor.moveToNext()) {

                String path = cursor.getString(columnIndex);
                FileInfo fileInfo = FileUtil.getFileInfoFromFile(new File(path));
                // Entries of zero size are dropped.
                if (fileInfo.getFileSize() > 0) {
                    data.add(fileInfo);
                }
            }
            cursor.close();
        }
        return orderList(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mThread.interrupt();
        // Removing message 0 drops any refresh still queued for the handler, so it does not run
        // against a finished activity.
        mHandler.removeMessages(0);
    }

    @OnClick({R.id.iv_back, R.id.tv_handle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_handle:
                // Uses the adapter's checked file; if there is no checked file with a non-empty
                // path, a toast is shown and the screen stays open.
                NormalFile checkedNormalFile = mAdapter.getCheckedNormalFile();
                if (checkedNormalFile != null && !StringUtils.isNullorEmpty(checkedNormalFile.getPath())) {
                    Intent intent = new Intent();
                    intent.putExtra("pdfPath", checkedNormalFile.getPath());
                    setResult(get_pdf_by_list, intent);
                    finish();
                } else {
                    ToastUtils.toast(this, "请选择PDF文件后确定");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal get_pdf_by_list. The preview was started with it as the request
        // code and replies with its pdfSource, which was set to the same value. The path is then
        // passed on unchanged to this activity's caller.
        if (resultCode == get_pdf_by_list) {
            if (requestCode == get_pdf_by_list) {
                String pdfPath = data.getStringExtra("pdfPath");
                Intent intent = new Intent();
                intent.putExtra("pdfPath", pdfPath);
                setResult(get_pdf_by_list, intent);
                finish();
            }
        }
    }
}
