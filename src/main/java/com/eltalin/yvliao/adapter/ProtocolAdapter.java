/*
 * Shows each protocol entry as one item_protocol row whose tv_name text is the Protocol_Name
 * string resource formatted with the entry's name; the constructor passes no initial list, so rows
 * appear only once data is given to the BaseQuickAdapter.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.ProtocolBean;

public class ProtocolAdapter extends BaseQuickAdapter<ProtocolBean.DataBean, BaseViewHolder> {
    private Context context;

    public ProtocolAdapter(Context context) {
        super(R.layout.item_protocol, null);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProtocolBean.DataBean item) {
        // The stored context is used only to resolve this format string; the name fills its
        // placeholder.
        helper.setText(R.id.tv_name, context.getResources().getString(R.string.Protocol_Name, item.getName()));
    }
}
