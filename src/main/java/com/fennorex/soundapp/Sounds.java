/*
 * Plays a list of audio tracks chosen by the launching intent. On start, one bundled raw track is
 * copied to the storage directory under a hashed file name. The track table is read from the raw
 * resource named by the "header" extra: ';'-separated entries, each "name=file". Playback,
 * seeking, saving, deleting and list taps are handled by listener objects that receive this
 * activity and share its player, seekBar and currentTrack fields. The current track, position and
 * playing state survive recreation through the saved-instance bundle.
 */
package com.fennorex.soundapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Sounds extends Activity{
	String[] trackNames;
	String[] trackFiles;
	SoundListAdapter trackAdapter;
	
	MediaPlayer player;

	ProgressDialog progressDialog;

	/**
	 * A fixed directory path. File names inside it are built with hashOf plus ".mp3".
	 */
	String storageDir="/mnt/sdcard/ahd/";
	SeekBar seekBar;
	TextView elapsedLabel=null;
	TextView remainingLabel=null;
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	private boolean loaded=false;
	/**
	 * The list position being played, -1 for none. It is saved as "track" and reset on destroy.
	 */
	int currentTrack=-1;
	private Intent pendingIntent = null;
	
	// Formats a duration in milliseconds as HH:MM:SS
	static String formatTime(long millis){
		StringBuffer buffer=new StringBuffer();
		int hours=(int)(millis/3600000);
		int minutes=(int)(millis%3600000/60000);
		int seconds=(int)(millis%3600000%60000/1000);
		buffer.append(String.format("%02d", hours)).append(":")
			.append(String.format("%02d", minutes)).append(":")
			.append(String.format("%02d", seconds));
		return buffer.toString();
	}
	
	/**
	 * The absolute value of String.hashCode as a decimal string, so the same name always maps to
	 * the same file name.
	 */
	public static String hashOf(String input){
		return Math.abs(input.hashCode())+"";
	}

    /**
     * Created at construction, before onCreate, and handed to players as their prepared callback.
     */
    protected MediaPlayer.OnPreparedListener preparedListener = new SoundPreparedListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		prefs=getSharedPreferences("ahd", MODE_PRIVATE);
		prefsEditor=prefs.edit();
		
		
		File file = new File(storageDir);
		// mkdir creates only the last directory, so the parent path must already exist.
		if(!file.exists())
			file.mkdir();
		
		// The bundled raw track is copied once. It is skipped when the file under its hashed name
		// already exists; a failed write removes the partial file, so the next start copies again.
		if(!(new File(storageDir+hashOf("تشرف راننده کامیون")+".mp3")).exists()){
			InputStream inStream=getResources().openRawResource(R.raw.ali);
			File copyFile=new File(storageDir+hashOf("تشرف راننده کامیون")+".mp3");
			try (FileOutputStream outputStream = new FileOutputStream(copyFile)) {
				byte[] bytes = new byte[inStream.available()];
				while((inStream.read(bytes))!=-1){}
				outputStream.write(bytes);
				outputStream.flush();
				inStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				copyFile.delete();
				e.printStackTrace();
			} 
		}
		
		setContentView(R.layout.sound);
		
		elapsedLabel=(TextView)findViewById(R.id.time_el);
		remainingLabel=(TextView)findViewById(R.id.time_rm);
		
		ImageView playPause=(ImageView)findViewById(R.id.pause_play);
		playPause.setOnClickListener(new SoundPlayPauseListener(this));
		
		seekBar=(SeekBar)findViewById(R.id.seekBar1);

		// This bar uses a fixed 0–100 range, unlike the millisecond range in Page.
		seekBar.setMax(100);
		seekBar.setProgress(0);
		seekBar.setOnSeekBarChangeListener(new SoundSeekBarListener(this));

		//build the table of tracks from the indicated text
		int header=getIntent().getExtras().getInt("header");
		InputStream stream=getResources().openRawResource(header);
		String text=""; 
		try {
			byte[] bytes = new byte[stream.available()];
			while((stream.read(bytes))!=-1){}
			text+=new String(bytes);
			stream.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		trackNames=text.split(";");
		trackFiles=new String[trackNames.length];
		
		// Split header text into names and Sound ID's
		
		for(int i=0;i<trackNames.length;i++){
			// Each entry must contain '='; an entry without one makes data[1] throw
			// ArrayIndexOutOfBoundsException.
			String[] data=trackNames[i].split("=");
			trackNames[i]=data[0];
			trackFiles[i]=data[1];
		}

		// Show track names in the list
		trackAdapter=new SoundListAdapter(this,this,trackNames);
		ListView listView=(ListView)findViewById(R.id.listView1);
		listView.setAdapter(trackAdapter);
		
		int picId=getIntent().getExtras().getInt("picId");
		((LinearLayout)findViewById(R.id.layout1)).setBackgroundResource(picId);
				
		listView.setOnItemClickListener(new SoundItemClickListener(this));
		listView.setOnItemLongClickListener(new SoundItemLongClickListener(this));
	
		ImageView saveButton=(ImageView)findViewById(R.id.save);
		saveButton.setOnClickListener(new SaveSoundClickListener(this));
		
		ImageView deleteButton=(ImageView)findViewById(R.id.remove);
		deleteButton.setOnClickListener(new DeleteSoundClickListener(this));
		
		
		if(savedInstanceState!=null){
			int track=savedInstanceState.getInt("track");
			if(track!=-1){
				// Replays the saved tap first, so that seekTo acts on whatever player the tap
				// handling leaves in the field.
				listView.performItemClick(null, track, 0);
				int seek=savedInstanceState.getInt("seek");
				player.seekTo(seek);
				if(!savedInstanceState.getBoolean("playing"))
					playPause.performClick();
			}
		}
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(player!=null ){
			if(player.isPlaying())
				player.stop();
			// Released and cleared, which also ends the progress updater.
			player.release();
			player=null;
		}
		currentTrack=-1;
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The track is always saved, even as -1, because onCreate reads it to decide whether to
		// restore anything.
		outState.putInt("track", currentTrack);
		if(seekBar!=null && player!=null){			
			outState.putInt("seek", seekBar.getProgress());
			outState.putBoolean("playing", player.isPlaying());
		}
	}
	
}
