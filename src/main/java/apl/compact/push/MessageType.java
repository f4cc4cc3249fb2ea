/*
 * Maps a push message's type string to the action string of the screen it opens. getEnum matches
 * values exactly, case included, and returns null for a null or unknown string.
 */
package apl.compact.push;

public enum MessageType {
	Task("Task","action.com.tormevik.android.bumblebee.app.ladcompanymessage.LADTaskMessage"),			//任务单消息
	New_Friend("New_Friend","action.com.tormevik.android.bumblebee.app.ladcontact.LADNewLinkMan");			//好友推送消息
	
	
	
	private final String val;
	
	private final String activityAction;

	private MessageType(String val,String activityAction) {
	    this.val = val;
	    this.activityAction = activityAction;
    }
	
	public String getValue() {
		return val;
	}
	
	public String getActivityAction(){
		return activityAction;
	}
	
	/**
	 * Linear scan over both constants; callers must handle the null result.
	 */
	public static MessageType getEnum(String messageType) {
		for (MessageType type : MessageType.values()) {
			if (type.getValue().equals(messageType)) {
				return type;
			}
		}
		return null;
	}

}
