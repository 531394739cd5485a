/*
 * Lists one of three groups of an assignment's student records, chosen by curPublistType: 0 for
 * submissions not yet corrected, 1 for corrected ones, and 2 for members who have not submitted.
 * getItemViewType returns that mode for every row, so onCreateViewHolder builds one holder class
 * per mode and getItemCount takes the size of the matching list. notifyDataSetChanged(int, ...)
 * swaps the mode and the lists together. Rows of the first two groups open
 * CheckHomeworkDetailActivity with the student's text and the teacher's text. A row of the third
 * group posts a reminder message to the server through OkHttpUtils, and mHandler shows a toast
 * when the server reports success.
 */
package com.selvovo.lmd.homework.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.homework.activity.CheckHomeworkDetailActivity;
import com.selvovo.lmd.homework.bean.HomeworkMember;
import com.selvovo.lmd.homework.bean.HomeworkMessage;
import com.selvovo.lmd.homework.bean.HomeworkText;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.TimeUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PublisHomeworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "PublisHomeworkAdapter";
    /**
     * Mode values for curPublistType. They also serve as view types, so each must match a branch
     * in getItemCount and in onCreateViewHolder.
     */
    private final int HOMEWORK_FOR_NO_CHECK = 0X00;
    private final int HOMEWORK_FOR_HAVA_CHECK = 0X01;
    private final int HOMEWORK_FOR_NO_SUBMIT = 0X02;

    List<HomeworkText> noCheckTextList;
    List<HomeworkText> havaCheckTextList;
    List<HomeworkMember> noPublishMemberList;

    private int curPublistType;
    HomeworkText teacherHomewrokText;
    private Context context;

    /**
     * Message code passed from the reminder request's success path to mHandler.
     */
    private final int HANDLE_TYPE_3_SUC = 0X01;
    /**
     * Created together with the adapter, so it delivers on that thread's looper. It only turns a
     * success message into the sent toast and ignores arg1.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == HANDLE_TYPE_3_SUC){
                ToastUtils.toast(context, "提醒发送成功");
            }
        }
    };

    /**
     * The lists are stored by reference, not copied, and the one matching curPublistType is read
     * on each bind. teacherHomewrokText supplies the sender id, the title and the sender name for
     * reminders.
     */
    public PublisHomeworkAdapter(Context context, int curPublistType, HomeworkText teacherHomewrokText, List<HomeworkText> noCheckTextList, List<HomeworkText> havaCheckTextList, List<HomeworkMember> noPublishMemberList){
        this.noCheckTextList = noCheckTextList;
        this.havaCheckTextList = havaCheckTextList;
        this.noPublishMemberList = noPublishMemberList;
        this.curPublistType = curPublistType;
        this.teacherHomewrokText = teacherHomewrokText;
        this.context = context;
    }

    /**
     * Mode and lists are replaced before the full refresh, so the new counts and view types are
     * read together; teacherHomewrokText is kept as it was.
     */
    public void notifyDataSetChanged(int curPublistType, List<HomeworkText> noCheckTextList, List<HomeworkText> havaCheckTextList, List<HomeworkMember> noPublishMemberList){
        this.noCheckTextList = noCheckTextList;
        this.havaCheckTextList = havaCheckTextList;
        this.noPublishMemberList = noPublishMemberList;
        this.curPublistType = curPublistType;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class decides which list is read, which works because all rows in one refresh
        // share a mode; position indexes straight into that list.
        if(holder instanceof NoCheckHolder){
            final HomeworkText homeworkText = noCheckTextList.get(position);

            NoCheckHolder noCheckHolder = (NoCheckHolder)holder;

            // The source string holds fields separated by &@#&, and the third field is shown as
            // the member name. A source with fewer than three fields throws
            // ArrayIndexOutOfBoundsException here.
            String [] infoArr = homeworkText.getHomeworkSource().split("&@#&");

            noCheckHolder.tvMemberName.setText(infoArr[2]);

            noCheckHolder.tvHint.setText("批改作业");
            noCheckHolder.tvHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the student's submission and the teacher's assignment as extras,
                    // which requires HomeworkText to be Serializable or Parcelable for putExtra.
                    Intent intent = new Intent(context, CheckHomeworkDetailActivity.class);
                    intent.putExtra("checkHomewrokText", homeworkText);
                    intent.putExtra("teacherHomewrokText", teacherHomewrokText);
                    context.startActivity(intent);
                }
            });

        }else if(holder instanceof HaveCheckHolder){
            final HomeworkText homeworkText = havaCheckTextList.get(position);

            HaveCheckHolder haveCheckHolder = (HaveCheckHolder)holder;

            String [] infoArr = homeworkText.getHomeworkSource().split("&@#&");

            haveCheckHolder.tvMemberName.setText(infoArr[2]);

            // Same flow as the uncorrected branch; only the label differs.
            haveCheckHolder.tvHint.setText("重新批改");
            haveCheckHolder.tvHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CheckHomeworkDetailActivity.class);
                    intent.putExtra("checkHomewrokText", homeworkText);
                    intent.putExtra("teacherHomewrokText", teacherHomewrokText);
                    context.startActivity(intent);
                }
            });
        }else if(holder instanceof NoPublishHolder){
            final HomeworkMember homeworkMember = noPublishMemberList.get(position);

            NoPublishHolder noPublishHolder = (NoPublishHolder)holder;
            noPublishHolder.tvMemberName.setText(homeworkMember.getMemberName());
            // position is captured at bind time and only ends up in the message's arg1.
            noPublishHolder.tvHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    insertHomeworkMessage(homeworkMember, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Any mode other than 0, 1 or 2 yields no rows, so onCreateViewHolder is never asked for a
        // type it would return null for.
        if(curPublistType == HOMEWORK_FOR_NO_CHECK){
            return noCheckTextList.size();
        }else if(curPublistType == HOMEWORK_FOR_HAVA_CHECK){
            return havaCheckTextList.size();
        }else if(curPublistType == HOMEWORK_FOR_NO_SUBMIT){
            return noPublishMemberList.size();
        }else{
            return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        return curPublistType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder mHolder = null;
        if(viewType == HOMEWORK_FOR_NO_SUBMIT){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_publish_member_info, parent, false);
            mHolder = new NoPublishHolder(view);
        }else if(viewType == HOMEWORK_FOR_NO_CHECK){
            // The uncorrected and corrected types share one layout and differ only in holder
            // class.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_homework_info, parent, false);
            mHolder = new NoCheckHolder(view);
        }else if(viewType == HOMEWORK_FOR_HAVA_CHECK){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_homework_info, parent, false);
            mHolder = new HaveCheckHolder(view);
        }
            return mHolder;
    }

    /**
     * Gson serializes the one-element list as a JSON array, sent under the form field
     * homeworkMessageJsons.
     */
    private void insertHomeworkMessage(HomeworkMember homeworkMember, final int position){
        List<HomeworkMessage> messageList = new ArrayList<>();
        messageList.add(getHomeworkMessage2(homeworkMember));
        OkHttpUtils
                .post()
                .url(GlobalConstants.insertHomeworkMessage)
                .addParams("homeworkMessageJsons", new Gson().toJson(messageList))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport failure shows the network error string; nothing is
                        // retried.
                        ToastUtils.toast(context, context.getString(R.string.network_err));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i(TAG, "onResponse: ="+response);
                        JsonParser jsonParser = new JsonParser();
                        // The reply must be a JSON object with a string field rel. "01" counts as
                        // success and any other value shows the failure toast; a reply that is not
                        // such an object makes the parser throw inside this callback.
                        JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
                        String resultStr = jsonObject.getAsJsonPrimitive("rel").getAsString();
                        if(resultStr.equals("01")){
                            Message msg = mHandler.obtainMessage();
                            msg.what = HANDLE_TYPE_3_SUC;
                            msg.arg1 = position;
                            mHandler.sendMessage(msg);
                        }else{
                            ToastUtils.toast(context, "提醒同学失败");
                        }
                    }
                });
    }

    public static class NoCheckHolder extends RecyclerView.ViewHolder{
        public final TextView tvHint;
        public final TextView tvMemberName;
        public NoCheckHolder(View itemView) {
            super(itemView);
            tvHint = (TextView)itemView.findViewById(R.id.tv_hint);
            tvMemberName = (TextView)itemView.findViewById(R.id.tv_member_name);
        }
    }

    public static class HaveCheckHolder extends RecyclerView.ViewHolder{
        public final TextView tvHint;
        public final TextView tvMemberName;
        public HaveCheckHolder(View itemView) {
            super(itemView);
            tvHint = (TextView)itemView.findViewById(R.id.tv_hint);
            tvMemberName = (TextView)itemView.findViewById(R.id.tv_member_name);
        }
    }

    public static class NoPublishHolder extends RecyclerView.ViewHolder{
        public final TextView tvHint;
        public final TextView tvMemberName;
        public NoPublishHolder(View itemView) {
            super(itemView);
            tvHint = (TextView)itemView.findViewById(R.id.tv_hint);
            tvMemberName = (TextView)itemView.findViewById(R.id.tv_member_name);
        }
    }

    /**
     * Builds the reminder from the member's school, group and id and the teacher's publish id,
     * with message type 2, state 0, id 0 and the current time as creation time. The content is
     * seven strings passed to StringUtils.joint with the &@#& separator: a heading, then three
     * label and value pairs for sender, content and time. For example, an assignment titled Unit 3
     * yields the content value 请尽快提交[Unit 3]作业.
     */
    private HomeworkMessage getHomeworkMessage2(HomeworkMember homeworkMember){
        HomeworkMessage homeworkMessageTwo = new HomeworkMessage();
        homeworkMessageTwo.setId(0);
        homeworkMessageTwo.setSchool(homeworkMember.getSchool());
        homeworkMessageTwo.setGroupName(homeworkMember.getGroupName());
        homeworkMessageTwo.setGroupNumber(homeworkMember.getGroupNumber());
        homeworkMessageTwo.setSendID(teacherHomewrokText.getPublishId());
        homeworkMessageTwo.setAcceptID(homeworkMember.getMemberId());
        homeworkMessageTwo.setMessageType(2);
        homeworkMessageTwo.setMessageTitle("作业通知");

        List<String> messageContentList = new ArrayList<>();
        messageContentList.add("作业通知");
        messageContentList.add("通知者:");
        // The sender name is the third &@#& field of the teacher's homework source, the same field
        // the rows show as the member name.
        messageContentList.add(teacherHomewrokText.getHomeworkSource().split("&@#&")[2]);
        messageContentList.add("通知内容:");
        messageContentList.add("请尽快提交["+ teacherHomewrokText.getHomeworkTitle() +"]作业.");
        messageContentList.add("通知时间:");
        // System.currentTimeMillis is read again for creatTime below, so the time in the text and
        // creatTime can differ by a few milliseconds.
        messageContentList.add(TimeUtils.getLongDate2(System.currentTimeMillis()));
        homeworkMessageTwo.setMessageContent(StringUtils.joint(messageContentList, "&@#&"));
        homeworkMessageTwo.setState(0);
        homeworkMessageTwo.setCreatTime(System.currentTimeMillis());
        homeworkMessageTwo.setReserved1("");
        homeworkMessageTwo.setReserved2("");
        homeworkMessageTwo.setReserved3("");
        return homeworkMessageTwo;
    }
}
