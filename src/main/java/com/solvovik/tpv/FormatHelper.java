/*
 * Converts date and time text to and from compact numbers (yyyyMMdd dates, HHmmss times) and
 * formats integer hundredths and ten-thousandths as locale decimals. It also turns amount text
 * into cents, pads, masks and splits strings, and shows a dialog. The date converters swallow
 * parse errors and return 0 or "0". getYear, getMonth and getDay share dayMonthYearFormat and
 * three result fields, so their state carries over between calls.
 */
package com.solvovik.tpv;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Contains common utility functions.
 */
public class FormatHelper {

    public static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private SimpleDateFormat formatter;
    private String formattedValue;
    private Date parsedDate = null;
    private SimpleDateFormat dayMonthYearFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    public FormatHelper() {
    }

    /**
     * Gives the digits HHmmss as a number, so leading zeros drop: 09:05:07 gives 90507. formatTime
     * pads this back to six digits.
     */
    public Long getCurrentTime() {
        return Long.parseLong(new SimpleDateFormat("HHmmss", Locale.getDefault()).format(new Date()));
    }

    public String getCurrentHourMinute() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    public String getCurrentDate() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
    }

    /**
     * Today's date is formatted as text, then reparsed by parseDateToLong into yyyyMMdd.
     */
    public Long getCurrentDateLong() {
        return parseDateToLong(getCurrentDate());
    }


    /**
     * 7 gives "07", 0 gives "00", and 10 and above are returned unchanged.
     */
    public String padTwoDigits(int value) {
        if (value == 0) {
            return "00";
        } else if (value / 10 == 0) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Adds 6 minus the trimmed length in spaces, so "42" becomes "    42". Empty, blank or
     * longer-than-five values come back unchanged.
     */
    public String padLeft(String value) {
        switch (value.trim().length()) {
            case 1:
                value = "     " + value;
                break;
            case 2:
                value = "    " + value;
                break;
            case 3:
                value = "   " + value;
                break;
            case 4:
                value = "  " + value;
                break;
            case 5:
                value = " " + value;
                break;
        }
        return value;
    }


    /**
     * 3725 seconds is 1 h, 2 min and 5 s, so it gives "01:02:05". Hours are not capped at two
     * digits.
     */
    public String formatDuration(int secondsTotal) {
        int horas = secondsTotal / 3600;
        int minutos = ((secondsTotal % 3600) / 60);
        int segundos = secondsTotal % 60;
        return padTwoDigits(horas) + ":" + padTwoDigits(minutos) + ":" + padTwoDigits(segundos);
    }

    /**
     * Pads to six digits first, so 90507 gives "09:05". Returns "0" if parsing fails.
     */
    public String formatTime(Long value) {
        String fecha = "0";
        try {
            Date date1 = new SimpleDateFormat("HHmmss", Locale.getDefault()).parse(String.format(Locale.US, "%06d", value));

            fecha = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date1);
        } catch (ParseException pe) {
        }
        return fecha;
    }

    /**
     * The yyyyMMdd form makes numeric order match date order. Unparsable text yields 0. Parsing is
     * lenient by default, so day 32 rolls into the next month rather than failing.
     */
    public Long parseDateToLong(String value) {
        String fecha = "0";
        try {
            Date date1 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(value);
            fecha = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date1);
        } catch (ParseException pe) {
        }
        return Long.parseLong(fecha);
    }

    /**
     * Inverse of parseDateToLong; returns "0" when the digits do not parse.
     */
    public String formatDate(Long value) {
        String fecha = "0";
        try {
            Date date1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(value.toString());
            fecha = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date1);
        } catch (ParseException pe) {
        }
        return fecha;
    }

    /**
     * 12345 gives 1.2345, using the default locale's separators and grouping.
     */
    public String formatFourDecimals(int value) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(4);
        nf.setMaximumFractionDigits(4);
        double resultado = (double) value / 10000;
        return nf.format(resultado);
    }

    /**
     * 1250 gives 12.50, and 123456 gives 1,234.56 in a US locale.
     */
    public String formatTwoDecimals(int value) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        double resultado = (double) value / 100;
        return nf.format(resultado);
    }

    /**
     * Pads a one-digit day or month, so 5/3 becomes 05/03. Returns "0" on failure.
     */
    public String normalizeDate(String value) {
        String fecha = "0";
        try {
            Date date1 = new SimpleDateFormat("dd/M/yyyy", Locale.getDefault()).parse(value);
            fecha = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date1);
        } catch (ParseException pe) {

        }
        return fecha;
    }

    /**
     * Ends the whole process with status 0.
     */
    public void exitApp() {
        System.exit(0);
    }

    /**
     * DecimalFormat "#" rounds half-even, which absorbs float error: "0.29" times 100 is
     * 28.999999999999996, which becomes 29. Non-numeric text, or a result beyond the int range,
     * throws NumberFormatException.
     */
    public int toCents(String value) {
        return Integer.valueOf(new DecimalFormat("#").format(Double.valueOf(value) * 100));
    }

    /**
     * The index advances before each parse, so a bad entry stays 0 in its place: "1,x,3" gives {1,
     * 0, 3}. The byte cast wraps 200 to -56. split drops trailing empty entries, and "" gives {0}.
     */
    public byte[] parseByteList(String value) {
        String delims = "[,]";
        String[] indices = value.split(delims);
        byte[] items = new byte[indices.length];
        int i = 0;
        for (String s : indices) {
            try {
                items[i++] = (byte) Integer.parseInt(s);
            } catch (Exception e) {
            }
        }
        return items;
    }

    /**
     * Colon-separated version of parseByteList that keeps int values: "8:x:30" gives {8, 0, 30}.
     */
    public int[] parseIntList(String value) {
        String delims = "[:]";
        String[] indices = value.split(delims);
        int[] items = new int[indices.length];
        int i = 0;
        for (String s : indices) {
            try {
                items[i++] = Integer.parseInt(s);
            } catch (Exception e) {
            }
        }
        return items;
    }

    /**
     * On a parse failure the previous formattedValue is reused. Before any successful call it is
     * null, and Integer.valueOf then throws NumberFormatException. getMonth and getDay behave the
     * same way.
     */
    public int getYear(String value) {
        try {
            parsedDate = dayMonthYearFormat.parse(value);
            formatter = new SimpleDateFormat("yyyy", Locale.getDefault());
            formattedValue = formatter.format(parsedDate);
        } catch (ParseException pe) {
        }

        return Integer.valueOf(formattedValue);
    }

    public int getMonth(String value) {
        try {
            parsedDate = dayMonthYearFormat.parse(value);
            formatter = new SimpleDateFormat("MM", Locale.getDefault());
            formattedValue = formatter.format(parsedDate);
        } catch (ParseException pe) {
        }

        return Integer.valueOf(formattedValue);
    }

    public int getDay(String value) {
        try {
            parsedDate = dayMonthYearFormat.parse(value);
            formatter = new SimpleDateFormat("dd", Locale.getDefault());
            formattedValue = formatter.format(parsedDate);
        } catch (ParseException pe) {
        }

        return Integer.valueOf(formattedValue);
    }

    /**
     * Equal dates pass. Unparsable text counts as 0, so a bad start date passes for any end date,
     * and a bad end date fails against any valid start.
     */
    public boolean isOrderedDates(String startDate, String endDate) {
        if (parseDateToLong(endDate) >= parseDateToLong(startDate)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Text over 26 characters gives four dash-joined groups of four characters, taken from fixed
     * positions at the start, the end and the middle (length / 2). With 30 characters the middle
     * is 15, which picks indices 14, 17, 7 and 22. The length check keeps every index, up to 25,
     * inside the text. Shorter text gives "****".
     */
    public String maskCardNumber(String value) {
        int pos = value.length();
        DecimalFormat formatter = new DecimalFormat("##");
        formatter.setRoundingMode(RoundingMode.DOWN);
        String valor = "";
        if (value.length() > 26) {
            valor = valor + value.charAt(1) + value.charAt(10) + value.charAt(8) + value.charAt(5) + "-" +
                    value.charAt(pos - 1) + value.charAt(pos - 9) + value.charAt(pos - 4) + value.charAt(pos - 3) + "-" +
                    value.charAt(Integer.valueOf(formatter.format(pos / 2)) - 1) + value.charAt(Integer.valueOf(formatter.format(pos / 2)) + 2) + value.charAt(Integer.valueOf(formatter.format(pos / 2)) - 8) + value.charAt(Integer.valueOf(formatter.format(pos / 2)) + 7) + "-" +
                    value.charAt(11) + value.charAt(0) + value.charAt(18) + value.charAt(25);

        } else {
            valor = "****";
        }
        return valor;
    }

    /**
     * Text over 10 characters gives its first, middle and last three characters, reordered and
     * joined by dashes. With 11 characters the middle picks indices 4, 6 and 5, and the end picks
     * 9, 10 and 8. Shorter text gets a fixed placeholder.
     */
    public String maskName(String value) {

        String valor = "**poi";
        int pos = value.length();
        DecimalFormat formatter = new DecimalFormat("##");
        formatter.setRoundingMode(RoundingMode.DOWN);

        if (value.length() > 10) {
            char pri1 = value.charAt(0);
            char pri2 = value.charAt(1);
            char pri3 = value.charAt(2);
            char seg1 = value.charAt(Integer.valueOf(formatter.format(pos / 2)) - 1);
            char seg2 = value.charAt(Integer.valueOf(formatter.format(pos / 2)) + 1);
            char seg3 = value.charAt(Integer.valueOf(formatter.format(pos / 2)));
            char ulti1 = value.charAt(pos - 2);
            char ulti2 = value.charAt(pos - 1);
            char ulti3 = value.charAt(pos - 3);
            valor = "" + pri1 + pri2 + pri3 + "-" + seg1 + seg2 + seg3 + "-" + ulti1 + ulti2 + ulti3;
        }
        return valor;
    }

    /**
     * Builds an untitled dialog that ignores taps outside it; its OK button dismisses it.
     */
    public void showCercadeDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogo_cercade);
        dialog.setCanceledOnTouchOutside(false);
        Button dialogOKButton = (Button) dialog
                .findViewById(R.id.btn_ok_imp);
        dialogOKButton.setOnClickListener(new CercaDeDialogDismissListener(this, dialog));
        dialog.show();

    }

    // Cents of the text as toCents gives them, or -1 when the text is not a number
    public int validateNumber(String value) {
        try {
            return toCents(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
