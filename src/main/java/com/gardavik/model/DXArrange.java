/*
 * Describes one sort option with an ID, a name, a type and a flag for whether it is the one in
 * effect. It is serializable, so serialVersionUID must stay fixed for earlier stored instances to
 * read back.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 排序方式
 */
public class DXArrange implements Serializable {
	private static final long serialVersionUID = -3526149429262175656L;

	private String id;
	private String name;
	private String type;
	private boolean isCurrent; // 是否当前排序

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCurrent(boolean isCurrent) {
		this.isCurrent = isCurrent;
	}
}
