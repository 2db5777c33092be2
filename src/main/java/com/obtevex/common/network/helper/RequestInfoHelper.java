/*
 * Turns ClientHelper network calls for buying, gifting and downloading bells, rings and MP3s into
 * a single TypedEntry for the caller. A flow issues its requests in a fixed order and usually
 * stops at the first required reply whose getType() is not 2. That reply's PairElement type,
 * primary and secondary are copied into the result, while failed guide-text or free-check lookups
 * are skipped without stopping. Flows that succeed load price and guide data into the shared
 * DialogHelper singleton before returning, and buyMp3FromPage reads the song back from it, so that
 * state must be set first. The list helpers turn ResultElement attributes into three-slot lists
 * ordered front, highlight, back, which selectRingPair then indexes with the static part indexes.
 */
package com.obtevex.common.network.helper;

import android.app.Activity;
import android.content.Context;

import com.obtevex.common.model.Info;
import com.obtevex.common.model.Media;
import com.obtevex.common.model.MusicRequest;
import com.obtevex.common.model.Option;
import com.obtevex.common.model.element.BooleanElement;
import com.obtevex.common.model.element.CodedTextElement;
import com.obtevex.common.model.element.ComplexElement;
import com.obtevex.common.model.element.DetailedElement;
import com.obtevex.common.model.element.FlagsElement;
import com.obtevex.common.model.element.NamedTextElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.ResultElement;
import com.obtevex.common.model.element.SettingsElement;
import com.obtevex.common.model.element.TextQuadElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.component.dialog.DialogHelper;
import com.obtevex.page.AdapterPage;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.obtevex.util.TypedEntry;

import java.util.ArrayList;

/**
 * Used through one shared instance, and every request method delegates to the one ClientHelper
 * obtained when that instance is built. Outcomes come back as TypedEntry codes plus a name or
 * message.
 */
public class RequestInfoHelper {
	/**
	 * Created lazily by getInstance and then kept, so the Context passed on the first call is the
	 * only one ever used.
	 */
	private static RequestInfoHelper instance = null;
	private final String logTag = "RequestInfoHelper";
	/**
	 * Every network request goes through this ClientHelper, fetched once in the constructor from
	 * the first caller's Context.
	 */
	private ClientHelper requester = null;
	
	/**
	 * These are slot positions in the three-entry lists built by getBellList, getRingList and
	 * getLongRingList, which add parts in B, H, E order. getPartLabel also accepts their string
	 * forms, so "1" reads as the highlight label. They are not final, so changing one shifts which
	 * slot selectRingPair reads.
	 */
	public static int frontPartIndex = 0;
	public static int highlightPartIndex = 1;
	public static int backPartIndex = 2;
	
	/**
	 * The tag strings are keys shared with callers. The join and price tags below are returned as
	 * the TypedEntry name with code 2, so callers need the name, not only the code, to tell for
	 * example bellJoinOkTag from bellJoinNoTag.
	 */
	public static String loadingViewDetailTag = "loadingViewDetail";
	public static String reloadingViewDetailTag = "reloadingViewDetail";
	
	public static String setRingBellTag = "setRingBell";
	public static String dlgRingBellTag = "dlgRingBell";
	public static String dlgRingBell2Tag = "dlgRingBell2";
	
	public static String setBellTag = "setBell";
	public static String dlgBellTag = "dlgBell";
	public static String giftBellTag = "giftBell";
	public static String giftOtherBellTag = "giftOtherBell";
	
	public static String setRingTag = "setRing";
	public static String dlgRingTag = "dlgRing";
	public static String giftRingTag = "giftRing";
	public static String giftOtherRingTag = "giftOtherRing";
	
	public static String downloadMp3Tag = "downloadMP3";
	public static String dlgMp3Tag = "dlgMP3";
	public static String dlgMp3PriceCheckTag = "dlgMP3PriceCheck";
	public static String giftMp3Tag = "giftMP3";
	public static String giftMp3PriceCheckTag = "giftMP3PriceCheck";
	public static String giftOtherMp3Tag = "giftOtherMP3";
	
	public static String joinPageTag = "joinPage";
	public static String ringbellJoinOkTag = "ringbellJoinOk";
	public static String ringbellJoinNoTag = "ringbellJoinNo";
	public static String ringbellJoinFailTag = "ringbellJoinFail";
	public static String bellJoinOkTag = "bellJoinOk";
	public static String bellJoinNoTag = "bellJoinNo";
	public static String bellJoinFailTag = "bellJoinFail";
	public static String ringJoinOkTag = "ringJoinOk";
	public static String ringJoinNoTag = "ringJoinNo";
	public static String ringJoinFailTag = "ringJoinFail";
	public static String mp3JoinOkTag = "mp3JoinOk";
	public static String mp3JoinNoTag = "mp3JoinNo";
	public static String mp3JoinFailTag = "mp3JoinFail";
	
	public static String ringBellInfoNullTag = "ringBellInfoNULL";
	
	public static String mp3ProductPriceOkTag = "mp3ProduckPriceOK";
	
	
	private RequestInfoHelper(Context context) {
		requester = ClientHelper.getInstance(context);
	}

	/**
	 * The context argument only matters on the first call; afterwards the stored instance is
	 * returned unchanged.
	 */
	public static RequestInfoHelper getInstance(Context context) {
		if (instance == null)
			instance = new RequestInfoHelper(context);
		
		return instance;
	}
	
	/**
	 * Wraps a single bell request (currentInfo in the MusicRequest's second field, 0 and "" for
	 * the rest) and downloads it under category BELL with the MPBL price code.
	 */
	public TypedEntry downloadBell(Activity activity, String productId, String currentInfo) {
		Logger.log(1, logTag, "벨을 다운로드 합니다");
		
		ArrayList<MusicRequest> selectedBellInfo = new ArrayList<MusicRequest>();
		selectedBellInfo.add(new MusicRequest(productId, currentInfo, 0, ""));
		
		return downloadByRequest(activity, "BELL", "MPBL", selectedBellInfo);
	}
	
	/**
	 * Asks the server for one download URL covering every item in requestList. A type 2 reply is
	 * read as a NamedTextElement, and the method returns (2, "", "") once its value has been
	 * handed to startDownload. Any other reply is cast to PairElement without a check, so
	 * ClientHelper must return that class for every non-2 reply.
	 */
	public TypedEntry downloadByRequest(Activity activity, String category, String productPrice, ArrayList<MusicRequest> requestList) {
		Typed dlTalk = requester.requestDownloadUrl(category, productPrice, requestList);
		
		TypedEntry result = null;
		
		if(dlTalk.getType() == 2) {
			NamedTextElement dlTalks = (NamedTextElement)dlTalk;
			Logger.log(1, logTag, "얻어온 다운로드 URL은 " + dlTalks.getValue());

			OmaDownloadHelper downloader = OmaDownloadHelper.getInstance();
			// The network state is read at call time and passed along with the URL.
			downloader.startDownload(activity, requester.checkNetworkState(), dlTalks.getValue(), 1);
			
			result = new TypedEntry((byte) 2, "", "");
		} else {
			Logger.log(1, logTag, "다운로드 URL을 가져오는데 실패 했습니다");
			PairElement pair = (PairElement)dlTalk;
			result = new TypedEntry(pair.getType(), pair.getPrimary(), pair.getSecondary());
		}
		
		return result;
	}

	/**
	 * Prepares the MP3 purchase dialog and decides whether the MP3 join path applies. It fetches
	 * the MMP3 settings, picks the price code with checkMp3Product, prices it and takes the MP3
	 * entry with selectProductInfo. It then attaches the INFO_MP3 guide, checks free availability,
	 * loads DialogHelper and finally queries the MUSIC service and its joinability. A non-2 result
	 * from checkMp3Product is returned as is: type 4 for unsupported, type 5 for no data.
	 */
	public TypedEntry buyMp3(Context context, String productId, String phoneNumber, String backBgList) {
		TypedEntry result = null;
		
		Typed mp3ProdInfo = requester.requestMusicProductList("MMP3", productId, "");
		
		if (mp3ProdInfo.getType() == 2) {
			result = checkMp3Product((SettingsElement)mp3ProdInfo);
			
			// result.getName() holds the MP3HIG or MP3NOR value chosen by checkMp3Product, reused
			// below as the price code.
			if (result.getCode() == 2) {
				ArrayList<MusicRequest> selectedMp3Info = new ArrayList<MusicRequest>();
				String productPrice = result.getName();
				selectedMp3Info.add(new MusicRequest(productId, productPrice, 0, ""));
				Typed productPriceInfo = requester.requestProductPriceDefault("DWN", "MUSIC", "MMP3", selectedMp3Info);
				
				if (productPriceInfo.getType() == 2) {
					Media selectedProdInfo = selectProductInfo((ComplexElement)productPriceInfo, "MUSIC", "MMP3");
					
					if (selectedProdInfo == null) {
						// Type 5 marks a successful reply that lacks the expected MP3 entry, as
						// distinct from a server error passed through.
						result = new TypedEntry((byte) 5, "요청은 성공했으나 MP3 상품 가격 정보 얻기에는 실패했습니다", "");
					} else {
						// Guide text is optional: a failed INFO_MP3 lookup leaves the path unset
						// and the flow continues.
						Typed mp3Info = requester.requestCreatGuideInfo2("INFO_MP3");
						
						if (mp3Info.getType() == 2) {
							selectedProdInfo.setPath(((DetailedElement)mp3Info).getText());
						}
						
						// Only a TextQuadElement whose note is exactly "DOWNLOAD" marks the MP3 as
						// free. Any other reply, including an error, leaves the flag false without
						// stopping the flow.
						Typed mp3FreeCheck = requester.requestProductExist("MUSIC", productPrice);
						boolean isMp3FreeAvailable = false;
						
						if (mp3FreeCheck instanceof TextQuadElement) {
							TextQuadElement note = (TextQuadElement)mp3FreeCheck;
							String resultNote = note.getNote();
							
							if (resultNote != null && resultNote.equals("DOWNLOAD")) 
								isMp3FreeAvailable = true;
						}
						
						// DialogHelper is loaded before the service checks, so it holds this song
						// and the free flag even when a later step returns an error.
						DialogHelper.getInstance().setSongWithArtist(phoneNumber, backBgList, selectedProdInfo);
						DialogHelper.getInstance().setFreeFlags(isMp3FreeAvailable, false);
						
						Typed svcInfo = requester.requestSvcInfo("MUSIC", "");
						
						// The label of the service info reply is the key passed to the joinability
						// check.
						if (svcInfo.getType() == 2) {
							CodedTextElement svcCode = (CodedTextElement)svcInfo;
							Typed svcCheck = requester.requestSvcJoinableCheck("MUSIC", "", svcCode.getLabel());
							
							
							// A type 2 joinability reply maps to mp3JoinNoTag; most of the
							// decision comes from the error codes in the else branch.
							if (svcCheck.getType() == 2) {
								result = new TypedEntry((byte) 2, mp3JoinNoTag, "");
							} else {
								PairElement check = (PairElement)svcCheck;
								
								// The error code in the secondary field picks the path: DA-5007
								// gives mp3JoinNoTag, and DA-5004, DA-5005 or DA-5006 gives
								// mp3JoinOkTag. Otherwise a type 1 reply, or a type 4 reply whose
								// code starts with DA-9 (for example DA-9001), is passed through
								// unchanged, and anything else falls to the song check below.
								if ("DA-5007".equals(check.getSecondary())) {
									result = new TypedEntry((byte) 2, mp3JoinNoTag, "");
								} else if ("DA-5004".equals(check.getSecondary()) ||
										("DA-5005".equals(check.getSecondary())) ||
										("DA-5006".equals(check.getSecondary()))) {
									
									result = new TypedEntry((byte) 2, mp3JoinOkTag, "");
								} else if (check.getType() == 1) {
									result = new TypedEntry(check.getType(), check.getPrimary(), check.getSecondary());
								} else if (check.getType() == 4 && check.getSecondary().length() > 0 && check.getSecondary().startsWith("DA-9")) {
									result = new TypedEntry(check.getType(), check.getPrimary(), check.getSecondary());
								} else {
									// In this fallback the MP3 entry of the price reply decides. A
									// non-empty title with a bitrate above 0 gives mp3JoinOkTag,
									// while a null or empty title or a bitrate of 0 gives
									// mp3JoinNoTag.
									Media songInfo = ((ComplexElement)productPriceInfo).getSecondaryRef();
									
									if (songInfo.getTitle() != null && songInfo.getTitle().length() > 0 && songInfo.getBitrate() > 0) {
										result = new TypedEntry((byte) 2, mp3JoinOkTag, "");
									} else {
										result = new TypedEntry((byte) 2, mp3JoinNoTag, "");
									}
								}
							}
						} else {
							// A failed service-info request ends the flow after DialogHelper has
							// already been loaded.
							PairElement check = (PairElement)svcInfo;
							result = new TypedEntry(check.getType(), check.getPrimary(), check.getSecondary());
						}
					}
				} else {
					PairElement check= (PairElement)productPriceInfo;
					result = new TypedEntry(check.getType(), check.getPrimary(), check.getSecondary());
				}
			}
		} else {
			PairElement check = (PairElement)mp3ProdInfo;
			result = new TypedEntry(check.getType(), check.getPrimary(), check.getSecondary());
		}
		
		return result;
	}

	/**
	 * Sends the MP3 as a gift instead of opening a dialog, with the product settings requested for
	 * farPhoneNumber. The chosen setting's value becomes the price code passed to requestSendGift
	 * along with sendType. A successful send returns (2, "", ""). When no usable setting exists,
	 * the result is type 4 with a message naming the formatted number.
	 */
	public TypedEntry buyMp3ByType(Context context, String productId, String farPhoneNumber, String farBgList, int sendType) {
		TypedEntry result = null;
		
		Typed mp3ProdInfo = requester.requestMusicProductList("MMP3", productId, farPhoneNumber);
		
		if (mp3ProdInfo.getType() == 2) {
			SettingsElement mp3ProdInfoIst = (SettingsElement)mp3ProdInfo;
			Option settingInfo = mp3ProdInfoIst.findSetting("MP3HIG");
			
			if (settingInfo != null) {
				if (settingInfo.isFlag()) { // 고음질 MP3를 구매한다.
					Typed giftSendResult = requester.requestSendGift(productId, settingInfo.getValue(), "", "MMP3", farPhoneNumber, farBgList, "", sendType, "");
					
					if (giftSendResult.getType() == 2) {
						result = new TypedEntry((byte) 2, "", "");
					} else {
						PairElement check = (PairElement)giftSendResult;
						result = new TypedEntry(check.getType(), check.getPrimary(), check.getSecondary());
					}
				} else { // 보통음질 MP3를 구매한다.
					Option settingInfoNor = mp3ProdInfoIst.findSetting("MP3NOR");
					
					// As in checkMp3Product, "MP3NOR" is consulted when "MP3HIG" is present but
					// off; a missing one counts as unsupported.
					if (settingInfoNor != null && settingInfoNor.isFlag()) {
						Typed giftSendResult = requester.requestSendGift(productId, settingInfoNor.getValue(), "", "MMP3", farPhoneNumber, farBgList, "", sendType, "");
						
						if (giftSendResult.getType() == 2) {
							result = new TypedEntry((byte) 2, "", "");
						} else {
							PairElement check = (PairElement)giftSendResult;
							result = new TypedEntry(check.getType(), check.getPrimary(), check.getSecondary());
						}
					} else {
						Logger.log(1, logTag, CommonUtil.formatPhoneNumber(farPhoneNumber) + " 고객님의 폰은 MP3 미지원 단말로 선물을 받으실 수 없습니다.");
						result = new TypedEntry((byte) 4, CommonUtil.formatPhoneNumber(farPhoneNumber) + " 고객님의 폰은 MP3 미지원 단말로 선물을 받으실 수 없습니다.", "");
					}
				}
			} else { // 보통음질 MP3를 구매한다.
				// Without MP3HIG, only an enabled MP3NOR allows the gift; an absent one and a
				// disabled one both yield the same type 4 result.
				Option settingInfoNor = mp3ProdInfoIst.findSetting("MP3NOR");
				
				if(settingInfoNor != null) {
					if (settingInfoNor.isFlag()) {
						Typed giftSendResult = requester.requestSendGift(productId, settingInfoNor.getValue(), "", "MMP3", farPhoneNumber, farBgList, "", sendType, "");
						
						if (giftSendResult.getType() == 2) {
							result = new TypedEntry((byte) 2, "", "");
						} else {
							PairElement check = (PairElement)giftSendResult;
							result = new TypedEntry(check.getType(), check.getPrimary(), check.getSecondary());
						}
					} else {
						Logger.log(1, logTag, CommonUtil.formatPhoneNumber(farPhoneNumber) + " 고객님의 폰은 MP3 미지원 단말로 선물을 받으실 수 없습니다.");
						result = new TypedEntry((byte) 4, CommonUtil.formatPhoneNumber(farPhoneNumber) + " 고객님의 폰은 MP3 미지원 단말로 선물을 받으실 수 없습니다.", "");
					}
				} else {
					Logger.log(1, logTag, CommonUtil.formatPhoneNumber(farPhoneNumber) + " 고객님의 폰은 MP3 미지원 단말로 선물을 받으실 수 없습니다.");
					result = new TypedEntry((byte) 4, CommonUtil.formatPhoneNumber(farPhoneNumber) + " 고객님의 폰은 MP3 미지원 단말로 선물을 받으실 수 없습니다.", "");
				}
			}
		} else {
			PairElement check = (PairElement)mp3ProdInfo;
			result = new TypedEntry(check.getType(), check.getPrimary(), check.getSecondary());
		}
		
		return result;
	}

	/**
	 * Checks the BELL add-on service (code BLL). When the FlagsElement's getHidden() is true, it
	 * prices the bell, loads DialogHelper through setSongWithPeriod and returns bellJoinOkTag.
	 * Here backBgList, not currentInfo, fills the MusicRequest's second field, and currentInfo
	 * only reaches the dialog.
	 */
	public TypedEntry buyBell(Context context, String productId, String phoneNumber, String currentInfo, String backBgList) {
		TypedEntry result = null;
		ArrayList<String> bllRgnList = new ArrayList<String>();
		bllRgnList.add("BLL");
		Typed bellService = requester.requestServiceJoinCheck("BELL", bllRgnList);
		
		if (bellService.getType() == 2) {
			Logger.log(1, logTag, "부가 서비스 조회에 성공하셨습니다");
			FlagsElement bellServiceFlag = (FlagsElement)bellService;
			
			if (bellServiceFlag.getHidden()) {
				Logger.log(1, logTag, "벨 서비스에 가입되셨습니다");
				ArrayList<MusicRequest> selectedBellInfo = new ArrayList<MusicRequest>();
				selectedBellInfo.add(new MusicRequest(productId, backBgList, 0, ""));
				Typed priceInfo = requester.requestProductPriceDefault("DWN", "BELL", "MPBL", selectedBellInfo);
				
				if (priceInfo.getType() == 2) {
					// As in buyRing and buyMp3, a null product info ends the chain with type 5.
					Media productInfo = selectProductInfo((ComplexElement)priceInfo, "BELL", "MPBL");
					
					if (productInfo == null) {
						result = new TypedEntry((byte) 5, "요청은 성공했으나 벨 상품 가격 정보 얻기에는 실패했습니다", "");
					} else {
						// INFO_BELL guide text is attached only when that lookup succeeds; a
						// failed lookup does not change the result.
						Typed bellInfo = requester.requestCreatGuideInfo2("INFO_BELL");
						
						if (bellInfo.getType() == 2) {
							productInfo.setPath(((DetailedElement)bellInfo).getText());
						}
						
						DialogHelper.getInstance().setSongWithPeriod(phoneNumber, currentInfo, productInfo);
						result = new TypedEntry((byte) 2, bellJoinOkTag, "");
					}
				} else {
					PairElement bellErrorInfo = (PairElement)priceInfo;
					result = new TypedEntry(bellErrorInfo.getType(), bellErrorInfo.getPrimary(), bellErrorInfo.getSecondary());
				}
				
			} else {
				Logger.log(1, logTag, "벨 서비스에 가입되지 않으셨습니다");
				// Non-membership is not an error: the code stays 2 and only the name changes, and
				// no price request is made.
				result = new TypedEntry((byte) 2, bellJoinNoTag, "");
			}
		} else {
			Logger.log(1, logTag, "부가 서비스를 조회하는데 실패 했습니다");
			PairElement bellErrorInfo = (PairElement)bellService;
			result = new TypedEntry(bellErrorInfo.getType(), bellErrorInfo.getPrimary(), bellErrorInfo.getSecondary());
		}
		
		return result;
	}

	/**
	 * Prepares the ring-plus-bell bundle dialog, reading RING membership (code RNG) from
	 * getRequired(). Members get the ring priced with requestType under RNG, then the same song
	 * priced as a bell under DWN/MPBL, and the dialog receives both. A failure at the ring step
	 * stops before the bell is priced. For example, prodNamePartial "H" and requestType "LNRG"
	 * give the dialog the highlight label and the long-ring name.
	 */
	public TypedEntry buyRing(Context context, String productId, String phoneNumber, String currentInfo, String backBgList, String requestType, String prodNamePartial) {
		TypedEntry result = null;
		
		ArrayList<String> bllRgnList = new ArrayList<String>();
		bllRgnList.add("RNG");
		Typed ringService = requester.requestServiceJoinCheck("RING", bllRgnList);
		
		if (ringService.getType() == 2) {
			Logger.log(1, logTag, "부가 서비스 조회에 성공하셨습니다");
			FlagsElement ringServiceFlag = (FlagsElement)ringService;
			
			if (ringServiceFlag.getRequired()){
				Logger.log(1, logTag, "링 서비스에 가입되셨습니다");
				ArrayList<MusicRequest> selectedProductInfo = new ArrayList<MusicRequest>();
				selectedProductInfo.add(new MusicRequest(productId, currentInfo, 0, ""));
				Typed priceInfo = requester.requestProductPriceDefault("RNG", "RING", requestType, selectedProductInfo);
				
				if (priceInfo.getType() == 2) {
					// For RING, selectProductInfo returns the quaternary entry whatever
					// requestType is.
					Media productInfo = selectProductInfo((ComplexElement)priceInfo, "RING", requestType);
					
					if (productInfo == null) {
						result = new TypedEntry((byte) 5, "요청은 성공했으나 링 상품 가격 정보 얻기에는 실패했습니다", "");
					} else {
						ArrayList<MusicRequest> selectedBellInfo = new ArrayList<MusicRequest>();
						selectedBellInfo.add(new MusicRequest(productId, backBgList, 0, ""));
						// The bell leg reuses productId with backBgList, matching the request
						// buyBell makes.
						Typed bellProductInfo = requester.requestProductPriceDefault("DWN", "BELL", "MPBL", selectedBellInfo);
						
						if (bellProductInfo.getType() == 2) {
							Media bellPriceInfo = selectProductInfo((ComplexElement)bellProductInfo, "BELL", "MPBL");
							
							if (bellPriceInfo == null) {
								result = new TypedEntry((byte) 5, "요청은 성공했으나 벨 상품 가격 정보 얻기에는 실패했습니다", "");
							} else {
								// The INFO_BUNDLE guide text goes onto the bell entry, not the
								// ring entry.
								Typed ringBellTermInfo = requester.requestCreatGuideInfo2("INFO_BUNDLE");
								
								if (ringBellTermInfo.getType() == 2) {
									bellPriceInfo.setPath(((DetailedElement)ringBellTermInfo).getText());
								}
								
								// The part code and request type are turned into display labels
								// here; an unrecognised value shows as empty text.
								DialogHelper.getInstance().setBellInfo(phoneNumber, getPartLabel(prodNamePartial), getRingTypeName(requestType), productInfo, bellPriceInfo);
								result = new TypedEntry((byte) 2, ringbellJoinOkTag, "");
							}
						} else {
							PairElement priceErrorInfo = (PairElement)bellProductInfo;
							result = new TypedEntry(priceErrorInfo.getType(), priceErrorInfo.getPrimary(), priceErrorInfo.getSecondary());
						}
					}
				} else {
					PairElement ringErrorInfo = (PairElement)priceInfo;
					result = new TypedEntry(ringErrorInfo.getType(), ringErrorInfo.getPrimary(), ringErrorInfo.getSecondary());
				}
			} else {
				Logger.log(1, logTag, "링 서비스에 가입되지 않으셨습니다");
				result = new TypedEntry((byte) 2, ringbellJoinNoTag, "");
			}
		} else {
			Logger.log(1, logTag, "부가 서비스를 조회하는데 실패 했습니다");
			PairElement bellErrorInfo = (PairElement)ringService;
			result = new TypedEntry(bellErrorInfo.getType(), bellErrorInfo.getPrimary(), bellErrorInfo.getSecondary());
		}
		
		return result;
	}

	/**
	 * Forwards every argument unchanged to requestSetFring2. Success is reported with the name
	 * "success", unlike the gift methods here, which leave the name empty.
	 */
	public TypedEntry setFilter(Context context, String farPhoneNumber, String farBgList, String appel, String callback, String setting, String contents, String channelId, String rcvLogYn) {
		Typed ringBellResult = requester.requestSetFring2(farPhoneNumber, farBgList, appel, callback, setting, contents, channelId, rcvLogYn);
		TypedEntry result = null;
		
		if (ringBellResult.getType() == 2) {
			Logger.log(1, logTag, "필링 설정2이 정상적으로 완료되었습니다");
			
			result = new TypedEntry((byte) 2, "success", "");
		} else {
			Logger.log(1, logTag, "필링 설정2가 실패 했습니다");
			PairElement errInfo = (PairElement)ringBellResult;
			result = new TypedEntry(errInfo.getType(), errInfo.getPrimary(), errInfo.getSecondary());
		}
		
		return result;
	}
	
	/**
	 * Chooses the MP3 price code from the product settings, preferring MP3HIG. An enabled MP3HIG
	 * returns its value, a disabled MP3HIG falls to MP3NOR, and an absent MP3HIG uses MP3NOR. A
	 * disabled MP3NOR gives type 4, as does a missing MP3NOR after a disabled MP3HIG. Both
	 * settings missing, or a null argument, gives type 5. Example: MP3HIG absent and MP3NOR
	 * present but off returns (4, unsupported message, "").
	 */
	public TypedEntry checkMp3Product(SettingsElement musicProdInfo) {
		TypedEntry result = null;
		Option settingInfo = null;
		
		if (musicProdInfo != null) {
			settingInfo = musicProdInfo.findSetting("MP3HIG");
			
			if (settingInfo != null) {
				if (settingInfo.isFlag()) {
					result = new TypedEntry((byte) 2, settingInfo.getValue(), "");
				} else {
					// Reached only when "MP3HIG" exists but is off; a missing "MP3NOR" counts
					// as unsupported here.
					settingInfo = musicProdInfo.findSetting("MP3NOR");
					
					if (settingInfo != null && settingInfo.isFlag()) {
						result = new TypedEntry((byte) 2, settingInfo.getValue(), "");
					} else {
						Logger.log(1, logTag, "MP3 다운로드를 지원하지 않습니다");
						result = new TypedEntry((byte) 4, "MP3 다운로드를 지원하지 않습니다", "");
					}
				}
			} else {
				// Here MP3HIG is absent, so a missing MP3NOR means no product data (type 5) rather
				// than unsupported (type 4).
				settingInfo = musicProdInfo.findSetting("MP3NOR");
				
				if (settingInfo != null) {
					if (settingInfo.isFlag()) {
						result = new TypedEntry((byte) 2, settingInfo.getValue(), "");
					} else {
						Logger.log(1, logTag, "MP3 다운로드를 지원하지 않습니다");
						result = new TypedEntry((byte) 4, "MP3 다운로드를 지원하지 않습니다", "");
					}
				} else {
					Logger.log(1, logTag, "곡 상품 정보가 없습니다(prodInfo null)");
					result = new TypedEntry((byte) 5, "곡 상품 정보가 없습니다", "");
				}
			}
		} else {
			Logger.log(1, logTag, "musicProdInfo가 null입니다");
			result = new TypedEntry((byte) 5, "곡 상품 정보가 없습니다", "");
		}
		
		return result;
	}

	/**
	 * Downloads the MP3 directly, without the dialog or join checks of buyMp3. The device flag
	 * from requestMp3DownloadInfo must be true first; false yields type 4 with no product request.
	 * The AdapterPage is handed to downloadByRequest as the Activity that starts the download, and
	 * a non-2 result from checkMp3Product is returned unchanged.
	 */
	public TypedEntry buyMp3FromPage(AdapterPage context, String productId) {
		TypedEntry result = null;
		Typed mp3CheckResult = requester.requestMp3DownloadInfo();
		
		if (mp3CheckResult.getType() == 2) {
			BooleanElement flag = (BooleanElement)mp3CheckResult;
			
			if (flag.getFlag()) {
				Typed musicProdInfo = requester.requestMusicProductList("MMP3", productId, "");
				
				if (musicProdInfo.getType() == 2) {
					SettingsElement musicProdInfoIst = (SettingsElement)musicProdInfo;
					result = checkMp3Product(musicProdInfoIst);
					
					if (result.getCode() == 2) {
						ArrayList<MusicRequest> mediaRequest = new ArrayList<MusicRequest>();
						// The unit price comes from the song currently held by DialogHelper,
						// so a song must have been set there before this call.
						mediaRequest.add(new MusicRequest(productId, result.getName(), DialogHelper.getInstance().getSong().getRating(), ""));
						result = downloadByRequest(context, "MUSIC", "MMP3", mediaRequest);
					}
				} else {
					Logger.log(1, logTag, "곡 상품정보 조회에 실패하였습니다");
					PairElement mp3CheckErrorInfo = (PairElement)musicProdInfo;
					result = new TypedEntry(mp3CheckErrorInfo.getType(), mp3CheckErrorInfo.getPrimary(), mp3CheckErrorInfo.getSecondary());
				}
			} else {
				result = new TypedEntry((byte) 4, "해당 단말에서 MP3를 다운로드 받으실 수 없습니다", "");
			}
		} else {
			Logger.log(1, logTag, "MP3 다운로드 가능여부 조회에 실패 했습니다");
			PairElement mp3CheckErrorInfo = (PairElement)mp3CheckResult;
			result = new TypedEntry(mp3CheckErrorInfo.getType(), mp3CheckErrorInfo.getPrimary(), mp3CheckErrorInfo.getSecondary());
		}
		
		return result;
	}

	/**
	 * Returns the entry at index, or null when the list is null or holds null at that slot; both
	 * cases are logged. The index is not range-checked, so it must be below the list size. The
	 * part lists built here always have three slots, so 0 to 2 are valid for them.
	 */
	public Info getItemAt(ArrayList<Info> sourceList, int index) {
		Info result = null;
		
		if (sourceList != null) {
			result = sourceList.get(index);
			
			if (result == null) {
				Logger.log(1, logTag, "링벨의 정보가 없습니다(null)");
			}
		} else {
			Logger.log(1, logTag, "링벨의 정보가 없습니다(null)");
		}
		
		return result;
	}

	/**
	 * Maps a category and request type to one of the four entries of the price reply. MUSIC with
	 * MK3F gives the primary entry and MUSIC with MMP3 the secondary, while BELL gives the
	 * tertiary and RING the quaternary, both ignoring requestType. Any other pair, such as MUSIC
	 * with NMRG, or a null reply returns null, which callers turn into a type 5 result.
	 */
	public Media selectProductInfo(ComplexElement priceInfo, String productId, String requestType) {
		Media result = null;
		
		if (priceInfo != null) {
			if ("MUSIC".equals(productId)) {
				if ("MK3F".equals(requestType)) {
					result = priceInfo.getPrimaryRef();
				} else if ("MMP3".equals(requestType)) { // MP3 음원
					result = priceInfo.getSecondaryRef();
				}
			} else if ("BELL".equals(productId)) { // 벨 곡 가격 정보
				result = priceInfo.getTertiaryRef();
			} else if ("RING".equals(productId)) { // 링 곡 가격 정보
				result = priceInfo.getQuaternaryRef();
			}
		}
		
		return result;
	}

	/**
	 * Accepts both letter codes and the string forms of the part indexes: "B" and "0" give the
	 * front label, "H" and "1" the highlight label, "E" and "2" the back label. Anything else,
	 * null included, returns an empty string.
	 */
	public String getPartLabel(String partCode) {
		if ("B".equals(partCode)) {
			return "전반부";
		} else if ("E".equals(partCode)) {
			return "후반부";
		} else if ("H".equals(partCode)) {
			return "하이라이트";
		} else if (String.valueOf(frontPartIndex).equals(partCode)) {
			return "전반부";
		} else if (String.valueOf(highlightPartIndex).equals(partCode)) {
			return "하이라이트";
		} else if (String.valueOf(backPartIndex).equals(partCode)) {
			return "후반부";
		} else {
			return "";
		}
	}

	/**
	 * Builds a three-slot list from the MPBL attributes in B, H, E order, so positions match
	 * frontPartIndex, highlightPartIndex and backPartIndex. A missing part still takes its slot as
	 * null, which keeps the later slots in place. A null bellInfo returns null rather than an
	 * empty list, and getItemAt and selectRingPair treat that as having no entries.
	 */
	public ArrayList getBellList(Context context, ResultElement bellInfo) {
		ArrayList<Info> bellList = null;
		
		if (bellInfo != null) {
			bellList = new ArrayList<Info>();
			
			// This block only logs: each present part's author is written out before the list is
			// filled.
			if (bellInfo.findAttribute("MPBL", "B") != null) {
				Logger.log(1, logTag, "벨 전반" + bellInfo.findAttribute("MPBL", "B").getAuthor());
			}
			if (bellInfo.findAttribute("MPBL", "H") != null) {
				Logger.log(1, logTag, "벨 하이라이트" + bellInfo.findAttribute("MPBL", "H").getAuthor());
			}
			if (bellInfo.findAttribute("MPBL", "E") != null) {
				Logger.log(1, logTag, "벨 후반" + bellInfo.findAttribute("MPBL", "E").getAuthor());
			}
			
			bellList.add(bellInfo.findAttribute("MPBL", "B"));
			bellList.add(bellInfo.findAttribute("MPBL", "H"));
			bellList.add(bellInfo.findAttribute("MPBL", "E"));
		} else {
			Logger.log(1, logTag, "bellInfo가 null입니다 상세페이지의 노래를 재생할 수 없습니다");
		}
		
		return bellList;
	}

	/**
	 * Picks a bell and a ring of the same part, trying highlight first, then front, then back. For
	 * each part the normal ring is preferred, and the long ring is looked up only when that is
	 * missing. Example: bell H present, ring H null and long ring H present gives {bellH,
	 * longRingH}. Slot 0 is always the bell and slot 1 the ring.
	 */
	public Info[] selectRingPair(ArrayList<Info> bellList, ArrayList<Info> longRingList, ArrayList<Info> ringList) {
		Info bellHItem = getItemAt(bellList, highlightPartIndex);
		Info ringHItem = getItemAt(ringList, highlightPartIndex);
		Info[] result = null;
		
		if (bellHItem != null && ringHItem != null) {
			result = new Info[]{bellHItem, ringHItem};
		} else {
			Info longRingHItem = getItemAt(longRingList, highlightPartIndex);
			
			if (bellHItem != null && longRingHItem != null) {
				result = new Info[]{bellHItem, longRingHItem};
			} else {
				Info bellFItem = getItemAt(bellList, frontPartIndex);
				Info ringFItem = getItemAt(ringList, frontPartIndex);
				
				if (bellFItem != null && ringFItem != null) {
					result = new Info[]{bellFItem, ringFItem};
				} else {
					Info longRingFItem = getItemAt(longRingList, frontPartIndex);
					
					if (bellFItem != null && longRingFItem != null) {
						result = new Info[]{bellFItem, longRingFItem};
					} else {
						Info bellEItem = getItemAt(bellList, backPartIndex);
						Info ringEItem = getItemAt(ringList, backPartIndex);
						
						if (bellEItem != null && ringEItem != null) {
							result = new Info[]{bellEItem, ringEItem};
						} else {
							Info longRingEItem = getItemAt(longRingList, backPartIndex);
							
							if (bellEItem != null && longRingEItem != null) {
								result = new Info[]{bellEItem, longRingEItem};
							} else {
								// No part matched, so a two-slot array of nulls is returned rather
								// than null, which lets callers index it without a null check on
								// the array.
								result = new Info[2];
							}	
						}
					}
				}
			}
		}
		
		return result;
	}

	
	/**
	 * Runs the first half of buyMp3: it chooses the price code, prices it, loads DialogHelper with
	 * the MP3 entry and returns mp3ProductPriceOkTag. The guide text, free check and service
	 * checks are skipped, so the dialog's path and free flags are not touched here.
	 */
	public TypedEntry downloadMp3Only(Context context, String productId, String phoneNumber, String backBgList) {
		TypedEntry result = null;
		Typed mp3ProdInfo = requester.requestMusicProductList("MMP3", productId, "");
		
		if (mp3ProdInfo.getType() == 2) {
			result = checkMp3Product((SettingsElement)mp3ProdInfo);
			
			if (result.getCode() == 2) {
				ArrayList<MusicRequest> selectedMp3Info = new ArrayList<MusicRequest>();
				String productPrice = result.getName();
				selectedMp3Info.add(new MusicRequest(productId, productPrice, 0, ""));
				Typed productPriceInfo = requester.requestProductPriceDefault("DWN", "MUSIC", "MMP3", selectedMp3Info);
				
				if (productPriceInfo.getType() == 2) {
					Media selectedProdInfo = selectProductInfo((ComplexElement)productPriceInfo, "MUSIC", "MMP3");

					if (selectedProdInfo == null) {
						result = new TypedEntry((byte) 5, "요청은 성공했으나 MP3 상품 가격 정보 얻기에는 실패했습니다", "");
					} else {
						DialogHelper.getInstance().setSongWithArtist(phoneNumber, backBgList, selectedProdInfo);
						result = new TypedEntry((byte) 2, mp3ProductPriceOkTag, "");
					}
				} else {
					PairElement check= (PairElement)productPriceInfo;
					result = new TypedEntry(check.getType(), check.getPrimary(), check.getSecondary());
				}
			}
		} else {
			PairElement check = (PairElement)mp3ProdInfo;
			result = new TypedEntry(check.getType(), check.getPrimary(), check.getSecondary());
		}
		
		return result;
	}

	/**
	 * Sends the bell gift in one request with MPBL as the product type, authorName in the slot
	 * after the receiver and send type 0. Unlike sendRingGift, it makes no membership check.
	 * Success returns (2, "", "").
	 */
	public TypedEntry sendBellGift(Context context, String productId, String farPhoneNumber, String farBgList, String authorName) {
		TypedEntry result = null;
		// SendGiftPage passes the bell's pid as farPhoneNumber and the receiver as farBgList, so
		// they land in pid and recv-ctn as in buyMp3ByType.
		Typed ringBellResult = requester.requestSendGift(productId, farPhoneNumber, "", "MPBL", farBgList, authorName, "", 0, "");
		
		if (ringBellResult.getType() == 2) {
			Logger.log(1, logTag, "벨 선물하기가 성공했습니다");
			result = new TypedEntry((byte) 2, "", "");
		} else {
			Logger.log(1, logTag, "벨 선물하기가 실패했습니다");						
			PairElement errInfo = (PairElement)ringBellResult;
			result = new TypedEntry(errInfo.getType(), errInfo.getPrimary(), errInfo.getSecondary());
		}
		
		return result;
	}

	/**
	 * Prepares a ring gift dialog rather than sending anything. It checks RING membership through
	 * getRequired(), prices the ring with requestType under RNG and attaches INFO_RING guide text
	 * when available. It then loads DialogHelper.setSongInfo with the receiver details and
	 * ringType. A member gets ringJoinOkTag and a non-member gets (2, ringJoinNoTag, "");
	 * prodNamePartial fills the MusicRequest's second field.
	 */
	public TypedEntry sendRingGift(Context context, String productId, String farPhoneNumber, String farBgList, String ringType, String prodNamePartial, String requestType) {
		TypedEntry result = null;
		
		ArrayList<String> bllRgnList = new ArrayList<String>();
		bllRgnList.add("RNG");
		Typed ringService = requester.requestServiceJoinCheck("RING", bllRgnList);
		
		if (ringService.getType() == 2) {
			Logger.log(1, logTag, "부가 서비스 조회에 성공하셨습니다");
			FlagsElement ringServiceFlag = (FlagsElement)ringService;
			
			if (ringServiceFlag.getRequired()) {
				Logger.log(1, logTag, "링 서비스에 가입되셨습니다");
				ArrayList<MusicRequest> selectedProductInfo = new ArrayList<MusicRequest>();
				selectedProductInfo.add(new MusicRequest(productId, prodNamePartial, 0, ""));
				Typed priceInfo = requester.requestProductPriceDefault("RNG", "RING", requestType, selectedProductInfo);
				
				if (priceInfo.getType() == 2) {
					Media productInfo = selectProductInfo((ComplexElement)priceInfo, "RING", requestType);

					if (productInfo == null) {
						result = new TypedEntry((byte) 5, "요청은 성공했으나 링 상품 가격 정보 얻기에는 실패했습니다", "");
					} else  {
						Typed ringInfo = requester.requestCreatGuideInfo2("INFO_RING");

						if (ringInfo.getType() == 2) {
							productInfo.setPath(((DetailedElement)ringInfo).getText());
						}

						DialogHelper.getInstance().setSongInfo(farPhoneNumber, farBgList, ringType, productInfo);
						result = new TypedEntry((byte) 2, ringJoinOkTag, "");
					}
				} else {
					PairElement priceErrorInfo = (PairElement)priceInfo;
					result = new TypedEntry(priceErrorInfo.getType(), priceErrorInfo.getPrimary(), priceErrorInfo.getSecondary());
				}
			} else {
				Logger.log(1, logTag, "링 서비스에 가입되지 않으셨습니다");
				result = new TypedEntry((byte) 2, ringJoinNoTag, "");
			}
		} else {
			Logger.log(1, logTag, "부가 서비스를 조회하는데 실패 했습니다" );
			PairElement bellErrorInfo = (PairElement)ringService;
			result = new TypedEntry(bellErrorInfo.getType(), bellErrorInfo.getPrimary(), bellErrorInfo.getSecondary());
		}
		
		return result;
	}

	/**
	 * Uses the same lookup order as checkMp3Product but ignores isFlag: a present MP3HIG wins even
	 * when off, then MP3NOR, so it never returns type 4. Example: MP3HIG present but off returns
	 * (2, its value, ""), where checkMp3Product would move on to MP3NOR.
	 */
	public TypedEntry resolveMp3Product(SettingsElement musicProdInfo) {
		TypedEntry result = null;
		Option settingInfo = null;
		
		if (musicProdInfo != null) {
			settingInfo = musicProdInfo.findSetting("MP3HIG");
			
			if (settingInfo != null) {
				result = new TypedEntry((byte) 2, settingInfo.getValue(), "");
			} else {
				settingInfo = musicProdInfo.findSetting("MP3NOR");
				
				if (settingInfo != null) {
					result = new TypedEntry((byte) 2, settingInfo.getValue(), "");
				} else {
					Logger.log(1, logTag, "곡 상품 정보가 없습니다(prodInfo null)");
					result = new TypedEntry((byte) 5, "곡 상품 정보가 없습니다", "");
				}
			}
		} else {
			Logger.log(1, logTag, "musicProdInfo가 null입니다");
			result = new TypedEntry((byte) 5, "곡 상품 정보가 없습니다", "");
		}
		
		return result;
	}

	/**
	 * Maps the ring request types to display names: NMRG to the normal label and LNRG to the long
	 * label. Anything else, null included, gives an empty string.
	 */
	public String getRingTypeName(String requestType) {
		if ("NMRG".equals(requestType)) {
			return "일반필링";
		} else if ("LNRG".equals(requestType)) {
			return "롱필링";
		} else {
			return "";
		}
	}

	/**
	 * Uses the same three-slot B, H, E layout as getBellList, read from NMRG attributes, and logs
	 * ringInfo's attribute count before the three lookups.
	 */
	public ArrayList getRingList(Context context, ResultElement ringInfo) {
		ArrayList<Info> ringList = null;
		
		if (ringInfo != null) {
			ringList = new ArrayList<Info>();
			Logger.log(1, logTag, "ringInfo의 총 개수는 " + ringInfo.getAttributes().size());
			
			if (ringInfo.findAttribute("NMRG", "B") != null) {
				Logger.log(1, logTag, "일반링 전반" + ringInfo.findAttribute("NMRG", "B").getAuthor());
			}
			if (ringInfo.findAttribute("NMRG", "H") != null) {
				Logger.log(1, logTag, "일반링 하이라이트" + ringInfo.findAttribute("NMRG", "H").getAuthor());
			}
			if (ringInfo.findAttribute("NMRG", "E") != null) {
				Logger.log(1, logTag, "일반링 후반" + ringInfo.findAttribute("NMRG", "E").getAuthor());
			}
			
			ringList.add(ringInfo.findAttribute("NMRG", "B"));
			ringList.add(ringInfo.findAttribute("NMRG", "H"));
			ringList.add(ringInfo.findAttribute("NMRG", "E"));
		} else {
			Logger.log(1, logTag, "ringInfo가 null입니다  상세페이지의 노래를 재생할 수 없습니다");
		}
		
		return ringList;
	}

	/**
	 * Forwards its arguments to requestSendGift in declaration order, with "", 0 and "" filling
	 * the last three slots. By the slot order used in buyMp3ByType, farPhoneNumber lands where the
	 * price code goes and ringType where the product type goes, so callers must pass values in
	 * that arrangement. Success returns (2, "", "").
	 */
	public TypedEntry sendGiftPresent(Context context, String productId, String farPhoneNumber, String farBgList, String ringType, String prodNamePartial, String requestType) {
		TypedEntry result = null;
		Typed ringBellResult = requester.requestSendGift(productId, farPhoneNumber, farBgList, ringType, prodNamePartial, requestType, "", 0, "");
		
		if (ringBellResult.getType() == 2) {
			Logger.log(1, logTag, "필링 선물2가 정상적으로 완료되었습니다");
			result = new TypedEntry((byte) 2, "", "");
		} else {
			Logger.log(1, logTag, "필링 선물2가 실패했습니다");
			PairElement errInfo = (PairElement)ringBellResult;
			result = new TypedEntry(errInfo.getType(), errInfo.getPrimary(), errInfo.getSecondary());
		}
		
		return result;
	}

	/**
	 * This is the LNRG counterpart of getRingList, building the list that selectRingPair falls
	 * back to when a normal ring slot is null.
	 */
	public ArrayList getLongRingList(Context context, ResultElement longRingInfo) {
		ArrayList<Info> longRingList = null;
		
		if (longRingInfo != null) {
			longRingList = new ArrayList<Info>();
			Logger.log(1, logTag, "ringInfo의 총 개수는 " + longRingInfo.getAttributes().size());
			
			if (longRingInfo.findAttribute("LNRG", "B") != null) {
				Logger.log(1, logTag, "롱링 전반" + longRingInfo.findAttribute("LNRG", "B").getAuthor());
			}
			if (longRingInfo.findAttribute("LNRG", "H") != null) {
				Logger.log(1, logTag, "롱링 하이라이트" + longRingInfo.findAttribute("LNRG", "H").getAuthor());
			}
			if (longRingInfo.findAttribute("LNRG", "E") != null) {
				Logger.log(1, logTag, "롱링 후반" + longRingInfo.findAttribute("LNRG", "E").getAuthor());
			}
			
			longRingList.add(longRingInfo.findAttribute("LNRG", "B"));
			longRingList.add(longRingInfo.findAttribute("LNRG", "H"));
			longRingList.add(longRingInfo.findAttribute("LNRG", "E"));
		} else {
			Logger.log(1, logTag, "longRingInfo가 null입니다  상세페이지의 노래를 재생할 수 없습니다");
		}
		
		return longRingList;
	}
}
