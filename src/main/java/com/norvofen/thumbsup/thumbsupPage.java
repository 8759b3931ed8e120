/*
 * Full-screen list page of items for the user to click. Show stores the title, items and callback
 * in static fields and then starts the activity. Init reads them back, closes the page if they are
 * gone, loads the layout, sizes the close button and builds the header and list on the UI thread.
 * ThumbsListAdapter reads IteamDatas and ShowListCallBack from here when a row is clicked.
 */
package com.norvofen.thumbsup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvofen.thumbsup.funchtion.ActivityComponent;

public class thumbsupPage extends ActivityComponent {
    /**
     * May be null; the adapter checks before calling OnSuccess.
     */
    public static SdkCallBack ShowListCallBack;
    private static thumbsTittleData tittle;
    public static thumbsIteamData[] IteamDatas;
    private Activity Instance;

    /**
     * Each call replaces the previous title, items and callback for every page that reads them.
     */
    public static void Show(Context context, thumbsTittleData tittle, thumbsIteamData[] thumbsIteamDatas, SdkCallBack callBack) {
        thumbsupPage.tittle = tittle;
        thumbsupPage.IteamDatas = thumbsIteamDatas;
        thumbsupPage.ShowListCallBack=callBack;
        Intent intent = new Intent(context, thumbsupPage.class);
        context.startActivity(intent);
    }

    @Override
    public void FitScreenSize() {
        RelativeLayout layout_tittle = RelativeLayout("thumbsup_tittle_bg");
        SDK.FitScreeSize(layout_tittle, -2, 234);
    }

    @Override
    public void Init(Bundle savedInstanceState) {
        // Kept so the Runnable below can pass the activity itself to the adapter.
        Instance = this;
        // A page the system recreates after process death has lost its statics: close it.
        if (tittle == null || IteamDatas == null) { finish(); return; }
        this.setContentView("thumbsup_page_layout");
        Drawable d = getDrawable(this, "thumbsup_close");
        // The close button is sized only when its drawable resource is found.
        if (d != null) SDK.AutoSize(ImageView("thumbsup_close"), d, 720, 1280);

        ShowInListView(tittle, IteamDatas);
    }

    @Override
    public void Click(String Iteamname) {
        // Views report clicks by resource name; only the close button is handled.
        if (Iteamname.equals("thumbsup_close")) {
            finish();
        }
    }

    private void ShowInListView(final thumbsTittleData tittle, final thumbsIteamData[] thumbsIteamDatas) {
        // runOnUiThread runs the block at once when called on the UI thread, and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //设置标题
                if (tittle.picture1 != null) {
                    // The header shows the picture and is sized from it only when it was downloaded.
                    SDK.AutoSize(RelativeLayout("thumbsup_tittle_bg"), tittle.picture1, 720, 1280);
                    RelativeLayout("thumbsup_tittle_bg").setBackground(tittle.picture1);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) RelativeLayout("thumbsup_tittle_bg").getLayoutParams();
                // This overrides any width AutoSize set, so the header spans the full width.
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                RelativeLayout("thumbsup_tittle_bg").setLayoutParams(layoutParams);
                TextView tittle_note = TextView("thumbsup_tittle_note");
                tittle_note.setText(tittle.title);

                //显示列表
                LinearLayout list_content = LinearLayout("thumbsup_list_content");
                // Instance is needed here because inside the Runnable, `this` is the Runnable and
                // not the activity.
                ThumbsListAdapter adapter = new ThumbsListAdapter(Instance, "thumbsup_list_iteam_layout", thumbsIteamDatas);
                adapter.ShowListViewIn(list_content);
            }
        });

    }
}
