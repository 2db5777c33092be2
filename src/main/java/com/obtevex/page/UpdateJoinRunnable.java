/*
 * Fills the join view after loading: with a ring product it fits any pending drawable, wires,
 * labels and shows the join button and hides the blank area; otherwise it hides the join button.
 */
package com.obtevex.page;

import android.view.View;

class UpdateJoinRunnable implements Runnable {

	final MonthlyFreeJoinPage page;

	UpdateJoinRunnable(MonthlyFreeJoinPage page) {
		this.page = page;
	}

	public void run() {
		if (this.page.ringProduct != null) {
			if (this.page.ringDrawable != null) {
				this.page.fitDrawableToView(this.page.ringDrawable, this.page.loadingController.getJoinImage());
				// Cleared after use so a later run won't fit the same drawable again.
				this.page.ringDrawable = null;
			}

			this.page.loadingController.setJoinClickListener(this.page.joinClickListener);
			this.page.loadingController.setJoinVisibility(View.VISIBLE);
			this.page.loadingController.setJoinText("가입하기");
			// INVISIBLE, so the blank area still keeps its space.
			this.page.loadingController.setBlankVisibility(View.INVISIBLE);
		} else {
			this.page.loadingController.setJoinVisibility(View.GONE);
		}

	}
}
