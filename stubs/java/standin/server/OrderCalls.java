// Stand-in for the app's backend server: orders, their payment and VIP cards.
package standin.server;

import com.google.gson.GsonBuilder;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The orders of each user, VIP ("user_vip") and course ("course_buy"), with amount, time and state
 * (1 awaiting payment, 99 paid), and the VIP cards on sale. The VIP price and the days a paid VIP
 * order gives are settings. A sign request answers the order's pay string for Alipay (an order
 * string signed with the stand-in's RSA key) or WeChat (the pay parameters as JSON, signed with
 * its merchant key). Nothing here takes a payment: an order is paid only when the payment
 * provider says so (paid(orderNo)), and a card exists only once the card seller has made it
 * (addVipCard); both are for tests alone. The pay notices answer "订单未支付" until then.
 */
public final class OrderCalls {

    static final int UNPAID = 1;
    static final int PAID = 99;

    /**
     * Settings: the VIP price in yuan and the days a paid VIP order adds.
     */
    public double vipPrice = 198;
    public int vipDays = 365;
    private static final String ALIPAY_APP_ID = "2021000000000001";
    private static final String WX_PARTNER_ID = "1600000001";

    private final BackendServer s;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final String wxKey;
    private KeyPair alipayKey;

    private static final class Order {
        String orderNo;
        String type;
        BackendServer.User user;
        SeedData.Course course;
        double money;
        long createTim;
        long signTime;
        int state = UNPAID;
    }

    private static final class Card {
        String secret;
        long until;
        boolean used;
    }

    OrderCalls(BackendServer s) {
        this.s = s;
        // The WeChat merchant key is drawn at random for each server instance, so the "sign" made
        // with it checks out only against this instance's key. In WeChat Pay, the API key is one
        // fixed secret set by the merchant and shared with WeChat.
        wxKey = Long.toHexString(s.random.nextLong()) + Long.toHexString(s.random.nextLong());
        s.calls.put("user/admin/vip/cost/info", p -> BackendServer.info(BigDecimal.valueOf(vipPrice).stripTrailingZeros().toPlainString()));
        s.calls.put("user/vip/order/add", p -> orderNo(add("user_vip", s.loggedIn(p), null, vipPrice)));
        s.calls.put("user/vip/order/sign/get", p -> sign(order(p.get("order"), "user_vip"), p.get("payType")));
        s.calls.put("user/vip/pay-notify", p -> {
            BackendServer.User u = s.loggedIn(p);
            Order o = order(p.get("order"), "user_vip");
            return notice(o.user == u ? o : null);
        });
        s.calls.put("user/vip/card/active", p -> {
            BackendServer.User u = s.loggedIn(p);
            Card card = cards.get(BackendServer.value(p.get("cardNo")));
            if (card == null || !card.secret.equals(BackendServer.value(p.get("cardPasswd")))) {
                throw new BackendServer.Failure("卡号或卡密错误");
            }
            if (card.used || card.until <= System.currentTimeMillis()) {
                throw new BackendServer.Failure("该会员卡已失效");
            }
            card.used = true;
            u.levelVip = 1;
            u.vipEffectDate = Math.max(u.vipEffectDate, card.until);
            return BackendServer.ok();
        });
        s.calls.put("knowledge/order/course/purchase", p -> {
            BackendServer.User u = s.loggedIn(p);
            SeedData.Course c = s.course(p.get("courseId"));
            if (!"charge".equals(c.vipType)) {
                throw new BackendServer.Failure("该课程无需购买");
            }
            if (u.paidCourses.contains(c.id)) {
                throw new BackendServer.Failure("您已购买该课程");
            }
            return orderNo(add("course_buy", u, c, c.price));
        });
        s.calls.put("knowledge/order/course/sign/get", p -> sign(order(p.get("orderNo"), "course_buy"), p.get("payType")));
        s.calls.put("knowledge/order/course/pay-notify", p -> notice(order(p.get("orderNo"), "course_buy")));
        s.calls.put("order/mine/list", p -> {
            BackendServer.User u = s.loggedIn(p);
            String status = BackendServer.value(p.get("status"));
            List<Object> list = new ArrayList<>();
            for (Order o : orders.values()) {
                if (o.user == u && ("5".equals(status) ? o.state == UNPAID : !"9".equals(status) || o.state == PAID)) {
                    list.add(0, json(o));
                }
            }
            Map<String, Object> m = s.page(list, p);
            m.put("size", list.size());
            return m;
        });
    }

    /**
     * Stand-in for the VIP card seller, for tests only: a card with this number and secret that
     * makes its user VIP until the given time.
     */
    public void addVipCard(String number, String secret, long until) {
        synchronized (s) {
            Card card = new Card();
            card.secret = secret;
            card.until = until;
            cards.put(number, card);
        }
    }

    /**
     * Stand-in for the payment provider's notice to the server, for tests only: the order has been
     * paid. A VIP order makes its user VIP for vipDays more; a course order opens the course.
     */
    public void paid(String orderNo) {
        synchronized (s) {
            Order o = orders.get(BackendServer.value(orderNo));
            if (o == null || o.state == PAID) {
                throw new IllegalArgumentException("no unpaid order " + orderNo);
            }
            o.state = PAID;
            o.signTime = System.currentTimeMillis();
            if (o.course == null) {
                o.user.levelVip = 1;
                o.user.vipEffectDate = Math.max(o.user.vipEffectDate, o.signTime) + vipDays * 24L * 3600 * 1000;
            } else {
                o.user.paidCourses.add(o.course.id);
            }
        }
    }

    private Order add(String type, BackendServer.User u, SeedData.Course c, double money) {
        Order o = new Order();
        o.createTim = System.currentTimeMillis();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.createTim))
                + String.format("%06d", s.random.nextInt(1000000));
        o.type = type;
        o.user = u;
        o.course = c;
        o.money = money;
        orders.put(o.orderNo, o);
        return o;
    }

    private Order order(String orderNo, String type) throws BackendServer.Failure {
        Order o = orders.get(BackendServer.value(orderNo));
        if (o == null || !o.type.equals(type)) {
            throw new BackendServer.Failure("订单不存在");
        }
        return o;
    }

    private static Map<String, Object> orderNo(Order o) {
        return BackendServer.info(BackendServer.single("orderNo", o.orderNo));
    }

    private static Map<String, Object> notice(Order o) throws BackendServer.Failure {
        if (o == null || o.state != PAID) {
            throw new BackendServer.Failure("订单未支付");
        }
        return BackendServer.ok();
    }

    private static String subject(Order o) {
        return o.course == null ? "开通会员" : o.course.name;
    }

    private static Map<String, Object> json(Order o) {
        Map<String, Object> m = BackendServer.single("orderNo", o.orderNo);
        m.put("orderType", o.type);
        m.put("orderDesc", subject(o));
        m.put("cId", o.course == null ? "" : String.valueOf(o.course.id));
        m.put("cname", o.course == null ? "" : o.course.name);
        m.put("curl", o.course == null ? "" : o.course.imageUrl);
        m.put("ordermoney", o.money);
        m.put("createTim", o.createTim);
        m.put("orderState", o.state);
        m.put("signTime", o.signTime);
        m.put("orderFinishDate", o.signTime);
        return m;
    }

    /**
     * The signed pay string of the unpaid order for the pay type.
     */
    private Map<String, Object> sign(Order o, String payType) throws BackendServer.Failure {
        if (o.state == PAID) {
            throw new BackendServer.Failure("订单已支付");
        }
        String amount = BigDecimal.valueOf(o.money).setScale(2).toPlainString();
        try {
            if ("alipay".equals(payType)) {
                Map<String, String> q = new TreeMap<>();
                q.put("app_id", ALIPAY_APP_ID);
                q.put("biz_content", "{\"out_trade_no\":\"" + o.orderNo + "\",\"total_amount\":\"" + amount
                        + "\",\"subject\":\"" + subject(o) + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}");
                q.put("charset", "utf-8");
                q.put("method", "alipay.trade.app.pay");
                q.put("sign_type", "RSA2");
                q.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                q.put("version", "1.0");
                Signature rsa = Signature.getInstance("SHA256withRSA");
                rsa.initSign(alipayKey().getPrivate());
                rsa.update(join(q, false).getBytes(StandardCharsets.UTF_8));
                q.put("sign", Base64.getEncoder().encodeToString(rsa.sign()));
                return BackendServer.info(join(q, true));
            }
            if ("wx".equals(payType)) {
                Map<String, String> q = new TreeMap<>();
                q.put("appid", s.seed.wxAppId);
                q.put("partnerid", WX_PARTNER_ID);
                // The prepay id is built locally from the order number. In WeChat Pay, the prepay
                // id is the one returned by WeChat's unified order call.
                q.put("prepayid", "wx" + o.orderNo);
                q.put("package", "Sign=WXPay");
                q.put("noncestr", Long.toHexString(s.random.nextLong()));
                q.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(wxKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                StringBuilder hex = new StringBuilder();
                for (byte b : mac.doFinal((join(q, false) + "&key=" + wxKey).getBytes(StandardCharsets.UTF_8))) {
                    hex.append(String.format("%02X", b));
                }
                q.put("sign", hex.toString());
                return BackendServer.info(new GsonBuilder().disableHtmlEscaping().create().toJson(q));
            }
        } catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        throw new BackendServer.Failure("不支持的支付方式");
    }

    /**
     * The RSA key pair is made in memory on first use and kept for this instance. Alipay checks
     * the "sign" against the public key the merchant has registered, so these order strings verify
     * only against this generated key.
     */
    private KeyPair alipayKey() throws GeneralSecurityException {
        if (alipayKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            alipayKey = generator.generateKeyPair();
        }
        return alipayKey;
    }

    private static String join(Map<String, String> q, boolean encode) throws java.io.UnsupportedEncodingException {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> e : q.entrySet()) {
            out.append(out.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
        }
        return out.toString();
    }
}
