// Stand-in for RxDownload3 (zlc.season.rxdownload3, 2019 source): downloads each Mission's URL to
// savePath/saveName over OkHttp on the io scheduler.
package zlc.season.rxdownload3;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import zlc.season.rxdownload3.core.Mission;

public final class RxDownload {
    public static final RxDownload INSTANCE = new RxDownload();
    private static final String TAG = "RxDownload";

    private final OkHttpClient client = new OkHttpClient();

    private RxDownload() {
    }

    /**
     * With autoStart, downloads the missions one after another. Emits the mission list once every
     * file is saved; completes without a value if any download failed (each failure is logged).
     * Without autoStart nothing is downloaded and the list is emitted at once.
     */
    public Maybe<Object> createAll(final List<Mission> missions, final boolean autoStart) {
        return Maybe.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                boolean allSaved = true;
                if (autoStart) {
                    for (Mission mission : missions) {
                        try {
                            download(mission);
                        } catch (IOException e) {
                            Log.e(TAG, "download failed: " + mission.getUrl(), e);
                            allSaved = false;
                        }
                    }
                }
                return allSaved ? missions : null;
            }
        }).subscribeOn(Schedulers.io());
    }

    private void download(Mission mission) throws IOException {
        File dir = new File(mission.getSavePath());
        File file = new File(dir, mission.getSaveName());
        if (file.exists() && !mission.getOverwrite()) {
            return;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Request request = new Request.Builder().url(mission.getUrl()).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            File tmp = new File(dir, mission.getSaveName() + ".download");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
        }
    }
}
