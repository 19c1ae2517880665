/*
 * Robolectric tests of the list screens opened from the home and teacher tabs. They check lesson
 * titles, paging by pulling, switching tabs, label chips and filtering by typed text against a
 * BackendServer started fresh on port 18080 for each test. Rows are read through page(), which
 * picks the fragment that the vp_hot_video pager currently shows. rows() then takes the first text
 * of each item in that page's gv_video_list, and awaitRows polls until the count matches.
 * lessons() builds the expected titles in the form "course 第n讲". pull() scrolls the shown page to
 * one end and drags its refresh layout to refresh or to load more.
 */
package com.eltalin.yvliao.activity;

import static com.eltalin.yvliao.Screens.await;
import static com.eltalin.yvliao.Screens.awaitTexts;
import static com.eltalin.yvliao.Screens.next;
import static com.eltalin.yvliao.Screens.runFor;
import static com.eltalin.yvliao.Screens.startApp;
import static com.eltalin.yvliao.Screens.tab;
import static com.eltalin.yvliao.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.eltalin.yvliao.MainActivityV2;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.BackendServer;

/**
 * The list jobs from their taps on the home and teacher tabs: course lists with tabs, paging and
 * search (J14), label chips, the hot, newest and free lists with their sort tabs (J15) and the
 * search bars (J16).
 */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(18080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeAllIconListsTheCourseTabsAndPagesTheFirstCourse() throws Exception {
        // tapIcon returns the main screen, so next() builds the list screen that the tapped icon
        // started.
        Activity list = next(tapIcon(startApp(), "全部"));
        assertEquals(VideoListActivity.class, list.getClass());
        assertTrue(awaitTexts(() -> texts(list), "每日英语", "经典国学", "演讲与口才").contains("演讲与口才"));
        // The first page of 每日英语 holds lessons 1 to 10.
        assertEquals(lessons("每日英语", 1, 10), awaitRows(list, 10));
        // Pulling up past the bottom loads the second page, which adds lessons 11 and 12 (12 in
        // all), while pulling down refreshes back to the first 10.
        pull(list, -1);
        assertEquals(lessons("每日英语", 1, 12), awaitRows(list, 12));
        pull(list, 1);
        assertEquals(lessons("每日英语", 1, 10), awaitRows(list, 10));
        pull(list, -1);
        awaitRows(list, 12);
        // After all 12 lessons are shown, one more pull only shows the toast "没有更多视频啦", and the
        // count stays 12.
        pull(list, -1);
        assertTrue(await(() -> "没有更多视频啦".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(12, rows(list).size());
        ((EditText) list.findViewById(R.id.ed_sousuo)).setText("第1");
        // The text "第1" matches every title containing that string: lessons 1, 10, 11 and 12 give
        // 4 rows.
        assertEquals(Arrays.asList("每日英语 第1讲", "每日英语 第10讲", "每日英语 第11讲", "每日英语 第12讲"), awaitRows(list, 4));
    }

    @Test
    public void homeSectionLookOverAllOpensItsCourseTab() throws Exception {
        MainActivityV2 main = startApp();
        awaitTexts(() -> texts(tab(main)), "查看全部");
        AdapterView<?> sections = tab(main).findViewById(R.id.lv_home);
        // The first section's "查看全部" opens VideoListActivity on the first course, showing the same
        // 10 lessons of 每日英语.
        sections.getChildAt(0).findViewById(R.id.ll_look_over_all).performClick();
        Activity list = next(main);
        assertEquals(VideoListActivity.class, list.getClass());
        assertEquals(lessons("每日英语", 1, 10), awaitRows(list, 10));
    }

    @Test
    public void teacherAllIconListsTheTeacherCoursesAsTabs() throws Exception {
        MainActivityV2 main = startApp();
        main.findViewById(R.id.rb_home2).performClick();
        Activity list = next(tapIcon(main, "全部"));
        assertEquals(VideoListActivityV2.class, list.getClass());
        assertTrue(awaitTexts(() -> texts(list), "高效沟通", "时间管理", "亲子阅读").contains("亲子阅读"));
        // On the teacher tab the list is VideoListActivityV2, with one tab per teacher course; the
        // first tab shows 高效沟通's 4 lessons.
        assertEquals(lessons("高效沟通", 1, 4), awaitRows(list, 4));
        ((ViewPager) list.findViewById(R.id.vp_hot_video)).setCurrentItem(2);
        // Selecting pager item 2, the third tab, shows 亲子阅读's 4 lessons.
        assertEquals(lessons("亲子阅读", 1, 4), awaitRows(list, 4));
    }

    @Test
    public void teacherCourseIconFiltersItsContentsByTheChosenLabel() throws Exception {
        MainActivityV2 main = startApp();
        main.findViewById(R.id.rb_home2).performClick();
        Activity list = next(tapIcon(main, "高效沟通"));
        assertEquals(VideoListTwoActivity.class, list.getClass());
        assertEquals(lessons("高效沟通", 1, 4), awaitRows(list, 4));
        View chips = list.findViewById(R.id.labelRecycler);
        // The label chips show 沟通 and 职场.
        assertEquals(Arrays.asList("沟通", "职场"), texts(chips));
        ((ViewGroup) chips).getChildAt(1).performClick();
        // Choosing the second chip, 职场, leaves only lessons 2 and 4 of 高效沟通.
        assertEquals(Arrays.asList("高效沟通 第2讲", "高效沟通 第4讲"), awaitRows(list, 2));
    }

    @Test
    public void hotListSortsByItsTabsPagesAndSearches() throws Exception {
        Activity list = next(tapIcon(startApp(), "热门"));
        assertEquals(VideoListHotActivity.class, list.getClass());
        // The hot list's sort tabs read 全部, 最多播放 and 最多点赞, in that order.
        assertEquals(Arrays.asList("全部", "最多播放", "最多点赞"), texts(list.findViewById(R.id.tl_video_list)));
        // Only the leading rows are compared, since they show each tab's ordering: here lessons 12
        // and 11 of 每日英语, then 演讲与口才 第4讲.
        assertEquals(Arrays.asList("每日英语 第12讲", "每日英语 第11讲", "演讲与口才 第4讲"), awaitRows(list, 10).subList(0, 3));
        ViewPager pager = list.findViewById(R.id.vp_hot_video);
        pager.setCurrentItem(1);
        // Tab 1 puts 每日英语 第7讲 first, and tab 2 puts lessons 5 and 4 first.
        assertEquals(lessons("每日英语", 7, 7), awaitRows(list, 10).subList(0, 1));
        pager.setCurrentItem(2);
        assertEquals(Arrays.asList("每日英语 第5讲", "每日英语 第4讲"), awaitRows(list, 10).subList(0, 2));
        // After loading a second page (20 rows), leaving tab 2 and coming back shows 10 rows
        // again, so a reselected tab starts from its first page.
        pull(list, -1);
        assertEquals(20, awaitRows(list, 20).size());
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        assertEquals(10, awaitRows(list, 10).size());
        ((EditText) list.findViewById(R.id.ed_sousuo)).setText("国学");
        // "国学" matches only 经典国学's four lessons, shown from 第4讲 down to 第1讲.
        assertEquals(Arrays.asList("经典国学 第4讲", "经典国学 第3讲", "经典国学 第2讲", "经典国学 第1讲"), awaitRows(list, 4));
    }

    @Test
    public void newAndFreeListsHoldTheNewestAndTheFreeContents() throws Exception {
        MainActivityV2 main = startApp();
        Activity newest = next(tapIcon(main, "最新"));
        assertEquals(VideoListNewActivity.class, newest.getClass());
        List<String> rows = awaitRows(newest, 10);
        // The newest list holds all four lessons of 演讲与口才 but not 每日英语 第1讲.
        assertTrue(rows.toString(), rows.containsAll(lessons("演讲与口才", 1, 4)) && !rows.contains("每日英语 第1讲"));
        Activity free = next(tapIcon(main, "免费"));
        assertEquals(VideoListFreeActivity.class, free.getClass());
        awaitRows(free, 10);
        pull(free, -1);
        // After a pull the free list has 14 rows; 经典国学 第1讲 is among them while 第2讲 is not.
        rows = awaitRows(free, 14);
        assertTrue(rows.toString(), rows.contains("经典国学 第1讲") && !rows.contains("经典国学 第2讲"));
    }

    @Test
    public void searchBarsFindTheTypedContentsAndCancelCloses() throws Exception {
        MainActivityV2 main = startApp();
        awaitTexts(() -> texts(tab(main)), "每日英语");
        // The home tab's search bar opens a list screen; typing narrows it, here to the single
        // lesson 第12.
        tab(main).findViewById(R.id.cl_video_list_sousuo).performClick();
        Activity list = next(main);
        awaitRows(list, 10);
        EditText box = list.findViewById(R.id.ed_sousuo);
        box.setText("第12");
        assertEquals(lessons("每日英语", 12, 12), awaitRows(list, 1));
        box.setText("没有这门课");
        // A text with no match shows the ll_notdata view and leaves the adapter with no rows.
        View empty = page(list).findViewById(R.id.ll_notdata);
        assertTrue(await(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(Collections.emptyList(), rows(list));
        // With the box emptied, the button beside it reads "取消", and tapping it finishes the
        // screen.
        box.setText("");
        TextView button = list.findViewById(R.id.tv_sousuo);
        assertEquals("取消", button.getText().toString());
        button.performClick();
        assertTrue(list.isFinishing());

        main.findViewById(R.id.rb_home2).performClick();
        awaitTexts(() -> texts(tab(main)), "高效沟通");
        // The teacher tab's search bar opens VideoListTwoActivity, which filters the same way:
        // "第3" gives one lesson.
        tab(main).findViewById(R.id.cl_video_list_sousuo).performClick();
        Activity teacher = next(main);
        assertEquals(VideoListTwoActivity.class, teacher.getClass());
        awaitRows(teacher, 4);
        ((EditText) teacher.findViewById(R.id.ed_sousuo)).setText("第3");
        assertEquals(lessons("高效沟通", 3, 3), awaitRows(teacher, 1));
    }

    /** Taps the icon of the tab's grid that reads the text, and answers the screen. */
    private static MainActivityV2 tapIcon(MainActivityV2 main, String text) throws Exception {
        // Waits for the text first, because the grid's icons arrive asynchronously.
        awaitTexts(() -> texts(tab(main)), text);
        AdapterView<?> grid = tab(main).findViewById(R.id.gv_home);
        // Only the grid's laid-out children are searched; the first child whose texts contain the
        // text is clicked. If none matches, the AssertionError lists the grid's texts.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(text)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return main;
            }
        }
        throw new AssertionError("no icon " + text + " in " + texts(grid));
    }

    /** The list page that shows. */
    private static View page(Activity list) {
        ViewPager pager = list.findViewById(R.id.vp_hot_video);
        // Answers null while the pager has no adapter, so rows() yields an empty list during
        // loading instead of throwing.
        return pager.getAdapter() == null ? null
                : ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The titles of the rows of the list page that shows. */
    private static List<String> rows(Activity list) {
        View page = page(list);
        GridView grid = page == null ? null : page.findViewById(R.id.gv_video_list);
        ListAdapter adapter = grid == null ? null : grid.getAdapter();
        List<String> rows = new ArrayList<>();
        // Each row view is built from the adapter with no view to reuse, so rows scrolled off
        // screen are counted too, and the first text of a row is its title.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(texts(adapter.getView(i, null, grid)).get(0));
        }
        return rows;
    }

    private static List<String> awaitRows(Activity list, int count) throws Exception {
        // The await result is not checked, so after a timeout the current rows are still returned
        // and the caller's assertEquals shows what was there.
        await(() -> rows(list).size() == count);
        return rows(list);
    }

    /**
     * The range includes both ends: lessons("每日英语", 1, 3) gives 第1讲, 第2讲 and 第3讲, and from > to
     * gives an empty list.
     */
    private static List<String> lessons(String course, int from, int to) {
        List<String> names = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            names.add(course + " 第" + i + "讲");
        }
        return names;
    }

    /**
     * Drags the list page that shows from its end, down from its top (direction 1) to refresh or
     * up past its bottom (-1) to load the next page.
     */
    private static void pull(Activity list, int direction) throws Exception {
        View refresh = page(list).findViewById(R.id.trl_gv_video);
        GridView grid = page(list).findViewById(R.id.gv_video_list);
        // Selects item 0 for a pull down and the last item (getCount() - 1) for a pull up, so the
        // grid sits at the edge being dragged; runFor(100) lets the selection settle first.
        grid.setSelection(direction > 0 ? 0 : grid.getCount() - 1);
        runFor(100);
        Screens.pull(refresh, direction);
    }
}
