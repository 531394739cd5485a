/*
 * Runs two tests under native graphics on generated text pictures from Pictures.text. The first
 * signs in, names the question picture in a system property, captures and crops it, then returns
 * to MainActivity so that BaiduActivity opens; it steps the web view through the search page and
 * the found page with WebPages.finish, checks the one result and the intent that keeps it, then
 * runs a keyword search of the bank with a subject picked. The second offers the gallery pick an
 * empty file, which is refused, then a three-line page whose measured line height is stored under
 * searchBitmapLineH before the crop is accepted.
 */
package com.selvovo.lmd.customCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.me.activity.AppStorage;
import com.selvovo.lmd.me.activity.BaiduActivity;
import com.selvovo.lmd.me.activity.WebPages;
import com.selvovo.lmd.me.bean.NewImageBean;
import com.selvovo.lmd.me.view.CDropEditText;
import com.selvovo.lmd.picture.activity.MakeItemActivity;
import com.selvovo.lmd.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;

/**
 * Job 15: a photographed question (behind the home screen's VIP check, so the run starts where PictureFragment
 * starts the camera for MainActivity) is read, searched on the web, its found page printed and cut into question and
 * answer; a keyword search of the app's bank follows; keeping the found question opens MakeItemActivity with it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSearchJobTest extends AppTest {
    @Test
    public void photographedQuestionIsFoundWithItsAnswer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppStorage.keep();
        signIn("13811500001", "pw15");
        // The property is set before the camera screen starts and names the generated two-line
        // question as the picture for the capture.
        System.setProperty("lmd.camera.image", Pictures.text(new File("target/j15/question.png"), 900, 1200, 36,
                "直角三角形的两条直角边分别为6和8，", "则斜边长为（  ）").getPath());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Request code 1 with getLineH set; Robolectric only records the start, so the next lines
        // take the recorded intent and build the camera activity from it.
        main.startActivityForResult(new Intent(main, SelectImgAndCutActivity.class).putExtra("getLineH", true), 1);
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        SelectImgAndCutActivity select = Robolectric.buildActivity(SelectImgAndCutActivity.class, camera.intent).setup().get();
        click(select.findViewById(R.id.iv_camera_take));
        waitFor("the crop view", () -> select.findViewById(R.id.layout_crop).getVisibility() == View.VISIBLE);
        click(select.findViewById(R.id.bt_crop_crop));
        waitFor("the crop", select::isFinishing);
        // The crop ends with result code 1, not RESULT_OK.
        assertEquals(1, shadowOf(select).getResultCode());
        // The line height is stored in preferences in the background, so the test waits for a
        // positive value.
        waitFor("the line height", () -> PrefUtils.getInt(main, "searchBitmapLineH", 0) > 0);

        // Delivering result code 1 for request 1 without data makes MainActivity start
        // BaiduActivity, whose intent is taken next.
        shadowOf(main).receiveResult(camera.intent, 1, null);
        BaiduActivity baidu = Robolectric.buildActivity(BaiduActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = baidu.findViewById(R.id.webView);
        waitFor("OCR and the web search", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(((TextView) baidu.findViewById(R.id.tv_ocr)).getText().toString().contains("两条直角边"));
        String url = shadowOf(web).getLastLoadedUrl();
        // The query is the text between "wd=" and "&ie=", URL-decoded; the pattern requires the
        // zybang site filter, then the two read lines, with at most one space where the lines
        // join.
        String words = URLDecoder.decode(url.substring(url.indexOf("wd=") + 3, url.indexOf("&ie=")), "UTF-8");
        // the read lines joined, Chinese punctuation dropped
        assertTrue(words, words.matches("site:zybang\\.com  \\S*两条直角边分别为6和8 ?则斜边长为.*") && !words.contains("，"));
        WebPages.finish(web); // the search page: its results are read, the question pages fetched
        // The page of found questions is a local file, so a file: URL marks that the search page
        // was read.
        waitFor("the page of found questions", () -> shadowOf(web).getLastLoadedUrl().startsWith("file:"));
        WebPages.finish(web); // that page: printed to PDF, cut into question and answer
        // The progress bar going away marks the end of the search.
        waitFor("the results", () -> baidu.findViewById(R.id.pgBar).getVisibility() != View.VISIBLE);
        ListView list = baidu.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        NewImageBean found = (NewImageBean) list.getAdapter().getItem(0);
        // The cut question must be wider than tall, and the answer more than 20 pixels tall.
        assertTrue(found.image.getWidth() > found.image.getHeight() && found.askImage.getHeight() > 20);

        click(list.getChildAt(0).findViewById(R.id.tv_save_bank));
        Intent keep = shadowOf(baidu).getNextStartedActivity();
        assertEquals(MakeItemActivity.class.getName(), keep.getComponent().getClassName());
        assertEquals(2, keep.getIntExtra("flag", 0));
        // baidu_askurl is split on "~": element 1 is the saved answer image's path and element 2
        // the line height, which must equal the found item's imageH.
        String[] askUrl = keep.getStringExtra("baidu_askurl").split("~");
        Bitmap answer = BitmapFactory.decodeFile(askUrl[1]);
        assertEquals(found.askImage.getWidth(), answer.getWidth());
        assertEquals(String.valueOf(found.imageH), askUrl[2]);
        // The question itself reaches MakeItemActivity through MyApplication's static bitmap.
        assertEquals(found.image, MyApplication.getmBitmap());
        MakeItemActivity make = Robolectric.buildActivity(MakeItemActivity.class, keep).setup().get();
        RecyclerView rows = make.findViewById(R.id.swip_list);
        // The list gets its adapter after the activity has set up, hence the wait.
        waitFor("the question to keep", () -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getItemCount());

        CDropEditText subject = baidu.findViewById(R.id.et_drop);
        click(subject.findViewById(R.id.CD_Iv_drop_image));
        ListView subjects = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.CD_pop);
        // Position 1 of the popup list must be the subject 数学, which the field then shows.
        subjects.performItemClick(null, 1, 1);
        assertEquals("数学", subject.mEt.getText().toString());
        ((TextView) baidu.findViewById(R.id.et_key_word)).setText("勾股定理");
        click(baidu.findViewById(R.id.bt_search));
        waitFor("the bank search", () -> baidu.findViewById(R.id.pgBar).getVisibility() != View.VISIBLE);
        NewImageBean bank = (NewImageBean) list.getAdapter().getItem(0);
        assertEquals(1, list.getAdapter().getCount());
        // A bank hit reports source 1 and carries an image URL.
        assertEquals(1, bank.source);
        assertNotNull(bank.imageUrl);
    }

    @Test
    public void galleryPictureIsCroppedWithItsLineHeightAndAnEmptyFileIsRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File empty = new File("target/j15/empty.png");
        // A zero-byte file, opened and closed without writing.
        new FileOutputStream(empty).close();
        File page = Pictures.text(new File("target/j15/lines.png"), 900, 1200, 60, "一次函数的图象", "与x轴的交点", "坐标是多少");
        SelectImgAndCutActivity select = Robolectric.buildActivity(SelectImgAndCutActivity.class,
                new Intent().putExtra("getLineH", true)).setup().get();
        click(select.findViewById(R.id.iv_camera_pic));
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked empty file is refused with a toast, and the crop view stays hidden.
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(empty)));
        assertEquals("选取文件大小为0,请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, select.findViewById(R.id.layout_crop).getVisibility());

        click(select.findViewById(R.id.iv_camera_pic));
        pick = shadowOf(select).getNextStartedActivityForResult().intent;
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(page)));
        assertEquals(View.VISIBLE, select.findViewById(R.id.layout_crop).getVisibility());
        waitFor("the line height", () -> PrefUtils.getInt(select, "searchBitmapLineH", 0) > 0);
        int lineH = PrefUtils.getInt(select, "searchBitmapLineH", 0);
        // The range 45 to 75 accepts the measured height of the 60 px rows and rules out the
        // default 39.
        assertTrue("line height " + lineH, lineH > 45 && lineH < 75); // the 60 px rows, not the default 39
        click(select.findViewById(R.id.bt_crop_crop));
        waitFor("the crop", select::isFinishing);
        assertEquals(1, shadowOf(select).getResultCode());
        // Accepting the crop leaves the cropped picture in MyApplication's static bitmap.
        assertNotNull(MyApplication.getmBitmap());
    }
}
