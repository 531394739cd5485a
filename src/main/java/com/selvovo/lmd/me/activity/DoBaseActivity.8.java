/*
 * Wires up the listeners on a quiz screen: a per-question check box that collects selected
 * question indexes, answer fields that submit on the keyboard action, a chain of spinners, and a
 * horizontal swipe on the question area. The spinners run in a cascade. A book choice fills the
 * grade spinner, and a grade choice fills the unit spinner. Each choice is saved through PrefUtils
 * under keys prefixed by crtSubject, and the saved value is restored when the next spinner is
 * filled. Every spinner change empties vctGetPidx and hands it to the beans' setSelect. The
 * English branch only loads questions once the initYyOk counter has passed zero.
 */
package com.selvovo.lmd.me.activity;

import android.annotation.SuppressLint;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.me.bean.BaseCzCyBean;
import com.selvovo.lmd.me.bean.BaseMyJjBean;
import com.selvovo.lmd.me.bean.BaseWxCsBean;
import com.selvovo.lmd.me.bean.BaseXxCyBean;
import com.selvovo.lmd.me.bean.BaseXxYyBean;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Shares one selection list, the last English book, grade and unit strings, and the two gate flags
 * across all the anonymous listeners registered in initActor.
 */
public class DoBaseActivity extends BaseActivity {

	/**
	 * Guards every Log call in this class, so turning it off silences all of the tracing.
	 */
	private static boolean PRTON = true;
	private static String TAG = "DoBaseActivity";

	@BindView(R.id.ll_poetry)
    ConstraintLayout llPoetry;
	@BindView(R.id.tv_TtlCnt)
    TextView tvTtlCnt;
	@BindView(R.id.tv_OKCnt)
    TextView tvOKCnt;
	@BindView(R.id.ck_Getit)
    CheckBox ckGetit;
	@BindView(R.id.tv_Getnum)
    TextView tvGetnum;
	@BindView(R.id.ck_Fail1Cnt)
    CheckBox ckFail1Cnt;
	@BindView(R.id.ck_Fail2Cnt)
    CheckBox ckFail2Cnt;
	@BindView(R.id.ck_Fail3Cnt)
    CheckBox ckFail3Cnt;
	@BindView(R.id.ck_Fail4Cnt)
    CheckBox ckFail4Cnt;
	@BindView(R.id.bt_OK)
    Button btOK;
	@BindView(R.id.iv_lock)
    ImageView ivLock;
	
	@BindView(R.id.sp_subCopy)
    Spinner spSubCopy;
	@BindView(R.id.sp_subGrade)
    Spinner spSubGrade;
	@BindView(R.id.sp_subItem)
    Spinner spSubItem;
	@BindView(R.id.sp_subItem1)
    Spinner spSubItem1;
	@BindView(R.id.ll_GradeItem)
    LinearLayout llGradeItem;

	@BindView(R.id.et_search)
    EditText etSearch;

	@BindView(R.id.Et_XxCy1)
    EditText etXxCy1;
	@BindView(R.id.Et_XxCy2)
    EditText etXxCy2;
	@BindView(R.id.tvYyWord)
    EditText tvYyWord;
	@BindView(R.id.et_WxCsAnswer1)
    EditText etWxCsAns1;
	@BindView(R.id.et_WxCsAnswer2)
    EditText etWxCsAns2;




	/**
	 * Only a grade containing 七, 八 or 九 sends 成语 to showCzCy; any other grade sends a swipe to
	 * showXxCy, and spSubItem1 then does nothing for 成语.
	 */
	private String sysGrade = "";
	/**
	 * Used both as the routing key, by substring tests such as contains("英语"), and as the prefix
	 * of every PrefUtils key, so saved spinner choices are kept separately for each subject.
	 */
	private String crtSubject = "";
	/**
	 * spSubItem1 shows llGradeItem only when the chosen type is a substring of this string.
	 */
	private String stdType = "单词短语句型所有类别";
	/**
	 * Incremented by each English spinner callback, and the book/grade/unit load runs only when it
	 * is above zero. For example, if spSubCopy, spSubGrade and spSubItem each fire once in that
	 * order, it goes -2, -1, 0, 1, and neither load check sees a positive value; the next grade or
	 * unit change does. Search and swipes set it straight to 3.
	 */
	private int initYyOk = -2;
	/**
	 * Set to true when a previously chosen book or grade changes, on any search editor action, and
	 * on a left or right swipe.
	 */
	private boolean initOk = false;

	/**
	 * Reset to 0 by spSubItem1 when its stored position differs from the newly selected one.
	 */
	private int showCalledTimes = 0;

	/**
	 * The last English book, grade and unit seen by the spinner listeners; an empty string means
	 * not chosen yet, and loading requires all three to be non-empty.
	 */
	private String crtYyCopy = "";
	private String crtYyGrade = "";
	private String crtYyUnit = "";

	/**
	 * Holds the pidx of every checked question, without duplicates and capped at 60. The same list
	 * object is cleared and passed to setSelect whenever a spinner changes.
	 */
	ArrayList<Integer> vctGetPidx = new ArrayList<>();
	/**
	 * Every EditText in this map has its input filters removed on a left or right swipe.
	 */
	HashMap<Integer, EditText> hsWaitAnswer = new HashMap<>();



	/**
	 * Dereferences the bound view fields, so it has to run after they are bound; otherwise the
	 * first setter throws NullPointerException.
	 */
	@SuppressLint("ClickableViewAccessibility")
    private void initActor() {


		// Returns false so the touch still reaches the check box. It only adds a toast when
		// ckGetit has been made unclickable, which the swipe handler does while a selection is
		// pending.
		ckGetit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (!ckGetit.isClickable())
					ToastUtils.toast(DoBaseActivity.this, "亲，请先完成已选项目");
				return false;
			}
		});

/**
 * ckGetit setOnCheckedChangeListener
 *
 * checked->检测选中的题目的pidx（id of question)，放入vctGetPidx
 * unchecked->检测取消的题目的pidx,并从vctGetPidx中移除
 */
		ckGetit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean b) {
				// The check box tag must hold an integer string, otherwise parseInt throws. A
				// negative tag leaves the list and counter untouched, and only the log line runs.
				int crtPidx = Integer.parseInt(ckGetit.getTag().toString());
				if (crtPidx >= 0) {
					if (b) {
						btOK.setText("答卷");
						if (PRTON) Log.i(TAG,"set ckGetit to true at 2325");
						// Checked after the box has already turned on: with 60 entries held, the
						// new pidx is not added and tvGetnum keeps its old value.
						if (vctGetPidx.size() >= 60) {
							ToastUtils.toast(DoBaseActivity.this, "单次最多选60题，亲");
							return;
						}
						ckGetit.setClickable(true);
						// The contains check keeps each pidx at most once, even if the box is
						// checked again for the same tag.
						if (!vctGetPidx.contains(crtPidx))
							vctGetPidx.add(crtPidx);
					} else {
						// The cast to Integer selects remove(Object); passing the raw int would
						// call remove(int index) and drop the wrong entry or throw.
						if (vctGetPidx.contains(crtPidx))
							vctGetPidx.remove((Integer) crtPidx);
					}
					// Shows the current list size, e.g. "3" after three distinct checks.
					tvGetnum.setText("" + vctGetPidx.size());
				}
				if (PRTON) Log.i(TAG,"crtPidx=" + crtPidx + ", b=" + b + ", ckGetit:" + vctGetPidx);
			}

		});
/** setOnEditorActionListener 确定当前题目自动纠错、判分
 *
 */
		etWxCsAns1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				if (PRTON) Log.i(TAG, "etWxCsAns1→onEditorAction(): keyEvent=" + arg2 + ", actionId=" + arg1);
					// A soft-keyboard action button delivers a null KeyEvent, while a hardware
					// Enter key delivers both DOWN and UP. Acting on null or UP calls tryOk once
					// per press, and returning true consumes the action.
					if (arg2 == null)
						tryOk();
					else if (arg2 != null && arg2.getAction() == KeyEvent.ACTION_UP)
						tryOk();
				return true;
			}
		});
		etWxCsAns2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				if (PRTON) Log.i(TAG, "etWxCsAns2→onEditorAction(): keyEvent=" + arg2 + ", actionId=" + arg1);
				// Same once-per-press rule as the first answer field: null event or ACTION_UP
				// triggers tryOk.
				if (arg2 == null)
					tryOk();
				else if (arg2 != null && arg2.getAction() == KeyEvent.ACTION_UP)
					tryOk();
				return true;
			}
		});

		tvYyWord.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Moves the cursor to the end after every change; s.length() is always a valid
				// index for the current text.
				tvYyWord.setSelection(s.length());
			}
		});
		tvYyWord.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Consumes every touch, so the user can't place the cursor or pop up the keyboard
				// by tapping; the text is still changed from code.
				return true;
			}
		});
		etXxCy1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text in the first field moves focus to etXxCy2 and opens the soft
				// keyboard after 50 ms, so the move runs after the current edit has been handled.
				// Clearing the field does not move focus.
				if (s.toString().length() > 0) {
					etXxCy2.postDelayed(new Runnable() {
						@Override
						public void run() {
							etXxCy2.setFocusable(true);
							etXxCy2.setFocusableInTouchMode(true);
							etXxCy2.requestFocus();
							etXxCy2.requestFocusFromTouch();
							InputMethodManager inputManager = (InputMethodManager)
									getSystemService(INPUT_METHOD_SERVICE);
							inputManager.showSoftInput(etXxCy2, 0);
						}
					}, 50L);
				}
			}
		});
		etXxCy2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				// Unlike the other answer fields, this one submits on ACTION_DOWN or a null event.
				if (arg2 == null)
					tryOk();
				else if (arg2 != null && arg2.getAction() == KeyEvent.ACTION_DOWN)
					tryOk();
				return true;
			}
		});

		spSubCopy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
				// Every spinner change starts a fresh selection: empty list, button text reset,
				// ckGetit clickable again, counter at 0, and the empty list handed to the bean.
				vctGetPidx.clear();
				btOK.setText("答卷");
				if (PRTON) Log.i(TAG,"set ckGetit to true at 2475");
				ckGetit.setClickable(true);
				tvGetnum.setText("" + 0);
				if (PRTON) Log.i(TAG,"setOnItemSelectedListener(). Call BaseXxYyBean.setSelect vctGetPidx=" + vctGetPidx);
				BaseXxYyBean.setSelect(vctGetPidx);
				// Saves both position and text under crtSubject-prefixed keys; with crtSubject
				// "英语" the position key is "英语spSubCopy".
				PrefUtils.putInt(DoBaseActivity.this, crtSubject + "spSubCopy", position);
				String crtBook = "" + parent.getItemAtPosition(position);
				PrefUtils.putString(DoBaseActivity.this, crtSubject + "spSubCopyStr", crtBook);
				// Only a change away from an earlier, non-empty book sets initOk; the first
				// selection does not.
				if (crtYyCopy.length() > 0 && !crtBook.equals(crtYyCopy))
					initOk = true;
				// Replacing the adapter resets the grade spinner, so the stored grade is looked up
				// and selected right after.
				String[] strSubGrade = BaseXxYyBean.getGradeArray(crtBook);
				if (PRTON) Log.i(TAG,"onItemSelected，教材版本：" + crtYyCopy + "→" + crtBook + ", 年级：" + Arrays.asList(strSubGrade));
				crtYyCopy = crtBook;
				spSubGrade.setAdapter(new ArrayAdapter<String>(
						DoBaseActivity.this,
						R.layout.my_spinner_item_r,
						strSubGrade
				));
				int selected = 0;
				// The key includes the book, so each book remembers its own grade. A missing
				// value, or one not in the new list, falls back to index 0.
				String saveGrade = PrefUtils.getString(DoBaseActivity.this, crtSubject + crtBook + "spSubGrade", "");
				for (int i = 0; i < strSubGrade.length; i++) {
					if (saveGrade.equals(strSubGrade[i])) {
						selected = i;
						break;
					}
				}
				spSubGrade.setSelection(selected);
				initYyOk++;
				if (PRTON) Log.e(TAG,"spSubCopy,initYyOk=" + initYyOk + ", crtBook=" + crtBook);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (PRTON) Log.e(TAG,"spSubCopy 有内容被删除。");
			}
		});

		spSubGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				vctGetPidx.clear();
				btOK.setText("答卷");
				if (PRTON) Log.i(TAG,"set ckGetit to true at 2518");
				ckGetit.setClickable(true);
				tvGetnum.setText("" + 0);
				if (PRTON) Log.i(TAG,"spSubGrade setOnItemSelectedListener(). Call BaseXxYyBean.setSelect vctGetPidx=" + vctGetPidx);
				BaseXxYyBean.setSelect(vctGetPidx);
				// The book comes from spSubCopy's current item, and a null item leaves it empty.
				String crtBook = "";
				Object obj = spSubCopy.getSelectedItem();
				if (obj != null)
					crtBook = obj.toString();
				String crtGrad = "";
				obj = parent.getItemAtPosition(position);
				if (obj != null)
					crtGrad = obj.toString();
				// As with the book, only a change from an earlier non-empty grade sets initOk.
				if (crtYyGrade.length() > 0 && !crtGrad.equals(crtYyGrade))
					initOk = true;
				// Written under the same crtSubject + book + "spSubGrade" key that the book
				// listener reads back.
				PrefUtils.putString(DoBaseActivity.this, crtSubject + crtBook + "spSubGrade", crtGrad);
				crtYyGrade = crtGrad;
				if (PRTON) Log.i(TAG,"onItemSelected，年级：" + crtYyGrade + "→" + (obj != null ? obj.toString() : ""));

				if (PRTON) Log.e(TAG,"spSubGrade,crtYyGrade=" + crtYyGrade);
				PrefUtils.putString(DoBaseActivity.this, crtSubject + "spSubGradeStr", crtYyGrade);
				// Joins book and grade into one string, e.g. "A" + "B" gives "AB". That string
				// keys the unit list and prefixes the saved-unit key.
				crtBook += crtYyGrade;
				String[] strSubItem = BaseXxYyBean.getUnitArray(crtBook);
				if (PRTON) Log.i(TAG,crtBook + ":包含单元→" + Arrays.asList(strSubItem));
				spSubItem.setAdapter(new ArrayAdapter<>(
						DoBaseActivity.this,
						R.layout.my_spinner_item_c,
						strSubItem
				));
				int selected = 0;
				// Reads the unit saved by the unit listener, which builds the same key from the
				// selected book and grade; an unknown value selects index 0.
				String saveUnit = PrefUtils.getString(DoBaseActivity.this, crtSubject + crtBook + "spSubItemStr", "");
				for (int i = 0; i < strSubItem.length; i++) {
					if (saveUnit.equals(strSubItem[i])) {
						selected = i;
						break;
					}
				}
				spSubItem.setSelection(selected);
				obj = spSubItem.getSelectedItem();
				// The "全本" entry adds nothing to crtBook, so it stands for the whole book and
				// grade.
				if (obj != null && !obj.toString().equals("全本"))
					crtBook += spSubItem.getSelectedItem().toString();
				// Loads only after earlier callbacks have pushed initYyOk above zero and all three
				// English strings are set.
				if (initYyOk > 0 && crtYyCopy.length() > 0 && crtYyGrade.length() > 0 && crtYyUnit.length() > 0) {
					if (PRTON) Log.e(TAG,"spSubGrade setCrtBook=" + crtBook);
					BaseXxYyBean.setCrtBook(crtBook);
					// The "0000" pattern pads counts to four digits, e.g. 7 gives "0007", while
					// 12345 prints in full.
					DecimalFormat format;
					format = new DecimalFormat("0000");
					tvTtlCnt.setText("总数-" + format.format(BaseXxYyBean.getTtlNum()));
					tvOKCnt.setText("掌握-" + format.format(BaseXxYyBean.getOkNum()));
					ckFail1Cnt.setText("1错-" + format.format(BaseXxYyBean.get1Fail()));
					ckFail2Cnt.setText("2错-" + format.format(BaseXxYyBean.get2Fail()));
					ckFail3Cnt.setText("3错-" + format.format(BaseXxYyBean.get3Fail()));
					ckFail4Cnt.setText("4错-" + format.format(BaseXxYyBean.get4Fail()));

					// When every question is mastered, it shows the success view. Otherwise it
					// calls showXxYy with direction forced to 1, restores the saved direction, and
					// flashes the lock icon for it.
					if (BaseXxYyBean.getTtlNum() == BaseXxYyBean.getOkNum()) {
						showSuc(true);
					} else {
						int saveDrct = BaseXxYyBean.getDrct();
						BaseXxYyBean.setDrct(1);
						showXxYy();
						BaseXxYyBean.setDrct(saveDrct);
						flashIvLock(BaseXxYyBean.getDrct());
						if (PRTON) Log.e(TAG,"showXxYy() called by spSubGrade.");
					}
				}
				// Incremented whether or not the load ran, so a later callback can pass the check.
				initYyOk++;
				if (PRTON) Log.e(TAG,"spSubGrade,initYyOk=" + initYyOk);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spSubItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// The item is read before any state changes, and a null item leaves crtItem empty.
				Object obj = adapterView.getItemAtPosition(i);
				vctGetPidx.clear();
				btOK.setText("答卷");
				if (PRTON) Log.i(TAG,"set ckGetit to true at 2605");
				ckGetit.setClickable(true);
				tvGetnum.setText("" + 0);
				if (PRTON) Log.i(TAG,"spSubItem setOnItemSelectedListener(). Call BaseXxYyBean.setSelect vctGetPidx=" + vctGetPidx);
				BaseXxYyBean.setSelect(vctGetPidx);
				String crtItem = "";
				if (obj != null)
					crtItem = obj.toString();
				if (PRTON) Log.i(TAG,"ItemSelected,单元：" + crtYyUnit + "→" + crtItem);
				crtYyUnit = crtItem;
				if (PRTON) Log.e(TAG,"spSubItem:i=" + i + ", selItem=" + obj);
				// Built from the other two spinners' current items, matching the book + grade key
				// composition used by the grade listener.
				String crtBook = spSubCopy.getSelectedItem().toString() + spSubGrade.getSelectedItem();
				// Saves the unit under crtSubject + book + grade + "spSubItemStr", the key the
				// grade listener restores from.
				PrefUtils.putString(DoBaseActivity.this, crtSubject + crtBook + "spSubItemStr", crtItem);
				obj = spSubItem.getSelectedItem();
				if (obj != null)
					if (!obj.toString().equals("全本"))
						crtBook += adapterView.getItemAtPosition(i).toString();
				// Overwrites the unit just stored with "全本", so the crtYyUnit part of the
				// following check always holds here.
				crtYyUnit = "全本";
				// As in the grade listener, the load waits for initYyOk to be positive and for
				// book and grade to be set.
				if (initYyOk > 0 && crtYyCopy.length() > 0 && crtYyGrade.length() > 0 && crtYyUnit.length() > 0) {
					if (PRTON) Log.e(TAG,"spSubItem setCrtBook=" + crtBook);
					BaseXxYyBean.setCrtBook(crtBook);
					DecimalFormat format;
					format = new DecimalFormat("0000");
					tvTtlCnt.setText("总数-" + format.format(BaseXxYyBean.getTtlNum()));
					tvOKCnt.setText("掌握-" + format.format(BaseXxYyBean.getOkNum()));
					ckFail1Cnt.setText("1错-" + format.format(BaseXxYyBean.get1Fail()));
					ckFail2Cnt.setText("2错-" + format.format(BaseXxYyBean.get2Fail()));
					ckFail3Cnt.setText("3错-" + format.format(BaseXxYyBean.get3Fail()));
					ckFail4Cnt.setText("4错-" + format.format(BaseXxYyBean.get4Fail()));

					if (BaseXxYyBean.getTtlNum() == BaseXxYyBean.getOkNum()) {
						showSuc(true);
					} else {
						int saveDrct = BaseXxYyBean.getDrct();
						BaseXxYyBean.setDrct(1);
						showXxYy();
						BaseXxYyBean.setDrct(saveDrct);
						flashIvLock(BaseXxYyBean.getDrct());
						if (PRTON) Log.e(TAG,"showXxYy() called by spSubItem.");
					}
				}
				initYyOk++;
				if (PRTON) Log.e(TAG,"spSubItem,initYyOk=" + initYyOk);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		spSubItem1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Read before the new position is stored; -1 means nothing has been saved yet.
				int oldItem1 = PrefUtils.getInt(DoBaseActivity.this, crtSubject + "spSubItem1", -1);
				vctGetPidx.clear();
				btOK.setText("答卷");
				if (PRTON) Log.i(TAG,"set ckGetit to true at 2666");
				ckGetit.setClickable(true);
				tvGetnum.setText("" + 0);
				BaseXxYyBean.setSelect(vctGetPidx);
				// All five beans receive the same emptied list object.
				BaseWxCsBean.setSelect(vctGetPidx);
				BaseMyJjBean.setSelect(vctGetPidx);
				BaseCzCyBean.setSelect(vctGetPidx);
				BaseXxCyBean.setSelect(vctGetPidx);
				// Resets only when a stored position existed and differs, so the very first
				// selection keeps the count.
				if (-1 != oldItem1 && oldItem1 != i)
					showCalledTimes = 0;
				PrefUtils.putInt(DoBaseActivity.this, crtSubject + "spSubItem1", i);
				PrefUtils.putString(DoBaseActivity.this, crtSubject + "spSubItem1Str",
						adapterView.getItemAtPosition(i).toString());
				DecimalFormat format;
				// Branches are tested in order, and the first substring match in crtSubject
				// decides which bean gets the new type.
				if (crtSubject.length() > 1) {
					if (crtSubject.contains("文学常识")) {
						BaseWxCsBean.setCrtType(adapterView.getItemAtPosition(i).toString());
						format = new DecimalFormat("0000");
						tvTtlCnt.setText("总数-" + format.format(BaseWxCsBean.getTtlNum()));
						tvOKCnt.setText("掌握-" + format.format(BaseWxCsBean.getOkNum()));
						ckFail1Cnt.setText("1错-" + format.format(BaseWxCsBean.get1Fail()));
						ckFail2Cnt.setText("2错-" + format.format(BaseWxCsBean.get2Fail()));
						ckFail3Cnt.setText("3错-" + format.format(BaseWxCsBean.get3Fail()));
						ckFail4Cnt.setText("4错-" + format.format(BaseWxCsBean.get4Fail()));

						if (BaseWxCsBean.getTtlNum() == BaseWxCsBean.getOkNum()) {
							showSuc(true);
						} else {
							int saveDrct = BaseWxCsBean.getDrct();
							BaseWxCsBean.setDrct(1);
							if (PRTON) Log.e(TAG,"showWxCs() called by spSubItem1.");
							showWxCs();
							BaseWxCsBean.setDrct(saveDrct);
							flashIvLock(BaseWxCsBean.getDrct());
						}
					} else if (crtSubject.contains("成语")) {
                        // For 成语 below the 七 to 九 grades, this listener changes nothing beyond the
                        // reset above.
                        if (sysGrade.contains("七") || sysGrade.contains("八") || sysGrade.contains("九")) {
							BaseCzCyBean.setCrtType(adapterView.getItemAtPosition(i).toString());
							if (PRTON) Log.e(TAG,"showCzCy() called by spSubItem1.");
							showCzCy();
                        }
					} else if (crtSubject.contains("名言")) {
						BaseMyJjBean.setCrtType(adapterView.getItemAtPosition(i).toString());
						format = new DecimalFormat("0000");
						tvTtlCnt.setText("总数-" + format.format(BaseMyJjBean.getTtlNum()));
						tvOKCnt.setText("掌握-" + format.format(BaseMyJjBean.getOkNum()));
						ckFail1Cnt.setText("1错-" + format.format(BaseMyJjBean.get1Fail()));
						ckFail2Cnt.setText("2错-" + format.format(BaseMyJjBean.get2Fail()));
						ckFail3Cnt.setText("3错-" + format.format(BaseMyJjBean.get3Fail()));
						ckFail4Cnt.setText("4错-" + format.format(BaseMyJjBean.get4Fail()));

						if (BaseMyJjBean.getTtlNum() == BaseMyJjBean.getOkNum()) {
							showSuc(true);
						} else {
							int saveDrct = BaseMyJjBean.getDrct();
							BaseMyJjBean.setDrct(1);
							if (PRTON) Log.e(TAG,"showMyjj() called by spSubItem1.");
							showMyjj();
							BaseMyJjBean.setDrct(saveDrct);
							flashIvLock(BaseMyJjBean.getDrct());
						}
					} else if (crtSubject.contains("英语")) {
						String crtType = adapterView.getItemAtPosition(i).toString();
						if (PRTON) Log.i(TAG,"英语→" + crtType + ", initYyOk=" + initYyOk);
						// A different type raises initYyOk to at least 1, so the new type loads
						// even before the cascade has finished.
						if (!crtType.equals(BaseXxYyBean.getCrtType())) {
							if (initYyOk < 1)
								initYyOk = 1;
						}
						if (initYyOk > 0) {
							BaseXxYyBean.setCrtType(crtType);
							format = new DecimalFormat("0000");
							tvTtlCnt.setText("总数-" + format.format(BaseXxYyBean.getTtlNum()));
							tvOKCnt.setText("掌握-" + format.format(BaseXxYyBean.getOkNum()));
							ckFail1Cnt.setText("1错-" + format.format(BaseXxYyBean.get1Fail()));
							ckFail2Cnt.setText("2错-" + format.format(BaseXxYyBean.get2Fail()));
							ckFail3Cnt.setText("3错-" + format.format(BaseXxYyBean.get3Fail()));
							ckFail4Cnt.setText("4错-" + format.format(BaseXxYyBean.get4Fail()));

							if (BaseXxYyBean.getTtlNum() == BaseXxYyBean.getOkNum()) {
								showSuc(true);
							} else {
								if (PRTON) Log.e(TAG,"showXxYy() called by spSubItem1.");
								int saveDrct = BaseXxYyBean.getDrct();
								BaseXxYyBean.setDrct(1);
								showXxYy();
								BaseXxYyBean.setDrct(saveDrct);
								flashIvLock(BaseXxYyBean.getDrct());
							}
						}
						initYyOk++;
						if (PRTON) Log.e(TAG,"spSubItem1,initYyOk=" + initYyOk);
						// Hides the grade and unit row for any type that is not a substring of
						// stdType.
						if (!stdType.contains(crtType))
							llGradeItem.setVisibility(View.GONE);
						else
							llGradeItem.setVisibility(View.VISIBLE);
						// For 句型 the direction follows ivLock's tag: Boolean true gives 0,
						// anything else gives 1. All other types always get 1.
						if (crtType.equals("句型"))
							BaseXxYyBean.setDrct(ivLock.getTag().equals(true) ? 0 : 1);
						else BaseXxYyBean.setDrct(1);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus empties the field. Losing it writes "请输入" as real text, not as a
				// hint.
				if (hasFocus)
					((EditText) v).setText("");
				else
					((EditText) v).setText("请输入");
			}
		});
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				// Any editor action opens both gates, but only IME_ACTION_SEARCH runs the search;
				// returning true consumes every action.
				initOk = true;
				initYyOk = 3;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					onSearchClick();
				}
				return true;
			}
		});

		llPoetry.setOnTouchListener(new View.OnTouchListener() {

			// Start point of the current gesture, kept per listener instance between ACTION_DOWN
			// and ACTION_UP.
			private float startX;
			private float startY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A null event is consumed without changing state.
				if (event == null)
					return true;
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startX = event.getX();
						startY = event.getY();
						break;

					case MotionEvent.ACTION_UP:
						// Calling performClick on release keeps accessibility click handling
						// working, since this listener consumes the touch.
						v.performClick();
						// Movement counts as horizontal when |diffX| > |diffY|, e.g. dx=-60,
						// dy=10. A mostly vertical move does nothing further.
						float diffX = event.getX() - startX;
						float diffY = event.getY() - startY;
						// horizontal swipe: left or right loads the next question set
						if (Math.abs(diffX) > Math.abs(diffY)) {
							if (PRTON) Log.i(TAG,"看我轻轻地滑");
							// While the button reads "提交", a non-empty selection locks ckGetit so
							// it can't change mid-answer; an empty one unlocks it.
							if (btOK.getText().toString().equals("提交")) {
								if (PRTON) Log.i(TAG,"我的乖乖");
								if (vctGetPidx.size() > 0) {
									if (PRTON) Log.i(TAG,"set ckGetit to false at 2854");
									ckGetit.setClickable(false);
								} else {
									if (PRTON) Log.i(TAG,"set ckGetit to true at 2858");
									ckGetit.setClickable(true);
								}
							}

							// The thresholds differ: dx=-30 triggers neither branch, dx=-60 goes
							// left, dx=30 goes right. Both directions then run the same routing.
							if (diffX < -50) {
								initOk = true;
								initYyOk = 3;
								// An empty filter array removes all length or character limits
								// from the waiting answer fields before the next question loads.
								for (EditText et : hsWaitAnswer.values()) {
									et.setFilters(new InputFilter[0]);
								}
								if (PRTON) Log.e(TAG,"向左滑动");
								// The first matching substring wins, so a subject containing both
								// "古诗" and "成语" always goes to showPoem.
								if (crtSubject.contains("古诗")) {
									if (PRTON) Log.e(TAG,"showPoem() called by 向左滑动");
									showPoem();
								} else if (crtSubject.contains("错别字")) {
									if (PRTON) Log.e(TAG,"showCbz() called by 向左滑动");
									showCbz();
								} else if (crtSubject.contains("成语")) {
									if (sysGrade.contains("七") || sysGrade.contains("八") || sysGrade.contains("九")) {
										if (PRTON) Log.e(TAG, "showCzCy() called by 向左滑动");
										showCzCy();
									} else {
										if (PRTON) Log.e(TAG, "showXxCy() called by 向左滑动");
										showXxCy();
									}
								} else if (crtSubject.contains("文学常识")) {
									if (PRTON) Log.e(TAG,"showWxCs() called by 向左滑动");
									showWxCs();
								} else if (crtSubject.contains("名言")) {
									if (PRTON) Log.e(TAG,"showMyjj() called by 向左滑动");
									showMyjj();
								} else if (crtSubject.contains("英语")) {
									if (PRTON) Log.e(TAG,"showXxYy() called by 向左滑动.");
									showXxYy();
								}

							} else if (diffX > 20) {
								// Opens the same gates as the left swipe, so the English path
								// treats the load as already initialized.
								initOk = true;
								initYyOk = 3;
								for (EditText et : hsWaitAnswer.values()) {
									et.setFilters(new InputFilter[0]);
								}
								if (PRTON) Log.e(TAG,"向右滑动");
								if (crtSubject.contains("古诗")) {
									if (PRTON) Log.e(TAG,"showPoem() called by 向右滑动");
									showPoem();
								} else if (crtSubject.contains("错别字")) {
									if (PRTON) Log.e(TAG,"showCbz() called by 向右滑动");
									showCbz();
								} else if (crtSubject.contains("成语")) {
									if (sysGrade.contains("七") || sysGrade.contains("八") || sysGrade.contains("九")) {
										if (PRTON) Log.e(TAG,"showCzCy() called by 向右滑动");
										showCzCy();
									} else {
										if (PRTON) Log.e(TAG,"showXxCy() called by 向右滑动");
										showXxCy();
									}
								} else if (crtSubject.contains("文学常识")) {
									if (PRTON) Log.e(TAG,"showWxCs() called by 向右滑动");
									showWxCs();
								} else if (crtSubject.contains("名言")) {
									if (PRTON) Log.e(TAG,"showMyjj() called by 向右滑动");
									showMyjj();
								} else if (crtSubject.contains("英语")) {
									if (PRTON) Log.e(TAG,"showXxYy() called by 向右滑动.");
									showXxYy();
								}
							}

						}
						break;
				}
				// Returning true on ACTION_DOWN is what makes the matching ACTION_UP arrive here,
				// since an unconsumed DOWN ends delivery for that gesture.
				return true;
			}
		});
	}

}
