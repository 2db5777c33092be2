/*
 * Runs a service-join flow for the "RING" product behind a pager of month tabs. loadBellAndRing
 * posts a status request whose result fills ringProduct and its banner drawable. getServiceError
 * answers two steps as TypedEntry values. The "JOIN" step reports already joined, minor, or not
 * joined with terms text. The "SVCJOIN" step sends the join request itself. onError matches those
 * entries by code, name and value to show dialogs, swap joinInfoLayout and joinFormLayout, and
 * show or hide the keyboard. selectedProduct is set in the JOIN step and read by the later SVCJOIN
 * request and by the dialogs, so JOIN must come first.
 */
package com.obtevex.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtevex.app.MusicBellRingApp;
import com.obtevex.common.model.element.CodedTextElement;
import com.obtevex.common.model.element.DetailedElement;
import com.obtevex.common.model.element.FlagElement;
import com.obtevex.common.model.element.FlagsElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.TextElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.component.contact.CustomDialogBuilder;
import com.obtevex.component.list.BellViewPager;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.obtevex.util.TypedEntry;
import com.lgu070.R;

import java.util.ArrayList;

public class MonthlyFreeJoinPage extends AdapterPage {

	private BellViewPager monthPager;
	private JoinPagerAdapter monthPagerAdapter;

	TextView nameText;
	EditText numberInput;
	private ScrollView scrollView;
	private ImageButton okButton;
	private ImageButton cancelButton;
	LinearLayout joinInfoLayout;
	LinearLayout joinFormLayout;
	JoinView loadingController;

	private TextView textClause;
	private TextView subTitleText;
	CodedTextElement selectedProduct;
	InputMethodManager inputMethodManager;

	ImageButton agreeCheckBox;
	/**
	 * Reset to false each time the number form opens; sendBackKey refuses to join while it is
	 * false.
	 */
	boolean agreeChecked = false;
	boolean termsAccepted = true;
	private String termsText;

	/**
	 * Filled by loadRingStatus; while it is null, the JOIN step produces no result.
	 */
	CodedTextElement ringProduct = null;
	Drawable ringDrawable = null;

	private final String joinLabel = "가입하기";
	/**
	 * logTag must equal this value for either the JOIN or the SVCJOIN step to run;
	 * setCurrentMonthlyTab sets it.
	 */
	private final String ringTag = "Ring";

	private final String selfCertLabel = "본인 인증";
	private final String customerCenterNumber = "101";

	View.OnClickListener joinClickListener = new JoinClickListener(this);

	final void sendBackKey() {
		// Length is counted in characters: "123456" passes, "12345" shows the check-your-input
		// toast, and an empty field shows the nothing-entered toast.
		String number = numberInput.getText().toString();

		// only a 6- or 13-digit number is accepted
		if (number != null && (number.length() == 6 || number.length() == 13)) {
			if (agreeChecked) {
				// SVCJOIN is the service name that getServiceError handles for the join request.
				loadBellFromUrl("SVCJOIN");
			} else {
				dialogHelper.showMessage(this, "개인정보 수집, 이용 동의가 필요합니다");
			}
		} else if (number != null && number.length() >= 1) {
			CommonUtil.showToast(this, "입력 내용을 확인해주세요", "");
		} else {
			CommonUtil.showToast(this, "입력된 내용이 없습니다", "");
		}
	}

	final void loadBellAndRing() {
		requestHelper.post(new LoadRingStatusRunnable(this));
	}

	final void loadRingStatus() {
		// Type 2 marks success, where the result is the CodedTextElement payload; any other type
		// is a PairElement error that is passed to handleResultOnUi.
		Typed result = requestHelper.requestSvcInfo("RING", "");
		if (result.getType() == 2) {
			ringProduct = (CodedTextElement) result;
			ringDrawable = getBannerDrawable(ringProduct.getCategory());

			// View updates go through runOnUiThread, so this method may run off the main thread.
			runOnUiThread(new UpdateJoinRunnable(this));
		} else {
			handleResultOnUi((PairElement) result);
		}

		// Runs after both the success and the error branch, so loading is hidden either way.
		loadingController.hideLoading();
	}

	void fitDrawableToView(Drawable drawable, ImageView imageView) {
		// Does nothing if either argument is null.
		if (drawable == null || imageView == null) {
			return;
		}

		int height = drawable.getIntrinsicHeight();
		int width = drawable.getIntrinsicWidth();

		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		// A non-positive layout width (MATCH_PARENT is -1, WRAP_CONTENT is -2) is not a pixel
		// size, so MusicBellRingApp.screenWidth is used instead.
		int viewWidth = layoutParams.width > 0 ? layoutParams.width : MusicBellRingApp.screenWidth;

		// Keeps the drawable's aspect ratio: a 600x300 drawable in a 1080 px view is 540 px high.
		// A drawable with 0 intrinsic width throws ArithmeticException.
		layoutParams.height = viewWidth * height / width;
		imageView.setLayoutParams(layoutParams);

		imageView.setImageDrawable(drawable);
	}

	final synchronized void setCurrentMonthlyTab(String tab) {
		// The tab argument is only logged; logTag is set to ringTag whatever was passed.
		Logger.logNewFeature(logTagName, "changeCurrentMonthlyTab : " + tab);
		logTag = ringTag;

	}

	public void selectMonthTab(int currentPage) {
		// Pages 0 to 3 send the screen names month_01 to month_04; any other index sends nothing.
		switch (currentPage) {
		case 0:
			sendScreenName("month_01");
			break;
		case 1:
			sendScreenName("month_02");
			break;
		case 2:
			sendScreenName("month_03");
			break;
		case 3:
			sendScreenName("month_04");
			break;
		}
	}

	@Override
	public void onError(TypedEntry result) {
		// A null result only hides loading; every non-null result also hides loading once its
		// branch has run.
		if (result == null) {
			hideLoading();
		} else {
			// Code 2 entries are matched by value first ("DA-5007", "Dialog"), then by the names
			// that getServiceError builds in its JOIN step.
			if (result.getCode() == 2) {
				if ("DA-5007".equals(result.getValue())) {

					View dialogView = dialogHelper.createSimpleView(this, result.getName());
					CustomDialogBuilder builder = new CustomDialogBuilder(MonthlyFreeJoinPage.this, dialogView);
					builder.setView(dialogView);
					builder.setPositiveAction("확인", new ShowInputCallback(this));
					builder.setNegativeAction("취소", new CancelInputCallback(this));
					builder.showDialog();

				} else if ("Dialog".equals(result.getValue())) {
					// Reached after a successful SVCJOIN step: the keyboard closes and the layouts
					// swap back before the server's message is shown.
					inputMethodManager.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);

					joinInfoLayout.setVisibility(LinearLayout.GONE);
					joinFormLayout.setVisibility(LinearLayout.VISIBLE);

					View dialogView = dialogHelper.createSimpleView(this, result.getName());
					CustomDialogBuilder builder = new CustomDialogBuilder(MonthlyFreeJoinPage.this, dialogView);
					builder.setView(dialogView);
					builder.setPositiveAction("확인", new FinishCallback(this));
					builder.showDialog();

				} else if ("succes : 미가입".equals(result.getName())) {
					// Opens the number form fresh: the agreement box is unchecked, the input is
					// cleared and focused, and the terms fetched in the JOIN step are shown.
					agreeCheckBox.setBackgroundResource(R.drawable.checkbox_monthly_xml);
					agreeCheckBox.setImageResource(R.drawable.check_monthly_xml);
					agreeChecked = false;

					scrollView.scrollTo(0, 0);
					joinInfoLayout.setVisibility(LinearLayout.VISIBLE);
					// selectedProduct was set in the same JOIN step that produced this name, so it
					// is non-null here.
					nameText.setText(selectedProduct.getCode());
					numberInput.requestFocus();
					numberInput.setText("");

					textClause.setText(termsText);
					inputMethodManager.showSoftInput(numberInput, 0);
					joinFormLayout.setVisibility(LinearLayout.GONE);

				} else if ("succes : 청소년미가입".equals(result.getName())) {
					View dialogView = dialogHelper.createSimpleView(this, "미성년자는 법정대리인의 동의하에 가입이 가능합니다\n고객센터로 이동하시겠습니까?\n(운영시간 월~금, 09:00 ~ 18:00 주말 및 공휴일 미운영)");
					CustomDialogBuilder builder = new CustomDialogBuilder(MonthlyFreeJoinPage.this, dialogView);
					builder.setView(dialogView);
					builder.setPositiveAction("예", new CallAction(this));
					builder.setNegativeAction("아니오", new DeclineCallCallback(this));
					builder.showDialog();

				} else if ("succes : 가입".equals(result.getName())) {
					View dialogView = dialogHelper.createSimpleView(this, "고객님은 " + selectedProduct.getCode() + " 서비스에\n가입되어 있습니다\n\n※ 가입해지/이용상담은\nAcme모바일 고객센터(101)혹은\nAcme홈페이지(www.acme-mobile.example)\n를 통해 신청하실 수 있습니다");
					CustomDialogBuilder builder = new CustomDialogBuilder(this, dialogView);
					builder.setView(dialogView);
					builder.setPositiveAction("고객센터연결", new CallCenterAction(this));
					builder.setNegativeAction("닫기", new CloseJoinedCallback(this));
					builder.showDialog();
				}
			} else if (result.getCode() == 1) {
				checkNetworkState();
			} else if (result.getCode() == 4) {

				// A value starting with "DA-9" goes to showNoticeDialog; the listed DA-500x values
				// only show their message.
				if (result.getValue().length() > 0 && result.getValue().startsWith("DA-9")) {
					showNoticeDialog(result.getValue(), result.getName());
				} else if ("DA-5001".equals(result.getValue()) || "DA-5003".equals(result.getValue()) || "DA-5004".equals(result.getValue()) || "DA-5005".equals(result.getValue()) || "DA-5006".equals(result.getValue()) || "DA-5008".equals(result.getValue())) {
					dialogHelper.showMessage(this, result.getName());
				} else if ("DA-5002".equals(result.getValue())) {
					// DA-5002 also closes the keyboard and returns from the number form to
					// joinFormLayout.
					dialogHelper.showMessage(this, result.getName());

					inputMethodManager.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
					joinInfoLayout.setVisibility(LinearLayout.GONE);
					joinFormLayout.setVisibility(LinearLayout.VISIBLE);

				} else {
					CommonUtil.showToast(this, result.getName(), result.getValue());
				}
			} else if (result.getCode() == 3) {
				CommonUtil.showToast(this, result.getName(), result.getValue());
			} else if (result.getCode() == 10) {
				returnToTopPage();
			}

			hideLoading();
		}
	}

	@Override
	public TypedEntry getServiceError(String serviceName) {
		// Stays null for any other service name, in JOIN when logTag is not ringTag or ringProduct
		// is not loaded, and in SVCJOIN when logTag is not ringTag.
		TypedEntry result = null;

		if ("JOIN".equals(serviceName)) {
			if (ringTag.equals(logTag) && ringProduct != null) {
				// Remembered for the form, the dialogs and the later SVCJOIN request.
				selectedProduct = ringProduct;

				CommonUtil.sendEvent("event", "month_02_b", "month_02_b");

				ArrayList<String> codeList = new ArrayList<String>();
				codeList.add("RNG");

				// A successful check with getRequired true means already joined. Otherwise a
				// user-info answer whose getFirst is false gives the minor outcome. Anything else,
				// including a failed user-info request, moves on to fetching the terms.
				Typed list = requestHelper.requestServiceJoinCheck("RING", codeList);
				if (list.getType() == 2) {
					if (((FlagsElement) list).getRequired()) {
						result = new TypedEntry((byte) 2, "succes : 가입", "");
					} else {
						Typed adultResponse = requestHelper.requestUserBasicInfo();
						if (adultResponse.getType() == 2 && !((FlagElement) adultResponse).getFirst()) {
							result = new TypedEntry((byte) 2, "succes : 청소년미가입", "");
						} else {
							// Cleared first so terms from an earlier JOIN check never carry over.
							termsText = "";

							Typed termsResult = requestHelper.requestCreatGuideInfo2("TERMS_RING");
							if (termsResult.getType() == 2) {
								termsText = ((DetailedElement) termsResult).getText();

								if (termsText != null && termsText.length() > 0) {
									// Only non-empty text is unescaped; null and "" pass through
									// unchanged.
									termsText = CommonUtil.unescapeXml(termsText);
								}

								result = new TypedEntry((byte) 2, "succes : 미가입", "");
							} else {
								PairElement termsError = (PairElement) termsResult;
								// A failure keeps the error's type, primary and secondary as the
								// entry's code, name and value, so onError can match them.
								result = new TypedEntry(termsError.getType(), termsError.getPrimary(), termsError.getSecondary());
							}
						}
					}
				} else {
					PairElement listErr = (PairElement) list;

					// A DA-5002 failure of the join check is turned into the minor outcome rather
					// than an error.
					if ("DA-5002".equals(listErr.getSecondary())) {
						result = new TypedEntry((byte) 2, "succes : 청소년미가입", "");
					} else {
						result = new TypedEntry(listErr.getType(), listErr.getPrimary(), listErr.getSecondary());
					}
				}
			}
		} else if ("SVCJOIN".equals(serviceName)) {
			String phone = numberInput.getText().toString();

			if (ringTag.equals(logTag)) {

				CommonUtil.sendEvent("event", "month_02_b", "month_02_b");

				// selectedProduct must already be set by the JOIN step; its label and the typed
				// number go into the join request.
				Typed joinResult = requestHelper.requestSvcJoin("RING", "", selectedProduct.getLabel(), phone, "Y");
				if (joinResult.getType() == 2) {
					TextElement joinResultText = (TextElement) joinResult;
					// Value is set to Dialog so onError shows the server message with
					// a close-on-confirm button.
					result = new TypedEntry((byte) 2, joinResultText.getValue(), "Dialog");
				} else {
					PairElement joinResultErr = (PairElement) joinResult;
					result = new TypedEntry(joinResultErr.getType(), joinResultErr.getPrimary(), joinResultErr.getSecondary());
				}
			}
		}

		return result;
	}

	@Override
	public void onBackPressed() {
		// With more than one page on PageStack, back works as normal. On the last page, Top100Page
		// opens in a new task and this page finishes.
		if(PageStack.size() > 1) {
			super.onBackPressed();
		} else {
			Intent intent = new Intent(this, Top100Page.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logTagName = "MonthlyFreeJoinPage";
		Logger.log(1, logTagName, "onCreate");

		setContentView(R.layout.page_monthly_join);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		scrollView = (ScrollView) findViewById(R.id.scrollview_under);

		monthPager = (BellViewPager) findViewById(R.id.pager_montyly);
		monthPagerAdapter = new JoinPagerAdapter(this, getApplicationContext());
		monthPager.setAdapter(monthPagerAdapter);
		monthPager.addOnPageChangeListener(new MonthlyFreeJoinPageChangeListener(this));
		// Keeps up to three pages on each side of the current one alive, so nearby tabs are not
		// rebuilt when swiped to.
		monthPager.setOffscreenPageLimit(3);

		// The intent extra is read, but setCurrentMonthlyTab right after replaces logTag with
		// ringTag.
		logTag = getIntent().getStringExtra("focussed_tab");
		setCurrentMonthlyTab(ringTag);

		setTitle("월정액");

		joinInfoLayout = (LinearLayout) findViewById(R.id.includejoinview);
		joinFormLayout = (LinearLayout) findViewById(R.id.join_frame);
		subTitleText = (TextView) findViewById(R.id.top_sub_title);
		subTitleText.setText(selfCertLabel);

		nameText = (TextView) findViewById(R.id.join_name_text);
		numberInput = (EditText) findViewById(R.id.join_number1);
		numberInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		numberInput.addTextChangedListener(new NumberTextWatcher(this));
		numberInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		okButton = (ImageButton) findViewById(R.id.join_ok);
		okButton.setOnClickListener(new SearchButtonClickListener(this));
		cancelButton = (ImageButton) findViewById(R.id.join_cancel);
		cancelButton.setOnClickListener(new HideKeyboardClickListener(this));
		agreeCheckBox = (ImageButton) findViewById(R.id.check_allow);
		agreeCheckBox.setOnClickListener(new CheckToggleClickListener(this));
		textClause = (TextView) findViewById(R.id.text_clause);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onInitViews() {
		sendScreenName("month");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// While loading, back is consumed and ignored. Otherwise, if the number form is open,
			// back closes it to joinFormLayout instead of leaving the page.
			if (!isLoading()) {
				if (joinInfoLayout.getVisibility() == View.VISIBLE) {
					joinInfoLayout.setVisibility(LinearLayout.GONE);
					joinFormLayout.setVisibility(LinearLayout.VISIBLE);
					inputMethodManager.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
					return true;
				}
			} else {
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}
}
