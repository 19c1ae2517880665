// Stands in for the device: starts the backend stand-in, then launches the app from its launcher
// activity under Robolectric the way Android would (Application, launcher activity, each activity
// it starts), lets the main looper run, prints the texts of the screen that shows and writes a PNG
// of it to target/screen.png. Run by the README's start command. As the device it also decodes
// media (mediaInfo: what ShadowMediaPlayer reports for the stand-in's media files, and
// DeviceMediaPlayer) and renders TextureViews (surfaces), which Robolectric does not.
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.BackendServer;
import standin.server.PlayCalls;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceMediaPlayer.class)
public class AppHost {

    /** How long the screen must stay put, with no new activity started, before it counts as shown. */
    private static final long SETTLE_MS = 4000;

    @Test
    public void launch() throws Exception {
        BackendServer server = BackendServer.start(18080);
        mediaInfo(server);
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
            launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            Activity screen = start(launch);
            long quietSince = System.currentTimeMillis();
            while (System.currentTimeMillis() - quietSince < SETTLE_MS) {
                surfaces(screen.getWindow().getDecorView());
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                Intent next = shadowOf(screen).getNextStartedActivity();
                // A device would resolve an intent with no component to some installed app; here
                // it is only printed.
                if (next != null && next.getComponent() == null) {
                    System.out.println("Not an app screen, left to the system: " + next);
                } else if (next != null) {
                    // The screen being left is neither paused nor stopped, as it would be on a
                    // device, so both stay resumed.
                    screen = start(next);
                    quietSince = System.currentTimeMillis();
                }
            }
            System.out.println("Screen: " + screen.getClass().getName());
            List<String> texts = new ArrayList<>();
            texts(screen.getWindow().getDecorView(), texts);
            for (String text : texts) {
                System.out.println("  " + text);
            }
            View root = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Software drawing leaves TextureViews blank, so video that a device would show is
            // missing from the PNG.
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("PNG of the screen: target/screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Tells ShadowMediaPlayer what decoding finds in each media file the stand-in serves: its
     * duration, and for a video its first frame shown 1 ms into playback.
     */
    public static void mediaInfo(BackendServer server) {
        for (Map.Entry<String, Integer> media : PlayCalls.mediaDurations(server).entrySet()) {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(media.getValue(), 0);
            if (media.getKey().endsWith(".mp4")) {
                info.scheduleEventAtOffset(1, (player, shadow) ->
                        shadow.invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0));
            }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media.getKey()), info);
        }
    }

    /**
     * Gives each TextureView under the view that waits for a surface the one the device's hardware
     * renderer makes when it draws the view (Robolectric draws in software and makes none).
     */
    public static void surfaces(View view) {
        if (view instanceof TextureView) {
            TextureView texture = (TextureView) view;
            if (!texture.isAvailable() && texture.getSurfaceTextureListener() != null) {
                SurfaceTexture surface = new SurfaceTexture(false);
                texture.setSurfaceTexture(surface);
                texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The texts a person sees: shown text views whose box lies on the screen. */
    public static void texts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        View root = view.getRootView();
        boolean onScreen = at[0] < root.getWidth() && at[0] + view.getWidth() > 0
                && at[1] < root.getHeight() && at[1] + view.getHeight() > 0;
        if (view instanceof TextView && onScreen && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
