package com.eltalin.yvliao.eventbean;

public class EventBean {

    private int typeNum;
    private Object info;


    /**
     * info is untyped; the receiver casts it by typeNum, e.g. an Integer position for
     * AUDIOLISTCLICK.
     */
    public EventBean(int typeNum, Object info) {
        this.typeNum = typeNum;
        this.info = info;
    }

    /**
     * Most of these codes are public static and not final, so any code can reassign them and break
     * matching by typeNum.
     */
    public static int VIDEOLISTCLICK = 1;
    public static int VIDEOINCREASE = 2;
    public static int AUDIOINCREASE = 3;
    public static final int ALIPAYOPENVIP = 4;
    public static final int WXPAYSUCCESS = 5;
    public static int COURSEPURCHASE = 6;
    public static int USERLOGIN = 7;
    public static int USERSHARE = 8;
    public static int OPENVIP = 9;
    public static int USERINFOREFRESH = 10;
    public static int USEROUT = 11;
    public static int CODE_LOGIN = 12;
    public static int TRY_WATCH = 13;
    public static int VIDEO_PLAY = 14;//视频播放
    public static int VIDEO_PAUSE = 15;//视频暂停
    public static int COMMIT_COMPLETE = 16;//审核结束
    public static int COMMIT_REFRESH = 17;//审核刷新

    public static int USEROUT_SYSTEM = 18;//系统清理登出

    /**
     * AUDIOLISTCLICK is 0, outside the 1 to 18 run of the other codes.
     */
    public static int AUDIOLISTCLICK = 0;
    public int getTypeNum() {
        return typeNum;
    }

    public Object getInfo() {
        return info;
    }
}
