/*
 * Wraps the app's HTTP API in one eagerly built singleton whose constructor sets up an OkHttp
 * client with a logging interceptor and a pass-through interceptor, then hands it to Retrofit to
 * make the LHApi proxy kept in lhApi. Each public method packs its arguments into a string map
 * through map2StringEn, always adding the sysCustomer value and usually the token from
 * APP.getToken(). It then asks lhApi for an Observable and passes it to the private to helper. to
 * applies the transformer from a new RxManager built around the caller's LifecycleProvider and
 * subscribes the caller's observer, so results and errors arrive through that observer rather than
 * as return values. Two upload methods send multipart parts instead of a map. Private helpers
 * cover chained requests (twoRequests) and retrying on network errors (errorto), which keeps its
 * retry count in fields shared by the whole singleton.
 */
package com.eltalin.yvliao.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.rsponse.AgentManage;
import com.eltalin.yvliao.rsponse.AliPay;
import com.eltalin.yvliao.rsponse.BannerInfo;
import com.eltalin.yvliao.rsponse.BoutiqueCourseResult;
import com.eltalin.yvliao.rsponse.CheckIn;
import com.eltalin.yvliao.rsponse.CheckVersion;
import com.eltalin.yvliao.rsponse.ClassicSourceClickLikeResult;
import com.eltalin.yvliao.rsponse.ClassicSourceResult;
import com.eltalin.yvliao.rsponse.CommentListResult;
import com.eltalin.yvliao.rsponse.CourseBean;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.rsponse.CourseListview;
import com.eltalin.yvliao.rsponse.CoursePurchase;
import com.eltalin.yvliao.rsponse.CoursePurchseList;
import com.eltalin.yvliao.rsponse.CourseTitle;
import com.eltalin.yvliao.rsponse.FindListView;
import com.eltalin.yvliao.rsponse.FindTab;
import com.eltalin.yvliao.rsponse.FindVideo;
import com.eltalin.yvliao.rsponse.HomeGrouping;
import com.eltalin.yvliao.rsponse.InviteImageInfoBean;
import com.eltalin.yvliao.rsponse.MinList;
import com.eltalin.yvliao.rsponse.MyCollection;
import com.eltalin.yvliao.rsponse.OrderInfo;
import com.eltalin.yvliao.rsponse.RandomListResult;
import com.eltalin.yvliao.rsponse.RefreshUserInfo;
import com.eltalin.yvliao.rsponse.SettingParamsResult;
import com.eltalin.yvliao.rsponse.SignInWeekInfoResult;
import com.eltalin.yvliao.rsponse.SplashImage;
import com.eltalin.yvliao.rsponse.SysTel;
import com.eltalin.yvliao.rsponse.TopMinList;
import com.eltalin.yvliao.rsponse.UserIntegralResultBean;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.eltalin.yvliao.rsponse.UserMessage;
import com.eltalin.yvliao.rsponse.VideoData;
import com.eltalin.yvliao.rsponse.VipBanner;
import com.eltalin.yvliao.rsponse.VipOraderAdd;
import com.eltalin.yvliao.rsponse.VipPrice;
import com.eltalin.yvliao.rsponse.WxPayInfo;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds the single Retrofit-backed LHApi and has one method per endpoint; no request method
 * returns data, every outcome goes to the observer the caller passes in.
 */
public class HttpUtils {
    /**
     * Created when the class is first initialized, so the constructor and its read of the App_URL
     * string through APP.getApp() run at that moment; the first use of HttpUtils must come after
     * APP.getApp() can return a usable context.
     */
    @NonNull
    private static HttpUtils instance = new HttpUtils();

    /**
     * Set once by getApi; request methods reach it as instance.lhApi, which is this same field
     * because only one HttpUtils exists.
     */
    private LHApi lhApi;

    /**
     * Private so getInstance is the only way to reach the client; the client and proxy are built
     * once and reused by every request.
     */
    private HttpUtils() {
        // Application interceptors run in the order they are added, so the BASIC logger sees each
        // request before interceptor does and would not show anything interceptor changed.
        // interceptor is declared at the bottom of the class, but Java runs every instance field
        // initializer before the constructor body, so it is already non-null here.
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addInterceptor(interceptor).build();
        // Comes after the client is built because Retrofit needs the finished OkHttpClient; lhApi
        // stays null until this returns.
        getApi(okHttpClient);
    }

    /**
     * No locking is needed: the JVM's class initialization already publishes instance safely to
     * every thread.
     */
    @NonNull
    public static HttpUtils getInstance() {
        return instance;
    }

    /**
     * RxJava2CallAdapterFactory.create() gives Observables that run the HTTP call synchronously on
     * the subscribing thread, so the thread doing network work is decided by the transformer each
     * caller passes to to(). Response bodies go through CuConvertFactory.
     */
    private void getApi(OkHttpClient okHttpClient) {
        lhApi = new Retrofit.Builder()
                .baseUrl(APP.getApp().getString(R.string.App_URL))
                .client(okHttpClient)
                .addConverterFactory(CuConvertFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(LHApi.class);
    }

    public void getCourse(LifecycleProvider life, MyObserverInHttpResult<BoutiqueCourseResult> result, String token, String cursor, long categoryId, int size) {
        // Every public method below has this shape: build the map, ask lhApi for a cold
        // Observable, and pass it to to() with a fresh RxManager bound to life. Nothing goes on
        // the wire until to() subscribes.
        to(instance.lhApi.getcourse(map2StringEn("token", token, "sysCustomer", "ptl-yuliao")), result, new RxManager(life).setIoManager());
    }


     /********************
     * 登录相关
    ****************************/

    public void getSplashImg(LifecycleProvider life, MyObserver<SplashImage> result, String token) {
        // The token comes from the argument rather than from APP.getToken(), as in getCourse; most
        // later methods read APP.getToken() at call time instead.
        to(instance.lhApi.getsplash(map2StringEn("token", token, "sysCustomer", "ptl-yuliao")), result, new RxManager(life).setIoManager());
    }

    public void getbanner(LifecycleProvider life, MyObserverInHttpResult<BannerInfo> result) {
        // Banner requests send only sysCustomer, with no token, so they do not depend on a
        // logged-in user.
        to(instance.lhApi.getbanner(map2StringEn( "sysCustomer", "ptl-yuliao")), result, new RxManager(life).setIoManager());
    }
    public void getTeacherAndFriendBanner(LifecycleProvider life, MyObserverInHttpResult<BannerInfo> result) {
        // Same single-key map as getbanner; only the LHApi endpoint differs.
        to(instance.lhApi.getTeacherAndFriendBanner(map2StringEn( "sysCustomer", "ptl-yuliao")), result, new RxManager(life).setIoManager());
    }
    public void getMineCenter(LifecycleProvider life, MyObserverInHttpResult<BannerInfo> result) {
        // Same map and result type as getbanner, sent to the getMineCenter endpoint.
        to(instance.lhApi.getMineCenter(map2StringEn("sysCustomer", "ptl-yuliao")), result, new RxManager(life).setIoManager());
    }

    public void getHomeCenter(LifecycleProvider life, MyObserverInHttpResult<BannerInfo> result){
        // Same map and result type as getbanner, sent to the getHomeCenter endpoint.
        to(instance.lhApi.getHomeCenter(map2StringEn("sysCustomer", "ptl-yuliao")), result, new RxManager(life).setIoManager());
    }

    public void gettelcode(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result, String tel) {
        // The phone number goes under the key phone, with no token.
        to(instance.lhApi.gettelcode(map2StringEn("phone", tel, "sysCustomer", "ptl-yuliao")), result, new RxManager(life).setIoManager());
    }

    public void userRegister(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result, String tel, String code, String password, String refcode, String name) {
        // The phone number travels under username and the referral code under topVerCode. The
        // order of the arguments differs from the key order, which does not matter because the
        // values land in a HashMap.
        to(instance.lhApi.userRegister(map2StringEn( "username", tel, "sysCustomer", "ptl-yuliao", "telCode", code, "password", password, "topVerCode", refcode, "name", name)), result, new RxManager(life).setIoManager());
    }

    /*************
     * 课程 相关
     ******************/

    public void getHomeGrouping(LifecycleProvider life, MyObserverInHttpResult<HomeGrouping> result, String type) {
        // APP.getToken() is read each time the method runs, so a token stored after login is used
        // by the next request without rebuilding the client.
        to(instance.lhApi.getHomeGrouping(map2StringEn("token", APP.getToken(), "mpage", type, "sysCustomer", "ptl-yuliao")), result, new RxManager(life).setIoManager());
    }

    public void getHomelistview(LifecycleProvider life, MyObserverInHttpResult<CourseListview> result,int page) {
        // Paging uses a fixed size of "10", and page+"" turns the page number into text; for
        // example, page 2 is sent as "2".
        to(instance.lhApi.getHomelistview(map2StringEn("token", APP.getToken(),"sysCustomer", "ptl-yuliao","size","10","page",page+"")), result, new RxManager(life).setIoManager());
    }

    public void getFindListView(LifecycleProvider life, MyObserverInHttpResult<FindListView> result, int page) {
        // Besides paging, this sends fixed values: mpage "sp" and ver "1.1".
        to(instance.lhApi.getFindListView(map2StringEn("token", APP.getToken(),"sysCustomer", "ptl-yuliao","mpage","sp","size","10","ver","1.1","page",page+"")), result, new RxManager(life).setIoManager());
    }
    //随机获取课程,
    public void getRandomVideoListView(LifecycleProvider life, MyObserverInHttpResult<RandomListResult> result,String courseId,String showType,String currIds) {
        // size is fixed at "3"; currIds goes out exactly as the caller formatted it.
        to(instance.lhApi.getRandomVideoListView(map2StringEn("token", APP.getToken(),"sysCustomer", "ptl-yuliao","courseId",courseId,"showType",showType,"currIds",currIds,"size","3")), result, new RxManager(life).setIoManager());
    }

    public void getTeacherAndFriend(LifecycleProvider life, MyObserverInHttpResult<CourseListview> result,int page) {
        // Sends only token, sysCustomer and paging; getCollegeVideoList below reuses this endpoint
        // with extra keys.
        to(instance.lhApi.getTeacherAndFriend(map2StringEn("token", APP.getToken(),"sysCustomer", "ptl-yuliao","size","10","page",page+"")), result, new RxManager(life).setIoManager());
    }

    public void getCollegeVideoList(LifecycleProvider life, MyObserverInHttpResult<CourseListview> result,int page,String mpage,String categoryId) {
        // Calls lhApi.getTeacherAndFriend, the same endpoint as getTeacherAndFriend, and adds the
        // mpage and categoryId keys to its map.
        to(instance.lhApi.getTeacherAndFriend(map2StringEn("token", APP.getToken(),"sysCustomer", "ptl-yuliao","size","10","page",page+"","mpage",mpage,"categoryId",categoryId)), result, new RxManager(life).setIoManager());
    }


    public void getnewVideo(LifecycleProvider life, MyObserverInHttpResult<VideoData> result, String type, int page, String order) {
        // type goes under params and order under orderByName; getFreeVideo and gethotList send the
        // same key set and differ only in the endpoint.
        to(instance.lhApi.getnewVideo(map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-yuliao", "size", "10", "params", type, "page", page + "", "orderByName", order)), result, new RxManager(life).setIoManager());
    }

    public void getFreeVideo(LifecycleProvider life, MyObserverInHttpResult<VideoData> result, String type, int page, String order) {
        // Same keys as getnewVideo, sent to the getFreeVideo endpoint.
        to(instance.lhApi.getFreeVideo(map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-yuliao", "size", "10", "params", type, "page", page + "", "orderByName", order)), result, new RxManager(life).setIoManager());
    }

    public void getmainList(LifecycleProvider life, MyObserverInHttpResult<CourseTitle> result, String type) {
        // Sent to lhApi.getFPCourseList, with the type argument under mpage.
        to(instance.lhApi.getFPCourseList(map2StringEn("token", APP.getToken(), "mpage", type, "sysCustomer", "ptl-yuliao")), result, new RxManager(life).setIoManager());
    }

    public void getSPCategoryList(LifecycleProvider life, MyObserverInHttpResult<FindTab> result, String type) {
        // Same token, mpage and sysCustomer map as getmainList, answered as a FindTab.
        to(instance.lhApi.getSPCategoryList(map2StringEn("token", APP.getToken(), "mpage", type, "sysCustomer", "ptl-yuliao")), result, new RxManager(life).setIoManager());
    }
    public void getLegendShopList(LifecycleProvider life, MyObserverInHttpResult<CourseTitle> result) {
        // Token and sysCustomer only; the endpoint returns a CourseTitle list.
        to(instance.lhApi.getLegendShopList(map2StringEn("token", APP.getToken(), "sysCustomer","ptl-yuliao")), result, new RxManager(life).setIoManager());
    }

    public void getTeacherAndFriendList(LifecycleProvider life, MyObserverInHttpResult<CourseTitle> result) {
        // Sent to lhApi.getSPCourseList, with no paging or filter keys.
        to(instance.lhApi.getSPCourseList(map2StringEn("token", APP.getToken(), "sysCustomer","ptl-yuliao")), result, new RxManager(life).setIoManager());
    }

    public void gethotList(LifecycleProvider life, MyObserverInHttpResult<VideoData> result, String type, int page, String order) {
        // Same paged, ordered key set as getnewVideo.
        to(instance.lhApi.gethotList(map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-yuliao", "size", "10", "params", type, "page", page + "", "orderByName", order)), result, new RxManager(life).setIoManager());
    }

    public void getMinList(LifecycleProvider life, MyObserverInHttpResult<MinList> result) {
        // Sent to lhApi.getMineBizList with the fixed plate "mine-mobile-biz". getTopMinList below
        // uses plate "mine-mobile-team" and sends no token.
        to(instance.lhApi.getMineBizList(map2StringEn("token", APP.getToken(),"plate","mine-mobile-biz", "sysCustomer","ptl-yuliao")), result, new RxManager(life).setIoManager());
    }

    public void getTopMinList(LifecycleProvider life, MyObserverInHttpResult<TopMinList> result) {
        // No token here, so this list can be requested without a login.
        to(instance.lhApi.getTopMineList(map2StringEn("plate","mine-mobile-team", "sysCustomer","ptl-yuliao")), result, new RxManager(life).setIoManager());
    }

    public void getCourseDetails(LifecycleProvider lifecycleProvider, MyObserverInHttpResult<CourseDetail> result, long courseId) {
        // The long courseId is turned into decimal text by concatenation; for example, 15 becomes
        // "15".
        to(instance.lhApi.getCourseDetails(map2StringEn("token", APP.getToken(), "sysCustomer","ptl-yuliao","courseId", courseId+"")), result, new RxManager(lifecycleProvider).setIoManager());
    }

    public void getFindList(LifecycleProvider life, MyObserverInHttpResult<CourseTitle> result) {
        // This overload takes no filter; the one further down with params, page and courseId calls
        // a different endpoint.
        to(instance.lhApi.getFindList(map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-yuliao")), result, new RxManager(life).setIoManager());
    }

    public void getTPCourseList(LifecycleProvider life, MyObserverInHttpResult<CourseTitle> result) {
        // Token and sysCustomer only, like getFindList above.
        to(instance.lhApi.getTPCourseList(map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-yuliao")), result, new RxManager(life).setIoManager());
    }

    public void getCourseList(LifecycleProvider life, MyObserverInHttpResult<VideoData> result, String params, int page, String courseId, String mpage) {
        // Combines a search string (params), paging with size "10", a courseId and an mpage value
        // in one map.
        to(instance.lhApi.getCourseList(map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-yuliao", "params", params, "page", page + "", "courseId", courseId, "size", "10", "mpage", mpage)), result, new RxManager(life).setIoManager());
    }

    public void getFindCourseList(LifecycleProvider life, MyObserverInHttpResult<CourseBean> result, String params, int page, String categoryId, String mpage) {
        // Like getCourseList, but filters by categoryId and returns a CourseBean.
        to(instance.lhApi.getFindCourseList(map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-yuliao", "params", params, "page", page + "", "categoryId", categoryId, "size", "10", "mpage", mpage)), result, new RxManager(life).setIoManager());
    }

    public void getFrpContentSearch(LifecycleProvider life, MyObserverInHttpResult<VideoData> result, String params, int page, String courseId) {
        // Same keys as getCourseList without mpage.
        to(instance.lhApi.getFrpContentSearch(map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-yuliao", "params", params, "page", page + "", "courseId", courseId, "size", "10")), result, new RxManager(life).setIoManager());
    }

    public void getCourseSearch(LifecycleProvider life, MyObserverInHttpResult<VideoData> result, String params, int page, String courseId, String label) {
        // Same keys as getFrpContentSearch plus a label value.
        to(instance.lhApi.getCourseSearch(map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-yuliao", "params", params, "page", page + "", "courseId", courseId, "size", "10", "label", label)), result, new RxManager(life).setIoManager());
    }


    /**
     * Overloads the getFindList above by parameter list; this one calls lhApi.getFindTab and
     * returns a FindVideo.
     */
    public void getFindList(LifecycleProvider life, MyObserverInHttpResult<FindVideo> result, String params, int page, String courseId) {
        to(instance.lhApi.getFindTab(map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-yuliao", "params", params, "page", page + "", "courseId", courseId, "size", "10")), result, new RxManager(life).setIoManager());
    }

    public void UserAction(LifecycleProvider life, MyObserverInHttpResult<FindVideo> result, String contentId, int operType, String courseId) {
        // operType is sent as decimal text. UserAction and CancelUserAction build identical maps
        // and differ only in the endpoint they call.
        to(instance.lhApi.UserAction(map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-yuliao", "courseId", courseId, "contentId", contentId, "operType", operType + "")), result, new RxManager(life).setIoManager());
    }

    public void CancelUserAction(LifecycleProvider life, MyObserverInHttpResult<FindVideo> result, String contentId, int operType, String courseId) {
        // Mirrors UserAction key for key, so the same contentId, courseId and operType identify
        // what is being undone.
        to(instance.lhApi.CancelUserAction(map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-yuliao", "courseId", courseId, "contentId", contentId, "operType", operType + "")), result, new RxManager(life).setIoManager());
    }


    public void MyConllection(LifecycleProvider life, MyObserverInHttpResult<MyCollection> result, int page) {
        // Paged with size "10", like the other list calls.
        to(instance.lhApi.MyConllection(map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-yuliao", "page", page + "", "size", "10")), result, new RxManager(life).setIoManager());
    }


    /*******
     * 支付 vip相关
     **************/

    public void checkNewVersion(LifecycleProvider life, MyObserverInHttpResult<CheckVersion> result) {
        // Instead of a map, this passes an address built from the Version_URL string resource plus
        // a fixed path, and two fixed strings as separate arguments.
        to(instance.lhApi.checkNewVersion(APP.getApp().getString(R.string.Version_URL) + "records/app-ver/get", "1", "ptl-yuliao"), result, new RxManager(life).setIoManager());
    }

    public void getVipPrice(LifecycleProvider life, MyObserverInHttpResult<VipPrice> result) {
        // Token and sysCustomer only.
        to(instance.lhApi.getVipPrice(map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-yuliao")), result, new RxManager(life).setIoManager());
    }

    public void orderAdd(LifecycleProvider life, MyObserverInHttpResult<VipOraderAdd> result) {
        // Sends no order details, only token and sysCustomer.
        to(instance.lhApi.orderAdd(map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-yuliao")), result, new RxManager(life).setIoManager());
    }

    public void getAgentManage(LifecycleProvider life, MyObserverInHttpResult<AgentManage> result) {
        // Same two-key content as getVipPrice, in a different key order, which a HashMap ignores.
        to(instance.lhApi.getAgentManage(map2StringEn( "sysCustomer", "ptl-yuliao","token", APP.getToken())), result, new RxManager(life).setIoManager());
    }

    public void orderSignGet(LifecycleProvider life, MyObserverInHttpResult<AliPay> result, String orderNumer, String type) {
        // Sends no token, only the order number under order, the payType and sysCustomer.
        to(instance.lhApi.orderSignGet(map2StringEn( "order", orderNumer, "payType", type,"sysCustomer", "ptl-yuliao")), result, new RxManager(life).setIoManager());
    }

    public void vipImage(LifecycleProvider life, MyObserverInHttpResult<VipBanner>  result) {
        // Token and sysCustomer only.
        to(instance.lhApi.vipImage(map2StringEn("sysCustomer", "ptl-yuliao","token", APP.getToken())), result, new RxManager(life).setIoManager());
    }

    public void payNotify(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result, String orderNumer) {
        // The order number goes under order, the same key orderSignGet uses.
        to(instance.lhApi.payNotify(map2StringEn("sysCustomer", "ptl-yuliao","token", APP.getToken(),"order", orderNumer)), result, new RxManager(life).setIoManager());
    }

    /*****************
     * 我的相关
     *************************/

    public void getUserInfo(LifecycleProvider life, MyObserverInHttpResult<RefreshUserInfo> result) {
        // Reloads the user record for the current token.
        to(instance.lhApi.getUserInfo(map2StringEn("sysCustomer", "ptl-yuliao","token", APP.getToken())), result, new RxManager(life).setIoManager());
    }

    public void getInviteImage(LifecycleProvider life, MyObserverInHttpResult<InviteImageInfoBean> result) {
        // Token and sysCustomer only.
        to(instance.lhApi.getInviteImage(map2StringEn("sysCustomer", "ptl-yuliao","token", APP.getToken())), result, new RxManager(life).setIoManager());
    }


    public void getTels(LifecycleProvider life, MyObserverInHttpResult<SysTel> result) {
        // No token, so this works before login.
        to(instance.lhApi.getTels(map2StringEn("sysCustomer", "ptl-yuliao")), result, new RxManager(life).setIoManager());
    }

    public void getwxId(LifecycleProvider life, MyObserverInHttpResult<WxPayInfo> result) {
        // Token and sysCustomer only.
        to(instance.lhApi.getwxId(map2StringEn("sysCustomer", "ptl-yuliao","token", APP.getToken())), result, new RxManager(life).setIoManager());
    }

    public void vipCard(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result, String cardNo, String Passwd) {
        // The card number goes under cardNo and the password under cardPasswd.
        to(instance.lhApi.vipCard(map2StringEn("sysCustomer", "ptl-yuliao","token", APP.getToken(), "cardNo", cardNo, "cardPasswd", Passwd)), result, new RxManager(life).setIoManager());
    }

    public void coursePurchase(LifecycleProvider life, MyObserverInHttpResult<CoursePurchase> result, String courseId) {
        // Sends token and the courseId for the purchase.
        to(instance.lhApi.coursePurchase(map2StringEn("sysCustomer", "ptl-yuliao","token", APP.getToken(), "courseId", courseId)), result, new RxManager(life).setIoManager());
    }
    public void getCourseSign(LifecycleProvider life, MyObserverInHttpResult<AliPay> result, String orderNo, String type) {
        // The course payment flow uses the key orderNo, while the VIP flow in orderSignGet uses
        // order, and no token is sent.
        to(instance.lhApi.getCourseSign(map2StringEn("sysCustomer", "ptl-yuliao","orderNo", orderNo, "payType", type)), result, new RxManager(life).setIoManager());
    }

    public void coursePayNotify(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result, String orderNo) {
        // Only sysCustomer and orderNo, with no token.
        to(instance.lhApi.coursePayNotify(map2StringEn("sysCustomer", "ptl-yuliao","orderNo", orderNo)), result, new RxManager(life).setIoManager());
    }

    public void coursePurchaseList(LifecycleProvider life, MyObserverInHttpResult<CoursePurchseList> result, String cyrrent) {
        // The page is already a string from the caller and is sent as given, with size "10".
        to(instance.lhApi.coursePurchaseList(map2StringEn("sysCustomer", "ptl-yuliao","page", cyrrent, "size", "10", "token", APP.getToken())), result, new RxManager(life).setIoManager());
    }

    /**
     * Sends a multipart request. OkHttp reads imageFile when the body is written, not here, so the
     * file must still exist when the request actually goes out.
     */
    public void userHeadImgRequestBody(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result, File imageFile) {
        // 第一步：创建文件的RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), imageFile);
        // 第二步 ： 创建MultipartBody.Part实例。其中 "avator" 就是传参key的名称。imageFile.getName()
        // 是文件的名称，requestFile是包裹文件的RequestBody。
        MultipartBody.Part body = MultipartBody.Part.createFormData("avator", imageFile.getName(), requestFile);
        // 第三步：设置好你要传的参数
        RequestBody token = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), APP.getToken());
        // token and sysCustomer go as their own parts, typed application/json, next to the file
        // part.
        RequestBody sysCustomer = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), "ptl-yuliao");
        // Passes the three parts positionally, so their order must match the
        // userHeadImgRequestBody declaration in LHApi.
        to(instance.lhApi.userHeadImgRequestBody(token, sysCustomer, body), result, new RxManager(life).setIoManager());
    }

    /**
     * Same multipart shape as the avatar upload, but the user is named by
     * APP.getUserinfo().getUser().getUsername(). A null user info or user throws
     * NullPointerException here, before any request exists.
     */
    public void idcardUpdate(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result,int type, File imageFile) {
        // 第一步：创建文件的RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), imageFile);
        // 第二步 ： 创建MultipartBody.Part实例。其中 "avator" 就是传参key的名称。imageFile.getName()
        // 是文件的名称，requestFile是包裹文件的RequestBody。
        MultipartBody.Part body = MultipartBody.Part.createFormData("avator", imageFile.getName(), requestFile);
        // 第三步：设置好你要传的参数
        RequestBody username = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), APP.getUserinfo().getUser().getUsername());
        // A fixed text part, like the one in the avatar upload.
        RequestBody sysCustomer = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), "ptl-yuliao");
        // type+"" turns the int into decimal text for its own part.
        RequestBody typePart = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), type+"");
        // The four parts are positional and must follow the order LHApi declares for idcardUpdate.
        to(instance.lhApi.idcardUpdate(username, sysCustomer,typePart, body), result, new RxManager(life).setIoManager());
    }
    public void contenBbrowseClean(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result) {
        // Token and sysCustomer only.
        to(instance.lhApi.contenBbrowseClean(map2StringEn( "sysCustomer", "ptl-yuliao","token", APP.getToken())), result, new RxManager(life).setIoManager());
    }


    public void ChecckIn(LifecycleProvider life, MyObserverInHttpResult<CheckIn> result) {
        // Token and sysCustomer only; the result arrives as a CheckIn.
        to(instance.lhApi.ChecckIn(map2StringEn( "sysCustomer", "ptl-yuliao","token", APP.getToken())), result, new RxManager(life).setIoManager());
    }

    public void MyOrder(LifecycleProvider life, MyObserverInHttpResult<OrderInfo> result,String orderType,String current) {
        // orderType is sent under status and current under page, with size "10".
        to(instance.lhApi.MyOrder(map2StringEn( "sysCustomer", "ptl-yuliao","token", APP.getToken(),"status",orderType,"page",current,"size","10")), result, new RxManager(life).setIoManager());
    }

    public void weekSign(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result) {
        // Same two-key map as ChecckIn, sent to the weekSign endpoint.
        to(instance.lhApi.weekSign(map2StringEn( "sysCustomer", "ptl-yuliao","token", APP.getToken())), result, new RxManager(life).setIoManager());
    }


    /*******************更新用户信息************************/
    public void updateUserInfo(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result, String name, String sex) {
        // Shares lhApi.updateUserInfo with updateUserInfoAge; each sends only the fields it
        // changes, name and sex here.
        to(instance.lhApi.updateUserInfo(map2StringEn( "sysCustomer", "ptl-yuliao","token", APP.getToken(),"name",name,"sex",sex)), result, new RxManager(life).setIoManager());
    }
    public void updateUserInfoAge(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result, long age) {
        // The long age is sent as decimal text under age.
        to(instance.lhApi.updateUserInfo(map2StringEn( "sysCustomer", "ptl-yuliao","token", APP.getToken(),"age",age+"")), result, new RxManager(life).setIoManager());
    }

    public void updateTelcode(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result, String username) {
        // Sends the username with no token.
        to(instance.lhApi.updateTelcode(map2StringEn( "sysCustomer", "ptl-yuliao","username", username)), result, new RxManager(life).setIoManager());
    }

    public void updateTelcodBy(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result, String code, String newpasswd, String username) {
        // The SMS code goes under telCode and the new password under password, with the username.
        to(instance.lhApi.updateTelcodeBy(map2StringEn( "sysCustomer", "ptl-yuliao","username", username,"password", newpasswd,"telCode", code)), result, new RxManager(life).setIoManager());
    }

    public void updatePhonecode(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result, String username) {
        // Sends token and phone to lhApi.updateGetCode; the next method sends the code to
        // lhApi.updatePhonecode.
        to(instance.lhApi.updateGetCode(map2StringEn( "sysCustomer", "ptl-yuliao","token", APP.getToken(),"phone", username)), result, new RxManager(life).setIoManager());
    }

    public void updateGetCode(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result, String phone, String code) {
        // Adds telCode to the phone and token and calls lhApi.updatePhonecode.
        to(instance.lhApi.updatePhonecode(map2StringEn( "sysCustomer", "ptl-yuliao","token", APP.getToken(),"phone", phone,"telCode", code)), result, new RxManager(life).setIoManager());
    }


    /*******************验证码相关************************/
    public void userMessage(LifecycleProvider life, MyObserverInHttpResult<UserMessage> result, String types) {
        // types selects which messages to return.
        to(instance.lhApi.userMessage(map2StringEn( "sysCustomer", "ptl-yuliao","token", APP.getToken(),"types", types)), result, new RxManager(life).setIoManager());
    }

    public void loginTelCode(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result, String username) {
        // No token: the phone number alone is sent under phone.
        to(instance.lhApi.loginTelCode(map2StringEn( "sysCustomer", "ptl-yuliao","phone", username)), result, new RxManager(life).setIoManager());
    }

    public void userlogin(LifecycleProvider life, MyObserverInHttpResult<UserLogin> result, String name, String pass) {
        // deviceType is fixed to "android" for password login.
        to(instance.lhApi.userlogin(map2StringEn( "username", name, "sysCustomer", "ptl-yuliao","deviceType", "android", "password", pass)), result, new RxManager(life).setIoManager());
    }

    public void userloginTelCode(LifecycleProvider life, MyObserverInHttpResult<UserLogin> result, String phone, String code) {
        // Same fixed deviceType as userlogin, with phone and telCode in place of username and
        // password.
        to(instance.lhApi.userloginTelCode(map2StringEn( "sysCustomer", "ptl-yuliao","phone", phone,"deviceType", "android", "telCode", code)), result, new RxManager(life).setIoManager());
    }

    public void oldpasswd(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result, String passwd, String newpasswd) {
        // The username key takes the stored user's phone, not getUsername(). This needs
        // APP.getUserinfo() and its user to be non-null.
        to(instance.lhApi.oldpasswd(map2StringEn("sysCustomer", "ptl-yuliao", "oldPassword", passwd,"username", APP.getUserinfo().getUser().getPhone(),"password", newpasswd)
                ), result, new RxManager(life).setIoManager());
    }


/****************每日灵感*****************************/
    /**
     * 每日灵感
     * @param life
     * @param result
     * @param iType 类型
     */
    public void recommendlistOfDaily(LifecycleProvider life, MyObserverInHttpResult<ClassicSourceResult> result,String iType,long createTime) {
        // createTime goes as decimal text under the key createTim, and size is fixed at "20";
        // iType picks the category.
        to(instance.lhApi.recommendlistOfDaily(map2StringEn( "token", APP.getToken(),"sysCustomer", "ptl-yuliao","iType", iType, "createTim", String.valueOf(createTime), "size", "20")), result, new RxManager(life).setIoManager());
    }
    public void recommendDailyLike(LifecycleProvider life, MyObserverInHttpResult<ClassicSourceClickLikeResult> result, long id, int oper) {
        // Both id and oper are turned into text with String.valueOf.
        to(instance.lhApi.recommendDailyLike(map2StringEn( "token", APP.getToken(),"sysCustomer", "ptl-yuliao","id", String.valueOf(id), "oper", String.valueOf(oper))), result, new RxManager(life).setIoManager());
    }

/****************音频课程*****************************/
    public void recommendlist(LifecycleProvider life, MyObserverInHttpResult<BoutiqueCourseResult> result,long createTime) {
        // params is sent as an empty string; createTime and size "20" control paging, as in
        // recommendlistOfDaily.
        to(instance.lhApi.recommendlist(map2StringEn( "token", APP.getToken(),"sysCustomer", "ptl-yuliao","params", "", "createTim", String.valueOf(createTime), "size", "20")), result, new RxManager(life).setIoManager());
    }
    public void recommendLike(LifecycleProvider life, MyObserverInHttpResult<ClassicSourceClickLikeResult> result, long id, int oper) {
        // Same keys as recommendDailyLike, sent to the recommendLike endpoint.
        to(instance.lhApi.recommendLike(map2StringEn( "token", APP.getToken(),"sysCustomer", "ptl-yuliao","id", String.valueOf(id), "oper", String.valueOf(oper))), result, new RxManager(life).setIoManager());
    }

    /****************信笺*****************************/
    public void commentList(LifecycleProvider life, MyObserverInHttpResult<CommentListResult> result, long objId, long fid, int page, int orderby) {
        // The ternary mixes a String and a long, so it yields an Object: fid 0 gives "", and fid
        // 42 gives "42" after String.valueOf. type is always sent empty, and size is "12".
        to(instance.lhApi.commentList(map2StringEn( "token", APP.getToken(),"sysCustomer", "ptl-yuliao", "type","","objId", String.valueOf(objId), "fid",String.valueOf(fid==0?"":fid), "page",String.valueOf(page), "orderby",String.valueOf(orderby),"size", "12")), result, new RxManager(life).setIoManager());
    }

    public void commentChangeLike(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result,boolean isLike, long fid) {
        // Built once and handed to whichever of the two endpoints isLike picks.
        Map<String, String> map = map2StringEn("token", APP.getToken(), "sysCustomer", "ptl-yuliao", "objType", "content", "info_id", String.valueOf(fid));
        // isLike true sends the map to commentLike and false to commentNoLike; both get the same
        // keys.
        to(isLike?instance.lhApi.commentLike(map):instance.lhApi.commentNoLike(map), result, new RxManager(life).setIoManager());
    }

    //发表信笺
    public void commentAdd(LifecycleProvider life, MyObserverInHttpResult<YvLiaoHttpResult> result, long objId, long fid,long infoId,String message) {
        // infoId 0 becomes "" through the same ternary trick as commentList. objId is sent as
        // courseId and fid as contentId.
        Map<String, String> map = map2StringEn( "token", APP.getToken(),"sysCustomer", "ptl-yuliao", "info_id",String.valueOf(infoId==0?"":infoId),"courseId",String.valueOf(objId),"contentId", String.valueOf(fid),"comment", message);
        // Sends the map built above.
        to(instance.lhApi.commentAdd(map), result, new RxManager(life).setIoManager());
    }

    /*********意见反馈*****************/
    public void suggestAdd(LifecycleProvider life,MyObserverInHttpResult<YvLiaoHttpResult> result,String suggest){
        // Reads the stored login each time, so a logout between calls is seen here.
        UserLogin loginBean = APP.getUserinfo();
        // Both the login and its user must be present; otherwise no request is made.
        if (null != loginBean&&null!=loginBean.getUser()){
            UserLogin.UserBean userBean = loginBean.getUser();
            // Name, phone and username come from the stored user, and source is fixed to
            // "Android".
            Map<String, String> map = map2StringEn( "token", APP.getToken(),"sysCustomer", "ptl-yuliao","name",userBean.getName(),"telphone",userBean.getPhone(),"username",userBean.getUsername(),"suggest",suggest, "source", "Android");
            to(instance.lhApi.suggestAdd(map), result, new RxManager(life).setIoManager());
        }else {
            // Calls onError directly on the caller's thread with no Observable, so onSubscribe is
            // never called and the life transformer does not take part.
            result.onError(new Exception("当前帐号失效，请重新登录"));
        }
    }


    /*******************系统参数******************************/
    /**
     * 查询系统参数
     * @param life
     * @param result
     * @param name
     */
    public void settingParams(LifecycleProvider life,MyObserverInHttpResult<SettingParamsResult> result,String name){
        // name is sent under params to ask for one setting; no token is needed.
        Map<String, String> map = map2StringEn( "sysCustomer", "ptl-yuliao","params",name);
        to(instance.lhApi.settingParams(map), result, new RxManager(life).setIoManager());
    }
    /**********************签到*******************************/
    /**
     * 本周签到
     */
    public void getSignInWeekInfo(LifecycleProvider life,MyObserverInHttpResult<SignInWeekInfoResult> result){
        // Token and sysCustomer only.
        Map<String, String> map = map2StringEn("sysCustomer", "ptl-yuliao","token", APP.getToken());
        to(instance.lhApi.getSignInWeekInfo(map), result, new RxManager(life).setIoManager());
    }

    /*****
     * 查询用户积分
     *******************/
    public void getUserIntegral(LifecycleProvider life, MyObserverInHttpResult<UserIntegralResultBean> result){
        // Identifies the user by the stored username rather than a token; a null APP.getUserinfo()
        // or user throws here.
        Map<String, String> map = map2StringEn("sysCustomer", "ptl-yuliao","username",APP.getUserinfo().getUser().getUsername());
        to(instance.lhApi.getUserIntegral(map), result, new RxManager(life).setIoManager());
    }

    /**
     * 普通请求
     *
     * @param <T>      泛型
     * @param request  请求
     * @param observer 结果回调
     */
    private <T> void to(Observable<T> request, @NonNull Observer<T> observer, @NonNull ObservableTransformer transformer) {
        //处理生命周期
        request.compose(transformer).subscribe(observer);
    }

    /**
     * 该方法处理当前结果后，返回不会返回到主线程。
     *
     * @param consumer    处理结果
     * @param request     当前结果
     * @param transformer 可以使用rxManager以感知生命周期
     * @param <T>泛型
     */
    private <T> void to(@NonNull Consumer<T> consumer, Observable<T> request, @NonNull ObservableTransformer transformer) {
        // With only an onNext consumer, an error in this chain goes to RxJavaPlugins' global error
        // handler, because there is no error callback.
        request.compose(transformer).subscribe(consumer);
    }

    /**
     * 该方法处理当前结果后，返回不会返回到主线程。
     *
     * @param consumer         处理结果
     * @param throwableConsumer 处理异常
     * @param request          当前结果
     * @param transformer 可以使用rxManager以感知生命周期
     * @param <T> 泛型
     */
    private <T> void to(@NonNull Consumer<T> consumer, @NonNull MyThrowableConsumer throwableConsumer, Observable<T> request, @NonNull ObservableTransformer transformer) {
        // Errors go to throwableConsumer, so a failed request does not reach the global RxJava
        // handler.
        request.compose(transformer).subscribe(consumer, throwableConsumer);
    }

    /**
     * 将链式调用变更为串型调用，此方法将上一次的结果进行处理，再将新的结果进入回调。
     *
     * @param firstApi  第一次请求的Api
     * @param firstConsumer 第一次请求结果处理
     * @param function  请求结果处理
     * @param observer  请求回调
     * @param transformer 可以使用rxManager以感知生命周期
     * @param <T> 泛型
     * @param <H> 泛型
     */

    private <T, H extends YvLiaoHttpResult> void twoRequests(Observable<T> firstApi, @NonNull Consumer<T> firstConsumer, @NonNull Function<T, Observable<H>> function, @NonNull MyObserver<H> observer, @NonNull ObservableTransformer transformer) {
        // The transformer wraps only firstApi. doOnNext runs firstConsumer before flatMap, so the
        // first result is handled before function builds the second request. observeOn(io) moves
        // that second call off the caller's thread, and observeOn(mainThread) delivers to observer
        // on Android's main thread. An error in either request or in either callback goes to
        // observer's onError.
        firstApi.compose(transformer).doOnNext(firstConsumer).observeOn(Schedulers.io()).flatMap(function).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Highest number of retries errorto allows; the existing note on the timer turns this into a
     * worst-case wait.
     */
    private int maxConnectCount = 7;
    /**
     * Lives on the singleton, so every errorto call shares and resets it, and errorto requests
     * running at the same time count against one value.
     */
    private int currentRetryCount = 0;

    /*
     * 网络或HTTP错误时最多重试maxConnectCount次的网络请求
     *
     * @param request     访问回调
     * @param observer    回调
     * @param transformer 可以使用rxManager以感知生命周期
     */
    private <T extends YvLiaoHttpResult> void errorto(Observable<T> request, @NonNull MyObserver<T> observer, @NonNull ObservableTransformer transformer) {
        // Reset before subscribing so a new request starts with a full set of retries.
        currentRetryCount = 0;
        // retryWhen gets a stream of the errors; when the returned source emits, the request is
        // subscribed again, and when it errors, that error ends the chain. The transformer is
        // applied after this, so it covers the retries and their waits too.
        request.retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(@NonNull Observable<Throwable> throwableObservable) throws Exception {
                // Maps each failure to either a delay that triggers a resubscription or an error
                // that ends the retries.
                return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // Only IOException and HttpException are retried; any other error fails at
                        // once without touching the counter.
                        if ((throwable instanceof IOException) || (throwable instanceof HttpException)) {
                            //重试
                            if (++currentRetryCount <= maxConnectCount) {
                                // The counter goes up before the check, so failures 1 through 7
                                // are retried, and the 8th makes currentRetryCount 8, which is
                                // greater than 7, so it ends in an error.
                                ToastUtils.showToast("网络异常,开始重新尝试,当前正在重试第" + currentRetryCount + "次");
                                // Emitting after 3 seconds resubscribes to request. The worst case
                                // waits 7 × 3 = 21 seconds before failing.
                                return Observable.timer(3, TimeUnit.SECONDS);
                            }
                        }
                        // Reached on a non-network error or once the retries are used up; the
                        // error is logged before it is passed on.
                        LogUtils.e(throwable.toString());
                        throwable.printStackTrace();
                        // Re-emitting the original error ends retryWhen, and observer's onError
                        // receives it.
                        return Observable.error(throwable);
                    }
                });
            }
        }).compose(transformer).subscribe(observer);
    }

    /**
     * Turns alternating key and value strings into a HashMap; for example, ("a","1","b","2") gives
     * {a=1, b=2}. Calling it with no arguments gives an empty map.
     */
    @NonNull
    public static Map<String, String> map2StringEn(@Nullable String... strings) {
        // Only a null array gets here, such as an explicit (String[]) null. A single null argument
        // arrives as an array of length 1, so the odd-length check below rejects it instead.
        if (strings == null) {
            throw new NullPointerException("参数不可为空");
        }
        // Keys and values must pair up; five strings mean the last key has no value, so this
        // throws before any request is built.
        if (strings.length % 2 != 0) {
            throw new RuntimeException("传参异常,请检查参数拼接");
        }
        // A new map on every call, so no two requests share parameter state.
        Map<String, String> map = new HashMap<>();
        // Steps two at a time: strings[i] is the key and strings[i+1] its value.
        for (int i = 0; i < strings.length; i += 2) {
            // A repeated key keeps its last value; ("a","1","a","2") gives {a=2}. Null values are
            // stored as they are.
            map.put(strings[i], strings[i + 1]);
        }
        // The map can be changed by the caller.
        return map;
    }

    /****************
     * 请求拦截器
     **************************/
    private Interceptor interceptor = new Interceptor() {
        // Runs for every request after the logging interceptor, as the constructor adds them.
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The request as Retrofit built it.
            Request original = chain.request();
            // The builder starts as a copy of the original, so any header or URL change added here
            // would apply to every request.
            Request.Builder requestBuilder = original.newBuilder();

            // Built without changes, so the request that goes on equals the original.
            Request request = requestBuilder.build();
            // Passes the request on to the next interceptor or the network and returns its
            // response as it is.
            return chain.proceed(request);
        }
    };
}
