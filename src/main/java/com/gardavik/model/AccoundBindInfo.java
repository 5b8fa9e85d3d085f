/*
 * Serializable holder for the result of binding a third-party account: a prompt string plus three
 * flags. They stay null or false until set, and only the prompt and the verify flag have getters.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 第三方帐号绑定信息
 */
public class AccoundBindInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String prompt; // 提示语
	private boolean isBindVerify; // 是否需要绑定验证
	private boolean isBindAuto; // 是否自动绑定
	private boolean isNewDXMember; // 是否新会员

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public boolean isBindVerify() {
		return isBindVerify;
	}

	public void setBindVerify(boolean isBindVerify) {
		this.isBindVerify = isBindVerify;
	}

	public void setBindAuto(boolean isBindAuto) {
		this.isBindAuto = isBindAuto;
	}

	public void setNewDXMember(boolean isNewDXMember) {
		this.isNewDXMember = isNewDXMember;
	}
}
