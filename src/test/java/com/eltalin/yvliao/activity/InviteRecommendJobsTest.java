/*
 * Robolectric tests that drive the Mine tab's invite, material and course screens against a
 * BackendServer on port 18080, which is started fresh before each test and stopped after it. Each
 * test starts the app with Screens.startApp and usually logs in a phone through Screens.logIn. It
 * taps a view and takes the screen that opens with next(), or reads only the intent with
 * nextIntent(). The server field is the only state the tests share. tearDown releases any video
 * player and logs the user out, so the next test starts from the logged-out Mine tab that the
 * poster test expects.
 */
package com.eltalin.yvliao.activity;

import static com.eltalin.yvliao.Screens.await;
import static com.eltalin.yvliao.Screens.awaitTexts;
import static com.eltalin.yvliao.Screens.next;
import static com.eltalin.yvliao.Screens.nextIntent;
import static com.eltalin.yvliao.Screens.startApp;
import static com.eltalin.yvliao.Screens.tab;
import static com.eltalin.yvliao.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.MainActivityV2;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Screens;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.eltalin.yvliao.widget.JZVideoPlayerStandardWindow;
import com.eltalin.yvliao.widget.RewritePopwindow;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import cn.jzvd.Jzvd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import standin.host.AppHost;
import standin.server.BackendServer;

/**
 * The Mine tab's invite, material and course jobs: invite by poster and by SMS, the classic
 * material, the boutique courses and the recommended courses, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteRecommendJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(18080);
        // The server is handed to AppHost's mediaInfo before any test starts the app, so the
        // screens that load media in these tests can use it.
        AppHost.mediaInfo(server);
    }

    @After
    public void tearDown() {
        // Releasing the players comes first because the classic material test leaves a video
        // playing. APP.userOut then clears the user kept by APP, and the server stops last so port
        // 18080 is free for the next test's start.
        Jzvd.releaseAllVideos();
        APP.userOut();
        server.stop();
    }

    /** The app started, the user logged in as the given phone, the Mine tab showing. */
    private MainActivityV2 mine(String phone) throws Exception {
        // Opens the Mine tab only after logging in, then waits for "邀请好友" to appear in the tab's
        // texts, which shows that the logged-in grid has loaded.
        MainActivityV2 main = startApp();
        Screens.logIn(server, main, phone, "secret1", "邀请人");
        main.findViewById(R.id.rb_mine).performClick();
        awaitTexts(() -> Screens.tabTexts(main), "邀请好友");
        return main;
    }

    private static PopupWindow popup() {
        // Robolectric's shadow of the application remembers the most recently shown PopupWindow;
        // the share tests compare these instances to tell one popup from the next.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void invitePosterSharesPosterWithQrCodeOfTheUsersCode() throws Exception {
        // The user is still logged out here, so the Mine tab shows "未登录" and tapping iv_friend
        // starts UserLoginActivity instead of the invite screen.
        MainActivityV2 main = startApp();
        main.findViewById(R.id.rb_mine).performClick();
        awaitTexts(() -> Screens.tabTexts(main), "未登录");
        tab(main).findViewById(R.id.iv_friend).performClick();
        assertEquals(UserLoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());

        // The returned UserLogin carries the verCode that the QR code must embed as topCode.
        UserLogin user = Screens.logIn(server, main, "13913000001", "secret1", "邀请人");
        tab(main).findViewById(R.id.iv_friend).performClick();
        InviteFriendsActivityV2 invite = (InviteFriendsActivityV2) next(main);
        ViewPager pager = invite.findViewById(R.id.viewPager);
        // The pager's adapter and its first page are filled asynchronously, so both must exist
        // before the page count and the code image are read.
        await(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        ImageView code = pager.getChildAt(0).findViewById(R.id.iv_code);
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The bitmap's ARGB pixels are copied row by row (stride = width) into one array, because
        // ZXing's RGBLuminanceSource takes a flat int[] of width × height.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns the luminance into a black-and-white matrix for QRCodeReader,
        // whose getText() is the encoded URL.
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("http://127.0.0.1:18080/yvliao/invite/register.html?app=ptl-yuliao&topCode="
                + user.getUser().getVerCode(), url);

        View share = invite.findViewById(R.id.tv_titlebar_right);
        // The click is repeated inside await because the share button may not respond until the
        // screen has finished loading; the loop ends once the latest popup is a RewritePopwindow.
        await(() -> {
            share.performClick();
            return popup() instanceof RewritePopwindow;
        });
        assertTrue(popup().isShowing());
    }

    /** The address book holding the given contacts (number, name), opened from the Mine grid's 邀请好友. */
    private AddressActivity addressBook(String phone, Object[][] rows) throws Exception {
        // Each row passed in must be {number, name}, in the same order as the two column names set
        // here.
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        contacts.setResults(rows);
        // The cursor is registered for Phone.CONTENT_URI, so the address book's query through the
        // content resolver answers these rows.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);
        // READ_CONTACTS is granted beforehand so the screen reads the contacts without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivityV2 main = mine(phone);
        GridView grid = tab(main).findViewById(R.id.gv_min);
        // Every grid item whose view texts contain "邀请好友" is clicked; there is no break, so one
        // matching item is expected.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (texts(grid.getAdapter().getView(i, null, grid)).contains("邀请好友")) {
                grid.performItemClick(null, i, i);
            }
        }
        return (AddressActivity) next(main);
    }

    @Test
    public void inviteBySmsSendsTheInviteTextToTheChosenContacts() throws Exception {
        AddressActivity address = addressBook("13913000002",
                new Object[][]{{"13700000002", "王芳"}, {"13700000001", "李雷"}, {"13700000003", "Anna"}});
        ListView list = address.findViewById(R.id.listView);
        // Only the rows are checked here, not their order, because the list may still be filling;
        // the order is asserted next.
        List<String> rows = awaitTexts(() -> texts(list), "Anna", "李雷", "王芳");
        // Blank texts from the row views are dropped so that only section letters, names and
        // numbers are compared.
        rows.removeIf(String::isEmpty);
        // The contacts go in as 王芳, 李雷, Anna and come out grouped under the letters A, L and W,
        // each name followed by its number.
        assertEquals(Arrays.asList("A", "Anna", "13700000003", "L", "李雷", "13700000001", "W", "王芳", "13700000002"), rows);
        View send = address.findViewById(R.id.tv_titlebar_right);
        // With no contact chosen, tapping send only shows the toast "请选择要发送的联系人"; the click is
        // repeated until that toast appears.
        await(() -> {
            send.performClick();
            return "请选择要发送的联系人".equals(ShadowToast.getTextOfLatestToast());
        });

        // Positions 0 and 2 are Anna and 王芳, so the address extra lists 13700000003 and
        // 13700000002 in list order, each followed by ";".
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        send.performClick();
        Intent sms = shadowOf(address).getNextStartedActivity();
        // The type "vnd.android-dir/mms-sms" is the one the platform's SMS app handles; the
        // recipients and text travel in the "address" and "sms_body" extras.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("13700000003;13700000002;", sms.getStringExtra("address"));
        // The body embeds the verCode of the user that APP now holds, here the one logged in as
        // 13913000002.
        assertEquals("我在语聊学习，注册时填写邀请码" + APP.getUserinfo().getUser().getVerCode() + "，一起来学吧",
                sms.getStringExtra("sms_body"));
    }

    @Test
    public void inviteBySmsFromAnEmptyAddressBookAsksForContacts() throws Exception {
        // An empty array gives a cursor with the two columns and no rows, so nothing can be
        // chosen.
        AddressActivity address = addressBook("13913000004", new Object[0][]);
        View send = address.findViewById(R.id.tv_titlebar_right);
        assertTrue(await(() -> {
            send.performClick();
            return "请选择要发送的联系人".equals(ShadowToast.getTextOfLatestToast());
        }));
    }

    /** The list of the classic material page (0 photos, 1 videos). */
    private static RecyclerView page(ClassicSourceActivity classic, int page) {
        // The page's fragment is taken from the FragmentPagerAdapter, and getItem must answer the
        // fragment already shown, because its getView() has to be non-null to find recycler_view.
        ViewPager pager = classic.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void classicMaterialLikesCopiesDownloadsAndSharesPhotosAndVideos() throws Exception {
        MainActivityV2 main = mine("13913000003");
        tab(main).findViewById(R.id.tv_classic_source).performClick();
        ClassicSourceActivity classic = (ClassicSourceActivity) next(main);
        RecyclerView photos = page(classic, 0);
        await(() -> photos.getChildCount() > 0);
        // The photo page's first load holds 20 items.
        assertEquals(20, photos.getAdapter().getItemCount());
        View card = photos.getChildAt(0);
        assertTrue(texts(card).toString(), texts(card).containsAll(Arrays.asList("每日素材1", "点赞1")));
        // Liking the first card raises its count from "点赞1" to "点赞2"; awaitTexts waits until the
        // server's answer has been shown.
        card.findViewById(R.id.ll_like_parent).performClick();
        assertTrue(awaitTexts(() -> texts(card), "点赞2").contains("点赞2"));

        card.findViewById(R.id.ll_copy_parent).performClick();
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) classic.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the card's caption into the clipboard as the first item of the primary
        // clip.
        assertEquals("今日金句配图1：每天进步一点点", clip.getPrimaryClip().getItemAt(0).getText().toString());

        card.findViewById(R.id.ll_image_download_parent).performClick();
        await(() -> "已将图片保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // The download saves the image under external storage at DCIM/Camera/yuliao, with a file
        // name built from the item.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/yuliao/daily-901-1.png").isFile());

        card.findViewById(R.id.ll_share_parent).performClick();
        // The photo's share popup is kept so that the video share below can be shown to open a
        // different popup instance.
        await(() -> popup() instanceof RewritePopwindow);
        PopupWindow photoShare = popup();
        assertTrue(photoShare.isShowing());

        // ll_all_video switches the pager to page 1, the videos, which then loads 3 items.
        classic.findViewById(R.id.ll_all_video).performClick();
        RecyclerView videos = page(classic, 1);
        await(() -> videos.getChildCount() > 0);
        assertEquals(3, videos.getAdapter().getItemCount());
        assertTrue(texts(videos.getChildAt(0)).contains("每日素材25"));
        videos.getChildAt(0).findViewById(R.id.ll_share_parent).performClick();
        assertTrue(popup() instanceof RewritePopwindow && popup() != photoShare);
        View video = videos.getChildAt(0);
        ((JZVideoPlayerStandardWindow) video.findViewById(R.id.videoplayer)).startButton.performClick();
        Screens.playing(video);
    }

    @Test
    public void boutiqueCoursesPageLikeShareAndOpenTheCourse() throws Exception {
        MainActivityV2 main = mine("13913000004");
        tab(main).findViewById(R.id.tv_boutique_course).performClick();
        BoutiqueCourseActivity boutique = (BoutiqueCourseActivity) next(main);
        RecyclerView list = boutique.findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() > 0);
        assertEquals(20, list.getAdapter().getItemCount());
        View card = list.getChildAt(0);
        // The first boutique card shows the course name, its lesson title "课堂设计 第4讲" and "点赞0";
        // liking it gives "点赞1".
        assertTrue(texts(card).toString(), texts(card).containsAll(Arrays.asList("课堂设计", "课堂设计 第4讲", "点赞0")));
        card.findViewById(R.id.ll_like_parent).performClick();
        assertTrue(awaitTexts(() -> texts(card), "点赞1").contains("点赞1"));

        card.findViewById(R.id.ll_share_parent).performClick();
        assertTrue(popup() instanceof RewritePopwindow);

        // Tapping the card's rl_all starts VideoDetailsActivity with the content id 302 as the
        // long extra "videoInfo".
        card.findViewById(R.id.rl_all).performClick();
        Intent details = nextIntent(boutique);
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(302L, details.getLongExtra("videoInfo", 0));

        // Scrolling to the last of the 20 rows and letting it settle for 100 ms puts the list at
        // its end, so the upward pull (-1) loads the next page and the count goes from 20 to 40.
        list.scrollToPosition(19);
        Screens.runFor(100);
        Screens.pull(boutique.findViewById(R.id.refresh_layout), -1);
        await(() -> list.getAdapter().getItemCount() > 20);
        assertEquals(40, list.getAdapter().getItemCount());
    }

    @Test
    public void recommendedCoursesFillTheList() throws Exception {
        MainActivityV2 main = mine("13913000005");
        // btn_sc opens CourseListActivity, whose recy list fills with 20 recommended courses.
        tab(main).findViewById(R.id.btn_sc).performClick();
        CourseListActivity courses = (CourseListActivity) next(main);
        RecyclerView recy = courses.findViewById(R.id.recy);
        await(() -> recy.getChildCount() > 0);
        assertEquals(20, recy.getAdapter().getItemCount());
        assertTrue(texts(recy.getChildAt(0)).contains("课堂设计 第4讲"));
    }
}
