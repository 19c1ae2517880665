/*
 * Drives the account screens as a user would, against a BackendServer on port 18080 that is
 * started before each test and stopped after it. Most tests register and log in a fresh phone
 * number through mine(), then reach a screen from the Mine grid, the settings list or the header
 * icons. Each test types into fields, taps buttons and waits for the expected toast. Outcomes are
 * checked through the server itself (a fresh login with the new or old credentials), through APP's
 * token and user, and through the texts the Mine tab shows afterwards.
 */
package com.eltalin.yvliao.activity;

import static com.eltalin.yvliao.Screens.await;
import static com.eltalin.yvliao.Screens.awaitTexts;
import static com.eltalin.yvliao.Screens.next;
import static com.eltalin.yvliao.Screens.startApp;
import static com.eltalin.yvliao.Screens.tab;
import static com.eltalin.yvliao.Screens.tabTexts;
import static com.eltalin.yvliao.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.MainActivityV2;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Screens;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.rsponse.MinList;
import com.eltalin.yvliao.rsponse.UserLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import standin.server.BackendServer;
import standin.server.MineCalls;

/**
 * The account jobs after login, each from the Mine tab or the settings: password, login phone,
 * nickname and avatar, log out, and the silent re-login when the token has expired. Native graphics,
 * so that the avatar shows its pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    /**
     * Replaced in every test by setUp; the helpers and tests read codes such as lastSmsCode from
     * this instance.
     */
    private BackendServer server;
    /**
     * Set by mine() or directly by a test; tab(main) and login() depend on it, so it must be set
     * before either is called.
     */
    private MainActivityV2 main;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(18080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app, logs the user in through the stand-in's calls and shows the Mine tab. */
    private void mine(String phone, String password, String name) throws Exception {
        main = startApp();
        Screens.logIn(server, main, phone, password, name);
        main.findViewById(R.id.rb_mine).performClick();
        // Waits up to 15 s for the nickname to appear; if it never shows, the assertion message
        // lists what the tab did show.
        List<String> shown = awaitTexts(() -> tabTexts(main), name);
        assertTrue(shown.toString(), shown.contains(name));
    }

    /**
     * Taps every grid item whose bizType matches, then returns the screen main opened; with no
     * match, next() fails with an "opened nothing" message.
     */
    private Activity gridItem(String bizType) throws Exception {
        GridView grid = tab(main).findViewById(R.id.gv_min);
        // Until the grid has an adapter, getAdapter() is null and the loop below would throw.
        await(() -> grid.getAdapter() != null);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((MinList.DataBean) grid.getAdapter().getItem(i)).getBizType().equals(bizType)) {
                grid.performItemClick(null, i, i);
            }
        }
        return next(main);
    }

    /**
     * Opens settings through the title bar's right icon, then taps the row whose texts contain the
     * title. Only rows attached as children are searched, so the row must be laid out.
     */
    private Activity settingsRow(String title) throws Exception {
        tab(main).findViewById(R.id.iv_titlebar_right).performClick();
        Activity settings = next(main);
        RecyclerView rows = settings.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(title)) {
                rows.getChildAt(i).performClick();
            }
        }
        return next(settings);
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void tapAndAwaitToast(Activity screen, int id, String toast) throws Exception {
        // Cleared first so that an identical toast from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // Repeated after the wait so that, on a timeout, the failure shows the toast that actually
        // appeared.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The stand-in's answer to a login, null when it refused. */
    private UserLogin login(String phone, String password) throws Exception {
        Screens.Answer<UserLogin> answer = new Screens.Answer<>();
        // main serves as the lifecycle provider, so mine() or startApp() must have run first;
        // value stays null when the call fails.
        HttpUtils.getInstance().userlogin(main, answer, phone, password);
        return answer.await().value;
    }

    @Test
    public void mineGridChangesThePasswordWithTheOldOne() throws Exception {
        mine("13907000001", "old1", "小王");
        Activity screen = gridItem("update_passwd");
        assertEquals(UserPegisterPasswordActivity.class, screen.getClass());
        type(screen, R.id.edit_old_password, "old1");
        type(screen, R.id.edit_new_password, "new1");
        tapAndAwaitToast(screen, R.id.btn_submit, "修改成功");
        assertTrue(screen.isFinishing());
        // The check goes through the server: the new password is accepted and the old one refused.
        assertNotNull(login("13907000001", "new1"));
        assertNull(login("13907000001", "old1"));
    }

    @Test
    public void settingsRowChangesThePasswordWithAnSmsCode() throws Exception {
        mine("13907000002", "old2", "小李");
        Activity screen = settingsRow("修改密码");
        assertEquals(UserPegisterPasswordActivity.class, screen.getClass());
        // Switching mode replaces the old-password field with an SMS code step; the phone field is
        // filled with the logged-in number.
        screen.findViewById(R.id.tv_switch_mode).performClick();
        assertEquals("13907000002", ((EditText) screen.findViewById(R.id.edit_username)).getText().toString());
        tapAndAwaitToast(screen, R.id.txt_code, "验证码已发送");
        // Reads the code the server generated for this phone, as the user would read the text
        // message.
        type(screen, R.id.edit_code, server.lastSmsCode("13907000002"));
        type(screen, R.id.edit_new_password, "new2");
        tapAndAwaitToast(screen, R.id.btn_submit, "修改成功");
        assertNotNull(login("13907000002", "new2"));
        assertNull(login("13907000002", "old2"));
    }

    @Test
    public void passwordScreenRefusesAnEmptyNewPasswordAWrongOldOneAndAWrongCode() throws Exception {
        mine("13907000003", "pw3", "小张");
        Activity screen = gridItem("update_passwd");
        type(screen, R.id.edit_old_password, "pw3");
        // The old password alone is not enough; the new one is checked before anything is sent.
        tapAndAwaitToast(screen, R.id.btn_submit, "请输入新密码");
        type(screen, R.id.edit_old_password, "wrong");
        type(screen, R.id.edit_new_password, "new3");
        tapAndAwaitToast(screen, R.id.btn_submit, "原密码错误");
        screen.findViewById(R.id.tv_switch_mode).performClick();
        tapAndAwaitToast(screen, R.id.txt_code, "验证码已发送");
        // Picks a code that is certain to differ from the one sent: if the server sent 000000, the
        // test types 111111, otherwise it types 000000.
        type(screen, R.id.edit_code, server.lastSmsCode("13907000003").equals("000000") ? "111111" : "000000");
        tapAndAwaitToast(screen, R.id.btn_submit, "验证码错误");
        // All three refusals leave the screen open and the password unchanged, as the final login
        // proves.
        assertFalse(screen.isFinishing());
        assertNotNull(login("13907000003", "pw3"));
    }

    @Test
    public void mineGridChangesTheLoginPhoneAndLogsOut() throws Exception {
        mine("13907000004", "pw4", "小赵");
        Activity screen = gridItem("change_phone");
        assertEquals(UserRegisterPhoneActivity.class, screen.getClass());
        type(screen, R.id.edit_username, "13907000005");
        tapAndAwaitToast(screen, R.id.txt_code, "验证码已发送");
        type(screen, R.id.edit_code, server.lastSmsCode("13907000005"));
        tapAndAwaitToast(screen, R.id.btn_login, "修改成功");
        // Changing the phone also logs the user out: the token is cleared and the Mine tab falls
        // back to its logged-out text.
        assertEquals("", APP.getToken());
        assertTrue(awaitTexts(() -> tabTexts(main), "未登录").contains("未登录"));
        assertNotNull(login("13907000005", "pw4"));
        // The account now answers only to the new phone; the old number no longer logs in.
        assertNull(login("13907000004", "pw4"));
    }

    @Test
    public void phoneScreenFromSettingsRefusesAnEmptyOrShortPhoneAndAWrongCode() throws Exception {
        mine("13907000006", "pw6", "小钱");
        Activity screen = settingsRow("更换手机号");
        assertEquals(UserRegisterPhoneActivity.class, screen.getClass());
        tapAndAwaitToast(screen, R.id.txt_code, "请输入新手机号");
        // Ten digits, one short of a mobile number, gets the format toast and no code.
        type(screen, R.id.edit_username, "1390700000");
        tapAndAwaitToast(screen, R.id.txt_code, "请检查手机号是否正确");
        type(screen, R.id.edit_username, "13907000007");
        tapAndAwaitToast(screen, R.id.txt_code, "验证码已发送");
        type(screen, R.id.edit_code, server.lastSmsCode("13907000007").equals("000000") ? "111111" : "000000");
        tapAndAwaitToast(screen, R.id.btn_login, "验证码错误");
        assertNotNull(login("13907000006", "pw6"));
    }

    @Test
    public void mineHeaderEditsTheNicknameAndTheAgentKeepsTheTitle() throws Exception {
        main = startApp();
        // Uses the agent account the server already holds instead of registering one, so the Mine
        // tab shows the agent title.
        APP.setUserinfo(login(MineCalls.AGENT_PHONE, MineCalls.AGENT_PASSWORD));
        main.findViewById(R.id.rb_mine).performClick();
        awaitTexts(() -> tabTexts(main), "李代理", "代理");
        tab(main).findViewById(R.id.iv_edit_user).performClick();
        Activity screen = next(main);
        assertEquals(EditUserInfoActivity.class, screen.getClass());
        // A name made only of spaces is refused like an empty one.
        type(screen, R.id.et_info, "  ");
        tapAndAwaitToast(screen, R.id.btn_do, "输入的用户名不可为空");
        type(screen, R.id.et_info, "孙老师");
        tapAndAwaitToast(screen, R.id.btn_do, "用户名修改成功");
        // After the rename the tab shows the new name and still shows the agent title.
        List<String> shown = awaitTexts(() -> tabTexts(main), "孙老师", "代理");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("孙老师", "代理")));
    }

    /** The device's media store: the row of the picked image holds its path. */
    public static class PickedImages extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; the test sets it before
         * registering the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its uri or projection, answers one row whose DATA column holds
            // the picked file's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Answers 0 (transparent) while the drawable is not a bitmap, for example a placeholder; that
     * never equals Color.RED, so the wait below keeps polling.
     */
    private static int centre(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void userInfoUploadsAPickedAvatarThatTheMineHeaderShows() throws Exception {
        mine("13907000009", "pw9", "小周");
        tab(main).findViewById(R.id.iv_user_home).performClick();
        Activity screen = next(main);
        assertEquals(UserInfoActivity.class, screen.getClass());
        assertTrue(texts(screen).contains("手机号：13907000009"));

        File picked = new File(screen.getCacheDir(), "picked.png");
        // A single solid colour means the centre pixel stays red however the header scales or
        // crops the image.
        Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PickedImages.path = picked.getPath();
        Robolectric.setupContentProvider(PickedImages.class, "media");

        screen.findViewById(R.id.iv_avatar).performClick();
        // Tapping the avatar starts a GET_CONTENT pick for a result; the test answers that pick
        // itself instead of showing a chooser.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        ImageView header = tab(main).findViewById(R.id.iv_user_home);
        await(() -> centre(header) == Color.RED);
        assertEquals(Color.RED, centre(header));
        // The user's icon url is replaced by the path the upload returned.
        assertTrue(APP.getUserinfo().getUser().getIconUrl().contains("/upload/"));
    }

    @Test
    public void logOutFromTheMineButtonThenLogInAgainAndLogOutFromSettings() throws Exception {
        mine("13907000010", "pw10", "小吴");
        // Logging out from the Mine button clears the token right away and then opens the login
        // screen.
        tab(main).findViewById(R.id.bt_min).performClick();
        assertEquals("", APP.getToken());
        assertTrue(tabTexts(main).contains("未登录"));
        Activity login = next(main);
        assertEquals(UserLoginActivity.class, login.getClass());
        type(login, R.id.edit_username, "13907000010");
        type(login, R.id.edit_password, "pw10");
        tapAndAwaitToast(login, R.id.btn_login, "登录成功");
        assertTrue(awaitTexts(() -> tabTexts(main), "小吴").contains("小吴"));

        tab(main).findViewById(R.id.iv_titlebar_right).performClick();
        Activity settings = next(main);
        // Logging out from settings clears the token and closes the settings screen; the Mine tab
        // returns to its logged-out text.
        settings.findViewById(R.id.btn_logout).performClick();
        assertEquals("", APP.getToken());
        assertTrue(settings.isFinishing());
        assertTrue(awaitTexts(() -> tabTexts(main), "未登录").contains("未登录"));
    }

    @Test
    public void anExpiredTokenLogsInAgainWithTheStoredPassword() throws Exception {
        mine("13907000011", "pw11", "小郑");
        UserLogin user = APP.getUserinfo();
        // The server refuses this token, so the next call that needs a login fails with the
        // account-expired toast.
        user.setToken("expired");
        APP.setUserinfo(user);
        tab(main).findViewById(R.id.iv_edit_user).performClick();
        Activity screen = next(main);
        type(screen, R.id.et_info, "郑老师");
        tapAndAwaitToast(screen, R.id.btn_do, "当前帐号失效，请重新登录");
        // The re-login uses the username and password that Screens.logIn stored in CacheDiskUtils;
        // it is asynchronous, hence the wait.
        await(() -> !APP.getToken().isEmpty());
        assertFalse(APP.getToken().isEmpty());
        // A non-empty token alone would pass with the old one, so the test also checks that it
        // changed.
        assertFalse("expired".equals(APP.getToken()));
        assertTrue(awaitTexts(() -> tabTexts(main), "小郑").contains("小郑"));
        assertFalse(tabTexts(main).contains("未登录"));
    }
}
