/*
 * Holds an account name and password for a login; it is Serializable so it can travel in an
 * intent, and neither value is checked.
 */
package apl.compact.info;

import java.io.Serializable;

/**
 * 登录信息：账号和密码
 */
public class LoginInfo implements Serializable {

	private String loginName;
	private String password;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
