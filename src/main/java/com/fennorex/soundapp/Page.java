/*
 * Shows one text page and, for the page whose id equals R.raw.doa_ahd, plays a bundled recording
 * alongside it. The launching intent supplies the page id and its content. Ordinary pages put that
 * HTML or plain string into the editable field. The audio page instead reads a raw resource,
 * splits it on '&' into alternating main and red lines, and wires a seek bar and play/pause
 * control to listener objects that receive this activity. Font, text size and padding come from
 * the "ahd" shared preferences and are changed through the options-menu dialogs. Each page's
 * scroll position is saved in onStop and restored in the next onCreate.
 */
package com.fennorex.soundapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Page extends Activity {
	
	private static String secretKey="CHANGE_ME";
	
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	EditText textField;
	ScrollView scrollView;
	private LinearLayout contentLayout;
	
	/**
	 * The "ahd" int extra. It is compared with R.raw.doa_ahd to pick the audio layout, and it is
	 * the suffix of the scroll-position preference keys.
	 */
	int pageId;
	
	MediaPlayer player;
	SeekBar audioSeekBar;
	Button settingsButton;
	
	/**
	 * The list index chosen in a dialog, -1 when nothing is chosen. The font dialog and the frame
	 * dialog both use it through their listeners.
	 */
	int selection=-1;
	
	private Typeface typeface;
	
	private InputStream audioStream;
	private byte[] audioBytes;
	
	private File cacheFile = null;
	private FileOutputStream outputStream = null;

	/**
	 * Nine entries shown by the frame dialog. The list position is what PageImageItemClickListener
	 * receives.
	 */
	private String[] frameNames= {"کادر شماره ۱","کادر شماره 2","کادر شماره 3","کادر شماره 4","کادر شماره 5","کادر شماره 6","کادر شماره 7","کادر شماره 8","شانسی"};
 	
	int currentLine=0;
	
	/**
	 * Nineteen names. Positions 0 to 17 line up with the cases of getFontPath, and position 18
	 * falls to its default, so the last entry selects Typeface.SERIF.
	 */
	String[] fontNames={"آرش","بدر","بردیا","فانتزی","کامران","موج","نارنج","سحر","سحرا","سپیده","تیر","تیتر","ووستا","یاقوت","یاس","یکان","زر","زیبا","پیش فرض"};
	/**
	 * The even-indexed segments of the audio page, stored at index i/2. Null on other pages, which
	 * is what onWindowFocusChanged checks.
	 */
	protected TextView[] mainLines=null;
	protected TextView[] allLines=null;
	/**
	 * The bottom pixel of each main line, filled once after layout. It stays null until the window
	 * first gains focus.
	 */
	int[] lineBottoms=null; 
	
	/**
	 * Maps a font index to an asset path. Any index outside 0 to 17 returns the marker "SERIF",
	 * which callers compare against so they use Typeface.SERIF instead of loading an asset.
	 * Example: index 18 returns "SERIF".
	 */
	public static String getFontPath(int index){
		switch(index){
		case 0: return "fonts/B Arash.ttf";
		case 1: return "fonts/B Badr.ttf";
		case 2: return "fonts/B Bardiya.ttf";
		case 3: return "fonts/B Fantezy.ttf";
		case 4: return "fonts/B Kamran.ttf";
		case 5: return "fonts/B Moj.ttf";
		case 6: return "fonts/B Narenj.ttf";
		case 7: return "fonts/B Sahar.ttf";
		case 8: return "fonts/B Sahra.ttf";
		case 9: return "fonts/B Sepideh.ttf";
		case 10: return "fonts/B Tir.ttf";
		case 11: return "fonts/B Titr Bold.ttf";
		case 12: return "fonts/B Vosta.ttf";
		case 13: return "fonts/B Yagut Bold.ttf";
		case 14: return "fonts/B Yas Bold.ttf";
		case 15:return "fonts/B Yekan.ttf";
		case 16:return "fonts/B Zar.ttf";
		case 17: return "fonts/B Ziba.ttf";
		default: return "SERIF";
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen awake while the page is shown, since audio and reading can run without
		// touches.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.page);
		
		settingsButton=(Button) findViewById(R.id.settingsBtn);
		settingsButton.setOnClickListener(new PageOptionsMenuListener(this));
		
		// Uses the same "ahd" preferences file as TextMenu and TestFont, so a font index chosen in
		// one screen is read by the others.
		prefs=getSharedPreferences("ahd", Context.MODE_PRIVATE);
		prefsEditor=prefs.edit();
		
		scrollView=(ScrollView) findViewById(R.id.scrollView1);
		contentLayout=(LinearLayout) findViewById(R.id.SvLinearLayout);
		
		textField=(EditText) findViewById(R.id.editText1);
		
		textField.setOnClickListener(new PageToggleVisibilityListener(this));
		
		// Load Data
		pageId=getIntent().getExtras().getInt("ahd");
		// For the audio page this string is replaced below by the raw resource text.
		String content=getIntent().getExtras().getString("string");
		if(pageId!=R.raw.doa_ahd){
			// A closing-tag marker "</" is taken to mean markup, so Html.fromHtml renders it; any
			// other string is shown as is.
			if(content.contains("</"))
				textField.setText(Html.fromHtml(content));
			
			else	
				textField.setText(content);
		}
		
		else{
			InputStream stream=getResources().openRawResource(R.raw.doa_ahd);
			String text=""; 
			try {
				byte[] bytes = new byte[stream.available()];
				while((stream.read(bytes))!=-1){}
				text+=new String(bytes);
				stream.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Strips the HTML to plain text before the '&' split below. Without this, tags would
			// end up inside the line views.
			content=Html.fromHtml(text).toString();
		}
		
		// Load Preferences
		int fontIndex=prefs.getInt("face", 0);
		if(getFontPath(fontIndex).equals("SERIF")){
			textField.setTypeface(Typeface.SERIF);
			typeface=Typeface.SERIF;
		}
		else{
			textField.setTypeface(Typeface.createFromAsset(getAssets(), getFontPath(fontIndex)));
			typeface=Typeface.createFromAsset(getAssets(), getFontPath(fontIndex));
		}
		textField.setTypeface(typeface);
		textField.setCursorVisible(true);
		textField.setFocusable(true);
		// The "font" size is stored and applied in pixels, default 20 px, matching getTextSize,
		// which the size dialog reads back.
		textField.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefs.getFloat("font", 20));
		
		int defaultValue=30;
		// The "pad" value is stored as a float, default 30, and applied to all four sides. The
		// padding dialog reads the left side as the current value.
		int scrollPadding=(int)(prefs.getFloat("pad", defaultValue));
		scrollView.setPadding(scrollPadding,scrollPadding,scrollPadding,scrollPadding);
		
		if(pageId==R.raw.doa_ahd){
			textField.setVisibility(View.GONE);
			// Segments alternate between main text at even indexes and translation at odd ones.
			// Example: 6 segments give main lines at 0, 2 and 4, stored at 0, 1 and 2, and red
			// lines at 1, 3 and 5.
			String[] lines = content.split("&");
			// The hidden text field holds the prayer, one segment a line, for ShareText.
			textField.setText(TextUtils.join("\n", lines));
			audioStream=getResources().openRawResource(R.raw.aye);
			String text=""; 
			try {
				audioBytes = new byte[audioStream.available()];
				while((audioStream.read(audioBytes))!=-1){}
				text+=new String(audioBytes);
				audioStream.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The ';'-separated entries of the aye resource are handed unparsed to
			// PagePreparedListener.
			String[] ayes=text.split(";");
			mainLines=new TextView[lines.length/2];
			allLines=new TextView[lines.length];
			for(int i=0;i<lines.length;i++){
				// One full-width TextView per segment. Views are added in segment order, so
				// allLines[i] matches lines[i].
				LayoutParams layoutParams= new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				TextView textView=new TextView(this);
				textView.setLayoutParams(layoutParams);
				textView.setText(lines[i]);
				if(i%2==0){
					textView.setTypeface(typeface);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					mainLines[i/2]=textView;
				}
				else{
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					textView.setTextColor(Color.RED);
				}
				allLines[i]=textView;
				contentLayout.addView(textView);	
			}
			
			
			audioSeekBar=(SeekBar)findViewById(R.id.seekBar2);
			audioSeekBar.setVisibility(View.VISIBLE);
			player=MediaPlayer.create(this, R.raw.ahd_farahmand);
			player.start();
			// The seek bar range equals the track duration in milliseconds, so progress maps
			// directly to a player position.
			audioSeekBar.setMax(player.getDuration());
			player.setOnPreparedListener(new PagePreparedListener(this,ayes));
			audioSeekBar.setOnSeekBarChangeListener(new PageSeekBarStopListener(this));
			ImageView play=(ImageView)findViewById(R.id.pause_play1);
			play.setVisibility(View.VISIBLE);
			findViewById(R.id.pause_play1_word).setVisibility(View.VISIBLE);
			play.setOnClickListener(new PlayPauseClickListener(this));
			
			// Restore playback state
			if(savedInstanceState!=null){
				int track=savedInstanceState.getInt("track");
				if(track!=-1){
					int seek= savedInstanceState.getInt("seek");
					player.seekTo(seek);
					if(!savedInstanceState.getBoolean("playing"))
						play.performClick();
				}
			}
		}

		// Restore scroll position
		else{
			// Reads the keys that onStop writes, "scrolly:" or "scrollx:" followed by the page id;
			// a page never seen before starts at 0,0.
			int scrollYPosition = prefs.getInt("scrolly:"+pageId, 0);
			int scrollXPosition = prefs.getInt("scrollx:"+pageId, 0);
			// Posted so the scroll runs after layout; scrolling before the content has a height
			// would be clamped.
			scrollView.post(new ScrollToRunnable(this,scrollXPosition, scrollYPosition));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.page, menu);
		return true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pauses audio that is still playing and flushes and closes outputStream if one was
		// opened.
		if(player!=null && player.isPlaying()){
			player.pause();
			if(outputStream!=null){ 
				try { 
					outputStream.flush();
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				} 
			}
		}
		// Released and cleared, which also ends the progress tracker.
		if(player!=null){
			player.release();
			player=null;
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu item click actions
		if(item.getItemId()==R.id.FontSize){
			// The size dialog has a 0–200 seek bar showing the current pixel size. A size of 200
			// or more starts the bar at 50 instead of clamping it.
			LayoutInflater inflater2= (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View root2 = inflater2.inflate(R.layout.size_seekbar, 
			                               (ViewGroup) findViewById(R.id.rootSeek));

			final AlertDialog alertDialog2 = new AlertDialog.Builder(this)
			        .setView(root2)
			        .create();

			alertDialog2.show();	

			SeekBar seek = (SeekBar) root2.findViewById(R.id.seekSize);
			EditText editText=(EditText) root2.findViewById(R.id.enterSize);
			editText.setText(textField.getTextSize()+"");
			seek.setMax(200);
			if(textField.getTextSize()<200)
				seek.setProgress((int)textField.getTextSize());
			else
				seek.setProgress(50);

			seek.setOnSeekBarChangeListener(new FontSizeSeekListener(this,editText));

			Button saveFontSize=(Button)root2.findViewById(R.id.saveB);
			saveFontSize.setOnClickListener(new DialogCancelClickListener(this,alertDialog2));
		}

		else if(item.getItemId()==R.id.changeFont){
			LayoutInflater inflater= (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View root = inflater.inflate(R.layout.font_face, 
			                               (ViewGroup) findViewById(R.id.fontRoot));

			final AlertDialog alertDialog = new AlertDialog.Builder(this)
			        .setView(root)
			        .create();

			alertDialog.show();

			ListView fontList=(ListView)root.findViewById(R.id.fontList);
			
		    // The font list is backed by fontNames. Taps preview on exampleText through
		    // TypefaceItemClickListener, and the save button applies through
		    // PageFontConfirmListener.
		    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, fontNames);
		    
			TextView exampleText=(TextView) root.findViewById(R.id.exampleFont);
			
			fontList.setAdapter(adapter);
		    fontList.setOnItemClickListener(new TypefaceItemClickListener(this,exampleText));

			Button saveFont=(Button) root.findViewById(R.id.saveFont);
			saveFont.setOnClickListener(new PageFontConfirmListener(this,exampleText,alertDialog));
	
		}

		//Increase padding value
		else if(item.getItemId()==R.id.increasePad){
			// The padding dialog reuses the size_seekbar layout. Its seek bar starts at the
			// current left padding, up to 200.
			LayoutInflater inflater2= (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View root2 = inflater2.inflate(R.layout.size_seekbar, 
			                               (ViewGroup) findViewById(R.id.rootSeek));

			final AlertDialog alertDialog2 = new AlertDialog.Builder(this)
			        .setView(root2)
			        .create();

			alertDialog2.show();	

			SeekBar seek = (SeekBar) root2.findViewById(R.id.seekSize);
			EditText editText=(EditText) root2.findViewById(R.id.enterSize);
			editText.setText(scrollView.getPaddingLeft()+"");
			
			seek.setMax(200);
			seek.setProgress(scrollView.getPaddingLeft());

			seek.setOnSeekBarChangeListener(new PageSeekBarListener(this,editText));

			Button saveToStore=(Button)root2.findViewById(R.id.saveB);
			saveToStore.setOnClickListener(new PageDialogCancelListener(this,alertDialog2));
		
		}

		else if(item.getItemId()==R.id.ShareText){
			// share action here
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, " from ahd");
			// Shares the field's text. On the audio page the field is hidden but holds the joined
			// segments.
			shareIntent.putExtra(Intent.EXTRA_TEXT,textField.getText().toString());
			startActivity(Intent.createChooser(shareIntent, "Share Text"));
		}

		// Choose page frame
		else if(item.getItemId()==R.id.margin){
			ImageView kadr=(ImageView)findViewById(R.id.kadr);
			// The font dialog shares selection, so this dialog starts with nothing chosen.
			selection=-1;
			
			LayoutInflater inflater= (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View root = inflater.inflate(R.layout.font_face, 
			                               (ViewGroup) findViewById(R.id.fontRoot));

			final AlertDialog alertDialog = new AlertDialog.Builder(this)
			        .setView(root)
			        .create();
			// Not cancelable, so the dialog only closes through the save button's listener.
			alertDialog.setCancelable(false);
			alertDialog.show();

			ListView kadrList=(ListView)root.findViewById(R.id.fontList);
			
		    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, frameNames);
		    
			TextView exampleText=(TextView) root.findViewById(R.id.exampleFont);
			// Reuses the font dialog layout with the preview hidden, since frames have no sample
			// text.
			exampleText.setVisibility(View.GONE);
			
			kadrList.setAdapter(adapter);
			kadrList.setOnItemClickListener(new PageImageItemClickListener(this,kadr));

			Button saveFont=(Button) root.findViewById(R.id.saveFont);
			saveFont.setOnClickListener(new PageImageConfirmListener(this,alertDialog));
	
		}
		
		return false ;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Only the audio page has a seek bar and player, so only it saves "seek" and "playing".
		if(audioSeekBar!=null && player!=null){
			outState.putInt("seek", audioSeekBar.getProgress());
			outState.putBoolean("playing", player.isPlaying());
		}
		
	}
	@Override
	protected void onStop(){
		super.onStop();
		// Saved for every page id, but only non-audio pages read them back. commit writes
		// synchronously before the activity stops.
		int scrollY=scrollView.getScrollY();
		int scrollX=scrollView.getScrollX();		
		prefsEditor.putInt("scrollx:"+pageId, scrollX);
		prefsEditor.putInt("scrolly:"+pageId, scrollY);
		prefsEditor.commit();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		
		// Bottoms are only real once layout has run, which the first focus gain follows. After
		// that lineBottoms is non-null, so later focus changes skip the measuring.
		if(hasFocus && lineBottoms==null && mainLines!=null){
			lineBottoms=new int[mainLines.length];

			for(int i=0;i<mainLines.length;i++)
				lineBottoms[i]=mainLines[i].getBottom();
		}
	}
}
