/*
 * Robolectric tests that pin what TvPlayDaoImpl and ExplainDaoImpl do in each of their roles. They
 * cover the web view start URL and what happens when starting fails. They also check a wrapper
 * around a compiled SQLite statement and identifier lookup through a content provider. The last
 * groups map exceptions to store error codes and exercise a shared settings cache and a route set.
 * Each test builds its own objects; WebViewApp's static currentApp is reset to null first so that
 * an earlier run cannot satisfy the checks.
 */
package com.valtaza.guesstv1.lib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.unity3d.services.ads.webplayer.WebPlayerSettings;
import com.unity3d.services.core.configuration.Configuration;
import com.unity3d.services.core.configuration.Experiments;
import com.unity3d.services.core.webview.WebViewApp;
import com.unity3d.services.core.webview.WebViewAppStarter;
import com.unity3d.services.store.StoreError;
import com.unity3d.services.store.StoreOperation;
import com.unity3d.services.store.core.StoreErrorEvent;
import com.vivo.vms.IdProvider;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.net.SocketFactory;

import okhttp3.Address;
import okhttp3.Authenticator;
import okhttp3.ConnectionSpec;
import okhttp3.Dns;
import okhttp3.Protocol;
import okhttp3.Route;

/**
 * Robolectric supplies the Android classes, so WebView, SQLiteDatabase and content providers run
 * on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoRolesTest {
    private static final String WEB = "https://web.example/app.html";

    @Test
    public void webViewStartLoadsTheUrlWithAndWithoutExperimentsAndVersion() throws Exception {
        // The version "1 2" contains a space and the experiments flag is true, so both must
        // appear, form-encoded, in the expected query.
        Configuration full = new Configuration(WEB, "1 2", new Experiments(new JSONObject("{\"fwd\":1}"), true));
        // Expected order: platform, origin (the page URL, percent-encoded), version with the space
        // as '+', the experiments JSON encoded, then the metrics flag.
        String expected = WEB + "?platform=android&origin=https%3A%2F%2Fweb.example%2Fapp.html&version=1+2"
                + "&experiments=%7B%22fwd%22%3A1%7D&isNativeCollectingMetrics=false";
        // Cleared so the assertion below reads the app created by this run.
        WebViewApp.currentApp = null;
        new WebViewAppStarter(full).run();
        // Robolectric's web view shadow records the last URL passed to loadUrl.
        assertEquals(expected, shadowOf(WebViewApp.currentApp.webView).getLastLoadedUrl());

        // With a null version and the second Experiments argument false, only platform, origin and
        // the metrics flag remain; TvPlayDaoImpl built from a URL and a configuration exposes that
        // same string in obj.
        Configuration plain = new Configuration(WEB, null, new Experiments(new JSONObject("{\"fwd\":1}"), false));
        assertEquals(WEB + "?platform=android&origin=https%3A%2F%2Fweb.example%2Fapp.html&isNativeCollectingMetrics=false",
                new TvPlayDaoImpl(WEB, plain).obj);
    }

    @Test
    public void webViewStartFailureReleasesTheWaitersAndLoadsNothing() {
        WebViewApp.currentApp = null;
        // Closed first, so the block below can pass only if the failing start opens it again.
        WebViewApp.conditionVariable.close();
        // A null URL makes the start fail, and the test expects no app to be kept.
        new WebViewAppStarter(new Configuration(null, "1", null)).run();
        assertNull(WebViewApp.currentApp);
        // block(1) waits at most one millisecond; true means the condition was opened, so callers
        // waiting on it are released.
        assertTrue(WebViewApp.conditionVariable.block(1));
    }

    @Test
    public void statementWrapperInsertsAndCountsRows() {
        // create(null) gives an in-memory database that exists only for this test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table t (id integer primary key, name text, score real, data blob)");
        TvPlayDaoImpl insert = new TvPlayDaoImpl(db.compileStatement("insert into t (name, score, data) values (?, ?, ?)"));
        insert.bindString(1, "a");
        insert.bindDouble(2, 1.5);
        insert.bindBlob(3, new byte[]{1, 2});
        // executeInsert returns the new row id; the table was empty, so the first id is 1.
        assertEquals(1, insert.executeInsert());
        // After clearBindings every parameter is null, so the second insert adds a row whose name,
        // score and data are all null.
        insert.clearBindings();
        insert.bindNull(1);
        insert.execute();
        TvPlayDaoImpl delete = new TvPlayDaoImpl(db.compileStatement("delete from t where id = ?"));
        // Deletes row 1 and leaves only the null-name row, which the count below must find.
        delete.bindLong(1, 1);
        delete.execute();
        TvPlayDaoImpl count = new TvPlayDaoImpl(db.compileStatement("select count(*) from t where name is null"));
        assertEquals(1, count.simpleQueryForLong());
        // getRawStatement exposes the wrapped platform statement.
        assertTrue(count.getRawStatement() instanceof android.database.sqlite.SQLiteStatement);
        insert.close();
    }

    @Test
    public void identifierLookupFollowsTheSuffixRule() {
        // Registers the identifier provider under its authority so that ExplainDaoImpl's queries
        // reach it inside the test.
        Robolectric.setupContentProvider(IdProvider.class, "com.vivo.vms.IdProvider");
        Context context = RuntimeEnvironment.getApplication();
        ExplainDaoImpl ids = new ExplainDaoImpl(context);
        // Kind 1 appends the package name before hashing and kind 0 does not; both expect a
        // name-based UUID string.
        assertEquals(UUID.nameUUIDFromBytes("VAID_app".getBytes()).toString(), ids.queryIdentifier(1, "app"));
        assertEquals(UUID.nameUUIDFromBytes("OAID".getBytes()).toString(), ids.queryIdentifier(0, "app"));
        // Kinds 3, 5 and 6 return null even with the provider present.
        assertNull(ids.queryIdentifier(3, "app"));
        assertNull(ids.queryIdentifier(5, "app"));
        assertNull(ids.queryIdentifier(6, "app"));
        // An instance built from an int rather than a Context returns null for kind 2.
        assertNull(new ExplainDaoImpl(1).queryIdentifier(2, "app"));
    }

    @Test
    public void errorsMapToCodesAndReachTheHandler() {
        ExplainDaoImpl mapper = new ExplainDaoImpl(1);
        // Each reflection or JSON exception type maps to its own StoreError, and null falls back
        // to UNKNOWN_ERROR.
        assertEquals(StoreError.NO_SUCH_METHOD, mapper.toErrorCode(new NoSuchMethodException()));
        assertEquals(StoreError.ILLEGAL_ACCESS, mapper.toErrorCode(new IllegalAccessException()));
        assertEquals(StoreError.JSON_ERROR, mapper.toErrorCode(new JSONException("x")));
        assertEquals(StoreError.INVOCATION_TARGET, mapper.toErrorCode(new InvocationTargetException(null)));
        assertEquals(StoreError.CLASS_NOT_FOUND, mapper.toErrorCode(new ClassNotFoundException()));
        assertEquals(StoreError.UNKNOWN_ERROR, mapper.toErrorCode(null));

        // A one-element array lets the lambda hand the reported event back to the test.
        StoreErrorEvent[] reported = new StoreErrorEvent[1];
        // The handler passed to the constructor receives the StoreErrorEvent; the exception
        // message fills both message and detail, and the operation id 3 passes through unchanged.
        new ExplainDaoImpl(error -> reported[0] = error).reportError(StoreOperation.PURCHASE_HISTORY,
                StoreError.JSON_ERROR, 3, new Exception("boom"));
        assertEquals("boom", reported[0].message);
        assertEquals("boom", reported[0].detail);
        assertEquals(3, reported[0].operationId);
    }

    @Test
    public void sharedCacheAndRouteRemoval() {
        // getInstance returns one shared instance whose obj is a map from key to
        // WebPlayerSettings.
        ExplainDaoImpl cache = ExplainDaoImpl.getInstance();
        assertSame(cache, ExplainDaoImpl.getInstance());
        WebPlayerSettings settings = new WebPlayerSettings();
        ((HashMap<String, WebPlayerSettings>) cache.obj).put("k", settings);
        assertSame(settings, cache.getCached("k"));
        cache.removeKey("k");
        assertNull(cache.getCached("k"));

        // A minimal cleartext HTTP/1.1 address, just enough to build a Route.
        Address address = new Address("example.com", 80, Dns.SYSTEM, SocketFactory.getDefault(), null, null, null,
                Authenticator.NONE, null, List.of(Protocol.HTTP_1_1), List.of(ConnectionSpec.CLEARTEXT), ProxySelector.getDefault());
        Route route = new Route(address, Proxy.NO_PROXY, InetSocketAddress.createUnresolved("example.com", 80));
        // Built from an int, this instance's obj is a set of routes.
        TvPlayDaoImpl routes = new TvPlayDaoImpl(4);
        ((Set<Route>) routes.obj).add(route);
        routes.removeRoute(route);
        assertTrue(((Set<?>) routes.obj).isEmpty());
        // removeRoute rejects null with a NullPointerException instead of ignoring it.
        assertThrows(NullPointerException.class, () -> routes.removeRoute(null));
    }
}
