/*
 * Fills a LinearLayout with one inflated row per array item. Subclasses fill rows and react to
 * taps, reaching row views only through IteamView.
 */
package com.norvofen.thumbsup.funchtion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Puts one row of the named layout per item into a LinearLayout. While a row is filled or
 * tapped, IteamView finds views in that row.
 */
public abstract class ListViewCommonAdapter<T> {
    private final Context context;
    private final String layoutName;
    private final T[] datas;
    /**
     * This is shared by filling and tapping and points at the last row handled. IteamView is only
     * meaningful inside setIteamView or setIteamClick, and before ShowListViewIn it is null.
     */
    private View iteamView;

    public ListViewCommonAdapter(Context context, String layoutName, T[] datas) {
        this.context = context;
        this.layoutName = layoutName;
        this.datas = datas;
    }

    public abstract void setIteamView(T iteamData);

    public abstract void setIteamClick(Context iteamContext, T iteamData);

    public View IteamView(String name) {
        return iteamView.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
    }

    public void ShowListViewIn(LinearLayout layout) {
        int layoutId = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
        for (final T data : datas) {
            // Passing false to attachToRoot returns the row itself with the parent's layout
            // params, so it can be captured and added below.
            final View row = LayoutInflater.from(context).inflate(layoutId, layout, false);
            iteamView = row;
            setIteamView(data);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iteamView = row;
                    setIteamClick(context, data);
                }
            });
            layout.addView(row);
        }
    }
}
