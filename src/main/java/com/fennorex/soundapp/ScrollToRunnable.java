package com.fennorex.soundapp;

/**
 * Scrolls the page's scroll view to a position fixed when the runnable is built.
 */
final class ScrollToRunnable implements Runnable
{
    private final int scrollX;
    private final int scrollY;
    final Page page;
    
    ScrollToRunnable(Page page, int paramInt1, int paramInt2)
    {
      this.page = page;
      this.scrollX = paramInt1;
      this.scrollY = paramInt2;
    }
  
  public final void run()
  {
    this.page.scrollView.scrollTo(this.scrollX, this.scrollY);
  }
}
