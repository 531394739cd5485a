/*
 * Drives BaiduActivity as MakeItemActivity's row search opens it, but without a picture, so no OCR
 * runs and each test feeds a search page straight into the WebView through WebPages. The setup
 * runs before every test and rebuilds the shared baidu and web fields. Two tests check which
 * result links become question and answer pictures and what goes back to the row. The third checks
 * the toasts of the keyword search before it queries the bank.
 */
package com.selvovo.lmd.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.me.bean.NewImageBean;
import com.selvovo.lmd.me.view.CDropEditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * BaiduActivity's rules after the OCR: which web results it takes, how the found pages are cut into question and
 * answer, what it returns to MakeItemActivity's row search, and the keyword search's required fields.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchResultsTest extends AppTest {
    private BaiduActivity baidu;
    private WebView web;

    @Before
    public void openFromMakeItemRow() {
        AppStorage.keep();
        // The returned answer slice is later read back with decodeFile from a file path, so the
        // storage permission is granted before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyApplication.setmBitmap(null); // no picture: no OCR; the search page is handed over below
        baidu = Robolectric.buildActivity(BaiduActivity.class, new Intent().putExtra("isFromMakeTest", true)).setup().get();
        web = baidu.findViewById(R.id.webView);
    }

    /**
     * Builds one result block that carries the URL twice: once as the mu key inside the data-log
     * attribute, with HTML-escaped quotes, and once as the link's href. For example, result(u)
     * yields <div class="result" data-log="{&quot;mu&quot;:&quot;u&quot;}"><a
     * href="u">题</a></div>.
     */
    private static String result(String url) {
        return "<div class=\"result\" data-log=\"{&quot;mu&quot;:&quot;" + url + "&quot;}\"><a href=\"" + url + "\">题</a></div>";
    }

    @Test
    public void firstTwoQuestionLinksAreCutIntoQuestionAndAnswerAndOneGoesBackToTheRow() throws Exception {
        String question = GlobalConstants.server + "search/question/";
        // Five blocks: an outside link, question 2, a block holding the bare prefix as text with
        // no data-log, question 8 and question 3. Only two rows are expected, so question 3 is
        // left out.
        WebPages.source(web, "<html><body><div id=\"results\">" + result("http://127.0.0.1:1/other/1") + result(question + "2")
                + "<div class=\"result\">" + question + "</div>" + result(question + "8") + result(question + "3") + "</div></body></html>");
        // A loaded URL shows the activity has moved from the handed-over search page to a page of
        // found questions.
        waitFor("the page of found questions", () -> shadowOf(web).getLastLoadedUrl() != null);
        WebPages.finish(web);
        ListView list = baidu.findViewById(R.id.listview);
        // The list only becomes visible once the found pages are cut, so the counts are read after
        // this.
        waitFor("the results", () -> list.getVisibility() == View.VISIBLE);
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            NewImageBean found = (NewImageBean) list.getAdapter().getItem(i);
            assertNotNull(found.image);
            assertNotNull(found.askImage);
        }
        NewImageBean second = (NewImageBean) list.getAdapter().getItem(1);
        assertTrue(second.image.getHeight() > 2 * second.askImage.getHeight()); // question 8 runs over two lines, its answer one

        // Saving the second row asks for confirmation. Only after the positive button does the
        // activity set its result.
        click(list.getChildAt(1).findViewById(R.id.tv_save_bank));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(200, shadowOf(baidu).getResultCode());
        // The returned text is split on "~" into three parts. The second part is a file path whose
        // picture has the height of the row's answer slice, and the question picture travels
        // through MyApplication instead.
        String[] askUrl = shadowOf(baidu).getResultIntent().getStringExtra("baidu_askurl").split("~");
        assertEquals(3, askUrl.length);
        assertEquals(second.askImage.getHeight(), BitmapFactory.decodeFile(askUrl[1]).getHeight());
        assertEquals(second.image, MyApplication.getmBitmap());
    }

    @Test
    public void searchPageWithoutQuestionLinksShowsNoResult() throws Exception {
        // The page holds only an outside link, so the activity shows no_result and hides the list
        // at once, with no wait.
        WebPages.source(web, "<html><body><div id=\"results\">" + result("http://127.0.0.1:1/other/1") + "</div></body></html>");
        assertEquals(View.VISIBLE, baidu.findViewById(R.id.no_result).getVisibility());
        assertEquals(View.GONE, baidu.findViewById(R.id.listview).getVisibility());
    }

    @Test
    public void keywordSearchAsksForSubjectThenKeyword() {
        // The checks run in order: first no subject, then a subject but no keyword. Only when both
        // are filled does the search run, and it ends when the progress bar is gone.
        click(baidu.findViewById(R.id.bt_search));
        assertEquals("请选择试题科目", ShadowToast.getTextOfLatestToast());
        ((CDropEditText) baidu.findViewById(R.id.et_drop)).setText("语文");
        click(baidu.findViewById(R.id.bt_search));
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((TextView) baidu.findViewById(R.id.et_key_word)).setText("王维");
        click(baidu.findViewById(R.id.bt_search));
        waitFor("the bank search", () -> baidu.findViewById(R.id.pgBar).getVisibility() == View.GONE);
        ListView list = baidu.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(((NewImageBean) list.getAdapter().getItem(0)).imageUrl.startsWith(GlobalConstants.server));
    }
}
