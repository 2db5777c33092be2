/*
 * Swaps the recipient field between a raw number and a contact name. When typed text matches a
 * contact through PhoneFormatter.splitPhoneNumber, the field shows the name and page state keeps
 * the number, and editing that name turns it back into the raw number. beforeTextChanged sets
 * deleting for the next onTextChanged. Its own setText calls re-enter onTextChanged, so
 * ignoreTextChange and contactPicked decide which branch runs during them.
 */
package com.obtevex.page;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.obtevex.component.dialog.PhoneFormatter;
import com.obtevex.util.Logger;

class PhoneNumberTextWatcher implements TextWatcher {
   final SendGiftPage page;
   boolean deleting;

   PhoneNumberTextWatcher(SendGiftPage page) {
      this.page = page;
      this.deleting = false;
   }

   public void afterTextChanged(Editable editable) {
   }

   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      int selectionLength = this.page.searchEditText.getSelectionEnd() - this.page.searchEditText.getSelectionStart();
      Logger.log(1, this.page.logTagName, (new StringBuilder("TestBefore count :")).append(count).append("after :").append(after).toString());
      // True when the whole text is selected, or when characters are replaced by new ones (count
      // and after both above 0).
      if(selectionLength > 0 && text.length() == selectionLength || count > 0 && after > 0) {
         this.deleting = true;
         return;
      }

      this.deleting = false;
   }

   public void onTextChanged(CharSequence text, int start, int before, int count) {
      this.page.searchText = this.page.searchEditText.getText().toString();
      // Editing a picked contact name falls back to editing the raw phone number
      if(this.page.contactPicked && !this.page.ignoreTextChange) {
         int textLength = text.length();
         String restored;
         // A text longer than the name means one character was typed: with name "Kim" (nameLength
         // 3) and 4 chars, text.charAt(start) is appended while the raw number is below
         // maxByteLength. Otherwise the raw number loses its last character.
         if(!this.deleting) {
            if(this.page.nameLength < textLength) {
               if(this.page.rawPhoneNumber.length() < this.page.maxByteLength.byteValue()) {
                  restored = (new StringBuilder(String.valueOf(this.page.rawPhoneNumber))).append(text.charAt(start)).toString();
               } else {
                  restored = this.page.rawPhoneNumber;
               }
            } else {
               int rawLength = this.page.rawPhoneNumber.length();
               restored = this.page.rawPhoneNumber.substring(0, rawLength - 1);
            }
         } else {
            // For a replacement, the field text itself becomes the new raw input.
            restored = text.toString();
         }

         // The full length limit comes back and the picked state is cleared before setText, so the
         // nested onTextChanged treats the restored text as plain typing.
         InputFilter lengthFilter = new InputFilter.LengthFilter(this.page.maxByteLength.byteValue());
         this.page.searchEditText.setFilters(new InputFilter[]{lengthFilter});
         this.page.contactPicked = false;
         this.page.phoneNumber = "";
         this.page.contactName = "";
         this.page.searchEditText.setText(restored);
         int length = this.page.searchEditText.getText().length();
         this.page.searchEditText.setSelection(length);
      }

      // After the nested call from setText above, searchText already holds the restored text, and
      // a new match has set contactPicked, which skips this block.
      if(this.page.searchText.length() >= this.page.minByteLength.byteValue() && this.page.searchText.length() <= this.page.maxByteLength.byteValue() && !this.page.contactPicked) {
         String[] parts;
         if((parts = PhoneFormatter.splitPhoneNumber(this.page, this.page.searchText)) != null) {
            this.page.phoneNumber = parts[0];
            this.page.contactName = parts[1];
            this.page.contactPicked = true;
            // Kept true across setText so the nested onTextChanged skips the restore branch;
            // contactPicked, already true, makes it skip this one.
            this.page.ignoreTextChange = true;
            this.page.nameLength = this.page.contactName.length();
            this.page.rawPhoneNumber = this.page.searchText;
            // A temporary limit of nameLength + 1 fits the name; the full limit is put back after
            // setText.
            this.page.searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.page.nameLength + 1)});
            this.page.searchEditText.setText(this.page.contactName);
            int length = this.page.searchEditText.getText().length();
            this.page.searchEditText.setSelection(length);
            this.page.ignoreTextChange = false;
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(this.page.maxByteLength.byteValue())};
            this.page.searchEditText.setFilters(filters);
         }
      }

   }
}
