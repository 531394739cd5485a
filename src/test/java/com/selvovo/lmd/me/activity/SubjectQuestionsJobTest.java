/*
 * Seeds the local bank through LocalBank and opens TestActivity from the home grid's first tile.
 * One test then walks a single question row through filtering, zoom, sharing, rating, answer
 * history, re-editing, deleting and the error bank. The steps share the list and row, so their
 * order matters. The re-edit rebuilds TestActivity from the intent MakeItemActivity starts and
 * swaps choice for the edited copy, and the delete and error-bank steps then run on that new
 * screen.
 */
package com.selvovo.lmd.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.liji.imagezoom.util.ImageZoom;
import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.R;
import com.selvovo.lmd.greendao.bean.DetailHistory;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.picture.activity.MakeItemActivity;
import com.selvovo.lmd.utils.GreenDaoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** Job 10: a subject's test bank and error bank in TestActivity, opened from the home tab. */
public class SubjectQuestionsJobTest extends LocalBankTest {

    /**
     * CDropText uses CD_drop_image as its opener and the other drop views use CD_Iv_drop_image.
     * After it opens, the item at position is tapped in the popup's CD_pop list.
     */
    private static void pick(View drop, int position) {
        click(drop.findViewById(drop instanceof com.selvovo.lmd.me.view.CDropText ? R.id.CD_drop_image : R.id.CD_Iv_drop_image));
        LocalBank.tapItem((ListView) LocalBank.popup().findViewById(R.id.CD_pop), position);
    }

    @Test
    public void listsFiltersAndHandlesTheQuestionsOfASubject() throws Exception {
        int uid = LocalBank.signIn("13812000002");
        LocalBank.grade("三年级", "数学", "语文");
        // Data for 数学 has choice in bank 1 unit 一 and a fill-in in bank 1 unit 二. Wrong is a
        // fill-in in bank 2 with no unit, and one 语文 question sits outside the subject.
        TestBank choice = LocalBank.question("三年级", "数学", "选择题", 1, "第一单元", "A~~");
        LocalBank.question("三年级", "数学", "填空题", 1, "第二单元", "");
        TestBank wrong = LocalBank.question("三年级", "数学", "填空题", 2, null, "");
        LocalBank.question("三年级", "语文", "填空题", 1, "第一单元", "");
        // Two answer history rows for choice, with states 3 and 2, so its history popup later
        // lists two entries.
        GreenDaoUtils.insertDetailHistory(new DetailHistory(null, uid, choice.getId(), 1000L, 3));
        GreenDaoUtils.insertDetailHistory(new DetailHistory(null, uid, choice.getId(), 2000L, 2));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tile 0 must start TestActivity. The test builds it from that very intent, so the subject
        // extra reaches it.
        LocalBank.tapItem((GridView) main.findViewById(R.id.gridView), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), open.getComponent().getClassName());
        TestActivity test = Robolectric.buildActivity(TestActivity.class, open).setup().get();
        RecyclerView list = test.findViewById(R.id.recycle);
        assertEquals("数学", ((TextView) test.findViewById(R.id.tv_title)).getText().toString());
        // Only the two 数学 questions of bank 1 are listed. Row 0 is the fill-in inserted second,
        // which has no history, hence 0次.
        assertEquals(2, list.getAdapter().getItemCount()); // the test bank, newest first
        assertEquals("0次", ((TextView) LocalBank.item(list, 0).findViewById(R.id.correctnums)).getText().toString());

        // filter by type, then by unit
        pick(test.findViewById(R.id.et_drop), 1);
        assertEquals(1, list.getAdapter().getItemCount());
        pick(test.findViewById(R.id.et_drop), 0);
        assertEquals(2, list.getAdapter().getItemCount());
        pick(test.findViewById(R.id.drop_unit), 1);
        assertEquals(1, list.getAdapter().getItemCount());
        pick(test.findViewById(R.id.drop_unit), 0);
        assertEquals(2, list.getAdapter().getItemCount());

        // zoom: the picture opens full screen
        View row = LocalBank.item(list, 1);
        click(row.findViewById(R.id.image));
        Intent zoom = shadowOf(test).getNextStartedActivity();
        assertEquals(ImageZoom.ViewerActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen gets the question's stored image path unchanged under the "url" extra.
        assertEquals(choice.getImageUri(), zoom.getStringExtra("url"));

        // share its picture to WeChat
        click(row.findViewById(R.id.tv_share));
        // Sharing sends ACTION_SEND to a fixed package, with a stream URI whose path holds a
        // "share_" file.
        click(LocalBank.popup().findViewById(R.id.weixin));
        Intent share = shadowOf(test).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().contains("share_"));

        // rate its difficulty: 3 stars are stored as state 4
        RatingBar stars = row.findViewById(R.id.startBar);
        // The rating is written to the database at once, with no save step.
        stars.setRating(3);
        assertEquals(4, GreenDaoUtils.getTestBankById(choice.getId()).getState());

        // its answer history
        click(row.findViewById(R.id.hisinfo));
        // The popup grid shows one cell per history row. The second one ends in 做错.
        GridView history = LocalBank.popup().findViewById(R.id.default_list);
        assertEquals(2, history.getCount());
        assertTrue(((TextView) LocalBank.row(history, 1).findViewById(R.id.state)).getText().toString().endsWith("做错"));

        // re-edit opens MakeItemActivity on the question
        click(row.findViewById(R.id.edit));
        Intent edit = shadowOf(test).getNextStartedActivity();
        assertEquals(MakeItemActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("flag", 0));
        assertEquals((long) choice.getId(), edit.getBundleExtra("testBank").getLong("id"));
        MakeItemActivity make = Robolectric.buildActivity(MakeItemActivity.class, edit).setup().get();
        RecyclerView slices = make.findViewById(R.id.swip_list);
        // Saving before the slice adapter exists would have nothing to save, so the test waits for
        // it first.
        waitFor("the question's slice", () -> slices.getAdapter() != null);
        click(make.findViewById(R.id.bt_save));
        // Saving finishes MakeItemActivity and reopens TestActivity for the subject. Unit, type
        // and answer text are kept, a new picture file is written, and the history of the question
        // is cleared.
        waitFor("saving", make::isFinishing);
        Intent again = shadowOf(make).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("数学", again.getStringExtra("subject"));
        TestBank edited = GreenDaoUtils.getTestBankById(choice.getId());
        assertEquals("第一单元", edited.getUnitname());
        assertEquals("选择题", edited.getSbtype());
        assertEquals("A~~", edited.getAskimage());
        assertTrue(new File(edited.getImageUri()).exists());
        assertEquals(0, GreenDaoUtils.queryDetailHistorys(uid, choice.getId()).size());
        // Replaced so the delete check below looks at the edited picture's path.
        choice = edited;
        test = Robolectric.buildActivity(TestActivity.class, again).setup().get();
        list = test.findViewById(R.id.recycle);
        // The edited question is now listed first, so row 0 replaces the old row 1.
        row = LocalBank.item(list, 0); // now the newest

        // delete it: the row and its picture go
        click(row.findViewById(R.id.btnDelete));
        LocalBank.confirm();
        assertEquals(null, GreenDaoUtils.getTestBankById(choice.getId()));
        // Deleting removes both the database row and its picture file, leaving only the fill-in
        // question.
        assertFalse(new File(choice.getImageUri()).exists());
        assertEquals(1, list.getAdapter().getItemCount());

        // the error bank: moving a question back puts it in the test bank under the mastered unit
        click(test.findViewById(R.id.errorid));
        // The error bank hides the unit filter and lists only wrong, the bank 2 question.
        assertEquals(View.GONE, test.findViewById(R.id.unit_view).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        click(LocalBank.item(list, 0).findViewById(R.id.btnDelete));
        LocalBank.confirm();
        // In the error bank the delete button moves the question instead of removing it. It goes
        // to bank 1 under unit 已掌握错题, which empties the error list and shows nodata.
        TestBank back = GreenDaoUtils.getTestBankById(wrong.getId());
        assertEquals(1, back.getBankid());
        assertEquals("已掌握错题", back.getUnitname());
        assertEquals(View.VISIBLE, test.findViewById(R.id.nodata).getVisibility());
        click(test.findViewById(R.id.testid));
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 2 of the unit drop is the mastered unit. The moved question's error count reads
        // 1次.
        pick(test.findViewById(R.id.drop_unit), 2); // 已掌握错题
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1次", ((TextView) LocalBank.item(list, 0).findViewById(R.id.errornums)).getText().toString());
    }
}
