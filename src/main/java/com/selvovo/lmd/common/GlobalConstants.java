/*
 * Builds every server address once, when the class loads. Java runs static initializers in text
 * order: server and apport are computed first, then the static block calls setUrlPort and
 * setDownloadPort to fill the non-final address fields. Those fields have no initializer of their
 * own, so nothing afterwards overwrites what the block wrote. Either setter can be called later to
 * point every address at a new base in one call.
 */
package com.selvovo.lmd.common;

import android.os.Environment;

/**
 * Server addresses, share links and local folders.
 * The app's server is named by the system property "lmd.server" (default: this machine); every endpoint is its
 * base URL plus the endpoint's name, rebuilt by setUrlPort/setDownloadPort when the server announces its address.
 */
public class GlobalConstants {
    public static final String server = System.getProperty("lmd.server", "http://127.0.0.1:18080/");
    /**
     * apport is final and built from server only, so later calls to setUrlPort or setDownloadPort
     * do not change it.
     */
    public static final String apport = server + "lmd/apport";
    public static boolean alwaysShow = false;

    //本地目录
    public static final String appDir = Environment.getExternalStorageDirectory() + "/aistudy/";
    /**
     * Every folder path ends with "/", so a file name can be appended directly, as in saveImgPath
     * + "a.png". Nothing here creates the folders.
     */
    public static final String saveImgPath = appDir + "img/";
    public static final String saveImgPathForShow = appDir + "show/";
    public static final String savePdfPath = appDir + "pdf/";
    public static final String saveDocPath = appDir + "doc/";
    public static final String saveDoBasePath = appDir + "dobase/";
    public static final String saveBackupPath = appDir + "backup/";
    public static final String saveApkPath = appDir + "apk/";
    public static final String clound_bank_img_firstName = "clound_bank_img_";
    public static final String contentSplit = "@n@";

    //短信
    public static final String smstype = "1";
    public static final String smssign = "lmd";
    public static final String content = "code";

    //下载与分享
    public static String downloadPath, handlerdownloadPath, backupdownloadPath, cdnBasePath, sharePicUrl;
    public static String shareUrl, shareUrlForCut, shareUrlForLike, shareUrlForPdfAnswer, shareUrlForPngAnswer;

    //接口
    public static String login, systemlogin, register, getCodeForReg, getCodeForFind, getUser, updateOpenidById,
            updateCheckStateById, uploadTeacherInfo, uploadBackupInfo, uploadApk, uploadApkInfo;
    public static String getWxOrderInfo, getZfbOrderInfo, insertCutInfo, queryCutInfos, updataCutInfo, queryLikeInfos,
            queryHandleOrders, updateHandlerInfoAndPay;
    public static String queryPublicTests, initCustomClassification, initCustomClassification2, initCustomClassification3,
            switchCustomClassification, switchCustomClassification2, insertCustomClassification,
            queryCustomClassificationList, queryCustomTestClassList, queryCustomTestDetailList,
            queryCustomTestDetailListByPage, queryCustomTestDetailList2ByPage, queryCustomTestDetailListByGrade,
            queryCustomTestDetailListByIds, queryCustomTestDetailListByKeyWord, getCustomTestDetailById,
            updateCustomTestDetailById, updateCustomTestDetailList, insertCustomTestPaper, queryCustomTestPaperList;
    public static String createHomeworkGroup, delectHomeworkGroup, createHomeworkMember, delectHomeworkMember,
            queryHomeworkMemberList, queryHomeworkInfo, queryHomeworkTextList, publishHomeworkText, updataHomeworkText,
            delectHomeworkText, getPublishHomeworkTextInfo, insertHomeworkMessage, queryHomeworkMessageList,
            updateHomeworkMessageById, handleMessageType1;

    static {
        setUrlPort(server + "lmd/");
        setDownloadPort(server + "files/");
    }

    public static void setUrlPort(String urlPort) {
        login = urlPort + "login";
        systemlogin = urlPort + "systemlogin";
        register = urlPort + "register";
        getCodeForReg = urlPort + "getCodeForReg";
        getCodeForFind = urlPort + "getCodeForFind";
        getUser = urlPort + "getUser";
        updateOpenidById = urlPort + "updateOpenidById";
        updateCheckStateById = urlPort + "updateCheckStateById";
        uploadTeacherInfo = urlPort + "uploadTeacherInfo";
        uploadBackupInfo = urlPort + "uploadBackupInfo";
        uploadApk = urlPort + "uploadApk";
        uploadApkInfo = urlPort + "uploadApkInfo";
        getWxOrderInfo = urlPort + "getWxOrderInfo";
        getZfbOrderInfo = urlPort + "getZfbOrderInfo";
        insertCutInfo = urlPort + "insertCutInfo";
        queryCutInfos = urlPort + "queryCutInfos";
        updataCutInfo = urlPort + "updataCutInfo";
        queryLikeInfos = urlPort + "queryLikeInfos";
        queryHandleOrders = urlPort + "queryHandleOrders";
        updateHandlerInfoAndPay = urlPort + "updateHandlerInfoAndPay";
        queryPublicTests = urlPort + "queryPublicTests";
        initCustomClassification = urlPort + "initCustomClassification";
        initCustomClassification2 = urlPort + "initCustomClassification2";
        initCustomClassification3 = urlPort + "initCustomClassification3";
        switchCustomClassification = urlPort + "switchCustomClassification";
        switchCustomClassification2 = urlPort + "switchCustomClassification2";
        insertCustomClassification = urlPort + "insertCustomClassification";
        queryCustomClassificationList = urlPort + "queryCustomClassificationList";
        queryCustomTestClassList = urlPort + "queryCustomTestClassList";
        queryCustomTestDetailList = urlPort + "queryCustomTestDetailList";
        queryCustomTestDetailListByPage = urlPort + "queryCustomTestDetailListByPage";
        queryCustomTestDetailList2ByPage = urlPort + "queryCustomTestDetailList2ByPage";
        queryCustomTestDetailListByGrade = urlPort + "queryCustomTestDetailListByGrade";
        queryCustomTestDetailListByIds = urlPort + "queryCustomTestDetailListByIds";
        queryCustomTestDetailListByKeyWord = urlPort + "queryCustomTestDetailListByKeyWord";
        getCustomTestDetailById = urlPort + "getCustomTestDetailById";
        updateCustomTestDetailById = urlPort + "updateCustomTestDetailById";
        updateCustomTestDetailList = urlPort + "updateCustomTestDetailList";
        insertCustomTestPaper = urlPort + "insertCustomTestPaper";
        queryCustomTestPaperList = urlPort + "queryCustomTestPaperList";
        createHomeworkGroup = urlPort + "createHomeworkGroup";
        delectHomeworkGroup = urlPort + "delectHomeworkGroup";
        createHomeworkMember = urlPort + "createHomeworkMember";
        delectHomeworkMember = urlPort + "delectHomeworkMember";
        queryHomeworkMemberList = urlPort + "queryHomeworkMemberList";
        queryHomeworkInfo = urlPort + "queryHomeworkInfo";
        queryHomeworkTextList = urlPort + "queryHomeworkTextList";
        publishHomeworkText = urlPort + "publishHomeworkText";
        updataHomeworkText = urlPort + "updataHomeworkText";
        delectHomeworkText = urlPort + "delectHomeworkText";
        getPublishHomeworkTextInfo = urlPort + "getPublishHomeworkTextInfo";
        insertHomeworkMessage = urlPort + "insertHomeworkMessage";
        queryHomeworkMessageList = urlPort + "queryHomeworkMessageList";
        updateHomeworkMessageById = urlPort + "updateHomeworkMessageById";
        handleMessageType1 = urlPort + "handleMessageType1";
        shareUrl = urlPort + "share.html?userid=";
        shareUrlForCut = urlPort + "shareCut.html?userid=";
        shareUrlForLike = urlPort + "shareLike.html?userid=";
        shareUrlForPdfAnswer = urlPort + "sharePdfAnswer.html?userid=";
        shareUrlForPngAnswer = urlPort + "sharePngAnswer.html?userid=";
    }

    /**
     * downloadPort also needs a trailing "/". The first four results are folders ending in "/",
     * while sharePicUrl names a single file.
     */
    public static void setDownloadPort(String downloadPort) {
        downloadPath = downloadPort + "teacher/";
        handlerdownloadPath = downloadPort + "handler/";
        backupdownloadPath = downloadPort + "backup/";
        cdnBasePath = downloadPort + "cdn/";
        sharePicUrl = downloadPort + "share.png";
    }
}
