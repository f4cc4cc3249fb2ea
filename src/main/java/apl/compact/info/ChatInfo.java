/*
 * Carries one chat partner's id, name, nickname and avatar between screens; it is Serializable so
 * it can travel as an intent or bundle extra.
 */
package apl.compact.info;

import java.io.Serializable;

/**
 * 功能：聊天对象信息 (bundle extra "chatinfo" of the chat screen)
 */
public class ChatInfo implements Serializable {

	private String chatid;
	private String name;
	private String nicename;
	/**
	 * The avatar value is stored as given; nothing here checks it.
	 */
	private String headImg;

	public String getChatid() {
		return chatid;
	}

	public void setChatid(String chatid) {
		this.chatid = chatid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNicename() {
		return nicename;
	}

	public void setNicename(String nicename) {
		this.nicename = nicename;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
}
