package com.belsalio.sdk.core;

public final class R {
    public static final class anim {
        public static final int dialog_in=0x7f040003;
        public static final int dialog_out=0x7f040004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
    }
    public static final class drawable {
        public static final int ad_exit_selector=0x7f020000;
        public static final int dialog_button_focus_textview_text_selector=0x7f0200e8;
        public static final int dialog_button_background_selector_tvd=0x7f0200e7;
        public static final int detect_dialog = 0x7f0200e3;
        public static final int dialog_button_background=0x7f0200e4;
        public static final int dialog_button_background_on=0x7f0200e5;
        public static final int dialog_button_background_selector=0x7f0200e6;
        public static final int ic_launcher=0x7f0200ec;
        public static final int cs_channel_focus=0x7f02001c;
        public static final int ad_image_exit=0x7f020001;
        public static final int ad_image_time=0x7f020004;
        public static final int ad_image_text=0x7f020003;
        public static final int ad_image_listview=0x7f020002;
        public static final int ad_selected_image=0x7f020005;
        public static final int cs_menu_focus_textview_text_selector=0x7f02002f;
        public static final int dashiye_selector=0x7f0200e1;
        public static final int dashiye=0x7f0200e0;
        public static final int focus=0x7f0200eb;
    }
    public static final class id {
        public static final int positiveButton=0x7f0c00b3;
        public static final int negativeButton=0x7f0c00b4;
        public static final int action_settings=0x7f0c00da;
        public static final int dialog_center_view=0x7f0c00c0;
        public static final int boot_time_num=0x7f0c00d9;
        public static final int downloaddialog_center_view=0x7f0c00d6;
        public static final int downloaddialog_progress_title=0x7f0c00d7;
        public static final int tvd_downloaddialog_progressView=0x7f0c00d8;
        public static final int title=0x7f0c00b2;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int tvd_downloaddialog=0x7f03004a;
        public static final int dialog=0x7f030046;
        public static final int view_boot_time=0x7f03004b;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
    }
    public static final class string {
        public static final int server_conn_error=0x7f07000a;
        public static final int cancel=0x7f070005;
        public static final int install_update=0x7f070008;
        public static final int download_update=0x7f070007;
        public static final int server_stop_str=0x7f07000c;
        public static final int title_activity_report_upgrade_info=0x7f070028;
        public static final int menu_settings = 0x7f070017;
        public static final int title_activity_show_about = 0x7f070018;
        public static final int title_activity_show_help = 0x7f070019;
        public static final int action_settings = 0x7f070011;
        public static final int hello_world = 0x7f070012;
        public static final int download_mirono_epg = 0x7f070015;
        public static final int helpInfo = 0x7f070016;
        public static final int hintInfo = 0x7f070014;
        public static final int app_name = 0x7f070001;
        public static final int update_str = 0x7f070002;
        public static final int update_message = 0x7f070003;
        public static final int ok = 0x7f070004;
        public static final int download_over=0x7f070006;
        public static final int aboutInfo=0x7f070023;
        public static final int fasong=0x7f070013;
        public static final int feedBacdInfoText=0x7f070026;
        public static final int file_not_found=0x7f07000b;
        public static final int force_upgrade_str=0x7f07000d;
        public static final int getFeedBackTypeBtn=0x7f070021;
        public static final int getfeedBacdText=0x7f070025;
        public static final int gotoAbout=0x7f07001f;
        public static final int gotoDownload=0x7f070020;
        public static final int gotoGetFeedBack=0x7f07001e;
        public static final int gotoHelp=0x7f07001a;
        public static final int gotoReportException=0x7f07001d;
        public static final int gotoReportLocalInfo=0x7f07001c;
        public static final int gotoReportUp=0x7f07001b;
        public static final int install_alert_str=0x7f070009;
        public static final int saveFeedBackInfo=0x7f070027;
        public static final int saveFeedBackInfoBtn=0x7f070022;
        public static final int title_activity_feed_back=0x7f070029;
        public static final int title_activity_feed_back_info=0x7f07002a;
        public static final int title_activity_report_exception=0x7f07002b;
        public static final int updateResult=0x7f070024;
        public static final int user_cancelled_str=0x7f07000e;

    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080001;
        public static final int ProgramDetailDialog=0x7f080004;
        public static final int alertDialog=0x7f080003;
        public static final int AppTheme=0x7f080002;
    }
}
