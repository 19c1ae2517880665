/*
 * Lists user messages in a ListView, one row per DataBean showing the title, the formatted
 * creation time and the body text. Rows are recycled through convertView, and a ViewHolder stored
 * as the view tag means the view lookups happen once per inflated row.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.UserMessage;
import com.eltalin.yvliao.utils.TimeUtils;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
        private Context context;
        /**
         * Held by reference, not copied, so changes the caller makes show up after
         * notifyDataSetChanged.
         */
        private List<UserMessage.DataBean> data;

        public MessageAdapter(Context context, List<UserMessage.DataBean> data) {
                this.context = context;
                this.data = data;
        }

        @Override
        public int getCount() {
                return data.size();
        }

        @Override
        public Object getItem(int position) {
                return data.get(position);
        }

        @Override
        public long getItemId(int position) {
                // The position serves as the id, so ids do not stay with an item when items move.
                return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                // A null convertView means there is no row to reuse; otherwise the tag set below
                // already holds its holder.
                if (convertView == null){
                        convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_message, parent, false);
                        holder = new ViewHolder();

                        holder.tv_message_title = convertView.findViewById(R.id.tv_message_title);
                        holder.tv_message_time = convertView.findViewById(R.id.tv_message_time);
                        holder.tv_message_content = convertView.findViewById(R.id.tv_message_content);

                        convertView.setTag(holder);
                }else {
                        holder = (ViewHolder) convertView.getTag();
                }

                holder.tv_message_title.setText(data.get(position).getTitle());
                // getCreateTim is turned into a date string by TimeUtils.getDateToString.
                holder.tv_message_time.setText(TimeUtils.getDateToString(data.get(position).getCreateTim()));
                holder.tv_message_content.setText(data.get(position).getComment());

                return convertView;
        }

        static class ViewHolder{

                TextView tv_message_title;
                TextView tv_message_time;
                TextView tv_message_content;
        }
}
