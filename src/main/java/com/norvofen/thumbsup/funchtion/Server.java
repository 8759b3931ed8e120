/*
 * Talks to the server over HttpURLConnection. GetThumbsList and SendClickState build a query path
 * and go through Request, which prefixes the configured base URL and parses the whole reply as one
 * JSON object. GetThumbsList blocks the caller's thread and throws, while SendClickState starts
 * its own thread and only logs failures. DownloadDrawable fetches images.
 */
package com.norvofen.thumbsup.funchtion;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Calls to the SDK's server, whose base URL is the config setting "ServerUrl".
 */
public class Server {
    public static Drawable DownloadDrawable(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return Drawable.createFromStream(in, url);
        } catch (Exception e) {
            // Any failure, such as a malformed or unreachable URL, gives null, so callers must
            // allow a missing picture.
            return null;
        }
    }

    /**
     * "title", "picture" and the array "tasks"; throws when the server fails or refuses.
     */
    public static JSONObject GetThumbsList(Context context, String packageName, String clientId) throws Exception {
        return Request(context, "GET", "list?package_name=" + URLEncoder.encode(packageName, "UTF-8") + "&client_id=" + URLEncoder.encode(clientId, "UTF-8"));
    }

    /**
     * Off the calling thread; callBack, when not null, runs once the server took the report.
     */
    public static void SendClickState(final Context context, final String packageName, final String clientId, final String a_id, final CallBackF callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Request(context, "POST", "click?package_name=" + URLEncoder.encode(packageName, "UTF-8") + "&client_id=" + URLEncoder.encode(clientId, "UTF-8") + "&a_id=" + URLEncoder.encode(a_id, "UTF-8"));
                    // This runs on the worker thread, and only when Request returned without
                    // throwing.
                    if (callBack != null) callBack.F();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private static JSONObject Request(Context context, String method, String path) throws Exception {
        // The path is appended to ServerUrl as is, so that setting must end with a slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(LtConfig.getConfig(context, "ServerUrl", "") + path).openConnection();
        connection.setRequestMethod(method);
        // getInputStream throws for HTTP error status codes, which is how a refusal reaches the
        // caller.
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes next() return the whole body as one token. An empty body
            // makes next() throw.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
