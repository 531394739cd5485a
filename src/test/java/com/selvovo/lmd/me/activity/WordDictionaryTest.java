/*
 * Drives WordDetailActivity under Robolectric and checks what it shows for a looked-up word. Each
 * test builds the activity through lookUp with the word and its language code and waits until its
 * progress bar is gone. The test then reads text views, tab captions and rows of the expandable
 * dictionary list through the helpers text, tabs and row. Tests that supply a dictionary JSON call
 * initTabDataFrom directly after lookUp, so the tabs asserted are the ones that call built. The
 * English test puts the same JSON text into the activity's dict field before that call, so the
 * field and the parsed object agree.
 */
package com.selvovo.lmd.me.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** How WordDetailActivity turns the translation answer and its dictionary JSON into tabs and entries. */
public class WordDictionaryTest extends AppTest {

    private static WordDetailActivity lookUp(String words, String des) {
        // The extras "words" and "des" carry the word and its language code. setup() takes the
        // activity through create, start and resume before the wait begins.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class)
                .putExtra("words", words).putExtra("des", des);
        WordDetailActivity detail = Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get();
        // The wait ends only when the progress bar is GONE, so every assertion after lookUp reads
        // the finished screen rather than a half-filled one.
        waitFor("the translation", () -> detail.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return detail;
    }

    private static String text(WordDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Captions are read in tab order, which is why the tests compare them with ordered lists. A
     * tab without text would throw a NullPointerException here.
     */
    private static List<String> tabs(WordDetailActivity detail) {
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        return names;
    }

    /** The texts of the given views of one shown row (group when child < 0). */
    private static List<String> row(WordDetailActivity detail, int group, int child, int... ids) {
        ExpandableListView list = detail.findViewById(R.id.zdict_listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // A null convertView makes the adapter build a fresh view, so the row comes straight from
        // the adapter's data even when the list has laid nothing out. The group is asked for as
        // expanded, and the child as not the last one.
        View row = child < 0 ? adapter.getGroupView(group, true, null, list) : adapter.getChildView(group, child, false, null, list);
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            // Each id must name a TextView inside that row; otherwise the cast or the lookup fails
            // and the test errors.
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void chineseWordShowsPinyinAndPlainMeans() {
        // The plain translation alone gives one tab: its group holds the word and its pinyin, and
        // its single child holds the meaning.
        WordDetailActivity detail = lookUp("老师", "zh");
        assertEquals("teacher", text(detail, R.id.to));
        assertEquals("lǎo shī", text(detail, R.id.yin1));
        assertEquals(Arrays.asList("词典释义"), tabs(detail));
        assertEquals(Arrays.asList("老师", "lǎo shī"), row(detail, 0, -1, R.id.l_words, R.id.l_pinyin));
        // The one meaning lands in position, and pos and mean stay empty strings rather than
        // hidden or null.
        assertEquals(Arrays.asList("teacher", "", ""), row(detail, 0, 0, R.id.position, R.id.pos, R.id.mean));
    }

    @Test
    public void unknownWordSaysSoAndChineseDictionaryFillsEachTab() throws Exception {
        WordDetailActivity detail = lookUp("一帆风顺", "zh");
        // An unknown word shows the cb_fail view with its message. The dictionary still fills the
        // tabs when it is passed in afterwards.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cb_fail).getVisibility());
        assertEquals("您输入的字词不存在", text(detail, R.id.callback));

        // The JSON carries three sections, simple_means, zdict and synthesize_means, and each of
        // them yields one of the three tabs asserted below.
        detail.initTabDataFrom(new JSONObject("{\"word_result\":{"
                + "\"simple_means\":{\"symbols\":[{\"word_symbol\":\"yī fān fēng shùn\",\"parts\":[{\"part_name\":\"成语\",\"means\":["
                + "{\"text\":\"顺风\",\"part\":\"adj.\",\"word_mean\":\"plain sailing\"},"
                + "{\"text\":\"顺利\",\"part\":\"adj.\",\"word_mean\":\"x\",\"means\":[\"smooth\",\"without a hitch\"]}]}]}]},"
                + "\"zdict\":{\"detail\":{\"chenyu\":{\"pinyin\":\"yī fān fēng shùn\",\"synonyms\":\"一路顺风\",\"antonym\":\" \","
                + "\"explain\":\"船挂着满帆顺风行驶\",\"from\":\"唐·孟郊诗\"}}},"
                + "\"synthesize_means\":{\"symbols\":[{\"word_symbol\":\"yī fān fēng shùn\",\"parts\":[{\"part_name\":\"成\","
                + "\"means\":[{\"word_mean\":\"have a favourable wind\",\"ljs\":[{\"ly\":\"祝你一帆风顺\",\"ls\":\"Have a good trip\"}]},"
                + "{\"word_mean\":\"smooth sailing\"}]}]}]}}}"), "zh");
        assertEquals(Arrays.asList("词典释义", "中中释义", "汉英词典"), tabs(detail));
        // simple means whose means are objects: a nested means list is joined, else word_mean is taken
        assertEquals("yī fān fēng shùn", text(detail, R.id.yin1));
        assertEquals(Arrays.asList("顺风", "adj.", "plain sailing"), row(detail, 0, 0, R.id.position, R.id.pos, R.id.mean));
        // Here the second mean has both word_mean "x" and a nested list ["smooth","without a
        // hitch"]. Each item is followed by ";", which gives "smooth;without a hitch;", and the
        // "x" is not shown.
        assertEquals(Arrays.asList("顺利", "adj.", "smooth;without a hitch;"), row(detail, 0, 1, R.id.position, R.id.pos, R.id.mean));

        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select(); // an idiom: its filled fields in order, blank ones left out
        // chenyu has five fields, but only three children appear: pinyin is not a child, and
        // antonym " " holds only a space, so whitespace-only text counts as blank.
        assertEquals(3, ((ExpandableListView) detail.findViewById(R.id.zdict_listview)).getExpandableListAdapter().getChildrenCount(0));
        assertEquals(Arrays.asList("同义词", "一路顺风"), row(detail, 0, 0, R.id.pos, R.id.mean));
        assertEquals(Arrays.asList("解释", "船挂着满帆顺风行驶"), row(detail, 0, 1, R.id.pos, R.id.mean));
        assertEquals(Arrays.asList("出自", "唐·孟郊诗"), row(detail, 0, 2, R.id.pos, R.id.mean));

        tabs.getTabAt(2).select(); // one numbered group per mean, its examples as children
        // The group's index counts means from 1, so the second mean's group below shows "2".
        assertEquals(Arrays.asList("成", "1", "have a favourable wind"), row(detail, 0, -1, R.id.part_name, R.id.index, R.id.word_mean));
        assertEquals(Arrays.asList("祝你一帆风顺", "Have a good trip"), row(detail, 0, 0, R.id.ly, R.id.ls));
        assertEquals(Arrays.asList("2", "smooth sailing"), row(detail, 1, -1, R.id.index, R.id.word_mean));
    }

    @Test
    public void anEmptySimpleMeansLeavesTheOtherSections() throws Exception {
        WordDetailActivity detail = lookUp("一帆风顺", "zh");
        // simple_means here is an empty string, not an object. Only the zdict tab is built, so a
        // malformed section drops out without taking the others with it.
        detail.initTabDataFrom(new JSONObject("{\"word_result\":{\"simple_means\":\"\","
                + "\"zdict\":{\"detail\":{\"chenyu\":{\"pinyin\":\"yī fān fēng shùn\",\"explain\":\"船挂着满帆顺风行驶\"}}}}}"), "zh");
        assertEquals(Arrays.asList("中中释义"), tabs(detail));
        // With no synonyms in this chenyu, explain moves up to child 0.
        assertEquals(Arrays.asList("解释", "船挂着满帆顺风行驶"), row(detail, 0, 0, R.id.pos, R.id.mean));
    }

    @Test
    public void englishDictionaryShowsFormsTagsAndEnglishMeans() throws Exception {
        // The word looked up is "kites", while the header below shows the dictionary's word_name
        // "kite".
        WordDetailActivity detail = lookUp("kites", "en");
        String dict = "{\"word_result\":{"
                + "\"simple_means\":{\"word_name\":\"kite\",\"tags\":{\"core\":[\"CET4\",\"CET6\"]},"
                + "\"exchange\":{\"word_pl\":[\"kites\"],\"word_third\":[\"kites\"],\"word_done\":null},"
                + "\"symbols\":[{\"ph_en\":\"kaɪt\",\"parts\":[{\"part\":\"n.\",\"means\":[\"风筝\",\"鸢\"]},{\"part\":\"vi.\",\"means\":[\"飞翔\"]}]}]},"
                + "\"edict\":{\"item\":[{\"pos\":\"noun\",\"tr_group\":[{\"tr\":[\"a toy that flies\"],\"example\":[\"fly a kite\",\"b\"],"
                + "\"similar_word\":[\"toy\"]}]}]},"
                + "\"general_knowledge\":{\"word_type\":\"名词\",\"similar_words\":[{\"en\":\"balloon\",\"zh\":\"气球\"}]}}}";
        ReflectionHelpers.setField(detail, "dict", dict); // the dict text an answer carries, as onResponse keeps it
        detail.initTabDataFrom(new JSONObject(dict), "en");
        assertEquals(Arrays.asList("词典释义", "英英释义", "单词集锦"), tabs(detail));
        assertEquals("kaɪt", text(detail, R.id.yin1));
        // The core tags are joined with a ";" after each. The forms show word_third before
        // word_pl, although the JSON lists word_pl first; each form is written as "[label]value;"
        // plus two spaces, and the null word_done adds nothing.
        assertEquals(Arrays.asList("kite", "CET4;CET6;", "[第三人称单数]kites;  [复数]kites;  "),
                row(detail, 0, -1, R.id.word_name, R.id.tag_core, R.id.word_way));
        // Child 1 is the second part, "vi.", and its means get the same trailing ";" joining.
        assertEquals(Arrays.asList("vi.", "飞翔;"), row(detail, 0, 1, R.id.part, R.id.mean));

        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select(); // the first example only; similar words joined
        assertEquals(Arrays.asList("noun"), row(detail, 0, -1, R.id.pos));
        // The translation group is numbered "1." in position. The tr and similar_word lists are
        // joined with a trailing ";".
        assertEquals(Arrays.asList("1.", "a toy that flies;", "toy;", "fly a kite"),
                row(detail, 0, 0, R.id.position, R.id.tr, R.id.synonym, R.id.example));
        tabs.getTabAt(2).select();
        // The general-knowledge group's caption joins the tab title and word_type with "|".
        assertEquals(Arrays.asList("单词集锦|名词"), row(detail, 0, -1, R.id.pos));
        assertEquals(Arrays.asList("balloon", "气球"), row(detail, 0, 0, R.id.position, R.id.tr));
    }
}
