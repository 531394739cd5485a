package com.selvovo.lmd.homework.view;

import android.content.Context;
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
import com.selvovo.lmd.homework.bean.HomeworkMessage;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.solidfire.gson.JsonPrimitive;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Description：消息列表
 */
public class HomeworkMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "HomeworkMessageAdapter";
    private List<HomeworkMessage> mDatas;
    private final int MESSAGE_TYPE_1 = 1;
    private final int MESSAGE_TYPE_2 = 2;
    private final int MESSAGE_TYPE_3 = 3;
    /**
     * Field separator inside messageContent. String.split treats it as a regex; '&', '@' and '#'
     * are not regex metacharacters, so it matches literally.
     */
    private final String mark = "&@#&";
    private Context context;
    private Gson gson;
    private final int HANDLE_TYPE_1_SUC = 1;
    private final int HANDLE_MESSAGE_STATE = 2;
    private final int TYPE_1_REFUSE = 0;
    private final int TYPE_1_AGREE = 1;
    /**
     * Handler created on the thread that builds the adapter; network callbacks post here so the
     * list and its notify calls are always changed on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // arg1 is the refuse/agree choice and arg2 the row position, both captured when
                // the row was bound.
                case HANDLE_TYPE_1_SUC:
                    int handle_type_1 = msg.arg1;
                    int position = msg.arg2;
                    HomeworkMessage homeworkMessage = (HomeworkMessage) msg.obj;
                    if (handle_type_1 == TYPE_1_REFUSE) {
                        ToastUtils.toast(context, "拒绝加入班级");
                        // Appending the result plus a trailing mark makes the split yield an
                        // eighth field, so the next bind shows the grey finished button in place
                        // of the two actions.
                        homeworkMessage.setMessageContent(homeworkMessage.getMessageContent() + "已拒绝" + mark);
                    } else if (handle_type_1 == TYPE_1_AGREE) {
                        ToastUtils.toast(context, "同意加入班级");
                        homeworkMessage.setMessageContent(homeworkMessage.getMessageContent() + "已同意" + mark);
                    }
                    // Replaces by the position captured at bind time; if the list was swapped or
                    // shortened meanwhile, this can hit another row or go out of range.
                    mDatas.set(position, homeworkMessage);
                    notifyItemChanged(position);
                    break;
                case HANDLE_MESSAGE_STATE:
                    // For this case the position travels in arg1, not arg2.
                    int position2Message = msg.arg1;
                    HomeworkMessage homeworkMessage1 = (HomeworkMessage) msg.obj;
                    mDatas.set(position2Message, homeworkMessage1);
                    notifyItemChanged(position2Message);
                    break;
            }
        }
    };

    public HomeworkMessageAdapter(Context context, List<HomeworkMessage> homeworkMessageList) {
        this.mDatas = homeworkMessageList;
        this.gson = new Gson();
        this.context = context;
    }

    /**
     * Swaps in a new list instead of copying it; later handler updates act on whichever list is
     * current.
     */
    public void notifyDataSetChanged(List<HomeworkMessage> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HomeworkMessage message = mDatas.get(position);
        String messageContent = message.getMessageContent();
        // Rows without a separator return early, so a recycled holder keeps the text of the row it
        // showed before.
        if (StringUtils.isNullorEmpty(messageContent) || !messageContent.contains(mark)) {
            return;
        }
        // Trailing empty fields are dropped by split, so content ending in the mark still gives
        // exactly 7 or 8 fields.
        String[] msgs = messageContent.split(mark);
        int itemViewType = getItemViewType(position);
        // Type 1 needs at least 7 fields: a title plus three key/value pairs. Exactly 7 means
        // still pending; 8 or more means already handled, and field 7 is the result label.
        if (itemViewType == MESSAGE_TYPE_1 && msgs.length >= 7) {
            final MessageVH_1 vh_1 = (MessageVH_1) holder;
            vh_1.tvTitle.setText(msgs[0]);
            vh_1.tvKey1.setText(msgs[1]);
            vh_1.tvValue1.setText(msgs[2]);
            vh_1.tvKey2.setText(msgs[3]);
            vh_1.tvValue2.setText(msgs[4]);
            vh_1.tvKey3.setText(msgs[5]);
            vh_1.tvValue3.setText(msgs[6]);
            // Pending state sets text, colour, background and listeners again because a recycled
            // holder may come from a handled row.
            if (msgs.length == 7) {
                vh_1.tvRefuse.setText("拒绝");
                vh_1.tvRefuse.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                vh_1.tvRefuse.setBackground(context.getResources().getDrawable(R.drawable.shape_content));
                vh_1.tvRefuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // State is set on the local object before the request, so it stays 1 even
                        // if the server call fails.
                        message.setState(1);
                        handleMessageType1(message, TYPE_1_REFUSE, position);
                    }
                });
                vh_1.tvAgree.setVisibility(View.VISIBLE);
                vh_1.tvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        message.setState(1);
                        handleMessageType1(message, TYPE_1_AGREE, position);
                    }
                });
            } else if (msgs.length >= 8) {
                // INVISIBLE, not GONE, keeps the refuse button in the same place. The old click
                // listener from a recycled pending row is not cleared here.
                vh_1.tvAgree.setVisibility(View.INVISIBLE);
                vh_1.tvRefuse.setText(msgs[7]);
                vh_1.tvRefuse.setTextColor(context.getResources().getColor(R.color.textHint));
                vh_1.tvRefuse.setBackground(context.getResources().getDrawable(R.drawable.shape_content_gray));
            }
        } else if (itemViewType == MESSAGE_TYPE_2 && msgs.length == 7) {
            MessageVH_2 vh_2 = (MessageVH_2) holder;
            vh_2.tvTitle.setText(msgs[0]);
            vh_2.tvKey1.setText(msgs[1]);
            vh_2.tvValue1.setText(msgs[2]);
            vh_2.tvKey2.setText(msgs[3]);
            vh_2.tvValue2.setText(msgs[4]);
            vh_2.tvKey3.setText(msgs[5]);
            vh_2.tvValue3.setText(msgs[6]);
            // State 0 is unread and 1 is read; any other value leaves the read-state view
            // untouched.
            if (message.getState() == 0) {
                vh_2.tvReadState.setText("未读");
                vh_2.tvReadState.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                vh_2.tvReadState.setBackground(context.getResources().getDrawable(R.drawable.shape_content));
                vh_2.tvReadState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marked read locally before the request; the handler later rebinds the
                        // row from this same object.
                        message.setState(1);
                        setMessageReadState(message, position);

                    }
                });
            } else if (message.getState() == 1) {
                vh_2.tvReadState.setText("已读");
                vh_2.tvReadState.setTextColor(context.getResources().getColor(R.color.textHint));
                vh_2.tvReadState.setBackground(context.getResources().getDrawable(R.drawable.shape_content_gray));
            }
        } else if (itemViewType == MESSAGE_TYPE_3 && msgs.length == 7) {
            MessageVH_3 vh_3 = (MessageVH_3) holder;
            vh_3.tvTitle.setText(msgs[0]);
            vh_3.tvKey1.setText(msgs[1]);
            vh_3.tvValue1.setText(msgs[2]);
            vh_3.tvKey2.setText(msgs[3]);
            vh_3.tvValue2.setText(msgs[4]);
            vh_3.tvKey3.setText(msgs[5]);
            vh_3.tvValue3.setText(msgs[6]);
            if (message.getState() == 0) {
                vh_3.tvReadState.setText("未读");
                vh_3.tvReadState.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                vh_3.tvReadState.setBackground(context.getResources().getDrawable(R.drawable.shape_content));
                vh_3.tvReadState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        message.setState(1);
                        setMessageReadState(message, position);
                    }
                });
            } else if (message.getState() == 1) {
                vh_3.tvReadState.setText("已读");
                vh_3.tvReadState.setTextColor(context.getResources().getColor(R.color.textHint));
                vh_3.tvReadState.setBackground(context.getResources().getDrawable(R.drawable.shape_content_gray));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored message type doubles as the view type, so only 1, 2 and 3 are supported.
        return mDatas.get(position).getMessageType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type returns null, which RecyclerView does not accept; such data must
        // never reach this adapter.
        RecyclerView.ViewHolder vh = null;
        if (viewType == MESSAGE_TYPE_1) {
            View view1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_homework_message_type_1_layout, parent, false);
            vh = new MessageVH_1(view1);
        } else if (viewType == MESSAGE_TYPE_2) {
            View view2 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_homework_message_type_2_layout, parent, false);
            vh = new MessageVH_2(view2);
        } else if (viewType == MESSAGE_TYPE_3) {
            View view3 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_homework_message_type_3_layout, parent, false);
            vh = new MessageVH_3(view3);
        }
        return vh;
    }

    /**
     * Posts the whole serialized message together with the choice (0 = refuse, 1 = agree). Only
     * the reply "rel" == "01" counts as success.
     */
    private void handleMessageType1(final HomeworkMessage homeworkMessage, final int handle_type_1, final int position) {
        OkHttpUtils
                .post()
                .url(GlobalConstants.handleMessageType1)
                .addParams("homeworkMessage", gson.toJson(homeworkMessage))
                .addParams("handle_type_1", String.valueOf(handle_type_1))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(context, context.getString(R.string.network_err));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i(TAG, "onResponse: =" + response);
                        JsonParser parser = new JsonParser();
                        // Assumes a JSON object reply that has a "rel" field; otherwise parsing or
                        // rel.getAsString() throws inside the callback.
                        JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                        JsonPrimitive rel = jsonObject.getAsJsonPrimitive("rel");
                        if (rel.getAsString().equals("01")) {
                            Message message = mHandler.obtainMessage();
                            message.what = HANDLE_TYPE_1_SUC;
                            message.arg1 = handle_type_1;
                            message.arg2 = position;
                            // The same object is sent back to the handler, so its content is
                            // changed in place there.
                            message.obj = homeworkMessage;
                            mHandler.sendMessage(message);
                        } else {
                            ToastUtils.toast(context, "审批同学加入班级失败");
                        }
                    }
                });
    }

    /**
     * The server takes a list of messages, so one message is wrapped in a one-element list.
     */
    private void setMessageReadState(final HomeworkMessage homeworkMessage, final int position) {
        List<HomeworkMessage> messageList = new ArrayList<>();
        messageList.add(homeworkMessage);
        Log.i(TAG, "setMessageReadState: list=" + gson.toJson(messageList));
        OkHttpUtils
                .post()
                .url(GlobalConstants.updateHomeworkMessageById)
                .addParams("homeworkMessageJsons", gson.toJson(messageList))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(context, context.getString(R.string.network_err));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i(TAG, "onResponse: =" + response);
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                        JsonPrimitive rel = jsonObject.getAsJsonPrimitive("rel");
                        if (rel.getAsString().equals("01")) {
                            Message message = mHandler.obtainMessage();
                            message.what = HANDLE_MESSAGE_STATE;
                            message.arg1 = position;
                            message.obj = homeworkMessage;
                            mHandler.sendMessage(message);
                        } else {
                            ToastUtils.toast(context, "修改通知消息状态失败");
                        }
                    }
                });
    }

    public static class MessageVH_1 extends RecyclerView.ViewHolder {
        public final TextView tvTitle;
        public final TextView tvKey1;
        public final TextView tvValue1;
        public final TextView tvKey2;
        public final TextView tvValue2;
        public final TextView tvKey3;
        public final TextView tvValue3;
        public final TextView tvRefuse;
        public final TextView tvAgree;

        public MessageVH_1(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_message_title);
            tvKey1 = (TextView) itemView.findViewById(R.id.tv_key1);
            tvKey2 = (TextView) itemView.findViewById(R.id.tv_key2);
            tvKey3 = (TextView) itemView.findViewById(R.id.tv_key3);
            tvValue1 = (TextView) itemView.findViewById(R.id.tv_value1);
            tvValue2 = (TextView) itemView.findViewById(R.id.tv_value2);
            tvValue3 = (TextView) itemView.findViewById(R.id.tv_value3);
            tvRefuse = (TextView) itemView.findViewById(R.id.tv_refuse);
            tvAgree = (TextView) itemView.findViewById(R.id.tv_agree);
        }
    }

    public static class MessageVH_2 extends RecyclerView.ViewHolder {
        public final TextView tvTitle;
        public final TextView tvKey1;
        public final TextView tvValue1;
        public final TextView tvKey2;
        public final TextView tvValue2;
        public final TextView tvKey3;
        public final TextView tvValue3;
        public final TextView tvReadState;

        public MessageVH_2(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_message_title);
            tvKey1 = (TextView) itemView.findViewById(R.id.tv_key1);
            tvKey2 = (TextView) itemView.findViewById(R.id.tv_key2);
            tvKey3 = (TextView) itemView.findViewById(R.id.tv_key3);
            tvValue1 = (TextView) itemView.findViewById(R.id.tv_value1);
            tvValue2 = (TextView) itemView.findViewById(R.id.tv_value2);
            tvValue3 = (TextView) itemView.findViewById(R.id.tv_value3);
            tvReadState = (TextView) itemView.findViewById(R.id.tv_read_state);
        }
    }

    public static class MessageVH_3 extends RecyclerView.ViewHolder {
        public final TextView tvTitle;
        public final TextView tvKey1;
        public final TextView tvValue1;
        public final TextView tvKey2;
        public final TextView tvValue2;
        public final TextView tvKey3;
        public final TextView tvValue3;
        public final TextView tvReadState;

        public MessageVH_3(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_message_title);
            tvKey1 = (TextView) itemView.findViewById(R.id.tv_key1);
            tvKey2 = (TextView) itemView.findViewById(R.id.tv_key2);
            tvKey3 = (TextView) itemView.findViewById(R.id.tv_key3);
            tvValue1 = (TextView) itemView.findViewById(R.id.tv_value1);
            tvValue2 = (TextView) itemView.findViewById(R.id.tv_value2);
            tvValue3 = (TextView) itemView.findViewById(R.id.tv_value3);
            tvReadState = (TextView) itemView.findViewById(R.id.tv_read_state);
        }
    }
}
