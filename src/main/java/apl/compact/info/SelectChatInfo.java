/*
 * Serializable holder for a contact picked for chat: picture, name, IM id, id and phone number,
 * each with a getter and setter, and a toString that prints all five.
 */
package apl.compact.info;

import java.io.Serializable;

/**
 * 功能：选择联系人信息
 */
public class SelectChatInfo implements Serializable {

	//头像
	private String hdPic;
	//名称
	private String name;
	//IMGuid
	private String IMGuid;
	//ID
	private String id;
	//手机号
	private String phonenum;
	
	
	/**
	 * The accessors are spelled Hdpic while the field is hdPic, so name-based property mapping
	 * sees hdpic.
	 */
	public String getHdpic() {
		return hdPic;
	}
	public void setHdpic(String hdpic) {
		this.hdPic = hdpic;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIMGuid() {
		return IMGuid;
	}
	public void setIMGuid(String iMGuid) {
		IMGuid = iMGuid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPhonenum() {
		return phonenum;
	}
	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
	@Override
	public String toString() {
		return "SelectChatInfo [hdPic=" + hdPic + ", name=" + name
				+ ", IMGuid=" + IMGuid + ", id=" + id + ", phonenum="
				+ phonenum + "]";
	}
}
