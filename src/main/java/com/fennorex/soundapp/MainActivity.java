/*
 * Runs the home screen. Each of six image buttons plays an animation whose
 * MainActivityAnimationListener receives the tapped view, and handleNavClick() maps a view id to
 * the screen it opens with its extras. onCreate() resets all preferences once while the new
 * version flag is unset, opens TestFont while first_time is unset or true, and makes a folder on
 * external storage. Back opens an exit dialog whose rate and support buttons hide once their
 * preference flags are set, and the exit menu item finishes the activity.
 */
package com.fennorex.soundapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity
  extends Activity
  implements View.OnClickListener
{
  SharedPreferences prefs = null;
  SharedPreferences.Editor prefsEditor = null;

  /**
   * About reads its raw text here and passes it as the string extra; the prayer page gets a blank
   * string plus a raw resource id under ahd.
   */
  protected final void handleNavClick(View view)
  {
    if (view.getId() == R.id.aboutIv)
    {
      Intent intent = new Intent(this, Page.class);
      InputStream stream = getResources().openRawResource(R.raw.about);
      String str = "";
      try
      {
        // Buffer is sized from available() and read until end of stream, then decoded with the
        // platform default charset.
        byte[] bytes = new byte[stream.available()];
        while (stream.read(bytes) != -1);
        str = new String(bytes);
        stream.close();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      intent.putExtra("string", str);
      startActivity(intent);
    }
    else
    {
      if (view.getId() == R.id.doaIv)
      {
        Intent intent = new Intent(this, Page.class);
        intent.putExtra("string", " ");
        intent.putExtra("ahd", R.raw.doa_ahd);
        startActivity(intent);
        return;
      }
      if (view.getId() == R.id.soundIv)
      {
        Intent intent = new Intent(this, Sounds.class);
        // Sounds gets the links resource id as header and a picture id.
        intent.putExtra("header", R.raw.links);
        intent.putExtra("picId", R.drawable.g11);
        startActivity(intent);
        return;
      }
      if (view.getId() == R.id.textsIv)
      {
        Intent intent = new Intent(this, TextMenu.class);
        // TextMenu opens in text mode with header ts.
        intent.putExtra("mode", "text");
        intent.putExtra("header", "ts");
        startActivity(intent);
        return;
      }
      if (view.getId() == R.id.galleryIv)
      {
        startActivity(new Intent(this, MyGallery.class));
        return;
      }
      if (view.getId() == R.id.hemayatIv)
      {
        Intent intent = new Intent(this, Hemayat.class);
        // Passes the hemayat resource id under the string extra.
        intent.putExtra("string", R.raw.hemayat);
        startActivity(intent);
      }
    }
  }

  @Override
  public void onBackPressed()
  {
    // Builds a new dialog on each back press; super is not called, so back alone doesn't close the
    // activity.
    Dialog dialog = new Dialog(this);
    dialog.setContentView(R.layout.exit_dialog);
    Button yesButton = (Button)dialog.findViewById(R.id.yes);
    View.OnClickListener listener = new MainActivityFinishClickListener(this);
    yesButton.setOnClickListener(listener);
    Button noButton = (Button)dialog.findViewById(R.id.no);
    listener = new MainActivityDialogCancelListener(this, dialog);
    noButton.setOnClickListener(listener);
    Button voteButton = (Button)dialog.findViewById(R.id.vote);
    // The rate and support buttons hide once their pref flags are true.
    if (this.prefs.getBoolean("vote", false)) voteButton.setVisibility(View.GONE);
    else
    {
    	listener = new MainActivityRateClickListener(this);
      voteButton.setOnClickListener(listener);
    }
    Button hemayatButton = (Button)dialog.findViewById(R.id.hemayat);
    if (this.prefs.getBoolean("hemayat", false))
      hemayatButton.setVisibility(View.GONE);
    else{
    	listener = new MainActivityHemayatClickListener(this);
      hemayatButton.setOnClickListener(listener);
    }
    dialog.setTitle("خروج");
    dialog.show();
  }

  @Override
  public void onClick(View view)
  {
    // Navigation is left to the animation listener, which gets the tapped view.
    Animation anim = AnimationUtils.loadAnimation(this, R.anim.animation);
    anim.setAnimationListener(new MainActivityAnimationListener(this, view));
    view.startAnimation(anim);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    this.prefs = getSharedPreferences("ahd", MODE_PRIVATE);
    this.prefsEditor = this.prefs.edit();
    // A missing key reads as true, so the first launch clears every saved preference and then
    // stores false, and the reset runs only once.
    if (this.prefs.getBoolean("new version", true)){
      this.prefsEditor.clear();
      this.prefsEditor.commit();
      this.prefsEditor.putBoolean("new version", false);
      this.prefsEditor.commit();
    }
    if (this.prefs.getBoolean("first_time", true)) startActivity(new Intent(this, TestFont.class));
    // Creates the folder only when it is absent.
    File file = new File("/mnt/sdcard/ahd");
    if (!file.exists()) file.mkdir();

    ((ImageView)findViewById(R.id.doaIv)).setOnClickListener(this);
    ((ImageView)findViewById(R.id.textsIv)).setOnClickListener(this);
    ((ImageView)findViewById(R.id.soundIv)).setOnClickListener(this);
    ((ImageView)findViewById(R.id.galleryIv)).setOnClickListener(this);
    ((ImageView)findViewById(R.id.aboutIv)).setOnClickListener(this);
    ((ImageView)findViewById(R.id.hemayatIv)).setOnClickListener(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == R.id.exit)
    {
      Toast.makeText(this, "التماس دعا", Toast.LENGTH_SHORT).show();
      finish();
    }
    // Returns true for every item, marking it handled.
    return true;
  }
}
