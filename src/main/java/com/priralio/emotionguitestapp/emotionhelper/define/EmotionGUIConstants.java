/*
 * Fixed string codes shared across the helper: two event-type names, an action code, and
 * eight-digit result codes. All are strings rather than numbers, so callers must compare them with
 * equals, and an exact character match is needed.
 */
package com.priralio.emotionguitestapp.emotionhelper.define;

public class EmotionGUIConstants
{
    /*************************************************************************
     ** public static final 값 선언
     *************************************************************************/
    public static final String EVENT_TYPE_MAIN         = "TYPE_MAIN";
    public static final String EVENT_TYPE_SPLASH       = "TYPE_SPLASH";
    
    /**
     * A two-character string, so the leading zero is part of the value and must be matched
     * exactly.
     */
    public static final String ACTION_TYPE_SHOW        = "00"; // 노출 정보     
    
    public static final String EVENT_LOAD_SUCCESS      = "22000000"; // 로드 성공
    public static final String EVENT_LOAD_FAIL         = "30000105"; // 로드 실패
    public static final String UN_INSTALL_EMOTION_GUI_SERVICE_APP = "30000201"; // EmotionGUIService 미설치 에러
    
    public static final String NO_EVENT                = "30000101"; // 이벤트 없음
    public static final String ABNORMAL_DOWNLOAD_EVENT_DATA = "30000104"; // 이벤트 다운로드 이상
    public static final String NO_DOWNLOAD_EVENT_DATA  = "30000103"; // 이벤트 다운로드 되어 있지 않음.
}
