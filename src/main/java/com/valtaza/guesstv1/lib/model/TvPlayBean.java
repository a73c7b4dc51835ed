/*
 * Room entity for table zwmodel whose fields double as the Gson shape of a guess.json zwmodel
 * entry; TvPlayDataProvider.fill inserts them with plain SQL, naming the columns after these
 * fields.
 */
package com.valtaza.guesstv1.lib.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One question of the guessing games (table zwmodel): the show's title, the picture, music or
 * video path, four options, the show's year in content and a type name.
 */
@Entity(tableName = "zwmodel")
public class TvPlayBean {
    /**
     * Inserted as given in the JSON, so two entries with the same id make the insert fail.
     */
    @PrimaryKey
    private int id;
    /**
     * Chooses the game: TvPlayDataProvider asks getByType for 1 and 2, and getAboveType5 for the
     * video game.
     */
    private int type;
    private String title;
    private String path;
    private String optiona;
    private String optionb;
    private String optionc;
    private String optiond;
    /**
     * Integer rather than int, so a missing JSON value is stored as NULL instead of 0.
     */
    private Integer content;
    private String typename;

    /** True when answer names the show, that is equals the title. */
    public boolean checkAnswer(String answer) {
        return answer != null && answer.equals(title);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOptiona() {
        return optiona;
    }

    public void setOptiona(String optiona) {
        this.optiona = optiona;
    }

    public String getOptionb() {
        return optionb;
    }

    public void setOptionb(String optionb) {
        this.optionb = optionb;
    }

    public String getOptionc() {
        return optionc;
    }

    public void setOptionc(String optionc) {
        this.optionc = optionc;
    }

    public String getOptiond() {
        return optiond;
    }

    public void setOptiond(String optiond) {
        this.optiond = optiond;
    }

    public Integer getContent() {
        return content;
    }

    public void setContent(Integer content) {
        this.content = content;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
