/*
 * Loads a raw text resource off the UI thread and opens Page with it. The arguments are a kind
 * string and a resource id string. doInBackground reads the resource into a String, and
 * onPostExecute puts that String in the "string" extra, starts the activity, and dismisses the
 * loading dialog that onPreExecute showed.
 */
package com.fennorex.soundapp;

import android.content.Intent;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

public final class TextLoaderTask extends AsyncTask {

	final TextMenu menu;
	Intent in=null;

	public TextLoaderTask(TextMenu menu) {
		super();
		this.menu = menu;
	}

	private String loadText(String... args) {
		String content=null;
		InputStream is =menu.getResources().openRawResource(Integer.parseInt(args[1]));
		content="";
		byte[] buffer=null;
		try {
			buffer=new byte[is.available()];
			while (is.read(buffer)!=-1);
			content=content+new String(buffer);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Only the kind "text" creates the Intent that onPostExecute sends.
		if(args[0].equals("text")){
			in=new Intent(menu,Page.class);
		}

		return content;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadText((String[])params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((String) result);

		in.putExtra("string", (String)result);
		menu.startActivity(in);
		
		if(menu.loadingDialog!=null){
			menu.loadingDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {		
		super.onPreExecute();
		menu.loadingDialog.show();
	}
}
