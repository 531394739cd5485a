/*
 * Drives an online practice or exam screen that shows one question at a time, records the
 * learner's fill-in answers, grades them and moves between questions. oneTestOk grades the
 * question at disIndex in netTestBankList, saves the inputs in hsDoneTest and moves its ID among
 * OkList and the fail levels in hsFailed and hsTihaoFailNo. showNext picks the next question. With
 * workState 10 it walks the IDs already in hsDoneTest under the filter named by btClear's label;
 * otherwise it takes entry seeIndex of tests4KnowPnt. Either way it fills slot 0 of the display
 * maps, or sets disIndex, before posting message 1 to mHandler. btClear's tag is read as the ID of
 * the question on screen.
 */
package com.selvovo.lmd.me.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.knowPointSelecter.CommonPopWindow;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoOnlineActivity extends BaseActivity implements CommonPopWindow.ViewClickListener{
	private static String TAG = "DoOnlineActivity";
	/**
	 * Gates every debug log; oneTestOk turns it off for its own run and restores it on exit.
	 */
	private static boolean PRTON = true;
	@BindView(R.id.iv_topic)
	ImageView ivTopic;
	@BindView(R.id.bt_OK)
	Button btOK;
	@BindView(R.id.tv_Xuhao)
	TextView tvXuhao;
	@BindView(R.id.tv_timer)
	TextView tvTimer;
	@BindView(R.id.tv_answer)
	TextView tvAnswer;

	@BindView(R.id.tvYyWord)
	TextView tvYyWord;
	@BindView(R.id.bt_Clear)
	Button btClear;

	@BindView(R.id.tv_myAnswer)
	TextView tvMyAnswer;
	/**
	 * When 1, showNext applies the btClear filter and rebuilds netTestBankList as a single entry;
	 * any other value accepts every done question and locates it in the existing list.
	 */
	private int caller;
	/** 工作状态：10按已做题目逐题显示，5考试 */
	private int workState;
	private List<CustomTestDetail> tests4KnowPnt;
	private CustomTestDetail crtCustomTestDetail;
	/** 已做过的题目，按题目ID存放 */
	private HashMap<Integer, DoneTest> hsDoneTest;
	/**
	 * seeIndex is a position in tests4KnowPnt; disIndex is the position in netTestBankList of the
	 * question on screen, which oneTestOk grades.
	 */
	private int seeIndex, disIndex;
	//此下三哈希表是关键!!
	private HashMap<Integer, List<Integer>> hsFailed;
	private HashMap<Integer, Integer> hsTihaoFailNo;
	private List<Integer> OkList;
	private List<TestBank> netTestBankList;//这个是显示在屏幕上的图片列表
	private List<TextView> DolNoList;
	/**
	 * Answer text, answer image and video, keyed by netTestBankList position; showNext only ever
	 * writes key 0.
	 */
	private HashMap<Integer, String> hsAnsStr;
	private HashMap<Integer, String> hsAnsIMG;
	private HashMap<Integer, String> hsVideo;
	private String strVideo;
	/** 正确答案集，按子题序号存放 */
	private HashMap<Integer, String> hsSubAns;
	/**
	 * Every value here is removed from a typed answer before it is compared.
	 */
	private HashMap<Integer, String> hsSpliter;
	/**
	 * Maps sub-question index 0..n-1 to its input button, whose tag holds the typed answer;
	 * oneTestOk reads every key below hsSubAns.size(), so each must be present.
	 */
	private HashMap<Integer, Button> hsBtAns;
	/**
	 * Maps a display position to a question ID; showNext shows position + 1 as the question
	 * number.
	 */
	private HashMap<Integer, Integer> hsTorder;
	private int iCrtBtAns;

	@SuppressLint("HandlerLeak")
	Handler mHandler;
	
	/**shift键暂未启用*/
	private void shiftInput() {
		ToastUtils.toast(this, "shift键暂未启用呢☺");
	}

	/**回车：跳到当前的填空按钮，已超出子题数目则传null*/
	private void huicheInput() {
		if (PRTON) {	Log.i(TAG, "huicheInput() called. iCrtBtAns=" + iCrtBtAns + ", hsSubAns.size=" + hsSubAns.size());	}
		// Any index up to hsSubAns.size() passes whatever button that key holds, which is null
		// when the key is absent.
		if (iCrtBtAns <= hsSubAns.size()) {
			btAnsClicked(hsBtAns.get(iCrtBtAns));
		} else {
			btAnsClicked(null);
		}
	}
	
	/**
	 * Grades only when every sub-answer button has non-empty text; otherwise it only saves the
	 * partial input. Logging is forced off for this run.
	 */
	private void oneTestOk() {		boolean oldPrton = PRTON;		PRTON = false;
		if(PRTON){Log.i(TAG,"oneTestOk(). disIndex="+disIndex+", netTestBankList="+netTestBankList.toString());}
		if(PRTON){Log.i(TAG,"oneTestOk(). hsSubAns="+hsSubAns.toString());}
			// When disIndex is past the list, nothing is recorded.
			if (netTestBankList.size() > disIndex) {
				TestBank crtTB = netTestBankList.get(disIndex);
				int crtTestID = crtTB.getId().intValue();
				if(PRTON){Log.i(TAG,"oneTestOK(). TestID="+crtTestID);}
				//拿到当前题目对应的做答结果。如果是第一次见，新建一个
				DoneTest mDoneTest;
				boolean isNew = false;
				if (hsDoneTest.containsKey(crtTestID)) {
					mDoneTest = hsDoneTest.get(crtTestID);
				} else {	isNew = true;		mDoneTest = new DoneTest();		mDoneTest.isPassed = 0;
					mDoneTest.myTestBank.setSbtype(crtTB.getSbtype());
					mDoneTest.myTestBank.setSubject(crtTB.getSubject());
					mDoneTest.myTestBank.setAskimage(crtTB.getAskimage());
					mDoneTest.myTestBank.setId(crtTB.getId());
					mDoneTest.myTestBank.setImageUri(crtTB.getImageUri());
					mDoneTest.myTestBank.setUnitname(crtTB.getUnitname());
					mDoneTest.theAnswer = tvAnswer.getTag().toString();
					mDoneTest.answerUrl = btOK.getTag().toString();
					mDoneTest.theVideo=strVideo;
					hsDoneTest.put(crtTestID, mDoneTest);				}
				boolean isFinished = true;
				// Copies expected and typed answers into the record even when unfinished, so
				// showNext can tell an untouched question (empty hsSubAns) from a partly answered
				// one.
				for (int ii = 0; ii < hsSubAns.size(); ii++) {
					Object objAns = hsBtAns.get(ii).getTag();
					if (objAns == null || StringUtils.isNullorEmpty(objAns.toString()) ) isFinished = false;
					mDoneTest.hsSubAns.put(ii, hsSubAns.get(ii));
					mDoneTest.hsIptAns.put(ii, objAns == null ? "" : objAns.toString());
				}
				if(isFinished && hsSubAns.size() >0) {//是否完成了所有题目
					if (PRTON) {	Log.i(TAG, "题目完成了(" + hsSubAns.size() + "),正确答案是：" + tvAnswer.getTag());	}
				
					String ansStr = tvAnswer.getTag().toString();
				boolean theRst = true;
				// Answers containing "#" or "·" are order-free. Each typed answer removes one
				// equal entry from a copy of the expected answers, and the question passes only if
				// nothing remains. Example: expected "a","b" and typed "b","a" removes both and
				// passes; typed "a","a" leaves "b" and fails.
				if (ansStr.contains("#")||ansStr.contains("·")) {
					List<String> ansList = new ArrayList<String>(hsSubAns.values());
					if(PRTON){Log.i(TAG,"标准答案结果集："+ansList);}
					for (int ii = 0; ii < hsSubAns.size(); ii++) {
						String newStr=hsBtAns.get(ii).getTag().toString().trim();
						if(PRTON){Log.i(TAG,"输入答案-"+ii+":"+newStr);}
						for(String craSeg:hsSpliter.values()) {	newStr=newStr.replace(craSeg, "");	}
						if(PRTON){Log.i(TAG,"规整后的答案-"+ii+":"+newStr);}
						if (ansList.contains(newStr)) ansList.remove(newStr);
					}
					if(PRTON){Log.i(TAG,"比对完之后还剩结果集："+ansList);}
					if (ansList.size()> 0) {
						theRst = false;
					} else {
						theRst = true;
					}
				} else {
					// Otherwise each typed answer must equal the trimmed expected answer at the
					// same index.
					for (int ii = 0; ii < hsSubAns.size(); ii++) {
						String newStr=hsBtAns.get(ii).getTag().toString().trim();
						for(String craSeg:hsSpliter.values()) {	newStr=newStr.replace(craSeg, "");	}
						if (!hsSubAns.get(ii).toString().trim().equals(newStr)) {
							theRst = false;
						}
					}
				}
				
					if(PRTON){	Log.i(TAG,"题目答完："+"the Rst="+theRst+", hsSubAns="+hsSubAns.toString()+", myAnswer="+tvMyAnswer.getText().toString());}
					// Levels change on a first grading, while isPassed is still 0, or when the
					// result differs from the stored one; repeating the same result on a graded
					// question changes nothing.
					if(isNew ||
							(theRst && 1 != mDoneTest.isPassed)	||
							(!theRst && 1==mDoneTest.isPassed) ||
							(0 ==mDoneTest.isPassed)				){
						if (theRst && hsSubAns.size() >0) {
							// 然后确定是否进了oklist
							//同学有可能答错之后又答对的，所以还得往错题列表之外踢一踢
							if (hsTihaoFailNo.containsKey(crtTestID)) {
								int failNo = hsTihaoFailNo.get(crtTestID);	int nextID = failNo % 11;
								List<Integer> fromList = hsFailed.get(nextID);
								int fromPos = fromList.indexOf(crtTestID);
								if(fromPos>=0)fromList.remove(fromPos);
								if(nextID-1 >0) {	List<Integer> toList = hsFailed.get(nextID - 1);
									toList.add(crtTestID);	hsTihaoFailNo.put(crtTestID, nextID - 1);
								} else {	OkList.add(crtTestID);	hsTihaoFailNo.remove(crtTestID);	}
							} else if (!OkList.contains(crtTestID)) {	OkList.add(crtTestID);	}
							mDoneTest.isPassed = 1;
						} else {
							// A wrong answer raises the level by one modulo 11, so level 10
							// becomes 0; a first failure starts at level 1. hsFailed needs a list
							// for every level reached.
							if (hsTihaoFailNo.containsKey(crtTestID)) {
								// 以前答错过的题目再次答错，错误级别加一
								int failNo = hsTihaoFailNo.get(crtTestID);
								int nextID = failNo % 11;
								List<Integer> myList = hsFailed.get(nextID);
								myList.remove(myList.indexOf(crtTestID));
								nextID = (nextID + 1) % 11;
								List<Integer> toList = hsFailed.get(nextID);
								toList.add(crtTestID);
								hsTihaoFailNo.put(crtTestID, nextID);
							} else {
								List<Integer> toList = hsFailed.get(1);
								toList.add(crtTestID);
								hsTihaoFailNo.put(crtTestID, 1);
							}
							mDoneTest.isPassed = -1;
						}
					}
				}	//是否完成了所有题目
			}
			if(PRTON){Log.i(TAG, "oneTestOk():hsFailed="+hsFailed+", and hsTihaoFailNo="+hsTihaoFailNo);}
			if(PRTON){Log.i(TAG,"hsTihaoFailNo="+hsTihaoFailNo);}
			if(PRTON){Log.i(TAG,"OkList="+OkList.toString());}
			if(PRTON){Log.i(TAG,"hsDoneTest="+hsDoneTest.keySet());}
		
		PRTON = oldPrton;
	}

	/**显示下一题。
	 * workState=10时，在已做题目中按筛选条件找下一个要显示的题；
	 * 否则显示tests4KnowPnt中第seeIndex个题目。
	 * */
	private void showNext() {
		if (PRTON) {	String strTmp = "test4KnowPnt={";		for (int ii = 0; ii < tests4KnowPnt.size(); ii++) {	strTmp += ii + "=" + tests4KnowPnt.get(ii).getId() + ",";	}
			Log.i(TAG, "showNext:" + strTmp);	Log.i(TAG, "showNext: seeIndex=" + seeIndex);	}
		
		// The button label doubles as the filter name.
		String crtFilter = btClear.getText().toString();
		if(PRTON){Log.i(TAG, "showNext(): btClear.getTag()="+btClear.getTag()+",tests4KnowPnt.size()=" + tests4KnowPnt.size()	+ ", showType="+crtFilter+", seeIndex="+seeIndex);}
		if ( 10==workState ) {
			int crtTestID;
			// A missing or non-numeric tag means no current question; 999999999 stands for "none"
			// in this branch.
			if( null == btClear.getTag()  ||	! allIsDigital(btClear.getTag().toString()) ) {
				crtTestID=999999999;
			}else
			{		crtTestID = Integer.parseInt(btClear.getTag().toString());	}
			if(PRTON){Log.i(TAG, "showNext(): get crtTestId="+ crtTestID);}
			 {	 	 for (TextView craDolNo : DolNoList) {		craDolNo.setBackgroundColor(Color.WHITE);		craDolNo.setTextColor(Color.BLACK);	}
				// IDs come from a HashMap key set, so the walk follows the map's order, not the
				// order the questions were answered.
				List<Integer> allIDList = new ArrayList<Integer>(hsDoneTest.keySet());
				int crtPosInList = 999999999;
				for (int ii = 0; ii < allIDList.size(); ii++) {
					if (allIDList.get(ii) == crtTestID) {	crtPosInList = ii;	break;	}
				}
				if(PRTON){Log.i(TAG, "showNext():crtTestId="+crtTestID+", IdList="+allIDList+", crtIndex="+crtPosInList);}
				int seeIndex = 999999999;
				int dolNo = 0;
				// The search starts after the current ID, then wraps to the start up to and
				// including it. "筛选" accepts anything, "做错" needs isPassed -1, "待定" needs 0 with
				// no saved answers, "未做" needs 0 with saved answers.
				for (int jj = crtPosInList + 1; jj < allIDList.size(); jj++) {
					DoneTest nDoneTest = hsDoneTest.get(allIDList.get(jj));
					if( 1!=caller 	//根据筛选条件找一个可以出现的位置
							|| crtFilter.contains("筛选") 
							|| (crtFilter.contains("做错") && nDoneTest.isPassed ==-1)	|| 
							(crtFilter.contains("待定") && nDoneTest.isPassed == 0 && nDoneTest.hsSubAns.size() ==0) ||
							(crtFilter.contains("未做") && nDoneTest.isPassed == 0 && nDoneTest.hsSubAns.size() >0)	) {
						seeIndex = allIDList.get(jj);
						break;
					} //状态过滤完毕，得到了下一个显示的seeIndex
				}
				if(PRTON){	Log.i(TAG, "showNext(): 1→seeIndex=" + seeIndex);	}
				if(999999999 == seeIndex) {	//后面没有符合条件的，从头开始找
					for (int jj = 0; jj <= crtPosInList && jj < allIDList.size(); jj++) {
						DoneTest nDoneTest = hsDoneTest.get(allIDList.get(jj));
						if( 1!=caller 	//根据筛选条件找一个可以出现的位置
								|| crtFilter.contains("筛选") 
								|| (crtFilter.contains("做错") && nDoneTest.isPassed ==-1)	|| 
								(crtFilter.contains("待定") && nDoneTest.isPassed == 0 && nDoneTest.hsSubAns.size() ==0) ||
								(crtFilter.contains("未做") && nDoneTest.isPassed == 0 && nDoneTest.hsSubAns.size() >0)	) {
						seeIndex = allIDList.get(jj);
						break;
						} //状态过滤完毕，得到了下一个显示的seeIndex
					}
				}
				if(PRTON){	Log.i(TAG, "showNext(): 2→seeIndex=" + seeIndex);	}
				// With no match, the first ID is shown.
				if(999999999 == seeIndex) { seeIndex = allIDList.get(0);	dolNo=0;	}
				// Counts matches up to and including the chosen ID to get its 1-based number;
				// matches at positions 0, 2 and 3 with the choice at 3 give 3.
				for(int kk=0;kk< allIDList.size();kk++) {
					DoneTest nDoneTest = hsDoneTest.get(allIDList.get(kk));
					if( 1!=caller	
							|| crtFilter.contains("筛选")			|| 
							(crtFilter.contains("做错") && nDoneTest.isPassed ==-1)	|| 
							(crtFilter.contains("待定") && nDoneTest.isPassed == 0 && nDoneTest.hsSubAns.size() ==0) ||
							(crtFilter.contains("未做") && nDoneTest.isPassed == 0 && nDoneTest.hsSubAns.size() >0)	) {
						dolNo++;
					}
					if(allIDList.get(kk)==seeIndex) { 
						break;	}
				}
				if(PRTON){	Log.i(TAG, "seeIndex="+seeIndex+", hsDoneTest="+hsDoneTest.keySet());	}
				// Staying on the same question skips the redraw.
				if(crtTestID == seeIndex) {	//发现就是停留在同一个题目例如不同条件的“下一题”
					if(PRTON){Log.i(TAG,"同一个题，就不再刷新了");}
					return;
				}
				DoneTest myDoneTest= hsDoneTest.get(seeIndex);
				TestBank theTestBank = new TestBank();
				TestBank hisTestBank=myDoneTest.myTestBank;
				theTestBank.setId((long) seeIndex);
				theTestBank.setImageUri(hisTestBank.getImageUri());
				theTestBank.setAskimage(hisTestBank.getAskimage());
				theTestBank.setSubject(hisTestBank.getSubject());
				theTestBank.setSbtype(hisTestBank.getSbtype());
				theTestBank.setUnitname(hisTestBank.getUnitname());
				if(PRTON){	Log.i(TAG,"seeIndex="+seeIndex+", theAnswer="+myDoneTest.theAnswer+", ImageUrl="+theTestBank.getImageUri());	}
				// If the ID is not in netTestBankList, disIndex keeps its old value.
				if(1 != caller ) {	//在已有的列表中定位到该题
					if(PRTON){	Log.i(TAG,"showNext(),netTestBankList="+netTestBankList);
					for(int ii=0;ii<netTestBankList.size();ii++) {
						Log.i(TAG,ii+":"+netTestBankList.get(ii));
					}
					Log.i(TAG,"seeIndex="+seeIndex);	}
					for (int ii = 0; ii < netTestBankList.size(); ii++) {
						if (seeIndex == netTestBankList.get(ii).getId()) {
							disIndex = ii;
							break;	}	}
				} else { //干脆把答完的那道题原地覆盖
					// Rebuilds slot 0 from the saved record, so the answer data match what was
					// stored on first visit.
					netTestBankList.clear();
					netTestBankList.add(0,	theTestBank );	disIndex=0;
					hsAnsStr.put(0, myDoneTest.theAnswer);
					hsAnsIMG.put(0, myDoneTest.answerUrl);
					hsVideo.put(0, myDoneTest.theVideo);
				}
				// Posted only after slot 0 or disIndex is set, since the handler works from them.
				mHandler.sendEmptyMessage(1);
				
				tvXuhao.setText(""+dolNo);
				
			}
		}else
		if (tests4KnowPnt.size() > seeIndex) {
			crtCustomTestDetail = tests4KnowPnt.get(seeIndex);

			if (1 == caller) {//显示状态
				// hsRst is only logged.
				HashMap<Integer, Integer> hsRst = new HashMap<Integer, Integer>();
				int notDealNo = 0;
				for (int curTID : hsDoneTest.keySet()) {
					DoneTest theDoneTest = hsDoneTest.get(curTID);
					hsRst.put(curTID, theDoneTest.isPassed);
					if (0 == theDoneTest.isPassed)	notDealNo++;
				}
				// In exam mode (5), records with nonzero isPassed count as answered.
				if(5==workState) {	tvTimer.setText("已答"+(hsDoneTest.size()-notDealNo)+"  未答"+notDealNo);	} else tvTimer.setText(""); //显示已答、未答数目
				if(PRTON){Log.i(TAG,"结果列表："+hsRst);}
				if (1 == caller) { //关键是显示一下当前的题号
					int crtQstID=crtCustomTestDetail.getId();
					if(PRTON){Log.i(TAG,"showNext():crtTid="+crtQstID+", hsTorder="+hsTorder);}	
					int dolNo=0;
					// Once dolNo is set the loop skips the remaining keys; an ID not in hsTorder
					// is numbered size + 1.
					for(int craDisStr:hsTorder.keySet()) {	
						if(dolNo!=0)continue;
						if(crtQstID == hsTorder.get(craDisStr)) {	dolNo=craDisStr + 1;	 break;	}
					}
					if(dolNo==0)dolNo=hsTorder.size()+1;	//找不到本题的情况
					tvXuhao.setText(""+dolNo);
				}
			}
			// A null tag becomes "null", which is not all digits, so the redraw goes ahead.
			String displayedId = ""+btClear.getTag() ;
			if (allIsDigital(displayedId) && crtCustomTestDetail.getId() == Integer.parseInt(displayedId)) {
				if(PRTON){	Log.i(TAG,"同一个题目，不再刷新");	}
				return;//可以懒一下，相同的就不再刷新了
			}
			TestBank tb = new TestBank();
			tb.setId((long) crtCustomTestDetail.getId());
			tb.setImageUri(crtCustomTestDetail.testUrl);
			// The detail's answerUrl is stored as the askimage of the displayed entry.
			tb.setAskimage(crtCustomTestDetail.answerUrl);
			tb.setSubject(crtCustomTestDetail.subject);
			tb.setSbtype(crtCustomTestDetail.testType);
			tb.setUnitname(crtCustomTestDetail.getReserved1());

			netTestBankList.clear();
			netTestBankList.add(0, tb);
			hsAnsStr.put(0,	crtCustomTestDetail.getAnswerContent());	hsAnsIMG.put(0, crtCustomTestDetail.getAnswerUrl());
			hsVideo.put(0, crtCustomTestDetail.getAnswerVideoUrl());
			if(PRTON){	Log.i(TAG,"AnswerContent:"+crtCustomTestDetail.getAnswerContent());	}
			disIndex=0;
			mHandler.sendEmptyMessage(1);
		} else {
			if(PRTON){	Log.i(TAG,"showNext()没题可做：tests4KnowPnt("+tests4KnowPnt.size()	+ ")="+tests4KnowPnt);	}
			// Past the end of tests4KnowPnt the end image is shown and no message is posted.
			ivTopic.setImageResource(R.drawable.the_end);
		}
	}
	
	/**
	 * Appends the pressed key's label to tvYyWord; the view passed in must be a TextView, or the
	 * cast throws.
	 */
	private void charInput(View view) {
		if(PRTON){Log.i(TAG,"charInput() called.");}
		TextView keyTV = (TextView) view;	String curChar = keyTV.getText().toString();
		String newWord = tvYyWord.getText().toString();
		newWord += curChar;
		tvYyWord.setText(newWord);
	}
}
