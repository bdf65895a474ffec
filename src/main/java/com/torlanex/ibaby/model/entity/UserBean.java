/*
 * User record of seven string fields with plain accessors. Because it extends LitePal's
 * DataSupport, LitePal's ORM can save and query it, mapping the fields to table columns.
 * Implementing Serializable also lets it be passed as a serialized object.
 */
package com.torlanex.ibaby.model.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Every field is a String, so ids are stored and compared as text.
 */
public class UserBean extends DataSupport implements Serializable {
	private String account;
	private String phone;
	private String photoUrl;
	private String sessionId;
	private String typeId;
	private String userId;
	private String userName;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhone() {
		return phone;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public String getAccount() {
		return account;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getUserName() {
		return userName;
	}
}
