/*
 * Shows a row for each day label that WeekUtil.getTimeIntervalOfCurrentDay returns. The labels are
 * built first in the constructor; buildListData later lays the server's points and sign-in states
 * over them by position. Each row shows its day, a "+points" text and a background that depends on
 * whether the day is signed.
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
import com.eltalin.yvliao.bean.SiginPopItemBean;
import com.eltalin.yvliao.rsponse.SignInWeekInfoResult;
import com.eltalin.yvliao.utils.WeekUtil;

import java.util.ArrayList;
import java.util.List;

public class SignInPopAdapter extends RecyclerView.Adapter<SignInPopAdapter.ViewHolder> {
    private List<SiginPopItemBean> mListData = new ArrayList<>();

    public SignInPopAdapter() {
        // The row count is fixed here; later data can only update these rows, never add or remove
        // them.
        List<String> timeIntervalOfCurrentDay = WeekUtil.getTimeIntervalOfCurrentDay();

        for (String day : timeIntervalOfCurrentDay) {
            SiginPopItemBean siginPopItemBean = new SiginPopItemBean();
            siginPopItemBean.setDateName(day);
            mListData.add(siginPopItemBean);
        }

    }

    public void buildListData(List<SignInWeekInfoResult.Data> list) {
        int size = mListData.size();
        // Server data is applied only when it has exactly as many entries as there are day labels.
        // For example, 7 labels and 6 entries leave every row unchanged and trigger no refresh.
        if (list != null && !list.isEmpty() && list.size() == size) {
            for (int i = 0; i < size; i++) {

                SiginPopItemBean siginPopItemBean = mListData.get(i);

                SignInWeekInfoResult.Data data = list.get(i);

                siginPopItemBean.setIntegral(String.valueOf(data.getIntegral()));

                // Only a signStatus of 1 counts as signed; any other value shows the unsigned
                // background.
                siginPopItemBean.setSignIn(data.getSignStatus() == 1);


            }

            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());


        return new ViewHolder(inflater.inflate(R.layout.item_layout_pop_sign, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        SiginPopItemBean siginPopItemBean = mListData.get(position);


        holder.buidlData(siginPopItemBean);
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDay;
        private TextView tvIntegral;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvIntegral = itemView.findViewById(R.id.tv_integral);
        }

        public void buidlData(SiginPopItemBean bean) {
            // The background is set on every bind in both branches because holders are recycled
            // between rows.
            if (bean.isSignIn()) {
                tvIntegral.setBackgroundResource(R.drawable.bg_yiqiandao);

            } else {
                tvIntegral.setBackgroundResource(R.drawable.bg_weiqiandao);
            }

            // An empty integral leaves the label text untouched instead of showing a bare "+".
            if (!TextUtils.isEmpty(bean.getIntegral())) {
                tvIntegral.setText("+" + bean.getIntegral());
            }
            tvDay.setText(bean.getDateName());
        }
    }
}
