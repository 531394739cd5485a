/*
 * Lets the user add, edit or only view the answer to one question, shown as A–D checkboxes for
 * "选择题", a 对/错 radio group for "判断题" or free text for other types, with an optional picture and
 * video link. onCreate splits the stored answer on "~" and fills the views. The picture buttons
 * send the user to a camera or image screen, and the chosen picture path comes back through
 * preferences in onRestart. Saving rebuilds the "~" string and either returns it to the caller or
 * writes it into the TestBank record. The askUrl and videoPath fields carry the picture and video
 * parts between these steps.
 */
package com.selvovo.lmd.me.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.customCamera.CustomActivity;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.picture.activity.ImageActivity;
import com.selvovo.lmd.picture.activity.MakeItemActivity;
import com.selvovo.lmd.utils.CloundUtils;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.RealPathFromUriUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

public class AskActivity extends BaseActivity {

    private static final String TAG = "AskActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.ask_pic)
    ImageView askPic; // 答案图片
    @BindView(R.id.text_ask)
    EditText textAsk; // 答案文本
    @BindView(R.id.save_ask)
    Button saveAsk;
    @BindView(R.id.add_pic)
    TextView addPic;
    @BindView(R.id.rl_input)
    RelativeLayout rl_input; // 文本答案布局

    @BindView(R.id.ch1)
    CheckBox ch1; // A
    @BindView(R.id.ch2)
    CheckBox ch2; // B
    @BindView(R.id.ch3)
    CheckBox ch3; // C
    @BindView(R.id.ch4)
    CheckBox ch4; // D
    @BindView(R.id.et_other)
    EditText etOther; // 选项以外的答案内容
    @BindView(R.id.select_ask)
    LinearLayout selectAsk; // 选择布局

    @BindView(R.id.radio_ask)
    RadioGroup radioAsk;
    @BindView(R.id.ll_ask_pic)
    LinearLayout ll_ask_pic; // 图片答案布局
    @BindView(R.id.re_pic)
    TextView re_pic; // 重新选图
    @BindView(R.id.tv_video_path)
    TextView tvVideoPath;
    /**
     * Record rebuilt from the intent bundle; set only when flag is not 1, and save writes the new
     * answer string back into it.
     */
    private TestBank addtb;
    private String askImage; // 已保存的答案
    private String sbtype;
    /**
     * Parts of askImage split on "~". It is an empty array when adding a new answer, so save
     * appends a video only when the loaded answer already had a video slot.
     */
    private String[] arr;
    private int flag; // 0只读查看，1制作素材添加/修改，其他为做题本添加/修改
    /**
     * Picture part in the form "path~rowHeight", or empty when there is no picture; save puts it
     * after the text part.
     */
    private String askUrl = "";
    /**
     * Picture container width in pixels; 0 until setAskPic first measures it, then reused.
     */
    private int llTestLayoutWidth;
    /**
     * Set only when the loaded answer has a network URL in its video slot; opened by tv_video_path
     * and appended again on save.
     */
    private String videoPath="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra reads as -1, which takes the workbook branch, so every caller except
        // flag 1 must supply a "testBank" bundle.
        flag = intent.getIntExtra("flag", -1);
        if (flag == 1) {
            askImage = intent.getStringExtra("askUrl");
            sbtype = intent.getStringExtra("sbtype");
        } else {
            Bundle bundle = intent.getBundleExtra("testBank");
            // Each TestBank field is rebuilt from its own bundle key; an absent key gives 0 or
            // null.
            addtb = new TestBank(bundle.getLong("id"), bundle.getInt("userid"),
                    bundle.getString("grade"), bundle.getString("subject"),
                    bundle.getString("sbtype"), bundle.getString("imageUri"),
                    bundle.getString("askimage"), bundle.getInt("rowheight"),
                    bundle.getInt("state"), bundle.getInt("bankid"),
                    bundle.getInt("width"), bundle.getLong("updatetime"),
                    bundle.getInt("correctnums"), bundle.getInt("errornums"),
                    bundle.getLong("savetime"), bundle.getString("unitname"));
            askImage = addtb.getAskimage();
            sbtype = addtb.getSbtype();
        }
        Log.i(TAG, "onCreate: askImage=" + askImage + "----sbtype=" + sbtype);

        // Null or empty means no answer is stored yet, so the screen starts in add mode.
        if (askImage == null || "".equals(askImage)) {// 添加答案
            addPic.setVisibility(View.VISIBLE);
            ll_ask_pic.setVisibility(View.GONE);
            if ("选择题".equals(sbtype)) {
                selectAsk.setVisibility(View.VISIBLE);
                rl_input.setVisibility(View.GONE);
                radioAsk.setVisibility(View.GONE);
            } else if ("判断题".equals(sbtype)) {
                selectAsk.setVisibility(View.GONE);
                rl_input.setVisibility(View.GONE);
                radioAsk.setVisibility(View.VISIBLE);
            } else {
                rl_input.setVisibility(View.VISIBLE);
                selectAsk.setVisibility(View.GONE);
                radioAsk.setVisibility(View.GONE);
            }
            tvTitle.setText("添加答案");
            tvVideoPath.setVisibility(View.GONE);
            arr=new String[]{};
        } else { // 修改答案
            tvTitle.setText("修改答案");
            textAsk.setEnabled(true);
            // String.split drops trailing empty parts, so a text answer saved as "AB~" with no
            // picture parses to ["AB"], length 1, while "~/p.jpeg~65" gives ["", "/p.jpeg", "65"],
            // length 3.
            arr = askImage.split("~"); // 长度1、2为文本答案（第二项为视频链接）；长度3、4为文本+图片路径+行高（第四项为视频链接）
            if ("选择题".equals(sbtype)) {
                selectAsk.setVisibility(View.VISIBLE);
                rl_input.setVisibility(View.GONE);
                radioAsk.setVisibility(View.GONE);
                if (arr.length == 1 || arr.length == 2) { // 文本答案
                    addPic.setVisibility(View.VISIBLE);
                    ll_ask_pic.setVisibility(View.GONE);
                    // A letter anywhere in the text part ticks its box, and the rest goes to
                    // etOther with the letters removed; for example "ACE" ticks A and C and leaves
                    // "E".
                    if (arr[0].contains("A"))
                        ch1.setChecked(true);
                    if (arr[0].contains("B"))
                        ch2.setChecked(true);
                    if (arr[0].contains("C"))
                        ch3.setChecked(true);
                    if (arr[0].contains("D"))
                        ch4.setChecked(true);
                    String other = arr[0].replace("A", "")
                            .replace("B", "").replace("C", "")
                            .replace("D", "");
                    etOther.setText(other);
                    askUrl = "";
                    // The second part counts as a video only if isNetUrl accepts it; otherwise the
                    // link stays hidden and videoPath stays empty.
                    if (arr.length==2 && StringUtils.isNetUrl(arr[1])){
                        videoPath = arr[1];
                        tvVideoPath.setVisibility(View.VISIBLE);
                    }else tvVideoPath.setVisibility(View.GONE);
                } else if (arr.length == 3 || arr.length == 4) { // 图片答案
                    addPic.setVisibility(View.GONE);
                    ll_ask_pic.setVisibility(View.VISIBLE);
                    // An empty first part means the answer was saved with a picture but no text.
                    if ("".equals(arr[0])){ // 图片答案
                        setAskPic(ll_ask_pic,askPic,arr[1],arr[2]);
                        // Rebuilding askUrl as path~height means saving without changes keeps the
                        // same picture.
                        askUrl = arr[1]+"~"+arr[2];
                    }else { // 图片+文本答案
                        if (arr[0].contains("A"))
                            ch1.setChecked(true);
                        if (arr[0].contains("B"))
                            ch2.setChecked(true);
                        if (arr[0].contains("C"))
                            ch3.setChecked(true);
                        if (arr[0].contains("D"))
                            ch4.setChecked(true);
                        String other = arr[0].replace("A", "")
                                .replace("B", "").replace("C", "")
                                .replace("D", "");
                        etOther.setText(other);
                        setAskPic(ll_ask_pic,askPic,arr[1],arr[2]);
                        askUrl = arr[1]+"~"+arr[2];
                    }
                    if (arr.length == 4 && StringUtils.isNetUrl(arr[3])){
                        tvVideoPath.setVisibility(View.VISIBLE);
                        videoPath = arr[3];
                    }else tvVideoPath.setVisibility(View.GONE);
                }
            } else if ("判断题".equals(sbtype)) {
                radioAsk.setVisibility(View.VISIBLE);
                rl_input.setVisibility(View.GONE);
                selectAsk.setVisibility(View.GONE);
                if (arr.length == 1 || arr.length == 2) { // 文本答案
                    addPic.setVisibility(View.VISIBLE);
                    ll_ask_pic.setVisibility(View.GONE);
                    // If the text holds both characters, the later check of R.id.no wins.
                    if (arr[0].contains("对")){
                        radioAsk.check(R.id.yes);
                    }
                    if (arr[0].contains("错")){
                        radioAsk.check(R.id.no);
                    }
                    askUrl = "";
                    if (arr.length==2 && StringUtils.isNetUrl(arr[1])){
                        videoPath = arr[1];
                        tvVideoPath.setVisibility(View.VISIBLE);
                    }else tvVideoPath.setVisibility(View.GONE);
                } else if (arr.length == 3 || arr.length == 4) { // 图片答案
                    addPic.setVisibility(View.GONE);
                    ll_ask_pic.setVisibility(View.VISIBLE);
                    if ("".equals(arr[0])){ // 图片答案
                        setAskPic(ll_ask_pic,askPic,arr[1],arr[2]);
                        askUrl = arr[1]+"~"+arr[2];
                    }else { // 图片+文本答案
                        if (arr[0].contains("对")){
                            radioAsk.check(R.id.yes);
                        }
                        if (arr[0].contains("错")){
                            radioAsk.check(R.id.no);
                        }
                        setAskPic(ll_ask_pic,askPic,arr[1],arr[2]);
                        askUrl = arr[1]+"~"+arr[2];
                    }
                    if (arr.length == 4 && StringUtils.isNetUrl(arr[3])){
                        tvVideoPath.setVisibility(View.VISIBLE);
                        videoPath = arr[3];
                    }else tvVideoPath.setVisibility(View.GONE);
                }
            } else {
                selectAsk.setVisibility(View.GONE);
                rl_input.setVisibility(View.VISIBLE);
                radioAsk.setVisibility(View.GONE);

                if (arr.length == 1 || arr.length == 2) { // 文本答案
                    addPic.setVisibility(View.VISIBLE);
                    ll_ask_pic.setVisibility(View.GONE);
                    // Stored text holds GlobalConstants.contentSplit where the editor shows line
                    // breaks.
                    arr[0] = StringUtils.replace(arr[0],
                            GlobalConstants.contentSplit, "\n");
                    textAsk.setText(arr[0]);
                    askUrl = "";
                    if (arr.length==2 && StringUtils.isNetUrl(arr[1])){
                        videoPath = arr[1];
                        tvVideoPath.setVisibility(View.VISIBLE);
                    }else tvVideoPath.setVisibility(View.GONE);
                } else if (arr.length == 3 || arr.length == 4) { // 图片答案
                    addPic.setVisibility(View.GONE);
                    ll_ask_pic.setVisibility(View.VISIBLE);
                    if ("".equals(arr[0])){ // 图片答案
                        setAskPic(ll_ask_pic,askPic,arr[1],arr[2]);
                        askUrl = arr[1]+"~"+arr[2];
                    }else { // 图片+文本答案
                        arr[0] = StringUtils.replace(arr[0],
                                GlobalConstants.contentSplit, "\n");
                        textAsk.setText(arr[0]);
                        setAskPic(ll_ask_pic,askPic,arr[1],arr[2]);
                        askUrl = arr[1]+"~"+arr[2];
                    }
                    if (arr.length == 4 && StringUtils.isNetUrl(arr[3])){
                        tvVideoPath.setVisibility(View.VISIBLE);
                        videoPath = arr[3];
                    }else tvVideoPath.setVisibility(View.GONE);
                }
            }
        }

        // Read-only mode runs after the fill, so it overrides the enabled and visibility choices
        // made above; the picture can't be replaced and save is hidden.
        if (flag == 0) {
            textAsk.setEnabled(false);
            askPic.setEnabled(false);
            re_pic.setVisibility(View.GONE);
            addPic.setVisibility(View.GONE);
            radioAsk.setEnabled(false);
            ch1.setClickable(false);
            ch2.setClickable(false);
            ch3.setClickable(false);
            ch4.setClickable(false);
            etOther.setEnabled(false);
            saveAsk.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A picture chosen in ImageActivity comes back through preferences, not an intent result.
        // This runs every time the activity returns from being stopped. A non-empty value
        // replaces askUrl and is taken once, and 65 is used as the row height when none is stored.
        String askUrl = PrefUtils.getString(AskActivity.this, "askUrl", "");
        if (askUrl != null && !"".equals(askUrl)) {
            PrefUtils.putString(AskActivity.this, "askUrl", "");
            addPic.setVisibility(View.GONE);
            ll_ask_pic.setVisibility(View.VISIBLE);
            int askAvrH = PrefUtils.getInt(AskActivity.this, "askAvrH", 65);
            setAskPic(ll_ask_pic,askPic,askUrl,String.valueOf(askAvrH));
            this.askUrl = askUrl + "~" + askAvrH;
        }
    }

    @OnClick({R.id.tv_video_path, R.id.re_pic,R.id.iv_back, R.id.save_ask, R.id.add_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_video_path:// 打开视频链接
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // Spaces are removed before parsing. Any failure to start a viewer is only
                    // logged, with no message to the user.
                    Uri content_url = Uri.parse(videoPath.replace(" ",""));
                    intent.setData(content_url);
                    startActivity(intent);
                }catch (Exception e){
                    Log.i(TAG, "onClick: 视频链接失效="+videoPath);
                }
                break;
            case R.id.re_pic://重新选图
            case R.id.add_pic://添加图片
                // If the last captured image file exists, the user goes straight to ImageActivity;
                // otherwise the camera screen opens for request 1 and onActivityResult continues.
                // Either way the chosen picture returns through preferences to onRestart.
                if (RealPathFromUriUtils.fileIsExists(GlobalConstants.saveImgPath + "LMD_last_IMG2019.jpeg")) {
                    Intent intent = new Intent(AskActivity.this, ImageActivity.class);
                    intent.putExtra("flag", 2);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AskActivity.this, CustomActivity.class);
                    intent.putExtra("flag", 2);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.save_ask: // 保存答案
                // The text part lists ticked letters in fixed A–D order, then the trimmed etOther
                // text; for example A and D ticked plus "x" gives "ADx". For "判断题" it stays empty
                // when neither radio button is selected.
                String newAsk = "";
                if ("选择题".equals(sbtype)) {
                    if (ch1.isChecked()) {
                        newAsk += "A";
                    }
                    if (ch2.isChecked()) {
                        newAsk += "B";
                    }
                    if (ch3.isChecked()) {
                        newAsk += "C";
                    }
                    if (ch4.isChecked()) {
                        newAsk += "D";
                    }
                    newAsk += etOther.getText().toString().trim();
                } else if ("判断题".equals(sbtype)) {
                    int chId = radioAsk.getCheckedRadioButtonId();
                    if (chId==R.id.yes){
                        newAsk = "对";
                    }else if (chId==R.id.no){
                        newAsk = "错";
                    }
                }else newAsk = textAsk.getText().toString().trim();

                if (flag == 1) {//制作素材
                    // With neither text nor picture, a toast is shown and the screen stays open.
                    if ("".equals(newAsk) && "".equals(askUrl)) {
                        ToastUtils.toast(this, "请添加答案");
                        break;
                    }
                    // The video goes after the picture as "path~65~url", or alone as "url" with no
                    // picture, which matches the length 4 and length 2 layouts that onCreate
                    // reads.
                    if (arr!=null && (arr.length==2 || arr.length==4)){// 带视频
                        if (!StringUtils.isNullorEmpty(videoPath)){
                            askUrl = StringUtils.isNullorEmpty(askUrl)?videoPath:askUrl+"~"+videoPath;
                        }
                    }
                    Log.i(TAG, "onViewClicked: askUrl="+askUrl);
                    ToastUtils.toast(this, "保存答案成功");
                    Intent intent = new Intent(this, MakeItemActivity.class);
                    // Result 200 carries the whole "~" answer string under "makeItem_askUrl" for
                    // the caller to store.
                    intent.putExtra("makeItem_askUrl",
                            newAsk + "~" + askUrl);
                    setResult(200, intent);
                    finish();
                    break;
                }
                //做题本
                if ("".equals(newAsk) && "".equals(askUrl)) {
                    ToastUtils.toast(this, "请添加答案");
                    break;
                }
                if ((arr.length==2 || arr.length==4) && !StringUtils.isNullorEmpty(videoPath))
                    askUrl = StringUtils.isNullorEmpty(askUrl)?videoPath:askUrl+"~"+videoPath;
                // The answer is written into the record and saved through GreenDaoUtils; the
                // result is 200 with no data.
                addtb.setAskimage(newAsk + "~" + askUrl);
                GreenDaoUtils.updateTestBank(addtb);
                ToastUtils.toast(this, "保存答案成功");
                setResult(200);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked. Result code 2 from the camera screen opens
        // ImageActivity with type "image" so the add-picture flow continues there.
        if (resultCode == 2) {
            Intent intent = new Intent(AskActivity.this, ImageActivity.class);
            intent.putExtra("type", "image");
            intent.putExtra("flag", 2);
            startActivity(intent);
        }
    }

    /**
     * Does nothing on success; any other status code goes to BaseLoaderCallback's default
     * handling.
     */
    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                case LoaderCallbackInterface.SUCCESS: {
                    break;
                }
                default: {
                    super.onManagerConnected(status);
                    break;
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // initDebug tries the OpenCV libraries packed with the app. If that fails, loading falls
        // back to the asynchronous OpenCV Manager path, so both paths end in onManagerConnected.
        // This runs on every resume.
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_3_0_0, this, mLoaderCallback);
        } else {
            mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    /**
     * Decodes the file at path s and shows a failure drawable if it can't be read. lineH is the
     * row height, taken as 39 when null or empty. While the container width is still 0, the work
     * is posted to the view so that getWidth returns the measured width after layout.
     */
    public void setAskPic(final LinearLayout ll_ask_pic, final ImageView askPic, final String s, final String lineH){
        final Bitmap resource = BitmapFactory.decodeFile(s);
        if (resource != null){
            if (llTestLayoutWidth==0){
                ll_ask_pic.post(new Runnable() {
                    @Override
                    public void run() {
                        llTestLayoutWidth = ll_ask_pic.getWidth();
                        ViewGroup.LayoutParams layoutParams = CloundUtils.getImageLayoutParams(
                                StringUtils.isNullorEmpty(lineH)?39:Integer.valueOf(lineH), 1753, resource,
                                llTestLayoutWidth, askPic);
                        // The picture is doubled only while the doubled width still fits strictly
                        // inside the container; for example 300 wide in 1080 becomes 600, but 600
                        // stays as it is.
                        if (layoutParams.width * 2 < llTestLayoutWidth) {
                            layoutParams.width *= 2;
                            layoutParams.height *= 2;
                        }
                        askPic.setLayoutParams(layoutParams);
                        askPic.setImageBitmap(resource);
                    }
                });
            }else {
                ViewGroup.LayoutParams layoutParams = CloundUtils.getImageLayoutParams(
                        StringUtils.isNullorEmpty(lineH)?39:Integer.valueOf(lineH), 1753, resource,
                        llTestLayoutWidth, askPic);
                if (layoutParams.width * 2 < llTestLayoutWidth) {
                    layoutParams.width *= 2;
                    layoutParams.height *= 2;
                }
                askPic.setLayoutParams(layoutParams);
                askPic.setImageBitmap(resource);
            }
        }else askPic.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.load_pic_fail_100));
    }

}
