package com.priralio.emotionguitestapp.emotionhelper.util;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 디버그를 위한 클래스
 *
 */
public class SBDebugLog {
    /**
     * 디버깅 level 0:디버깅 사용 안함 1~5:Log.v,d,i,w,e 등급 사용에 따른 해당 로그를 활성화 및해당 레벨부터 끝까지 활성화 1:모든 로그 활성화 2:Log.d,i,w,e 3:Log.i,w,e
     * 4:Log.w,e 5:Log.e
     */
    public static int DEBUG_MODE = 1;
    /** 시간 체크시 시간 */
    static long TIMESTAMP = 0;

    /**
     * 날짜형식
     */
    private static SimpleDateFormat fDateFormat = new SimpleDateFormat("[yyyy.MM.dd HH:mm:ss:SS] ");

    /**
     * 시간 체크
     *
     * 이전 체크 시간과 비교하여 로그 출력
     *
     * @param strPoint 실행 위치 String
     */
    public static void checkTime(String strPoint) {
        // This logs the milliseconds since the last stamp, then restarts the stamp, so consecutive
        // calls measure the intervals between them.
        Log.i("TIME CHECK", strPoint + "\t\t@" + (System.currentTimeMillis() - TIMESTAMP));
        resetStamp();
    }

    /**
     * debug 로그 출력
     *
     * @param sTag "TAG" 입력시 해당 값으로 출력
     * @param traceLv "스텍 레벨 0~" 입력시 스택 트레이스 추가 출력 0:끔 1:n-level의 상위 레벨 호출 스택 출력 2~:2~n 레벨의 상위 레벨 호출 스택 출력(ex 3:3,4 레벨의 호출
     *            스택 출력)
     * @param message "메시지" 입력시 메시지 추가
     */
    public static void d(String sTag, int traceLv, String message) {
        // Every failure is caught and printed here, so a logging call never throws into the
        // caller.
        try {
            // Debug output is written only when DEBUG_MODE is 1 or 2. Level 0 disables it, and
            // levels 3 and above suppress it. A null message logs nothing, and a null tag becomes
            // an empty string.
            if (DEBUG_MODE >= 1 && DEBUG_MODE <= 2) {
                if (message != null) {
                    String tag = (sTag != null ? sTag : "");
                    if (traceLv > 0) {
                        Exception exception = new Exception();
                        StackTraceElement[] stackLevels = exception.getStackTrace();
                        // Frame 0 is this method itself, so the loop starts at 1. The cap keeps
                        // the index in range: with traceLv 3 and 10 frames, deep is 4 and frames 1
                        // to 3 are appended. If traceLv is at least the frame count, the last
                        // frame is dropped.
                        int deep = (traceLv + 1 < stackLevels.length) ? traceLv + 1 : stackLevels.length - 1;
                        for (int i = 1; i < deep; ++i) {
                            String stack = "\n    at " + stackLevels[i].getClassName() + "."
                                            + stackLevels[i].getMethodName() + "("
                                            + stackLevels[i].getFileName()
                                            + ":" + stackLevels[i].getLineNumber() + ")";
                            message += stack;
                        }
                    }
                    Log.d(tag, message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * debug 로그 출력
     *
     * @param sTag "TAG" 입력시 해당 값으로 출력
     * @param message "메시지" 입력시 메시지 추가
     */
    public static void d(String sTag, String message) {
        d(sTag, 0, message);
    }

    /**
     * debug 로그 출력
     *
     * @param sTag "TAG" 입력시 해당 값으로 출력
     * @param b byte 배열
     */
    public static void d(String sTag, byte[] b) {
        try {
            dump(2, sTag, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * byte 배열을 16진수 덤프 형식으로 출력
     *
     * @param nType 출력 등급 1:v 2:d 3:i 4:w 5:e
     * @param sTag "TAG" 입력시 해당 값으로 출력
     * @param b byte 배열
     */
    public static void dump(int nType, String sTag, byte[] b) {
        try {
            if (DEBUG_MODE != 0) {
                String[] hex = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };
                byte[] buff;
                // The input is copied so that the bytes replaced for the text column below never
                // change the caller's array. A null array throws here and is caught below.
                byte[] temp = new byte[b.length];
                System.arraycopy(b, 0, temp, 0, temp.length);
                buff = temp;

                int max = buff.length;
                StringBuffer strBuff = new StringBuffer("[" + max + "]\n");
                strBuff.append(fillSpace("0", max)).append(" | ");
                for (int i = 0; i < max; ++i) {
                    // The byte is sign-extended. Masking with 0xF0 and 0x0F still yields 0 to 15,
                    // so a byte like -1 prints as "FF".
                    int v = buff[i];
                    strBuff.append(hex[((v & 0xF0) >> 4)]);
                    strBuff.append(hex[v & 0x0F]).append(" ");
                    // Control bytes 0 to 31 are shown as '.' and the byte -128 as '_' in the text
                    // column. Other negative bytes pass through unchanged.
                    if (v >= 0 && v < 32) {
                        buff[i] = (byte) '.';
                    }
                    if (v == -128) {
                        buff[i] = (byte) '_';
                    }

                    // After every 16 bytes, the text for those 16 is appended and a new row
                    // starts, labelled with the offset of its first byte, for example 16, 32 and
                    // so on.
                    if ((i + 1) % 16 == 0) {
                        strBuff.append(" | ").append(new String(buff, i - 15, 16));
                        strBuff.append("\n");
                        strBuff.append(fillSpace("" + (i + 1), max)).append(" | ");
                    }
                }
                // t is the count of bytes in the last partial row. The padding of three spaces per
                // missing byte lines up its text column with the full rows. When the length is a
                // multiple of 16, a full row of padding and an empty text part are still written.
                int t = max % 16;
                for (int i = 0; i < 16 - t; ++i) {
                    strBuff.append("   ");
                }

                strBuff.append(" | ");
                for (int i = 0; i < t; ++i) {
                    char c = (char) buff[max - t + i];
                    if (c >= 0 && c < 32) {
                        buff[max - t + i] = '.';
                    }
                    // c comes from a sign-extended byte, so -128 becomes 0xFF80, never 0x80. This
                    // branch does not match, and only bytes 0 to 31 are replaced in the last row.
                    if (c == 0x80) {
                        buff[max - t + i] = '_';
                    }
                }
                strBuff.append(new String(buff, max - t, t));

                String strDate = fDateFormat.format(Calendar.getInstance().getTime());
                // Any nType outside 1 to 5 builds the dump but writes nothing. The chosen level
                // method also applies its own DEBUG_MODE filter.
                switch (nType) {
                    case 1:
                        v(sTag, strDate + strBuff.toString());
                        break;
                    case 2:
                        d(sTag, strDate + strBuff.toString());
                        break;
                    case 3:
                        i(sTag, strDate + strBuff.toString());
                        break;
                    case 4:
                        w(sTag, strDate + strBuff.toString());
                        break;
                    case 5:
                        e(sTag, strDate + strBuff.toString());
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This dumps at info level.
     */
    public static void dump(String sTag, byte[] b) {
        i(sTag, b);
    }

    /**
     * The file at fileName is overwritten. If write throws, the stream is not closed.
     */
    public static void dumpFile(String fileName, byte[] b) throws IOException {
        FileOutputStream fos = new FileOutputStream(fileName);
        fos.write(b);
        fos.flush();
        fos.close();
    }

    /**
     * error 로그 출력
     *
     * @param sTag "TAG" 입력시 해당 값으로 출력
     * @param traceLv "스텍 레벨 0~" 입력시 스택 트레이스 추가 출력 0:끔 1:n-level의 상위 레벨 호출 스택 출력 2~:2~n 레벨의 상위 레벨 호출 스택 출력(ex 3:3,4 레벨의 호출
     *            스택 출력)
     * @param message "메시지" 입력시 메시지 추가
     */
    public static void e(String sTag, int traceLv, String message) {
        try {
            // Error output is suppressed only when DEBUG_MODE is 0, or outside the range 1 to 5.
            if (DEBUG_MODE >= 1 && DEBUG_MODE <= 5) {
                if (message != null) {
                    String tag = (sTag != null ? sTag : "");
                    if (traceLv > 0) {
                        Exception exception = new Exception();
                        StackTraceElement[] stackLevels = exception.getStackTrace();
                        // This uses the same frame selection as d: frame 0, this method, is
                        // skipped, and the count is capped below the stack length.
                        int deep = (traceLv + 1 < stackLevels.length) ? traceLv + 1 : stackLevels.length - 1;
                        for (int i = 1; i < deep; ++i) {
                            String stack = "\n    at " + stackLevels[i].getClassName() + "."
                                            + stackLevels[i].getMethodName() + "("
                                            + stackLevels[i].getFileName()
                                            + ":" + stackLevels[i].getLineNumber() + ")";
                            message += stack;
                        }
                    }
                    Log.e(tag, message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * error 로그 출력
     *
     * @param sTag "TAG" 입력시 해당 값으로 출력
     * @param message "메시지" 입력시 메시지 추가
     */
    public static void e(String sTag, String message) {
        e(sTag, 0, message);
    }

    /**
     * error 로그 출력
     *
     * @param sTag "TAG" 입력시 해당 값으로 출력
     * @param b byte 배열
     */
    public static void e(String sTag, byte[] b) {
        try {
            dump(5, sTag, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fatal 로그 출력
     *
     * @param sTag "TAG" 입력시 해당 값으로 출력
     * @param traceLv "스텍 레벨 0~" 입력시 스택 트레이스 추가 출력 0:끔 1:n-level의 상위 레벨 호출 스택 출력 2~:2~n 레벨의 상위 레벨 호출 스택 출력(ex 3:3,4 레벨의 호출
     *            스택 출력)
     * @param message "메시지" 입력시 메시지 추가
     */
    public static void f(String sTag, int traceLv, String message) {
        // Fatal output ignores DEBUG_MODE and is written through Log.e even when logging is
        // disabled.
        try {
            if (message != null) {
                String tag = (sTag != null ? sTag : "");
                if (traceLv > 0) {
                    Exception exception = new Exception();
                    StackTraceElement[] stackLevels = exception.getStackTrace();
                    int deep = (traceLv + 1 < stackLevels.length) ? traceLv + 1 : stackLevels.length - 1;
                    for (int i = 1; i < deep; ++i) {
                        String stack = "\n    at " + stackLevels[i].getClassName() + "." + stackLevels[i].getMethodName()
                                        + "("
                                        + stackLevels[i].getFileName() + ":" + stackLevels[i].getLineNumber() + ")";
                        message += stack;
                    }
                }
                Log.e(tag, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This left-pads num to the digit count of max, not to max itself. With max 100, "16" becomes
     * " 16". If num is at least as long as max's digit count, it is returned unchanged.
     */
    public static String fillSpace(String num, int max) {
        int e = num.length();
        if (e < max) {
            StringBuffer b = new StringBuffer(max);
            int temp = String.valueOf(max).length();
            for (int i = e; i < temp; ++i) {
                b.append(" ");
            }
            return b.append(num).toString();
        }
        return num;
    }

    /**
     * info 로그 출력
     *
     * @param sTag "TAG" 입력시 해당 값으로 출력
     * @param message "메시지" 입력시 메시지 추가
     */
    public static void i(String sTag, String message) {
        try {
            if (DEBUG_MODE >= 1 && DEBUG_MODE <= 3) {
                if (message != null) {
                    String tag = (sTag != null ? sTag : "");
                    Log.i(tag, message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * info 로그 출력
     *
     * @param sTag "TAG" 입력시 해당 값으로 출력
     * @param b byte 배열
     */
    public static void i(String sTag, byte[] b) {
        try {
            dump(3, sTag, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * debug 로그 exception 정보 출력
     *
     * @param e exception
     */
    public static void out(Exception e) {
        if (DEBUG_MODE >= 1 && DEBUG_MODE <= 3) {
            try {
                // This prints the stack trace only when DEBUG_MODE is 1. Levels 2 and 3 pass the
                // outer check but print nothing.
                if (DEBUG_MODE == 1) {
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * log 출력
     *
     * @param o 클래스 이름을 태그로 사용할 객체
     * @param x 출력할 숫자
     */
    public static void out(Object o, int x) {
        if (DEBUG_MODE >= 1 && DEBUG_MODE <= 3) {
            try {
                // A null o throws here, and the exception is caught and printed.
                out(o.getClass().getSimpleName(), x + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * log 출력
     *
     * @param o 클래스 이름을 태그로 사용할 객체
     * @param message 출력할 메시지
     */
    public static void out(Object o, String message) {
        if (DEBUG_MODE >= 1 && DEBUG_MODE <= 3) {
            try {
                out(o.getClass().getSimpleName(), message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * info 로그 출력
     *
     * @param message "메시지" 입력시 메시지 추가
     */
    public static void out(String message) {
        if (DEBUG_MODE >= 1 && DEBUG_MODE <= 3) {
            try {
                out("", message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * log 출력
     *
     * @param sTag 출력
     * @param x 출력할 숫자
     */
    public static void out(String sTag, int x) {
        if (DEBUG_MODE >= 1 && DEBUG_MODE <= 3) {
            try {
                out(sTag, x + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * log 출력
     *
     * @param sTag 출력
     * @param message 출력할 메시지
     */
    public static void out(String sTag, String message) {
        if (DEBUG_MODE >= 1 && DEBUG_MODE <= 3) {
            i(sTag, message);
        }
    }

    /**
     * log 출력
     *
     * @param sTag 출력
     * @param message 출력할 byte배열
     */
    public static void out(String sTag, byte[] message) {
        if (DEBUG_MODE >= 1 && DEBUG_MODE <= 3) {
            try {
                dump(sTag, message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * log 출력
     *
     * @param message 출력할 byte배열
     */
    public static void out(byte[] message) {
        if (DEBUG_MODE >= 1 && DEBUG_MODE <= 3) {
            try {
                // "DEBUG_MODE" is used as the log tag.
                SBDebugLog.out("DEBUG_MODE", message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * This starts the interval that checkTime reports. Until it is first called, TIMESTAMP is 0
     * and checkTime shows the full epoch milliseconds.
     */
    public static void resetStamp() {
        TIMESTAMP = System.currentTimeMillis();
    }

    /**
     * verbose 로그 출력
     *
     * @param sTag "TAG" 입력시 해당 값으로 출력
     * @param message "메시지" 입력시 메시지 추가
     */
    public static void v(String sTag, String message) {
        try {
            if (DEBUG_MODE >= 1) {
                if (message != null) {
                    String tag = (sTag != null ? sTag : "");
                    Log.v(tag, message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * verbose 로그 출력
     *
     * @param sTag "TAG" 입력시 해당 값으로 출력
     * @param b byte 배열
     */
    public static void v(String sTag, byte[] b) {
        try {
            dump(1, sTag, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * warn 로그 출력
     *
     * @param sTag "TAG" 입력시 해당 값으로 출력
     * @param message "메시지" 입력시 메시지 추가
     */
    public static void w(String sTag, String message) {
        try {
            if (DEBUG_MODE >= 1 && DEBUG_MODE <= 4) {
                if (message != null) {
                    String tag = (sTag != null ? sTag : "");
                    Log.w(tag, message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * warn 로그 출력
     *
     * @param sTag "TAG" 입력시 해당 값으로 출력
     * @param b byte 배열
     */
    public static void w(String sTag, byte[] b) {
        try {
            dump(4, sTag, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
