/*
 * Several unrelated jobs share this class, and each constructor stores a different object in obj:
 * a map, a single-thread executor, null, a Room database, a Context, an error handler or a
 * scheduler. Each method casts obj to the one type it needs, so a method works only on an object
 * built with the matching constructor. getAll maps every jiedu row to a TvPlayExplainBean, and
 * queryIdentifier reads one string through the Context's content resolver. getCached and removeKey
 * share a map under the instance lock. toErrorCode turns an exception into a StoreError, and
 * reportError sends it to the handler.
 */
package com.valtaza.guesstv1.lib.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.unity3d.services.ads.gmascar.handlers.StoreErrorHandler;
import com.unity3d.services.ads.webplayer.WebPlayerSettings;
import com.unity3d.services.store.StoreError;
import com.unity3d.services.store.StoreOperation;
import com.unity3d.services.store.core.StoreErrorEvent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;

import rx.Scheduler;

public class ExplainDaoImpl implements ExplainDao {
    /**
     * Set on the first getInstance call with kind 1, which makes obj a HashMap, so this instance
     * serves getCached and removeKey.
     */
    public static ExplainDaoImpl instance;
    public static ExplainDaoImpl fallbackInstance;
    /**
     * Its runtime type depends on which constructor ran, and the methods cast it without checking.
     */
    public Object obj;

    /**
     * Kind 2 gives a single-thread executor and kind 4 leaves obj null. Any other value, including
     * the 1 passed by getInstance, gives an empty HashMap.
     */
    public ExplainDaoImpl(int kind) {
        if (kind != 2) {
            if (kind != 4) {
                this.obj = new HashMap<>();
                return;
            }
            this.obj = null;
            return;
        }
        this.obj = Executors.newSingleThreadExecutor();
    }

    public static ExplainDaoImpl getInstance() {
        if (instance == null) {
            instance = new ExplainDaoImpl(1);
        }
        return instance;
    }

    /**
     * The containsKey and get run under the instance lock, so a removeKey on another thread cannot
     * come between them. An absent key returns null.
     */
    public synchronized WebPlayerSettings getCached(String key) {
        if (((HashMap) this.obj).containsKey(key)) {
            return (WebPlayerSettings) ((HashMap) this.obj).get(key);
        }
        return null;
    }

    /**
     * The checks run in a fixed order and the first match wins, so a subclass maps to its listed
     * parent's code. A null exc fails every instanceof test and gives UNKNOWN_ERROR.
     */
    public StoreError toErrorCode(Exception exc) {
        if (exc instanceof NoSuchMethodException) {
            return StoreError.NO_SUCH_METHOD;
        }
        if (exc instanceof IllegalAccessException) {
            return StoreError.ILLEGAL_ACCESS;
        }
        if (exc instanceof JSONException) {
            return StoreError.JSON_ERROR;
        }
        if (exc instanceof InvocationTargetException) {
            return StoreError.INVOCATION_TARGET;
        }
        if (exc instanceof ClassNotFoundException) {
            return StoreError.CLASS_NOT_FOUND;
        }
        return StoreError.UNKNOWN_ERROR;
    }

    // Reads the "value" column of the identifier provider row selected by type; null when unavailable.
    public String queryIdentifier(int type, String suffix) {
        // Needs the Context role. Types 1, 2 and 4 append suffix unchanged, so a null suffix
        // becomes the text "null" in the URI.
        String value = null;
        Cursor cursor = null;
        Uri uri;
        switch (type) {
            case 0:
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                break;
            case 1:
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_" + suffix);
                break;
            case 2:
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_" + suffix);
                break;
            case 3:
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/UDID");
                break;
            case 4:
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAIDSTATUS_" + suffix);
                break;
            case 5:
                uri = Uri.parse("content://com.vivo.abe.exidentifier/guid");
                break;
            default:
                uri = null;
                break;
        }
        // Types outside 0 to 5 return here, before obj is touched.
        if (uri == null) {
            return null;
        }
        // Any exception from the query is logged and swallowed, so the caller gets null just as it
        // would for an empty result.
        try {
            cursor = ((Context) this.obj).getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read, and an empty cursor leaves value null.
                if (cursor.moveToNext()) {
                    value = cursor.getString(cursor.getColumnIndex("value"));
                }
            } else {
                Log.d("VMS_SDK_DB", "return cursor is null,return");
            }
        } catch (Exception exc) {
            Log.e("VMS_SDK_DB", "return cursor is error");
        } finally {
            // Runs on every path, including after a caught exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Needs the error-handler role. The exception message fills two fields of the event, and a
     * null exc throws before the handler is reached.
     */
    public void reportError(StoreOperation operation, StoreError errorCode, int operationId, Exception exc) {
        ((StoreErrorHandler) this.obj)
                .handleError(new StoreErrorEvent(operation, exc.getMessage(), operationId, errorCode,
                exc.getMessage()));
    }

    /**
     * Holds the same lock as getCached, and removing an absent key changes nothing.
     */
    public synchronized void removeKey(String key) {
        if (((HashMap) this.obj).containsKey(key)) {
            ((HashMap) this.obj).remove(key);
        }
    }

    @Override
    public List<TvPlayExplainBean> getAll() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from jiedu", 0);
        RoomDatabase roomDatabase = (RoomDatabase) this.obj;
        // Room throws here if the thread is inside a suspending transaction, where this blocking
        // query is not allowed.
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(roomDatabase, statement, false, null);
        try {
            // Each column is looked up once before the loop, and a missing column throws before
            // any row is mapped.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int miaoshuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "miaoshu");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            // Sized from the row count, so an empty table yields an empty list, not null.
            ArrayList<TvPlayExplainBean> beans = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                TvPlayExplainBean tvPlayExplainBean = new TvPlayExplainBean();
                // id has no isNull check, unlike the text columns below, which keep SQL NULL as
                // null.
                tvPlayExplainBean.setId(cursor.getInt(idIndex));
                tvPlayExplainBean.setImage(cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex));
                tvPlayExplainBean.setMiaoshu(cursor.isNull(miaoshuIndex) ? null : cursor.getString(miaoshuIndex));
                tvPlayExplainBean.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                tvPlayExplainBean.setType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                tvPlayExplainBean.setContent(cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex));
                beans.add(tvPlayExplainBean);
            }
            return beans;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Used by reportError.
     */
    public ExplainDaoImpl(StoreErrorHandler handler) {
        this.obj = handler;
    }

    /**
     * Used by getAll.
     */
    public ExplainDaoImpl(RoomDatabase roomDatabase) {
        this.obj = roomDatabase;
    }

    /**
     * Used by queryIdentifier.
     */
    public ExplainDaoImpl(Context context) {
        this.obj = context;
    }

    public ExplainDaoImpl(Scheduler scheduler) {
        this.obj = scheduler;
    }
}
