// Stand-in for RxDownload3 (zlc.season.rxdownload3, 2019 source): one file to download.
package zlc.season.rxdownload3.core;

public class Mission {
    private final String url;
    private final String saveName;
    private final String savePath;
    private final boolean overwrite;
    private final boolean enableNotification;

    public Mission(String url, String saveName, String savePath, boolean overwrite, boolean enableNotification) {
        this.url = url;
        this.saveName = saveName;
        this.savePath = savePath;
        this.overwrite = overwrite;
        this.enableNotification = enableNotification;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    /** Whether an existing file of the same name is downloaded again. */
    public boolean getOverwrite() {
        return overwrite;
    }

    /** This stand-in shows no download notification. */
    public boolean getEnableNotification() {
        return enableNotification;
    }
}
