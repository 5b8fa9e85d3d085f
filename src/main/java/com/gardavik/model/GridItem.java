/*
 * Holds one grid entry with four public text fields, built from a JSON string or from given
 * values. It writes its own serialized form as four strings, which readObject must read back in
 * the same order.
 */
package com.gardavik.model;

import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GridItem implements Serializable{

	private static final long serialVersionUID = -6216481095689021255L;
	public String name;
	public String image;
	public String type;
	public String id;
	
	/**
	 * Null or empty input leaves every field null, and missing keys become empty strings. With
	 * isCacheData the image is always "". A parse error prints the trace and leaves all fields
	 * null.
	 */
	public GridItem(String jsonString, boolean isCacheData) {
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				name = jsonObject.optString("name");
				if (isCacheData) {
					image = "";
				} else {
					image = jsonObject.optString("image");
				}
				type = jsonObject.optString("type");
				id = jsonObject.optString("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public GridItem(String name, String image, String type, String id) {
		this.name = name;
		this.image = image;
		this.type = type;
		this.id = id;
	}

	/*
	 * 序列化实现流程
	 */
	private void writeObject(ObjectOutputStream s) throws IOException {
		// Nulls are written as "", so a null field comes back as "" after a round trip. writeUTF
		// throws on values over 65535 encoded bytes.
		s.writeUTF(name == null ? "" : name);
		s.writeUTF(image == null ? "" : image);
		s.writeUTF(type == null ? "" : type);
		s.writeUTF(id == null ? "" : id);
	}
	/*
	 * 反序列实现流程
	 */
	
	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		name = s.readUTF();
		image = s.readUTF();
		type = s.readUTF();
		id = s.readUTF();
	}
}
