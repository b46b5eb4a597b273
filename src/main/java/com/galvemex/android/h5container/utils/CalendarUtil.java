/*
 * Writes and looks up event reminders in the device calendar through the CalendarContract content
 * provider. addCalendar first makes sure a calendar exists via checkAndAddCalendarAccount, inserts
 * the event row, and then inserts a reminder row for the new event id; the delete and existence
 * checks scan the events table for a row whose title and start time both match. The account labels
 * are fixed once, in the static block, by comparing the running client name with the TPP client.
 * Failures come back as -1 or false, except where a query in checkCalendarAccount or
 * deleteCalendarEventByTitleAndTime throws, which those methods do not catch.
 */
package com.galvemex.android.h5container.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.pictures.cornerstone.APPClient;
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy;

import java.util.TimeZone;

import unnamed.StringHelper;

public class CalendarUtil {

    public static String CALENDARS_NAME;
    public static String CALENDARS_ACCOUNT_NAME;
    public static String CALENDARS_ACCOUNT_TYPE;
    public static String CALENDARS_DISPLAY_NAME;

    public static boolean IS_TPP;

    public static String CALENDAR_URL;
    public static String CALENDAR_EVENT_URL;
    public static String CALENDAR_REMINDER_URL;

    static {
        // Both labels used for the local calendar depend on this flag, so the two client builds
        // create calendars under different names.
        IS_TPP = AppInfoProxy.INSTANCE.getClientName().equals(APPClient.TPP.getClientName());
        CALENDARS_NAME = IS_TPP ? "淘票票账户" : "优先选座提醒";
        CALENDARS_ACCOUNT_NAME = IS_TPP ? "淘宝账户" : "项目提醒";
        CALENDARS_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
        CALENDARS_DISPLAY_NAME = IS_TPP ? "淘票票账户" : "优先选座提醒" ;
        CALENDAR_URL = CalendarContract.Calendars.CONTENT_URI.toString();
        CALENDAR_EVENT_URL = CalendarContract.Events.CONTENT_URI.toString();
        CALENDAR_REMINDER_URL = CalendarContract.Reminders.CONTENT_URI.toString();
    }

    public CalendarUtil() {
    }

    /**
     * Returns an existing calendar id if one is found; otherwise inserts a calendar and queries
     * again, so the returned id comes from checkCalendarAccount, not from the insert.
     */
    public static int checkAndAddCalendarAccount(Context context) {
        int oldId = checkCalendarAccount(context);
        if(oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            return addId >= 0L?checkCalendarAccount(context):-1;
        }
    }

    public static int checkCalendarAccount(Context context) {
        // All calendars are read with no selection, so the id returned is that of the first row,
        // whichever account owns it; no rows or a null cursor give -1.
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDAR_URL), null, null, null, null);

        try {
            if(cursor == null) {
                return -1;
            }

            int count = cursor.getCount();
            if(count > 0) {
                cursor.moveToFirst();
                int accountId = cursor.getInt(cursor.getColumnIndex("_id"));
                return accountId;
            }

            return -1;
        } finally {
            if(cursor != null) {
                cursor.close();
            }

        }
    }

    public static long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put("name", CALENDARS_NAME);
        value.put("account_name", CALENDARS_ACCOUNT_NAME);
        value.put("account_type", CALENDARS_ACCOUNT_TYPE);
        value.put("calendar_displayName", CALENDARS_DISPLAY_NAME);
        value.put("visible", Integer.valueOf(1));
        value.put("calendar_color", Integer.valueOf(-16776961));
        value.put("calendar_access_level", Integer.valueOf(700));
        value.put("sync_events", Integer.valueOf(1));
        value.put("calendar_timezone", timeZone.getID());
        value.put("ownerAccount", CALENDARS_ACCOUNT_NAME);
        value.put("canOrganizerRespond", Integer.valueOf(0));
        Uri calendarUri = Uri.parse(CALENDAR_URL);
        // The calendar provider accepts inserts into the calendars table only from a sync adapter,
        // so the caller flag and the matching account name and type are appended to the URI.
        calendarUri = calendarUri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").appendQueryParameter("account_name", CALENDARS_ACCOUNT_NAME).appendQueryParameter("account_type", CALENDARS_ACCOUNT_TYPE).build();

        try {
            Uri uri = context.getContentResolver().insert(calendarUri, value);
            // parseId reads the new row id from the last path segment of the returned URI.
            return uri != null?ContentUris.parseId(uri):-1L;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1L;
    }

    public static long addCalendar(Context context, CalendarMo calendarMo) {
        int calendarId;
        try {
            calendarId = checkAndAddCalendarAccount(context);
        } catch (Exception e) {
            e.printStackTrace();
            calendarId = -1;
        }

        // Any exception while finding or creating the calendar was mapped to -1 above, so no event
        // is written without a calendar id.
        if(calendarId < 0) {
            return -1L;
        } else {
            ContentValues value = new ContentValues();
            String title = calendarMo.title;
            String description = calendarMo.description;
            value.put("title", title);
            value.put("description", description);
            value.put("calendar_id", Integer.valueOf(calendarId));
            value.put("dtstart", Long.valueOf(calendarMo.startDate));
            value.put("dtend", Long.valueOf(calendarMo.endDate));
            value.put("hasAlarm", Integer.valueOf(1));
            // The event time zone is fixed here, while the calendar itself was created with the
            // device's default zone; dtstart and dtend are epoch milliseconds from
            // CalendarMo.parseDate.
            value.put("eventTimezone", "Asia/Shanghai");
            if(!TextUtils.isEmpty(calendarMo.location)) {
                value.put("eventLocation", calendarMo.location);
            }

            String frequency = getFrequency(calendarMo.frequency);
            // A recurrence rule is added only for a known frequency and a positive count; for
            // example, frequency week with 3 recurrences gives FREQ=WEEKLY;COUNT=3.
            if(!TextUtils.isEmpty(frequency) && calendarMo.recurrenceTimes > 0) {
                StringBuilder builder = StringHelper.newBuilder(frequency);
                value.put("rrule", builder.append(calendarMo.recurrenceTimes).toString());
            }

            Uri calendarEvent = null;

            try {
                calendarEvent = context.getContentResolver().insert(Uri.parse(CALENDAR_EVENT_URL), value);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(calendarEvent == null) {
                return -1L;
            } else {
                long eventId = ContentUris.parseId(calendarEvent);
                ContentValues remindValue = new ContentValues();
                remindValue.put("event_id", Long.valueOf(eventId));
                int remind = calendarMo.remind;
                // remind is divided by 60 with integer division, so 600 gives a 10-minute reminder
                // and 59 gives 0; zero or a negative remind uses 5 minutes.
                if(remind <= 0) {
                    remindValue.put("minutes", Integer.valueOf(5));
                } else {
                    remindValue.put("minutes", Integer.valueOf(remind / 60));
                }

                byte method = 1;
                remindValue.put("method", Integer.valueOf(method));

                Uri reminderEvent = null;
                try {
                    reminderEvent = context.getContentResolver().insert(Uri.parse(CALENDAR_REMINDER_URL), remindValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A failed reminder insert returns -1 even though the event row inserted above
                // stays in the calendar.
                if(reminderEvent == null) {
                    return -1L;
                } else {
                    return eventId;
                }
            }
        }
    }

    public static int deleteCalendarEventByTitleAndTime(Context context, CalendarMo calendarMo) {
        // Unlike isEventExistByTitleAndStartTime, this query does not exclude rows flagged as
        // deleted.
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDAR_EVENT_URL), null, null, null, null);

        try {
            if(cursor == null) {
                return -1;
            }

            int count = cursor.getCount();
            if(count > 0) {
                String title = calendarMo.title;
                long startDate = calendarMo.startDate;
                cursor.moveToFirst();

                while(!cursor.isAfterLast()) {
                    String eventTitle = cursor.getString(cursor.getColumnIndex("title"));
                    // Start times must match to the millisecond and titles exactly; an empty title
                    // never matches, and only the first matching row is deleted.
                    if(startDate == cursor.getLong(cursor.getColumnIndex("dtstart")) && !TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                        int eventId = cursor.getInt(cursor.getColumnIndex("_id"));
                        Uri eventUri = ContentUris.withAppendedId(Uri.parse(CALENDAR_EVENT_URL), (long)eventId);
                        int deleted = context.getContentResolver().delete(eventUri, null, null);
                        // Any count other than -1, including 0, returns 1; the method also returns
                        // -1 when no row matches or the cursor is null.
                        if(deleted == -1) {
                            return -1;
                        }

                        return 1;
                    }

                    cursor.moveToNext();
                }
            }

            return -1;
        } finally {
            if(cursor != null) {
                cursor.close();
            }

        }
    }

    public static boolean isEventExistByTitleAndStartTime(Context context, @NonNull CalendarMo calendarMo) {
        Cursor cursor = null;

        try {
            // The selection skips rows the provider marks as deleted, so an event deleted but not
            // yet synced away is not reported as existing.
            cursor = context.getContentResolver().query(Uri.parse(CALENDAR_EVENT_URL), null, "  (deleted != 1)", null, null);
            if(cursor != null) {
                int count = cursor.getCount();
                if(count > 0) {
                    String title = calendarMo.title;
                    long startDate = calendarMo.startDate;
                    cursor.moveToFirst();

                    while(!cursor.isAfterLast()) {
                        String eventTitle = cursor.getString(cursor.getColumnIndex("title"));
                        if(startDate == cursor.getLong(cursor.getColumnIndex("dtstart")) && !TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                            return true;
                        }

                        cursor.moveToNext();
                    }
                }

                return false;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if(cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * Matching is case-sensitive on the four lowercase names; any other value, empty or null gives
     * null, which makes addCalendar skip the recurrence rule.
     */
    public static String getFrequency(String type) {
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "year":
                    return "FREQ=YEARLY;COUNT=";
                case "month":
                    return "FREQ=MONTHLY;COUNT=";
                case "week":
                    return "FREQ=WEEKLY;COUNT=";
                case "day":
                    return "FREQ=DAILY;COUNT=";
            }
        }

        return null;
    }
}
