/*
 * Shows a vertical list of fixed help entries and, when one is tapped, hides the list and loads
 * that entry's page in the WebView. A progress bar stays visible until the page reports full
 * progress. The list's visibility acts as the mode flag: when it is visible, the toolbar back icon
 * and the hardware back key close the activity. Otherwise they stop the page load and return to
 * the list. The share icon hands off to PackageUtils.share in either mode.
 */
package com.selvovo.lmd.me.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.ExplainInfo;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.me.interf.OnItemclickLister;
import com.selvovo.lmd.picture.view.AppExplainAdapter;
import com.selvovo.lmd.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public class ExplainActivity extends BaseActivity {
    private static final String TAG = "ExplainActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.pg_bar)
    ProgressBar pgBar;
    /**
     * Entry last tapped; set by the item click listener and then passed straight to initWebView.
     */
    private ExplainInfo curExplainInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.newbie_help));
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcList.setLayoutManager(manager);
        // Declared final so the anonymous listener below can read it. Its order is the adapter's
        // order, so an adapter position indexes it directly.
        final List<ExplainInfo> appExplainData = getAppExplainData();
        AppExplainAdapter adapt = new AppExplainAdapter(appExplainData);
        rcList.setAdapter(adapt);

        //点击条目后在webView中展示对应说明
        adapt.setOnItemclickLister(new OnItemclickLister() {
            @Override
            public void onItemClick(View view) {
                // Maps the tapped row view back to its index in appExplainData, e.g. the third row
                // gives 2 and selects the third entry.
                int position = rcList.getChildAdapterPosition(view);
                curExplainInfo = appExplainData.get(position);
                initWebView(curExplainInfo);
            }
        });
    }

    /**
     * Switches to page mode. Hiding rcList here is what makes both back handlers return to the
     * list instead of finishing.
     */
    private void initWebView(ExplainInfo curExplainInfo) {
        rcList.setVisibility(View.GONE);
        webview.setVisibility(View.VISIBLE);
        webview.loadUrl(curExplainInfo.getUrl());
        pgBar.setVisibility(View.VISIBLE);
        // A new client is installed on every call and replaces the previous one. Its only job is
        // hiding the bar once the load reports 100.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Intermediate progress values such as 40 or 99 leave the bar showing.
                if (newProgress == 100){
                    pgBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the seven entries, each pairing a title with a path appended to
     * GlobalConstants.server. The list is rebuilt each time this is called.
     */
    private List<ExplainInfo> getAppExplainData() {
        List<ExplainInfo> list = new ArrayList<>();
        list.add(new ExplainInfo("保存页面操作说明", GlobalConstants.server + "app_introduce/%E4%BF%9D%E5%AD%98%E9%A1%B5%E9%9D%A2%E6%93%8D%E4%BD%9C%E8%AF%B4%E6%98%8E/110714133140.html"));
        list.add(new ExplainInfo("出卷操作说明", GlobalConstants.server + "app_introduce/%E5%87%BA%E5%8D%B7%E6%93%8D%E4%BD%9C%E8%AF%B4%E6%98%8E/110714135295.html"));
        list.add(new ExplainInfo("图片处理操作说明", GlobalConstants.server + "app_introduce/%E5%9B%BE%E7%89%87%E5%A4%84%E7%90%86%E6%93%8D%E4%BD%9C%E8%AF%B4%E6%98%8E/110714153348.html"));
        list.add(new ExplainInfo("我的模块操作说明", GlobalConstants.server + "app_introduce/%E6%88%91%E7%9A%84%E6%A8%A1%E5%9D%97%E6%93%8D%E4%BD%9C%E8%AF%B4%E6%98%8E/110714155810.html"));
        list.add(new ExplainInfo("用户登录操作说明", GlobalConstants.server + "app_introduce/%E7%94%A8%E6%88%B7%E7%99%BB%E5%BD%95%E6%93%8D%E4%BD%9C%E8%AF%B4%E6%98%8E/110714162101.html"));
        list.add(new ExplainInfo("题库操作说明", GlobalConstants.server + "app_introduce/%E9%A2%98%E5%BA%93%E6%93%8D%E4%BD%9C%E8%AF%B4%E6%98%8E/110714141432.html"));
        list.add(new ExplainInfo("题库模块操作说明", GlobalConstants.server + "app_introduce/%E9%A2%98%E5%BA%93%E6%A8%A1%E5%9D%97%E6%93%8D%E4%BD%9C%E8%AF%B4%E6%98%8E/110714151076.html"));
        return list;
    }

    /**
     * Bound to both the back and share icons through the view binding class, which passes the
     * clicked view so its id picks the branch.
     */
    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (rcList.getVisibility() == View.VISIBLE){
                    finish();
                }else {
                    // The bar is hidden here directly, since the chrome client only hides it when
                    // a load reports 100.
                    webview.stopLoading();
                    pgBar.setVisibility(View.GONE);
                    rcList.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_share:
                PackageUtils.share();
                break;
        }
    }

    //点击返回键的响应事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back icon. Returning true consumes the key, so the default back handling
        // does not also run in page mode. Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rcList.getVisibility() == View.VISIBLE){
                finish();
            }else {
                webview.stopLoading();
                pgBar.setVisibility(View.GONE);
                rcList.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
