/*
 * Application subclass that prepares process-wide services at launch and hands them out through
 * static getters and setters. onCreate makes the app directory and configures the shared OkHttp
 * client on the main thread. A background thread then loads the font and default preferences,
 * opens the database and caches its DAOs, and starts the SDKs. It also fires two asynchronous
 * requests: one that may replace the server ports in GlobalConstants and one that stores an access
 * token. Screens share a bitmap, line data and a lazily built Tesseract engine through static
 * fields. Static getters return null, and the token is empty, until that work has set them.
 */
package com.selvovo.lmd;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.mob.MobSDK;
import com.selvovo.lmd.bean.LinesInfo;
import com.selvovo.lmd.bean.SplitRowBean;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.ContentFormDao;
import com.selvovo.lmd.greendao.bean.DetailHistoryDao;
import com.selvovo.lmd.greendao.bean.HistoryDao;
import com.selvovo.lmd.greendao.bean.MessageDao;
import com.selvovo.lmd.greendao.bean.TestBankDao;
import com.selvovo.lmd.greendao.bean.UnitNameDao;
import com.selvovo.lmd.greendao.dao.DaoMaster;
import com.selvovo.lmd.greendao.dao.DaoSession;
import com.selvovo.lmd.utils.FileUtil;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";

    private static Typeface typeface;//获取字体
    /**
     * AppKey and AppSecret are sent as client_id and client_secret by getToken.
     */
    public static String AppKey =  "YOUR_BAIDU_API_KEY";
    public static String AppSecret = "YOUR_BAIDU_SECRET_KEY";
    /**
     * Holds the access token parsed in getToken. It stays empty until that request succeeds and
     * keeps its old value when a later one fails.
     */
    public static String asscess_token_conkT="";
    /**
     * Built on the first call to getTessBaseAPI and reused after that.
     */
    private static TessBaseAPI baseApi;//Tesseract-ocr API
    /**
     * Starts as null and is passed between screens through setLinesInfo and getLinesInfo.
     */
    private static LinesInfo linesInfo=null;//得到的线数据

    public static int baiduTestRowH;//题库项的高度
    public static int baiduAskRowH;//题库项的高度
    /**
     * The session and all DAO fields are assigned only in makeDaoSession on the startup thread.
     * Nothing waits for that thread, so they read as null until it finishes.
     */
    private static DaoSession daoSession;
    /**
     * Bitmap passed between screens. cleanmBitmap recycles it, so any holder of the old reference
     * must stop drawing it after that.
     */
    private static Bitmap mBitamp;
    /**
     * Application context, set in initData on the background thread.
     */
    private static Context context;
    private static SplitRowBean mSplitRowBean;
    private static HistoryDao historyDao;
    private static TestBankDao testBankDao;
    private static DetailHistoryDao detailHistoryDao;
    private static ContentFormDao contentFormDao;
    private static MessageDao messageDao;
    private static UnitNameDao unitNameDao;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: 程序执行顺序");
        StringUtils.creatAppDir();
        // The client is configured before init starts its thread because setApport and getToken
        // send their requests through OkHttpUtils.
        initOkhttp();
        init();

    }

    /**
     * 在子线程中运行的任务
     */
    private void init() {
        // Font loading, database opening and SDK setup run here so they do not block launch. Other
        // code may still run before this thread has set the static fields.
        new Thread(){
            @Override
            public void run() {
                super.run();
                setApport();
                initData();
                makeDaoSession();//初始化数据库

                closeAndroidPDialog();//关闭 Android P 的隐藏 API 警告弹窗

                MobSDK.init(MyApplication.this);
                // preInit is called before the full UMConfigure.init that initUmengSdk performs.
                UMConfigure.preInit(MyApplication.this,"YOUR_UMENG_APPKEY",  "Share");
                initUmengSdk(MyApplication.this);
                // Only sends the request. The token is stored later, in the callback.
                getToken();
            }
        }.start();

    }

    private void initOkhttp() {
        // Both timeouts are 1,000,000 ms, which is 1000 seconds or about 16.7 minutes, so a
        // stalled connect or read holds a request that long before it fails.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1000000L, TimeUnit.MILLISECONDS)
                .readTimeout(1000000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    private void initData() {
        context = getApplicationContext();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/chinese_zs_36.ttf");
        // The resource default is written only when the stored user_type is null or empty, so a
        // value saved earlier survives restarts.
        if(StringUtils.isNullorEmpty(PrefUtils.getString(context,"user_type","")))
            PrefUtils.putString(context,"user_type",getString(R.string.user_type));

    }


    /**
     * Enables SDK logging, completes initialisation after the preInit in init, and switches page
     * tracking to automatic collection.
     */
    public void initUmengSdk(Context applicationContext){
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(applicationContext, 1,"YOUR_UMENG_PUSH_SECRET");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
    public  void makeDaoSession(){
        //配置数据库
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MyApplication.this
                , "lmd.db", null);
        // getWritableDatabase creates or opens lmd.db. Each DAO is then taken once from the single
        // session and cached, so every caller shares the same instances.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        historyDao = daoSession.getHistoryDao();//历史表
        testBankDao = daoSession.getTestBankDao();
        contentFormDao = daoSession.getContentFormDao();
        detailHistoryDao = daoSession.getDetailHistoryDao();
        messageDao = daoSession.getMessageDao();
        unitNameDao = daoSession.getUnitNameDao();
    }
    public static MessageDao getMessageDao() {
        return messageDao;
    }
    public static ContentFormDao getContentFormDao() {
        return contentFormDao;
    }
    public static DaoSession getDaoSession() {
        return daoSession;
    }


    public static HistoryDao getHistoryDao() {
        return historyDao;
    }

    public static TestBankDao getTestBankDao() {
        return testBankDao;
    }
    public static DetailHistoryDao getDetailHistoryDao() {
        return detailHistoryDao;
    }
    public static UnitNameDao getUnitNameDao() {
        return unitNameDao;
    }

    public static Bitmap getmBitmap() {
        return mBitamp;
    }

    public static void setmBitmap(Bitmap mBitamp) {
        MyApplication.mBitamp = mBitamp;
    }

    /**
     * Calls recycle on the stored bitmap before dropping the reference, so a bitmap must have been
     * set first.
     */
    public static void cleanmBitmap() {
        MyApplication.mBitamp.recycle();
        MyApplication.mBitamp = null ;
    }
    public static LinesInfo getLinesInfo() {
        return linesInfo;
    }

    public static void setLinesInfo(LinesInfo linesInfo) {
        MyApplication.linesInfo = linesInfo;
    }

    public static Context getContext(){
        return context;
    }

    public static Typeface getTypeFace(){
        return typeface;
    }

    /**
     * The second block uses reflection to get the current ActivityThread and set its
     * mHiddenApiWarningShown flag to true, so the platform treats the hidden-API warning as
     * already shown. If a class, method or field is absent on a given Android version, the
     * exception is only printed.
     */
    private void closeAndroidPDialog(){
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded during startup.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    /**
     * Creates the engine on the first call and returns that same instance afterwards. The context
     * argument is used only on the first call.
     */
    public static TessBaseAPI getTessBaseAPI(Context context) {
        if (baseApi == null) {
            baseApi = initTessBaseAPI(context);
        }
        return baseApi;
    }

    /**
     * Makes sure custom.traineddata exists on external storage, then initialises a new engine with
     * it. The engine is returned even when initialisation fails.
     */
    public static TessBaseAPI initTessBaseAPI(Context context) {
        TessBaseAPI baseAPI = new TessBaseAPI();

        //语言包的存放路径
        String datapath = Environment.getExternalStorageDirectory() + "/mtesseract";
        String language = "custom";

        // Tesseract reads its data from a tessdata folder under the path given to init. The file
        // therefore ends up at mtesseract/version1/tesseract/tessdata/custom.traineddata, and the
        // language "custom" selects it.
        String tesspath = datapath + "/version1/tesseract/";
        File fdata = new File(tesspath, "tessdata");
        //目录已存在说明字库导入过，不再重复导入
        if (!fdata.exists()) {
            // Deletes the whole mtesseract tree before importing, which also removes files left
            // anywhere else inside it.
            FileUtil.deleteFile(new File(datapath));
            fdata.mkdirs();
            //把 raw 资源中的自定义字库拷贝出来
            InputStream inputStream = context.getResources().openRawResource(R.raw.custom);
            File file = new File(fdata, "custom.traineddata");
            FileOutputStream outputStream = null;
            boolean copied = false;
            try {
                outputStream = new FileOutputStream(file);
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                outputStream.close();
                // copied becomes true only after the output closed without error. The finally
                // block uses it to avoid a second close and to decide whether to remove the
                // partial data.
                copied = true;

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (outputStream != null && !copied) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                //拷贝失败时删除目录，下次启动重新导入
                if (!copied) {
                    FileUtil.deleteFile(fdata);
                }
            }
        }
        // init returns false when the data cannot be loaded. That result is only logged, and
        // callers receive the engine either way.
        if (baseAPI.init(tesspath, language)) {
            Log.i(TAG, "initTessBaseAPI: load Tesseract OCR Engine successfully...");
        } else {
            Log.i(TAG, "initTessBaseAPI: WARNING: counld not initialize Tesseract data...");
        }
        return baseAPI;
    }

    /**
     * Requests a token with the client-credentials grant from GlobalConstants.server. onError is
     * empty and a JSONException is only printed, so a failed call leaves asscess_token_conkT
     * unchanged.
     */
    public void getToken(){
        OkHttpUtils
                .get()
                .url(GlobalConstants.server + "aip/oauth/2.0/token?")
                .addParams("grant_type", "client_credentials")
                .addParams("client_id", AppKey)
                .addParams("client_secret", AppSecret)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject map = new JSONObject(response);
                            asscess_token_conkT = map.getString("access_token");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Fetches JSON from GlobalConstants.apport that must contain both lmdUrlPort and
     * lmdDownloadPort. If either key is missing, the JSONException stops the work before anything
     * changes.
     */
    public void  setApport(){
        OkHttpUtils
                .get()
                .url(GlobalConstants.apport)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Log.i(TAG, "onError: setApport="+e.toString());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i(TAG, "onResponse: setApport-----s="+s);
                        try {
                            JSONObject jo= new JSONObject(s);
                            String lmdUrlPort=jo.getString("lmdUrlPort");
                            String lmdDownloadPort=jo.getString("lmdDownloadPort");
                            //检查地址需要联网，放到子线程中
                            new Thread(){
                                @Override
                                public void run() {
                                    super.run();
                                    // Both ports are switched together only when lmdUrlPort passes
                                    // the check, and the download port is not checked on its own.
                                    // On failure the ports already in GlobalConstants stay in use.
                                    if(Util.checkIfUrlExists(lmdUrlPort))
                                    {
                                        Log.i(TAG, "onResponse: 有效地址");
                                        GlobalConstants.setUrlPort(lmdUrlPort);
                                        GlobalConstants.setDownloadPort(lmdDownloadPort);
                                    }
                                    else
                                    {
                                        Log.i(TAG, "onResponse: 无效地址");
                                    }
                                }
                            }.start();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }
}
