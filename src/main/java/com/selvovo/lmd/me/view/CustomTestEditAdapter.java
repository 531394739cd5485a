/*
 * Shows the questions of a custom paper for editing, one row per CustomTestDetail, with a checkbox
 * per row whose state lives in a caller-supplied List<Boolean> indexed by row position. Binding
 * fills in the knowledge-point text and the question image, which is sized either from stored
 * dimensions or from the downloaded bitmap. It also sets up an answer image that loads only when
 * its toggle is opened, a video link, the type and the difficulty. maxWidth is derived from the
 * whole data list and recomputed whenever the data is replaced. llTestLayoutWidth is measured once
 * from the first laid-out container and then reused by every row, for both question and answer
 * images. Callers read the selections back through getCheckList.
 */
package com.selvovo.lmd.me.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.selvovo.lmd.utils.CloundUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.UserPremissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义卷-编辑荐题
 */

public class CustomTestEditAdapter extends RecyclerView.Adapter<CustomTestEditAdapter.VH> {

    private static final String TAG = "CustomTestAdapter";
    private Context mContext;
    private List<CustomTestDetail> mDatas;
    /**
     * The initializer list is replaced by the constructor argument, so checkList is whatever the
     * caller passed; it must hold an entry for every row of mDatas or binding throws on
     * get(position).
     */
    private List<Boolean> checkList = new ArrayList<>();
    /**
     * Computed from the full data list by CloundUtils.getMaxWidthByList and passed into every
     * image-size calculation below.
     */
    private int maxWidth;
    /**
     * Zero means not yet measured; the first bind that needs it posts a runnable that reads the
     * container width after layout, and once set, later binds use it directly without posting.
     */
    private int llTestLayoutWidth;

    public CustomTestEditAdapter(Context context, List<CustomTestDetail> mDatas, List<Boolean> checkList) {
        this.mDatas = mDatas;
        this.mContext = context;
        this.checkList = checkList;
        // maxWidth depends on all rows, so it is computed here before any bind can run.
        maxWidth = CloundUtils.getMaxWidthByList(mDatas, null);
    }

    /**
     * Replaces both lists together so their sizes stay matched, recomputes maxWidth for the new
     * rows, then redraws every row.
     */
    public void notifyDataSetChanged(List<CustomTestDetail> mDatas, List<Boolean> checkList) {
        this.mDatas = mDatas;
        this.checkList = checkList;
        maxWidth = CloundUtils.getMaxWidthByList(mDatas, null);
        notifyDataSetChanged();
    }

    /**
     * Returns the same list the checkbox listeners write into, so it reflects every toggle made
     * since the last call to notifyDataSetChanged(List, List).
     */
    public List<Boolean> getCheckList() {
        return checkList;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Holders are not recycled, so the asynchronous image callbacks below, which capture this
        // holder, write into the row they were started for and not into a reused view showing
        // another question.
        holder.setIsRecyclable(false);

        final CustomTestDetail info = mDatas.get(position);

        // set knowpoint
        String knowpoint = info.getReserved2();
        // reserved2 holds the knowledge points; null or empty shows the placeholder text instead.
        if (StringUtils.isNullorEmpty(knowpoint)) {
            holder.tvKnowpoint.setText("尚未编辑知识点");
        }else {
            if (knowpoint.contains("&")){
                // Several points are joined by "&" and each one is followed by three spaces, so
                // "A&B" is shown as "A   B   ".
                String[] stringArr = knowpoint.split("&");
                StringBuffer sb=new StringBuffer("");
                for (String str : stringArr) {
                    sb.append(str+"   ");
                }
                holder.tvKnowpoint.setText(sb.toString());
            }else {
                holder.tvKnowpoint.setText(knowpoint);
            }
        }

        // set testId
        if (UserPremissionUtils.canEditKnowPoint()){
            // Shown only when the user may edit knowledge points; otherwise the view keeps the
            // visibility the layout gives it.
            holder.tvTestId.setVisibility(View.VISIBLE);
            holder.tvTestId.setText("序号:"+info.getId());
        }

        //set cbox
        holder.cbox.setChecked(checkList.get(position));
        // The checked state is restored from checkList before the listener is attached; each
        // toggle then writes back into checkList at this row's position.
        holder.cbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkList.set(position, isChecked);
                holder.cbox.setChecked(isChecked);
            }
        });

        // 题目解析的整体设置
        holder.tvTest.setVisibility(View.GONE);
        final String testUrl = info.getTestUrl();
        // lineH is derived from the row here but only used by the path without stored image
        // dimensions.
        final int lineH = CloundUtils.getLineH(info);

        // An empty or null testUrl hides the question image entirely.
        if (!StringUtils.isNullorEmpty(testUrl)) {
            holder.ivTest.setVisibility(View.VISIBLE);

            // reserved1 保存图片尺寸，以&分隔
            final String testSize = info.getReserved1();
            // With stored dimensions, the layout size can be fixed before the download finishes.
            // reserved1 must hold at least three "&"-separated integers, since indices 0, 1 and 2
            // go through Integer.valueOf, and a non-number throws NumberFormatException during
            // bind.
            if (!StringUtils.isNullorEmpty(testSize)&&testSize.contains("&")) {
                final String[] sizeArr = testSize.split("&");

                // The animated spinner stays over the image until Glide reports either success or
                // failure.
                holder.ivRotatePro.setVisibility(View.VISIBLE);
                Glide.with(mContext).asGif().load(R.drawable.loading_gif)
                        .into(holder.ivRotatePro);

                // The container width is only known after layout, so the first read happens inside
                // post; the else branch reuses the cached width without waiting.
                if (llTestLayoutWidth == 0) {
                    holder.rlTest.post(new Runnable() {
                        @Override
                        public void run() {
                            llTestLayoutWidth = holder.rlTest.getWidth();
                            ViewGroup.LayoutParams imageLayoutParams =
                                    CloundUtils.getImageLayoutParams(Integer.valueOf(sizeArr[0]), maxWidth, Integer.valueOf(sizeArr[1]), Integer.valueOf(sizeArr[2]), llTestLayoutWidth, holder.ivTest);
                            holder.ivTest.setLayoutParams(imageLayoutParams);

                            Glide.with(mContext)
                                    .load(testUrl)
                                    .apply(new RequestOptions().error(R.drawable.load_pic_fail_32))
                                    .listener(new RequestListener<Drawable>() {
                                        // Returning false from both callbacks lets Glide still
                                        // place the loaded image or the error drawable into
                                        // ivTest; the listener only hides the spinner.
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
                                    })
                                    .into(holder.ivTest);
                        }
                    });
                } else {
                    // Same sizing and load as the posted path, run at once because the width is
                    // already cached.
                    ViewGroup.LayoutParams imageLayoutParams =
                            CloundUtils.getImageLayoutParams(Integer.valueOf(sizeArr[0]), maxWidth, Integer.valueOf(sizeArr[1]), Integer.valueOf(sizeArr[2]), llTestLayoutWidth, holder.ivTest);
                    holder.ivTest.setLayoutParams(imageLayoutParams);

                    Glide.with(mContext)
                            .load(testUrl)
                            .apply(new RequestOptions().error(R.drawable.load_pic_fail_32))
                            .listener(new RequestListener<Drawable>() {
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
                            })
                            .into(holder.ivTest);
                }
            } else {
                // Without stored dimensions, a loading picture is shown first and the bitmap is
                // fetched at its original size, so its real width and height can drive the layout
                // params together with lineH.
                CloundUtils.setLoadingPic(mContext, holder.ivTest);
                RequestOptions options = new RequestOptions()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                Glide.with(mContext)
                        .asBitmap()
                        .load(testUrl)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (resource != null) {
                                    // The same measure-once rule as above, applied only after the
                                    // bitmap has arrived.
                                    if (llTestLayoutWidth == 0) {
                                        holder.rlTest.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                llTestLayoutWidth = holder.rlTest.getWidth();
                                                ViewGroup.LayoutParams imageLayoutParams =
                                                        CloundUtils.getImageLayoutParams(lineH, maxWidth, resource, llTestLayoutWidth, holder.ivTest);
                                                holder.ivTest.setLayoutParams(imageLayoutParams);
                                                holder.ivTest.setImageBitmap(resource);
                                            }
                                        });
                                    } else {
                                        ViewGroup.LayoutParams imageLayoutParams =
                                                CloundUtils.getImageLayoutParams(lineH, maxWidth, resource, llTestLayoutWidth, holder.ivTest);
                                        holder.ivTest.setLayoutParams(imageLayoutParams);
                                        holder.ivTest.setImageBitmap(resource);
                                    }
                                } else {
                                    // A null bitmap gets the same failure picture as a failed
                                    // load.
                                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.load_pic_fail_100);
                                    holder.ivTest.setImageBitmap(bitmap);
                                }                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // A failed download replaces the loading picture with the failure
                                // picture.
                                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.load_pic_fail_100);
                                holder.ivTest.setImageBitmap(bitmap);
                            }
                        });
            }

            // Tapping the question image opens the same URL zoomed via ImageZoom.
            holder.ivTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageZoom.show(mContext, testUrl, 3);
                }
            });
        } else {
            holder.ivTest.setVisibility(View.GONE);
        }

        /*      解析   part      */

        // 初始化答案布局
        holder.llAnswer.setVisibility(View.GONE);
        // The answer area starts collapsed on every bind, so an expanded answer is closed again
        // after a rebind.
        holder.tvLookAnswer.setText(R.string.look_answer);

        // 看答案控制
        holder.tvLookAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link toggles the answer area. When the area is collapsed, a tap expands it,
                // relabels the link and starts loading; when it is expanded, a tap collapses it
                // and restores the label. Each expand starts a new download.
                if (holder.llAnswer.getVisibility() == View.GONE) {
                    holder.llAnswer.setVisibility(View.VISIBLE);
                    holder.tvLookAnswer.setText(R.string.hide_answer);
                    // 答案
                    holder.tvAnswer.setVisibility(View.GONE);

                    final String answerUrl = info.getAnswerUrl();
                    // With no answer URL, only the hidden image remains in the expanded area.
                    if (!StringUtils.isNullorEmpty(answerUrl)) {
                        holder.ivAnswer.setVisibility(View.VISIBLE);
                        Log.i(TAG, "onClick: answerurl=" + answerUrl);
                        RequestOptions options = new RequestOptions()
                                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                        Glide.with(mContext)
                                .asBitmap()
                                .load(answerUrl)
                                .apply(options)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        if (resource != null) {
                                            // If no row has measured the width yet, it is read
                                            // from rlAnswer after layout and cached in the same
                                            // field the question images use.
                                            if (llTestLayoutWidth == 0) {
                                                holder.rlAnswer.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        llTestLayoutWidth = holder.rlAnswer.getWidth();
                                                        ViewGroup.LayoutParams imageLayoutParams2 =
                                                                CloundUtils.getImageLayoutParams(CloundUtils.getLineH(info), maxWidth, resource, llTestLayoutWidth, holder.ivAnswer);
                                                        holder.ivAnswer.setLayoutParams(imageLayoutParams2);
                                                        holder.ivAnswer.setImageBitmap(resource);
                                                    }
                                                });
                                            } else {
                                                ViewGroup.LayoutParams imageLayoutParams2 =
                                                        CloundUtils.getImageLayoutParams(CloundUtils.getLineH(info), maxWidth, resource, llTestLayoutWidth, holder.ivAnswer);
                                                holder.ivAnswer.setLayoutParams(imageLayoutParams2);
                                                holder.ivAnswer.setImageBitmap(resource);
                                            }
                                        } else {
                                            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.load_pic_fail_100);
                                            holder.ivAnswer.setImageBitmap(bitmap);
                                        }
                                    }
                                });

                        // Tapping the answer image opens it zoomed, like the question image.
                        holder.ivAnswer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageZoom.show(mContext, answerUrl, 3);
                            }
                        });
                    } else {
                        holder.ivAnswer.setVisibility(View.GONE);
                    }

                } else {
                    holder.llAnswer.setVisibility(View.GONE);
                    holder.tvLookAnswer.setText(R.string.look_answer);
                }
            }
        });

        // 解析视频
        final String answerVideoUrl = info.getAnswerVideoUrl();
        // The video link is shown only for what StringUtils.isNetUrl accepts; INVISIBLE rather
        // than GONE keeps its space in the row.
        if (!StringUtils.isNetUrl(answerVideoUrl)) {
            holder.tvLookVideo.setVisibility(View.INVISIBLE);
        } else {
            holder.tvLookVideo.setVisibility(View.VISIBLE);
            holder.tvLookVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // Spaces are stripped before parsing, and the URI is handed to whatever
                        // app handles ACTION_VIEW.
                        Uri content_url = Uri.parse(answerVideoUrl.replace(" ", ""));
                        intent.setData(content_url);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        // A failure to start the viewer, such as an ActivityNotFoundException when
                        // no app handles the link, is only logged.
                        Log.i(TAG, "onClick: 视频链接失效=" + answerVideoUrl);
                    }
                }
            });
        }
        holder.tvType.setText(info.getTestType());

        // The difficulty number gets the star suffix, so 3 is shown as "3星".
        holder.tvStar.setText(info.getEasyOrHardNum() + "星");
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_test_detail_edit_knowpoint_layout, parent, false);
        VH vh = new VH(view);
        return vh;
    }

    /**
     * Holds the row's views, looked up once by id when the view is inflated; tvTest and tvAnswer
     * are hidden on every bind.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final LinearLayout llAllLayout;//整个item布局
        public final RelativeLayout rlTest;//试题的布局
        public final RelativeLayout rlAnswer;//答案的布局
        public final TextView tvTest;//普通文本格式的试题和问题
        public final ImageView ivTest;//图片格式的试题和问题，包括手动上图的问题描述
        public final TextView tvAnswer;//普通文本格式的答案和解析
        public final ImageView ivAnswer;//图片格式的答案和解析

        public final TextView tvLookAnswer;//查看答案
        public final TextView tvLookVideo;//查看视频
        public final LinearLayout llAnswer;//答案视图
        public final TextView tvType;//题型
        public final TextView tvStar;//难易程度
        private final TextView tvTestId;//试题序号
        public final CheckBox cbox;//多选框
        private final TextView tvKnowpoint;//知识点

        private final ImageView ivRotatePro;//试题转圈

        public VH(View itemView) {
            super(itemView);
            tvTestId = itemView.findViewById(R.id.tv_testId);
            tvTest = itemView.findViewById(R.id.tv_test);
            ivTest = itemView.findViewById(R.id.iv_test);
            tvAnswer = itemView.findViewById(R.id.tv_answer);
            ivAnswer = itemView.findViewById(R.id.iv_answer);
            tvLookAnswer = itemView.findViewById(R.id.tv_look_answer);
            tvLookVideo = itemView.findViewById(R.id.tv_look_video);
            llAnswer = itemView.findViewById(R.id.ll_answer);
            tvType = itemView.findViewById(R.id.tv_type);
            tvStar = itemView.findViewById(R.id.tv_star);
            cbox = itemView.findViewById(R.id.cbox);
            llAllLayout = itemView.findViewById(R.id.ll_all_layout);
            rlTest = itemView.findViewById(R.id.rl_test);
            rlAnswer = itemView.findViewById(R.id.rl_answer);
            tvKnowpoint = itemView.findViewById(R.id.tv_knowpoint);
            ivRotatePro = itemView.findViewById(R.id.iv_rotate_pro);
        }
    }
}
