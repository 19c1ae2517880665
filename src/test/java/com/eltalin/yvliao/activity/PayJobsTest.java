/*
 * Robolectric tests of paying for VIP and courses and of the My Orders screen. They run on a
 * 1000dp-high screen and use the DeviceMediaPlayer shadow, against a BackendServer started fresh
 * on port 18080. Each test logs in its own phone and drives the screens with taps. Results are
 * checked through the app's own HttpUtils calls, each wrapped in a Screens.Answer and awaited:
 * orders, userInfo and lockState. With no payment app installed, the SDKs decline, which is
 * detected through their log lines. WeChat's replies are sent in with weChatAnswers, and
 * server.orders.paid marks an order as paid on the server side. events records EventBus events
 * only after a test registers this instance.
 */
package com.eltalin.yvliao.activity;

import static com.eltalin.yvliao.Screens.await;
import static com.eltalin.yvliao.Screens.awaitTexts;
import static com.eltalin.yvliao.Screens.logIn;
import static com.eltalin.yvliao.Screens.next;
import static com.eltalin.yvliao.Screens.nextIntent;
import static com.eltalin.yvliao.Screens.runFor;
import static com.eltalin.yvliao.Screens.startApp;
import static com.eltalin.yvliao.Screens.tab;
import static com.eltalin.yvliao.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.MainActivityV2;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Screens;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.fragment.OrderAllFragment;
import com.eltalin.yvliao.fragment.OrderCompleteFragment;
import com.eltalin.yvliao.fragment.OrderUnpaidFragment;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.rsponse.CoursePurchase;
import com.eltalin.yvliao.rsponse.MinList;
import com.eltalin.yvliao.rsponse.OrderInfo;
import com.eltalin.yvliao.rsponse.RefreshUserInfo;
import com.eltalin.yvliao.rsponse.VipOraderAdd;
import com.eltalin.yvliao.widget.ChargeDialog;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import standin.host.AppHost;
import standin.host.DeviceMediaPlayer;
import standin.server.BackendServer;

/**
 * Paying, each from the tap that opens it: opening VIP through Alipay or WeChat, WeChat's answer,
 * a VIP card, buying a course and my orders. With no Alipay or WeChat app here the served SDKs
 * leave each try unpaid; the payment provider's notice and the card seller are the stand-in's
 * test calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp", shadows = DeviceMediaPlayer.class)
public class PayJobsTest {

    /**
     * Milliseconds in one day; VIP expiry dates are compared in whole days.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private BackendServer server;
    /**
     * Filled by heard() only once a test has registered this instance with EventBus.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(18080);
        AppHost.mediaInfo(server);
        // As in a new process, the order tabs' fragments, which their classes keep, start afresh.
        for (Class<?> tab : new Class<?>[]{OrderAllFragment.class, OrderUnpaidFragment.class, OrderCompleteFragment.class}) {
            // The reflection depends on each order fragment class declaring a static field named
            // exactly "fragment"; renaming it makes getDeclaredField throw NoSuchFieldException in
            // every test's setup.
            Field fragment = tab.getDeclaredField("fragment");
            fragment.setAccessible(true);
            fragment.set(null, null);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Subscribe
    public void heard(EventBean event) {
        events.add(event.getTypeNum());
    }

    @Test
    public void theVipStripShowsThePriceAndHandsANewOrderToAlipayWhichLeavesItUnpaid() throws Exception {
        MainActivityV2 main = startApp();
        logIn(server, main, "13911000001", "pw1", "买会员");
        Activity vip = openVip(main);
        // Alipay is chosen, then the order is paid; with no Alipay app here, the screen shows
        // "支付失败".
        vip.findViewById(R.id.cl_alipay).performClick();
        vip.findViewById(R.id.bt_pay).performClick();
        assertTrue(await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        // The order number is read from the VipOraderAdd that OpenVipActivity keeps statically
        // after adding the order.
        String orderNo = OpenVipActivity.getVipOraderAdd().getInfo().getOrderNo();
        // The screen logs the signed order string it hands to Alipay's PayTask.
        assertEquals(1, ShadowLog.getLogsForTag("yvliao").stream().filter(log -> log.msg.startsWith("支付宝信息为:")
                && log.msg.contains("out_trade_no%22%3A%22" + orderNo + "%22%2C%22total_amount%22%3A%22198.00")).count());
        // A failed try keeps the screen open. The order stays with status "0", shown as "number
        // 198.0 1", and the user is still not VIP.
        assertFalse(vip.isFinishing());
        assertEquals(Arrays.asList(orderNo + " 198.0 1"), orders(main, "0"));
        assertEquals(0, userInfo(main).getLevelVip());
    }

    @Test
    public void weChatsPaidAnswerClosesThePayScreenAndTheOrderPaidByTheProviderMakesTheUserVip() throws Exception {
        MainActivityV2 main = startApp();
        logIn(server, main, "13911000002", "pw2", "微信付");
        // The order is handed to WeChat first; registering afterwards means only events from
        // WeChat's answer are recorded.
        Activity vip = payByWeChat(openVip(main));
        String orderNo = OpenVipActivity.getVipOraderAdd().getInfo().getOrderNo();
        EventBus.getDefault().register(this);
        // errCode 0 is the WeChat SDK's success code; the paid answer closes the screen and posts
        // EventBean.OPENVIP.
        weChatAnswers(vip, 0);
        assertTrue(vip.isFinishing());
        assertTrue(events.contains(EventBean.OPENVIP));
        // The paid answer alone does not make the user VIP; only the provider's notice on the
        // server does.
        assertEquals(0, userInfo(main).getLevelVip());

        server.orders.paid(orderNo);
        assertEquals(1, userInfo(main).getLevelVip());
        // The expiry minus now, divided by DAY and rounded, comes to about 365, so one purchase
        // gives one year of VIP.
        assertEquals(365, Math.round((userInfo(main).getVipEffectDate() - System.currentTimeMillis()) / (double) DAY));
        // Once paid, the order is listed under status "9" with state 99.
        assertEquals(Arrays.asList(orderNo + " 198.0 99"), orders(main, "9"));
    }

    @Test
    public void aFailedOrACancelledWeChatAnswerKeepsThePayScreenToTryAgain() throws Exception {
        MainActivityV2 main = startApp();
        logIn(server, main, "13911000003", "pw3", "再试试");
        Activity vip = payByWeChat(openVip(main));
        // errCode -1 (failure) shows "支付失败" and -2 (cancelled by the user) shows "支付取消"; neither
        // closes the screen.
        weChatAnswers(vip, -1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        weChatAnswers(vip, -2);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(vip.isFinishing());
        // Paying again adds a second order, so the status "5" list holds 2 orders.
        payByWeChat(vip);
        assertEquals(2, orders(main, "5").size());
    }

    @Test
    public void aWrongCardIsRefusedAndAnAddedOneMakesTheUserVipUntilItsDate() throws Exception {
        MainActivityV2 main = startApp();
        logIn(server, main, "13911000004", "pw4", "持卡人");
        // The card is valid for 90 days from now, and the header must later show that date.
        long until = System.currentTimeMillis() + 90 * DAY;
        server.orders.addVipCard("YL2024000004", "778899", until);
        Activity vip = openVip(main);
        // Choosing the card method shows the ll_huiyuanka fields for the card number and PIN.
        vip.findViewById(R.id.cl_vippay).performClick();
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_huiyuanka).getVisibility());
        ((EditText) vip.findViewById(R.id.ed_kahao)).setText("YL2024000004");
        ((EditText) vip.findViewById(R.id.ed_kami)).setText("778898");
        vip.findViewById(R.id.bt_pay).performClick();
        assertTrue(await(() -> "卡号或卡密错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(vip.isFinishing());

        ((EditText) vip.findViewById(R.id.ed_kami)).setText(" 778899 ");
        // The PIN padded with spaces is accepted, so surrounding spaces do not stop activation.
        vip.findViewById(R.id.bt_pay).performClick();
        assertTrue(await(() -> "会员卡激活成功!".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(vip.isFinishing());
        main.findViewById(R.id.rb_mine).performClick();
        // The Mine header shows the expiry as yyyy-MM-dd followed by "到期", built here from the
        // same until value.
        String expiry = new SimpleDateFormat("yyyy-MM-dd").format(new Date(until)) + "到期";
        List<String> header = awaitTexts(() -> texts(tab(main)), "持卡人", "VIP", expiry);
        assertTrue(header.toString(), header.containsAll(Arrays.asList("VIP", expiry)));
    }

    @Test
    public void aLockedChargeItemsCourseIsOrderedAndOpensOncePaid() throws Exception {
        MainActivityV2 main = startApp();
        logIn(server, main, "13911000005", "pw5", "买课人");
        // The row for lesson 1 opens the course details; waiting for "2、演讲与口才 第2讲" makes sure the
        // catalogue has loaded.
        Activity details = tapRow(main, "演讲与口才 第1讲");
        awaitTexts(() -> texts(details), "2、演讲与口才 第2讲");
        ListView catalogue = details.findViewById(R.id.lv_video_list);
        // The second catalogue item is the locked lesson, so pressing play shows a ChargeDialog,
        // and its yes button opens the purchase screen at ¥ 99.0.
        catalogue.performItemClick(catalogue.getChildAt(1), 1, 1);
        details.findViewById(R.id.view_play_video).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChargeDialog);
        dialog.findViewById(R.id.bt_vip_yes).performClick();
        Activity purchase = next(details);
        assertTrue(texts(purchase).contains("¥ 99.0"));
        purchase.findViewById(R.id.cl_wxpay).performClick();
        purchase.findViewById(R.id.bt_pay).performClick();
        // The wait ends once the WeChat SDK has logged one decline for this payment.
        assertTrue(await(() -> weChatDeclined() == 1));
        List<String> unpaid = orders(main, "5");
        assertEquals(1, unpaid.size());
        assertTrue(unpaid.get(0).endsWith(" 99.0 1"));
        // Content 10302 is locked (state 1) while its order is unpaid, and unlocked (state 0) once
        // the order is paid and WeChat answers 0.
        assertEquals(1, lockState(main, 10302));

        // The order number is the first space-separated part of the row that orders() built.
        server.orders.paid(unpaid.get(0).split(" ")[0]);
        weChatAnswers(purchase, 0);
        assertTrue(purchase.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(purchase).getResultCode());
        assertEquals(0, lockState(main, 10302));
    }

    @Test
    public void myOrdersListAllUnpaidAndCompletedOrdersPageByPage() throws Exception {
        MainActivityV2 main = startApp();
        logIn(server, main, "13911000006", "pw6", "订单多");
        // There are 11 VIP orders with two of them paid, plus one unpaid course order for 203.
        // That gives 12 orders in all: 10 unpaid (9 VIP + 1 course) and 2 completed.
        List<String> vipOrders = addVipOrders(main, 11);
        server.orders.paid(vipOrders.get(0));
        server.orders.paid(vipOrders.get(1));
        Screens.Answer<CoursePurchase> bought = new Screens.Answer<>();
        HttpUtils.getInstance().coursePurchase(main, bought, "203");
        assertNull(bought.await().failure);

        MyOrderActivity orders = myOrders(main);
        TabLayout tabs = orders.findViewById(R.id.tl_my_order);
        assertEquals("全部 待付款 已完成", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        ListView all = orders.findViewById(R.id.lv_order_all);
        assertTrue(await(() -> all.getAdapter() != null && all.getAdapter().getCount() == 10));
        // The newest order, the 亲子阅读 course at ¥ 49.0, is on top, so the list runs newest first.
        assertTrue(texts(all.getChildAt(0)).containsAll(Arrays.asList("亲子阅读", "订单已提交,等待付款", "¥ 49.0")));
        pullUp(all);
        assertTrue(await(() -> all.getAdapter().getCount() == 12));
        // The extra 300 ms shows that no further page loads beyond the 12 orders.
        runFor(300);
        assertEquals(12, all.getAdapter().getCount());
        // Row 11, the last and oldest, is a completed 开通会员 order at ¥ 198.0.
        assertTrue(texts(all.getAdapter().getView(11, null, all)).containsAll(Arrays.asList("开通会员", "已完成", "¥ 198.0")));

        tabs.getTabAt(1).select();
        // rows() answers -1 until the tab's fragment has a view and an adapter, so the wait cannot
        // end early on an empty list.
        assertTrue(await(() -> rows(OrderUnpaidFragment.getFragment()) == 10));
        tabs.getTabAt(2).select();
        assertTrue(await(() -> rows(OrderCompleteFragment.getFragment()) == 2));

        tabs.getTabAt(0).select();
        assertTrue(await(() -> rows(OrderAllFragment.getFragment()) == 10));
        ListView first = OrderAllFragment.getFragment().getView().findViewById(R.id.lv_order_all);
        // The top order is the course, so tapping it opens FindVideoDetailsActivity for content
        // 203.
        first.performItemClick(first.getChildAt(0), 0, 0);
        Intent course = nextIntent(orders);
        assertEquals(FindVideoDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(203L, course.getLongExtra("videoInfo", 0));
    }

    @Test
    public void anUnpaidVipOrdersPayButtonPaysThatOrderWithoutAddingOne() throws Exception {
        MainActivityV2 main = startApp();
        logIn(server, main, "13911000007", "pw7", "补付款");
        // The order is added while the price is 168, and the price is then set back to 198. The
        // screen the pay button opens shows ¥ 168.0, so it pays that existing order.
        server.orders.vipPrice = 168;
        Screens.Answer<VipOraderAdd> add = new Screens.Answer<>();
        HttpUtils.getInstance().orderAdd(main, add);
        String orderNo = add.await().value.getInfo().getOrderNo();
        server.orders.vipPrice = 198;
        MyOrderActivity orders = myOrders(main);
        ListView all = orders.findViewById(R.id.lv_order_all);
        assertTrue(await(() -> all.getChildCount() == 1));
        all.getChildAt(0).findViewById(R.id.bt_order).performClick();
        Activity vip = next(orders);
        assertTrue(texts(vip).contains("¥ 168.0"));
        payByWeChat(vip);
        // Paying from My Orders adds no order: the status "0" list still holds only the 168 order.
        assertEquals(Arrays.asList(orderNo + " 168.0 1"), orders(main, "0"));
        server.orders.paid(orderNo);
        weChatAnswers(vip, 0);
        // After the paid answer, the My Orders list refreshes and its one row reads "已完成".
        assertTrue(await(() -> texts(all.getChildAt(0)).contains("已完成")));
    }

    @Test
    public void anOrderPaidFromTheSecondPageReloadsMyOrdersFromTheFirstPage() throws Exception {
        MainActivityV2 main = startApp();
        logIn(server, main, "13911000008", "pw8", "翻页付");
        List<String> vipOrders = addVipOrders(main, 11);
        MyOrderActivity orders = myOrders(main);
        ListView all = orders.findViewById(R.id.lv_order_all);
        assertTrue(await(() -> all.getAdapter() != null && all.getAdapter().getCount() == 10));
        pullUp(all);
        // The 11th order, at index 10, is only reached after pulling up to the second page. Since
        // the list runs newest first, that row is the oldest order, vipOrders.get(0).
        assertTrue(await(() -> all.getAdapter().getCount() == 11));
        all.getAdapter().getView(10, null, all).findViewById(R.id.bt_order).performClick();
        Activity vip = next(orders);
        payByWeChat(vip);
        server.orders.paid(vipOrders.get(0));
        weChatAnswers(vip, 0);
        // After that order is paid, the list reloads from the first page and drops back to 10
        // rows; the 300 ms wait confirms it stays at 10.
        assertTrue(await(() -> all.getAdapter().getCount() == 10));
        runFor(300);
        assertEquals(10, all.getAdapter().getCount());
    }

    // ---------------------------------------------------------------- helpers

    /** The numbers of VIP orders that the app adds for the logged-in user, oldest first. */
    private static List<String> addVipOrders(MainActivityV2 main, int count) throws Exception {
        // Each orderAdd is awaited before the next one starts, so the numbers come back in
        // creation order.
        List<String> orderNos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Screens.Answer<VipOraderAdd> add = new Screens.Answer<>();
            HttpUtils.getInstance().orderAdd(main, add);
            orderNos.add(add.await().value.getInfo().getOrderNo());
        }
        return orderNos;
    }

    /** Taps the home tab's VIP strip and waits for the price on the screen it opens. */
    private static Activity openVip(MainActivityV2 main) throws Exception {
        tab(main).findViewById(R.id.cl_vip).performClick();
        Activity vip = next(main);
        // "¥ 198" is the server's default VIP price; waiting for it means the screen has loaded
        // its price.
        assertTrue(awaitTexts(() -> texts(vip), "¥ 198").contains("¥ 198"));
        return vip;
    }

    /** Taps the Mine tab's "my orders" item and builds the screen it opens. */
    private static MyOrderActivity myOrders(MainActivityV2 main) throws Exception {
        main.findViewById(R.id.rb_mine).performClick();
        GridView grid = tab(main).findViewById(R.id.gv_min);
        assertTrue(await(() -> grid.getAdapter() != null));
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The item is matched by its bizType "my_order" rather than by its text, so every
            // adapter item must be a MinList.DataBean.
            if ("my_order".equals(((MinList.DataBean) grid.getAdapter().getItem(i)).getBizType())) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        return (MyOrderActivity) next(main);
    }

    /** Chooses WeChat and pays: the order is handed to the WeChat SDK, which declines with no WeChat here. */
    private static Activity payByWeChat(Activity vip) throws Exception {
        // Counting the declines before paying and waiting for exactly one more keeps earlier
        // declines in the same test from ending the wait.
        long before = weChatDeclined();
        vip.findViewById(R.id.cl_wxpay).performClick();
        vip.findViewById(R.id.bt_pay).performClick();
        assertTrue(await(() -> weChatDeclined() == before + 1));
        return vip;
    }

    private static long weChatDeclined() {
        // Counts the lines that the WeChat SDK logs under its own tag when it cannot find WeChat's
        // pay entry.
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(log -> log.msg.equals("pay fail, wxappPayEntryClassname is null")).count();
    }

    /**
     * WeChat's answer to the payment, sent as WeChat sends it through the SDK's channel to
     * package.wxapi.WXPayEntryActivity, which is then started.
     */
    private static void weChatAnswers(Activity from, int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // PayResp writes its fields, errCode among them, into the bundle. The token key is the one
        // the SDK's receiving side checks.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = from.getPackageName();
        // The target is the app's package plus ".wxapi.WXPayEntryActivity", the class the SDK
        // routes pay answers to.
        args.targetClassName = from.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=" + APP.getWxAppId();
        args.bundle = bundle;
        args.launchMode = 0;
        // send returns true once it has started the target activity. next(from) then builds that
        // activity, which must finish after handling the answer. runFor(300) lets the follow-up
        // work run.
        assertTrue(MMessageActV2.send(from, args));
        assertTrue(next(from).isFinishing());
        runFor(300);
    }

    /** The user's orders of the status through the app's own call: number, amount and state. */
    private static List<String> orders(MainActivityV2 main, String status) throws Exception {
        Screens.Answer<OrderInfo> list = new Screens.Answer<>();
        // Only page "1" is fetched, so at most the first page of orders of the status is returned.
        HttpUtils.getInstance().MyOrder(main, list, status, "1");
        List<String> out = new ArrayList<>();
        for (OrderInfo.DataBean o : list.await().value.getData()) {
            // Each order is written as "number amount state", with the amount printed as a double,
            // for example "123 198.0 1".
            out.add(o.getOrderNo() + " " + o.getOrdermoney() + " " + o.getOrderState());
        }
        return out;
    }

    private static com.eltalin.yvliao.rsponse.UserLogin.UserBean userInfo(MainActivityV2 main) throws Exception {
        // The user is fetched fresh from the server rather than taken from APP's cached login, so
        // VIP changes made on the server show up.
        Screens.Answer<RefreshUserInfo> info = new Screens.Answer<>();
        HttpUtils.getInstance().getUserInfo(main, info);
        return info.await().value.getInfo();
    }

    private static int lockState(MainActivityV2 main, long contentId) throws Exception {
        Screens.Answer<CourseDetail> course = new Screens.Answer<>();
        // The course id is the content id divided by 100 in long arithmetic: 10302 / 100 = 103.
        // The course's media are then searched for the exact id.
        HttpUtils.getInstance().getCourseDetails(main, course, contentId / 100);
        for (CourseDetail.MediaBean m : course.await().value.getMedia()) {
            if (m.getId() == contentId) {
                return m.getLockState();
            }
        }
        throw new AssertionError("no content " + contentId);
    }

    private static int rows(Fragment tab) {
        View page = tab.getView();
        ListView list = page == null ? null : (ListView) page.findViewById(R.id.lv_order_all);
        // -1 tells a tab whose list is not built yet apart from one that loaded no rows.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** Taps the row with the text on the tab and builds the screen it opens. */
    private static Activity tapRow(MainActivityV2 main, String text) throws Exception {
        Screens.tapText(tab(main), text);
        return next(main);
    }

    /** Scrolls the list to its end and pulls it up past its bottom to load the next page. */
    private static void pullUp(ListView list) throws Exception {
        // The list's parent is the pull layout. Selecting the last row and waiting 100 ms puts the
        // list at its bottom before the upward pull (-1).
        View refresh = (View) list.getParent();
        list.setSelection(list.getCount() - 1);
        runFor(100);
        Screens.pull(refresh, -1);
    }
}
