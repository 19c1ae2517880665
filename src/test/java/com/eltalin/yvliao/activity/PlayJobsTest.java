/*
 * Drives the app under Robolectric from its main screen into course screens and checks playing,
 * the catalogue, speed, the audio switch, the VIP and purchase gates, like and collect, opening
 * from an order and resuming the last course. Each test gets a BackendServer from setUp. The open
 * helper taps a row, takes the intent that the tap started and builds that activity. It records
 * the controller so that tearDown can take the screen down before the server stops. Taps go
 * through touch, which sends a down and up pair to the window at a view's centre and then moves
 * the main looper on, so the view lying on top receives the tap.
 */
package com.eltalin.yvliao.activity;

import static com.eltalin.yvliao.Screens.tapText;
import static com.eltalin.yvliao.Screens.await;
import static com.eltalin.yvliao.Screens.awaitTexts;
import static com.eltalin.yvliao.Screens.logIn;
import static com.eltalin.yvliao.Screens.nextIntent;
import static com.eltalin.yvliao.Screens.runFor;
import static com.eltalin.yvliao.Screens.startApp;
import static com.eltalin.yvliao.Screens.tab;
import static com.eltalin.yvliao.Screens.texts;
import static com.eltalin.yvliao.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jzvd.JZMediaSystem;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.MainActivityV2;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Screens;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.widget.ChargeDialog;
import com.eltalin.yvliao.widget.JZVideoPlayerStandardWindow;
import com.eltalin.yvliao.widget.VipDialog;
import com.pili.pldroid.player.widget.PLVideoView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.host.AppHost;
import standin.host.DeviceMediaPlayer;
import standin.server.BackendServer;

/**
 * Playing a course: VideoDetailsActivity from the tab that opens it, its gates, like and collect,
 * the bought-course screen and resuming the last course. The device's part (media info, surfaces,
 * playback speed) comes from AppHost and DeviceMediaPlayer; the screen is a phone's, and a finger
 * taps the catalogue's rows under its VIP banner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp", shadows = DeviceMediaPlayer.class)
public class PlayJobsTest {

    /**
     * Prefix of every media URL the tests expect; an item's URL is this plus its id, as in
     * 10101.mp4 for the first row of the first course.
     */
    private static final String MEDIA = "http://127.0.0.1:18080/yvliao/media/";

    private BackendServer server;
    /**
     * Every controller built by open, kept so that tearDown can close them in the order they were
     * opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Started before each test on port 18080, the port MEDIA names, and stopped in tearDown.
        server = BackendServer.start(18080);
        // Called only after start, so it receives a server that is running.
        AppHost.mediaInfo(server);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) {
            // Screens built with setup are resumed, so they are paused, stopped and destroyed in
            // lifecycle order.
            screen.pause().stop().destroy();
        }
        // Stopped only after every opened screen has been destroyed.
        server.stop();
    }

    @Test
    public void aHomeRowPlaysItsCourseWithCatalogueAndSpeedReportingThePlayOnce() throws Exception {
        Activity details = open(startApp(), "每日英语 第1讲");
        List<String> page = awaitTexts(() -> texts(details), "每日英语 第1讲", "目录", "简介", "图文",
                "1、每日英语 第1讲", "2、每日英语 第2讲");
        assertTrue(page.toString(), page.containsAll(Arrays.asList("目录", "简介", "图文", "2、每日英语 第2讲")));
        JZVideoPlayerStandardWindow player = playing(details);
        // The first row of the course is the one that plays first.
        assertEquals(MEDIA + "10101.mp4", player.jzDataSource.getCurrentUrl());
        ListView catalogue = details.findViewById(R.id.lv_video_list);
        assertTrue(awaitTexts(() -> texts(catalogue), "2023-11-25上线 时长05:00  40人学习").toString(),
                texts(catalogue).contains("2023-11-25上线 时长05:00  40人学习"));

        // touchRow waits for the row and the catalogue's VIP banner, then taps the row's centre.
        touchRow(details, catalogue, "2、每日英语 第2讲");
        assertEquals("每日英语 第2讲", ((TextView) details.findViewById(R.id.tv_video_titile)).getText().toString());
        // The same player object is kept; this waits until the newly chosen item plays before its
        // URL is checked.
        playing(details);
        assertEquals(MEDIA + "10102.mp4", player.jzDataSource.getCurrentUrl());

        // The two items set different values, so each one is shown to apply its own speed; a delta
        // of 0 demands an exact float.
        assertEquals(1.5f, speed(details, R.id.txt_3, "1.5倍"), 0);
        assertEquals(0.5f, speed(details, R.id.txt_1, "0.5倍"), 0);
        // After a second of playing, both rows still show their own learner counts, 40 and 42.
        runFor(1000);
        List<String> list = texts(catalogue);
        assertTrue(list.toString(), list.contains("2023-11-25上线 时长05:00  40人学习")
                && list.contains("2023-11-26上线 时长05:00  42人学习"));
    }

    @Test
    public void theToggleSwitchesAnAudioVideoItemToItsAudio() throws Exception {
        Activity details = open(startApp(), "演讲与口才 第1讲");
        playing(details);
        // The toggle's label changes and the audio frame shows; playsAudio then confirms that the
        // audio controller plays.
        details.findViewById(R.id.ll_yinpinqiehuan).performClick();
        assertEquals("视频播放", ((TextView) details.findViewById(R.id.tv_yinpinqiehuan)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.fl_audio).getVisibility());
        assertTrue(playsAudio(details));
    }

    @Test
    public void anAudioCoursePlaysAtAFingerAndItsVipRowAsksAUserWhoIsNotVipToOpenVip() throws Exception {
        Activity details = open(startApp(), "经典国学 第1讲");
        assertTrue(playsAudio(details));
        ListView catalogue = details.findViewById(R.id.lv_video_list);
        touchRow(details, catalogue, "2、经典国学 第2讲");
        assertEquals("经典国学 第2讲", ((TextView) details.findViewById(R.id.tv_video_titile)).getText().toString());
        // A real touch rather than performClick, so whatever covers the play button takes the tap
        // and raises the gate.
        touch(details, playButton(details));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipDialog && dialog.isShowing());
        dialog.findViewById(R.id.bt_vip_yes).performClick();
        // The dialog's yes button leads to the VIP screen.
        assertEquals(OpenVipActivity.class.getName(), nextIntent(details).getComponent().getClassName());
    }

    @Test
    public void aVipItemPlaysForAUserWithAnActiveVipCard() throws Exception {
        MainActivityV2 main = startApp();
        // The user is logged in first, since the card is redeemed for the current user.
        logIn(server, main, "13911000010", "secret10", "会员");
        // The card expires 86400000 ms, one day, from now, so it is active throughout the test.
        server.orders.addVipCard("YL2024000010", "101010", System.currentTimeMillis() + 86400000L);
        Screens.Answer<YvLiaoHttpResult> card = new Screens.Answer<>();
        // Answer collects the asynchronous reply; await blocks until it arrives, and a null
        // failure means the card was accepted.
        HttpUtils.getInstance().vipCard(main, card, "YL2024000010", "101010");
        assertNull(card.await().failure);
        // As the card screen does: the Mine tab fetches the user again.
        EventBus.getDefault().post(new EventBean(EventBean.ALIPAYOPENVIP, true));
        // Waits until the app's VIP flag turns true; only then is the VIP row opened.
        assertTrue(await(APP::UserIsVip));
        Activity details = open(main, "经典国学 第2讲");
        awaitTexts(() -> texts(details), "经典国学 第2讲");
        assertTrue(playsAudio(details));
        // No dialog has been shown at all, neither a VIP gate nor a charge gate.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aTrialStopsAtItsFreeMinuteWithTheOverlay() throws Exception {
        MainActivityV2 main = startApp();
        // Switches to the second tab, whose list holds this course.
        main.findViewById(R.id.rb_home2).performClick();
        Activity details = open(main, "亲子阅读 第2讲");
        JZVideoPlayerStandardWindow player = playing(details);
        assertEquals(MEDIA + "20301.mp4", player.jzDataSource.getCurrentUrl());
        // The player's media thread holds its tasks until the trial has ended, then runs them.
        HandlerThread media = player.mediaInterface.mMediaHandlerThread;
        List<Throwable> thrown = new ArrayList<>();
        // Exceptions thrown on the media thread are collected here and checked as empty at the
        // end, because a failure there would otherwise go unseen.
        media.setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        // Pausing the media looper queues its tasks while the main looper runs the trial on.
        shadowOf(media.getLooper()).pause();
        // 61000 ms is one second past a free minute of 60000 ms, so the trial limit has passed.
        advance(61000);
        assertTrue(await(() -> "试看结束".equals(ShadowToast.getTextOfLatestToast())));
        View overlay = details.findViewById(R.id.rl_isVip);
        assertTrue(await(() -> overlay.getVisibility() == View.VISIBLE));
        assertTrue(texts(overlay).containsAll(Arrays.asList("重新播放", "开通会员")));
        shadowOf(media.getLooper()).unPause();
        // Waits at most 5000 ms; the test only checks that the released tasks threw nothing.
        media.join(5000);
        assertEquals("[]", thrown.toString());
    }

    @Test
    public void aLockedChargeItemOffersThePurchaseOfItsCourseFromTheAudioSideToo() throws Exception {
        Activity details = open(startApp(), "演讲与口才 第1讲");
        playing(details);
        details.findViewById(R.id.ll_yinpinqiehuan).performClick();
        ListView catalogue = details.findViewById(R.id.lv_video_list);
        touchRow(details, catalogue, "2、演讲与口才 第2讲");
        // The tap lands on the player area from the audio side; whatever lies on top there takes
        // it.
        touch(details, details.findViewById(R.id.videoplayer));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChargeDialog && dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("课程购买", "购买")));
        dialog.findViewById(R.id.bt_vip_yes).performClick();
        // After the yes button, none of the dialogs shown so far is still showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        Intent purchase = nextIntent(details);
        assertEquals(CoursePurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        // The purchase intent carries the course's price and id, 99.0 and 103.
        assertEquals(99.0, purchase.getDoubleExtra("money", 0), 0);
        assertEquals(103L, purchase.getLongExtra("courseId", 0));
    }

    @Test
    public void aSectionedCatalogueShowsItsSectionsAndPlaysTheTappedRow() throws Exception {
        MainActivityV2 main = startApp();
        main.findViewById(R.id.rb_home2).performClick();
        Activity details = open(main, "高效沟通 第1讲");
        playing(details);
        ExpandableListView catalogue = details.findViewById(R.id.el_expandListView);
        List<String> sections = Arrays.asList("入门篇", "1、高效沟通 第1讲", "2、高效沟通 第2讲", "进阶篇", "1、高效沟通 第3讲", "2、高效沟通 第4讲");
        List<String> rows = awaitTexts(() -> texts(catalogue), "入门篇", "1、高效沟通 第1讲", "2、高效沟通 第2讲");
        // The phone shows the first section; the list scrolls to the second, as a finger would.
        catalogue.setSelectedGroup(1);
        rows.addAll(awaitTexts(() -> texts(catalogue), "进阶篇", "1、高效沟通 第3讲", "2、高效沟通 第4讲"));
        // Keeps only the expected row texts in their shown order, so the list must equal the
        // sections and rows in order.
        rows.retainAll(sections);
        assertEquals(sections, rows);
        touchRow(details, catalogue, "1、高效沟通 第3讲");
        assertEquals("高效沟通 第3讲", ((TextView) details.findViewById(R.id.tv_video_titile)).getText().toString());
        assertEquals(MEDIA + "20103.mp4", playing(details).jzDataSource.getCurrentUrl());
    }

    @Test
    public void aBoughtCourseOpensFromItsOrderRowAndPlays() throws Exception {
        MainActivityV2 main = startApp();
        // As OrderAllFragment's row does for a "course_buy" order.
        main.startActivity(new Intent(main, FindVideoDetailsActivity.class).putExtra("videoInfo", 101L));
        // A null row skips the tap; the intent started just above is the one that gets built.
        Activity details = open(main, null);
        awaitTexts(() -> texts(details), "每日英语 第1讲", "目录", "简介");
        JZVideoPlayerStandardWindow player = details.findViewById(R.id.videoplayer);
        // Here the start button is clicked, and playing then waits until the item plays.
        player.startButton.performClick();
        playing(details);
        assertEquals(MEDIA + "10101.mp4", player.jzDataSource.getCurrentUrl());
    }

    @Test
    public void likeAndCollectFollowTheStandInAndASecondTapUndoesThem() throws Exception {
        MainActivityV2 main = startApp();
        Activity details = open(main, "每日英语 第1讲");
        awaitTexts(() -> texts(details), "每日英语 第1讲");
        TextView likes = details.findViewById(R.id.tv_video_dianzan);
        TextView collections = details.findViewById(R.id.tv_video_shoucang);
        String before = likes.getText().toString();
        // The expected count after one like, for example "12" becomes "13".
        String after = String.valueOf(Integer.parseInt(before) + 1);
        // No user is logged in yet, so after half a second the count has not changed.
        details.findViewById(R.id.ll_video_dianzan).performClick();
        runFor(500);
        assertEquals(before, likes.getText().toString());

        logIn(server, main, "13909000001", "secret1", "听课人");
        details.findViewById(R.id.ll_video_dianzan).performClick();
        assertTrue(await(() -> after.equals(likes.getText().toString())));
        // Compares the resource id that the icon's drawable was made from.
        assertEquals(R.drawable.icon_zan_on, icon(details, R.id.iv_video_dianzan));
        details.findViewById(R.id.iv_video_shoucang).performClick();
        assertTrue(await(() -> "1".equals(collections.getText().toString())));
        assertEquals(R.drawable.icon_shouc_on, icon(details, R.id.iv_video_shoucang));

        // A second tap on each undoes it: the count returns to its value before, collections
        // return to 0 and the icons to their off drawables.
        details.findViewById(R.id.ll_video_dianzan).performClick();
        details.findViewById(R.id.iv_video_shoucang).performClick();
        runFor(500);
        assertEquals(before, likes.getText().toString());
        assertEquals("0", collections.getText().toString());
        assertEquals(R.drawable.icon_zan, icon(details, R.id.iv_video_dianzan));
        assertEquals(R.drawable.icon_shouc, icon(details, R.id.iv_video_shoucang));
    }

    @Test
    public void theLastPlayButtonReopensTheLastCourseAndItem() throws Exception {
        MainActivityV2 main = startApp();
        // Taken from the tab that is current on the main screen; the same view is clicked again
        // after a course has played.
        View lastPlay = tab(main).findViewById(R.id.iv_last_play);
        lastPlay.performClick();
        // Before any course has played, the button only shows a toast.
        assertEquals("暂未上次播放记录", ShadowToast.getTextOfLatestToast());
        Activity details = open(main, "每日英语 第2讲");
        playing(details);

        lastPlay.performClick();
        // Builds the screen the button started, with no row tap.
        Activity resumed = open(main, null);
        assertEquals(VideoDetailsActivity.class, resumed.getClass());
        assertEquals(MEDIA + "10102.mp4", playing(resumed).jzDataSource.getCurrentUrl());
        assertEquals("每日英语 第2讲", ((TextView) resumed.findViewById(R.id.tv_video_titile)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the row with the text on the screen, then builds the screen that opened. */
    private Activity open(Activity from, String row) throws Exception {
        // A null row means the caller has already started the screen.
        if (row != null) {
            // On the main screen the tap is made within the current tab's view; any other screen
            // uses its whole window.
            View root = from instanceof MainActivityV2 ? tab((MainActivityV2) from) : from.getWindow().getDecorView();
            tapText(root, row);
        }
        // The intent that the tap, or the caller, started from the given screen.
        Intent intent = nextIntent(from);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume, so it is visible before the
        // test uses it.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** The video player of the screen, once it plays; time runs on as on the device. */
    private static JZVideoPlayerStandardWindow playing(Activity details) throws Exception {
        return Screens.playing(details.getWindow().getDecorView());
    }

    /** A finger on the audio controller's play button; answers whether the audio plays. */
    private static boolean playsAudio(Activity details) throws Exception {
        // The audio controller is added later, so its view is waited for before the play button is
        // looked up.
        await(() -> details.findViewById(R.id.mcll) != null);
        PLVideoView audio = details.findViewById(R.id.VideoView);
        View play = playButton(details);
        // Waits until the button is shown, so its location and size are real before the touch.
        await(play::isShown);
        touch(details, play);
        // Each poll runs the main looper 100 ms further, letting the player start before isPlaying
        // is read again.
        return await(() -> {
            advance(100);
            return audio.isPlaying();
        });
    }

    private static View playButton(Activity details) {
        ViewGroup controller = details.findViewById(R.id.mcll);
        // The play button is taken as the first child of the controller's first child.
        return ((ViewGroup) controller.getChildAt(0)).getChildAt(0);
    }

    /** A finger on the middle of the view: the screen hands the touch to whatever lies on top there. */
    private static void touch(Activity screen, View view) {
        // Runs pending main-thread work first, so layout and location are current.
        advance(100);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view in window coordinates; a view at (20, 300) sized 100 by 40 gives (70,
        // 320).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        // Both events carry the same point; the up event is 50 ms after the down.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A list takes the tap once its row has shown as pressed.
        advance(100 + ViewConfiguration.getPressedStateDuration());
    }

    /** A finger on the catalogue's row with the text, once the row and the catalogue's VIP banner have come. */
    private static void touchRow(Activity details, View catalogue, String row) throws Exception {
        // The banner sits in the catalogue's parent, not in the list itself.
        ImageView banner = ((View) catalogue.getParent()).findViewById(R.id.iv_list_vip_banner);
        await(() -> banner.getDrawable() != null && withText(catalogue, row) != null);
        View at = withText(catalogue, row);
        // Fails with the row text if the row is still missing after the wait.
        assertNotNull(row + " is not on the screen", at);
        touch(details, at);
    }

    /** Picks a speed in the 倍速 popup; answers the video player's speed once its label shows. */
    private static float speed(Activity details, int item, String label) {
        details.findViewById(R.id.tv_bei).performClick();
        // The popup opened by the speed label is the application's latest popup window; the item
        // is clicked inside its content.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        assertEquals(label, ((TextView) details.findViewById(R.id.tv_bei)).getText().toString());
        JZVideoPlayerStandardWindow player = details.findViewById(R.id.videoplayer);
        // The speed is read from the Android media player behind the player's media interface.
        return ((JZMediaSystem) player.mediaInterface).mediaPlayer.getPlaybackParams().getSpeed();
    }

    private static void advance(long ms) {
        // Runs the main-looper tasks due within ms and moves the clock on by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int icon(Activity details, int id) {
        return shadowOf(((ImageView) details.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
