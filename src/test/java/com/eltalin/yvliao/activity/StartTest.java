/*
 * Starts the app against a BackendServer and checks that the home tab shows the server's icons,
 * courses and two banners, and that each bottom radio button selects its page in the ViewPager and
 * shows that page's data.
 */
package com.eltalin.yvliao.activity;

import static com.eltalin.yvliao.Screens.awaitTexts;
import static com.eltalin.yvliao.Screens.startApp;
import static com.eltalin.yvliao.Screens.tabTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.eltalin.yvliao.MainActivityV2;
import com.eltalin.yvliao.R;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.server.BackendServer;

/**
 * The start: the splash screen opens MainActivityV2, whose tabs show the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server is started for each test on port 18080 and stopped in tearDown.
        server = BackendServer.start(18080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashOpensHomeWithTheStandInsBannersIconsAndCourses() throws Exception {
        MainActivityV2 main = startApp();
        String[] iconsAndCourses = {"热门", "最新", "免费", "全部", "每日英语", "经典国学", "演讲与口才"};
        // Waits until the home tab shows the listed icon labels and course names.
        List<String> home = awaitTexts(() -> tabTexts(main), iconsAndCourses);
        assertTrue(home.toString(), home.containsAll(Arrays.asList(iconsAndCourses)));
        Banner banner = main.findViewById(R.id.banner_home);
        // The banner's first child is its ViewPager, whose adapter holds one page for each of the
        // two banners.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void eachRadioButtonShowsItsTabWithTheStandInsData() throws Exception {
        MainActivityV2 main = startApp();
        ViewPager pager = main.findViewById(R.id.vp_content);
        int[] buttons = {R.id.rb_home2, R.id.rb_home3, R.id.rb_mine};
        String[] shown = {"高效沟通", "学校管理", "未登录"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Home is page 0, so button i selects page i + 1.
            assertEquals(i + 1, pager.getCurrentItem());
            List<String> tab = awaitTexts(() -> tabTexts(main), shown[i]);
            assertTrue(tab.toString(), tab.contains(shown[i]));
        }
        // The last button, left selected by the loop, shows a tab that also lists this entry.
        assertTrue(awaitTexts(() -> tabTexts(main), "我的团队").contains("我的团队"));
    }
}
