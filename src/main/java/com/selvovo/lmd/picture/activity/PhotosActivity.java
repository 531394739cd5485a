/*
 * Turns the chosen PDF, DOC or DOCX into page images and shows them in a three-column grid.
 * Without a pdfPath extra, it instead reloads pages stored earlier under the wordname extra.
 * Conversion and database reads run on plain threads that post LOAD_DATA_FROM_PDF or
 * LOAD_DATA_FROM_NAME to mHandler, which builds the matching adapter on the UI thread. After
 * posting, the conversion thread stores each page as a Message row, and isFinish tells the click
 * handler whether those stored paths are ready. Tapping a page opens ImageActivity with its image
 * path.
 */
package com.selvovo.lmd.picture.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.Pdf2PngInfo;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.Message;
import com.selvovo.lmd.me.interf.OnItemclickLister;
import com.selvovo.lmd.picture.view.PhotoAdapter;
import com.selvovo.lmd.picture.view.PhotoAdapterByFile;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.FileUtil;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotosActivity extends BaseActivity {
    private static final String TAG = "PhotosActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcl_photo)
    RecyclerView rclPhoto;
    @BindView(R.id.pgBar)
    ProgressBar pgBar;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    private MediaScannerConnection connection;
    private String pdfPath;
    private List<Pdf2PngInfo> pdf2PngInfos;
    /**
     * Set by savePdf2PngInfos once every page has a path and the rows are inserted; until then,
     * clicks save the page bitmap themselves.
     */
    private volatile boolean isFinish = false;
    private int userid;
    private final int LOAD_DATA_FROM_PDF = 1;
    private final int LOAD_DATA_FROM_NAME = 2;
    /**
     * Rows built from the current conversion in page order, so adapter positions index into it.
     */
    private List<Message> mList;
    /**
     * Rows loaded by wordname when there is no pdfPath.
     */
    private List<Message> messageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // The user id is read before any thread starts, because both the query and the saved rows
        // use it.
        userid = PackageUtils.getUserId();
        tvTitle.setText("图片编辑");
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rclPhoto.setLayoutManager(manager);
    }

    private void initData() {
        pdfPath = getIntent().getStringExtra("pdfPath");
        if (StringUtils.isNullorEmpty(pdfPath)) {
            String wordname = getIntent().getStringExtra("wordname");
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Type "2" matches the value written by savePdf2PngInfos, so this reads back
                    // pages stored by an earlier conversion.
                    messageList = GreenDaoUtils.queryMessage(userid, String.valueOf(2), wordname);
                    mHandler.sendEmptyMessage(LOAD_DATA_FROM_NAME);
                }
            }.start();
        } else {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The .doc check comes first; a .docx name does not end in .doc, so it falls
                    // to the next branch. Word files are converted to a PDF first and then
                    // rendered; anything else is rendered directly as a PDF.
                    if (pdfPath.endsWith(".doc")) {
                        String[]s=pdfPath.split("/");
                        // Base name without extension: for /sdcard/a/report.doc the last segment
                        // is report.doc, so wordname becomes report.
                        String wordname=s[s.length-1].replace(".doc","");
                        String pdfpath1 = FileUtil.readDocToPdf(PhotosActivity.this, pdfPath, wordname);
                        pdf2PngInfos = FileUtil.word2png(pdfpath1, pdfPath, PhotosActivity.this, false);
                        // Posting before saving lets the grid show the bitmaps at once while files
                        // and rows are still being written.
                        mHandler.sendEmptyMessage(LOAD_DATA_FROM_PDF);
                        savePdf2PngInfos(pdf2PngInfos);
                    } else if (pdfPath.endsWith(".docx")) {
                        String[]s=pdfPath.split("/");
                        String wordname=s[s.length-1].replace(".docx","");
                        String pdfpath1 = FileUtil.readDocxToPdf(pdfPath, wordname,PhotosActivity.this);
                        pdf2PngInfos = FileUtil.word2png(pdfpath1, pdfPath, PhotosActivity.this, false);
                        mHandler.sendEmptyMessage(LOAD_DATA_FROM_PDF);
                        savePdf2PngInfos(pdf2PngInfos);
                    } else {
                        pdf2PngInfos = FileUtil.pdf2png(pdfPath, PhotosActivity.this);
                        mHandler.sendEmptyMessage(LOAD_DATA_FROM_PDF);
                        savePdf2PngInfos(pdf2PngInfos);
                    }
                }
            }.start();
        }

    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Both message types hide the progress bar and the empty-content view before building
            // the grid.
            pgBar.setVisibility(View.GONE);
            llNoContent.setVisibility(View.GONE);
            switch (msg.what) {
                case LOAD_DATA_FROM_PDF:
                    initViewForPdf(pdf2PngInfos);
                    break;
                case LOAD_DATA_FROM_NAME:
                    initViewForName(messageList);
                    break;
                default:
                    break;
            }
        }
    };

    private void savePdf2PngInfos(List<Pdf2PngInfo> pdf2PngInfos) {
        mList = new ArrayList<>();
        // One timestamp shared by all pages of this conversion.
        long time = System.currentTimeMillis();
        for (Pdf2PngInfo pdf2PngInfo : pdf2PngInfos) {
            String fpath = pdf2PngInfo.getBitPath();
            Bitmap mpng = pdf2PngInfo.getMpng();
            // A page with a bitmap but no saved path is written to
            // GlobalConstants.saveImgPathForShow, and that new path is stored in the row.
            if (StringUtils.isNullorEmpty(fpath) && mpng != null) {
                Log.i(TAG, "savePdf2PngInfos: mpng=" + mpng);
                fpath = BitmapUtils.saveImageToGallery(this, mpng, GlobalConstants.saveImgPathForShow, "AIJONPDF");
            }
            Message message = new Message(null, pdf2PngInfo.getPdfname(), pdf2PngInfo.getPdfpath(), pdf2PngInfo.getNum(), time, String.valueOf(userid), fpath, String.valueOf(2));
            mList.add(message);
        }
        // All rows go to the database in one call, and only after that is isFinish set.
        GreenDaoUtils.insertMessages(mList);
        isFinish = true;
    }

    public void initViewForPdf(List<Pdf2PngInfo> pdf2PngInfos) {
        PhotoAdapterByFile photoAdapter = new PhotoAdapterByFile(pdf2PngInfos, this);
        rclPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemclickLister(new OnItemclickLister() {
            @Override
            public void onItemClick(View view) {
                int position = rclPhoto.getChildAdapterPosition(view);
                // Once the rows are saved, the stored path and title are used. Before that, the
                // page bitmap is saved to the show directory on this tap and its new path is
                // opened.
                if (isFinish) {
                    jump2Img(mList.get(position).getOther_2(), mList.get(position).getTitle());
                } else {
                    String saveImgPath = GlobalConstants.saveImgPathForShow;
                    String fpath = BitmapUtils.saveBitmapByPath(pdf2PngInfos.get(position).getMpng(), saveImgPath);
                    jump2Img(fpath, pdf2PngInfos.get(position).getPdfname());
                }

            }
        });
    }


    public void initViewForName(List<Message> messageList) {
        PhotoAdapter photoAdapter = new PhotoAdapter(messageList, this);
        rclPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemclickLister(new OnItemclickLister() {
            @Override
            public void onItemClick(View view) {
                int position = rclPhoto.getChildAdapterPosition(view);
                jump2Img(messageList.get(position).getOther_2(), messageList.get(position).getTitle());
            }
        });
    }

    public void jump2Img(String path, String wordName) {
        // Opens ImageActivity only if the file exists, passing its absolute path, the pdf2png flag
        // and wordName; a missing file only shows a toast.
        File fineImg = new File(path);
        if (fineImg.exists()) {
            Intent intent = new Intent(PhotosActivity.this, ImageActivity.class);
            intent.putExtra("type", "path");
            intent.putExtra("pdf2png", true);
            intent.putExtra("wordName", wordName);
            intent.putExtra("path", fineImg.getAbsolutePath());
            startActivity(intent);
        } else {
            ToastUtils.toast(PhotosActivity.this, "该图片不存在,请重新选择");
        }
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
