package com.eltalin.yvliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalin.yvliao.activity.SplashActivity;
import com.eltalin.yvliao.adapter.MainFragmentAdapter;
import com.eltalin.yvliao.fragment.ListFragment;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.eltalin.yvliao.utils.CacheDiskUtils;
import com.eltalin.yvliao.widget.JZVideoPlayerStandardWindow;
import com.trello.rxlifecycle2.LifecycleProvider;

import cn.jzvd.Jzvd;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.host.AppHost;
import standin.server.BackendServer;

/**
 * What the tests do as a user would: start the app, wait for the screen, follow the screen that a
 * tap opens, read the texts; and an account made and logged in through the app's own calls.
 */
public final class Screens {

    private Screens() {
    }

    /** Lets the main looper run for a while, as the device would. */
    public static void runFor(long ms) throws InterruptedException {
        // Wall-clock time, not the looper's clock: the sleeps let network and image threads work
        // while the main looper drains what they post.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Lets the main looper run until the condition holds, or 15 s have passed; answers the condition. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        // Never throws on timeout; the condition is checked once more at the end, so a late result
        // still counts.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            runFor(50);
        }
        return condition.call();
    }

    /**
     * The video player under root, once it plays; time runs on as on the device, and the device
     * gives each of its TextureViews a surface.
     */
    public static JZVideoPlayerStandardWindow playing(View root) throws Exception {
        assertTrue("not playing", await(() -> {
            // Surfaces are given on every poll, since the player may create its TextureView only
            // after earlier polls.
            AppHost.surfaces(root);
            // Advances the looper clock by 100 ms, so delayed posts run as time would pass on a
            // device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            JZVideoPlayerStandardWindow player = root.findViewById(R.id.videoplayer);
            return player != null && player.state == Jzvd.STATE_PLAYING;
        }));
        return root.findViewById(R.id.videoplayer);
    }

    /** Lets the main looper run until the page shows all the texts, or 15 s have passed. */
    public static List<String> awaitTexts(Callable<List<String>> page, String... expected) throws Exception {
        // Does not fail on timeout; it returns what shows, so the caller's assertion can print it.
        await(() -> page.call().containsAll(Arrays.asList(expected)));
        return page.call();
    }

    /**
     * Starts the app at its splash screen, as in a new process, and follows it to the screen it
     * opens. Robolectric keeps static state from test to test, so the screens of earlier tests
     * would still hear the events on EventBus, the player would hold the last one's video, the disk
     * cache would keep its old preferences and the file provider the storage folders of an earlier test.
     */
    public static MainActivityV2 startApp() throws Exception {
        // Runs before the splash is built, so the new screens register with fresh instances. The
        // private field names must match those in EventBus and CacheDiskUtils, or getDeclaredField
        // throws.
        for (Class<?> cls : new Class<?>[]{EventBus.class, CacheDiskUtils.class}) {
            Field instance = cls.getDeclaredField(cls == EventBus.class ? "defaultInstance" : "instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // FileProvider keeps its path strategies per authority in this static map; clearing it
        // makes them be read again.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Jzvd.CURRENT_JZVD = null;
        Jzvd.CONTAINER_LIST.clear();
        Jzvd.ON_PLAY_PAUSE_TMP_STATE = 0;
        Jzvd.WIFI_TIP_DIALOG_SHOWED = false;
        ListFragment.selectItem = 0;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivityV2 main = (MainActivityV2) next(splash);
        assertEquals(MainActivityV2.class, main.getClass());
        return main;
    }

    /** The intent of the screen that the activity started, waited for. */
    public static Intent nextIntent(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so once read it is kept in
        // next[0]; another read would answer null.
        await(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", next[0]);
        return next[0];
    }

    /** The screen that the activity started, built and shown. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws Exception {
        Intent intent = nextIntent(from);
        // The intent must name its component; an implicit one has none and fails here.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Built with that intent, so the screen reads the extras it was started with.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The texts of the shown text views under the view. */
    public static List<String> texts(View view) {
        return texts(view, new ArrayList<>());
    }

    private static List<String> texts(View view, List<String> out) {
        // A hidden view hides its whole subtree, even children marked visible.
        if (view != null && view.getVisibility() == View.VISIBLE) {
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

    /** The shown text view under the view that shows the text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the shown text under the view and taps it where a finger would: its clickable row. */
    public static void tapText(View view, String text) throws Exception {
        await(() -> withText(view, text) != null);
        View row = withText(view, text);
        // Needs the text to show within the wait and an ancestor with a click listener; otherwise
        // this fails with an exception, not an assertion.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /**
     * A finger's drag over the refresh layout from its middle: down (1) to refresh, or up (-1) past
     * the end of its content to load the next page.
     */
    public static void pull(View refresh, int direction) {
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() / 2f;
        // Worked: moves at 40, 80, 120 and 160 px, 10 ms apart, then up at 160 px after 50 ms, all
        // on the middle column.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + direction * i * 40, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + direction * 160, 0));
    }

    /** The texts of the activity's window. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The tab page that shows. */
    public static View tab(MainActivityV2 main) {
        ViewPager pager = main.findViewById(R.id.vp_content);
        return ((MainFragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The texts of the tab page that shows. */
    public static List<String> tabTexts(MainActivityV2 main) {
        return texts(tab(main));
    }

    /** An answer of one of the app's calls. */
    public static class Answer<T> extends MyObserverInHttpResult<T> {
        public T value;
        public String failure;
        public boolean done;

        @Override
        public void onStart(Disposable d) {
        }

        @Override
        public void onSuccess(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onFailure(String msg) {
            // Either outcome sets done; a caller tells them apart by failure being non-null.
            failure = msg;
            done = true;
        }

        /** Runs the main looper until the call has answered. */
        public Answer<T> await() throws Exception {
            Screens.await(() -> done);
            assertTrue("no answer", done);
            return this;
        }
    }

    /**
     * Registers the phone with the code that the stand-in sent and logs in, through the app's own
     * calls, keeping the user as the login screen does.
     */
    public static UserLogin logIn(BackendServer server, LifecycleProvider life, String phone, String password,
                                  String name) throws Exception {
        Answer<YvLiaoHttpResult> code = new Answer<>();
        HttpUtils.getInstance().gettelcode(life, code, phone);
        // The failure text is the assertion message, so a refused call reports its reason.
        assertNotNull(code.await().failure, code.value);
        Answer<YvLiaoHttpResult> reg = new Answer<>();
        // Uses the code the server recorded as last sent to this phone.
        HttpUtils.getInstance().userRegister(life, reg, phone, server.lastSmsCode(phone), password, "", name);
        assertNotNull(reg.await().failure, reg.value);
        Answer<UserLogin> login = new Answer<>();
        HttpUtils.getInstance().userlogin(life, login, phone, password);
        assertNotNull(login.await().failure, login.value);
        // Stores the user, phone and password as the login screen does; the expired-token test
        // relies on them.
        APP.setUserinfo(login.value);
        CacheDiskUtils.getInstance().put("username", phone);
        CacheDiskUtils.getInstance().put("password", password);
        return login.value;
    }
}
