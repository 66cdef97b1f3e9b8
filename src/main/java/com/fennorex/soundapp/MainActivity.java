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
   * Opens the screen for the tapped icon; ids not listed here do nothing.
   */
  protected final void handleNavClick(View paramView)
  {
    if (paramView.getId() == R.id.aboutIv)
    {
      Intent localIntent4 = new Intent(this, Page.class);
      // The about text is read here and passed whole as the "string" extra.
      InputStream localInputStream = getResources().openRawResource(R.raw.about);
      String str = "";
      try
      {
        byte[] arrayOfByte = new byte[localInputStream.available()];
        while (localInputStream.read(arrayOfByte) != -1);
        str = new StringBuilder(str).append(new String(arrayOfByte)).toString();
        localInputStream.close();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      localIntent4.putExtra("string", str);
      startActivity(localIntent4);
    }
    else
    {
      if (paramView.getId() == R.id.doaIv)
      {
        Intent localIntent3 = new Intent(this, Page.class);
        localIntent3.putExtra("string", " ");
        // The prayer page gets a blank "string" and the raw resource id under "ahd".
        localIntent3.putExtra("ahd", R.raw.doa_ahd);
        startActivity(localIntent3);
        return;
      }
      if (paramView.getId() == R.id.soundIv)
      {
        Intent localIntent2 = new Intent(this, Sounds.class);
        localIntent2.putExtra("header", R.raw.links);
        localIntent2.putExtra("picId", R.drawable.g11);
        startActivity(localIntent2);
        return;
      }
      if (paramView.getId() == R.id.textsIv)
      {
        Intent localIntent1 = new Intent(this, TextMenu.class);
        localIntent1.putExtra("mode", "text");
        localIntent1.putExtra("header", "ts");
        startActivity(localIntent1);
        return;
      }
      if (paramView.getId() == R.id.galleryIv)
      {
        startActivity(new Intent(this, MyGallery.class));
        return;
      }
      if (paramView.getId() == R.id.hemayatIv)
      {
        Intent localIntent = new Intent(this, Hemayat.class);
        // Hemayat's onCreate reads R.raw.hemayat directly and does not read this extra.
        localIntent.putExtra("string", R.raw.hemayat);
        startActivity(localIntent);
      }
    }
  }

  @Override
  public void onBackPressed()
  {
    Dialog localDialog = new Dialog(this);
    localDialog.setContentView(R.layout.exit_dialog);
    Button localButton1 = (Button)localDialog.findViewById(R.id.yes);
    View.OnClickListener local1 = new MainActivityFinishClickListener(this);
    localButton1.setOnClickListener(local1);
    Button localButton2 = (Button)localDialog.findViewById(R.id.no);
    local1 = new MainActivityDialogCancelListener(this, localDialog);
    localButton2.setOnClickListener(local1);
    Button localButton3 = (Button)localDialog.findViewById(R.id.vote);
    // Visibility 8 is View.GONE, so the rate and support buttons hide once their pref flags are
    // true.
    if (this.prefs.getBoolean("vote", false)) localButton3.setVisibility(8);
    else
    {
    	local1 = new MainActivityRateClickListener(this);
      localButton3.setOnClickListener(local1);
    }
    Button localButton4 = (Button)localDialog.findViewById(R.id.hemayat);
    if (this.prefs.getBoolean("hemayat", false))
      localButton4.setVisibility(8);
    else{
    	local1 = new MainActivityHemayatClickListener(this);
      localButton4.setOnClickListener(local1);
    }
    localDialog.setTitle("خروج");
    localDialog.show();
  }

  @Override
  public void onClick(View view)
  {
    // The click only starts the animation; the clicked view is handed to its listener.
    Animation anim = AnimationUtils.loadAnimation(this, R.anim.animation);
    anim.setAnimationListener(new MainActivityAnimationListener(this, view));
    view.startAnimation(anim);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    this.prefs = getSharedPreferences("ahd", 0);
    this.prefsEditor = this.prefs.edit();
    // On a fresh install all prefs in "ahd" are wiped once. The clear is committed before the flag
    // is written, so the flag survives.
    if (this.prefs.getBoolean("new version", true)){
      this.prefsEditor.clear();
      this.prefsEditor.commit();
      this.prefsEditor.putBoolean("new version", false);
      this.prefsEditor.commit();
    }
    // first_time is not changed here, so TestFont opens on each launch while it is still unset.
    if (this.prefs.getBoolean("first_time", true)) startActivity(new Intent(this, TestFont.class));
    File file = new File("/mnt/sdcard/ahd");
    // The result of mkdir is ignored.
    if (!file.exists()) file.mkdir();

    ((ImageView)findViewById(R.id.doaIv)).setOnClickListener(this);
    ((ImageView)findViewById(R.id.textsIv)).setOnClickListener(this);
    ((ImageView)findViewById(R.id.soundIv)).setOnClickListener(this);
    ((ImageView)findViewById(R.id.galleryIv)).setOnClickListener(this);
    ((ImageView)findViewById(R.id.aboutIv)).setOnClickListener(this);
    ((ImageView)findViewById(R.id.hemayatIv)).setOnClickListener(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    getMenuInflater().inflate(R.menu.main, paramMenu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    if (paramMenuItem.getItemId() == R.id.exit)
    {
      // Duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this, "التماس دعا", 0).show();
      finish();
    }
    // Every item counts as handled.
    return true;
  }
}
