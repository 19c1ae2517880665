/*
 * Shows a foreground media-style notification with three buttons: previous, toggle pause and next.
 * Each button is a PendingIntent aimed at this same service with an action string, so a press
 * arrives in onStartCommand, which hands it to broadcastReceiver. The binder's showNotifation
 * starts the foreground state and also registers that receiver for the same actions sent as
 * broadcasts. onDestroy unregisters it only if it was registered. The receiver only logs each
 * action.
 */
package com.eltalin.yvliao.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.eltalin.yvliao.R;

import java.lang.ref.WeakReference;

public class AudioService extends Service {

    /**
     * The binder gets this service but holds it only through a weak reference.
     */
    private IBinder iBinder = new AudioBinder(this);

    /**
     * These strings are used both as the PendingIntent actions and as the receiver's filter
     * actions, so both paths match the same values.
     */
    public static final String TOGGLEPAUSE_ACTION = "com.eltalin.yvliao.togglepause";
    public static final String PREVIOUS_ACTION = "com.eltalin.yvliao.previous";
    public static final String NEXT_ACTION = "com.eltalin.yvliao.previous.next";

    /**
     * Calling unregisterReceiver on a receiver that was never registered throws
     * IllegalArgumentException, so this flag guards it.
     */
    private boolean receiverRegistered;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A switch on a null action string would throw NullPointerException, so intents without an
        // action are skipped.
        if (intent != null && intent.getAction() != null) {
            broadcastReceiver.onReceive(this, intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private Notification buildNotification() {
        // 通知渠道的id, 对于SDK>=26必须设置这个
        String NOTIFICATION_CHANNEL_ID = "yuliao";

        // 判断手机的版本号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Timber";
            int importance = NotificationManager.IMPORTANCE_LOW;
            // Runs on every build, but creating a channel whose id already exists does not add a
            // second one. Low importance means the notification makes no sound.
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }
        // The bitmap may be null if decoding fails; the color step below checks for that.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_empty_music2);

        // Actions are indexed in the order they are added: 0 previous, 1 toggle, 2 next. The
        // compact-view indices refer to this order.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_skip_previous_white_36dp)
                .setLargeIcon(bitmap)
                .setContentIntent(null)
                .setContentTitle("空的")
                .setContentText("空的")
                .setWhen(System.currentTimeMillis())
                .addAction(R.drawable.ic_skip_previous_white_36dp,
                        "",
                        retrievePlaybackAction(PREVIOUS_ACTION))
                .addAction(R.drawable.ic_play_white_36dp,
                        "",
                        retrievePlaybackAction(TOGGLEPAUSE_ACTION))
                .addAction(R.drawable.ic_skip_next_white_36dp,
                        "",
                        retrievePlaybackAction(NEXT_ACTION));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Hides the timestamp that setWhen supplied.
                builder.setShowWhen(false);
        }
        // VISIBILITY_PUBLIC 用于用户锁屏状态显示通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                    .setShowActionsInCompactView(0, 1, 2, 3));
        }

        // The accent color is applied only when a large icon bitmap was decoded.
        if (bitmap != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android 5.0开始通知的色彩可以通过setColor()自定义
            builder.setColor(Color.argb(255, 0, 255, 0));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setColorized(true);
        }

        return builder.build();
    }

    // 通过PendingIntent来绑定要启动的服务
    private final PendingIntent retrievePlaybackAction(final String action) {
        // ComponentName表示本服务
        final ComponentName serviceName = new ComponentName(this, AudioService.class);
        // All three PendingIntents use request code 0. Their different actions still make them
        // distinct, because intent equality compares the action.
        Intent intent = new Intent(action);
        intent.setComponent(serviceName);
        return PendingIntent.getService(this, 0, intent, 0);
    }

    // 按钮广播
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // An action not listed falls through the switch with no effect.
            switch (intent.getAction()) {
                case AudioService.PREVIOUS_ACTION:
                    Log.e("service1", "上一个");
                    break;
                case AudioService.TOGGLEPAUSE_ACTION:
                    Log.e("service1", "这一个");
                    break;
                case AudioService.NEXT_ACTION:
                    Log.e("service1", "下一个");
                    break;

            }
        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only unregister when showNotifation() registered the receiver.
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(broadcastReceiver);
        }
    }

    public class AudioBinder extends Binder {

        /**
         * A weak reference does not keep the service reachable through this binder.
         */
        private final WeakReference<AudioService> mService;

        public AudioBinder(AudioService mService) {
            this.mService = new WeakReference<>(mService);
        }

        public void showNotifation() {
            // 只要一个服务调用了startForeground()方法，它就在状态栏显示Notication
            AudioService.this.startForeground(hashCode(), mService.get().buildNotification());

            IntentFilter commandFilter = new IntentFilter();
            commandFilter.addAction(AudioService.PREVIOUS_ACTION);
            commandFilter.addAction(AudioService.TOGGLEPAUSE_ACTION);
            commandFilter.addAction(AudioService.NEXT_ACTION);
            // 注册广播接收者
            AudioService.this.registerReceiver(broadcastReceiver, commandFilter);
            AudioService.this.receiverRegistered = true;
        }

    }
}
