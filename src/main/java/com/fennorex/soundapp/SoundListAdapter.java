/*
 * Builds each row of the track list: the title, plus either a play icon or a download icon,
 * depending on whether the MP3 is already in storage under its plain or hashed name. Each call
 * inflates a new row and animates it. notifyDataSetChanged calls from the download and delete code
 * redraw the rows.
 */
package com.fennorex.soundapp;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public final class SoundListAdapter extends ArrayAdapter
  {
	
    final Sounds sounds;
    

    public SoundListAdapter(Sounds sounds, Context context, String[] strings)
    {
      // The strings array sets the row count; itemText is the id of the title view.
      super(context, R.layout.sound_list_item, R.id.itemText, strings);
      this.sounds = sounds;
    }
    
    public final View getView(int position, View convertView, ViewGroup parent)
    {
      LayoutInflater li = (LayoutInflater)this.sounds.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = li.inflate(R.layout.sound_list_item, parent, false);
      TextView title = (TextView)view.findViewById(R.id.itemText);
      // The title comes from sounds.trackNames, not from the strings passed to the constructor.
      title.setText(this.sounds.trackNames[position]);
      title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
      ImageView downloadImage = (ImageView)view.findViewById(R.id.downloadIV);
      ImageView playImage = (ImageView)view.findViewById(R.id.playIV);
      String originalFile = this.sounds.storageDir + this.sounds.trackNames[position] + ".mp3";
      String hashedFile = this.sounds.storageDir + Sounds.hashOf(this.sounds.trackNames[position]) + ".mp3";
      File f1 = new File(originalFile);
      File f2 = new File(hashedFile);
      // The play icon is hidden only when neither file exists; otherwise the download icon is
      // hidden.
      if ((!f1.exists()) && (!f2.exists())) {
        playImage.setVisibility(View.INVISIBLE);
      }
      else
      {
        downloadImage.setVisibility(View.INVISIBLE);

      }
      view.startAnimation(AnimationUtils.loadAnimation(this.sounds, R.anim.animation2));
      return view;
    }
  }
