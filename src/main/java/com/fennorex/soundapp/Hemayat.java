/*
 * Shows a donation screen: HTML text from a raw resource in the user's saved font and size, three
 * buttons that start in-app purchases of fixed product ids, and a button that opens OtherApps.
 * onCreate() builds a BillingHelper from the joined key parts and binds it to the billing service
 * itself, reporting the outcome to HemayatSetupListener. Purchase and consume results go to the
 * listener fields. onActivityResult() offers results to the helper first, and onDestroy() unbinds
 * the helper, marks it disposed and clears its fields.
 */
package com.fennorex.soundapp;

import billing.BillingHelper;
import billing.BillingResult;
import billing.BillingStateListener;
import billing.ConsumeFinishedListener;
import billing.PurchaseFinishedListener;
import billing.ServiceConnectionListener;
import billing.SetupListener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class Hemayat
  extends Activity
  implements View.OnClickListener
{
  SharedPreferences.Editor prefsEditor;
  Typeface typeface;
  ProgressDialog progressDialog;
  boolean setupDone = false;

  /**
   * Pieces of the base64 public key given to BillingHelper; joinKeys() concatenates them in array
   * order.
   */
  String[] keyParts = new String[]{
	      "YOUR_BAZAAR_PUBLIC_KEY"
	};
  
  private String joinKeys(){
	  String key = "";
	  int i;
	  for (i = 0; i < keyParts.length; i++) {
	        key += keyParts[i];
	  }
	  return key;
  }

   /**
    * Listeners are built during field initialisation with this activity, before onCreate() runs.
    */
   BillingStateListener billingStateListener = new DonateDialogListener(this);
  PurchaseFinishedListener purchaseListener = new HemayatPurchaseListener(this);
  ConsumeFinishedListener consumeListener = new HemayatConsumeListener(this);
  SharedPreferences prefs;
  BillingHelper billingHelper;


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    Log.d("", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    // When the helper reports it handled the result, nothing further runs.
    if (this.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View view)
  {
    if (view.getId() == R.id.donate100) {
      // Each donate button launches the purchase flow for its own product id with the same payload
      // string; results arrive through purchaseListener.
      this.billingHelper.launchPurchaseFlow(this, "Don100", this.purchaseListener, "payload-string");
    }
    else if (view.getId() == R.id.donate500) {
      this.billingHelper.launchPurchaseFlow(this, "Don500", this.purchaseListener, "payload-string");
    }
    else if (view.getId() == R.id.donate1000) {
      this.billingHelper.launchPurchaseFlow(this, "Don1000", this.purchaseListener, "payload-string");
    }
    else if (view.getId() == R.id.otherApp) {
      startActivity(new Intent(this, OtherApps.class));
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hemayat);

    // Non-cancelable progress dialog, shown before billing setup starts.
    progressDialog = new ProgressDialog(this);
    progressDialog.setCancelable(false);
    progressDialog.setMessage("لطفا منتظر بمانید");
    progressDialog.show();
    String base64EncodedPublicKey = joinKeys();
    
    billingHelper = new BillingHelper(this, base64EncodedPublicKey);

    Log.d("", "Starting setup.");
    // Bind to the Bazaar billing service; the listener is told if it is missing
    BillingHelper helper = billingHelper;
    SetupListener setupListener = new HemayatSetupListener(this);
    // A helper that is already set up throws here, so setup runs once per helper.
    helper.checkNotDisposed();
    if (helper.setupDone) {
      throw new IllegalStateException("IAB helper is already set up.");
    }
    helper.logDebug("Starting in-app billing setup.");
    // The connection is stored on the helper so onDestroy() can unbind it.
    helper.serviceConnection = new ServiceConnectionListener(helper, setupListener);
    Intent serviceIntent = new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND");
    // setPackage limits the intent to one package, so only that package's service can answer the
    // bind.
    serviceIntent.setPackage("com.farsitel.bazaar");
    // Bind only when a service for this action resolves inside the Bazaar package.
    if (!helper.context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
      helper.context.bindService(serviceIntent, helper.serviceConnection, BIND_AUTO_CREATE);
    } else {
      setupListener.onSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
    }
    
    ((Button)findViewById(R.id.donate100)).setOnClickListener(this);
    ((Button)findViewById(R.id.donate500)).setOnClickListener(this);
    ((Button)findViewById(R.id.donate1000)).setOnClickListener(this);
    ((Button)findViewById(R.id.otherApp)).setOnClickListener(this);

    // Same preference file MainActivity and MyGallery use. face picks a path via
    // Page.getFontPath(), and the value SERIF selects the built-in serif face instead of an asset.
    this.prefs = getSharedPreferences("ahd", MODE_PRIVATE);
    this.prefsEditor = this.prefs.edit();
    this.typeface = Typeface.SERIF;
    TextView textView = (TextView)findViewById(R.id.textView1);
    int i = this.prefs.getInt("face", 0);
    if (Page.getFontPath(i).equals("SERIF")) textView.setTypeface(Typeface.SERIF);
    else textView.setTypeface(Typeface.createFromAsset(getAssets(), Page.getFontPath(i)));
    // With no saved size the text is 50 px.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.prefs.getFloat("font", 50.0F));
    InputStream stream = getResources().openRawResource(R.raw.hemayat);
    String str = "";
    try
    {
    	// Buffer is sized from available() and read until the stream reports its end; the bytes
    	// decode with the platform default charset.
    	byte[] bytes = new byte[stream.available()];
      while (stream.read(bytes) != -1);
      str = new String(bytes);
      stream.close();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    // Text is parsed as HTML, so the resource can carry markup.
    textView.setText(Html.fromHtml(str));
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Disposes the helper here: it unbinds the service if a connection exists, marks the helper
    // disposed, and drops its context, service and listener references.
    if (this.billingHelper != null) {
      BillingHelper helper = this.billingHelper;
      helper.logDebug("Disposing.");
      helper.setupDone = false;
      if (helper.serviceConnection != null) {
        helper.logDebug("Unbinding from service.");
        if (helper.context != null) {
          helper.context.unbindService(helper.serviceConnection);
        }
      }
      helper.disposed = true;
      helper.context = null;
      helper.serviceConnection = null;
      helper.service = null;
      helper.purchaseListener = null;
    }
    this.billingHelper = null;
  }
}
