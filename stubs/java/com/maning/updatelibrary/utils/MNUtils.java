// Stand-in for MNUpdateAPK 2.0.x (com.maning.updatelibrary): file helper.
package com.maning.updatelibrary.utils;

import java.io.File;

public class MNUtils {
    /** Makes the downloaded APK readable by the package installer, which runs as another user. */
    public static void changeApkFileMode(File file) {
        file.setReadable(true, false);
    }
}
