/*
 * Link and package helpers. A link starting with "wxMiniProgram:" goes to OpenWeixinMiniProgram,
 * which splits the rest into a user name, a path and an optional type for SDK. Any other link
 * opens as an ACTION_VIEW intent in a new task, and a failure is shown as a toast with the URL.
 * Package checks accept a list split by commas or semicolons, in ASCII or full-width form, and
 * succeed if any package in it is installed. Names map to packages through LtConfig keys
 * "PackageName_" plus the name.
 */
package com.norvofen.thumbsup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.norvofen.thumbsup.funchtion.LtConfig;

import java.util.ArrayList;
import java.util.Locale;

public class ThumbsTool {
    /**
     * Opens the URL as given, with no install check; an exception, including one from a null URL,
     * ends in the toast.
     */
    public static void OpenLink(Context iteamContext, String webUrl) {
        try {
            if (webUrl.startsWith("wxMiniProgram:")) {
                OpenWeixinMiniProgram(iteamContext, webUrl);
            } else {
                Uri uri = Uri.parse(webUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The flag lets the activity start from a Context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                iteamContext.startActivity(intent);
            }
        } catch (Exception e) {
            SDK.showToast(iteamContext, "链接地址配置有误：" + webUrl);
        }
    }

    /**
     * Uses appUrl when packageName or the package configured under "PackageName_"+packageName is
     * installed, and webUrl otherwise.
     */
    public static void OpenLink(Context iteamContext, String packageName, String appUrl, String webUrl) {
        // Starts as "" so the toast has a value even if the config read fails before a URL is
        // chosen.
        String url = "";
        try {
            String pkn = LtConfig.getConfig(iteamContext, "PackageName_" + packageName, "");
            Uri uri;
            if (ThumbsTool.isPkgInstalled(iteamContext, packageName) || ThumbsTool.isPkgInstalled(iteamContext, pkn)) {
                uri = Uri.parse(appUrl);
                url = appUrl;
            } else {
                uri = Uri.parse(webUrl);
                url = webUrl;
            }
            // The chosen URL, app or web, can itself be a mini-program link.
            if (url.startsWith("wxMiniProgram:")) {
                OpenWeixinMiniProgram(iteamContext, url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                iteamContext.startActivity(intent);
            }
        } catch (Exception e) {
            SDK.showToast(iteamContext, "链接地址配置有误：" + url);
        }
    }

    public static void OpenWeixinMiniProgram(Context iteamContext, String webUrl) {
        SDK.showText("param:\"" + webUrl + "\"");
        if (webUrl == null || webUrl.equals("")) return;
        if (!webUrl.startsWith("wxMiniProgram")) return;
        // Full-width separators and ASCII commas are turned into ":" and ";", so
        // "wxMiniProgram：abc，/p" becomes "wxMiniProgram:abc;/p".
        webUrl = webUrl.replace("：", ":");
        webUrl = webUrl.replace("；", ";");
        webUrl = webUrl.replace("，", ";");
        webUrl = webUrl.replace(",", ";");

        // Cuts a fixed 14 characters, so "wxMiniProgram:abc;/p" gives "abc;/p" and then ws =
        // {"abc", "/p"}.
        String param = webUrl.substring("wxMiniProgram:".length());
        String[] ws = param.split(";");
        // Without both a user name and a path, nothing opens and no error is shown.
        if (ws.length < 2) return;
        String userName = ws[0];
        String path = ws[1];
        String miniprogramType = "";
        if (ws.length >= 3) miniprogramType = ws[2];
        SDK.OpenWeixinMiniProgram(iteamContext, userName, path, miniprogramType);
    }

    /**
     * A list is split and each trimmed, non-empty name is checked by recursion, so "a；b" is true
     * if either package is installed. A single name is looked up with PackageManager, whose
     * exception for an unknown package becomes false.
     */
    private static boolean isPkgInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.equals("")) return false;
        packageName = packageName.replace("，", ",");
        packageName = packageName.replace(";", ",");
        packageName = packageName.replace("；", ",");
        if (packageName.contains(",")) {
            String[] names = packageName.split(",");
            for (String name : names) {
                if (name.trim().equals("")) continue;
                if (isPkgInstalled(context, name.trim())) return true;
            }
            return false;
        } else {
            try {
                return context.getPackageManager().getPackageInfo(packageName, 0) != null;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static String getInstalled_AppNames(Context context) {
        return ToSingleStr(getInstalled_AppNamesList(context), ",");
    }

    /**
     * Reads the "AppsName" list and keeps each name, not its package, whose configured
     * "PackageName_" package is installed. An empty config gives an empty list.
     */
    public static ArrayList<String> getInstalled_AppNamesList(Context context) {
        ArrayList<String> installedAppNames = new ArrayList<>();
        String appNames = LtConfig.getConfig(context, "AppsName", "");
        appNames = appNames.replace("，", ",");
        appNames = appNames.replace(";", ",");
        appNames = appNames.replace("；", ",");
        String[] names = appNames.split(",");
        for (String str : names) {
            str = str.trim();
            if (str.equals("")) continue;
            String pkn = LtConfig.getConfig(context, "PackageName_" + str, "");
            if (!isPkgInstalled(context, pkn)) continue;
            installedAppNames.add(str);
        }
        return installedAppNames;
    }

    /**
     * Each non-empty entry gets the separator in front, then the leading one is removed:
     * {"a","","b"} with "," gives ",a,b" and then "a,b". An empty list gives "".
     */
    public static String ToSingleStr(ArrayList<String> pkgNames, String fenge) {
        String str = "";
        for (String name : pkgNames) {
            if (name.equals("")) continue;
            str = str + fenge + name;
        }
        if (str.startsWith(fenge)) str = str.substring(fenge.length());
        return str;
    }

    public static String GetLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Joins language and country, as in "zh_CN"; if the country is empty the result ends in
        // "_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static int getScreenWHmin(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The shorter screen side, whatever the orientation.
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static void SetViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // -2 keeps the current width, while the height is always set.
        if (width != -2) layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

}
