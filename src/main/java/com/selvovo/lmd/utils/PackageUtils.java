/*
 * Static helpers that share app-wide state through PrefUtils keys such as userId, custtype,
 * share2code and noReadMessageNum, and that fall back on MyApplication.getContext() wherever no
 * context is passed in. They read package and channel data, check membership levels, draw QR-code
 * bitmaps with ZXing, open ShareSDK share sheets whose callbacks fill per-platform parameters,
 * parse referral data from the clipboard, request runtime permissions and open settings screens,
 * and run the friend cut-price flow. In the cloud-test flow, saveCloundTestForFeedback fetches
 * test details over OkHttp, then on a worker thread calls coverData and saveTest2Loc before
 * opening a result screen on the UI thread. Network callbacks report failures by toast or log and
 * never throw to the caller.
 */
package com.selvovo.lmd.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.bean.CutInfo;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.custom.CustomTypefaceSpan;
import com.selvovo.lmd.greendao.bean.History;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.homework.bean.CdnUploadObject;
import com.selvovo.lmd.homework.bean.HomeworkGroup;
import com.selvovo.lmd.homework.interf.OnUploadFile2CdnListener;
import com.selvovo.lmd.me.activity.CutInfoActivity;
import com.selvovo.lmd.me.activity.SubjectFeedbackActivity;
import com.selvovo.lmd.me.bean.GroupTestBean;
import com.selvovo.lmd.me.view.OpenFileTipDialog;
import com.selvovo.lmd.picture.activity.CloundTestInfoctivity;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.solidfire.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageUtils {

    /**
     * Log tag used by every Log.i call in this class, including those inside the nested share
     * callbacks.
     */
    private static final String TAG = "PackageUtils";
    private static final String SHARE_PDF_FILE = "分享生成的pdf文件";

    /**
     * Returns this app's own versionName from the PackageManager, or an empty string if the lookup
     * throws NameNotFoundException; the versionCode read alongside it is not returned.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();//包管理者对象
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取版本号
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        // Same lookup as getVersionName, but returns versionCode; -1 is the failure value, so
        // callers can tell "unknown" apart from any real code.
        PackageManager packageManager = context.getPackageManager();//包管理者对象
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    //分享
    public static void share() {
        // Builds a one-key share sheet whose link is shareUrl with the user id appended, e.g.
        // userId 57 gives shareUrl + "57"; with no login the id is 0.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // The customize callback is registered as well, so any platform the sheet still lists gets
        // its parameters from mShareContentCustomize.
        oks.setShareContentCustomizeCallback(new mShareContentCustomize());
        int userId = getUserId();
        String share = GlobalConstants.shareUrl+userId;
        // The three built-in entries are hidden and replaced below by custom logos whose click
        // handlers build ShareParams themselves and call Platform.share directly.
        oks.addHiddenPlatform("QQ");
        oks.addHiddenPlatform("Wechat");
        oks.addHiddenPlatform("WechatMoments");

        // The QQ entry sends text, title, link and the cached local QR image path from
        // getShare2Code, which may write that image the first time it runs.
        Bitmap bitQQ = BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.drawable.qq_logo_32);
        oks.setCustomerLogo(bitQQ, "QQ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText(MyApplication.getContext().getString(R.string.app_handle));
                sp.setTitle(MyApplication.getContext().getString(R.string.app_subhead));
                sp.setUrl(share);
                sp.setTitleUrl(share);
                sp.setImagePath(getShare2Code());

                Platform qzone = ShareSDK.getPlatform (QQ.NAME);
                // 执行图文分享
                qzone.share(sp);
            }
        });
        // The Wechat entry sends an image URL instead of a local path, and uses the same share
        // type 4 that the callback classes use for link shares.
        Bitmap bitWx = BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.drawable.wx_logo_32);
        oks.setCustomerLogo(bitWx, "微信", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(MyApplication.getContext().getString(R.string.app_subhead));
                sp.setText(MyApplication.getContext().getString(R.string.app_handle));
                sp.setImageUrl(GlobalConstants.sharePicUrl);
                sp.setUrl(share);
                //设置分享类型
                sp.setShareType(4);
                Platform wechat = ShareSDK.getPlatform (Wechat.NAME);
                // 执行分享
                wechat.share(sp);
            }
        });
        // The moments entry sets only a title, an image URL and the link; it sets no body text.
        Bitmap bitPyq = BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.drawable.wx_friend_32);
        oks.setCustomerLogo(bitPyq, "微信朋友圈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(MyApplication.getContext().getString(R.string.app_handle));
                sp.setImageUrl(GlobalConstants.sharePicUrl);
                sp.setUrl(share);
                //设置分享类型
                sp.setShareType(4);
                Platform wechatMoments = ShareSDK.getPlatform (WechatMoments.NAME);
                // 执行分享
                wechatMoments.share(sp);
            }
        });
        // Shown with the application context, so no Activity has to be passed in.
        oks.show(MyApplication.getContext());
    }


    //是否是Vip用户可以再次决策
    public static boolean isUserCanForDecide(Activity activity) {
        // custtype defaults to 0 (free) when never stored; the decision counters are stored per
        // user by appending the id to the key, e.g. "decideNum57".
        int custtype = PrefUtils.getInt(MyApplication.getContext(), "custtype", 0);
        int userId = PackageUtils.getUserId();
        int decidenum = PrefUtils.getInt(MyApplication.getContext(), "decideNum"+userId, 0);
        int totdecidenum = PrefUtils.getInt(MyApplication.getContext(), "totDecideNum"+userId, 0);

        // totDecideNum is only logged here; it plays no part in the decision below.
        Log.i(TAG, "isUserCanForDecide: decideNum="+decidenum+"---totDecideNum="+totdecidenum+"---custtype="+custtype);
        boolean can = false;
        // custtype 0 and 11 follow the same rule: allowed while decideNum is below 10, so 9 passes
        // and 10 shows the toast and returns false.
        if(custtype == 0){
            //免费用户
            if(decidenum < 10){
                //免费用户的决策次数小于10
                can = true;
            }else{
                ToastUtils.toast(activity,"免费试用次数已用完,请充值付费会员后使用.");
                can = false;
            }
        }else if (custtype == 11){
            //赠送会员
            if(decidenum < 10){
                //免费用户的决策次数小于10
                can = true;
            }else{
                ToastUtils.toast(activity,"免费试用次数已用完,请充值付费会员后使用.");
                can = false;
            }
        }else if(custtype == 12 || custtype == 2|| custtype == 1 || String.valueOf(custtype).startsWith("3")
                || String.valueOf(custtype).startsWith("4")){
            //VIP,付费会员,教师,以3或4开头的类型
            can = true;
        }else{
            can = false;
        }

        return can;
    }

    /**
     * 判断是否是VIP或者教师
     * @param activity
     * @return
     */
    public static boolean isVipOrTeacher(Activity activity) {
        // Only the pair custtype 0 with a user id other than 2 is refused with a toast; every
        // other combination returns true.
        boolean can = true;
        int custtype = PrefUtils.getInt(MyApplication.getContext(), "custtype", 0);
        int userId = PackageUtils.getUserId();
        if (custtype == 0&&userId != 2) {
            ToastUtils.toast(activity, activity.getString(R.string.please_vip_buy));
            can = false;
        }
        return can;
    }

    /**
     * 获取有效用户个数
     *
     * @param homeworkGroup
     * @return
     */
    public static int getValidMemberNum(HomeworkGroup homeworkGroup) {
        // Counts the distinct, non-empty ids in the "&"-separated memberIds, then subtracts the
        // distinct count of the reserved1 list.
        String memberIds = homeworkGroup.getMemberIds();
        int validNum = 0;
        if (!StringUtils.isNullorEmpty(memberIds)) {
            //需要过滤未通过审核的用户
            //所有成员
            List<String> memberList = Arrays.asList(memberIds.split("&"));
            ArrayList<String> allMemberArrList = new ArrayList<>(memberList);
            HashSet<String> hashSet = new HashSet<>(allMemberArrList);
            allMemberArrList.clear();
            allMemberArrList.addAll(hashSet);
            allMemberArrList.removeAll(Collections.singleton(""));
            Log.i(TAG, "getValidMemberNum: allMemberArrList=" + new Gson().toJson(allMemberArrList));
            int realNum = allMemberArrList.size();

            //未通过审核的成员数据
            String reserved1 = homeworkGroup.getReserved1();
            // With reserved1 empty, every member counts; otherwise the difference is used only
            // when it is positive, so 3 members minus 3 (or more) entries returns 0.
            if (!StringUtils.isNullorEmpty(reserved1)) {
                List<String> noCheckList = Arrays.asList(reserved1.split("&"));
                ArrayList<String> noCheckArrList = new ArrayList<>(noCheckList);
                HashSet<String> noCheckHashSet = new HashSet<>(noCheckArrList);
                noCheckArrList.clear();
                noCheckArrList.addAll(noCheckHashSet);
                noCheckArrList.removeAll(Collections.singleton(""));
                Log.i(TAG, "getValidMemberNum: noCheckArrList=" + new Gson().toJson(noCheckArrList));

                if (allMemberArrList.size() - noCheckArrList.size() > 0) {
                    validNum = allMemberArrList.size() - noCheckArrList.size();
                }
            } else {
                validNum = realNum;
            }
        }
        // Returns 0 when memberIds is null or empty.
        return validNum;
    }


    //推送厉害了分享
    public static void shareForLike(String createtime) {
        // Share sheet for the "like" page; the URL is built in mShareContentCustomizeForLike from
        // the user id and the given createtime.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new mShareContentCustomizeForLike(createtime));
        oks.show(MyApplication.getContext());
    }


    //推送厉害了砍一刀分享
    public static void shareForCut(String createtime) {
        // Share sheet for the cut-price page; the URL is built in mShareContentCustomizeForCut
        // from the user id and the given createtime.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new mShareContentCustomizeForCut(createtime));
        oks.show(MyApplication.getContext());
    }

    /**
     * ShareSDK callback that fills parameters per platform name just before sending; names other
     * than the three checked leave the parameters untouched.
     */
    public static class mShareContentCustomizeForLike implements ShareContentCustomizeCallback {
        /**
         * Timestamp text carried into the liketime query parameter; it is set once in the
         * constructor.
         */
        String createtime = "";
        public mShareContentCustomizeForLike(String createtime) {
            this.createtime = createtime;
        }
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            int userId = getUserId();
            // E.g. userId 57 and createtime "1600" give shareUrlForLike + "57&liketime=1600"; the
            // id is read at share time, not at construction.
            String share = GlobalConstants.shareUrlForLike+userId+"&liketime="+createtime;
            // QQ gets a local image path from getShare2Code, while both Wechat targets get the
            // remote sharePicUrl image and share type 4.
            if ("QQ".equals(platform.getName())) {
                paramsToShare.setText(MyApplication.getContext().getString(R.string.app_viplike));
                paramsToShare.setTitle(MyApplication.getContext().getString(R.string.app_subhead));
                paramsToShare.setUrl(share);
                paramsToShare.setTitleUrl(share);
                paramsToShare.setImagePath(getShare2Code());
            } else if ("Wechat".equals(platform.getName())) {
                paramsToShare.setTitle(MyApplication.getContext().getString(R.string.app_subhead));
                paramsToShare.setText(MyApplication.getContext().getString(R.string.app_viplike));
                paramsToShare.setImageUrl(GlobalConstants.sharePicUrl);
                paramsToShare.setUrl(share);
                paramsToShare.setShareType(4);
            } else if ("WechatMoments".equals(platform.getName())) {
                paramsToShare.setTitle(MyApplication.getContext().getString(R.string.app_viplike));
                paramsToShare.setImageUrl(GlobalConstants.sharePicUrl);
                paramsToShare.setUrl(share);
                paramsToShare.setShareType(4);
            }
        }
    }

    /**
     * Callback for the cut-price share; same platform split as the like share, but with the vipcut
     * text and the createtime parameter.
     */
    public static class mShareContentCustomizeForCut implements ShareContentCustomizeCallback {
        String createtime = "";
        public mShareContentCustomizeForCut(String createtime) {
            this.createtime = createtime;
        }
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // Logs the platform name so you can see which branch below ran.
            Log.i(TAG, "onShare: platform.getName()="+platform.getName());

            int userId = getUserId();
            // E.g. userId 57 and createtime "1600" give shareUrlForCut + "57&createtime=1600".
            String share = GlobalConstants.shareUrlForCut+userId+"&createtime="+createtime;
            if ("QQ".equals(platform.getName())) {
                paramsToShare.setText(MyApplication.getContext().getString(R.string.app_vipcut));
                paramsToShare.setTitle(MyApplication.getContext().getString(R.string.app_subhead));
                paramsToShare.setUrl(share);
                paramsToShare.setTitleUrl(share);
                paramsToShare.setImagePath(getShare2Code());
            } else if ("Wechat".equals(platform.getName())) {
                paramsToShare.setTitle(MyApplication.getContext().getString(R.string.app_subhead));
                paramsToShare.setText(MyApplication.getContext().getString(R.string.app_vipcut));
                paramsToShare.setImageUrl(GlobalConstants.sharePicUrl);
                paramsToShare.setUrl(share);
                paramsToShare.setShareType(4);
            } else if ("WechatMoments".equals(platform.getName())) {
                paramsToShare.setTitle(MyApplication.getContext().getString(R.string.app_vipcut));
                paramsToShare.setImageUrl(GlobalConstants.sharePicUrl);
                paramsToShare.setUrl(share);
                paramsToShare.setShareType(4);
            }
        }
    }

    /**
     * 获取分享二维码
     */
    public static String getShare2Code() {
        // The saved path under "share2code" acts as a cache; the bundled share2code drawable is
        // written to disk again only when no path is stored or the file has gone.
        String path = PrefUtils.getString(MyApplication.getContext(), "share2code", "");
        File file = new File(path);
        if(StringUtils.isNullorEmpty(path)||!file.exists()){
            Bitmap zxingBitmap = BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.drawable.share2code);
            path = BitmapUtils.saveBitmap(zxingBitmap);
            // The new path is stored right away, so later calls reuse the same file until it is
            // deleted.
            PrefUtils.putString(MyApplication.getContext(),"share2code",path);
        }
        return path;
    }

    /**
     * Encodes shareUrl + userId into a width×width QR bitmap: dark modules become opaque black
     * pixels and light ones opaque white.
     */
    public static Bitmap getShareCode(int width) {
        int userId = getUserId();
        String share = GlobalConstants.shareUrl+userId;

        Bitmap bitmap = null;
        try {
            // 需要引入core包
            QRCodeWriter writer = new QRCodeWriter();
            // 把输入的文本转为二维码
            BitMatrix martix = writer.encode(share,
                    BarcodeFormat.QR_CODE, width, width);
            // The pixel array is row-major: the module at (x, y) goes to index y*width + x, so in
            // a 256-wide matrix (3, 2) lands at 515.
            int[] pixels = new int[martix.getWidth() * martix.getHeight()];
            for (int y = 0; y < martix.getHeight(); y++) {
                for (int x = 0; x < martix.getWidth(); x++) {
                    if (martix.get(x, y)) {
                        pixels[y * martix.getWidth() + x] = 0xff000000;
                    } else {
                        pixels[y * martix.getWidth() + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(pixels, martix.getWidth(),
                    martix.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (WriterException e){
            Log.i(TAG, "zxing: 生成二维码失败");
            // On a WriterException the method returns null, so callers must check for null before
            // drawing.
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Encodes any string into a fixed 256×256 QR code; with addText false that bitmap is returned
     * as is.
     */
    public static Bitmap zxing(String string,boolean addText) {
        Bitmap bitmap = null;
        try {
            // 需要引入core包
            QRCodeWriter writer = new QRCodeWriter();
            // 把输入的文本转为二维码
            BitMatrix martix = writer.encode(string,
                    BarcodeFormat.QR_CODE, 256, 256);
            int[] pixels = new int[martix.getWidth() * martix.getHeight()];
            for (int y = 0; y < martix.getHeight(); y++) {
                for (int x = 0; x < martix.getWidth(); x++) {
                    if (martix.get(x, y)) {
                        pixels[y * martix.getWidth() + x] = 0xff000000;
                    } else {
                        pixels[y * martix.getWidth() + x] = 0xffffffff;
                    }
                }
            }
            Bitmap zxingBitmap = Bitmap.createBitmap(pixels, martix.getWidth(),
                    martix.getHeight(), Bitmap.Config.ARGB_8888);
            // Early return: nothing below runs without addText, and no text canvas is created.
            if(!addText){
                return zxingBitmap;
            }
            //在二维码下方加一段文字描述
            bitmap = Bitmap.createBitmap(256, 306, Bitmap.Config.ARGB_8888);
            //背景色设置为白色
            bitmap.eraseColor(Color.WHITE);
            Canvas canvas = new Canvas(bitmap) ;
            //画二维码
            Paint paint = new Paint();
            canvas.drawBitmap(zxingBitmap, 0, 0, paint);
            //画文字
            paint.setColor(Color.parseColor("#ff69c697"));
            paint.setTextSize(16);
            paint.setAntiAlias(true);
            // Text baselines sit at y 256 and 276, at x 63 and 15, with a 16-pixel text size;
            // longer strings can run past the 256-pixel width.
            canvas.drawText(MyApplication.getContext(). getString(R.string.app_des1), 63, 256, paint);
            canvas.drawText(MyApplication.getContext(). getString(R.string.app_des2), 15, 276, paint);
        } catch (WriterException e){
            // On a WriterException the method returns null in both modes, because bitmap is still
            // null.
            Log.i(TAG, "zxing: 生成二维码失败");
        }
        return bitmap;
    }


    /**
     * 判断是否安装微信
     *
     * @param context
     * @return
     */
    public static boolean isWeChatAppInstalled(Context context) {
        // First asks the WeChat SDK whether the app is installed and reports a supported API level
        // above the fixed constant.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        boolean isSup = api.isWXAppInstalled() && api.getWXAppSupportAPI() > 0x22000001;
        boolean installed = false;
        // If that check fails, scans the installed package list for the package name, ignoring
        // case, and stops at the first match.
        if (!isSup) {
            List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(0);
            if (packInfos != null) {
                int size = packInfos.size();
                for (int i = 0; i < size; i++) {
                    String pn = packInfos.get(i).packageName;
                    if (pn.equalsIgnoreCase("com.tencent.mm")) {
                        installed = true;
                        break;
                    }
                }
            }
        } else {
            installed = true;
        }
        return installed;
    }

    /**
     * Callback for the plain app share: the link is shareUrl + userId, with the same QQ / Wechat /
     * WechatMoments split as the inline handlers in share().
     */
    public static class mShareContentCustomize implements ShareContentCustomizeCallback {
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            int userId = getUserId();
            String share = GlobalConstants.shareUrl+userId;
            if ("QQ".equals(platform.getName())) {
                paramsToShare.setText(MyApplication.getContext().getString(R.string.app_handle));
                paramsToShare.setTitle(MyApplication.getContext().getString(R.string.app_subhead));
                paramsToShare.setUrl(share);
                paramsToShare.setTitleUrl(share);
                paramsToShare.setImagePath(getShare2Code());
            } else if ("Wechat".equals(platform.getName())) {
                paramsToShare.setTitle(MyApplication.getContext().getString(R.string.app_subhead));
                paramsToShare.setText(MyApplication.getContext().getString(R.string.app_handle));
                paramsToShare.setImageUrl(GlobalConstants.sharePicUrl);
                paramsToShare.setUrl(share);
                paramsToShare.setShareType(4);
            } else if ("WechatMoments".equals(platform.getName())) {
                paramsToShare.setTitle(MyApplication.getContext().getString(R.string.app_handle));
                paramsToShare.setImageUrl(GlobalConstants.sharePicUrl);
                paramsToShare.setUrl(share);
                paramsToShare.setShareType(4);
            }
        }
    }

    //获取用户身份
    public static String getUserCusttype(){
        // Maps the stored custtype to a display label; values without a case, such as the 3x and
        // 4x types accepted in isUserCanForDecide, keep the ordinary-user label.
        String custtype = "普通用户";
        int type = PrefUtils.getInt(MyApplication.getContext(), "custtype", 0);
        switch (type){
            case 0:
                custtype = "普通用户";
                break;
            case 11:
                custtype="赠送会员";
                break;
            case 12:
                custtype = "付费会员";
                break;
            case 1:
                custtype = "VIP用户";
                break;
            case 2:
                custtype = "教师";
                break;
        }
        return custtype;
    }

    //获取UUID
    public static String getUUID(Context context) {
        // Returns Build.SERIAL, or a fixed fallback text when it is null or empty.
        String serialnumber = Build.SERIAL;
        if(StringUtils.isNullorEmpty(serialnumber)){
            serialnumber = "AIJON";
        }
        return serialnumber;
    }


    /**
     * Draws the user's share link as a plain QR code and saves it through BitmapUtils.savePdfCode;
     * the returned value is whatever that method gives back.
     */
    public static String getPdfCode() {
        int userId = getUserId();
        String share = GlobalConstants.shareUrl+userId;
        Bitmap zxingBitmap = PackageUtils.zxing(share,false);
        String pdfCode = BitmapUtils.savePdfCode(zxingBitmap);
        return pdfCode;
    }


    /**
     * Same as getPdfCode(), but for any URL the caller passes in.
     */
    public static String getPdfCode(String url) {
        Bitmap zxingBitmap = PackageUtils.zxing(url,false);
        String pdfCode = BitmapUtils.savePdfCode(zxingBitmap);
        return pdfCode;
    }

    /**
     * Returns the plain 256×256 share QR bitmap without saving it; null if encoding failed.
     */
    public static Bitmap getShareCodeBitmap() {
        int userId = getUserId();
        String share = GlobalConstants.shareUrl+userId;
        Bitmap zxingBitmap = PackageUtils.zxing(share,false);
        return zxingBitmap;
    }

    /**
     * QR bitmap for a test answer link, e.g. userId 57 and id 9 give shareUrlForPngAnswer +
     * "57&cloundTestId=9".
     */
    public static Bitmap getShareCodeBitmapForPngAnswer(int cloundTestId) {
        int userId = getUserId();
        String share = GlobalConstants.shareUrlForPngAnswer+userId+"&cloundTestId="+cloundTestId;
        Bitmap zxingBitmap = PackageUtils.zxing(share,false);
        return zxingBitmap;
    }

    /**
     * Same pattern as the PNG answer code, but built on shareUrlForPdfAnswer.
     */
    public static Bitmap getShareCodeBitmapForPaperId(int cloundTestId){
        int userId = getUserId();
        String share = GlobalConstants.shareUrlForPdfAnswer+userId+"&cloundTestId="+cloundTestId;
        Bitmap zxingBitmap = PackageUtils.zxing(share,false);
        return zxingBitmap;
    }

    /**
     * Creates a w×h bitmap filled with one solid ARGB color and saves it through savePdfCode,
     * returning that saved path.
     */
    public static String getBlockColor(int w,int h,int color){
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //先填充颜色
        canvas.drawColor(color);
        String blockcolor = BitmapUtils.savePdfCode(bitmap);
        return blockcolor;
    }

    /**
     * Keeps only the text after the last backslash, e.g. "a\b\c.pdf" becomes downloadPath +
     * "c.pdf"; a URL without a backslash is appended whole; null or empty gives "".
     */
    public static String getDownloadPath(String url) {
        String savedFilePath = "";
        if(!StringUtils.isNullorEmpty(url)){
            String[] split = url.split("\\\\");
            savedFilePath = GlobalConstants.downloadPath + split[(split.length-1)];
        }
        return savedFilePath;
    }

    /**
     * Same backslash split as getDownloadPath, but nests the file under
     * handlerdownloadPath/dirName/.
     */
    public static String getHandlerDownloadPath(String url, String dirName) {
        String savedFilePath = "";
        if(!StringUtils.isNullorEmpty(url)){
            String[] split = url.split("\\\\");
            savedFilePath = GlobalConstants.handlerdownloadPath + dirName + "/" + split[(split.length-1)];
        }
        return savedFilePath;
    }

    /**
     * Splits on "/" instead, e.g. "x/y/z.zip" with dirName "d" gives backupdownloadPath +
     * "d/z.zip".
     */
    public static String getBackupDownloadPath(String url, String dirName) {
        String savedFilePath = "";
        if(!StringUtils.isNullorEmpty(url)){
            String[] split = url.split("/");
            savedFilePath = GlobalConstants.backupdownloadPath + dirName + "/" + split[(split.length-1)];
        }
        return savedFilePath;
    }

    /**
     * Builds an android.resource URI string from the resource's package, type and entry names,
     * e.g. .../drawable/share2code.
     */
    public static String getUriFromDrawableRes(Context context, int id) {
        Resources resources = context.getResources();
        String path = ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + resources.getResourcePackageName(id) + "/"
                + resources.getResourceTypeName(id) + "/"
                + resources.getResourceEntryName(id);
        return path;
    }


    //获取剪切板内容
    public static String getCopy(Context context){
        // Three outcomes: the first clip item's text; "" when that item has no text; null when
        // there is no clip or it holds zero items.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData pasteData = cm.getPrimaryClip();
        if(pasteData!=null){
            if(pasteData.getItemCount() > 0){
                CharSequence pasteText = pasteData.getItemAt(0).getText();
                if(pasteText != null){
                    return pasteText.toString();
                }else{
                    return "";
                }
            }
            return null;
        }else{
            return null;
        }
    }

    /**
     * Clears the clipboard text; any exception from the clipboard service is logged and swallowed.
     */
    public static void clearClipboard() {
        ClipboardManager cmb = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            try{
                ClipData primaryClip = cmb.getPrimaryClip();
                cmb.setPrimaryClip(primaryClip);
                cmb.setText(null);
            }catch(Exception e){
                Log.i(TAG, "clearClipboard: 清空剪贴板内容失败="+e.toString());
            }
        }
    }

    /**
     * Replaces the clipboard text with the given value; failures are only logged, so callers
     * cannot tell whether the copy happened.
     */
    public static void SetClipboard(String text){
        ClipboardManager cmb = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            try{
                ClipData primaryClip = cmb.getPrimaryClip();
                cmb.setPrimaryClip(primaryClip);
                cmb.setText(text);
            }catch(Exception e){
                Log.i(TAG, "clearClipboard: 设置贴板内容失败="+e.toString());
            }
        }
    }

    /**
     * 返回渠道号
     * @return
     */
    public static String getChannel(){
        // Reads the channel value from the application meta-data; only NameNotFoundException is
        // caught and mapped to "".
        ApplicationInfo appInfo;
        String umChannel = "";
        try {
            appInfo = MyApplication.getContext().getPackageManager()
                    .getApplicationInfo(MyApplication.getContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            umChannel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            umChannel = "";
        }
        return umChannel;
    }

    /**
     * Reads referral data from the clipboard, but only while nobody is logged in (user id 0), and
     * stores it in preferences for later screens.
     */
    public static void getTuserId(){
        //贴板内容
        String clipboardContent = PackageUtils.getCopy(MyApplication.getContext());
        Log.i(TAG, "getTuserId: 粘贴板内容:"+clipboardContent);
        //判断剪切板内容是否包含AI将拍题王
        if(PackageUtils.getUserId() == 0){
            // The text must contain the app-name marker; fields are separated by "￥" and field 0
            // is ignored.
            if(clipboardContent!=null&&!clipboardContent.equals("")&&clipboardContent.contains("AI将拍题王")){
                try{
                    // E.g. "AI将拍题王￥57￥2￥1600" splits into 4 parts: tuserid 57, sharetype 2, and
                    // createtime "1600", which is stored together with TuseridForCut.
                    String[] split = clipboardContent.split("￥");
                    int tuserid = Integer.valueOf(split[1]);
                    int sharetype = Integer.valueOf(split[2]);
                    // Type 1 stores a pdf name, types 3 and 4 store a cloud test id, and other
                    // types store only the two ints below.
                    if(sharetype == 1){
                        String pdfname = split[3];
                        PrefUtils.putString(MyApplication.getContext(),"pdfname",pdfname);
                    }else if(sharetype == 2){
                        String createtime = split[3];
                        PrefUtils.putString(MyApplication.getContext(),"createtime",createtime);
                        PrefUtils.putInt(MyApplication.getContext(),"TuseridForCut",tuserid);
                    }else if(sharetype == 3||sharetype == 4){
                        String cloundTestId = split[3];
                        PrefUtils.putString(MyApplication.getContext(),"cloundTestId",cloundTestId);
                    }
                    // Written after the type-specific field, so input with a missing or
                    // non-numeric field throws first, and nothing is stored apart from a type-2
                    // createtime written just before TuseridForCut.
                    PrefUtils.putInt(MyApplication.getContext(),"Tuserid",tuserid);
                    PrefUtils.putInt(MyApplication.getContext(),"sharetype",sharetype);
                }catch (Exception e){
                    // Any parse error is logged with the raw clipboard text and then ignored.
                    Log.i(TAG, "解析粘贴板数据错误:"+clipboardContent+"---Exception:"+e.toString());
                }

            }
        }
        //解析完毕后清空剪切板和粘板
        PackageUtils.clearClipboard();
        PackageUtils.SetClipboard("");
    }

    /**
     * Wraps the text in a SpannableString and, when the app-name marker is present, sets a
     * custom-typeface span on part of it.
     */
    public static SpannableString getSpannableString(String clipboardContent) {
        //修改AI将拍题王字体
        SpannableString msp = new SpannableString(clipboardContent);
        if (clipboardContent.contains("AI将拍题王")) {
            // The span runs from the first "AI将" up to the first "拍题王", so in "xxAI将拍题王" it covers
            // positions 2 to 5, i.e. just "AI将".
            int aistart = clipboardContent.indexOf("AI将");
            int aiend = clipboardContent.indexOf("拍题王");

            msp.setSpan(new CustomTypefaceSpan("AI将", MyApplication.getTypeFace()), aistart, aiend, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return msp;
    }

    //添加好友
    public static void AddUser(final Context context, final String type, final String userCode) {
        //通知-dialog显示任务
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Dialog whose message names the account type and id; the positive button copies the id
        // and opens the matching app.
        builder.setTitle(R.string.add_user);
        builder.setMessage(new StringBuffer().append(type).append("号").append(userCode).append("已复制到粘贴板.你可以打开")
                .append(type).append(",即可到").append(type).append("添加朋友页面粘贴搜索."));
        builder.setCancelable(true);//点击空白处消失
        builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("打开" + type,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //打开微信或QQ
                        //声明一个ComponentName对象
                        ComponentName componentName = null;
                        //实例化一个Intent对象
                        Intent loactionIntent = new Intent();

                        // The id is copied before the launch so the user can paste it into the
                        // search field of the other app.
                        SetClipboard(userCode);

                        // Only "微信" and "QQ" map to a launcher component; for any other type the
                        // intent is left without a component.
                        if (!StringUtils.isNullorEmpty(type) && type.equals("微信")){
                            componentName = new ComponentName("com.tencent.mm",//应用的包名，另一个应用的包名
                                    "com.tencent.mm.ui.LauncherUI");//要打开应用程序的入口Activity
                        } else if (!StringUtils.isNullorEmpty(type) && type.equals("QQ")){
                            componentName = new ComponentName("com.tencent.mobileqq",//应用的包名，另一个应用的包名
                                    "com.tencent.mobileqq.activity.SplashActivity");//要打开应用程序的入口Activity
                        }

                        //使目的组件指向另一个应用程序的入口。
                        loactionIntent.setComponent(componentName);

                        //从非Activity的上下文启动Activity需要新任务栈
                        loactionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(loactionIntent);
                    }
                });
        builder.show();
    }

    // 动态获取读写权限
    public static void getPermissions(AppCompatActivity mActivity, Fragment mFragment, final Context context) {
        // Runtime permission prompts exist only from API 23 on; on older systems this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            RxPermissions rxPermissions;
            // The Activity takes priority; the Fragment is used only when no Activity is passed,
            // so one of the two must be non-null.
            if(mActivity != null){
                rxPermissions = new RxPermissions(mActivity);
            }else{
                rxPermissions = new RxPermissions(mFragment);
            }

            // requestEach emits one Permission result for each of the four names, so the handler
            // below runs once per permission.
            rxPermissions.requestEach(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_PHONE_STATE
            ).subscribe(permission -> { // 每个权限回调一次
                        // Three outcomes: granted is only logged; denied but can be asked again
                        // shows a generic toast; denied for good shows a toast naming the settings
                        // group to enable.
                        String name = permission.name;
                        Log.i(TAG, "getPermissions: name=" + name);
                        if (permission.granted) {
                            // `permission.name` is granted !
                            Log.i(TAG, "getPermissions:用户同意了=" + name);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            Log.i(TAG, "getPermissions: 用户拒绝了但是允许下次提示-name=" + name);
                            ToastUtils.toast(context,"为保证应用的正常运行,请允许应用所需的权限");
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            Log.i(TAG, "getPermissions: 用户拒绝了不允许允许下次提示,name=" + name);
                            String tipPermission = "";
                            if(permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                tipPermission = "存储空间";
                            }else if(permission.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE)){
                                tipPermission = "存储空间";
                            }else if(permission.name.equals(Manifest.permission.CAMERA)){
                                tipPermission = "相机";
                            }else if(permission.name.equals(Manifest.permission.READ_PHONE_STATE)){
                                tipPermission = "手机状态";
                            }

                            ToastUtils.toast(context,"为保证应用的正常运行,请前往应用设置中开启[ "+tipPermission+" ]权限");

                        }
                    }
            );
        }
    }

    /**
     * Explains why permissions are needed and, on the positive button, hands off to openPermission
     * to open a settings page.
     */
    public static void showPermissionSetting(Context context){
        //通知-dialog显示任务
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("权限说明");
        builder.setMessage("拒绝权限将导致应用无法正常使用,请前往应用设置中开启权限");
        builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("前往应用设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //打开设置页面
                        openPermission(context);
                    }
                });
        builder.show();
    }

    /**
     * 获取应用详情页面intent
     *
     * @return
     */
    private static Intent getAppDetailSettingIntent(Context context) {
        // NEW_TASK lets this intent start from a non-Activity context, as openPermission and the
        // vendor fallbacks pass in.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 on, uses the standard app-details settings action with a package: URI built
        // from this app's package name.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }

    /**
     * 打开权限设置界面
     */
    public static void openPermission(Context context){
        //按手机品牌跳转
        String brand = android.os.Build.BRAND;
        // The brand is compared in lower case; two brand groups go to vendor permission screens,
        // and all others go to the standard app-details page.
        if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
            gotoMiuiPermission(context);
        } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
            gotoHuaweiPermission(context);
        } else {
            context.startActivity(getAppDetailSettingIntent(context));
        }
    }


    /**
     * 跳转到miui的权限管理页面
     */
    private static void gotoMiuiPermission(Context context) {
        // Tries the vendor permission editor under its first class name, passing this app's
        // package as an extra.
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(localIntent);
        } catch (Exception e) {
            // If the first screen cannot be started, tries the second class name, and if that also
            // fails, falls back to the app-details page.
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter",
                        "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", context.getPackageName());
                context.startActivity(localIntent);
            } catch (Exception e1) { // 否则跳转到应用详情
                context.startActivity(getAppDetailSettingIntent(context));
            }
        }
    }

    /**
     * 跳转到华为的权限管理页面
     */
    private static void gotoHuaweiPermission(Context context) {
        // Opens the vendor permission manager directly; if startActivity throws, the trace is
        // printed and the app-details page opens instead.
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(getAppDetailSettingIntent(context));
        }
    }

    /**
     * 用户砍一刀
     * @param context
     * @param tuserid
     * @param createtime
     * @param totMoney
     * @param cutMoney
     * @param maxtPeople
     * @param maxtTime
     */
    private static void cutvip(final Context context, final int tuserid, final String createtime, String totMoney, String cutMoney, final int maxtPeople, final int maxtTime) {
        // Records one cut by the current user against the share owner tuserid and createtime; on
        // server rel "01" it opens CutInfoActivity for that share.
        String username = PrefUtils.getString(MyApplication.getContext(), "username", "");
        final int userId = getUserId();
        // The CutInfo carries the share owner, share createtime, total money, limits and the
        // current user's id, name, timestamp and cut amount, with the constant fields 2 and 1 set
        // alongside.
        CutInfo cutInfo = new CutInfo(0,tuserid,createtime,totMoney,maxtPeople,maxtTime,
                2,1,userId,username,String.valueOf(System.currentTimeMillis()),
                cutMoney,"","","");
        String cutinfo = new Gson().toJson(cutInfo);
        // The whole CutInfo goes as JSON in one GET query parameter named "cutinfo".
        OkHttpUtils.get().url(GlobalConstants.insertCutInfo)
                .addParams("cutinfo",cutinfo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(MyApplication.getContext(),"网络异常");
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String rel = jsonObject.getString("rel");
                            // Only rel "01" leads to navigation; any other value is just logged,
                            // and a non-JSON body is caught and printed.
                            if(rel.equals("01")){
                                Log.i(TAG, "onResponse: 砍价成功");
                                Intent intent = new Intent(context,CutInfoActivity.class);
                                intent.putExtra("tuserid",tuserid);
                                intent.putExtra("fromfriend",true);
                                intent.putExtra("createtime",createtime);
                                context.startActivity(intent);
                            }else{
                                Log.i(TAG, "onResponse: 砍价失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取当前砍价信息
     */
    public static void getCutInfos(final Context context, final int tuserid, final String createtime) {
        // Fetches every cut record for one share (owner id plus createtime) and decides whether to
        // offer the current user a cut.
        OkHttpUtils.post().url(GlobalConstants.queryCutInfos)
                .addParams("tuserid", String.valueOf(tuserid))
                .addParams("tcreatetime", createtime)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(context,context.getString(R.string.network_err));
            }

            @Override
            public void onResponse(String s, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String rel = jsonObject.getString("rel");
                    // A non-"01" rel shows the get-info error toast; an empty data array shows
                    // nothing at all.
                    if(!StringUtils.isNullorEmpty(rel)&&rel.equals("01")){
                        JSONArray data = jsonObject.getJSONArray("data");
                        int userId = getUserId();
                        if(data!=null&&data.length()>0){
                            double totmoney = 0d;
                            // Defaults of 30 people and 24 hours are used if no non-cut record in
                            // the array supplies them.
                            int maxpeople = 30;
                            int maxtime = 24;
                            double cutolmoney = 0d;
                            JSONObject info = null;
                            boolean cutuser = false;
                            for(int k = 0; k < data.length(); k++){
                                //获取本次分享的砍价信息
                                info = (JSONObject) data.get(k);
                                // Records of type 2 are cuts and their amounts are summed; any
                                // other record supplies totmoney, maxpeople and maxtime, and the
                                // last such record wins.
                                if(info.getInt("type") == 2){
                                    //获取砍价用户和金额
                                    double cutmoney = Double.valueOf(info.getString("cutmoney"));
                                    cutolmoney += cutmoney;
                                    int userid1 = info.getInt("userid");

                                    // The user id 0 check stops a logged-out user from matching a
                                    // record whose userid is 0.
                                    if(userId != 0&&userId == userid1){
                                        cutuser = true;
                                    }
                                }else{
                                    //获取砍价总金额和总人数和最大时间
                                    totmoney = Double.valueOf(info.getString("totmoney"));
                                    maxpeople = info.getInt("maxpeople");
                                    maxtime = info.getInt("maxtime");
                                }
                            }

                            //当前用户还没有砍过才显示砍价
                            if(!cutuser){
                                // Final copies so the Runnable and the dialog listeners can
                                // capture them; the context must be an Activity because it is cast
                                // for runOnUiThread.
                                int finalMaxpeople = maxpeople;
                                double finalTotmoney = totmoney;
                                double finalCutolmoney = cutolmoney;
                                int finalMaxtime = maxtime;
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //通知-dialog显示任务
                                        if(finalMaxpeople >= data.length()){

                                            // Shown while maxpeople is at least the record count;
                                            // data.length() includes the non-cut record, so with
                                            // maxpeople 30 the offer stays open up to 29 cut
                                            // records.
                                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setTitle("提示");
                                            builder.setMessage("快帮你的朋友砍一刀吧,最低可0元购买VIP年卡.");
                                            builder.setCancelable(false);
                                            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                            builder.setPositiveButton("砍价",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The amount is worked out only when the user taps
                                                            // the button, using the totals captured at response
                                                            // time, not fresh server data.
                                                            String cutmoney = getcutmoney(finalTotmoney,finalCutolmoney,data.length(), finalMaxpeople);
                                                            cutvip(context,tuserid,createtime, String.valueOf(finalTotmoney),cutmoney, finalMaxpeople, finalMaxtime);
                                                        }
                                                    });
                                            builder.show();
                                        }else{
                                            // When the record count is over maxpeople, only an
                                            // info dialog is shown and no cut is sent.
                                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setTitle("提示");
                                            builder.setMessage("你的帮助使你的朋友已获得0元购买VIP年卡的资格.");
                                            builder.setCancelable(false);
                                            builder.setPositiveButton("确定",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });
                                            builder.show();
                                        }
                                    }
                                });
                            }
                        }
                    }else{
                        ToastUtils.toast(context,context.getString(R.string.get_info_err));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Cut amount: 10% of what remains while sizeperple is below the limit, all of what remains
     * when it equals the limit, and 0 when it is over.
     */
    public static String getcutmoney(double totmoney,double cutolmoney,
                                     int sizeperple,int maxtpeople) {
        double money = 0d;
        // E.g. total 100, already cut 20, 5 records, limit 30: (100 - 20) * 0.1 = 8.0; with 30
        // records the cut would be the full 80.
        if(sizeperple < maxtpeople){
            money = (totmoney - cutolmoney)*0.1d;
        }else if(sizeperple == maxtpeople){
            money = totmoney - cutolmoney;
        }

        // The amount passes through Util.get2Double with argument 1 before it is turned into the
        // returned string.
        money = Util.get2Double(money, 1);
        return String.valueOf(money);
    }


    /**
     * 查看试题中的答案
     * @param context
     * @param cloundTestId
     */
    public static void showDownloadDialogForPngAnswer(final Context context, final String cloundTestId) {
        //通知-dialog显示任务
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Non-cancelable dialog; "查看" opens CloundTestInfoctivity with the id as a String extra
        // named cloundTestId.
        builder.setTitle("提示");
        builder.setMessage("请查看分享页面中对应试题的答案和视频讲解");
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("查看",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context,CloundTestInfoctivity.class);
                        intent.putExtra("cloundTestId",cloundTestId);
                        context.startActivity(intent);
                    }
                });
        builder.show();
    }


    //提示批改PDF试卷中的试题
    public static void showDownloadDialogForPdfAnswer(final Context context, final String cloundTestId, final ProgressBar pgBar) {
        //通知-dialog显示任务
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Non-cancelable dialog; tapping "批改" starts saveCloundTestForFeedback, which shows and
        // later hides the given ProgressBar.
        builder.setTitle("提示");
        builder.setMessage("请批改PDF试卷中的试题");
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("批改",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveCloundTestForFeedback(context, cloundTestId, pgBar);
                    }
                });
        builder.show();
    }

    /**
     * 根据试题ID获取试题并保存到题库
     * @param context
     * @param cloundTestId
     */
    public static void saveCloundTestForFeedback(final Context context, String cloundTestId, final ProgressBar pgBar) {
        // The ProgressBar is hidden again on each failure branch below, or on the UI thread once
        // saving finishes.
        pgBar.setVisibility(View.VISIBLE);
        // The server expects "&"-separated ids, so "12,15" is sent as "12&15".
        cloundTestId = cloundTestId.replace(",","&");
        OkHttpUtils.post().url(GlobalConstants.queryCustomTestDetailListByIds)
                .addParams("ids",cloundTestId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        pgBar.setVisibility(View.GONE);
                        ToastUtils.toast(context,context.getResources().getString(R.string.network_err));
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        Gson gson = new Gson();
                        JsonParser parser = new JsonParser();
                        // Parsed with the JsonParser tree API: rel must be a primitive, and data
                        // is read as an array only when rel is "01".
                        JsonObject rootJsonElement = parser.parse(s).getAsJsonObject();
                        String rel = rootJsonElement.getAsJsonPrimitive("rel").getAsString();
                        if(rel.equals("01")){
                            JsonArray data = rootJsonElement.getAsJsonArray("data");
                            Log.i(TAG, "onResponse: 试题详情列表="+gson.toJson(data));


                            // Each array element is mapped to a CustomTestDetail; an empty array
                            // leads to the failure toast below.
                            final List<CustomTestDetail> list = new ArrayList<>();
                            for (JsonElement element:data){
                                CustomTestDetail customTestDetail = gson.fromJson(element,new TypeToken<CustomTestDetail>(){}.getType());
                                list.add(customTestDetail);
                            }
                            if(list.size()>0){
                                //开始保存数据到题库
                                new Thread(){
                                    @Override
                                    public void run() {
                                        super.run();
                                        int userId = PackageUtils.getUserId();
                                        // Groups and downloads the tests, then inserts them; ids
                                        // is the comma-joined list of new row ids.
                                        List<GroupTestBean.DataBean> grouptestbean = PackageUtils.coverData(context, userId,list);
                                        String ids = PackageUtils.saveTest2Loc(grouptestbean);

                                        String curGrade = PrefUtils.getString(MyApplication.getContext(), "curGrade", "");
                                        // One History row is added, named after the first test's
                                        // subject plus "练习.pdf"; its returned row id is passed on
                                        // to the next screen.
                                        long addHistory = GreenDaoUtils.insertHistory(new History(null, userId
                                                ,list.get(0).getSubject(),curGrade, System.currentTimeMillis()
                                                ,ids,1,list.get(0).getSubject()+"练习.pdf"));

                                        // Posting through the ProgressBar returns to the UI thread
                                        // before hiding it and starting the activity.
                                        pgBar.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                pgBar.setVisibility(View.GONE);
                                                //打开题库列表
                                                Intent intent1 = new Intent(context, SubjectFeedbackActivity.class);
                                                intent1.putExtra("ids",ids);
                                                intent1.putExtra("id",addHistory);
                                                context.startActivity(intent1);
                                            }
                                        });
                                    }
                                }.start();
                            }else{
                                pgBar.setVisibility(View.GONE);
                                ToastUtils.toast(context,"获取试题失败");
                            }
                        }else{
                            pgBar.setVisibility(View.GONE);
                            ToastUtils.toast(context,"获取试题失败");
                        }
                    }
                });
    }


    /**
     * 提示下载pdfname对应试卷的答案解析
     * @param context
     * @param pdfname
     */
    public static void showCloundTestInList(final Context context, final String pdfname) {
        //通知-dialog显示任务
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Offers to download the answer file for the named paper; the download path is
        // getPdfAnswerUrl, then downloadPdfAnswer.
        builder.setTitle("提示");
        builder.setMessage("你可以下载查看["+" "+pdfname+" "+"]试题的相关答案解析");
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("下载",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPdfAnswerUrl(context,pdfname);
                    }
                });
        builder.show();
    }

    //访问服务器后台获取pdfUrl
    public static void getPdfAnswerUrl(final Context context, final String pdfname) {
        // Looks up the paper by name and downloads only the answerUrl of the first returned row;
        // later rows are ignored.
        OkHttpUtils.get().url(GlobalConstants.queryPublicTests)
                .addParams("pdfname",pdfname)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(context,"获取pdf数据失败");
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String rel = jsonObject.getString("rel");
                            if(!StringUtils.isNullorEmpty(rel)&&"01".equals(rel)){
                                JSONArray data = jsonObject.getJSONArray("data");
                                // An empty result shows a not-found toast; a non-"01" rel shows an
                                // interface-error toast; a JSONException is only printed.
                                if(data.length() > 0){
                                    JSONObject jsonObject1 = data.getJSONObject(0);
                                    String answerUrl = jsonObject1.getString("answerUrl");
                                    downloadPdfAnswer(context,answerUrl,pdfname);
                                }else{
                                    ToastUtils.toast(context,"未找到对应数据");
                                }
                            }else{
                                ToastUtils.toast(context,"访问接口失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //下载PDF答案
    public static void downloadPdfAnswer(final Context context, String answerUrl, String pdfname) {

        // A horizontal, non-cancelable progress dialog stays up until the download either fails or
        // finishes.
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setTitle("正在下载,请稍候...");
        pd.setCancelable(false);
        pd.show();

        // The file is saved under savePdfPath with only the last path part of pdfname as its name,
        // e.g. "a/b/x.pdf" becomes x.pdf.
        OkHttpUtils.get().url(answerUrl)
                .build()
                .execute(new FileCallBack(GlobalConstants.savePdfPath , new File(pdfname).getName())
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i(TAG, "onError: e="+e.toString());
                        e.printStackTrace();
                        ToastUtils.toast(context,context.getResources().getString(R.string.download_err));
                        pd.dismiss();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Progress comes as a 0–1 fraction and is scaled to the dialog's 0–100
                        // range, e.g. 0.437 becomes 43.
                        int progressFormat =(int)(progress*100);
                        pd.setProgress(progressFormat);
                    }
                    @Override
                    public void onResponse(File response, int id) {
                        System.out.println(R.string.download_suc);//成功
                        pd.dismiss();
                        Log.i(TAG, "onResponse: file.name=" + response.getAbsolutePath());
                        // Once the file is saved and the dialog is dismissed, the file is opened
                        // through OpenFileTipDialog.openFiles.
                        OpenFileTipDialog.openFiles(response.getAbsolutePath(),context);
                    }
                });

    }

    //判断是否是系统用户,主要是判断是否使用了系统提供的题库
    public static boolean isSystemUser() {
        // True only when the stored username and password are both non-empty and equal one fixed
        // pair of values.
        boolean isOk = false;
        String username = PrefUtils.getString(MyApplication.getContext(), "username", "");
        String password = PrefUtils.getString(MyApplication.getContext(), "password", "");
        if(!StringUtils.isNullorEmpty(username)&&!StringUtils.isNullorEmpty(password)){
            if(username.equals("13900000000")&&password.equals("PASSWORD_PLACEHOLDER")){
                isOk = true;
            }
        }
        return isOk;
    }


    /**
     * A user counts as new for 24 hours after the stored creation time.
     */
    public static boolean isNewUser(Context context) {
        boolean isOk;
        //用户创建后一天之内算新用户
        long userCreatetime = PrefUtils.getLong(MyApplication.getContext(), "userCreatetime", 0l);
        // When userCreatetime was never stored it reads as 0, so the difference is the whole
        // current epoch time and the result is false.
        long cha = System.currentTimeMillis() - userCreatetime;
        // 24*60*60*1000 = 86,400,000 ms; a creation time later than now gives a negative
        // difference and also counts as new.
        if(cha <= 24*60*60*1000l){
            isOk = true;
        }else{
            isOk = false;
        }
        return isOk;
    }

    /**
     * 处理未读信息提示
     */
    public static boolean setIconMes(Context context, int count) {
        // Sets the launcher icon badge through ShortcutBadger and returns its success flag.
        return ShortcutBadger.applyCount(context, count);
    }

    /**
     * Delegates grade ordering to RealPathFromUriUtils.getOrderGrade.
     */
    public static List<String> sortGradeList(List<String> gradeListSelect) {
        return RealPathFromUriUtils.getOrderGrade(gradeListSelect);
    }

    /**
     * 获取未读信息
     */
    public static long getNoReadMessageNum(Context context) {
        // Unread count kept in preferences; 0 when never set.
        return PrefUtils.getLong(context,"noReadMessageNum",0);
    }

    /**
     * 设置未读消息数
     * @param isCover true:表示覆盖  false:表示减多少
     */
    public static void setNoReadMessageNum(Context context,boolean isCover,long count){
        // With isCover the count is stored as given; otherwise it is decreased and floored at 0,
        // e.g. 3 minus 5 stores 0.
        if(isCover){
            PrefUtils.putLong(context,"noReadMessageNum",count);
        }else{
            long currentNum = PrefUtils.getLong(context, "noReadMessageNum", 0l);
            long nowNum = currentNum - count;
            if(nowNum < 0){
                //变为0
                nowNum = 0;
            }
            //减少多少
            PrefUtils.putLong(context,"noReadMessageNum",nowNum);
        }
    }

    /**
     * Reads the stored message text through the two-argument PrefUtils.getString, so its default
     * is up to that helper.
     */
    public static String getMessageContent(Context context) {
        return PrefUtils.getString(context,"messageContent");
    }
    /**
     * 设置未读消息内容
     * @param msgContent 底部未读消息内容
     */
    public static void setMessageContent(Context context,String msgContent){
        // Overwrites the stored message text that getMessageContent reads back.
        PrefUtils.putString(context,"messageContent",msgContent);
    }

    /**
     * 获取当前登录的用户ID
     * @return
     */
    public static int getUserId(){
        // Logged-in user id; 0 means no user and is treated that way by getTuserId and
        // getCutInfos.
        return PrefUtils.getInt(MyApplication.getContext(), "userId", 0);
    }

    /**
     * 包含自定义内容的分享
     * @param context 上下文
     * @param shareTitle 分享标题
     * @param shareContent 分享内容
     * @param filePath 分享文件路径
     * @param cdnFilePath 分享文件的cdn文件路径
     */
    public static void shareCustomContent(Context context,String shareTitle,String shareContent,String filePath,String cdnFilePath){
        // One-key share of caller-supplied content; parameters come from
        // mShareCustomContentCustomize at send time.
        final OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new mShareCustomContentCustomize(context, shareTitle, shareContent, filePath, cdnFilePath));
        oks.show(MyApplication.getContext());
    }

    //分享自定义内容的Response
    public static class mShareCustomContentCustomize implements ShareContentCustomizeCallback {
        /**
         * Share title, text, local file path and CDN URL, all captured in the constructor and read
         * when a platform is picked.
         */
        String shareTitle = "";
        String shareContent = "";
        String filePath = "";
        String cdnFilePath = "";
        Context context = null;
        /**
         * The stored context is not read by onShare; all four strings are used there.
         */
        public mShareCustomContentCustomize(Context context, String shareTitle, String shareContent, String filePath,String cdnFilePath) {
            this.shareTitle = shareTitle;
            this.shareContent = shareContent;
            this.filePath = filePath;
            this.context = context;
            this.cdnFilePath = cdnFilePath;
        }
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            Log.i(TAG, "mShareCustomContentCustomize: platform.getName()="+platform.getName());
            // QQ shares the CDN URL as a link with the cached QR image; Wechat sends the local
            // file with share type 8; moments sends the CDN URL with type 4.
            if ("QQ".equals(platform.getName())) {
                paramsToShare.setTitle(shareTitle);
                paramsToShare.setText(shareContent);
                paramsToShare.setUrl(cdnFilePath);
                paramsToShare.setTitleUrl(cdnFilePath);
                paramsToShare.setImagePath(getShare2Code());
            } else if ("Wechat".equals(platform.getName())) {
                paramsToShare.setTitle(shareTitle);
                paramsToShare.setText(shareContent);
                paramsToShare.setImageUrl(GlobalConstants.sharePicUrl);
                paramsToShare.setUrl(filePath);
                paramsToShare.setFilePath(filePath);
                //设置分享类型为文件
                paramsToShare.setShareType(8);
            } else if ("WechatMoments".equals(platform.getName())) {
                paramsToShare.setTitle(shareTitle);
                paramsToShare.setText(shareContent);
                paramsToShare.setImageUrl(GlobalConstants.sharePicUrl);
                paramsToShare.setUrl(cdnFilePath);
                //设置分享类型
                paramsToShare.setShareType(4);
            }
        }
    }

    /**
     * 上传文件到cdn
     * @param context 上下文
     * @param shareTitle 分享标题
     * @param shareContent 分享内容
     * @param filePath 分享文件路径
     */
    public static void uploadFile2CdnAndShare(Context context,String shareTitle,String shareContent,String filePath){
        // If the local file is missing, only a toast is shown and nothing is uploaded.
        File file = new File(filePath);
        if(file.exists()){
            // CDN key per user and file name, e.g. user 57 with test.pdf gives
            // "share/userID_57/test.pdf".
            String cdnFilePath = "share/userID_"+getUserId()+"/"+file.getName();

            // Sharing starts only from uploadSuc; upload errors and progress are just logged, so a
            // failed upload shows no share sheet.
            CdnUtils.uploadFile2Cdn(context, new CdnUploadObject(file.getAbsolutePath(), cdnFilePath), new OnUploadFile2CdnListener() {
                @Override
                public void uploadErr(CdnUploadObject cdnUploadObject) {
                    Log.i(TAG, "uploadErr: cdnUploadObject="+new Gson().toJson(cdnUploadObject));
                }

                @Override
                public void uploadSuc() {
                    // Full public URL = cdnBasePath + key; it goes to the QQ and moments branches
                    // of the share callback.
                    String cdnFilePath1 = GlobalConstants.cdnBasePath + cdnFilePath;
                    shareCustomContent(context, shareTitle, shareContent, filePath,cdnFilePath1);
                }

                @Override
                public void uploadProgress(long complete, long target, CdnUploadObject cdnUploadObjec) {
                    Log.i(TAG, "uploadProgress: complete="+complete+"---target="+target+"---cdnUploadObjec="+new Gson().toJson(cdnUploadObjec));
                }
            });
        }else{
            ToastUtils.toast(context,"分享文件不存在");
        }
    }

    /**
     * 分享文件的PopupWindow
     * @param context
     * @param view
     */
    public static void shareCustomPopupWindow(Context context,View view,String filePath) {
        // Bottom popup whose two radio buttons send the file to one target app through a system
        // chooser.
        View popupView = View.inflate(context, R.layout.share_file, null);
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, focusable and outsideTouchable settings together let a tap
        // outside close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置完这个才能响应外部的点击事件
        popupWindow.setFocusable(true);
        //点击空白处消失
        popupWindow.setOutsideTouchable(true);
        //设置一个动画
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0);
        // The slide starts one parent height below and ends at 0, easing in over 200 ms.
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        RadioGroup mMenuGroup = (RadioGroup) popupView.findViewById(R.id.rg_type);
        mMenuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.weixin:
                        shareFile(context,"com.tencent.mm",filePath);
                        // The check is cleared after each share so the same button fires
                        // onCheckedChanged again next time; clearCheck itself lands in the default
                        // branch.
                        mMenuGroup.clearCheck();
                        break;
                    case R.id.qq:
                        shareFile(context,"com.tencent.mobileqq",filePath);
                        mMenuGroup.clearCheck();
                        break;
                    default:
                        break;
                }
            }
        });
        // Anchored at the bottom centre of the window that holds the given view, with no offset.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    /**
     * 分享文件的PopupWindow
     * @param context
     * @param view
     */
    public static void shareCustomPopupWindow(Context context, View view,String pdfPath, String png) {
        // Same popup as the other overload, but each button starts that app's share activity
        // directly with a FileProvider URI and a MIME type chosen from png.
        View popupView = View.inflate(context, R.layout.share_file, null);
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置完这个才能响应外部的点击事件
        popupWindow.setFocusable(true);
        //点击空白处消失
        popupWindow.setOutsideTouchable(true);
        //设置一个动画
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        RadioGroup mMenuGroup = (RadioGroup) popupView.findViewById(R.id.rg_type);
        mMenuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.weixin:
                        // png is the type key passed on: "image", "pdf" or anything else for a
                        // generic type.
                        shareFileToWX(context,pdfPath,png);
                        mMenuGroup.clearCheck();
                        break;
                    case R.id.qq:
                        shareFileToQQ(context,pdfPath,png);
                        mMenuGroup.clearCheck();
                        break;
                    default:
                        break;
                }
            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    /**
     * Sends the file with ACTION_SEND, restricted to one package and wrapped in a chooser; a
     * missing file only shows a toast.
     */
    public static void shareFile(Context context, String packageName, String filePath){
        File file = new File(filePath);
        if(file.exists()){
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.setType("*/*");//此处可发送多种文件
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // setPackage limits the chooser to activities of that one app.
            intent.setPackage(packageName);
            context.startActivity(Intent.createChooser(intent, "分享文件"));
        }else{
            ToastUtils.toast(context,"分享文件不存在");
        }
    }

    /**
     * Starts the given app's share activity directly, so it throws if that component is not
     * installed.
     */
    public static void shareFileToWX(Context context,String path,String pngtype) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(android.content.Intent.ACTION_SEND);
        if (pngtype.equals("image")) {
            intent.setType("image/*");
        } else if (pngtype.equals("pdf")) {
            intent.setType("application/pdf");
        } else {
            intent.setType("*/*");
        }
        // A FileProvider content URI is passed so the receiving app can read a file that lives in
        // this app's storage.
        intent.putExtra(Intent.EXTRA_STREAM, getFileProviderUri(context,new File(path)));
        context.startActivity(intent);
    }
    /**
     * Same as shareFileToWX but aimed at a different fixed component; the MIME mapping is the
     * same.
     */
    public static void shareFileToQQ(Context context,String path,String pngtype) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        intent.setComponent(comp);
        intent.setAction(android.content.Intent.ACTION_SEND);
        if (pngtype.equals("image")) {
            intent.setType("image/*");
        } else if (pngtype.equals("pdf")) {
            intent.setType("application/pdf");
        } else {
            intent.setType("*/*");
        }
        intent.putExtra(Intent.EXTRA_STREAM, getFileProviderUri(context, new File(path)));
        context.startActivity(intent);
    }


    //获取文件uri
    public static Uri getFileProviderUri(Context context, File file) {
        // The authority is packageName + ".fileProvider"; it must match the provider declared in
        // the manifest or getUriForFile throws.
        String authority = context.getApplicationContext().getPackageName() + ".fileProvider";
        return FileProvider.getUriForFile(context, authority, file);
    }

    //对题目进行分组和转换
    public static List<GroupTestBean.DataBean> coverData(Context mContext, int userId, List<CustomTestDetail> allTestDatas){
        // First pass: collects distinct non-empty test types in first-seen order;
        // StringUtils.orderTestTypeList then sets the final group order.
        List<String> allTestType = new ArrayList<>();
        //计算多少种试题类型
        for (CustomTestDetail data:allTestDatas){
            //根据题型分组添加题块的标题
            String testType = data.getTestType();
            // Tests whose type is null or empty never get a group, so they are left out of the
            // result.
            if(!StringUtils.isNullorEmpty(testType)){
                if(!allTestType.contains(testType)){
                    allTestType.add(testType);
                }
            }
        }
        //对集合试题类型进行排序
        allTestType = StringUtils.orderTestTypeList(allTestType);

        //遍历所有的试题类型存入题库结构体中
        List<GroupTestBean.DataBean> dataList = new ArrayList<GroupTestBean.DataBean>();
        // Second pass: one DataBean per type, each filled by scanning all tests again, so cost
        // grows as types × tests.
        for(String testType:allTestType){
            GroupTestBean.DataBean dataBean = new GroupTestBean.DataBean();
            dataBean.setSbtype(testType);
            List<TestBank> singleList = new ArrayList<>();
            //设置这种类型试题下对应的试题Bean
            for (CustomTestDetail testData:allTestDatas){
                // Group order follows the sorted type list, while within a group tests keep their
                // input order.
                if(testType.equals(testData.getTestType())){
                    TestBank testBank = new TestBank();
                    testBank.setId(null);
                    testBank.setUserid(userId);
                    testBank.setGrade("");
                    testBank.setSubject(testData.getSubject());
                    testBank.setSbtype(testData.testType);
                    // Row height is the first "&" field of reserved1, e.g. "120&3" gives 120; a
                    // non-numeric value throws NumberFormatException, which is not caught here.
                    testBank.setRowheight(Integer.valueOf(testData.getReserved1().split("&")[0]));
                    //设置试题路径到本地
                    try {
                        // downloadOnly(...).get() blocks until Glide has the file, which is why
                        // callers run this off the main thread.
                        File file = Glide.
                                with(mContext).
                                load(testData.getTestUrl()).
                                downloadOnly(10,10).
                                get();
                        // A timestamp makes the name unique, e.g. saveImgPath + prefix +
                        // "42_<millis>.png" for test id 42.
                        String saveImgPath = GlobalConstants.saveImgPath + GlobalConstants.clound_bank_img_firstName + testData.getId() + "_" + System.currentTimeMillis() + ".png";
                        BitmapUtils.copy(file,new File(saveImgPath));
                        //获取图片宽度
                        int width = BitmapFactory.decodeFile(saveImgPath).getWidth();
                        // Width is read from the copied file; if either download throws, width and
                        // image URI stay unset but the bank is still added.
                        testBank.setWidth(width);
                        testBank.setImageUri(saveImgPath);



                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }

                    //答案设置
                    try {
                        // The answer image gets the same treatment, saved with an "_a.png" suffix.
                        File file = Glide.
                                with(mContext).
                                load(testData.getAnswerUrl()).
                                downloadOnly(10,10).
                                get();
                        // askimage is "~" + path + "~" + rowheight + "~" + video URL, e.g.
                        // "~/p/42_a.png~120~v"; a reader must split on "~".
                        String saveImgPath = GlobalConstants.saveImgPath + GlobalConstants.clound_bank_img_firstName + testData.getId() + "_" + System.currentTimeMillis() + "_a.png";
                        BitmapUtils.copy(file,new File(saveImgPath));
                        //答案路径后面加一个高度和答案视频网络地址
                        testBank.setAskimage("~"+saveImgPath+"~"+testBank.getRowheight()+"~"+testData.getAnswerVideoUrl());

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }

                    //难易程度和难度值一致
                    testBank.setState(testData.getEasyOrHardNum()+1);
                    // Bank id 1 and zeroed correct/error counts mark a freshly imported cloud
                    // test.
                    testBank.setBankid(1);
                    testBank.setUpdatetime(System.currentTimeMillis());
                    // savetime keeps the cloud test id (cast to long), not a time; isNetTestID
                    // tests ids against a threshold.
                    testBank.setSavetime((long)testData.getId());
                    testBank.setCorrectnums(0);
                    testBank.setErrornums(0);
                    testBank.setUnitname(testData.getReserved2());

                    singleList.add(testBank);
                }
            }
            dataBean.setList(singleList);
            dataList.add(dataBean);
        }
        return dataList;
    }

    //保存试题到本地数据库中
    public static String saveTest2Loc(List<GroupTestBean.DataBean> list) {
        //保存到数据库,当前类型的ID集合
        List<String> idList = new ArrayList<>();
        // Inserts every TestBank of every group in order and collects the returned row ids.
        for(GroupTestBean.DataBean gdb:list){
            List<TestBank> testBanks = gdb.getList();
            for (TestBank testBank:testBanks){
                long addTestId = GreenDaoUtils.insertTestBank(testBank);
                String id = String.valueOf(addTestId);
                idList.add(id);
            }
        }

        //把idList转换为ids
        String ids = "";
        // Joins the ids with commas and no trailing separator, e.g. [5, 6, 7] gives "5,6,7"; an
        // empty list gives "".
        for (int i = 0; i < idList.size(); i++) {
            if(i == 0){
                ids += idList.get(i);
            }else{
                ids += ","+idList.get(i);
            }
        }
        return ids;
    }

    /**
     * 判断是否是网络试题ID
     * @param id
     * @return
     */
    public static boolean isNetTestID(long id) {
        // Ids below the fixed threshold count as network test ids, e.g. 42 returns true.
        boolean isOk = false;
        // The threshold sits in the millisecond-timestamp range, so a value stored as a timestamp
        // at or above it returns false.
        if(id < 1546272000000L){
            //2019-1-1-0:0:0
            isOk = true;
        }else{
            isOk = false;
        }
        return isOk;
    }
}
