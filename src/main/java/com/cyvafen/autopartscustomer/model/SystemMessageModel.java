/*
 * Holds one system message entry for display: an icon Drawable, a type name, and an unread count
 * kept as a string.
 */
package com.cyvafen.autopartscustomer.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

//系统消息类MODEL
public class SystemMessageModel implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The field is transient, so Java serialization skips it and a deserialized copy returns null
     * from getImageUrl until the icon is set again.
     */
    private transient Drawable imageUrl;
    private String typeName;
    private String unReadCount;

    public String getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(String unReadCount) {
        this.unReadCount = unReadCount;
    }

    public Drawable getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(Drawable imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
