/*
 * Lets the user add a grade. It lists only the grades not yet stored for this user, and lets them
 * pick one grade and any of nine subjects. On save it writes one ContentForm row per chosen
 * subject through GreenDaoUtils. gradePosition is shared between the grid's click listener and the
 * save handler. It indexes the filtered gradeList, not the full resource array. The saved grade
 * also becomes the "curGrade" preference before the screen closes.
 */
package com.selvovo.lmd.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.greendao.bean.ContentForm;
import com.selvovo.lmd.me.view.CheckBoxGridViewAdapter;
import com.selvovo.lmd.me.view.RadioGridViewAdapter;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 添加年级: picks a grade the user has not set up yet and its subjects, stores them as ContentForm rows and makes the
 * grade the current one.
 */
public class MyInfoActivity extends BaseActivity {

    @BindView(R.id.gv_grade)
    GridView gvGrade;
    @BindView(R.id.gv_subject)
    GridView gvSubject;

    private int userid;
    private List<String> gradeList;
    /**
     * -1 means no grade has been chosen; save refuses while it stays negative.
     */
    private int gradePosition = -1;
    private RadioGridViewAdapter gradeAdapter;
    private CheckBoxGridViewAdapter subjectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        ButterKnife.bind(this);
        userid = PackageUtils.getUserId();
        gradeList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.my_info_grades)));
        // removeAll drops every entry equal to a stored grade, so positions shift. With grades A,
        // B, C, D and B stored, the grid shows A, C, D, and position 1 means C. If every grade is
        // stored, the grid is empty, gradePosition stays -1, and save only shows the select-grade
        // toast.
        gradeList.removeAll(GreenDaoUtils.queryGrades(userid));
        // gradePosition is still -1 here; it is passed as the adapter's starting selection.
        gradeAdapter = new RadioGridViewAdapter(this, gradeList, gradePosition);
        gvGrade.setAdapter(gradeAdapter);
        gvGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gradePosition = position;
                gradeAdapter.changeState(position);
            }
        });

        List<String> subjectList = new ArrayList<>();
        // Subjects come from these nine string resources in this order; the saved rows hold the
        // localized text, not the resource ids.
        for (int subject : new int[]{R.string.language, R.string.englist, R.string.math, R.string.physics,
                R.string.chemistry, R.string.biology, R.string.politics, R.string.history, R.string.geography}) {
            subjectList.add(getString(subject));
        }
        subjectAdapter = new CheckBoxGridViewAdapter(this, subjectList);
        gvSubject.setAdapter(subjectAdapter);
        gvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subjectAdapter.choiceState(position);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                List<String> subjects = subjectAdapter.getCheckSb();
                // The grade is checked before the subjects, so with neither chosen only the grade
                // toast appears.
                if (gradePosition < 0) {
                    ToastUtils.toast(this, getString(R.string.select_grade));
                } else if (subjects.size() == 0) {
                    ToastUtils.toast(this, getString(R.string.select_subject_save));
                } else {
                    String grade = gradeList.get(gradePosition);
                    List<ContentForm> contentForms = new ArrayList<>();
                    for (String subject : subjects) {
                        // A null id leaves the _id column unbound, so SQLite assigns a new row id
                        // on insert and ContentFormDao writes it back into the entity.
                        contentForms.add(new ContentForm(null, userid, grade, subject));
                    }
                    GreenDaoUtils.insertContentFormList(contentForms);
                    PrefUtils.putString(this, "curGrade", grade);
                    // The screen closes only on this path; a failed check keeps the user's choices
                    // on screen.
                    finish();
                }
                break;
        }
    }
}
