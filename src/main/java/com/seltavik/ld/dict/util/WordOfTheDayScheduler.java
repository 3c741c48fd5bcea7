/*
 * An instance built with a Context calls updateSchedule to set or cancel one repeating alarm. The
 * alarm fires back into this class through its no-argument constructor, and onReceive then
 * rechecks the preference, picks a word and posts the notification. Both sides share the myPref
 * preferences and the showWordOfTheDay key.
 */
package com.seltavik.ld.dict.util;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.DictionaryRepository;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Schedules the daily word-of-the-day notification while prefs "showWordOfTheDay" is on (the
 * default), and cancels it when it is off. The alarm comes back to this receiver, which posts a
 * notification that opens the app on the word (extras fromWOD and wordsid).
 */
public class WordOfTheDayScheduler extends BroadcastReceiver {

    private static final String CHANNEL_ID = "word_of_the_day";
    /**
     * A fixed id, so each day's notification replaces the previous one if it was not dismissed.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Set only by the one-argument constructor; onReceive uses its own parameter instead.
     */
    private Context context;

    /** Used by the system when the alarm fires. */
    public WordOfTheDayScheduler() {
    }

    public WordOfTheDayScheduler(Context context) {
        this.context = context;
    }

    /** The daily alarm runs at 9 a.m., from the next 9 a.m. on. */
    public void updateSchedule() {
        SharedPreferences prefs = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Uses the same target class and request code 0 every time, so this PendingIntent matches
        // the one set earlier and cancel removes it.
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0,
                new Intent(context, WordOfTheDayScheduler.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (prefs.getBoolean("showWordOfTheDay", true)) {
            Calendar next = Calendar.getInstance();
            next.set(Calendar.HOUR_OF_DAY, 9);
            next.set(Calendar.MINUTE, 0);
            next.set(Calendar.SECOND, 0);
            // At 10:30 today's 9:00 has passed, so the first alarm moves to tomorrow; at 8:00 it
            // stays today.
            if (next.getTimeInMillis() <= System.currentTimeMillis()) {
                next.add(Calendar.DATE, 1);
            }
            // Inexact repeating lets the system batch the daily alarm, so it may fire some time
            // after 9 a.m.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, alarm);
        } else {
            alarmManager.cancel(alarm);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked again here, so a firing alarm posts nothing while the preference is off.
        if (!context.getSharedPreferences("myPref", Context.MODE_PRIVATE).getBoolean("showWordOfTheDay", true)) {
            return;
        }
        // One term picked at random from all categories.
        DictionaryRepository dictionary = DictionaryRepository.getInstance();
        ArrayList<Integer> picked = dictionary.getQuizWordIds(dictionary.getAllCategoryNames(), 1);
        // No word in any category means no notification that day.
        if (picked.isEmpty()) {
            return;
        }
        int wordId = picked.get(0);
        // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP clears any
        // activities above an existing SplashActivity.
        Intent open = new Intent(context, SplashActivity.class)
                .putExtra("fromWOD", true)
                .putExtra("wordsid", wordId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with UPDATE_CURRENT reuses one PendingIntent and refreshes its extras, so
        // a tap opens the latest wordsid.
        PendingIntent content = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating a channel that already exists does not
        // duplicate it, so this call can repeat on every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.word_of_the_day_text), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(AppHelper.getNotificationIcon())
                .setContentTitle(context.getString(R.string.word_of_the_day_text))
                .setContentText(dictionary.getWordName(wordId))
                .setContentIntent(content)
                .setAutoCancel(true)
                .build());
    }
}
