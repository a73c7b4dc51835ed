// Stand-in for the maker's teleprompter library: the script store, an SQLite table that lasts
// across starts, with a LiveData of all scripts that follows every change.
package com.valtaza.teleprompter.lib.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class TaiciDbHelper extends SQLiteOpenHelper {
    private static TaiciDbHelper helper;
    private static MutableLiveData<List<TaiciBean>> beans = new MutableLiveData<>();

    private TaiciDbHelper() {
        super(Utils.getApp(), "taici.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table taici (id integer primary key autoincrement, title text, content text, create_time integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static SQLiteDatabase db() {
        if (helper == null) helper = new TaiciDbHelper();
        return helper.getWritableDatabase();
    }

    private static ContentValues values(TaiciBean bean) {
        ContentValues values = new ContentValues();
        values.put("title", bean.getTitle());
        values.put("content", bean.getContent());
        values.put("create_time", bean.getCreateTime());
        return values;
    }

    public static void insert(TaiciBean bean) {
        bean.setId(db().insert("taici", null, values(bean)));
        reload();
    }

    public static void update(TaiciBean bean) {
        db().update("taici", values(bean), "id = ?", new String[]{String.valueOf(bean.getId())});
        reload();
    }

    public static void delete(List<TaiciBean> list) {
        for (TaiciBean bean : list) {
            db().delete("taici", "id = ?", new String[]{String.valueOf(bean.getId())});
        }
        reload();
    }

    public static LiveData<List<TaiciBean>> getTaiciBeans() {
        if (beans.getValue() == null) reload();
        return beans;
    }

    private static void reload() {
        List<TaiciBean> list = new ArrayList<>();
        try (Cursor c = db().rawQuery("select id, title, content, create_time from taici order by id", null)) {
            while (c.moveToNext()) {
                TaiciBean bean = new TaiciBean();
                bean.setId(c.getLong(0));
                bean.setTitle(c.getString(1));
                bean.setContent(c.getString(2));
                bean.setCreateTime(c.getLong(3));
                list.add(bean);
            }
        }
        beans.setValue(list);
    }
}
