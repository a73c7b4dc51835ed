// Stand-in for the maker's content API: asks the content server for one page of a tag's items
// over HTTP and hands the list to the callback on the main thread. The system property
// "stk.server" (for example http://127.0.0.1:8080) points the code's URLs at a server on this machine.
package stark.common.api;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import stark.common.base.ResultCallback;
import stark.common.bean.StkResBean;

public class StkResApi {
    public static void getTagResourceList(LifecycleOwner owner, String url, Map<String, String> params, ResultCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                List<StkResBean> list = fetch(url, params);
                main.post(() -> callback.onResult(true, "", list));
            } catch (Exception e) {
                main.post(() -> callback.onResult(false, String.valueOf(e.getMessage()), null));
            }
        }).start();
    }

    private static List<StkResBean> fetch(String url, Map<String, String> params) throws Exception {
        String server = System.getProperty("stk.server");
        if (server != null) url = url.replaceFirst("^https?://[^/]+", server);
        StringBuilder query = new StringBuilder(url);
        for (Map.Entry<String, String> e : params.entrySet()) {
            query.append(query.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(query.toString()).openConnection();
        try {
            if (conn.getResponseCode() != 200) throw new IllegalStateException("HTTP " + conn.getResponseCode());
            try (Reader reader = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, new TypeToken<List<StkResBean>>() {
                }.getType());
            }
        } finally {
            conn.disconnect();
        }
    }
}
