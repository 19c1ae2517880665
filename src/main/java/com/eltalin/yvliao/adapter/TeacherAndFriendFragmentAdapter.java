/*
 * Shows a list of course sections in a ListView, drawing each section in one of three row layouts
 * chosen from its show type: a row of up to three cards, a row of up to four cards, or a vertical
 * stack of up to three entries with image, title, summary and learner count. getItemViewType maps
 * a section's show type to a layout id, and getView inflates that layout, stores its child views
 * in a holder tag, then fills them from the section's name and first contents entries. Cards, the
 * look-over-all button and, when the version check in the constructor passed, the replace button
 * get click listeners. These listeners look sections up by position at tap time. Taps either start
 * detail or list activities through the stored context or hand a comma-joined id string to the
 * registered listener.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.activity.VideoListTwoActivity;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.rsponse.CourseListview;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.SysMetaDataUtils;
import com.eltalin.yvliao.widget.HorizontalThreeView;
import com.eltalin.yvliao.widget.LoweImageView;
import com.eltalin.yvliao.widget.VerticalalThreeView;

import java.util.List;

/**
 * Rows show whatever sections holds when the ListView next redraws; addItem is the only method
 * here that both changes the list and calls notifyDataSetChanged.
 */
public class TeacherAndFriendFragmentAdapter extends BaseAdapter {
    /**
     * Used to build the inflater and to start every activity launched from the click listeners, so
     * it must be able to start activities.
     */
    private Context context;
    /**
     * The caller's list is kept by reference, not copied, so addItem also grows the caller's list,
     * and changes the caller makes appear after the next notifyDataSetChanged.
     */
    private List<CourseListview.DataBean> sections;
    //类型
    private final int TYPE1 = 0; //水平显示为3
    /**
     * These constants double as ListView view-type ids, so they must stay between 0 and
     * getViewTypeCount() minus one; adding a layout means raising that count as well.
     */
    private final int TYPE2 = 1; //水平显示为4
    private final int TYPE3 = 2; //竖直显示为3
    /**
     * Created once from context in the constructor and reused for every row inflated in getView.
     */
    private final LayoutInflater inflater;
    /**
     * Passed to GlideUtils.loadImage when the third layout loads its entry images.
     */
    private BaseFragment baseFragment;
    /**
     * Read only inside the look-over-all listeners, through this.type, because getView declares a
     * local int named type that shadows this field. A non-empty value makes those buttons open the
     * first content's details instead of the section list.
     */
    private String type;
    /**
     * Called directly from the replace-button listeners, so it must be set through
     * setCallBackListener before any replace button can be tapped while isNeedRefresh is true.
     */
    private onCallBackOrderListener callBackListener;
    /**
     * Computed once in the constructor and true only when SysMetaDataUtils.getSysVersion returns
     * 2. When false, the replace button is set GONE instead of getting a listener, except in
     * first-layout rows with no contents, which leave it as inflated.
     */
    private boolean isNeedRefresh;


    /**
     * Takes effect on the next tap without a redraw, since the listeners read the field when
     * clicked; null or an empty string restores the default look-over-all behaviour.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Assumes sections is non-null; the constructor stores whatever list it is given.
     */
    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public Object getItem(int position) {
        return sections.get(position);
    }

    /**
     * The position serves as the id, so an id names a slot in the list, not a particular section,
     * and shifts if the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends every entry of list after the current ones and asks the ListView to redraw; list
     * must be non-null. Existing rows keep working after the append because their listeners
     * resolve sections by position.
     */
    public void addItem(List<CourseListview.DataBean> list) {
        sections.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Must equal the number of distinct ids getItemViewType can return (0, 1 and 2) so the
     * ListView keeps a separate view pool for each layout.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Parses the section's show type as an integer and maps "1", "2" and "3" to the first, second
     * and third layout. A null or non-numeric show type throws inside parseInt, the exception is
     * printed and showType stays 0; 0 and any other number fall to default, which returns the same
     * id as TYPE1. Examples: "3" gives 2, "2" gives 1, "abc" gives 0, "9" gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        int showType = 0;
        try {
            showType = Integer.parseInt(sections.get(position).getShowType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (showType) {
            case 1:
                return TYPE1;
            case 2:
                return TYPE2;
            case 3:
                return TYPE3;
            default:
                return 0;
        }
    }

    /**
     * The version check is done only here, so a later change in what getSysVersion reports does
     * not affect an adapter that already exists.
     */
    public TeacherAndFriendFragmentAdapter(BaseFragment baseFragment, Context context, List<CourseListview.DataBean> sections) {
        this.context = context;
        this.baseFragment = baseFragment;
        this.sections = sections;
        inflater = LayoutInflater.from(context);
        isNeedRefresh = SysMetaDataUtils.getSysVersion(context) == 2;
    }

    /**
     * Binding runs in two passes keyed on the same view type: the first switch inflates a layout
     * and stores its children in a holder set as the view's tag, the second reads that holder back
     * and fills it from sections.get(position). Listeners capture position rather than the bean,
     * so a tap acts on whatever entry is at that position when tapped.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        // Logs position, view type and section name for each bind; since getName is called here,
        // the entry at position must be non-null.
        LogUtils.i("当前是第" + position + "个条目,其类型为:" + type+"其标题为:"+ sections.get(position).getName());
        // a new item view is inflated on every call
        switch (type) {
            // The first layout holds three card views plus the section title, the look-over-all
            // button and the replace button.
            case TYPE1:
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_lv_home_horizontal_three, parent, false);
                holder.tv_title_name = convertView.findViewById(R.id.tv_title_name);
                holder.hor_one = convertView.findViewById(R.id.hor_one);
                holder.hor_two = convertView.findViewById(R.id.hor_two);
                holder.hor_three = convertView.findViewById(R.id.hor_three);
                holder.ll_look_over_all = convertView.findViewById(R.id.ll_look_over_all);
                holder.ll_replace = convertView.findViewById(R.id.ll_replace);
                convertView.setTag(holder);
                break;
            // The second layout is the first one's structure with a fourth card.
            case TYPE2:
                holder2 = new ViewHolder2();
                convertView = inflater.inflate(R.layout.item_lv_home_horizontal_four, parent, false);
                holder2.tv_title_name = convertView.findViewById(R.id.tv_title_name);
                holder2.hor_one = convertView.findViewById(R.id.hor_one);
                holder2.hor_two = convertView.findViewById(R.id.hor_two);
                holder2.hor_three = convertView.findViewById(R.id.hor_three);
                holder2.hor_four = convertView.findViewById(R.id.hor_four);
                holder2.ll_look_over_all = convertView.findViewById(R.id.ll_look_over_all);
                holder2.ll_replace = convertView.findViewById(R.id.ll_replace);
                convertView.setTag(holder2);
                break;
            // The third layout keeps a separate image, title, summary and learner-count view for
            // each of three entries, plus a container per entry that receives that entry's click
            // listener.
            case TYPE3:
                holder3 = new ViewHolder3();
                convertView = inflater.inflate(R.layout.item_lv_home_vertical_three, parent, false);
                holder3.tv_title_name = convertView.findViewById(R.id.tv_title_name);

                holder3.iv_horizontal_one = convertView.findViewById(R.id.iv_horizontal_one);
                holder3.tv_one_title = convertView.findViewById(R.id.tv_one_title);
                holder3.tv_one_con = convertView.findViewById(R.id.tv_one_con);
                holder3.tv_ren_one = convertView.findViewById(R.id.tv_ren_one);

                holder3.iv_horizontal_two = convertView.findViewById(R.id.iv_horizontal_two);
                holder3.tv_two_title = convertView.findViewById(R.id.tv_two_title);
                holder3.tv_two_con = convertView.findViewById(R.id.tv_two_con);
                holder3.tv_ren_two = convertView.findViewById(R.id.tv_ren_two);

                holder3.iv_horizontal_three = convertView.findViewById(R.id.iv_horizontal_three);
                holder3.tv_three_title = convertView.findViewById(R.id.tv_three_title);
                holder3.tv_three_con = convertView.findViewById(R.id.tv_three_con);
                holder3.tv_ren_three = convertView.findViewById(R.id.tv_ren_three);

                holder3.cl_horizontal_one = convertView.findViewById(R.id.cl_horizontal_one);
                holder3.cl_horizontal_two = convertView.findViewById(R.id.cl_horizontal_two);
                holder3.cl_horizontal_three = convertView.findViewById(R.id.cl_horizontal_three);
                holder3.ll_look_over_all = convertView.findViewById(R.id.ll_look_over_all);
                holder3.ll_replace = convertView.findViewById(R.id.ll_replace);
                convertView.setTag(holder3);
                break;
        }
        // Each case reads back the holder set in the first switch, so the cast always matches the
        // layout inflated in this same call.
        switch (type) {
            case TYPE1:
                holder = (ViewHolder) convertView.getTag();
                LogUtils.i("当前是第" + position + "使用0填充数据");
                holder.tv_title_name.setText(sections.get(position).getName());
                // With a null or empty contents list all three cards go GONE and none of the row's
                // buttons receive listeners or visibility changes.
                if (sections.get(position).getContents() != null && sections.get(position).getContents().size() != 0) {
                    int size = sections.get(position).getContents().size();
                    // Unused card slots are made INVISIBLE rather than GONE, so they keep their
                    // space. Example: two contents show cards one and two and leave the third slot
                    // empty but still sized.
                    if (size == 1) {
                        holder.hor_one.setVisibility(View.VISIBLE);
                        holder.hor_two.setVisibility(View.INVISIBLE);
                        holder.hor_three.setVisibility(View.INVISIBLE);
                        holder.hor_one.setTitle(sections.get(position).getContents().get(0).getContentName());
                        // The learner count is joined to the suffix directly, so a count of 120 is
                        // shown as "120人学习".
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
                    // Using >= means sections with more than three contents show their first three
                    // and ignore the rest.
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

                    // Each card opens VideoDetailsActivity for the content in its slot, passing
                    // the course id under "videoInfo" and the content id under "id".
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
                    // With a non-empty type the button opens the first content's details;
                    // otherwise it opens VideoListTwoActivity with "type" set to "look_over_all"
                    // and the section's own id under "id".
                    holder.ll_look_over_all.setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(this.type)) {
                            Intent intent = new Intent(context, VideoDetailsActivity.class);
                            intent.putExtra("videoInfo", sections.get(position).getContents().get(0).getCourseId());
                            intent.putExtra("id", sections.get(position).getContents().get(0).getId());
                            context.startActivity(intent);
                        } else {
                            LogUtils.e("类型1的查看全部被点击");
                            Intent intent = new Intent(context, VideoListTwoActivity.class);
                            intent.putExtra("type", "look_over_all");
                            intent.putExtra("id", sections.get(position).getId());
                            context.startActivity(intent);
                        }
                    });
                    // The replace handler joins the ids of all current contents, not only the
                    // displayed ones, with commas, removes the trailing comma and passes the
                    // result to refreshOrder along with the position, the section id as text and
                    // the raw show type. Example: content ids 5, 8 and 13 become "5,8,13".
                    if (isNeedRefresh) {
                        holder.ll_replace.setOnClickListener(v -> {
                            CourseListview.DataBean bean = sections.get(position);
                            List<CourseListview.DataBean.ContentsBean> contents = bean.getContents();
                            StringBuilder stringBuilder = new StringBuilder();
                            for (CourseListview.DataBean.ContentsBean content : contents) {
                                stringBuilder.append(content.getId()).append(",");
                            }
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                            callBackListener.refreshOrder(position, bean.getId() + "", bean.getShowType(), stringBuilder.toString());
                        });
                    } else {
                        holder.ll_replace.setVisibility(View.GONE);
                    }
                } else {
                    // Here the cards go GONE instead of INVISIBLE, so the row collapses to its
                    // title and buttons.
                    holder.hor_one.setVisibility(View.GONE);
                    holder.hor_two.setVisibility(View.GONE);
                    holder.hor_three.setVisibility(View.GONE);
                }

                break;
            case TYPE2:
                LogUtils.i("当前是第" + position + "使用1填充数据");
                holder2 = (ViewHolder2) convertView.getTag();
                holder2.tv_title_name.setText(sections.get(position).getName());
                // All four cards start GONE, so only the size branches below decide which cards
                // appear.
                holder2.hor_one.setVisibility(View.GONE);
                holder2.hor_two.setVisibility(View.GONE);
                holder2.hor_three.setVisibility(View.GONE);
                holder2.hor_four.setVisibility(View.GONE);
                if (sections.get(position).getContents() != null && sections.get(position).getContents().size() != 0) {
                    int size = sections.get(position).getContents().size();
                    // With one entry the second slot is INVISIBLE and keeps its space, while slots
                    // three and four are GONE and take none.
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
                    if (size == 3) {
                        holder2.hor_one.setVisibility(View.VISIBLE);
                        holder2.hor_two.setVisibility(View.VISIBLE);
                        holder2.hor_three.setVisibility(View.VISIBLE);
                        // With three entries only the fourth slot is INVISIBLE and keeps its
                        // space.
                        holder2.hor_four.setVisibility(View.INVISIBLE);
                        holder2.hor_one.setTitle(sections.get(position).getContents().get(0).getContentName());
                        holder2.hor_one.setContent(sections.get(position).getContents().get(0).getLearnCount() + "人学习");
                        holder2.hor_one.setIUrl(sections.get(position).getContents().get(0).getContentImageUrl());
                        holder2.hor_one.setType(sections.get(position).getContents().get(0).getContentVipType());
                        holder2.hor_two.setTitle(sections.get(position).getContents().get(1).getContentName());
                        holder2.hor_two.setContent(sections.get(position).getContents().get(1).getLearnCount() + "人学习");
                        holder2.hor_two.setIUrl(sections.get(position).getContents().get(1).getContentImageUrl());
                        holder2.hor_two.setType(sections.get(position).getContents().get(1).getContentVipType());
                        // The third and fourth card titles get a trailing space appended; the
                        // first two titles are set as they are.
                        holder2.hor_three.setTitle(sections.get(position).getContents().get(2).getContentName() + " ");
                        holder2.hor_three.setContent(sections.get(position).getContents().get(2).getLearnCount() + "人学习");
                        holder2.hor_three.setIUrl(sections.get(position).getContents().get(2).getContentImageUrl());
                        holder2.hor_three.setType(sections.get(position).getContents().get(2).getContentVipType());
                    }
                    // As in the first layout, >= means only the first four contents are shown when
                    // there are more.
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

                } else {
                    holder2.hor_one.setVisibility(View.GONE);
                    holder2.hor_two.setVisibility(View.GONE);
                    holder2.hor_three.setVisibility(View.GONE);
                    holder2.hor_four.setVisibility(View.GONE);
                }
                // Unlike the first layout, these card listeners are attached whatever the contents
                // size, including for empty or null contents.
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

                // Unlike the first layout, when type is set this handler returns without starting
                // anything if contents is null or empty.
                holder2.ll_look_over_all.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(this.type)) {
                        if (sections.get(position).getContents() == null || sections.get(position).getContents().isEmpty()) {
                            return;
                        }
                        Intent intent = new Intent(context, VideoDetailsActivity.class);
                        intent.putExtra("videoInfo", sections.get(position).getContents().get(0).getCourseId());
                        intent.putExtra("id", sections.get(position).getContents().get(0).getId());
                        context.startActivity(intent);
                    } else {

                        Intent intent = new Intent(context, VideoListTwoActivity.class);
                        intent.putExtra("type", "look_over_all");
                        intent.putExtra("id", sections.get(position).getId());
                        context.startActivity(intent);
                    }
                });
                if (isNeedRefresh) {
                    // This version handles null contents: the builder stays empty, no character is
                    // removed and refreshOrder receives an empty string for the ids.
                    holder2.ll_replace.setOnClickListener(v -> {
                        CourseListview.DataBean bean = sections.get(position);
                        List<CourseListview.DataBean.ContentsBean> contents = bean.getContents();
                        StringBuilder stringBuilder = new StringBuilder();
                        if (contents != null) {
                            for (CourseListview.DataBean.ContentsBean content : contents) {
                                stringBuilder.append(content.getId()).append(",");
                            }
                        }
                        if (stringBuilder.length() > 0) {
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        }
                        callBackListener.refreshOrder(position, bean.getId() + "", bean.getShowType(), stringBuilder.toString());
                    });
                } else {
                    holder2.ll_replace.setVisibility(View.GONE);
                }


                break;
            case TYPE3:
                LogUtils.i("当前是第" + position + "使用2填充数据");
                holder3 = (ViewHolder3) convertView.getTag();
                holder3.tv_title_name.setText(sections.get(position).getName());

                // For exactly one entry only that entry is filled and entries two and three are
                // GONE; the size-two and size-three branches below are separate ifs that run after
                // this if/else.
                if (sections.get(position).getContents() != null && sections.get(position).getContents().size() != 0) {
                    if (sections.get(position).getContents().size() == 1) {
                        holder3.iv_horizontal_one.setVisibility(View.VISIBLE);
                        holder3.cl_horizontal_two.setVisibility(View.GONE);
                        holder3.cl_horizontal_three.setVisibility(View.GONE);

                        GlideUtils.loadImage(baseFragment, sections.get(position).getContents().get(0).getContentImageUrl(), holder3.iv_horizontal_one);
                        holder3.tv_one_title.setText(sections.get(position).getContents().get(0).getContentName());
                        holder3.tv_one_con.setText(sections.get(position).getContents().get(0).getContentSummary());
                        // Learner counts in this layout are prefixed with two spaces, so 42 is
                        // shown as "  42人学习".
                        holder3.tv_ren_one.setText("  " + sections.get(position).getContents().get(0).getLearnCount() + "人学习");
                    }
                } else {
                    // With no contents every entry container goes GONE, leaving only the title and
                    // buttons.
                    holder3.cl_horizontal_one.setVisibility(View.GONE);
                    holder3.cl_horizontal_two.setVisibility(View.GONE);
                    holder3.cl_horizontal_three.setVisibility(View.GONE);
                }
                // With two entries the first two are filled and the third container is GONE; each
                // branch refills entry one itself rather than relying on the earlier branch.
                if (sections.get(position).getContents() != null && sections.get(position).getContents().size() == 2) {
                    holder3.iv_horizontal_one.setVisibility(View.VISIBLE);
                    holder3.cl_horizontal_two.setVisibility(View.VISIBLE);
                    holder3.cl_horizontal_three.setVisibility(View.GONE);
                    GlideUtils.loadImage(baseFragment, sections.get(position).getContents().get(0).getContentImageUrl(), holder3.iv_horizontal_one);
                    holder3.tv_one_title.setText(sections.get(position).getContents().get(0).getContentName());
                    holder3.tv_one_con.setText(sections.get(position).getContents().get(0).getContentSummary());
                    holder3.tv_ren_one.setText("  " + sections.get(position).getContents().get(0).getLearnCount() + "人学习");
                    GlideUtils.loadImage(baseFragment, sections.get(position).getContents().get(1).getContentImageUrl(), holder3.iv_horizontal_two);
                    holder3.tv_two_title.setText(sections.get(position).getContents().get(1).getContentName());
                    holder3.tv_two_con.setText(sections.get(position).getContents().get(1).getContentSummary());
                    holder3.tv_ren_two.setText("  " + sections.get(position).getContents().get(1).getLearnCount() + "人学习");
                }
                // With three or more entries all three containers are shown with the first three
                // entries; later entries are ignored.
                if (sections.get(position).getContents() != null && sections.get(position).getContents().size() >= 3) {
                    holder3.iv_horizontal_one.setVisibility(View.VISIBLE);
                    holder3.cl_horizontal_two.setVisibility(View.VISIBLE);
                    holder3.cl_horizontal_three.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(baseFragment, sections.get(position).getContents().get(0).getContentImageUrl(), holder3.iv_horizontal_one);
                    holder3.tv_one_title.setText(sections.get(position).getContents().get(0).getContentName());
                    holder3.tv_one_con.setText(sections.get(position).getContents().get(0).getContentSummary());
                    holder3.tv_ren_one.setText("  " + sections.get(position).getContents().get(0).getLearnCount() + "人学习");
                    GlideUtils.loadImage(baseFragment, sections.get(position).getContents().get(1).getContentImageUrl(), holder3.iv_horizontal_two);
                    holder3.tv_two_title.setText(sections.get(position).getContents().get(1).getContentName());
                    holder3.tv_two_con.setText(sections.get(position).getContents().get(1).getContentSummary());
                    holder3.tv_ren_two.setText("  " + sections.get(position).getContents().get(1).getLearnCount() + "人学习");
                    GlideUtils.loadImage(baseFragment, sections.get(position).getContents().get(2).getContentImageUrl(), holder3.iv_horizontal_three);
                    holder3.tv_three_title.setText(sections.get(position).getContents().get(2).getContentName());
                    holder3.tv_three_con.setText(sections.get(position).getContents().get(2).getContentSummary());
                    holder3.tv_ren_three.setText("  " + sections.get(position).getContents().get(2).getLearnCount() + "人学习");
                }
                // Each container opens VideoDetailsActivity for the entry in its slot, passing the
                // course id under "videoInfo" and the content id under "id".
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
                // Same behaviour as the second layout's button: with a type set, nothing happens
                // when contents is null or empty.
                holder3.ll_look_over_all.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(this.type)) {
                        if (sections.get(position).getContents() == null || sections.get(position).getContents().isEmpty()) {
                            return;
                        }
                        Intent intent = new Intent(context, VideoDetailsActivity.class);
                        intent.putExtra("videoInfo", sections.get(position).getContents().get(0).getCourseId());
                        intent.putExtra("id", sections.get(position).getContents().get(0).getId());
                        context.startActivity(intent);
                    } else {

                        Intent intent = new Intent(context, VideoListTwoActivity.class);
                        intent.putExtra("type", "look_over_all");
                        intent.putExtra("id", sections.get(position).getId());
                        context.startActivity(intent);
                    }
                });
                // Same handling as the second layout's replace button, including the empty id
                // string for null contents.
                if (isNeedRefresh) {
                    holder3.ll_replace.setOnClickListener(v -> {
                        CourseListview.DataBean bean = sections.get(position);
                        List<CourseListview.DataBean.ContentsBean> contents = bean.getContents();
                        StringBuilder stringBuilder = new StringBuilder();
                        if (contents != null) {
                            for (CourseListview.DataBean.ContentsBean content : contents) {
                                stringBuilder.append(content.getId()).append(",");
                            }
                        }
                        if (stringBuilder.length() > 0) {
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        }
                        callBackListener.refreshOrder(position, bean.getId() + "", bean.getShowType(), stringBuilder.toString());
                    });
                } else {
                    holder3.ll_replace.setVisibility(View.GONE);
                }
                break;
        }
        // The returned view carries the holder for its layout as its tag.
        return convertView;
    }

    /**
     * Walks positions until it meets index and returns that section, so the result equals
     * sections.get(index) for 0 <= index < size. An out-of-range index, an empty list or a null
     * list yields null instead of throwing.
     */
    public CourseListview.DataBean getItemByShowType(String showType,int index) {
        if (sections == null || sections.isEmpty()) {
            return null;
        }
        for (int i = 0; i < sections.size(); i++) {
            if (index == i ) {
                return sections.get(i);
            }
        }
        return null;
    }

    /**
     * Holder for the first layout; its three cards are VerticalalThreeView instances.
     */
    static class ViewHolder {
        VerticalalThreeView hor_one, hor_two, hor_three;
        TextView tv_title_name;
        LinearLayout ll_replace;
        LinearLayout ll_look_over_all;
    }

    /**
     * Holder for the second layout, whose four cards are HorizontalThreeView instances.
     */
    static class ViewHolder2 {
        HorizontalThreeView hor_one, hor_two, hor_three, hor_four;
        TextView tv_title_name;
        LinearLayout ll_replace;
        LinearLayout ll_look_over_all;
    }

    /**
     * Holder for the third layout: for each of three entries an image, title, summary and
     * learner-count view, plus the container that takes the tap.
     */
    static class ViewHolder3 {
        LoweImageView iv_horizontal_one, iv_horizontal_two, iv_horizontal_three;
        TextView tv_title_name, tv_one_title, tv_one_con, tv_two_title, tv_two_con, tv_three_title, tv_three_con, tv_ren_one, tv_ren_two, tv_ren_three;
        ConstraintLayout cl_horizontal_one, cl_horizontal_two, cl_horizontal_three;
        LinearLayout ll_replace;
        LinearLayout ll_look_over_all;
    }

    /**
     * Replaces any previous listener; since replace buttons read the field at tap time, setting it
     * after rows are bound still takes effect.
     */
    public void setCallBackListener(onCallBackOrderListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Receives the adapter position, the section id as text, the section's raw show type string
     * and the comma-joined ids of its contents. The adapter itself does not change sections on
     * this call; new contents reach the row only through the list and a redraw.
     */
    public interface onCallBackOrderListener {
        void refreshOrder(int index, String id, String showType, String showContentIds);
    }
}
