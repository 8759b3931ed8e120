/*
 * Base for the SDK's pages. onCreate only hands over to Init, and the subclass calls
 * setContentView(String) itself. That call loads the layout by name, lets the subclass size views
 * in FitScreenSize, then walks the whole view tree to wire click listeners. FindView and the typed
 * helpers resolve id names at runtime, so a wrong name shows up only when the lookup runs.
 */
package com.norvofen.thumbsup.funchtion;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A page whose layout, views and drawables are found by resource name. Taps on clickable views
 * of the layout come to Click with the view's id name.
 */
public abstract class ActivityComponent extends Activity {
    public abstract void Init(Bundle savedInstanceState);

    public abstract void FitScreenSize();

    public abstract void Click(String Iteamname);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here, so a subclass can finish before loading anything, as MsgPage
        // does.
        Init(savedInstanceState);
    }

    public void setContentView(String layoutName) {
        setContentView(getResources().getIdentifier(layoutName, "layout", getPackageName()));
        // FitScreenSize runs after the layout is inflated so its lookups find views.
        FitScreenSize();
        SetClick(findViewById(android.R.id.content));
    }

    private void SetClick(View view) {
        // Only views that are clickable in the layout and have an id get a listener. The entry
        // name is resolved once here and captured, so Click receives names like
        // thumbsup_msg_button.
        if (view.isClickable() && view.getId() != View.NO_ID) {
            final String name = getResources().getResourceEntryName(view.getId());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Click(name);
                }
            });
        }
        // This recurses depth-first through every child. Views added after setContentView get no
        // listener.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) SetClick(group.getChildAt(i));
        }
    }

    public View FindView(String name) {
        return findViewById(getResources().getIdentifier(name, "id", getPackageName()));
    }

    public RelativeLayout RelativeLayout(String name) {
        return (RelativeLayout) FindView(name);
    }

    public ImageView ImageView(String name) {
        return (ImageView) FindView(name);
    }

    public TextView TextView(String name) {
        return (TextView) FindView(name);
    }

    public LinearLayout LinearLayout(String name) {
        return (LinearLayout) FindView(name);
    }

    public Drawable getDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // A missing name gives null instead of a lookup with id 0.
        return (id == 0) ? null : context.getDrawable(id);
    }
}
