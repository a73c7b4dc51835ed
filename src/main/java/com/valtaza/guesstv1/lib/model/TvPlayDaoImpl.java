package com.valtaza.guesstv1.lib.model;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.unity3d.services.core.configuration.Configuration;
import com.unity3d.services.core.request.metrics.h;
import com.unity3d.services.core.request.metrics.i;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.sqlcipher.database.SQLiteStatement;

import okhttp3.Route;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * One class fills several roles, picked by the constructor. kind records which role, and __db
 * holds the matching object. Each method casts __db to the type it needs, so a method from another
 * role throws ClassCastException.
 */
public class TvPlayDaoImpl implements TvPlayDao, DatabaseStatement {
    public static TvPlayDaoImpl instance;
    // Tells what __db holds; 6 means a SQLCipher statement, the statement methods otherwise use an Android one.
    public final int kind;
    public Object __db;

    /**
     * Kind 4 gets a LinkedHashSet, which keeps insertion order and is the Set that removeRoute
     * casts to. Every other kind passed here gets a HashMap.
     */
    public TvPlayDaoImpl(int kind) {
        this.kind = kind;
        if (kind != 4) {
            this.__db = new HashMap<>();
            return;
        }
        this.__db = new LinkedHashSet<>();
    }

    /**
     * Room-backed query role. Its kind of 0 sends the statement methods down their
     * Android-statement branch, where the cast of a RoomDatabase fails.
     */
    public TvPlayDaoImpl(RoomDatabase roomDatabase) {
        this.kind = 0;
        this.__db = roomDatabase;
    }

    @Override
    public List<TvPlayBean> getByType(int i2) {
        // There is one bind argument. Room indexes bind arguments from 1, and the int type is
        // widened to a long.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from zwmodel where type=?", 1);
        acquire.bindLong(1, i2);
        RoomDatabase roomDatabase = (RoomDatabase) this.__db;
        // Room throws here if a suspending transaction is active on this thread.
        roomDatabase.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means the query cannot
        // be cancelled.
        Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
        try {
            // Each column index is looked up by name once. A missing column throws before any row
            // is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "title");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "path");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "optiona");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "optionb");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "optionc");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "optiond");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "typename");
            // The list is pre-sized to the row count. No rows gives an empty list, never null.
            ArrayList<TvPlayBean> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                TvPlayBean tvPlayBean = new TvPlayBean();
                // id and type use getInt, so a NULL there becomes 0. The nullable columns below
                // keep null.
                tvPlayBean.setId(query.getInt(columnIndexOrThrow));
                tvPlayBean.setType(query.getInt(columnIndexOrThrow2));
                tvPlayBean.setTitle(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                tvPlayBean.setPath(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                tvPlayBean.setOptiona(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                tvPlayBean.setOptionb(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                tvPlayBean.setOptionc(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                tvPlayBean.setOptiond(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                // content is read as an int and boxed, so a NULL stays null rather than becoming
                // 0.
                tvPlayBean.setContent(query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9)));
                tvPlayBean.setTypename(query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10));
                arrayList.add(tvPlayBean);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<TvPlayBean> getAboveType5() {
        // The filter is a literal, so the query has 0 bind arguments.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from zwmodel where type>=5", 0);
        RoomDatabase roomDatabase = (RoomDatabase) this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "title");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "path");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "optiona");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "optionb");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "optionc");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "optiond");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "typename");
            ArrayList<TvPlayBean> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                TvPlayBean tvPlayBean = new TvPlayBean();
                tvPlayBean.setId(query.getInt(columnIndexOrThrow));
                tvPlayBean.setType(query.getInt(columnIndexOrThrow2));
                tvPlayBean.setTitle(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                tvPlayBean.setPath(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                tvPlayBean.setOptiona(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                tvPlayBean.setOptionb(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                tvPlayBean.setOptionc(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                tvPlayBean.setOptiond(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                tvPlayBean.setContent(query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9)));
                tvPlayBean.setTypename(query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10));
                arrayList.add(tvPlayBean);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Kind 5 only stores the object. No method here reads it back.
     */
    public TvPlayDaoImpl(org.greenrobot.greendao.a aVar) {
        this.kind = 5;
        this.__db = aVar;
    }

    public TvPlayDaoImpl(SQLiteStatement sQLiteStatement) {
        this.kind = 6;
        this.__db = sQLiteStatement;
    }

    /**
     * Kind 3 keeps a URL string: str followed by a query string. For example, str "u", origin "o"
     * and a null version give "u?platform=android&origin=o" plus the metrics parameter.
     */
    public TvPlayDaoImpl(String str, Configuration configuration) {
        this.kind = 3;
        // platform comes first and carries the "?", so every later parameter can start with "&".
        String str2 = ("?platform=android" + this.appendParam("origin", configuration.getWebViewUrl())) + this.appendParam("version", configuration.getWebViewVersion());
        // Experiment data is appended only when experiments exist and forwarding is enabled.
        if (configuration.getExperiments() != null && configuration.getExperiments().isForwardExperimentsToWebViewEnabled()) {
            StringBuilder experimentsBuilder = new StringBuilder(str2);
            experimentsBuilder.append(this.appendParam("experiments", configuration.getExperiments().getExperimentData().toString()));
            str2 = experimentsBuilder.toString();
        }
        StringBuilder metricsBuilder = new StringBuilder(str2);
        // This parameter is always appended, as the string form of the value read here.
        metricsBuilder.append(this.appendParam("isNativeCollectingMetrics", String.valueOf(((h) i.a()).b.a())));
        this.__db = str + metricsBuilder.toString();
    }

    /**
     * Kind 7 is the Android statement the default branches below cast to.
     */
    public TvPlayDaoImpl(android.database.sqlite.SQLiteStatement sQLiteStatement) {
        this.kind = 7;
        this.__db = sQLiteStatement;
    }

    /**
     * Returns "&name=value" with the value URL-encoded as UTF-8; for example ("version", "1 2")
     * gives "&version=1+2". Returns "" when the value is null or encoding fails, so concatenation
     * never inserts "null".
     */
    public String appendParam(String str, String str2) {
        String result = "";
        if (str2 != null) {
            try {
                result = "&" + str + "=" + URLEncoder.encode(str2, "UTF-8");
            } catch (UnsupportedEncodingException e2) {
                com.unity3d.services.core.log.a.c(String.format("Unsupported charset when encoding %s", str), e2);
            }
        }
        return result;
    }

    @Override
    public void bindBlob(int i2, byte[] bArr) {
        switch (this.kind) {
            case 6:
                ((SQLiteStatement) this.__db).bindBlob(i2, bArr);
                return;
            default:
                ((android.database.sqlite.SQLiteStatement) this.__db).bindBlob(i2, bArr);
                return;
        }
    }

    @Override
    public void bindNull(int i2) {
        switch (this.kind) {
            case 6:
                ((SQLiteStatement) this.__db).bindNull(i2);
                return;
            default:
                ((android.database.sqlite.SQLiteStatement) this.__db).bindNull(i2);
                return;
        }
    }

    @Override
    public void bindDouble(int i2, double d) {
        // Only kind 6 goes to the SQLCipher statement. Every other kind is cast to the Android
        // statement, and the same split holds in each method below.
        switch (this.kind) {
            case 6:
                bindDoubleStatement(i2, d);
                return;
            default:
                ((android.database.sqlite.SQLiteStatement) this.__db).bindDouble(i2, d);
                return;
        }
    }

    @Override
    public void bindLong(int i2, long j2) {
        switch (this.kind) {
            case 6:
                bindLongStatement(i2, j2);
                return;
            default:
                ((android.database.sqlite.SQLiteStatement) this.__db).bindLong(i2, j2);
                return;
        }
    }

    @Override
    public void bindString(int i2, String str) {
        switch (this.kind) {
            case 6:
                bindStringStatement(i2, str);
                return;
            default:
                ((android.database.sqlite.SQLiteStatement) this.__db).bindString(i2, str);
                return;
        }
    }

    @Override
    public void clearBindings() {
        switch (this.kind) {
            case 6:
                clearStatementBindings();
                return;
            default:
                ((android.database.sqlite.SQLiteStatement) this.__db).clearBindings();
                return;
        }
    }

    @Override
    public void close() {
        switch (this.kind) {
            case 6:
                closeStatement();
                return;
            default:
                ((android.database.sqlite.SQLiteStatement) this.__db).close();
                return;
        }
    }

    @Override
    public void execute() {
        switch (this.kind) {
            case 6:
                executeStatement();
                return;
            default:
                ((android.database.sqlite.SQLiteStatement) this.__db).execute();
                return;
        }
    }

    @Override
    public long executeInsert() {
        switch (this.kind) {
            case 6:
                return executeInsertStatement();
            default:
                return ((android.database.sqlite.SQLiteStatement) this.__db).executeInsert();
        }
    }

    @Override
    public Object getRawStatement() {
        switch (this.kind) {
            case 6:
                return getStatementObject();
            default:
                // Returns the stored statement object itself.
                return (android.database.sqlite.SQLiteStatement) this.__db;
        }
    }

    @Override
    public long simpleQueryForLong() {
        switch (this.kind) {
            case 6:
                return simpleQueryForLongStatement();
            default:
                return ((android.database.sqlite.SQLiteStatement) this.__db).simpleQueryForLong();
        }
    }

    private void bindDoubleStatement(int i2, double d) {
        ((SQLiteStatement) this.__db).bindDouble(i2, d);
    }

    private void bindLongStatement(int i2, long j2) {
        ((SQLiteStatement) this.__db).bindLong(i2, j2);
    }

    private void bindStringStatement(int i2, String str) {
        ((SQLiteStatement) this.__db).bindString(i2, str);
    }

    private void clearStatementBindings() {
        ((SQLiteStatement) this.__db).clearBindings();
    }

    private void closeStatement() {
        ((SQLiteStatement) this.__db).close();
    }

    /**
     * Needs the set built for kind 4. It is synchronized on this instance, and removing a route
     * that is not present leaves the set unchanged.
     */
    public synchronized void removeRoute(Route route) {
        com.unity3d.services.ads.gmascar.utils.a.h(route, "route");
        ((Set) this.__db).remove(route);
    }

    private void executeStatement() {
        ((SQLiteStatement) this.__db).execute();
    }

    private long executeInsertStatement() {
        return ((SQLiteStatement) this.__db).executeInsert();
    }

    private Object getStatementObject() {
        return (SQLiteStatement) this.__db;
    }

    private long simpleQueryForLongStatement() {
        return ((SQLiteStatement) this.__db).simpleQueryForLong();
    }
}
