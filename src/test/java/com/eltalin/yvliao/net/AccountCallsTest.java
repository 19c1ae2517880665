/*
 * Calls HttpUtils' account methods directly, with a UserLoginActivity built under Robolectric as
 * the context, against a local server on port 18080 that each test starts and stops. Each call
 * answers into a Call, whose value holds the parsed result and whose failure holds the error
 * message; await waits for the answer and hands the call back. SMS codes are read back from the
 * server through lastSmsCode, so registration and code login run end to end. Calls that need the
 * token work only after APP.setUserinfo has stored a logged-in user.
 */
package com.eltalin.yvliao.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.Screens;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.rsponse.RefreshUserInfo;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.eltalin.yvliao.activity.UserLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/**
 * The account calls through the app's own HttpUtils against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest {

    private BackendServer server;
    private UserLoginActivity screen;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(18080);
        // The fully set-up login screen is the context that every call in these tests is made
        // with.
        screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** An answer of one of the app's calls. */
    static class Call<T> extends Screens.Answer<T> {
    }

    static <T> Call<T> await(Call<T> call) throws Exception {
        // Returns the call itself, so a test can read value or failure inline.
        call.await();
        return call;
    }

    public static class Subscriber {
        /**
         * Holds only the last event posted while the subscriber is registered.
         */
        EventBean seen;

        @Subscribe
        public void on(EventBean event) {
            seen = event;
        }
    }

    private void register(String phone, String password) throws Exception {
        // Registration needs a code sent first; the server then hands back the code it sent.
        assertNotNull(await(sendRegCode(phone)).value);
        Call<YvLiaoHttpResult> reg = new Call<>();
        HttpUtils.getInstance().userRegister(screen, reg, phone, server.lastSmsCode(phone), password, "", "小明");
        assertNotNull(await(reg).value);
    }

    private Call<YvLiaoHttpResult> sendRegCode(String phone) {
        Call<YvLiaoHttpResult> code = new Call<>();
        HttpUtils.getInstance().gettelcode(screen, code, phone);
        return code;
    }

    private UserLogin login(String phone, String password) throws Exception {
        Call<UserLogin> login = new Call<>();
        HttpUtils.getInstance().userlogin(screen, login, phone, password);
        return await(login).value;
    }

    @Test
    public void registerThenLoginWithPasswordThenGetUserInfo() throws Exception {
        register("13800000001", "secret1");
        UserLogin user = login("13800000001", "secret1");
        assertFalse(user.getToken().isEmpty());
        // Storing the user makes the next call send this token.
        APP.setUserinfo(user);

        Call<RefreshUserInfo> info = new Call<>();
        HttpUtils.getInstance().getUserInfo(screen, info);
        // The name given at registration comes back in the user info.
        assertEquals("小明", await(info).value.getInfo().getName());
        assertEquals("13800000001", info.value.getInfo().getPhone());
    }

    @Test
    public void loginWithSmsCode() throws Exception {
        register("13800000002", "secret2");
        Call<YvLiaoHttpResult> code = new Call<>();
        // Login by code asks for its own code, so lastSmsCode then returns this newer one.
        HttpUtils.getInstance().loginTelCode(screen, code, "13800000002");
        assertNotNull(await(code).value);

        Call<UserLogin> login = new Call<>();
        HttpUtils.getInstance().userloginTelCode(screen, login, "13800000002", server.lastSmsCode("13800000002"));
        assertEquals("13800000002", await(login).value.getUser().getPhone());
    }

    @Test
    public void wrongCodeWrongPasswordAndTakenPhoneComeBackAsFailures() throws Exception {
        assertNotNull(await(sendRegCode("13800000003")).value);
        Call<YvLiaoHttpResult> reg = new Call<>();
        // Picks a code that always differs from the real one: 111111 when the sent code happens to
        // be 000000, otherwise 000000.
        String wrong = server.lastSmsCode("13800000003").equals("000000") ? "111111" : "000000";
        HttpUtils.getInstance().userRegister(screen, reg, "13800000003", wrong, "pw", "", "x");
        assertNotNull(await(reg).failure);

        register("13800000004", "right");
        Call<UserLogin> login = new Call<>();
        HttpUtils.getInstance().userlogin(screen, login, "13800000004", "wrong");
        assertNotNull(await(login).failure);

        // Asking for a registration code for an already registered phone fails.
        assertNotNull(await(sendRegCode("13800000004")).failure);
    }

    @Test
    public void expiredTokenLogsOutAndPostsTheEvent() throws Exception {
        register("13800000005", "pw5");
        UserLogin user = login("13800000005", "pw5");
        // The server does not know this token, so it rejects the call.
        user.setToken("no-such-token");
        APP.setUserinfo(user);
        Subscriber subscriber = new Subscriber();
        // Registered before the call so the logout event is caught, and unregistered in finally so
        // it cannot leak into other tests.
        EventBus.getDefault().register(subscriber);
        try {
            Call<RefreshUserInfo> info = new Call<>();
            HttpUtils.getInstance().getUserInfo(screen, info);
            assertEquals("当前帐号失效，请重新登录", await(info).failure);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        // The event is the system logout, and the stored token has been cleared to an empty
        // string.
        assertEquals(EventBean.USEROUT_SYSTEM, subscriber.seen.getTypeNum());
        assertEquals("", APP.getToken());
    }
}
