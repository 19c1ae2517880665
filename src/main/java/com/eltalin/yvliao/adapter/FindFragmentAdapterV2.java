/*
 * Turns a list of catalogue sections into rows of a list view, where each section's show type
 * picks one of three row layouts: three course cells, four course cells, or three stacked course
 * entries with image, title, name, label grid and price. getItemViewType maps the section's show
 * type string to a layout, and getView inflates that layout and fills it from the section's course
 * list, showing or hiding slots by course count. Tapping a course opens VideoDetailsActivity with
 * its id, and "look over all" opens VideoListActivity with the first course's category id. When
 * the system version read at construction is 2, a replace control sends the section id, its show
 * type and its course ids in order to the listener set through setCallBackListener, so that
 * listener must be set before any replace tap.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.activity.VideoListActivity;
import com.eltalin.yvliao.rsponse.FindListView;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.SysMetaDataUtils;
import com.eltalin.yvliao.widget.HorizontalThreeView;
import com.eltalin.yvliao.widget.LoweImageView;
import com.eltalin.yvliao.widget.VerticalalThreeView;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * Rows are served from the sections list by index, so getCount, getItem and getView all read the
 * same list, and each click handler reads that list again at tap time rather than a copy made when
 * the row was built.
 */
public class FindFragmentAdapterV2 extends BaseAdapter {
    /**
     * Built once from the constructor's context and used to inflate every row layout in getView.
     */
    private final LayoutInflater inflater;
    private Context context;
    /**
     * The same list object handed to the constructor, not a copy; addItem appends to it and
     * getListData hands it out, so any of these changes shows in the rows after the next
     * notifyDataSetChanged.
     */
    private  List<FindListView.DataBean> sections;
    /**
     * Only the three-entry layout assigns this: each label grid gets a new LabelsAdapter, and the
     * field is left holding whichever adapter was created last.
     */
    private LabelsAdapter labelsAdapter;
    /**
     * These three values are what getItemViewType returns, and they must stay within 0 to
     * getViewTypeCount() - 1 (here 0, 1, 2), because the list view uses them as indexes for its
     * per-type view recycling.
     */
    private final int TYPE1 = 0;
    private final int TYPE2 = 1;
    private final int TYPE3 = 2;
    /**
     * Receives the replace request; nothing in this class sets it except setCallBackListener, and
     * the replace handlers call it without a null check.
     */
    private onCallBackOrderListener callBackListener;
    /**
     * Fixed for the adapter's lifetime: when true the replace control gets a click handler, when
     * false that control is set to GONE in every row type.
     */
    private boolean isNeedRefresh;

    public FindFragmentAdapterV2(Context context, List<FindListView.DataBean> sections) {
        this.context = context;
        this.sections = sections;
        this.inflater = LayoutInflater.from(context);
        // True only when SysMetaDataUtils reports version 2; any other value, including 1, hides
        // the replace control in all rows.
        isNeedRefresh = SysMetaDataUtils.getSysVersion(context) == 2;
    }

    @Override
    public int getCount() {
        // Row count equals section count, one row per section, whatever its show type.
        return sections.size();
    }

    @Override
    public FindListView.DataBean getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever sections change order or are
        // removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType can return: TYPE1, TYPE2 and
        // TYPE3.
        return 3;
    }

    /**
     * Appends to the existing list instead of replacing it, so rows already on screen keep their
     * positions and click handlers that captured those positions still read the same sections;
     * notifyDataSetChanged then redraws the list.
     */
    public void addItem(List<FindListView.DataBean> list) {
        sections.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int showType;
        try {
            // The show type arrives as a string; a null or non-numeric value makes parseInt throw
            // NumberFormatException, which is caught below.
            showType = Integer.parseInt(sections.get(position).getShowType());

        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure falls back to the three-cell layout, so a bad show type still
            // renders a row instead of failing the list.
            showType = TYPE1;
        }
        // Maps "1" to TYPE1 (0), "2" to TYPE2 (1) and "3" to TYPE3 (2); any other number, for
        // example "7", also lands on TYPE1. So every section gets one of the three layouts.
        switch (showType) {
            case 1:
                return TYPE1;
            case 2:
                return TYPE2;
            case 3:
                return TYPE3;
            default:
                return TYPE1;
        }

    }

    //根据类型获取对应类型的数据 可能为空
    private FindListView.DataBean getItemForType(int showType) {
        // Returns the first section whose show type string equals the given number, or null when
        // the list is null, empty or has no match.
        if (sections == null || sections.isEmpty()) {
            return null;
        }
        FindListView.DataBean dataBeanForType = null;
        for (FindListView.DataBean dataBean : sections) {
            // The number is turned into text before comparing, so 3 matches "3" but not "03";
            // calling equals on the converted number means a section with a null show type is
            // simply skipped.
            if (String.valueOf(showType).equals(dataBean.getShowType())) {
                dataBeanForType = dataBean;
                break;
            }
        }
        return dataBeanForType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The same type value drives both switches below: the first inflates a layout and stores
        // its holder as the tag, the second reads the tag back and fills it, so both must handle
        // the same cases.
        int type = getItemViewType(position);
        LogUtils.i("当前是第" + position + "个条目,其类型为:" + type+"其标题为:"+sections.get(position).getName());
        // Only the holder matching this row's type is created; the other two stay null for the
        // whole call.
        ViewHolder viewHolder = null;
        ViewHolder2 viewHolder2 = null;
        ViewHolder3 viewHolder3 = null;
        //条目类型不一样，条目种类也不一样
        switch (type) {
            // A new row view is inflated on every call, whatever convertView was passed in, so
            // each fill starts from the layout's default visibilities and contents rather than
            // from an earlier row's.
            case TYPE1:
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_lv_find_horizontal_three, parent, false);
                viewHolder.tv_title_name = convertView.findViewById(R.id.tv_title_name);
                viewHolder.hor_one = convertView.findViewById(R.id.hor_one);
                viewHolder.hor_two = convertView.findViewById(R.id.hor_two);
                viewHolder.hor_three = convertView.findViewById(R.id.hor_three);
                viewHolder.ll_look_over_all = convertView.findViewById(R.id.ll_look_over_all);
                viewHolder.ll_replace = convertView.findViewById(R.id.ll_replace);
                // The tag is what the fill switch reads back, so the holder class stored here must
                // be the one the matching fill case casts to.
                convertView.setTag(viewHolder);
                break;
            case TYPE2:
                viewHolder2 = new ViewHolder2();
                convertView = inflater.inflate(R.layout.item_lv_find_horizontal_four, parent, false);
                viewHolder2.tv_title_name = convertView.findViewById(R.id.tv_title_name);
                viewHolder2.hor_one = convertView.findViewById(R.id.hor_one);
                viewHolder2.hor_two = convertView.findViewById(R.id.hor_two);
                viewHolder2.hor_three = convertView.findViewById(R.id.hor_three);
                viewHolder2.hor_four = convertView.findViewById(R.id.hor_four);
                viewHolder2.ll_look_over_all = convertView.findViewById(R.id.ll_look_over_all);
                viewHolder2.ll_replace = convertView.findViewById(R.id.ll_replace);
                convertView.setTag(viewHolder2);
                break;
            case TYPE3:
                viewHolder3 = new ViewHolder3();
                convertView = inflater.inflate(R.layout.item_lv_find_vertical_three, parent, false);
                viewHolder3.tv_title_name = convertView.findViewById(R.id.tv_title_name);
                viewHolder3.iv_horizontal_one = convertView.findViewById(R.id.iv_horizontal_one);
                viewHolder3.tv_one_title = convertView.findViewById(R.id.tv_one_title);
                viewHolder3.tv_one_con = convertView.findViewById(R.id.tv_one_con);
                viewHolder3.tv_price_one = convertView.findViewById(R.id.tv_price_one);
                viewHolder3.gv_one = convertView.findViewById(R.id.gv_one);
                viewHolder3.iv_horizontal_two = convertView.findViewById(R.id.iv_horizontal_two);
                viewHolder3.tv_two_title = convertView.findViewById(R.id.tv_two_title);
                viewHolder3.tv_two_con = convertView.findViewById(R.id.tv_two_con);
                viewHolder3.tv_price_two = convertView.findViewById(R.id.tv_price_two);
                viewHolder3.gv_two = convertView.findViewById(R.id.gv_two);
                viewHolder3.iv_horizontal_three = convertView.findViewById(R.id.iv_horizontal_three);
                viewHolder3.tv_three_title = convertView.findViewById(R.id.tv_three_title);
                viewHolder3.tv_three_con = convertView.findViewById(R.id.tv_three_con);
                viewHolder3.tv_price_three = convertView.findViewById(R.id.tv_price_three);
                viewHolder3.gv_three = convertView.findViewById(R.id.gv_three);
                viewHolder3.cl_horizontal_one = convertView.findViewById(R.id.cl_horizontal_one);
                viewHolder3.cl_horizontal_two = convertView.findViewById(R.id.cl_horizontal_two);
                viewHolder3.cl_horizontal_three = convertView.findViewById(R.id.cl_horizontal_three);
                viewHolder3.ll_look_over_all = convertView.findViewById(R.id.ll_look_over_all);
                viewHolder3.ll_replace = convertView.findViewById(R.id.ll_replace);
                convertView.setTag(viewHolder3);
                break;
        }

        // Fills the freshly tagged view. Each case follows the same order: title, slot visibility
        // by course count, per-slot data, then click handlers and the replace control.
        switch (type) {
            case TYPE1:
                // convertView was just inflated and tagged above, so the cast always finds a
                // ViewHolder for this type.
                if (convertView != null) {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                LogUtils.i("当前是第" + position + "使用" + type + "填充数据");
                viewHolder.tv_title_name.setText(sections.get(position).getName());//显示栏目标题

                // With no courses all three cells are GONE, and none of the handlers below in this
                // else branch are attached, including look over all and replace.
                if (sections.get(position).getCourseVos() == null || (sections.get(position).getCourseVos().size() == 0)) {
                    viewHolder.hor_one.setVisibility(View.GONE);
                    viewHolder.hor_two.setVisibility(View.GONE);
                    viewHolder.hor_three.setVisibility(View.GONE);
                } else {
                    int size = sections.get(position).getCourseVos().size();
                    // The size checks are separate ifs, but the ranges 1, 2 and 3 or more never
                    // overlap, so exactly one block runs. Unused cells are INVISIBLE rather than
                    // GONE so the filled cells keep the same width and place as in a full row.
                    if (size == 1) {
                        viewHolder.hor_one.setVisibility(View.VISIBLE);
                        viewHolder.hor_two.setVisibility(View.INVISIBLE);
                        viewHolder.hor_three.setVisibility(View.INVISIBLE);

                        viewHolder.hor_one.setTitle(sections.get(position).getCourseVos().get(0).getName());//标题
                        viewHolder.hor_one.setIUrl(sections.get(position).getCourseVos().get(0).getImageUrl());//图片
                        viewHolder.hor_one.setType(sections.get(position).getCourseVos().get(0).getCourseVipType());//设置课程类型专享/VIp/普通

                        //标签
                        String labels = sections.get(position).getCourseVos().get(0).getLabels();
                        // Labels come as one string split on ";;", so "Hot;;New" yields two
                        // labels, "Hot" and "New"; a null or empty string leaves the cell's labels
                        // untouched.
                        if ((labels != null) && !TextUtils.isEmpty(labels)) {
                            List<String> labelsList = Arrays.asList(labels.split(";;"));
                            viewHolder.hor_one.setLabels(labelsList);
                        }
                        // The price is an int sent through text to a double only so DecimalFormat
                        // can format it with two decimals: 199 becomes "199" then 199.0 then
                        // "199.00".
                        int chargeMoneyRmb = sections.get(position).getCourseVos().get(0).getChargeMoneyRmb();
                        // The pattern ".00" sets no minimum integer digits, so 0 formats as ".00",
                        // and 1234 as "1234.00" without grouping; the decimal mark follows the
                        // device's default locale.
                        DecimalFormat df = new DecimalFormat(".00");
                        String one = df.format(Double.parseDouble(chargeMoneyRmb + ""));
                        viewHolder.hor_one.setPrice(one);
                    }

                    // Two courses: cells one and two are filled and cell three stays INVISIBLE;
                    // each cell's labels and price come from the course at the same index.
                    if (size == 2) {
                        viewHolder.hor_one.setVisibility(View.VISIBLE);
                        viewHolder.hor_two.setVisibility(View.VISIBLE);
                        viewHolder.hor_three.setVisibility(View.INVISIBLE);

                        viewHolder.hor_one.setTitle(sections.get(position).getCourseVos().get(0).getName());//标题
                        viewHolder.hor_one.setIUrl(sections.get(position).getCourseVos().get(0).getImageUrl());//图片
                        viewHolder.hor_one.setType(sections.get(position).getCourseVos().get(0).getCourseVipType());//设置课程类型专享/VIp/普通

                        viewHolder.hor_two.setTitle(sections.get(position).getCourseVos().get(1).getName());//标题
                        viewHolder.hor_two.setIUrl(sections.get(position).getCourseVos().get(1).getImageUrl());//图片
                        viewHolder.hor_two.setType(sections.get(position).getCourseVos().get(1).getCourseVipType());//设置课程类型专享/VIp/普通

                        //标签
                        String labels1 = sections.get(position).getCourseVos().get(0).getLabels();
                        if ((labels1 != null) && !TextUtils.isEmpty(labels1)) {
                            List<String> labelsList = Arrays.asList(labels1.split(";;"));
                            viewHolder.hor_one.setLabels(labelsList);
                        }
                        String labels2 = sections.get(position).getCourseVos().get(1).getLabels();
                        if ((labels2 != null) && !TextUtils.isEmpty(labels2)) {
                            List<String> labelsList = Arrays.asList(labels2.split(";;"));
                            viewHolder.hor_two.setLabels(labelsList);
                        }

                        //价格
                        DecimalFormat df = new DecimalFormat(".00");
                        String one = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(0).getChargeMoneyRmb() + ""));
                        viewHolder.hor_one.setPrice(one);
                        String two = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(1).getChargeMoneyRmb() + ""));
                        viewHolder.hor_two.setPrice(two);
                    }
                    // Three or more courses: only the first three fill cells; for example, five
                    // courses show indexes 0 to 2 and the rest are not shown here.
                    if ((size == 3) || (size >3)) {
                        viewHolder.hor_one.setVisibility(View.VISIBLE);
                        viewHolder.hor_two.setVisibility(View.VISIBLE);
                        viewHolder.hor_three.setVisibility(View.VISIBLE);

                        viewHolder.hor_one.setTitle(sections.get(position).getCourseVos().get(0).getName());//标题
                        viewHolder.hor_one.setIUrl(sections.get(position).getCourseVos().get(0).getImageUrl());//图片
                        viewHolder.hor_one.setType(sections.get(position).getCourseVos().get(0).getCourseVipType());//设置课程类型专享/VIp/普通

                        viewHolder.hor_two.setTitle(sections.get(position).getCourseVos().get(1).getName());//标题
                        viewHolder.hor_two.setIUrl(sections.get(position).getCourseVos().get(1).getImageUrl());//图片
                        viewHolder.hor_two.setType(sections.get(position).getCourseVos().get(1).getCourseVipType());//设置课程类型专享/VIp/普通

                        viewHolder.hor_three.setTitle(sections.get(position).getCourseVos().get(2).getName());//标题
                        viewHolder.hor_three.setIUrl(sections.get(position).getCourseVos().get(2).getImageUrl());//图片
                        viewHolder.hor_three.setType(sections.get(position).getCourseVos().get(2).getCourseVipType());//设置课程类型专享/VIp/普通

                        //标签
                        String labels1 = sections.get(position).getCourseVos().get(0).getLabels();
                        if ((labels1 != null) && !TextUtils.isEmpty(labels1)) {
                            List<String> labelsList = Arrays.asList(labels1.split(";;"));
                            viewHolder.hor_one.setLabels(labelsList);
                        }
                        String labels2 = sections.get(position).getCourseVos().get(1).getLabels();
                        if ((labels2 != null) && !TextUtils.isEmpty(labels2)) {
                            List<String> labelsList = Arrays.asList(labels2.split(";;"));
                            viewHolder.hor_two.setLabels(labelsList);
                        }
                        String labels3 = sections.get(position).getCourseVos().get(2).getLabels();
                        if ((labels3 != null) && !TextUtils.isEmpty(labels3)) {
                            List<String> labelsList = Arrays.asList(labels3.split(";;"));
                            viewHolder.hor_three.setLabels(labelsList);
                        }

                        //价格
                        DecimalFormat df = new DecimalFormat(".00");
                        String one = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(0).getChargeMoneyRmb() + ""));
                        viewHolder.hor_one.setPrice(one);
                        String two = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(1).getChargeMoneyRmb() + ""));
                        viewHolder.hor_two.setPrice(two);
                        String thr = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(2).getChargeMoneyRmb() + ""));
                        viewHolder.hor_three.setPrice(thr);
                    }

                    // Each handler reads the section again at tap time by the captured position.
                    // The same course id goes into both the "videoInfo" and "id" extras. Cells two
                    // and three get handlers even when only one or two courses exist, but
                    // INVISIBLE views receive no taps.
                    viewHolder.hor_one.setOnClickListener(v -> {
                        Intent intent = new Intent(context, VideoDetailsActivity.class);
                        intent.putExtra("videoInfo", sections.get(position).getCourseVos().get(0).getId());
                        intent.putExtra("id", sections.get(position).getCourseVos().get(0).getId());
                        context.startActivity(intent);
                    });
                    viewHolder.hor_two.setOnClickListener(v -> {
                        Intent intent = new Intent(context, VideoDetailsActivity.class);
                        intent.putExtra("videoInfo", sections.get(position).getCourseVos().get(1).getId());
                        intent.putExtra("id", sections.get(position).getCourseVos().get(1).getId());
                        context.startActivity(intent);
                    });
                    viewHolder.hor_three.setOnClickListener(v -> {
                        Intent intent = new Intent(context, VideoDetailsActivity.class);
                        intent.putExtra("videoInfo", sections.get(position).getCourseVos().get(2).getId());
                        intent.putExtra("id", sections.get(position).getCourseVos().get(2).getId());
                        context.startActivity(intent);
                    });

                    // Opens the list screen for the category of the first course, index 0; this
                    // sits inside the non-empty branch, so index 0 exists.
                    viewHolder.ll_look_over_all.setOnClickListener(v -> {
                        LogUtils.e("类型1的查看全部被点击");
                        Intent intent = new Intent(context, VideoListActivity.class);
                        intent.putExtra("type", "look_over_all");
                        intent.putExtra("id", sections.get(position).getCourseVos().get(0).getCourseCategoryId());
                        intent.putExtra("module", "sp");
                        context.startActivity(intent);
                    });


                    //如果处于2版本下,则需要更新课程顺序
                    if (isNeedRefresh) {
                        // The replace handler re-reads the section when tapped, so it reports the
                        // course order held in the list at that moment, not at bind time.
                        viewHolder.ll_replace.setOnClickListener(v -> {
                            //调用接口,更改栏目下标签下视频的顺序
                            FindListView.DataBean data = sections.get(position);

                            List<FindListView.DataBean.CourseVosBean> courseVos = data.getCourseVos();
                            // Joins course ids with commas in list order: ids 11, 12 and 13 build
                            // "11,12,13," and the trailing comma is then removed to give
                            // "11,12,13".
                            StringBuilder sb = new StringBuilder();
                            //原来的数据顺序:1,2,3
                            for (FindListView.DataBean.CourseVosBean bean : courseVos) {
                                sb.append(bean.getId());
                                sb.append(",");
                            }
                            // Removing the last character needs at least one appended id; this
                            // handler only exists inside the non-empty branch, so the list has
                            // one.
                            sb.deleteCharAt(sb.length() - 1);
                            // Passes the section id and show type as strings, built by appending
                            // "" to the values the getters return, plus the joined course ids.
                            callBackListener.refreshOrder(data.getId() + "", data.getShowType() + "", sb.toString());
                        });
                    }else {
                        // Outside version 2 the control is removed from the layout, so it takes no
                        // space and gets no handler.
                        viewHolder.ll_replace.setVisibility(View.GONE);
                    }

                }
                break;
            case TYPE2:
                LogUtils.i("当前是第" + position + "使用" + type + "填充数据");
                if (convertView != null) {
                    viewHolder2 = (ViewHolder2) convertView.getTag();

                }
                viewHolder2.tv_title_name.setText(sections.get(position).getName());//显示栏目标题

                // All four cells start GONE; the size blocks below then reveal only what is
                // needed, and an empty or null course list leaves them all GONE.
                viewHolder2.hor_one.setVisibility(View.GONE);
                viewHolder2.hor_two.setVisibility(View.GONE);
                viewHolder2.hor_three.setVisibility(View.GONE);
                viewHolder2.hor_four.setVisibility(View.GONE);
                if (sections.get(position).getCourseVos() == null || (sections.get(position).getCourseVos().size() == 0)) {
                    viewHolder2.hor_one.setVisibility(View.GONE);
                    viewHolder2.hor_two.setVisibility(View.GONE);
                    viewHolder2.hor_three.setVisibility(View.GONE);
                    viewHolder2.hor_four.setVisibility(View.GONE);
                } else {
                    int size = sections.get(position).getCourseVos().size();
                    // One course: cell two is INVISIBLE so cell one keeps its place, while cells
                    // three and four are GONE and take no space.
                    if (size == 1) {
                        viewHolder2.hor_one.setVisibility(View.VISIBLE);
                        viewHolder2.hor_two.setVisibility(View.INVISIBLE);
                        viewHolder2.hor_three.setVisibility(View.GONE);
                        viewHolder2.hor_four.setVisibility(View.GONE);

                        viewHolder2.hor_one.setTitle(sections.get(position).getCourseVos().get(0).getName());//标题
                        viewHolder2.hor_one.setIUrl(sections.get(position).getCourseVos().get(0).getImageUrl());//图片
                        viewHolder2.hor_one.setType(sections.get(position).getCourseVos().get(0).getCourseVipType());//设置课程类型专享/VIp/普通
                        //标签
                        String labels = sections.get(position).getCourseVos().get(0).getLabels();
                        if ((labels != null) && !TextUtils.isEmpty(labels)) {
                            List<String> labelsList = Arrays.asList(labels.split(";;"));
                            viewHolder2.hor_one.setLabels(labelsList);
                        }

                        //价格
                        DecimalFormat df = new DecimalFormat(".00");
                        String one = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(0).getChargeMoneyRmb() + ""));
                        viewHolder2.hor_one.setPrice(one);
                    }
                    if (size == 2) {
                        viewHolder2.hor_one.setVisibility(View.VISIBLE);
                        viewHolder2.hor_two.setVisibility(View.VISIBLE);
                        viewHolder2.hor_three.setVisibility(View.GONE);
                        viewHolder2.hor_four.setVisibility(View.GONE);

                        viewHolder2.hor_one.setTitle(sections.get(position).getCourseVos().get(0).getName());//标题
                        viewHolder2.hor_one.setIUrl(sections.get(position).getCourseVos().get(0).getImageUrl());//图片
                        viewHolder2.hor_one.setType(sections.get(position).getCourseVos().get(0).getCourseVipType());//设置课程类型专享/VIp/普通

                        viewHolder2.hor_two.setTitle(sections.get(position).getCourseVos().get(1).getName());//标题
                        viewHolder2.hor_two.setIUrl(sections.get(position).getCourseVos().get(1).getImageUrl());//图片
                        viewHolder2.hor_two.setType(sections.get(position).getCourseVos().get(1).getCourseVipType());//设置课程类型专享/VIp/普通


                        //标签
                        String labels1 = sections.get(position).getCourseVos().get(0).getLabels();
                        if ((labels1 != null) && !TextUtils.isEmpty(labels1)) {
                            List<String> labelsList = Arrays.asList(labels1.split(";;"));
                            viewHolder2.hor_one.setLabels(labelsList);
                        }
                        String labels2 = sections.get(position).getCourseVos().get(1).getLabels();
                        if ((labels2 != null) && !TextUtils.isEmpty(labels2)) {
                            List<String> labelsList = Arrays.asList(labels2.split(";;"));
                            viewHolder2.hor_two.setLabels(labelsList);
                        }

                        //价格
                        DecimalFormat df = new DecimalFormat(".00");
                        String one = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(0).getChargeMoneyRmb() + ""));
                        viewHolder2.hor_one.setPrice(one);
                        String two = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(1).getChargeMoneyRmb() + ""));
                        viewHolder2.hor_two.setPrice(two);
                    }

                    // Three courses: cells one to three are filled and cell four is INVISIBLE,
                    // keeping the spacing of a four-cell row.
                    if (size == 3) {
                        viewHolder2.hor_one.setVisibility(View.VISIBLE);
                        viewHolder2.hor_two.setVisibility(View.VISIBLE);
                        viewHolder2.hor_three.setVisibility(View.VISIBLE);
                        viewHolder2.hor_four.setVisibility(View.INVISIBLE);


                        viewHolder2.hor_one.setTitle(sections.get(position).getCourseVos().get(0).getName());//标题
                        viewHolder2.hor_one.setIUrl(sections.get(position).getCourseVos().get(0).getImageUrl());//图片
                        viewHolder2.hor_one.setType(sections.get(position).getCourseVos().get(0).getCourseVipType());//设置课程类型专享/VIp/普通

                        viewHolder2.hor_two.setTitle(sections.get(position).getCourseVos().get(1).getName());//标题
                        viewHolder2.hor_two.setIUrl(sections.get(position).getCourseVos().get(1).getImageUrl());//图片
                        viewHolder2.hor_two.setType(sections.get(position).getCourseVos().get(1).getCourseVipType());//设置课程类型专享/VIp/普通

                        // In this layout the third and fourth titles are set with a trailing space
                        // appended to the course name.
                        viewHolder2.hor_three.setTitle(sections.get(position).getCourseVos().get(2).getName() + " ");//标题
                        viewHolder2.hor_three.setIUrl(sections.get(position).getCourseVos().get(2).getImageUrl());//图片
                        viewHolder2.hor_three.setType(sections.get(position).getCourseVos().get(2).getCourseVipType());//设置课程类型专享/VIp/普通

                        //标签
                        String labels1 = sections.get(position).getCourseVos().get(0).getLabels();
                        if ((labels1 != null) && !TextUtils.isEmpty(labels1)) {
                            List<String> labelsList = Arrays.asList(labels1.split(";;"));
                            viewHolder2.hor_one.setLabels(labelsList);
                        }
                        String labels2 = sections.get(position).getCourseVos().get(1).getLabels();
                        if ((labels2 != null) && !TextUtils.isEmpty(labels2)) {
                            List<String> labelsList = Arrays.asList(labels2.split(";;"));
                            viewHolder2.hor_two.setLabels(labelsList);
                        }
                        String labels3 = sections.get(position).getCourseVos().get(2).getLabels();
                        if ((labels3 != null) && !TextUtils.isEmpty(labels3)) {
                            List<String> labelsList = Arrays.asList(labels3.split(";;"));
                            viewHolder2.hor_three.setLabels(labelsList);
                        }

                        //价格
                        DecimalFormat df = new DecimalFormat(".00");
                        String one = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(0).getChargeMoneyRmb() + ""));
                        viewHolder2.hor_one.setPrice(one);
                        String two = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(1).getChargeMoneyRmb() + ""));
                        viewHolder2.hor_two.setPrice(two);
                        String thr = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(2).getChargeMoneyRmb() + ""));
                        viewHolder2.hor_three.setPrice(thr);
                    }
                    // Four or more courses fill all four cells from indexes 0 to 3; any further
                    // courses are not shown in this row.
                    if (size >= 4) {
                        viewHolder2.hor_one.setVisibility(View.VISIBLE);
                        viewHolder2.hor_two.setVisibility(View.VISIBLE);
                        viewHolder2.hor_three.setVisibility(View.VISIBLE);
                        viewHolder2.hor_four.setVisibility(View.VISIBLE);


                        viewHolder2.hor_one.setTitle(sections.get(position).getCourseVos().get(0).getName());//标题
                        viewHolder2.hor_one.setIUrl(sections.get(position).getCourseVos().get(0).getImageUrl());//图片
                        viewHolder2.hor_one.setType(sections.get(position).getCourseVos().get(0).getCourseVipType());//设置课程类型专享/VIp/普通

                        viewHolder2.hor_two.setTitle(sections.get(position).getCourseVos().get(1).getName());//标题
                        viewHolder2.hor_two.setIUrl(sections.get(position).getCourseVos().get(1).getImageUrl());//图片
                        viewHolder2.hor_two.setType(sections.get(position).getCourseVos().get(1).getCourseVipType());//设置课程类型专享/VIp/普通

                        viewHolder2.hor_three.setTitle(sections.get(position).getCourseVos().get(2).getName() + " ");//标题
                        viewHolder2.hor_three.setIUrl(sections.get(position).getCourseVos().get(2).getImageUrl());//图片
                        viewHolder2.hor_three.setType(sections.get(position).getCourseVos().get(2).getCourseVipType());//设置课程类型专享/VIp/普通


                        viewHolder2.hor_four.setTitle(sections.get(position).getCourseVos().get(3).getName() + " ");//标题
                        viewHolder2.hor_four.setIUrl(sections.get(position).getCourseVos().get(3).getImageUrl());//图片
                        viewHolder2.hor_four.setType(sections.get(position).getCourseVos().get(3).getCourseVipType());//设置课程类型专享/VIp/普通

                        //标签
                        String labels1 = sections.get(position).getCourseVos().get(0).getLabels();
                        if ((labels1 != null) && !TextUtils.isEmpty(labels1)) {
                            List<String> labelsList = Arrays.asList(labels1.split(";;"));
                            viewHolder2.hor_one.setLabels(labelsList);
                        }
                        String labels2 = sections.get(position).getCourseVos().get(1).getLabels();
                        if ((labels2 != null) && !TextUtils.isEmpty(labels2)) {
                            List<String> labelsList = Arrays.asList(labels2.split(";;"));
                            viewHolder2.hor_two.setLabels(labelsList);
                        }
                        String labels3 = sections.get(position).getCourseVos().get(2).getLabels();
                        if ((labels3 != null) && !TextUtils.isEmpty(labels3)) {
                            List<String> labelsList = Arrays.asList(labels3.split(";;"));
                            viewHolder2.hor_three.setLabels(labelsList);
                        }
                        String labels4 = sections.get(position).getCourseVos().get(3).getLabels();
                        if ((labels4 != null) && !TextUtils.isEmpty(labels4)) {
                            List<String> labelsList = Arrays.asList(labels4.split(";;"));
                            viewHolder2.hor_four.setLabels(labelsList);
                        }

                        //价格
                        DecimalFormat df = new DecimalFormat(".00");
                        String one = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(0).getChargeMoneyRmb() + ""));
                        viewHolder2.hor_one.setPrice(one);
                        String two = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(1).getChargeMoneyRmb() + ""));
                        viewHolder2.hor_two.setPrice(two);
                        String thr = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(2).getChargeMoneyRmb() + ""));
                        viewHolder2.hor_three.setPrice(thr);
                        String fou = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(3).getChargeMoneyRmb() + ""));
                        viewHolder2.hor_four.setPrice(fou);
                    }
                }

                // Unlike the three-cell case, these handlers are attached even for an empty course
                // list, but then every cell is GONE and cannot be tapped.
                viewHolder2.hor_one.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoInfo", sections.get(position).getCourseVos().get(0).getId());
                    intent.putExtra("id", sections.get(position).getCourseVos().get(0).getId());
                    context.startActivity(intent);

                });
                viewHolder2.hor_two.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoInfo", sections.get(position).getCourseVos().get(1).getId());
                    intent.putExtra("id", sections.get(position).getCourseVos().get(1).getId());
                    context.startActivity(intent);
                });
                viewHolder2.hor_three.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("id", sections.get(position).getCourseVos().get(2).getId());
                    intent.putExtra("videoInfo", sections.get(position).getCourseVos().get(2).getId());
                    context.startActivity(intent);
                });
                viewHolder2.hor_four.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoInfo", sections.get(position).getCourseVos().get(3).getId());
                    intent.putExtra("id", sections.get(position).getCourseVos().get(3).getId());
                    context.startActivity(intent);
                });

                viewHolder2.ll_look_over_all.setOnClickListener(v -> {
                    // This handler is attached whatever the course count, so it checks again at
                    // tap time and does nothing when the section has no courses, since index 0
                    // would not exist.
                    if (sections.get(position).getCourseVos() == null || sections.get(position).getCourseVos().isEmpty()) {
                        return;
                    }
                    Intent intent = new Intent(context, VideoListActivity.class);
                    intent.putExtra("type", "look_over_all");
                    intent.putExtra("id", sections.get(position).getCourseVos().get(0).getCourseCategoryId());
                    intent.putExtra("module", "sp");
                    context.startActivity(intent);
                });


                //如果处于2版本下,则需要更新课程顺序
                if (isNeedRefresh) {
                    viewHolder2.ll_replace.setOnClickListener(v -> {
                        // The same check guarantees at least one id below, so removing the
                        // trailing comma always has a character to remove.
                        if (sections.get(position).getCourseVos() == null || sections.get(position).getCourseVos().isEmpty()) {
                            return;
                        }
                        //调用接口,更改栏目下标签下视频的顺序
                        FindListView.DataBean data = sections.get(position);

                        List<FindListView.DataBean.CourseVosBean> courseVos = data.getCourseVos();
                        StringBuilder sb = new StringBuilder();
                        //原来的数据顺序:1,2,3
                        for (FindListView.DataBean.CourseVosBean bean : courseVos) {
                            sb.append(bean.getId());
                            sb.append(",");
                        }
                        // For ids 7 and 9 the builder holds "7,9," and this leaves "7,9".
                        sb.deleteCharAt(sb.length() - 1);
                        callBackListener.refreshOrder(data.getId() + "", data.getShowType() + "", sb.toString());
                    });
                }else {
                    viewHolder2.ll_replace.setVisibility(View.GONE);
                }


                break;
            case TYPE3:
                LogUtils.i("当前是第" + position + "使用" + type + "填充数据");
                if (convertView != null) {
                    viewHolder3 = (ViewHolder3) convertView.getTag();

                }
                viewHolder3.tv_title_name.setText(sections.get(position).getName());//显示栏目标题

                // For the stacked layout, whole entry containers are hidden, not just their
                // images, so an empty section shows only its title and controls.
                if (sections.get(position).getCourseVos() == null || (sections.get(position).getCourseVos().size() == 0)) {
                    viewHolder3.cl_horizontal_one.setVisibility(View.GONE);
                    viewHolder3.cl_horizontal_two.setVisibility(View.GONE);
                    viewHolder3.cl_horizontal_three.setVisibility(View.GONE);
                } else {
                    int size = sections.get(position).getCourseVos().size();
                    // With one course, entries two and three are GONE, collapsing the stack, and
                    // the first image is made visible.
                    if (size == 1) {
                        viewHolder3.iv_horizontal_one.setVisibility(View.VISIBLE);
                        viewHolder3.cl_horizontal_two.setVisibility(View.GONE);
                        viewHolder3.cl_horizontal_three.setVisibility(View.GONE);

                        // GlideUtils loads the course image from its URL into the first image
                        // view, using the adapter's context.
                        GlideUtils.loadImage(context,sections.get(position).getCourseVos().get(0).getImageUrl(),viewHolder3.iv_horizontal_one);
                        viewHolder3.tv_one_title.setText(sections.get(position).getCourseVos().get(0).getTitle());
                        viewHolder3.tv_one_con.setText(sections.get(position).getCourseVos().get(0).getName());//对应名称
                        //标签
                        String labels1 = sections.get(position).getCourseVos().get(0).getLabels();
                        if ((labels1 != null) && !TextUtils.isEmpty(labels1)) {
                            List<String> labelsList1 = Arrays.asList(labels1.split(";;"));
                            // Each label grid gets its own LabelsAdapter over the split labels;
                            // the shared field only ends up pointing at the last one made.
                            labelsAdapter = new LabelsAdapter(context, labelsList1);
                            viewHolder3.gv_one.setAdapter(labelsAdapter);
                        }

                        //价格
                        DecimalFormat df = new DecimalFormat(".00");
                        String one = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(0).getChargeMoneyRmb() + ""));
                        // This layout prefixes the formatted price with "¥", so 50 shows as
                        // "¥50.00"; the cell layouts pass the bare formatted number to setPrice
                        // instead.
                        viewHolder3.tv_price_one.setText("¥"+one);
                    }

                    // Size is read again from the section here rather than from the local
                    // variable, but it is the same list, so the three blocks still match exactly
                    // one count.
                    if (sections.get(position).getCourseVos().size() == 2) {
                        viewHolder3.iv_horizontal_one.setVisibility(View.VISIBLE);
                        viewHolder3.cl_horizontal_two.setVisibility(View.VISIBLE);
                        viewHolder3.cl_horizontal_three.setVisibility(View.GONE);

                        GlideUtils.loadImage(context, sections.get(position).getCourseVos().get(0).getImageUrl(), viewHolder3.iv_horizontal_one);
                        viewHolder3.tv_one_title.setText(sections.get(position).getCourseVos().get(0).getTitle());
                        viewHolder3.tv_one_con.setText(sections.get(position).getCourseVos().get(0).getName());//对应名称


                        GlideUtils.loadImage(context, sections.get(position).getCourseVos().get(1).getImageUrl(), viewHolder3.iv_horizontal_two);
                        viewHolder3.tv_two_title.setText(sections.get(position).getCourseVos().get(1).getTitle());
                        viewHolder3.tv_two_con.setText(sections.get(position).getCourseVos().get(1).getName());//对应名称
                        String labels1 = sections.get(position).getCourseVos().get(0).getLabels();
                        if ((labels1 != null) && !TextUtils.isEmpty(labels1)) {
                            List<String> labelsList1 = Arrays.asList(labels1.split(";;"));
                            labelsAdapter = new LabelsAdapter(context, labelsList1);
                            viewHolder3.gv_one.setAdapter(labelsAdapter);
                        }
                        String labels2 = sections.get(position).getCourseVos().get(1).getLabels();
                        if ((labels2 != null) && !TextUtils.isEmpty(labels2)) {
                            List<String> labelsList2 = Arrays.asList(labels2.split(";;"));
                            labelsAdapter = new LabelsAdapter(context, labelsList2);
                            viewHolder3.gv_two.setAdapter(labelsAdapter);
                        }

                        //价格
                        DecimalFormat df = new DecimalFormat(".00");
                        String one = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(0).getChargeMoneyRmb() + ""));
                        viewHolder3.tv_price_one.setText("¥"+one);
                        String two = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(1).getChargeMoneyRmb() + ""));
                        viewHolder3.tv_price_two.setText("¥"+two);
                    }

                    // Three or more courses fill all three entries from indexes 0 to 2; more
                    // courses are not shown in this row.
                    if (sections.get(position).getCourseVos().size() >= 3) {
                        viewHolder3.iv_horizontal_one.setVisibility(View.VISIBLE);
                        viewHolder3.cl_horizontal_two.setVisibility(View.VISIBLE);
                        viewHolder3.cl_horizontal_three.setVisibility(View.VISIBLE);

                        GlideUtils.loadImage(context, sections.get(position).getCourseVos().get(0).getImageUrl(), viewHolder3.iv_horizontal_one);
                        viewHolder3.tv_one_title.setText(sections.get(position).getCourseVos().get(0).getTitle());
                        viewHolder3.tv_one_con.setText(sections.get(position).getCourseVos().get(0).getName());//对应名称


                        GlideUtils.loadImage(context, sections.get(position).getCourseVos().get(1).getImageUrl(), viewHolder3.iv_horizontal_two);
                        viewHolder3.tv_two_title.setText(sections.get(position).getCourseVos().get(1).getTitle());
                        viewHolder3.tv_two_con.setText(sections.get(position).getCourseVos().get(1).getName());//对应名称


                        GlideUtils.loadImage(context, sections.get(position).getCourseVos().get(2).getImageUrl(), viewHolder3.iv_horizontal_three);
                        viewHolder3.tv_three_title.setText(sections.get(position).getCourseVos().get(2).getTitle());
                        viewHolder3.tv_three_con.setText(sections.get(position).getCourseVos().get(2).getName());//对应名称
                        //标签
                        String labels1 = sections.get(position).getCourseVos().get(0).getLabels();

                        if ((labels1 != null) && !TextUtils.isEmpty(labels1)) {
                            List<String> labelsList1 = Arrays.asList(labels1.split(";;"));
                            labelsAdapter = new LabelsAdapter(context, labelsList1);
                            viewHolder3.gv_one.setAdapter(labelsAdapter);
                        }
                        String labels2 = sections.get(position).getCourseVos().get(1).getLabels();
                        if ((labels2 != null) && !TextUtils.isEmpty(labels2)) {
                            List<String> labelsList2 = Arrays.asList(labels2.split(";;"));
                            labelsAdapter = new LabelsAdapter(context, labelsList2);
                            viewHolder3.gv_two.setAdapter(labelsAdapter);
                        }
                        String labels3 = sections.get(position).getCourseVos().get(2).getLabels();
                        if ((labels3 != null) && !TextUtils.isEmpty(labels3)) {
                            List<String> labelsList3 = Arrays.asList(labels3.split(";;"));
                            labelsAdapter = new LabelsAdapter(context, labelsList3);
                            viewHolder3.gv_three.setAdapter(labelsAdapter);
                        }

                        //价格
                        DecimalFormat df = new DecimalFormat(".00");
                        String one = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(0).getChargeMoneyRmb() + ""));
                        viewHolder3.tv_price_one.setText("¥"+one);
                        String two = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(1).getChargeMoneyRmb() + ""));
                        viewHolder3.tv_price_two.setText("¥"+two);
                        String thr = df.format(Double.parseDouble(sections.get(position).getCourseVos().get(2).getChargeMoneyRmb() + ""));
                        viewHolder3.tv_price_three.setText("¥"+thr);
                    }
                }

                // Whole entry containers take the tap. Hidden GONE entries cannot be tapped, so
                // handlers for missing indexes only matter if those containers are shown.
                viewHolder3.cl_horizontal_one.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoInfo", sections.get(position).getCourseVos().get(0).getId());
                    intent.putExtra("id", sections.get(position).getCourseVos().get(0).getId());
                    context.startActivity(intent);
                });
                viewHolder3.cl_horizontal_two.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoInfo", sections.get(position).getCourseVos().get(1).getId());
                    intent.putExtra("id", sections.get(position).getCourseVos().get(1).getId());
                    context.startActivity(intent);
                });
                viewHolder3.cl_horizontal_three.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoInfo", sections.get(position).getCourseVos().get(2).getId());
                    intent.putExtra("id", sections.get(position).getCourseVos().get(2).getId());
                    context.startActivity(intent);
                });
                // Checks for courses at tap time, because this handler is attached even when the
                // section is empty.
                viewHolder3.ll_look_over_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sections.get(position).getCourseVos() == null || sections.get(position).getCourseVos().isEmpty()) {
                            return;
                        }
                        Intent intent = new Intent(context, VideoListActivity.class);
                        intent.putExtra("type", "look_over_all");
                        // Here the category id is turned into a String before it goes into the
                        // extra, while the two cell layouts put the value in as the getter returns
                        // it, so the receiving screen sees different extra types depending on the
                        // row type.
                        intent.putExtra("id", sections.get(position).getCourseVos().get(0).getCourseCategoryId() + "");
                        intent.putExtra("module", "sp");
                        context.startActivity(intent);
                    }
                });


                //如果处于2版本下,则需要更新课程顺序
                if (isNeedRefresh) {
                    // The same replace flow as the cell layouts: check for courses at tap time,
                    // join the ids in order, and pass them with the section id and show type to
                    // the listener.
                    viewHolder3.ll_replace.setOnClickListener(v -> {
                        if (sections.get(position).getCourseVos() == null || sections.get(position).getCourseVos().isEmpty()) {
                            return;
                        }
                        //调用接口,更改栏目下标签下视频的顺序
                        FindListView.DataBean data = sections.get(position);

                        List<FindListView.DataBean.CourseVosBean> courseVos = data.getCourseVos();
                        StringBuilder sb = new StringBuilder();
                        //原来的数据顺序:1,2,3
                        for (FindListView.DataBean.CourseVosBean bean : courseVos) {
                            sb.append(bean.getId());
                            sb.append(",");
                        }
                        // Safe to remove the last character here because the guard above ensures
                        // the loop appended at least one id and comma.
                        sb.deleteCharAt(sb.length() - 1);
                        callBackListener.refreshOrder(data.getId() + "", data.getShowType() + "", sb.toString());
                    });
                }else {
                    viewHolder3.ll_replace.setVisibility(View.GONE);
                }
                break;
        }
        // Always the view inflated in this call, tagged with the holder that matches its row type.
        return convertView;
    }

    /**
     * Holds the views of the three-cell layout used for TYPE1: section title, three course cells,
     * "look over all" and replace controls.
     */
    static class ViewHolder {
        TextView tv_title_name;
        VerticalalThreeView hor_one;
        VerticalalThreeView hor_two;
        VerticalalThreeView hor_three;
        LinearLayout ll_look_over_all;
        LinearLayout ll_replace ; //替换图标对应集合,作用于2版本使用,1版本是隐藏
    }

    /**
     * Holds the views of the four-cell layout used for TYPE2; the cells are HorizontalThreeView
     * while TYPE1 uses VerticalalThreeView, so they are not interchangeable.
     */
    static class ViewHolder2 {
        TextView tv_title_name;
        HorizontalThreeView hor_one;
        HorizontalThreeView hor_two;
        HorizontalThreeView hor_three;
        HorizontalThreeView hor_four;
        LinearLayout ll_look_over_all;
        LinearLayout ll_replace; //替换图标对应集合,作用于2版本使用,1版本是隐藏
    }

    /**
     * Holds the views of the stacked layout used for TYPE3: for each of three entries, an image,
     * title, name, price and label grid, plus the containers that take taps.
     */
    static class ViewHolder3 {
        TextView tv_title_name;

        LoweImageView iv_horizontal_one;
        TextView tv_one_title;
        TextView tv_one_con;
        TextView tv_price_one;
        GridView gv_one;

        LoweImageView iv_horizontal_two;
        TextView tv_two_title;
        TextView tv_two_con;
        TextView tv_price_two;
        GridView gv_two;

        LoweImageView iv_horizontal_three;
        TextView tv_three_title;
        TextView tv_three_con;
        TextView tv_price_three;
        GridView gv_three;

        /**
         * These containers are what the code hides with GONE or shows, and they carry the
         * detail-screen handlers.
         */
        ConstraintLayout cl_horizontal_one,cl_horizontal_two,cl_horizontal_three;
        LinearLayout ll_look_over_all;

        LinearLayout ll_replace; //替换图标对应集合,作用于2版本使用,1版本是隐藏
    }

    /**
     * Public lookup of the first section whose show type string equals the argument, returning
     * null when the list is null, empty or has no match.
     */
    public FindListView.DataBean getItemByShowType(String showtype) {
        //需要判空,可能是空
        if (sections==null || sections.isEmpty()){
            return null;
        }
        FindListView.DataBean dataBean = null;
        for (FindListView.DataBean bean : sections) {
            // Compares strings exactly, so "2" matches "2" but not " 2"; the loop breaks on the
            // first hit, so later sections with the same show type are never returned.
            if (bean.getShowType().equals(showtype)) {
                dataBean = bean;
                break;
            }
        }
        return dataBean;
    }
    /**
     * Returns the adapter's own list, not a copy, so a caller that changes it changes the rows;
     * those changes show only after notifyDataSetChanged.
     */
    public List<FindListView.DataBean> getListData(){
        return sections;
    }

    /**
     * Must be called before a replace tap in version 2, since all three replace handlers call this
     * listener directly.
     */
    public void setCallBackListener(onCallBackOrderListener callBackListener) {
        this.callBackListener = callBackListener;
    }
    /**
     * Implemented by the host to act on a replace tap, for example to request a new course order
     * for that section.
     */
    public interface onCallBackOrderListener {
        /**
         * Gets the section id and show type as strings and ids as the section's course ids joined
         * by commas in current list order, such as "11,12,13".
         */
        void refreshOrder(String id, String showType, String ids);
    }
}
