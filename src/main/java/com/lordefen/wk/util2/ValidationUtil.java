/*
 * Checks a string against a rule text such as "null|min:2|max:20|phone". The recognised rules are
 * applied in the order they appear, and checking stops at the first one that fails, which shows a
 * toast and optionally focuses a view.
 */
package com.lordefen.wk.util2;

import android.view.View;
import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtil {
    public static boolean validate(String str, String type, String rule)
    {
        return validate(str,type,rule,null);
    }

    public static boolean validate(String str, String type, String rule,View view)
    {
        boolean callBackFlag = false;
        boolean retFlag = true;

        Pattern pattern;

        // A bare "min:" or "max:" also matches, because the digit part may be empty.
        pattern = Pattern.compile("(null|min:\\d{0,9}|max:\\d{0,9}|number|email|korean|id|pwd|tel|phone)");

        ArrayList<String> arrData = extractRules(rule,pattern);
        for(int i=0;i<arrData.size();i++)
        {
            // Splitting "min:5" gives ["min","5"], while a bare "min:" gives only ["min"], so the
            // length checks below skip it.
            String[] element = arrData.get(i).split(":");
            String strMsg = "";

            switch(element[0])
            {
                case "null":
                    callBackFlag = !StringUtil.isNotEmpty(str);
                    strMsg = " 값을 입력해 주세요.";
                    break;
                case "min":
                    if(element.length > 1)
                    {
                        // The byte length from StringUtil is compared with the limit. For example,
                        // a byte length of 3 against min:5 fails, and the message ends with (3/5).
                        int byLen = StringUtil.getByteLength(str);
                        callBackFlag = byLen < StringUtil.parseInt(element[1]);
                        strMsg = " 길이가 적습니다.("+byLen+"/"+element[1]+")";
                    }
                    break;
                case "max":
                    if(element.length > 1)
                    {
                        int byLen = StringUtil.getByteLength(str);
                        callBackFlag = byLen > StringUtil.parseInt(element[1]);
                        strMsg = " 길이를 초과하였습니다.("+byLen+"/"+element[1]+")";
                    }
                    break;
                case "phone":
                    callBackFlag = !isPhoneNumber(str);
                    strMsg = "는(은) 핸드폰번호 형식이 아닙니다.";
                    break;
            }

            // callBackFlag is never reset between rules, but it cannot stay true into a later
            // rule, because a true value breaks the loop here.
            if(callBackFlag)
            {
                retFlag = false;
                Toast.makeText(DeliveryApplication.getAppContext(), type + strMsg, Toast.LENGTH_SHORT).show();
                if(view!=null) view.requestFocus();
                break;
            }
        }

        return retFlag;
    }

    private static ArrayList<String> extractRules(String str, Pattern pattern) {
        ArrayList<String> arrData = new ArrayList<String>();
        Matcher regexMatcher = pattern.matcher(str);
        while (regexMatcher.find()) {
            arrData.add(regexMatcher.group());
        }

        return arrData;
    }

    private static boolean isPhoneNumber(String str)
    {
        // Dashes are removed first. What remains must be 01, then one of 0,1,6,7,8,9, then three
        // or four digits, then four digits. So "010-1234-5678" matches and "02-123-4567" does not.
        return str.replaceAll("-","").matches("(01[016789])(\\d{3,4})(\\d{4})");
    }
}
