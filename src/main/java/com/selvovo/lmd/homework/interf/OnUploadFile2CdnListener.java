/*
 * Upload callbacks: success, progress out of max per CdnUploadObject, and a per-object error.
 */
package com.selvovo.lmd.homework.interf;

import com.selvovo.lmd.homework.bean.CdnUploadObject;

public interface OnUploadFile2CdnListener {
    void uploadSuc();
    void uploadProgress(long progress, long max, CdnUploadObject object);
    void uploadErr(CdnUploadObject object);
}
