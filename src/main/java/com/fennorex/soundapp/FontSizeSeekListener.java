/*
 * Lets a seek bar set the page's font size. While the bar is dragged, a preview field shows the
 * number. On release, the size is applied to the main text field and every line view, then saved.
 */
package com.fennorex.soundapp;

import android.util.TypedValue;
import android.widget.EditText;
import android.widget.SeekBar;

final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener
{
    private final EditText fontPreview;
    final Page page;

    FontSizeSeekListener(Page page, EditText preview)
    {
        this.page = page;
        this.fontPreview = preview;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
    {
        this.fontPreview.setText(String.valueOf(progress));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar)
    {
        int fontSize = bar.getProgress();
        // The progress value is used directly as pixels, not sp; a progress of 24 gives 24 px
        // text.
        this.page.textField.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        if (this.page.allLines != null)
            for (int i = 0; i < this.page.allLines.length; i++)
                this.page.allLines[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        this.page.prefsEditor.putFloat("font", fontSize);
        this.page.prefsEditor.commit();
    }
}
