/*
 * Posts local files one at a time to the server's upload endpoint, each under its own destination
 * key, and reports through the listener. uploadFiles2Cdn sends one file and calls itself for the
 * next index from that request's success callback. As a result the requests never overlap, and
 * they go out in list order.
 */
package com.selvovo.lmd.utils;

import android.content.Context;

import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.homework.bean.CdnUploadObject;
import com.selvovo.lmd.homework.interf.OnUploadFile2CdnListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * Uploads files to the app server's file store ("lmd/cdnUpload": key, file), which serves each at
 * GlobalConstants.cdnBasePath + key.
 */
public class CdnUtils {

    /**
     * Wraps the single object in a one-element list starting at index 0, so success reports
     * progress (1, 1) and then calls uploadSuc.
     */
    public static void uploadFile2Cdn(Context context, CdnUploadObject object, OnUploadFile2CdnListener listener) {
        uploadFiles2Cdn(context, Collections.singletonList(object), 0, listener);
    }

    /** Uploads list from index start on, one after another; progress counts the files done. */
    public static void uploadFiles2Cdn(final Context context, final List<CdnUploadObject> list, final int start,
                                       final OnUploadFile2CdnListener listener) {
        // start must index an existing element, so an empty list throws here.
        final CdnUploadObject object = list.get(start);
        File file = new File(object.getSrdPath());
        OkHttpUtils.post().url(GlobalConstants.server + "lmd/cdnUpload")
                .addParams("key", object.getCdnPath())
                .addFile("file", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A failure reports only that object and ends the chain, so later files
                        // are not sent and uploadSuc is not called.
                        listener.uploadErr(object);
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        // With three files, the second success reports (2, 3, object).
                        listener.uploadProgress(start + 1, list.size(), object);
                        if (start == list.size() - 1) {
                            listener.uploadSuc();
                        } else {
                            uploadFiles2Cdn(context, list, start + 1, listener);
                        }
                    }
                });
    }
}
