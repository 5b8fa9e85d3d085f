/*
 * Holds one notice entry (name, image, content URL, display time). It is built either from a JSON
 * object string or from four values, and is serialized by custom writeObject/readObject methods
 * that write the four strings as UTF records in a fixed order.
 */
package com.gardavik.model;

import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeItem implements Serializable{
    /**
     * An unique id to identify this serializable class.
     */
    private static final long serialVersionUID = 823339444239567431L;
    public String name;//公告名称
    public String image;//公告图片
    public String contentUrl;//公告内容URL
    public String showTime;//公告显示时间

	/**
	 * An empty or null json leaves all four fields null, and so does malformed JSON once the stack
	 * trace is printed. Missing keys become empty strings through optString.
	 */
	public NoticeItem(String json,boolean isCacheData)
    {
        if(!TextUtils.isEmpty(json))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(json);
                name = jsonObject.optString("name");
                //缓存数据不取图片，置为空
                if (isCacheData)
                {
                    image = "";
                }
                else
                {
                    image = jsonObject.optString("image");
                }
                contentUrl = jsonObject.optString("contentUrl");
                showTime = jsonObject.optString("showTime");
            }
            catch (JSONException e)
            {
               e.printStackTrace();
            }
        }
    }
    public NoticeItem(String name,String image,String content,String showTime)
    {
        this.name = name;
        this.image = image;
        this.contentUrl = content;
        this.showTime = showTime;
    }
    
    /**
     * The fields are written in the order name, image, contentUrl, showTime, and readObject must
     * read them in that same order; writeUTF does not accept null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeUTF(name);
        out.writeUTF(image);
        out.writeUTF(contentUrl);
        out.writeUTF(showTime);
    }

    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        this.name = in.readUTF();
        this.image = in.readUTF();
        this.contentUrl = in.readUTF();
        this.showTime = in.readUTF();
    }

}
