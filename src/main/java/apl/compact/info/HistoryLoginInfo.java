/*
 * Holds the account name and password of an earlier login as plain fields with no checks; unlike
 * LoginInfo, it is not Serializable.
 */
package apl.compact.info;

/**
 * 上次登录的账号和密码
 */
public class HistoryLoginInfo {

	private String loginName;
	private String loginPsw;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginPsw() {
		return loginPsw;
	}

	public void setLoginPsw(String loginPsw) {
		this.loginPsw = loginPsw;
	}
}
