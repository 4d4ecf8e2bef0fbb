package com.brarora.daxiagurun;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_action_search=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int ssjj_btn_close=0x7f020002;
        public static final int ssjj_btn_close_pressed=0x7f020003;
        public static final int ssjj_btn_title_back=0x7f020004;
        public static final int ssjj_btn_title_bg=0x7f020005;
        public static final int ssjj_btn_title_close=0x7f020006;
        public static final int start_background=0x7f020007;
        public static final int welcome=0x7f020008;
    }
    public static final class id {
        public static final int btn_point_award=0x7f060001;
        public static final int btn_point_spend=0x7f060003;
        public static final int btn_query=0x7f060005;
        public static final int btn_show1=0x7f060006;
        public static final int btn_show2=0x7f060007;
        public static final int edt_point_award=0x7f060002;
        public static final int edt_point_spend=0x7f060004;
        public static final int tv_msg=0x7f060000;
    }
    public static final class layout {
        public static final int activity_offers=0x7f030000;
        public static final int start=0x7f030001;
    }
    public static final class raw {
        public static final int aaaaaaaaa=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
}
