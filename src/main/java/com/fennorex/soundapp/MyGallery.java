/*
 * Shows a gallery of imageCount drawables with a larger preview image, a share button and a
 * set-wallpaper button; each is handled by its own listener class that receives this activity.
 * onCreate() resolves the drawable ids by name and records the screen size, and selectedIndex is
 * reset when the activity is destroyed.
 */
package com.fennorex.soundapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

public class MyGallery
  extends Activity
{
  /**
   * Number of drawables, named g0 upward, that the gallery loads.
   */
  public static int imageCount = 24;
  ImageView preview;
  Display display;
  Point screenSize;
  SharedPreferences prefs;
  SharedPreferences.Editor prefsEditor;
  Integer[] imageIds = null;
  int selectedIndex = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    display = getWindowManager().getDefaultDisplay();
    screenSize = new Point(display.getWidth(), display.getHeight());
    setContentView(R.layout.sample);
    imageIds = new Integer[imageCount];
    for (int i = 0; i < imageCount; i++)
      imageIds[i] = getResources().getIdentifier("g" + i, "drawable", getPackageName());
    this.prefs = getSharedPreferences("ahd", MODE_PRIVATE);
    this.prefsEditor = this.prefs.edit();
    Typeface.createFromAsset(getAssets(), "fonts/B Badr.ttf");
    ((ImageView)findViewById(R.id.shareiv)).setOnClickListener(new ShareClickListener(this));

    Gallery gallery = (Gallery)findViewById(R.id.gallery1);
    this.preview = ((ImageView)findViewById(R.id.imageView1));
    gallery.setSpacing(1);
    // The adapter receives this activity twice, as context and as the owner of the image ids.
    gallery.setAdapter(new MyGalleryAdapter(this,this));
    gallery.setOnItemClickListener(new MyGalleryItemClickListener(this));

    ((Button)findViewById(R.id.setWallpaper)).setOnClickListener(new MyGallerySetWallpaperListener(this));
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    this.selectedIndex = 0;
  }
}
