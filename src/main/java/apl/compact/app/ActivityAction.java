/*
 * Holds the action strings that the app passes to new Intent(...) or setAction to open screens by
 * implicit intent. MainActivity does this for the settings, add-contact, group-chat, driver-detail
 * and firm-detail screens. Android delivers such an intent only to an activity whose intent filter
 * declares exactly the same action, so each value must match its manifest entry character for
 * character. If one changes without the other, startActivity throws ActivityNotFoundException. The
 * fields are compile-time constants, so code compiled against them embeds the string values.
 */
package apl.compact.app;

public class ActivityAction {
	/**
	 * Callers reference the field names; intent resolution compares only the string values.
	 */
	public static final String LADTabMain = "action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain";
	public static final String LADDynamic = "android.com.tormevik.android.bumblebee.app.laddynamic.LADDynamic";
	public static final String LADTask = "android.com.tormevik.android.bumblebee.app.ladtask.LADTask";
	public static final String LADContact = "android.com.tormevik.android.bumblebee.app.ladcontact.LADContact";
	public static final String LADLogin = "action.com.tormevik.android.bumblebee.app.ladlogin.LADLogin";
	public static final String LADResetPsw = "action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADResetPsw";
	public static final String LADSet = "action.com.tormevik.android.bumblebee.app.ladset.LADSet";
	public static final String LADSubmitTrip = "action.com.tormevik.android.bumblebee.app.ladtask.LADSubmitTrip";
	public static final String LADNewLinkMan = "action.com.tormevik.android.bumblebee.app.ladcontact.LADNewLinkMan";
	public static final String FileChooserActivity = "action.com.ipaulpro.afilechooser.FileChooserActivity";
	public static final String LADAddFirm = "action.com.tormevik.android.bumblebee.app.ladcontact.LADAddFirm";
	public static final String LADAddLinkMan = "action.com.tormevik.android.bumblebee.app.ladcontact.LADAddLinkMan";
	public static final String LADSelectPhoto = "action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADSelectPhoto";
	public static final String LADGroupChat = "action.com.tormevik.android.bumblebee.app.ladcontact.LADGroupChat";
	public static final String LADTaskEvent = "action.com.tormevik.android.bumblebee.app.ladtask.LADTaskEvent";
	public static final String LADDriverDynamic = "action.com.tormevik.android.bumblebee.app.laddynamic.LADDriverDynamic";
	public static final String LADFirmDetails="action.com.tormevik.android.bumblebee.app.ladcontact.LADFirmDetails";
	public static final String ChatActivity="action.com.tormevik.android.bumblebee.app.ChatActivity";
	public static final String SmileUtils="com.tormevik.android.bumblebee.app.ladcompanymessage.utils.SmileUtils";
	public static final String LADChatAllHistoryFragment="action.com.tormevik.android.bumblebee.app.ladcompanymessage.LADChatAllHistoryFragment";
	public static final String LADSendDynamic = "action.com.tormevik.android.bumblebee.app.ladtask.LADSendDynamic";
	public static final String LADDriverDetail="action.com.tormevik.android.bumblebee.app.ladcontact.LADDriverDetail";
	public static final String LADFirmPersonDetail="action.com.tormevik.android.bumblebee.app.ladcontact.LADFirmPersonDetail";
}
