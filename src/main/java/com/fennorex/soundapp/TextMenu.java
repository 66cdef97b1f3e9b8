/*
 * Lists the texts of one group. The "header" extra names a raw XML resource, and the title
 * attribute of each item element becomes a list row drawn with the preferred typeface. Each row
 * gets a raw resource id, found by replacing the header name's last character with the row index.
 * openText shows nothing itself: it builds a loading dialog and starts TextLoaderTask with the
 * "mode" extra and the row's resource id.
 */
package com.fennorex.soundapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TextMenu extends Activity {
	String[] titles;
	ProgressDialog loadingDialog;
	
	Typeface typeface;
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	int[] resourceIds=null;
	int fontIndex=0;

	// Shows a loading dialog and starts loading the selected text
	static void openText(TextMenu menu, int position){
		menu.loadingDialog=new ProgressDialog(menu);
		menu.loadingDialog.setCancelable(true);
		menu.loadingDialog.setMessage("برنامه در حال بارگذاری است ...");
		menu.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		menu.loadingDialog.setIndeterminate(true);
		new TextLoaderTask(menu)
				.execute(new String[]{menu.getIntent().getExtras().getString("mode"),
				menu.resourceIds[position]+""});
	}

	/**
	 * Walks the pull-parser events until END_DOCUMENT. Each START_TAG named "item" adds its title
	 * attribute, which is null when the attribute is absent. Titles come out in document order.
	 */
	private static String[] parseTitles(String data){
		ArrayList<String> titles=new ArrayList<String>();
		
		XmlPullParserFactory factory=null;
		try {
			factory = XmlPullParserFactory.newInstance();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		factory.setNamespaceAware(true);
		XmlPullParser parser=null;
		try {
			parser= factory.newPullParser();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		try {
			parser.setInput(new StringReader(data));
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		int eventType=0;
		try {
			eventType=parser.getEventType();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		while(eventType!=XmlPullParser.END_DOCUMENT){
			if(eventType==XmlPullParser.START_TAG){
				if(parser.getName().equals("item")){
					String title=parser.getAttributeValue(null,"title");
					titles.add(title);
				}
			}
			else if(eventType==XmlPullParser.START_DOCUMENT){
				System.out.println("Start document");
			}
			try {
				eventType=parser.next();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}  
		}
		String[] output= new String[titles.size()];
		titles.toArray(output);
		return output;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.textsmenu);

		prefs = getSharedPreferences("ahd", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		int resourceId=getResources().getIdentifier(getIntent().getExtras().getString("header"), "raw", getPackageName());
		InputStream stream=getResources().openRawResource(resourceId);
		String text=""; 
		try {
			byte[] bytes = new byte[stream.available()];
			while((stream.read(bytes))!=-1){}
			text+=new String(bytes);
			stream.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		titles=parseTitles(text);
		
		// Reads the shared "face" index, defaulting to 1 here, and falls back to serif when
		// getFontPath returns the marker.
		fontIndex=prefs.getInt("face", 1);
		if(Page.getFontPath(fontIndex).equals("SERIF"))
			typeface=Typeface.SERIF;
		
		else
			typeface=Typeface.createFromAsset(getAssets(), Page.getFontPath(fontIndex));
	
		TextMenuAdapter adapter=null;
		
		resourceIds=new int[titles.length];
		String resName=getIntent().getExtras().getString("header");
		// Drops the last character of the header name and appends each index. Example: "listx"
		// yields lookups "list0", "list1" and so on. getIdentifier returns 0 for a name with no
		// raw resource.
		String resourceName=resName.substring(0, resName.length()-1);
		for(int i=0;i<titles.length;i++){
			int id=getResources().getIdentifier(resourceName+i, "raw", getPackageName());
			resourceIds[i]=id;
		}
		
		final ListView listView=(ListView)findViewById(R.id.listView1);
		
		adapter=new TextMenuAdapter(this,this,titles);
		listView.setBackgroundResource(R.drawable.g3);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new TextMenuItemClickListener(this));
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

}
