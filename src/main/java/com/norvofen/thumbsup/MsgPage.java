/*
 * Shows a countdown screen between a caller and its callback. Show stores the picture, the seconds
 * and the callback in statics and starts the activity, and Init reads them back after the layout
 * is set. CountDown redraws the button once a second on the main looper until secondsLeft reaches
 * zero. Only then does Click finish the page and call CallBack.F.
 */
package com.norvofen.thumbsup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.norvofen.thumbsup.funchtion.ActivityComponent;
import com.norvofen.thumbsup.funchtion.CallBackF;

/**
 * Shown before a task's link opens; only a tap on confirm, after the countdown, calls back.
 */
public class MsgPage extends ActivityComponent {
    /**
     * These are static because Show hands them to the new instance without Intent extras, and each
     * Show overwrites the last values.
     */
    private static Drawable Picture;
    private static int Counter;
    private static CallBackF CallBack;
    private int secondsLeft;

    public static void Show(Context context, Drawable msg_picture, int counter, CallBackF callBack) {
        MsgPage.Picture = msg_picture;
        MsgPage.Counter = counter;
        MsgPage.CallBack = callBack;
        context.startActivity(new Intent(context, MsgPage.class));
    }

    @Override
    public void FitScreenSize() {
        if (Picture != null) SDK.AutoSize(ImageView("thumbsup_msg_picture"), Picture, 720, 1280);
    }

    @Override
    public void Init(Bundle savedInstanceState) {
        // A null callback means Show has not run in this process, as after a restart. The page
        // closes before any layout is loaded.
        if (CallBack == null) { finish(); return; }
        this.setContentView("thumbsup_msg_layout");
        ImageView("thumbsup_msg_picture").setImageDrawable(Picture);
        secondsLeft = Counter;
        CountDown();
    }

    private void CountDown() {
        TextView button = TextView("thumbsup_msg_button");
        // With Counter 3 the button reads 确定(3), 确定(2) and 确定(1) while disabled. It then reads 确定
        // and is enabled at zero.
        button.setEnabled(secondsLeft <= 0);
        button.setText((secondsLeft > 0) ? "确定(" + secondsLeft + ")" : "确定");
        if (secondsLeft > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    secondsLeft--;
                    CountDown();
                }
            }, 1000);
        }
    }

    @Override
    public void Click(String Iteamname) {
        if (Iteamname.equals("thumbsup_msg_button") && secondsLeft <= 0) {
            finish();
            CallBack.F();
        }
    }
}
