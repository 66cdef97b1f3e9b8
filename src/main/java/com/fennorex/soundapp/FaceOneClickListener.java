/*
 * When clicked, stores 1 under the face preference and false under first_time, commits them, then
 * finishes the TestFont screen.
 */
package com.fennorex.soundapp;

import android.content.SharedPreferences;
import android.view.View;

final class FaceOneClickListener implements View.OnClickListener
{
    final TestFont testFont;
    private final SharedPreferences.Editor editor;

    FaceOneClickListener(TestFont testFont, SharedPreferences.Editor editor)
    {
        this.testFont = testFont;
        this.editor = editor;
    }

    public final void onClick(View v)
    {
        // face takes 1 here and 100 in FaceHundredClickListener.
        this.editor.putInt("face", 1);
        this.editor.putBoolean("first_time", false);
        this.editor.commit();
        this.testFont.finish();
    }
}
