/*
 * Room entity for table jiedu, also the Gson shape of a guess.json jiedu entry, inserted by
 * TvPlayDataProvider.fill.
 */
package com.valtaza.guesstv1.lib.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A show's explanation (table jiedu): image, short description, title, type and text.
 */
@Entity(tableName = "jiedu")
public class TvPlayExplainBean {
    /**
     * Taken from the JSON as is, so a repeated id makes that insert fail.
     */
    @PrimaryKey
    private int id;
    private String image;
    private String miaoshu;
    private String title;
    /**
     * A String here, unlike the int type of TvPlayBean, so it is stored as text.
     */
    private String type;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
