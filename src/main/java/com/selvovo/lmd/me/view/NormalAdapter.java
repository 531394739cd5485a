/*
 * Lists OrderJson.DataBean records as a numbered table of membership-day grants. Each row shows a
 * 1-based index, a label picked by the record's type, the validity period and the days granted.
 * onBindViewHolder maps types 0 to 3 to string resources and shows the days as "+N" followed by a
 * day unit. A type 3 record with a days number of 1 is shown as lasting membership, with no end
 * date. All text is resolved through the application context.
 */
package com.selvovo.lmd.me.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.OrderJson;
import com.selvovo.lmd.utils.TimeUtils;

import java.util.List;

public class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.VH> {


    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_1;
        public final TextView tv_2;
        public final TextView tv_3;
        public final TextView tv_4;

        public VH(View itemView) {
            super(itemView);
            tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
            tv_2 = (TextView) itemView.findViewById(R.id.tv_2);
            tv_3 = (TextView) itemView.findViewById(R.id.tv_3);
            tv_4 = (TextView) itemView.findViewById(R.id.tv_4);
        }
    }


    /**
     * Backing list, read by position; it is set only in the constructor.
     */
    private List<OrderJson.DataBean> mDatas;
    /**
     * Reused across binds, so each field only holds the dates of the last bound row.
     */
    private long vipstartdate;
    private long vipenddate;

    public NormalAdapter(List<OrderJson.DataBean> mDatas) {
        this.mDatas = mDatas;

    }


    @Override
    public void onBindViewHolder(NormalAdapter.VH holder, int position) {

        OrderJson.DataBean dataBean = mDatas.get(position);
        int type = dataBean.getType();
        // The index column counts from 1, so position 0 shows "1".
        holder.tv_1.setText(String.valueOf(position + 1));

        // Any type other than 0 to 3 leaves tv_2 and tv_4 as they were.
        if (type == 0) {
            holder.tv_2.setText(R.string.new_user_register);
            // Example: a days number of 30 renders "+30" followed by the day_unit string.
            holder.tv_4.setText("+" + dataBean.getDaysnumber() + MyApplication.getContext().getString(R.string.day_unit));

        } else if (type == 1) {
            holder.tv_2.setText(R.string.invite_giving);
            holder.tv_4.setText("+" + dataBean.getDaysnumber() + MyApplication.getContext().getString(R.string.day_unit));
        } else if (type == 2) {
            holder.tv_2.setText(R.string.bai_invite_giving);
            holder.tv_4.setText("+" + dataBean.getDaysnumber() + MyApplication.getContext().getString(R.string.day_unit));
        } else if (type == 3) {
            holder.tv_2.setText(R.string.member_pay);
            if (dataBean.getDaysnumber()==1){
                holder.tv_4.setText(MyApplication.getContext().getString(R.string.lasting_vip));
            }else {
                holder.tv_4.setText("+" + dataBean.getDaysnumber() + MyApplication.getContext().getString(R.string.day_unit));
            }
        }
        vipstartdate = dataBean.getVipstartdate();
        // As above, only a type 3 payment with a days number of 1 has an open-ended range.
        if (type == 3 && dataBean.getDaysnumber()==1){
            // Three lines: the start date, the "to" string, then the "lasting" string in place of
            // an end date.
            holder.tv_3.setText(TimeUtils.getLongToString(vipstartdate)+"\n"+MyApplication.getContext().getString(R.string.to)+"\n"+MyApplication.getContext().getString(R.string.lasting));
        }else {
            vipenddate = dataBean.getVipenddate();
            // Every other record shows the start and end dates, each formatted by
            // TimeUtils.getLongToString, with the "to" string on its own line between them.
            holder.tv_3.setText(TimeUtils.getLongToString(vipstartdate)+"\n"+MyApplication.getContext().getString(R.string.to)+"\n"+TimeUtils.getLongToString(vipenddate));
        }



    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the row takes the parent's layout params, but RecyclerView adds
        // it to the parent itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_detail_layout, parent, false);
        VH vh=new VH(inflate);
        return vh;
        //参数说明:
        //1.要加载的布局文件
        //2.ViewGroup 加载的目标中
        //3.原生方法吗  1写null  2写false

    }


}
