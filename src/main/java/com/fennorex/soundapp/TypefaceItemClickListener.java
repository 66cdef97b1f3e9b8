package com.fennorex.soundapp;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class TypefaceItemClickListener implements AdapterView.OnItemClickListener
{
    private final TextView previewView;
    final Page page;

    TypefaceItemClickListener(Page page, TextView paramTextView)
    {
        this.page = page;
        this.previewView = paramTextView;
    }

    public final void onItemClick(AdapterView<?> adapterView, View paramView, int paramInt, long paramLong) {
        // the last entry is the built-in serif face, the others are loaded from assets
        if (paramInt == -1 + this.page.fontNames.length) {
            this.previewView.setTypeface(Typeface.SERIF);
            // The chosen position is recorded in unusedCounter in both branches.
            this.page.unusedCounter = paramInt;
        } else {
            // Every other position loads a face from assets on each click, using the path
            // Page.getFontPath gives for that position.
            this.previewView.setTypeface(Typeface.createFromAsset(this.page.getAssets(), Page.getFontPath(paramInt)));
            this.page.unusedCounter = paramInt;
        }
    }
}
