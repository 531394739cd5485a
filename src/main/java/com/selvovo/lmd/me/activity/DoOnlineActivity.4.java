/*
 * Lets a user work through test questions in one of three modes, chosen by the "caller" intent
 * extra. Mode 1 picks a subject from a radio group and reloads questions for the stored grade and
 * that subject; mode 2 takes the subject, ids and JSON text from the intent and hands them to
 * dealData; mode 3 takes ids and calls getTestData. initActView wires the arrow images and
 * horizontal swipes to startTimer(0) and goNext(±1), hides the input panel while the soft keyboard
 * is open, and fills blanks from Enter. Per-question state lives in the integer-keyed HashMap
 * fields.
 */
package com.selvovo.lmd.me.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.knowPointSelecter.CommonPopWindow;
import com.selvovo.lmd.picture.view.SoftKeyBoardListener;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import java.util.HashMap;
import java.util.List;

public class DoOnlineActivity extends BaseActivity implements CommonPopWindow.ViewClickListener {

	private static String TAG = "DoOnlineActivity";
	/**
	 * Gates only the Log.i calls; the Log.e calls in the swipe handler always run.
	 */
	private static boolean PRTON = true;
	/**
	 * Static, so its value is shared by every instance of this activity. Each subject change
	 * resets it to false after using it to decide whether saveStore runs.
	 */
	private static boolean initOK =false;

	@BindView(R.id.iv_goleft) ImageView ivGoLeft;
	@BindView(R.id.iv_goright) ImageView ivGoRight;
	@BindView(R.id.ll_Result) LinearLayout llResult;

	@BindView(R.id.rg_subject1) RadioGroup rgSubject;
	@BindView(R.id.ll_selTopicPaper) LinearLayout llSelTandP;
	@BindView(R.id.ll_selSubject) LinearLayout llSelSubject;
	@BindView(R.id.ll_titleANDno) LinearLayout llTitleAndNo;
	@BindView(R.id.tv_KnowPnt) TextView tvKnowPnt;

	@BindView(R.id.tv_Xuhao) TextView tvXuhao;

	@BindView(R.id.rl_topic) RelativeLayout rlTopic;
	@BindView(R.id.et_Hanzi) EditText et_Hanzi;
	@BindView(R.id.cl_DolInput) ConstraintLayout clDolInput;

	@BindView(R.id.ck_Fail1Cnt) CheckBox ckFail1Cnt;
	@BindView(R.id.ck_Fail2Cnt) CheckBox ckFail2Cnt;
	@BindView(R.id.ck_Fail3Cnt) CheckBox ckFail3Cnt;
	@BindView(R.id.et_timer) EditText etTimer;

	@BindView(R.id.tv_myAnswer) TextView tvMyAnswer;
	@BindView(R.id.tv_answer) TextView tvAnswer;

	@BindView(R.id.bt_Clear) Button btClear;
	@BindView(R.id.bt_OK) Button btOK;

	private int cloudReadPage;//从云题库读取第几页
	private String dispAnswer;

	private HashMap<String,String> hsGrade;
	private String curGrade;//当前年级
	private String subject;//当前科目
	private String testName; //题目或试卷名称
	private String allSelectKpnts;//存放所有标签名称
	private String curKnowledgePoint;//存放当前知识点

	private List<CustomTestDetail> tests4KnowPnt;
	//题号到索引的映射
	private HashMap<Integer,Integer> hsTihao2Idx;
	/**
	 * Cleared together with hsDoneTest whenever the subject changes in mode 1.
	 */
	private HashMap<Integer,Integer> hsTorder; //题序索引
	private HashMap<Integer,DoneTest> hsDoneTest;
	private HashMap<Integer,String> hsDisNo; //小题的显示序号
	private HashMap<Integer,String> hsSubAns; //小题答案
	private HashMap<Integer,Button> hsBtAns; //每个小题对应的答案按钮

	/**
	 * Used one ahead of the sub-question just filled. With iCrtBtAns=2, Enter fills the blank at
	 * hsDisNo key 1 and then clicks hsBtAns key 2.
	 */
	private int iCrtBtAns; //当前应选中的按钮
	/**
	 * Set to 5 on every subject change.
	 */
	private int workState;//做题状态

	private boolean FLAG_READ_CMP; //读取是否完成
	private boolean isSyncing; //是否正在同步，是为真，否为假.缺省为假。
	private int caller;//调用本activity的功能编号,1:自测
	private String locIds;//试题ID
	private String netJson;//题目数据
	private String ids;//题目编号
	private int userid;//用户id
	/**
	 * Saved and restored per grade and subject, defaulting to 1 when nothing is stored.
	 */
	private int seeIndex; //已看到第几大题，缺省为1

	@SuppressLint("ClickableViewAccessibility")
	private void initActView() {

		// The panel's tag records its visibility while the keyboard is open. View.VISIBLE is 0, so
		// tag 0 restores it on hide. A tag that fails allIsDigital, such as a null tag turned into
		// "null", leaves the panel as it is.
		SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int i) {//隐藏按钮
				if(PRTON)Log.i(TAG,"etTimer keyBoard show.");
				if(clDolInput.getVisibility()==View.VISIBLE){
					clDolInput.setTag(0);
					clDolInput.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void keyBoardHide(int i) {//显示按钮
				if(PRTON)Log.i(TAG,"etTimer keyBoard hide.");
				String visibleInt=""+clDolInput.getTag();
				if(allIsDigital(visibleInt)) clDolInput.setVisibility(Integer.parseInt(visibleInt));
			}
		});
		
		// Returning true consumes the whole gesture, so only ACTION_DOWN triggers a move. Holding
		// or releasing the finger does nothing more.
		ivGoLeft.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
					ivGoLeft.setAlpha(1f);
					startTimer(0);
					goNext(-1);
				}
				return true;
			}
		});
		
		ivGoRight.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
					startTimer(0);
					ivGoRight.setAlpha(1f);
					goNext(1);
				}
				return true;
			}
		});

		//获取当前年级
		userid = PackageUtils.getUserId();
		// Empty when no grade has been stored, and it is then used as-is in the hsGrade lookups.
		curGrade=PrefUtils.getString(this,"curGrade","");
		Intent it = getIntent();
		// Missing extra means mode 1. Values other than 1 to 3 match no case, so no subject or
		// data is loaded.
		caller = it.getIntExtra("caller", 1);

		tvAnswer.setVisibility(View.GONE);
		findViewById(R.id.bt_jmp).setVisibility(View.GONE);
		//自测时etTimer不可输入
		if(1 == caller)
			etTimer.setEnabled(false);
		else
			etTimer.setEnabled(true);
		switch(caller){
			case 1:
				llSelTandP.setVisibility(View.VISIBLE);
				llSelSubject.setVisibility(View.VISIBLE);
				llTitleAndNo.setVisibility(View.GONE);
				if(PRTON)Log.i(TAG,"btOK.setText(\"交卷\"),597");
				btOK.setText("交卷");
				// The old subject's data must be saved first. saveStore and the seeIndex putInt
				// run while subject still holds the previous value, and subject is reassigned only
				// afterwards.
				rgSubject.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup radioGroup, int i) {
						if (PRTON) Log.i(TAG, "before saveStore():initOK=" + initOK);
						if(initOK)
							saveStore();//只有已经计算过题目才可以保存数据
						initOK=false;
						hsDoneTest.clear();
						hsTorder.clear();
						workState=5;

						ckFail1Cnt.setEnabled(true);
						ckFail2Cnt.setEnabled(true);
						ckFail3Cnt.setEnabled(true);
						tvKnowPnt.setEnabled(true);
						etTimer.setText("");
						etTimer.setVisibility(View.GONE);
						btClear.setText("重写");
						btOK.setText("交卷");
						tvXuhao.setVisibility(View.GONE);
						llResult.setVisibility(View.GONE);
						if (PRTON) Log.i(TAG, "radioGroup:" + i);
						//保存切换前科目的进度
						PrefUtils.putInt(DoOnlineActivity.this,hsGrade.get(curGrade)+subject+"seeIndex",seeIndex);
						tvKnowPnt.setText("请选择知识点");
						allSelectKpnts = "";
						curKnowledgePoint = "";
						if (PRTON) Log.i(TAG, "putInt:" + hsGrade.get(curGrade) + subject + "seeIndex=" + seeIndex);

						switch (i) {
							case R.id.rb_Shuxue:
								if (PRTON) Log.i(TAG, "RadioGroup:你选择了数学.");
								subject = "数学";
								break;
							case R.id.rb_Yuwen:
								if (PRTON) Log.i(TAG, "RadioGroup:你选择了语文.");
								subject = "语文";
								break;
							case R.id.rb_Yingyu:
								if (PRTON) Log.i(TAG, "RadioGroup:你选择了英语.");
								subject = "英语";
								break;
							case R.id.rb_Wuli:
								if (PRTON) Log.i(TAG, "RadioGroup:你选择了物理.");
								subject = "物理";
								break;
							case R.id.rb_Huaxue:
								if (PRTON) Log.i(TAG, "RadioGroup:你选择了化学.");
								subject = "化学";
								break;
							case R.id.rb_Shengwu:
								if (PRTON) Log.i(TAG, "RadioGroup:你选择了生物.");
								subject = "生物";
								break;
							case R.id.rb_Lishi:
								if (PRTON) Log.i(TAG, "RadioGroup:你选择了历史.");
								subject = "历史";
								break;
							case R.id.rb_Dili:
								if (PRTON) Log.i(TAG, "RadioGroup:你选择了地理.");
								subject = "地理";
								break;
							case R.id.rb_Daofa:
								if (PRTON) Log.i(TAG, "RadioGroup:你选择了道法.");
								subject = "道法";
								break;
							// An unknown button id keeps the previous subject, so the same key is
							// written and read back.
							default:
								if (PRTON) Log.i(TAG, "鬼知道你选择了什么。");
								break;
						}
						seeIndex=PrefUtils.getInt(DoOnlineActivity.this,hsGrade.get(curGrade)+subject+"seeIndex",1);
						PrefUtils.putString(DoOnlineActivity.this,hsGrade.get(curGrade)+"SelSubject",subject);
						if (PRTON)
							Log.i(TAG, "getInt:" + hsGrade.get(curGrade) + subject + "seeIndex=" + seeIndex
									+ ", putString(" + hsGrade.get(curGrade) + "SelSubject," + subject + ")");
						// While syncing, only a toast is shown. The state cleared above stays
						// cleared, and no questions are reloaded.
						if (!isSyncing) {
							if (PRTON)
								Log.i(TAG, "开始读取云端：" + System.currentTimeMillis());
							readStore();//这里先读取本地数据
							// Resets cloud paging to the first page and marks reading as
							// incomplete before the lists are emptied and reloaded.
							cloudReadPage = 1;
							FLAG_READ_CMP = false;
							if (PRTON)
								Log.i(TAG, "queryCustomTestDetailList,curGrade=" + curGrade + ",subject=" + subject);
							// Emptied so questions and number-to-index entries from the previous
							// subject do not mix with the new load.
							tests4KnowPnt.clear();
							hsTihao2Idx.clear();
							if (PRTON)
								Log.i(TAG, "开始读取题目：" + System.currentTimeMillis());
							if (PRTON)
								Log.i(TAG, "读取云题库grade=" + curGrade + ", subject=" + subject + ", page=" + cloudReadPage);
							seeIndex=0;
							initTestDetail(false);
							initCustomClassification();
							tvKnowPnt.setEnabled(true);
						} else
							ToastUtils.toast(DoOnlineActivity.this, "正在读取云端题库，即将完成，请稍等.");
					}
				});
				break;
			case 2:
				llSelTandP.setVisibility(View.GONE);
				llSelSubject.setVisibility(View.GONE);
				llTitleAndNo.setVisibility(View.VISIBLE);
				btOK.setText("计时");

				subject = it.getStringExtra("subject");
				locIds = it.getStringExtra("locIds");
				netJson = it.getStringExtra("netJson");
				testName = it.getStringExtra("testName");
				if (PRTON) Log.i(TAG, "from intent:subject=" + subject);

				if (PRTON) Log.i(TAG, "from intent:locIds=" + locIds);
				if (PRTON) Log.i(TAG, "from intent:netJson=" + netJson);
				if (PRTON) Log.i(TAG, "from intent:testName=" + testName);
				dealData();

				break;
			case 3:
				llSelTandP.setVisibility(View.GONE);
				llSelSubject.setVisibility(View.GONE);
				llTitleAndNo.setVisibility(View.VISIBLE);
				btOK.setText("计时");
				testName = it.getStringExtra("testName");
				ids = it.getStringExtra("ids");
				if (PRTON) Log.i(TAG, "from intent:testName=" + testName);
				if (PRTON) Log.i(TAG, "from intent:ids=" + ids);
				getTestData(ids);
				break;
		}
		
		//水平滑动切换题目
		rlTopic.setOnTouchListener(new View.OnTouchListener() {
			// Fields of this listener instance hold the ACTION_DOWN position until the matching
			// ACTION_UP.
			private float startX, startY;

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startX = motionEvent.getX();
						startY = motionEvent.getY();
						break;
					case MotionEvent.ACTION_UP:
						// Reports the touch as a click for accessibility, which the
						// ClickableViewAccessibility suppression covers.
						view.performClick();
						float offsetX = motionEvent.getX() - startX;//手指x轴方向总位移
						float offsetY = motionEvent.getY() - startY;//手指y轴方向总位移
						float absOffsetX = Math.abs(offsetX);
						float absOffsetY = Math.abs(offsetY);
						// Mostly vertical drags are ignored, and horizontal moves need more than 5
						// px. Down at x=100 and up at x=60 with y changed by 10 gives offsetX=-40,
						// which advances with goNext(1).
						if (absOffsetX > absOffsetY) {//水平滑动
							if (offsetX < -5) {// 左滑动
								Log.e(TAG,"左滑，tests4KnowPnt.size="+tests4KnowPnt.size());
								if(PRTON)Log.i(TAG,"向左滑动");
								startTimer(0);
								goNext(1);

							} else if (offsetX > 5) {// 右滑动
								Log.e(TAG,"右滑，tests4KnowPnt.size="+tests4KnowPnt.size());
								if(PRTON)Log.i(TAG,"向右滑动");
								startTimer(0);
								goNext(-1);
							}
						}
					default:
						break;
				}
				return true;
			}
		});

		//回车时用输入内容替换答案中当前序号后的“__”，再转到下一小题
		et_Hanzi.setTag("");
		et_Hanzi.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// Reacts only to the Enter key-down event. Other editor actions are consumed
				// without effect.
				if((keyEvent.getAction()==KeyEvent.ACTION_DOWN)&(keyEvent.getKeyCode()==KeyEvent.KEYCODE_ENTER)){
					if(PRTON)Log.i(TAG,"onEditorAction:i="+i+", keyEvent="+keyEvent);
					String strTag=""+et_Hanzi.getTag();
					String strAns=et_Hanzi.getText().toString().trim();
					// Blank or whitespace-only input is ignored and does not move to the next
					// sub-question.
					if(!StringUtils.isNullorEmpty(strAns)){
						if(PRTON)Log.i(TAG,"onEditorAction:strAns="+strAns+", strTag="+strTag);
						// Fills the blank after the display number. If hsDisNo key 0 is "(1)" and
						// dispAnswer is "(1)__ (2)__", entering "A" gives "(1)A (2)__".
						// String.replace changes every occurrence of that target.
						dispAnswer=dispAnswer.replace(hsDisNo.get(iCrtBtAns-1)+"__",hsDisNo.get(iCrtBtAns-1)+strAns);
						tvMyAnswer.setText(dispAnswer);
						et_Hanzi.setTag(strAns);
						// Past the last sub-question, btAnsClicked gets null instead of a button.
						if(iCrtBtAns<=hsSubAns.size())btAnsClicked(hsBtAns.get(iCrtBtAns));
						else btAnsClicked(null);
					}
				}
				return true;
			}
		});

	}

}
