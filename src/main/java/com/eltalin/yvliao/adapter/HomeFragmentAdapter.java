/*
 * Feeds a ListView with course sections, drawing each section in one of three row layouts chosen
 * from its showType text. getView inflates the matching layout and keeps its child views in a
 * holder stored as the view's tag. It then fills three or four content tiles from the section's
 * contents and hides or blanks the unused ones. Tile clicks open VideoDetailsActivity and "look
 * over all" opens VideoListActivity, both reading sections at click time. When isNeedRefresh is
 * set at construction, the replace button passes the section's index, id, showType and joined
 * content ids to the listener given through setCallBackListener.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.activity.VideoListActivity;
import com.eltalin.yvliao.rsponse.CourseListview;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.SysMetaDataUtils;
import com.eltalin.yvliao.widget.HorizontalThreeView;
import com.eltalin.yvliao.widget.LoweImageView;
import com.eltalin.yvliao.widget.VerticalalThreeView;

import java.util.List;

/**
 * Description : 首页适配器
 */
public class HomeFragmentAdapter extends BaseAdapter {

    /**
     * Row-type ids returned by getItemViewType. ListView requires every returned id to lie in [0,
     * getViewTypeCount()), so these three values must stay 0, 1 and 2.
     */
    private final int TYPE1 = 0;
    private final int TYPE2 = 1;
    private final int TYPE3 = 2;
    /**
     * Used to inflate rows, to load tile images through GlideUtils and to start activities from
     * click listeners.
     */
    private Context context;
    /**
     * The caller's list, held by reference. getCount, getView and every click listener read it,
     * and addItem grows it in place.
     */
    private List<CourseListview.DataBean> sections;
    private final LayoutInflater inflater;
    /**
     * Fixed once in the constructor. When true, each row's replace button is wired to
     * callBackListener; when false, the button is set to GONE.
     */
    private boolean isNeedRefresh;
    /**
     * Stays null until setCallBackListener runs. Only replace-button clicks call it.
     */
    private onCallBackOrderListener callBackListener;

    /**
     * Stores the given list itself, so later changes to that list show up in the adapter after
     * notifyDataSetChanged.
     */
    public HomeFragmentAdapter(Context context, List<CourseListview.DataBean> sections) {
        this.context = context;
        this.sections = sections;
        inflater = LayoutInflater.from(context);
        // The replace feature is enabled only when getSysVersion returns exactly 2; any other
        // value hides the replace buttons.
        isNeedRefresh = SysMetaDataUtils.getSysVersion(context) == 2;
    }

    @Override
    public int getCount() {
        // sections must not be null here, or the list cannot report a count.
        return sections.size();
    }

    @Override
    public CourseListview.DataBean getItem(int position) {
        // Indexes sections directly, so a position outside 0..size-1 throws instead of returning
        // null.
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id. addItem only appends, so ids of rows already shown do not shift.
        return position;
    }

    /**
     * Appends to the list passed to the constructor, so that list must accept addAll. The caller's
     * list object grows as well.
     */
    public void addItem(List<CourseListview.DataBean> items) {
        sections.addAll(items);
        // Makes the ListView call getCount and getView again so the new sections are drawn.
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Three layouts, matching TYPE1, TYPE2 and TYPE3, so ListView keeps a separate recycle
        // pool for each.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Stays 0 when parsing fails, so a missing or non-numeric showType falls through to the
        // default type.
        int i = 0;
        try {
            // Worked cases: "2" parses to 2 and gives TYPE2. "02" also parses to 2. A null or
            // "abc" throws, is caught and leaves i at 0, which gives TYPE1. "5" parses but matches
            // no case, so it also gives TYPE1.
            i = Integer.parseInt(sections.get(position).getShowType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (i) {
            case 1:
                return TYPE1;
            case 2:
                return TYPE2;
            case 3:
                return TYPE3;
        }
        return TYPE1;//默认使用第一种类型
    }

    /**
     * Returns the first section whose showType text equals the decimal text of type, or null when
     * none match or the list is empty.
     */
    private CourseListview.DataBean getItemForType(int type) {
        if (sections == null || sections.isEmpty()) {
            return null;
        }
        for (CourseListview.DataBean bean : sections) {
            // This is an exact string match, unlike getItemViewType's numeric parse. For type 2,
            // "2" matches but "02" does not, although getItemViewType treats both as TYPE2.
            if (String.valueOf(type).equals(bean.getShowType()))
                return bean;
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Decides which layout to inflate and which holder to fill; both switches below branch on
        // this value.
        int itemViewType = getItemViewType(position);
        // Logs the position, chosen type and section name on every getView call.
        LogUtils.i("当前是第" + position + "个条目," + "其类型为:" + itemViewType + "其标题为:" + sections.get(position).getName());
        // Only the holder that matches itemViewType gets created; the other two stay null.
        ViewHolder holder = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        View view = convertView;
        // Every case assigns view, so a new row is inflated on every call and the incoming
        // convertView is never reused.
        switch (itemViewType) {
            case TYPE1:
                holder = new ViewHolder();
                // Passing parent with attach false gives the row the parent's layout params
                // without adding it, because ListView adds the returned view itself.
                view = inflater.inflate(R.layout.item_lv_home_horizontal_three, parent, false);
                holder.tv_title_name = view.findViewById(R.id.tv_title_name);
                holder.hor_one = view.findViewById(R.id.hor_one);
                holder.hor_two = view.findViewById(R.id.hor_two);
                holder.hor_three = view.findViewById(R.id.hor_three);
                holder.ll_look_over_all = view.findViewById(R.id.ll_look_over_all);
                holder.ll_replace = view.findViewById(R.id.ll_replace);
                // Stores the holder so the second switch can read the same views back through
                // getTag.
                view.setTag(holder);
                break;
            case TYPE2:
                holder2 = new ViewHolder2();
                view = inflater.inflate(R.layout.item_lv_home_horizontal_four, parent, false);
                holder2.tv_title_name = view.findViewById(R.id.tv_title_name);
                holder2.hor_one = view.findViewById(R.id.hor_one);
                holder2.hor_two = view.findViewById(R.id.hor_two);
                holder2.hor_three = view.findViewById(R.id.hor_three);
                holder2.hor_four = view.findViewById(R.id.hor_four);
                holder2.ll_look_over_all = view.findViewById(R.id.ll_look_over_all);
                holder2.ll_replace = view.findViewById(R.id.ll_replace);
                view.setTag(holder2);
                break;
            case TYPE3:
                holder3 = new ViewHolder3();
                view = inflater.inflate(R.layout.item_lv_home_vertical_three, parent, false);
                holder3.tv_title_name = view.findViewById(R.id.tv_title_name);

                holder3.iv_horizontal_one = view.findViewById(R.id.iv_horizontal_one);
                holder3.tv_one_title = view.findViewById(R.id.tv_one_title);
                holder3.tv_one_con = view.findViewById(R.id.tv_one_con);
                holder3.tv_ren_one = view.findViewById(R.id.tv_ren_one);

                holder3.iv_horizontal_two = view.findViewById(R.id.iv_horizontal_two);
                holder3.tv_two_title = view.findViewById(R.id.tv_two_title);
                holder3.tv_two_con = view.findViewById(R.id.tv_two_con);
                holder3.tv_ren_two = view.findViewById(R.id.tv_ren_two);

                holder3.iv_horizontal_three = view.findViewById(R.id.iv_horizontal_three);
                holder3.tv_three_title = view.findViewById(R.id.tv_three_title);
                holder3.tv_three_con = view.findViewById(R.id.tv_three_con);
                holder3.tv_ren_three = view.findViewById(R.id.tv_ren_three);

                holder3.cl_horizontal_one = view.findViewById(R.id.cl_horizontal_one);
                holder3.cl_horizontal_two = view.findViewById(R.id.cl_horizontal_two);
                holder3.cl_horizontal_three = view.findViewById(R.id.cl_horizontal_three);
                holder3.ll_look_over_all = view.findViewById(R.id.ll_look_over_all);
                holder3.ll_replace = view.findViewById(R.id.ll_replace);
                view.setTag(holder3);
                break;
        }

        // Fills the row just inflated. Each case reads its holder back from the tag set above.
        switch (itemViewType) {
            case TYPE1: {
                // view is always the newly inflated row at this point, so the cast finds the
                // ViewHolder stored a few lines earlier.
                if (view != null) {
                    holder = (ViewHolder) view.getTag();
                }
                LogUtils.i("当前是第" + position + "使用0填充数据");

                holder.tv_title_name.setText(sections.get(position).getName());

                // For a null or empty contents list, this break leaves the switch. No tile, "look
                // over all" or replace listener is attached, and ll_replace keeps its layout
                // visibility.
                if (sections.get(position).getContents() == null || sections.get(position).getContents().size() == 0) {
                    holder.hor_one.setVisibility(View.GONE);
                    holder.hor_two.setVisibility(View.GONE);
                    holder.hor_three.setVisibility(View.GONE);
                    break;
                } else {
                    // Unused tiles are set to INVISIBLE rather than GONE, so they keep their space
                    // in the row.
                    int size = sections.get(position).getContents().size();
                    if (size == 1) {
                        holder.hor_one.setVisibility(View.VISIBLE);
                        holder.hor_two.setVisibility(View.INVISIBLE);
                        holder.hor_three.setVisibility(View.INVISIBLE);
                        holder.hor_one.setTitle(sections.get(position).getContents().get(0).getContentName());
                        // The learn count is shown with a suffix, so a count of 120 reads
                        // "120人学习".
                        holder.hor_one.setContent(sections.get(position).getContents().get(0).getLearnCount() + "人学习");
                        holder.hor_one.setIUrl(sections.get(position).getContents().get(0).getContentImageUrl());
                        holder.hor_one.setType(sections.get(position).getContents().get(0).getContentVipType());
                    }
                    if (size == 2) {
                        holder.hor_one.setVisibility(View.VISIBLE);
                        holder.hor_two.setVisibility(View.VISIBLE);
                        holder.hor_three.setVisibility(View.INVISIBLE);
                        holder.hor_one.setTitle(sections.get(position).getContents().get(0).getContentName());
                        holder.hor_one.setContent(sections.get(position).getContents().get(0).getLearnCount() + "人学习");
                        holder.hor_one.setIUrl(sections.get(position).getContents().get(0).getContentImageUrl());
                        holder.hor_one.setType(sections.get(position).getContents().get(0).getContentVipType());

                        holder.hor_two.setTitle(sections.get(position).getContents().get(1).getContentName());
                        holder.hor_two.setContent(sections.get(position).getContents().get(1).getLearnCount() + "人学习");
                        holder.hor_two.setIUrl(sections.get(position).getContents().get(1).getContentImageUrl());
                        holder.hor_two.setType(sections.get(position).getContents().get(1).getContentVipType());
                    }
                    // When there are more than three contents, only the first three are shown.
                    if (size >= 3) {
                        holder.hor_one.setVisibility(View.VISIBLE);
                        holder.hor_two.setVisibility(View.VISIBLE);
                        holder.hor_three.setVisibility(View.VISIBLE);
                        holder.hor_one.setTitle(sections.get(position).getContents().get(0).getContentName());
                        holder.hor_one.setContent(sections.get(position).getContents().get(0).getLearnCount() + "人学习");
                        holder.hor_one.setIUrl(sections.get(position).getContents().get(0).getContentImageUrl());
                        holder.hor_one.setType(sections.get(position).getContents().get(0).getContentVipType());

                        holder.hor_two.setTitle(sections.get(position).getContents().get(1).getContentName());
                        holder.hor_two.setContent(sections.get(position).getContents().get(1).getLearnCount() + "人学习");
                        holder.hor_two.setIUrl(sections.get(position).getContents().get(1).getContentImageUrl());
                        holder.hor_two.setType(sections.get(position).getContents().get(1).getContentVipType());

                        holder.hor_three.setTitle(sections.get(position).getContents().get(2).getContentName());
                        holder.hor_three.setContent(sections.get(position).getContents().get(2).getLearnCount() + "人学习");
                        holder.hor_three.setIUrl(sections.get(position).getContents().get(2).getContentImageUrl());
                        holder.hor_three.setType(sections.get(position).getContents().get(2).getContentVipType());
                    }
                }

                // The listeners capture position and read sections only when clicked. A click
                // therefore opens whatever item sits at that index at click time. The course id
                // goes in "videoInfo" and the content id goes in "id".
                holder.hor_one.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoInfo", sections.get(position).getContents().get(0).getCourseId());
                    intent.putExtra("id", sections.get(position).getContents().get(0).getId());
                    context.startActivity(intent);
                });
                holder.hor_two.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoInfo", sections.get(position).getContents().get(1).getCourseId());
                    intent.putExtra("id", sections.get(position).getContents().get(1).getId());
                    context.startActivity(intent);
                });
                holder.hor_three.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoInfo", sections.get(position).getContents().get(2).getCourseId());
                    intent.putExtra("id", sections.get(position).getContents().get(2).getId());
                    context.startActivity(intent);
                });
                // Opens the full list for this section. It passes the section id as "id",
                // "look_over_all" as "type" and "fp" as "module".
                holder.ll_look_over_all.setOnClickListener(v -> {
                    LogUtils.e("类型1的查看全部被点击");
                    Intent intent = new Intent(context, VideoListActivity.class);
                    intent.putExtra("type", "look_over_all");
                    intent.putExtra("id", sections.get(position).getId());
                    intent.putExtra("module", "fp");
                    context.startActivity(intent);
                });

                // The listener is attached only when replace is enabled. Otherwise the button is
                // removed from the layout with GONE.
                if (isNeedRefresh) {
                    holder.ll_replace.setOnClickListener(v -> {
                        // Reads the section at click time, so it uses whatever the list holds at
                        // that index when clicked.
                        CourseListview.DataBean bundleDatas = sections.get(position);
                        List<CourseListview.DataBean.ContentsBean> bundles = bundleDatas.getContents();
                        StringBuilder builder = new StringBuilder();
                        // Joins content ids with commas. For ids 5, 7 and 9, the builder holds
                        // "5,7,9," and deleteCharAt then removes the last comma to give "5,7,9".
                        for (CourseListview.DataBean.ContentsBean bundle : bundles) {
                            builder.append(bundle.getId());
                            builder.append(",");
                        }
                        builder.deleteCharAt(builder.length() - 1);

                        // callBackListener must be set through setCallBackListener before this
                        // button can be clicked. The section id is turned into text by appending
                        // "".
                        callBackListener.refreshOrder(position, bundleDatas.getId() + "", bundleDatas.getShowType(), builder.toString());
                    });
                } else
                    holder.ll_replace.setVisibility(View.GONE);
            }
            // Ends TYPE1. The block braces above only scope its locals.
            break;
            case TYPE2: {
                LogUtils.i("当前是第" + position + "使用1填充数据");
                // As in TYPE1, the tag here is the ViewHolder2 stored when this row was inflated.
                if (view != null) {
                    holder2 = (ViewHolder2) view.getTag();
                }
                holder2.tv_title_name.setText(sections.get(position).getName());
                // Hides all four tiles first, so each size branch below only has to reveal or
                // blank the tiles it uses.
                holder2.hor_one.setVisibility(View.GONE);
                holder2.hor_two.setVisibility(View.GONE);
                holder2.hor_three.setVisibility(View.GONE);
                holder2.hor_four.setVisibility(View.GONE);
                if (sections.get(position).getContents() == null || sections.get(position).getContents().size() == 0) {
                    holder2.hor_one.setVisibility(View.GONE);
                    holder2.hor_two.setVisibility(View.GONE);
                    holder2.hor_three.setVisibility(View.GONE);
                    holder2.hor_four.setVisibility(View.GONE);
                } else {
                    int size = sections.get(position).getContents().size();
                    // With one content, tile two is INVISIBLE and keeps its space, while tiles
                    // three and four are GONE. Size 2 uses the same split.
                    if (size == 1) {
                        holder2.hor_one.setVisibility(View.VISIBLE);
                        holder2.hor_two.setVisibility(View.INVISIBLE);
                        holder2.hor_three.setVisibility(View.GONE);
                        holder2.hor_four.setVisibility(View.GONE);
                        holder2.hor_one.setTitle(sections.get(position).getContents().get(0).getContentName());
                        holder2.hor_one.setContent(sections.get(position).getContents().get(0).getLearnCount() + "人学习");
                        holder2.hor_one.setIUrl(sections.get(position).getContents().get(0).getContentImageUrl());
                        holder2.hor_one.setType(sections.get(position).getContents().get(0).getContentVipType());
                    }
                    if (size == 2) {
                        holder2.hor_one.setVisibility(View.VISIBLE);
                        holder2.hor_two.setVisibility(View.VISIBLE);
                        holder2.hor_three.setVisibility(View.GONE);
                        holder2.hor_four.setVisibility(View.GONE);
                        holder2.hor_one.setTitle(sections.get(position).getContents().get(0).getContentName());
                        holder2.hor_one.setContent(sections.get(position).getContents().get(0).getLearnCount() + "人学习");
                        holder2.hor_one.setIUrl(sections.get(position).getContents().get(0).getContentImageUrl());
                        holder2.hor_one.setType(sections.get(position).getContents().get(0).getContentVipType());

                        holder2.hor_two.setTitle(sections.get(position).getContents().get(1).getContentName());
                        holder2.hor_two.setContent(sections.get(position).getContents().get(1).getLearnCount() + "人学习");
                        holder2.hor_two.setIUrl(sections.get(position).getContents().get(1).getContentImageUrl());
                        holder2.hor_two.setType(sections.get(position).getContents().get(1).getContentVipType());
                    }
                    // With three contents, only the fourth tile is INVISIBLE. Tiles three and four
                    // get a space added after their titles, so "Java" is set as "Java ".
                    if (size == 3) {
                        holder2.hor_one.setVisibility(View.VISIBLE);
                        holder2.hor_two.setVisibility(View.VISIBLE);
                        holder2.hor_three.setVisibility(View.VISIBLE);
                        holder2.hor_four.setVisibility(View.INVISIBLE);
                        holder2.hor_one.setTitle(sections.get(position).getContents().get(0).getContentName());
                        holder2.hor_one.setContent(sections.get(position).getContents().get(0).getLearnCount() + "人学习");
                        holder2.hor_one.setIUrl(sections.get(position).getContents().get(0).getContentImageUrl());
                        holder2.hor_one.setType(sections.get(position).getContents().get(0).getContentVipType());

                        holder2.hor_two.setTitle(sections.get(position).getContents().get(1).getContentName());
                        holder2.hor_two.setContent(sections.get(position).getContents().get(1).getLearnCount() + "人学习");
                        holder2.hor_two.setIUrl(sections.get(position).getContents().get(1).getContentImageUrl());
                        holder2.hor_two.setType(sections.get(position).getContents().get(1).getContentVipType());

                        holder2.hor_three.setTitle(sections.get(position).getContents().get(2).getContentName() + " ");
                        holder2.hor_three.setContent(sections.get(position).getContents().get(2).getLearnCount() + "人学习");
                        holder2.hor_three.setIUrl(sections.get(position).getContents().get(2).getContentImageUrl());
                        holder2.hor_three.setType(sections.get(position).getContents().get(2).getContentVipType());
                    }
                    // With four or more contents, only the first four are shown.
                    if (size >= 4) {
                        holder2.hor_one.setVisibility(View.VISIBLE);
                        holder2.hor_two.setVisibility(View.VISIBLE);
                        holder2.hor_three.setVisibility(View.VISIBLE);
                        holder2.hor_four.setVisibility(View.VISIBLE);
                        holder2.hor_one.setTitle(sections.get(position).getContents().get(0).getContentName());
                        holder2.hor_one.setContent(sections.get(position).getContents().get(0).getLearnCount() + "人学习");
                        holder2.hor_one.setIUrl(sections.get(position).getContents().get(0).getContentImageUrl());
                        holder2.hor_one.setType(sections.get(position).getContents().get(0).getContentVipType());

                        holder2.hor_two.setTitle(sections.get(position).getContents().get(1).getContentName());
                        holder2.hor_two.setContent(sections.get(position).getContents().get(1).getLearnCount() + "人学习");
                        holder2.hor_two.setIUrl(sections.get(position).getContents().get(1).getContentImageUrl());
                        holder2.hor_two.setType(sections.get(position).getContents().get(1).getContentVipType());

                        holder2.hor_three.setTitle(sections.get(position).getContents().get(2).getContentName() + " ");
                        holder2.hor_three.setContent(sections.get(position).getContents().get(2).getLearnCount() + "人学习");
                        holder2.hor_three.setIUrl(sections.get(position).getContents().get(2).getContentImageUrl());
                        holder2.hor_three.setType(sections.get(position).getContents().get(2).getContentVipType());

                        holder2.hor_four.setTitle(sections.get(position).getContents().get(3).getContentName() + " ");
                        holder2.hor_four.setContent(sections.get(position).getContents().get(3).getLearnCount() + "人学习");
                        holder2.hor_four.setIUrl(sections.get(position).getContents().get(3).getContentImageUrl());
                        holder2.hor_four.setType(sections.get(position).getContents().get(3).getContentVipType());
                    }
                }

                // These listeners look up contents at click time, like the TYPE1 tiles. Slot n
                // reads contents index n-1.
                holder2.hor_one.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoInfo", sections.get(position).getContents().get(0).getCourseId());
                    intent.putExtra("id", sections.get(position).getContents().get(0).getId());
                    context.startActivity(intent);
                });
                holder2.hor_two.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoInfo", sections.get(position).getContents().get(1).getCourseId());
                    intent.putExtra("id", sections.get(position).getContents().get(1).getId());
                    context.startActivity(intent);
                });
                holder2.hor_three.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    // Intent extras are keyed, so putting "id" before "videoInfo" here gives the
                    // same intent as in the other tiles.
                    intent.putExtra("id", sections.get(position).getContents().get(2).getId());
                    intent.putExtra("videoInfo", sections.get(position).getContents().get(2).getCourseId());
                    context.startActivity(intent);
                });
                holder2.hor_four.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoInfo", sections.get(position).getContents().get(3).getCourseId());
                    intent.putExtra("id", sections.get(position).getContents().get(3).getId());
                    context.startActivity(intent);
                });

                // Same extras as the TYPE1 "look over all" button: type, section id and module
                // "fp".
                holder2.ll_look_over_all.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoListActivity.class);
                    intent.putExtra("type", "look_over_all");
                    intent.putExtra("id", sections.get(position).getId());
                    intent.putExtra("module", "fp");
                    context.startActivity(intent);

                });

                if (isNeedRefresh) {
                    holder2.ll_replace.setOnClickListener(v -> {
                        CourseListview.DataBean bundleDatas = sections.get(position);
                        List<CourseListview.DataBean.ContentsBean> bundles = bundleDatas.getContents();
                        // This return also covers a contents list that became empty after the row
                        // was drawn. Without it, the builder would stay empty and deleteCharAt(-1)
                        // would throw.
                        if (bundles == null || bundles.isEmpty()) return;
                        StringBuilder builder = new StringBuilder();
                        for (CourseListview.DataBean.ContentsBean bundle : bundles) {
                            builder.append(bundle.getId());
                            builder.append(",");
                        }
                        builder.deleteCharAt(builder.length() - 1);

                        // Needs callBackListener to be set, as in TYPE1. The joined ids have no
                        // trailing comma.
                        callBackListener.refreshOrder(position, bundleDatas.getId() + "", bundleDatas.getShowType(), builder.toString());
                    });
                } else
                    holder2.ll_replace.setVisibility(View.GONE);
            }

            break;

            // Vertical layout. Each slot is a container holding an image, a title, a summary and a
            // learn count.
            case TYPE3: {
                LogUtils.i("当前是第" + position + "使用2填充数据");
                if (view != null) {
                    holder3 = (ViewHolder3) view.getTag();
                }
                holder3.tv_title_name.setText(sections.get(position).getName());
                // With no contents, all three slot containers are removed with GONE.
                if (sections.get(position).getContents() == null || sections.get(position).getContents().size() == 0) {
                    holder3.cl_horizontal_one.setVisibility(View.GONE);
                    holder3.cl_horizontal_two.setVisibility(View.GONE);
                    holder3.cl_horizontal_three.setVisibility(View.GONE);
                } else {
                    if (sections.get(position).getContents().size() == 1) {
                        // For slot one, only the image is made visible. cl_horizontal_one keeps
                        // the visibility the freshly inflated layout gives it.
                        holder3.iv_horizontal_one.setVisibility(View.VISIBLE);
                        holder3.cl_horizontal_two.setVisibility(View.GONE);
                        holder3.cl_horizontal_three.setVisibility(View.GONE);

                        // The item's image URL and the target image view are handed to
                        // GlideUtils.loadRoundImg along with the context.
                        GlideUtils.loadRoundImg(context, sections.get(position).getContents().get(0).getContentImageUrl(), holder3.iv_horizontal_one);
                        holder3.tv_one_title.setText(sections.get(position).getContents().get(0).getContentName());
                        holder3.tv_one_con.setText(sections.get(position).getContents().get(0).getContentSummary());
                        // Unlike the tile rows, this text has two leading spaces, so a count of
                        // 120 shows as "  120人学习".
                        holder3.tv_ren_one.setText("  " + sections.get(position).getContents().get(0).getLearnCount() + "人学习");
                    }
                    if (sections.get(position).getContents().size() == 2) {
                        holder3.iv_horizontal_one.setVisibility(View.VISIBLE);
                        holder3.cl_horizontal_two.setVisibility(View.VISIBLE);
                        holder3.cl_horizontal_three.setVisibility(View.GONE);

                        GlideUtils.loadRoundImg(context, sections.get(position).getContents().get(0).getContentImageUrl(), holder3.iv_horizontal_one);
                        holder3.tv_one_title.setText(sections.get(position).getContents().get(0).getContentName());
                        holder3.tv_one_con.setText(sections.get(position).getContents().get(0).getContentSummary());
                        holder3.tv_ren_one.setText("  " + sections.get(position).getContents().get(0).getLearnCount() + "人学习");


                        GlideUtils.loadRoundImg(context, sections.get(position).getContents().get(1).getContentImageUrl(), holder3.iv_horizontal_two);
                        holder3.tv_two_title.setText(sections.get(position).getContents().get(1).getContentName());
                        holder3.tv_two_con.setText(sections.get(position).getContents().get(1).getContentSummary());
                        holder3.tv_ren_two.setText("  " + sections.get(position).getContents().get(1).getLearnCount() + "人学习");
                    }
                    // With three or more contents, only the first three fill slots, and all three
                    // containers are made visible.
                    if (sections.get(position).getContents().size() >= 3) {
                        holder3.iv_horizontal_one.setVisibility(View.VISIBLE);
                        holder3.cl_horizontal_two.setVisibility(View.VISIBLE);
                        holder3.cl_horizontal_three.setVisibility(View.VISIBLE);

                        GlideUtils.loadRoundImg(context, sections.get(position).getContents().get(0).getContentImageUrl(), holder3.iv_horizontal_one);
                        holder3.tv_one_title.setText(sections.get(position).getContents().get(0).getContentName());
                        holder3.tv_one_con.setText(sections.get(position).getContents().get(0).getContentSummary());
                        holder3.tv_ren_one.setText("  " + sections.get(position).getContents().get(0).getLearnCount() + "人学习");


                        GlideUtils.loadRoundImg(context, sections.get(position).getContents().get(1).getContentImageUrl(), holder3.iv_horizontal_two);
                        holder3.tv_two_title.setText(sections.get(position).getContents().get(1).getContentName());
                        holder3.tv_two_con.setText(sections.get(position).getContents().get(1).getContentSummary());
                        holder3.tv_ren_two.setText("  " + sections.get(position).getContents().get(1).getLearnCount() + "人学习");

                        GlideUtils.loadRoundImg(context, sections.get(position).getContents().get(2).getContentImageUrl(), holder3.iv_horizontal_three);
                        holder3.tv_three_title.setText(sections.get(position).getContents().get(2).getContentName());
                        holder3.tv_three_con.setText(sections.get(position).getContents().get(2).getContentSummary());
                        holder3.tv_ren_three.setText("  " + sections.get(position).getContents().get(2).getLearnCount() + "人学习");
                    }
                }
                // The whole slot container takes the click, not only its image, and opens the item
                // at click time as in the other rows.
                holder3.cl_horizontal_one.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoInfo", sections.get(position).getContents().get(0).getCourseId());
                    intent.putExtra("id", sections.get(position).getContents().get(0).getId());
                    context.startActivity(intent);
                });
                holder3.cl_horizontal_two.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoInfo", sections.get(position).getContents().get(1).getCourseId());
                    intent.putExtra("id", sections.get(position).getContents().get(1).getId());
                    context.startActivity(intent);
                });
                holder3.cl_horizontal_three.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoInfo", sections.get(position).getContents().get(2).getCourseId());
                    intent.putExtra("id", sections.get(position).getContents().get(2).getId());
                    context.startActivity(intent);
                });

                // Same extras as the other rows' "look over all" buttons.
                holder3.ll_look_over_all.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoListActivity.class);
                    intent.putExtra("type", "look_over_all");
                    intent.putExtra("id", sections.get(position).getId());
                    intent.putExtra("module", "fp");
                    context.startActivity(intent);

                });

                if (isNeedRefresh) {
                    holder3.ll_replace.setOnClickListener(v -> {
                        CourseListview.DataBean bundleDatas = sections.get(position);
                        List<CourseListview.DataBean.ContentsBean> bundles = bundleDatas.getContents();
                        // Guards deleteCharAt below, as in TYPE2.
                        if (bundles == null || bundles.isEmpty()) return;
                        StringBuilder builder = new StringBuilder();
                        for (CourseListview.DataBean.ContentsBean bundle : bundles) {
                            builder.append(bundle.getId());
                            builder.append(",");
                        }
                        builder.deleteCharAt(builder.length() - 1);

                        // Appending "" to showType turns a null value into the text "null". The
                        // TYPE1 and TYPE2 calls pass showType through unchanged.
                        callBackListener.refreshOrder(position, bundleDatas.getId() + "", bundleDatas.getShowType() + "", builder.toString());
                    });
                } else
                    holder3.ll_replace.setVisibility(View.GONE);
            }

            break;
        }
        // Returns the row inflated in this call, not convertView.
        return view;
    }

    // 按位置返回条目，showType 未使用
    public CourseListview.DataBean getItemByShowType(String showType, int position) {
        // Out-of-range positions return null instead of throwing. For example, position 5 with
        // three sections returns null, where getItem(5) would throw.
        if (sections == null || sections.isEmpty()) {
            return null;
        }
        // Walks the list until the index equals position, which gives the same result as
        // sections.get(position) for valid positions.
        for (int i = 0; i < sections.size(); i++) {
            if (position == i)
                return sections.get(i);
        }
        return null;
    }

    public List<CourseListview.DataBean> getListData() {
        // Returns the adapter's own list. Changes made through it are not drawn until
        // notifyDataSetChanged runs.
        return sections;
    }

    public void setCallBackListener(onCallBackOrderListener callBackListener) {
        // Replaces any earlier listener. It must be called before a replace button is clicked
        // while isNeedRefresh is true.
        this.callBackListener = callBackListener;
    }

    /**
     * Callback for replace clicks. index is the row position, id is the section id as text,
     * showTypes is the section's showType and bundleIds is the comma-joined content ids.
     */
    public interface onCallBackOrderListener {
        void refreshOrder(int index, String id, String showTypes, String bundleIds);
    }

    /**
     * Child views of the TYPE1 row, looked up once in getView and kept on the row through setTag.
     */
    static class ViewHolder {
        TextView tv_title_name;//标题
        LinearLayout ll_look_over_all;//查看全部
        /**
         * The three content tiles, filled in order from contents indexes 0 to 2.
         */
        VerticalalThreeView hor_one, hor_two, hor_three;
        /**
         * Replace button: wired to callBackListener or set to GONE, depending on isNeedRefresh.
         */
        LinearLayout ll_replace;
    }

    /**
     * Child views of the TYPE2 row; the same roles as ViewHolder, with a fourth tile.
     */
    static class ViewHolder2 {
        TextView tv_title_name;//标题
        LinearLayout ll_look_over_all;//查看全部
        /**
         * Tile views for TYPE2 rows, a different class from the tiles in ViewHolder, filled from
         * contents indexes 0 to 3.
         */
        HorizontalThreeView hor_one, hor_two, hor_three, hor_four;
        LinearLayout ll_replace;
    }

    /**
     * Child views of the TYPE3 row. Each of the three slots has an image, title, summary and
     * learn-count text inside a clickable container.
     */
    static class ViewHolder3 {
        TextView tv_title_name;//标题
        LinearLayout ll_look_over_all;//查看全部

        LoweImageView iv_horizontal_one;
        TextView tv_one_title;
        TextView tv_one_con;
        TextView tv_ren_one;

        LoweImageView iv_horizontal_two;
        TextView tv_two_title;
        TextView tv_two_con;
        TextView tv_ren_two;

        LoweImageView iv_horizontal_three;
        TextView tv_three_title;
        TextView tv_three_con;
        TextView tv_ren_three;

        /**
         * Slot containers. Their visibility decides which slots show, and each one takes the click
         * for its slot.
         */
        ConstraintLayout cl_horizontal_one;
        ConstraintLayout cl_horizontal_two;
        ConstraintLayout cl_horizontal_three;

        /**
         * Replace button for TYPE3 rows, handled the same way as in the other holders.
         */
        LinearLayout ll_replace;
    }

}
