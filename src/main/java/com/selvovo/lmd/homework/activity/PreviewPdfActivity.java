/*
 * Shows a PDF from a local path or an http URL passed in the "pdfPath" extra, and can return that
 * path to the caller. A URL is first downloaded to a fixed file under GlobalConstants.savePdfPath
 * and then rendered; a local path is rendered directly. When pdfSource is 1 or 2, a confirm button
 * appears. Pressing it ends the screen with pdfSource as the result code and the path in the
 * result intent.
 */
package com.selvovo.lmd.homework.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class PreviewPdfActivity extends BaseActivity {
    private static final String TAG = "PreviewPdfActivity";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pdf)
    PDFView pdf;
    @BindView(R.id.tv_handle)
    TextView tvHandle;

    private String pdfPath;
    /**
     * Read from the "pdfSource" extra, defaulting to 0; it decides whether the confirm button
     * shows and is the result code on confirm.
     */
    private int pdfSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview_pdf);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        pdfSource = getIntent().getIntExtra("pdfSource", 0);

        tvTitle.setText("PDF预览");
        // For any other value, tvHandle keeps the visibility set by the layout.
        if (pdfSource == 1||pdfSource == 2) {
            tvHandle.setVisibility(View.VISIBLE);
            tvHandle.setText("确定");
        }

        pdfPath = getIntent().getStringExtra("pdfPath");
        showPdf(pdfPath);
    }

    @OnClick({R.id.iv_back, R.id.tv_handle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_handle:
                Intent intent = new Intent();
                intent.putExtra("pdfPath",pdfPath);
                // The caller compares this result code with its own request code before accepting
                // the path.
                setResult(pdfSource,intent);
                finish();
                break;
            default:
                break;
        }
    }

    public void showPdf(String pdfPath) {
        if (StringUtils.isNullorEmpty(pdfPath)) {
            ToastUtils.toast(this, "pdf路径为空");
            return;
        }
        Log.i(TAG, "showPdf: pdfPath=" + pdfPath);
        // Any path beginning with "http" is treated as remote, which also covers https.
        if (pdfPath.startsWith("http")) {
            Log.i(TAG, "showPdf: 进入网络加载-----" + Uri.parse(pdfPath));
            downloadPdf(pdfPath);
        } else {
            showPdf(new File(pdfPath));
        }
    }

    public void downloadPdf(String url) {
        // Every download overwrites the same previewPdf.pdf; on failure a log line is written and
        // a toast is shown.
        OkHttpUtils
                .get()
                .url(url)
                .tag(this)
                .build()
                .execute(new FileCallBack(GlobalConstants.savePdfPath, "previewPdf.pdf") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i(TAG, "onError: 下载pdf失败:" + e.toString());
                        PreviewPdfActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.toast(PreviewPdfActivity.this, "pdf下载失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final File response, int id) {
                        // The rendering call is posted with runOnUiThread because it touches the
                        // PDFView.
                        PreviewPdfActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "run: 下载pdf成功:" + response.getAbsolutePath());
                                showPdf(response);
                            }
                        });
                    }
                });
    }

    private void showPdf(File file) {
        // Renders with vertical scrolling from the first page, with double-tap and antialiasing on
        // and annotations off.
        pdf.fromFile(file)
                .defaultPage(0)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .enableAntialiasing(true)
                .enableAnnotationRendering(false)
                .onDraw(new OnDrawListener() {
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
                        // Draws a 10-pixel line across each page whose drawn height equals the
                        // optimal page height, centred 10 pixels above its bottom edge. With an
                        // optimal height of 800, the line runs at y 790 from x 0 to the optimal
                        // width.
                        if (pageHeight == pdf.getOptimalPageHeight()) {
                            Paint paint = new Paint();
                            paint.setStrokeWidth(10);
                            paint.setColor(getResources().getColor(R.color.textHint));
                            canvas.drawLine(0, pdf.getOptimalPageHeight()-10, pdf.getOptimalPageWidth(), pdf.getOptimalPageHeight()-10, paint);
                        }
                    }
                }).load();
    }
}
