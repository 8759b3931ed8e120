/*
 * Entry point and shared helpers of the SDK. ShowThumbsUp stores the package name and client id in
 * public statics. It fetches the list on a new thread and builds the header and row data there,
 * and the header's constructor downloads its picture. It then hops back to the main thread to open
 * the list page or a failure toast. haveTask is set by that fetch and read through HaveTask. The
 * sizing helpers scale design pixels by getScreenWHmin, and OpenWeixinMiniProgram sends a launch
 * request through the WeChat SDK.
 */
package com.norvofen.thumbsup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.norvofen.thumbsup.funchtion.LtConfig;
import com.norvofen.thumbsup.funchtion.Server;
import com.norvofen.thumbsup.funchtion.ThreadTool;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class SDK {
    public static String PackageName;
    public static String ClientId;
    /**
     * This is false until a fetch reaches the assignment in ShowThumbsUp. A failed fetch keeps the
     * earlier value.
     */
    static boolean haveTask;

    /**
     * The host's entry: fetches the list off the main thread, then opens the list page or a toast.
     */
    public static void ShowThumbsUp(final Activity activity, String clientId, final SdkCallBack callBack) {
        PackageName = activity.getPackageName();
        ClientId = clientId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Network, parsing and picture downloads all block, so they run on this worker
                    // thread. Any failure, including a missing "tasks" array, falls to the catch
                    // and gives the toast instead of a page.
                    JSONObject list = Server.GetThumbsList(activity, PackageName, ClientId);
                    final thumbsTittleData tittle = new thumbsTittleData(list);
                    final thumbsIteamData[] iteamDatas = thumbsIteamData.ToArray(list.getJSONArray("tasks"));
                    haveTask = iteamDatas.length > 0;
                    // Views may only be touched on the main thread, so opening the page is posted
                    // there.
                    ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
                        @Override
                        public void Function() {
                            thumbsupPage.Show(activity, tittle, iteamDatas, callBack);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
                        @Override
                        public void Function() {
                            showToast(activity, "任务列表获取失败");
                        }
                    });
                }
            }
        }).start();
    }

    public static boolean HaveTask() {
        return haveTask;
    }

    /**
     * Sizes for a 720-wide design, scaled to the screen; a width of -2 is kept.
     */
    public static void FitScreeSize(View view, int width, int height) {
        // Example: a getScreenWHmin of 1080 gives a scale of 1.5, so 200 x 100 becomes 300 x 150.
        // A width of -2 is passed through unscaled.
        float scale = ThumbsTool.getScreenWHmin(view.getContext()) / 720f;
        ThumbsTool.SetViewSize(view, (width == -2) ? -2 : (int) (width * scale), (int) (height * scale));
    }

    /**
     * The drawable's own size, scaled from the design to the screen.
     */
    public static void AutoSize(View view, Drawable drawable, int designWidth, int designHeight) {
        // This divides by the smaller design side. For 720 x 1280 and a getScreenWHmin of 1080 the
        // scale is 1.5, so a 400 x 200 drawable is sized 600 x 300.
        float scale = ThumbsTool.getScreenWHmin(view.getContext()) / (float) Math.min(designWidth, designHeight);
        ThumbsTool.SetViewSize(view, (int) (drawable.getIntrinsicWidth() * scale), (int) (drawable.getIntrinsicHeight() * scale));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showText(String text) {
        Log.d("ThumbsUp", text);
    }

    /**
     * Through WeChat, with the config's "WeixinAppId"; an empty type is the release build.
     */
    public static void OpenWeixinMiniProgram(Context context, String userName, String path, String miniprogramType) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // A non-empty type must be an integer string, or parseInt throws to the caller.
        req.miniprogramType = miniprogramType.equals("") ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE : Integer.parseInt(miniprogramType);
        // The app id is read from the config on every call. If sendReq returns false, only the log
        // line below shows it and nothing is thrown.
        boolean sent = WXAPIFactory.createWXAPI(context, LtConfig.getConfig(context, "WeixinAppId", "")).sendReq(req);
        showText("mini program " + userName + " " + path + " type " + req.miniprogramType + " sent: " + sent);
    }
}
