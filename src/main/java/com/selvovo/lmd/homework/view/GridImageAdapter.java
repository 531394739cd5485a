/*
 * Backs a picture-picking grid: each selected LocalMedia becomes a thumbnail tile with a delete
 * button, and while fewer than selectMax items are held, one extra add tile follows them.
 * getItemCount, getItemViewType and isShowAddItem together place that add tile at index
 * list.size(), and onBindViewHolder routes it to the add-picture callback, while picture tiles
 * load through Glide. Removals, whether through delete() or a tile's own delete button, shrink the
 * shared list and then send matching change notices so the add tile comes back once the list drops
 * below the limit.
 */
package com.selvovo.lmd.homework.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvovo.lmd.R;
import com.selvovo.lmd.homework.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final String TAG = "PictureSelector";

    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Maximum number of pictures; once the list reaches this count the add tile disappears.
     * Defaults to 9.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public void delete(int position) {
        try {
            // Rejects NO_POSITION (-1) and indices past the end, so a stale position never reaches
            // list.remove.
            if (position != RecyclerView.NO_POSITION && list.size() > position) {
                list.remove(position);
                notifyItemRemoved(position);
                // Leaving the limit brings the add tile back, so the row count stays the same.
                if (list.size() == selectMax - 1) {
                    notifyItemInserted(list.size());
                }
                // Rebinds the rows from the removed index onward, since each of them has moved
                // down by one.
                notifyItemRangeChanged(position, list.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }


    /**
     * Changes only the limit; getItemCount reads it on the next layout, so set it before the list
     * is shown or send a notice afterwards.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits on either side are
     * shared; no change notice is sent here.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getData() {
        // A null list yields a fresh empty list that is not stored, so adding to it does not reach
        // the adapter.
        return list == null ? new ArrayList<LocalMedia>() : list;
    }

    /**
     * Removes without notifying the RecyclerView, so the caller must send the matching notice.
     */
    public void remove(int position) {
        if (list != null) {
            list.remove(position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: selectMax 9 with 3 pictures gives 4 rows, the last being the add tile; with 9
        // pictures the count is exactly 9 and no add tile exists.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share this layout; only onBindViewHolder tells them apart.
        View view = mInflater.inflate(com.selvovo.lmd.R.layout.gv_filter_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 判断是否显示加号图片
     */
    private boolean isShowAddItem(int position) {
        // Both arms give list.size(); the add tile is the row just past the last picture, which
        // exists only while getItemCount adds it.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 未达到最大数量时，显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(com.selvovo.lmd.R.drawable.ic_add_image);
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // INVISIBLE rather than GONE keeps the delete icon's space, so the add tile keeps the
            // same layout as picture tiles.
            holder.mIvDel.setVisibility(View.INVISIBLE);
        } else {
            final LocalMedia media = list.get(position);
            if (media == null
                    || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            String path = "";
            // The second test below reduces to isCompressed(), so a compressed path wins over a
            // cut one whenever both flags are set.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // 图片
           Glide.with(holder.itemView.getContext())
                    .load(path)
                    .apply(new RequestOptions()
                            .override(1000, 1000)
                            .error(com.selvovo.lmd.R.drawable.default_pic)
                            .fallback(com.selvovo.lmd.R.drawable.default_pic))
                    .into(holder.mImg);
            // 删除按钮的点击事件
            holder.mIvDel.setVisibility(View.VISIBLE);
            holder.mIvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read from the holder at click time, because the position captured at bind
                    // time goes stale once earlier rows are removed.
                    int index = holder.getAdapterPosition();
                    // 这里有时会返回-1,需防止数据下标越界
                    if (index != RecyclerView.NO_POSITION && list.size() > index) {
                        list.remove(index);
                        notifyItemRemoved(index);
                        // Same add-tile rule as delete(): going from selectMax to selectMax - 1
                        // pictures re-adds the tile at the end.
                        if (list.size() == selectMax - 1) {
                            notifyItemInserted(list.size());
                        }
                        notifyItemRangeChanged(index, list.size());
                    }
                }
            });
            // The item listener is attached only if it was set before this bind; rows bound
            // earlier get no handler.
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    /**
     * Holds the thumbnail, delete icon and duration text found in gv_filter_image.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg, mIvDel;
        TextView tvDuration;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(com.selvovo.lmd.R.id.fiv);
            mIvDel = view.findViewById(com.selvovo.lmd.R.id.iv_del);
            tvDuration = view.findViewById(com.selvovo.lmd.R.id.tv_duration);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
