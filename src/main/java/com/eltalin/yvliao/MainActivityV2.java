/*
 * Hosts the app's main screen: a view pager of four tab fragments driven by a radio group, plus
 * push registration, version checks, automatic re-login and double-back exit. onCreate runs
 * initView, initData and initListener in that order, because the listener switches pages on the
 * pager that initView looks up and initData fills. JPush gets the cached user's name as alias and
 * their user type as tag. When an EventBean reports the user was kicked out, login replays the
 * cached credentials and broadcasts the new login over EventBus. Granting write-storage permission
 * starts a new-version check.
 */
package com.eltalin.yvliao;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jzvd.JzvdStd;

import com.eltalin.yvliao.adapter.MainFragmentAdapter;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.fragment.HomeFragmentV2;
import com.eltalin.yvliao.fragment.MineFragmentV2;
import com.eltalin.yvliao.fragment.PioneerFragment;
import com.eltalin.yvliao.fragment.PrincipalCollegeFragment;
import com.eltalin.yvliao.fragment.TeacherAndFriendFragment;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.checkversion.CheckBaseVersion;
import com.eltalin.yvliao.net.checkversion.CheckVersion;
import com.eltalin.yvliao.net.checkversion.VersionCallBackInterface;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.eltalin.yvliao.utils.CacheDiskUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.NopreloadAndNoScrollViewPager;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main tab container activity; EventBus registration happens in loadData and is undone in
 * onDestroy.
 */
public class MainActivityV2 extends BaseFragmentActivity {
	private RadioGroup radioGroup;
	private NopreloadAndNoScrollViewPager vp_content;
	private CheckVersion versionInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_v5);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onPermissionsGranted(Permission permission) {
		super.onPermissionsGranted(permission);
		// Only the write-storage grant triggers the check, since other permissions reach this same
		// hook; the callback outcomes are not acted on here.
		if (permission.name.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
			//检查新版本
			final CheckBaseVersion checkBaseVersion = new CheckBaseVersion(this, this);
			checkBaseVersion.getNewVersion(new VersionCallBackInterface() {
				@Override
				public void onSuccess() {

				}

				@Override
				public void doSure() {
				}

				@Override
				public void doCancel() {
				}

				@Override
				public void onFail() {

				}

			});
		}
	}

	@Override
	protected void fragmentActivitySaveInstanceState(Bundle outState) {
	}

	@Override
	protected void initVariables(Intent intent) {

	}

	@Override
	protected void loadData() {
		// Registers for EventBus so getEventInfo receives posts; onDestroy must unregister to stop
		// the bus holding this activity.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void prcessSaveBundle(Bundle savedInstanceState) {

	}

	/*获取消息事件*/
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getEventInfo(EventBean recevieBean) {
		// Only the kicked-out type is handled; the USERLOGIN event that login posts also arrives
		// here but matches nothing, so it cannot loop.
		if (recevieBean.getTypeNum() == EventBean.USEROUT_SYSTEM) {//用户被踢
			login();

		}

	}

	/**
	 * Re-authenticates with the username and password cached on disk, then stores the returned
	 * user in APP and posts USERLOGIN so other subscribers can refresh.
	 */
	private void login() {
		String sPhone = CacheDiskUtils.getInstance().getString("username");
		String sPassword = CacheDiskUtils.getInstance().getString("password");
		HttpUtils.getInstance().userlogin(this, new MyObserverInHttpResult<UserLogin>() {
			@Override
			public void onStart(Disposable disposable) {

			}

			@Override
			public void onSuccess(UserLogin userLogin) throws Exception {

				APP.setUserinfo(userLogin);

				EventBus.getDefault().post(new EventBean(EventBean.USERLOGIN, userLogin));
			}

			@Override
			public void onFailure(String message) {

			}
		}, sPhone, sPassword);

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initViews() {

	}

	public void initView() {
		radioGroup = findViewById(R.id.radiogroup);
		vp_content = findViewById(R.id.vp_content);
		//设置别名和tag
		try {
			// Any exception in this chain, such as no logged-in user, skips push registration
			// instead of crashing the screen.
			if (!TextUtils.isEmpty(APP.getUserinfo().getUser().getUsername())) {
				Set<String> set = new HashSet<String>();

				// The user type number becomes a one-element tag set, e.g. type 2 gives the tag
				// "2".
				set.add(APP.getUserinfo().getUser().getUserType() + "");
				JPushInterface.setAliasAndTags(getApplicationContext(), APP.getUserinfo().getUser().getUsername(), set, mAliasCallback);
			}
		} catch (Exception e) {

		}
	}

	public void initData() {

		List<Fragment> list = new ArrayList<>();
		list.add(new HomeFragmentV2());

		list.add(new TeacherAndFriendFragment());
		try {
			String packageName = getAppPackageName();
			Log.d("getVersionNam===", packageName);
			// The third tab depends on whether the package name contains "hhkt". If the lookup
			// throws, no third fragment is added and only three pages exist.
			if (packageName.contains("hhkt")) {
				list.add(new PrincipalCollegeFragment());
			} else {
				list.add(new PioneerFragment());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		list.add(new MineFragmentV2());
		MainFragmentAdapter adapter = new MainFragmentAdapter(getSupportFragmentManager(), list);
		vp_content.setAdapter(adapter);
		vp_content.setCurrentItem(0);
		// Asks the pager to keep up to three pages beside the current one.
		vp_content.setOffscreenPageLimit(3);
	}

	private void initListener() {
		// Checking rb_home before the listener is attached avoids firing a page change during
		// setup.
		radioGroup.check(R.id.rb_home);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each radio button maps to a fixed page index 0–3 in the order the fragments were
				// added in initData.
				switch (checkedId) {
					case R.id.rb_home:
						vp_content.setCurrentItem(0);
						break;
					case R.id.rb_home2:
						vp_content.setCurrentItem(1);
						break;
					case R.id.rb_home3:
						vp_content.setCurrentItem(2);
						break;
					case R.id.rb_mine:
						vp_content.setCurrentItem(3);
						break;
				}
			}
		});

	}

	/**
	 * Reads the package name back through PackageManager; getPackageInfo can throw, which initData
	 * catches.
	 */
	private String getAppPackageName() throws Exception {
// 获取packageManager的实例
		PackageManager packageManager = getPackageManager();
// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		String version = packInfo.packageName;
		return version;
	}

	/**
	 * Logs the JPush alias/tag outcome: 0 is success, 6002 a timeout, any other code is printed as
	 * a failure.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
				case 0:
					logs = "Set tag and alias success";
					System.out.println("Set tag and alias success");
					break;
				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					break;
				default:
					logs = "Failed with errorCode = " + code;
					break;
			}
			System.out.println("极光error ：" + logs);
		}
	};

	/**
	 * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet.
	 */
	private long firstTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// If the video player consumes the back press, the activity stays open.
				if (JzvdStd.backPress()) {
					return true;
				}
				long secondTime = System.currentTimeMillis();
				// Exit needs two presses within 2000 ms: a press at 10000 ms shows the toast and
				// records it, a second at 11500 ms (gap 1500) calls finish.
				if (secondTime - firstTime > 2000) {
					ToastUtils.showToast("再按一次退出程序");
					firstTime = secondTime;
					return true;
				} else {
					finish();
				}
			}

		}
		return super.onKeyDown(keyCode, event);
	}
}
