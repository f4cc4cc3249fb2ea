/*
 * Holds the server's common reply: a success flag, an error code, a message, and a data payload
 * kept as raw Gson JSON for the caller to convert. It also carries a total and a go flag for paged
 * results. Only suc, errCode and message have setters here.
 */
package apl.compact.msgutil;

import com.google.gson.JsonElement;

/**
 * 服务器返回的统一结果：是否成功、错误码、提示信息、数据，分页时的总数与是否还有下一页
 */
public class RetMsgInfo {

	private boolean suc;
	private String errCode;
	private String message;
	private JsonElement data;
	private int total;
	private boolean go;

	public boolean isSuc() {
		return suc;
	}

	public void setSuc(boolean suc) {
		this.suc = suc;
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public JsonElement getData() {
		return data;
	}

	public int getTotal() {
		return total;
	}

	public boolean isGo() {
		return go;
	}

	@Override
	public String toString() {
		return "RetMsgInfo [suc=" + suc + ", errCode=" + errCode + ", message=" + message
				+ ", data=" + data + ", total=" + total + ", go=" + go + "]";
	}
}
