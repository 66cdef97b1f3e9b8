/*
 * Closes the AlertDialog passed at construction when the attached view is clicked, using cancel
 * rather than dismiss.
 */
package com.fennorex.soundapp;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener
{
  final Page page;
  private final AlertDialog dialog;
  
  DialogCancelClickListener(Page page, AlertDialog dialog)
  {
    this.page = page;
    this.dialog = dialog;
  }
  
  public final void onClick(View v)
  {
    this.dialog.cancel();
  }
}
