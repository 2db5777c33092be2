/*
 * Launches the system picker over phone numbers rather than whole contacts, so the result is a
 * single number row.
 */
package com.obtevex.component.contact;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.obtevex.page.AdapterPage;

/**
 * Opens the contacts picker; the chosen number comes back through the page's onActivityResult,
 * which hands it to FriendRingDialogHelper.restoreInput.
 */
class AddressSearchClickListener implements View.OnClickListener {
	final FriendRingDialogHelper helper;
	private final AdapterPage page;

	AddressSearchClickListener(FriendRingDialogHelper helper, AdapterPage page) {
		this.helper = helper;
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
		// Request code 0 lets onActivityResult tell this result apart from the plan page, which
		// uses 1.
		page.startActivityForResult(intent, 0);
	}
}
