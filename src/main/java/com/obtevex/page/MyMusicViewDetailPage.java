/*
 * Shows one MUSIC, BELL or RING product in a detail screen with a stream player, four title texts,
 * three info rows and two action buttons. onCreate reads the box type, calling page and product
 * from the intent, sets jobType and starts the first job. getServiceError runs the request named
 * by jobType, and onError handles its result, often moving jobType to the next step (setRingTag to
 * dlgRingTag, for example) and calling playProduct after each success code. A ring setting reached
 * with box type "none" or from an external page comes from a Profile (frSetInfo), a ring box item
 * from a Detail passed in, and other box items from a RecordElement fetched by product code.
 * Coming back from another activity with box type "none" clears the screen and reloads the setting
 * by its saved type and key.
 */
package com.obtevex.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevex.common.model.Detail;
import com.obtevex.common.model.Item;
import com.obtevex.common.model.MusicRequest;
import com.obtevex.common.model.Profile;
import com.obtevex.common.model.element.FlagsElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.RecordElement;
import com.obtevex.common.model.element.SectionElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.common.network.helper.RequestInfoHelper;
import com.obtevex.component.ui.MusicPlayerView;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.obtevex.util.TypedEntry;
import com.lgu070.R;

import java.util.ArrayList;

public class MyMusicViewDetailPage extends AdapterPage
{
	/**
	 * Request code for the join page opened when an external caller's ring join check comes back
	 * as "미가입"; the ring-join branch of onError uses request code 1 instead.
	 */
	private int detailRequestCode = 122333;
	/**
	 * Set to this in onCreate and used for resource strings and the join intent, so it is null
	 * until onCreate has run.
	 */
	Context context;

	Button artistSearchButton;
	Button albumSearchButton;
	private LinearLayout searchButtonLayout;

	/**
	 * Box type from the intent extra "BoxType"; the code checks "none", DOWNLOAD, GIFTRECV,
	 * GIFTSEND, RINGRSET, RINGGIFT and DOWN, and "none" means a ring setting passed in as a
	 * Profile rather than a box item.
	 */
	String boxType;
	/**
	 * MUSIC, BELL or RING. It is forced to RING for box type "none" and for external callers and
	 * read from the intent otherwise, and it picks which button setter runs.
	 */
	private String productType;
	/**
	 * "ExternalPage" marks a caller that passes no Detail, so the ring setting is fetched in
	 * getServiceError.
	 */
	String callPage;

	/**
	 * Ring setting type and key saved in onActivityResult, so the reload step can pick the
	 * matching Profile out of the fetched sections.
	 */
	private String frSetType;
	private String frSetKey;

	/**
	 * Taken from the Detail's name in onCreate and sent to requestBoxProductInfo to fetch the
	 * non-RING record.
	 */
	private String boxProductCode;
	/**
	 * Taken from the Detail's artist in onCreate; it is the ring stream parameter, the input to
	 * the ring kind label and an argument of the ring gift and filter calls.
	 */
	String boxProductId;
	/**
	 * Loaded by sendBackKey during the detail job and applied by setDetailTexts; while it is null
	 * the image view is left untouched.
	 */
	private Drawable thumbnail = null;

	private TextView infoLabel1; // 구매일자, 받은날짜, 보낸날짜, 설정종류, 보낸이
	private TextView infoLabel2; // 구간, 종류
	private TextView infoLabel3; // 보낸이, 받는이, 구간
	private TextView infoValue1;
	private TextView infoValue2;
	private TextView infoValue3;
	private ImageButton button1; // 첫번째 버튼 - 재설정, 재다운로드, 다운로드
	private ImageButton button2; // 두번째 버튼 - 선물하기

	/**
	 * Box list entry from the intent extra "BoxProductListInfo"; null for box type "none" and for
	 * external callers.
	 */
	Detail boxProductListInfo;
	/**
	 * Ring setting shown for box type "none" or an external caller; it comes from the intent, from
	 * the fetched fring sections, or is picked again after a reload.
	 */
	Profile frSetInfo;
	/**
	 * Sections fetched by the reload job in getServiceError and read by onError to choose
	 * frSetInfo.
	 */
	private SectionElement tempFrSetInfo;
	/**
	 * Record fetched for non-RING box items; the bell and MP3 jobs read its title, label, source
	 * and subtitle.
	 */
	RecordElement boxProductInfo;


	/**
	 * Names the current step: getServiceError picks its request by this value, and onError both
	 * reads and advances it, e.g. setBellTag becomes dlgBellTag after a bellJoinOk result.
	 */
	String jobType;

	private MusicPlayerView musicPlayerView;	
	
	private void initViews()
	{		
		// Every lookup here needs page_mymusic_viewdetail to be set already, so onCreate calls
		// this after setContentView.
		artistSearchButton = (Button) findViewById(R.id.btn_artist_search_viewdetail);
		albumSearchButton = (Button) findViewById(R.id.btn_album_search_viewdetail);
		searchButtonLayout = (LinearLayout) findViewById(R.id.layout_searchbtn_viewdetail);

		musicPlayerView = (MusicPlayerView) findViewById(R.id.music_player_mmviewdetail);
		musicPlayerView.initLayout(); 
		// The player gets the page's loadingView so both share the same loading overlay.
		musicPlayerView.setLoadingView(loadingView);		

		infoLabel1 = (TextView) findViewById(R.id.text_title1_sub2_myviewdetail);
		infoLabel2 = (TextView) findViewById(R.id.text_title2_sub2_myviewdetail);
		infoLabel3 = (TextView) findViewById(R.id.text_title3_sub2_myviewdetail);

		infoValue1 = (TextView) findViewById(R.id.text_subinfo1_sub2_myviewdetail);
		infoValue2 = (TextView) findViewById(R.id.text_subinfo2_sub2_myviewdetail);
		infoValue3 = (TextView) findViewById(R.id.text_subinfo3_sub2_myviewdetail);
		
		button1 = (ImageButton) findViewById(R.id.btn_btn1_mmvdetail);
		button2 = (ImageButton) findViewById(R.id.btn_btn2_mmvdetail);
	}

	// 재생할 곡 정보를 플레이어에 전달
	private void playProduct()
	{
		// The list holds exactly one request; the fields that fill it depend on where the item
		// came from.
		ArrayList<MusicRequest> streamItems = new ArrayList<MusicRequest>();

		// The box branch needs a box type other than "none", a Detail and a product type;
		// otherwise, as for external callers whose Detail is null, the Profile branch is tried.
		if (!"none".equals(boxType) && boxProductListInfo != null && productType != null)
		{
			if ("MUSIC".equals(productType))
			{
				if (boxProductInfo != null)
				{
					streamItems.add(new MusicRequest(boxProductInfo.getTitle(), "", 0, ""));
					musicPlayerView.setStreamParams("MUSIC", "MMP3", "P", streamItems);
				}
			}
			else if ("BELL".equals(productType))
			{
				if (boxProductInfo != null)
				{
					streamItems.add(new MusicRequest(boxProductInfo.getTitle(), boxProductInfo.getSubtitle(), 0, ""));
					musicPlayerView.setStreamParams("BELL", "MPBL", "P", streamItems);
				}
			}
			else if ("RING".equals(productType))
			{
				// RING box items need no fetched record: the Detail's item id and album go in,
				// with boxProductId as the second parameter.
				streamItems.add(new MusicRequest(boxProductListInfo.getItem().getId(), boxProductListInfo.getAlbum(), 0, ""));
				musicPlayerView.setStreamParams("RING", boxProductId, "P", streamItems);
			}
		}
		else if (frSetInfo != null)
		{
			// The Profile's name, product id and subtype describe the stream here.
			streamItems.add(new MusicRequest(frSetInfo.getName(), frSetInfo.getProductId(), 0, ""));
			musicPlayerView.setStreamParams("RING", frSetInfo.getProductSubtype(), "P", streamItems);
		}
	}

	// 텍스트 세팅
	private void setDetailTexts()
	{
		TextView tv1 = (TextView) findViewById(R.id.text_title_viewdetail);
		TextView tv2 = (TextView) findViewById(R.id.text_artist_viewdetail);
		TextView tv3 = (TextView) findViewById(R.id.text_album_viewdetail);
		TextView tv4 = (TextView) findViewById(R.id.text_issue_viewdetail);

		// The same three-way source choice as in sendBackKey: the Profile for box type "none" or
		// external callers, the Detail's Item for ring box items, the fetched record otherwise; a
		// null source leaves the texts unchanged.
		if ("none".equals(boxType) || "ExternalPage".equals(callPage))
		{
			if ( frSetInfo != null )
			{
				tv1.setText(frSetInfo.getTitle());
				tv2.setText(frSetInfo.getArtistName());
				tv3.setText(frSetInfo.getAlbumName());
				tv4.setText(frSetInfo.getAlbumDate());
			}
		} 
		else 
		{
			if ( productType.equals("RING"))
			{
				if ( boxProductListInfo != null )
				{
					Item item = boxProductListInfo.getItem();
					
					tv1.setText(item.getTitle());
					tv2.setText(item.getDuration());
					tv3.setText(item.getAlbum());
					tv4.setText(item.getPath());
				}
			} 
			else 
			{
				if ( boxProductInfo != null )
				{
					tv1.setText(boxProductInfo.getLabel());
					tv2.setText(boxProductInfo.getSource());
					tv3.setText(boxProductInfo.getHint());
					tv4.setText(boxProductInfo.getOwner());
				}
			}
		}

		ImageView thumbnail_V = (ImageView) findViewById(R.id.img_thumnail_viewdetail);
		if (thumbnail != null) {
			thumbnail_V.setBackgroundDrawable(thumbnail);
		}

		// Info rows and buttons are filled per product type; any other value leaves them at their
		// layout defaults.
		if ("BELL".equals(productType))
			setBellButtons();
		else if ("RING".equals(productType))
			setRingButtons();
		else if ("MUSIC".equals(productType))
			setMusicButtons();
	}

	private void setBellButtons()
	{
		// Nothing is set up while the record is missing. DOWNLOAD fills only two rows, so
		// infoLabel3 keeps its layout text.
		if ( boxProductInfo != null )
		{
			if ("DOWNLOAD".equals(boxType))
			{
				infoLabel1.setText("구매일자");
				infoLabel2.setText("구간");

				infoValue1.setText(boxProductInfo.getMemo());
				// The record's kind is turned into the section label shown in row 2.
				infoValue2.setText(serviceHelper.getPartLabel(boxProductInfo.getKind()));
				
				button1.setImageResource(R.drawable.commonbtn_text_redownload);
				
			}
			else if ("GIFTRECV".equals(boxType)) {
				infoLabel1.setText("받은날짜");
				infoLabel2.setText("구간");
				infoLabel3.setText("보낸이");

				infoValue1.setText(boxProductInfo.getMemo());
				infoValue2.setText(serviceHelper.getPartLabel(boxProductInfo.getKind()));
				// The remark field holds the other party's number, formatted for display.
				infoValue3.setText(CommonUtil.formatPhoneNumber(boxProductInfo.getRemark()));
				
				button1.setImageResource(R.drawable.commonbtn_text_download);
				
			}
			else if ("GIFTSEND".equals(boxType)) {
				infoLabel1.setText("보낸날짜");
				infoLabel2.setText("구간");
				infoLabel3.setText("받는이");

				infoValue1.setText(boxProductInfo.getMemo());
				infoValue2.setText(serviceHelper.getPartLabel(boxProductInfo.getKind()));
				infoValue3.setText(CommonUtil.formatPhoneNumber(boxProductInfo.getRemark()));
				
				button1.setImageResource(R.drawable.commonbtn_text_download);
				
			}
			
			// Both listeners are attached for any box type, but only the three listed types change
			// button1's image.
			button1.setOnClickListener(new ViewDetailFirstTypeClickListener(this));
			
			button2.setImageResource(R.drawable.commonbtn_text_present);
			button2.setOnClickListener(new BellGiftClickListener(this));
			
		}
	}

	private void setRingButtons()
	{
		// button2 gets the ring gift listener on every path, even when the source is null; button1
		// is set up only for box items, since onCreate hides it in the other two cases.
		if ("none".equals(boxType) || "ExternalPage".equals(callPage))
		{
			if (frSetInfo != null) {
				infoLabel1.setText("설정종류");
				// The set type code becomes its label, e.g. "W" gives "요일링", while rows 2 and 3
				// show the ring kind from the subtype and the section from the part code.
				infoValue1.setText(getRingTypeName(frSetInfo.getRingSetType()));

				infoLabel2.setText("종류");

				infoLabel3.setText("구간");
				infoValue2.setText(serviceHelper.getRingTypeName(frSetInfo.getProductSubtype()));
				infoValue3.setText(serviceHelper.getPartLabel(frSetInfo.getPartCode()));
			}
			else
				Logger.log(1, logTagName, "_frSetInfo가 null입니다");
		} 
		else 
		{
			if (boxProductListInfo != null) 
			{
				// Row 1 is the purchase date from the year field for RINGRSET or the sender's
				// number from the duration field for RINGGIFT; other box types leave row 1 as it
				// was.
				if ("RINGRSET".equals(boxType)) 
				{
					infoLabel1.setText("구매일자");
					infoValue1.setText(boxProductListInfo.getYear());
				} 
				else if ("RINGGIFT".equals(boxType)) 
				{
					infoLabel1.setText("보낸이");
					infoValue1.setText(CommonUtil.formatPhoneNumber(boxProductListInfo.getDuration()));
				}

				infoLabel2.setText("종류");
				infoLabel3.setText("구간");
				// The ring kind comes from boxProductId and the section label from the Detail's
				// url field.
				infoValue2.setText(serviceHelper.getRingTypeName(boxProductId));
				infoValue3.setText(serviceHelper.getPartLabel(boxProductListInfo.getUrl()));

				button1.setImageResource(R.drawable.commonbtn_text_resetting);
				button1.setOnClickListener(new ViewDetailSecondTypeClickListener(this));
			} 
			else
				Logger.log(1, logTagName, "_productlistInfo가 null입니다");
		}

		button2.setImageResource(R.drawable.commonbtn_text_present);
		button2.setOnClickListener(new RingGiftClickListener(this));
	}

	/**
	 * Same layout rules as the bell case, but row 2 always reads "MP3" instead of a section label.
	 */
	private void setMusicButtons()
	{
		if (boxProductInfo != null) {
			if ("DOWNLOAD".equals(boxType))
			{
				infoLabel1.setText("구매일자");
				infoLabel2.setText("종류");

				infoValue1.setText(boxProductInfo.getMemo());
				infoValue2.setText("MP3");

				button1.setImageResource(R.drawable.commonbtn_text_redownload);

			} 
			else if ("GIFTRECV".equals(boxType))
			{
				infoLabel1.setText("받은날짜");
				infoLabel2.setText("종류");
				infoLabel3.setText("보낸이");

				infoValue1.setText(boxProductInfo.getMemo());
				infoValue2.setText("MP3");
				infoValue3.setText(CommonUtil.formatPhoneNumber(boxProductInfo.getRemark()));

				button1.setImageResource(R.drawable.commonbtn_text_download);
				
			} 
			else if ("GIFTSEND".equals(boxType)) 
			{
				infoLabel1.setText("보낸날짜");
				infoLabel2.setText("종류");
				infoLabel3.setText("받는이");

				infoValue1.setText(boxProductInfo.getMemo());
				infoValue2.setText("MP3");
				infoValue3.setText(CommonUtil.formatPhoneNumber(boxProductInfo.getRemark()));

				button1.setImageResource(R.drawable.commonbtn_text_download);
			}
			
			button1.setOnClickListener(new ViewDetailThirdTypeClickListener(this));
			
			button2.setImageResource(R.drawable.commonbtn_text_present);
			button2.setOnClickListener(new MusicGiftClickListener(this));
		}
	}
	
	private void bindButtonListeners()
	{
		// Needs the buttons found by initViews, so it runs after it.
		artistSearchButton.setOnClickListener(new ArtistSearchClickListener(this));
		albumSearchButton.setOnClickListener(new AlbumSearchClickListener(this));
	}

	private String getRingTypeName(String _frSetType)
	{
		// Maps the one-letter setting type B, N, W, T or D to its label; any other value, null
		// included, gives an empty string.
		String ringType = "";

		if ("B".equals(_frSetType))
			ringType = "기본링";
		else if ("N".equals(_frSetType))
			ringType = "친구번호별링";
		else if ("W".equals(_frSetType))
			ringType = "요일링";
		else if ("T".equals(_frSetType))
			ringType = "시간대링";
		else if ("D".equals(_frSetType))
			ringType = "기념일링";

		return ringType;
	}

	/* NETWORK REQUEST */

	@Override
	protected void checkBannerService()
	{
		// The status is requested only when boxProductInfo is set.
		TypedEntry entry = boxProductInfo != null ? serviceHelper.buyMp3FromPage(this, boxProductInfo.getTitle()) : null;
		
		// While any dialog is showing nothing happens. Otherwise a null entry or code "8303" leads
		// to downloadMp3Only, or to the "not available" result when there is no record; other
		// codes are left alone.
		if ( dialogHelper.getShowingCount() < 1 )
		{
			if (entry == null || "8303".equals(entry.getValue()))
			{
				if (boxProductInfo != null)
					serviceHelper.downloadMp3Only(this, boxProductInfo.getTitle(), boxProductInfo.getLabel(), boxProductInfo.getSource());
				else
				{
					Logger.log(1, logTagName, "boxProductInfo가 null입니다");
					showResultOnUi( new TypedEntry((byte)5, context.getResources().getString(R.string.not_available_service), ""));
				}
			}
		}
	}

	@Override
	protected void applyBell()
	{
		// Needs boxProductInfo, which only the non-RING detail load fetches.
		serviceHelper.downloadBell(this, boxProductInfo.getTitle(), boxProductInfo.getSubtitle());
	}

	/* COMMON WORK */

	@Override
	protected void dismissLoading()
	{
		// The play button comes back only when the loading overlay was actually showing and got
		// hidden.
		if ( isLoading() )
		{
			loadingView.hide();
			musicPlayerView.showPlayButton();
		}			
	}

	/**
	 * This picks the thumbnail URL from the same source as setDetailTexts and loads the drawable,
	 * which setDetailTexts shows later. The method is called from getServiceError before onError
	 * runs. An empty URL is still passed to getBannerDrawable.
	 */
	public void sendBackKey()
	{
		String thumbUrl = "";

		if ("none".equals(boxType) || "ExternalPage".equals(callPage))
		{
			if ( frSetInfo != null )
				thumbUrl = frSetInfo.getThumbUrl();
		}
		else
		{
			if ( productType.equals("RING"))
			{
				// For ring box items the thumbnail URL is read from the Item's size field.
				if ( boxProductListInfo != null )
					thumbUrl = boxProductListInfo.getItem().getSize();
			}
			else
			{
				if ( boxProductInfo != null )
					thumbUrl = boxProductInfo.getTarget();
			}	
		}

		thumbnail = getBannerDrawable(thumbUrl);
	}

	public void loadBellAndRing()
	{
		// Turns on the dialog helper's skip-fee flag for the listed box types; GIFTSEND and "none"
		// leave it unchanged, and this method never sets it back to false.
		if ("GIFTRECV".equals(boxType) ||
				"DOWNLOAD".equals(boxType) ||
				"RINGRSET".equals(boxType) ||
				"RINGGIFT".equals(boxType) || 
				"DOWN".equals(boxType))
		{
			dialogHelper.setSkipFee(true);
		}
	}

	/* RE-INITIALIZED FUNCTION */

	public void resetPlayer()
	{
		// Resets the player layout, then stops its service; used before opening the join page and
		// on failure.
		musicPlayerView.resetLayout2();
		musicPlayerView.stopService();
	}
	
	/* OVERRIDED FUNCTION */

	@Override
	public void onError(TypedEntry result)
	{
		// A null result only hides the loading view; code 2 runs the branch for the current job
		// and then playProduct; codes 1, 3, 4 and 5 report the problem; every non-null result ends
		// with hideLoading.
		final int CODE_SUCCESS = 2;

		if (result == null)
		{
			hideLoading();
		}
		else 
		{
			if (CODE_SUCCESS == result.getCode())
			{
				if ( RequestInfoHelper.loadingViewDetailTag.equals(jobType) )
				{
					// Fills texts and buttons from whatever source the detail load stored.
					setDetailTexts();
					
					// "미가입" is the name getServiceError returns when the external caller's join
					// check says the ring service is not required; the page then opens the join
					// page on the Ring tab and closes.
					if ("ExternalPage".equals(callPage) && result.getName().equals("미가입"))
					{
						Intent joinEvent = new Intent(context, MonthlyFreeJoinPage.class);
						joinEvent.putExtra("focussed_tab", "Ring");
						startActivityForResult(joinEvent, detailRequestCode);
						finish();
					}
				}
				else if ( RequestInfoHelper.reloadingViewDetailTag.equals(jobType) )
				{
					if ( tempFrSetInfo != null )
					{
						if ( tempFrSetInfo.getSectionCount() > 0 )
						{
							if ( frSetType != null )
							{
								ArrayList<Profile> frSetList = tempFrSetInfo.getSections();
								
								// For N and D settings the Profile whose set param equals the
								// saved key is chosen, and the last match wins; with no match
								// frSetInfo stays null, as onActivityResult left it. Other types
								// take the first section.
								if ("N".equals(frSetType) || "D".equals(frSetType))
								{
									for ( int i=0; i<frSetList.size(); i++ )
									{
										String tempFrSetKey = ( (Profile) frSetList.get(i)).getRingSetParam();
										
										if ( frSetKey != null &&
												tempFrSetKey != null &&
												frSetKey.equals(tempFrSetKey))
										{
											frSetInfo = ((Profile) frSetList.get(i));
										}
									}
								}
								else
									frSetInfo = ((Profile) frSetList.get(0));
								
								// After a reload the job is set back to the normal detail load, so
								// the next onError pass fills the texts through setDetailTexts.
								jobType = RequestInfoHelper.loadingViewDetailTag;
								loadBellFromUrl("banner");
							}
							else
								Logger.log(1, logTagName, "_frSetInfo이 null입니다");
						}
						else
							Logger.log(1, logTagName, "_tempFrSetInfo의 정보가 0개입니다");
					}
					else
						Logger.log(1, logTagName, "_tempFrSetInfo가 null입니다");

				}
				else if ( RequestInfoHelper.setBellTag.equals(jobType) ) 
				{
					Logger.log(1, logTagName, "JOB TYPE : SetBell 입니다!!!!!!!!!!!!!!!!");
					
					// The skip-fee flag is set before either dialog is shown.
					loadBellAndRing();

					// bellJoinOk opens dialog 1 and bellJoinNo dialog 2; both move to dlgBellTag
					// so the next job downloads the bell.
					if (RequestInfoHelper.bellJoinOkTag.equals(result.getName()))
					{
						jobType = RequestInfoHelper.dlgBellTag;
						dialogHelper.showOnUiThread(this, 1, 1, 0, 50);
					} 
					else if ( RequestInfoHelper.bellJoinNoTag.equals(result.getName()) )
					{
						jobType = RequestInfoHelper.dlgBellTag;
						dialogHelper.showOnUiThread(this, 2, 1, 0, 50);
					}
				} 
				else if ( RequestInfoHelper.setRingTag.equals(jobType) ) 
				{
					loadBellAndRing();

					if ( RequestInfoHelper.ringJoinOkTag.equals(result.getName()) ) 
					{
						jobType = RequestInfoHelper.dlgRingTag;
						dialogHelper.showOnUiThread(this, 5, 1, 0, 50);
					} 
					else if (RequestInfoHelper.ringJoinNoTag.equals(result.getName()))
					{
						// Without a ring join the player is stopped and the join page opens on the
						// Ring tab with request code 1, while jobType stays setRingTag.
						resetPlayer();
						Intent intent = new Intent(this, MonthlyFreeJoinPage.class);
						intent.putExtra("focussed_tab","Ring");
						startActivityForResult(intent, 1);
					}

				} 
				else if ( RequestInfoHelper.dlgRingTag.equals(jobType) )
				{
					if ("success".equals(result.getName())) 
					{
						// My music reloads its ring settings on this result
						setResult(RESULT_OK, new Intent().putExtra("SetRingState", "success"));
						dialogHelper.showOnUiThread(this, 104, 0, 0, 50);
					}
				} 
				else if ( RequestInfoHelper.downloadMp3Tag.equals(jobType)) 
				{
					loadBellAndRing();

					// After an MP3 purchase the step moves to dlgMp3Tag and dialog 4 is shown.
					jobType = RequestInfoHelper.dlgMp3Tag;
					dialogHelper.showOnUiThread(this, 4, 1, 0, 50);
				}
				else if ( RequestInfoHelper.dlgMp3Tag.equals(jobType)
						&& RequestInfoHelper.mp3ProductPriceOkTag.equals(result.getName()))
				{
					// Only a price-ok result on the dlgMp3 step moves on to the price check job
					// and dialog 11.
					jobType = RequestInfoHelper.dlgMp3PriceCheckTag;
					dialogHelper.showOnUiThread(this, 11, 1, 0, 50);
				}

				// Runs after every success code, whatever the job, so the player parameters are
				// set again each time.
				playProduct();
			}
			else if (result.getCode() == 1)
			{
				checkNetworkState();
				
			}
			else if (result.getCode() == 4)
			{
				// Code 4 values starting with "DA-9" get a notice dialog; all other code 4 results
				// get a toast.
				if (result.getValue().length() > 0 && result.getValue().startsWith("DA-9"))
					showNoticeDialog(result.getValue(), result.getName());
				else
					CommonUtil.showToast((Context) this, result.getName(), result.getValue());
				 
			}
			else if (result.getCode() == 3)
			{
				CommonUtil.showToast((Context) this, result.getName(), result.getValue());
			}
			else if (result.getCode() == 5)
			{
				CommonUtil.showToast((Context) this, result.getName(), result.getValue());
			}

			hideLoading();
		}
	}

	public void onFailure(TypedEntry result)
	{
		// Only the player is reset; the loading view is not touched here.
		resetPlayer();
	}

	
	@Override
	public TypedEntry getServiceError(String errorCode)
	{
		// getServiceError does the blocking request for the current jobType and returns it as a
		// TypedEntry for onError. It returns null when no branch matches, and onError then only
		// hides the loading view. A non-2 Typed is treated as a PairElement carrying the error
		// type and two texts.
		TypedEntry result = null;

		if ( RequestInfoHelper.loadingViewDetailTag.equals(jobType) )
		{
			// Ring loads need no box record: ring box items already carry their data in the
			// Detail, so only the thumbnail is loaded, while external callers first check the ring
			// join and then fetch the current setting.
			if ("none".equals(boxType) || "RING".equals(productType))
			{
				if ( !"ExternalPage".equals(callPage) )
				{
					sendBackKey();
					result= new TypedEntry((byte)2, "", "");
				}
				else
				{
					ArrayList<String> flagIdList = new ArrayList<String>();
					flagIdList.add("RNG");
					
					// The join check asks about flag "RNG"; a type-2 answer is a FlagsElement
					// whose required flag chooses between fetching the setting and returning
					// "미가입".
					Typed typedFlag = requestHelper.requestServiceJoinCheck("RING", flagIdList);
					if ( typedFlag.getType() == 2 )
					{
						FlagsElement flagsInfo = (FlagsElement) typedFlag;

						if ( flagsInfo.getRequired() )
						{
							Typed typed = requestHelper.requestFringInfo("C", "620");
							if ( typed.getType() == 2 )
							{
								// Only the first section is used. A successful result with an
								// empty section list gives an error result.
								if ( ((SectionElement) typed).getSectionCount() < 1 )
									return new TypedEntry( (byte)5, this.context.getResources().getString(R.string.not_available_service), "");
								frSetInfo = (Profile) ((SectionElement) typed).getSections().get(0);
								sendBackKey();
								
								result= new TypedEntry((byte)2, "", "");
							}
							else
							{
								PairElement errorInfo = (PairElement) typed;
								result= new TypedEntry(errorInfo.getType(), errorInfo.getPrimary(), errorInfo.getSecondary());
							}
						}
						else
							result= new TypedEntry((byte)2, "미가입", "");
					}
					else
					{
						PairElement errorInfo = (PairElement) typedFlag;
						result= new TypedEntry(errorInfo.getType(), errorInfo.getPrimary(), errorInfo.getSecondary());
					}
				}
			}
			else {
					
					// Box records other than RING are fetched by product code through
					// requestBoxProductInfo and kept as boxProductInfo for the later bell and MP3 jobs.
					Typed typed = requestHelper.requestBoxProductInfo(productType, boxType, boxProductCode, "620");

					if ( typed.getType() == 2 )
					{
						boxProductInfo = ( (RecordElement) typed);
						sendBackKey();
						result= new TypedEntry((byte)2, "", "");
					}
					else
					{
						PairElement errorInfo = (PairElement) typed;
						result= new TypedEntry(errorInfo.getType(), errorInfo.getPrimary(), errorInfo.getSecondary());
					}
			}
		}
		else if ( RequestInfoHelper.reloadingViewDetailTag.equals(jobType) )
		{
			// The reload fetches sections for the saved set type; with no saved type it returns
			// the "not available" error.
			if (frSetType != null)
			{
				Typed typedSection = requestHelper.requestFringInfo(frSetType, "620");
				if ( typedSection.getType() == 2 )
				{
					tempFrSetInfo = ((SectionElement) typedSection);
					
					result= new TypedEntry((byte)2, "", "");
				}
				else
				{
					PairElement errorInfo = (PairElement) typedSection;
					result= new TypedEntry(errorInfo.getType(), errorInfo.getPrimary(), errorInfo.getSecondary());
				}
			}
			else
			{
				Logger.log(1, logTagName, "frSetInfo가 null입니다");
				
				result = new TypedEntry( (byte)5, this.context.getResources().getString(R.string.not_available_service), "");
			}
		}
		else if ( RequestInfoHelper.setBellTag.equals(jobType) ) 
		{
			// The purchase sends the record's title and label, the section label made from its
			// kind, and its subtitle.
			if (boxProductInfo != null)
				result = serviceHelper.buyBell(this, boxProductInfo.getTitle(), boxProductInfo.getLabel(),
						serviceHelper.getPartLabel(boxProductInfo.getKind()), boxProductInfo.getSubtitle());
			else
			{
				Logger.log(1, logTagName, "boxProductInfo가 null입니다");
				result = new TypedEntry( (byte)5, this.context.getResources().getString(R.string.not_available_service), "");
			}
		}
		else if ( RequestInfoHelper.dlgBellTag.equals(jobType) ) 
		{
			// Downloads the bell bought in the setBell step, so boxProductInfo must still be set.
			result = serviceHelper.downloadBell(this, boxProductInfo.getTitle(), boxProductInfo.getSubtitle());
		}
		else if ( RequestInfoHelper.setRingTag.equals(jobType) ) 
		{
			if (boxProductListInfo != null)
			{
				Item item = boxProductListInfo.getItem();
				
				// The gift call sends the item id and title, the section label from the url field,
				// the ring kind from boxProductId, the album and boxProductId itself.
				result = serviceHelper.sendRingGift(this, item.getId(), item.getTitle(),
											serviceHelper.getPartLabel(boxProductListInfo.getUrl()),
											serviceHelper.getRingTypeName(boxProductId),
											boxProductListInfo.getAlbum(),
											boxProductId);
			}
			else
			{
				Logger.log(1, logTagName, "boxProductInfo가 null입니다");
				result = new TypedEntry( (byte)5, this.context.getResources().getString(R.string.not_available_service), "");
			}
		}
		else if ( RequestInfoHelper.dlgRingTag.equals(jobType) ) 
		{
			if (boxProductListInfo != null)
			{
				// The target number is the Detail's duration field only for RINGGIFT items and
				// empty otherwise; the filter call passes set type "B".
				String targetMsisdn = "";
				if ("RINGGIFT".equals(boxType))
					targetMsisdn = boxProductListInfo.getDuration();
				
				result = serviceHelper.setFilter(this, boxProductListInfo.getItem().getId(), 
				boxProductListInfo.getAlbum(), boxProductListInfo.getGenre(), boxProductId, "B", "",boxType,targetMsisdn);
			}
			else
			{
				Logger.log(1, logTagName, "boxProductInfo가 null입니다");
				result = new TypedEntry( (byte)5, this.context.getResources().getString(R.string.not_available_service), "");
			}

		}
		else if ( RequestInfoHelper.downloadMp3Tag.equals(jobType) ) 
		{
			if (boxProductInfo != null)
				result = serviceHelper.buyMp3(this, boxProductInfo.getTitle(), 
						boxProductInfo.getLabel(), boxProductInfo.getSource());
			else
			{
				Logger.log(1, logTagName, "boxProductInfo가 null입니다");
				result = new TypedEntry( (byte)5, this.context.getResources().getString(R.string.not_available_service), "");
			}
		}
		else if ( RequestInfoHelper.dlgMp3Tag.equals(jobType) )
		{
			result = serviceHelper.buyMp3FromPage(this, boxProductInfo.getTitle());

			// The count check comes right after buyMp3FromPage. Code "8303" starts downloadMp3Only
			// only while no DialogHelper dialog is showing, and the same rule is used in
			// checkBannerService.
			if ( dialogHelper.getShowingCount() < 1 )
			{
				if ("8303".equals(result.getValue()))
				{
					if (boxProductInfo != null)
						result = serviceHelper.downloadMp3Only(this,
								boxProductInfo.getTitle(), boxProductInfo.getLabel(),
								boxProductInfo.getSource());
					else
					{
						Logger.log(1, logTagName, "boxProductInfo가 null입니다");
						result = new TypedEntry( (byte)5, this.context.getResources().getString(R.string.not_available_service), "");
					}
				}
			}
		}
		else if ( RequestInfoHelper.dlgMp3PriceCheckTag.equals(jobType) ) 
		{
			// The price-check step repeats buyMp3FromPage without the "8303" follow-up.
			result = serviceHelper.buyMp3FromPage(this, boxProductInfo.getTitle());
		}

		return result;
	}
	

	@Override
	protected void requestRingAction(String newRingNo)
	{
		// Runs the same filter call as the dlgRingTag job, with the same target-number rule, but
		// handles the answer here instead of in onError; a failure shows the returned name and
		// value as a toast.
		if (boxProductListInfo != null)
		{
			String targetMsisdn = "";
			if ("RINGGIFT".equals(boxType))
				targetMsisdn = boxProductListInfo.getDuration();
			
			TypedEntry entry = serviceHelper.setFilter(this, boxProductListInfo.getItem().getId(), 
					boxProductListInfo.getAlbum(), boxProductListInfo.getGenre(), boxProductId, "B", "",boxType,targetMsisdn);
			
			// "success" opens dialog 104, the same follow-up used by the dlgRingTag branch of
			// onError.
			if ( "success".equals(entry.getName()) )
				dialogHelper.showOnUiThread(MyMusicViewDetailPage.this, 104, 0, 0, 50);
			else
			{
				CommonUtil.showToast(this, entry.getName(), entry.getValue());
			}
		}
		else
		{
			Logger.log(1, logTagName, "boxProductInfo가 null입니다");
			showResultOnUi( new TypedEntry((byte)5, this.context.getResources().getString(R.string.not_available_service), "") );

		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
				// For box type "none" every return, whatever its request and result codes, clears
				// the thumbnail, texts and info values, loads an empty MUSIC stream into the
				// player and starts the reload job.
				if ("none".equals(boxType))
				{
				ImageView thum = (ImageView) this.findViewById(R.id.img_thumnail_viewdetail);
				thum.setBackgroundDrawable(null);
				TextView tv1 = (TextView) this.findViewById(R.id.text_title_viewdetail);
				TextView tv2 = (TextView) this.findViewById(R.id.text_artist_viewdetail);
				TextView tv3 = (TextView) this.findViewById(R.id.text_album_viewdetail);
				TextView tv4 = (TextView) this.findViewById(R.id.text_issue_viewdetail);
				tv1.setText("");
				tv2.setText("");
				tv3.setText("");
				tv4.setText("");
				infoValue1.setText("");
				infoValue2.setText("");
				infoValue3.setText("");
	
				ArrayList<MusicRequest> streamItems = new ArrayList<MusicRequest>();
				MusicRequest item = new MusicRequest("", "", 0, "");
				streamItems.add(item);
				musicPlayerView.setStreamParams("MUSIC","MMP3","P",streamItems);

				// The type and key are saved before frSetInfo is nulled, because the reload path
				// in getServiceError and onError finds the setting again by those two values
				// alone.
				if ( frSetInfo != null )
				{
					frSetType = frSetInfo.getRingSetType();
					frSetKey = frSetInfo.getRingSetParam();
	
					frSetInfo = null;
				}
	
				jobType = RequestInfoHelper.reloadingViewDetailTag;
				loadBellFromUrl("banner");
				}
				
				// Result 101010 is passed up with the returned CallPage, and the page closes with
				// no transition animation.
				if(resultCode == 101010){
					String callPage = data.getStringExtra("CallPage");

					Intent intent = new Intent();
					intent.putExtra("CallPage", callPage);
					setResult(101010,intent); 
					
					overridePendingTransition(0,0);
					
					finish();
					
				}
		
	}
	
	/* BASIC LIFE CYCLES */

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews looks up the widgets.
		setContentView(R.layout.page_mymusic_viewdetail);		
		logTagName = "MyMusicViewDetailPage";

		Logger.log(1, logTagName, "onCreate");
		// Error results read strings through context, so it is set before any job starts.
		context = this;
		
		// Widget Setting
		
		initViews();
		bindButtonListeners();

		// Intent - Parameter
		Intent intent = getIntent();

		boxType = intent.getStringExtra("BoxType");
		callPage = intent.getStringExtra("CallPage");

		Logger.log(1, logTagName, "BoxType은" + boxType);

		// Box type "none" takes the Profile from "FRInfo"; external callers get no Profile and
		// fetch it in getServiceError. Both hide button1 and use RING.
		if ("none".equals(boxType))
		{
			button1.setVisibility(View.GONE);
			frSetInfo = (Profile) intent.getSerializableExtra("FRInfo");
			productType = "RING";
		}
		else
		{
			if ("ExternalPage".equals(callPage))
			{
				button1.setVisibility(View.GONE);
				productType = "RING";
			}				
			else 
			{
				// Other callers must pass a Detail, whose artist and name become boxProductId and
				// boxProductCode.
				boxProductListInfo = ((Detail) intent.getSerializableExtra("BoxProductListInfo"));
				boxProductId = boxProductListInfo.getArtist();
				boxProductCode = boxProductListInfo.getName();
				productType = intent.getStringExtra("ProductType");
			}
		}

		// JOB Setting
		jobType = RequestInfoHelper.loadingViewDetailTag;
		// Starts the first job with the detail-load tag just set; reload and purchase steps follow
		// from onError and the buttons.
		loadBellFromUrl("banner");
	}
	
	@Override
	protected void onDestroy()
	{		
		callPage = null;
		// Loading work is stopped before the base class tears the page down.
		stopLoading();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ( keyCode == KeyEvent.KEYCODE_BACK )
		{
			// Back is swallowed while loading, so the page stays until the job finishes.
			if ( isLoading() )
				return true;
		}
		
		return super.onKeyDown(keyCode, event);		
	}
	
	@Override
	protected void onPause()
	{
		Logger.log(1, logTagName, "onPause");
		super.onPause();
		// The player service and loading work stop whenever the page leaves the foreground.
		musicPlayerView.stopService();
		stopLoading();

	}

	@Override 
	protected void onResume()  
	{
		super.onResume();
		// On return the home-key flag is cleared and both search buttons are deselected; the
		// shared CommonUtil.flag is cleared only while the search button row is visible.
		musicPlayerView.setPressHomeKeyFlag(false);	 	
		albumSearchButton.setSelected(false);
			artistSearchButton.setSelected(false);	
	 	if(CommonUtil.flag && searchButtonLayout.getVisibility()==View.VISIBLE)
	 		CommonUtil.flag=false;
	} 
	
}
