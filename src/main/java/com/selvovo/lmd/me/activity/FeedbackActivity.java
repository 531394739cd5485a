/*
 * Lists the history records that GreenDaoUtils.queryWeekHistory returns for the stored user id and
 * grade. Each row shows the record's file name and how many question ids it lists. A notice
 * appears when only some or none of those questions can be found through the stored group test.
 * Tapping a row whose questions can be found opens SubjectFeedbackActivity for that record. The
 * data is requeried in onRestart, and the adapter always reads the activity's current dataList
 * field.
 */
package com.selvovo.lmd.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.greendao.bean.History;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.me.bean.GroupTestBean;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {
	
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.list)
	ListView list;
	@BindView(R.id.nodata)
	RelativeLayout nodata;
	
	/**
	 * Shared by showData, the adapter and the row click listener. Each showData call replaces it.
	 */
	private List<History> dataList;
	private MyAdapter adapter;
	/**
	 * curGrade and userid are read only in onCreate, so onRestart requeries with the same values.
	 */
	private String curGrade;
	private int userid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		ButterKnife.bind(this);
		
		tvTitle.setText(R.string.testpaper_day_7);
		
		curGrade = PrefUtils.getString(FeedbackActivity.this, "curGrade", "");
		userid = PackageUtils.getUserId();
		
		showData();
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Clearing and notifying first empties the current rows at once. If the new query finds
		// nothing, the old adapter stays attached and keeps showing no rows.
		if (dataList != null) {
			dataList.clear();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		showData();
	}
	
	@OnClick({R.id.iv_back, R.id.iv_share})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_share:
			PackageUtils.share();
			break;
		}
	}
	
	public void showData() {
		//根据年级和用户id查询一周内的历史
		dataList = GreenDaoUtils.queryWeekHistory(userid, curGrade);
		if (dataList != null && dataList.size() > 0) {
			nodata.setVisibility(View.GONE);
			// A fresh adapter is set each time. Because MyAdapter reads the outer dataList field,
			// it shows whatever list was assigned last.
			adapter = new MyAdapter();
			list.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}else {
			//显示暂无历史
			nodata.setVisibility(View.VISIBLE);
			// An empty result shows the no-data view and a toast instead of touching the list's
			// adapter.
			ToastUtils.toast(FeedbackActivity.this, getString(R.string.no_make_item_7));
		}
	}
	
	//查询testids对应的组合试卷中的所有题目
	public List<TestBank> isTestListAll(String testids) {
		// Flattens the list inside every DataBean into one list. For example, groups of 3 and 2
		// questions give 5. Null or empty testids return an empty list without any query.
		List<TestBank> list = new ArrayList<>();
		if (testids != null && !"".equals(testids)) {
			GroupTestBean bean = GreenDaoUtils.queryGroupTestBean(testids);
			List<GroupTestBean.DataBean> data = bean.data;
			for (int i = 0; i < data.size(); i++) {
				for (int j = 0; j < data.get(i).list.size(); j++) {
					list.add(data.get(i).list.get(j));
				}
			}
		}
		return list;
	}
	
	/**
	 * Row count comes from dataList. getItem returns null and the item id is just the position.
	 */
	private class MyAdapter extends BaseAdapter {
		/**
		 * Cached on each row's tag so a recycled row skips the findViewById lookups.
		 */
		class ViewHolder {
			TextView total;
			TextView pdfname;
			TextView isall;
		}
		
		@Override
		public int getCount() {
			return dataList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(FeedbackActivity.this).
						inflate(R.layout.feedback_listview_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.total = (TextView) convertView.findViewById(R.id.count);
				viewHolder.pdfname = (TextView) convertView.findViewById(R.id.pdf_name);
				viewHolder.isall = (TextView) convertView.findViewById(R.id.isall);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Shows only the part after the last slash, e.g. "a/b/c.pdf" shows "c.pdf". A name
			// without a slash is shown whole.
			String[] pdfName = dataList.get(position).getPdfname().split("/");
			viewHolder.pdfname.setText(pdfName[pdfName.length - 1]);
			//该条历史记录的testids
			String testids = dataList.get(position).getTestids();
			if (testids != null && !"".equals(testids)) {
				// The total is the number of comma-separated ids, e.g. "4,9,12" gives 3. Java's
				// split drops trailing empties, so "4,9," gives 2.
				String[] split = testids.split(",");
				viewHolder.total.setText(split.length + "");
				//对比查到的题目数与testids的数量
				List<TestBank> testListAll = isTestListAll(testids);
				if (testListAll.size() < split.length && testListAll.size() > 0) {
					viewHolder.isall.setVisibility(View.VISIBLE);
					viewHolder.isall.setText(getResources().getString(R.string.feed_alter1));
				}else if (testListAll.size() == 0) {
					viewHolder.isall.setVisibility(View.VISIBLE);
					viewHolder.isall.setText(getResources().getString(R.string.feed_alter2));
				}else {
					// The notice is hidden explicitly because a recycled row may still show one
					// from an earlier record.
					viewHolder.isall.setVisibility(View.GONE);
				}
			}else {
				viewHolder.total.setText("0");
				viewHolder.isall.setVisibility(View.GONE);
			}
			
			// Set on the whole ListView each time any row binds, so the last one set wins. It uses
			// the clicked position, not the position of the row being bound.
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					//查不到对应题目时提示，否则进入反馈页面
					String testids = dataList.get(position).getTestids();
					// Rows without testids ignore the click. Rows whose questions cannot be found
					// only show a toast.
					if (testids != null && !"".equals(testids)) {
						List<TestBank> testListAll = isTestListAll(testids);
						if (testListAll.size() == 0) {
							ToastUtils.toast(FeedbackActivity.this, getResources().getString(R.string.feed_alter));
						}else {
							
							Intent intent = new Intent(FeedbackActivity.this, SubjectFeedbackActivity.class);
							// The raw comma-separated ids and the history record's id are passed
							// to the next screen.
							intent.putExtra("ids", dataList.get(position).getTestids());
							intent.putExtra("id", dataList.get(position).getId());
							startActivity(intent);
						}
					}
				}
			});
			
			
			return convertView;
		}
	}
}
