/*
 * Looks up a word or phrase through a translation endpoint and turns the reply into a tabbed
 * dictionary view with audio playback and a shareable image. onCreate builds a signed form
 * request, and getQueryResult shows the top-level translation and hands the embedded dict JSON to
 * initTabDataFrom. initTabDataFrom parses each section it finds into its own bean field, adds a
 * tab per section and shows one of them. Each show* method builds a list model from its bean and
 * binds it to the single ExpandableListView through one of the inner adapters, while the matching
 * *ForShowContent method turns the same model into plain text lines. The share click gathers those
 * lines for every parsed section, wraps them to a fixed width and draws them onto a bitmap;
 * because several builders set the shared isSimple flag, the share path saves and restores it
 * around them.
 */
package com.selvovo.lmd.me.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.me.bean.CEDictBean;
import com.selvovo.lmd.me.bean.DictBean;
import com.selvovo.lmd.me.bean.DictEnBean;
import com.selvovo.lmd.me.bean.EEBean;
import com.selvovo.lmd.me.bean.EdictBean;
import com.selvovo.lmd.me.bean.GeneralKnowledgeBean;
import com.selvovo.lmd.me.bean.SimpleMeanBean;
import com.selvovo.lmd.me.bean.SimpleMeanBean1;
import com.selvovo.lmd.me.bean.SimpleMeanENBean;
import com.selvovo.lmd.me.bean.SynthesizeMeansBean;
import com.selvovo.lmd.me.bean.WordsBean;
import com.selvovo.lmd.me.bean.WordsBeanCallback;
import com.selvovo.lmd.me.bean.ZdictBean;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.SingleUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.selvovo.lmd.utils.Util;
import com.solidfire.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Parsed dictionary sections live in nullable fields: a null field means the reply had no such
 * section, and both the display priority in initTabDataFrom and the share action test those fields
 * for null to decide what exists.
 */
public class WordDetailActivity extends BaseActivity {
    private static final String TAG = "WordDetailActivity";

    /**
     * Identifier and secret sent with each query; both are hashed by makeSign, and the identifier
     * is also posted as the appid form field.
     */
    private String Appid = "YOUR_APP_ID"; //在此处填入Appid
    private String AppScrete = "YOUR_APP_SECRET"; //在此处填入密钥
    /**
     * Endpoint for the form POST, built from the shared server prefix in GlobalConstants.
     */
    private String traslateUrl = GlobalConstants.server + "fanyi/api/trans/vip/translate";
    /**
     * Selects how ExpandAdapter draws its child rows: true puts each entry's text in the position
     * column, false numbers the rows. It is set by the Chinese dictionary and zdict display
     * methods and also by their share-content twins, and it is read at bind time.
     */
    boolean isSimple = false;


    /**
     * Prefix for the exception messages printed by the catch blocks below.
     */
    public String flag = "WordDetailActivity";
    @BindView(R.id.from)
    TextView Vfrom;
    @BindView(R.id.to)
    TextView Vto;

    /**
     * Query text from the launching intent. It is copied into every DictBean as the group's word,
     * and its length decides whether ExpandAdapter shows row numbers.
     */
    private String words;//查询的字(词)
    /**
     * Source language code from the intent extra des; onCreate derives the target language from
     * it.
     */
    private String from;//翻译的语言
    /**
     * Chinese dictionary section when its means entries are objects carrying word_mean;
     * initTabDataFrom sets at most one of this and simpleMeanBean1.
     */
    private SimpleMeanBean simpleMeanBean;
    /**
     * Chinese dictionary section when its means entries are plain strings.
     */
    private SimpleMeanBean1 simpleMeanBean1;
    /**
     * Chinese-English section parsed from synthesize_means, shown under the 汉英词典 tab.
     */
    private SynthesizeMeansBean synthesizeMeansBean;
    /**
     * English-English section parsed from edict, shown under the 英英释义 tab.
     */
    private EdictBean edictBean;
    /**
     * Chinese-Chinese section parsed from zdict, which can hold either a simple block or a detail
     * block.
     */
    private ZdictBean zdictBean;
    /**
     * English dictionary section parsed from simple_means when the reply's language is en.
     */
    private SimpleMeanENBean simpleMeanENBean;
    /**
     * Word collection section parsed from general_knowledge, shown under the 单词集锦 tab.
     */
    private GeneralKnowledgeBean generalKnowledgeBean;
    @BindView(R.id.zdict_listview)
    ExpandableListView zdictListview;
    @BindView(R.id.callback)
    TextView callback;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.cb_fail)
    LinearLayout cbFail;
    @BindView(R.id.cb_succ)
    LinearLayout cbSucc;
    /**
     * Raw dict JSON string of the first translation result, normalised in onResponse.
     * getSimpleMeanEnData searches this text for inflection keys, so it must be assigned before
     * initTabDataFrom runs, which onResponse does.
     */
    private String dict;
    @BindView(R.id.share_layout_parent)
    RelativeLayout shareLayoutParent;
    @BindView(R.id.iv_back)
    ImageView ivBack;//回退
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.yin1)
    TextView yin1;//原文
    @BindView(R.id.yin2)
    TextView yin2;//译文
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Audio sources for the original and translated text, taken from the first translation result
     * and played by tapping yin1 and yin2.
     */
    private String src_tts;
    private String dst_tts;
    /**
     * One player reused across taps: initMediaPlayer releases the previous instance before
     * creating the next, and onDestroy releases the last one.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Binds the views, starts the spinner and fires one query. The target language is chosen from
     * the source: zh maps to en, en maps to zh, and any other code keeps the default en. The
     * storage permission request is asynchronous, so the query goes out without waiting for the
     * user's answer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);
        ButterKnife.bind(this);
        tvTitle.setText("详细释义");
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
        progressBar.setVisibility(View.VISIBLE);
        words = getIntent().getStringExtra("words");
        from = getIntent().getStringExtra("des");//源语言
        String to = "en";
        if (from.equals("zh")) {
            to = "en";
        } else if (from.equals("en")) {
            to = "zh";
        }

        // A fresh salt per request; it is hashed into the signature and also posted as its own
        // field, so both must use this one value.
        String salt= Util.makeCheckCode();
        System.out.println("速记速："+"salt="+salt);//随机码
        String sign = makeSign(Appid, words, salt, AppScrete);
        System.out.println("速记速："+"sign="+sign);
        // Shows the raw query at once; onResponse later replaces it with the src text from the
        // reply.
        Vfrom.setText(words);//原文
        getQueryResult(from, to, salt, sign, words);
    }

    /**
     * Plays one audio source from the start on each tap. Any earlier player is released first,
     * then a new one is prepared synchronously, which blocks the calling thread until the source
     * is ready. Only IOException from setDataSource or prepare is caught, and it is just printed.
     */
    private void initMediaPlayer(String fileName) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(fileName);
            mediaPlayer.prepare();
            if(!mediaPlayer.isPlaying()){
                mediaPlayer.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the player before the activity goes, so its native resources are not held past
     * destroy.
     */
    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }


    /**
     * Message codes for mHandler: SHOW_YIN makes both yin views visible, HIDE_YIN makes them
     * invisible while keeping their layout space.
     */
    private final int SHOW_YIN = 1;
    private final int HIDE_YIN = 2;
    /**
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to the main looper and the visibility changes run on the main thread after onResponse posts
     * them.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_YIN:
                    yin1.setVisibility(View.VISIBLE);
                    yin2.setVisibility(View.VISIBLE);
                    break;
                case HIDE_YIN:
                    yin1.setVisibility(View.INVISIBLE);
                    yin2.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    /**
     * Posts the signed form with tts and dict both sent as 0, then routes the parsed WordsBean. A
     * request error, a null bean or an empty trans_result shows the not-found message. A result
     * without dict text shows only the translation with the yin views hidden. A dict string is
     * parsed as JSON and passed to initTabDataFrom, and a JSON parse failure shows 解析失败.
     */
    public void getQueryResult(String from, String to, String salt, String sign, String query) {
        Log.i(TAG, "getQueryResult: appid=" + Appid + "---salt=" + salt + "----sign=" + sign);
        OkHttpUtils.post()
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addParams("q", query)
                .addParams("from", from)
                .addParams("to", to)
                .addParams("appid", Appid)
                .addParams("salt", salt)
                .addParams("sign", sign)
                .addParams("tts", "0")
                .addParams("dict", "0")
                .url(traslateUrl)
                .build()
                .execute(new WordsBeanCallback() {
                    // Request errors end here: the spinner stops and the failure panel replaces
                    // the result panel.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressBar.setVisibility(View.GONE);
                        cbFail.setVisibility(View.VISIBLE);
                        cbSucc.setVisibility(View.GONE);
                        callback.setText("您输入的字词不存在");
                        Log.i(TAG, "onError: Exception=" + e.toString());
                    }

                    @Override
                    public void onResponse(WordsBean wordsBean, int id) {
                        // A null bean takes the same path as an empty result at the bottom of this
                        // method.
                        if (wordsBean != null) {
                            Log.i(TAG, "getQueryResult---WordsBean=" + SingleUtils.getGsonInstance().toJson(wordsBean));
                            cbFail.setVisibility(View.GONE);
                            cbSucc.setVisibility(View.VISIBLE);
                            // Only the first translation result is used; any further entries are
                            // ignored.
                            if (wordsBean.trans_result != null && wordsBean.trans_result.size() > 0) {
                                dst_tts = wordsBean.trans_result.get(0).dst_tts;
                                // Replaces any value StringUtils.isNullorEmpty flags with an empty
                                // string, and the same is done for src_tts and dict below.
                                dst_tts = (StringUtils.isNullorEmpty(dst_tts) == true) ? "" : dst_tts;
                                src_tts = wordsBean.trans_result.get(0).src_tts;
                                src_tts = (StringUtils.isNullorEmpty(src_tts) == true) ? "" : src_tts;
                                Vfrom.setText(wordsBean.trans_result.get(0).src);
                                Vto.setText(wordsBean.trans_result.get(0).dst);
                                dict = wordsBean.trans_result.get(0).dict;
                                // Because of this normalisation, the empty check below covers both
                                // a missing and an empty dict.
                                dict = (StringUtils.isNullorEmpty(dict) == true) ? "" : dict;
                                System.out.println("速记速：" +"dict="+  dict);
                                try {
                                    // Without dict text the translation stands alone: spinner off,
                                    // yin views hidden and no tabs added.
                                    if (dict == null || "".equals(dict)) {
                                        progressBar.setVisibility(View.GONE);
                                        mHandler.sendEmptyMessage(HIDE_YIN);
                                    } else {
                                        // The views are shown before parsing, so they stay visible
                                        // even if the JSON parse or initTabDataFrom then reports a
                                        // failure.
                                        mHandler.sendEmptyMessage(SHOW_YIN);
                                        //展示数据
                                        JSONObject jsonObject = new JSONObject(dict);
                                        // Passes the language reported in the reply rather than
                                        // the requested source, so the sections chosen follow the
                                        // reply's from value.
                                        initTabDataFrom(jsonObject, wordsBean.from);
                                    }
                                } catch (Exception e) {
                                    progressBar.setVisibility(View.GONE);
                                    cbFail.setVisibility(View.VISIBLE);
                                    cbSucc.setVisibility(View.GONE);
                                    callback.setText("解析失败");
                                    e.printStackTrace();
                                }
                            } else {
                                //展示空数据
                                progressBar.setVisibility(View.GONE);
                                cbFail.setVisibility(View.VISIBLE);
                                cbSucc.setVisibility(View.GONE);
                                callback.setText("您输入的字词不存在");
                            }

                        } else {
                            //展示空数据
                            progressBar.setVisibility(View.GONE);
                            cbFail.setVisibility(View.VISIBLE);
                            cbSucc.setVisibility(View.GONE);
                            callback.setText("您输入的字词不存在");
                        }
                    }
                });
    }

    /**
     * @param from 输入的语言
     */
    public void initTabDataFrom(JSONObject jsonObject, String from) {
        // Reads word_result from the dict JSON, parses each present section into its bean field
        // and adds a tab for it in this order: 词典释义 (Chinese or English variant, by from), 中中释义,
        // 汉英词典, 英英释义, 单词集锦. It then displays one section chosen by a fixed priority and installs
        // the tab listener. Any JSON or Gson exception stops the remaining sections, shows 解析失败
        // and keeps the tabs already added; the listener is installed in either case.
        try {
            if (from.equals("zh")) {//中文
                // The first test searches the serialised text of all of word_result, so it also
                // passes when the key appears only inside another section; the getJSONObject calls
                // that follow then throw and send control to the catch below.
                if (jsonObject.getJSONObject("word_result").toString().contains("simple_means")
                        && !jsonObject.getJSONObject("word_result").get("simple_means").equals("")
                        && jsonObject.getJSONObject("word_result").getJSONObject("simple_means") != null) {
                    //词典释义
                    tabLayout.addTab(tabLayout.newTab().setText("词典释义"));
                    String simple_means = jsonObject.getJSONObject("word_result").getJSONObject("simple_means").toString();
                    // Peeks at symbols[0].parts[0].means[0] to tell the two Chinese shapes apart.
                    // If that first entry's text contains word_mean it is an object and
                    // SimpleMeanBean is used; otherwise the entries are plain strings and
                    // SimpleMeanBean1 is used. For example means ["grain"] picks SimpleMeanBean1,
                    // while means [{"word_mean":"grain"}] picks SimpleMeanBean. An empty symbols,
                    // parts or means array throws here.
                    String result = jsonObject.getJSONObject("word_result").getJSONObject("simple_means")
                            .getJSONArray("symbols").getJSONObject(0).getJSONArray("parts")
                            .getJSONObject(0).getJSONArray("means").get(0).toString();
                    if (!result.contains("word_mean")) {
                        simpleMeanBean1 = new Gson().fromJson(simple_means, SimpleMeanBean1.class);
                    } else {
                        simpleMeanBean = new Gson().fromJson(simple_means, SimpleMeanBean.class);
                    }
                }
            }
            if (from.equals("en")) {//英文
                if (jsonObject.getJSONObject("word_result").toString().contains("simple_means")
                        && !jsonObject.getJSONObject("word_result").get("simple_means").equals("")
                        && jsonObject.getJSONObject("word_result").getJSONObject("simple_means") != null) {
                    //词典释义
                    tabLayout.addTab(tabLayout.newTab().setText("词典释义"));
                    String simple_means = jsonObject.getJSONObject("word_result").getJSONObject("simple_means").toString();
                    simpleMeanENBean = new Gson().fromJson(simple_means, SimpleMeanENBean.class);
                }
            }
            //中中释义
            if (jsonObject.getJSONObject("word_result").toString().contains("zdict")
                    && jsonObject.getJSONObject("word_result").get("zdict") != null
                    && !jsonObject.getJSONObject("word_result").get("zdict").toString().trim().equals("")) {
                // Unlike simple_means, zdict is read with get, so any value whose text is not
                // blank is accepted and handed to Gson; the tab is added before parsing.
                tabLayout.addTab(tabLayout.newTab().setText("中中释义"));
                String zdict = jsonObject.getJSONObject("word_result").get("zdict").toString();
                zdictBean = new Gson().fromJson(zdict, ZdictBean.class);
            }
            //汉英词典
            if (jsonObject.getJSONObject("word_result").toString().contains("synthesize_means")
                    && jsonObject.getJSONObject("word_result").get("synthesize_means") != null
                    && !jsonObject.getJSONObject("word_result").get("synthesize_means").equals("")) {
                // Here the bean is parsed before its tab is added, so a Gson failure leaves no
                // 汉英词典 tab; the other sections add their tab first.
                String synthesize_means = jsonObject.getJSONObject("word_result").get("synthesize_means").toString();
                synthesizeMeansBean = new Gson().fromJson(synthesize_means, SynthesizeMeansBean.class);
                tabLayout.addTab(tabLayout.newTab().setText("汉英词典"));
            }
            //英英释义
            if (jsonObject.getJSONObject("word_result").toString().contains("edict")
                    && jsonObject.getJSONObject("word_result").get("edict") != null
                    && !jsonObject.getJSONObject("word_result").get("edict").toString().trim().equals("")) {
                tabLayout.addTab(tabLayout.newTab().setText("英英释义"));
                String edict = jsonObject.getJSONObject("word_result").get("edict").toString();
                edictBean = new Gson().fromJson(edict, EdictBean.class);
            }
            //单词集锦
            if (jsonObject.getJSONObject("word_result").toString().contains("general_knowledge")
                    && jsonObject.getJSONObject("word_result").get("general_knowledge") != null
                    && !jsonObject.getJSONObject("word_result").get("general_knowledge").toString().trim().equals("")) {
                tabLayout.addTab(tabLayout.newTab().setText("单词集锦"));
                String general_knowledge = jsonObject.getJSONObject("word_result").get("general_knowledge").toString();
                generalKnowledgeBean = new Gson().fromJson(general_knowledge, GeneralKnowledgeBean.class);
            }

            // The spinner stops before display, so it is gone even when the chosen show method
            // fails inside its own try.
            progressBar.setVisibility(View.GONE);
            // Display priority: Chinese dictionary (either shape), then 中中释义, 汉英词典, English
            // dictionary, 英英释义, 单词集锦. This is not the tab order, so for an English reply that has
            // a 汉英词典 section, that list is what appears first even though 词典释义 is the first tab.
            if (simpleMeanBean != null) {
                showSimpleMeanData(simpleMeanBean);
            } else if (simpleMeanBean1 != null) {
                showSimpleMeanData(simpleMeanBean1);
            } else if (zdictBean != null) {
                showZdictBeanData(zdictBean);
            } else if (synthesizeMeansBean != null) {
                showSynthesizeMeansBeanData(synthesizeMeansBean);
            } else if (simpleMeanENBean != null) {
                showSimpleMeanEnData(simpleMeanENBean);
            } else if (edictBean != null) {
                showEdictENBeanData(edictBean);
            } else if (generalKnowledgeBean != null) {
                showGeneralKnowledgeData(generalKnowledgeBean);
            }
        } catch (Exception e) {
            // Prints the message, then swaps the result panel for the failure panel with 解析失败.
            System.out.println(flag + e.getMessage());
            progressBar.setVisibility(View.GONE);
            cbFail.setVisibility(View.VISIBLE);
            cbSucc.setVisibility(View.GONE);
            callback.setText("解析失败");
            e.printStackTrace();
        }
        // The tabs above were added before this listener existed, and TabLayout selects the first
        // added tab itself, so the initial list comes from the priority chain rather than from a
        // callback. Reselecting a tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Dispatches on the tab label, so these strings must match those passed to
                // newTab().setText above. 词典释义 serves both languages, and the captured from
                // parameter decides which bean is shown.
                if (tab.getText().equals("中中释义")) {
                    showZdictBeanData(zdictBean);
                } else if (tab.getText().equals("汉英词典")) {
                    showSynthesizeMeansBeanData(synthesizeMeansBean);
                } else if (from.equals("zh") && tab.getText().equals("词典释义")) {//中文
                    // Either Chinese shape may be absent. If simpleMeanBean1 is also null, the
                    // show method fails inside its own try and the list keeps what it showed
                    // before.
                    if (simpleMeanBean != null) {
                        showSimpleMeanData(simpleMeanBean);
                    } else {
                        showSimpleMeanData(simpleMeanBean1);
                    }
                } else if (from.equals("en") && tab.getText().equals("词典释义")) {//英文
                    showSimpleMeanEnData(simpleMeanENBean);
                } else if (tab.getText().equals("英英释义")) {
                    showEdictENBeanData(edictBean);
                }else if (tab.getText().equals("单词集锦")) {
                    showGeneralKnowledgeData(generalKnowledgeBean);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * 单词集锦结构
     */
    public void showGeneralKnowledgeData(GeneralKnowledgeBean generalKnowledgeBean) {
        // Wraps the single general-knowledge bean in a one-element list, so GKExpandAdapter shows
        // one group with one child per similar word, expanded and with no group indicator.
        try{
            List<GeneralKnowledgeBean> gkdictBeans = new ArrayList<>();
            gkdictBeans.add(generalKnowledgeBean);
            GKExpandAdapter edExpandAdapter = new GKExpandAdapter(R.layout.gkdict_group_ltem, R.layout.gkdict_list_ltem,
                    LayoutInflater.from(getBaseContext()), gkdictBeans);
            zdictListview.setAdapter(edExpandAdapter);
            //隐藏前面的箭头
            zdictListview.setGroupIndicator(null);
            //默认展开ListView
            for (int i = 0; i < edExpandAdapter.getGroupCount(); i++) {
                // Groups are expanded after setAdapter, once the list knows its groups; each show
                // method does the same.
                zdictListview.expandGroup(i);
            }
            edExpandAdapter.notifyDataSetChanged();
        }catch (Exception e){
            System.out.println(flag + e.getMessage());
        }
    }

    /**
     * 获取单词集锦的结构 以便分享界面
     */
    public List<String> showGeneralKnowledgeDataForShowContent(GeneralKnowledgeBean generalKnowledgeBean) {
        // Same source as showGeneralKnowledgeData, but produces text lines for the share image; an
        // exception is printed and an empty list is returned.
        List<String> lists = new ArrayList<>();
        try{
            List<GeneralKnowledgeBean> gkdictBeans = new ArrayList<>();
            gkdictBeans.add(generalKnowledgeBean);
            if(gkdictBeans != null && gkdictBeans.size() >0){
                lists = getShareListByGeneralKnowledgeBean(gkdictBeans);
            }
        }catch (Exception e){
            System.out.println(flag + e.getMessage());
        }
        return lists;
    }
    /**
     * 获取单词集锦的结构 以便分享界面
     */
    private List<String> getShareListByGeneralKnowledgeBean(List<GeneralKnowledgeBean> generalKnowledgeBeans) {
        // Produces one header line 单词集锦|<word_type> when word_type is present, then one line per
        // similar word joining en and zh with a space. For example word_type noun with the similar
        // word (cat, 猫) gives ["单词集锦|noun", "cat 猫"]. The header is not an exact match for any
        // heading name, so the share renderer draws it as a normal line.
        List<String> lists = new ArrayList<>();
        for(int i = 0; i< generalKnowledgeBeans.size(); i++){
            GeneralKnowledgeBean bean = generalKnowledgeBeans.get(i);
            if(bean != null){
                if(!StringUtils.isNullorEmpty(bean.word_type)){
                    StringBuffer wordTypeStr = new StringBuffer("");
                    wordTypeStr.append("单词集锦" + "|");
                    wordTypeStr.append(bean.word_type);
                    lists.add(wordTypeStr.toString());
                }
                List<GeneralKnowledgeBean.SimilarWordsBean> beans = bean.similar_words;
                if(beans != null && beans.size() > 0){
                    for(int j = 0; j < beans.size(); j++){
                        GeneralKnowledgeBean.SimilarWordsBean simiBean = beans.get(j);
                        StringBuffer sb = new StringBuffer("");
                        // A similar word with neither en nor zh still adds an empty line.
                        if(!StringUtils.isNullorEmpty(simiBean.en)){
                            sb.append(simiBean.en);
                            sb.append(" ");
                        }
                        if(!StringUtils.isNullorEmpty(simiBean.zh)){
                            sb.append(simiBean.zh);
                        }
                        lists.add(sb.toString());
                    }
                }
            }
        }
        return lists;
    }
    /**
     * 英英释义的ExpandAdapter适配器
     */
    public void showEdictENBeanData(EdictBean edictBean) {
        // Converts the edict bean into EEBean groups (one per item, with its tr_group entries as
        // children) and binds them with EeExpandAdapter, all groups expanded.
        try{
            List<EEBean> dictBeansSimple = getEdictBeanData(edictBean);
            EeExpandAdapter edExpandAdapter = new EeExpandAdapter(R.layout.eedict_group_ltem, R.layout.eedict_list_ltem,
                    LayoutInflater.from(getBaseContext()), dictBeansSimple);
            zdictListview.setAdapter(edExpandAdapter);
            //隐藏前面的箭头
            zdictListview.setGroupIndicator(null);
            //默认展开ListView
            for (int i = 0; i < edExpandAdapter.getGroupCount(); i++) {
                zdictListview.expandGroup(i);
            }
            edExpandAdapter.notifyDataSetChanged();
        }catch (Exception e){
            System.out.println(flag + e.getMessage());
        }
    }

    /**
     * 英英释义的分享内容
     */
    public List<String> showEdictENBeanDataForShowContent(EdictBean edictBean) {
        // Text version of the 英英释义 section for the share image; an exception is printed and an
        // empty list is returned.
        List<String> lists = new ArrayList<>();
        try{
            List<EEBean> dictBeansSimple = getEdictBeanData(edictBean);
            if(dictBeansSimple != null && dictBeansSimple.size()>0){
                lists = getShowListByEEBean(dictBeansSimple);
            }
        }catch (Exception e){
            System.out.println(flag + e.getMessage());
        }
        return lists;
    }

    /**
     * Emits each group's pos on its own line, then one line per example numbered from 1 within its
     * group: number, tr, exp and similar_word, each followed by a space when present. For example
     * pos noun with one example whose tr is "a;b;" and exp is "e" gives ["noun", "1 a;b; e "].
     */
    private List<String> getShowListByEEBean(List<EEBean> eeBeans) {
        List<String> lists = new ArrayList<>();
        for(int i=0; i<eeBeans.size();i++){
            EEBean eeBean = eeBeans.get(i);
            if(eeBean != null){
                if(!StringUtils.isNullorEmpty(eeBean.pos)){
                    lists.add(eeBean.pos);
                }
                List<EEBean.Example> exampleList = eeBean.examples;
                if(exampleList != null && exampleList.size() > 0){
                    for(int j = 0; j < exampleList.size(); j++){
                        EEBean.Example example = exampleList.get(j);
                        if(example != null){
                            StringBuffer sb = new StringBuffer("");
                            // Numbering restarts at 1 in every group, the same numbering
                            // EeExpandAdapter shows on screen.
                            sb.append(String.valueOf(j+1));
                            sb.append(" ");
                            if(!StringUtils.isNullorEmpty(example.tr)){
                                sb.append(example.tr);
                                sb.append(" ");
                            }
                            if(!StringUtils.isNullorEmpty(example.exp)){
                                sb.append(example.exp);
                                sb.append(" ");
                            }
                            if(!StringUtils.isNullorEmpty(example.similar_word)){
                                sb.append(example.similar_word);
                                sb.append(" ");
                            }
                            lists.add(sb.toString());
                        }
                    }
                }
            }
        }
        return lists;
    }

    /**
     * 英英释义转换为通用的数据结构
     */
    public List<EEBean> getEdictBeanData(EdictBean edictBean) {
        // Flattens edict items into EEBean: each item becomes one EEBean keeping its pos, and each
        // tr_group entry becomes one Example. The tr and similar_word lists are joined with a
        // semicolon after every element, so ["a","b"] becomes "a;b;", and a null list gives an
        // empty string. Only the first example sentence is kept, or an empty string when there is
        // none. edictBean.item must be non-null.
        List<EEBean> eeBeans = new ArrayList<>();
        for (int i = 0; i < edictBean.item.size(); i++) {
            EEBean eeBean = new EEBean();
            eeBean.pos = edictBean.item.get(i).pos;
            List<EEBean.Example> examples = new ArrayList<>();
            EEBean.Example example;
            if (edictBean.item.get(i).tr_group != null) {
                for (int j = 0; j < edictBean.item.get(i).tr_group.size(); j++) {
                    example = new EEBean.Example();
                    String tr = "";
                    if (edictBean.item.get(i).tr_group.get(j).tr != null) {
                        for (int k = 0; k < edictBean.item.get(i).tr_group.get(j).tr.size(); k++) {
                            tr += edictBean.item.get(i).tr_group.get(j).tr.get(k) + ";";
                        }
                    }
                    example.tr = tr;
                    String similar_word = "";
                    if (edictBean.item.get(i).tr_group.get(j).similar_word != null) {
                        for (int k = 0; k < edictBean.item.get(i).tr_group.get(j).similar_word.size(); k++) {
                            similar_word += edictBean.item.get(i).tr_group.get(j).similar_word.get(k) + ";";
                        }
                    }
                    example.similar_word = similar_word;
                    if (edictBean.item.get(i).tr_group.get(j).example != null && edictBean.item.get(i).tr_group.get(j).example.size() > 0) {
                        example.exp = edictBean.item.get(i).tr_group.get(j).example.get(0);
                    } else {
                        example.exp = "";
                    }
                    examples.add(example);
                }
            }
            eeBean.examples = examples;
            eeBeans.add(eeBean);
        }
        return eeBeans;
    }

    /**
     * 词典释义-展示中文解析结构
     */
    public void showSimpleMeanData(SimpleMeanBean simpleMeanBeans) {
        // Converts the object-shaped Chinese symbols with getSimpleBeanDataNet, puts the first
        // symbol's word_symbol into yin1, switches ExpandAdapter to simple mode and binds the
        // result expanded. isSimple is set before binding, so the first rows are already drawn in
        // simple mode.
        try{
            List<DictBean> dictBeansSimple = getSimpleBeanDataNet(simpleMeanBeans.symbols);
            if (dictBeansSimple != null && dictBeansSimple.size() > 0) {
                yin1.setText(dictBeansSimple.get(0).pinyin);
            }
            isSimple = true;
            ExpandAdapter edExpandAdapter = new ExpandAdapter(R.layout.zdict_group_ltem, R.layout.zdict_list_ltem,
                    LayoutInflater.from(getBaseContext()), dictBeansSimple);
            zdictListview.setAdapter(edExpandAdapter);
            //隐藏前面的箭头
            zdictListview.setGroupIndicator(null);
            //默认展开ListView
            for (int i = 0; i < edExpandAdapter.getGroupCount(); i++) {
                zdictListview.expandGroup(i);
            }
            edExpandAdapter.notifyDataSetChanged();
        }catch (Exception e){
            System.out.println(flag+e.getMessage());
        }
    }
    /**
     * 词典释义-中文解析结构的分享内容
     */
    public List<String> showSimpleMeanDataForShowContent(SimpleMeanBean simpleMeanBeans) {
        // Text lines for the object-shaped Chinese section, built by getShowListByDictBean from
        // the same DictBean model the display uses.
        List<String> simpleShow = new ArrayList<>();
        try{
            List<DictBean> dictBeansSimple = getSimpleBeanDataNet(simpleMeanBeans.symbols);
            // Building share content also sets simple mode, which the share action restores.
            isSimple = true;
            if (dictBeansSimple != null && dictBeansSimple.size() > 0) {
                simpleShow = getShowListByDictBean(dictBeansSimple);
            }
        }catch (Exception e){
            System.out.println(flag + e.getMessage());
        }
        return simpleShow;
    }

    /**
     * 获取中文解析的数据列表
     */
    public List<String> getShowListByDictBean(List<DictBean> dictBeans){
        // For each DictBean emits a header line of word and pinyin, then one line per DesBean
        // joining text, pos and main; missing parts are skipped and each present part is followed
        // by a space. For example word 谷, pinyin gǔ and one DesBean with pos 名 and main grain
        // gives ["谷 gǔ ", "名 grain "]. Null beans are skipped, and a null or empty input returns
        // an empty list.
        List<String> showLists = new ArrayList<>();
        if(dictBeans != null && dictBeans.size() > 0){
            for(DictBean bean : dictBeans){
                if(bean != null){
                    StringBuffer dictBeanStr = new StringBuffer("");
                    if(!StringUtils.isNullorEmpty(bean.word)){
                        dictBeanStr.append(bean.word);
                        dictBeanStr.append(" ");
                    }
                    if(!StringUtils.isNullorEmpty(bean.pinyin)){
                        dictBeanStr.append(bean.pinyin);
                        dictBeanStr.append(" ");
                    }
                    showLists.add(dictBeanStr.toString());
                    List<DictBean.DesBean> list = bean.des;
                    if(list != null && list.size() > 0){
                        for(DictBean.DesBean desBean : list){
                            if(desBean != null){
                                StringBuffer desBeanStr = new StringBuffer("");
                                if(!StringUtils.isNullorEmpty(desBean.text)){
                                    desBeanStr.append(desBean.text);
                                    desBeanStr.append(" ");
                                }
                                if(!StringUtils.isNullorEmpty(desBean.pos)){
                                    desBeanStr.append(desBean.pos);
                                    desBeanStr.append(" ");
                                }
                                if(!StringUtils.isNullorEmpty(desBean.main)){
                                    desBeanStr.append(desBean.main);
                                    desBeanStr.append(" ");
                                }
                                showLists.add(desBeanStr.toString());
                            }
                        }
                    }
                }

            }
        }
        return showLists;
    }

    /**
     * 词典释义-展示中文解析结构
     */
    public void showSimpleMeanData(SimpleMeanBean1 simpleMeanBeans1) {
        // Same flow as the SimpleMeanBean overload, but converted with getSimpleBeanDataNet1,
        // where each DesBean holds only text. In simple mode that text fills the position column,
        // while pos and mean are set from null fields.
        try{
            List<DictBean> dictBeansSimple = getSimpleBeanDataNet1(simpleMeanBeans1.symbols);
            if (dictBeansSimple != null && dictBeansSimple.size() > 0) {
                yin1.setText(dictBeansSimple.get(0).pinyin);
            }
            isSimple = true;
            ExpandAdapter edExpandAdapter = new ExpandAdapter(R.layout.zdict_group_ltem, R.layout.zdict_list_ltem,
                    LayoutInflater.from(getBaseContext()), dictBeansSimple);
            zdictListview.setAdapter(edExpandAdapter);
            //隐藏前面的箭头
            zdictListview.setGroupIndicator(null);
            //默认展开ListView
            for (int i = 0; i < edExpandAdapter.getGroupCount(); i++) {
                zdictListview.expandGroup(i);
            }
            edExpandAdapter.notifyDataSetChanged();
        }catch (Exception e){
            System.out.println(flag+e.getMessage());
        }
    }

    /**
     * 词典释义-中文解析结构的分享内容
     */
    public List<String> showSimpleMeanDataForShowContent(SimpleMeanBean1 simpleMeanBeans1) {
        // Share text for the string-shaped Chinese section; each meaning line holds just the
        // DesBean text.
        List<String> simpleShow = new ArrayList<>();
        try{
            List<DictBean> dictBeansSimple = getSimpleBeanDataNet1(simpleMeanBeans1.symbols);
            isSimple = true;
            if (dictBeansSimple != null && dictBeansSimple.size() > 0) {
                simpleShow = getShowListByDictBean(dictBeansSimple);
            }
        }catch (Exception e){
            System.out.println(flag + e.getMessage());
        }
        return simpleShow;
    }

    /**
     * 词典释义-展示English解析结构
     */
    public void showSimpleMeanEnData(SimpleMeanENBean simpleMeanENBean) {
        // Builds the English DictEnBean, shows the first part's ph_en in yin1 and binds
        // ENExpandAdapter. If a bean was built but its parts list is empty, get(0) throws before
        // the adapter is set and the list keeps its previous content.
        try{
            List<DictEnBean> dictEnBeans = getSimpleMeanEnData(simpleMeanENBean);
            if (dictEnBeans != null && dictEnBeans.size() > 0 && dictEnBeans.get(0) != null) {
                yin1.setText(dictEnBeans.get(0).parts.get(0).ph_en);
            }
            ENExpandAdapter enExpandAdapter = new ENExpandAdapter(R.layout.edict_group_ltem, R.layout.edict_list_ltem,
                    LayoutInflater.from(getBaseContext()), dictEnBeans);
            zdictListview.setAdapter(enExpandAdapter);
            //隐藏前面的箭头
            zdictListview.setGroupIndicator(null);
            //默认展开ListView
            for (int i = 0; i < enExpandAdapter.getGroupCount(); i++) {
                zdictListview.expandGroup(i);
            }
            enExpandAdapter.notifyDataSetChanged();
        }catch (Exception e){
            System.out.println(flag+e.getMessage());
        }

    }

    /**
     * 词典释义-English解析结构的分享内容
     */
    public List<String> showSimpleMeanEnDataForShowContent(SimpleMeanENBean simpleMeanENBean) {
        // Share text for the English dictionary section; empty on exception or when no bean was
        // built.
        List<String> lists = new ArrayList<>();
        try{
            List<DictEnBean> dictEnBeans = getSimpleMeanEnData(simpleMeanENBean);
            if (dictEnBeans != null && dictEnBeans.size() > 0) {
                lists = getShareContentByDictEnBean(dictEnBeans);
            }
        }catch (Exception e){
            System.out.println(flag + e.getMessage());
        }
        return lists;

    }

    /**
     * Emits one line "word_name core word_way" per bean, then "part means" per part. Fields are
     * joined by plain concatenation, so a null field appears as the text null. For example
     * word_name box, core 四级; and word_way [复数]boxes;  give "box 四级; [复数]boxes;  ".
     */
    public List<String> getShareContentByDictEnBean(List<DictEnBean> dictEnBeans) {
        List<String> lists = new ArrayList<>();
        for(int i = 0; i < dictEnBeans.size(); i ++){
            DictEnBean bean = dictEnBeans.get(i);
            if(bean != null){
                String wordNameAndCore = bean.word_name + " " + bean.core + " " + bean.word_way;
                lists.add(wordNameAndCore);
                List<DictEnBean.Parts> parts = bean.parts;
                for(int j = 0; j < parts.size(); j ++){
                    DictEnBean.Parts part = parts.get(j);
                    if(part != null){
                        String partStr = part.part + " " + part.means;
                        lists.add(partStr);
                    }
                }
            }
        }
        return lists;
    }


    /**
     * Builds one DictEnBean: core tags joined with a trailing semicolon after each, one Parts per
     * symbol part carrying that symbol's ph_en and its means joined the same way, and word_way
     * listing the inflections. The bean is added only when symbols is non-null; otherwise the list
     * is empty. For example means ["box","case"] become "box;case;".
     */
    public List<DictEnBean> getSimpleMeanEnData(SimpleMeanENBean simpleMeanENBean) {
        List<DictEnBean> dictEnBeans = new ArrayList<>();
        DictEnBean enBean = new DictEnBean();
        enBean.word_name = simpleMeanENBean.word_name;
        enBean.memory_skill = simpleMeanENBean.memory_skill;
        String core = "";
        if (simpleMeanENBean.tags != null && simpleMeanENBean.tags.core != null) {
            for (int i = 0; i < simpleMeanENBean.tags.core.size(); i++) {
                core += simpleMeanENBean.tags.core.get(i) + ";";
            }
        }
        enBean.core = core;//考研 四级 六级 托福

        List<DictEnBean.Parts> partsList = new ArrayList<>();
        if (simpleMeanENBean.symbols != null) {
            for (int i = 0; i < simpleMeanENBean.symbols.size(); i++) {
                if (simpleMeanENBean.symbols.get(i).parts != null) {
                    for (int j = 0; j < simpleMeanENBean.symbols.get(i).parts.size(); j++) {
                        DictEnBean.Parts parts = new DictEnBean.Parts();
                        parts.ph_en = simpleMeanENBean.symbols.get(i).ph_en;
                        parts.part = simpleMeanENBean.symbols.get(i).parts.get(j).part;
                        String means = "";
                        if (simpleMeanENBean.symbols.get(i).parts.get(j).means != null) {
                            for (int k = 0; k < simpleMeanENBean.symbols.get(i).parts.get(j).means.size(); k++) {
                                means += simpleMeanENBean.symbols.get(i).parts.get(j).means.get(k) + ";";
                            }
                        }
                        parts.means = means;
                        partsList.add(parts);
                    }
                }
            }
            enBean.parts = partsList;
            // Each inflection is added only when the raw dict text contains its key and the bean
            // holds a list for it, and only the first form in that list is used. For example
            // exchange.word_pl ["boxes"] appends "[复数]boxes;  ", each entry ending with a
            // semicolon and two spaces. Reading dict ties this method to the reply that onResponse
            // stored.
            String way = "";
            if (simpleMeanENBean.exchange != null) {
                if (dict.contains("word_er")) {
                    if (simpleMeanENBean.exchange.word_er != null) {
                        way += "[比较级]" + simpleMeanENBean.exchange.word_er.get(0) + ";  ";
                    }
                }
                if (dict.contains("word_est")) {
                    if (simpleMeanENBean.exchange.word_est != null) {
                        way += "[最高级]" + simpleMeanENBean.exchange.word_est.get(0) + ";  ";
                    }
                }
                if (dict.contains("word_third")) {
                    if (simpleMeanENBean.exchange.word_third != null) {
                        way += "[第三人称单数]" + simpleMeanENBean.exchange.word_third.get(0) + ";  ";
                    }
                }
                if (dict.contains("word_done")) {
                    if (simpleMeanENBean.exchange.word_done != null) {
                        way += "[过去时]" + simpleMeanENBean.exchange.word_done.get(0) + ";  ";
                    }
                }
                if (dict.contains("word_ing")) {
                    if (simpleMeanENBean.exchange.word_ing != null) {
                        way += "[进行时]" + simpleMeanENBean.exchange.word_ing.get(0) + ";  ";
                    }
                }
                if (dict.contains("word_past")) {
                    if (simpleMeanENBean.exchange.word_past != null) {
                        way += "[过去分词]" + simpleMeanENBean.exchange.word_past.get(0) + ";  ";
                    }
                }
                if (dict.contains("word_pl")) {
                    if (simpleMeanENBean.exchange.word_pl != null) {
                        way += "[复数]" + simpleMeanENBean.exchange.word_pl.get(0) + ";  ";
                    }
                }
            }
            enBean.word_way = way;
            dictEnBeans.add(enBean);
        }
        return dictEnBeans;
    }

    /**
     * 中中释义结构
     */
    public void showZdictBeanData(ZdictBean zdictBean) {
        // zdict comes in two shapes. Without simple, the detail part is used: a chenyu entry
        // becomes one labelled group via getDictBeanData, otherwise detail.means becomes one group
        // per reading via getDictBeanData1, and isSimple is set true. With simple.means, each
        // reading becomes a group via getDictBeanData and isSimple is false, so ExpandAdapter
        // numbers rows for single-character words. yin1 gets the first pinyin available, and with
        // neither detail part an empty adapter is bound.
        try{
            List<DictBean> dictBeans = new ArrayList<>();
            if (zdictBean.simple == null) {//成语
                isSimple = true;
                if (zdictBean.detail != null && zdictBean.detail.chenyu != null) {
                    yin1.setText(zdictBean.detail.chenyu.pinyin);
                    dictBeans = getDictBeanData(zdictBean.detail.chenyu);
                } else if (zdictBean.detail != null && zdictBean.detail.means != null) {
                    if (zdictBean.detail != null && zdictBean.detail.means.size() > 0) {
                        yin1.setText(zdictBean.detail.means.get(0).pinyin);
                        dictBeans = getDictBeanData1(zdictBean.detail.means);
                    }
                }
                ExpandAdapter edExpandAdapter = new ExpandAdapter(R.layout.zdict_group_ltem, R.layout.zdict_list_ltem,
                        LayoutInflater.from(getBaseContext()), dictBeans);
                zdictListview.setAdapter(edExpandAdapter);
                //隐藏前面的箭头
                zdictListview.setGroupIndicator(null);
                //默认展开ListView
                for (int i = 0; i < edExpandAdapter.getGroupCount(); i++) {
                    zdictListview.expandGroup(i);
                }

                edExpandAdapter.notifyDataSetChanged();
            } else if (zdictBean.simple != null && zdictBean.simple.means != null) {
                //其他
                isSimple = false;
                List<ZdictBean.SimpleBean.MeansBean> list = zdictBean.simple.means;
                if (list.size() > 0) {
                    yin1.setText(list.get(0).pinyin);
                }
                dictBeans = getDictBeanData(list);

                ExpandAdapter edExpandAdapter = new ExpandAdapter(R.layout.zdict_group_ltem, R.layout.zdict_list_ltem,
                        LayoutInflater.from(getBaseContext()), dictBeans);
                zdictListview.setAdapter(edExpandAdapter);
                //隐藏前面的箭头
                zdictListview.setGroupIndicator(null);
                //默认展开ListView
                for (int i = 0; i < edExpandAdapter.getGroupCount(); i++) {
                    zdictListview.expandGroup(i);
                }
                edExpandAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            System.out.println(flag+e.getMessage());
        }
    }

    /**
     * 中中释义转换为展示主要内容的结构
     */
    public List<String> showZdictBeanDataForShowContent(ZdictBean zdictBean) {
        // Returns the zdict text lines through getShowListByDictBean; the list is empty when no
        // DictBean was built or on an exception.
        List<String> lists = new ArrayList<>();
        try{
            List<DictBean> dictBeans = new ArrayList<>();
            // This mirrors showZdictBeanData without touching any views. It still sets isSimple,
            // which the share action restores once the content is built.
            if (zdictBean.simple == null) {//成语
                isSimple = true;
                if (zdictBean.detail != null && zdictBean.detail.chenyu != null) {
                    dictBeans = getDictBeanData(zdictBean.detail.chenyu);
                } else if (zdictBean.detail != null && zdictBean.detail.means != null) {
                    if (zdictBean.detail != null && zdictBean.detail.means.size() > 0) {
                        dictBeans = getDictBeanData1(zdictBean.detail.means);
                    }
                }
            } else if (zdictBean.simple != null && zdictBean.simple.means != null) {
                //其他
                isSimple = false;
                List<ZdictBean.SimpleBean.MeansBean> list = zdictBean.simple.means;
                dictBeans = getDictBeanData(list);
            }
            if (dictBeans != null && dictBeans.size() > 0) {
                lists = getShowListByDictBean(dictBeans);
            }
        }catch (Exception e){
            System.out.println(flag + e.getMessage());
        }
        return lists;

    }


    /**
     * 汉英词典的ExpandAdapter适配器
     */
    public void showSynthesizeMeansBeanData(SynthesizeMeansBean synthesizeMeansBean) {
        // Shows the first symbol's word_symbol in yin1, flattens the symbols with
        // getCEDictBeanData and binds CExpandAdapter, where each meaning is a group and its
        // example pairs are the children.
        try{
            List<SynthesizeMeansBean.SymbolsBeanX> symbolsBeanXES = synthesizeMeansBean.symbols;
            if (symbolsBeanXES != null && symbolsBeanXES.size() > 0) {
                yin1.setText(symbolsBeanXES.get(0).word_symbol);
            }
            List<CEDictBean> ceDictBeans = getCEDictBeanData(symbolsBeanXES);
            CExpandAdapter edExpandAdapter = new CExpandAdapter(R.layout.ecdict_group_ltem, R.layout.eczdict_list_ltem,
                    LayoutInflater.from(getBaseContext()), ceDictBeans);
            zdictListview.setAdapter(edExpandAdapter);
            //隐藏前面的箭头
            zdictListview.setGroupIndicator(null);
            //默认展开ListView
            for (int i = 0; i < edExpandAdapter.getGroupCount(); i++) {
                zdictListview.expandGroup(i);
            }

            edExpandAdapter.notifyDataSetChanged();
        }catch (Exception e){
            System.out.println(flag+e.getMessage());
        }
    }

    /**
     * 获取汉英词典结构中的列表数据
     */
    public List<String> getShowListByCEDictBean(List<CEDictBean> ceDictBeans) {
        // One line per CEDictBean with word_symbol, pos, a 1-based index when there is more than
        // one bean, and word_mean; then one line per detail pair joining ly and ls. For example
        // two beans give lines carrying 1 and 2, while a single bean gets no index, the same rule
        // CExpandAdapter uses when it hides the index for one group.
        List<String> lists = new ArrayList<>();
        for(int i = 0; i < ceDictBeans.size() ; i ++){
            CEDictBean ceDictBean = ceDictBeans.get(i);
            if(ceDictBean != null){
                StringBuffer sb = new StringBuffer("");
                if(!StringUtils.isNullorEmpty(ceDictBean.word_symbol)){
                    sb.append(ceDictBean.word_symbol);
                    sb.append(" ");
                }

                if(!StringUtils.isNullorEmpty(ceDictBean.pos)){
                    sb.append(ceDictBean.pos);
                    sb.append(" ");
                }
                if(ceDictBeans.size() > 1){
                    sb.append(String.valueOf(i + 1));
                    sb.append(" ");
                }
                Log.i(TAG, "getShowListByCEDictBean: ceDictBean.word_mean="+ceDictBean.word_mean);
                if(!StringUtils.isNullorEmpty(ceDictBean.word_mean)){
                    sb.append(ceDictBean.word_mean);
                }
                lists.add(sb.toString());
                List<CEDictBean.Parts> parts =  ceDictBean.detail;
                if(parts != null && parts.size() > 0){
                    for(int j = 0; j < parts.size(); j++){
                        CEDictBean.Parts part = parts.get(j);
                        StringBuffer sb1 = new StringBuffer("");
                        if(!StringUtils.isNullorEmpty(part.ly)){
                            sb1.append(part.ly);
                            sb1.append(" ");
                        }
                        if(!StringUtils.isNullorEmpty(part.ls)){
                            sb1.append(part.ls);
                        }
                        lists.add(sb1.toString());
                    }
                }
            }
        }
        return lists;
    }

    /**
     * 汉英词典的分享内容
     */
    public List<String> showSynthesizeMeansBeanDataForShowContent(SynthesizeMeansBean synthesizeMeansBean) {
        // Share text for the 汉英词典 section, built from the same CEDictBean model the display uses;
        // empty on exception.
        List<String> lists = new ArrayList<>();
        try{
            List<SynthesizeMeansBean.SymbolsBeanX> symbolsBeanXES = synthesizeMeansBean.symbols;
            List<CEDictBean> ceDictBeans = getCEDictBeanData(symbolsBeanXES);
            if(ceDictBeans != null && ceDictBeans.size() > 0){
                lists = getShowListByCEDictBean(ceDictBeans);
            }
        }catch (Exception e){
            System.out.println(flag+e.getMessage());
        }
        return lists;
    }

    /**
     * 转换成通用的数据结构
     */
    public List<DictBean> getDictBeanData(List<ZdictBean.SimpleBean.MeansBean> list) {
        // Turns zdict simple.means into DictBeans, one per reading, with its pinyin and the
        // queried word. Every des entry of every exp becomes its own DesBean carrying that exp's
        // pos, so an exp with pos 名 and two des yields two rows, both labelled 名. A null exp gives
        // a group with no rows; each exp must have a non-null des list.
        List<DictBean> dictBeans = new ArrayList<>();
        DictBean dictBean;
        for (int i = 0; i < list.size(); i++) {
            dictBean = new DictBean();
            dictBean.pinyin = list.get(i).pinyin;
            dictBean.word = words;
            DictBean.DesBean desBean;
            List<DictBean.DesBean> desBeanList = new ArrayList<>();
            if (list.get(i).exp != null) {
                for (int j = 0; j < list.get(i).exp.size(); j++) {
                    for (int k = 0; k < list.get(i).exp.get(j).des.size(); k++) {
                        desBean = new DictBean.DesBean();
                        desBean.pos = list.get(i).exp.get(j).pos;
                        desBean.main = list.get(i).exp.get(j).des.get(k).main;
                        desBeanList.add(desBean);
                    }
                }
            }
            dictBean.des = desBeanList;
            dictBeans.add(dictBean);
        }
        return dictBeans;
    }

    /**
     * 当detail下面只有chenyu
     */
    public List<DictBean> getDictBeanData(ZdictBean.DetailBean.ChenyuBean list) {
        // Builds one DictBean for an idiom entry, adding a labelled row for each non-blank field
        // in a fixed order: 同义词, 反义词, 解释, 例句, 语法, 出自. Null or blank fields add no row, so an entry
        // with only explain gives a single 解释 row.
        List<DictBean> dictBeans = new ArrayList<>();
        DictBean dictBean;
        dictBean = new DictBean();
        dictBean.pinyin = list.pinyin;
        dictBean.word = words;
        DictBean.DesBean desBean;
        List<DictBean.DesBean> desBeanList = new ArrayList<>();
        if (list.synonyms != null && !"".equals(list.synonyms.trim())) {
            desBean = new DictBean.DesBean();
            desBean.pos = "同义词";
            desBean.main = list.synonyms;
            desBeanList.add(desBean);
        }
        if (list.antonym != null && !"".equals(list.antonym.trim())) {
            desBean = new DictBean.DesBean();
            desBean.pos = "反义词";
            desBean.main = list.antonym;
            desBeanList.add(desBean);
        }
        if (list.explain != null && !"".equals(list.explain.trim())) {
            desBean = new DictBean.DesBean();
            desBean.pos = "解释";
            desBean.main = list.explain;
            desBeanList.add(desBean);
        }
        if (list.example != null && !"".equals(list.example.trim())) {
            desBean = new DictBean.DesBean();
            desBean.pos = "例句";
            desBean.main = list.example;
            desBeanList.add(desBean);
        }
        if (list.grammer != null && !"".equals(list.grammer.trim())) {
            desBean = new DictBean.DesBean();
            desBean.pos = "语法";
            desBean.main = list.grammer;
            desBeanList.add(desBean);
        }
        if (list.from != null && !"".equals(list.from.trim())) {
            desBean = new DictBean.DesBean();
            desBean.pos = "出自";
            desBean.main = list.from;
            desBeanList.add(desBean);
        }
        dictBean.des = desBeanList;
        dictBeans.add(dictBean);
        return dictBeans;
    }


    /**
     * 当detail下面什么都没有,只有means
     */
    public List<DictBean> getDictBeanData1(List<ZdictBean.DetailBean.MeansBean> list) {
        // Like the simple.means conversion, but joins all des mains of one exp into a single row
        // with a semicolon after each, so des a and b under pos 名 give one 名 row whose main is
        // "a;b;".
        List<DictBean> dictBeans = new ArrayList<>();
        DictBean dictBean;
        for (int i = 0; i < list.size(); i++) {
            dictBean = new DictBean();
            dictBean.word = words;
            dictBean.pinyin = list.get(i).pinyin;
            DictBean.DesBean desBean;
            List<DictBean.DesBean> desBeanList = new ArrayList<>();
            if (list.get(i).exp != null) {
                for (int j = 0; j < list.get(i).exp.size(); j++) {
                    desBean = new DictBean.DesBean();
                    desBean.pos = list.get(i).exp.get(j).pos;
                    String main = "";
                    for (int k = 0; k < list.get(i).exp.get(j).des.size(); k++) {
                        main += list.get(i).exp.get(j).des.get(k).main + ";";
                    }
                    desBean.main = main;
                    desBeanList.add(desBean);
                }
            }
            dictBean.des = desBeanList;
            dictBeans.add(dictBean);
        }
        return dictBeans;
    }

    /**
     * 转换成通用的数据结构-汉英
     */
    public List<CEDictBean> getCEDictBeanData(List<SynthesizeMeansBean.SymbolsBeanX> list) {
        // Flattens synthesize_means into one CEDictBean per meaning. For a symbol with parts,
        // every means entry of every part becomes a bean with the symbol's word_symbol, the part
        // name as pos, the meaning, and its ljs pairs as detail; a symbol with two parts holding 3
        // and 1 means yields 4 beans. A symbol whose parts are null or empty falls back to cys,
        // taking only word_mean from each of its means, so those beans have no symbol, pos or
        // detail.
        List<CEDictBean> ceDictBeans = new ArrayList<>();
        CEDictBean ceDictBean;
        for (int i = 0; i < list.size(); i++) {//symbols
            if (list.get(i).parts != null && list.get(i).parts.size() != 0) {
                for (int j = 0; j < list.get(i).parts.size(); j++) {//parts
                    if (list.get(i).parts.get(j).means != null && !list.get(i).parts.get(j).means.equals("")) {//means
                        for (int k = 0; k < list.get(i).parts.get(j).means.size(); k++) {
                            ceDictBean = new CEDictBean();
                            ceDictBean.word_symbol = list.get(i).word_symbol;//一颗粮食,作名词用
                            ceDictBean.pos = list.get(i).parts.get(j).part_name;//名词
                            ceDictBean.word_mean = list.get(i).parts.get(j).means.get(k).word_mean;//[translation]谷粒,谷物;谷类
                            CEDictBean.Parts part;//ljs detail
                            List<CEDictBean.Parts> parts = new ArrayList<>();
                            if (list.get(i).parts.get(j).means.get(k).ljs != null && !list.get(i).parts.get(j).means.get(k).ljs.equals("")) {
                                for (int l = 0; l < list.get(i).parts.get(j).means.get(k).ljs.size(); l++) {//ljs
                                    part = new CEDictBean.Parts();
                                    part.ls = list.get(i).parts.get(j).means.get(k).ljs.get(l).ls;//someone is so poor that she has no home of her own[translation]某个人是如此贫穷,以至于她没有自己的家
                                    part.ly = list.get(i).parts.get(j).means.get(k).ljs.get(l).ly;//家;住所
                                    parts.add(part);
                                }
                            }
                            ceDictBean.detail = parts;
                            ceDictBeans.add(ceDictBean);
                        }
                    }
                }
            } else if (list.get(i).cys != null && !list.get(i).cys.equals("")) {
                List<SynthesizeMeansBean.SymbolsBeanX.CysBean> cysBeans = list.get(i).cys;
                for (int m = 0; m < cysBeans.size(); m++) {
                    if (cysBeans.get(m).means != null && !cysBeans.get(m).means.equals("")) {
                        List<SynthesizeMeansBean.SymbolsBeanX.CysBean.MeansBeanXX> meansBeanXXES = cysBeans.get(m).means;
                        for (int n = 0; n < meansBeanXXES.size(); n++) {
                            ceDictBean = new CEDictBean();
                            ceDictBean.word_mean = meansBeanXXES.get(n).word_mean;
                            ceDictBeans.add(ceDictBean);
                        }
                    }
                }
            }
        }
        return ceDictBeans;
    }


    /**
     * 返回SimpleBean数据的转换的通用数据结构
     */
    public List<DictBean> getSimpleBeanDataNet(List<SimpleMeanBean.SymbolsBean> list) {
        // Converts the object-shaped Chinese symbols into DictBeans: word_symbol becomes the
        // pinyin, and each means entry becomes one DesBean with its part as pos and its text. When
        // that entry has no nested means list its word_mean is used as main; otherwise the list is
        // joined with a semicolon after each element, so ["grain","cereal"] becomes
        // "grain;cereal;".
        List<DictBean> dictBeans = new ArrayList<>();
        DictBean dictBean;
        for (int i = 0; i < list.size(); i++) {
            dictBean = new DictBean();
            dictBean.pinyin = list.get(i).word_symbol;
            dictBean.word = words;
            DictBean.DesBean desBean;
            List<DictBean.DesBean> desBeanList = new ArrayList<>();
            if (list.get(i).parts != null && !list.get(i).parts.equals("")) {
                for (int j = 0; j < list.get(i).parts.size(); j++) {
                    if (list.get(i).parts.get(j).means != null && !list.get(i).parts.get(j).means.equals("")) {
                        for (int k = 0; k < list.get(i).parts.get(j).means.size(); k++) {
                            String means = "";
                            if (list.get(i).parts.get(j).means.get(k).means == null) {
                                means = list.get(i).parts.get(j).means.get(k).word_mean;
                            } else {
                                for (int l = 0; l < list.get(i).parts.get(j).means.get(k).means.size(); l++) {
                                    means += list.get(i).parts.get(j).means.get(k).means.get(l) + ";";
                                }
                            }
                            desBean = new DictBean.DesBean();
                            desBean.pos = list.get(i).parts.get(j).means.get(k).part;
                            desBean.main = means;
                            desBean.text = list.get(i).parts.get(j).means.get(k).text;
                            desBeanList.add(desBean);
                        }
                    }
                }
            }
            dictBean.des = desBeanList;
            dictBeans.add(dictBean);
        }
        return dictBeans;
    }

    /**
     * 返回SimpleBean1数据的转换的通用数据结构
     */
    public List<DictBean> getSimpleBeanDataNet1(List<SimpleMeanBean1.SymbolsBean> list) {
        // Converts the string-shaped Chinese symbols: each string in every part's means becomes a
        // DesBean holding only text, with pos and main left null.
        List<DictBean> dictBeans = new ArrayList<>();
        DictBean dictBean;
        for (int i = 0; i < list.size(); i++) {
            dictBean = new DictBean();
            dictBean.pinyin = list.get(i).word_symbol;
            dictBean.word = words;
            DictBean.DesBean desBean;
            List<DictBean.DesBean> desBeanList = new ArrayList<>();
            if (list.get(i).parts != null && !list.get(i).parts.equals("")) {
                for (int j = 0; j < list.get(i).parts.size(); j++) {
                    if (list.get(i).parts.get(j).means != null && !list.get(i).parts.get(j).means.equals("")) {
                        for (int k = 0; k < list.get(i).parts.get(j).means.size(); k++) {
                            desBean = new DictBean.DesBean();
                            desBean.text = list.get(i).parts.get(j).means.get(k);
                            desBeanList.add(desBean);
                        }
                    }
                }
            }
            dictBean.des = desBeanList;
            dictBeans.add(dictBean);
        }
        return dictBeans;
    }

    /**
     * Request signature: the hash from Util.md5Decode32 over appid, query, salt and secret
     * concatenated in that order with no separators; for appid A, query 书, salt 123 and secret S
     * the input is A书123S.
     */
    public String makeSign(String appid, String query, String salt, String secret) {
        return Util.md5Decode32(appid + query + salt + secret);
    }


    /**
     * 词典释义的ExpandAdapter适配器--中
     */
    public class ExpandAdapter extends BaseExpandableListAdapter {
        /**
         * Adapter for every DictBean-based section (Chinese dictionary and 中中释义): each DictBean is
         * a group showing word and pinyin, and each DesBean in its des list is a child row.
         */
        private int itemViewId;
        private int childViewId;
        private LayoutInflater layoutInflater;
        private List<DictBean> list;

        public ExpandAdapter(int itemViewId, int childViewId, LayoutInflater layoutInflater, List<DictBean> list) {
            this.itemViewId = itemViewId;
            this.childViewId = childViewId;
            this.layoutInflater = layoutInflater;
            this.list = list;
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        /**
         * Each DictBean builder in this activity sets des to a non-null list, which this count
         * relies on.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return list.get(groupPosition).des.size();

        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).des.get(childPosition);
        }

        /**
         * Ids are just positions; each show method builds a new adapter instead of changing an
         * existing one.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        //给父item赋值
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Usual holder pattern: a recycled convertView already carries its ViewHolder in its
            // tag, so only new views are inflated and searched.
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(itemViewId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.word = convertView.findViewById(R.id.l_words);
                viewHolder.pinyin = convertView.findViewById(R.id.l_pinyin);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.word.setText(list.get(groupPosition).word);
            viewHolder.pinyin.setText(list.get(groupPosition).pinyin);
            return convertView;

        }

        //给子item赋值
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(childViewId, parent, false);
                viewHolder.position = convertView.findViewById(R.id.position);
                viewHolder.pos = convertView.findViewById(R.id.pos);
                viewHolder.mean = convertView.findViewById(R.id.mean);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // isSimple is read at bind time, not when the adapter is built. Any later call that
            // sets it changes how rows are drawn on the next rebind; the share action restores
            // it.
            if (isSimple) {
                viewHolder.position.setText(list.get(groupPosition).des.get(childPosition).text);
            } else {
                // Non-simple rows are numbered 1, 2, 3 in group order.
                viewHolder.position.setText("" + (childPosition + 1));//1.2.3
                viewHolder.position.setTextColor(getResources().getColor(R.color.fa_yin));
            }
            // The position column is hidden when a group has exactly one row, or when the query is
            // longer than one character and the list is not in simple mode. For example 好 with
            // three rows and isSimple false shows 1, 2, 3, while 你好 in that mode shows no numbers;
            // in simple mode the column stays visible unless there is one row.
            if (list.get(groupPosition).des.size() == 1 || (words.length() > 1 && !isSimple)) {
                viewHolder.position.setVisibility(View.GONE);
            } else {
                viewHolder.position.setVisibility(View.VISIBLE);
            }
            viewHolder.pos.setText(list.get(groupPosition).des.get(childPosition).pos);//n. or abbr.
            viewHolder.mean.setText(list.get(groupPosition).des.get(childPosition).main);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are display-only, so child clicks are not selectable.
            return false;
        }


        /**
         * One holder type for both row kinds: group views fill word and pinyin, child views fill
         * position, pos and mean, and the remaining fields stay null.
         */
        class ViewHolder {
            TextView word;
            TextView pinyin;
            TextView position;// 1.
            TextView pos;
            TextView mean;
        }

    }

    /**
     * 汉英词典的ExpandAdapter适配器--中英
     */
    public class CExpandAdapter extends BaseExpandableListAdapter {
        /**
         * Adapter for 汉英词典: each CEDictBean is a group with symbol, part name, index and meaning,
         * and its ly/ls detail pairs are the children. A bean with null detail, such as one built
         * from cys, has no children.
         */
        private int itemViewId;
        private int childViewId;
        private LayoutInflater layoutInflater;
        private List<CEDictBean> list;

        public CExpandAdapter(int itemViewId, int childViewId, LayoutInflater layoutInflater, List<CEDictBean> list) {
            this.itemViewId = itemViewId;
            this.childViewId = childViewId;
            this.layoutInflater = layoutInflater;
            this.list = list;
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null or empty detail list counts as zero children.
            if (list.get(groupPosition).detail != null && list.get(groupPosition).detail.size() != 0) {
                return list.get(groupPosition).detail.size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).detail.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        //给父item赋值
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(itemViewId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.wordSymbol = convertView.findViewById(R.id.word_symbol);
                viewHolder.partName = convertView.findViewById(R.id.part_name);
                viewHolder.index = convertView.findViewById(R.id.index);
                viewHolder.wordMean = convertView.findViewById(R.id.word_mean);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The index only distinguishes several groups, so a single meaning hides it.
            if (list.size() == 1) {
                viewHolder.index.setVisibility(View.GONE);
            } else {
                viewHolder.index.setVisibility(View.VISIBLE);
            }
            viewHolder.wordSymbol.setText(list.get(groupPosition).word_symbol);
            viewHolder.partName.setText(list.get(groupPosition).pos);
            // groupPosition + 1 is computed before the string is appended, so position 0 shows 1,
            // not 01.
            viewHolder.index.setText(groupPosition + 1 + "");
            viewHolder.wordMean.setText(list.get(groupPosition).word_mean);
            return convertView;

        }

        //给子item赋值
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(childViewId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.ly = convertView.findViewById(R.id.ly);
                viewHolder.ls = convertView.findViewById(R.id.ls);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.ly.setText(list.get(groupPosition).detail.get(childPosition).ly);
            viewHolder.ls.setText(list.get(groupPosition).detail.get(childPosition).ls);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        class ViewHolder {
            TextView textView;
            TextView wordSymbol;
            TextView partName;
            TextView index;
            TextView wordMean;
            TextView ly;
            TextView ls;

        }

    }

    /**
     * 英英释义的ExpandAdapter适配器
     */
    public class EeExpandAdapter extends BaseExpandableListAdapter {
        /**
         * Adapter for 英英释义: each EEBean is a group showing its pos, and its examples are children
         * showing number, tr, the example sentence and an optional synonyms row.
         */
        private int itemViewId;
        private int childViewId;
        private LayoutInflater layoutInflater;
        private List<EEBean> list;

        public EeExpandAdapter(int itemViewId, int childViewId, LayoutInflater layoutInflater, List<EEBean> list) {
            this.itemViewId = itemViewId;
            this.childViewId = childViewId;
            this.layoutInflater = layoutInflater;
            this.list = list;
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null or empty examples list counts as zero children.
            if (list.get(groupPosition).examples != null && list.get(groupPosition).examples.size() != 0) {
                return list.get(groupPosition).examples.size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).examples.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        //给父item赋值
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(itemViewId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.pos = (TextView) convertView.findViewById(R.id.pos);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.pos.setText(list.get(groupPosition).pos);
            return convertView;

        }

        //给子item赋值
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(childViewId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.position = convertView.findViewById(R.id.position);
                viewHolder.tr = convertView.findViewById(R.id.tr);
                viewHolder.ll_synonym = convertView.findViewById(R.id.ll_synonym);
                viewHolder.synonym = convertView.findViewById(R.id.synonym);
                viewHolder.example = convertView.findViewById(R.id.example);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Numbered within each group from 1 with a dot, so the third example shows 3.
            viewHolder.position.setText(childPosition + 1 + ".");
            viewHolder.tr.setText(list.get(groupPosition).examples.get(childPosition).tr);
            viewHolder.example.setText(list.get(groupPosition).examples.get(childPosition).exp);
            // The synonyms row is shown only when similar_word is non-empty and hidden otherwise,
            // which also resets recycled views.
            if (list.get(groupPosition).examples.get(childPosition).similar_word != null
                    && !list.get(groupPosition).examples.get(childPosition).similar_word.equals("")) {
                viewHolder.ll_synonym.setVisibility(View.VISIBLE);
                viewHolder.synonym.setText(list.get(groupPosition).examples.get(childPosition).similar_word);
            } else {
                viewHolder.ll_synonym.setVisibility(View.GONE);
            }
            return convertView;
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        class ViewHolder {
            TextView position;
            TextView pos;
            TextView tr;
            LinearLayout ll_synonym;
            TextView synonym;
            TextView example;

        }

    }

    /**
     * 单词集锦的ExpandAdapter适配器
     */
    public class GKExpandAdapter extends BaseExpandableListAdapter {
        /**
         * Adapter for 单词集锦: the group shows 单词集锦| followed by word_type, and each similar word is
         * a child with en in the position column and zh beside it.
         */
        private int itemViewId;
        private int childViewId;
        private LayoutInflater layoutInflater;
        private List<GeneralKnowledgeBean> list;

        public GKExpandAdapter(int itemViewId, int childViewId, LayoutInflater layoutInflater, List<GeneralKnowledgeBean> list) {
            this.itemViewId = itemViewId;
            this.childViewId = childViewId;
            this.layoutInflater = layoutInflater;
            this.list = list;
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null or empty similar_words list counts as zero children.
            if (list.get(groupPosition).similar_words != null && list.get(groupPosition).similar_words.size() != 0) {
                return list.get(groupPosition).similar_words.size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).similar_words.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        //给父item赋值
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(itemViewId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.pos = (TextView) convertView.findViewById(R.id.pos);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.pos.setText("单词集锦|" + list.get(groupPosition).word_type);
            return convertView;

        }

        //给子item赋值
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(childViewId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.position = convertView.findViewById(R.id.position);
                viewHolder.tr = convertView.findViewById(R.id.tr);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.position.setText(list.get(groupPosition).similar_words.get(childPosition).en);
            viewHolder.tr.setText(list.get(groupPosition).similar_words.get(childPosition).zh);
            return convertView;
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        class ViewHolder {
            TextView position;
            TextView pos;
            TextView tr;

        }

    }


    /**
     * 词典释义的ExpandAdapter适配器--英
     */
    public class ENExpandAdapter extends BaseExpandableListAdapter {
        /**
         * Adapter for the English dictionary section: the group shows word name, tags, inflections
         * and an optional memory tip, and each Parts entry is a child showing part and meanings.
         */
        private int itemViewId;
        private int childViewId;
        private LayoutInflater layoutInflater;
        private List<DictEnBean> list;

        public ENExpandAdapter(int itemViewId, int childViewId, LayoutInflater layoutInflater, List<DictEnBean> list) {
            this.itemViewId = itemViewId;
            this.childViewId = childViewId;
            this.layoutInflater = layoutInflater;
            this.list = list;
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null or empty parts list counts as zero children.
            if (list.get(groupPosition).parts != null && list.get(groupPosition).parts.size() != 0) {
                return list.get(groupPosition).parts.size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).parts.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        //给父item赋值
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(itemViewId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.wordWay = (TextView) convertView.findViewById(R.id.word_way);
                viewHolder.wordName = (TextView) convertView.findViewById(R.id.word_name);
                viewHolder.tagCore = (TextView) convertView.findViewById(R.id.tag_core);
                viewHolder.memorySkill = (LinearLayout) convertView.findViewById(R.id.memory_kill);
                viewHolder.mKill = (TextView) convertView.findViewById(R.id.m_kill);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // An empty core or word_way hides that view; memory_skill toggles its row both ways.
            if (list.get(groupPosition).core == null || list.get(groupPosition).core.equals("")) {
                viewHolder.tagCore.setVisibility(View.GONE);
            }
            if (list.get(groupPosition).word_way == null || list.get(groupPosition).word_way.equals("")) {
                viewHolder.wordWay.setVisibility(View.GONE);
            }
            if (list.get(groupPosition).memory_skill != null && !list.get(groupPosition).memory_skill.equals("")) {
                viewHolder.memorySkill.setVisibility(View.VISIBLE);
                viewHolder.mKill.setText(list.get(groupPosition).memory_skill);
            } else {
                viewHolder.memorySkill.setVisibility(View.GONE);
            }
            viewHolder.wordName.setText(list.get(groupPosition).word_name);
            viewHolder.tagCore.setText(list.get(groupPosition).core);
            viewHolder.wordWay.setText(list.get(groupPosition).word_way);
            return convertView;

        }

        //给子item赋值
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(childViewId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.part = (TextView) convertView.findViewById(R.id.part);
                viewHolder.mean = (TextView) convertView.findViewById(R.id.mean);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.part.setText(list.get(groupPosition).parts.get(childPosition).part);
            viewHolder.mean.setText(list.get(groupPosition).parts.get(childPosition).means);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        class ViewHolder {
            TextView wordWay;
            TextView wordName;
            TextView tagCore;
            LinearLayout memorySkill;
            TextView mKill;
            TextView part;
            TextView mean;

        }

    }

    /**
     * 点击事件及分享功能
     */
    @OnClick({R.id.iv_back, R.id.iv_share,R.id.yin1,R.id.yin2})
    public void onViewClicked(View view) {
        // Handles back, the two audio taps and sharing. Share is refused with a toast unless both
        // texts are non-empty and the result panel is visible; otherwise it collects the header
        // lines and then every parsed section in a fixed order, draws them onto a bitmap and hands
        // that to the share popup.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.yin1:
                // yin1 plays the source audio and yin2 the translation audio captured in
                // onResponse.
                initMediaPlayer(src_tts);
                break;
            case R.id.yin2:
                initMediaPlayer(dst_tts);
                break;
            case R.id.iv_share:
                String fromText = Vfrom.getText().toString().trim();
                String toText = Vto.getText().toString().trim();
                // cbSucc is made visible only on a successful response and hidden on each failure
                // path, so a failed query cannot be shared.
                if(StringUtils.isNullorEmpty(fromText)
                        || StringUtils.isNullorEmpty(toText)
                        || cbSucc.getVisibility() != View.VISIBLE){
                    ToastUtils.toast(this, "查询结果不完整,请重新查询后分享");
                    return;
                }
                // Exact section headings; lines equal to one of these are drawn bold with extra
                // spacing.
                String [] names = {"中中释义","汉英词典","词典释义","英英释义","单词集锦"};
                List<String> headNames = Arrays.asList(names);
                // paint draws normal lines and measures every width; paint1 is the bold sans-serif
                // paint for headings at the same text size.
                Paint paint = new Paint();
                int textSize = 39;
                paint.setTextSize(textSize);
                paint.setColor(Color.BLACK);
                Paint paint1 = new Paint();
                paint1.setTextSize(textSize);
                paint1.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                paint1.setColor(Color.BLACK);
                List<String> contentText = new ArrayList<>();
                // The first two lines are the query followed by two spaces and yin1's text, then
                // the translation; a speaker icon is drawn after each.
                contentText.add(fromText+"  "+yin1.getText().toString());
                contentText.add(toText);
                // Counts the sections added; each adds 20 pixels to the image height to cover the
                // extra gap before its heading.
                int index = 0;
                // Captured before any builder runs, because the zdict builder may set the flag
                // false and the Chinese builders set it true.
                boolean wasSimple = isSimple;

                //中中释义
                if(zdictBean != null){
                    // Sections follow the order of the names array; each is included when its bean
                    // is non-null, and its heading is added even if its text list turns out empty.
                    index++;
                    contentText.add("中中释义");//headname
                    List<String> zdictTexts = showZdictBeanDataForShowContent(zdictBean);
                    contentText.addAll(zdictTexts);
                }
                //汉英词典
                if(synthesizeMeansBean != null){
                    index++;
                    contentText.add("汉英词典");//headname
                   //综合释义转为通用的数据结构
                    Log.i(TAG, "onViewClicked: synthesizeMeansBean=" + new Gson().toJson(synthesizeMeansBean));
                    List<String> synthesizeMeansTexts = showSynthesizeMeansBeanDataForShowContent(synthesizeMeansBean);
                    contentText.addAll(synthesizeMeansTexts);
                }
                //词典释义
                if(!(simpleMeanBean == null && simpleMeanBean1 == null )){//中文
                    // initTabDataFrom sets at most one of the two Chinese shapes, and either one
                    // gets the single 词典释义 heading.
                    index++;
                    contentText.add("词典释义");
                    if(simpleMeanBean != null){
                        List<String> simpleMeanTexts = showSimpleMeanDataForShowContent(simpleMeanBean);
                        contentText.addAll(simpleMeanTexts);
                    }else if(simpleMeanBean1 != null){
                        List<String> simple1MeanTexts = showSimpleMeanDataForShowContent(simpleMeanBean1);
                        contentText.addAll(simple1MeanTexts);
                    }

                }
                //词典释义 英文
                if(null != simpleMeanENBean){//英文
                    // The English dictionary uses the same 词典释义 heading as the Chinese one.
                    index++;
                    contentText.add("词典释义");//headname
                    //词典释义转为通用的数据结构
                    List<String> zdictTexts = showSimpleMeanEnDataForShowContent(simpleMeanENBean);
                    contentText.addAll(zdictTexts);
                }
                //英英释义
                if(null != edictBean){
                    index++;
                    contentText.add("英英释义");//headname
                    List<String> zdictTexts = showEdictENBeanDataForShowContent(edictBean);
                    contentText.addAll(zdictTexts);
                }
                //单词集锦
                if(null != generalKnowledgeBean){
                    index++;
                    contentText.add("单词集锦");//headname
                    List<String> zdictTexts = showGeneralKnowledgeDataForShowContent(generalKnowledgeBean);
                    contentText.addAll(zdictTexts);
                }
                isSimple = wasSimple;
                //查出控件的最大宽度
                float maxWidth = 0;
                // Widest line at text size 39, in pixels, used for the bitmap width.
                for(String st : contentText){
                    float Width = paint.measureText(st);
                    if(Width > maxWidth){
                        maxWidth = Width;
                    }
                }
                //查看最大长度是否超过宽度
                float fWidth = 1000;
                // Lines wider than 1000 pixels are split greedily by character: characters are
                // appended until the piece exceeds 1000, that piece is emitted including the
                // character that crossed the limit, and a new piece starts; the last character
                // flushes the remainder. A line measuring 2500 pixels thus becomes about three
                // pieces, the last one shorter. When no line is too wide, the content is copied
                // unchanged.
                List<String> maxText = new ArrayList<>();
                if(maxWidth > fWidth){
                    for(int i = 0; i < contentText.size(); i++){
                        String eachText = contentText.get(i);
                        if(paint.measureText(eachText) > fWidth){
                            StringBuffer sb = new StringBuffer();
                            for(int j = 0; j < eachText.length(); j++){
                                sb.append(eachText.charAt(j));
                                if(j != eachText.length() - 1){
                                    if(paint.measureText(sb.toString()) > fWidth){
                                        maxText.add(sb.toString());
                                        sb = new StringBuffer();
                                    }
                                }else{
                                    maxText.add(sb.toString());
                                }
                          }
                        }else{
                            maxText.add(eachText);
                        }
                    }
                    // After wrapping, the image width is taken as the limit itself.
                    maxWidth = fWidth;
                }else{
                    maxText.addAll(contentText);
                }
                //创建绘图，参数为需要绘图的内容的bitmap对象
                Bitmap bitmap = Bitmap.createBitmap((int)maxWidth + 100, maxText.size() * 49 + 50 + index * 20,Bitmap.Config.ARGB_8888);
                //将bitmap绑定到canvas绘图，这样改变bitmap同时也改变了canvas
                Canvas canvas = new Canvas(bitmap);
                //白色背景
                canvas.drawColor(Color.WHITE);
                // The speaker icon is drawn 50 pixels past the end of each of the first two lines,
                // with its top at 14.7 and 63.7 pixels, near the baselines at 50 and 99.
                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.share_fayin_25);
                //遍历List<String>写入canvas
                int y = 0;
                for (int i = 0; i < maxText.size(); i++) {
                    String text = maxText.get(i);
                    if(i == 0){
                        canvas.drawText(text, 50, y = y + 50, paint);
                        canvas.drawBitmap(bitmap1, 50+paint.measureText(text)+50, (float) (49*0.3), null);
                    }else if(i==1){
                        canvas.drawText(text, 50, y = y + 49, paint);
                        canvas.drawBitmap(bitmap1, 50+paint.measureText(text)+50, (float) (49*1.3), null);
                    }else{
                        // Heading lines advance 69 pixels, the usual 49 plus the 20 per heading
                        // included in the height.
                        if(headNames.contains(text)){
                            canvas.drawText(text,50,y=y+69,paint1);
                        }else{
                            canvas.drawText(text, 50, y = y + 49, paint);
                        }
                    }
                }
                // The helper returns the path that the share popup is then given with type image;
                // the share text comes from the share_content_for_translate string.
                String path = BitmapUtils.getCustomShareBitmap(this, bitmap,39,getString(R.string.share_content_for_translate));
                PackageUtils.shareCustomPopupWindow(this, shareLayoutParent, path, "image"); //分享图片
                break;
            default:
                break;
        }
    }

}
