/*
 * Shows the stored questions whose ids arrive in the "ids" extra and lets the user mark each one
 * right or wrong, then records the result. onCreate reads preferences and the intent, initView
 * sets up the RecyclerView and the two state maps, and showData loads the questions through
 * ininData and attaches MyRecycleAdapter. The adapter seeds map with 0 (right) for every position
 * and map1 with each question's stored state, and row widgets write user choices back into these
 * maps. Rating changes go straight to the database. Pressing commit opens a confirmation dialog;
 * confirming updates the counters on the TestBank rows, writes DetailHistory rows, deletes the
 * history entry keyed by testid and closes the screen.
 */
package com.selvovo.lmd.me.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.liji.imagezoom.util.ImageZoom;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.greendao.bean.ContentForm;
import com.selvovo.lmd.greendao.bean.DetailHistory;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.me.bean.RecycleViewDivider;
import com.selvovo.lmd.utils.CloundUtils;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.RealPathFromUriUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主要功能：科目反馈，可以进行真错练习练习
 */
public class SubjectFeedbackActivity extends BaseActivity {

    private static final String TAG = "SubjectFeedbackActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.commit)
    Button commit;
    /**
     * Questions shown in the list; set by showData and read again by the commit dialog, so its
     * positions match the keys of map.
     */
    private List<TestBank> dataList;
    /**
     * Customer type from preferences; only the value 2 makes the rating bar visible in each row.
     */
    private int cusType;

    /**
     * Keys are adapter positions; value 0 means marked right and 1 means marked wrong.
     */
    private Map<Integer, Integer> map;//控制RadioGroup的选中状态
    /**
     * Keyed by question id; each value is the rating bar's star count plus one and is kept equal
     * to TestBank.state.
     */
    private Map<Long, Integer> map1;//控制RatingBar的选择星级
    /**
     * Raw id string from the intent, passed unchanged to the query in ininData.
     */
    private String ids;
    private String[] idArr;
    private int userid;
    private List<String> subjects;
    /**
     * Current grade from preferences; it is an empty string when never set.
     */
    private String curGrade;
    /**
     * Key of the history record deleted once the feedback is committed; it is 0 when the extra is
     * absent.
     */
    private long testid;
    private MyRecycleAdapter adapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Width of a row's image container, measured on the first bound row with a decodable image and
     * reused for every later row; 0 means not measured yet.
     */
    private int llTestLayoutWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_feedback);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.feedback_list);
        ivBack.setVisibility(View.VISIBLE);
        cusType = PrefUtils.getInt(this, "custtype", 0);
        curGrade = PrefUtils.getString(this, "curGrade", "");
        userid = PackageUtils.getUserId();
        // An empty grade is replaced by the null_value string resource for this subject query
        // only; curGrade itself stays empty.
        subjects = GreenDaoUtils.querySubjectArr(userid, curGrade.equals("")?getString(R.string.null_value):curGrade);
        Intent intent = getIntent();
        ids = intent.getStringExtra("ids");
        testid = intent.getLongExtra("id",0);
        // initView must run before showData, because it creates map and map1, which the adapter
        // constructor fills, and configures the RecyclerView the adapter is set on.
        initView();
        showData();
    }

    /**
     * 初始化
     */
    public void initView() {
        map = new HashMap<>();
        map1 = new HashMap<>();
        // A one-column grid, so rows stack vertically like a plain list.
        mLayoutManager = new GridLayoutManager(this, 1);
        list.setLayoutManager(mLayoutManager);
        list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 20, R.color.textHint));
        list.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 获取数据源
     */
    public List<TestBank> ininData() {
        // Stays empty when ids is null or empty, which showData then reports with a toast.
        List<TestBank> dataList = new ArrayList<>();
        if (ids != null && !"".equals(ids)) {
           dataList = GreenDaoUtils.queryTestBankByIds(ids);
           // Ids of deleted questions give null entries; the questions still there are marked.
           dataList.removeAll(Collections.singleton(null));
        }
        return dataList;
    }

    /**
     * tv_right is registered here but has no case in the switch, so clicking it does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commit:
                // Commit needs at least one position holding 0 or 1. Because the adapter fills
                // every position with 0, this holds whenever at least one question was loaded;
                // with no adapter, map stays empty and only the toast appears.
                if ((map.containsValue(0) || map.containsValue(1)) && map!=null && map.size()!=0) {
                    alertDialog(dataList);
                } else {
                    ToastUtils.toast(SubjectFeedbackActivity.this, getString(R.string.improve_feedback));
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 显示数据
     */
    public void showData() {
        // Kept in the field so the commit dialog later walks the same positions the adapter shows.
        dataList = ininData();
        if (dataList.size() > 0) {
            adapter = new MyRecycleAdapter(dataList,this);
            list.setAdapter(adapter);
        } else {
            // No adapter is set in this case, so the list stays blank.
            ToastUtils.toast(this, getString(R.string.item_hava_delet));
        }
    }

    /**
     * 弹出对话框
     */
    public void alertDialog(final List<TestBank> dataList) {
        // Nothing is written to the database unless the positive button is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置对话框标题
        builder.setTitle(R.string.commit_alter);
        //设置显示的内容
        builder.setMessage(R.string.commit_mes);
        //添加确定按钮监听
        builder.setPositiveButton(R.string.commit_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // History rows collected in this pass and inserted in one batch after the loop;
                // all share the single timestamp taken below.
                List<DetailHistory> list = new ArrayList<>();
                long time = System.currentTimeMillis();
                for (int i=0;i<dataList.size();i++) {
                    TestBank item = dataList.get(i);
                    // Marked right: only a question with a non-empty grade gets its correct count
                    // raised, bankid set to 1 and a type-1 history row. A right answer on a
                    // question with an empty grade changes nothing and adds no row.
                    if (map.get(i) == 0) {
                        if (!"".equals(item.getGrade())) {
                            item.setCorrectnums(dataList.get(i).getCorrectnums() + 1);
                            item.setBankid(1);
                            GreenDaoUtils.updateTestBank(item);
                            list.add(new DetailHistory(null,userid,item.getId(),time,1));
                        }
                    } else if (map.get(i) == 1) {
                        // Marked wrong with an empty grade: stored rows are queried by user,
                        // current grade, subject and save time, and the match count picks one of
                        // the three branches below.
                        if ("".equals(item.getGrade())) {
                            List<TestBank> realTestBanks = GreenDaoUtils.queryTestBankBycondition(userid, curGrade, item.getSubject(), item.getSavetime());
                            if (realTestBanks != null) {
                                // No match: the item itself gets the current grade, the err_unit
                                // unit name, bankid 2 and one more error, and then two history
                                // rows, type 4 followed by type 2.
                                if (realTestBanks.size() == 0) {
                                    // insertItem refers to the same object as item, so these
                                    // setters also change the entry held in dataList.
                                    TestBank insertItem = item;
                                    insertItem.setErrornums(item.getErrornums() + 1);
                                    insertItem.setBankid(2);
                                    insertItem.setUnitname(getResources().getString(R.string.err_unit));
                                    insertItem.setGrade(curGrade);
                                    // A ContentForm row for the subject is inserted only when the
                                    // subject is not in the list loaded in onCreate.
                                    if (!subjects.contains(item.getSubject())){
                                        GreenDaoUtils.insertContentForm(new ContentForm(null, userid, curGrade, dataList.get(i).getSubject()));
                                    }
                                    GreenDaoUtils.updateTestBank(insertItem);
                                    list.add(new DetailHistory(null,userid,insertItem.getId(),time, 4));
                                    list.add(new DetailHistory(null,userid,insertItem.getId(),time,2));
                                } else if (realTestBanks.size() == 1) {
                                    TestBank errItem = realTestBanks.get(0);
                                    errItem.setErrornums(errItem.getErrornums() + 1);
                                    errItem.setBankid(2);
                                    GreenDaoUtils.updateTestBank(errItem);
                                    list.add(new DetailHistory(null,userid,errItem.getId(),time,2));
                                } else {
                                    Log.i(TAG, "onClick: 云题库试题在本地保存超过一次:size=" + realTestBanks.size());
                                }
                            }
                        } else {
                            // Marked wrong with a grade set: error count raised and bankid set to
                            // 2 on the item in place.
                            item.setErrornums(item.getErrornums() + 1);
                            item.setBankid(2);
                            GreenDaoUtils.updateTestBank(item);
                            list.add(new DetailHistory(null,userid,item.getId(),time,2));
                        }
                    } else {
                        // Positions holding neither 0 nor 1 get a type-0 history row and no
                        // counter change.
                        if (dataList.get(i)!=null){
                            list.add(new DetailHistory(null,userid,dataList.get(i).getId(),time,0));
                        }
                    }
                }
                // Inserts the batch, removes the history entry given as testid, then closes the
                // screen, in that order.
                GreenDaoUtils.insertDetailHistoryList(list);
                GreenDaoUtils.deleteByKeyHistory(testid);
                finish();
            }
        });
        //添加返回按钮监听
        builder.setNegativeButton(R.string.commit_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        //显示对话框
        builder.show();
    }

    /**
     * Binds each question to a row showing its type and per-type order, its image, a right/wrong
     * radio group, an optional ask link and a rating bar, and stores every choice in the
     * activity's map and map1.
     */
    public class MyRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<TestBank> datas;
        private Context context;
        /**
         * Computed once from all items by CloundUtils and passed to the image sizing of every row.
         */
        private int maxWidth;
        /**
         * 每道题在相同类型中的排序，如果没有类型则不排序
         */
        private Map<Long,String> testId2OrderMap = new HashMap<>();

        public MyRecycleAdapter(List<TestBank> datas,Context context) {
            this.datas = datas;
            this.context = context;
            maxWidth = CloundUtils.getMaxWidthByList(null, datas);
            ininMap();
        }

        /**
         * Must run before the first bind: it seeds map with 0 for every position, so each row
         * starts checked as right, and copies each question's state into map1 for the rating bar.
         */
        public void ininMap(){
            testId2OrderMap.clear();
            String sbtype = "";
            int order = 1;
            for(int i = 0;i<datas.size();i++){
                map.put(i,0);
                map1.put(datas.get(i).getId(),datas.get(i).getState());
                TestBank testBank = datas.get(i);
                String tmpsbType = testBank.getSbtype() == null ? "" : testBank.getSbtype();
                // Numbering restarts at 1 whenever sbtype differs from the previous item's. For
                // example, types A, A, B, A get numbers 1, 2, 1, 1, so only adjacent runs are
                // counted. A null sbtype is counted as an empty one.
                if (!tmpsbType.equals(sbtype)){
                    order = 1;
                    sbtype = tmpsbType;
                }else {
                    order++;
                }
                testId2OrderMap.put(testBank.getId(), String.valueOf(order));
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.sb_listitem, null);
            return new NormalHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final NormalHolder mHolder = (NormalHolder) holder;
            final TestBank testBank = datas.get(position);

            // Rows without a type hide both the type label and the order label.
            if (StringUtils.isNullorEmpty(testBank.getSbtype())){
                mHolder.tvTestType.setVisibility(View.GONE);
                mHolder.tvTestOrder.setVisibility(View.GONE);
            }else {
                mHolder.tvTestType.setVisibility(View.VISIBLE);
                mHolder.tvTestOrder.setVisibility(View.VISIBLE);
                mHolder.tvTestType.setText(testBank.getSbtype());
                if (testId2OrderMap.containsKey(testBank.getId())){
                    // For an order value of 2 the label reads "第 2 题".
                    mHolder.tvTestOrder.setText("第 "+ testId2OrderMap.get(testBank.getId())+" 题");
                }else {
                    mHolder.tvTestOrder.setVisibility(View.GONE);
                }
            }

            // Without an image path, Glide is given an empty string, so the default_pic
            // error/fallback drawable is shown; the radio buttons are made non-clickable and the
            // zoom listener is removed, which matters because rows are recycled.
            if (StringUtils.isNullorEmpty(testBank.getImageUri())){
                Glide.with(SubjectFeedbackActivity.this).load("").apply(new RequestOptions().error(R.drawable.default_pic).fallback(R.drawable.default_pic)).into(mHolder.image);
                mHolder.no.setClickable(false);
                mHolder.yes.setClickable(false);
                mHolder.image.setOnClickListener(null);
            }else{
                // Clickability is restored because a recycled row may come from a question that
                // had no image.
                mHolder.no.setClickable(true);
                mHolder.yes.setClickable(true);
                String url = testBank.getImageUri();
                // Decodes the file on every bind; a null result shows the load_pic_fail_100
                // drawable instead.
                final Bitmap bitmap = BitmapFactory.decodeFile(url);
                final String finalUrl = url;
                if (bitmap!=null){
                    // First measurement: layout params are computed inside post, after the
                    // container has been laid out, and the measured width is then reused for later
                    // rows.
                    if (llTestLayoutWidth == 0) {
                        mHolder.rlTest.post(new Runnable() {
                            @Override
                            public void run() {
                                llTestLayoutWidth = mHolder.rlTest.getWidth();
                                ViewGroup.LayoutParams layoutParams =
                                        CloundUtils.getImageLayoutParams(testBank.getRowheight(), maxWidth, bitmap, llTestLayoutWidth, mHolder.image);
                                mHolder.image.setLayoutParams(layoutParams);
                                mHolder.image.setImageBitmap(bitmap);
                            }
                        });

                    } else {
                        ViewGroup.LayoutParams layoutParams =
                                CloundUtils.getImageLayoutParams(testBank.getRowheight(), maxWidth,bitmap, llTestLayoutWidth, mHolder.image);
                        mHolder.image.setLayoutParams(layoutParams);
                        mHolder.image.setImageBitmap(bitmap);
                    }
                }else {
                    Bitmap failBitmap = BitmapFactory.decodeResource(SubjectFeedbackActivity.this.getResources(),R.drawable.load_pic_fail_100);
                    mHolder.image.setImageBitmap(failBitmap);
                }

                mHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks the file again at click time, since it may be gone even though it
                        // decoded during binding.
                        if (RealPathFromUriUtils.fileIsExists(finalUrl)){
                            ImageZoom.show(SubjectFeedbackActivity.this,finalUrl,0);
                        }else{
                            ToastUtils.toast(context,context.getResources().getString(R.string.picture_no_exist));
                        }
                    }
                });
            }

            // Both branches show the radio group; only cusType 2 also shows the rating bar.
            if (cusType == 2) {
                mHolder.rg.setVisibility(View.VISIBLE);
                mHolder.llRatingbar.setVisibility(View.VISIBLE);
            } else {
                mHolder.rg.setVisibility(View.VISIBLE);
                mHolder.llRatingbar.setVisibility(View.GONE);
            }

            // The listener is removed before check() so that restoring the saved choice on a
            // recycled row does not write into map under a stale position.
            mHolder.rg.setOnCheckedChangeListener(null);
            if (map.get(position) == 0) {
                mHolder.rg.check(R.id.yes);
            } else if (map.get(position) == 1) {
                mHolder.rg.check(R.id.no);
            }

            // Captures this bind's position; each rebind replaces the listener, so writes always
            // use the row's current position as the key.
            mHolder.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.no:
                            map.put(position, 1);
                            break;

                        case R.id.yes:
                            map.put(position, 0);
                            break;
                    }
                }
            });
            // The ask link shows only for a non-empty ask image; INVISIBLE otherwise keeps its
            // space in the layout.
            if (!"".equals(testBank.getAskimage()) && testBank.getAskimage() != null) {
                mHolder.lookAsk.setVisibility(View.VISIBLE);
                mHolder.lookAsk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies every TestBank field into a bundle stored under "testBank",
                        // together with flag 0.
                        Intent intent = new Intent(SubjectFeedbackActivity.this, AskActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", testBank.getId());
                        bundle.putInt("userid", testBank.getUserid());
                        bundle.putString("grade", testBank.getGrade());
                        bundle.putString("subject", testBank.getSubject());
                        bundle.putString("sbtype", testBank.getSbtype());
                        bundle.putString("imageUri", testBank.getImageUri());
                        bundle.putString("askimage", testBank.getAskimage());
                        bundle.putInt("rowheight", testBank.getRowheight());
                        bundle.putInt("state", testBank.getState());
                        bundle.putInt("bankid", testBank.getBankid());
                        bundle.putInt("width", testBank.getWidth());
                        bundle.putLong("updatetime", testBank.getUpdatetime());
                        bundle.putInt("correctnums", testBank.getCorrectnums());
                        bundle.putInt("errornums", testBank.getErrornums());
                        bundle.putLong("savetime", testBank.getSavetime());
                        bundle.putString("unitname",testBank.getUnitname());
                        intent.putExtra("testBank", bundle);
                        intent.putExtra("flag", 0);
                        startActivity(intent);
                    }
                });
            } else {
                mHolder.lookAsk.setVisibility(View.INVISIBLE);
            }
            // The listener ignores fromUser, so any rating change it receives, including one
            // caused by the setRating call below, updates map1 and saves the row.
            mHolder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Stored state is stars plus one: 3 stars save state 4.
                    int state = (int) rating + 1;
                    map1.put(testBank.getId(), state);
                    testBank.setState(state);
                    GreenDaoUtils.updateTestBank(testBank);
                }
            });
            // Restores the bar from map1 by subtracting one, so a state of 4 shows 3 stars.
            mHolder.ratingBar.setRating(map1.get(testBank.getId()) - 1);
        }


        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Looks up every row view once, when the holder is created, so binds reuse the references.
         */
        class NormalHolder extends RecyclerView.ViewHolder {
            ImageView image;
            RadioGroup rg;
            RadioButton yes, no;
            TextView lookAsk,tvTestOrder,tvTestType;
            RatingBar ratingBar;
            LinearLayout llRatingbar;
            RelativeLayout rlTest;

            public NormalHolder(View view) {
                super(view);
                image = view.findViewById(R.id.img);
                rg = view.findViewById(R.id.rg);
                yes = view.findViewById(R.id.yes);
                no = view.findViewById(R.id.no);
                lookAsk = view.findViewById(R.id.look_ask);
                tvTestOrder = view.findViewById(R.id.tv_test_order);
                tvTestType = view.findViewById(R.id.tv_test_type);
                ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
                llRatingbar = (LinearLayout) view.findViewById(R.id.ll_ratingbar);
                rlTest = view.findViewById(R.id.rl_test);
            }
        }
    }
}
