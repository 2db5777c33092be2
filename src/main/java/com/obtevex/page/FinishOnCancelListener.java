/*
 * Finishes the owning AdapterPage when the dialog it is attached to is cancelled.
 */
package com.obtevex.page;

import android.content.DialogInterface;

class FinishOnCancelListener 
	implements DialogInterface.OnCancelListener
{
	final AdapterPage page;
	
	FinishOnCancelListener(AdapterPage parent) {
		this.page = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		page.finish();
	}
}
