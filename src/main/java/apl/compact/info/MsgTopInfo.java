/*
 * Records a pinned conversation: its id, the time stored with it and its place among pinned items,
 * in a plain holder whose setters accept any value.
 */
package apl.compact.info;

import java.util.Date;

/**
 * 置顶会话信息：会话id、置顶时间、位置
 */
public class MsgTopInfo {

	private String id;
	private Date lastsetdata;
	private int position;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getLastsetdata() {
		return lastsetdata;
	}

	public void setLastsetdata(Date lastsetdata) {
		this.lastsetdata = lastsetdata;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
