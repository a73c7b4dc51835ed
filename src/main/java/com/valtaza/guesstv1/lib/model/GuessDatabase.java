package com.valtaza.guesstv1.lib.model;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The games' database, created and filled by TvPlayDataProvider.
 */
@Database(entities = {TvPlayBean.class, TvPlayExplainBean.class}, version = 1, exportSchema = false)
public abstract class GuessDatabase extends RoomDatabase {
}
