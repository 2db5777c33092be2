package com.obtevex.common.network.protocol;

/**
 * 요청 헤더의 app-ver 값으로 쓰이는 버전 문자열을 보관한다.
 */
public class AppVersion
{
    // 각 명령 XML의 <app-ver> 에 들어가는 값
    public static String version = "";
}
