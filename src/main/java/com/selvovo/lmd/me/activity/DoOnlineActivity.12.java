/*
 * Handles filling in the blanks of an online test. Numbered answer buttons select a blank, and the
 * text typed into either the Chinese edit box or the word view is written into the displayed
 * answer string at that blank. Buttons are coloured by state: blue is selected, green is filled
 * and light grey is empty. A bottom popup chooses a knowledge point, expands it into all of its
 * descendant points and reloads the questions from page one. btAnsClicked shares dispAnswer,
 * iCrtBtAns and the maps keyed by zero-based blank index, so these must stay in step.
 */
package com.selvovo.lmd.me.activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomClassification;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.knowPointSelecter.AddressSelector;
import com.selvovo.lmd.knowPointSelecter.CommonPopWindow;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class DoOnlineActivity extends BaseActivity implements CommonPopWindow.ViewClickListener {
    /**
     * Switches every Log.i call in this class on or off.
     */
    private static boolean PRTON = true;
    private static String TAG = "DoOnlineActivity";
    private CustomTestDetail crtCustomTestDetail;
    @BindView(R.id.tvYyWord)
    TextView tvYyWord;
    @BindView(R.id.tv_myAnswer)
    TextView tvMyAnswer;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.et_Hanzi)
    EditText et_Hanzi;
    private HashMap<Integer, String> hsDisNo;                    //存取显示题号代码的内容
    private HashMap<Integer, String> hsSubAns;                   //按照子答案的显示题号存取对应的答案内容
    /**
     * replaceFirst treats its first argument as a regex, so any key found in a stored answer is
     * swapped for its mapped form before matching.
     */
    private HashMap<String, String> hsRegSpecial;        //正则表达式用的特定字符转换表
    private HashMap<Integer, Button> hsBtAns;                    //存取各个答案按钮的内容
    private String dispAnswer;
    private Boolean ctnChinese;
    /**
     * One-based index of the selected answer button, where 0 means none yet; every map lookup
     * therefore uses iCrtBtAns-1.
     */
    private int iCrtBtAns;
    @BindView(R.id.iv_KnowpntCls)
    ImageView ivKnowpntCls;
    @BindView(R.id.tv_KnowPnt)
    TextView tvKnowPnt;
    private List<CustomClassification> classificationList;
    private String curKnowledgePoint;                          //当前选择的知识点
    /**
     * Built as each point followed by "&", so a non-empty value always ends with "&".
     */
    private String allSelectKpnts;                             //被选择的全部知识点
    private int curKnowledgePointClass;                        //当前选中的知识点级别
    private TextView tvCurKnowPoint;
    private int cloudReadPage;
    private Gson gson;
    /**
     * Set back to false, and cloudReadPage back to 1, whenever a new knowledge point choice is
     * confirmed.
     */
    private boolean FLAG_READ_CMP;      //标记云端题目是否已读完毕

    /**
     * First commits the input box into dispAnswer at the previously selected blank, then selects
     * the clicked button and loads its stored answer back into the box; a null view only commits.
     */
    private void btAnsClicked(View view) {
	    if(PRTON) Log.i(TAG, "btAnsClicked() called. view=" + view);
	    if (iCrtBtAns != 0) {                   //刚开始点击第一个按钮时无需处理前一个按钮
		    Button bt = hsBtAns.get(iCrtBtAns-1);
		    String strTag;
		    // A button with no tag has never been filled, so "__" is used as its content and the
		    // check below then matches its empty blank.
		    if (bt.getTag() == null) strTag = "__";
		    else strTag = bt.getTag().toString();
		    String strYyWord;                //语言文字输入框内容
		    if (ctnChinese) strYyWord = et_Hanzi.getText().toString().trim();
		    else strYyWord = tvYyWord.getText().toString().trim();
		    if(PRTON) Log.i(TAG,"btAnsClicked(), strYyWord="+strYyWord+", strTag="+strTag);
		    if (strYyWord.length() > 0) {
			    String strDisNo;
			    // With a single sub-answer there is no number prefix and the blank is matched as a
			    // bare "__".
			    if (hsSubAns.size() > 1 ) strDisNo = hsDisNo.get(iCrtBtAns-1);
			    else strDisNo = "";
			    if(PRTON) Log.i(TAG, "btAnsClicked(),dispAnswer(old)=" + dispAnswer +", strDisNo="+strDisNo);
			    if (dispAnswer.contains(strDisNo + strTag) && strTag.length() > 0) { //之前已经点过清除，避免再给有重复内容的答案点一次清除时清除掉它们
				    for (String key :hsRegSpecial.keySet()) {
					    if (strTag.contains(key)) strTag = strTag.replace(key, hsRegSpecial.get(key));
				    }
				    dispAnswer = dispAnswer.replaceFirst(strDisNo + strTag, strDisNo + "__");
				    if (PRTON) Log.i(TAG, "btAnsClicked(),dispAnswer(mid)=" + dispAnswer);
			    }
			    // Example: dispAnswer "1__ 2__", hsDisNo {0:"1", 1:"2"}, iCrtBtAns 1 and input
			    // "cat": the first replaceFirst maps "1__" to itself, and this one gives "1cat
			    // 2__".
			    if (hsSubAns.size() > 1) {
				    dispAnswer = dispAnswer.replaceFirst(strDisNo + "__", strDisNo + strYyWord);
				    if(PRTON) Log.i(TAG, "btAnsClicked(), dispAnswer(new_if)=" + dispAnswer);
			    } else {
				    dispAnswer = dispAnswer.replaceFirst("__", strYyWord);
				    if(PRTON) Log.i(TAG, "btAnsClicked(), dispAnswer(new_else)=" + dispAnswer);
			    }
			    tvMyAnswer.setText(dispAnswer);                   //dispAnswer中的特殊字符如果填入有问题，替换会报错
			    bt.setBackground(getResources().getDrawable(R.drawable.circle_green)); //如果输入框不为空，弄绿色
			    bt.setTag(strYyWord);
		    } else {                //输入框为空，
			    bt.setBackground(getResources().getDrawable(R.drawable.circle_ltgrey));      //恢复成浅灰色
		    }
		    // The tag is set in both branches, so clearing the box and moving on stores "" on the
		    // button.
		    bt.setTag(strYyWord);
	    }

	    if (view != null) {
		    Button txtOfBt = (Button) view;         //当前点击的按钮
		    txtOfBt.setBackground(getResources().getDrawable(R.drawable.circle_blue));             //如果点击的按钮不为空，点过按钮的颜色设为蓝色
		    // Matches the clicked button by its label text, so if two buttons share a label the
		    // first index wins.
		    for (int key = 0; key < hsSubAns.size(); key++) {
			    if (hsBtAns.get(key).getText().toString().equals(txtOfBt.getText().toString())) {
				    String strCrtDispNo = hsSubAns.get(key);   //当前点击的按钮对应的答案内容
				    iCrtBtAns = key+1;
				    break;
			    }
		    }
		    String strCrtTag = txtOfBt.getTag() + "";
		    if (ctnChinese) {
			    et_Hanzi.setText(strCrtTag);
			    et_Hanzi.setSelection(strCrtTag.length());   //设置et_Hanz中的光标位置
		    } else {
			    tvYyWord.setText(strCrtTag);
		    }
		    if (!StringUtils.isNullorEmpty(strCrtTag)) {
			    if(PRTON) Log.i(TAG,"点击号码牌：iCrtBtAns="+iCrtBtAns+", getTag()="+txtOfBt.getTag()+", dispAnswer="+dispAnswer);
			    // A literal replace, not a regex, that turns this blank back into "__" so the next
			    // commit can refill it; every occurrence of number plus old answer is cleared.
			    dispAnswer = dispAnswer.replace(hsDisNo.get(iCrtBtAns-1) + txtOfBt.getTag(), hsDisNo.get(iCrtBtAns-1) + "__");  //如果仅替换strCrtTag,该内容很可能在其他答案的内容中
			    if(PRTON) Log.i(TAG,"替换之后：dispAnswer="+dispAnswer);
			    tvMyAnswer.setText(dispAnswer);         //显示之前也需要处理，否则如果之前有答案，点击多次同一按钮内容会一直上屏直到该位置的_
			    if(PRTON) Log.i(TAG,"显示之后：dispAnswer="+dispAnswer);
		    }
		    // Receives the zero-based index of the newly selected blank.
		    uptKeyInput(iCrtBtAns-1);
	    } else {
	    	// Committing with no newly selected button leaves the word view empty.
	    	tvYyWord.setText("");
	    }
    }

	//弹出知识点选择窗口
	public void initKnowledgePoint() {
		// The popup is 60% of this height, e.g. 1920 px gives Math.round(1152.0) = 1152 px.
		final int screenHeight=getResources().getDisplayMetrics().heightPixels;   //获取屏幕高度
		CommonPopWindow.newBuilder()
				.setView(R.layout.pop_address_selector_bottom)          //设置布局
				.setAnimationStyle(R.style.AnimUp)
				.setBackgroundDrawable(new BitmapDrawable())
				.setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(screenHeight*0.6f))  //设置PopuWindow占屏之60%
				.setViewOnClickListener(this)
				.setBackgroundDarkEnable(true)
				.setBackgroundAlpha(0.7f)
				.setBackgroundDrawable(new ColorDrawable(999999))
				.build(this)
				.showAsBottom(tvKnowPnt);                       //设置位置为tvKnowPnt下方
	}
	/**
	 * The activity was registered as the popup's view listener, so it receives the popup's layout
	 * here and acts only on the selector layout.
	 */
	@Override
	public void getChildView(final PopupWindow mPopupWindow, View view, int layoutResId) {
		if (layoutResId == R.layout.pop_address_selector_bottom) {
			TextView tvConfirmKnowPoint = (TextView) view.findViewById(R.id.tv_confirm_knowPoint);
			tvCurKnowPoint = (TextView) view.findViewById(R.id.tv_cur_knowPoint);
			AddressSelector addressSelector = (AddressSelector) view.findViewById(R.id.address);
			dealWithAddressSelector(addressSelector, classificationList, mPopupWindow);
			tvConfirmKnowPoint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mPopupWindow.dismiss();
					if(PRTON) Log.i(TAG, "你选择了知识点："+curKnowledgePoint+", curKnowledgePointClass="+curKnowledgePointClass);
					List<String>allKnowledgePoints = new ArrayList<>();
					allSelectKpnts="";
					HashMap<String,Integer> hm = new HashMap<>();
					hm.put(curKnowledgePoint,curKnowledgePointClass);
					// Breadth-first expansion: hm holds the points still to visit, mapped to their
					// level, and the loop ends when no point is left to expand.
					while (hm.size()>0) {
						List<String> hmKeys = new ArrayList<>(hm.keySet());
						for (String crtKnowledgePoint : hmKeys) { //遍历键的副本，因为循环内会增删hm中的元素
							// Children sit one level deeper; the switch reads only levels 2 to 5,
							// so any other level yields "".
							int crtKnowledgePointClass = hm.get(crtKnowledgePoint) + 1;
							allKnowledgePoints.add(crtKnowledgePoint);
							allSelectKpnts += crtKnowledgePoint + "&";
							List<CustomClassification> classificationList1 = getClassificationListByState(classificationList, crtKnowledgePointClass, crtKnowledgePoint);
							if (classificationList1 != null && classificationList1.size() > 0) {
								for (CustomClassification classification : classificationList1) {
									String sonKnowledgePoint = "";
									switch (crtKnowledgePointClass) {
										case 2:
											sonKnowledgePoint = classification.getKnowPoint2();
											break;
										case 3:
											sonKnowledgePoint = classification.getKnowPoint3();
											break;
										case 4:
											sonKnowledgePoint = classification.getKnowPoint4();
											break;
										case 5:
											sonKnowledgePoint = classification.getKnowPoint5();
											break;
									}
									allKnowledgePoints.add(sonKnowledgePoint);
									allSelectKpnts += sonKnowledgePoint + "&";
									// Each child is queued with its own level so that its children
									// are fetched next round; a name already pending is kept only
									// once in hm.
									hm.put(sonKnowledgePoint, crtKnowledgePointClass);
								}
							}//if (classificationList1 != null && classificationList1.size() > 0)
							// Removing the visited point is what lets the while loop terminate.
							hm.remove(crtKnowledgePoint);
						}
					}// while(hm.size>0)
					if(PRTON) Log.i(TAG, "你选择的全部知识点：" + allKnowledgePoints);
					// Both branches reset paging and reload the questions; only a non-empty choice
					// updates the label and shows the clear icon.
					if(StringUtils.isNullorEmpty(curKnowledgePoint)){//表明没有选择知识点
						remainDone();
						cloudReadPage=1;
						FLAG_READ_CMP=false;
						initTestDetail(false);
					}else {     //显示所选知识点及清除按钮，并重新获取题目
						tvKnowPnt.setText(curKnowledgePoint);
						ivKnowpntCls.setVisibility(View.VISIBLE);
						remainDone();
						cloudReadPage=1;
						FLAG_READ_CMP=false;
						initTestDetail(false);
					}
				}
			});
		}
	}

	//==============云端任意做题的处理================

	//云端不做题调用
	private void customTestOffLine() {
		// The server expects a JSON list, so the single detail is wrapped in one.
		List<CustomTestDetail> dl = new ArrayList();
		// Clears the answer on the shared object before the request, so it stays cleared locally
		// even if the request fails.
		crtCustomTestDetail.setAnswerContent("");
		dl.add(crtCustomTestDetail);
		OkHttpUtils.post()
				.url(GlobalConstants.updateCustomTestDetailList)
				.addParams("testList", gson.toJson(dl))
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
				ToastUtils.toast(DoOnlineActivity.this,getResources().getString(R.string.network_err));
			}

			@Override
			public void onResponse(String response, int i) {
				if (PRTON) Log.i(TAG, "onResponse: 试题详情列表=" + response);
				JsonParser jsonParser = new JsonParser();
				JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
				// A "rel" value of "01" is taken as success; any other value only shows a toast.
				if (jsonObject.getAsJsonPrimitive("rel").getAsString().equals("01")) {
					if(PRTON) Log.i(TAG, "Set customTest offline success.");
					tvAnswer.setText("已清除");
				} else ToastUtils.toast(DoOnlineActivity.this,"修改题目下线失败.");
			}
		});
	}
}
