/*
 * Builds dark-themed update prompts from the pop_window layout and shows each one as an
 * AlertDialog whose window content is replaced by that layout. Every show overload inflates a
 * fresh view, stores its widgets in holder and the new dialog in dialog, so these fields always
 * point at the most recently shown prompt. The six-argument overload connects the close, cancel
 * and sure controls to a VersionCallBackInterface. Its listeners share canCancel, cancelNotified
 * and isClickable, so doCancel is reported once per dismissal and doSure at most once per
 * instance.
 */
package com.eltalin.yvliao.net.checkversion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.R;

public class PopWindow {

		private Context context;
		private ViewHolder holder;
		private AlertDialog dialog;
		private AlertDialog.Builder builder;
		/**
		 * Starts true and is cleared by the first sure click; nothing here sets it back, so later
		 * sure clicks on this instance are ignored.
		 */
		private boolean isClickable=true;
		/**
		 * Copied from isCancel by the six-argument show and cleared after a sure click; it gates
		 * the close control and decides whether tv_cancel is shown.
		 */
		private boolean canCancel=false;
		/**
		 * Reset at the start of each six-argument show and set when a button has already called
		 * doCancel, so the dismiss listener can tell whether a cancel was reported.
		 */
		private boolean cancelNotified=false;
		
		public PopWindow(Context context) {
			this.context = context;
		}

		/**
		 * Shows a title and message with only a close control and no callback; the keyboard window
		 * settings are always applied in this form.
		 */
		public void show(String title, String content) {
			LayoutInflater inflater = LayoutInflater
					.from(context);
			AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			View view = inflater.inflate(R.layout.pop_window, null);
			holder = new ViewHolder();

			holder.title = view.findViewById(R.id.title);
			holder.txt_content=view.findViewById(R.id.txt_content);
			holder.tv_close = view
					.findViewById(R.id.tv_close);

			
			holder.title.setText(title);
			holder.txt_content.setText(content);


			dialog = builder.create();
			// The dialog is shown before its window content is set, because AlertDialog installs
			// its own layout when first shown and would replace an earlier setContentView.
			dialog.show();

			// Clearing these two flags lets the dialog window take input focus, and the soft input
			// mode asks for the keyboard to be visible.
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			Window window = dialog.getWindow();
			window.setContentView(view);
			// A ColorDrawable with no color set is transparent, so only the inflated layout's own
			// background is drawn.
			window.setBackgroundDrawable(new ColorDrawable());

			holder.tv_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});

		}

		/**
		 * Same as the two-argument form, except that the focus and keyboard settings are applied
		 * only when isChangeOnInput is true.
		 */
		public void show(String title, String content,boolean isChangeOnInput,final VersionCallBackInterface callBackInterface){
			LayoutInflater inflater = LayoutInflater.from(context);
			builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			View view = inflater.inflate(R.layout.pop_window, null);
			holder = new ViewHolder();

			holder.title = view.findViewById(R.id.title);
			holder.txt_content=view.findViewById(R.id.txt_content);
			holder.tv_close = view
					.findViewById(R.id.tv_close);
			holder.title.setText(title);
			holder.txt_content.setText(content);
			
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
		 * isCancel decides whether back, outside touches, the close control and the cancel button
		 * can dismiss the prompt, and isShowButtons reveals the button row. Confirming calls
		 * doSure and then turns this same dialog into an in-progress state that cannot be
		 * dismissed.
		 */
		public void show(String title, String content,boolean isChangeOnInput,boolean isShowButtons,boolean isCancel,final VersionCallBackInterface callBackInterface) {
			this.canCancel=isCancel;
			this.cancelNotified=false;
			
			LayoutInflater inflater = LayoutInflater
					.from(context);
			builder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			View view = inflater.inflate(R.layout.pop_window, null);
			holder = new ViewHolder();

			holder.title = view.findViewById(R.id.title);
			holder.txt_content=view.findViewById(R.id.txt_content);
			holder.tv_close = view
					.findViewById(R.id.tv_close);
			holder.ll_btn = view.findViewById(R.id.ll_btn);
			holder.tv_cancel = view
					.findViewById(R.id.tv_cancel);
			holder.tv_sure = view
					.findViewById(R.id.tv_sure);
			
			holder.title.setText(title);
			holder.txt_content.setText(content);
			
			// Set on the builder before create(), because the created dialog takes its cancelable
			// setting from the builder at that point.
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
					// When canCancel is false, including after a sure click has cleared it,
					// tapping the close control does nothing.
					if (canCancel) {
						// Marks the cancel as reported so the dismiss listener does not report it
						// again.
						callBackInterface.doCancel();//关闭弹窗前执行取消回调
						cancelNotified=true;
						dialog.dismiss();
					}
				}
			});
			if(isShowButtons){
				holder.ll_btn.setVisibility(View.VISIBLE);

				if (canCancel) {
					holder.tv_cancel.setVisibility(View.VISIBLE);
				}

				holder.tv_sure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The first click calls doSure, then hides both buttons and clears
						// canCancel. After that, neither the close control, the back key nor an
						// outside touch dismisses the dialog.
						if (isClickable) {
							callBackInterface.doSure();
							
							holder.title.setText("正在更新");
							holder.txt_content.setText("正在下载请稍后");
							holder.tv_sure.setEnabled(false);//不可再点击				
							isClickable=false;
							holder.tv_sure.setVisibility(View.GONE);
							holder.tv_cancel.setVisibility(View.GONE);													
							canCancel=false;
							// Acts on the dialog already on screen, blocking the back key and
							// outside touches while the download runs.
							dialog.setCancelable(false);
							builder.setCancelable(false);
						}
					}
				});
				holder.tv_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						callBackInterface.doCancel();
						cancelNotified=true;
						dialog.dismiss();
					}
				});
			}
			
			//弹窗消失时执行取消回调
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface arg0) {
					// Skipped when tv_cancel or tv_close already called doCancel.
					if (!cancelNotified) {
						// Reached for any other dismissal, for example the back key or an outside
						// touch while canCancel is still true.
						callBackInterface.doCancel();
					}
				}
			});
		}
		
		/**
		 * Holds the widgets found by the most recent show; ll_btn, tv_cancel and tv_sure are
		 * looked up only by the six-argument overload and stay null otherwise.
		 */
		static class ViewHolder {
			
			private TextView title;
			private TextView txt_content;	
			private TextView tv_close;
			
			private LinearLayout ll_btn;
			private TextView tv_cancel;
			private TextView tv_sure;
			
		}
	}
