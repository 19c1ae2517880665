package com.eltalin.yvliao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalin.yvliao.MainActivityV2;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.MainFragmentAdapter;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.BackendServer;

/**
 * The start: the splash screen opens MainActivityV2, whose tabs show the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(18080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Lets the main looper run for a while, as the device would. */
    static void runFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Lets the main looper run until the page shows all the texts, or 15 s have passed. */
    static List<String> awaitTexts(Callable<List<String>> page, String... expected) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        List<String> texts = page.call();
        while (!texts.containsAll(Arrays.asList(expected)) && System.currentTimeMillis() < end) {
            runFor(50);
            texts = page.call();
        }
        return texts;
    }

    /** Starts the app at its splash screen and follows it to the screen it opens. */
    static MainActivityV2 startApp() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            runFor(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash screen opened nothing", next);
        assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivityV2.class, next).setup().get();
    }

    static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    /** The texts of the tab page that shows. */
    static List<String> tabTexts(MainActivityV2 main) {
        ViewPager pager = main.findViewById(R.id.vp_content);
        View page = ((MainFragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return texts(page, new ArrayList<>());
    }

    @Test
    public void splashOpensHomeWithTheStandInsBannersIconsAndCourses() throws Exception {
        MainActivityV2 main = startApp();
        String[] iconsAndCourses = {"热门", "最新", "免费", "全部", "每日英语", "经典国学", "演讲与口才"};
        List<String> home = awaitTexts(() -> tabTexts(main), iconsAndCourses);
        assertTrue(home.toString(), home.containsAll(Arrays.asList(iconsAndCourses)));
        Banner banner = main.findViewById(R.id.banner_home);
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
            assertEquals(i + 1, pager.getCurrentItem());
            List<String> tab = awaitTexts(() -> tabTexts(main), shown[i]);
            assertTrue(tab.toString(), tab.contains(shown[i]));
        }
        assertTrue(awaitTexts(() -> tabTexts(main), "我的团队").contains("我的团队"));
    }
}
