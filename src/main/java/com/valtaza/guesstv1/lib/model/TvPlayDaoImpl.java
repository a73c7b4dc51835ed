/*
 * Builds TvPlayBean lists from the zwmodel table through Room. It also adapts either a
 * net.sqlcipher or an Android SQLiteStatement to greenDAO's DatabaseStatement, builds a web-view
 * URL with encoded parameters, and removes routes from a set. Every statement method switches on
 * kind: 6 goes to private SQLCipher helpers and any other value casts obj to the Android
 * statement. getByType and getAboveType5 map columns the same way and differ only in their WHERE
 * clause and bound argument. kind is final, so an object's role is fixed for its lifetime.
 */
package com.valtaza.guesstv1.lib.model;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.unity3d.services.core.configuration.Configuration;
import com.unity3d.services.core.log.DeviceLog;
import com.unity3d.services.core.request.metrics.SDKMetrics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import net.sqlcipher.database.SQLiteStatement;

import okhttp3.Route;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * One class fills several roles, picked by the constructor. kind records which role, and obj
 * holds the matching object. Each method casts obj to the type it needs, so a method from another
 * role throws ClassCastException.
 */
public class TvPlayDaoImpl implements TvPlayDao, DatabaseStatement {
    public static TvPlayDaoImpl instance;
    // Tells what obj holds; 6 means a SQLCipher statement, the statement methods otherwise use an Android one.
    public final int kind;
    public Object obj;

    /**
     * Kind 4 gives an insertion-ordered LinkedHashSet for removeRoute, and any other value gives
     * an empty HashMap. The given kind is stored, so statement methods on these objects take the
     * default branch and fail the Android cast.
     */
    public TvPlayDaoImpl(int kind) {
        this.kind = kind;
        if (kind != 4) {
            this.obj = new HashMap<>();
            return;
        }
        this.obj = new LinkedHashSet<>();
    }

    /**
     * Kind 0, used by the two Room query methods.
     */
    public TvPlayDaoImpl(RoomDatabase roomDatabase) {
        this.kind = 0;
        this.obj = roomDatabase;
    }

    @Override
    public List<TvPlayBean> getByType(int type) {
        // The 1 reserves one argument slot and must match the number of ? placeholders. The type
        // is bound as a value, not spliced into the SQL text.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from zwmodel where type=?", 1);
        statement.bindLong(1, type);
        RoomDatabase roomDatabase = (RoomDatabase) this.obj;
        // Room throws if this blocking query runs inside a suspending transaction.
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(roomDatabase, statement, false, null);
        try {
            // All ten columns are resolved before reading, so a schema lacking any of them throws
            // at once.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int optionaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optiona");
            int optionbIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionb");
            int optioncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionc");
            int optiondIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optiond");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int typenameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typename");
            ArrayList<TvPlayBean> beans = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                TvPlayBean tvPlayBean = new TvPlayBean();
                // id and type are read with getInt and no null check.
                tvPlayBean.setId(cursor.getInt(idIndex));
                tvPlayBean.setType(cursor.getInt(typeIndex));
                tvPlayBean.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                tvPlayBean.setPath(cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex));
                tvPlayBean.setOptiona(cursor.isNull(optionaIndex) ? null : cursor.getString(optionaIndex));
                tvPlayBean.setOptionb(cursor.isNull(optionbIndex) ? null : cursor.getString(optionbIndex));
                tvPlayBean.setOptionc(cursor.isNull(optioncIndex) ? null : cursor.getString(optioncIndex));
                tvPlayBean.setOptiond(cursor.isNull(optiondIndex) ? null : cursor.getString(optiondIndex));
                // content is the one integer column that keeps SQL NULL as null, by boxing the
                // value through Integer.valueOf only when present.
                tvPlayBean.setContent(cursor.isNull(contentIndex) ? null : Integer.valueOf(cursor.getInt(contentIndex)));
                tvPlayBean.setTypename(cursor.isNull(typenameIndex) ? null : cursor.getString(typenameIndex));
                beans.add(tvPlayBean);
            }
            return beans;
        } finally {
            // After release the query object is back in Room's shared pool and must not be touched
            // again.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<TvPlayBean> getAboveType5() {
        // The bound is written into the SQL, so no argument slots are reserved. Types 5, 6 and up
        // match and type 4 does not.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from zwmodel where type>=5", 0);
        RoomDatabase roomDatabase = (RoomDatabase) this.obj;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(roomDatabase, statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int optionaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optiona");
            int optionbIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionb");
            int optioncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionc");
            int optiondIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optiond");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int typenameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typename");
            // An empty result gives an empty list, never null.
            ArrayList<TvPlayBean> beans = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                TvPlayBean tvPlayBean = new TvPlayBean();
                tvPlayBean.setId(cursor.getInt(idIndex));
                tvPlayBean.setType(cursor.getInt(typeIndex));
                tvPlayBean.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                tvPlayBean.setPath(cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex));
                tvPlayBean.setOptiona(cursor.isNull(optionaIndex) ? null : cursor.getString(optionaIndex));
                tvPlayBean.setOptionb(cursor.isNull(optionbIndex) ? null : cursor.getString(optionbIndex));
                tvPlayBean.setOptionc(cursor.isNull(optioncIndex) ? null : cursor.getString(optioncIndex));
                tvPlayBean.setOptiond(cursor.isNull(optiondIndex) ? null : cursor.getString(optiondIndex));
                tvPlayBean.setContent(cursor.isNull(contentIndex) ? null : Integer.valueOf(cursor.getInt(contentIndex)));
                tvPlayBean.setTypename(cursor.isNull(typenameIndex) ? null : cursor.getString(typenameIndex));
                beans.add(tvPlayBean);
            }
            return beans;
        } finally {
            // Runs even when mapping throws, so neither the cursor nor the pooled query leaks.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Kind 5: obj is not a statement, so the statement methods' default branch would fail its
     * cast.
     */
    public TvPlayDaoImpl(AbstractDao<?, ?> dao) {
        this.kind = 5;
        this.obj = dao;
    }

    /**
     * Kind 6 sends every statement method to the SQLCipher helpers.
     */
    public TvPlayDaoImpl(SQLiteStatement statement) {
        this.kind = 6;
        this.obj = statement;
    }

    /**
     * Kind 3 keeps a URL string: url followed by a query string. For example, url "u", origin "o"
     * and a null version give "u?platform=android&origin=o" plus the metrics parameter.
     */
    public TvPlayDaoImpl(String url, Configuration configuration) {
        this.kind = 3;
        // The string always starts with platform=android. origin and version are added only when
        // non-null, because appendParam returns "" for null.
        String query = "?platform=android" + appendParam("origin", configuration.getWebViewUrl()) + appendParam("version", configuration.getWebViewVersion());
        // Experiments are added only when present and forwarding is enabled, and their data is
        // serialized with toString before encoding.
        if (configuration.getExperiments() != null && configuration.getExperiments().isForwardExperimentsToWebViewEnabled()) {
            query += appendParam("experiments", configuration.getExperiments().getExperimentData().toString());
        }
        // Always added, as "true" or "false".
        query += appendParam("isNativeCollectingMetrics", String.valueOf(SDKMetrics.getInstance().collecting.isEnabled()));
        this.obj = url + query;
    }

    /**
     * Kind 7 is served by the default branch of each statement method.
     */
    public TvPlayDaoImpl(android.database.sqlite.SQLiteStatement statement) {
        this.kind = 7;
        this.obj = statement;
    }

    /**
     * Returns "&name=value" with only the value encoded in form style, so name "origin" and value
     * "a b" give "&origin=a+b". A null value gives "", and an encoding failure is logged and also
     * gives "", which drops the parameter.
     */
    public String appendParam(String name, String value) {
        String result = "";
        if (value != null) {
            try {
                result = "&" + name + "=" + URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                DeviceLog.exception(String.format("Unsupported charset when encoding %s", name), e);
            }
        }
        return result;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        // Kind 6 casts to the SQLCipher statement, and every other kind, including 7, casts to the
        // Android one.
        switch (this.kind) {
            case 6:
                ((SQLiteStatement) this.obj).bindBlob(index, value);
                return;
            default:
                ((android.database.sqlite.SQLiteStatement) this.obj).bindBlob(index, value);
                return;
        }
    }

    @Override
    public void bindNull(int index) {
        // Parameter indexes are 1-based, as in SQLite.
        switch (this.kind) {
            case 6:
                ((SQLiteStatement) this.obj).bindNull(index);
                return;
            default:
                ((android.database.sqlite.SQLiteStatement) this.obj).bindNull(index);
                return;
        }
    }

    @Override
    public void bindDouble(int index, double value) {
        // Same dispatch, with kind 6 going through a private helper that performs the SQLCipher
        // cast.
        switch (this.kind) {
            case 6:
                bindDoubleStatement(index, value);
                return;
            default:
                ((android.database.sqlite.SQLiteStatement) this.obj).bindDouble(index, value);
                return;
        }
    }

    @Override
    public void bindLong(int index, long value) {
        switch (this.kind) {
            case 6:
                bindLongStatement(index, value);
                return;
            default:
                ((android.database.sqlite.SQLiteStatement) this.obj).bindLong(index, value);
                return;
        }
    }

    @Override
    public void bindString(int index, String value) {
        switch (this.kind) {
            case 6:
                bindStringStatement(index, value);
                return;
            default:
                ((android.database.sqlite.SQLiteStatement) this.obj).bindString(index, value);
                return;
        }
    }

    @Override
    public void clearBindings() {
        // Resets every bound parameter to NULL while keeping the compiled statement for reuse.
        switch (this.kind) {
            case 6:
                clearStatementBindings();
                return;
            default:
                ((android.database.sqlite.SQLiteStatement) this.obj).clearBindings();
                return;
        }
    }

    @Override
    public void close() {
        // The wrapped statement cannot be executed after this.
        switch (this.kind) {
            case 6:
                closeStatement();
                return;
            default:
                ((android.database.sqlite.SQLiteStatement) this.obj).close();
                return;
        }
    }

    @Override
    public void execute() {
        // Runs a statement that returns no rows, so results are discarded.
        switch (this.kind) {
            case 6:
                executeStatement();
                return;
            default:
                ((android.database.sqlite.SQLiteStatement) this.obj).execute();
                return;
        }
    }

    @Override
    public long executeInsert() {
        // Returns the new row id from the wrapped statement, which the Android statement reports
        // as -1 when the insert fails.
        switch (this.kind) {
            case 6:
                return executeInsertStatement();
            default:
                return ((android.database.sqlite.SQLiteStatement) this.obj).executeInsert();
        }
    }

    @Override
    public Object getRawStatement() {
        // Returns obj itself, so the caller receives the underlying statement of whichever library
        // was wrapped.
        switch (this.kind) {
            case 6:
                return getStatementObject();
            default:
                return (android.database.sqlite.SQLiteStatement) this.obj;
        }
    }

    @Override
    public long simpleQueryForLong() {
        // Returns the first column of the first result row, and the Android statement throws when
        // there is no row.
        switch (this.kind) {
            case 6:
                return simpleQueryForLongStatement();
            default:
                return ((android.database.sqlite.SQLiteStatement) this.obj).simpleQueryForLong();
        }
    }

    /**
     * Each kind-6 helper casts obj to the SQLCipher statement and makes a single call.
     */
    private void bindDoubleStatement(int index, double value) {
        ((SQLiteStatement) this.obj).bindDouble(index, value);
    }

    private void bindLongStatement(int index, long value) {
        ((SQLiteStatement) this.obj).bindLong(index, value);
    }

    private void bindStringStatement(int index, String value) {
        ((SQLiteStatement) this.obj).bindString(index, value);
    }

    private void clearStatementBindings() {
        ((SQLiteStatement) this.obj).clearBindings();
    }

    private void closeStatement() {
        ((SQLiteStatement) this.obj).close();
    }

    /**
     * Needs the kind-4 set. A null route throws before the set is touched, and removing an absent
     * route is a no-op. The lock guards the LinkedHashSet, which is not itself synchronized.
     */
    public synchronized void removeRoute(Route route) {
        Intrinsics.checkNotNullParameter(route, "route");
        ((Set) this.obj).remove(route);
    }

    private void executeStatement() {
        ((SQLiteStatement) this.obj).execute();
    }

    private long executeInsertStatement() {
        return ((SQLiteStatement) this.obj).executeInsert();
    }

    private Object getStatementObject() {
        // The cast throws when obj is not a SQLCipher statement, so no other type is ever
        // returned.
        return (SQLiteStatement) this.obj;
    }

    private long simpleQueryForLongStatement() {
        return ((SQLiteStatement) this.obj).simpleQueryForLong();
    }
}
