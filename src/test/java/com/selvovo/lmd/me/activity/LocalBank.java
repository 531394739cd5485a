package com.selvovo.lmd.me.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.greendao.bean.ContentForm;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.greendao.bean.UnitName;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Test helpers of the local question bank jobs: questions stored as MakeItemActivity stores them, list taps, dialogs. */
class LocalBank {
    /** Logs in through LoginActivity (AppTest.signIn) and takes the start of MainActivity the login makes. */
    static int signIn(String phone) throws Exception {
        int userid = AppTest.signIn(phone, "pw12");
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (main == null || !MainActivity.class.getName().equals(main.getComponent().getClassName())) {
            throw new AssertionError("the login opens MainActivity: " + main);
        }
        return userid;
    }

    /** A question drawn as a picture, saved under GlobalConstants.saveImgPath and put in the bank with its unit. */
    static TestBank question(String grade, String subject, String sbtype, int bankid, String unit, String answer)
            throws InterruptedException {
        Bitmap bmp = Bitmap.createBitmap(400, 90, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        canvas.drawText(subject + " " + sbtype + " 1+2=?", 20, 55, paint);
        String[] saved = BitmapUtils.saveNewBitmap(bmp);
        Thread.sleep(2); // picture files are named by the millisecond
        int userid = PackageUtils.getUserId();
        TestBank tb = new TestBank(null, userid, grade, subject, sbtype, saved[1], answer, 39, 1, bankid,
                Integer.valueOf(saved[0]), System.currentTimeMillis(), 0, 0, 0L, unit);
        if (bankid == 2) {
            tb.setErrornums(1);
            tb.setUnitname("已掌握错题");
        }
        tb.setId(GreenDaoUtils.insertTestBank(tb));
        if (bankid == 1 && GreenDaoUtils.queryUnitNameByCondition(userid, grade, subject, 1, unit).isEmpty()) {
            GreenDaoUtils.insertUnitName(new UnitName(null, userid, grade, subject, 1, unit));
        }
        if (GreenDaoUtils.queryUnitNameByCondition(userid, grade, subject, 1, "已掌握错题").isEmpty()) {
            GreenDaoUtils.insertUnitName(new UnitName(null, userid, grade, subject, 1, "已掌握错题"));
        }
        return tb;
    }

    /** A shared paper's question as PackageUtils.coverData and saveTest2Loc store it: no grade, the cloud id as savetime. */
    static TestBank cloudQuestion(String subject, String sbtype, long cloudId) throws InterruptedException {
        Bitmap bmp = Bitmap.createBitmap(400, 90, Bitmap.Config.ARGB_8888);
        new Canvas(bmp).drawColor(Color.WHITE);
        String[] saved = BitmapUtils.saveNewBitmap(bmp);
        Thread.sleep(2);
        TestBank tb = new TestBank(null, PackageUtils.getUserId(), "", subject, sbtype, saved[1], null, 39, 1, 1,
                Integer.valueOf(saved[0]), System.currentTimeMillis(), 0, 0, cloudId, "");
        tb.setId(GreenDaoUtils.insertTestBank(tb));
        return tb;
    }

    /** A picture of handwritten-like text lines, written as a JPEG file for the camera stand-in or an answer. */
    static File picture(File file, String... lines) throws IOException {
        Bitmap bmp = Bitmap.createBitmap(600, 120 + 60 * lines.length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 40, 100 + 60 * i, paint);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** A grade with its subjects, stored as MyInfoActivity stores them, made the current one. */
    static void grade(String grade, String... subjects) {
        List<ContentForm> forms = new ArrayList<>();
        for (String subject : subjects) {
            forms.add(new ContentForm(null, PackageUtils.getUserId(), grade, subject));
        }
        GreenDaoUtils.insertContentFormList(forms);
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "curGrade", grade);
    }

    /** The row view of a RecyclerView at an adapter position, laid out as the list shows it. */
    static View item(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The content of the popup window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The row view of a list at a position, laid out as the list shows it. */
    static View row(AbsListView list, int position) {
        if (list instanceof ListView) {
            shadowOf((ListView) list).populateItems();
        } else {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps an item of a list or grid as a user does. */
    static void tapItem(AbsListView list, int position) {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses an item of a list or grid. */
    static void longPressItem(AbsListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
    }

    /** Presses a button of the dialog shown last. */
    static void pressDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        AppTest.click(button);
    }

    static void confirm() {
        pressDialog(DialogInterface.BUTTON_POSITIVE);
    }
}
