/*
 * Takes a picture of a question, turns it into text with an OCR request, and looks for matching
 * questions in two ways whose results share one list. In the web path, the text is searched in the
 * WebView and up to two linked question pages are scraped into a local HTML template that ends
 * each question with a red rule and each answer with a blue rule. That page is then printed to a
 * PDF, rasterised and cut at the coloured rules into question and answer images. In the second
 * path, a typed keyword and subject are posted to the app's own server. Worker threads and
 * callbacks report progress only through mHandler with an arg1 code, which moves the flow on one
 * step on the main thread, and two flags decide which path's finish draws the list.
 */
package com.selvovo.lmd.me.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.dx.stock.ProxyBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.liji.imagezoom.util.ImageZoom;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.bean.Pdf2PngInfo;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.me.bean.BaiduBean;
import com.selvovo.lmd.me.bean.ImageBean;
import com.selvovo.lmd.me.bean.NewImageBean;
import com.selvovo.lmd.me.bean.ZybBean;
import com.selvovo.lmd.me.view.CDropEditText;
import com.selvovo.lmd.picture.activity.MakeItemActivity;
import com.selvovo.lmd.picture.bean.PhotoData;
import com.selvovo.lmd.utils.ArithmeticUtils;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.CloundUtils;
import com.selvovo.lmd.utils.FileUtil;
import com.selvovo.lmd.utils.OCRUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.SmearUtils1;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.solidfire.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Screen state lives in fields shared by the handler, worker threads, WebView callbacks and the
 * adapter; ButterKnife binds the views in onCreate before any of them are used.
 */
public class BaiduActivity extends BaseActivity {
    private static final String TAG = "BaiduActivity";
    @BindView(R.id.tv_handle)
    TextView tvRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.pgBar)
    ProgressBar pgBar;
    @BindView(R.id.no_result)
    TextView no_result;

    @BindView(R.id.tv_ocr)
    TextView tvOcr;

    @BindView(R.id.result)
    ImageView result;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.bt_search)
    Button btSearch;
    @BindView(R.id.et_drop)
    CDropEditText etDrop;
    @BindView(R.id.et_key_word)
    EditText etKeyWord;
    @BindView(R.id.ll_clound_layout)
    LinearLayout llCloundLayout;
    @BindView(R.id.share_layout_parent)
    LinearLayout shareLayoutParent;
    private MyAdapter adapter;
    /**
     * True when opened from the item editor; it decides where the picture comes from and whether
     * saving returns a result or opens the editor anew.
     */
    private boolean isFromMakeTest;
    private Gson gson;
    private WebSettings settings;

    @BindView(R.id.mode)
    LinearLayout mode;
    @BindView(R.id.mode1)
    LinearLayout mode1;
    @BindView(R.id.mode2)
    RelativeLayout mode2;

    /**
     * Page template filled by getHtmlData: each dl card receives one scraped question, then an
     * empty div1 whose 2px pure red bottom border and an empty div2 whose pure blue border later
     * appear in the rendered PDF as the colour rules dueToPic looks for. At most two links are
     * collected, so at most two of the three cards are filled.
     */
    String html = "<!DOCTYPE html>\n" +
            "<html >\n" +
            "<style> #div1{ margin-top: 10px; width: 500px; border-bottom: 2px solid #FF0000;}#div2{margin-top: 10px;width: 500px; border-bottom: 2px solid #0000FF;} #div3{margin-top: 10px;width: 100%;}</style>" +
            "<head class=\"qfzk\">\n" +
            "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n" +
            "<meta name=\"viewport\"\n" +
            "\tcontent=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\">\n" +
            "  <link rel=\"shortcut icon\" href=\"https://yy-s.zuoyebang.cc/static/common/css/resource/favicon.ico\">\n" +
            "  <link rel=\"stylesheet\" type=\"text/css\" href=\"https://yy-s.zuoyebang.cc/static/common/css/base_d14527b.css\"/>\n" +
            "  <link rel=\"stylesheet\" type=\"text/css\" href=\"https://yy-s.zuoyebang.cc/static/question/base/mathStyles_518225f.css\"/>\n" +
            "  <link rel=\"stylesheet\" type=\"text/css\" href=\"https://yy-s.zuoyebang.cc/static/question/pkg/question_9f03188.css\"/>\n" +
            "  <link rel=\"stylesheet\" type=\"text/css\" href=\"https://yy-s.zuoyebang.cc/static/question/widget/question/topbar/topbar_099e519.css\"/>" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"https://yy-s.zuoyebang.cc/static/common/widget/component/login/login_d1d95fd.css\"/>" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"https://yy-s.zuoyebang.cc/static/common/pkg/ui_a9d8d3f.css\"/>" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"https://yy-s.zuoyebang.cc/static/common/widget/component/login/loginPopUp_5d0a1eb.css\"/>" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"https://yy-s.zuoyebang.cc/static/common/widget/component/userMsg/userMsg_e547493.css\"/>" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"https://yy-s.zuoyebang.cc/static/question/widget/qrcodeProxy/qrcodeProxy_aee14d8.css\"/>" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"https://yy-s.zuoyebang.cc/static/question/widget/question/QRCode/QRCode_3ccde2d.css\"/>" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"https://yy-s.zuoyebang.cc/static/question/widget/question/navbar/navbar_26d2efc.css\"/>" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"https://yy-s.zuoyebang.cc/static/question/widget/question/report/report_7d544ed.css\"/>" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"https://yy-s.zuoyebang.cc/static/question/widget/question/question/question_8841cc9.css\"/>" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"https://yy-s.zuoyebang.cc/static/question/widget/question/best/best_c8d73ec.css\"/>" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"https://yy-s.zuoyebang.cc/static/question/widget/question/related/related_1906a74.css\"/>" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"https://yy-s.zuoyebang.cc/static/question/widget/question/fixed-guide/fixed-guide_93b4eef.css\"/>" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"https://yy-s.zuoyebang.cc/static/common/widget/component/footer/footer_805fe43.css\"/>\n" +
            " \n" +
            "</head>\n" +
            "\n" +
            "<body class=\"w-small question-view\" style=background-color:white;\">\n" +
            "\t<div class=\"content\" id=\"div3\">\n" +
            "\t\t <dl class=\"card qb_wgt-question nobefore\" id=\"title\">\n" +
            "\t\t </dl>\n" +
            "\t\t <dl class=\"card qb_wgt-question nobefore\" id=\"title\">\n" +
            "\t\t </dl>\n" +
            "\t\t <dl class=\"card qb_wgt-question nobefore\" id=\"title\">\n" +
            "\t\t </dl>\n" +
            "\t</div>\n" +
            " \n" +
            "\t \n" +
            "  \t \n" +
            "</body>\n" +
            "</html>";

    /**
     * Codes travel in Message.arg1, not Message.what; every producer sets arg1, mostly through
     * setMessageArg, and mHandler compares against these values.
     */
    private final int SHOW_NO_DATA = 0;
    private final int SHOW_OCR_CONTENT = 1;
    private final int GET_OCR_SUC = 2;
    private final int GET_CLOUND_TEST_FINISH = 3;
    private final int GET_ZYB_TEST_FINISH = 4;
    private final int GET_HTML_SUC = 5;
    private final int GET_HTML_FILE_SUC = 6;
    private final int GET_PIC_DATA = 7;

    private int lineHeight;
    /**
     * Pixel size forced on scraped spans; ZYB_FONT_SIZE scales the displayed row height in
     * devidePic.
     */
    private final int HTML_FONT_SIZE = 13;
    private final int ZYB_FONT_SIZE = 13;
    /**
     * DPI used both as the PDF print resolution and as the density baseline: a screen with
     * densityDpi 320 gives a ratio of 2.00, so the row height is 2.00 * 13 = 26.
     */
    private final int PDF_BASE_DPI = 160;

    /**
     * Question/answer pairs cut from the PDF by the web path; picD replaces the whole list, and a
     * copy is handed to initTestList so appending cloud items never changes it.
     */
    private List<NewImageBean> list1 = new ArrayList<>();

    /**
     * Results of the keyword search on the app server, cleared on each reply and reused when the
     * web path finishes later.
     */
    private List<CustomTestDetail> detailList = new ArrayList<>();

    /**
     * Full search URL built from the OCR text; ocrContent is only ever appended to, so recognised
     * words accumulate across calls.
     */
    private String searchContent = "";
    private String ocrContent = "";
    private String enCodeContent = "";

    /**
     * One flag per search in flight; a path that finishes while the other flag is still set only
     * clears its own flag and leaves the later finish to draw the list.
     */
    private boolean baiduSearching = false;
    private boolean ocrCloundSearching = false;

    private String subject;
    /**
     * PDF written by webViewToPdf and read back by dueToPic through FileUtil.pdf2png; both steps
     * must use this same path.
     */
    private String pdfFilePath = GlobalConstants.savePdfPath + "temp/test.pdf";

    /**
     * The searched picture; it is also combined with each result when sharing.
     */
    private Bitmap bitmap = null;
    /**
     * Most recent temporary JPEG written for the zoom viewer; only the last one is tracked and
     * onRestart deletes it.
     */
    private String imageZoomPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu);
        ButterKnife.bind(this);
        tvTitle.setText("搜题结果");
        gson = new Gson();
        // initWeb must run before the search starts so the JS interface and the WebView client are
        // in place when the search page loads.
        initWeb();
        initSelectSubjectView();
        isFromMakeTest = getIntent().getBooleanExtra("isFromMakeTest", false);
        tvRight.setVisibility(View.GONE);
        // The picture is decoded from the "path" extra only when not coming from the item editor
        // and type is "path"; every other case uses the bitmap parked in MyApplication.
        if (isFromMakeTest) {
            bitmap = MyApplication.getmBitmap();
        } else {
            String type = getIntent().getStringExtra("type");
            if ("path".equals(type)) {
                String path = getIntent().getStringExtra("path");
                bitmap = BitmapFactory.decodeFile(path);
            } else {
                bitmap = MyApplication.getmBitmap();
            }
        }
        // Without a picture only a toast appears: no search starts and the progress bar stays
        // hidden.
        if (bitmap != null) {
            pgBar.setVisibility(View.VISIBLE);
            Glide.with(this).load(bitmap).into(result);
            // Tapping writes the bitmap to a new timestamp-named JPEG because the zoom viewer
            // takes a path; the path is kept so onRestart can remove the file.
            result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file = BitmapUtils.saveBitmapFile(bitmap, System.currentTimeMillis() + ".jpeg");
                    imageZoomPath = file.getAbsoluteFile().toString();
                    ImageZoom.show(BaiduActivity.this, imageZoomPath, 0);
                }
            });
            // Starts the whole web pipeline; everything after this is driven by handler messages.
            reQuestOcr(bitmap);
        } else {
            ToastUtils.toast(this, "未获取到查询图片");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FileUtil.deleteFile(imageZoomPath);
    }

    /**
     * Posts the image as a Base64 form field to the OCR endpoint on GlobalConstants.server, asking
     * for mixed Chinese and English text with direction and language detection. The thread only
     * starts the request; results come back through the StringCallback, which reports through
     * mHandler.
     */
    public void reQuestOcr(final Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String asscess_token_conkT = MyApplication.asscess_token_conkT;
                String imageBase64 = OCRUtils.bitmapToBase64(bitmap);
                OkHttpUtils
                        .post()
                        .addHeader("Content-Type", "application/x-www-form-urlencoded")
                        .url(GlobalConstants.server + "aip/rest/2.0/ocr/v1/general_basic")
                        .addParams("access_token", asscess_token_conkT)
                        .addParams("image", imageBase64)
                        .addParams("language_type", "CHN_ENG")
                        .addParams("detect_direction", "true")
                        .addParams("detect_language", "true")
                        .addParams("probability", "false")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A failed OCR request shows the no-result state; the keyword
                                // search remains available through its button.
                                setMessageArg(SHOW_NO_DATA);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.i(TAG, "onResponse: response=" + response);
                                if (response == null || response.equals("")) {
                                    setMessageArg(SHOW_NO_DATA);
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // A reply without a words_result array makes getJSONArray
                                        // throw, which ends in SHOW_NO_DATA through the catch
                                        // below.
                                        JSONArray words = jsonObject.getJSONArray("words_result");
                                        // Joins every recognised line with no separator; for
                                        // example, lines "1+1=" and "?" give "1+1=?".
                                        for (int i = 0; i < words.length(); i++) {
                                            JSONObject wordObject = words.getJSONObject(i);
                                            ocrContent = ocrContent + wordObject.get("words").toString();
                                        }
                                        // Shows the OCR text on the label, or hides the label,
                                        // before the search begins.
                                        Message message = mHandler.obtainMessage();
                                        message.arg1 = SHOW_OCR_CONTENT;
                                        mHandler.sendMessage(message);
                                        // Blanks are removed with StringUtils.replaceBlank, so an
                                        // all-whitespace result counts as empty and shows no data.
                                        ocrContent = StringUtils.replaceBlank(ocrContent);
                                        if (!StringUtils.isNullorEmpty(ocrContent)) {
                                            // The query is a one-site restriction followed by the
                                            // OCR text, URL-encoded as UTF-8. Spaces become '+'
                                            // and characters such as '+', '=' and '?' become %2B,
                                            // %3D and %3F. searchContent is then server +
                                            // "search/s?wd=" + that + "&ie=UTF-8".
                                            enCodeContent = URLEncoder.encode("site:zybang.com  " + ocrContent, "utf-8");
                                            searchContent = GlobalConstants.server + "search/s?wd=" + enCodeContent + "&ie=UTF-8";
                                            setMessageArg(GET_OCR_SUC);
                                        } else {
                                            setMessageArg(SHOW_NO_DATA);
                                        }
                                    } catch (Exception e) {
                                        setMessageArg(SHOW_NO_DATA);
                                    }
                                }
                            }
                        });
            }
        }).start();
    }

    /**
     * Built with the no-argument Handler constructor while the activity is being created, so it is
     * bound to the main thread's looper. Worker threads, JavaScript callbacks and print callbacks
     * all reach the UI through it, and it dispatches on arg1.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Scraped links have arrived; an empty list means the web path ends with nothing to
            // add.
            if (message.arg1 == GET_HTML_SUC) {
                ArrayList<String> hrefList = message.getData().getStringArrayList("hrefList");
                if (hrefList.size() == 0) {
                    setMessageArg(GET_ZYB_TEST_FINISH);
                } else {
                    getHtmlData(hrefList);
                }
            } else if (message.arg1 == GET_HTML_FILE_SUC) {
                // Loading the saved template as a file: URL makes MkWebViewClient.onPageFinished
                // print it to PDF.
                String htmlPath = (String) message.obj;
                webView.loadUrl("file:" + htmlPath);
            } else if (message.arg1 == GET_PIC_DATA) {
                picD();
            } else if (message.arg1 == GET_OCR_SUC) {
                // Loads the search page; its onPageFinished injects the script that hands the HTML
                // to getSource.
                baiduSearching = true;
                webView.loadUrl(searchContent);
            } else if (message.arg1 == GET_ZYB_TEST_FINISH) {
                // If the keyword search is still running, its own finish will draw the list, so
                // only this flag is cleared; otherwise web results are shown with any cloud
                // results after them.
                if (ocrCloundSearching) {
                    baiduSearching = false;
                } else {
                    baiduSearching = false;
                    // A copy of list1 is passed because initTestList appends cloud items to the
                    // list it receives.
                    initTestList(detailList, new ArrayList<>(list1));
                }
            } else if (message.arg1 == SHOW_OCR_CONTENT) {
                // Once the label is hidden, this branch never shows it again, because the
                // visibility test fails from then on.
                if (tvOcr.getVisibility() == View.VISIBLE && !StringUtils.isNullorEmpty(ocrContent)) {
                    tvOcr.setText("OCR解析:" + ocrContent);
                } else {
                    tvOcr.setVisibility(View.GONE);
                }
            } else if (message.arg1 == GET_CLOUND_TEST_FINISH) {
                // Mirror of GET_ZYB_TEST_FINISH: while the web search runs, only this flag is
                // cleared and the web finish later shows both result sets; otherwise only the
                // cloud items are shown.
                if (baiduSearching) {
                    ocrCloundSearching = false;
                } else {
                    ocrCloundSearching = false;
                    initCloundTestList(detailList);
                }
            } else if (message.arg1 == SHOW_NO_DATA) {
                // Ends a failed OCR step by swapping the spinner for the no-result text.
                pgBar.setVisibility(View.GONE);
                no_result.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Heavy bitmap work runs off the main thread: the PDF is rasterised, then cut. list1 is
     * replaced before GET_ZYB_TEST_FINISH is sent, so the handler sees the new list.
     */
    public void picD() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                    List<ZybBean> listBit = dueToPic();
                    list1 = devidePic(listBit);
                    setMessageArg(GET_ZYB_TEST_FINISH);
            }
        }).start();
    }

    /**
     * Handles each PDF page in turn. It crops the page with SmearUtils1.cutOutPicture and scans
     * the pixel bytes for the coloured rules drawn from the template's div1 and div2 borders,
     * recording each rule's row and colour from top to bottom. It then whitens each rule and
     * rebuilds a bitmap from the edited bytes. It returns one ZybBean per page, holding the
     * cleaned bitmap and its ordered marker list.
     */
    public List<ZybBean> dueToPic() {
        List<Pdf2PngInfo> pdf2pngs = FileUtil.pdf2png(pdfFilePath, this);
        List<ZybBean> zybBeans = new ArrayList<>();
        for (int a = 0; a < pdf2pngs.size(); a++) {
            ZybBean zyb = new ZybBean();
            List<ImageBean> lines = new ArrayList<>();
            Bitmap bitmap = pdf2pngs.get(a).getMpng();
            bitmap = SmearUtils1.cutOutPicture(bitmap);
            zyb.srcBitmap = bitmap;
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            // PhotoData holds 4 bytes per pixel, and the tests below read byte 0 as red, 1 as
            // green and 2 as blue, so the pixel at row i, column j starts at (i * width + j) * 4.
            PhotoData photoData = new PhotoData(bitmap.getWidth(), bitmap.getHeight(), BitmapUtils.getRgbBitByteArr(bitmap));
            // Only the left tenth of each row is tested for the start of a rule; for example,
            // width 1000 gives z = 100, so columns 1 to 99 are checked. The first and last rows
            // and column 0 are skipped.
            int z = SmearUtils1.doubleToInt(width * 0.1);
            for (int i = 1; i < height - 1; i++) {
                int ht = i * width;
                for (int j = 1; j < z; j++) {
                    // Only the exact values 255, 0, 0 match, so pixels blended with other colours
                    // are not counted as part of the rule.
                    if ((photoData.data[(ht + j) * 4] & 0xFF) == 255 && (photoData.data[(ht + j) * 4 + 1] & 0xFF) == 0 && (photoData.data[(ht + j) * 4 + 2] & 0xFF) == 0) {   //红色分隔线：记录位置，并把从这一行起10行内的红色点涂白
                        ImageBean imageBean = new ImageBean();
                        imageBean.flag = "red";
                        imageBean.pos = "" + i;
                        lines.add(imageBean);
                        // Rule pixels in the ten rows from i, clamped to height - 1, are whitened
                        // across the row so the rows below don't match the same rule again; for
                        // example, a rule found at row 500 is cleared in rows 500 to 509.
                        int avgH = 10;
                        int ni = i + avgH;
                        if (ni > height - 1) {
                            ni = height - 1;
                        }
                        for (int n = i; n < ni; n++) {
                            int ht1 = n * width;
                            for (int d = 1; d < width; d++) {
                                if ((photoData.data[(ht1 + d) * 4] & 0xFF) == 255 && (photoData.data[(ht1 + d) * 4 + 1] & 0xFF) == 0 && (photoData.data[(ht1 + d) * 4 + 2] & 0xFF) == 0) {
                                    photoData.data[(ht1 + d) * 4] = (byte) 255;
                                    photoData.data[(ht1 + d) * 4 + 1] = (byte) 255;
                                    photoData.data[(ht1 + d) * 4 + 2] = (byte) 255;
                                }
                            }
                        }
                        // A row yields at most one marker, so scanning of this row stops once a
                        // rule is found.
                        break;
                    } else if ((photoData.data[(ht + j) * 4] & 0xFF) == 0 && (photoData.data[(ht + j) * 4 + 1] & 0xFF) == 0 && (photoData.data[(ht + j) * 4 + 2] & 0xFF) == 255) { //蓝色分隔线：记录位置，并把从这一行起10行内的蓝色点涂白
                        ImageBean imageBean = new ImageBean();
                        imageBean.flag = "blue";
                        imageBean.pos = "" + i;
                        lines.add(imageBean);
                        int avgH = 10;
                        int ni = i + avgH;
                        if (ni > height - 1) {
                            ni = height - 1;
                        }
                        for (int n = i; n < ni; n++) {
                            int ht1 = n * width;
                            for (int d = 1; d < width - 1; d++) {
                                if ((photoData.data[(ht1 + d) * 4] & 0xFF) == 0 && (photoData.data[(ht1 + d) * 4 + 1] & 0xFF) == 0 && (photoData.data[(ht1 + d) * 4 + 2] & 0xFF) == 255) {
                                    photoData.data[(ht1 + d) * 4] = (byte) 255;
                                    photoData.data[(ht1 + d) * 4 + 1] = (byte) 255;
                                    photoData.data[(ht1 + d) * 4 + 2] = (byte) 255;
                                }
                            }
                        }
                        break;
                    } else {
                        continue;
                    }
                }
            }
            zyb.line = lines;
            // The edited bytes go back through a four-channel OpenCV Mat, so the returned bitmap
            // has the rules erased while their row positions stay in lines.
            Mat mat = new Mat(photoData.height, photoData.width, CvType.CV_8UC4);
            mat.put(0, 0, photoData.data);
            Bitmap bt = Bitmap.createBitmap(photoData.width, photoData.height,
                    Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(mat, bt);
            mat.release();
            zyb.srcBitmap = bt;
            zybBeans.add(zyb);
        }
        return zybBeans;
    }

    /**
     * Cuts each page at its markers. The band from the last cut down to a red rule becomes a new
     * item's question image, and the band from there down to the next blue rule becomes that
     * item's answer, at which point the item is added. For example, markers red 300, blue 700, red
     * 1000 and blue 1400 give question rows 0 to 299, answer rows 300 to 699, question rows 700 to
     * 999 and answer rows 1000 to 1399.
     */
    public List<NewImageBean> devidePic(List<ZybBean> zybBeans) {
        List<NewImageBean> testList = new ArrayList<>();
        // Declared outside the page loop, so an item opened by a red rule keeps waiting for the
        // next blue rule, even if that rule is on a later page.
        NewImageBean imageBean = null;
        for (int j = 0; j < zybBeans.size(); j++) {
            // h is the top of the next slice and restarts at 0 on each page.
            int h = 0;
            Bitmap bitmap = zybBeans.get(j).srcBitmap;
            List<ImageBean> line = zybBeans.get(j).line;
            for (int i = 0; i < line.size(); i++) {
                int y;
                // y is the slice height: the first marker's row itself, or the gap since the
                // previous marker.
                if (i == 0) {
                    y = Integer.valueOf(line.get(i).pos);
                } else {
                    y = Integer.valueOf(line.get(i).pos) - Integer.valueOf(line.get(i - 1).pos);
                }
                if (line.get(i).flag.equals("red")) {
                    imageBean = new NewImageBean();
                    // Source 0 marks an item cut locally; the adapter draws its bitmaps directly.
                    imageBean.source = 0;
                    Bitmap headBitmap = Bitmap.createBitmap(bitmap, 0, h, bitmap.getWidth(), y);  //把原图与题目截下来
                    headBitmap = SmearUtils1.cutOutPicture(headBitmap);
                    if (headBitmap != null) {
                        imageBean.image = headBitmap;
                        imageBean.imageWidth = headBitmap.getWidth();
                        imageBean.imageHeight = headBitmap.getHeight();
                        // Row height is the screen DPI divided by the PDF DPI, rounded to two
                        // decimals by ArithmeticUtils.div, times the font size; densityDpi 480
                        // gives 3.00 * 13 = 39. The value is also kept on MyApplication.
                        MyApplication.baiduTestRowH = (int) (ArithmeticUtils.div(getResources().getDisplayMetrics().densityDpi, PDF_BASE_DPI, 2) * ZYB_FONT_SIZE);
                        imageBean.imageH = MyApplication.baiduTestRowH;
                        // h only moves when the crop succeeds, so a failed crop leaves the next
                        // slice starting at the same top.
                        h = Integer.valueOf(line.get(i).pos);
                    }
                } else if (line.get(i).flag.equals("blue")) {
                    Bitmap footBitmap = Bitmap.createBitmap(bitmap, 0, h, bitmap.getWidth(), y);
                    footBitmap = SmearUtils1.cutOutPicture(footBitmap);
                    if (footBitmap != null) {
                        imageBean.askImage = footBitmap;
                        imageBean.askWidth = footBitmap.getWidth();
                        imageBean.askHeight = footBitmap.getHeight();
                        MyApplication.baiduAskRowH = (int) (ArithmeticUtils.div(getResources().getDisplayMetrics().densityDpi, PDF_BASE_DPI, 2) * ZYB_FONT_SIZE);
                        imageBean.askH = MyApplication.baiduAskRowH;
                        if (imageBean != null) {
                            testList.add(imageBean);
                        }
                        h = Integer.valueOf(line.get(i).pos);
                    }
                }
            }
        }
        return testList;
    }


    /**
     * Enables JavaScript and registers InJavaScriptLocalObj as java_obj, the name the script
     * injected in onPageFinished calls. The version name is appended to the user agent, and pages
     * lay out in a single column at overview width. File access is on for loading the saved
     * template, while file URLs may not read other files or origins.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString(settings.getUserAgentString() + " myBrowser/" + getVerName(this));
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(true);
        // 让WebView能够支持缩放,默认为true
        settings.setSupportZoom(true);
        // 隐藏WebView缩放比例控件
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);// setUseWideViewPort
        // 方法设置webview推荐使用的窗口。
        settings.setLoadWithOverviewMode(true);// setLoadWithOverviewMode
        // 方法设置webview加载的页面的模式，为true表示为webview设置与overview相同的模式。
        // 设置内容允许访问
        settings.setAllowContentAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowContentAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, pages may mix HTTP and HTTPS content in compatibility mode.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MkWebViewClient());
    }

    @OnClick({R.id.iv_back, R.id.bt_search})
    public void onViewClicked(View view) {
        // Back closes the screen; the search button starts the keyword search on the app server.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_search:
                getCloundTestsByOcrContent();
                break;
        }
    }

    /**
     * Keeps http and https links inside this WebView; because true is returned for every URL,
     * links with any other scheme go nowhere.
     */
    private class MkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = Uri.parse(url).getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (url.contains(Environment.getExternalStorageDirectory() + "/aistudy/")) {
                printPDF();
            } else {
                // innerHTML leaves out the html tag itself, so the string sent to getSource is
                // wrapped in a head tag.
                view.loadUrl("javascript:window.java_obj.getSource('<head>'+" +
                        "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
        }
    }

    /**
     * Receives page HTML from the injected script. JavaScript interface calls arrive on a WebView
     * background thread, so the work is posted to the view's thread through postDelayed.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getSource(final String html) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> hrefList = new ArrayList<>();
                    // The page counts as a hit only if it links to a question page on the server;
                    // otherwise the web path finishes with no items.
                    if (html.contains(GlobalConstants.server + "search/question/")) {         //判断是否搜索到了题
                        // A copy of the raw search page is written to test_testlook.html in the
                        // temp folder.
                        save(html, "test_testlook.html");
                        Document parse = Jsoup.parse(html);
                        Element results = parse.getElementById("results");
                        if (results != null) {
                            // Each child of #results carries a data-log attribute holding JSON;
                            // its mu field, read through BaiduBean, is that result's target link.
                            for (Element result : results.children()) {
                                String attr = result.attr("data-log");
                                if (!StringUtils.isNullorEmpty(attr) && attr.contains(GlobalConstants.server + "search/question/")) {               // 只取指向作业帮题目页的搜索结果
                                    BaiduBean baiduBean = gson.fromJson(attr, BaiduBean.class);
                                    hrefList.add(baiduBean.mu);
                                }
                                // At most two links are kept, fewer than the template's three
                                // cards.
                                if (hrefList.size() == 2) {
                                    break;
                                }
                            }
                        }
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("hrefList", hrefList);
                        msg.setData(bundle);
                        msg.arg1 = GET_HTML_SUC;
                        mHandler.sendMessage(msg);
                    } else {
                        setMessageArg(GET_ZYB_TEST_FINISH);
                    }
                }
            }, 1);
        }
    }

    /**
     * Version name of this package for the user agent; "unKnow" when the package lookup fails.
     */
    private static String getVerName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "unKnow";
        }
        return versionName;
    }

    /**
     * On a worker thread, fetches each linked page with Jsoup and copies its question and best
     * answer into the template, with link i filling card i. Each card gets the question's first
     * span, the red-rule div, the best answer's first span when a good-answer block exists, then
     * the blue-rule div, so every card yields one red and one blue marker in the PDF. Any failure,
     * such as a page without div.questionWarp, ends the web path with no items.
     */
    public void getHtmlData(final List<String> hrefList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The template string is parsed afresh on every run, so earlier runs leave no
                    // content behind.
                    Document parse = Jsoup.parse(html);
                    Elements dls = parse.getElementsByTag("dl");
                    for (int i = 0; i < hrefList.size(); i++) {
                        Document doc = Jsoup.connect(hrefList.get(i)).get();
                        Element questionWarp = doc.select("div.questionWarp").get(0);
                        Element dd = questionWarp.getElementsByTag("dd").get(0);
                        List<Node> nodes = dd.childNodes();
                        for (int j = 0; j < nodes.size(); j++) {
                            if (nodes.get(j).nodeName().equals("span")) {
                                // The inline style forces black text at HTML_FONT_SIZE px, so the
                                // printed page looks the same whatever the source styling.
                                nodes.get(j).attr("style", "color:black;font-size:" + HTML_FONT_SIZE + "px");
                                // html() replaces the card's contents with the question; only the
                                // first span child of the first dd is used.
                                dls.get(i).html(nodes.get(j).toString());
                                break;
                            }
                        }
                        dls.get(i).append("<div id=\"div1\"></div>");
                        Element best_card = doc.getElementById("good-answer");
                        // Without a best answer, the blue rule directly follows the red one, and
                        // the answer band holds only the gap between the two rules.
                        if (best_card != null) {
                            Element dd1 = best_card.getElementsByTag("dd").get(0);
                            List<Node> nodesans = dd1.childNodes();
                            for (int j = 0; j < nodesans.size(); j++) {
                                if (nodesans.get(j).nodeName().equals("span")) {
                                    nodesans.get(j).attr("style", "color:black;font-size:" + HTML_FONT_SIZE + "px");
                                    dls.get(i).append(nodesans.get(j).toString());
                                    break;
                                }
                            }
                        }
                        dls.get(i).append("<div id=\"div2\"></div>");
                    }
                    String htmlStr = parse.html();
                    String finalHtml = save(htmlStr, "test.html");
                    Message msg = new Message();
                    msg.arg1 = GET_HTML_FILE_SUC;
                    msg.obj = finalHtml;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    setMessageArg(GET_ZYB_TEST_FINISH);
                }
            }
        }).start();
    }

    /**
     * Writes the string to fileName in the temp folder under GlobalConstants.savePdfPath, creating
     * the folder and replacing any old file. The returned path is built from the arguments, so it
     * comes back even when writing failed.
     */
    public String save(String string, String fileName) {
        String savePath = GlobalConstants.savePdfPath + "temp/";
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(savePath, fileName);
        if (file.exists()) {
            file.delete();
        }
        FileWriter fw = null;
        try {
            fw = new FileWriter(file.getAbsolutePath());
            fw.write(string);
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return savePath + fileName;
    }

    public void printPDF() {
        // On API 23 and up, write-storage permission is needed first, and request code 101 resumes
        // in onRequestPermissionsResult. API 19 to 22 print at once; older devices, which lack
        // createPrintDocumentAdapter, end the web path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            boolean writePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (writePermission) {
                webViewToPdf();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webViewToPdf();
        } else {
            setMessageArg(GET_ZYB_TEST_FINISH);
        }
    }

    /**
     * Drives the WebView's print adapter by hand rather than through the print dialog: onStart,
     * then onLayout with an A4, 160 DPI, colour, margin-free setup, then onWrite into pdfFilePath
     * from the layout callback. The old file is replaced by an empty one before a read-write
     * descriptor is opened, and whichever callback ends the job closes the descriptor.
     */
    private void webViewToPdf() {
        try {
            File file = new File(pdfFilePath);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            final ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
            PrintAttributes.MediaSize a4 = PrintAttributes.MediaSize.ISO_A4;
            // 设置分辨率，类似于设置图片的像素
            PrintAttributes.Resolution resolution = new PrintAttributes.Resolution("id", "print", PDF_BASE_DPI, PDF_BASE_DPI);
            // 打印属性，用来配置打印机，尺寸，方向等
            PrintAttributes printAttributes = new PrintAttributes.Builder().setMediaSize(a4).setResolution(resolution).setColorMode(PrintAttributes.COLOR_MODE_COLOR).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
            // Estimates the page count as content height times the DPI, divided by the A4 height
            // in mils (11690 for ISO_A4), using integer division. For example, contentHeight 2000
            // gives 2000 * 160 / 11690 = 27, so the range covers pages 0 to 27.
            int printHeight = webView.getContentHeight() * resolution.getHorizontalDpi() / a4.getHeightMils();
            final PageRange[] ranges = new PageRange[]{new PageRange(0, printHeight)};
            // adapter：打印数据的适配器，提供打印内容信息,解析原内容生成PDF数据
            final PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
            printAdapter.onStart();
            printAdapter.onLayout(printAttributes, printAttributes, new CancellationSignal(), getLayoutResultCallback(new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method.getName().equals("onLayoutFinished")) {//创建LayoutResultCallback实现类后不会自动回调，需要手动写一个动态代理执行callback的onLayoutFinished方法
                        onLayoutSuccess(descriptor, ranges, printAdapter);
                    } else {
                        // Any other callback method, such as onLayoutFailed or onLayoutCancelled,
                        // closes the descriptor and ends the web path.
                        closeDescriptor(descriptor);
                        setMessageArg(GET_ZYB_TEST_FINISH);
                    }
                    return null;
                }
            }), new Bundle());
            // onFinish follows onLayout directly; the write itself is started from inside the
            // layout callback.
            printAdapter.onFinish();
        } catch (FileNotFoundException e) {
            // A PDF file that can't be created or opened ends the web path with no items.
            setMessageArg(GET_ZYB_TEST_FINISH);
            e.printStackTrace();
            Log.i(TAG, "webViewToPdf: =" + e.getMessage());
        } catch (IOException e) {
            setMessageArg(GET_ZYB_TEST_FINISH);
            e.printStackTrace();
            Log.i(TAG, "webViewToPdf: =" + e.getMessage());
        }
    }

    private void onLayoutSuccess(final ParcelFileDescriptor descriptor, PageRange[] ranges, PrintDocumentAdapter printAdapter) throws IOException {
        // Writes the computed page range to the descriptor. Every write callback closes the
        // descriptor first; only onWriteFinished continues to GET_PIC_DATA, where the PDF is read
        // back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // API >= 19  4.4
            PrintDocumentAdapter.WriteResultCallback writeResultCallback = getWriteResultCallback(new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    closeDescriptor(descriptor);
                    if (method.getName().equals("onWriteFinished")) {//创建WriteResultCallback实现类后不会自动回调，需要手动写一个动态代理执行callback的onWriteFinished方法
                        setMessageArg(GET_PIC_DATA);
                    } else {
                        setMessageArg(GET_ZYB_TEST_FINISH);
                    }
                    return null;
                }
            });
            printAdapter.onWrite(ranges, descriptor, new CancellationSignal(), writeResultCallback);
        } else {
            closeDescriptor(descriptor);
            setMessageArg(GET_ZYB_TEST_FINISH);
        }
    }

    /**
     * Returns a subclass of the abstract LayoutResultCallback generated at run time, whose method
     * calls all go to h; build can throw IOException, which callers pass on.
     */
    public static PrintDocumentAdapter.LayoutResultCallback getLayoutResultCallback(InvocationHandler h)
            throws IOException {
        return (PrintDocumentAdapter.LayoutResultCallback) ProxyBuilder //创建LayoutResultCallback的动态代理
                .forClass(PrintDocumentAdapter.LayoutResultCallback.class) //LayoutResultCallback为抽象类
                .handler(h)
                .build();
    }

    /**
     * Same as getLayoutResultCallback, for WriteResultCallback.
     */
    public static PrintDocumentAdapter.WriteResultCallback getWriteResultCallback(InvocationHandler h)
            throws IOException {
        return (PrintDocumentAdapter.WriteResultCallback) ProxyBuilder
                .forClass(PrintDocumentAdapter.WriteResultCallback.class)
                .handler(h)
                .build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes printPDF after the request with code 101; any denial, or an empty result array
        // from an interrupted request, ends the web path with no items.
        if (requestCode == 101) {
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {  // Check if the only required permission has been granted
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                webViewToPdf();
            } else {
                setMessageArg(GET_ZYB_TEST_FINISH);
            }
        }
    }

    /**
     * Sends a message carrying only an arg1 code; it can be called from worker threads because the
     * message is handled on the main looper.
     */
    private void setMessageArg(int arg) {
        Message msg = mHandler.obtainMessage();
        msg.arg1 = arg;
        mHandler.sendMessage(msg);
    }

    /**
     * Close errors are only logged, so the calling callback still goes on to report its result.
     */
    private void closeDescriptor(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the subject chosen in the drop-down and the typed keyword to the server's keyword
     * query. Both must be non-empty, or a toast appears and nothing is sent. Setting
     * ocrCloundSearching before the request lets a web finish that arrives meanwhile leave the
     * list to this search.
     */
    private void getCloundTestsByOcrContent() {
        subject = etDrop.mEt.getText().toString().trim();
        if (StringUtils.isNullorEmpty(subject)) {
            ToastUtils.toast(BaiduActivity.this, "请选择试题科目");
            return;
        }
        String keyWord = etKeyWord.getText().toString().trim();
        if (StringUtils.isNullorEmpty(keyWord)) {
            ToastUtils.toast(BaiduActivity.this, "请输入关键字");
            return;
        }
        pgBar.setVisibility(View.VISIBLE);
        ocrCloundSearching = true;
        OkHttpUtils.post().url(GlobalConstants.queryCustomTestDetailListByKeyWord)
                .addParams("subject", subject)
                .addParams("keyWord", keyWord)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                detailList.clear();
                setMessageArg(GET_CLOUND_TEST_FINISH);
            }

            @Override
            public void onResponse(String response, int id) {
                // The list is cleared on every reply; only rel "01" fills it from the data array,
                // and an item equal to one already kept, by CustomTestDetail's equals, is skipped.
                detailList.clear();
                JsonParser jparser = new JsonParser();
                JsonObject jObject = jparser.parse(response).getAsJsonObject();
                String rel = jObject.getAsJsonPrimitive("rel").getAsString();
                if (rel.equals("01")) {
                    JsonArray jarray = jObject.getAsJsonArray("data");
                    Log.i(TAG, "onResponse: 试题详情列表=" + gson.toJson(jarray));
                    if (jarray.size() > 0) {
                        for (JsonElement jsonElement : jarray) {
                            CustomTestDetail detail = gson.fromJson(jsonElement, new TypeToken<CustomTestDetail>() {
                            }.getType());
                            if (!detailList.contains(detail)) {
                                detailList.add(detail);
                            }
                        }
                    }
                }
                // Success, a non-"01" rel and an empty array all send the same code; the handler
                // shows the no-result text when the list is empty.
                setMessageArg(GET_CLOUND_TEST_FINISH);
            }
        });
    }

    /**
     * Maps each server record to a source 1 item holding question, answer and video URLs.
     * reserved1 holds &-separated numbers: row height, question width and height, then answer
     * width and height. For example, "39&800&300&800&500" gives imageH = askH = 39, an 800x300
     * question and an 800x500 answer. With fewer than five fields, the sizes are left unset.
     */
    private List<NewImageBean> coverCloundTest2ImageBean(List<CustomTestDetail> detailList) {
        List<NewImageBean> imageBeans = new ArrayList<>();
        for (CustomTestDetail customTestDetail : detailList) {
            NewImageBean imageBean = new NewImageBean();
            imageBean.imageUrl = customTestDetail.testUrl;
            imageBean.askImageUrl = customTestDetail.answerUrl;
            imageBean.videoUrl = customTestDetail.answerVideoUrl;
            imageBean.source = 1;
            if (!StringUtils.isNullorEmpty(customTestDetail.reserved1)) {
                String[] reserved1 = customTestDetail.reserved1.split("&");
                if(reserved1.length >= 5){
                    imageBean.imageWidth = Integer.valueOf(reserved1[1]);
                    imageBean.imageHeight = Integer.valueOf(reserved1[2]);
                    imageBean.askWidth = Integer.valueOf(reserved1[3]);
                    imageBean.askHeight = Integer.valueOf(reserved1[4]);
                    imageBean.imageH = Integer.valueOf(reserved1[0]);
                    imageBean.askH = Integer.valueOf(reserved1[0]);
                }
            }
            imageBeans.add(imageBean);
        }
        return imageBeans;
    }

    public int getRealWidth(){
        // Display width in pixels from the window's default display; MyAdapter subtracts 80 from
        // it for its image width.
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 初始化测试列表
     */
    public void initTestList(List<CustomTestDetail> detailList,List<NewImageBean> list) {
        // Cloud items are appended after the web items in the passed list; then the list or the
        // no-result text is shown, with the spinner hidden either way.
        if (detailList.size() > 0) {
            List<NewImageBean> imageBeans = coverCloundTest2ImageBean(detailList);
            list.addAll(imageBeans);
        }
        if (list.size() > 0) {
            pgBar.setVisibility(View.GONE);
            no_result.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            adapter = new MyAdapter(this, list);
            listview.setAdapter(adapter);
        } else {
            pgBar.setVisibility(View.GONE);
            no_result.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }
    }

    public void initSelectSubjectView() {
        // Fills the subject drop-down with seven subjects. The text field is not focusable, so the
        // subject is set only by picking from the list, and the hint returns whenever the text is
        // cleared.
        List<String> subjects = Arrays.asList("语文", "数学", "英语", "物理", "化学", "地理", "历史");
        etDrop.mEt.setHint("请选择试题科目");
        etDrop.mEt.setFocusable(false);
        ArrayAdapter<String> questionTypeAdapter = new ArrayAdapter<String>(this, R.layout.item_question_type, subjects);
        etDrop.setAdapter(questionTypeAdapter);
        etDrop.setEditChange(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    etDrop.mEt.setHint("请选择试题科目");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 初始化测试列表
     */
    public void initZybTestList(List<NewImageBean> list) {
        // Shows only the given items, or the no-result text when there are none; the spinner is
        // hidden in both cases.
        if (list.size() > 0) {
            pgBar.setVisibility(View.GONE);
            no_result.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            adapter = new MyAdapter(this, list);
            listview.setAdapter(adapter);
        } else {
            pgBar.setVisibility(View.GONE);
            no_result.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化测试列表
     */
    public void initCloundTestList(List<CustomTestDetail> detailList) {
        // Shows only the cloud results, replacing whatever the list held; an empty list shows the
        // no-result text.
        if (detailList.size() > 0) {
            List<NewImageBean> imageBeans = coverCloundTest2ImageBean(detailList);
            pgBar.setVisibility(View.GONE);
            no_result.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            adapter = new MyAdapter(this, imageBeans);
            listview.setAdapter(adapter);
        } else {
            pgBar.setVisibility(View.GONE);
            no_result.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }
    }

    /**
     * Renders items of both sources in one row layout: source 0 items carry bitmaps cut from the
     * PDF, and source 1 items carry image URLs from the server. Because rows are recycled, getView
     * sets every listener, and the video button's visibility, again for each position.
     */
    public class MyAdapter extends BaseAdapter {
        private List<NewImageBean> listZyb;
        private LayoutInflater mInflater;
        private int screenWidth = 0;
        /**
         * Original-size requests, so the bitmaps stored back on each item keep full resolution for
         * sharing and saving.
         */
        private RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        public MyAdapter(Context ctx, List<NewImageBean> listZyb) {
            this.mInflater = LayoutInflater.from(ctx);
            this.listZyb = listZyb;
            // Images are fitted to the screen width less 80 pixels.
            screenWidth = getRealWidth() - 80;
        }

        @Override
        public int getCount() {
            return listZyb.size();
        }

        @Override
        public Object getItem(int position) {
            return listZyb.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Child views are looked up once per inflated row and reused through the view's tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.zyb_item, parent, false);
                holder = new ViewHolder();
                holder.ivImage = convertView.findViewById(R.id.iv_title);
                holder.ivAsk = convertView.findViewById(R.id.iv_ask);
                holder.bestAsk = convertView.findViewById(R.id.best_ask);
                holder.tvShare = convertView.findViewById(R.id.tv_share);
                holder.tvSaveBank = convertView.findViewById(R.id.tv_save_bank);
                holder.tvPlayVideo = convertView.findViewById(R.id.tv_play_video);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final NewImageBean newImageBean = listZyb.get(position);
            if (newImageBean.source == 0) {
                Log.i(TAG, "getView: newimage=" + position + "---" + gson.toJson(newImageBean));
                if (newImageBean.image != null) {
                    // CloundUtils.getImageLayoutParams sizes the view from the item's row height,
                    // the constant 1753, the bitmap's size and the target width.
                    ViewGroup.LayoutParams params = CloundUtils.getImageLayoutParams(newImageBean.imageH, 1753, newImageBean.image.getWidth(), newImageBean.image.getHeight(), screenWidth, holder.ivImage);
                    holder.ivImage.setLayoutParams(params);
                    holder.ivImage.setImageBitmap(newImageBean.image);
                    // A long press writes the bitmap to a timestamped JPEG for the zoom viewer and
                    // records it in imageZoomPath so onRestart can remove it.
                    holder.ivImage.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            File file = BitmapUtils.saveBitmapFile(newImageBean.image, System.currentTimeMillis() + ".jpeg");
                            imageZoomPath = file.getAbsoluteFile().toString();
                            ImageZoom.show(BaiduActivity.this, imageZoomPath, 0);
                            return true;
                        }
                    });
                }
                holder.bestAsk.setText("最优解答");
                // Locally cut items never have a video, so the button is hidden.
                holder.tvPlayVideo.setVisibility(View.GONE);
                if (newImageBean.askImage != null) {
                    ViewGroup.LayoutParams params2 = CloundUtils.getImageLayoutParams(newImageBean.askH, 1753, newImageBean.askImage.getWidth(), newImageBean.askImage.getHeight(), screenWidth, holder.ivAsk);
                    holder.ivAsk.setLayoutParams(params2);
                    holder.ivAsk.setImageBitmap(newImageBean.askImage);
                    holder.ivAsk.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            File file = BitmapUtils.saveBitmapFile(newImageBean.askImage, System.currentTimeMillis() + ".jpeg");
                            imageZoomPath = file.getAbsoluteFile().toString();
                            ImageZoom.show(BaiduActivity.this, imageZoomPath, 0);
                            return true;
                        }
                    });
                }
            } else if (newImageBean.source == 1) {
                if (!StringUtils.isNullorEmpty(newImageBean.imageUrl)) {
                    // Server items use a fixed row height of 3 * 13 = 39 and the sizes read from
                    // reserved1.
                    ViewGroup.LayoutParams params = CloundUtils.getImageLayoutParams(3 * 13, 1753, newImageBean.imageWidth, newImageBean.imageHeight, screenWidth, holder.ivImage);
                    holder.ivImage.setLayoutParams(params);
                    Glide.with(BaiduActivity.this).load(newImageBean.imageUrl).into(holder.ivImage);
                    // A second, bitmap-only load at original size stores the result on the item,
                    // because share and save read item.image and askImage rather than the view.
                    Glide.with(BaiduActivity.this).asBitmap().load(newImageBean.imageUrl).apply(options).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                newImageBean.image = resource;
                            }
                        }
                    });
                    holder.ivImage.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Server images are zoomed straight from their URL, with 3 as
                            // ImageZoom's last argument instead of the 0 used for files.
                            ImageZoom.show(BaiduActivity.this, newImageBean.imageUrl, 3);
                            return true;
                        }
                    });
                }
                holder.bestAsk.setText("答案");
                if (!StringUtils.isNullorEmpty(newImageBean.askImageUrl)) {
                    ViewGroup.LayoutParams params2 = CloundUtils.getImageLayoutParams(3 * 13, 1753, newImageBean.askWidth, newImageBean.askHeight, screenWidth, holder.ivAsk);
                    holder.ivAsk.setLayoutParams(params2);
                    Glide.with(BaiduActivity.this).load(newImageBean.askImageUrl).into(holder.ivAsk);
                    Glide.with(BaiduActivity.this).asBitmap().load(newImageBean.askImageUrl).apply(options).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                newImageBean.askImage = resource;
                            }
                        }
                    });
                    holder.ivAsk.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            ImageZoom.show(BaiduActivity.this, newImageBean.askImageUrl, 3);
                            return true;
                        }
                    });
                }
                if (!StringUtils.isNullorEmpty(newImageBean.videoUrl)) {
                    holder.tvPlayVideo.setVisibility(View.VISIBLE);
                    holder.tvPlayVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                // Spaces are removed from the link before it is opened with
                                // ACTION_VIEW; failures, such as no app able to open it, are only
                                // logged.
                                intent.setData(Uri.parse(newImageBean.videoUrl.replace(" ", "")));
                                startActivity(intent);
                            } catch (Exception e) {
                                Log.i(TAG, "onClick: 视频链接失效=" + newImageBean.videoUrl);
                            }
                        }
                    });
                } else {
                    holder.tvPlayVideo.setVisibility(View.GONE);
                }
            }
            holder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing joins the item with the searched picture, using the item's row
                    // height and the stored searchBitmapLineH (default 30); if no image comes
                    // back, a toast is shown.
                    int averH = newImageBean.imageH;
                    int searchBitmapLineH = PrefUtils.getInt(BaiduActivity.this, "searchBitmapLineH", 30);
                    Bitmap newBit = BitmapUtils.getNewAndOldBitmap(newImageBean, averH, bitmap, searchBitmapLineH);
                    if (newBit != null) {
                        String customShareBitmap = BitmapUtils.getCustomShareBitmap(BaiduActivity.this, newBit, averH, getString(R.string.share_content_for_sreach));
                        PackageUtils.shareCustomPopupWindow(BaiduActivity.this, shareLayoutParent, customShareBitmap, "image");
                    } else {
                        ToastUtils.toast(BaiduActivity.this, "获取图片信息失败");
                    }
                }
            });
            holder.tvSaveBank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // From the item editor, after confirmation, the result goes back with code 200
                    // and this screen closes; otherwise the editor is opened anew with subject,
                    // averH and flag 2. Both hand over the question bitmap through MyApplication
                    // and an askUrl of "~answerPath~rowHeight", plus "~videoUrl" for server items;
                    // for example, row height 39 gives "~<path>~39".
                    if (isFromMakeTest) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BaiduActivity.this);
                        builder.setTitle(R.string.hint);
                        builder.setMessage(R.string.request_yes_item);
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int averH = newImageBean.imageH;
                                String picturePath = BitmapUtils.saveBitmap(newImageBean.askImage);
                                String askUrl = "~" + picturePath + "~" + averH;
                                if (newImageBean.source == 1) {
                                    askUrl = askUrl + "~" + newImageBean.videoUrl;
                                }
                                MyApplication.setmBitmap(newImageBean.image);
                                Intent intent = new Intent(BaiduActivity.this, MakeItemActivity.class);
                                intent.putExtra("baidu_askurl", askUrl);
                                setResult(200, intent);
                                finish();
                            }
                        });
                        builder.show();
                    } else {
                        int averH = newImageBean.imageH;
                        String picturePath = BitmapUtils.saveBitmap(newImageBean.askImage);
                        String askUrl = "~" + picturePath + "~" + averH;
                        if (newImageBean.source == 1) {
                            askUrl = askUrl + "~" + newImageBean.videoUrl;
                        }
                        MyApplication.setmBitmap(newImageBean.image);
                        Intent intent = new Intent(BaiduActivity.this, MakeItemActivity.class);
                        intent.putExtra("baidu_askurl", askUrl);
                        intent.putExtra("subject", subject);
                        intent.putExtra("averH", averH);
                        intent.putExtra("flag", 2);
                        startActivity(intent);
                    }
                }
            });
            return convertView;

        }

        /**
         * Cached child views of one zyb_item row.
         */
        class ViewHolder {
            TextView tvShare;
            TextView tvSaveBank;
            TextView tvPlayVideo;
            ImageView ivImage;
            ImageView ivAsk;
            TextView bestAsk;
        }
    }
}
