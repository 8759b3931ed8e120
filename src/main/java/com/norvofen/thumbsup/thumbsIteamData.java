/*
 * Holds one list entry built from a JSON object: text, URLs, package name, id, counter and the
 * clicked flag that the adapter sets. The constructor reads every string with a default of "",
 * then fetches drawables for the icon, both button states and the message picture through
 * Server.DownloadDrawable. ToArray turns a JSON array into an item array of the same length.
 */
package com.norvofen.thumbsup;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.norvofen.thumbsup.funchtion.Server;

import org.json.JSONArray;
import org.json.JSONObject;

class thumbsIteamData {
    public String iconUrl;
    public String btnUrl1;
    public String btnUrl2;
    /**
     * These are filled from the URL fields in the constructor and stay null if it stops early.
     */
    Drawable icon;
    Drawable btn1;
    Drawable btn2;
    public String note1;
    public String note2;
    public String appUrl;
    public String webUrl;
    public String packageName;
    public String a_id;
    public String msg_picture_url;
    Drawable msg_picture;
    /**
     * Set to true by ThumbsListAdapter once MsgPage confirms a tap.
     */
    public boolean isClicked;
    /**
     * Default when the JSON has no numeric counter; it is passed to MsgPage.
     */
    int counter = 0;

    /**
     * Leaves every field null except isClicked and counter.
     */
    thumbsIteamData() {
        isClicked = false;
    }

    public thumbsIteamData(JSONObject obj) {
        isClicked = false;
        // An exception leaves every later field unset, but the object is still built and returned.
        try {
            iconUrl = obj.optString("game_logo","");
            btnUrl1 = obj.optString("light_img", "");
            btnUrl2 = obj.optString("dark_img", "");
            note1 = obj.optString("title", "");
            // If "times" is missing, note2 is the label alone.
            note2 = "剩余次数" + obj.optString("times", "");
            webUrl = obj.optString("url", "");
            appUrl = obj.optString("app_url", "");
            packageName = obj.optString("package_name", "");
            a_id = obj.optString("a_id", "");
            msg_picture_url = obj.optString("msg_picture", "");
            counter=obj.optInt("counter",0);

            // The drawables are fetched only after every text field is read.
            icon = Server.DownloadDrawable(iconUrl);
            btn1 = Server.DownloadDrawable(btnUrl1);
            btn2 = Server.DownloadDrawable(btnUrl2);
            msg_picture = Server.DownloadDrawable(msg_picture_url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each slot lines up with its JSON index; an element that is not an object leaves a null slot
     * and is logged.
     */
    public static thumbsIteamData[] ToArray(JSONArray array) {
        thumbsIteamData[] thumbsIteamDatas = new thumbsIteamData[array.length()];
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                thumbsIteamDatas[i] = new thumbsIteamData(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("thumbsupPage.java", "数据thumbsIteamData解析异常!");
            }
        }
        return thumbsIteamDatas;
    }
}
