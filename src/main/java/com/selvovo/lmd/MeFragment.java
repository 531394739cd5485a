/*
 * Fills the "me" tab and sends each of its entries to its own screen. onCreateView inflates the
 * layout and binds the views through ButterKnife, and onDestroyView releases that binding.
 * onResume refreshes the view's state each time the tab comes back: the phone text and the two
 * usertype-dependent entries from preferences, the school entry from UserPremissionUtils, and the
 * unread count from PackageUtils. onViewClicked maps the clicked id to an activity class and
 * starts it.
 */
package com.selvovo.lmd;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selvovo.lmd.common.BaseFragment;
import com.selvovo.lmd.homework.activity.HomeworkMessageActivity;
import com.selvovo.lmd.me.activity.BackupActivity;
import com.selvovo.lmd.me.activity.CheckStatusActivity;
import com.selvovo.lmd.me.activity.ContactActivity;
import com.selvovo.lmd.me.activity.ErrorTestActivity;
import com.selvovo.lmd.me.activity.ExplainActivity;
import com.selvovo.lmd.me.activity.HandActivity;
import com.selvovo.lmd.me.activity.MyVipActivity;
import com.selvovo.lmd.me.activity.SettingActivity;
import com.selvovo.lmd.picture.activity.CheckHandlerActivity;
import com.selvovo.lmd.school.SchoolTestBankActivity;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.UserPremissionUtils;

/**
 * The "me" tab: the user's phone and the entries to the account, settings and help screens.
 */
public class MeFragment extends BaseFragment {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_check_handler)
    TextView tvCheckHandler;
    @BindView(R.id.tv_hand)
    TextView tvHand;
    @BindView(R.id.tv_school_bank)
    TextView tvSchoolBank;
    /**
     * Keeps the binding so that onDestroyView can release the exact one that onCreateView made.
     */
    private Unbinder bind;

    /**
     * The string goes into the arguments Bundle under the key "me". Android hands that Bundle back
     * to a fragment it recreates.
     */
    public static MeFragment newInstance(String me) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString("me", me);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // The bind must come after the inflate, because it looks the ids up inside this view.
        bind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        // The refresh runs in onResume rather than onCreateView so that a login, a role change or
        // messages that were read on another screen show up on return to the tab.
        super.onResume();
        tvPhone.setText(PrefUtils.getString(getActivity(), "username", ""));
        //推广员(usertype 2)看推荐收益,其他用户可申请推广大使
        boolean handler = PrefUtils.getInt(getActivity(), "usertype", 0) == 2;
        tvHand.setVisibility(handler ? View.VISIBLE : View.GONE);
        tvCheckHandler.setVisibility(handler ? View.GONE : View.VISIBLE);
        tvSchoolBank.setVisibility(UserPremissionUtils.isSchoolMember() ? View.VISIBLE : View.GONE);
        // The count is narrowed to int before it is passed to showMessageInMe.
        showMessageInMe((int) PackageUtils.getNoReadMessageNum(getActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the view fields and click listeners. onCreateView makes a new binding each
        // time the view is rebuilt, so this runs once per binding.
        bind.unbind();
    }

    /**
     * Shows the number of unread messages on the messages entry.
     */
    public void showMessageInMe(int num) {
        // Call this only while the view is bound, because tvMessage is null otherwise. For
        // example, a num of 3 fills the me_message_num format with 3, while 0 or a negative number
        // shows the plain me_message label.
        tvMessage.setText(num > 0 ? getString(R.string.me_message_num, num) : getString(R.string.me_message));
    }

    /**
     * All eleven entries share this one handler. A new entry needs both its id here and a case in
     * the switch.
     */
    @OnClick({R.id.tv_vip, R.id.tv_setting, R.id.tv_backup, R.id.tv_err_bank, R.id.tv_message, R.id.tv_check_status,
            R.id.tv_check_handler, R.id.tv_hand, R.id.tv_school_bank, R.id.tv_explain, R.id.tv_contact})
    public void onViewClicked(View view) {
        Class<?> target = null;
        // The clicked view's id picks the target screen. No extras are passed, so each screen
        // loads its own data.
        switch (view.getId()) {
            case R.id.tv_vip:
                target = MyVipActivity.class;
                break;
            case R.id.tv_setting:
                target = SettingActivity.class;
                break;
            case R.id.tv_backup:
                target = BackupActivity.class;
                break;
            case R.id.tv_err_bank:
                target = ErrorTestActivity.class;
                break;
            case R.id.tv_message:
                target = HomeworkMessageActivity.class;
                break;
            case R.id.tv_check_status:
                target = CheckStatusActivity.class;
                break;
            case R.id.tv_check_handler:
                target = CheckHandlerActivity.class;
                break;
            case R.id.tv_hand:
                target = HandActivity.class;
                break;
            case R.id.tv_school_bank:
                target = SchoolTestBankActivity.class;
                break;
            case R.id.tv_explain:
                target = ExplainActivity.class;
                break;
            case R.id.tv_contact:
                target = ContactActivity.class;
                break;
        }
        startActivity(new Intent(getActivity(), target));
    }
}
