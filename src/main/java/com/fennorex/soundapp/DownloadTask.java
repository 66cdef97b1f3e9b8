/*
 * Downloads one MP3 in the background and drives the shared progress dialog on the Sounds screen.
 * onPreExecute takes a partial wake lock and shows the dialog. doInBackground streams the URL into
 * storage and publishes percentages. onPostExecute or onCancelled then releases the lock. The
 * three parameters are the source URL, the target directory and the file name; the last two are
 * concatenated to form the output path. On success the list adapter is notified, so the row swaps
 * its download icon for a play icon.
 */
package com.fennorex.soundapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask extends AsyncTask
{
    final Sounds sounds;

    public DownloadTask(Sounds sounds, Context context)
    {
        this.sounds = sounds;
        this.context = context;
    }

    private Context context;
    private PowerManager.WakeLock wakeLock;

    /**
     * Returns null on success or on cancellation, and error text otherwise; onPostExecute only
     * checks for null.
     */
    private String downloadFile(String... sUrl)
    {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        String errorMessage;
        try
        {
            URL url = new URL(sUrl[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // Any status other than 200 becomes error text before an output file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
            // getContentLength gives -1 when the server sends no length, which turns off progress
            // publishing below.
            int fileLength = connection.getContentLength();

            // download the file :
            input = connection.getInputStream();
            output = new FileOutputStream(sUrl[1] + sUrl[2]);
            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1)
            {
                // Checked once per 4096-byte chunk; on cancel the partly written file is removed.
                if (isCancelled())
                {
                    input.close();
                    new File(sUrl[1] + sUrl[2]).delete();
                    return null;
                }
                // total is a long, so total * 100 cannot overflow for large files. For example,
                // 1048576 of 4194304 bytes gives 1048576 * 100 / 4194304 = 25 percent.
                total += count;
                // publish progress :
                if (fileLength > 0) // only if total length is known
                    publishProgress(new Integer[] { (int) (total * 100 / fileLength) });
                output.write(data, 0, count);
            }
            return null;
        }
        catch (Exception e)
        {
            // The exception becomes text; the finally block still closes the streams and
            // disconnects before that text is returned.
            errorMessage = e.toString();
        }
        finally
        {
            try
            {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            }
            catch (IOException ignored)
            {
            }
            if (connection != null)
                connection.disconnect();
        }
        return errorMessage;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final Object doInBackground(Object... params)
    {
        // This cast works only when execute was given a String array, as SoundItemClickListener
        // does.
        String[] paramsAsStringArray = (String[]) params;
        return downloadFile(paramsAsStringArray);
    }

    @Override
    protected final void onPostExecute(Object maybeError)
    {
        String error = (String) maybeError;
        // Releases the wake lock taken in onPreExecute before the dialog and toast work.
        this.wakeLock.release();
        sounds.progressDialog.dismiss();
        if (error != null)
            Toast.makeText(this.context, "دانلود با مشکل مواجه شد. لطفا از اتصال خود به اینترنت اطمینان حاصل کنید. ", Toast.LENGTH_LONG).show();
        else
        {
            Toast.makeText(this.context, "فایل با موفقیت دانلود شد.", Toast.LENGTH_SHORT).show();
            this.sounds.trackAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void onCancelled()
    {
        // A cancelled task gets no onPostExecute, so the wake lock is released here.
        this.wakeLock.release();
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        PowerManager pm = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
        this.wakeLock.acquire();
        sounds.progressDialog.show();
    }

    @Override
    protected final void onProgressUpdate(Object... progressAsArray)
    {
        Integer[] progress = (Integer[]) progressAsArray;
        super.onProgressUpdate(progress);
        // The dialog starts indeterminate; the first published percentage turns it into a 0 to 100
        // bar.
        sounds.progressDialog.setIndeterminate(false);
        sounds.progressDialog.setMax(100);
        sounds.progressDialog.setProgress(progress[0]);
    }
}
