/*
 * Base for settings-style RecyclerView lists whose rows come from a menu resource. buildMenuList
 * turns the resource into MenuItemImpl entries. onCreateViewHolder inflates a shared row layout
 * and lets the subclass fill its attribute slot. onBindViewHolder sets the icon, title and click
 * handling before handing off to the subclass. Subclasses supply the slot layout per view type,
 * the concrete holder, extra binding and click handling.
 */
package com.eltalin.yvliao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.utils.MenuBuilderUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("RestrictedApi")
public abstract class MenuListBaseAdapter<VH extends MenuListBaseAdapter.MenuListBaseViewHolder> extends RecyclerView.Adapter <VH> {
        /**
         * Filled only through buildMenuList; its size is the item count.
         */
        private List<MenuItemImpl> mMenuListData = new ArrayList<>();


        //构建menu列表
        public void buildMenuList(@MenuRes int menuRes) {
                // Appends to the entries already present, so calling it twice shows each menu item
                // twice.
                mMenuListData.addAll(MenuBuilderUtils.buildMenuItemList(APP.getContext(), menuRes));
                notifyDataSetChanged();
        }

        /**
         * Returns null instead of throwing for any position outside 0 to size-1, such as -1 or the
         * item count.
         */
        public MenuItemImpl getItemData(int position) {
                if (position >= 0 && position < mMenuListData.size())
                        return mMenuListData.get(position);
                else
                        return null;
        }


        /**
         * Looks up the shared row views once, when the holder is created; subclass holders extend
         * it, so these fields are filled for every row.
         */
        public static class MenuListBaseViewHolder extends RecyclerView.ViewHolder {
                Context context;
                ImageView ivMenuIcon;
                TextView tvMenuTitle;
                //挂载子类view的布局位置
                FrameLayout flMenuAttrParent;

                public MenuListBaseViewHolder(@NonNull View itemView) {
                        super(itemView);
                        context = itemView.getContext();
                        ivMenuIcon = itemView.findViewById(R.id.iv_menu_icon);
                        tvMenuTitle = itemView.findViewById(R.id.tv_menu_title);
                        flMenuAttrParent = itemView.findViewById(R.id.fl_menu_attr_parent);
                }
        }

        //在list的item init时，不同的item类型，设置对应的子类item view
        //返回0 表示不需要子类view
        protected abstract @LayoutRes
        int getChildViewLayout(int viewType);

        //创建子类布局相关的holder
        protected abstract VH onCreateChildViewHolder(View itemView, int viewType);


        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {

                MenuItemImpl itemData = getItemData(position);
                //设置不同item的数据
                //要显示的数据
                holder.ivMenuIcon.setImageDrawable(itemData.getIcon());
                holder.tvMenuTitle.setText(itemData.getTitle());

                // The item id is captured at bind time, so a recycled row reports the id of the
                // item it was last bound to.
                holder.itemView.setOnClickListener((v)-> onItemClick(holder,itemData.getItemId()));

                onBindChildViewHolder(holder, position);

        }

        //绑定子类的viewHolder
        protected abstract void onBindChildViewHolder(VH holder, int position);

        //子类实现自己的子类点击事件
        protected abstract void onItemClick(VH holder, int itemId);

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                //构建item
                LayoutInflater from = LayoutInflater.from(parent.getContext());
                // attachToRoot is false because the RecyclerView attaches the row itself.
                View itemView = from.inflate(R.layout.item_layout_setting, parent, false);

                //获取子类view
                int childViewLayout = getChildViewLayout(viewType);
                // When a subclass returns 0 the slot is left empty, and any children the row
                // layout placed there are removed.
                if (childViewLayout==0){
                        ViewGroup viewGroup = itemView.findViewById(R.id.fl_menu_attr_parent);
                        viewGroup.removeAllViews();
                }else {
                        ViewGroup attrParent = itemView.findViewById(R.id.fl_menu_attr_parent);
                        // Passing attrParent as root attaches the inflated child layout straight
                        // into the slot.
                        from.inflate(childViewLayout, attrParent);
                }


                // The subclass must build its holder from this itemView so that the base fields
                // point into the same row.
                return onCreateChildViewHolder(itemView, viewType);
        }

        @Override
        public int getItemCount() {
                return mMenuListData.size();
        }
}
