/*
 * An AsyncTask checks the network on a background thread, then on the main thread either writes
 * the contribution to Firestore or hands it to keepPending. The fromDb flag decides the
 * bookkeeping. A new contribution is added to AppState's pending list when sending fails, and one
 * that is already pending is removed only after a successful write.
 */
package com.seltavik.ld.dict.util;

import android.content.Context;
import android.os.AsyncTask;

import com.seltavik.ld.dict.archit.GlobalApplication;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.model.Contribution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a word contribution to user_contribution/{type}/contribution_collection. When it cannot be
 * sent (offline or a failed write) a new contribution is kept as pending in AppState, for the
 * home screen's daily upload; a pending one (fromDb) leaves the list once it is sent.
 */
public class ContributeTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final Contribution contribution;
    private final String authName;
    private final boolean fromDb;

    /**
     * items are "key=value" strings; the three empty strings of the caller are not sent.
     */
    public ContributeTask(Context context, String title, ArrayList<String> items, String extra1, String extra2,
                          String type, String appName, String userId, String extra3) {
        // New contributions always get id 0 and fromDb false, and the user id doubles as the
        // author name.
        this(context, new Contribution(0, title, items, type, appName, userId), userId, false);
    }

    public ContributeTask(Context context, Contribution contribution, String authName, boolean fromDb) {
        this.context = context;
        this.contribution = contribution;
        this.authName = authName;
        this.fromDb = fromDb;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Runs off the main thread; the boolean result feeds onPostExecute.
        return AppHelper.checkNetwork(context, false, null);
    }

    @Override
    protected void onPostExecute(Boolean online) {
        if (!online) {
            keepPending();
            return;
        }
        // A null author becomes "anonymous" both in the stored author field and in the document
        // id.
        String author = authName != null ? authName : "anonymous";
        Map<String, Object> data = new HashMap<>();
        data.put("title", contribution.getName());
        data.put("items", contribution.getItems());
        data.put("type", contribution.getType());
        data.put("app_name", contribution.getAppName());
        data.put("user_id", contribution.getUserId());
        data.put("author", author);
        // The document id is the author, an underscore and the current millisecond count, so
        // repeated sends by one author create separate documents instead of overwriting one.
        GlobalApplication.getFirestore().collection("user_contribution").document(contribution.getType())
                .collection("contribution_collection").document(author + "_" + System.currentTimeMillis())
                .set(data).addOnCompleteListener(task -> {
                    // A failed write of a pending contribution leaves it in the list for the next
                    // upload, because keepPending skips fromDb ones.
                    if (!task.isSuccessful()) {
                        keepPending();
                    } else if (fromDb) {
                        AppState.getInstance().removePendingContribution(contribution.getId());
                    }
                });
    }

    private void keepPending() {
        if (!fromDb) {
            AppState.getInstance().addPendingContribution(contribution);
        }
    }
}
