/*
 * Declares the app's HTTP endpoints so that Retrofit can turn them into request methods, each
 * returning an RxJava Observable that emits one parsed response object. Nearly every call is a
 * form-encoded POST whose fields come only from the caller's Map. Callers must therefore add names
 * such as token, sysCustomer, pageNo and pageSize themselves; the Javadoc lists them for each
 * endpoint. checkNewVersion is the only GET and takes its URL at call time. Two multipart methods
 * upload an image alongside text parts. Some paths appear twice with different response classes,
 * so the same reply is parsed into whichever type the chosen method declares.
 */
package com.eltalin.yvliao.net;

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

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LHApi {

    /**
     * 发送短信验证码
     * token填""
     * 注册传1、忘记密码传3
     */
    @FormUrlEncoded
    @POST("user/reg/telcode/get")
    Observable<YvLiaoHttpResult> gettelcode(@FieldMap Map<String, String> params);

    /**
     * 验证手机号 ---注册
     * token填""
     * code
     *telcode
     *telnum
     *type
     */
    @FormUrlEncoded
    @POST("user/reg/telcode/by")
    Observable<YvLiaoHttpResult> userRegister(@FieldMap Map<String, String> params);

    /**
     * 获取版本号
     **/
    @GET
    Observable<CheckVersion> checkNewVersion(@Url String url,
                                             @Query("typeId") String platform,
                                             @Query("sysCustomer") String sysCustomer);

    /**
     * 手机号登陆--- 用户账号密码获取token
     * token填""
     *telnum  账号
     *passwd 密码
     *type
     */

    @FormUrlEncoded
    @POST("user/oauth/token/info")
    Observable<UserLogin> userlogin(@FieldMap Map<String, String> params);

    /**
     * 登陆 --- 手机验证码登录获取token
     * token填""
     *telnum  账号
     *code
     *type
     */
    @FormUrlEncoded
    @POST("user/oauth/login/by-telcode")
    Observable<UserLogin> userloginTelCode(@FieldMap Map<String, String> params);

    /**
     * 登陆 --- 获取手机验证码
     * token填""
     *telnum  账号
     *type
     */
    @FormUrlEncoded
    @POST("user/oauth/login/get-telcode")
    Observable<YvLiaoHttpResult> loginTelCode(@FieldMap Map<String, String> params);

    /**
     * 返回token,用户签名等信息
     * token
     *sysCustomer
     */
    @FormUrlEncoded
    @POST("user/oauth/info/get")
    Observable<RefreshUserInfo> getUserInfo(@FieldMap Map<String, String> params);

    /**
     * 忘记密码 - 重置密码--获取验证码
     * sysCustomer
     *telnum
     *type
     */
    @FormUrlEncoded
    @POST("user/passwd/update/telcode/get")
    Observable<YvLiaoHttpResult> updateTelcode(@FieldMap Map<String, String> params);

    /**
     * 忘记密码 - 重置密码---验证手机号
     * sysCustomer
     *code
     *telnum
     */
    @FormUrlEncoded
    @POST("user/passwd/update/telcode/by")
    Observable<YvLiaoHttpResult> updateTelcodeBy(@FieldMap Map<String, String> params);

    /**
     * 通过旧密码修改密码
     */
    @FormUrlEncoded
    @POST("user/passwd/oldpasswd/by")
    Observable<YvLiaoHttpResult> oldpasswd(@FieldMap Map<String, String> params);

    /**
     * 修改登录手机号 - 获取验证码
     * token
     *sysCustomer
     */
    @FormUrlEncoded
    @POST("user/oauth/login-phone/update/get-code")
    Observable<YvLiaoHttpResult> updateGetCode(@FieldMap Map<String, String> params);

    /**
     * 修改登录手机号 - 验证码验证
     * code
     *telnum
     *type
     */
    @FormUrlEncoded
    @POST("user/oauth/login-phone/update/by-code")
    Observable<YvLiaoHttpResult> updatePhonecode(@FieldMap Map<String, String> params);

    /**
     * 精品课程视频搜索
     */
    @FormUrlEncoded
    @POST("knowledge/m/sp/content/search")
    Observable<FindVideo> getFindTab(@FieldMap Map<String, String> params);

    /**
     * 加载精品课程对应的videolist （分页参数 pageNo，pageSize， ）
     *categoryId
     *  pageNo
     * pageSize
     * sysCustomer
     */
    @FormUrlEncoded
    @POST("knowledge/course/category/course/list")
    Observable<CourseBean> getFindCourseList(@FieldMap Map<String, String> params);

    /**
     *加载精品课程的标题
     * sysCustomer
     */
    @FormUrlEncoded
    @POST("knowledge/m/sp/course/list")
    Observable<CourseTitle> getFindList(@FieldMap Map<String, String> params);

    /**
     * 课程标题列表 (fp)
     */
    @FormUrlEncoded
    @POST("knowledge/m/fp/course/list")
    Observable<CourseTitle> getFPCourseList(@FieldMap Map<String, String> params);

    /**
     * 课程标题列表 (tp)
     */
    @FormUrlEncoded
    @POST("knowledge/m/tp/course/list")
    Observable<CourseTitle> getTPCourseList(@FieldMap Map<String, String> params);
    /**
     * 课程标题列表 (frp)
     */
    @FormUrlEncoded
    @POST("knowledge/m/frp/course/list")
    Observable<CourseTitle> getLegendShopList(@FieldMap Map<String, String> params);
    /**
     * 获取模板名称  例如：大神
     * sysCustomer
     */
    @FormUrlEncoded
    @POST("knowledge/m/fp/courses/show")
    Observable<FindListView> getFindListView(@FieldMap Map<String, String> params);

    /**
     * 获取指定mediaTemplateName的课程
     * sysCustomer
     *type mediaTemplateName    --视频里面参数可能有 1、2 ，dataType 不能为0 会返回空
     **/
    @FormUrlEncoded
    @POST("knowledge/m/sp/content/search")
    Observable<VideoData> getCourseSearch(@FieldMap Map<String, String> params);

    /**
     * banner
     * sysCustomer
     *
     */
    @FormUrlEncoded
    @POST("img/banner/fp-top/list")
    Observable<BannerInfo> getbanner(@FieldMap Map<String, String> params);

    /**
     *
     * 分类精品课列表
     * sysCustomer
     */
    @FormUrlEncoded
    @POST("knowledge/m/fp/courses/show")
    Observable<CourseListview> getHomelistview(@FieldMap Map<String, String> params);

    /**
     *
     * 课程详情
     * sysCustomer
     */
    @FormUrlEncoded
    @POST("knowledge/m/course/info")
    Observable<CourseDetail> getCourseDetails(@FieldMap Map<String, String> params);

    /**
     * 不同课程类型的列表
     * sysCustomer
     */
    @FormUrlEncoded
    @POST("knowledge/m/fp/content/search")
    Observable<VideoData> getCourseList(@FieldMap Map<String, String> params);

    /**
     *免费视频
     * sysCustomer
     */
    @FormUrlEncoded
    @POST("knowledge/m/fp/content/free")
    Observable<VideoData> getFreeVideo(@FieldMap Map<String, String> params);
    /**
     *最新视频
     * sysCustomer
     */
    @FormUrlEncoded
    @POST("knowledge/m/fp/content/new")
    Observable<VideoData> getnewVideo(@FieldMap Map<String, String> params);
    /**
     *热门学习列表
     * sysCustomer
     */
    @FormUrlEncoded
    @POST("knowledge/m/fp/content/hot")
    Observable<VideoData> gethotList(@FieldMap Map<String, String> params);

    /**
     *用户对课程的操作（增加）
     */
    @FormUrlEncoded
    @POST("knowledge/m/course/oper/increase")
    Observable<FindVideo> UserAction(@FieldMap Map<String, String> params);

    /**
     *取消用户对课程的操作
     *   courseId sysCustomer
     */
    @FormUrlEncoded
    @POST("knowledge/m/course/oper/cancel")
    Observable<FindVideo> CancelUserAction(@FieldMap Map<String, String> params);

    /**
     *我的收藏
     *  pageNo pageSize sysCustomer
     */
    @FormUrlEncoded
    @POST("knowledge/m/course/content/collect/list")
    Observable<MyCollection> MyConllection(@FieldMap Map<String, String> params);

    /**
     *添加吐槽
     *token,channelId,summary
     *sysCustomer
     */
    @FormUrlEncoded
    @POST("records/suggest/add")
    Observable<YvLiaoHttpResult> suggestAdd(@FieldMap Map<String, String> params);

    /**
     *添加课程评论
     *comment       contentId
     *
     */
    @FormUrlEncoded
    @POST("knowledge/m/course/oper/comment/add")
    Observable<YvLiaoHttpResult> commentAdd(@FieldMap Map<String, String> params);

    /**
     *订单分页
     *token
     * pageNo
     * pageSize      status
     */
    @FormUrlEncoded
    @POST("order/mine/list")
    Observable<OrderInfo> MyOrder(@FieldMap Map<String, String> params);

    /**
     *签到
     *sysCustomer
     */
    @FormUrlEncoded
    @POST("records/sign-in/week/info")
    Observable<CheckIn> ChecckIn(@FieldMap Map<String, String> params);

    /**
     *VIP 支付结果通知
     */
    @FormUrlEncoded
    @POST("user/vip/pay-notify")
    Observable<YvLiaoHttpResult> payNotify(@FieldMap Map<String, String> params);


    /**
     *启动引导图
     *sysCustomer
     */
    @FormUrlEncoded
    @POST("img/guide/info")
    Observable<SplashImage> getsplash(@FieldMap Map<String, String> params);

    /**
     *首页--视频的分组
     *sysCustomer
     */
    @FormUrlEncoded
    @POST("img/icon/list")
    Observable<HomeGrouping> getHomeGrouping(@FieldMap Map<String, String> params);
    /**
     *首页--精品课程的banenr在位置
     *sysCustomer
     */
    @FormUrlEncoded
    @POST("img/banner/fp-center/list")
    Observable<BannerInfo> getHomeCenter(@FieldMap Map<String, String> params);

    /**
     *首页，--冒险王--课程列表，根据视频关联的课程分类分页获取视频列表
     * categoryId
     * sysCustomer
     */
    @FormUrlEncoded
    @POST("knowledge/m/frp/content/search")
    Observable<VideoData> getFrpContentSearch(@FieldMap Map<String, String> params);

    /**
     *首页，--老师和朋友--课程列表，根据视频关联的课程分页获取视频列表
     *  item    sysCustomer
     */
    @FormUrlEncoded
    @POST("knowledge/m/sp/courses/show")
    Observable<CourseListview> getTeacherAndFriend(@FieldMap Map<String, String> params);

    /**
     *老师和朋友的banner
     *  type      sysCustomer
     */
    @FormUrlEncoded
    @POST("img/banner/sp-top/list")
    Observable<BannerInfo> getTeacherAndFriendBanner(@FieldMap Map<String, String> params);

    /**
     *获取中间的图片
     * type  位置
     * sysCustomer
     */
    @FormUrlEncoded
    @POST("img/banner/mine-center/list")
    Observable<BannerInfo> getMineCenter(@FieldMap Map<String, String> params);

    /**
     * 消息列表(当前用户)
     *token
     *pageNo
     *pageSize
     *sysCustomer
     */
    @FormUrlEncoded
    @POST("records/notice/user/list")
    Observable<UserMessage> userMessage(@FieldMap Map<String, String> params);

    /**
     *获取微信支付信息
     *  sysCustomer
     *openId  token
     */
    @FormUrlEncoded
    @POST("jypay/wx/key/get-v1")
    Observable<WxPayInfo> getwxId(@FieldMap Map<String, String> params);

    /**
     * * 创建 VIP 充值订单的预订单
     * token
     *pay
     *goodsName
     *sysCustomer
     *remark
     */
    @FormUrlEncoded
    @POST("user/vip/order/add")
    Observable<VipOraderAdd> orderAdd(@FieldMap Map<String, String> params);


    /**
     * 签名获取
     * token
     *sysCustomer
     *orderId
     *playType
     *openId
     */
    @FormUrlEncoded
    @POST("user/vip/order/sign/get")
    Observable<AliPay> orderSignGet(@FieldMap Map<String, String> params);

    /**
     * 创建课程购买订单
     */
    @FormUrlEncoded
    @POST("knowledge/order/course/purchase")
    Observable<CoursePurchase> coursePurchase(@FieldMap Map<String, String> params);

    /**
     * 已购课程列表
     */
    @FormUrlEncoded
    @POST("knowledge/order/course/purchase/list")
    Observable<CoursePurchseList> coursePurchaseList(@FieldMap Map<String, String> params);


    /**
     * 获取系统电话
     * sysCustomer
     * token
     */
    @FormUrlEncoded
    @POST("records/sysCustomer/tels")
    Observable<SysTel> getTels(@FieldMap Map<String, String> params);

    /**
     * 课程购买签名获取
     * token       orderId
     * playType    pay
     * goodsName   sysCustomer
     * remark      openId   ---wechat 需要传
     */
    @FormUrlEncoded
    @POST("knowledge/order/course/sign/get")
    Observable<AliPay> getCourseSign(@FieldMap Map<String, String> params);

    /**
     * 课程支付结果通知
     * token       orderId
     * playType    openId   ---wechat 需要传  (微信支付需要传)
     * sysCustomer
     */
    @FormUrlEncoded
    @POST("knowledge/order/course/pay-notify")
    Observable<YvLiaoHttpResult> coursePayNotify(@FieldMap Map<String, String> params);

    /**
     *隧道播放免费列表
     * cateId  itemId  sysCustomer
     */
    @FormUrlEncoded
    @POST("knowledge/m/course-content/random/list")
    Observable<RandomListResult> getRandomVideoListView(@FieldMap Map<String, String> params);


    /**
     *课程推荐
     * cateId  itemId  sysCustomer --1  fp
     */
    @FormUrlEncoded
    @POST("knowledge/course/recommend/list")
    Observable<BoutiqueCourseResult> recommendlist(@FieldMap Map<String, String> params);

    /**
     *课程推荐列表
     */
    @FormUrlEncoded
    @POST("knowledge/course/recommend/list")
    Observable<BoutiqueCourseResult> getcourse(@FieldMap Map<String, String> params);

    /**
     * 说说评论
     * contentType 1-隧道 2-资料  course  classId
     * sysCustomer
     */
    @FormUrlEncoded
    @POST("comment/list")
    Observable<CommentListResult> commentList(@FieldMap Map<String, String> params);

    /**
     * 说说评论点赞
     * commentId
     * sysCustomer
     * token
     */
    @FormUrlEncoded
    @POST("comment/like")
    Observable<YvLiaoHttpResult> commentLike(@FieldMap Map<String, String> params);

    /**
     * 说说评论取消点赞
     * commentId
     * sysCustomer
     * token
     */
    @FormUrlEncoded
    @POST("comment/no-like")
    Observable<YvLiaoHttpResult> commentNoLike(@FieldMap Map<String, String> params);

    /**
     * 获取会员价格
     * type
     * level
     * sysCustomer
     */
    @FormUrlEncoded
    @POST("user/admin/vip/cost/info")
    Observable<VipPrice> getVipPrice(@FieldMap Map<String, String> params);


    /**
     * vip 激活
     * token
     * sysCustomer
     * level
     * lebvelCode
     *
     */

    @FormUrlEncoded
    @POST("user/vip/card/active")
    Observable<YvLiaoHttpResult> vipCard(@FieldMap Map<String, String> params);

    /**
     * 用户信息修改
     * token
     * sysCustomer
     *
     */
    @FormUrlEncoded
    @POST("user/info/update")
    Observable<YvLiaoHttpResult> updateUserInfo(@FieldMap Map<String, String> params);

    /**
     * 上传身份证图片
     */
    @Multipart
    @POST("distribute/user/cash/idcard/update")
    Observable<YvLiaoHttpResult> idcardUpdate(
            @Part("username") RequestBody username,
            @Part("sysCustomer") RequestBody sysCustomer,
            @Part("type") RequestBody type,
            @Part MultipartBody.Part imgFile);

    /**
     * 上传头像图片
     */
    @Multipart
    @POST("user/icon/update")
    Observable<YvLiaoHttpResult> userHeadImgRequestBody(
            @Part("token") RequestBody token,
            @Part("sysCustomer") RequestBody sysCustomer,
            @Part MultipartBody.Part imgFile);

    /**
     * 推广图片/新人有礼图片
     */
    @FormUrlEncoded
    @POST("img/oth/u-invite")
    Observable<InviteImageInfoBean> getInviteImage(@FieldMap Map<String, String> params);


    /**
     * APP 初始化时的参数
     * token
     * sysCustomer
     */
    @FormUrlEncoded
    @POST("knowledge/sys/setting/params")
    Observable<SettingParamsResult> settingParams(@FieldMap Map<String, String> params);


    /**
     * VIP 开通的 图片
     * token
     * sysCustomer
     */
    @FormUrlEncoded
    @POST("img/oth/u-vip")
    Observable<VipBanner> vipImage(@FieldMap Map<String, String> params);

    /**
     * APP首页,精品社群分类
     * token
     * sysCustomer
     */
    @FormUrlEncoded
    @POST("user/biz/mine/list")
    Observable<MinList> getMineBizList(@FieldMap Map<String, String> params);

    /**
     * APP首页,精品社群分类（顶部）
     */
    @FormUrlEncoded
    @POST("user/biz/mine/list")
    Observable<TopMinList> getTopMineList(@FieldMap Map<String, String> params);


    /**
     * 获取经纪人信息
     * token
     * sysCustomer
     * userMoblie
     */

    @FormUrlEncoded
    @POST("user/sysCustomer/agent/manage")
    Observable<AgentManage> getAgentManage(@FieldMap Map<String, String> params);

    /**
     * 课程类目列表
     */

    @FormUrlEncoded
    @POST("knowledge/course/category/list")
    Observable<FindTab> getSPCategoryList(@FieldMap Map<String, String> params);

    /**
     * 课程置顶列表
     * token
     * sysCustomer
     * itemId
     */

    @FormUrlEncoded
    @POST("knowledge/m/sp/course/list")
    Observable<CourseTitle> getSPCourseList(@FieldMap Map<String, String> params);

    /**
     * 获取用户分销收益
     * sysCustomer
     * pageSize
     */

    @FormUrlEncoded
    @POST("distribute/order/commision/get")
    Observable<UserIntegralResultBean> getUserIntegral(@FieldMap Map<String, String> params);

    /**
     * 经典源码------列表数据
     * sysCustomer
     * categoryId
     */

    @FormUrlEncoded
    @POST("knowledge/course/recommend/listOfDaily")
    Observable<ClassicSourceResult> recommendlistOfDaily(@FieldMap Map<String, String> params);

    /**
     * 经典源码    每日必听 ，每日推荐 （点赞）----
     * id
     * type
     * token
     * sysCustomer
     */

    @FormUrlEncoded
    @POST("knowledge/course/recommend/daily/like")
    Observable<ClassicSourceClickLikeResult> recommendDailyLike(@FieldMap Map<String, String> params);

    /**
     *    每日必听 ，每日推荐 （点赞）----
     * id
     * type
     * token
     * sysCustomer
     */

    @FormUrlEncoded
    @POST("knowledge/course/recommend/like")
    Observable<ClassicSourceClickLikeResult> recommendLike(@FieldMap Map<String, String> params);

    /**
     * 本周签到信息
     */

    @FormUrlEncoded
    @POST("records/sign-in/week/info")
    Observable<SignInWeekInfoResult> getSignInWeekInfo(@FieldMap Map<String, String> params);

    /**
     * 本周签到
     */

    @FormUrlEncoded
    @POST("records/sign-in/week/sign")
    Observable<YvLiaoHttpResult> weekSign(@FieldMap Map<String, String> params);

    /**
     * 清空浏览记录
     */
    @FormUrlEncoded
    @POST("knowledge/m/course/content/browse/clean")
    Observable<YvLiaoHttpResult> contenBbrowseClean(@FieldMap Map<String, String> params);
}
