/*
 * Checks which bundled asset page each tap in the app opens and what query the app passes it, then
 * acts as those pages would. Taps are made on real screens; assertPage reads the WebView shadow's
 * last loaded URL, checks it points into the assets, opens the asset to prove it is bundled and
 * returns the query. A page's own actions are reproduced two ways: bridge fetches the interface
 * registered as JYJSInterface and calls it directly, and pageCall posts the page's parameter to
 * the local BackendServer on the port setUp starts. Each test gets a fresh server, stopped in
 * tearDown.
 */
package com.eltalin.yvliao.activity;

import static com.eltalin.yvliao.Screens.tapText;
import static com.eltalin.yvliao.Screens.await;
import static com.eltalin.yvliao.Screens.awaitTexts;
import static com.eltalin.yvliao.Screens.next;
import static com.eltalin.yvliao.Screens.startApp;
import static com.eltalin.yvliao.Screens.tab;
import static com.eltalin.yvliao.Screens.tabTexts;
import static com.eltalin.yvliao.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.eltalin.yvliao.MainActivityV2;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Screens;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.rsponse.FindVideo;
import com.eltalin.yvliao.rsponse.MinList;
import com.eltalin.yvliao.rsponse.MyCollection;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.BackendServer;

/**
 * The H5 pages the app bundles (src/main/assets) and their bridge (JYJSInterface). The WebView runs
 * no script here, so the tests follow the app's side: each tap's page is in the assets, the bridge
 * is called as the page calls it, and a page's call of the stand-in is made as the page makes it,
 * with the query the app gave it. Native graphics, so that a picked ID card is a real image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5PagesJobsTest {

    /**
     * The prefix WebView uses for bundled assets; assertPage strips it to get a path the
     * AssetManager can open.
     */
    private static final String ASSETS = "file:///android_asset/";

    /**
     * Set anew by setUp before each test and stopped by tearDown after it.
     */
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
    public void eachMineTapOpensAPageTheAppHoldsWhichCallsTheAppsBaseUrl() throws Exception {
        // Logs this phone's user in and shows the Mine tab; each grid item below is found by its
        // bizType, not by position.
        MainActivityV2 main = mineTab("13914000001");
        assertPage(tapItem(main, R.id.gv_top, "team"), "mytuandui/index.html");
        assertPage(tapItem(main, R.id.gv_top, "mywallet"), "education_chat_h5/account.html");
        assertPage(tapItem(main, R.id.gv_top, "supermarket"), "jifen_mall_h5/index.html");
        assertPage(tapItem(main, R.id.gv_min, "my_collect"), "education_chat_h5/collection.html");
        assertPage(tapItem(main, R.id.gv_min, "active_center"), "education_chat_h5/activeList.html");
        assertPage(tapItem(main, R.id.gv_min, "agent_statis"), "education_chat_h5/agent.html");
        assertPage(tapItem(main, R.id.gv_min, "browse_history"), "education_chat_h5/browse.html");
        // The points page also gets a title-bar button, which opens the mall in a new screen.
        Activity points = tapItem(main, R.id.gv_min, "my_jfien");
        assertPage(points, "education_chat_h5/record.html");
        TextView mall = points.findViewById(R.id.tv_titlebar_right);
        assertEquals("积分商城", mall.getText().toString());
        mall.performClick();
        Activity mallScreen = next(points);
        // A separate WebViewActivityV2, not the points screen loading another page.
        assertEquals(WebViewActivityV2.class, mallScreen.getClass());
        assertPage(mallScreen, "jifen_mall_h5/index.html");

        String setting;
        // Reads the script bundled for the pages and checks it sets App_URL to the app's own
        // string resource, so pages call the same base URL as the app.
        try (InputStream in = main.getAssets().open("h5.js")) {
            setting = new String(read(in), StandardCharsets.UTF_8);
        }
        assertTrue(setting.contains("var App_URL = \"" + main.getString(R.string.App_URL) + "\";"));
    }

    @Test
    public void theHomeTeacherPioneerAndPlayerTapsOpenPagesTheAppHolds() throws Exception {
        MainActivityV2 main = startApp();
        Screens.logIn(server, main, "13914000002", "pw2", "小乙");
        // On the home tab iv_back opens the browse history page.
        tab(main).findViewById(R.id.iv_back).performClick();
        assertPage(next(main), "education_chat_h5/browse.html");
        // The same button on the second tab opens the same page.
        main.findViewById(R.id.rb_home2).performClick();
        tab(main).findViewById(R.id.iv_back).performClick();
        assertPage(next(main), "education_chat_h5/browse.html");
        main.findViewById(R.id.rb_home3).performClick();
        awaitTexts(() -> tabTexts(main), "学校管理 第1讲");
        // tv_baoming on the Pioneer tab opens the activities page.
        tab(main).findViewById(R.id.tv_baoming).performClick();
        assertPage(next(main), "education_chat_h5/activeList.html");

        main.findViewById(R.id.rb_home).performClick();
        // Back on home, tapping the first lesson opens its detail screen; waiting for the tab
        // titles shows the pager is built.
        tapText(tab(main), "每日英语 第1讲");
        Activity details = next(main);
        awaitTexts(() -> texts(details), "简介", "图文");
        ViewPager tabs = details.findViewById(R.id.vp_video_fragment);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) tabs.getAdapter();
        // Selecting a page lets its fragment build its view, and its WebView loads only then, so
        // introQuery is polled until it finds a loaded URL.
        tabs.setCurrentItem(1);
        assertTrue(await(() -> introQuery(pages.getItem(1).getView()) != null));
        // The second page describes content 10101.
        assertEquals("type=course-content&id=10101", introQuery(pages.getItem(1).getView()));
        tabs.setCurrentItem(2);
        assertTrue(await(() -> introQuery(pages.getItem(2).getView()) != null));
        // The third page describes its course, 101.
        assertEquals("type=course&id=101", introQuery(pages.getItem(2).getView()));
    }

    @Test
    public void aCollectedContentsRowOpensItsCourseAtIt() throws Exception {
        MainActivityV2 main = mineTab("13914000003");
        Screens.Answer<FindVideo> collect = new Screens.Answer<>();
        // Collects a content directly through HttpUtils so the collection has a row; a null
        // failure means the call succeeded.
        HttpUtils.getInstance().UserAction(main, collect, "10103", 2, "101");
        assertEquals(null, collect.await().failure);
        Activity collections = tapItem(main, R.id.gv_min, "my_collect");
        assertPage(collections, "education_chat_h5/collection.html");
        Screens.Answer<MyCollection> rows = new Screens.Answer<>();
        // Lists the collection as the page would, first page, to get the row's ids.
        HttpUtils.getInstance().MyConllection(main, rows, 1);
        MyCollection.DataBean row = rows.await().value.getData().get(0);
        assertEquals("每日英语 第3讲", row.getContentName());

        // Calls the bridge as the collection page does, with "1" first and a JSON of the row's
        // course and content ids; the app then opens the player at that content.
        bridge(collections).openNewNativePage("1", "", "{\"courseId\":\"" + row.getCourseId() + "\",\"contentId\":\"" + row.getId() + "\"}");
        Activity course = next(collections);
        assertEquals(VideoDetailsActivity.class, course.getClass());
        // awaitTexts returns the texts once the title shows, so contains only restates that the
        // wait succeeded.
        assertTrue(awaitTexts(() -> texts(course), "每日英语 第3讲").contains("每日英语 第3讲"));
    }

    @Test
    public void clearingTheBrowseRecordsEmptiesThem() throws Exception {
        MainActivityV2 main = startApp();
        Screens.logIn(server, main, "13914000004", "pw4", "小丁");
        Screens.Answer<CourseDetail> viewed = new Screens.Answer<>();
        // Viewing course 102's details puts it into the browse records read below.
        HttpUtils.getInstance().getCourseDetails(main, viewed, 102);
        assertEquals(null, viewed.await().failure);
        tab(main).findViewById(R.id.iv_back).performClick();
        Activity browse = next(main);
        // Keeps the query the app gave the page, which holds the token the page sends.
        String query = assertPage(browse, "education_chat_h5/browse.html");
        // The first record's name is that of the viewed course.
        assertEquals("经典国学", ((Map<?, ?>) ((List<?>) pageCall("h5/browse", query, "token").get("data")).get(0)).get("name"));

        TextView clear = browse.findViewById(R.id.tv_titlebar_right);
        assertEquals("清空记录", clear.getText().toString());
        // Clearing first asks for confirmation; the positive button confirms it.
        clear.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> "浏览记录清除成功".equals(ShadowToast.getTextOfLatestToast())));
        // After success the page is reloaded once.
        assertEquals(1, shadowOf(webview(browse)).getReloadInvocations());
        // The same call now answers an empty list.
        assertTrue(((List<?>) pageCall("h5/browse", query, "token").get("data")).isEmpty());
    }

    @Test
    public void theWithdrawalPageUploadsAPickedIdCardAndRefusesWhatIsNoImage() throws Exception {
        MainActivityV2 main = mineTab("13914000005");
        Activity wallet = tapItem(main, R.id.gv_top, "mywallet");
        assertPage(wallet, "education_chat_h5/account.html");
        // Calls the bridge as the account page does; the title bar takes the first argument and
        // the same screen's WebView loads the page.
        bridge(wallet).openNewPage("提现记录", "", "", "education_chat_h5/cashWithDrawalList.html?app=ptl-yuliao&username=13914000005", "1", "0", "1");
        assertEquals("提现记录", ((TextView) wallet.findViewById(R.id.tv_titlebar)).getText().toString());
        String query = assertPage(wallet, "education_chat_h5/cashWithDrawalList.html");

        File card = new File(wallet.getCacheDir(), "card.png");
        // Writes a real 64 by 40 red PNG into the cache; native graphics make compress produce
        // actual image bytes.
        Bitmap red = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(card)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Side "2" fills the card's front, as the idcardFront field checked below bears out.
        pick(wallet, "2", card);
        assertTrue(await(() -> "身份证上传成功".equals(ShadowToast.getTextOfLatestToast())));
        Map<?, ?> info = (Map<?, ?>) pageCall("h5/cashWithDrawalList", query, "username").get("info");
        // Fetches the stored front image from the URL the server answered and checks its first two
        // bytes.
        byte[] kept = read(new URL((String) info.get("idcardFront")).openStream());
        assertEquals((byte) 0xFF, kept[0]);
        assertEquals((byte) 0xD8, kept[1]);

        // A text file picked for side "3" must be refused.
        File note = new File(wallet.getCacheDir(), "note.txt");
        try (OutputStream out = new FileOutputStream(note)) {
            out.write("不是图片".getBytes(StandardCharsets.UTF_8));
        }
        pick(wallet, "3", note);
        assertTrue(await(() -> "身份证上传失败!".equals(ShadowToast.getTextOfLatestToast())));
        info = (Map<?, ?>) pageCall("h5/cashWithDrawalList", query, "username").get("info");
        // The back field stays empty after the failed upload.
        assertEquals("", info.get("idcardBack"));
        // Only the successful upload reloaded the page: one reload, not two.
        assertEquals(1, shadowOf(webview(wallet)).getReloadInvocations());
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the app, logs the phone's user in and shows the Mine tab. */
    private MainActivityV2 mineTab(String phone) throws Exception {
        MainActivityV2 main = startApp();
        // The user's name ends with the phone from index 7, so an eleven-digit phone gives its
        // last four digits; waiting for that name shows the Mine tab has this user's data.
        Screens.logIn(server, main, phone, "pw", "用户" + phone.substring(7));
        main.findViewById(R.id.rb_mine).performClick();
        awaitTexts(() -> tabTexts(main), "用户" + phone.substring(7));
        return main;
    }

    /** Taps the item of the Mine grid with the code and builds the screen it opens. */
    private static Activity tapItem(MainActivityV2 main, int grid, String bizType) throws Exception {
        GridView view = tab(main).findViewById(grid);
        // The grid gets its adapter only once its items arrive, so this waits for it.
        assertTrue(await(() -> view.getAdapter() != null));
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (bizType.equals(((MinList.DataBean) view.getAdapter().getItem(i)).getBizType())) {
                // Clicks through the GridView's listener with a freshly built item view, passing
                // the position also as the id.
                view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
                // Only the first match is tapped; the activity it started is built and returned.
                return next(main);
            }
        }
        throw new AssertionError("no item " + bizType);
    }

    private static WebView webview(Activity screen) {
        return screen.findViewById(R.id.webview);
    }

    /** Asserts that the screen's WebView loaded the asset and that the app holds it; answers the query. */
    private static String assertPage(Activity screen, String asset) throws Exception {
        // The URL must be the asset path followed by a query.
        String url = shadowOf(webview(screen)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ASSETS + asset + "?"));
        // Opening the asset throws an IOException, failing the test, if the app names a file it
        // does not bundle.
        screen.getAssets().open(url.substring(ASSETS.length(), url.indexOf('?'))).close();
        // Returns everything after the first '?', e.g. type=course&id=101 for a URL ending in
        // ?type=course&id=101.
        return url.substring(url.indexOf('?') + 1);
    }

    /** The type and id of the intro page that a WebView under the view loaded, once its asset exists. */
    private static String introQuery(View view) throws Exception {
        List<WebView> found = new ArrayList<>();
        webviews(view, found);
        // Uses the first WebView found depth-first; null while the page's view or its URL is not
        // there yet, which lets callers poll.
        String url = found.isEmpty() ? null : shadowOf(found.get(0)).getLastLoadedUrl();
        if (url == null) {
            return null;
        }
        String asset = "education_chat_h5/briefIntroduction.html";
        assertTrue(url, url.startsWith(ASSETS + asset + "?"));
        view.getContext().getAssets().open(asset).close();
        // Cuts from "type=" to the end, dropping any parameters before it.
        return url.substring(url.indexOf("type="));
    }

    private static void webviews(View view, List<WebView> out) {
        if (view instanceof WebView) {
            out.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webviews(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The bridge the screen gave its page. */
    private static WebViewActivity.JavaScriptinterface bridge(Activity screen) {
        // The shadow keeps interfaces added by name; the cast expects the screen to have
        // registered WebViewActivity's inner class.
        return (WebViewActivity.JavaScriptinterface) shadowOf(webview(screen)).getJavascriptInterface("JYJSInterface");
    }

    /** The page asks the bridge for an ID card side; the device's picker answers with the file. */
    private static void pick(Activity screen, String side, File file) {
        // With the side code first and empty others, the app starts a content picker for a result.
        bridge(screen).openNewNativePage(side, "", "");
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Points the provider from AccountJobsTest at the file and registers it under the media
        // authority, so the content URI below resolves to this file.
        AccountJobsTest.PickedImages.path = file.getPath();
        Robolectric.setupContentProvider(AccountJobsTest.PickedImages.class, "media");
        // Hands that URI back as the picker's result, as a device gallery would.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    /** The page's call of the stand-in, with the named parameter of the query the app gave the page. */
    private static Map<?, ?> pageCall(String path, String query, String name) throws Exception {
        // Takes the named parameter's value from the query; if absent it stays empty, and if
        // repeated the last one wins.
        String value = "";
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                value = pair.substring(name.length() + 1);
            }
        }
        // The port must match the one setUp starts the server on.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:18080/yvliao/" + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            // Sends that one parameter, URL-encoded, plus the sysCustomer field as a form body.
            out.write((name + "=" + URLEncoder.encode(value, "UTF-8") + "&sysCustomer=ptl-yuliao").getBytes(StandardCharsets.UTF_8));
        }
        Map<?, ?> answer;
        try (InputStream in = http.getInputStream()) {
            answer = new Gson().fromJson(new String(read(in), StandardCharsets.UTF_8), Map.class);
        }
        // Gson reads JSON numbers in a raw Map as Double, hence 1.0; on failure the message shows
        // the whole answer.
        assertEquals(answer.toString(), 1.0, answer.get("status"));
        return answer;
    }

    private static byte[] read(InputStream in) throws Exception {
        // Closes the stream it is given once read.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies in 4096-byte chunks and stops when read returns no bytes or -1 at the end.
            for (int n; (n = input.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
