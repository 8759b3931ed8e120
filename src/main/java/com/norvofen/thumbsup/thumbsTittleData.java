/*
 * SDK.ShowThumbsUp builds this on its worker thread because the constructor's download blocks. A
 * missing title becomes empty, and a failed picture becomes null.
 */
package com.norvofen.thumbsup;

import android.graphics.drawable.Drawable;

import com.norvofen.thumbsup.funchtion.Server;

import org.json.JSONObject;

/**
 * Header of the list page, read from the list answer. The constructor also fetches the picture.
 */
class thumbsTittleData {
    public String title;
    Drawable picture1;

    public thumbsTittleData(JSONObject obj) {
        title = obj.optString("title", "");
        picture1 = Server.DownloadDrawable(obj.optString("picture", ""));
    }
}
