/*
 * Turns numbers given as floats, doubles or strings into display text through the application
 * context's string resources. Each String overload returns a fixed fallback ("0", or "0.0" for
 * formatThousands) for empty or unparsable input, and otherwise delegates to its numeric overload.
 * formatThousands and formatKilometers first divide positive values by 1000 and round to one
 * decimal.
 */
package com.lordefen.wk.util2;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.base.DeliveryApplication;

import java.text.NumberFormat;

public class FormatUtil {
    public static String formatAmount(float amount, int id)
    {
        // NumberFormat.getInstance uses the default locale, so 1234.5 becomes "1,234.5" in an
        // English locale, and that text fills the format argument of resource id.
        return DeliveryApplication.getAppContext().getResources()
                .getString(id, NumberFormat.getInstance().format(amount));
    }

    public static String formatAmount(float amount)
    {
        return formatAmount(amount,R.string.amount_format_1);
    }

    public static String formatAmount(String amount, int id)
    {
        if (!StringUtil.isNotEmpty(amount))  return "0";

        try
        {
            return formatAmount(Float.parseFloat(amount), id);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return "0";
    }

    public static String formatAmount(String amount)
    {
        if (!StringUtil.isNotEmpty(amount))  return "0";

        try
        {
            return formatAmount(Float.parseFloat(amount));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return "0";
    }

    public static String formatThousands(float thousands)
    {
        float temp = thousands;
        if (temp > 0)
            temp = Math.round(temp/1000 *10)/10.0f;

        return DeliveryApplication.getAppContext()
                .getResources()
                .getString(R.string.amount_format_1, String.format("%.1f",temp));
    }

    public static String formatThousands(String km)
    {
        if (!StringUtil.isNotEmpty(km))  return "0.0";

        try
        {
            return formatThousands(Float.parseFloat(km));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return "0.0";
    }

    public static String formatKilometers(String km)
    {
        if (!StringUtil.isNotEmpty(km))  return "0";

        try
        {
            return formatKilometers(Double.parseDouble(km));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return "0";
    }

    // formatKilometers
    public static String formatKilometers(double km)
    {
        double temp = km;
        if (temp > 0)
            temp = Math.round(temp/1000 *10)/10.0d;

        return DeliveryApplication.getAppContext()
                .getResources()
                .getString(R.string.distance_format_d, String.format("%.1f",temp));
    }

    public static String formatMeters(float m)
    {
        // No scaling here: the value is printed as given, with one decimal, in the distance_format
        // resource.
        return DeliveryApplication.getAppContext()
                .getResources()
                .getString(R.string.distance_format, String.format("%.1f",m));
    }

    public static String formatMeters(String km)
    {
        if (!StringUtil.isNotEmpty(km))  return "0";

        try
        {
            return formatMeters(Float.parseFloat(km));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return "0";
    }

    public static String formatNumber(float number)
    {
        return NumberFormat.getInstance().format(number);
    }

    public static String formatNumber(String number)
    {
        if (!StringUtil.isNotEmpty(number))  return "0";

        try
        {
            return formatNumber(Float.parseFloat(number));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return "0";
    }
}
