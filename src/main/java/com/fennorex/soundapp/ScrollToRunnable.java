/*
 * When run, scrolls the page's scroll view to the x and y given at construction.
 */
package com.fennorex.soundapp;

final class ScrollToRunnable implements Runnable
{
    private final int scrollX;
    private final int scrollY;
    final Page page;
    
    ScrollToRunnable(Page page, int scrollX, int scrollY)
    {
      this.page = page;
      this.scrollX = scrollX;
      this.scrollY = scrollY;
    }
  
  public final void run()
  {
    this.page.scrollView.scrollTo(this.scrollX, this.scrollY);
  }
}
