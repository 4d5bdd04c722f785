/*
 * Formats, parses and compares date strings, mostly in yyyyMMddHHmmss form. Several methods
 * subtract the offset stored under DB_PHONE_DIFFERENCE_TIME in PrefsWriter from the phone's
 * current time before formatting or measuring elapsed time. getDbTimeDifference computes a value
 * of the same shape, phone time minus a parsed database time. parseToMillis, reformatDate,
 * computeReadyDate and isWeekdayEnabled absorb errors and return a fallback, while daysBetween
 * declares them to its caller.
 */
package com.lordefen.wk.util2;

import com.lordefen.wk.util.PrefsWriter;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtil {

    private static final String TAG = DateUtil.class.getCanonicalName();

    private static String labelFirst = "오후";
    private static String labelSecond = "오전";


    //현재시간 가져오기
    public static String formatCurrentTime(String sDateNTimeForm){
        Calendar   Today     = new GregorianCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat(sDateNTimeForm, Locale.KOREA);

        // The stored offset is subtracted from the phone clock: with an offset of 60000 ms, a
        // phone reading 10:01 formats as 10:00, and the default 0 leaves the phone time unchanged.
        long dbDifferenceTime = PrefsWriter.getInstance().getLong("DB_PHONE_DIFFERENCE_TIME",0L);
        return sdf.format(Today.getTime().getTime() - dbDifferenceTime);
    }

    public static String formatDate(Date cDate, String sDateNTimeForm){
        SimpleDateFormat sdf = new SimpleDateFormat(sDateNTimeForm, Locale.KOREA);
        return sdf.format(cDate.getTime());
    }

    public static long parseToMillis(String date) {
        try {
            // Strips dashes, spaces and colons, so input shaped like yyyy-MM-dd HH:mm:ss turns
            // into the 14 digits of yyyyMMddHHmmss.
            String s1 = date.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
            // An 8-digit date gets midnight appended. Any other value is cut to its first 14
            // characters, so a value of a different length below 14, such as 12 digits, throws
            // here and returns 0.
            String s2 = "yyyyMMdd".length() == s1.length() ? s1 + "000000" : s1.substring(0, "yyyyMMddHHmmss".length());

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            return simpleDateFormat.parse(s2).getTime();
        } catch (Exception exception) {
            exception.printStackTrace();
            // reformatDate treats this 0 as the parse-failure signal.
            return 0L;
        }
    }

    public static String formatDateTime(String date) {
        return reformatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatTime(String date) {
        return reformatDate(date, "HH:mm");
    }

    public static String reformatDate(String date, String format) {
        long time = parseToMillis(date);
        if (time == 0L) {
            return "";
        }

        Date currentDate = new Date();
        currentDate.setTime(time);

        // No locale is passed here, so the device default locale applies, unlike formatDate and
        // formatCurrentTime.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(currentDate);
    }

    public static long getDbTimeDifference(String dbTIme, String sDateNTimeForm, long intervalTime) {

        long remainTime = 0;
        try{
            final SimpleDateFormat transFormat = new SimpleDateFormat(sDateNTimeForm, Locale.KOREA);
            final Date dbDate = transFormat.parse(dbTIme);

            // Result in milliseconds: phone at 10:00:05, dbTIme 10:00:00 and intervalTime 2000
            // give 5000 minus 2000, so 3000. A parse failure is logged and leaves 0.
            remainTime = (System.currentTimeMillis() - intervalTime) - dbDate.getTime();

        } catch(Exception e){
            Logger2.logError(TAG, "getDbTimeDifference", e);
        }

        return remainTime;
    }

    /**
     * 시간을 넣으면, 현재시간에서 얼마나 지났는지를 분으로 반환
     * @param Time yyyyMMddHHmmss 형식의 시간
     * @return minute
     */
    public static long minutesSince(String Time)
    {

        if (CommonUtil.isEmpty2((Object)Time))
            return 0L;

        String start = Time;
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
        java.util.Date startday = sf.parse(start, new ParsePosition(0));

        long startTime = startday.getTime();

        Calendar cal = Calendar.getInstance();
        Date endDate = cal.getTime();
        long endTime = endDate.getTime();

        long dbDifferenceTime = PrefsWriter.getInstance().getLong("DB_PHONE_DIFFERENCE_TIME",0L);
        // Integer division truncates toward zero, so 150 seconds elapsed gives 2 minutes, and a
        // start time ahead of adjusted now gives zero or a negative count.
        long min = (endTime - startTime - dbDifferenceTime)/(60*1000);
        return min;

    }

    public static String computeReadyDate(String READY_CHANGE_DATE, String READY_TIME, String READY_CTH_YN){


        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
        java.util.Date date;

        String strDate = "";
        Calendar cal;

        try{

            // An empty change date returns the empty string without parsing.
            if( CommonUtil.isEmpty2((Object)READY_CHANGE_DATE)) return strDate;

            date = sf.parse(READY_CHANGE_DATE);
            cal = Calendar.getInstance();
            cal.setTime(date);

            // With READY_TIME empty the date is reparsed and reformatted but not shifted;
            // otherwise Y in READY_CTH_YN adds one day and any other flag adds READY_TIME minutes.
            if(!CommonUtil.isEmpty2((Object)READY_TIME)){

                //Y 이면 하루 더하기
                if(READY_CTH_YN.equals("Y")){
                    cal.add(Calendar.DATE, 1);   // number of days to add
                }else {
                    //분 더하기
                    cal.add(Calendar.MINUTE, Integer.parseInt(READY_TIME));
                }

            }

            strDate = sf.format(cal.getTime());

        }catch (Exception e){
            // Any failure, such as unparsable text, a non-numeric READY_TIME or a null
            // READY_CTH_YN while READY_TIME is set, returns the input date unchanged.
            strDate = READY_CHANGE_DATE;

        }


        return strDate;
    }

    /**
     * 시간에 준비시간(분)을 더한 시각부터 현재시간까지 얼마나 지났는지를 분으로 반환
     * @param Time yyyyMMddHHmmss 형식의 시간
     * @param ReadyTime 더할 분
     * @return minute
     */
    public static long minutesUntilReady(String Time, String ReadyTime)
    {

        // Either argument empty returns 0, the same value as a ready moment reached in the current
        // minute.
        if (CommonUtil.isEmpty2((Object)Time) || CommonUtil.isEmpty2((Object)ReadyTime))
            return 0L;

        String start = Time;
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
        java.util.Date startday = sf.parse(start, new ParsePosition(0));

        Calendar readycal = Calendar.getInstance();
        readycal.setTime(startday);

        //분 더하기
        readycal.add(Calendar.MINUTE, Integer.parseInt(ReadyTime));

        Date startDate = readycal.getTime();
        long startTime = startDate.getTime();

        Calendar cal = Calendar.getInstance();
        Date endDate = cal.getTime();
        long endTime = endDate.getTime();

        long dbDifferenceTime = PrefsWriter.getInstance().getLong("DB_PHONE_DIFFERENCE_TIME",0L);
        // Negative while the ready moment is still ahead: Time equal to now and ReadyTime 10 give
        // about -10, truncated toward zero.
        long min = (endTime - startTime - dbDifferenceTime)/(60*1000);

        return min;
    }


    /**
     * 시간을 넣으면, 현재시간에서 얼마나 지났는지를 초로 반환
     * @param Time yyyyMMddHHmmss 형식의 시간
     * @return second
     */
    public static long secondsSince(String Time)
    {

        if (CommonUtil.isEmpty2((Object)Time))
            return 0L;

        String start = Time;
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
        java.util.Date startday = sf.parse(start, new ParsePosition(0));
        long startTime = startday.getTime();

        Calendar cal = Calendar.getInstance();
        Date endDate = cal.getTime();
        long endTime = endDate.getTime();


        long dbDifferenceTime = PrefsWriter.getInstance().getLong("DB_PHONE_DIFFERENCE_TIME",0L);
        // Same calculation as minutesSince but divided by 1000, giving whole seconds.
        long mill = (endTime - startTime - dbDifferenceTime)/(1000);
        return mill;

    }


    /**
     * EX_WEEKDAY_DAY 값(일~토 순서의 7자리)을 받아 해당 요일이 설정되어 있는지 판별
     *
     * @param EX_WEEKDAY_DAY String
     * @return boolean
     */
    public static boolean isWeekdayEnabled(String Day, String EX_WEEKDAY_DAY)
    {
        boolean isCheck = false;

        try
        {
            if (!CommonUtil.isEmpty2((Object)Day) && !CommonUtil.isEmpty2((Object)EX_WEEKDAY_DAY))
            {

                // Each weekday name picks one character of the 7-character mask, Sunday at index 0
                // through Saturday at index 6; Day 월 with mask 0100000 checks index 1 and returns
                // true. Any other Day string stays false.
                if (Day.equals("일") && EX_WEEKDAY_DAY.substring(0, 1).equals("1"))
                    isCheck = true;
                else if (Day.equals("월") && EX_WEEKDAY_DAY.substring(1, 2).equals("1"))
                    isCheck = true;
                else if (Day.equals("화") && EX_WEEKDAY_DAY.substring(2, 3).equals("1"))
                    isCheck = true;
                else if (Day.equals("수") && EX_WEEKDAY_DAY.substring(3, 4).equals("1"))
                    isCheck = true;
                else if (Day.equals("목") && EX_WEEKDAY_DAY.substring(4, 5).equals("1"))
                    isCheck = true;
                else if (Day.equals("금") && EX_WEEKDAY_DAY.substring(5, 6).equals("1"))
                    isCheck = true;
                else if (Day.equals("토") && EX_WEEKDAY_DAY.substring(6, 7).equals("1"))
                    isCheck = true;
            }

        }catch(Exception e)
        {
            // A mask too short for the needed index makes substring throw, and that day counts as
            // not enabled.
            isCheck = false;

        }

        return isCheck;
    }


    public static long daysBetween(String begin, String end) throws Exception
    {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date beginDate = formatter.parse(begin);
        Date endDate = formatter.parse(end);
        long diff = endDate.getTime() - beginDate.getTime();

        // Whole days, end minus begin, so a reversed pair is negative; a begin one week before end
        // gives 7. Parse errors propagate to the caller.
        return diff / (24 * 60 * 60 * 1000);
    }




}
