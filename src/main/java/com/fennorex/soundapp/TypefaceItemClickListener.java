package com.fennorex.soundapp;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class TypefaceItemClickListener implements AdapterView.OnItemClickListener
{
    private final TextView previewView;
    final Page page;

    TypefaceItemClickListener(Page page, TextView previewView)
    {
        this.page = page;
        this.previewView = previewView;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the last entry is the built-in serif face, the others are loaded from assets
        if (position == this.page.fontNames.length - 1) {
            this.previewView.setTypeface(Typeface.SERIF);
            // The chosen position is recorded in selection in both branches.
            this.page.selection = position;
        } else {
            // Every other position loads a face from assets on each click, using the path
            // Page.getFontPath gives for that position.
            this.previewView.setTypeface(Typeface.createFromAsset(this.page.getAssets(), Page.getFontPath(position)));
            this.page.selection = position;
        }
    }
}
