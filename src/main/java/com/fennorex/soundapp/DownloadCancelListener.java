/*
 * Cancels the running download, interrupting its thread, when the download's progress dialog is
 * cancelled; SoundItemClickListener makes that dialog cancelable.
 */
package com.fennorex.soundapp;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener
{
    final SoundItemClickListener itemClick;

    DownloadCancelListener(SoundItemClickListener itemClick, DownloadTask task)
    {
        this.itemClick = itemClick;
        this.task = task;
    }

    private final DownloadTask task;

    public final void onCancel(DialogInterface dialog)
    {
        this.task.cancel(true);
    }
}
