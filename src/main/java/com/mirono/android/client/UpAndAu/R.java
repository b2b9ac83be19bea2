package com.mirono.android.client.UpAndAu;

public final class R {

    public static final class style {
        public static final int AppBaseTheme = 2131230721;
        public static final int AppTheme = 2131230722;
    }

    public static final class string {
        public static final int hello_world = 2131165202;
        public static final int menu_settings = 2131165207;
        public static final int cancel = 2131165189;
        public static final int ok = 2131165188;
        public static final int aboutInfo = 2131165219;
        public static final int download_over = 2131165190;
        public static final int download_update = 2131165191;
        public static final int download_mirono_epg = 2131165205;
        public static final int feedBacdInfoText = 2131165222;
        public static final int file_not_found = 2131165195;
        public static final int force_upgrade_str = 2131165197;
        public static final int getFeedBackTypeBtn = 2131165217;
        public static final int getfeedBacdText = 2131165221;
        public static final int gotoAbout = 2131165215;
        public static final int gotoDownload = 2131165216;
        public static final int gotoGetFeedBack = 2131165214;
        public static final int gotoHelp = 2131165210;
        public static final int gotoReportException = 2131165213;
        public static final int gotoReportLocalInfo = 2131165212;
        public static final int gotoReportUp = 2131165211;
        public static final int helpInfo = 2131165206;
        public static final int hintInfo = 2131165204;
        public static final int install_alert_str = 2131165193;
        public static final int install_update = 2131165192;
        public static final int saveFeedBackInfo = 2131165223;
        public static final int saveFeedBackInfoBtn = 2131165218;
        public static final int server_conn_error = 2131165194;
        public static final int server_stop_str = 2131165196;
        public static final int title_activity_feed_back = 2131165225;
        public static final int title_activity_feed_back_info = 2131165226;
        public static final int title_activity_report_exception = 2131165227;
        public static final int title_activity_report_upgrade_info = 2131165224;
        public static final int title_activity_show_about = 2131165208;
        public static final int title_activity_show_help = 2131165209;
        public static final int updateResult = 2131165220;
        public static final int update_message = 2131165187;
        public static final int update_str = 2131165186;
        public static final int user_cancelled_str = 2131165198;
    }
}
