/*
 * Holds one calendar event request and builds it from a JSON object, turning its date strings into
 * epoch milliseconds through parseDate. For a non-null JSON object, the constructor rejects a
 * missing title or an unparsed start or end date, so a built instance carries positive times.
 */
package com.galvemex.android.h5container.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarMo {
    public String title;
    public long startDate;
    public long endDate;
    public String description;
    public String location;
    public String link;
    public int remind;
    public int recurrenceTimes;
    public String frequency;

    public CalendarMo() {
    }

    /**
     * A string containing '-' is read with the dashed pattern and anything else with the compact
     * digits pattern, both in the default time zone; empty, null or unparsable input yields 0.
     */
    public static long parseDate(String date_str) {
        long time = 0;
        Date startDate = null;
        if (!TextUtils.isEmpty(date_str)) {
            String sdf = null;
            if (date_str.contains("-")) {
                sdf = "yyyy-MM-dd HH:mm:ss";
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sdf);
                    startDate = simpleDateFormat.parse(date_str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                sdf = "yyyyMMddHHmmss";
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sdf);
                    startDate = simpleDateFormat.parse(date_str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (startDate != null) {
                time = startDate.getTime();
            }
        }

        return time;
    }

    public CalendarMo(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.title = jsonObject.getString("title");
            this.startDate = parseDate(jsonObject.getString("startDate"));
            this.endDate = parseDate(jsonObject.getString("endDate"));
            this.description = jsonObject.getString("description");
            this.link = jsonObject.getString("link");
            this.location = jsonObject.getString("location");
            // Integer.parseInt throws NumberFormatException for a non-numeric or null value, so a
            // present remind or recurrenceTimes key must hold digits.
            if (jsonObject.containsKey("remind")) {
                String remind = jsonObject.getString("remind");
                this.remind = Integer.parseInt(remind);
            }

            if (jsonObject.containsKey("recurrenceTimes")) {
                String recurrenceTimes = jsonObject.getString("recurrenceTimes");
                this.recurrenceTimes = Integer.parseInt(recurrenceTimes);
            }
            this.frequency = jsonObject.getString("frequency");
            // The check runs after all fields are read, so a bad date is reported only once every
            // other field has parsed; a null jsonObject skips everything and leaves the defaults.
            if (TextUtils.isEmpty(this.title) || this.startDate <= 0 || this.endDate <= 0) {
                throw new IllegalArgumentException("startDate or EndDate Error");
            }
        }
    }
}
