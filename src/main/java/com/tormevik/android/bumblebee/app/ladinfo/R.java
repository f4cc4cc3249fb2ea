package com.tormevik.android.bumblebee.app.ladinfo;

/**
 * 统一管理应用的资源
 */
public final class R {
	public static final class id {
		public static final int menu_settings = 0x7f0c04d6;
	}

	public static final class layout {
		public static final int mian = 0x7f03010b;
	}

	public static final class menu {
		public static final int main = 0x7f0d000f;
	}

	public static final class string {
		public static final int app_name = 0x7f060013;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f070003;
		public static final int AppTheme = 0x7f070004;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f080000;
	}

	public static final class drawable {
		public static final int bg_depart = 0x7f020024;
		public static final int bg_depart2 = 0x7f020025;
		public static final int bg_end = 0x7f02002b;
		public static final int bg_finish = 0x7f02002c;
		public static final int bg_finish2 = 0x7f02002d;
		public static final int bg_middle = 0x7f020037;
		public static final int bg_receiv = 0x7f02003d;
		public static final int bg_receiv2 = 0x7f02003e;
		public static final int bg_start = 0x7f020042;
		public static final int btn_audit_no = 0x7f02004f;
		public static final int btn_audit_pass = 0x7f020050;
		public static final int btn_audit_refuse = 0x7f020051;
		public static final int btn_audit_wait = 0x7f020052;
		public static final int btn_dynamic_photo = 0x7f020077;
		public static final int btn_entcoopinfo = 0x7f02007a;
		public static final int btn_phone = 0x7f02009f;
		public static final int ic_launcher = 0x7f02019f;
	}
}
