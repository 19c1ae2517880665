// Stand-in for PLDroidPlayer 2.2.x (com.pili.pldroid.player): player errors.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    int MEDIA_ERROR_UNKNOWN = -1;
    int ERROR_CODE_IO_ERROR = -3;
    int ERROR_CODE_SEEK_FAILED = -4;

    /** Returns true when the error is handled; false lets the player report completion too. */
    boolean onError(int errorCode);
}
