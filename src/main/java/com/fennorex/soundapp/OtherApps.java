/*
 * Lists three other apps in a ListView, with OtherAppsAdapter given the names and
 * OtherAppsItemClickListener handling taps with this activity.
 */
package com.fennorex.soundapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

public class OtherApps
  extends Activity
{
  String[] appNames = new String[] { "نرم افزار جامع ازدواج", "نرم افزار شهید شیرودی", "بازی مهاجمان کهکشان" };

  int[] appIcons = new int[] { R.drawable.ring, R.drawable.shiroodi, R.drawable.galaxy_fighter };

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.other_apps);
    ListView listView = (ListView)findViewById(R.id.listView1);
    listView.setAdapter(new OtherAppsAdapter(this,this, this.appNames));
    listView.setOnItemClickListener(new OtherAppsItemClickListener(this));
  }
}
