/*
 * Singleton holding the state of a dialog where the user types a phone number or finds one with a
 * search button. createDialog resets every field and rebuilds the view, so it must run before show
 * or restoreInput, both of which use the widgets it creates. SearchTextWatcher and
 * FriendRingSaveListener read and write the package-visible fields directly. addressFound means
 * the field shows a formatted number whose digits are in number. updatingText is set while the
 * code itself rewrites the field, so the watcher ignores that change.
 */
package com.obtevex.component.contact;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obtevex.page.AdapterPage;
import com.obtevex.util.CommonUtil;
import com.lgu070.R;

public class FriendRingDialogHelper {
	protected String tag = "DialogHelper";
	private Button searchButton;
	private CustomDialogBuilder dialogBuilder;
	
	EditText searchField;
	boolean addressFound = false;
	boolean updatingText = false;
	String number = "";
	String formattedNumber = "";
	String inputText = "";
	int formattedLength = 0;
	String rawInput = "";
	/**
	 * These bound the length of raw typed input. maxLength is also the field's normal length
	 * filter.
	 */
	Byte minLength = 9;
	Byte maxLength = 11;
	
	private FriendRingDialogHelper(){}
	private static FriendRingDialogHelper instance = null;
	
	/**
	 * Lazily creates one shared instance. Its state carries over between dialogs until
	 * createDialog resets it.
	 */
	public static FriendRingDialogHelper getInstance(){
		if(instance == null){
			instance = new FriendRingDialogHelper();
		}
		return instance;
	}

	
	/**
	 * Shows an already formatted number in the field and marks it as found. The filter is widened
	 * to the formatted length plus one so that setText is not cut short; for example, 13
	 * characters get a limit of 14. It is then narrowed back to maxLength, which limits only later
	 * edits.
	 */
	public void restoreInput(Activity page, String text, String number, String rawInput) {//text, number, rawInput
		this.number = number;
		this.rawInput = rawInput;
		formattedNumber = text;
		addressFound = true;
		updatingText = true;
		formattedLength = formattedNumber.length();
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(formattedLength+1);
		searchField.setFilters(filterArray);
		
		searchField.setText(formattedNumber);
		int pos = searchField.getText().length();
		searchField.setSelection(pos);
		updatingText = false;
		// RESET FILTER (back to maxLength)
		filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(maxLength);
		searchField.setFilters(filterArray);
	}
	/**
	 * Clears all state from any earlier dialog before building a new one.
	 */
	public void createDialog(AdapterPage page, int strValue_price) {
		searchButton = null;
		searchField = null;
    	addressFound = false;
    	updatingText = false;
    	number = "";
    	formattedNumber = "";
    	inputText = "";
    	formattedLength = 0;
    	rawInput = "";
		View view = View.inflate(page, R.layout.dlg_set_friend_ring, null);
		TextView txtView = (TextView) view.findViewById(R.id.text_price_friend_ring);
		txtView.setText("정보료 : " + CommonUtil.formatNumber(strValue_price) + "원/VAT별도");
		
		searchButton = (Button) view.findViewById(R.id.btn_search_address_friend_ring);
		searchButton.setOnClickListener(new AddressSearchClickListener(this, page));
		searchField = (EditText) view.findViewById(R.id.et_search_friend_ring);
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(maxLength);
		searchField.setFilters(filterArray);
		SearchTextWatcher sc = new SearchTextWatcher(this, page);
		searchField.addTextChangedListener(sc);

		dialogBuilder = new CustomDialogBuilder(page, view);
		dialogBuilder.setView(view);
		dialogBuilder.setPositiveAction("설정", new FriendRingSaveListener(this, page));
		dialogBuilder.setNegativeAction("취소", new FriendRingCancelListener(this));
	}
	
	public void show() {
		dialogBuilder.showDialog();
	}
}
