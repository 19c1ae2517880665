/*
 * Drives the Mine tab under Robolectric against a local backend server on port 18080, which is
 * started before each test and stopped after it, so every test begins from a fresh server. Most
 * tests call mineTab, which logs in a user for a phone number not used by any other test and opens
 * the tab. They then tap a grid item or a settings row through tapItem or tapRow and check what
 * follows: the next started screen or dialog, the latest toast, stored preferences or files. Loads
 * arrive asynchronously, so checks wait through await and awaitTexts rather than reading views at
 * once. The version tests publish releases on the server before the check runs, and one compares
 * the saved download with the bytes the server serves.
 */
package com.eltalin.yvliao.fragment;

import static com.eltalin.yvliao.Screens.await;
import static com.eltalin.yvliao.Screens.awaitTexts;
import static com.eltalin.yvliao.Screens.next;
import static com.eltalin.yvliao.Screens.nextIntent;
import static com.eltalin.yvliao.Screens.startApp;
import static com.eltalin.yvliao.Screens.tab;
import static com.eltalin.yvliao.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.MainActivityV2;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Screens;
import com.eltalin.yvliao.activity.AboutUsActivity;
import com.eltalin.yvliao.activity.FeedbackActivity;
import com.eltalin.yvliao.activity.MyMessageActivity;
import com.eltalin.yvliao.activity.SettingActivity;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.activity.UserPegisterPasswordActivity;
import com.eltalin.yvliao.activity.UserRegisterPhoneActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.CheckIn;
import com.eltalin.yvliao.rsponse.MinList;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.eltalin.yvliao.utils.CacheDiskUtils;
import com.eltalin.yvliao.utils.SPUtils;
import com.eltalin.yvliao.widget.JZVideoPlayerStandardWindow;
import com.eltalin.yvliao.widget.TelDialog;
import com.eltalin.yvliao.widget.UserCheckInDialog;

import cn.jzvd.Jzvd;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import standin.server.BackendServer;
import standin.server.MineCalls;

/**
 * The Mine tab's services, each from the tap that opens it: the overview, messages, check-in,
 * settings, the version check, feedback, about and contact.
 */
@RunWith(RobolectricTestRunner.class)
public class MineServicesJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The port must match the one in the download URL read by the version test.
        server = BackendServer.start(18080);
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails, so the next test can start its own server on the
        // same port.
        server.stop();
    }

    /** Starts the app, logs the phone's user in (registering it first) and shows the Mine tab. */
    private MainActivityV2 mineTab(String phone) throws Exception {
        MainActivityV2 main = startApp();
        // A null phone leaves the app logged out, which loggedOutTheItemsAskForLogin relies on.
        if (phone != null) {
            // Password and name are derived from the phone: for 13912000011 the password is
            // pw13912000011 and the name is 用户 followed by substring(7), which is 0011; a phone
            // shorter than seven characters would throw here.
            Screens.logIn(server, main, phone, "pw" + phone, "用户" + phone.substring(7));
        }
        main.findViewById(R.id.rb_mine).performClick();
        if (phone != null) {
            String name = "用户" + phone.substring(7);
            // Waiting for the name makes sure the header shows the new login before the caller
            // taps anything.
            assertTrue(awaitTexts(() -> texts(tab(main)), name).contains(name));
        }
        return main;
    }

    /** Logs the account in through the app's own call and keeps the user as the login screen does. */
    private static UserLogin enter(MainActivityV2 main, String phone, String password) throws Exception {
        Screens.Answer<UserLogin> login = new Screens.Answer<>();
        // The call answers into the Answer instead of through a screen; await returns that same
        // Answer once it has answered, so value is read after it.
        HttpUtils.getInstance().userlogin(main, login, phone, password);
        // This only stores the user for later calls; the first test posts USERLOGIN itself when
        // the header has to show the new user.
        APP.setUserinfo(login.await().value);
        return login.value;
    }

    /** Taps the item of the grid with the code, once the grid shows. */
    private static void tapItem(MainActivityV2 main, int grid, String bizType) throws Exception {
        GridView view = tab(main).findViewById(grid);
        // The grid fills only after the Mine list arrives, so its adapter is null until then.
        assertTrue(await(() -> view.getAdapter() != null));
        // Items are matched by bizType, not by position, so the tests do not depend on grid order.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (bizType.equals(((MinList.DataBean) view.getAdapter().getItem(i)).getBizType())) {
                // A view freshly made by the adapter is enough for the click; the listener gets
                // position i and id i.
                view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
                return;
            }
        }
        // Fails the test instead of silently tapping nothing.
        throw new AssertionError("no item " + bizType);
    }

    /**
     * Lists each item's bizType in grid order; while the adapter is still null the loop condition
     * ends at once and the list is empty, which lets the first test poll it before the grids load.
     */
    private static List<String> gridCodes(GridView view) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            codes.add(((MinList.DataBean) view.getAdapter().getItem(i)).getBizType());
        }
        return codes;
    }

    /** Taps the settings row with the title. */
    private static void tapRow(SettingActivity settings, String title) throws Exception {
        RecyclerView rows = settings.findViewById(R.id.recycler_view);
        // Only rows laid out as children are searched, so a row scrolled out of view would not be
        // found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            // List contains matches whole strings, so the title must equal the full text of one
            // text view in the row.
            if (texts(rows.getChildAt(i)).contains(title)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static int signedDays(GridView week) {
        int signed = 0;
        for (int i = 0; i < week.getAdapter().getCount(); i++) {
            // Summing statuses counts the signed days only when a signed day has status 1 and an
            // unsigned day 0; after one check-in the sum is expected to be 1.
            signed += ((CheckIn.DataBean) week.getAdapter().getItem(i)).getSignStatus();
        }
        return signed;
    }

    private static String toast() {
        // This is the latest toast of the whole test, so a tap that shows no toast leaves an older
        // text here.
        return ShadowToast.getTextOfLatestToast();
    }

    private static SettingActivity settings(MainActivityV2 main) throws Exception {
        // The tab's right title-bar icon opens settings; next returns the activity that this tap
        // started.
        tab(main).findViewById(R.id.iv_titlebar_right).performClick();
        return (SettingActivity) next(main);
    }

    @Test
    public void mineShowsTheUsersHeaderRoleTitleVipBadgeGridsAndBanner() throws Exception {
        MainActivityV2 main = startApp();
        // The agent is stored before switching to Mine, so the tab loads with that user.
        enter(main, MineCalls.AGENT_PHONE, MineCalls.AGENT_PASSWORD);
        main.findViewById(R.id.rb_mine).performClick();
        List<String> header = awaitTexts(() -> texts(tab(main)), "李代理", "900001", "代理");
        assertTrue(header.toString(), header.containsAll(Arrays.asList("李代理", "900001", "代理")));
        // An agent without a VIP card shows no VIP badge.
        assertFalse(header.contains("VIP"));
        GridView top = tab(main).findViewById(R.id.gv_top);
        GridView biz = tab(main).findViewById(R.id.gv_min);
        // Fifteen codes across both grids are expected; only their union is checked, not how they
        // split between the top and business grids.
        await(() -> gridCodes(top).size() + gridCodes(biz).size() == 15);
        List<String> codes = gridCodes(top);
        codes.addAll(gridCodes(biz));
        assertTrue(codes.toString(), codes.containsAll(Arrays.asList("team", "signin", "mywallet", "supermarket",
                "about_us", "my_collect", "active_center", "agent_statis", "connect_us", "my_order", "update_passwd",
                "change_phone", "my_jfien", "invite_friends", "browse_history")));
        ImageView avatar = tab(main).findViewById(R.id.iv_user_home);
        ImageView banner = tab(main).findViewById(R.id.iv_min_banner);
        // Avatar and banner load asynchronously, so both drawables are awaited together.
        assertTrue(await(() -> avatar.getDrawable() != null && banner.getDrawable() != null));

        Screens.logIn(server, main, "13912000001", "pw1", "小王");
        // Thirty days in milliseconds is 30 * 24 * 3600 * 1000 = 2,592,000,000, which exceeds the
        // int maximum of 2,147,483,647, hence the long literal 24L.
        server.orders.addVipCard("VC12000001", "card01", System.currentTimeMillis() + 30 * 24L * 3600 * 1000);
        Screens.Answer<YvLiaoHttpResult> card = new Screens.Answer<>();
        HttpUtils.getInstance().vipCard(main, card, "VC12000001", "card01");
        // A null failure means the server accepted the card.
        assertNull(card.await().failure);
        // Logging in again returns the user with the VIP effect date set.
        UserLogin vip = enter(main, "13912000001", "pw1");
        EventBus.getDefault().post(new EventBean(EventBean.USERLOGIN, vip));
        // The label is the VIP date formatted as year-month-day in the default time zone with 到期
        // appended, so it has to match the tab's formatting exactly.
        String expiry = new SimpleDateFormat("yyyy-MM-dd").format(new Date(vip.getUser().getVipEffectDate())) + "到期";
        List<String> vipHeader = awaitTexts(() -> texts(tab(main)), "小王", "VIP", expiry);
        assertTrue(vipHeader.toString(), vipHeader.containsAll(Arrays.asList("小王", "VIP", expiry)));
        // A non-agent user shows no role title.
        assertFalse(vipHeader.contains("代理"));
    }

    @Test
    public void loggedOutTheItemsAskForLogin() throws Exception {
        MainActivityV2 main = mineTab(null);
        assertTrue(awaitTexts(() -> texts(tab(main)), "未登录").contains("未登录"));
        tapItem(main, R.id.gv_top, "signin");
        // Logged out, a grid item shows only a toast instead of opening anything.
        assertEquals("请登录后重试", toast());
        tab(main).findViewById(R.id.ll_check).performClick();
        // The check-in link, by contrast, starts the login screen.
        assertEquals(UserLoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());
    }

    @Test
    public void messageIconsOpenTheNoticesAndAnEmptyPersonalTab() throws Exception {
        MainActivityV2 main = mineTab("13912000011");
        // On the Mine tab, the title bar's left icon opens the message screen.
        tab(main).findViewById(R.id.iv_titlebar_back).performClick();
        MyMessageActivity messages = (MyMessageActivity) next(main);
        // The system tab must show both tab titles and the two notices served for a new user.
        List<String> system = awaitTexts(() -> texts(messages), "系统消息", "我的信息", "系统维护通知", "新课上线");
        assertTrue(system.toString(), system.containsAll(Arrays.asList("系统消息", "我的信息", "系统维护通知", "新课上线")));
        ((SmartTabLayout) messages.findViewById(R.id.stl_message)).getTabAt(1).performClick();
        // The personal tab's fragment is reached through its static getFragment, which has to hold
        // the instance the tab click created.
        View mine = UserMessageFragment.getFragment().getView();
        ListView list = mine.findViewById(R.id.lv_message);
        assertTrue(await(() -> list.getAdapter() != null));
        // A new user has no personal messages, so the list is empty and the empty label shows.
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(texts(mine).contains("暂无数据"));

        main.findViewById(R.id.rb_home).performClick();
        // The Home tab's message icon starts the same message screen.
        tab(main).findViewById(R.id.iv_message).performClick();
        assertEquals(MyMessageActivity.class.getName(), nextIntent(main).getComponent().getClassName());
    }

    @Test
    public void checkInSignsTodayOnce() throws Exception {
        MainActivityV2 main = mineTab("13912000021");
        tapItem(main, R.id.gv_top, "signin");
        UserCheckInDialog dialog = (UserCheckInDialog) next(main);
        GridView week = dialog.findViewById(R.id.gv_check);
        // The week grid is ready once it holds seven entries.
        assertTrue(await(() -> week.getAdapter() != null && week.getAdapter().getCount() == 7));
        dialog.findViewById(R.id.bt_check_in).performClick();
        // The toast and the refreshed week arrive separately, so each is awaited on its own.
        assertTrue(await(() -> "签到成功".equals(toast())));
        assertTrue(await(() -> signedDays(week) == 1));
        View button = dialog.findViewById(R.id.bt_check_in);
        // After signing, the button's background is the already-signed image.
        assertEquals(R.drawable.icon_yiqiandao, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        // A second tap on the same day is refused with a toast.
        assertEquals("当日已签到", toast());

        tab(main).findViewById(R.id.ll_check).performClick();
        // The tab's check-in link starts the same check-in screen by intent.
        assertEquals(UserCheckInDialog.class.getName(), nextIntent(main).getComponent().getClassName());
    }

    @Test
    public void settingsShowTheRowsVersionWifiSwitchClearCacheAndOpenEachScreen() throws Exception {
        MainActivityV2 main = mineTab("13912000031");
        SettingActivity settings = settings(main);
        List<String> rows = awaitTexts(() -> texts(settings), "修改密码", "更换手机号", "允许非WiFi播放", "清除缓存", "检查更新",
                "意见反馈", "关于我们", "联系客服", "当前版本1.0.0");
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("修改密码", "更换手机号", "允许非WiFi播放", "清除缓存",
                "检查更新", "意见反馈", "关于我们", "联系客服", "当前版本1.0.0")));

        // Each assertion below passes a default opposite to the expected value, so it fails if the
        // switch never wrote NOT_WIFI_PLAY.
        View wifi = settings.findViewById(R.id.switch_button);
        wifi.performClick();
        assertEquals(true, SPUtils.get(settings, "NOT_WIFI_PLAY", false));
        wifi.performClick();
        assertEquals(false, SPUtils.get(settings, "NOT_WIFI_PLAY", true));
        new JZVideoPlayerStandardWindow(settings);
        assertFalse(Jzvd.WIFI_TIP_DIALOG_SHOWED);

        // A file in a subfolder of the cache dir shows that clearing removes nested files, not
        // just top-level ones.
        File image = new File(settings.getCacheDir(), "image_manager_disk_cache/picture.0");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        tapRow(settings, "清除缓存");
        assertFalse(image.exists());
        assertEquals("缓存清除成功！", toast());
        // Clearing the cache keeps the stored username.
        assertEquals("13912000031", CacheDiskUtils.getInstance().getString("username"));

        String[] titles = {"修改密码", "更换手机号", "意见反馈", "关于我们"};
        Class<?>[] screens = {UserPegisterPasswordActivity.class, UserRegisterPhoneActivity.class,
                FeedbackActivity.class, AboutUsActivity.class};
        // Titles and screens are paired by index; each tap must start the screen at the same
        // index.
        for (int i = 0; i < titles.length; i++) {
            tapRow(settings, titles[i]);
            assertEquals(screens[i].getName(), nextIntent(settings).getComponent().getClassName());
        }
        tapRow(settings, "联系客服");
        // The contact row opens the phone dialog showing the service number.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof TelDialog));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("4006001234"));
    }

    @Test
    public void afterTheStoragePermissionANewVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // With storage and the other listed permissions granted beforehand, the start-up version
        // check shows the update prompt by itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        MainActivityV2 main = startApp();
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        List<String> shown = texts(prompt.getWindow().getDecorView());
        // The prompt must show both the new version's headline and its release notes.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1.1.0版本闪亮登场，请下载体验", "1. 每日签到送积分\n2. 修复已知问题")));
        // On a device the public folder that CheckBaseVersion makes is this one; Robolectric keeps them apart.
        new File(Environment.getExternalStorageDirectory(), "yuliao").mkdirs();
        // Confirming starts the download; the installer intent is the next activity started after
        // it.
        prompt.findViewById(R.id.tv_sure).performClick();
        Intent install = nextIntent(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file reaches the installer through the app's FileProvider authority, as a content
        // URI.
        assertEquals("com.eltalin.yvliao.updateFileProvider", install.getData().getAuthority());
        byte[] served;
        // The same file is fetched straight from the server so the saved copy can be compared byte
        // for byte.
        try (InputStream in = new URL("http://127.0.0.1:18080/yvliao/app/yuliao-1.1.0.apk").openStream()) {
            served = in.readAllBytes();
        }
        // The saved file is named by the last segment of the URI, inside the yuliao folder created
        // above.
        File saved = new File(Environment.getExternalStorageDirectory(), "yuliao/" + install.getData().getLastPathSegment());
        assertTrue(Arrays.equals(served, Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void aNewVersionPublishedWithoutAPromptIsDownloadedAtTheStartAndHandedToTheInstaller() throws Exception {
        // Unlike the later publish calls, the fifth argument is false here, and the test expects
        // the download to start with no dialog.
        server.mine.publish(1, 3, "1.2.0", "", false, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        new File(Environment.getExternalStorageDirectory(), "yuliao").mkdirs();
        // The installer is started on launch with no user action.
        Intent install = nextIntent(startApp());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // No dialog of any kind may have shown.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theVersionRowShowsNoPromptForTheCurrentVersionAndNoCancelForAForcedOne() throws Exception {
        // The published version equals the installed 1.0.0 shown in settings, so this check must
        // offer nothing.
        server.mine.publish(1, 1, "1.0.0", "", true, false);
        MainActivityV2 main = mineTab("13912000041");
        SettingActivity settings = settings(main);
        awaitTexts(() -> texts(settings), "检查更新");
        tapRow(settings, "检查更新");
        // Running the looper for 300 ms gives any prompt time to appear; the single-dialog count
        // below proves none did.
        Screens.runFor(300);
        server.mine.publish(1, 3, "1.2.0", "", true, false);
        tapRow(settings, "检查更新");
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        Screens.runFor(300);
        // Exactly one dialog so far means the 1.0.0 check showed none and the 1.2.0 check showed
        // one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog normal = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(normal.getWindow().getDecorView()).containsAll(Arrays.asList("1.2.0版本闪亮登场，请下载体验", "取消")));
        normal.findViewById(R.id.tv_cancel).performClick();
        // With the sixth argument true the release is forced, and its prompt is expected to have
        // no cancel button.
        server.mine.publish(1, 4, "1.3.0", "", true, true);
        tapRow(settings, "检查更新");
        // Waits for a new dialog, since the cancelled one stays the latest until another shows.
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != normal));
        List<String> forced = texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        assertTrue(forced.toString(), forced.contains("1.3.0版本闪亮登场，请下载体验") && !forced.contains("取消"));
    }

    @Test
    public void feedbackIsSentAndTheBoxCleared() throws Exception {
        MainActivityV2 main = mineTab("13912000051");
        SettingActivity settings = settings(main);
        awaitTexts(() -> texts(settings), "意见反馈");
        tapRow(settings, "意见反馈");
        FeedbackActivity feedback = (FeedbackActivity) next(settings);
        TextView box = feedback.findViewById(R.id.edit_input_submit);
        feedback.findViewById(R.id.btn_submit_comment).performClick();
        // An empty box is refused with a toast before anything is sent.
        assertEquals("请输入要提交的内容", toast());
        box.setText("希望增加夜间模式");
        feedback.findViewById(R.id.btn_submit_comment).performClick();
        assertTrue(await(() -> "提交成功".equals(toast())));
        // After a successful submit the box is emptied.
        assertEquals("", box.getText().toString());
    }

    @Test
    public void aboutUsShowsTheVersionName() throws Exception {
        MainActivityV2 main = mineTab("13912000061");
        tapItem(main, R.id.gv_min, "about_us");
        Activity about = next(main);
        // The about screen shows the app's version name, 1.0.0 here.
        assertTrue(texts(about).toString(), texts(about).contains("当前版本号：1.0.0"));
    }

    @Test
    public void contactShowsTheFirstNumberAndDialsIt() throws Exception {
        MainActivityV2 main = mineTab("13912000071");
        tapItem(main, R.id.gv_min, "connect_us");
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof TelDialog));
        Dialog tel = ShadowDialog.getLatestDialog();
        // The dialog shows the first contact number.
        assertTrue(texts(tel.getWindow().getDecorView()).contains("4006001234"));
        tel.findViewById(R.id.iv_dialog_tel).performClick();
        Intent dial = nextIntent(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals("tel:4006001234", dial.getDataString());
    }
}
