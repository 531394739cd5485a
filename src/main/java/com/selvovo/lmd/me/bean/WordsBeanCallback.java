/*
 * Callback that turns the raw HTTP body into a WordsBean for subclasses.
 */
package com.selvovo.lmd.me.bean;

import android.text.TextUtils;

import com.solidfire.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class WordsBeanCallback extends Callback<WordsBean> {

    /**
     * 处理返回数据
     */
    @Override
    public WordsBean parseNetworkResponse(Response response, int id) throws Exception {
        // The body can be read only once; TextUtils.isEmpty treats null and "" alike, and both
        // make the method return null instead of parsing.
        String string = response.body().string();
        if (!TextUtils.isEmpty(string)) {
            WordsBean wordsBean = new Gson().fromJson(string, WordsBean.class);
            return wordsBean;
        }
        return null;
    }
}
