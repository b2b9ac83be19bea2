package com.mirono.epg.accountlib;

public final class R {
    public static final class array {
        public static final int cs_uicore_card_buy_icon = 0x7f0a0010;
        public static final int cs_uicore_card_buy_icon_focused = 0x7f0a0011;
        public static final int cs_uicore_card_buy_name = 0x7f0a000f;
        public static final int cs_uicore_card_icon = 0x7f0a000a;
        public static final int cs_uicore_card_icon1 = 0x7f0a000d;
        public static final int cs_uicore_card_icon_focused = 0x7f0a000b;
        public static final int cs_uicore_card_icon_focused1 = 0x7f0a000e;
        public static final int cs_uicore_card_interaction_icon = 0x7f0a0013;
        public static final int cs_uicore_card_interaction_icon_focused = 0x7f0a0014;
        public static final int cs_uicore_card_interaction_name = 0x7f0a0012;
        public static final int cs_uicore_card_name = 0x7f0a0009;
        public static final int cs_uicore_card_name1 = 0x7f0a000c;
        public static final int cs_uicore_edit_icon = 0x7f0a0004;
        public static final int cs_uicore_edit_icon_focused = 0x7f0a0005;
        public static final int cs_uicore_edit_name = 0x7f0a0003;
        public static final int cs_uicore_menu_icon = 0x7f0a0001;
        public static final int cs_uicore_menu_icon_focused = 0x7f0a0002;
        public static final int cs_uicore_menu_name = 0x7f0a0000;
        public static final int cs_uicore_program_icon = 0x7f0a0007;
        public static final int cs_uicore_program_icon_focused = 0x7f0a0008;
        public static final int cs_uicore_program_name = 0x7f0a0006;
    }
 public static final class drawable {
        public static final int cs_account_order_pattern = 0x7f020011;
        public static final int scrollsharp_selected = 0x7f0200fa;
        public static final int cs_account_recharge = 0x7f020015;
        public static final int cs_navigation_find_focus = 0x7f020066;
        public static final int cs_account_recharge_focused = 0x7f020016;
        public static final int cs_account_recharge_records_pattern = 0x7f02001a;
        public static final int cs_uicore_home_menu_find_focused = 0x7f02009f;
        public static final int cs_search_keyboard_bt_bg_focused = 0x7f020079;
        public static final int scrollsharp = 0x7f0200f9;
        public static final int cs_uicore_account_recharge_card = 0x7f02008d;
        public static final int cs_uicore_program_menu_play_focused = 0x7f0200d6;
        public static final int cs_uicore_home_nav_defaultfocusd1 = 0x7f0200a7;
        public static final int cs_account_order_records_pattern = 0x7f020014;
        public static final int cs_uicore_number_pageview_selected = 0x7f0200c8;
        public static final int cs_uicore_information_focused = 0x7f0200ad;
        public static final int cs_uicore_lunchprogressbar_slide = 0x7f0200b6;
        public static final int cs_uicore_bg_line = 0x7f020091;
        public static final int cs_uicore_home_recommend_gallery_default = 0x7f0200aa;
        public static final int cs_account_order_records_focused = 0x7f020013;
        public static final int cs_uicore_keyboardinputview_key_item_del = 0x7f0200b3;
        public static final int cs_uicore_movie_view_reflect = 0x7f0200c3;
        public static final int cs_uicore_home_menu_mine_focused = 0x7f0200a3;
        public static final int cs_uicore_program_menu = 0x7f0200c9;
        public static final int cs_uicore_program_menu_movedown_focused = 0x7f0200d2;
        public static final int cs_uicore_movie_view_arrow_left = 0x7f0200bc;
        public static final int cs_uicore_home_menu_history = 0x7f0200a0;
        public static final int cs_uicore_number_pageview_focused = 0x7f0200c7;
        public static final int cs_uicore_home_nav_defaultfocusd2 = 0x7f0200a8;
        public static final int cs_uicore_movie_view_bg_focus = 0x7f0200c0;
        public static final int cs_uicore_program_menu_moveup = 0x7f0200d3;
        public static final int cs_account_order = 0x7f02000f;
        public static final int cs_uicore_movie_view_bg_unfocus = 0x7f0200c2;
        public static final int cs_uicore_program_menu_unselected = 0x7f0200d8;
        public static final int cs_uicore_movie_item_edit_selected = 0x7f0200ba;
        public static final int cs_uicore_program_menu_delte = 0x7f0200cc;
        public static final int cs_uicore_account_order_prduct_item_default = 0x7f020088;
        public static final int cs_uicore_keyboard_key_default = 0x7f0200ae;
        public static final int cs_uicore_account_interacttion_control_focused = 0x7f020083;
        public static final int cs_uicore_program_menu_moveup_focused = 0x7f0200d4;
        public static final int cs_uicore_movie_view_bg_price = 0x7f0200c1;
        public static final int cs_uicore_keyboardinputview_key_item_bg = 0x7f0200b2;
        public static final int cs_uicore_program_menu_list = 0x7f0200cf;
        public static final int cs_uicore_home_nav_focused = 0x7f0200a9;
        public static final int btn_select = 0x7f02000d;
        public static final int cs_search_keyboard_bt_bg_unfocused = 0x7f02007a;
        public static final int cs_uicore_account_interacttion_weixin_focused = 0x7f020087;
        public static final int cs_uicore_account_recharge_card_focused = 0x7f02008e;
        public static final int cs_account_recharge_records = 0x7f020018;
        public static final int cs_uicore_lunchprogressbar_schedule = 0x7f0200b5;
        public static final int cs_account_recharge_records_focused = 0x7f020019;
        public static final int cs_uicore_keyboard_key_ok_default = 0x7f0200b0;
        public static final int cs_uicore_account_print_pattern = 0x7f02008a;
        public static final int cs_uicore_menu_focused = 0x7f0200b8;
        public static final int cs_uicore_account_card_focused = 0x7f020081;
        public static final int cs_uicore_account_recharge_balance_focused = 0x7f02008c;
        public static final int cs_uicore_program_menu_delte_focused = 0x7f0200cd;
        public static final int cs_uicore_number_default = 0x7f0200c5;
        public static final int cs_uicore_number_pageview_default = 0x7f0200c6;
        public static final int cs_uicore_home_recommend_gallery_focus = 0x7f0200ab;
        public static final int cs_list_item_bg = 0x7f02002a;
        public static final int cs_uicore_home_recommend_gallery_unfocus = 0x7f0200ac;
        public static final int cs_uicore_account_interacttion_guide_focused = 0x7f020085;
        public static final int cs_uicore_home_menu_search_focused = 0x7f0200a5;
        public static final int cs_uicore_home_menu_clear_focused = 0x7f020097;
        public static final int cs_uicore_account_recharge_balance = 0x7f02008b;
        public static final int cs_uicore_account_recharge_qr_focused = 0x7f020090;
        public static final int cs_uicore_home_menu_delete = 0x7f020098;
        public static final int cs_uicore_program_menu_play = 0x7f0200d5;
        public static final int cs_uicore_keyboardinputview_input_bg = 0x7f0200b1;
        public static final int cs_uicore_keyboard_key_focus = 0x7f0200af;
        public static final int cs_uicore_keyboardinputview_key_item_ok_bg = 0x7f0200b4;
        public static final int cs_uicore_movie_detail_view_bg_unfocus = 0x7f0200b9;
        public static final int cs_uicore_movie_view_bg_detail_price = 0x7f0200be;
        public static final int cs_uicore_menu_bg = 0x7f0200b7;
        public static final int cs_uicore_account_interacttion_weixin = 0x7f020086;
        public static final int cs_uicore_series_view_divider = 0x7f0200dc;
        public static final int ic_launcher = 0x7f0200ec;
        public static final int cs_uicore_home_menu_back_focused = 0x7f020095;
        public static final int cs_uicore_program_menu_focus = 0x7f0200ce;
        public static final int cs_account_order_records = 0x7f020012;
        public static final int cs_uicore_account_interacttion_guide = 0x7f020084;
        public static final int cs_uicore_home_menu_delete_focused = 0x7f020099;
        public static final int cs_list_item_selecter = 0x7f02002b;
        public static final int cs_uicore_movies_bg = 0x7f0200c4;
        public static final int cs_uicore_home_menu_clear = 0x7f020096;
        public static final int cs_uicore_account_card = 0x7f020080;
        public static final int cs_uicore_movie_item_edit_unselected = 0x7f0200bb;
        public static final int cs_account_recharge_pattern = 0x7f020017;
        public static final int cs_uicore_account_recharge_qr = 0x7f02008f;
        public static final int cs_uicore_series_view_focused = 0x7f0200dd;
        public static final int cs_btn_focus = 0x7f02001b;
        public static final int cs_uicore_home_menu_mine = 0x7f0200a2;
        public static final int cs_account_order_focused = 0x7f020010;
        public static final int cs_uicore_home_menu_find = 0x7f02009e;
        public static final int cs_uicore_account_order_prduct_item_uselife = 0x7f020089;
        public static final int cs_uicore_entryview_default = 0x7f020093;
        public static final int cs_uicore_series_view_bg_detail_bg_series = 0x7f0200d9;
        public static final int cs_uicore_series_view_bg_detail_bg_single = 0x7f0200da;
        public static final int cs_uicore_home_nav_defaultfocusd = 0x7f0200a6;
        public static final int cs_uicore_home_menu_search = 0x7f0200a4;
        public static final int cs_uicore_movie_view_arrow_right = 0x7f0200bd;
        public static final int cs_uicore_home_menu_edit_focused = 0x7f02009b;
        public static final int cs_uicore_tv_alert_dialog = 0x7f0200de;
        public static final int cs_uicore_movie_view_bg_detail_price_left = 0x7f0200bf;
        public static final int cs_uicore_account_interacttion_control = 0x7f020082;
        public static final int cs_uicore_home_menu_edit = 0x7f02009a;
        public static final int cs_uicore_home_menu_back = 0x7f020094;
        public static final int cs_uicore_home_menu_favorite = 0x7f02009c;
        public static final int cs_uicore_home_menu_favorite_focused = 0x7f02009d;
        public static final int cs_uicore_home_menu_history_focused = 0x7f0200a1;
        public static final int cs_uicore_program_menu_checkall = 0x7f0200ca;
        public static final int cs_uicore_program_menu_checkall_focused = 0x7f0200cb;
        public static final int cs_uicore_program_menu_list_focused = 0x7f0200d0;
        public static final int cs_uicore_program_menu_movedown = 0x7f0200d1;
        public static final int cs_uicore_program_menu_selected = 0x7f0200d7;
        public static final int cs_uicore_series_view_bg_detail_price_right = 0x7f0200db;
    }

    public static final class attr {
        public static final int cardIcon = 0x7f010013;
        public static final int cardIconFocused = 0x7f010014;
        public static final int cardName = 0x7f010015;
        public static final int isFocused = 0x7f010016;
        public static final int print = 0x7f010010;
        public static final int title = 0x7f010011;
        public static final int close = 0x7f010012;
        public static final int icon = 0x7f01000e;
        public static final int iconFocused = 0x7f01000f;
        public static final int productViewItemSize = 0x7f010017;
        public static final int actionDistance = 0x7f01000d;
        public static final int displayArrow = 0x7f010002;
        public static final int imgDefault = 0x7f010007;
        public static final int imgWeight = 0x7f010004;
        public static final int isCat = 0x7f010000;
        public static final int itemSize = 0x7f010001;
        public static final int maxRotation = 0x7f01000b;
        public static final int scaleDownGravity = 0x7f01000c;
        public static final int textSize = 0x7f010003;
        public static final int textWeight = 0x7f010005;
        public static final int type = 0x7f010006;
        public static final int unselectedAlpha = 0x7f010008;
        public static final int unselectedSaturation = 0x7f010009;
        public static final int unselectedScale = 0x7f01000a;
    }
    public static final class color {
        public static final int translucentBlack = 0x7f060027;
        public static final int titlePhone = 0x7f060029;
        public static final int translucentBlack1 = 0x7f060028;
        public static final int buttonTextColorFocused = 0x7f060022;
        public static final int textColorOrder = 0x7f060024;
        public static final int buttonTextColorDefault = 0x7f060023;
        public static final int scrollbar_track = 0x7f060026;
        public static final int scrollbar_thumb = 0x7f060025;
    }
     public static final class styleable {
        /**
         * Attributes that can be used with a CardTabView.
         * @see #CardTabView_cardIcon
         * @see #CardTabView_cardIconFocused
         * @see #CardTabView_cardName
         * @see #CardTabView_isFocused
         */
        public static final int[] CardTabView = {
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016
        };
        public static final int CardTabView_cardIcon = 0;
        public static final int CardTabView_cardIconFocused = 1;
        public static final int CardTabView_cardName = 2;
        public static final int CardTabView_isFocused = 3;
        /**
         * Attributes that can be used with a EntryView.
         * @see #EntryView_close
         * @see #EntryView_icon
         * @see #EntryView_iconFocused
         * @see #EntryView_print
         * @see #EntryView_title
         */
        public static final int[] EntryView = {
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int EntryView_close = 4;
        public static final int EntryView_icon = 0;
        public static final int EntryView_iconFocused = 1;
        public static final int EntryView_print = 2;
        public static final int EntryView_title = 3;
        public static final int[] MovieView = {
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
        };
        public static final int MovieView_displayArrow = 1;
        public static final int MovieView_imgDefault = 6;
        public static final int MovieView_imgWeight = 3;
        public static final int MovieView_itemSize = 0;
        public static final int MovieView_textSize = 2;
        public static final int MovieView_textWeight = 4;
        public static final int MovieView_type = 5;
        public static final int[] NavigationView = {
            0x7f010000
        };
        public static final int NavigationView_isCat = 0;
        public static final int[] ProductView = {
            0x7f010017
        };
        public static final int ProductView_productViewItemSize = 0;
        public static final int[] RecommendGallery = {
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
        };
        public static final int RecommendGallery_actionDistance = 5;
        public static final int RecommendGallery_maxRotation = 3;
        public static final int RecommendGallery_scaleDownGravity = 4;
        public static final int RecommendGallery_unselectedAlpha = 0;
        public static final int RecommendGallery_unselectedSaturation = 1;
        public static final int RecommendGallery_unselectedScale = 2;
    };
    public static final class layout {
        public static final int cs_uicore_progress_dialog = 0x7f030040;
        public static final int cs_pay_dialog = 0x7f03003a;
        public static final int cs_pay_dialog2 = 0x7f03003b;
        public static final int activity_main = 0x7f030000;
        public static final int cs_account_recharge_card_fragment = 0x7f030002;
        public static final int cs_account_recharge_balance_fragment = 0x7f030001;
        public static final int cs_movies_order = 0x7f03002c;
        public static final int cs_account_recharge_qr_fragment2 = 0x7f030004;
        public static final int cs_movies_myaccount = 0x7f03002a;
        public static final int cs_uicore_tv_alert_dialog1 = 0x7f030042;
        public static final int cs_account_recharge_qrr_fragment2 = 0x7f030006;
        public static final int cs_movies_rechargerecord = 0x7f030031;
        public static final int cs_order_dialog = 0x7f030038;
        public static final int cs_account_recharge_qr_fragment = 0x7f030003;
        public static final int cs_movies_choose_zhengquan = 0x7f030015;
        public static final int cs_uicore_number_dialog = 0x7f03003f;
        public static final int cs_account_recharge_qrr_fragment = 0x7f030005;
        public static final int cs_uicore_tv_alert_dialog2 = 0x7f030043;
        public static final int cs_order_dialog2 = 0x7f030039;
        public static final int cs_movies_buy = 0x7f030010;
        public static final int cs_uicore_error_hint_dialog = 0x7f03003e;
        public static final int cs_movies_choose = 0x7f030013;
        public static final int cs_uicore_tv_alert_dialog = 0x7f030041;
        public static final int cs_account_zhengquan_fragment = 0x7f030007;
        public static final int cs_zhengquan_dialog = 0x7f030045;
        public static final int cs_movies_orderrecord = 0x7f03002d;
        public static final int cs_movies_messagecenter = 0x7f030025;
        public static final int cs_movies_recharge = 0x7f030030;
    }
    public static final class string {
        public static final int action_settings = 0x7f070011;
        public static final int cs_account_cancelorder = 0x7f070076;
        public static final int cs_account_recharge_id_label = 0x7f070083;
        public static final int cs_account_recharge_card_tab = 0x7f070080;
        public static final int cs_uicore_common_ok = 0x7f070030;
        public static final int cs_uicore_favorite = 0x7f070050;
        public static final int cs_messagecenter_date = 0x7f07008d;
        public static final int cs_messagecenter_theme = 0x7f07008b;
        public static final int cs_account_recharge_card_label = 0x7f070081;
        public static final int cs_uicore_common_back = 0x7f070032;
        public static final int hello_world = 0x7f070012;
        public static final int cs_uicore_common_access_net_fail = 0x7f070033;
        public static final int cs_messagecenter_title = 0x7f07008a;
        public static final int cs_account_order_records_activetime = 0x7f07007c;
        public static final int cs_account_price_label = 0x7f07007e;
        public static final int mymagic_cc_recharge_card_purchase_http = 0x7f07002f;
        public static final int cs_buy_title = 0x7f070089;
        public static final int app_name = 0x7f070001;
        public static final int cs_account_order_records_id = 0x7f070078;
        public static final int cs_uicore_favorite_child = 0x7f070051;
        public static final int cs_choose_title = 0x7f070087;
        public static final int cs_account_service_label = 0x7f07007f;
        public static final int cs_account_userid_label = 0x7f07007d;
        public static final int cs_account_order_records_type = 0x7f070079;
        public static final int cs_account_order_records_price = 0x7f07007a;
        public static final int cs_uicore_common_cancel = 0x7f070031;
        public static final int cs_account_order_records_date = 0x7f07007b;
        public static final int cs_uicoret_entryview_temporary_not_open = 0x7f070052;
        public static final int cs_account_order_records = 0x7f070077;
        public static final int cs_account_recharge_id_price = 0x7f070085;
        public static final int cs_account_recharge_records_date = 0x7f070072;
        public static final int cs_account_recharge_card_null = 0x7f070082;
        public static final int mymagic_cc_recharge_card_purchase_info = 0x7f07002e;
        public static final int cs_account_recharge_records_id = 0x7f070071;
        public static final int cs_uicore_common_net_error = 0x7f070034;
        public static final int cs_account_recharge_records_source = 0x7f070074;
        public static final int cs_account_order = 0x7f070075;
        public static final int cs_account_recharge_id_balance = 0x7f070084;
        public static final int cs_account_recharge = 0x7f07006f;
        public static final int cs_choose_zhengquan_title = 0x7f070088;
        public static final int cs_title_phone = 0x7f070086;
		public static final int fasong = 0x7f070013;
        public static final int cs_account_recharge_records = 0x7f070070;
        public static final int cs_account_recharge_records_amount = 0x7f070073;
        public static final int cs_account_title = 0x7f07006e;
        public static final int cs_messagecenter_sender = 0x7f07008c;
        public static final int cs_uicore_moviedetailview_actor = 0x7f070036;
        public static final int cs_uicore_moviedetailview_addprogram = 0x7f070045;
        public static final int cs_uicore_moviedetailview_browse = 0x7f07003d;
        public static final int cs_uicore_moviedetailview_buy = 0x7f070044;
        public static final int cs_uicore_moviedetailview_cacelprogram = 0x7f070046;
        public static final int cs_uicore_moviedetailview_collectioned = 0x7f070043;
        public static final int cs_uicore_moviedetailview_director = 0x7f070035;
        public static final int cs_uicore_moviedetailview_download_finish = 0x7f070042;
        public static final int cs_uicore_moviedetailview_download_loading = 0x7f070041;
        public static final int cs_uicore_moviedetailview_download_new = 0x7f070040;
        public static final int cs_uicore_moviedetailview_introduce = 0x7f070038;
        public static final int cs_uicore_moviedetailview_originalprice = 0x7f070039;
        public static final int cs_uicore_moviedetailview_play = 0x7f07003a;
        public static final int cs_uicore_moviedetailview_preview = 0x7f07003b;
        public static final int cs_uicore_moviedetailview_resume = 0x7f07003c;
        public static final int cs_uicore_moviedetailview_selection = 0x7f07003e;
        public static final int cs_uicore_moviedetailview_uncollection = 0x7f07003f;
        public static final int cs_uicore_moviedetailview_voice = 0x7f070037;
        public static final int cs_uicore_varietydetailview_category = 0x7f070049;
        public static final int cs_uicore_varietydetailview_collection = 0x7f07004f;
        public static final int cs_uicore_varietydetailview_focus = 0x7f07004c;
        public static final int cs_uicore_varietydetailview_guests = 0x7f070048;
        public static final int cs_uicore_varietydetailview_introduce = 0x7f07004b;
        public static final int cs_uicore_varietydetailview_keywords = 0x7f07004a;
        public static final int cs_uicore_varietydetailview_play = 0x7f07004d;
        public static final int cs_uicore_varietydetailview_presenter = 0x7f070047;
        public static final int cs_uicore_varietydetailview_preview = 0x7f07004e;
    }
    public static final class id {
        public static final int content_layout = 0x7f0c003c;
        public static final int id_tv = 0x7f0c0093;
        public static final int show_layout = 0x7f0c00a2;
        public static final int btn1 = 0x7f0c0050;
        public static final int service_label = 0x7f0c0081;
        public static final int button_layout = 0x7f0c00a9;
        public static final int pay_hint = 0x7f0c00b1;
        public static final int id_source = 0x7f0c0096;
        public static final int blance = 0x7f0c00a8;
        public static final int price_text = 0x7f0c0080;
        public static final int nv_orderview = 0x7f0c00ae;
        public static final int user = 0x7f0c001a;
        public static final int yuan50 = 0x7f0c0012;
        public static final int recordView = 0x7f0c008a;
        public static final int input = 0x7f0c000e;
        public static final int cs_account_recharge_balance_label = 0x7f0c0006;
        public static final int finishButton = 0x7f0c00ad;
        public static final int qr_desc = 0x7f0c0017;
        public static final int cs_account_recharge_balance_tv = 0x7f0c0009;
        public static final int moneyUser = 0x7f0c00a4;
        public static final int date_tv = 0x7f0c0072;
        public static final int payBtn = 0x7f0c000b;
        public static final int yuan100 = 0x7f0c0013;
        public static final int qrr_desc = 0x7f0c0020;
        public static final int payButton = 0x7f0c00aa;
        public static final int sender_tv = 0x7f0c0071;
        public static final int price_label = 0x7f0c007f;
        public static final int yuan20 = 0x7f0c0010;
        public static final int title = 0x7f0c00b2;
        public static final int service_text = 0x7f0c0082;
        public static final int price_tv = 0x7f0c0088;
        public static final int activetime_tv = 0x7f0c0089;
        public static final int balanceHint = 0x7f0c00af;
        public static final int recharge = 0x7f0c0085;
        public static final int cs_account_recharge_wrong_tv = 0x7f0c000d;
        public static final int lineBottom = 0x7f0c002d;
        public static final int theme_tv = 0x7f0c0070;
        public static final int qrr_type = 0x7f0c001f;
        public static final int cardTabView = 0x7f0c003b;
        public static final int monthButton = 0x7f0c00a6;
        public static final int cs_account_recharge_id_tv = 0x7f0c0008;
        public static final int balance_desc = 0x7f0c0019;
        public static final int change_money = 0x7f0c001c;
        public static final int negativeButton = 0x7f0c00b4;
        public static final int type_tv = 0x7f0c0087;
        public static final int content = 0x7f0c0022;
        public static final int okBtn = 0x7f0c0011;
        public static final int hint_text = 0x7f0c00a1;
        public static final int ProgressBar = 0x7f0c00bd;
        public static final int cs_account_recharge_hint_tv = 0x7f0c000f;
        public static final int cs_account_recharge_card_tv = 0x7f0c000c;
        public static final int messageView = 0x7f0c0073;
        public static final int yuan500 = 0x7f0c0015;
        public static final int userId_label = 0x7f0c007d;
        public static final int numberNavigator = 0x7f0c00bc;
        public static final int cs_account_recharge_price_tv = 0x7f0c000a;
        public static final int message2 = 0x7f0c00ba;
        public static final int menuView = 0x7f0c002e;
        public static final int message1 = 0x7f0c00b9;
        public static final int lineTop = 0x7f0c002b;
        public static final int mainLayout = 0x7f0c0029;
        public static final int error_code = 0x7f0c00b6;
        public static final int user_id = 0x7f0c001b;
        public static final int iv_Qr_Code = 0x7f0c00b7;
        public static final int id_amount = 0x7f0c0095;
        public static final int btn2 = 0x7f0c0051;
        public static final int productCat = 0x7f0c00a5;
        public static final int bt2 = 0x7f0c0025;
        public static final int bt1 = 0x7f0c0023;
        public static final int price_desc = 0x7f0c0018;
        public static final int bt3 = 0x7f0c0027;
        public static final int qr_iv = 0x7f0c0016;
        public static final int payMoney = 0x7f0c00b0;
        public static final int positiveButton = 0x7f0c00b3;
        public static final int recharge_records = 0x7f0c0086;
        public static final int btn3 = 0x7f0c0052;
        public static final int qrr_price_desc = 0x7f0c0021;
        public static final int order = 0x7f0c0083;
        public static final int action_settings = 0x7f0c00da;
        public static final int title_phone_tv = 0x7f0c004e;
        public static final int userId_text = 0x7f0c007e;
        public static final int auto = 0x7f0c0000;
        public static final int yearButton = 0x7f0c00a7;
        public static final int qr_layout = 0x7f0c00ac;
        public static final int positiveButton1 = 0x7f0c00be;
        public static final int title_tv = 0x7f0c002a;
        public static final int order_records = 0x7f0c0084;
        public static final int cancelButton = 0x7f0c00ab;
        public static final int message3 = 0x7f0c00bb;
        public static final int userId = 0x7f0c00a3;
        public static final int suggest = 0x7f0c00b8;
        public static final int qrr_name = 0x7f0c001e;
        public static final int yuan200 = 0x7f0c0014;
        public static final int id_date = 0x7f0c0094;
        public static final int ok_desc = 0x7f0c001d;
        public static final int productView = 0x7f0c004f;
        public static final int cs_account_recharge_id_label = 0x7f0c0005;
        public static final int cs_account_recharge_price_label = 0x7f0c0007;
    }
    public static final class dimen {
		 public static final int activity_horizontal_margin = 0x7f090000;
        public static final int activity_vertical_margin = 0x7f090001;
    }
    public static final class style {
        public static final int alertDialog = 0x7f080003;
		public static final int AppTheme = 0x7f080002;
        public static final int AppBaseTheme = 0x7f080001;
        public static final int progressDialog = 0x7f080005;
        public static final int numberDialog = 0x7f080006;
    }
    public static final class menu {
        public static final int main = 0x7f0b0000;
    }
}
