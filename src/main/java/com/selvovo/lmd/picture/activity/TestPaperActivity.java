/*
 * Shows a searchable, paged list of custom test papers fetched from the server and opens the
 * chosen one in PreviewAndMakePdfActivity. onStart and every edit of the search box reset page to
 * 1, empty testPaperList and bump requestGeneration, then call getTestPaperData, which posts page,
 * size and search text and appends the parsed papers; load-more asks for the next page. The
 * network callbacks report back through mHandler messages that toggle the progress bar, the
 * no-content view and the list, while showData builds the adapter on first use and refreshes it
 * afterwards. The first unfiltered, non-empty reply also reveals the search box and collects paper
 * names, and with permission it shows the 组卷 button that passes those names to
 * TestPaperEditActivity.
 */
package com.selvovo.lmd.picture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomTestPaper;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.me.interf.OnItemclickLister;
import com.selvovo.lmd.me.view.CustomTestPaperAdapter;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.selvovo.lmd.utils.UserPremissionUtils;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.solidfire.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 试卷选择界面
 */

public class TestPaperActivity extends BaseActivity  implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private static final String TAG="TestPaperActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.et_file_name)
    EditText etFileName;
    @BindView(R.id.rv_file_pick)
    RecyclerView rvFilePick;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.pgBar)
    ProgressBar pgBar;
    /**
     * Set in initData, which onStart calls before its first request; onResponse uses it to turn
     * each array element into a CustomTestPaper.
     */
    private Gson gson;
    private CustomTestPaperAdapter customTestPaperAdapter;
    /**
     * Search text sent as the "detail" parameter; an empty value means no filter, and only an
     * empty value lets a reply reveal the search box.
     */
    String detail="";
    /**
     * One-based page number sent with each request; reset to 1 on start and on each search edit,
     * and raised by load-more.
     */
    private int page = 1;
    /**
     * Page size sent to the server, and also the last-page test: load-more goes on only while the
     * list length is a multiple of 20.
     */
    private final int size=20;
    /**
     * Bumped whenever the list is cleared; replies to requests from an earlier generation are dropped.
     */
    private int requestGeneration = 0;

    /**
     * Accumulates the papers from all pages fetched since the last reset; the adapter is built
     * around this same list object, and item clicks index into it.
     */
    List<CustomTestPaper> testPaperList=new ArrayList<>();
    /**
     * Distinct, non-empty paper names, filled only while the search box is still hidden; nothing
     * here clears it, so it survives later resets.
     */
    ArrayList<String> pdfNameList=new ArrayList<>();

    /**
     * True when the launching intent's handleType extra is 3; it decides the handleType handed on
     * to the preview screen.
     */
    private boolean calledFromDonline=false;

    /**
     * Message codes for mHandler, each handled by its own case in handleMessage.
     */
    private final int INIT_DATA_SUC=1;
    private final int INIT_DATA_ERR=0;
    private final int SHOW_EDIT_PDF=2;
    private BGARefreshLayout mRefreshLayout;
    private final int HIDE_REFRESH = 3;
    private final int HIDE_LOADMORE = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_paper);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra defaults to 2, so only an explicit 3 sets the flag.
        if(3==intent.getIntExtra("handleType",2)){
            calledFromDonline=true;
        }
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back from another screen fetches again from the first
        // page with an empty list.
        page=1;
        testPaperList.clear();
        requestGeneration++;
        // On later starts this empties the visible rows at once; on the first start there is no
        // adapter yet, and creating it is left to the first reply.
        if (customTestPaperAdapter != null) {
            showData(testPaperList);
        }
        initData();
    }

    private void initView(){
        tvTitle.setText("试卷库");
        tvHandle.setVisibility(View.GONE);
        etFileName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke restarts from the first page with an empty list. Requests are
                // not cancelled; replies to earlier text are ignored.
                page=1;
                testPaperList.clear();
                requestGeneration++;
                showData(testPaperList);
                // detail is read after the reset so the new request carries the current trimmed
                // text; input of only spaces becomes empty and queries unfiltered.
                detail=etFileName.getText().toString().trim();
                getTestPaperData();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        initRefreshLayout();
    }

    private void initData(){
        gson=new Gson();
        getTestPaperData();
    }

    private void initRefreshLayout() {
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.swipeLayout);
        mRefreshLayout.setDelegate(this);
        // 设置正在加载更多时的文本
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setLoadingMoreText("正在加载");
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.lightGrey);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.lightGrey);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh makes no request; it only ends the refresh animation 300 ms later
        // through mHandler.
        mHandler.sendEmptyMessageDelayed(HIDE_REFRESH,300);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // A short page means there is nothing more: with 45 papers, 45 % 20 = 5 and loading stops;
        // with 40, 40 % 20 = 0, so page 3 is requested. Returning false tells the layout that no
        // load-more is running.
        if(testPaperList.size()%size!=0){
            ToastUtils.toast(this,"所有数据已加载完成.");
            return false;
        }
        page=(page+1);
        getTestPaperData();
        return true;
    }

    /**
     * 获取试卷库数据
     */
    private void getTestPaperData(){
        pgBar.setVisibility(View.VISIBLE);
        // The generation is captured now, and both callbacks return early if it changed since. For
        // example, a keystroke bumps it from 2 to 3 while page 1 for the old text is still
        // pending.
        final int generation = requestGeneration;
        OkHttpUtils.post()
                .url(GlobalConstants.queryCustomTestPaperList)
                .addParams("detail",detail)
                .addParams("page", String.valueOf(page))
                .addParams("size",String.valueOf(size))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        ToastUtils.toast(TestPaperActivity.this, getString(R.string.network_err));
                        // HIDE_LOADMORE ends any load-more spinner; INIT_DATA_ERR shows the
                        // no-content view and hides the progress bar.
                        mHandler.sendEmptyMessage(HIDE_LOADMORE);
                        mHandler.sendEmptyMessage(INIT_DATA_ERR);
                    }
                    @Override
                    public void onResponse(String s, int id) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        mHandler.sendEmptyMessage(HIDE_LOADMORE);
                        Log.i(TAG, "onResponse: 试题详情列表="+s);
                        // The reply must be a JSON object with a string "rel"; "01" marks success,
                        // and "data" then holds the array of papers.
                        JsonObject jsonObject = new JsonParser().parse(s).getAsJsonObject();
                        String rel = jsonObject.getAsJsonPrimitive("rel").getAsString();
                        if(rel.equals("01")){
                            JsonArray jsonArray =jsonObject.getAsJsonArray("data");
                            for (JsonElement jsonElement : jsonArray) {
                                CustomTestPaper customTestPaper = gson.fromJson(jsonElement, new TypeToken<CustomTestPaper>() {
                                }.getType());
                                // Papers are appended, so a load-more page adds to what earlier
                                // pages already put in the list.
                                testPaperList.add(customTestPaper);
                            }
                            if (testPaperList.size() > 0) {
                                // Only a reply that arrives while the box is hidden and no search
                                // text is set reveals the box and gathers names, so filtered
                                // results never feed pdfNameList.
                                if(etFileName.getVisibility()==View.GONE&&detail.equals("")){
                                    etFileName.setVisibility(View.VISIBLE);
                                    for (CustomTestPaper customTestPaper : testPaperList) {
                                        String name = customTestPaper.getName();
                                        // Null or empty names and names already present are
                                        // skipped, so each name appears once.
                                        if (!StringUtils.isNullorEmpty(name) && !pdfNameList.contains(name)) {
                                            pdfNameList.add(name);
                                        }
                                    }
                                    mHandler.sendEmptyMessage(SHOW_EDIT_PDF);
                                }
                                mHandler.sendEmptyMessage(INIT_DATA_SUC);
                            } else {
                                // An empty list, such as a search with no match, shows the
                                // no-content view over an emptied adapter.
                                showData(testPaperList);
                                mHandler.sendEmptyMessage(INIT_DATA_ERR);
                            }
                        }else{
                            // A rel other than "01" leaves the list unchanged and only shows the
                            // no-content view.
                            mHandler.sendEmptyMessage(INIT_DATA_ERR);
                        }
                    }
        });
    }

    private void showData(List<CustomTestPaper> testPaperList){
        // The first call builds the layout manager, the adapter and the click listener around the
        // given list; later calls hand the list to the adapter's notifyDataSetChanged overload.
        if (customTestPaperAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvFilePick.setLayoutManager(linearLayoutManager);
            customTestPaperAdapter = new CustomTestPaperAdapter(testPaperList);
            rvFilePick.setAdapter(customTestPaperAdapter);
            customTestPaperAdapter.setOnItemclickLister(new OnItemclickLister() {
                @Override
                public void onItemClick(View v) {
                    int childAdapterPosition = rvFilePick.getChildAdapterPosition(v);
                    // The clicked row's position indexes the activity's testPaperList, so the
                    // adapter and that list must hold the same items in the same order.
                    CustomTestPaper customTestPaper = TestPaperActivity.this.testPaperList.get(childAdapterPosition);
                    Intent intent=new Intent(TestPaperActivity.this,PreviewAndMakePdfActivity.class);
                    intent.putExtra("ids",customTestPaper.getIds());
                    // The preview screen receives handleType 3 when this screen was opened with 3,
                    // and 2 otherwise.
                    if(calledFromDonline){
                        intent.putExtra("handleType",3);
                    }else{
                        intent.putExtra("handleType",2);
                    }
                    intent.putExtra("pdfname",customTestPaper.getName());
                    startActivity(intent);
                }
            });
        }else {
            customTestPaperAdapter.notifyDataSetChanged(testPaperList);
        }
    }
    @OnClick({R.id.iv_back, R.id.tv_handle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_handle:
                Intent intent=new Intent(TestPaperActivity.this,TestPaperEditActivity.class);
                intent.putStringArrayListExtra("pdfNameList", pdfNameList);
                startActivity(intent);
                break;
        }
    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there and may touch views.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case INIT_DATA_SUC:
                    if(llNoContent.getVisibility()==View.VISIBLE){
                        llNoContent.setVisibility(View.GONE);
                    }
                    if(pgBar.getVisibility()==View.VISIBLE){
                        pgBar.setVisibility(View.GONE);
                    }
                    showData(testPaperList);
                    break;
                // The list is not redrawn here; rows from earlier pages stay in the adapter.
                case INIT_DATA_ERR:
                    if(llNoContent.getVisibility()==View.GONE){
                        llNoContent.setVisibility(View.VISIBLE);
                    }
                    if(pgBar.getVisibility()==View.VISIBLE){
                        pgBar.setVisibility(View.GONE);
                    }
                    break;
                case SHOW_EDIT_PDF:
                    // The button appears only when canEditKnowPoint returns true; otherwise it
                    // stays hidden, as initView left it.
                    if (UserPremissionUtils.canEditKnowPoint()){
                        tvHandle.setVisibility(View.VISIBLE);
                        tvHandle.setText("组卷");
                    }
                    break;
                case HIDE_REFRESH:
                    mRefreshLayout.endRefreshing();
                    break;
                case HIDE_LOADMORE:
                    mRefreshLayout.endLoadingMore();
                    break;
            }
        }
    };
}
