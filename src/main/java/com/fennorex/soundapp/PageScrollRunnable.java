package com.fennorex.soundapp;

final class PageScrollRunnable implements Runnable {

	final PageProgressTracker task;

	PageScrollRunnable(PageProgressTracker task) {
		this.task=task;
	}

	@Override
	public final void run() {
		// currentLine indexes lineBottoms, so lineBottoms needs an entry for every timestamp. Before
		// the lines are measured there is nothing to scroll to; a later poll scrolls.
		if(task.listener.page.lineBottoms==null)
			return;
		int bottom= task.listener.page.lineBottoms[task.listener.page.currentLine];
		System.out.println("p is "+ bottom);
		task.listener.page.scrollView.scrollTo(0,bottom);
	}
}
