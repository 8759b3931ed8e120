/*
 * Shows one row per list item, with a white background, the icon, a button image picked by the
 * item's clicked state and two lines of text. Tapping a row not yet clicked opens MsgPage with the
 * item's picture and counter. MsgPage's callback, on the main thread, marks the item clicked,
 * swaps the button image, opens the item's link, reports the click to Server and then notifies
 * thumbsupPage.ShowListCallBack. The item array is the static thumbsupPage.IteamDatas, and it is
 * scanned to decide whether SDK.haveTask can be cleared.
 */
package com.norvofen.thumbsup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvofen.thumbsup.funchtion.CallBackF;
import com.norvofen.thumbsup.funchtion.ListViewCommonAdapter;
import com.norvofen.thumbsup.funchtion.Server;
import com.norvofen.thumbsup.funchtion.ThreadTool;

class ThumbsListAdapter extends ListViewCommonAdapter<thumbsIteamData> {

    public ThumbsListAdapter(Context context, String layoutName, thumbsIteamData[] datas) {
        super(context, layoutName, datas);
    }

    @Override
    public void setIteamView(thumbsIteamData iteamData) {
        RelativeLayout layout_bg = (RelativeLayout) IteamView("thumbsup_layout_bg");
        layout_bg.setBackgroundColor(Color.WHITE);
        SDK.FitScreeSize(layout_bg, -2, 155);
        ImageView icon = (ImageView) IteamView("thumbsup_iteam_icon");
        // The drawable is set even when null, which leaves the icon view empty; only a downloaded
        // icon is passed to AutoSize.
        icon.setImageDrawable(iteamData.icon);
        if (iteamData.icon != null)
            SDK.AutoSize(icon, iteamData.icon, 720, 1280);
        ImageView btn = (ImageView) IteamView("thumbsup_iteam_button");
        // btn1 is the image for a row not yet clicked and btn2 the one after, so a redraw after a
        // click keeps the second image.
        Drawable d = (!iteamData.isClicked) ? iteamData.btn1 : iteamData.btn2;
        btn.setImageDrawable(d);
        SDK.AutoSize(btn, d, 720, 1280);
        TextView note1 = (TextView) IteamView("thumbsup_note1");
        note1.setText(iteamData.note1);
        TextView note2 = (TextView) IteamView("thumbsup_note2");
        note2.setText(iteamData.note2);
    }

    @Override
    public void setIteamClick(final Context iteamContext, final thumbsIteamData iteamData) {
        // A clicked row ignores taps, so the link opens and the click is reported only once per
        // item.
        if (!iteamData.isClicked) {
            // The button is looked up now and captured, so the callback can change this row's
            // image later.
            final ImageView button = (ImageView) IteamView("thumbsup_iteam_button");
            CallBackF callBack = new CallBackF() {
                @Override
                public void F() {
                    ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
                        @Override
                        public void Function() {
                            // The flag is set before CheckListClickable so that the scan already
                            // counts this item as clicked.
                            iteamData.isClicked = true;
                            CheckListClickable();
                            button.setImageDrawable(iteamData.btn2);
                            ThumbsTool.OpenLink(iteamContext, iteamData.packageName, iteamData.appUrl, iteamData.webUrl);
                            Server.SendClickState(iteamContext, SDK.PackageName, SDK.ClientId, iteamData.a_id, null);
                            // ShowListCallBack comes from thumbsupPage.Show and can be null there,
                            // hence the check.
                            if (thumbsupPage.ShowListCallBack != null) {
                                ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
                                    @Override
                                    public void Function() {
                                        thumbsupPage.ShowListCallBack.OnSuccess();
                                    }
                                });
                            }
                        }
                    });
                }
            };
            // Nothing about the item changes until MsgPage calls back.
            MsgPage.Show(iteamContext, iteamData.msg_picture, iteamData.counter, callBack);
        }
    }

    /**
     * Clears SDK.haveTask only when every item in the shared array is clicked. It returns at once
     * if no task is flagged or no list is set. An empty array also clears the flag, because the
     * loop never finds an unclicked item.
     */
    private void CheckListClickable() {
        if (!SDK.HaveTask() || thumbsupPage.IteamDatas == null) return;
        boolean noTask = true;
        for (thumbsIteamData data : thumbsupPage.IteamDatas) {
            if (!data.isClicked) {
                noTask = false;
                break;
            }
        }
        if (noTask) SDK.haveTask = false;
    }
}
