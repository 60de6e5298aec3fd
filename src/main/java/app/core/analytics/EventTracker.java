/*
 * Stores analytics events in a local SQLite table and hands them to the script in batches.
 * logEvent inserts on the caller's thread. getEventFromDbAsync reads the oldest rows on
 * AppExecutors.executor and sends them to the script with JsApi.callBackEvent.
 * deleteEventInDbAsync removes a row by the key the script got back. The database is opened lazily
 * from BaseApplication.Instance.
 */
package app.core.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.cocos2dx.javascript.wrapper.BaseApplication;
import org.cocos2dx.javascript.wrapper.js.JsApi;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

import app.util.AppExecutors;

/**
 * Keeps analytics events in a local table until the script has read and deleted them.
 */
public class EventTracker {
    private static EventDb db;

    /**
     * Synchronized, so racing first calls create only one helper.
     */
    private static synchronized SQLiteDatabase database() {
        if (db == null) {
            db = new EventDb(BaseApplication.Instance);
        }
        return db.getWritableDatabase();
    }

    public static void logEvent(String event, Map<String, Object> params) {
        ContentValues values = new ContentValues();
        // A random UUID identifies the row when the script asks for its deletion. The column is
        // UNIQUE.
        values.put("event_key", UUID.randomUUID().toString());
        values.put("event", event);
        values.put("params", new JSONObject(params).toString());
        values.put("time", System.currentTimeMillis());
        database().insert("events", null, values);
    }

    /**
     * Hands the oldest limit events to the script as one JSON array of {key, event, params, time}.
     */
    public static void getEventFromDbAsync(final int limit) {
        AppExecutors.executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONArray events = new JSONArray();
                // id breaks ties between events logged in the same millisecond, keeping insertion
                // order.
                try (Cursor cursor = database().rawQuery(
                        "SELECT event_key, event, params, time FROM events ORDER BY time, id LIMIT ?",
                        new String[]{String.valueOf(limit)})) {
                    while (cursor.moveToNext()) {
                        events.put(new JSONObject()
                                .put("key", cursor.getString(0))
                                .put("event", cursor.getString(1))
                                .put("params", new JSONObject(cursor.getString(2)))
                                .put("time", cursor.getLong(3)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The callback is always sent, as "[]" when there are no rows.
                JsApi.callBackEvent("AnalysisEvent.OnGetEventFromDbResponse", events.toString());
            }
        });
    }

    public static void deleteEventInDbAsync(final String key) {
        AppExecutors.executor.execute(new Runnable() {
            @Override
            public void run() {
                // A key that matches no row deletes nothing.
                database().delete("events", "event_key = ?", new String[]{key});
            }
        });
    }

    private static final class EventDb extends SQLiteOpenHelper {
        EventDb(Context context) {
            // Schema version 1. onUpgrade does nothing, so a later version change would keep the
            // old table as it is.
            super(context, "analytics_events.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, event_key TEXT UNIQUE NOT NULL, "
                    + "event TEXT NOT NULL, params TEXT NOT NULL, time INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
