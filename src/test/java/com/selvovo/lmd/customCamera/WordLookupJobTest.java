/*
 * Drives the word lookup screens with a rendered picture in place of a camera shot. Each test
 * writes a PNG through Pictures.text and puts its path in the lmd.camera.image property before
 * building SelectWordsActivity, then waits for the text recognition to fill et_text. In the first
 * test, the search intent captured from that screen is used to build WordDetailActivity by hand.
 * The test then checks the dictionary views, records what MediaPlayer is handed, and counts the
 * share_ files. The select screen stays alive throughout, so its field can be retyped at the end.
 */
package com.selvovo.lmd.customCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.me.activity.AppStorage;
import com.selvovo.lmd.me.activity.WordDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 17: a word framed by the camera is read, looked up (English to Chinese), its dictionary entry shown, its
 * translation pronounced and the card shared; a Chinese word typed in its place is looked up the other way.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordLookupJobTest extends AppTest {
    @Test
    public void framedWordIsReadTranslatedExplainedPlayedAndShared() throws Exception {
        AppStorage.keep();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One line of 48 px text on 900x1200: the step is 48*3/2 = 72, so the baseline is at (1200
        // - 72)/2 + 48 = 612, near the middle of the frame.
        System.setProperty("lmd.camera.image", Pictures.text(new File("target/j15/apple.png"), 900, 1200, 48, "apple").getPath());
        SelectWordsActivity select = Robolectric.buildActivity(SelectWordsActivity.class).setup().get();
        EditText text = select.findViewById(R.id.et_text);
        click(select.findViewById(R.id.ok));
        // Recognition finishes after the tap, so the test waits for any text at all before
        // comparing it.
        waitFor("OCR", () -> text.length() > 0);
        assertEquals("apple", text.getText().toString());
        click(select.findViewById(R.id.iv_search));
        Intent lookUp = shadowOf(select).getNextStartedActivity();
        assertEquals("en", lookUp.getStringExtra("des"));

        // Built from the captured intent so the detail screen receives the word and its des extra.
        WordDetailActivity detail = Robolectric.buildActivity(WordDetailActivity.class, lookUp).setup().get();
        // The progress bar turning GONE is the only signal the test uses that the lookup answer
        // has been applied.
        waitFor("the translation", () -> detail.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals("苹果", ((TextView) detail.findViewById(R.id.to)).getText().toString());
        assertEquals("ˈæpl", ((TextView) detail.findViewById(R.id.yin1)).getText().toString());
        ExpandableListView entries = detail.findViewById(R.id.zdict_listview);
        assertEquals(2, entries.getCount()); // the word's group and its one part
        // getChildView is called directly with a null convertView, so the adapter inflates a fresh
        // row for group 0, child 0.
        View part = entries.getExpandableListAdapter().getChildView(0, 0, false, null, entries);
        assertEquals("n.", ((TextView) part.findViewById(R.id.part)).getText().toString());
        assertEquals("苹果;", ((TextView) part.findViewById(R.id.mean)).getText().toString());

        List<String> played = new ArrayList<>();
        // The provider is installed before the tap so it sees every data source set on a
        // MediaPlayer. It reads the source's private dataSource field and answers with a 500 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(ReflectionHelpers.getField(source, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        click(detail.findViewById(R.id.yin2));
        assertEquals(1, played.size());
        // The activity's own mediaPlayer field is read so its shadow state can be checked, not
        // just the recorded source.
        MediaPlayer player = ReflectionHelpers.getField(detail, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, ((ShadowMediaPlayer) Shadow.extract(player)).getState());
        byte[] head = new byte[4];
        // The recorded source must be an openable URL; its first four bytes are read to check for
        // a RIFF container header.
        try (InputStream in = new URL(played.get(0)).openStream()) {
            assertEquals(4, in.read(head));
        }
        assertEquals("RIFF", new String(head, "US-ASCII"));

        java.io.FileFilter card = f -> f.getName().startsWith("share_");
        // The share_ files are counted before and after the tap, so files left by earlier runs do
        // not affect the result.
        int cardsBefore = new File(GlobalConstants.saveImgPath).listFiles(card).length;
        click(detail.findViewById(R.id.iv_share));
        assertEquals(cardsBefore + 1, new File(GlobalConstants.saveImgPath).listFiles(card).length);
        // The share choices appear in a popup window, not an activity, so the latest popup's
        // content view is searched.
        View sharePanel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(sharePanel.findViewById(R.id.weixin));
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertEquals("image/*", share.getType());

        // Typing into the still-live select screen and searching again is expected to produce des
        // "zh" instead of "en".
        text.setText("老师");
        click(select.findViewById(R.id.iv_search));
        assertEquals("zh", shadowOf(select).getNextStartedActivity().getStringExtra("des"));
    }

    @Test
    public void ofTwoLinesInTheFrameOnlyTheFirstIsTaken() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two lines at 48 px on 1800x2400: the step is 72, so "book" sits at baseline (2400 -
        // 144)/2 + 48 = 1176 and "desk" at 1248. Only the upper one is expected back.
        System.setProperty("lmd.camera.image", Pictures.text(new File("target/j15/two-words.png"), 1800, 2400, 48, "book", "desk").getPath());
        SelectWordsActivity select = Robolectric.buildActivity(SelectWordsActivity.class).setup().get();
        EditText text = select.findViewById(R.id.et_text);
        click(select.findViewById(R.id.ok));
        waitFor("OCR", () -> text.length() > 0);
        assertEquals("book", text.getText().toString());
    }
}
