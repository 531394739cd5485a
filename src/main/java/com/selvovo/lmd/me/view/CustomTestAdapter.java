/*
 * Shows a list of custom test items in a RecyclerView, each with a question image, an answer image
 * that expands on demand, an optional video link, a type and star label, and, for permitted users,
 * controls that send a new priority state to the server. Binding sizes each image from the width
 * of the image area, which is measured once per adapter and kept in a shared field, and from the
 * widest item across the current list. Asynchronous image callbacks compare the holder's bound
 * item with the item they were started for, so late results do not land in recycled rows. A
 * priority change is sent with OkHttp; on success a Handler message refreshes the row where the
 * item now sits.
 */
package com.selvovo.lmd.me.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.liji.imagezoom.util.ImageZoom;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.CloundUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.selvovo.lmd.utils.UserPremissionUtils;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Holds the list, the share anchor view and the cached size values that every bind reads; the list
 * is swapped through notifyDataSetChanged(List).
 */
public class CustomTestAdapter extends RecyclerView.Adapter<CustomTestAdapter.VH>{

    /**
     * Caches every child view of one row so binding does no lookups.
     */
    public static class VH extends RecyclerView.ViewHolder{

        public final TextView tvTest;
        public final ImageView ivTest;
        public final TextView tvAnswer;
        public final ImageView ivAnswer;
        public final TextView tvLookAnswer;
        public final TextView tvLookVideo;
        public final LinearLayout llAnswer;
        public final TextView tvType;
        public final TextView tvStar;
        public final RelativeLayout rlTest;
        public final RelativeLayout rlAnswer;
        private final TextView tvShare;
        private final LinearLayout ll_move_layout;
        private final TextView tv_move_state;
        private final TextView tv_dowm_move;
        private final TextView tv_up_move;
        private final TextView tvTestId;

        private final ImageView ivRotatePro;
        /**
         * The item this holder was last bound to; image callbacks compare against it and drop
         * results for an item the row no longer shows.
         */
        private CustomTestDetail boundDetail;

        public VH(View v){
            super(v);
            tvTestId = (TextView) v.findViewById(R.id.tv_testId);
            tvTest = (TextView) v.findViewById(R.id.tv_test);
            ivTest = (ImageView) v.findViewById(R.id.iv_test);
            tvAnswer = (TextView) v.findViewById(R.id.tv_answer);
            ivAnswer = (ImageView) v.findViewById(R.id.iv_answer);
            tvLookAnswer = (TextView) v.findViewById(R.id.tv_look_answer);
            tvLookVideo = (TextView) v.findViewById(R.id.tv_look_video);
            llAnswer = (LinearLayout) v.findViewById(R.id.ll_answer);
            tvType = (TextView) v.findViewById(R.id.tv_type);
            tvStar = (TextView) v.findViewById(R.id.tv_star);
            rlTest = (RelativeLayout) v.findViewById(R.id.rl_test);
            rlAnswer = (RelativeLayout) v.findViewById(R.id.rl_answer);
            ll_move_layout = (LinearLayout) v.findViewById(R.id.ll_move_layout);
            tv_move_state = (TextView) v.findViewById(R.id.tv_move_state);
            tv_dowm_move = (TextView) v.findViewById(R.id.tv_down_move);
            tv_up_move = (TextView) v.findViewById(R.id.tv_up_move);
            tvShare = (TextView) v.findViewById(R.id.tv_share);
            // itemView is the same view as v here, so this lookup matches the others.
            ivRotatePro = (ImageView) itemView.findViewById(R.id.iv_rotate_pro);
        }
    }

    private static final String TAG = "CustomTestAdapter" ;
    public String http = "https://";
    /**
     * View passed to the share popup as its anchor.
     */
    private View shareLayoutParent;
    private Context mContext;
    private List<CustomTestDetail> mDatas;
    private Gson gson;
    /**
     * Largest width across the current list, from CloundUtils.getMaxWidthByList; every image is
     * sized against it, so it must be recomputed whenever the list changes.
     */
    private int maxWidth;

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it show up on the
     * next bind.
     */
    public CustomTestAdapter(Context context,List<CustomTestDetail> testList,View shareLayoutParent) {
        this.mDatas = testList;
        this.mContext = context;
        maxWidth = CloundUtils.getMaxWidthByList(testList,null) ;
        gson = new Gson();
        this.shareLayoutParent = shareLayoutParent;
    }

    /**
     * A null list is ignored and the old data and maxWidth stay; otherwise maxWidth is recomputed
     * before the full refresh so new rows size against the new list.
     */
    public void notifyDataSetChanged(List<CustomTestDetail> testList){
        if(testList!=null){
            this.mDatas = testList;
            maxWidth = CloundUtils.getMaxWidthByList(testList,null) ;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Measured width of the image area, shared by all rows; 0 means not yet measured. The first
     * bind that needs it posts to the row so getWidth() runs after layout, and later binds reuse
     * the cached value.
     */
    private int llTestLayoutWidth;

    @Override
    public void onBindViewHolder(final CustomTestAdapter.VH holder, final int position) {

        final CustomTestDetail testdetail = mDatas.get(position);
        final int testId = testdetail.getId();
        holder.boundDetail = testdetail;
        // The id label is made visible only when the user may edit knowledge points.
        if(UserPremissionUtils.canEditKnowPoint()){
            holder.tvTestId.setVisibility(View.VISIBLE);
            holder.tvTestId.setText("序号:"+testId);
        }
        holder.tvTest.setVisibility(View.GONE);
        //加载试题图片
        final String testUrl;
        String temp = testdetail.getTestUrl();

        // Line height for this item, used both to size the question image and to build the share
        // image.
        final  int  lineH = CloundUtils.getLineH(testdetail);
        if (!StringUtils.isNullorEmpty(temp)) {
            testUrl = temp;
            holder.ivTest.setVisibility(View.VISIBLE);
            //显示试题
            String reserved1 = testdetail.getReserved1();
            // A reserved1 value holding "&" carries size numbers; it must split into at least
            // three integer parts, or the index lookup or Integer.valueOf throws. The parts let
            // the layout be set before the image arrives.
            if(!StringUtils.isNullorEmpty(reserved1) && reserved1.contains("&")){
                final String[] sizeArr = reserved1.split("&");

                // Spinner over the question image, hidden by either Glide listener when the load
                // ends.
                holder.ivRotatePro.setVisibility(View.VISIBLE);
                Glide.with(mContext).asGif().load(R.drawable.loading_gif).into(holder.ivRotatePro);


                // Before the first measurement the width is read inside post(), once the row has
                // been laid out; the else branch does the same work at once with the cached width.
                if(llTestLayoutWidth == 0){
                    holder.rlTest.post(new Runnable() {
                        @Override
                        public void run() {
                            llTestLayoutWidth = holder.rlTest.getWidth();
                            ViewGroup.LayoutParams testParams = CloundUtils.getImageLayoutParams(Integer.valueOf(sizeArr[0]),maxWidth,Integer.valueOf(sizeArr[1]),Integer.valueOf(sizeArr[2]),llTestLayoutWidth,holder.ivTest);
                            holder.ivTest.setLayoutParams(testParams);
                            // Loading into the ImageView lets Glide replace any earlier request on
                            // that view, and both callbacks return false so Glide still shows the
                            // image or the error drawable itself.
                            Glide.with(mContext).load(testUrl).apply(new RequestOptions().error(R.drawable.load_pic_fail_32)).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    holder.ivRotatePro.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    holder.ivRotatePro.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(holder.ivTest);
                        }
                    });
                }else{
                    ViewGroup.LayoutParams testParams = CloundUtils.getImageLayoutParams(Integer.valueOf(sizeArr[0]),maxWidth,Integer.valueOf(sizeArr[1]),Integer.valueOf(sizeArr[2]),llTestLayoutWidth,holder.ivTest);
                    holder.ivTest.setLayoutParams(testParams);
                    Glide.with(mContext).load(testUrl).apply(new RequestOptions().error(R.drawable.load_pic_fail_32)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.ivRotatePro.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.ivRotatePro.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(holder.ivTest);
                }

            }else{
                // Without size numbers the image is fetched at its original pixel size first, and
                // the layout is computed from the decoded bitmap.
                CloundUtils.setLoadingPic(mContext,holder.ivTest);
                RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                Glide.with(mContext).asBitmap().load(testUrl).apply(options).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Drops the result if the holder has since been rebound to another item.
                        if(holder.boundDetail != testdetail) return;
                        if(resource!=null){
                            // Same post-or-cached width choice as above, here applied after the
                            // bitmap is known.
                            if(llTestLayoutWidth == 0){
                                holder.rlTest.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        llTestLayoutWidth = holder.rlTest.getWidth();
                                        ViewGroup.LayoutParams testParams = CloundUtils.getImageLayoutParams(lineH,maxWidth,resource,llTestLayoutWidth,holder.ivTest);
                                        holder.ivTest.setLayoutParams(testParams);
                                        holder.ivTest.setImageBitmap(resource);
                                    }
                                });
                            }else{
                                ViewGroup.LayoutParams testParams = CloundUtils.getImageLayoutParams(lineH,maxWidth,resource,llTestLayoutWidth,holder.ivTest);
                                holder.ivTest.setLayoutParams(testParams);
                                holder.ivTest.setImageBitmap(resource);
                            }
                        }else{
                            // A null bitmap falls back to the failure picture.
                            Bitmap bmpAnswer = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.load_pic_fail_100);
                            holder.ivTest.setImageBitmap(bmpAnswer);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if(holder.boundDetail != testdetail) return;
                        Bitmap bmpAnswer = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.load_pic_fail_100);
                        holder.ivTest.setImageBitmap(bmpAnswer);
                    }
                });
            }

            // Sharing loads the question image again at full size and builds a share image from
            // it, the line height, a fixed caption and a code bitmap made from the item id, then
            // opens a popup with the saved file path.
            holder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    Glide.with(mContext).asBitmap().load(testUrl).apply(options).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if(resource!=null){
                                Bitmap shareCodeBitmap = PackageUtils.getShareCodeBitmapForPngAnswer(testdetail.getId());
                                String filePath = BitmapUtils.getCustomShareBitmap(mContext,resource,lineH,mContext.getString(R.string.share_content_for_look_answer),shareCodeBitmap);
                                PackageUtils.shareCustomPopupWindow(mContext,shareLayoutParent,filePath,"image");
                            }else{
                                // Shown when the full-size share load returns a null bitmap.
                                ToastUtils.toast(mContext,mContext.getResources().getString(R.string.picture_no_exist));
                            }
                        }
                    });

                }
            });

            // Tapping the question image opens the zoom viewer on its URL.
            holder.ivTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageZoom.show(mContext, testUrl, 3);
                }
            });
        } else {
            holder.ivTest.setVisibility(View.GONE);
        }

        //加载答案
        holder.llAnswer.setVisibility(View.GONE);
        // The answer panel and button text are reset on every bind, so a recycled row always
        // starts collapsed.
        holder.tvLookAnswer.setText(R.string.look_answer);

        // Toggles the answer panel; each expand reloads the answer image, and collapsing only
        // hides the panel and restores the button text.
        holder.tvLookAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.llAnswer.getVisibility()==View.GONE){
                    holder.llAnswer.setVisibility(View.VISIBLE);
                    holder.tvLookAnswer.setText(R.string.hide_answer);
                    holder.tvAnswer.setVisibility(View.GONE);
                    final String answerUrl;
                    String temp = testdetail.getAnswerUrl();
                    if (!StringUtils.isNullorEmpty(temp)) {
                        answerUrl = temp;
                        holder.ivAnswer.setVisibility(View.VISIBLE);

                        Log.i(TAG, "onClick: answerurl="+answerUrl);

                        RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                        // Loaded at original size so the layout can be computed from the bitmap's
                        // own dimensions, like the question image.
                        Glide.with(mContext).asBitmap().load(answerUrl).apply(options).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Ignores the result when the row now shows another item.
                                if(holder.boundDetail != testdetail) return;
                                if(resource!=null){
                                    // The shared width may be measured here from the answer area
                                    // when no question image has set it yet.
                                    if(llTestLayoutWidth == 0){
                                        holder.rlAnswer.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                llTestLayoutWidth = holder.rlAnswer.getWidth();
                                                ViewGroup.LayoutParams testParams = CloundUtils.getImageLayoutParams(CloundUtils.getLineH(testdetail),maxWidth,resource,llTestLayoutWidth,holder.ivAnswer);
                                                holder.ivAnswer.setLayoutParams(testParams);
                                                holder.ivAnswer.setImageBitmap(resource);
                                            }
                                        });
                                    }else{
                                        ViewGroup.LayoutParams testParams = CloundUtils.getImageLayoutParams(CloundUtils.getLineH(testdetail),maxWidth,resource,llTestLayoutWidth,holder.ivAnswer);
                                        holder.ivAnswer.setLayoutParams(testParams);
                                        holder.ivAnswer.setImageBitmap(resource);
                                    }
                                }else{
                                    Bitmap bmpAnswer = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.load_pic_fail_100);
                                    holder.ivAnswer.setImageBitmap(bmpAnswer);
                                }
                            }
                        });
                        // Tapping the answer image opens the zoom viewer on the answer URL.
                        holder.ivAnswer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageZoom.show(mContext, answerUrl, 3);
                            }
                        });
                    } else {
                        // With no answer URL the panel opens with no answer image.
                        holder.ivAnswer.setVisibility(View.GONE);
                    }
                }else{
                    holder.llAnswer.setVisibility(View.GONE);
                    holder.tvLookAnswer.setText(R.string.look_answer);
                }

            }
        });

        //加载视频
        final String answerVideoUrl = testdetail.getAnswerVideoUrl();
        // The video button is shown only for a value StringUtils.isNetUrl accepts; INVISIBLE below
        // keeps its space in the row.
        if(StringUtils.isNetUrl(answerVideoUrl)){
            holder.tvLookVideo.setVisibility(View.VISIBLE);

            holder.tvLookVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // Spaces are stripped before parsing, and the URL is opened with a plain
                        // ACTION_VIEW intent.
                        Uri content_url = Uri.parse(answerVideoUrl.replace(" ",""));
                        intent.setData(content_url);
                        mContext.startActivity(intent);
                    }catch (Exception e){
                        // Any failure to start the viewer, such as no app handling the URL, is
                        // only logged.
                        Log.i(TAG, "onClick: 视频链接失效="+answerVideoUrl);
                    }
                }
            });

        }else{
            holder.tvLookVideo.setVisibility(View.INVISIBLE);
        }

        //试题种类
        holder.tvType.setText(testdetail.getTestType());
        //星级
        holder.tvStar.setText(testdetail.getEasyOrHardNum()+"星");

        //试题优先级的调整
        int state = testdetail.getState();
        // The move controls appear only when the user may move tests and the item is in the
        // default state.
        if(UserPremissionUtils.canMoveTestPosition() && state == TEST_MOVE_DEF){
            holder.ll_move_layout.setVisibility(View.VISIBLE);
            if(state==TEST_MOVE_DOWN){
                holder.tv_move_state.setText("下移");
            }else if(state==TEST_MOVE_DEF){
                holder.tv_move_state.setText("默认");
            }else if(state==TEST_MOVE_UP){
                holder.tv_move_state.setText("上移");
            }
            // Each button sends its target state; the position passed along is not used to locate
            // the row later.
            holder.tv_dowm_move.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTestMove(testdetail,TEST_MOVE_DOWN,position);
                }
            });
            holder.tv_up_move.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTestMove(testdetail,TEST_MOVE_UP,position);
                }
            });
        }else{
            // Hidden for every other case so recycled rows drop the controls.
            holder.ll_move_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Inflates one row without attaching it; RecyclerView attaches it itself.
     */
    @Override
    public CustomTestAdapter.VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        CustomTestAdapter.VH holder = new CustomTestAdapter.VH(LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.custom_test_detail_layout, viewGroup, false));
        return holder;
    }


    /**
     * Priority states sent to the server and stored on the item: down, default and up, as the
     * setState comment lists.
     */
    private static final int TEST_MOVE_DOWN = 0;
    private static final int TEST_MOVE_DEF = 1;
    private static final int TEST_MOVE_UP = 2;

    /**
     * Message code for a confirmed priority change.
     */
    private static final int TEST_CHANGE_SUC = 3;

    //设置试题的优先级
    private void setTestMove(final CustomTestDetail curInfo,final int state,final int curPosition) {
        // The server takes a list, so the single item is wrapped in one and sent as JSON under
        // "testList".
        List<CustomTestDetail> testList = new ArrayList<>() ;
        // The state is set on the shared item before the request, so it stays set locally even
        // when the request fails or is rejected.
        curInfo.setState(state);//0,1,2 下移，默认，上移
        testList.add(curInfo);
        OkHttpUtils.post().url(GlobalConstants.updateCustomTestDetailList).addParams("testList", gson.toJson(testList)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failure only shows a toast.
                ToastUtils.toast(mContext, mContext.getString(R.string.network_err));
            }

            @Override
            public void onResponse(String response,int id) {
                Log.i(TAG, "onResponse: 试题详情列表="+response);
                JsonParser parser = new JsonParser() ;
                // The response must be a JSON object with a "rel" field, or parsing throws; "01"
                // counts as success, e.g. {"rel":"01"} posts the message and any other value shows
                // the failure toast.
                JsonObject jsonObject = parser.parse(response).getAsJsonObject() ;
                String versionName = jsonObject.getAsJsonPrimitive("rel").getAsString() ;
                if (versionName.equals("01")) {
                    // The result is handed to mHandler so the list and row update run on the
                    // handler's thread.
                    Message msg = mHandler.obtainMessage() ;
                    msg.what = TEST_CHANGE_SUC ;
                    msg.arg1 = state;
                    msg.arg2 = curPosition;
                    msg.obj = curInfo;
                    mHandler.sendMessage(msg);
                } else {
                    ToastUtils.toast(mContext, "修改试题优先级顺序失败");
                }
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
     * the adapter, which must have one.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int type ;
            switch (msg.what){
                case TEST_CHANGE_SUC:
                    type = msg.arg1 ;
                    // Same object sent in setTestMove; indexOf finds it by equals, and a result of
                    // -1 means it is no longer in the list, so no row is refreshed.
                    CustomTestDetail info = (CustomTestDetail) msg.obj;
                    // The item's current position is looked up again, since the list may have
                    // been replaced or reordered while the request was in flight.
                    int curPosition = mDatas.indexOf(info) ;
                    if(curPosition >= 0){
                        mDatas.set(curPosition,info);
                        notifyItemChanged(curPosition);
                    }
                    // Success toasts name only down and up; a default state shows none.
                    if(type==TEST_MOVE_DOWN){
                        ToastUtils.toast(mContext,"试题下移成功");
                    }else if(type==TEST_MOVE_UP){
                        ToastUtils.toast(mContext,"试题上移成功");
                    }
                    break;
            }
        }
    };
}
