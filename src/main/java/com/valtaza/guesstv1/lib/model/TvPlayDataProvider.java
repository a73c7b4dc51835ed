/*
 * Serves the game questions from one lazily built Room database, guess.db. The first database()
 * call builds it, and Room's onCreate callback then fills the fresh file once from
 * assets/guess.json through fill. Each getter hands the shared instance to a new TvPlayDaoImpl.
 */
package com.valtaza.guesstv1.lib.model;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.Utils;

import java.util.List;

/**
 * The questions of the three games, read from the app's Room database. The database is created
 * on first use and filled from assets/guess.json.
 */
public class TvPlayDataProvider {
    private static GuessDatabase database;

    /**
     * Gson target for guess.json, whose top-level keys zwmodel and jiedu fill the two lists.
     */
    private static class Data {
        List<TvPlayBean> zwmodel;
        List<TvPlayExplainBean> jiedu;
    }

    /**
     * Synchronized so concurrent first calls build only one instance; allowMainThreadQueries lets
     * callers query from the UI thread.
     */
    public static synchronized RoomDatabase database() {
        if (database == null) {
            database = Room.databaseBuilder(Utils.getApp(), GuessDatabase.class, "guess.db")
                    .allowMainThreadQueries()
                    .addCallback(new RoomDatabase.Callback() {
                        @Override
                        public void onCreate(@NonNull SupportSQLiteDatabase db) {
                            // Runs only when guess.db is first created, so later changes to
                            // guess.json do not reach an existing database.
                            fill(db);
                        }
                    })
                    .build();
        }
        return database;
    }

    private static void fill(SupportSQLiteDatabase db) {
        // If guess.json lacks either key, that list is null and its loop throws inside onCreate.
        Data data = GsonUtils.fromJson(ResourceUtils.readAssets2String("guess.json"), Data.class);
        for (TvPlayBean b : data.zwmodel) {
            db.execSQL("insert into zwmodel (id, type, title, path, optiona, optionb, optionc, optiond, content, typename)"
                            + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{b.getId(), b.getType(), b.getTitle(), b.getPath(), b.getOptiona(), b.getOptionb(),
                            b.getOptionc(), b.getOptiond(), b.getContent(), b.getTypename()});
        }
        for (TvPlayExplainBean e : data.jiedu) {
            db.execSQL("insert into jiedu (id, image, miaoshu, title, type, content) values (?, ?, ?, ?, ?, ?)",
                    new Object[]{e.getId(), e.getImage(), e.getMiaoshu(), e.getTitle(), e.getType(), e.getContent()});
        }
    }

    public static List<TvPlayBean> getDataForGuessImgForName() {
        return new TvPlayDaoImpl(database()).getByType(1);
    }

    public static List<TvPlayBean> getDataForGuessTvByMusic() {
        return new TvPlayDaoImpl(database()).getByType(2);
    }

    public static List<TvPlayBean> getDataForGuessTvVideo() {
        return new TvPlayDaoImpl(database()).getAboveType5();
    }
}
