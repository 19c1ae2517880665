// Stand-in for MNUpdateAPK 2.0.x (com.maning.updatelibrary): the library's own FileProvider type,
// so its provider entry does not clash with another FileProvider in the manifest.
package com.maning.updatelibrary;

import android.support.v4.content.FileProvider;

public class MNUpdateApkFileProvider extends FileProvider {
}
