/*
 * Binds sign-in records straight from the list passed to the constructor, which is held by
 * reference, onto the same item_layout_pop_sign rows that SignInPopAdapter uses. Each row shows a
 * signed or unsigned background, a "+points" label and a shortened date.
 */
package com.eltalin.yvliao.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.SignInWeekInfoResult;

import java.util.List;

public class SignInPopAdapterV2 extends RecyclerView.Adapter<SignInPopAdapterV2.ViewHolder> {

    private List<SignInWeekInfoResult.Data> mImageList;

    public SignInPopAdapterV2(List<SignInWeekInfoResult.Data> imageList) {
        mImageList = imageList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_pop_sign, parent, false);



        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        SignInWeekInfoResult.Data data = mImageList.get(position);
        // A signStatus of 1 means signed; every other value is drawn as not signed.
        if (data.getSignStatus() == 1) {
            holder.tvIntegral.setBackgroundResource(R.drawable.bg_yiqiandao);
        } else {
            holder.tvIntegral.setBackgroundResource(R.drawable.bg_weiqiandao);

        }


        holder.tvIntegral.setText("+" + data.getIntegral());
        // The date label is set only for strings longer than 7 characters. The first five
        // characters are dropped and dashes become dots, so a yyyy-MM-dd string shows as MM.dd;
        // shorter or empty strings keep the day text the row already has.
        if (!TextUtils.isEmpty(data.getDateStr()) && data.getDateStr().length() > 7) {
            holder.tvDay.setText(data.getDateStr().substring(5).replace("-", "."));
        }
    }


    @Override
    public int getItemCount() {
        return mImageList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDay;
        private TextView tvIntegral;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvIntegral = itemView.findViewById(R.id.tv_integral);

        }
    }
}
