/*
 * Shows a user's stored TestBank questions for one grade as a filterable list. Subject tabs built
 * from the ContentForm records and a drop-down of question types narrow a database query that
 * always passes bank id 2. Every reload path (tab change, type text change, swipe refresh,
 * onRestart, confirmed deletion) clears dataList, empties the current adapter, then calls
 * showData, which re-queries and either installs a fresh MyRecycleAdapter or shows the no-data
 * view. Each row has a popup to view, delete or add an answer image; adding goes through the
 * CropImage activity, and addtb holds the target record until onActivityResult stores the cropped
 * file's path.
 */
package com.selvovo.lmd.me.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.liji.imagezoom.util.ImageZoom;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.greendao.bean.ContentForm;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.me.bean.RecycleViewDivider;
import com.selvovo.lmd.me.view.CDropEditText;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;
import java.util.List;

public class ErrorTestActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    RelativeLayout rlBack;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.et_drop)
    CDropEditText etDrop;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.nodata)
    RelativeLayout nodata;
    /**
     * Subjects for the current user and grade, in query order; each becomes one tab, and the first
     * one is the subject shown at start.
     */
    private List<ContentForm> subjects;
    /**
     * Replaced by a new query result on every showData call; the adapter built there is handed
     * this same list object.
     */
    private List<TestBank> dataList;

    private GridLayoutManager mLayoutManager;
    private MyRecycleAdapter adapter;
    private PopupMenu popupMenu;
    /**
     * Record waiting for a cropped answer image: set when "add answer" is chosen, read in
     * onActivityResult, and saved by id in onSaveInstanceState so it can be reloaded if the
     * activity is recreated while the crop screen is open.
     */
    private TestBank addtb;
    ArrayList<String> typeList = new ArrayList<>();
    /**
     * Passed unchanged to every query; nothing in this class changes it.
     */
    private int bankid = 2;
    /**
     * Type text from the drop-down after trimming; both empty text and the "whole" entry become
     * "", the same value used for the first load.
     */
    private String etType = "";
    /**
     * Type filter reused by every later reload (tabs, refresh, restart, delete), so the chosen
     * type survives subject switches.
     */
    private String curType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_test);
        ButterKnife.bind(this);
        // initData must run first: it sets userid, curGrade and curSubject, which the first
        // showData call inside initRecyclerView reads.
        initData();
        initRecyclerView();
        // Restores the pending crop target after a recreation; the record is looked up again by id
        // rather than kept as an object.
        if (savedInstanceState != null && savedInstanceState.containsKey("addtbId")) {
            addtb = GreenDaoUtils.getTestBankById(savedInstanceState.getLong("addtbId"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (addtb != null) {
            outState.putLong("addtbId", addtb.getId());
        }
    }

    private int userid;
    private String curGrade;
    private String curSubject;

    private void initData() {
        userid = PackageUtils.getUserId();
        // Falls back to the first-grade string when no grade has been saved in preferences.
        curGrade = PrefUtils.getString(this,"curGrade",getString(R.string.small_1_grade));
        subjects = GreenDaoUtils.queryContentForms(userid, curGrade);
        // With no subjects, curSubject stays null and no tabs are added.
        if(subjects.size()>0){
            curSubject = subjects.get(0).getSubject();
        }
        tvTitle.setText(R.string.err_bank);
        rlBack.setVisibility(View.VISIBLE);
        // The first entry means "no type filter"; the watcher below maps it to "".
        typeList.add(getString(R.string.whole));
        typeList.add(getString(R.string.choice_question));
        typeList.add(getString(R.string.fill_question));
        typeList.add(getString(R.string.true_or_false_question));
        typeList.add(getString(R.string.count_question));
        typeList.add(getString(R.string.use_puestion));
        etDrop.setAdapter(new MyAdapter(this, typeList));
        etDrop.setEditChange(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each keystroke or selection, so every change in the drop-down text
                // triggers a fresh query.
                etType = s.toString().trim();
                if ("".equals(etType) || getString(R.string.whole).equals(etType)) {
                    etType = "";
                }
                // The list is cleared and the adapter emptied before re-querying, so if the new
                // query is empty the old rows do not stay on screen behind the no-data view.
                dataList.clear();
                if (adapter != null) {
                    adapter.resetDatas();
                    adapter.notifyDataSetChanged();
                }
                curType = etType;
                showData(curGrade, curSubject, curType, bankid);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        for (int i=0;i<subjects.size();i++) {
            tabLayout.addTab(tabLayout.newTab().setText(subjects.get(i).getSubject()));
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the subject already shown is ignored, so no query runs for it.
                if(curSubject.equals(tab.getText().toString().trim())){
                    return;
                } else{
                    curSubject = tab.getText().toString().trim();
                    dataList.clear();
                    if(adapter != null) {
                        adapter.resetDatas();
                        adapter.notifyDataSetChanged();
                    }
                    showData(curGrade,curSubject,curType,bankid);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initRecyclerView() {
        // A span count of 1 gives one item per row, so the grid behaves as a vertical list.
        mLayoutManager = new GridLayoutManager(this, 1);
        recycle.setLayoutManager(mLayoutManager);
        recycle.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 20, R.color.listbg));
        recycle.setItemAnimator(new DefaultItemAnimator());
        // First load, with no type filter; curType starts as "" too, so later reloads match it.
        showData(curGrade, curSubject, "", bankid);
    }

    /**
     * Reloads whenever the activity comes back after being stopped, for example after the crop or
     * image-zoom screens, so counts and images written elsewhere are picked up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        dataList.clear();
        if(adapter != null) {
            adapter.resetDatas();
            adapter.notifyDataSetChanged();
        }
        showData(curGrade,curSubject,curType,bankid);
    }

    /**
     * Queries with the given filters; a non-empty result gets a new adapter and a visible list,
     * while an empty one hides the list and shows the no-data view. The bankid parameter hides the
     * field of the same name.
     */
    private void showData(String grade, String subject, String type, int bankid) {
        dataList = GreenDaoUtils.queryTestBankBycondition(userid, grade, subject, type, bankid,"");
        if (dataList.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            adapter = new MyRecycleAdapter(dataList, this);
            recycle.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            refreshLayout.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        // Runs in both branches, so the spinner started by onRefresh always stops once the
        // synchronous query returns.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        dataList.clear();
        // The spinner is turned on here and off again at the end of showData in the same call.
        refreshLayout.setRefreshing(true);
        if(adapter != null) {
            adapter.resetDatas();
            adapter.notifyDataSetChanged();
        }
        showData(curGrade,curSubject,curType,bankid);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * The menu is built fresh on each tap from the record's current askimage, so items change as
     * soon as an image is added or removed.
     */
    private void showPopupMenu(View view, final TestBank tb, int position) {
        popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu, popupMenu.getMenu());
        // A null or empty askimage counts as "no answer": only "add answer" is shown; otherwise
        // only "look" and "delete" are shown.
        if (tb.getAskimage() != null && !"".equals(tb.getAskimage())) {
            popupMenu.getMenu().findItem(R.id.item1).setTitle(R.string.look_answer).setVisible(true);
            popupMenu.getMenu().findItem(R.id.item2).setTitle(R.string.delet_answer).setVisible(true);
            popupMenu.getMenu().findItem(R.id.item3).setTitle(R.string.add_answer).setVisible(false);
        } else {
            popupMenu.getMenu().findItem(R.id.item1).setTitle(R.string.look_answer).setVisible(false);
            popupMenu.getMenu().findItem(R.id.item2).setTitle(R.string.delet_answer).setVisible(false);
            popupMenu.getMenu().findItem(R.id.item3).setTitle(R.string.add_answer).setVisible(true);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.item1:
                        popupMenu.dismiss();
                        ArrayList<String> photoUris = new ArrayList<>();
                        photoUris.add(tb.getAskimage());
                        // Opens the answer image in the zoom viewer, starting at index 0.
                        ImageZoom.show(ErrorTestActivity.this, tb.getAskimage(), 0);
                        break;
                    case R.id.item2:
                        popupMenu.dismiss();
                        // The file is deleted first, then the field is cleared and saved; tb is
                        // the adapter's own object, so the next popup already sees the empty value
                        // without a reload.
                        BitmapUtils.delectFile(tb.getAskimage());
                        tb.setAskimage("");
                        GreenDaoUtils.updateTestBank(tb);
                        break;
                    case R.id.item3:
                        popupMenu.dismiss();
                        // Kept in a field because the crop result comes back later in
                        // onActivityResult, not in this listener.
                        addtb = tb;
                        // Crop settings: a minimum crop window of 10 by 10, rotation, flipping and
                        // auto-zoom off, and the line colour used for guidelines, border and
                        // corners.
                        CropImage.ActivityBuilder acb = CropImage.activity(null);
                        acb.setMinCropWindowSize(10, 10);
                        acb.setAllowRotation(false);
                        acb.setAllowCounterRotation(false);
                        acb.setAllowFlipping(false);
                        acb.setAutoZoomEnabled(false);
                        acb.setCropMenuCropButtonTitle(getString(R.string.crop));
                        acb.setGuidelinesColor(getResources().getColor(R.color.colorLine));
                        acb.setBorderCornerColor(getResources().getColor(R.color.colorLine));
                        acb.setBorderLineColor(getResources().getColor(R.color.colorLine));
                        // The result returns to onActivityResult with
                        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                        acb.start(ErrorTestActivity.this);
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // If the crop is cancelled, neither branch runs and nothing is stored; addtb keeps its
            // value.
            if (resultCode == RESULT_OK && addtb != null) {
                Uri resultUri = result.getUri();
                // The cropped image's file path is stored in askimage, the field the menu
                // checks to decide which items to show.
                addtb.setAskimage(resultUri.getPath());
                GreenDaoUtils.updateTestBank(addtb);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Shows the error reported by the crop library.
                ToastUtils.toast(this, "Cropping failed: " + result.getError());
            }
        }
    }

    /**
     * Binds each TestBank to a row: the question image loaded by Glide from imageUri, correct and
     * error counts, a delete button, and a button that opens the answer popup.
     */
    public class MyRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<TestBank> datas;
        private Context context;

        public MyRecycleAdapter(List<TestBank> beans, Context context) {
            this.datas = beans;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NormalHolder(LayoutInflater.from(context).inflate(R.layout.recycle_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Captured as final so the image click listener can open the same image in the zoom
            // viewer.
            final String url = datas.get(position).getImageUri();
            RequestBuilder<Drawable> rb = Glide.with(context).load(url);
            NormalHolder h = (NormalHolder) holder;
            rb.into(h.image);
            h.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation before deleting; it reads dataList, which is the same
                    // list object this adapter was built with in showData.
                    alertDialog(dataList.get(position));
                }
            });
            h.btnQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record's id is passed as the position argument after being narrowed from
                    // long to int.
                    showPopupMenu(v, datas.get(position), new Long(datas.get(position).getId()).intValue());
                }
            });
            // Each count is followed by the time-unit string; for example a count of 3 shows as 3
            // plus that unit.
            h.correctnums.setText(datas.get(position).getCorrectnums() + getString(R.string.time_unit));
            h.errornums.setText(datas.get(position).getErrornums() + getString(R.string.time_unit));
            h.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> photoUris = new ArrayList<>();
                    photoUris.add(url);
                    ImageZoom.show(ErrorTestActivity.this, url, 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Swaps in a new empty list instead of clearing the old one, so after notifyDataSetChanged
         * the adapter reports zero items and no longer holds dataList.
         */
        public void resetDatas() {
            datas = new ArrayList<>();
        }

        class NormalHolder extends RecyclerView.ViewHolder {
            ImageView image;
            View btnDelete;
            View btnQuestion;
            TextView correctnums;
            TextView errornums;

            public NormalHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.image);
                btnDelete = view.findViewById(R.id.btnDelete);
                btnQuestion = view.findViewById(R.id.btnQuestion);
                correctnums = (TextView) view.findViewById(R.id.correctnums);
                errornums = (TextView) view.findViewById(R.id.errornums);
            }

        }
    }

    /**
     * Supplies the type names shown in the CDropEditText drop-down, one text row per entry.
     */
    private class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<String> mDatas;

        public MyAdapter(Context context, List<String> list) {
            mInflater = LayoutInflater.from(context);
            mDatas = list;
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
            ViewHolder viewHolder;
            // Inflates and tags a holder only for a new row; recycled rows reuse the TextView
            // stored in their tag.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.drop_listview_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv = (TextView) convertView.findViewById(R.id.tt);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String str = mDatas.get(position);
            viewHolder.tv.setText(str);
            return convertView;
        }

        class ViewHolder {
            TextView tv;
        }
    }

    /**
     * Confirming deletes the question image file and the answer image file, removes the record,
     * then reloads the list with the current filters; cancelling only closes the dialog.
     */
    public void alertDialog(final TestBank tb) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ErrorTestActivity.this);
        builder.setTitle(R.string.hint);
        builder.setMessage(R.string.be_sure_delet_item);
        builder.setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both file paths are read from tb before the record is deleted.
                BitmapUtils.delectFile(tb.getImageUri());
                BitmapUtils.delectFile(tb.getAskimage());
                GreenDaoUtils.deleteTestBank(tb);
                dataList.clear();
                if(adapter != null) {
                    adapter.resetDatas();
                    adapter.notifyDataSetChanged();
                }
                showData(curGrade,curSubject,curType,bankid);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
