/*
 * Limits the search field by encoded length. filter builds the text as it would read after the
 * edit, and availableLength turns the byte budget into a character allowance. The edit is then
 * accepted, cut short or rejected, with a toast whenever input is dropped.
 */
package com.obtevex.page;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

import com.obtevex.util.CommonUtil;

public class ByteLengthInputFilter implements InputFilter {
   final SearchPage searchPage;
   protected int maxBytes;
   private String charset;

   public ByteLengthInputFilter(SearchPage searchPage, int maxBytes, String charset) {
      this.searchPage = searchPage;
      this.maxBytes = maxBytes;
      this.charset = charset;
   }

   /**
    * An unsupported charset counts as 0 bytes, which makes availableLength exceed maxBytes.
    */
   private int byteLength(String text) {
      byte fallback = 0;

      int length;
      try {
         int byteCount = text.getBytes(this.charset).length;
         length = byteCount;
      } catch (UnsupportedEncodingException e) {
         length = fallback;
      }

      return length;
   }

   /**
    * Takes away the bytes beyond one per character: maxBytes 20 with 5 chars encoding to 10 bytes
    * gives 20 - (10 - 5) = 15.
    */
   protected int availableLength(String text) {
      return this.maxBytes - (this.byteLength(text) - text.length());
   }

   public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      String text = "";
      String prefix = (new StringBuilder(String.valueOf(text))).append(dest.subSequence(0, dstart)).toString();
      text = (new StringBuilder(String.valueOf(prefix))).append(source.subSequence(start, end)).toString();
      text = (new StringBuilder(String.valueOf(text))).append(dest.subSequence(dend, dest.length())).toString();
      int available = this.availableLength(text);
      // Subtracts the dest characters that survive the edit: an allowance of 15 with 12 untouched
      // dest chars leaves keep 3.
      int keep = available - (dest.length() - (dend - dstart));
      CharSequence result;
      if(keep <= 0) {
         CommonUtil.showToast(this.searchPage, "입력가능한 검색어 글자수를 초과했습니다\n한글 73자  영어 146자(띄워쓰기포함)", "");
         result = "";
      } else if(keep >= end - start) {
         result = null;
      } else {
         CommonUtil.showToast(this.searchPage, "입력가능한 검색어 글자수를 초과했습니다\n한글 73자  영어 146자(띄워쓰기포함)", "");
         result = source.subSequence(start, keep + start);
      }

      return result;
   }
}
