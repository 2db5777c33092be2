/*
 * onCreate first reads the intent extras and wires the buttons and text watcher. Then, if nothing
 * required was missing, it sets currentRequest to the detail tag and calls loadBellFromUrl. A
 * successful detail load fills giftProduct, which later supplies the price for an MP3 gift.
 * Picking a contact returns through onActivityResult, which fills in the name, the dash-free
 * number and the formatted number. Several gift outcomes switch currentRequest to a follow-up tag
 * before showing a dialog, so the next request sends a different call.
 */
package com.obtevex.page;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevex.common.model.Info;
import com.obtevex.common.model.Item;
import com.obtevex.common.model.Media;
import com.obtevex.common.model.MusicRequest;
import com.obtevex.common.model.element.ComplexElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.SettingsElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.common.network.helper.RequestInfoHelper;
import com.obtevex.component.dialog.PhoneFormatter;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.obtevex.util.TypedEntry;
import com.lgu070.R;

import java.util.ArrayList;

/**
 * Screen for sending a product (MP3, bell or ring) as a gift to a phone number picked from
 * contacts or typed in. currentRequest selects both the network call in getServiceError and the
 * result handling in onError.
 */
public class SendGiftPage extends AdapterPage {

	private Button searchAddressButton;
	private ImageButton sendButton;
	private ImageButton cancelButton;
	
	/**
	 * Contact number with dashes removed; phoneNumber holds the same number after
	 * PhoneFormatter.format and is the one sent with gift requests.
	 */
	String rawPhoneNumber;
	String phoneNumber;
	EditText searchEditText;
		
	InputMethodManager inputMethodManager;
	/**
	 * Set once a contact is filled in. While false, a result without data shows the keyboard again
	 * after a delay.
	 */
	boolean contactPicked = false;
	
	String searchText;
	String contactName;
	int nameLength;
	Byte minByteLength = 9;
    /**
     * Length cap for the search field, applied on create and restored after a contact name is
     * written; the Byte is unboxed and widened to int for LengthFilter.
     */
    Byte maxByteLength = 11;
	/**
	 * Raised only while onActivityResult writes a contact name into the field, so that change can
	 * be told apart from typing.
	 */
	boolean ignoreTextChange = false;
	
	/**
	 * Must be set before a request runs, since both getServiceError and onError call equals on it;
	 * it may change between requests, as with DA-4003 or the MP3 price check.
	 */
	String currentRequest;
	String productType;
	private Info mediaInfo;
	private String ringType;
	/**
	 * Set by sendBackKey when a required extra is missing; onCreate then skips the detail request.
	 */
	boolean hasError = false;
	Drawable icon = null;
		
	/**
	 * Price info chosen during the detail load; the detail branch of onError does nothing while it
	 * is null, and the MP3 gift reads its rating.
	 */
	private Media giftProduct;
	private Handler delayHandler = new SendGiftShowKeyboardHandler(SendGiftPage.this);
	
    @Override
	public void onError(TypedEntry result) {
		// A null result only hides loading and shows no dialog.
		if(result == null)
		{
			hideLoading();
			return;
		}
		
		//if SUCCESS
		if (result.getCode() == 2) {
			// Detail success fills the title, section, size and price labels, then focuses the
			// number field and opens the keyboard.
			if(currentRequest.equals(RequestInfoHelper.loadingViewDetailTag))
			{
				if(giftProduct != null)
				{
					TextView productTitle = (TextView) findViewById(R.id.text_title_mymusic_sendgift);
					TextView productSection = (TextView) findViewById(R.id.text_section_mymusic_sendgift);
					TextView productSize = (TextView) findViewById(R.id.text_size_mymusic_sendgift);
					TextView productPrice = (TextView) findViewById(R.id.text_price_mymusic_sendgift);

					productTitle.setText(productInfo.getTitle());

					
					// Only MUSIC shows the fixed whole-track label; for other types the value of
					// getCover() H, B or E picks a label, and any other value leaves the section
					// text unchanged.
					if (productType.equals( "MUSIC")) {
						productSection.setText("전체");
					} else {
						if (mediaInfo.getCover().equals("H"))
							productSection.setText("하이라이트");
						else if (mediaInfo.getCover().equals("B"))
							productSection.setText("전반부");
						else if (mediaInfo.getCover().equals("E"))
							productSection.setText("후반부");
					}
					
					productSize.setText(giftProduct.getFormattedSize());
					// The price is the rating passed through CommonUtil.formatNumber, followed by
					// a fixed suffix.
					productPrice.setText( CommonUtil.formatNumber(giftProduct.getRating())+" 원"+"/VAT별도");
					
					searchEditText.requestFocus();
					inputMethodManager.showSoftInput(searchEditText, 0);
				}
			}
			else if(currentRequest.equals(RequestInfoHelper.giftMp3Tag))
			{
				// A price-OK name switches currentRequest to the price-check tag before dialog 12
				// is shown, so the next request buys at the rating of dialogHelper's song; any
				// other name shows completion dialog 109.
				if(RequestInfoHelper.mp3ProductPriceOkTag.equals(result.getName())){
					currentRequest = RequestInfoHelper.giftMp3PriceCheckTag;
					dialogHelper.showOnUiThread(SendGiftPage.this, 12, 1, 0, 50);
				} else {
					dialogHelper.setSongAndMessage("MP3", "");
					dialogHelper.showOnUiThread(SendGiftPage.this, 109, 0, 0, 52);
				}				
			}
			else if(currentRequest.equals(RequestInfoHelper.giftMp3PriceCheckTag))
			{
				// The price-check, bell, ring and other-bell gifts all end with dialog 109 and
				// differ only in the product label set first.
				dialogHelper.setSongAndMessage("MP3", "");
				dialogHelper.showOnUiThread(SendGiftPage.this, 109, 0, 0, 52);
			}
			else if(currentRequest.equals(RequestInfoHelper.giftBellTag))
			{
				dialogHelper.setSongAndMessage("벨소리", "");
				dialogHelper.showOnUiThread(SendGiftPage.this, 109, 0, 0, 52);
			}
			else if(currentRequest.equals(RequestInfoHelper.giftRingTag))
			{
				dialogHelper.setSongAndMessage("필링", "");
				dialogHelper.showOnUiThread(SendGiftPage.this, 109, 0, 0, 52);
			}
			else if(currentRequest.equals(RequestInfoHelper.giftOtherBellTag))
			{
				dialogHelper.setSongAndMessage("벨소리", "");
				dialogHelper.showOnUiThread(SendGiftPage.this, 109, 0, 0, 52);
			}
		}
		//if NETWORK ERROR
		else if (result.getCode() == 1) {
			// A network failure is left to checkNetworkState instead of showing the result text.
			checkNetworkState();
		}
		//if POPUP ERROR
		else if (result.getCode() == 4) {
			// A non-empty value is treated as a result code and chooses the dialog; an empty value
			// shows only a toast.
			if (result.getValue().length() > 0) {
				//if DA-error occurs
				String resCode = result.getValue();
				String resName = result.getName();
				// Any code starting with DA-9 goes to the notice dialog together with its name.
				if(resCode.startsWith("DA-9"))
				{
					showNoticeDialog(result.getValue(), result.getName());
				}
				else if ("DA-4003".equals(resCode)) {
					// a bell gift request continues as the other-bell gift request
					if (currentRequest.equals(RequestInfoHelper.giftBellTag)) {
						// From here the next getServiceError call sends the bell gift with Y
						// instead of N; for any other request the code only shows dialog 10 and
						// keeps the request unchanged.
						currentRequest = RequestInfoHelper.giftOtherBellTag;
						dialogHelper.setSongAndMessage( "벨 선물",
								result.getName());
					}
					dialogHelper.showOnUiThread(SendGiftPage.this, 10, 1, 0, 50);
				} else if ("DA-4101".equals(resCode) || "DA-4002".equals(resCode)
						|| "DA-4201".equals(resCode) || "DA-4001".equals(resCode)
						|| "DA-4004".equals(resCode) || "DA-4102".equals(resCode)
						|| "DA-4203".equals(resCode)) {
					// Each of these seven codes shows its name in dialog 110 with 52 as the last
					// argument.
					dialogHelper.setSongAndMessage(result.getName(), "");
					dialogHelper.showOnUiThread(SendGiftPage.this, 110, 0, 0, 52);
				} else if ("DA-4000".equals(resCode)) {
					// Same dialog as the group above, but with 50 as the last argument instead of
					// 52.
					dialogHelper.setSongAndMessage(result.getName(),"");
					dialogHelper.showOnUiThread(SendGiftPage.this, 110, 0, 0, 50);
				} else if ("71".equals(resCode) || "DA-4202".equals(resCode)
						|| "76".equals(resCode)) {
					dialogHelper.setSongAndMessage("ExampleTel 가입자에게만 선물하실 수 있습니다","");
					dialogHelper.showOnUiThread(SendGiftPage.this, 110, 0, 0, 50);
				} else if ("93".equals(resCode) || "1022".equals(resCode)
						|| "RING0006".equals(resCode)) {
					dialogHelper.showOnUiThread(SendGiftPage.this, 111, 0, 0, 50);
				} else if ("DA-1022".equals(resCode) && resName != null
						&& (resName.contains("PHONE_NUMBER") || resName.contains("RECV_CTN"))) {
					// DA-1022 maps to dialog 111 only when the name mentions PHONE_NUMBER or
					// RECV_CTN; otherwise it falls to the generic dialog below.
					dialogHelper.showOnUiThread(SendGiftPage.this, 111, 0, 0, 50);
				} else {
					// Unlisted codes show the result name in a plain dialog.
					dialogHelper.showAsDialog(SendGiftPage.this, result.getName(), 50);
				}
			} else {
				CommonUtil.showToast(this, result.getName(), result.getValue());
			}
		} 
		else if (result.getCode() == 3) {
			// Codes 3 and 5 both show the name and value as a toast, like a popup error with an
			// empty value.
			CommonUtil.showToast(this, result.getName(), result.getValue());
		} 
		else if (result.getCode() == 5) {
			CommonUtil.showToast(this, result.getName(), result.getValue());
		}
		//if return to top page
		else if (result.getCode() == 10) {
			returnToTopPage();
		}
		
		// Every non-null path, including unknown codes, ends here and hides the loading indicator.
		hideLoading();
	}

	@Override
	public TypedEntry getServiceError(String phoneNumber_) {
		String ringType_;
		// Stays null when currentRequest matches no gift branch, or for the detail tag with an
		// unknown product type, and onError then only hides loading.
		TypedEntry result = null;
		if (currentRequest.equals(RequestInfoHelper.loadingViewDetailTag))
		{
			//MP3 상품상세 불러오기
			if (productType.equals("MUSIC")) {
				// MUSIC detail takes two calls: first the product list to resolve the MP3 product,
				// then its default price; a result type other than 2 returns early as an entry
				// built from the PairElement.
				Typed objResult = requestHelper.requestMusicProductList( "MMP3", productInfo.getId(), "");
				// if error
				if (objResult.getType() != 2) {
					PairElement returnMsg = ((PairElement) objResult);
					return new TypedEntry(returnMsg.getType(),
							returnMsg.getPrimary(), returnMsg.getSecondary());
				}

				// The resolved entry's name becomes the second field of the price request below.
				result = serviceHelper.resolveMp3Product((SettingsElement) objResult);
				if (result.getCode() != 2) {
					Logger.log(1, logTagName, result.getName());
					return result;
				}
				
				ArrayList<MusicRequest> musicRequestList = new ArrayList<MusicRequest>();
				musicRequestList.add(new MusicRequest(productInfo.getId(), result.getName(), 0,""));
				objResult = requestHelper.requestProductPriceDefault("DWN",	"MUSIC", "MMP3", musicRequestList);

				// if ok
				if (objResult.getType() == 2) {
					// On success only giftProduct is set; the returned entry with code 2 and empty
					// texts drives the detail branch of onError.
					giftProduct = serviceHelper.selectProductInfo((ComplexElement) objResult, "MUSIC", "MMP3");
					return new TypedEntry((byte) 2, "", "");
				}
				// if error
				else {
					PairElement returnMsg = ((PairElement) objResult);
					return new TypedEntry(returnMsg.getType(), returnMsg.getPrimary(), returnMsg.getSecondary());
				}
			}
			//BELL 상품상세 불러오기
			else if (productType.equals("BELL")) {
				ArrayList<MusicRequest> musicRequestList = new ArrayList<MusicRequest>();

				// BELL skips the product-list step and requests the price directly, with the media
				// author as the second field.
				musicRequestList.add(new MusicRequest(productInfo.getId(), mediaInfo.getAuthor(), 0,""));
				Typed objResult = requestHelper.requestProductPriceDefault("DWN", "BELL", "MPBL", musicRequestList);

				// if ok
				if (objResult.getType() == 2) {
					giftProduct = serviceHelper.selectProductInfo((ComplexElement) objResult, "BELL", "MPBL");
					return new TypedEntry((byte) 2, "", "");
				}
				// if error
				else {
					PairElement returnMsg = ((PairElement) objResult);
					return new TypedEntry(returnMsg.getType(), returnMsg.getPrimary(), returnMsg.getSecondary());
				}
			}
			//RING 상품상세 불러오기
			else if (productType.equals("RING")) {
				// RING uses ringType, read from the intent in sendBackKey, as the product code for
				// both the price request and the selection.
				ringType_ = ringType;
				ArrayList<MusicRequest> musicRequestList = new ArrayList<MusicRequest>();

				musicRequestList.add(new MusicRequest(productInfo.getId(), mediaInfo.getAuthor(), 0,""));
				Typed objResult = requestHelper.requestProductPriceDefault(
						"RNG", "RING", ringType_, musicRequestList);

				// if ok
				if (objResult.getType() == 2) {
					giftProduct = serviceHelper.selectProductInfo(
							(ComplexElement) objResult, "RING", ringType_);
					return new TypedEntry((byte) 2, "", "");
				}
				// if error
				else {
					PairElement returnMsg = ((PairElement) objResult);
					return new TypedEntry(returnMsg.getType(),
							returnMsg.getPrimary(), returnMsg.getSecondary());
				}
			}
		}
		//선물하기
		else {
			//mp3 선물하기
			if (currentRequest.equals(RequestInfoHelper.giftMp3Tag))
			{
				// Buys at the detail price; when the returned value is 8303, a download-only call
				// replaces the purchase and its entry is returned instead.
				result = serviceHelper.buyMp3ByType( this,
						productInfo.getId(), phoneNumber,
						"N", giftProduct.getRating());
				if ("8303".equals(result.getValue())) {
					result = serviceHelper.downloadMp3Only( this,
							productInfo.getId(), productInfo.getTitle(),productInfo.getDuration());
				}
			}
			//mp3 선물하기 가격정책
			else if (currentRequest.equals(RequestInfoHelper.giftMp3PriceCheckTag))
			{
				// The price-check purchase uses the rating of the song held by dialogHelper, not
				// giftProduct.
				result = serviceHelper.buyMp3ByType( this,
						productInfo.getId(), phoneNumber,
						"N", dialogHelper.getSong().getRating());
			}
			//벨소리 선물하기
			else if (currentRequest.equals(RequestInfoHelper.giftBellTag))
			{
				// The first bell attempt passes N; the retry after DA-4003 below passes Y.
				result = serviceHelper.sendBellGift(this, productInfo.getId(),mediaInfo.getAuthor(), 
						phoneNumber, "N");
			}
			//필링 선물하기
			else if (currentRequest.equals(RequestInfoHelper.giftRingTag))
			{
				// The ring gift also sends the media link and ringType, and passes Y.
				result = serviceHelper.sendGiftPresent(this, productInfo.getId(), mediaInfo.getAuthor(),
						mediaInfo.getLink(), ringType,
						phoneNumber, "Y");
			}
			//벨소리 선물하기 (DA-4003 이후)
			else if (currentRequest.equals(RequestInfoHelper.giftOtherBellTag))
			{
				result = serviceHelper.sendBellGift(this, productInfo.getId(),mediaInfo.getAuthor(), phoneNumber, "Y");
			}
		}
		
		return result;
	}
	
	
	/*===========end of service==========*/
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A result carrying data is treated as a contact pick; a result without data reopens the
		// keyboard later, unless a contact has already been picked.
		if (data != null) {
			Uri uri = data.getData();
			if (uri == null) return;
			
			Cursor cursor = null;
			try {
				// Without contacts permission the query throws SecurityException; it is logged and
				// the pick is ignored.
				cursor = getContentResolver().query(uri, new String[] {
						ContactsContract.Data.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER,
				}, null, null, null);
			} catch (SecurityException e) {
				Logger.logNewFeature(logTagName, "SecurityException while accessing " + uri);
				return;
			}
			
			
			String name = "";
			String num  = "";
			if(cursor != null) {
				// An empty cursor leaves the name and number empty, yet the fields below are still
				// updated with those empty values.
				if (cursor.moveToFirst()) {
					name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
					num  = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				}
				cursor.close();
				
				contactName = name;
				Logger.log(1, logTagName, "이름은"+contactName);
				rawPhoneNumber = CommonUtil.removeDashes(num);
				Logger.log(1, logTagName, "찾은 전화번호는"+rawPhoneNumber);
				phoneNumber = PhoneFormatter.format(rawPhoneNumber);
				Logger.log(1, logTagName, "변환된 전화번호는"+phoneNumber);


				contactPicked =  true;

				ignoreTextChange = true;
				
				// The cap is widened to the name length plus one so setText does not cut the name;
				// for example, a 14-character name gets a cap of 15.
				nameLength = contactName.length();
				searchEditText.setFilters(new InputFilter[] {  new InputFilter.LengthFilter(nameLength+1) });
				searchEditText.setText(contactName);
				int pos = searchEditText.getText().length();
				searchEditText.setSelection(pos);
				
				ignoreTextChange = false;

				// Restoring the cap of 11 does not trim the name already in the field, because
				// length filters only act on new edits.
				searchEditText.setFilters(new InputFilter[] {  new InputFilter.LengthFilter(maxByteLength) });

			}else{
				Logger.log(1, logTagName, "전화번호의 쿼리 결과가 null입니다");
			}									
		} else{
			if(!contactPicked)
			{
				// Posts message 0 to delayHandler after 400 ms instead of showing the keyboard at
				// once.
				delayHandler.sendEmptyMessageDelayed(0, 400);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		logTagName = "SendGiftPage";
		Logger.log(1, logTagName, "onCreate");

		//initialize layout
		setContentView(R.layout.page_mymusic_sendgift);	
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		searchEditText =(android.widget.EditText) findViewById(R.id.et_search_sendgift);
		// Limits typed input to 11 characters from the start.
		searchEditText.setFilters(new InputFilter[] {  new InputFilter.LengthFilter(maxByteLength) });
		searchText = "";

		// Must run before the request below, because it reads the product extras and sets
		// hasError.
		sendBackKey();


		// Wires the three buttons and the text watcher; searchEditText must already be found by
		// this point.
		loadBellAndRing();
		
		
		// With a missing extra no request is made, and the product labels stay unfilled.
		if (hasError == false) {
			//load product data
			currentRequest = RequestInfoHelper.loadingViewDetailTag;
			loadBellFromUrl(null);
		}
		
	}
	
	private void sendBackKey(){
		TextView title = (TextView) findViewById(R.id.top_sub_title);
		
		productInfo = (Item) getIntent().getSerializableExtra("MusicListInfo");
		productType = getIntent().getStringExtra("PRODUCT_TYPE");

		// productInfo and productType are required for every type; BELL also needs BellInfo, and
		// RING needs RingInfo and CurrentRingType.
		if (productInfo == null || productType == null) {
			hasError = true;
			Logger.log(1, logTagName, "_productInfo나 _giftProdType 값이 null입니다");
		}else if(productType.equals("BELL")){
			title.setText("벨소리 선물하기");
			mediaInfo = (Info) getIntent().getSerializableExtra("BellInfo");
			if (mediaInfo == null) {
				hasError = true;
				Logger.log(1, logTagName, "_bellOrRingInfo 값이 null입니다");
			}
		}else if(productType.equals("RING")){
			title.setText("필링 선물하기");
			// RING gifts hide the size title row.
			LinearLayout layout = (LinearLayout) findViewById(R.id.text_size_title_mysendgift);
			layout.setVisibility(View.GONE);
			mediaInfo = (Info) getIntent().getSerializableExtra("RingInfo");
			ringType = getIntent().getStringExtra("CurrentRingType");
			if (mediaInfo == null || ringType == null) {
				hasError = true;
				Logger.log(1, logTagName, "_bellOrRingInfo나 _currentRingType 값이 null입니다");
			}
		}else{
			// Any other type, including MUSIC, gets the MP3 title and needs no media info.
			title.setText("MP3 선물하기");
		}
	}
	
	
	private void loadBellAndRing(){
		// Each button passes this page to its own listener, which does the click handling.
		sendButton = (ImageButton) findViewById(R.id.btn_sendgift_mymusic_sendgift);
		sendButton.setOnClickListener(new SendGiftClickListener(this));
		
		cancelButton = (ImageButton) findViewById(R.id.btn_cancle_mymusic_sendgift);
		cancelButton.setOnClickListener(new CancelGiftClickListener(this));
		
		searchAddressButton = (Button) findViewById(R.id.btn_search_address_mymusic_sendgift);
		searchAddressButton.setOnClickListener(new ContactSearchClickListener(this));
		
		PhoneNumberTextWatcher phoneNumberTextWatcher = new PhoneNumberTextWatcher(SendGiftPage.this);
        searchEditText.addTextChangedListener(phoneNumberTextWatcher);
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed while loading, so the page stays open until the request finishes.
		if(keyCode == KeyEvent.KEYCODE_BACK && isLoading()) return true;
		
		return super.onKeyDown(keyCode, event);
	}
}
