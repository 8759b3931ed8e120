/*
 * Robolectric test that plays a host app. Start builds a plain Activity, calls SDK.ShowThumbsUp,
 * then polls until the list page's Intent appears and builds that page. run then prints the header
 * text and each row's two notes. ThumbsUpTest reuses Find and Text to read row views by id name.
 */
package com.norvofen.thumbsup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example host (README's start command): starts the SDK and prints the list page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    @Test
    public void run() throws Exception {
        thumbsupPage page = Start("example-client", new SdkCallBack() {
            @Override
            public void OnSuccess() {
                System.out.println("host: OnSuccess");
            }
        });
        System.out.println("header: " + page.TextView("thumbsup_tittle_note").getText());
        LinearLayout rows = page.LinearLayout("thumbsup_list_content");
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("row " + i + ": " + Text(rows.getChildAt(i), "thumbsup_note1") + " | " + Text(rows.getChildAt(i), "thumbsup_note2"));
        }
    }

    /** The host calls the SDK from its Activity, then opens the page it started (null if none). */
    static thumbsupPage Start(String clientId, SdkCallBack callBack) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SDK.ShowThumbsUp(host, clientId, callBack);
        Intent page = null;
        // The fetch runs on a real thread, so the loop sleeps and drains the main looper up to 100
        // times, about ten seconds, until the posted page start appears. A failure toast leaves
        // page null.
        for (int i = 0; i < 100 && page == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(host).getNextStartedActivity();
        }
        return (page == null) ? null : Robolectric.buildActivity(thumbsupPage.class, page).setup().get();
    }

    static <V extends View> V Find(View row, String name) {
        // Ids are resolved in the com.norvofen.thumbsup package, whatever package the row's
        // context has.
        return row.findViewById(row.getResources().getIdentifier(name, "id", "com.norvofen.thumbsup"));
    }

    static String Text(View row, String name) {
        return ExampleHost.<TextView>Find(row, name).getText().toString();
    }
}
