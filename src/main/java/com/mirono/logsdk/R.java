package com.mirono.logsdk;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f0200ec;
    }
    public static final class id {
        public static final int action_settings=0x7f0c00da;
        public static final int ceshidashabi=0x7f0c00db;
        public static final int shoudongguanbi=0x7f0c00dc;
        public static final int wenjianchakan=0x7f0c00dd;
        public static final int deleteALL=0x7f0c00de;
        public static final int chakancipan=0x7f0c00df;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
    }
    public static final class string {
        public static final int action_settings=0x7f070011;
        public static final int app_name=0x7f070001;
        public static final int hello_world=0x7f070012;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080001;
        public static final int AppTheme=0x7f080002;
    }
}
