/*
 * Drives the cloud-bank screens under Robolectric and checks which views show, the form fields
 * posted to named server calls, toasts and the activities started. Each test signs in a test
 * account, sets a role, and, where it inspects requests, starts recording posts before the screen
 * is built, so the first load is captured too. The two private helpers read the knowledge-point
 * selector's first child as its row of level tabs and report only the tabs that are visible. This
 * way hidden spare tabs never count as levels.
 */
package com.selvovo.lmd.picture.activity;

import static com.selvovo.lmd.picture.activity.CloudBank.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.PictureFragment;
import com.selvovo.lmd.R;
import com.selvovo.lmd.knowPointSelecter.AddressSelector;
import com.selvovo.lmd.school.SchoolTestBankActivity;
import com.selvovo.lmd.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** The rules the cloud-bank jobs rest on: who passes and what each role sees, knowledge-point levels, filters, paging. */
public class CloudBankRulesTest extends AppTest {

    /**
     * Takes the selector's first child to be the ViewGroup of level tabs; if the layout put
     * anything else first, the cast would fail or the wrong views would be read.
     */
    private static ViewGroup levelTabs(AddressSelector selector) {
        return (ViewGroup) selector.getChildAt(0);
    }

    /** The level tabs the selector shows. */
    private static List<String> levels(AddressSelector selector) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < levelTabs(selector).getChildCount(); i++) {
            View tab = levelTabs(selector).getChildAt(i);
            // Tabs that are GONE or INVISIBLE are skipped, so after one pick the list holds the
            // picked name and the placeholder tab, not every tab in the row.
            if (tab.getVisibility() == View.VISIBLE) out.add(((TextView) tab).getText().toString());
        }
        return out;
    }

    @Test
    public void theHomeButtonLetsTeachersIntoTheBankAndStopsUsersWithoutMembership() throws Exception {
        signIn("13818000101", "pw");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PictureFragment home = (PictureFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Consumes the starts already queued by sign-in and setup, so the assertNull after the
        // click sees only what that click started; the loop body is empty because the call itself
        // does the work.
        while (nextActivity(main) != null) {
            // the starts before this one (the login's start of MainActivity)
        }
        click(home.getView().findViewById(R.id.ll_test_bank));
        // Before any role is set, the click gives only the membership toast and starts no screen.
        assertEquals(main.getString(R.string.please_vip_buy), ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(main));
        // After role 2 is set, the same click on the same fragment opens the bank without the home
        // screen being rebuilt.
        role(2, "APP用户");
        click(home.getView().findViewById(R.id.ll_test_bank));
        assertEquals(CloundTestBankNoGradeActivity.class, nextActivity(main));
    }

    @Test
    public void membersWhoAreNotEditorsSeeNoEditEntryTotalMoveFilterIdsOrMoves() throws Exception {
        signIn("13818000102", "pw");
        role(1, "APP用户");
        CloundTestBankNoGradeActivity bank = openBank();
        // For role 1 the edit entry, total count, move-state filter and source tabs are all
        // hidden.
        for (int id : new int[]{R.id.tv_handle, R.id.tv_totNum, R.id.ll_move_state_layout, R.id.ll_test_source}) {
            assertEquals(View.GONE, bank.findViewById(id).getVisibility());
        }
        RecyclerView list = bank.findViewById(R.id.custom_test_rcview);
        // The list still loads its five rows, but no row shows an id and each row's move controls
        // are gone.
        assertEquals(5, rows(list));
        assertTrue(shownIds(list).isEmpty());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_move_layout).getVisibility());
    }

    @Test
    public void aSchoolWithoutQuestionsGivesItsMemberNoSourceTabsButItsOwnBankSaysItIsEmpty() throws Exception {
        signIn("13818000103", "pw");
        // Role 421 is a school with no questions: the cloud bank hides the source tabs but still
        // lists the five shared rows.
        role(421, "无题中学");
        CloundTestBankNoGradeActivity bank = openBank();
        assertEquals(View.GONE, bank.findViewById(R.id.ll_test_source).getVisibility());
        assertEquals(5, rows(bank.findViewById(R.id.custom_test_rcview)));

        // The school's own bank is built separately and shows the no-content view, with its
        // condition bar hidden.
        SchoolTestBankActivity school = Robolectric.buildActivity(SchoolTestBankActivity.class).setup().get();
        loaded(school);
        assertEquals(View.VISIBLE, school.findViewById(R.id.ll_no_content).getVisibility());
        assertEquals(View.GONE, school.findViewById(R.id.ll_select_condition).getVisibility());
    }

    @Test
    public void knowledgePointsOpenLevelByLevelAndAPointFiltersWithAllItsDescendants() throws Exception {
        signIn("13818000104", "pw");
        role(2, "APP用户");
        // Recording begins before the bank opens, so posts.last returns the request made by each
        // later reload.
        Posts posts = recordPosts();
        CloundTestBankNoGradeActivity bank = openBank();
        RecyclerView list = bank.findViewById(R.id.custom_test_rcview);

        click(bank.findViewById(R.id.tv_select_knowpoint));
        AddressSelector selector = popup().findViewById(R.id.address);
        // Before any pick only the placeholder tab shows; each pick of a point that has children
        // adds a new placeholder level after it.
        assertEquals(Arrays.asList("请选择"), levels(selector));
        pick(selector, "有理数");
        assertEquals(Arrays.asList("有理数", "请选择"), levels(selector));
        pick(selector, "绝对值");
        assertEquals("a point without children keeps its level open", Arrays.asList("有理数", "绝对值"), levels(selector));
        // Confirming a leaf sends only its own name in reserved2, lists the one question tagged
        // with it, and shows the cancel icon.
        click(popup().findViewById(R.id.tv_confirm_knowPoint));
        loaded(bank);
        assertEquals("绝对值", posts.last("queryCustomTestDetailList2ByPage").get("reserved2"));
        assertEquals(Arrays.asList(id("-7的绝对值")), shownIds(list));
        assertEquals(View.VISIBLE, bank.findViewById(R.id.iv_cancle_knowpoint).getVisibility());

        click(bank.findViewById(R.id.tv_select_knowpoint));
        selector = popup().findViewById(R.id.address);
        pick(selector, "有理数");
        // Clicking the first tab goes back to the top level, so choices lists the four root points
        // while the earlier pick stays selected.
        click(levelTabs(selector).getChildAt(0));
        assertEquals(Arrays.asList("一次函数", "勾股定理", "一元一次方程", "有理数"), choices(selector));
        click(popup().findViewById(R.id.tv_confirm_knowPoint));
        loaded(bank);
        assertEquals("有理数", ((TextView) bank.findViewById(R.id.tv_select_knowpoint)).getText().toString());
        // A point with children is sent as itself plus its descendants joined with '&', here three
        // names, and the list shows the two questions tagged under them.
        assertEquals(Arrays.asList("有理数", "正数和负数", "绝对值"),
                Arrays.asList(posts.last("queryCustomTestDetailList2ByPage").get("reserved2").split("&")));
        assertEquals(Arrays.asList(id("向西走3米"), id("-7的绝对值")), shownIds(list));

        // Cancelling sends an empty reserved2, hides the cancel icon again and brings back all
        // five rows.
        click(bank.findViewById(R.id.iv_cancle_knowpoint));
        loaded(bank);
        assertEquals("", posts.last("queryCustomTestDetailList2ByPage").get("reserved2"));
        assertEquals(View.GONE, bank.findViewById(R.id.iv_cancle_knowpoint).getVisibility());
        assertEquals(5, rows(list));
    }

    @Test
    public void theUsersGradeStarsAndMoveStateAreTheFiltersSentAndTheTotalIsTheServers() throws Exception {
        signIn("13818000105", "pw");
        role(2, "APP用户");
        // As picking a grade on the home page stores it.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "curGrade", "八年级");
        Posts posts = recordPosts();
        CloundTestBankNoGradeActivity bank = openBank();
        // The first load posts the stored grade with a trailing '&', the user source set by role()
        // and an empty school source. The total label shows the server's count, 2, not the five
        // rows on screen.
        Map<String, String> init = posts.last("initCustomClassification2");
        assertEquals("八年级&", init.get("grades"));
        assertEquals("APP用户", init.get("userSource"));
        assertEquals("", init.get("schoolSource"));
        assertEquals("共2题", ((TextView) bank.findViewById(R.id.tv_totNum)).getText().toString());

        // Switching subject posts switchCustomClassification2 with the grade and subject, and the
        // total follows the server's answer of 1.
        CloudBank.tab(bank.findViewById(R.id.magic_indicator_subject), "语文");
        loaded(bank);
        Map<String, String> sw = posts.last("switchCustomClassification2");
        assertEquals(Arrays.asList("八年级", "语文"), Arrays.asList(sw.get("grade"), sw.get("subject")));
        assertEquals("共1题", ((TextView) bank.findViewById(R.id.tv_totNum)).getText().toString());
        // The test switches back to the math tab so that the rating and move filters below apply
        // to it.
        CloudBank.tab(bank.findViewById(R.id.magic_indicator_subject), "数学");
        loaded(bank);

        ((RatingBar) bank.findViewById(R.id.rat_bar_easyOrhard)).setRating(3);
        // Setting the rating alone triggers a query: page 1, size 10, difficulty 3, and an empty
        // state because no move filter is chosen.
        loaded(bank);
        Map<String, String> q = posts.last("queryCustomTestDetailList2ByPage");
        assertEquals(Arrays.asList("八年级", "数学", "3", "", "1", "10"), Arrays.asList(q.get("grade"), q.get("subject"),
                q.get("easyOrHardNum"), q.get("state"), q.get("page"), q.get("size")));
        assertEquals("共1题", ((TextView) bank.findViewById(R.id.tv_totNum)).getText().toString());
        // Each move radio maps to a state value: up to 2, down to 0, default to 1, and all to an
        // empty string. The buttons are looked up by resource name, so the table holds plain
        // names.
        String[][] moves = {{"rb_up", "2"}, {"rb_down", "0"}, {"rb_def", "1"}, {"rb_all", ""}};
        for (String[] m : moves) {
            click(bank.findViewById(bank.getResources().getIdentifier(m[0], "id", bank.getPackageName())));
            loaded(bank);
            // The radio's name is the failure message, so a mismatch names the button that sent
            // the wrong state.
            assertEquals(m[0], m[1], posts.last("queryCustomTestDetailList2ByPage").get("state"));
        }
    }

    @Test
    public void loadingMoreAtTheEndOfTheListSaysAllIsLoadedAndAsksNothing() throws Exception {
        signIn("13818000106", "pw");
        role(2, "APP用户");
        Posts posts = recordPosts();
        CloundTestBankNoGradeActivity bank = openBank();
        BGARefreshLayout refresh = bank.findViewById(R.id.swipeLayout);
        // A load-more started with every row already shown must toast that all is loaded, post no
        // page request, and leave five rows.
        refresh.beginLoadingMore();
        waitForToast("所有数据已加载完成.");
        assertTrue(posts.to("queryCustomTestDetailList2ByPage").isEmpty());
        assertEquals(5, rows(bank.findViewById(R.id.custom_test_rcview)));
    }

    @Test
    public void taggingAsksForQuestionsThenForAPointAndANewPointNeedsAName() throws Exception {
        signIn("13818000107", "pw");
        role(2, "APP用户");
        Posts posts = recordPosts();
        // The edit screen is built directly; its questions count as loaded once the order bar is
        // visible.
        EditKnowpointActivity edit = Robolectric.buildActivity(EditKnowpointActivity.class).setup().get();
        waitFor("the questions", () -> edit.findViewById(R.id.ll_order).getVisibility() == View.VISIBLE);
        // Editing with no question checked only toasts and opens no popup.
        click(edit.findViewById(R.id.float_edit));
        waitForToast("请选择试题后修改知识点");
        assertNull(popup());

        click(edit.findViewById(R.id.check_all));
        click(edit.findViewById(R.id.float_edit));
        waitFor("the knowledge points", () -> popup() != null);
        // After check-all, the point popup is filled from a request that names the subject.
        assertEquals("初中数学", posts.last("queryCustomClassificationList").get("subject"));
        // Confirming a new point with an empty name toasts. Opening the add entry again and saving
        // with no point picked also toasts, and neither path posts an update or an insert.
        click(popup().findViewById(R.id.tv_add_knowPoint));
        click(popup().findViewById(R.id.tv_add_knowPoint__confirm));
        waitForToast("请编辑新增知识点后在确认");
        click(popup().findViewById(R.id.tv_add_knowPoint));
        click(popup().findViewById(R.id.tv_confirm_knowPoint));
        waitForToast("请选择相应的知识点后再保存");
        assertTrue(posts.to("updateCustomTestDetailById").isEmpty());
        assertTrue(posts.to("insertCustomClassification").isEmpty());

        // After one click on the order box, the total reads zero and the no-content view shows.
        click(edit.findViewById(R.id.cb_order));
        assertEquals("共0题", ((TextView) edit.findViewById(R.id.tv_totNum)).getText().toString());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_no_content).getVisibility());
    }

    @Test
    public void aTagTheServerRefusesLeavesTheRowsAsTheyWere() throws Exception {
        signIn("13818000109", "pw");
        role(2, "APP用户");
        // The named call is made to fail, so tagging runs into its failure toast.
        refuse("updateCustomTestDetailById");
        EditKnowpointActivity edit = Robolectric.buildActivity(EditKnowpointActivity.class).setup().get();
        waitFor("the questions", () -> edit.findViewById(R.id.ll_order).getVisibility() == View.VISIBLE);
        RecyclerView list = edit.findViewById(R.id.custom_test_rcview);
        // The first row's texts are taken before tagging so they can be compared after the failed
        // save.
        List<String> before = texts(row(list, 0));
        click(row(list, 0).findViewById(R.id.cbox));
        click(edit.findViewById(R.id.float_edit));
        waitFor("the knowledge points", () -> popup() != null);
        pick(popup().findViewById(R.id.address), "一次函数");
        click(popup().findViewById(R.id.tv_confirm_knowPoint));
        waitForToast("修改知识点失败");
        // The first row is read again only after two clicks on the order box, and it must still
        // match what was taken before.
        click(edit.findViewById(R.id.cb_order));
        click(edit.findViewById(R.id.cb_order));
        assertEquals(before, texts(row(list, 0)));
    }

    @Test
    public void theSharedQuestionScreenClosesOnAnUnknownQuestionAndLeadsOnToTheBankHeadedByIt() throws Exception {
        signIn("13818000108", "pw");
        role(2, "APP用户");
        // An id the server does not know makes the screen toast the failure and finish.
        CloundTestInfoctivity unknown = Robolectric.buildActivity(CloundTestInfoctivity.class,
                new Intent().putExtra("cloundTestId", "99999")).setup().get();
        waitFor("the answer", unknown::isFinishing);
        assertEquals("获取试题信息失败", ShadowToast.getTextOfLatestToast());

        CloundTestInfoctivity info = Robolectric.buildActivity(CloundTestInfoctivity.class,
                new Intent().putExtra("cloundTestId", String.valueOf(id("两条直角边")))).setup().get();
        waitFor("the question", () -> ((TextView) info.findViewById(R.id.tv_testType)).getText().length() > 0);
        assertEquals("2   [难易程度等级:1~5]", ((TextView) info.findViewById(R.id.tv_easyOrhard)).getText().toString());
        // The handle button finishes this screen and starts the bank; the bank then lists this
        // question first, ahead of the other four.
        click(info.findViewById(R.id.tv_handle));
        assertTrue(info.isFinishing());
        Intent more = shadowOf(info).getNextStartedActivity();
        assertEquals(CloundTestBankNoGradeActivity.class.getName(), more.getComponent().getClassName());
        // The bank is built from that exact intent, so its extras reach the new screen.
        CloundTestBankNoGradeActivity bank = Robolectric.buildActivity(CloundTestBankNoGradeActivity.class, more).setup().get();
        loaded(bank);
        assertEquals(Arrays.asList(id("两条直角边"), id("向西走3米"), id("-7的绝对值"), id("3x + 5"), id("y = 2x - 4")),
                shownIds(bank.findViewById(R.id.custom_test_rcview)));
    }
}
