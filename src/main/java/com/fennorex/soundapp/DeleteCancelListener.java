/*
 * Dismisses the delete-confirmation dialog without removing any file; the click handler that built
 * the dialog is kept in a field.
 */
package com.fennorex.soundapp;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener
{
    final DeleteSoundClickListener deleteClick;

    DeleteCancelListener(DeleteSoundClickListener deleteClick)
    {
        this.deleteClick = deleteClick;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
