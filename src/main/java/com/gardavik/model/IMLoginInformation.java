/*
 * Connection and identity details for instant-messaging login: server and port, chat and
 * group-chat domain names, nickname, credentials and invite texts for use with and without a
 * place. Every field has a setter, but only username can be read back here. It is Serializable,
 * and no field is transient, so every value, password included, is written out with the object.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * IM登录信息
 */
public class IMLoginInformation implements Serializable {
	private static final long serialVersionUID = 1L;
	private String chatDomainName;
	private String inviteWithoutPlace;
	private String inviteWithPlace;
	private String mucDomainName;
	private String nickname;
	private String password;
	/**
	 * A primitive, so it reads 0 until set, and the setter accepts any int without checking its
	 * range.
	 */
	private int port;
	private String server;
	private String username;

	public void setChatDomainName(String chatDomainName) {
		this.chatDomainName = chatDomainName;
	}
	public void setInviteWithoutPlace(String inviteWithoutPlace) {
		this.inviteWithoutPlace = inviteWithoutPlace;
	}
	public void setInviteWithPlace(String inviteWithPlace) {
		this.inviteWithPlace = inviteWithPlace;
	}
	public void setMucDomainName(String mucDomainName) {
		this.mucDomainName = mucDomainName;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public void setServer(String server) {
		this.server = server;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
