/*
 * Re-checks saved credentials against the server while the service is started, repeating every 10
 * minutes until a check fails or the service stops. onStartCommand loads the username and password
 * from preferences (RegisterActivity writes them after sign-up), sets ischeck and calls checkUser.
 * A passing reply goes to initData, which queues the next check on mHandler and copies the reply's
 * user fields into preferences through saveUserInfo. A failed check or network error sets the
 * checkUser preference to true and stops the service. onDestroy clears ischeck and cancels
 * requests tagged with this class.
 */
package com.selvovo.lmd.customer;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCheckService extends Service {
    private static final String TAG = "UserCheckService";
    private String username;
    private String password;
    /**
     * Gates the repeating check: mHandler calls checkUser only while this is true, so clearing it
     * in onDestroy turns a still-queued message into a no-op.
     */
    private boolean ischeck;

    public UserCheckService() {
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service works only when started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Empty strings are sent when nothing has been stored.
        username = PrefUtils.getString(MyApplication.getContext(), "username", "");
        password = PrefUtils.getString(MyApplication.getContext(), "password", "");
        ischeck = true;
        checkUser();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: 程序执行顺序");
        ischeck = false;
        // Cancels any request in flight, found by the tag each request in checkUser carries.
        OkHttpUtils.getInstance().cancelTag(UserCheckService.class);
    }

    Handler mHandler  = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ischeck){
                checkUser();
            }

        }
    };
    public void checkUser() {
        Log.i(TAG, "checkUser: 程序执行顺序---------------");
        boolean systemUser = PackageUtils.isSystemUser();
        // System users log in against a different endpoint and face a shorter reply check below.
        String url = systemUser?GlobalConstants.systemlogin:GlobalConstants.login;
        String openid = PackageUtils.getUUID(MyApplication.getContext());
        OkHttpUtils.post()
                .url(url)
                .addParams("name", username)
                .addParams("password", password)
                .addParams("openid", openid)
                .tag(UserCheckService.class)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i(TAG, "onError: 用户信息核查错误="+e.toString());
                // A network error counts as a failed check: the flag is set and the service stops
                // without scheduling another run.
                PrefUtils.putBoolean(MyApplication.getContext(), "checkUser", true);
                stopSelf();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i(TAG, response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // System users pass on result "ok" alone, while others also need same
                        // "ok". For example, result "ok" with same "no" fails for a normal user.
                        if (systemUser){
                            if (jsonObject.getString("result").equals("ok")) {
                                initData(jsonObject);
                            } else {
                                PrefUtils.putBoolean(MyApplication.getContext(), "checkUser", true);
                                stopSelf();
                            }
                        }else {
                            if (jsonObject.getString("result").equals("ok") && jsonObject.getString("same").equals("ok")) {
                                initData(jsonObject);
                            } else {
                                PrefUtils.putBoolean(MyApplication.getContext(), "checkUser", true);
                                stopSelf();
                            }
                        }

                    } catch (JSONException e) {
                        // A malformed or incomplete reply stops the service but leaves the
                        // checkUser flag unchanged.
                        e.printStackTrace();
                        stopSelf();
                    }

            }
        });
    }

    public void initData(JSONObject jsonObject) {
        //10分钟发送一次请求
        mHandler.sendEmptyMessageDelayed(1,10*60*1000);
        if (!saveUserInfo(jsonObject)) {
            stopSelf();
        }
    }

    /**
     * Stores the user keys of a login reply; LoginActivity stores them the same way.
     */
    public static boolean saveUserInfo(JSONObject jsonObject) {
        // Each value is read from the nested user object. A missing or mistyped key throws
        // JSONException, and the caller gets false while keys written before it stay stored.
        try {
            int custtype = jsonObject.getJSONObject("user").getInt("custtype");
            PrefUtils.putInt(MyApplication.getContext(), "custtype", custtype);
            int usertype = jsonObject.getJSONObject("user").getInt("type");
            PrefUtils.putInt(MyApplication.getContext(), "usertype", usertype);
            String realname = jsonObject.getJSONObject("user").getString("realname");
            // Values go to preference keys that differ from the JSON names: realname under
            // handlerState, idcard under handlerImgs, webchat under userSource and teachid under
            // zfbCount. Readers must use these key names.
            PrefUtils.putString(MyApplication.getContext(), "handlerState", realname);
            String idcard = jsonObject.getJSONObject("user").getString("idcard");
            PrefUtils.putString(MyApplication.getContext(), "handlerImgs", idcard);
            int recommender = jsonObject.getJSONObject("user").getInt("recommender");
            PrefUtils.putInt(MyApplication.getContext(), "recommender", recommender);
            // Times are read as longs, so a non-numeric value also throws and ends the save.
            long createtime = jsonObject.getJSONObject("user").getLong("createtime");
            PrefUtils.putLong(MyApplication.getContext(), "userCreatetime", createtime);
            long updatetime = jsonObject.getJSONObject("user").getLong("updatetime");
            PrefUtils.putLong(MyApplication.getContext(), "userUpdatetime", updatetime);
            String webchat = jsonObject.getJSONObject("user").getString("webchat");
            PrefUtils.putString(MyApplication.getContext(), "userSource", webchat);
            String teachid = jsonObject.getJSONObject("user").getString("teachid");
            PrefUtils.putString(MyApplication.getContext(), "zfbCount", teachid);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }


}
