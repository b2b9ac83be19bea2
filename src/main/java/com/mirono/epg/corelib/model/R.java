package com.mirono.epg.corelib.model;

public final class R {
    public static final class style {
        public static final int AppBaseTheme = 0x7f080001;
        public static final int AppTheme = 0x7f080002;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int mymagic_cc_recharge_card_purchase_info;
        public static final int mymagic_cc_recharge_card_purchase_http;

        static {
            mymagic_cc_recharge_card_purchase_http=0x7f07002f;
            mymagic_cc_recharge_card_purchase_info=0x7f07002e;
        }
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f0200ec;
    }
}
