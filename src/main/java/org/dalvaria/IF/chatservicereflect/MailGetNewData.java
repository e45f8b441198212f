/*
 * A holder for one batch of new mail: a MailData list plus sequence ids, an error code, the last
 * uid and a more flag. Each field has a plain getter and setter with no checks. Unset fields read
 * as null, or false for more.
 */
package org.dalvaria.IF.chatservicereflect;

import com.qwkj.chatservice.model.mail.MailData;

import java.util.List;

public class MailGetNewData
{
	private String firstSeqId;
	private String id;
	private String lastSeqId;
	private String errorCode;
	private boolean more;
	private String lastUid;
	private List<MailData> msg;
	public String getFirstSeqId() {
		return firstSeqId;
	}
	public void setFirstSeqId(String firstSeqId) {
		this.firstSeqId = firstSeqId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLastSeqId() {
		return lastSeqId;
	}
	public void setLastSeqId(String lastSeqId) {
		this.lastSeqId = lastSeqId;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public boolean isMore() {
		return more;
	}
	public void setMore(boolean more) {
		this.more = more;
	}
	public String getLastUid() {
		return lastUid;
	}
	public void setLastUid(String lastUid) {
		this.lastUid = lastUid;
	}
	public List<MailData> getMsg() {
		return msg;
	}
	public void setMsg(List<MailData> msg) {
		this.msg = msg;
	}
	
	@Override
	public String toString()
	{
		// The ids are left out of this string. msg goes through string concatenation, so it prints
		// with the List's own toString, or as null when unset.
		String s = "errorCode:" + errorCode + "   more:" + more + "   lastUid:"
				+ lastUid + "  msg:" + msg;
		return s;
	}

}
