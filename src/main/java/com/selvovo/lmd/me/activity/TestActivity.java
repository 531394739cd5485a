/*
 * Shows the saved question images of one grade and subject as a list. Each row can be viewed,
 * shared, deleted, edited, rated and checked for its answer history. onCreate reads the subject
 * and bank id from the intent, initData sets up the filters and their listeners, and
 * initRecyclerView does the first load through showData. After that, every filter change,
 * pull-to-refresh, confirmed delete or return from request 11 runs the same sequence: clear
 * dataList, reset the current adapter, then call showData, which queries GreenDaoUtils again and
 * builds a new MyRecycleAdapter. map1 and llTestLayoutWidth are shared by all adapter instances,
 * so they outlive each reload.
 */
package com.selvovo.lmd.me.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liji.imagezoom.util.ImageZoom;
import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.greendao.bean.DetailHistory;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.greendao.bean.UnitName;
import com.selvovo.lmd.me.bean.RecycleViewDivider;
import com.selvovo.lmd.me.view.CDropEditText;
import com.selvovo.lmd.me.view.CDropText;
import com.selvovo.lmd.picture.activity.MakeItemActivity;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.CloundUtils;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.RealPathFromUriUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.selvovo.lmd.utils.UserPremissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own pull-to-refresh listener and its own listener for the bank radio group,
 * so both onRefresh and onCheckedChanged end in the same reload path.
 */
public class TestActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "TestActivity";
    @BindView(R.id.drop_unit)
    CDropText dropUnit;
    @BindView(R.id.radio_group_type)
    RadioGroup radioGroupType;
    @BindView(R.id.et_drop)
    CDropEditText etDrop;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.nodata)
    RelativeLayout nodata;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.iv_back)
    RelativeLayout rlBack;


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.testid)
    RadioButton testid;
    @BindView(R.id.errorid)
    RadioButton errorid;
    @BindView(R.id.unit_view)
    LinearLayout unitView;

    @BindView(R.id.share_layout_parent)
    LinearLayout shareLayoutParent;
    /**
     * Entries for the type drop list. initData replaces this list with the query result and puts
     * an "all" entry at index 0.
     */
    List<String> typeList = new ArrayList<>();
    private MyRecycleAdapter adapter;
    private int userid;
    private String curGrade;
    private String curSubject;
    /**
     * The rows currently shown. showData reassigns it on every load, and it is the same list
     * object that the newest MyRecycleAdapter was built with.
     */
    private List<TestBank> dataList;
    /**
     * 1 when the testid radio button is checked and 2 when errorid is checked. It is passed to
     * every query and selects the alertDialog branch.
     */
    private int bankid = 1;
    /**
     * Type filter. An empty string stands for the "whole" choice, to which the type watcher maps
     * both blank text and the R.string.whole text.
     */
    private String curType = "";
    private GridLayoutManager mLayoutManager;

    /**
     * Maps each record id to its star state. initMap fills it whenever an adapter is built, and
     * the rating bar reads and writes it while binding a row.
     */
    private Map<Long, Integer> map1;

    private MyAdapter unitAdapter;
    private PopupWindow popupWindow;
    private GridViewAdapter gridViewAdapter;
    private List<DetailHistory> detailHistoryList;
    private View popupView;
    private String curUnitName = "";
    private List<String> unitNameList;
    /**
     * Position of the row last opened in AskActivity. onActivityResult scrolls back to it after
     * reloading.
     */
    private int pos = 0;
    /**
     * Measured width of a row's rl_test container, cached across binds. The value 0 means it has
     * not been measured yet.
     */
    private int llTestLayoutWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);

        // The bank id defaults to 1 when the intent has no "bankid" extra.
        Intent intent = getIntent();
        curSubject = intent.getStringExtra("subject");
        bankid = intent.getIntExtra("bankid", 1);

        //清除磁盘缓存
        RealPathFromUriUtils.clearImageDiskCache(this);
        //清除内存缓存
        RealPathFromUriUtils.clearImageMemoryCache(this);

        UserPremissionUtils.setShowTestNumLayout(total);
        // initData must run before initRecyclerView, because showData needs the userid and
        // curGrade that initData sets.
        initData();
        initRecyclerView();
    }

    private void initData() {
        tvTitle.setText(curSubject);
        rlBack.setVisibility(View.VISIBLE);
        userid = PackageUtils.getUserId();
        // The grade comes from preferences and falls back to the first small-grade string when
        // nothing has been saved.
        curGrade = PrefUtils.getString(TestActivity.this, "curGrade", getString(R.string.small_1_grade));

        // The unit list is built before the radio group is checked, so it first uses the bankid
        // passed in the intent; switching to the test bank builds it again.
        initUnitView();

        // Checking a button here does not call onCheckedChanged, because that listener is
        // registered further down. This matters because onCheckedChanged calls dataList.clear(),
        // and dataList is still null until initRecyclerView runs showData.
        if (bankid == 1) {
            radioGroupType.check(R.id.testid);

        } else if (bankid == 2) {
            radioGroupType.check(R.id.errorid);
        }
        // "全部" is inserted at index 0 so the drop list offers an "all" entry above the types that
        // are stored.
        typeList = GreenDaoUtils.queryTestBankBycondition(userid, curGrade, curSubject);
        typeList.add(0, "全部");
        etDrop.mEt.setEnabled(false);
        etDrop.setAdapter(new MyAdapter(this, typeList));
        etDrop.setEditChange(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank text or the whole string clears the type filter. The list is then emptied
                // and queried again with the current bank and unit.
                curType = s.toString().trim();
                if ("".equals(curType) || getString(R.string.whole).equals(curType)) {
                    curType = "";
                }
                dataList.clear();
                if (adapter != null) {
                    adapter.resetDatas();
                    adapter.notifyDataSetChanged();
                }
                showData(curGrade, curSubject, curType, bankid, curUnitName);
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Registered only after the initial check (see above), so the first load comes from
        // initRecyclerView alone.
        radioGroupType.setOnCheckedChangeListener(this);

        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this);
    }

    public void initUnitView() {
        // unitAdapter keeps this exact list object. onCheckedChanged therefore refills it in place
        // instead of replacing it, so that notifyDataSetChanged shows the new units.
        unitNameList = initUnitList();
        unitAdapter = new MyAdapter(this, unitNameList);
        dropUnit.setAdapter(unitAdapter);
        dropUnit.setEditChange(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same mapping as the type filter: blank or "whole" becomes "" and the list
                // reloads. Unlike the other reload paths, dataList is not cleared here first.
                curUnitName = s.toString().trim();
                if ("".equals(curUnitName) || getString(R.string.whole).equals(curUnitName)) {
                    curUnitName = "";
                }
                if (adapter != null) {
                    adapter.resetDatas();
                    adapter.notifyDataSetChanged();
                }
                showData(curGrade, curSubject, curType, bankid, curUnitName);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public List<String> initUnitList() {
        // The unit query uses the current bankid. The returned list always starts with the whole
        // string, followed by one unit name per stored UnitName.
        List<UnitName> datas = GreenDaoUtils.queryUnitNameByCondition(userid, curGrade, curSubject, bankid, null);
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.whole));
        for (int i = 0; i < datas.size(); i++) {
            list.add(datas.get(i).getUnitname());
        }
        return list;
    }

    private void initRecyclerView() {

        // map1 must exist before showData, because the MyRecycleAdapter constructor writes into it
        // through initMap.
        map1 = new HashMap<>();
        // A grid with a span count of 1 lays rows out as a vertical list. Because
        // GridLayoutManager extends LinearLayoutManager, the cast in isVisBottom works.
        mLayoutManager = new GridLayoutManager(TestActivity.this, 1);
        //设置RecyclerView 布局
        recycle.setLayoutManager(mLayoutManager);
        recycle.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 20, R.color.listbg));
        //设置Item增加、移除动画
        recycle.setItemAnimator(new DefaultItemAnimator());
        showData(curGrade, curSubject, "", bankid, curUnitName);

    }

    private void showData(String curGrade, String curSubject, String curType, int bankid, String curUnitName) {
        Log.i(TAG, "showData: grade=" + curGrade + "--subject" + curSubject + "-type=" + curType + "--bankid=" + bankid);
        // Each call runs a fresh database query with all five filters; it does not filter the rows
        // already loaded.
        dataList = GreenDaoUtils.queryTestBankBycondition(userid, curGrade, curSubject, curType, bankid, curUnitName);
        total.setText(getString(R.string.total_1) + dataList.size() + getString(R.string.subject));
        // A new adapter is created only when rows exist. With zero rows the old adapter stays
        // attached but hidden, and the total reads zero subjects.
        if (dataList.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            //设置RecyclerView 适配器
            adapter = new MyRecycleAdapter(dataList, this);
            recycle.setAdapter(adapter);
        } else {
            refreshLayout.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        // Runs on both branches, so a pull-to-refresh spinner always stops once the query returns.
        refreshLayout.setRefreshing(false);

    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back button starts MainActivity and also finishes this activity, so the
                // activity is not left on the back stack.
                Intent intent = new Intent(TestActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 刷新的回调
     */
    @Override
    public void onRefresh() {
        // The spinner is turned on, and the synchronous showData call at the end turns it off
        // again.
        dataList.clear();
        refreshLayout.setRefreshing(true);
        if (adapter != null) {
            adapter.resetDatas();
            adapter.notifyDataSetChanged();
        }
        showData(curGrade, curSubject, curType, bankid, curUnitName);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For the test bank, the unit list is rebuilt for bank 1 and the unit selector is shown.
        // The current curUnitName is kept.
        if (checkedId == R.id.testid) {
            bankid = 1;
            unitNameList.clear();
            unitNameList.addAll(initUnitList());
            unitAdapter.notifyDataSetChanged();
            unitView.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.errorid) {
            bankid = 2;
            curUnitName = "";
            unitView.setVisibility(View.GONE);
        }
        dataList.clear();
        if (adapter != null) {
            adapter.resetDatas();
            adapter.notifyDataSetChanged();
        }
        showData(curGrade, curSubject, curType, bankid, curUnitName);
    }

    /**
     * Returns true only when at least one child is visible, the last visible position is the final
     * item, and the list is not scrolling. For example, with 8 items and positions 5 to 7 visible
     * while idle, it returns true. The same view with a fling still running returns false.
     * changeIcon uses this to decide whether its popup should open upward.
     */
    public static boolean isVisBottom(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        //RecyclerView的滑动状态
        int state = recyclerView.getScrollState();
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == RecyclerView.SCROLL_STATE_IDLE) {
            return true;
        } else {
            return false;
        }
    }

    private void showPopupMenu(TestBank testbank) {

        // Copies every field of the row into a Bundle stored under "testBank". The keys match
        // those used by the edit handler in onBindViewHolder.
        Intent intent = new Intent(this, AskActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("id", testbank.getId());
        bundle.putInt("userid", testbank.getUserid());
        bundle.putString("grade", testbank.getGrade());
        bundle.putString("subject", testbank.getSubject());
        bundle.putString("sbtype", testbank.getSbtype());//类型
        bundle.putString("imageUri", testbank.getImageUri());


        bundle.putString("askimage", testbank.getAskimage());
        bundle.putInt("rowheight", testbank.getRowheight());

        bundle.putInt("state", testbank.getState());
        bundle.putInt("bankid", testbank.getBankid());

        bundle.putInt("width", testbank.getWidth());
        bundle.putLong("updatetime", testbank.getUpdatetime());

        bundle.putInt("correctnums", testbank.getCorrectnums());
        bundle.putInt("errornums", testbank.getErrornums());
        bundle.putLong("savetime", testbank.getSavetime());
        bundle.putString("unitname", testbank.getUnitname());
        intent.putExtra("testBank", bundle);
        // Request code 11 is the code that onActivityResult checks before reloading and scrolling
        // back to pos.
        startActivityForResult(intent, 11);

    }

    /**
     * Plain string adapter shared by the type and unit drop lists. It displays each string in
     * drop_listview_item without changing it.
     */
    private class MyAdapter extends BaseAdapter {
        private List<String> mDatas;
        private LayoutInflater mInflater;

        public MyAdapter(Context ctx, List<String> mDatas) {
            mInflater = LayoutInflater.from(ctx);
            this.mDatas = mDatas;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view keeps its ViewHolder in its tag, so findViewById runs only when a
            // view is inflated for the first time.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.drop_listview_item, parent, false);
                holder = new ViewHolder();
                holder.tv = (TextView) convertView.findViewById(R.id.tt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String content = mDatas.get(position);
            holder.tv.setText(content);

            return convertView;
        }

        class ViewHolder {
            TextView tv;
        }
    }

    /**
     * Binds TestBank rows. All click handlers are created during binding and capture that bind's
     * position, url and decoded bitmap.
     */
    public class MyRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int maxWidth;
        private List<TestBank> datas;
        private Context context;

        public MyRecycleAdapter(List<TestBank> datas, Context context) {
            this.datas = datas;
            this.context = context;
            // maxWidth is computed once from the full list and passed to every image layout
            // calculation, so all rows are sized against the same widest entry.
            maxWidth = CloundUtils.getMaxWidthByList(null, datas);
            initMap();
        }

        /**
         * Stores every row's current state in map1 so that onBindViewHolder always finds an entry
         * for the rating bar.
         */
        public void initMap() {
            for (int i = 0; i < datas.size(); i++) {
                map1.put(datas.get(i).getId(), datas.get(i).getState());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Because the layout is inflated with a null parent, the layout_width and
            // layout_height of the item root in the XML are not applied.
            NormalHolder normal = new NormalHolder(LayoutInflater.from(context).inflate(R.layout.recycle_item, null));
            return normal;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final NormalHolder mHolder = (NormalHolder) holder;

            final TestBank testBank = datas.get(position);
            Log.i(TAG, "onBindViewHolder: position=" + position + "---testBank=" + testBank);
            final String url = testBank.getImageUri();
            // The image file is decoded on every bind. A missing or unreadable file gives null,
            // and the placeholder branch below handles that case.
            final Bitmap resource = BitmapFactory.decodeFile(url);
            if (resource != null) {

                // The first row that binds posts a task to read rl_test's width after layout and
                // caches it in llTestLayoutWidth. Rows bound after that reuse the cached width and
                // size the image right away.
                if (llTestLayoutWidth == 0) {
                    //绘制完成后回调
                    mHolder.rlTest.post(new Runnable() {
                        @Override
                        public void run() {
                            llTestLayoutWidth = mHolder.rlTest.getWidth();
                            ViewGroup.LayoutParams layoutParams = CloundUtils.getImageLayoutParams(testBank.getRowheight(), maxWidth, resource, llTestLayoutWidth, mHolder.image);
                            mHolder.image.setLayoutParams(layoutParams);
                            mHolder.image.setImageBitmap(resource);
                        }
                    });
                } else {
                    ViewGroup.LayoutParams layoutParams = CloundUtils.getImageLayoutParams(testBank.getRowheight(), maxWidth, resource, llTestLayoutWidth, mHolder.image);
                    mHolder.image.setLayoutParams(layoutParams);
                    mHolder.image.setImageBitmap(resource);
                }
            } else {
                // When the file cannot be decoded, a fixed placeholder drawable is shown and the
                // image keeps its current layout params.
                Bitmap bitmapById = BitmapFactory.decodeResource(getResources(), R.drawable.load_pic_fail_100);
                mHolder.image.setImageBitmap(bitmapById);
            }
            // Sharing needs the decoded bitmap. BitmapUtils builds a share image from it with the
            // row height and a caption, and the popup is anchored in shareLayoutParent.
            mHolder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resource != null) {
                        String      path = BitmapUtils.getCustomShareBitmap(context, resource, testBank.getRowheight(), context.getString(R.string.share_content_for_look_more));
                        PackageUtils.shareCustomPopupWindow(context, shareLayoutParent, path, "image");
                    } else {
                        ToastUtils.toast(TestActivity.this, getString(R.string.picture_no_exist));
                    }
                }
            });
            // dataList is the list this adapter was built from, so the same position selects the
            // same record in both.
            mHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the row's image file is missing, its files and record are removed at
                    // once without asking. When the file exists, the confirmation dialog handles
                    // the deletion.
                    if (!RealPathFromUriUtils.fileIsExists(url)) {
                        BitmapUtils.delectFile(dataList.get(position).getImageUri());
                        // askimage holds several paths joined by "~". Only the parts containing
                        // "png" are passed to delectFile.
                        String[] split = dataList.get(position).getAskimage().split("~");
                        for (int i = 0; i < split.length; i++) {
                            if (split[i].contains("png")) {
                                BitmapUtils.delectFile(split[i]);
                            }

                        }
                        GreenDaoUtils.deleteTestBank(dataList.get(position));
                        dataList.remove(dataList.get(position));
                        showData(curGrade, curSubject, curType, bankid, curUnitName);
                        ToastUtils.toast(TestActivity.this, "删除成功");
                    } else {
                        alertDialog(dataList.get(position));
                    }


                }
            });
            // The row can be answered only while its image file exists. pos is saved first so that
            // the list can scroll back to this row after request 11 returns.
            mHolder.btnQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!RealPathFromUriUtils.fileIsExists(url)) {
                        ToastUtils.toast(TestActivity.this, getString(R.string.picture_no_exist));
                    } else {

                        pos = position;
                        showPopupMenu(datas.get(position));
                    }
                }
            });
            mHolder.correctnums.setText(datas.get(position).getCorrectnums() + getString(R.string.time_unit));
            mHolder.errornums.setText(datas.get(position).getErrornums() + getString(R.string.time_unit));

            // Opens a zoom view of the file at url, and only when that file exists.
            mHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!RealPathFromUriUtils.fileIsExists(url)) {
                        ToastUtils.toast(TestActivity.this, getString(R.string.picture_no_exist));
                    } else {
                        List<String> list = new ArrayList<String>();
                        list.add(url);
                        ImageZoom.show(TestActivity.this, url, 0);
                    }
                }
            });

            // The row's record id is passed as the first argument to changeIcon, where it becomes
            // the history query key.
            mHolder.hisinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!RealPathFromUriUtils.fileIsExists(url)) {
                        ToastUtils.toast(TestActivity.this, getString(R.string.picture_no_exist));
                    } else {
                        changeIcon(datas.get(position).getId(), datas.get(position).getSavetime(), ((NormalHolder) holder).hisinfo);
                    }
                }
            });
            // Row numbers shown to the user start at 1, so position 0 displays "1".
            mHolder.id.setText((position + 1) + "");

            // Opens MakeItemActivity in edit mode (flag 1) with the same bundle keys as
            // showPopupMenu. It is started without a request code, so this screen does not reload
            // when the editor closes.
            mHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (RealPathFromUriUtils.fileIsExists(datas.get(position).getImageUri())) {
                        Intent intent = new Intent(TestActivity.this, MakeItemActivity.class);
                        intent.putExtra("flag", 1);// 1 编辑
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", datas.get(position).getId());
                        bundle.putInt("userid", datas.get(position).getUserid());
                        bundle.putString("grade", datas.get(position).getGrade());
                        bundle.putString("subject", datas.get(position).getSubject());
                        bundle.putString("sbtype", datas.get(position).getSbtype());//类型
                        bundle.putString("imageUri", datas.get(position).getImageUri());
                        bundle.putString("askimage", datas.get(position).getAskimage());
                        bundle.putInt("rowheight", datas.get(position).getRowheight());
                        bundle.putInt("state", datas.get(position).getState());
                        bundle.putInt("bankid", datas.get(position).getBankid());

                        bundle.putInt("width", datas.get(position).getWidth());
                        bundle.putLong("updatetime", datas.get(position).getUpdatetime());
                        bundle.putInt("correctnums", datas.get(position).getCorrectnums());
                        bundle.putInt("errornums", datas.get(position).getErrornums());
                        bundle.putLong("savetime", datas.get(position).getSavetime());
                        bundle.putString("unitname", datas.get(position).getUnitname());

                        intent.putExtra("testBank", bundle);
                        startActivity(intent);
                    } else {
                        ToastUtils.toast(TestActivity.this, getString(R.string.picture_no_exist));

                    }
                }
            });

            // The bar shows one star fewer than the stored state. For example, state 3 displays 2
            // stars, and when the user picks 4 stars, 5 is stored in map1, on the bean and in the
            // database.
            mHolder.startBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    int stars = (int) rating + 1;
                    map1.put(datas.get(position).getId(), stars);
                    datas.get(position).setState(stars);
                    GreenDaoUtils.updateTestBank(datas.get(position));
                }
            });
            // The new listener is attached before setRating. As a result, the change that
            // setRating fires reaches this row's listener, which writes back the same state, and
            // never reaches a listener left on a recycled holder from another row.
            mHolder.startBar.setRating(map1.get(datas.get(position).getId()) - 1);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class NormalHolder extends RecyclerView.ViewHolder {
            ImageView image;
            ImageView hisinfo;
            LinearLayout item;
            TextView btnDelete;
            TextView btnQuestion;
            TextView correctnums;
            TextView errornums;
            TextView id;
            TextView edit;
            RatingBar startBar;
            RelativeLayout rlTest;
            TextView tvShare;

            public NormalHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image);
                btnDelete = (TextView) itemView.findViewById(R.id.btnDelete);
                btnQuestion = (TextView) itemView.findViewById(R.id.btnQuestion);
                correctnums = (TextView) itemView.findViewById(R.id.correctnums);
                errornums = (TextView) itemView.findViewById(R.id.errornums);
                hisinfo = (ImageView) itemView.findViewById(R.id.hisinfo);
                item = (LinearLayout) itemView.findViewById(R.id.item);
                id = (TextView) itemView.findViewById(R.id.id);
                edit = (TextView) itemView.findViewById(R.id.edit);

                startBar = (RatingBar) itemView.findViewById(R.id.startBar);
                rlTest = (RelativeLayout) itemView.findViewById(R.id.rl_test);
                tvShare = (TextView) itemView.findViewById(R.id.tv_share);
            }
        }

        /**
         * Shows a popup listing the record's answer history under the tapped icon. Its height
         * grows with the number of entries.
         */
        private void changeIcon(long bankid, Long savetime, View v1) {
            detailHistoryList = GreenDaoUtils.queryDetailHistorys(userid, bankid);

            // With 3 entries the height is 3*40+100=220. With 12 entries it is capped at
            // 300+100=400. With no history it is 100.
            int showH = 0;
            if (detailHistoryList.size() > 0) {
                if (detailHistoryList.size() > 10) {
                    showH = 300;
                } else {
                    showH = detailHistoryList.size() * 40;
                }
            }
            showH = showH + 100;

            Log.i(TAG, "changeIcon: showH=" + showH);
            popupView = View.inflate(TestActivity.this, R.layout.pop_history_info, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, showH);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);

            GridView gridView = (GridView) popupView.findViewById(R.id.default_list);
            if (detailHistoryList != null && detailHistoryList.size() > 0) {
                gridViewAdapter = new GridViewAdapter(TestActivity.this, detailHistoryList);
                gridView.setAdapter(gridViewAdapter);
            }

            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // When the space below the icon is smaller than showH and the list is scrolled to its
            // end, the popup is moved up by its own height so that it opens above the icon.
            // Otherwise it drops down normally.
            int[] location = new int[2];
            v1.getLocationOnScreen(location);
            if (getRealHeight() - (location[1] + v1.getHeight()) < showH) {
                if (isVisBottom(recycle)) {
                    popupWindow.showAsDropDown(v1, 0, -showH);
                } else {
                    popupWindow.showAsDropDown(v1);
                }
            } else {
                popupWindow.showAsDropDown(v1);
            }
        }

        /**
         * Points the adapter at a new empty list. Callers then notify the adapter so the old rows
         * disappear before showData attaches a replacement adapter. dataList still refers to the
         * old list.
         */
        public void resetDatas() {
            this.datas = new ArrayList<>();
        }
    }

    //历史记录适配器
    public class GridViewAdapter extends BaseAdapter {
        ViewHolder holder = null;
        private Context mContext;
        private List<DetailHistory> channelList;

        /**
         * Adapter for the history popup grid. It shows one numbered line per DetailHistory with
         * its time and a label chosen by state.
         */
        public GridViewAdapter(Context mContext, List<DetailHistory> channelList) {
            this.mContext = mContext;
            this.channelList = channelList;
        }

        @Override
        public int getCount() {
            return (channelList != null ? channelList.size() : null);
        }


        @Override
        public Object getItem(int position) {
            return (channelList != null ? channelList.get(position).getId() : null);
        }

        @Override
        public long getItemId(int position) {
            return (channelList != null ? position : 0);
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // The holder is kept in the view's tag, so a recycled cell reuses its TextView lookup.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.pop_grid_item, null);
                holder.state = (TextView) convertView.findViewById(R.id.state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // If formatting the time throws, the line is still built with an empty time string.
            String timestr = "";
            try {
                timestr = StringUtils.getLongToString(channelList.get(position).getUpdatetime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each state from 0 to 5 has its own label. For example, position 0 with state 1 shows
            // "1." followed by the time and the item_suc text. A state outside 0 to 5 leaves the
            // cell's previous text unchanged.
            if (channelList.get(position).getState() == 0) {
                holder.state.setText((position + 1) + "." + timestr + getString(R.string.item_unknow));
            } else if (channelList.get(position).getState() == 1) {
                holder.state.setText((position + 1) + "." + timestr + getString(R.string.item_suc));
            } else if (channelList.get(position).getState() == 2) {
                holder.state.setText((position + 1) + "." + timestr + getString(R.string.item_err));
            } else if (channelList.get(position).getState() == 3) {
                holder.state.setText((position + 1) + "." + timestr + getString(R.string.item_save));
            } else if (channelList.get(position).getState() == 4) {
                holder.state.setText((position + 1) + "." + timestr + getString(R.string.item_err_save));
            } else if (channelList.get(position).getState() == 5) {
                holder.state.setText((position + 1) + "." + timestr + getString(R.string.updata_test_info));
            }
            return convertView;
        }

        class ViewHolder {
            TextView state;
            TextView time;
        }

    }

    /**
     * The message and the action depend on the current bank. Bank 1 deletes the item for good,
     * while bank 2 only removes it from the error bank.
     */
    public void alertDialog(final TestBank tb) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delet_hint);
        if (bankid == 1) {
            builder.setMessage(R.string.be_sure_delet_item);
        } else if (bankid == 2) {
            builder.setMessage(R.string.be_sure_remove_item);
        }

        builder.setPositiveButton(R.string.comfirm, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the main image, every "~"-separated askimage path that exists as
                        // a file, and then the record.
                        if (bankid == 1) {
                            BitmapUtils.delectFile(tb.getImageUri());
                            String[] split = tb.getAskimage().split("~");
                            for (int i = 0; i < split.length; i++) {
                                if (RealPathFromUriUtils.fileIsExists(split[i])) {
                                    BitmapUtils.delectFile(split[i]);
                                }
                            }
                            GreenDaoUtils.deleteTestBank(tb);
                        } else if (bankid == 2) {
                            // The record is moved to bank 1 under the err_unit unit name. A bank-2
                            // query no longer returns it, so it drops out of this list.
                            tb.setBankid(1);
                            tb.setUnitname(getResources().getString(R.string.err_unit));
                            GreenDaoUtils.updateTestBank(tb);
                        }

                        // Both branches end with the standard reload so the list and the total
                        // reflect the change.
                        dataList.clear();
                        if (adapter != null) {
                            adapter.resetDatas();
                            adapter.notifyDataSetChanged();
                        }
                        showData(curGrade, curSubject, curType, bankid, curUnitName);

                    }
                });
        builder.setNegativeButton(R.string.cancel, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 11 (AskActivity) triggers a reload. Counts and states may have changed
        // there, and scrolling to pos brings the user back to the row they opened.
        if (requestCode == 11) {
            dataList.clear();
            if (adapter != null) {
                adapter.resetDatas();
                adapter.notifyDataSetChanged();
            }
            showData(curGrade, curSubject, curType, bankid, curUnitName);
            recycle.scrollToPosition(pos);
        }
    }

    /**
     * Returns the default display's heightPixels. changeIcon compares this with the icon's
     * on-screen bottom to decide whether the popup fits below it.
     */
    public int getRealHeight() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        //宽度
        int screenWidth = displayMetrics.widthPixels;
        //高度
        int screenHeight = displayMetrics.heightPixels;
        return screenHeight;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key opens MainActivity and consumes the event, so the default back
        // handling does not run and this activity is not finished, unlike the on-screen back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(TestActivity.this, MainActivity.class);
            startActivity(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
