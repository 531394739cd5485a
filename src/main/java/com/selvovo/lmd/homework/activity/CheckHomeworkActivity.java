/*
 * Shows one published homework assignment and sorts the people it went to into three tabs:
 * submissions waiting to be corrected, corrected submissions, and members who have not submitted.
 * The assignment arrives as a HomeworkText extra, and initView uses it to fill the header. On each
 * onStart the assignment is posted to the server as JSON. The reply is sorted into shared lists,
 * and mHandler turns those lists into tab counts, a default tab and the accuracy banner.
 * showPublishLayout chooses the list for the current tab, and initRcList gives those same list
 * instances to one adapter. Buttons open the attached PDF, open the accuracy records, or delete
 * the assignment and close the screen.
 */
package com.selvovo.lmd.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.homework.bean.HomeworkMember;
import com.selvovo.lmd.homework.bean.HomeworkText;
import com.selvovo.lmd.homework.view.PublisHomeworkAdapter;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.TimeUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CheckHomeworkActivity extends BaseActivity {

	private Gson gson;

	private static final String TAG = "CheckHomeworkActivity";
	@BindView(R.id.tab_layout)
	TabLayout tabLayout;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_handle)
	TextView tvHandle;
	@BindView(R.id.tv_homework_title)
	TextView tvHomeworkTitle;
	@BindView(R.id.tv_homework_publish_name)
	TextView tvHomeworkPublishName;
	@BindView(R.id.tv_homework_publish_time)
	TextView tvHomeworkPublishTime;
	@BindView(R.id.tv_homework_publish_group)
	TextView tvHomeworkPublishGroup;
	@BindView(R.id.tv_homework_content)
	TextView tvHomeworkContent;
	@BindView(R.id.tv_pdf_name)
	TextView tvPdfName;
	@BindView(R.id.rc_list)
	RecyclerView rcList;
	@BindView(R.id.tv_publish_hint)
	TextView tvPublishHint;
	@BindView(R.id.ll_no_content)
	LinearLayout llNoContent;
	@BindView(R.id.ll_homework_content)
	LinearLayout llHomeworkContent;
	@BindView(R.id.ll_homework_pdf)
	LinearLayout llHomeworkPdf;
	@BindView(R.id.tv_homework_accuracy)
	TextView tvHomeworkAccuracy;
	@BindView(R.id.ll_homework_accuracy)
	LinearLayout llHomeworkAccuracy;
	// 当前显示的标签页（0未批改 1已批改 2未提交，-1尚未选择）
	private int curSubmitHomeworkType = -1;
	/**
	 * The three tab constants also act as tab indexes, because initView adds the tabs in this
	 * order and getTabAt uses the constants directly.
	 */
	private final int HOMEWORK_FOR_NO_CHECK = 0;
	private final int HOMEWORK_FOR_HAVA_CHECK = 1;
	private final int HOMEWORK_FOR_NO_SUBMIT = 2;
	/**
	 * These are message codes that the request callbacks post to mHandler.
	 */
	private final int GET_DATA_SUC = 3;
	private final int GET_DATA_ERR = 4;
	private final int GET_ACCURACY_DATA = 5;  // 获取对错批改结果

	private int userid;
	// 上一级页面传入的作业实体类
	private HomeworkText publishHomeworkText;
	// 未批改集合
	List<HomeworkText> noCheckTextList = new ArrayList<>();
	// 已批改
	List<HomeworkText> havaCheckTextList = new ArrayList<>();
	// 未提交名单
	List<HomeworkMember> noPublishMemberList = new ArrayList<>();
	// 作业发布的recycleView适配器
	private PublisHomeworkAdapter publisHomeworkAdapter;
	// 对错批改数据 有匹配规则且 选择的对错批改 才会有数据
	List<HomeworkText> accuracyTextList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_homework);
		ButterKnife.bind(this);
		initView();
	}

	/**
	 * Data is fetched on every onStart, not once in onCreate, so coming back from the PDF or
	 * accuracy screen reloads the lists. curSubmitHomeworkType keeps the last chosen tab across
	 * these reloads.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		initData();
	}

	private void initData() {
		getPublishHomeworkTextInfo();
	}

	private void initView() {
		tvTitle.setText("作业详情");

		gson = new Gson();
		// 获取上一级页面的查看作业
		publishHomeworkText = (HomeworkText) getIntent().getExtras().get("publishHomeworkText");
		userid = PackageUtils.getUserId();

		tvHomeworkTitle.setText(publishHomeworkText.getHomeworkTitle());
		// Example: a source of "A&@#&B&@#&Li&@#&2" splits into [A, B, Li, 2]. That gives group
		// "AB", publisher "Li" and rule "2". At least three segments are required here.
		String[] homeworkSources = publishHomeworkText.getHomeworkSource().split("&@#&");
		// 作业来源标识（[0][1] 发布的群组名称 [2] 老师姓名 [3] 批改规则）
		tvHomeworkPublishName.setText(homeworkSources[2]);
		// The creation time must be a string that Long.valueOf can parse.
		tvHomeworkPublishTime.setText(TimeUtils.getLongDate2(Long.valueOf(publishHomeworkText.getCreatTime())));
		tvHomeworkPublishGroup.setText(homeworkSources[0] + homeworkSources[1]);

		if (StringUtils.isNullorEmpty(publishHomeworkText.getHomeworkUrl())) {
			llHomeworkPdf.setVisibility(View.GONE);
		} else {
			llHomeworkPdf.setVisibility(View.VISIBLE);
			// Only the last path segment is shown, so "docs/week1/task.pdf" appears as "task.pdf".
			String[] strings = publishHomeworkText.getHomeworkUrl().split("/");
			tvPdfName.setText(strings[strings.length - 1]);
		}

		String homeworkContent = publishHomeworkText.getHomeworkContent();
		if (StringUtils.isNullorEmpty(homeworkContent)) {
			llHomeworkContent.setVisibility(View.GONE);
		} else {
			llHomeworkContent.setVisibility(View.VISIBLE);
			tvHomeworkContent.setText(homeworkContent);
		}

		tabLayout.addTab(tabLayout.newTab().setText("未批改"));
		tabLayout.addTab(tabLayout.newTab().setText("已批改"));
		tabLayout.addTab(tabLayout.newTab().setText("未提交"));

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				Log.i(TAG, "onTabSelected:当前条目=" + tab.getText().toString());
				// Tabs are matched with contains rather than equals because GET_DATA_SUC rewrites
				// the labels with counts. For example, "未批改[3]" still contains "未批改".
				if (tab.getText().toString().contains("未批改")) {
					curSubmitHomeworkType = HOMEWORK_FOR_NO_CHECK;
				} else if (tab.getText().toString().contains("已批改")) {
					curSubmitHomeworkType = HOMEWORK_FOR_HAVA_CHECK;
				} else if (tab.getText().toString().contains("未提交")) {
					curSubmitHomeworkType = HOMEWORK_FOR_NO_SUBMIT;
				}
				showPublishLayout(curSubmitHomeworkType);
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
	 * The generated binding sends clicks from all four views to this one method.
	 */
	@OnClick({R.id.iv_back, R.id.tv_look_pdf, R.id.tv_look_accuracy, R.id.tv_homework_delect})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_look_pdf:
				Intent intent = new Intent(CheckHomeworkActivity.this, PreviewPdfActivity.class);
				intent.putExtra("pdfPath", publishHomeworkText.getHomeworkUrl());
				startActivity(intent);
				break;
			case R.id.tv_homework_delect:
				delectHomeworkText(publishHomeworkText.getId());
				break;
			case R.id.tv_look_accuracy:
				// A click does nothing when no accuracy records were collected. The cast holds
				// because the field is created as an ArrayList and is only cleared, never
				// replaced.
				if (accuracyTextList.size() > 0) {
					Intent intent2 = new Intent(CheckHomeworkActivity.this, HomeworkAccuracyActivity.class);
					intent2.putParcelableArrayListExtra("accuracyTextList", (ArrayList<? extends Parcelable>) accuracyTextList);
					startActivity(intent2);
				}

		}
	}


	/**
	 * Posts only the assignment id. A "rel" of "01" counts as success and closes this screen. Any
	 * other value shows a failure toast and keeps the screen open. A network error shows the
	 * generic network message.
	 */
	private void delectHomeworkText(int homeworkTextId) {
		OkHttpUtils.post().url(GlobalConstants.delectHomeworkText)
				.addParams("homeworkTextId", String.valueOf(homeworkTextId))
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				ToastUtils.toast(CheckHomeworkActivity.this, getString(R.string.network_err));
			}

			@Override
			public void onResponse(String response, int id) {
				Log.i(TAG, "onResponse: response=" + response);
				JsonParser jsonParser = new JsonParser();
				JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
				String rel = jsonObject.getAsJsonPrimitive("rel").getAsString();
				if (!StringUtils.isNullorEmpty(rel) && rel.equals("01")) {
					ToastUtils.toast(CheckHomeworkActivity.this, "删除作业成功");
					finish();
				} else {
					ToastUtils.toast(CheckHomeworkActivity.this, "删除作业失败");
				}
			}
		});
	}


	/**
	 * 根据请求结果刷新标签页和对错批改信息
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Writes the current sizes into the tab labels. After that, label text can only be
				// matched by prefix, which is why the tab listener uses contains.
				case GET_DATA_SUC:
					tabLayout.getTabAt(HOMEWORK_FOR_NO_CHECK).setText("未批改[" + noCheckTextList.size() + "]");    // 未批改数量
					tabLayout.getTabAt(HOMEWORK_FOR_HAVA_CHECK).setText("已批改[" + havaCheckTextList.size() + "]");     // 已批改数量
					tabLayout.getTabAt(HOMEWORK_FOR_NO_SUBMIT).setText("未提交[" + noPublishMemberList.size() + "]");  // 未提交
					// A default tab is chosen only on the first load, while the value is still -1.
					// Traces: noCheck 0 and havaCheck 0 gives tab 1. noCheck 0, havaCheck 3 and
					// noPublish 2 gives tab 2. noCheck 0, havaCheck 3 and noPublish 0 gives tab 0.
					// Any non-empty noCheck gives tab 0.
					if (curSubmitHomeworkType == -1) {
						if (noCheckTextList.size() > 0) {
							curSubmitHomeworkType = HOMEWORK_FOR_NO_CHECK;
						} else {
							if (havaCheckTextList.size() == 0) {   // 没有未批改也没有已批改的作业时 显示已批改页
								curSubmitHomeworkType = HOMEWORK_FOR_HAVA_CHECK;
							} else if (noPublishMemberList.size() > 0) {
								curSubmitHomeworkType = HOMEWORK_FOR_NO_SUBMIT;
							} else {
								curSubmitHomeworkType = HOMEWORK_FOR_NO_CHECK;
							}
						}
					}

					// Selecting the tab that is already selected does not fire onTabSelected, so
					// the list is refreshed explicitly on the next line.
					tabLayout.getTabAt(curSubmitHomeworkType).select();
					showPublishLayout(curSubmitHomeworkType);
					break;

				case GET_ACCURACY_DATA:
					// This checks the published assignment's own source, not the submissions'
					// sources. The banner appears only when the fourth segment is exactly "2" and
					// some records were collected. Example: publisher "Li" with 3 records shows
					// "Li对3个人的作业进行对错批改".
					String[] strings = publishHomeworkText.getHomeworkSource().split("&@#&");
					if (strings.length >= 4) {  // 有匹配规则
						if (strings[3].equals("2") && accuracyTextList.size() > 0) {   // 对错批改
							llHomeworkAccuracy.setVisibility(View.VISIBLE);
							tvHomeworkAccuracy.setText(strings[2] + "对" + accuracyTextList.size() + "个人的作业进行对错批改");
						} else {  // 未选择对错批改
							llHomeworkAccuracy.setVisibility(View.GONE);
						}
					} else { // 没有匹配规则
						llHomeworkAccuracy.setVisibility(View.GONE);
					}
					break;
			}
		}
	};

	/**
	 * 获取作业发布的记录
	 */
	private void getPublishHomeworkTextInfo() {
		// Sends the whole assignment serialized by Gson. The reply must contain "rel", and on
		// success it must also contain the "publishTextList" and "noPublishMemberList" arrays.
		OkHttpUtils.post().url(GlobalConstants.getPublishHomeworkTextInfo)
				.addParams("homeworkTextInfo", gson.toJson(publishHomeworkText))
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				ToastUtils.toast(CheckHomeworkActivity.this, getString(R.string.network_err));
				mHandler.sendEmptyMessage(GET_DATA_ERR);
			}

			@Override
			public void onResponse(String response, int id) {
				Log.i(TAG, "onResponse: response=" + response);
				JsonParser jsonParser = new JsonParser();
				JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
				String rel = jsonObject.getAsJsonPrimitive("rel").getAsString();
				if (!StringUtils.isNullorEmpty(rel) && rel.equals("01")) {     // 成功
					// 清空未批改集合
					noCheckTextList.clear();
					// 清空已批改集合
					havaCheckTextList.clear();
					// 清空对错批改集合
					accuracyTextList.clear();

					JsonArray publishTextList = jsonObject.getAsJsonArray("publishTextList");
					// Each submission goes into at most one state list. A state other than 1 or 2
					// leaves it out of both lists, but it can still enter accuracyTextList below.
					for (JsonElement jsonElement : publishTextList) {
						HomeworkText homeworkText = gson.fromJson(jsonElement, HomeworkText.class);
						// 状态 1 未批改 2 已批改
						if (homeworkText.getState() == 1) {
							noCheckTextList.add(homeworkText);
						} else if (homeworkText.getState() == 2) {
							havaCheckTextList.add(homeworkText);
						}

						// 批改规则中含有 "," 时加入 accuracyTextList
						String homeworkSource = homeworkText.getHomeworkSource();
						// A submission is kept for accuracy review when its fourth source segment
						// contains a comma, for example "1,0,1". Sources with fewer than four
						// segments are skipped.
						String[] strings = homeworkSource.split("&@#&");
						if (strings.length >= 4 && strings[3].contains(",")) {
							accuracyTextList.add(homeworkText);
						}
					}

					// This only queues the message. mHandler reads all three lists when it
					// processes the message, and that includes noPublishMemberList, which is
					// rebuilt further down in this callback.
					mHandler.sendEmptyMessage(GET_DATA_SUC);

					// 获取对错批改内容
					if (accuracyTextList.size() > 0) {
						// The accuracy banner is updated only when at least one accuracy record
						// arrived in this reply.
						mHandler.sendEmptyMessage(GET_ACCURACY_DATA);
					}
					// 清空未提交名单
					noPublishMemberList.clear();
					JsonArray noPublishList = jsonObject.getAsJsonArray("noPublishMemberList");
					for (JsonElement jsonElement : noPublishList) {
						HomeworkMember homeworkMember = gson.fromJson(jsonElement, HomeworkMember.class);
						noPublishMemberList.add(homeworkMember);
					}
				} else {
					mHandler.sendEmptyMessage(GET_DATA_ERR);
				}
			}
		});
	}

	/**
	 * 根据当前作业类型 展示该作业类型的记录
	 */
	private void showPublishLayout(int curSubmitHomeworkType) {
		// For each tab, a non-empty list hides the empty panel and feeds the RecyclerView. An
		// empty list shows the panel with a hint specific to that tab.
		if (curSubmitHomeworkType == HOMEWORK_FOR_NO_CHECK) {      // 未批改
			if (noCheckTextList.size() > 0) {          // 未批改集合有数据
				llNoContent.setVisibility(View.GONE);
				initRcList(CheckHomeworkActivity.this, curSubmitHomeworkType, noCheckTextList, havaCheckTextList, noPublishMemberList);
			} else {
				llNoContent.setVisibility(View.VISIBLE);
				tvPublishHint.setText("作业已批改完成");
			}
		} else if (curSubmitHomeworkType == HOMEWORK_FOR_HAVA_CHECK) {   // 已批改
			if (havaCheckTextList.size() > 0) {      // 已批改数据集合有数据
				llNoContent.setVisibility(View.GONE);
				initRcList(CheckHomeworkActivity.this, curSubmitHomeworkType, noCheckTextList, havaCheckTextList, noPublishMemberList);
			} else {
				llNoContent.setVisibility(View.VISIBLE);
				tvPublishHint.setText("无已批改作业");
			}
		} else if (curSubmitHomeworkType == HOMEWORK_FOR_NO_SUBMIT) {
			if (noPublishMemberList.size() > 0) {
				llNoContent.setVisibility(View.GONE);
				initRcList(CheckHomeworkActivity.this, curSubmitHomeworkType, noCheckTextList, havaCheckTextList, noPublishMemberList);
			} else {
				llNoContent.setVisibility(View.VISIBLE);
				tvPublishHint.setText("无未提交作业成员");
			}
		}
	}

	private void initRcList(Context context, int curSubmitHomeworkType,
							List<HomeworkText> noCheckTextList, List<HomeworkText> havaCheckTextList,
							List<HomeworkMember> noPublishMemberList) {

		// 作业发布的recycleView适配器
		if (publisHomeworkAdapter == null) {
			// The adapter is created on the first call that reaches here, which is the first time
			// a chosen tab has entries. It gets the activity's field lists, which are later
			// cleared and refilled in place, so it keeps reading the same instances.
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
			rcList.setLayoutManager(linearLayoutManager);
			publisHomeworkAdapter = new PublisHomeworkAdapter(context, curSubmitHomeworkType,
					publishHomeworkText, noCheckTextList, havaCheckTextList, noPublishMemberList);
			rcList.setAdapter(publisHomeworkAdapter);
		} else {
			// Later calls reuse the adapter and pass the newly chosen tab type through the
			// adapter's own notifyDataSetChanged overload.
			publisHomeworkAdapter.notifyDataSetChanged(curSubmitHomeworkType, noCheckTextList, havaCheckTextList, noPublishMemberList);
		}
	}
}
