/*
 * Click listener on SendGiftPage that starts ACTION_PICK over phone-number rows, so the user picks
 * one number rather than a whole contact.
 */
package com.obtevex.page;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Opens the contacts picker; the chosen contact's name and number come back through
 * SendGiftPage.onActivityResult.
 */
class ContactSearchClickListener implements View.OnClickListener {
   final SendGiftPage page;

   ContactSearchClickListener(SendGiftPage page) {
      this.page = page;
   }

   public void onClick(View view) {
      Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
      // Request code 0 is what SendGiftPage.onActivityResult receives back for this pick.
      this.page.startActivityForResult(intent, 0);
   }
}
