package com.fennorex.soundapp;

final class PageScrollRunnable implements Runnable {

	final PageProgressTracker task;

	PageScrollRunnable(PageProgressTracker task) {
		this.task=task;
	}

	@Override
	public final void run() {
		// counter indexes lineBottoms, so lineBottoms needs an entry for every timestamp. Before the
		// lines are measured there is nothing to scroll to; a later poll scrolls.
		if(task.listener.page.lineBottoms==null)
			return;
		int p= task.listener.page.lineBottoms[task.listener.page.counter];
		System.out.println("p is "+ p);
		task.listener.page.scrollView.scrollTo(0,p);
	}
}
