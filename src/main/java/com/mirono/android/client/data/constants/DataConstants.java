/*
 * Gathers the fixed strings and a few integers that name message parts, field keys, type tags and
 * enumerated values for messages whose tags and keys refer to a TV and its player. Nothing is
 * computed here, and there is no state or call order to keep. Top-level fields hold keys shared
 * across messages, while each nested interface groups one TYPE_VALUE tag with the keys or values
 * that belong to it. Every field is static final with a constant initializer, so Java inlines the
 * values into the classes that read them, and after a value changes every user must be recompiled,
 * not just this class.
 */
package com.mirono.android.client.data.constants;

public class DataConstants {


    /**
     * Charset name in lower case; Charset.forName and String.getBytes(String) match charset names
     * case-insensitively, so this resolves to UTF-8.
     */
    public static final String ENCODING = "utf-8";

    /**
     * MSG_ROOT, MSG_DEVICE_ROOT, MSG_BODY, MSG_CONTENT, MSG_CONTENTLIST and MSG_SCREENSHOTS_ROOT
     * are capitalised, unlike the camel-case field keys, which sets these structural names apart
     * from the leaf keys.
     */
    public static final String MSG_ROOT = "Message";
    public static final String MSG_DESKTOP = "desktop";
    public static final String MSG_LIVE = "live";

    public static final String MSG_DEVICE_ROOT = "Device";

    /**
     * The same string "type" is also LoginInfo.MSG_TYPE, so either constant reads the same key.
     */
    public static final String MSG_TYPE = "type";

    public static final String MSG_DEVICE_CLIENT_TYPE = "clientType";

    public static final String MSG_DEVICE_ID = "id";

    public static final String MSG_DEVICE_NAME = "name";

    /**
     * Holds "uid", the same value as MSG_UID below; at runtime the two constants are
     * interchangeable.
     */
    public static final String MSG_DEVICE_UID = "uid";

    public static final String MSG_CONTROLLER_IP = "ip";

    public static final String MSG_CYCLE_PLAY = "cyclePlay";

    public static final String MSG_BODY = "Body";
    
    public static final String MSG_TARGET_NAME = "targetName";
    
    public static final String MSG_SERVER_TYPE_CS = "CS";
    
    public static final String MSG_SERVER_TYPE_BS = "BS";




    public static final String MSG_CURRENTINDEX = "currentIndex";
    public static final String MSG_CONTENT = "Content";

    public static final String MSG_CONTENTLIST = "ContentList";

    public static final String MSG_UID = "uid";
    
    public static final String MSG_MID = "mid";
    
    public static final String MSG_SID = "sid";
    
    public static final String MSG_PAGE_INDEX = "pageIndex";
    
    public static final String MSG_PAGE_SIZE = "pageSize";
    
    public static final String MSG_CATEGORY_ID = "categoryId";
    
    public static final String MSG_PARENT_CATEGORY_ID = "parentCategoryId";
    
    public static final String MSG_REQUEST_SUB_CATEGORY = "requestSubCategory";
    
    public static final String MSG_TVID = "tvId";
    
    /**
     * The value "currentPostion", like "targetClietIP" below, differs from the constant's name;
     * String comparisons are exact, so any match depends on the value as written, not on the name.
     */
    public static final String MSG_CURRENT_POSTION = "currentPostion";
    
    public static final String MSG_INFO = "info";
    
    public static final String MSG_FROMWHERE = "fromWhere";
    
    public static final String MSG_VALUE = "value";
    
    public static final String MSG_DB = "db";
    
    public static final String MSG_TOTAL_PROGRESS = "totalProgress";
    
    public static final String MSG_SCREENTYPE = "screentype";
    
    public static final String MSG_DATAURL = "dataUrl";
    
    public static final String MSG_FILMNAME = "filmName";
    
    public static final String MSG_PLAYINGTYPE = "playingType";
    
    public static final String MSG_COLUMNCODE = "columnCode";
    
    public static final String MSG_EPGID = "epgid";
    
    public static final String MSG_SPID = "spid";
    
    public static final String MSG_OEMID = "oemid";
    
    public static final String MSG_TARGET_CLIENT_IP = "targetClietIP";
    
    public static final String MSG_HID = "hid";

    public static final String MSG_TARGET_ALL_CLIENT_IP = "all";

    public static final String MSG_SCREENSHOTS_ROOT = "ScreenShots";
    
    /**
     * A query string that starts with '?', so it follows a base address directly. Its keys spid,
     * epgid, oemid, hid and uid equal MSG_SPID, MSG_EPGID, MSG_OEMID, MSG_HID and MSG_UID. Each
     * value position holds an upper-case token (SPID, EPGID, OEMID, HID, UID) rather than a real
     * value.
     */
    public static final String USER_INFO_POST_URL="?spid=SPID&epgid=EPGID&oemid=OEMID&hid=HID&uid=UID";
    
    /**
     * Interface fields are implicitly public, static and final, so the explicit modifiers here and
     * below change nothing. A class implementing two of these interfaces inherits two TYPE_VALUE
     * fields and must qualify the name, since an unqualified use is a compile-time ambiguity.
     */
    public interface LoginInfo {
        public static final String TYPE_VALUE = "userNamePassword";

        public static final String LOGIN_INFO_ROOT = "LoginInfo";

        public static final String MSG_TYPE = "type";

        public static final String USER_NAME = "UserName";
        
        public static final String PASSWORD = "Password";
        
        public static final String KEY_USER_NAME = "userName";
        
        public static final String KEY_ADDRESS = "address";
        
        public static final String KEY_EMAIL = "email";
        
        /**
         * Login results are strings, not ints: "0" for success and "-1" for failure. They are
         * compared as text, so a numeric 0 would not equal LOGIN_SUCCESS.
         */
        public static final String LOGIN_SUCCESS = "0";
        
        public static final String LOGIN_FAILED = "-1";
    }
   
	public interface EnterOrBackInfo {
	    public static final String TYPE_VALUE = "Rc_Navigation";
	    
	    public static final String ENTER = "Enter";
	    
	    public static final String BACK = "Back";
	    
	}
	
	/**
	 * Many interfaces from here on hold only a TYPE_VALUE; the tag alone names the message kind,
	 * and they define no keys of their own.
	 */
	public interface SearchWordInfo {
		public static final String TYPE_VALUE = "Rc_SearchWord";
		
	}
	
	public interface MuteInfo {
		public static final String TYPE_VALUE = "Rc_Mute";
		
	}
	public interface PlayProgressControlInfo {
		/**
		 * Request tags in this file start with "Rc_", while tags such as TV_Response, TV_Player
		 * and TV_PlayerProgress start with "TV_". Send3ScreenInfo and GetInfoFromTV use neither
		 * prefix.
		 */
		public static final String TYPE_VALUE = "Rc_PlayProgressControl";
        /**
         * The sign carries the direction and the magnitude is one unit: a step of 10 times
         * FAST_BACK is -10, and times FAST_FORWARD is 10. VolumeControlInfo uses the same -1/+1
         * pair.
         */
        public static final int FAST_FORWARD = 1;
        public static final int FAST_BACK = -1;
		
	}
	public interface PlayControlInfo {
		public static final String TYPE_VALUE = "Rc_PlayControl";
		
		/**
		 * These three values equal PlayerStatus.PLAY, STOP and PAUSE, so a string that matches one
		 * set also matches the other.
		 */
		public static final String PLAY = "Play";
		
		public static final String PAUSE = "Pause";
		
		public static final String STOP = "Stop";
	}
	public interface DirectonKeyInfo {
		public static final String TYPE_VALUE = "Rc_Move";
        
        public static final String MOVE_UP = "MoveUp";
        
        public static final String MOVE_DOWN = "MoveDown";
        
        public static final String MOVE_LEFT = "MoveLeft";
        
        public static final String MOVE_RIGHT = "MoveRight";
	}
	
	public interface ProgressInfo {
		public static final String TYPE_VALUE = "Rc_Progress";
		
	}
	
	public interface RemovePlayRecordInfo {
		public static final String TYPE_VALUE = "Rc_RemovePlayRecord";
	}
	public interface RemoveAllPlayRecordInfo {
		public static final String TYPE_VALUE = "Rc_RemoveAllPlayRecord";
	}
	
	public interface RequestPlayRecordInfo {
		public static final String TYPE_VALUE = "Rc_RequestPlayRecord";
	}
	
	public interface PlayVideoInfo {
		public static final String TYPE_VALUE = "Rc_PlayVideo";
	}
	
	public interface RequestCategoryInfo {
		public static final String TYPE_VALUE = "Rc_RequestCategory";
	}
	
	public interface RequestCategoryArrayInfo {
		public static final String TYPE_VALUE = "Rc_RequestCategoryArray";
	}
	
	public interface RequestCategoryVideoInfo {
		public static final String TYPE_VALUE = "Rc_RequestCategoryVideo";
		
		public static final String CATEGORY_URL = "categoryUrl";
	}
	
    public interface RequestFavoriteInfo {
    	public static final String TYPE_VALUE = "Rc_RequestFavorite";
	}
    
    public interface RemoveAllFavoriteInfo {
    	public static final String TYPE_VALUE = "Rc_RemoveAllFavorite";
	}
    
    public interface RemoveFavoriteInfo {
    	public static final String TYPE_VALUE = "Rc_RemoveFavorite";
	}
    
    public interface PageIndexChangedInfo {
          public static final String TYPE_VALUE = "Rc_PageIndexChanged";
          
          /**
           * Four paging values; unlike the signed integers of the progress and volume interfaces,
           * these are words naming the step.
           */
          public static final String PAGE_UP = "PageUp";
          
          public static final String PAGE_DOWN= "PageDown";
          
          public static final String LAST_PAGE = "LastPage";
          
          public static final String FIRST_PAGE = "FirstPage";
          
    }
    
    public interface RequestVideoDetailInfo {
          public static final String TYPE_VALUE = "Rc_RequestVideoDetail";
          
    }
    
    public interface JumpToVideoDetailInfo {
          public static final String TYPE_VALUE = "Rc_JumpToVideoDetail";
          
    }
    
    public interface JumpToCategoryInfo {
          public static final String TYPE_VALUE = "Rc_JumpToCategory";
          
    }
    
    public interface SystemExitsInfo {
          public static final String TYPE_VALUE = "Rc_SystemExits";
          
    }
    
    public interface RequestDeviceInfo {
          public static final String TYPE_VALUE = "Rc_RequestDeviceInfo";
          
    }
    
    public interface RequestUserInfo {
          /**
           * The tag text "Rc_RequestDeviceUserInfo" differs from the interface name, as "Rc_Move"
           * does for DirectonKeyInfo, so searching by interface name will not find the wire value.
           */
          public static final String TYPE_VALUE = "Rc_RequestDeviceUserInfo";
          
    }
    
    public interface RequestLogin {
          public static final String TYPE_VALUE = "Rc_RequestLogin";
          
    }
    
    public interface RequestTvPlayingInfo {
          public static final String TYPE_VALUE = "Rc_RequestTvPlayingInfo";
          
    }
    
    public interface RequestTvDeviceListInfo {
          public static final String TYPE_VALUE = "Rc_RequestTvDeviceList";
          
    }
    
    public interface VolumeControlInfo {
          public static final String TYPE_VALUE = "Rc_VolumeControl";
          
          public static final int VOL_MINUS = -1;
          
          public static final int VOL_INCREM = 1;
          
    }
    
    public interface RequstScreenShotsInfo {
          public static final String TYPE_VALUE = "Rc_RequstScreenShotsInfo";
          
          /**
           * Two upper-case mode values, "ADB" and "VIDEO", kept beside this interface's TYPE_VALUE
           * rather than taking its place.
           */
          public static final String ADB_TYPE_VALUE = "ADB";
          
          public static final String VIDEO_TYPE_VALUE = "VIDEO";
          
    }
    
    public interface RequestSreenShotsTvPlayingInfo {
          public static final String TYPE_VALUE = "Rc_RequestScreenShotsTvPlayingInfo";
    }
    
    public interface Send3ScreenInfo {
          /**
           * Uses "sendContent2TV" with no Rc_ prefix. FILMNAME and SID equal the top-level
           * MSG_FILMNAME and MSG_SID, while FILMID is "filmmid", not MSG_MID's "mid".
           */
          public static final String TYPE_VALUE = "sendContent2TV";
          public static final String FILMNAME = "filmName";
          public static final String FILMID="filmmid";
          public static final String SID="sid";
          public static final String PLAYTIME="playTime";
          public static final String VIDEOTYPE="videoType";
    }
    
    public interface SendKeyCodeInfo {
          public static final String TYPE_VALUE = "Rc_SendKeyCode";
          
          /**
           * KEY_HOME is "Home", whereas HomeAndDel.HOME is "HOME"; String.equals is
           * case-sensitive, so the two do not match each other.
           */
          public static final String KEY_HOME = "Home";
          
    }
    
    public interface ShareInfo {
          public static final String TYPE_VALUE = "Rc_Share";
          
    }
    
    public interface SendPointerDownInfo {
          public static final String TYPE_VALUE = "Rc_SendPointerDownInfo";
          
    }
    
    public interface SendPointerOffsetInfo {
          public static final String TYPE_VALUE = "Rc_SendPointerOffsetInfo";
          
          /**
           * Single-pointer offsets use offsetX and offsetY; the multi-touch interfaces add a
           * trailing 0 or 1 to tell their two points apart, e.g. offsetX1.
           */
          public static final String OFFSET_X = "offsetX";
          
          public static final String OFFSET_Y = "offsetY";
          
    }
    
    public interface SendPointerUpInfo {
          public static final String TYPE_VALUE = "Rc_SendPointerUpInfo";
          
    }
    
    public interface SendPointerCoordInfo {
          public static final String TYPE_VALUE = "Rc_SendPointerCoordInfo";
          
          /**
           * Carries two separate pairs of keys, screenX/screenY and coordX/coordY, in one message
           * kind.
           */
          public static final String SCREEN_X = "screenX";
          
          public static final String SCREEN_Y = "screenY";
          
          public static final String COORD_X = "coordX";
          
          public static final String COORD_Y = "coordY";
          
    }
    
    public interface SendMultiTouchDownInfo {
          public static final String TYPE_VALUE = "Rc_SendMultiTouchDownInfo";
          
          public static final String COORD_X0 = "coordX0";
          
          public static final String COORD_Y0 = "coordY0";
          
          public static final String COORD_X1 = "coordX1";
          
          public static final String COORD_Y1 = "coordY1";
          
    }
    
    
    public interface SendMultiTouchOffsetInfo {
          public static final String TYPE_VALUE = "Rc_SendMultiTouchOffsetInfo";
          
          public static final String OFFSET_X0 = "offsetX0";
          
          public static final String OFFSET_Y0 = "offsetY0";
          
          public static final String OFFSET_X1 = "offsetX1";
          
          public static final String OFFSET_Y1 = "offsetY1";
          
    }
    
    public interface SendMultiTouchUpInfo {
          public static final String TYPE_VALUE = "Rc_SendMultiTouchUpInfo";
          
          /**
           * Reuses exactly the four key strings of SendMultiTouchDownInfo, so only the tag
           * separates the up message from the down message.
           */
          public static final String COORD_X0 = "coordX0";
          
          public static final String COORD_Y0 = "coordY0";
          
          public static final String COORD_X1 = "coordX1";
          
          public static final String COORD_Y1 = "coordY1";
          
    }
    
    
    /**
     * One tag, TV_Response, with many sub-type values. Their case varies: LoginResult, PlayRecord
     * and CategoryVideo start upper-case, the rest lower. String.equals is case-sensitive, so
     * "playRecord" would not match PLAY_RECORD_INFO.
     */
    public interface ResponseMsgInfo {
          public static final String TYPE_VALUE = "TV_Response";
          
          public static final String CATEGORY_INFO = "categoryInfo";
          
          public static final String DEVICE_INFO = "deviceInfo";
          
          public static final String LOGIN_RESULT = "LoginResult";
          
          public static final String DEVICE_USER_INFO = "deviceUserInfo";
          
          public static final String DEVICE_TV_PLAYING_VIDEO_INFO = "tvPlayingVideoInfo";
          
          public static final String DEVICE_TV_RECEIVED_MOBILE_INFO = "tvReceivedMobieInfo";
          
          public static final String DEVICE_TV_PLAYING_VIDEO_SCREENSHOTS_INFO = "tvPlayingVideoScreenShotsInfo";
          
          public static final String DEVICE_TV_CLOSE_PLAYER_INFO = "tvClosePlayerInfo";
          
          public static final String DEVICE_TV_START_PLAY_VIDEO_INFO = "tvStartPlayVideoInfo";
          
          public static final String DEVICE_TV_STOP_PLAY_VIDEO_INFO = "tvStopPlayVideoInfo";
          
          public static final String PLAY_RECORD_INFO = "PlayRecord";
          
          /**
           * FAV_INFO uses the "TV_" prefix that elsewhere begins a TYPE_VALUE tag, though here it
           * is a value grouped under TV_Response.
           */
          public static final String FAV_INFO = "TV_Favorite";
          
          public static final String VIDEO_INFO = "videoInfo";
          
          public static final String SYSTEM_EXITS = "systemExits";
          
          public static final String SYSTEM_ENTER = "systemEnter";
          
          public static final String PROGRESS_INFO = "progressInfo";
          
          public static final String DEVICE_UNBIND_INFO = "deviceUnbindInfo";
          
          public static final String VIDEO_LIST_INFO = "CategoryVideo";
          
          public static final String TV_SCREENSHOTS_INFO = "tvScreenShotsInfo";
          
          public static final String PLAY_STATUS = "playStatus";
          
          public static final String WEIBO_INFO = "weiboInfo";
          public static final String OPEN_MIRONO_IM = "openMironoIM";
          
          public static final String TV_APP_LIST_INFO = "tvAppListInfo";
          
          
    }
    
    public interface PlayerStatus {
          /**
           * Shares the words Play, Stop and Pause with PlayControlInfo, and adds Exit and Error,
           * which have no counterpart there.
           */
          public static final String TYPE_VALUE = "TV_Player";
          
          public static final String PLAY = "Play";
          
          public static final String STOP = "Stop";
          
          public static final String EXIT = "Exit";
          
          public static final String ERROR = "Error";
          
          public static final String PAUSE = "Pause";
    }
    
    public interface PlayerProgress {
          public static final String TYPE_VALUE = "TV_PlayerProgress";
          
    }
    
    public interface PlayerVolume {
          public static final String TYPE_VALUE = "TV_PlayerVolume";
          
    }
    
    
    
    public interface GetInfoFromTV {
          public static final String TYPE_VALUE = "getContentFromTV";
          
    }
    
    public interface HomeAndDel {
          /**
           * Upper-case words with no TYPE_VALUE of their own, unlike nearly every other interface
           * here.
           */
          public static final String HOME = "HOME";
          public static final String DEL = "DEL";
          
    }
    
    public interface DeviceInfo {
          /**
           * Shares the tag "TV" with DeviceUserInfo, so the tag alone does not tell these two
           * apart.
           */
          public static final String TYPE_VALUE = "TV";
          
    }
    
    public interface DeviceUserInfo {
          public static final String TYPE_VALUE = "TV";
          
    }

}
