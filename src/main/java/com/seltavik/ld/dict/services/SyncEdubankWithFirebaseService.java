/*
 * A static entry point reads the favourite word ids from AppState, loads those words from
 * DictionaryRepository and passes them to AppHelper.saveFavourites, all on a background thread.
 */
package com.seltavik.ld.dict.services;

import android.content.Context;
import android.content.Intent;

import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.listeners.EdubankSyncListener;

import java.util.concurrent.Executors;

/**
 * Syncs the signed-in user's favourites (EduBank) with Firestore, in this process: uploads every
 * local favourite, then takes the server's list as the truth (AppHelper.saveFavourites).
 */
public class SyncEdubankWithFirebaseService {

    public static void enqueueWork(Context context, Intent work, EdubankSyncListener listener) {
        // The favourites are stored under the same language value as single favourites are.
        String language = context.getString(R.string.app_name);
        // A new single-thread executor per call keeps the database read and the upload off the
        // caller's thread; two quick calls therefore run on two separate threads at the same time.
        Executors.newSingleThreadExecutor().execute(() -> AppHelper.saveFavourites(
                DictionaryRepository.getInstance().getWordsByIds(AppState.getInstance().getFavoriteWordIds()),
                listener, language));
    }
}
