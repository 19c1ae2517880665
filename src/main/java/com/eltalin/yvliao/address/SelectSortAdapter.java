/*
 * Fills the letter-grouped contact list with checkbox rows. SortAdapter builds the outer row and
 * header, and this class supplies the child layout, looks up the name, phone and checkbox views
 * once per new row, and binds each PhoneDto to them. Selection state lives on the PhoneDto items,
 * and getSelectList collects the checked ones.
 */
package com.eltalin.yvliao.address;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eltalin.yvliao.R;

import java.util.ArrayList;
import java.util.List;

public class SelectSortAdapter extends SortAdapter<PhoneDto,SelectSortAdapter.ViewHolder> {



    public SelectSortAdapter(Context mContext, List<PhoneDto> list) {
        super(mContext, list);
    }

    @Override
    public SelectSortAdapter.ViewHolder onCreateViewHolder(int position) {
        return new ViewHolder();
    }

    final class ViewHolder extends SortAdapter.ViewHolder{
        private TextView tvPhone;
        private TextView tvName;
        private CheckBox cbx;
    }

    @Override
    public int getChildLayoutId(int position) {
        return R.layout.itme_layout_select;
    }

    @Override
    public void initChildView(ViewHolder holder, View view,int position) {
        holder.cbx= view.findViewById(R.id.checkBox);
        holder.tvName=view.findViewById(R.id.tv_name);
        holder.tvPhone=view.findViewById(R.id.tv_phone);
    }


    @Override
    public void onBindViewData(SelectSortAdapter.ViewHolder holder, int position) {
        PhoneDto user = getItem(position);
        holder.tvPhone.setText(user.getTelPhone());
        holder.tvName.setText(user.getName());
        // Set on every bind, so a recycled row never keeps the checkbox state of the item it
        // showed before.
        holder.cbx.setChecked(user.isSelect());
    }

    /**
     * Walks every item in position order. With no items, or none selected, it returns a new empty
     * list.
     */
    public List<PhoneDto> getSelectList(){
        int count = getCount();
        if (count>0){
            ArrayList<PhoneDto> selects=new ArrayList<>();
            for (int i=0;i<count;i++){
                PhoneDto item = getItem(i);
                if (item.isSelect())selects.add(item);
            }
            return selects;
        }

        return new ArrayList<>();
    }
}
