/*
 * Builds and shows modal dialogs for ring and bell setup, MP3 purchase and gift confirmations,
 * result notices, and hour or date pickers, all through one lazily created shared instance.
 * Callers first store song names, Media items, fee flags and a result value through the setters,
 * then call a show method. That method inflates a layout, fills its text views from those fields,
 * wraps the view in a CustomDialogBuilder kept in the dialog field, and attaches listener objects
 * that receive this helper. A numeric type chooses the text and the confirm listener, and a
 * request id chooses the result listener. skipFee, and bellFree in purchase dialogs, are cleared
 * by the option cases that read them, so they must be set again before each dialog that needs
 * them.
 */
package com.obtevex.component.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obtevex.common.model.Media;
import com.obtevex.component.contact.CustomDialogBuilder;
import com.obtevex.component.contact.DayRingDialogHelper;
import com.obtevex.component.contact.FriendRingDialogHelper;
import com.obtevex.page.AdapterPage;
import com.lgu070.R;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;

import java.util.Date;

public class DialogHelper {
	
	/**
	 * Tag passed to Logger.log by the anniversary picker and showAsDialog paths.
	 */
	protected String logTag = "DialogHelper";

	/**
	 * Created on the first getInstance call and then shared, so the song fields and flags below
	 * are shared state, and the most recent setter call wins.
	 */
	private static DialogHelper instance = null;
	/**
	 * Parsed once when the class loads and used as the text color of every zero-charge payment
	 * line.
	 */
	private static final int highlightColor = Color.parseColor("#f1583f");
	
	/**
	 * Builder of the most recent dialog. Each show method except picker types 7 and 8 replaces it,
	 * and getShowingCount only inspects this one.
	 */
	CustomDialogBuilder dialog;
	
	private String songName;
	private String category;
	private String period;
	private String artistName;
	private String message;
	
	private Media songInfo;
	private Media ringInfo;
	/**
	 * When true, option types 1, 2 and 5 hide both fee lines, and types 3, 4, 11 and 12 hide the
	 * price line. Each of those cases resets it to false, but only when songInfo is non-null.
	 */
	private boolean skipFee = false;
	/**
	 * Marks the bell or song item as already paid, which switches the payment line to a zero
	 * amount. Only types 3 and 4 reset it.
	 */
	private boolean bellFree;
	/**
	 * Read only by option type 0 and never reset here, so it keeps its value until setFreeFlags is
	 * called again.
	 */
	private boolean ringFree;
	
	/**
	 * Result detail whose format depends on the result type: two two-digit hours, seven weekday
	 * flags, a phone number, or year, month and day digits.
	 */
	String value;
	
	private DialogHelper() {
	}

	/**
	 * Creates the instance on first use. Later calls return the same object, with whatever fields
	 * earlier callers left in it.
	 */
	public static DialogHelper getInstance() {
		if (instance == null) {
			instance = new DialogHelper();
		}
		return instance;
	}
	
	/**
	 * Requires the matching setter to have run first. Text and fee lines are filled only when
	 * songInfo, plus ringInfo for type 0, is non-null; otherwise the layout's own text stays.
	 */
	void showOptionDialog(final AdapterPage currentPage, final int buttonType) {
		View dlgView;
		String btnString = null;
		
		// The nine-line layout is inflated first because most cases fill it. Types 2 and 10 swap
		// dlgView for another layout inside the switch.
		dlgView = View.inflate(currentPage, R.layout.dlg_multiple, null);
		
		TextView titleText = (TextView)dlgView.findViewById(R.id.text_title_dlg_multiple);
		TextView messageText1 = (TextView)dlgView.findViewById(R.id.text_message1_dlg_multiple);
		TextView messageText2 = (TextView)dlgView.findViewById(R.id.text_message2_dlg_multiple);
		TextView messageText3 = (TextView)dlgView.findViewById(R.id.text_message3_dlg_multiple);
		TextView messageText4 = (TextView)dlgView.findViewById(R.id.text_message4_dlg_multiple);
		TextView messageText5 = (TextView)dlgView.findViewById(R.id.text_message5_dlg_multiple);
		TextView messageText6 = (TextView)dlgView.findViewById(R.id.text_message6_dlg_multiple);
		TextView messageText7 = (TextView)dlgView.findViewById(R.id.text_message7_dlg_multiple);
		TextView messageText8 = (TextView)dlgView.findViewById(R.id.text_message8_dlg_multiple);
		TextView messageText9 = (TextView)dlgView.findViewById(R.id.text_message9_dlg_multiple);
		
		View emptyView6 = (View)dlgView.findViewById(R.id.empty6_dlg_multiple);
		View emptyView7 = (View)dlgView.findViewById(R.id.empty7_dlg_multiple);
		View emptyView8 = (View)dlgView.findViewById(R.id.empty8_dlg_multiple);
		
		// buttonType sets the title, lines and button label here, and the second switch below sets
		// the confirm listener. Unknown types show the plain layout with only the confirm label.
		switch(buttonType) {
			default:
				btnString = "확인";
				break;
				
			case 2: // bell download without a fee plan, uses its own layout
				btnString = "다운로드";
				dlgView = View.inflate(currentPage, R.layout.dlg_mp3_dwn_join_no, null);
				
				TextView title_mp3dwn_join = (TextView)dlgView
						.findViewById(R.id.text_title_dlg_mp3dwn);
				TextView message1_mp3dwn_join = (TextView)dlgView
						.findViewById(R.id.text_message1_dlg_mp3dwn);
				TextView message2_mp3dwn_join = (TextView)dlgView
						.findViewById(R.id.text_message2_dlg_mp3dwn);
				TextView message3_mp3dwn_join = (TextView)dlgView
						.findViewById(R.id.text_message3_dlg_mp3dwn);
				TextView message4_mp3dwn_join = (TextView)dlgView
						.findViewById(R.id.text_message4_dlg_mp3dwn);
				TextView message5_mp3dwn_join = (TextView)dlgView
						.findViewById(R.id.text_message5_dlg_mp3dwn);
				TextView message6_mp3dwn_join = (TextView)dlgView
						.findViewById(R.id.text_message6_dlg_mp3dwn);
				
				title_mp3dwn_join.setText("벨소리 설정");
				
				if (songInfo != null) {
					message1_mp3dwn_join.setText("- 곡명 : " + songName);
					message2_mp3dwn_join.setText("- 구간 : " + period);
					message3_mp3dwn_join.setText("- 용량 : " + songInfo.getFormattedSize());

					// A skipped fee hides both fee lines and clears the flag so the skip lasts for
					// this one dialog. Otherwise the fee shows, and the zero-charge line appears
					// only when bellFree is set.
					if (skipFee) {
						message4_mp3dwn_join.setVisibility(View.GONE);
						message5_mp3dwn_join.setVisibility(View.GONE);
						skipFee = false;
					} else {
						message4_mp3dwn_join.setText("- 정보료 : "
								+ CommonUtil.formatNumber(songInfo.getRating())
								+ "원/VAT별도");

						if (bellFree) {
							message5_mp3dwn_join.setText("- 결제요금 : 벨 0원 / 재다운로드");
							message5_mp3dwn_join.setTextColor(highlightColor);
						} else {
							message5_mp3dwn_join.setVisibility(View.GONE);
						}
					}

					message6_mp3dwn_join.setVisibility(View.GONE);
					messageText7.setVisibility(View.GONE);
					messageText8.setVisibility(View.GONE);
				}
				
				Button btnJoin = (Button) dlgView
						.findViewById(R.id.btn_fee_join_mp3dwn);
				
				// The join button gets its own listener, in addition to the confirm and cancel
				// actions added after the switch.
				btnJoin.setOnClickListener(new FeeJoinListener(this, currentPage));
				
				break;
				
			case 0: // ring and bell setting
				btnString = "설정";
				
				titleText.setText("링&벨 설정");
				
				if (songInfo != null && ringInfo != null) {
					// Combined fee of the song and ring items. For example, ratings 500 and 700
					// give 1200 before formatNumber renders it.
					int bellDownCost = songInfo.getRating() + ringInfo.getRating();
					
					messageText1.setText("- 곡명 : " + songName);
					messageText2.setText("- 종류 : " + category + " & 벨소리");
					messageText3.setText("- 구간 : " + period);
					messageText4.setText("- 용량 : " + ringInfo.getFormattedSize());
					messageText5.setText("- 정보료 : " + CommonUtil.formatNumber(bellDownCost) + "원/" + "VAT별도");
					
					// With only bellFree, the second charge comes from songInfo's rating. With
					// only ringFree, the bell charge comes from ringInfo's rating. With both set,
					// both read zero, and with neither the line is hidden.
					if (bellFree || ringFree) {
						if (bellFree && !ringFree) {
							messageText6.setText("- 결제요금 : 벨 0원 / 재다운로드\n                     필링 " +
									songInfo.getRating() + "원");
						} else if (!bellFree && ringFree) {
							messageText6.setText("- 결제요금 : 벨 " + ringInfo.getRating() + "원\n                     " +
									"필링 0원 / 재다운로드");
						} else {
							messageText6.setText("- 결제요금 : 벨 0원 / 재다운로드\n                     " +
									"필링 0원 / 재다운로드");
						}
						// The payment text holds a line break, so the view must allow more than
						// one line.
						messageText6.setSingleLine(false);
						messageText6.setTextColor(highlightColor);
					} else {
						messageText6.setVisibility(View.GONE);
					}

					// Shows the spacer before the ring item's path, which may wrap across lines.
					emptyView7.setVisibility(View.VISIBLE);
					messageText7.setText(ringInfo.getPath());
					messageText7.setSingleLine(false);
					
					messageText8.setVisibility(View.GONE);
					messageText9.setVisibility(View.GONE);
				}
				break;

			case 1: // bell download
				btnString = "다운로드";
				
				titleText.setText("벨소리 설정");
				
				// Same fee rules as type 2, but on the shared layout, with the song path placed in
				// the sixth line after a spacer.
				if (songInfo != null) {
					messageText1.setText("- 곡명 : " + songName);
					messageText2.setText("- 구간 : " + period);
					messageText3.setText("- 용량 : " + songInfo.getFormattedSize());
					
					if (skipFee) {
						messageText4.setVisibility(View.GONE);
						messageText5.setVisibility(View.GONE);
						skipFee = false;
					} else {
						messageText4.setText("- 정보료 : "
								+ CommonUtil.formatNumber(songInfo.getRating()) + "원/VAT별도");
						
						if (bellFree) {
							messageText5.setText("- 결제요금 : 벨 0원 / 재다운로드");
							messageText5.setTextColor(highlightColor);
						} else {
							messageText5.setVisibility(View.GONE);
						}
					}
					
					emptyView6.setVisibility(View.VISIBLE);
					messageText6.setSingleLine(false);
					messageText6.setText(songInfo.getPath());
					messageText7.setVisibility(View.GONE);
					messageText8.setVisibility(View.GONE);
					messageText9.setVisibility(View.GONE);
				}
				
				break;
			case 5: // ring setting
				btnString = "기본링 설정";
				
				titleText.setText("필링 설정");
				
				if (songInfo != null) {
					messageText1.setText("- 곡명 : " + songName);
					messageText2.setText("- 종류 : " + category);
					messageText3.setText("- 구간 : " + period);
					
					if (skipFee) {
						messageText4.setVisibility(View.GONE);
						messageText5.setVisibility(View.GONE);
						skipFee = false;
					} else {
						messageText4.setText("- 정보료 : "
								+ CommonUtil.formatNumber(songInfo.getRating()) + "원/VAT별도");
						
						// The zero-charge line here also depends on bellFree, since this case does
						// not check ringFree.
						if (bellFree) {
							messageText5.setText("- 결제요금 : 0원 / 재설정");
							messageText5.setTextColor(highlightColor);
						} else {
							messageText5.setVisibility(View.GONE);
						}
					}

					emptyView6.setVisibility(View.VISIBLE);
					messageText6.setSingleLine(false);
					messageText6.setText(songInfo.getPath());
					messageText7.setVisibility(View.GONE);
					messageText8.setVisibility(View.GONE);
					messageText9.setVisibility(View.GONE);
				}

				break;
			case 3: // MP3 purchase
			case 4:
				btnString = "다운로드";
				
				titleText.setText("MP3 구매하기");
				messageText1.setText("070고객은 개별 구매만 가능합니다");
				messageText2.setText(" ");
				
				if (songInfo != null) {
					messageText3.setText("- 곡명 : " + songName);
					messageText4.setText("- 가수 : " + artistName);
					messageText5.setText("- 종류 : MP3");
					messageText6.setText("- 재생시간/용량 : "
							+ songInfo.getFormattedDuration() + "/"
							+ songInfo.getFormattedSize());
					
					// A free purchase shows a zero amount and clears bellFree, so the next
					// purchase dialog shows the price unless the flag is set again.
					if (bellFree) {
						messageText7.setText("- 결제금액 : 0원 / 재다운로드");
						messageText7.setTextColor(highlightColor);
						
						messageText8.setVisibility(View.GONE);
						messageText9.setVisibility(View.GONE);
						
						bellFree = false;
					} else {
						messageText7.setText("- 개별구매 : "
								+ CommonUtil.formatNumber(songInfo.getRating()) + "원/VAT별도");
						emptyView8.setVisibility(View.VISIBLE);
						messageText8.setSingleLine(false);
						messageText8.setText(songInfo.getPath());
					}
					
					// This check runs after the amount line is filled, so it hides that line in
					// both branches before clearing skipFee.
					if (skipFee) {
						messageText7.setVisibility(View.GONE);
						skipFee = false;
					}
				}
				break;
			case 10: // gift message, uses the simple titled layout
				btnString = "선물";
				dlgView = View.inflate(currentPage, R.layout.dlg_simple, null);
				
				TextView title_simple = (TextView)dlgView
						.findViewById(R.id.text_title_dlg_simple);
				TextView message_simple = (TextView)dlgView
						.findViewById(R.id.text_message_dlg_simple);
				
				// Both title and body come from setSongAndMessage. This layout has no null check
				// on songInfo.
				title_simple.setText(songName);
				message_simple.setText(message);
				break;
			case 12: // price change notice before a gift
				btnString = "선물하기";

				titleText.setText("MP3 가격 변경 안내");
				
				// Fills the same lines as type 11 and differs only in button label. Neither type
				// has a dedicated confirm listener below.
				if (songInfo != null) {
					messageText1.setText("MP3 가격 다변화 정책에 따라, 해당 곡의 가격이 변경 되었습니다\n");
					messageText2.setText("실제 과금 되는 금액은 아래와 같으니, 다시 한 번 확인 하신 후 구매 해주세요\n");
					messageText3.setText("- 곡명 : " + songName);
					messageText4.setText("- 가수 : " + artistName);
					messageText5.setText("- 종류 : MP3");
					messageText6.setText("- 재생시간/용량 : "
							+ songInfo.getFormattedDuration() + "/"
							+ songInfo.getFormattedSize());
					messageText7.setText("- 개별구매 : "
							+ CommonUtil.formatNumber(songInfo.getRating()) + "원/VAT별도");

					messageText1.setSingleLine(false);
					messageText2.setSingleLine(false);
					
					if (skipFee) {
						messageText7.setVisibility(View.GONE);
						skipFee = false;
					}
					messageText8.setVisibility(View.GONE);
				}
				break;
			case 11: // price change notice before a download
				btnString = "다운로드";
				
				titleText.setText("MP3 가격 변경 안내");
				
				if (songInfo != null) {
					messageText1.setText("MP3 가격 다변화 정책에 따라, 해당 곡의 가격이 변경 되었습니다\n");
					messageText2.setText("실제 과금 되는 금액은 아래와 같으니, 다시 한 번 확인 하신 후 구매 해주세요\n");
					messageText3.setText("- 곡명 : " + songName);
					messageText4.setText("- 가수 : " + artistName);
					messageText5.setText("- 종류 : MP3");
					messageText6.setText("- 재생시간/용량 : "
							+ songInfo.getFormattedDuration() + "/"
							+ songInfo.getFormattedSize());
					messageText7.setText("- 개별구매 : "
							+ CommonUtil.formatNumber(songInfo.getRating()) + "원/VAT별도");
					
					messageText1.setSingleLine(false);
					messageText2.setSingleLine(false);

					if (skipFee) {
						messageText7.setVisibility(View.GONE);
						skipFee = false;
					}
					messageText8.setVisibility(View.GONE);
				}
				break;
		}
		
		// The builder is created after the switch, so types that swapped layouts wrap the new
		// view.
		dialog = new CustomDialogBuilder(currentPage, dlgView);
		dialog.setView(dlgView);

		// Types 0, 1, 3, 4 and 5 get their own confirm listener. Types 2, 10, 11, 12 and any other
		// type fall to ConfirmListener. Every option dialog gets CancelListener as its negative
		// action.
		switch(buttonType) {
			default:
				dialog.setPositiveAction(btnString, new ConfirmListener(this, currentPage));
				break;
				
			case 0:
				dialog.setPositiveAction(btnString,	new SettingConfirmListener(this, currentPage));
				break;
			case 1:
				dialog.setPositiveAction(btnString,	new DownloadConfirmListener(this, currentPage));
				break;
			case 5:
				dialog.setPositiveAction(btnString,	new FilterConfirmListener(this, currentPage));
				break;
			case 3:
				dialog.setPositiveAction(btnString,	new BuyConfirmListener(this, currentPage));
				break;
			case 4:
				dialog.setPositiveAction(btnString,	new GiftConfirmListener(this, currentPage));
				break;
		}

		dialog.setNegativeAction("취소", new CancelListener(this));
		dialog.showDialog();
	}
	
	/**
	 * resultType chooses the message, and requestId chooses the confirm listener through
	 * addDialogButton. There is no negative action.
	 */
	void showResultDialog(final AdapterPage currentPage, int resultType, int requestId) {
		View dlgView;
		String btnString = "확인";
		
		dlgView = View.inflate(currentPage, R.layout.dlg_simple2, null);
		
		TextView messageText = (TextView)dlgView.findViewById(R.id.text_simple2_dlg);
		// Built before the switch for the plain layout. Type 101 replaces it, and an unknown type
		// shows this builder with no message and no positive action from here.
		dialog = new CustomDialogBuilder(currentPage, dlgView);
		
		switch(resultType) {
			default:
				break;
			case 102:
				messageText.setText("벨소리 설정이 완료되었습니다");
				addDialogButton(currentPage, requestId, dlgView, btnString);
				break;
			case 103:
				messageText.setText("다운로드가 완료되었습니다");
				addDialogButton(currentPage, requestId, dlgView, btnString);
				break;
			case 101: // ring set, bell download still running
				dlgView = View.inflate(currentPage, R.layout.dlg_simple, null);
				TextView title_dlg = (TextView) dlgView
						.findViewById(R.id.text_title_dlg_simple);
				TextView message_dlg = (TextView) dlgView
						.findViewById(R.id.text_message_dlg_simple);
				title_dlg.setText("링&벨 설정 진행 중");
				message_dlg.setText("● 필링 설정 완료\n● 벨소리 다운로드 진행 중");
				// A new builder is needed because the earlier one wraps the plain view. setView
				// after the switch then uses this view too.
				dialog = new CustomDialogBuilder(currentPage, dlgView);
				addDialogButton(currentPage, requestId, dlgView, btnString);
				break;
			case 104:
				messageText.setText("기본링 설정이 완료되었습니다");
				addDialogButton(currentPage, requestId, dlgView, btnString);
				break;
			case 109:
				messageText.setText(songName + " 선물하기가 완료되었습니다");
				addDialogButton(currentPage, requestId, dlgView, btnString);
				break;
			case 105:
				// value holds start and end hour, e.g. "0918"
				String successTimeRing = "시간대 : " + value.substring(0, 2) + ":00 ~ "
						+ value.substring(2) + ":00";
				
				messageText.setText("시간대링 설정이 완료되었습니다\n" + successTimeRing);
				addDialogButton(currentPage, requestId, dlgView, btnString);
				break;
			case 106:
				String[] strArrDay = {
					"일", "월", "화", "수", "목", "금", "토"
				};
				
				// value holds one '1' or '0' flag per weekday, starting on Sunday
				String strDay = "요일 : ";
				// Any other length leaves messageText without the success text, but the button is
				// still added. For example, "0100010" flags Monday and Friday, giving "월, 금" once
				// the trailing comma and space are cut.
				if (value.length() == 7) {
					for (int i = 0; i < 7; i++) {
						String valDay = String.valueOf(value.charAt(i));
						if (valDay.equals("1")) {
							strDay += strArrDay[i] + ", ";
						}
					}

					messageText.setText("요일링 설정이 완료되었습니다\n"
							+ strDay.substring(0, strDay.length() - 2));
				}
				
				addDialogButton(currentPage, requestId, dlgView, btnString);
				break;
			case 107:
				// value holds the raw number, which CommonUtil.formatPhoneNumber turns into the
				// shown form.
				String successFriendRing = "전화번호 : " + CommonUtil.formatPhoneNumber(value);
				messageText.setText("친구번호별링 설정이 완료되었습니다\n" + successFriendRing);
				addDialogButton(currentPage, requestId, dlgView, btnString);
				break;
			case 108:
				// value holds the date as yyyyMMdd
				String successAnniversary = "날짜 : " + value.substring(0, 4) + "년 " +
						value.substring(4, 6) + "월 " + value.substring(6) + "일";
				messageText.setText("기념일링 설정이 완료되었습니다\n" + successAnniversary);
				addDialogButton(currentPage, requestId, dlgView, btnString);
				break;
			case 110:
				// Shows whatever songName currently holds as the whole message.
				messageText.setText(songName);
				addDialogButton(currentPage, requestId, dlgView, btnString);
				break;
			case 111:
				messageText.setText("전화번호 형식이 잘못되었습니다");
				addDialogButton(currentPage, requestId, dlgView, btnString);
				break;
			case 112:
				messageText.setText("입력된 전화번호가 없습니다");
				addDialogButton(currentPage, requestId, dlgView, btnString);
				break;
			case 113:
				messageText.setText("현재 날짜보다 이전 날짜를\n선택하실 수 없습니다");
				addDialogButton(currentPage, requestId, dlgView, btnString);
				break;
			case 114:
				messageText.setText("선택하신 요일이 없습니다\n요일을 선택해 주세요");
				addDialogButton(currentPage, requestId, dlgView, btnString);
				break;
			case 115:
				messageText.setText("동일한 시간대를\n설정하실 수 없습니다");
				addDialogButton(currentPage, requestId, dlgView, btnString);
				break;
			case 116:
				messageText.setText("현재 날짜로부터 1년 이내 날짜만 선택하실 수 있습니다");
				addDialogButton(currentPage, requestId, dlgView, btnString);
				break;
		}
		
		// Uses the current dlgView, which for type 101 is the titled layout built in that case.
		dialog.setView(dlgView);
		dialog.showDialog();
	}
	
	/**
	 * Request ids 50 and 52 to 56 each map to one listener class. Any other id adds no positive
	 * action, and a builder must already be in the dialog field.
	 */
	private void addDialogButton(final AdapterPage currentPage, int requestId, View dlgView, String btnString) {
		if(requestId == 50) {
			dialog.setPositiveAction(btnString,	new DefaultResultListener(this));
		} else if(requestId == 52) {
			dialog.setPositiveAction(btnString,	new PageResultListenerA(this, currentPage));
		} else if(requestId == 53) {
			dialog.setPositiveAction(btnString,	new PageResultListenerB(this, currentPage));
		} else if(requestId == 54) {
			dialog.setPositiveAction(btnString,	new PageResultListenerC(this, currentPage));
		} else if(requestId == 55) {
			dialog.setPositiveAction(btnString,	new PageResultListenerD(this, currentPage));
		} else if(requestId == 56) {
			dialog.setPositiveAction(btnString,	new PageResultListenerE(this, currentPage));
		}
	}

	/**
	 * Every case reads songInfo.getRating(), so songInfo must be set first or a
	 * NullPointerException follows. Types 7 and 8 hand off to other helpers and leave the dialog
	 * field untouched, and unknown types show nothing.
	 */
	final void showPickerDialog(final AdapterPage currentPage, int dialogType) {
		switch (dialogType) {
			case 7: // day ring
				new DayRingDialogHelper(currentPage, songInfo.getRating()).show();
				break;
			case 6: // time ring
				View dlgView = View.inflate(currentPage, R.layout.dlg_time_ring, null);
				
				LinearLayout layoutFirst = (LinearLayout)dlgView.findViewById(R.id.layout_first_time_ring);
				LinearLayout layoutLast = (LinearLayout)dlgView.findViewById(R.id.layout_last_time_ring);
				TextView textPrice = (TextView)dlgView.findViewById(R.id.text_price_time_ring);
				
				textPrice.setText("정보료 : "
						+ CommonUtil.formatNumber(songInfo.getRating()) + "원/VAT별도");
				
				// Both pickers use 24-hour view and start at the current local hour.
				Date now = new Date();
				int hour = now.getHours();
				
				TimePicker timePickerFirst = new TimePicker(currentPage);
				TimePicker timePickerLast = new TimePicker(currentPage);
				timePickerFirst.setIs24HourView(true);
				timePickerLast.setIs24HourView(true);
				timePickerFirst.setCurrentHour(hour);
				timePickerLast.setCurrentHour(hour);
				
				// hide the minute part of both pickers, whose layout differs between platform versions
				if (Button.class.equals(((ViewGroup) timePickerFirst
						.getChildAt(0)).getChildAt(1).getClass())) {
					((ViewGroup) ((ViewGroup) timePickerFirst.getChildAt(0))
							.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
					((ViewGroup) ((ViewGroup) timePickerLast.getChildAt(0))
							.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
				} else if (LinearLayout.class.equals(((ViewGroup) timePickerFirst
						.getChildAt(0)).getChildAt(1).getClass())) {
					((ViewGroup) ((ViewGroup) timePickerFirst.getChildAt(0))
							.getChildAt(1)).getChildAt(1).setVisibility(View.GONE);
					((ViewGroup) ((ViewGroup) timePickerLast.getChildAt(0))
							.getChildAt(1)).getChildAt(1).setVisibility(View.GONE);
				} else {
					((ViewGroup) timePickerFirst.getChildAt(0)).getChildAt(1)
							.setVisibility(View.GONE);
					((ViewGroup) timePickerLast.getChildAt(0)).getChildAt(1)
							.setVisibility(View.GONE);
				}
				
				// The pickers are created in code and added to the layout's two containers before
				// the builder wraps the view.
				layoutFirst.addView(timePickerFirst);
				layoutLast.addView(timePickerLast);
				
				dialog = new CustomDialogBuilder(currentPage, dlgView);
				dialog.setView(dlgView);
				// TimeSettingListener holds both pickers so it can read the chosen hours when the
				// user confirms.
				dialog.setPositiveAction("설정", new TimeSettingListener(this,
						timePickerFirst, timePickerLast, currentPage));
				dialog.setNegativeAction("취소", new TimeCancelListener(this));
				dialog.showDialog();
				
				break;
			case 8: // friend number ring
				// Uses the shared instance, so createDialog must run with the current rating
				// before show on that same object.
				FriendRingDialogHelper friendRingHelper = FriendRingDialogHelper.getInstance();
				friendRingHelper.createDialog(currentPage, songInfo.getRating());
				// show() is called right after createDialog(), on the same instance.
				friendRingHelper.show();
				break;
			case 9: // anniversary ring
				View dlgViewB = View.inflate(currentPage, R.layout.dlg_anniversary_ring, null);
				
				DatePicker datePicker = (DatePicker)dlgViewB.findViewById(R.id.datepicker_anniversary_ring);
				// Read before the dialog appears, so this is the picker's initial date. DatePicker
				// months start at 0, hence the +1 before formatDateDigits.
				String anniversarySelect = CommonUtil.formatDateDigits(datePicker.getYear(),
						datePicker.getMonth() + 1, datePicker.getDayOfMonth());
				// The digit string becomes an int that is logged and passed to
				// AnniversarySettingListener together with the picker.
				int anniversarySelectNum = Integer.valueOf(anniversarySelect);
				
				Logger.log(1, logTag, "현재 날짜 " + anniversarySelectNum);
				
				TextView textPriceB = (TextView)dlgViewB.findViewById(R.id.text_price_anniversary_ring);
				textPriceB.setText("정보료 : "
						+ CommonUtil.formatNumber(songInfo.getRating()) + "원/VAT별도");
				
				dialog = new CustomDialogBuilder(currentPage, dlgViewB);
				dialog.setView(dlgViewB);
				dialog.setPositiveAction("기념일링 설정", new AnniversarySettingListener(this,
						datePicker, anniversarySelectNum,currentPage));
				dialog.setNegativeAction("취소", new AnniversaryCancelListener(this));
				dialog.showDialog();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Shows a message in the plain layout, with the confirm listener chosen by requestId and no
	 * cancel action.
	 */
	private void showSimpleDialog(final AdapterPage currentPage, String message, int requestId) {
		View dlgView;
		String btnString = "확인";

		dlgView = View.inflate(currentPage, R.layout.dlg_simple2, null);
		TextView messageText = (TextView) dlgView
				.findViewById(R.id.text_simple2_dlg);
		messageText.setText(message);
		dialog = new CustomDialogBuilder(currentPage, dlgView);
		dialog.setView(dlgView);
		
		addDialogButton(currentPage, requestId, dlgView, btnString);
		dialog.showDialog();
	}
	
	/**
	 * Only inflates and fills the plain layout. The caller decides how to show the view.
	 */
	public View createSimpleView(Context context, String message) {
		View dlgView = View.inflate(context, R.layout.dlg_simple2, null);
		TextView messageText = (TextView) dlgView
				.findViewById(R.id.text_simple2_dlg);
		messageText.setText(message);
		
		return dlgView;
	}
	
	/**
	 * Returns the titled layout with the title in its heading view and the message in its body
	 * view, without showing it.
	 */
	public View createTitledView(Context context, String title, String message) {

		View view = View.inflate(context, R.layout.dlg_simple, null);
		TextView televisionView = (TextView) view
				.findViewById(R.id.text_title_dlg_simple);
		TextView epgInfo = (TextView) view
				.findViewById(R.id.text_message_dlg_simple);
		
		televisionView.setText(title);
		epgInfo.setText(message);
		
		return view;
	}

	
	/**
	 * Takes any Activity rather than an AdapterPage, and uses MessageConfirmListener as its only
	 * action.
	 */
	public void showMessage(Activity activity, String message) {
		View view;
		
		view = createSimpleView(activity, message);
		dialog = new CustomDialogBuilder(activity, view);
		dialog.setView(view);
		dialog.setPositiveAction("확인",new MessageConfirmListener(this));
		dialog.showDialog();
	}
	
	/**
	 * Posts a ShowDialogRunnable to the page's UI thread, so callers on other threads can show
	 * dialogs. The arguments are passed in the runnable's own order.
	 */
	public void showOnUiThread(final AdapterPage currentPage, int dialogId, int requestId, int thirdParam, int fourParam) {
		currentPage.runOnUiThread(new ShowDialogRunnable(this, thirdParam, requestId, currentPage, dialogId, fourParam));
	}
	
	/**
	 * How many of this helper's dialogs are on screen. Only the last built dialog is kept, so this
	 * is 0 or 1.
	 */
	public int getShowingCount() {
		return (dialog != null && dialog.isShowing()) ? 1 : 0;
	}

	/**
	 * Logs the call, then shows the message as a simple dialog whose button follows requestId.
	 */
	public void showAsDialog(final AdapterPage currentPage, String message, int requestId) {
		Logger.log(1, logTag, "Toast -> Dialog 변환 다이얼로그 호출");
		
		showSimpleDialog(currentPage, message, requestId);
	}

	/**
	 * Must be called before showResultDialog with types 105 to 108, which parse this string.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Read by option type 10, and by result types 109 and 110 for songName.
	 */
	public void setSongAndMessage(String songName, String message) {
		this.songName = songName;
		this.message = message;
	}
	
	/**
	 * Supplies the artist and song lines for option types 3, 4, 11 and 12. Fields not set here
	 * keep their previous values.
	 */
	public void setSongWithArtist(String songName, String artistName, Media media) {
		this.songName = songName;
		this.artistName = artistName;
		this.songInfo = media;
	}
	
	/**
	 * Supplies the category line used by option type 5, and the song item for the picker dialogs.
	 */
	public void setSongInfo(String songName, String period, String category, Media media) {
		this.songName = songName;
		this.period = period;
		this.category = category;
		this.songInfo = media;
	}
	
	/**
	 * Needed before option type 0, which requires both song and bell items to be non-null.
	 */
	public void setBellInfo(String songName, String period, String category,
			Media song, Media bell) {
		this.songName = songName;
		this.period = period;
		this.category = category;
		this.songInfo = song;
		this.ringInfo = bell;
	}
	
	/**
	 * Applies to the next option dialog only, because the cases that read it reset it.
	 */
	public void setSkipFee(boolean skip) {
		this.skipFee = skip;
	}
	
	/**
	 * Both flags are replaced together. ringFree matters only to option type 0.
	 */
	public void setFreeFlags(boolean bellFree, boolean ringFree) {
		this.bellFree = bellFree;
		this.ringFree = ringFree;
	}
	
	/**
	 * Returns the shared song item, which may be null or left over from an earlier caller.
	 */
	public Media getSong() {
		return songInfo;
	}

	/**
	 * Fills the song, period and item fields read by option types 1 and 2, leaving category and
	 * ringInfo unchanged.
	 */
	public void setSongWithPeriod(String songName, String period, Media song) {
		this.songName = songName;
		this.period = period;
		this.songInfo = song;
	}

}
