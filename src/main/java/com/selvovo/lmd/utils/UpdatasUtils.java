package com.selvovo.lmd.utils;

import android.content.Context;

import com.selvovo.lmd.bean.BackupTestBankInfo;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.ContentForm;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.solidfire.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The backup file backup.json ({curGrade, userid, isValid, list: the TestBank rows as JSON text}) and the
 * question images that go with it.
 */
public class UpdatasUtils {

    /** Restores a local backup: rows whose image is on this device and not yet in the bank, their grades and subjects, and curGrade. */
    public static void updataData(Context context, String backupJson) {
        Gson gson = SingleUtils.getGsonInstance();
        BackupTestBankInfo bankInfo = gson.fromJson(backupJson, BackupTestBankInfo.class);
        if (!bankInfo.isIsValid()) {
            return;
        }
        int userid = bankInfo.getUserid();
        List<String> existImgPath = new ArrayList<>();
        for (TestBank testBank : GreenDaoUtils.queryTestBankBycondition(userid, "", "", "", 0, "")) {
            existImgPath.add(testBank.getImageUri());
        }
        Map<String, ArrayList<String>> contentForms = GreenDaoUtils.getcontentFormsMap(userid);
        List<ContentForm> newContentForms = new ArrayList<>();
        for (TestBank test : gson.fromJson(bankInfo.getList(), TestBank[].class)) {
            String imgPath = test.getImageUri();
            if (!RealPathFromUriUtils.fileIsExists(imgPath) || existImgPath.contains(imgPath)) {
                continue;
            }
            test.setId(null);
            GreenDaoUtils.insertTestBank(test);
            String grade = test.getGrade();
            String subject = test.getSubject();
            if (StringUtils.isNullorEmpty(grade) || StringUtils.isNullorEmpty(subject)) {
                continue;
            }
            ArrayList<String> subjects = contentForms.get(grade);
            if (subjects == null) {
                subjects = new ArrayList<>();
                contentForms.put(grade, subjects);
            }
            if (!subjects.contains(subject)) {
                subjects.add(subject);
                newContentForms.add(new ContentForm(null, userid, grade, subject));
            }
        }
        if (newContentForms.size() > 0) {
            GreenDaoUtils.insertContentFormList(newContentForms);
        }
        if (!StringUtils.isNullorEmpty(bankInfo.getCurGrade())) {
            PrefUtils.putString(context, "curGrade", bankInfo.getCurGrade());
        }
    }

    /** Writes the rows to the backup file at path; returns path, or "" when it can't be written. */
    public static String putData2BackupPath(Context context, List<TestBank> testBanks, String path, int userid) {
        Gson gson = SingleUtils.getGsonInstance();
        BackupTestBankInfo bankInfo = new BackupTestBankInfo();
        bankInfo.setCurGrade(PrefUtils.getString(context, "curGrade", ""));
        bankInfo.setUserid(userid);
        bankInfo.setIsValid(true);
        bankInfo.setList(gson.toJson(testBanks));
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(gson.toJson(bankInfo).getBytes("UTF-8"));
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The files of a user's backup: the question and answer images on this device, then a fresh backup.json; empty when the bank is, or when backup.json can't be written. */
    public static List<String> getUserTestData(Context context, int userid) {
        List<TestBank> testBanks = GreenDaoUtils.queryTestBankBycondition(userid, "", "", "", 0, "");
        List<String> pathList = new ArrayList<>();
        if (testBanks.isEmpty()) {
            return pathList;
        }
        for (TestBank testBank : testBanks) {
            addImage(pathList, testBank.getImageUri());
            String askimage = testBank.getAskimage();
            if (askimage != null) {
                //答案: 文字~图片路径~行高[~视频]
                String[] askimgs = askimage.split("~");
                if (askimgs.length >= 3) {
                    addImage(pathList, askimgs[1]);
                }
            }
        }
        String jsonPath = putData2BackupPath(context, testBanks, GlobalConstants.saveBackupPath + "backup.json", userid);
        if (jsonPath.isEmpty()) {
            return new ArrayList<>();
        }
        pathList.add(jsonPath);
        return pathList;
    }

    private static void addImage(List<String> pathList, String path) {
        if (RealPathFromUriUtils.fileIsExists(path) && !pathList.contains(path)) {
            pathList.add(path);
        }
    }
}
