package com.tormevik.android.bumblebee.app.bosssystem.bsupdate;

public final class R {
    public static final class drawable {
        public static final int bdp_update_bg_dialog_btn=0x7f020011;
        public static final int bdp_update_bg_dialog_content=0x7f020012;
        public static final int bdp_update_bg_dialog_title=0x7f020013;
        public static final int bdp_update_logo=0x7f020014;
        public static final int bdp_update_progress_download=0x7f020015;
    }
    public static final class id {
        public static final int btn_action_1=0x7f0c018f;
        public static final int lin_other_btns=0x7f0c0190;
        public static final int txt_action_2=0x7f0c0191;
        public static final int txt_action_3=0x7f0c0192;
        public static final int txt_main_tip=0x7f0c018d;
        public static final int txt_minor_tip=0x7f0c018e;
        public static final int txt_title=0x7f0c018c;
    }
    public static final class layout {
        public static final int bdp_update_activity_confirm_dialog=0x7f030042;
    }
    public static final class string {
        public static final int bdp_update_action_download=0x7f060007;
        public static final int bdp_update_action_install=0x7f060008;
        public static final int bdp_update_as_action_cancel=0x7f060012;
        public static final int bdp_update_as_action_install=0x7f060011;
        public static final int bdp_update_as_download_complete=0x7f06000f;
        public static final int bdp_update_as_install_tip=0x7f060010;
        public static final int bdp_update_as_notify_tip=0x7f06000e;
        public static final int bdp_update_as_notify_title=0x7f06000d;
        public static final int bdp_update_download_complete=0x7f06000c;
        public static final int bdp_update_download_main_tip=0x7f060004;
        public static final int bdp_update_ignore=0x7f06000a;
        public static final int bdp_update_install_main_tip=0x7f060005;
        public static final int bdp_update_minor_tip=0x7f060006;
        public static final int bdp_update_new_download=0x7f06000b;
        public static final int bdp_update_not_now=0x7f060009;
        public static final int bdp_update_request_net_error=0x7f060000;
        public static final int bdp_update_title_as=0x7f060003;
        public static final int bdp_update_title_download=0x7f060001;
        public static final int bdp_update_title_install=0x7f060002;
    }
    public static final class style {
        public static final int bdp_update_dialog_style=0x7f070000;
        public static final int bdp_update_dialog_style_fullscreen=0x7f070001;
        public static final int bdp_update_progress_download=0x7f070002;
    }
}
