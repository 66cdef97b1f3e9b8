/*
 * When clicked, stores 100 under face and false under first_time, then closes the TestFont screen.
 */
package com.fennorex.soundapp;

import android.content.SharedPreferences;
import android.view.View;

final class FaceHundredClickListener implements View.OnClickListener
{
    private final SharedPreferences.Editor editor;
    final TestFont testFont;

    FaceHundredClickListener(TestFont testFont, SharedPreferences.Editor editor)
    {
        this.testFont = testFont;
        this.editor = editor;
    }

    public final void onClick(View v)
    {
        this.editor.putInt("face", 100);
        this.editor.putBoolean("first_time", false);
        // commit writes synchronously, so the values are saved before the activity finishes.
        this.editor.commit();
        this.testFont.finish();
    }
}
