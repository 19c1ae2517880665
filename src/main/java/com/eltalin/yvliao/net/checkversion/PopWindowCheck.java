/*
 * Shows dark-themed update prompts from the pop_window_check layout and adds a progress bar that
 * setProgress drives after the user confirms. Every show overload inflates a new view and replaces
 * holder and dialog. When content is null or empty, each overload puts a built-in update message
 * in its place. The six-argument overload shares canCancel, cancelNotified and isClickable across
 * its listeners, so doCancel is reported once per dismissal and doSure at most once per instance.
 * After a confirm the dialog becomes a progress display that cannot be dismissed. setProgress must
 * come after a show call, since holder is only set there.
 */
package com.eltalin.yvliao.net.checkversion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.widget.ProgressBarView;

public class PopWindowCheck {

		private Context context;
		private ViewHolder holder;
		private AlertDialog dialog;
		private AlertDialog.Builder builder;
		/**
		 * Cleared by the first sure click and never set back here, so a second confirm on this
		 * instance is ignored.
		 */
		private boolean isClickable=true;
		/**
		 * Taken from isCancel in the six-argument show and cleared once the download starts.
		 */
		private boolean canCancel=false;
		/**
		 * Tells the dismiss listener that a button already called doCancel; reset on each
		 * six-argument show.
		 */
		private boolean cancelNotified=false;
		
		public PopWindowCheck(Context context) {
			this.context = context;
		}

		/**
		 * Close-only prompt with no callback. TextUtils.isEmpty treats both null and "" as empty,
		 * so either value gets the default message.
		 */
		public void show(String title, String content) {
			LayoutInflater inflater = LayoutInflater
					.from(context);
			AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			View view = inflater.inflate(R.layout.pop_window_check, null);
			holder = new ViewHolder();

			holder.title = view.findViewById(R.id.title);
			holder.ll_note = view.findViewById(R.id.ll_note);
			holder.txt_content=view.findViewById(R.id.txt_content);
			holder.tv_close = view
					.findViewById(R.id.tv_close);
			holder.mProgress = view.findViewById(R.id.mProgress);
			holder.ll_progress = view.findViewById(R.id.ll_progress);
				
			holder.title.setText(title);
			if (!TextUtils.isEmpty(content))
				holder.txt_content.setText(content);
			else
			holder.txt_content.setText("我们已经准备好了更流畅更稳定的版本，立即更新体验吧！");
			
			// show() must run before the window content is replaced, because AlertDialog sets up
			// its own layout on first show and would overwrite an earlier setContentView.
			dialog = builder.create();
			dialog.show();

			// Lets the dialog window take focus and asks for the soft keyboard to be shown.
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			Window window = dialog.getWindow();
			window.setContentView(view);
			// A ColorDrawable with no color set is transparent, leaving only the layout's own
			// background visible.
			window.setBackgroundDrawable(new ColorDrawable());

			holder.tv_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});

		}

		/**
		 * Like the two-argument form, but the focus and keyboard settings depend on
		 * isChangeOnInput.
		 */
		public void show(String title, String content,boolean isChangeOnInput,final VersionCallBackInterface callBackInterface){
			LayoutInflater inflater = LayoutInflater.from(context);
			builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			View view = inflater.inflate(R.layout.pop_window_check, null);
			holder = new ViewHolder();

			holder.title = view.findViewById(R.id.title);
			holder.txt_content=view.findViewById(R.id.txt_content);
			holder.tv_close = view
					.findViewById(R.id.tv_close);
			holder.ll_note = view.findViewById(R.id.ll_note);
			holder.mProgress = view.findViewById(R.id.mProgress);
			holder.ll_progress = view.findViewById(R.id.ll_progress);
			holder.title.setText(title);
			if (!TextUtils.isEmpty(content))
				holder.txt_content.setText(content);
			else
				holder.txt_content.setText("我们已经准备好了更流畅更稳定的版本，立即更新体验吧！");
			
			dialog = builder.create();
			dialog.show();

			if(isChangeOnInput){
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);	
			}

			Window window = dialog.getWindow();
			window.setContentView(view);
			window.setBackgroundDrawable(new ColorDrawable());
			holder.tv_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface arg0) {
				}
			});
		}
		
		/**
		 * Full prompt. isCancel controls every way of dismissing it, and isShowButtons reveals the
		 * button row. A sure click calls doSure and switches the dialog to a progress view.
		 */
		public void show(String title, String content,boolean isChangeOnInput,boolean isShowButtons,boolean isCancel,final VersionCallBackInterface callBackInterface) {
			this.canCancel=isCancel;
			this.cancelNotified=false;
			
			LayoutInflater inflater = LayoutInflater
					.from(context);
			builder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			View view = inflater.inflate(R.layout.pop_window_check, null);
			holder = new ViewHolder();

			holder.title = view.findViewById(R.id.title);
			holder.txt_content=view.findViewById(R.id.txt_content);
			holder.tv_close = view
					.findViewById(R.id.tv_close);
			holder.mProgress = view.findViewById(R.id.mProgress);
			holder.ll_progress = view.findViewById(R.id.ll_progress);
			holder.ll_btn = view.findViewById(R.id.ll_btn);
			holder.ll_note = view.findViewById(R.id.ll_note);
			holder.tv_cancel = view
					.findViewById(R.id.tv_cancel);
			holder.tv_sure = view
					.findViewById(R.id.tv_sure);
			
			holder.title.setText(title);
			if (!TextUtils.isEmpty(content))
				holder.txt_content.setText(content);
			else
				holder.txt_content.setText("我们已经准备好了更流畅更稳定的版本，立即更新体验吧！");
			
			// Must be set before create(), since the created dialog copies the builder's
			// cancelable value at that point.
			builder.setCancelable(canCancel);
			dialog = builder.create();
			dialog.show();
			
			if(isChangeOnInput){
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			}
			
			Window window = dialog.getWindow();
			window.setContentView(view);
			window.setBackgroundDrawable(new ColorDrawable());
			holder.tv_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Ignored once canCancel is false, which is always the case after a sure
					// click.
					if (canCancel) {
						callBackInterface.doCancel();//关闭弹窗前执行取消回调
						cancelNotified=true;
						dialog.dismiss();
					}
				}
			});
			if(isShowButtons){
				holder.ll_btn.setVisibility(View.VISIBLE);

				// tv_cancel is only made visible when cancelling is allowed.
				if (canCancel) {
					holder.tv_cancel.setVisibility(View.VISIBLE);
				}

				holder.tv_sure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The first click calls doSure and reveals ll_progress so that setProgress
						// updates become visible. It then hides both buttons and makes the dialog
						// non-cancelable, so the download cannot be dismissed from here.
						if (isClickable) {
							callBackInterface.doSure();
							
							holder.title.setText("正在更新");
							holder.txt_content.setText("正在下载，请稍后...");
							holder.tv_sure.setEnabled(false);//不可再点击	
							holder.ll_progress.setVisibility(View.VISIBLE);
							isClickable=false;
							holder.tv_sure.setVisibility(View.GONE);
							holder.tv_cancel.setVisibility(View.GONE);													
							canCancel=false;
							// Acts on the dialog already on screen, blocking the back key and
							// outside touches.
							dialog.setCancelable(false);
							builder.setCancelable(false);
						}
					}
				});
				holder.tv_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The flag is set before dismiss() so the dismiss listener that this
						// triggers does not call doCancel a second time.
						callBackInterface.doCancel();
						cancelNotified=true;
						dialog.dismiss();
					}
				});
			}
			
			
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface arg0) {
					// Skipped when tv_cancel or tv_close already called doCancel.
					if (!cancelNotified) {
						// Covers the back key and outside touches while canCancel is true.
						callBackInterface.doCancel();//弹窗消失时执行取消回调
					}
				}
			});
		}
		
		/**
		 * Passes the value to mProgress unchanged and updates the bar of the most recently shown
		 * dialog. holder must already be set by a show call, otherwise this throws
		 * NullPointerException.
		 */
		public void setProgress(int progress){
			holder.mProgress.setProgress(progress);
		}
		
		/**
		 * Widgets from the latest show; ll_btn, tv_cancel and tv_sure are set only by the
		 * six-argument overload.
		 */
		static class ViewHolder {
			private ProgressBarView mProgress;
			private TextView title;
			private TextView txt_content;	
			private TextView tv_close;
			
			private LinearLayout ll_btn;
			private LinearLayout ll_progress;
			private LinearLayout ll_note;
			private TextView tv_cancel;
			private TextView tv_sure;
			
		}
	}
