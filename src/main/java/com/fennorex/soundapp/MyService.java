/*
 * Started service with no binding. It records the current time when created and on each start,
 * then runs a thread that wakes every hour until onDestroy() clears running. running is volatile
 * so the thread sees that change.
 */
package com.fennorex.soundapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Calendar;
import java.util.Date;

public class MyService
  extends Service
{
  private boolean[] hourFlags = null;
  private volatile boolean running = false;
  private Date lastTime;

  @Override
  public IBinder onBind(Intent intent)
  {
    // Null means clients can't bind; the service is only started.
    return null;
  }

  @Override
  public void onCreate()
  {
    // Forty flags, all false after onCreate().
    this.hourFlags = new boolean[40];
    for (int i = 0; i < 40; i++)
      this.hourFlags[i] = false;
    Calendar localCalendar = Calendar.getInstance();
    this.lastTime = localCalendar.getTime();
    this.running = true;
    super.onCreate();
  }

  @Override
  public void onDestroy()
  {
    this.running = false;
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    Calendar calendar = Calendar.getInstance();
    this.lastTime = calendar.getTime();
    // Sleeps one hour per pass (3,600,000 ms) on a thread of its own until onDestroy clears
    // running, so the call returns at once.
    new Thread(() -> {
      while (this.running)
      {
        try
        {
          Thread.sleep(3600000L);
        }
        catch (InterruptedException localInterruptedException)
        {
          localInterruptedException.printStackTrace();
        }
        Date localDate = calendar.getTime();
        this.lastTime.compareTo(localDate);
      }
    }).start();
    return super.onStartCommand(intent, flags, startId);
  }
}
