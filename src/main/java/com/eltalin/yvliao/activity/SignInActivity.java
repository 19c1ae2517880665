/*
 * Runs the daily sign-in screen: it shows today's date, the user's points, a shareable card with
 * the server's sign-in image, words and an invite QR code, and a seven-day strip of sign-in
 * status. loadData fires three requests; the week-info reply fills both the strip and a
 * full-screen popup list, and it opens that popup when any day still has a click to claim. Sharing
 * snapshots the card frame into a bitmap for RewritePopwindow; a USERSHARE event then arrives on
 * the EventBus, which calls weekSign and reloads everything through loadData. The card image can
 * be swapped for a camera or gallery photo through onActivityResult, and QQ share results are
 * routed to BaseUiListener.
 */
package com.eltalin.yvliao.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.QRCode.QRCode;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.BuildConfig;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.SignInPopAdapterV2;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.InviteImageInfoBean;
import com.eltalin.yvliao.rsponse.SignInWeekInfoResult;
import com.eltalin.yvliao.rsponse.UserIntegralResultBean;
import com.eltalin.yvliao.utils.CompressImage;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.ImagePathUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.utils.UpdateHeadPopupWindow;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.eltalin.yvliao.utils.WeekUtil;
import com.eltalin.yvliao.widget.CustomWaitDialogUtil;
import com.eltalin.yvliao.widget.RewritePopwindow;
import com.eltalin.yvliao.wxapi.AppSettingConfig;
import com.maning.updatelibrary.MNUpdateApkFileProvider;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for the weekly sign-in card. Its views are bound in initViews, and BaseActivity's
 * loadData hook then fills them from the network.
 */
public class SignInActivity extends BaseActivity {

    private ImageView iv_back, iv_share_image, iv_share_qcode, iv_qiandao_click;
    private TextView tv_day, tv_week_num, tv_year_and_month, tv_share_text, tv_share_synopsis, tv_integral, tv_continuity;
    private ImageView img_chouJiang;
    private LinearLayout ll_change_photo, ll_edit_text, ll_share_image;
    /**
     * Request code sent with the runtime CAMERA permission request in takePhoto.
     */
    final int OPEN_CANMER = 2222;

    //连续签到相关
    private Button mBtnSign;
    /**
     * Adapter for the popup grid. It holds weekDateBeanList itself, so refreshing that list in
     * place and calling notifyDataSetChanged is enough to update it.
     */
    private SignInPopAdapterV2 mSignInPopAdapter;
    private TextView mTvContinuitySign;
    private TextView tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7, ivDay1, ivDay2, ivDay3, ivDay4, ivDay5, ivDay6, ivDay7;
    private View dividerDay1, dividerDay2, dividerDay3, dividerDay4, dividerDay5, dividerDay6;
    /**
     * Status cells for days 1 to 7, index-aligned with the week data list. They show a tick
     * background when a day is signed and "+points" when it is not.
     */
    private TextView[] ivDays;
    /**
     * Connectors after each day. Index 6 is a detached View, so the seventh day can be coloured by
     * the same loop without a null check.
     */
    private View[] dividers;
    /**
     * Full-screen popup with the week grid, the share/claim button and the lottery entry. It is
     * built once in initSignInPop and shown by openShare.
     */
    private PopupWindow mSignInPop;
    /**
     * Single list instance shared with mSignInPopAdapter. It must be cleared and refilled, never
     * reassigned, or the adapter keeps showing stale data.
     */
    private List<SignInWeekInfoResult.Data> weekDateBeanList = new ArrayList<>();
    /**
     * Frame whose drawing becomes the shared image in shareFriend.
     */
    private FrameLayout mFlShareParent;
    //分享渠道
    private Tencent mTencent;

    private CardView btn_float;
    private boolean isNeedSignIn = false;

    public static void actionStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SignInActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sizes the share image once the window has focus and widths are measured, at 0.86 of its
     * width: a 500 px wide view gets 430 px height. This runs again on every focus gain, but the
     * result is the same each time.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            int imageWidth = iv_share_image.getWidth();
            int imageHeight = (int) (imageWidth * 0.86);
            iv_share_image.getLayoutParams().height = imageHeight;
            iv_share_image.requestLayout();
        }
    }

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        // Window flags are set before setContentView so the layout is inflated under the
        // transparent status bar.
        fullScreen(this);
        setContentView(R.layout.activity_sign_in);
        // Registered here and unregistered in onDestroy. While registered, getEventInfo receives
        // share events.
        EventBus.getDefault().register(this);
        initViewIds();
        initData();
        // The popup must exist before loadData's success callback, which writes to
        // mTvContinuitySign and mSignInPopAdapter.
        initSignInPop();
    }

    private void initSignInPop() {
        mSignInPop = new PopupWindow(this);
        mSignInPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mSignInPop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A colour value of zero is fully transparent, so the dimmed activity behind shows through
        // around the popup content.
        ColorDrawable dw = new ColorDrawable(0000000000);
        mSignInPop.setBackgroundDrawable(dw);
        // openShare dims the activity to 0.5 alpha, and this listener restores full opacity
        // whenever the popup closes.
        mSignInPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                RewritePopwindow.backgroundAlpha(SignInActivity.this, 1);
            }
        });
        View view = getLayoutInflater().inflate(R.layout.pop_layout_sign_in, null);
        mSignInPop.setContentView(view);
        RecyclerView recyclerView = view.findViewById(R.id.pop_recycler_view);
        mTvContinuitySign = view.findViewById(R.id.tv_continuity_sign);
        // Seven columns, so each week entry takes one cell of a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        mSignInPopAdapter = new SignInPopAdapterV2(weekDateBeanList);
        recyclerView.setAdapter(mSignInPopAdapter);

        mBtnSign = view.findViewById(R.id.btn_sign);
        img_chouJiang = view.findViewById(R.id.img_chouJiang);
        mBtnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own background is painted under the card snapshot in shareFriend.
                shareFriend(v);
            }
        });
        img_chouJiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the lottery web page with the current user's name, username and phone
                // appended as query parameters. The same intent is built for btn_float in onClick.
                Intent intent = new Intent(SignInActivity.this, WebViewActivityV2.class);
                intent.putExtra("url", "choujiang/choujiang.html?sysCustomer=ptl-yuliao" +
                        "&name=" + APP.getUserinfo().getUser().getName() +
                        "&username=" + APP.getUserinfo().getUser().getUsername() +
                        "&phone=" + APP.getUserinfo().getUser().getPhone());
                intent.putExtra("title", "转盘抽奖");
                intent.putExtra("isNet", 0);
                intent.putExtra("isShowBack", 1);
                intent.putExtra("needLocation", 0);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignInPop.dismiss();
            }
        });
    }

    /**
     * Binds the main layout's views and routes their clicks to onClick. It also builds the arrays
     * that loadData indexes by day.
     */
    private void initViewIds() {
        mFlShareParent = findViewById(R.id.fl_share_parent);
        tv_day = findViewById(R.id.tv_day);
        tv_year_and_month = findViewById(R.id.tv_year_and_month);
        tv_week_num = findViewById(R.id.tv_week_num);
        tv_share_text = findViewById(R.id.tv_share_text);
        tv_share_synopsis = findViewById(R.id.tv_share_synopsis);
        tv_integral = findViewById(R.id.tv_integral);

        iv_share_image = findViewById(R.id.iv_share_image);
        iv_share_qcode = findViewById(R.id.iv_share_qcode);

        iv_back = findViewById(R.id.iv_back);
        iv_qiandao_click = findViewById(R.id.iv_qiandao_click);

        ll_change_photo = findViewById(R.id.ll_change_photo);
        ll_edit_text = findViewById(R.id.ll_edit_text);
        ll_share_image = findViewById(R.id.ll_share_image);

        tv_continuity = findViewById(R.id.tv_continuity);
        tvDay1 = findViewById(R.id.tv_day1);
        ivDay1 = findViewById(R.id.iv_day1);
        dividerDay1 = findViewById(R.id.device_day1);
        tvDay2 = findViewById(R.id.tv_day2);
        ivDay2 = findViewById(R.id.iv_day2);
        dividerDay2 = findViewById(R.id.device_day2);
        tvDay3 = findViewById(R.id.tv_day3);
        ivDay3 = findViewById(R.id.iv_day3);
        dividerDay3 = findViewById(R.id.device_day3);
        tvDay4 = findViewById(R.id.tv_day4);
        ivDay4 = findViewById(R.id.iv_day4);
        dividerDay4 = findViewById(R.id.device_day4);
        tvDay5 = findViewById(R.id.tv_day5);
        ivDay5 = findViewById(R.id.iv_day5);
        dividerDay5 = findViewById(R.id.device_day5);
        tvDay6 = findViewById(R.id.tv_day6);
        ivDay6 = findViewById(R.id.iv_day6);
        dividerDay6 =findViewById(R.id.device_day6);
        tvDay7 = findViewById(R.id.tv_day7);
        ivDay7 = findViewById(R.id.iv_day7);

        btn_float = findViewById(R.id.btn_float);


        iv_back.setOnClickListener(this);
        btn_float.setOnClickListener(this);
        iv_qiandao_click.setOnClickListener(this);
        ll_change_photo.setOnClickListener(this);
        ll_edit_text.setOnClickListener(this);
        ll_share_image.setOnClickListener(this);

        ivDays = new TextView[]{ivDay1, ivDay2, ivDay3, ivDay4, ivDay5, ivDay6, ivDay7};
        // The seventh divider is a placeholder that is never attached to the layout, so the array
        // length matches ivDays.
        dividers = new View[]{dividerDay1, dividerDay2, dividerDay3, dividerDay4, dividerDay5, dividerDay6, new View(this)};
    }

    /**
     * Shows a loading drawable in the share image until the server image arrives. It fills the
     * date header from the device clock and creates the Tencent instance that QQ sharing uses.
     */
    private void initData() {
        Glide.with(this).load(R.drawable.icon_load_data).into(iv_share_image);

        tv_week_num.setText(WeekUtil.getWeekNameOfCurrentDay());
        Calendar calendar = Calendar.getInstance();
        //今天几号
        String day = String.valueOf(calendar.get(Calendar.DATE));
        tv_day.setText(day);
        // Month and year are shown as, for example, 03/2024 style two-digit month then four-digit
        // year, formatted in the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/yyyy", Locale.getDefault());
        tv_year_and_month.setText(sdf.format(calendar.getTime()));

        mTencent = Tencent.createInstance(AppSettingConfig.getQQAppID(this), getApplicationContext());
    }

    /**
     * Fires the QR code, points and week-info requests together; only the week-info request shows
     * a wait dialog. It is also called again after a successful weekSign, so every step here must
     * tolerate being rerun.
     */
    @Override
    protected void loadData() {
        getShareQCode();
        getUserIntegral();
        HttpUtils.getInstance().getSignInWeekInfo(this, new MyObserverInHttpResult<SignInWeekInfoResult>() {
            @Override
            public void onStart(Disposable d) {
                CustomWaitDialogUtil.showWaitDialog(SignInActivity.this, "数据加载中....", false);
            }

            @Override
            public void onSuccess(SignInWeekInfoResult result) throws Exception {
                CustomWaitDialogUtil.stopWaitDialog();
                tv_share_text.setText(result.getSignWords());

                tv_share_synopsis.setText(getString(R.string.share_synopsis, APP.getUserinfo().getUser().getName(), String.valueOf(result.getTotalDays())));
                tv_continuity.setText(result.getSeriesDays()+"天");
                mTvContinuitySign.setText(String.valueOf(result.getSeriesDays()));
                // The reply's day list replaces the popup data in place, keeping the adapter's
                // reference valid.
                List<SignInWeekInfoResult.Data> data = result.getData();
                weekDateBeanList.clear();
                weekDateBeanList.addAll(data);
                mSignInPopAdapter.notifyDataSetChanged();
                // The date labels, one per day; the status cells are the field ivDays.
                TextView[] dateLabels = {tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7};
                // Sum of every day's click value. Any positive total means there is still
                // something to claim.
                int click = 0;
                // The arrays hold seven slots, so the reply must contain at most seven days.
                for (int i = 0; i < data.size(); i++) {
                    SignInWeekInfoResult.Data info = data.get(i);
                    TextView textView = ivDays[i];
                    View divider = dividers[i];
                    // For a date string shaped yyyy-MM-dd, dropping the first five characters
                    // leaves MM-dd, which is shown as MM.dd.
                    dateLabels[i].setText(info.getDateStr().substring(5).replace("-","."));
                    //设置签到状态
                    if (info.getSignStatus() == 1) {
                        textView.setBackgroundResource(R.drawable.ic_vector_sign);
                        textView.setText("");
                        divider.setBackgroundColor(ContextCompat.getColor(SignInActivity.this, R.color.white));
                    } else {
                        textView.setBackgroundResource(R.drawable.bg_unsign);
                        textView.setText("+" + info.getIntegral());
                        divider.setBackgroundColor(ContextCompat.getColor(SignInActivity.this, R.color.unsign_color));
                    }
                    // For example, days with click values 0, 0, 1 and 0 sum to 1, which selects
                    // the enabled "share to claim" branch below.
                    click += info.getClick();
                }
                // When something is claimable, the button is enabled and the popup opens
                // automatically. Otherwise the button is disabled and labelled as already signed
                // in.
                if (click >= 1) {
                    mBtnSign.setEnabled(true);
                    mBtnSign.setBackgroundResource(R.drawable.bg_yiqiandao);
                    mBtnSign.setText("分享打卡领取积分");
                    openShare();
                } else {
                    mBtnSign.setEnabled(false);
                    mBtnSign.setBackgroundResource(R.drawable.bg_qiandao_false);
                    mBtnSign.setText("已签到");
                }
                // Loads the server's sign-in image, with the loading drawable as a thumbnail.
                Glide.with(SignInActivity.this).load(result.getSignImg())
                        .thumbnail(Glide.with(SignInActivity.this).load(R.drawable.icon_load_data))
                        .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Switches to FIT_XY only once the main image is ready. Returning false
                        // still lets Glide set the drawable on the view.
                        iv_share_image.setScaleType(ImageView.ScaleType.FIT_XY);
                        return false;
                    }
                }).into(iv_share_image);
            }

            @Override
            public void onFailure(String msg) {
                // On failure only the wait dialog is dismissed, and the views keep their current
                // contents.
                CustomWaitDialogUtil.stopWaitDialog();
            }
        });
    }

    /**
     * Shows the user's point total. A null body or a null info leaves the text unchanged, and
     * failures are ignored.
     */
    private void getUserIntegral() {
        HttpUtils.getInstance().getUserIntegral(this, new MyObserverInHttpResult<UserIntegralResultBean>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(UserIntegralResultBean userIntegralResultBean) throws Exception {
                if (userIntegralResultBean != null) {
                    UserIntegralResultBean.Info info = userIntegralResultBean.getInfo();
                    if (info != null) {

                        tv_integral.setText(String.valueOf(info.getIntegral()));
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Builds the invite URL from the server's base link, a fixed app tag and the user's verCode,
     * then renders it as a QR bitmap on the card.
     */
    private void getShareQCode() {
        HttpUtils.getInstance().getInviteImage(this, new MyObserverInHttpResult<InviteImageInfoBean>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(InviteImageInfoBean inviteImageInfoBean) throws Exception {
                String verCode = APP.getUserinfo().getUser().getVerCode();
                String url = inviteImageInfoBean.getInvite_url() + "?app=" + "ptl-yuliao" + "&topCode=" + verCode;
                iv_share_qcode.setImageBitmap(QRCode.createQRCode(url));
                // For the "hhkt" build flavor, a fixed drawable replaces the generated QR code.
                // Glide loads it after the bitmap, so the drawable is what stays on screen.
                if(BuildConfig.FLAVOR.equals("hhkt")){
                    Glide.with(SignInActivity.this).load(R.drawable.icon_share_img).into(iv_share_qcode);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Renders the share frame into an ARGB_8888 bitmap the size of the frame, then either sends
     * the user to login or opens the share preview with that bitmap.
     */
    private void shareFriend(View focusView) {
        // Bitmap.createBitmap rejects a zero width or height, so this must only run after the
        // frame has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(mFlShareParent.getWidth(), mFlShareParent.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The clicked view's background is drawn first, and the frame is drawn over it on the same
        // canvas.
        focusView.getBackground().draw(canvas);
        mFlShareParent.draw(canvas);
        // When no user info is stored, the snapshot is discarded and the login screen opens
        // instead.
        if (ValidateUtil.isNull(APP.getUserinfo())) {
            Intent intent = new Intent(this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            RewritePopwindow popwindow = new RewritePopwindow(SignInActivity.this, bitmap);
            popwindow.showPreviewPhoto();
            popwindow.show();
        }
    }

    /**
     * Handles the clicks wired in initViewIds. Any id not listed falls to the "in development"
     * toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_float:
                Intent intent = new Intent(SignInActivity.this, WebViewActivityV2.class);
                intent.putExtra("url", "choujiang/choujiang.html?sysCustomer=ptl-yuliao" +
                        "&name=" + APP.getUserinfo().getUser().getName() +
                        "&username=" + APP.getUserinfo().getUser().getUsername() +
                        "&phone=" + APP.getUserinfo().getUser().getPhone());
                intent.putExtra("title", "转盘抽奖");
                intent.putExtra("isNet", 0);
                intent.putExtra("isShowBack", 1);
                intent.putExtra("needLocation", 0);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_qiandao_click:
                openShare();
                break;
            case R.id.ll_change_photo:
                takePhoto(ll_change_photo);
                break;
            case R.id.ll_edit_text:
                // Item 0 edits the share words and item 1 copies them; the order matters because
                // the listener tests which == 1.
                String[] items = {"编辑", "复制"};
                AlertDialog.Builder builder = new AlertDialog.Builder(SignInActivity.this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 1) {
                            // Copies the text currently shown, including the server-provided words
                            // when nothing has been edited.
                            ClipData clipData = ClipData.newPlainText("text", tv_share_text.getText());
                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboardManager.setPrimaryClip(clipData);
                            ToastUtils.showToast("已复制到剪切板");
                        } else {
                            final EditText inputText = new EditText(SignInActivity.this);
                            inputText.setHint("请输入您要分享的文字");
                            // The editor is prefilled from mInputText, the last confirmed edit,
                            // which starts empty.
                            inputText.setText(mInputText);
                            AlertDialog.Builder inputDialog = new AlertDialog.Builder(SignInActivity.this).setView(inputText).setTitle("分享文字").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The text is stored only on confirm, so dismissing the dialog
                                    // keeps the previous words.
                                    mInputText = inputText.getText().toString();
                                    tv_share_text.setText(mInputText);
                                }
                            });
                            inputDialog.create().show();
                        }
                    }
                });
                builder.create().show();
                break;
            case R.id.ll_share_image:
                shareFriend(v);
                break;
            default:
                ToastUtils.showToast("正在开发中...");
                break;
        }
    }

    /**
     * Checks the camera permission at runtime only on API 23 and later. Without it, the method
     * requests the permission and returns without opening the menu.
     */
    private void takePhoto(final View view) {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
                return;
            } else {
                toCamera(view);
            }
        } else {
            toCamera(view);
        }
    }

    private String imageName;
    /**
     * Directory for captured and copied photos, resolved once when the activity is constructed.
     */
    private String createPhotoFile = ImagePathUtils.createPhotoFile();
    private String photoPath;


    /**
     * Shows the photo source menu anchored to the given view. Each pick gets a fresh timestamp
     * file name, and photoPath is set before the camera or gallery intent is launched.
     */
    private void toCamera(View view) {
        UpdateHeadPopupWindow menuWindow = new UpdateHeadPopupWindow(SignInActivity.this, view);
        menuWindow.setmItemsOnClick(new UpdateHeadPopupWindow.ItemsOnClick() {
            @Override
            public void itemsOnClick(int i) {
                // A new name is made on every pick, so a later capture never overwrites an earlier
                // file.
                imageName = getNowTime() + ".png";
                photoPath = createPhotoFile + "/" + imageName;
                switch (i) {
                    //打开相机拍照
                    case PHOTO_REQUEST_TAKEPHOTO:
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 指定调用相机拍照后照片的储存路径
                        if (Build.VERSION.SDK_INT >= 24) {
                            String authority = getPackageName() + ".updateFileProvider";
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, MNUpdateApkFileProvider.getUriForFile(SignInActivity.this, authority, new File(photoPath)));
                        } else {
                            // Below API 24, a plain file URI points at the same directory and name
                            // as photoPath.
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
                        }
                        // The camera writes straight to photoPath, which onActivityResult reads
                        // back under the same request code.
                        startActivityForResult(openCameraIntent, PHOTO_REQUEST_TAKEPHOTO);
                        break;
                    // 选择照片
                    case PHOTO_REQUEST_GALLERY:
                        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, null);
                        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(openAlbumIntent, PHOTO_REQUEST_GALLERY);
                        break;
                }
            }
        });
    }


    //---------------------------------拍照相关---------------------------------
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {// RESULT_OK = -1
            String width = String.valueOf(((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight() * 0.85);
            float v = Float.parseFloat(width);

            switch (requestCode) {
                // 如果是直接从相册获取
                case PHOTO_REQUEST_GALLERY:
                    if (data != null) {
                        // A URI that cannot be resolved to a file path ends the gallery case
                        // without changing the image.
                        String filePath = ImagePathUtils.getImageAbsolutePath(this, data.getData());
                        if (filePath == null) {
                            break;
                        }
                        // The gallery copy gets a new .jpg name, replacing the .png name chosen
                        // when the menu item was picked.
                        imageName = getNowTime() + ".jpg";//把时间字符串作为图片名称，保持唯一性
                        photoPath = createPhotoFile + "/" + imageName;
                        // Writes a compressed copy of the picked image into the photo directory,
                        // and the card shows that copy rather than the original.
                        CompressImage.saveHeadPhoto(filePath, photoPath);
                        GlideUtils.loadImage(SignInActivity.this, photoPath, iv_share_image);
                    }
                    break;
                // 如果是调用相机拍照时
                case PHOTO_REQUEST_TAKEPHOTO:
                    // Compresses the captured photo in place. This relies on photoPath still
                    // holding the value set in toCamera.
                    CompressImage.saveHeadPhoto(photoPath, photoPath);
                    GlideUtils.loadImage(SignInActivity.this, photoPath, iv_share_image);
                    break;
                default:
                    break;
            }
        }
        //分享相关使用
        if (requestCode != PHOTO_REQUEST_TAKEPHOTO || requestCode != PHOTO_REQUEST_GALLERY) {
            // Passes the result to the Tencent SDK, which reports share outcomes through a new
            // BaseUiListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
            // QQ 分享回调的请求码
            if (requestCode == 10103 || requestCode == 10104 || requestCode == 11103) {
                Tencent.handleResultData(data, new BaseUiListener());
                return;
            }
        }
    }

    /**
     * Builds a file name stem from month, day, hour, minute, second and milliseconds. It carries
     * no year, and the milliseconds print with at least two digits.
     */
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmssSS");
        return format.format(date);
    }

    /**
     * Last text confirmed in the edit dialog. It is shared by the prefill and the confirm handler
     * in onClick.
     */
    private String mInputText = "";

    /**
     * Dims the activity, then shows the sign-in popup centred over the content root. The popup's
     * dismiss listener undoes the dimming.
     */
    private void openShare() {
        RewritePopwindow.backgroundAlpha(SignInActivity.this, (float) 0.5);
        mSignInPop.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    /**
     * Turns QQ share outcomes into toasts. A completed share is reported with the sign-in success
     * message.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            ToastUtils.showToast("签到成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showToast("分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast("取消分享");
        }
    }

    /**
     * Delivered on the main thread, because excSignInRequest ends in loadData, which updates
     * views. Only USERSHARE events trigger the sign-in request; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventInfo(EventBean event) {
        if (event.getTypeNum() == EventBean.USERSHARE) {
            excSignInRequest();
        }
    }

    /**
     * Sends the week sign-in request. On success it shows a toast and reloads all screen data;
     * failures are ignored.
     */
    private void excSignInRequest() {
        HttpUtils.getInstance().weekSign(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onSuccess(YvLiaoHttpResult yvLiaoHttpResult) throws Exception {
                ToastUtils.showToast("签到成功");
                // Reloading refreshes the strip, button state and points, so the button turns to
                // "signed in" once nothing is left to claim.
                loadData();
            }

            @Override
            public void onFailure(String msg) {

            }
        });

    }

    /**
     * Unregisters before super.onDestroy, so no share event reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 全透状态栏
     *
     * @param activity 需要设置的activity
     */
    private void fullScreen(Activity activity) {
        // Below KitKat the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = activity.getWindow().getDecorView();
                // Lets the layout extend under the status bar while keeping stable insets, and the
                // status bar colour is then set to transparent.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }
}
