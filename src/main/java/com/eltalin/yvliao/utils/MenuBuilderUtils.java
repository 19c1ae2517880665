/*
 * Inflates a menu resource into a standalone MenuBuilder so its items can be read without
 * attaching it to a toolbar or activity menu. Each public call inflates the resource anew and
 * returns items from that fresh builder. The lint suppression covers MenuBuilder and MenuItemImpl,
 * which the support library marks as restricted.
 */
package com.eltalin.yvliao.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.MenuRes;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;

import java.util.List;

@SuppressLint("RestrictedApi")
public class MenuBuilderUtils {

    /**
     * 通过菜单Id获取可见的菜单项
     */
    public static List<MenuItemImpl> buildMenuItemList(Context context, @MenuRes int menuRes) {
        MenuBuilder menuBuilder = inflateBuilder(context, menuRes);
        // Items declared with visible set to false are left out of the returned list.
        return menuBuilder.getVisibleItems();
    }

    /**
     * 通过item的id获取菜单项
     */
    public static MenuItemImpl getMenuItemForId(Context context, @MenuRes int menuRes, @IdRes int itemId) {
        MenuBuilder menuBuilder = inflateBuilder(context, menuRes);
        // Returns null when the menu has no item with this id.
        return (MenuItemImpl) menuBuilder.findItem(itemId);
    }

    private static MenuBuilder inflateBuilder(Context context, @MenuRes int menuRes) {
        MenuBuilder builder = new MenuBuilder(context);
        new SupportMenuInflater(context).inflate(menuRes,builder);
        return builder;
    }
}
