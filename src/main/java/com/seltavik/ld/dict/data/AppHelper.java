/*
 * Static Android and Firebase helpers for a dictionary app, grouped in one class. Analytics
 * logging is the only instance-side part: getInstance must run first, because it is what sets the
 * shared FirebaseAnalytics that logEvent and logSelectContent use. Favourites go to a per-user
 * Firestore collection. saveFavourites batch-writes the local list and then calls
 * getFavCollection, which reconciles the local store in AppState on a worker thread and reports
 * back through EdubankSyncListener on the main thread. fetchAppDetail reads a mapping document,
 * merges its id lists and fetches one localized detail document per id into AppState. It reports
 * completion once every id has been processed. Download, extraction and rate-prompt state live in
 * SharedPreferences.
 */
package com.seltavik.ld.dict.data;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.seltavik.ld.dict.archit.GlobalApplication;
import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.model.AppInfo;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.model.AppDetail;
import com.seltavik.ld.dict.model.AppListItem;
import com.seltavik.ld.dict.model.Contribution;
import com.seltavik.ld.dict.model.EntityData;
import com.seltavik.ld.dict.model.Quote;
import com.seltavik.ld.dict.listener.AppDetailCallback;
import com.seltavik.ld.dict.listeners.EdubankSyncListener;
import com.seltavik.ld.dict.listener.FeaturedClickListener;
import com.seltavik.ld.dict.util.ContributeTask;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.WriteBatch;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Nearly every member is static; the singleton exists only so the two logging methods can reach
 * the analytics object set up in getInstance.
 */
public class AppHelper {


	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static AppHelper instance;
	/**
	 * Set only inside getInstance; if logEvent or logSelectContent runs before that, the resulting
	 * exception is caught and printed and no event is sent.
	 */
	private static FirebaseAnalytics analytics;
	/** The handler the process had before setUncaughtExceptionHandler; it still ends the app. */
	private static final Thread.UncaughtExceptionHandler systemExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();


	/**
	 * Only the first call uses its context to obtain FirebaseAnalytics; contexts passed on later
	 * calls are ignored and the same instance is returned.
	 */
	public static AppHelper getInstance(Context context) {
		if (instance == null) {
			instance = new AppHelper();
			analytics = FirebaseAnalytics.getInstance(context);
		}
		return instance;
	}


	/**
	 * A null or empty message shows nothing. timeSpan is passed straight through as the Toast
	 * duration, and the toast is centred vertically rather than shown at the default bottom
	 * position.
	 */
	public static void showToast(Context context, String msg, int timeSpan) {
		if (msg != null && !msg.equalsIgnoreCase("")) {
			Toast toast = Toast.makeText(context, msg, timeSpan);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}
	}

	/**
	 * Starts SplashActivity only while its static launchState is 0. NEW_TASK lets a non-activity
	 * task context work, and CLEAR_TOP removes any activities above an existing splash instance in
	 * the task.
	 */
	public static void openSplashIfNeeded(Activity activity)
	{
		if(SplashActivity.launchState == 0 ) {
			Intent intent = new Intent().setClass(activity, SplashActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
	}


	/**
	 * systemExceptionHandler is captured once, when the class loads, so calling this more than
	 * once still chains to the process's first handler rather than to an earlier lambda installed
	 * here.
	 */
	public static void setUncaughtExceptionHandler() {
		// This replaces the process-wide default handler; an uncaught throwable prints its stack
		// trace and then goes on to the handler the process started with.
		Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
			logUncaughtException(thread,throwable);
			if (systemExceptionHandler != null) systemExceptionHandler.uncaughtException(thread, throwable);
		});
	}

	/**
	 * Only prints the stack trace; the thread argument is not used for anything.
	 */
	private static void logUncaughtException(Thread thread,Throwable throwable)
	{
		throwable.printStackTrace();
	}


	/**
	 * Quiet variant of checkNetwork: true only when there is an active network that reports
	 * connected, and it never shows a toast.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}

	/**
	 * Returns false, never null, whenever there is no connected active network or an exception is
	 * thrown. The toast appears only when showMessage is true and the connection is missing.
	 */
	public static Boolean checkNetwork(Context context,
									   Boolean showMessage, String msgText) {

		boolean connected = false;
		try {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNet = connManager.getActiveNetworkInfo();

			if (activeNet != null && activeNet.isConnected()) {
				connected = true;
			} else {
				// A null showMessage throws on unboxing, and the catch below returns false.
				if (showMessage) {
					// The trim makes a whitespace-only message count as blank, so the
					// R.string.checknetwork default is shown instead.
					if (null == msgText || msgText.trim().equals("")) {
						msgText = context.getResources().getString(
								R.string.checknetwork);
					}

					Toast toast = Toast
							.makeText(
									context,msgText

									, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return connected;
	}


    /**
     * Firebase event names cannot contain spaces, so each space becomes an underscore: "Open Word"
     * is logged as "Open_Word". The event is sent with an empty parameter bundle.
     */
    public void logEvent(String eventName){
        try {
            Bundle params = new Bundle();
            analytics.logEvent(eventName.replaceAll(" ", "_"), params);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Logs the standard select_content event; name is stored under both item_id and item_name, so
     * the two parameters always carry the same value.
     */
    public void logSelectContent(String type,String name){
        try {
            Bundle params = new Bundle();
            params.putString("content_type", type);
            params.putString("item_id", name);
            params.putString("item_name", name);
            analytics.logEvent("select_content", params);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Has an empty body, so calls to it have no effect.
     */
    public void trackScreen(String screenName) {
    }

    /**
     * Has an empty body, so calls to it have no effect.
     */
    public void trackAction(String actionName) {
    }

    /**
     * Has an empty body; lifecycle callers can invoke it without side effects.
     */
    public void onStart(Context activity) {
    }

    /**
     * Has an empty body; lifecycle callers can invoke it without side effects.
     */
    public void onStop(Context activity) {
    }


	/**
	 * From Lollipop on, the dedicated notification drawable is returned; older versions get the
	 * launcher mipmap.
	 */
	public static int getNotificationIcon() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return R.drawable.logo_notification;
		}
		return R.mipmap.ic_launcher;
	}


	/**
	 * Enqueues the image archive only when no earlier download is queued, running or paused and no
	 * extraction is flagged; otherwise it only shows the in-progress toast. The file is named
	 * dbimages.zip in the app's external files directory, because a null type selects that
	 * directory's root.
	 */
	public static void startImageDownload(Context context)
	{
		if(!isImageDownloading(context) && !isExtracting(context)) {
			try {
				SharedPreferences myPref = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
				DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				Uri downloadUri = Uri.parse("https://downloads.example/images/wild_Animal.zip");
				DownloadManager.Request request = new DownloadManager.Request(downloadUri);
				request.setDescription("Images");
				request.setTitle(context.getString(R.string.app_name));

				request.setDestinationInExternalFilesDir(context,
						null,"dbimages.zip");

				long downloadId = downloadManager.enqueue(request);//enqueue puts the download request in the queue.
				SharedPreferences.Editor editor = myPref.edit();
				// isImageDownloading reads this id back to query the same download; each new
				// enqueue overwrites it.
				editor.putLong("downloadId", downloadId);
				editor.apply();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Toast.makeText(context,R.string.msg_downloading_progress,Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Looks up the download whose id startImageDownload stored. Pending, running and paused count
	 * as still downloading. Successful or failed downloads, a missing row, or any exception, which
	 * is printed, all give false.
	 */
	public static boolean isImageDownloading(Context context)
	{
		boolean isDownloading=false;
		SharedPreferences myPref = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
		try {
			long downloadID = myPref.getLong("downloadId", 0);
			DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadID);
			Cursor c = downloadManager.query(query);
			if (c.moveToFirst()) {
				int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (DownloadManager.STATUS_PAUSED == (c.getInt(columnIndex)) ||         //4
					        DownloadManager.STATUS_PENDING == (c.getInt(columnIndex)) ||    //1
					        	DownloadManager.STATUS_RUNNING == (c.getInt(columnIndex))) {//2
					isDownloading=true;
				}

			}
			c.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return isDownloading;
	}


	/**
	 * Reads the isExtracting flag from the same myPref file; nothing in this class writes it, and
	 * a missing key counts as false.
	 */
	public static boolean isExtracting(Context context)
	{
		SharedPreferences myPref = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
		boolean isExtracting=myPref.getBoolean("isExtracting", false);
		if(isExtracting) return true;
		else return false;
	}



	/**
	 * Each call hands only the first pending contribution to a ContributeTask, and only when the
	 * network is up (checked without a toast) and the list is non-empty. "abcd" stands in as the
	 * author name when no useremailid has been stored.
	 */
	public static void syncContributions(Context context){
		SharedPreferences myPref = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
		 ArrayList<Contribution> contributions = AppState.getInstance()
					.getPendingContributions();
		 			String currentAuthName=myPref.getString("useremailid", "abcd");
		if(AppHelper.checkNetwork(context,false,null) && contributions != null && contributions.size()>0 ){
			System.out.println("Contribution started from DB, count:"+contributions.size()+" name:"+contributions.get(0).getName());
			new ContributeTask(context,contributions.get(0),currentAuthName,true).execute();
		}
	}

	/**
	 * Calls onSyncStarted first, then onSyncFailed right away if no user is signed in. Otherwise
	 * each favourite is written with set, which replaces any existing document. The server copy is
	 * then read back through getFavCollection, and every outcome reaches the listener from there.
	 */
	public static void saveFavourites(ArrayList<Quote> fullFavList,
									  final EdubankSyncListener listener, String currentLanguage) {

		listener.onSyncStarted();

		String currAuth=getUserId();
		if(currAuth != null) {
		FirebaseFirestore firebaseFirestore = GlobalApplication.getFirestore();
			WriteBatch syncBatch = firebaseFirestore
					.batch();
			if (fullFavList != null && fullFavList.size() > 0) {
				for (int i = 0; i < fullFavList.size(); i++) {
					// The document id is built from the word id alone, so id 42 always maps to
					// entity_master_42; saving the same word again overwrites its document instead
					// of adding a second one.
					String entityGuid = "entity_master_" + fullFavList.get(i).getId();
					EntityData entityData = new EntityData();
					entityData.setEntityId(fullFavList.get(i).getId());
					entityData.setEntityName(fullFavList.get(i).getName());
					entityData.setEntityDescription(fullFavList.get(i).getDescription());
					entityData.setEntityType("entity_master");
					entityData.setLanguage(currentLanguage);
					entityData.setAppId("135");
					Map<String, Object> favData = entityData.toMap();
					syncBatch
							.set(firebaseFirestore
									.collection("user_contribution")
									.document("dict")
									.collection("user_collection")
									.document(currAuth)
									.collection("favourite_collection")
									.document(entityGuid), favData);
				}
				// after the batch is written, fetch the server copy to reconcile local favourites
				syncBatch.commit()
						.addOnCompleteListener(task -> {
								// A failed commit is only logged; the reconcile below still runs,
								// so the local list ends up matching whatever the server already
								// holds.
								if (task.isSuccessful()) {
								System.out.println("Data saved non sync ids");
							} else {
									System.out.println("Data not saved :"
										+ task.getException());
							}
								getFavCollection(currAuth,firebaseFirestore,listener);
						});
			} else {
					// With nothing local to upload, the server list is read straight away, so an
					// empty local list picks up all the user's remote favourites.
					getFavCollection(currAuth,firebaseFirestore,listener);
			}
		}else{
				listener.onSyncFailed();
		}

	}

	/**
	 * Reads every favourite document of the user and, on success, rewrites local state on a single
	 * worker thread. Each server id is marked synced if it is already a local favourite, or
	 * inserted otherwise. After that, any local favourite not on the server is removed.
	 * onSyncFailed fires when the read fails.
	 */
	private static void getFavCollection(String currAuth,FirebaseFirestore firebaseFirestore,EdubankSyncListener listener){
		firebaseFirestore
				.collection("user_contribution").document("dict")
				.collection("user_collection")
				.document(currAuth)
				.collection("favourite_collection")
				.get()
				.addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                                try {

                                        ExecutorService executor = Executors
                                                        .newSingleThreadExecutor();
                                        executor.execute(() -> {
                                            for (QueryDocumentSnapshot document : task.getResult()) {
                                                // entity_id is read through its string form, so a
                                                // stored number 42 becomes "42" and then the int 42.
                                                int id = Integer.parseInt(document.get("entity_id")
                                                        .toString());
                                                if (AppState.getInstance().isFavourite(id)) {
                                                    AppState.getInstance().markFavouriteSynced(id);
                                                } else {
                                                    AppState.getInstance().insertFavourite(0, id);
                                                }
                                            }
                                            // This list is read after the server pass, so it
                                            // already includes the ids just inserted above; those
                                            // always find a match below and are kept.
                                            boolean isDataNotFound = false;
                                            ArrayList<Integer> unSavedFav = AppState.getInstance()
                                                    .getFavoriteWordIds();

                                            // drop local favourites that are no longer on the server
                                            for (int i = 0; i < unSavedFav.size(); i++) {

                                                // Example: local id 7 against server ids 3 and 7.
                                                // Document 3 sets the flag true, document 7 matches,
                                                // resets it to false and breaks, so 7 is kept. Local
                                                // id 9 leaves the flag true and is removed.
                                                for (QueryDocumentSnapshot document : task
                                                        .getResult()) {
                                                    int entityId = Integer.parseInt(document
                                                            .get("entity_id").toString());

                                                    // unSavedFav holds Integer objects, and comparing
                                                    // one with an int unboxes it, so this compares
                                                    // values, not references.
                                                    if (unSavedFav.get(i) == entityId) {

                                                        isDataNotFound = false;
                                                        break;
                                                    } else {
                                                        isDataNotFound = true;
                                                    }

                                                }
                                                // With an empty result the inner loop never runs and
                                                // the flag would keep its previous value; this check
                                                // forces removal, so every local favourite is
                                                // dropped when the server holds none.
                                                if (task.getResult()
                                                        .size() == 0) {
                                                    isDataNotFound = true;
                                                }

                                                if (isDataNotFound)
                                                {
                                                    if (AppState.getInstance().isFavourite(
                                                            unSavedFav.get(i))) {
                                                        AppState.getInstance().removeFavourite(unSavedFav.get(i));
                                                    }
                                                    System.out
                                                            .println("saved data removed: "
                                                                    + unSavedFav.get(i));
                                                } else {
                                                    System.out
                                                            .println("data Found in db: "
                                                                    + unSavedFav.get(i));
                                                }
                                            }
                                            // Set before the listener call is queued;
                                            // clearUserSession puts it back to false.
                                            GlobalApplication.isEdubankSynced = true;
                                            Handler mainHandler = new Handler(
                                                    Looper.getMainLooper());
                                            Runnable runnable = () -> {
                                                System.out.println("Favourites Refresh called");
                                                listener.onSyncCompleted();
                                            };
                                            // onSyncCompleted is posted to the main thread 200 ms
                                            // later, so listeners can update views directly.
                                            mainHandler.postDelayed(runnable, 200);
                                        });
                                } catch (Exception e) {
                                        e.printStackTrace();
                                        listener.onSyncFailed();
                                }
                        } else {
                                System.out.println("Error getting documents: "
                                        + task.getException());
                                listener.onSyncFailed();
                        }
                });
	}

	/**
	 * Writes one favourite to the same path and document id scheme as saveFavourites, so both
	 * methods address the same document for a word. Without a signed-in user it does nothing, and
	 * the result is only logged, since there is no callback.
	 */
	public static void saveWordFavourite(Quote fullFav, String currentLanguage) {
		String currAuth=getUserId();
		if(currAuth != null) {
			try {
				FirebaseFirestore firebaseFirestore = GlobalApplication.getFirestore();
					String entityGuid = "entity_master_" + fullFav.getId();
					EntityData entityData = new EntityData();
					entityData.setEntityId(fullFav.getId());
					entityData.setEntityName(fullFav.getName());
					entityData.setEntityDescription(fullFav.getDescription());
					entityData.setEntityType("entity_master");
					entityData.setLanguage(currentLanguage);
					entityData.setAppId("135");
					Map<String, Object> favData = entityData.toMap();
					firebaseFirestore
							.collection("user_contribution").document("dict")
							.collection("user_collection")
							.document(currAuth)
							.collection("favourite_collection")
							.document(entityGuid).set(favData)
							.addOnCompleteListener(task -> {
                                if (task.isSuccessful()) {
                                    System.out.println("Data saved word..");
                                } else {
                                    System.out.println("Data not saved :"
                                            + task.getException());
                                }
                            });

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes the document named from the id in the same way saveWordFavourite names it, so
	 * removing id 42 targets entity_master_42. Without a signed-in user nothing happens, and the
	 * result is only logged.
	 */
	public static void removeWordFavourite(int entityId) {
		String currAuth=getUserId();
		if(currAuth != null) {
			try {
				FirebaseFirestore firebaseFirestore = GlobalApplication.getFirestore();
				String entityGuid = "entity_master_" + entityId;
				 Task<Void> data = firebaseFirestore
						.collection("user_contribution").document("dict")
							.collection("user_collection")
							.document(currAuth)
							.collection("favourite_collection")
							.document(entityGuid)
                        .delete();
				data.addOnCompleteListener((task) -> {
						if (task.isSuccessful()) {
							System.out.println("Data saved word removed");
						} else {
							System.out.println("Data not saved :"
									+ task.getException());
						}
					});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the signed-in user's uid, or null when no one is signed in or the lookup throws; the
	 * favourite methods use null to skip all remote work.
	 */
	public static String getUserId() {
		String currAuth=null;
		try {
			if(FirebaseAuth.getInstance() != null && FirebaseAuth.getInstance().getCurrentUser() != null )
				currAuth=FirebaseAuth.getInstance().getCurrentUser().getUid();
		}catch(Exception e){
			e.printStackTrace();
		}

		return currAuth;
	}

	/**
	 * Forgets what this process knows of the signed-in user, so the next user's favourites sync
	 * again.
	 */
	public static void clearUserSession() {
		// Only this flag is reset; getFavCollection sets it true again after its next successful
		// reconcile.
		GlobalApplication.isEdubankSynced = false;
	}

	/**
	 * Returns null for a null view. The bitmap takes the view's current size, so the view must
	 * already be laid out: a zero width or height makes createBitmap throw. The background, or
	 * white when there is none, is painted before the view draws itself.
	 */
	public static Bitmap captureView(View v) {
    	Bitmap screenshot = null;

			if(v != null) {
				screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
						Bitmap.Config.ARGB_8888);
				// Now draw this bitmap on a canvas
				Canvas canvas = new Canvas(screenshot);
				Drawable background = v.getBackground();
				if (background != null) {
					background.draw(canvas);
				} else {
					canvas.drawColor(Color.WHITE);
				}
				v.draw(canvas);
			}
    	return screenshot;
    }


    /**
     * Shows the dialog only when the date stored under the key setRateReminderDays writes is not
     * after today's midnight from getTodayMillis; when nothing is stored the default 0 lets it
     * show. Each button pushes the next prompt further out: 30 days after rating, 7 after later, 1
     * after feedback.
     */
    public static void showAppRateDialog(Activity activity) {
        SharedPreferences myPref = activity.getSharedPreferences("myPref", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = myPref.edit();
        long stopForDays = myPref.getLong(
                "stop apprater for days", 0);
        // Example: tapping Later on day 1 stores midnight of day 8. On day 7, today's midnight is
        // still earlier, so nothing shows; on day 8 the two values are equal and the dialog
        // appears again.
        if (stopForDays <= getTodayMillis()) {
            final Dialog rateDialog = new Dialog(activity);

            rateDialog.setContentView(R.layout.dialog_app_rate);
            ((TextView) rateDialog.findViewById(R.id.rateTitle)).setText(activity
                    .getString(R.string.rate_us));
            ((TextView) rateDialog.findViewById(R.id.rateMsg)).setText(activity
                    .getString(R.string.appirater_msg_1));

            Button rateButton = rateDialog.findViewById(R.id.btnRate);

            rateButton.setText(activity.getString(R.string.rate) + " "
                    + activity.getString(R.string.app_name));
            rateButton.setOnClickListener(v -> {
                // The reminder is stored before the store listing opens, so the dialog stays away
                // for 30 days even if the user never rates.
                setRateReminderDays(30, myPref);

                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id="
                                + activity.getPackageName())));

                rateDialog.dismiss();
            });

            Button laterButton = rateDialog.findViewById(R.id.btnLater);
            laterButton.setText(activity
                    .getString(R.string.remind_me_later_app_rater_text));
            laterButton.setOnClickListener(v -> {
                setRateReminderDays(7, myPref);
                // The later and feedback buttons both reset launch_count and date_firstlaunch in
                // myPref, restarting whatever launch counting reads these keys; the rate button
                // leaves them as they are.
                editor.putLong("launch_count", 0);
                editor.putLong("date_firstlaunch",
                        System.currentTimeMillis());
                editor.apply();

                rateDialog.dismiss();
            });

            Button feedbackButton = rateDialog.findViewById(R.id.btnCancel);
            feedbackButton.setText(activity.getString(R.string.feedback_matters));
            feedbackButton.setOnClickListener(v -> {
                setRateReminderDays(1, myPref);
                editor.putLong("launch_count", 0);
                editor.putLong("date_firstlaunch",
                        System.currentTimeMillis());

                Intent sendMail = new Intent(
                        Intent.ACTION_SEND);
                sendMail.putExtra(Intent.EXTRA_EMAIL,
                        new String[] { "app.support@developer.example" });
                sendMail.putExtra(
                        Intent.EXTRA_SUBJECT,
                        activity.getString(R.string.subject_prefix_android_text)
                                + " "
                                + activity.getString(R.string.app_name));
                sendMail.setType("message/rfc822");
                // The chooser lets the user pick a mail app, and the message/rfc822 type limits
                // the choices to apps that handle email.
                v.getContext().startActivity(
                        Intent.createChooser(sendMail, "Send Email"));
                // Applied only after the chooser starts, so both reset values above are written
                // together.
                editor.apply();

                rateDialog.dismiss();
            });
            // Not cancelable, so back and outside taps do nothing, and one of the three buttons
            // has to close it and store a reminder date.
            rateDialog.setCancelable(false);
            rateDialog.show();

        }
    }

    // Stores the start of the day that lies the given number of days ahead as the next rate prompt date
    public static long setRateReminderDays(int days,SharedPreferences sharedPreferences) {

        SharedPreferences.Editor prefsEditor = GlobalApplication.sharedPreferences.edit();
        // Formatting to dd/MM/yyyy and parsing back drops the time of day, so the stored value is
        // local midnight. Example: at 15:30 with days 7 the result is midnight seven days
        // later.
        Calendar cal = Calendar.getInstance();
        Calendar reminderCalendar = Calendar.getInstance();
        reminderCalendar.add(Calendar.DATE, days);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String today = dateFormat.format(cal.getTime());
        String reminderDay = dateFormat.format(reminderCalendar.getTime());
        // Both values stay 0 if parsing fails; then nothing is stored, and the method returns 0.
        long todayMillis = 0;
        long reminderMillis = 0;
        try {
            Date reminderDate = dateFormat.parse(reminderDay);
            Date todayDate = dateFormat.parse(today);
            // todayMillis only feeds the debug print below; the stored and returned value is the
            // reminder date.
            todayMillis = todayDate.getTime();
            reminderMillis = reminderDate.getTime();
            prefsEditor.putLong("stop apprater for days", reminderMillis);
            prefsEditor.apply();

            System.out.print("" + todayMillis + reminderMillis);
        } catch (Exception e) {
            System.out.println(e);
        }
        return reminderMillis;
    }

    /**
     * Returns the display name, or the email when there is no display name, or the phone number
     * when there is neither; null when no user is signed in or none of the three is set.
     */
    public static String getUserDisplayName(){
	    String userName = null;
	    FirebaseUser mUser = null;
	    if(FirebaseAuth.getInstance() != null) {
            mUser = FirebaseAuth.getInstance().getCurrentUser();
            if (mUser != null) {
                if (mUser.getDisplayName() != null) {
                    userName = mUser.getDisplayName();
                } else if (mUser.getEmail() != null) {
                    userName = mUser.getEmail();
                } else if (mUser.getPhoneNumber() != null) {
                    userName = mUser.getPhoneNumber();
                }
            }
        }
	    return userName;
    }

    /**
     * Returns the signed-in user's photo URL as a string, or null when there is no user or no
     * photo; the result is also printed.
     */
    public static String getUserImageUrl(){
        FirebaseUser mUser = null;
        String userImage =null;
        if(FirebaseAuth.getInstance() != null){
            mUser = FirebaseAuth.getInstance().getCurrentUser();
            if(mUser!=null){
                if(mUser.getPhotoUrl()!=null){
                     userImage = mUser.getPhotoUrl().toString();
                }
            }
        }
        System.out.println("User Image:"+userImage);
        return userImage;
    }



    /**
     * Opens the page only when checkNetwork reports a connection; otherwise checkNetwork shows its
     * default no-network toast and nothing opens. The toolbar colours come from the app's header
     * colour resources.
     */
    public static void openCustomTab(Context context, String url){
		if(checkNetwork(context,true,null)) {
			CustomTabsIntent tabsIntent = new CustomTabsIntent.Builder()
					.setToolbarColor(ContextCompat.getColor(context,R.color.headerColor))
					.setSecondaryToolbarColor(ContextCompat.getColor(context,R.color.darkHeaderColor))
					.setShowTitle(true)
					.build();
			tabsIntent.launchUrl(context, Uri.parse(url));
		}
	}

	/**
	 * onFetchStarted runs synchronously and the cached details are cleared on a separate thread.
	 * The mapping document at /app_detail/<appId>/mapping/app_list lists the app ids for each
	 * section. Each id's localized detail is fetched and saved, and onFetchCompleted fires once
	 * all have been counted. onFetchFailed fires only when reading the mapping itself throws.
	 */
	public static void fetchAppDetail(final int appId,final String currentLanguage,
			final List<AppListItem> appListItems,
			final AppDetailCallback appDetailCallback) {

		appDetailCallback.onFetchStarted();
		FirebaseFirestore firebaseFirestore = GlobalApplication
				.getAppDetailFirestore();

        Executors.newSingleThreadExecutor().
                execute(() -> refreshCache());

		firebaseFirestore
				.document(
						"/app_detail/" + appId
								+ "/mapping/app_list")
				.get()
				.addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
					// One counter is shared by every detail callback of this fetch; countCompleted
					// is synchronized on this listener object, so results finishing on different
					// threads each add exactly once.
					private int completed = 0;

					private synchronized int countCompleted() {
						return ++completed;
					}

					@Override
					public void onComplete(
									Task<DocumentSnapshot> task) {
						try {

							// getResult throws when the mapping read failed, which lands in the
							// catch and reports onFetchFailed. A missing document returns null for
							// every field, which leads to an empty id list and an immediate
							// onFetchCompleted.
							final DocumentSnapshot document = task
									.getResult();


							final AppDetail appDetail = new AppDetail();
							appDetail.setAppId(appId);

							ArrayList<Long> factfileArr = (ArrayList<Long>) document
									.get("app_list_factfile");
							ArrayList<Long> flyerArr = (ArrayList<Long>) document
									.get("app_list_flyer");
							ArrayList<Long> featuredArr = (ArrayList<Long>) document
									.get("app_list_featured");
							ArrayList<Long> moreGamesArr = (ArrayList<Long>) document
									.get("app_list_more_games");

							// A missing interval becomes 0; otherwise the value is parsed from its
							// string form, so a stored 5 gives 5.
							final int featuredInterval = document
									.get("featured_interval") == null ? 0
									: Integer.parseInt(String.valueOf(document
									.get("featured_interval")));
							final int factfileInterval = document
									.get("factfile_interval") == null ? 0
									: Integer.parseInt(String.valueOf(document
									.get("factfile_interval")));
							final int flyerInterval = document
									.get("flyer_interval") == null ? 0
									: Integer.parseInt(String.valueOf(document
									.get("flyer_interval")));

							appDetail.setFeaturedInterval(featuredInterval);
							appDetail.setFactfileInterval(factfileInterval);
							appDetail.setFlyerInterval(flyerInterval);

							// Merge order: factfile, then featured, flyer and more games, each
							// later list first removing its ids and then appending them, so an id
							// in two lists appears once. Example: factfile 1,2,3 with featured 2,4
							// gives 1,3,2,4; flyer 4,5 then gives 1,3,2,4,5.
							ArrayList<Long> idsToSync = new ArrayList<Long>();

							if (factfileArr != null) {
								idsToSync.addAll(factfileArr);
							}
							if (featuredArr != null) {
								idsToSync.removeAll(featuredArr);
								idsToSync.addAll(featuredArr);
							}
							if (flyerArr != null) {
								idsToSync.removeAll(flyerArr);
								idsToSync.addAll(flyerArr);
							}
							if (moreGamesArr != null) {
								idsToSync.removeAll(moreGamesArr);
								idsToSync.addAll(moreGamesArr);
							}


							if(idsToSync.size() >0) {
								// Reset before any detail read is issued, so the count starts from
								// zero for this mapping.
								completed = 0;
								// The target is the merged count, so completion needs one
								// processed result for each distinct id, successful or not.
								final int toComplete=idsToSync.size();
								// English is the fallback for a null or empty language, and the
								// name is lowercased into the path: "French" and app id 12 read
								// /app_detail/12/localized_detail/french.
								String lang = "english";
								if(currentLanguage != null && !currentLanguage.equalsIgnoreCase(""))
									lang = currentLanguage;
								for (int i = 0; i < idsToSync.size(); i++) {

									String syncPath = "/app_detail/" + idsToSync.get(i) + "/localized_detail/" + lang.toLowerCase();
									System.out.println("Sync path:" + syncPath);
									Task<DocumentSnapshot> appDetailTask = firebaseFirestore
											.document(
													"/app_detail/" + idsToSync
															.get(i)
															+ "/localized_detail/" + lang.toLowerCase())
											.get();
									final ArrayList<Long> finalFactfileArr = factfileArr;
									final ArrayList<Long> finalFlyerArr = flyerArr;
									final ArrayList<Long> finalFeaturedArr = featuredArr;
									final ArrayList<Long> finalMoreGamesArr = moreGamesArr;
									appDetailTask
											.addOnCompleteListener(getAppTask -> storeSyncedApp(getAppTask, flyerInterval, featuredInterval, factfileInterval, finalFeaturedArr, appListItems, finalFactfileArr, finalFlyerArr, finalMoreGamesArr, toComplete, appDetailCallback));
								}
							} else {
								appDetailCallback.onFetchCompleted();
							}


						} catch (Exception e) {
							e.printStackTrace();
							appDetailCallback.onFetchFailed();
						}
					}

					// Each detail result is handled on its own new single-thread executor, so the
					// Firestore callback returns at once, and parsing and saving to AppState stay
					// off the main thread.
					private void storeSyncedApp(final Task<DocumentSnapshot> getAppTask, final int flyerInterval, final int featuredInterval, final int factfileInterval, final ArrayList<Long> finalFeaturedArr, final List<AppListItem> appListItems, final ArrayList<Long> finalFactfileArr, final ArrayList<Long> finalFlyerArr, final ArrayList<Long> finalMoreGamesArr, final int toComplete, final AppDetailCallback appDetailCallback) {

						try {

							Executors.newSingleThreadExecutor().execute(() -> {
								// A detail that failed to arrive, or has no document in this
								// language, is left out but still counted, so the end is reported.
								if (!getAppTask.isSuccessful() || !getAppTask.getResult().exists()) {
									if (countCompleted() == toComplete) appDetailCallback.onFetchCompleted();
									return;
								}
								final DocumentSnapshot document = getAppTask
										.getResult();
								final AppDetail appDetail = new AppDetail();
								final AppInfo appInfo = new AppInfo();


								System.out.println("fire base data get from firebase");

								// The id string is kept because every list-membership check below
								// compares it against the string form of a Long id.
								String idStr = document.get("app_id").toString();
								appDetail.setAppId(Integer
										.parseInt(idStr));

								appDetail.setAppName(document
										.get("app_name").toString());
								appDetail.setAppLogoUrl(document
										.get("app_logo_url")
										.toString());
								appDetail.setFactfile(document
										.get("factfile")
										.toString());
								appDetail.setFeatured(document
										.get("featured")
										.toString());
								appDetail.setFlyer(document
										.get("flyer")
										.toString());
								appDetail.setPlayStoreUrl(document
										.get("play_store_url")
										.toString());
								appDetail.setFlyerInterval(flyerInterval);
								appDetail.setFeaturedInterval(featuredInterval);
								appDetail.setFactfileInterval(factfileInterval);
								appDetail.setPlayStoreLogoUrl(document.get("play_store_logo_url").toString());

								// Only a status of 1 marks the app as live on the store; any other
								// number marks it not live.
								int playStoreStatus = Integer.parseInt(document.get("app_play_store_status").toString());
								if (playStoreStatus == 1)
									appDetail.setPlayStoreLive(true);
								else
									appDetail.setPlayStoreLive(false);

								// Featured membership is flagged whether or not the app is already
								// in appListItems, unlike the three lists checked further down.
								if (finalFeaturedArr != null) {
									for (int i = 0; i < finalFeaturedArr
											.size(); i++) {
										if (String
												.valueOf(finalFeaturedArr
														.get(i))
												.equalsIgnoreCase(
														idStr)) {
											appDetail.setInFeaturedList(true);
											break;
										}
									}
								}

								// apps already listed locally are not flagged for the other lists
								boolean exists = false;
								try {
									if (appListItems != null) {
										for (int k = 0; k < appListItems.size(); k++) {
											if (appListItems.get(k).getAppId() == appDetail.getAppId()) {
												exists = true;
												break;
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Factfile, flyer and more-games membership are flagged only for
								// apps not found in appListItems; an app already listed there gets
								// none of these three flags.
								if (exists == false) {
									if (finalFactfileArr != null) {
										for (int i = 0; i < finalFactfileArr
												.size(); i++) {
											if (String
													.valueOf(finalFactfileArr
															.get(i))
													.equalsIgnoreCase(
															idStr)) {
												appDetail.setInFactfileList(true);
												break;
											}
										}
									}

									if (finalFlyerArr != null) {
										for (int i = 0; i < finalFlyerArr
												.size(); i++) {
											if (String
													.valueOf(finalFlyerArr
															.get(i))
													.equalsIgnoreCase(
															idStr)) {
												appDetail.setInFlyerList(true);
												break;
											}
										}
									}
									if (finalMoreGamesArr != null) {
										for (int i = 0; i < finalMoreGamesArr
												.size(); i++) {
											if (String
													.valueOf(finalMoreGamesArr
															.get(i))
													.equalsIgnoreCase(
															idStr)) {
												appDetail.setInMoreGamesList(true);
												break;
											}
										}
									}
								}
								try {
									// A failed save is printed but still counted below, so one bad
									// record does not stop onFetchCompleted.
									AppState.getInstance().saveAppDetail(appDetail);
								} catch (Exception e) {
									e.printStackTrace();
								}
								// onFetchCompleted fires once the number of processed detail
								// documents reaches the number of merged ids, not when the mapping
								// document arrives. The count is kept under a lock, as each
								// document runs on its own executor.
								if (countCompleted() == toComplete)
								{
									appDetailCallback.onFetchCompleted();
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}



	/**
	 * Clears every stored app detail in AppState; a failure is printed and does not stop
	 * fetchAppDetail.
	 */
	private static void refreshCache(){
		try {
			AppState.getInstance().clearAppDetails();
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Formats the current time as a day and parses it back, dropping the time of day, so the
	 * result is today's local midnight in milliseconds. showAppRateDialog compares it with the
	 * stored reminder date. It returns 0 if parsing fails.
	 */
	public static long getTodayMillis() {
		Calendar cal = Calendar.getInstance();
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyy");
		String today = dateFormat.format(cal.getTime());
		long millis = 0;
		try {
			Date date = dateFormat.parse(today);
			millis = date.getTime();
		} catch (Exception e) {
			System.out.print(e);
		}
		return millis;
	}

	/**
	 * Both bounds are inclusive: min 3 and max 5 give nextInt(3), which yields 0 to 2, shifted to
	 * 3 to 5. A max below min makes the bound zero or negative, and nextInt throws. A new Random
	 * is created on every call.
	 */
	public static int randomInt(int min, int max) {

		Random r = new Random();

		return r.nextInt((max - min) + 1) + min;
	}

	/**
	 * A bitmap icon returns the drawable's own bitmap. An adaptive icon has its background and
	 * foreground layered and drawn at the layer drawable's intrinsic size. Any other drawable
	 * type, or an unknown package, gives null.
	 */
	public static Bitmap getAppIcon(final PackageManager pm, final String packageName) {
		try {
			final Drawable icon = pm.getApplicationIcon(packageName);
			if (icon instanceof BitmapDrawable) {
				return ((BitmapDrawable) icon).getBitmap();
			} else if (icon instanceof AdaptiveIconDrawable) {
				Drawable[] layers = new Drawable[2];
				layers[0] = ((AdaptiveIconDrawable) icon).getBackground();
				layers[1] = ((AdaptiveIconDrawable) icon).getForeground();

				LayerDrawable layerDrawable = new LayerDrawable(layers);

				Bitmap bitmap = Bitmap.createBitmap(layerDrawable.getIntrinsicWidth(),
						layerDrawable.getIntrinsicHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				layerDrawable.draw(canvas);
				return bitmap;
			}
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Shrinks the view to 80 percent on both axes and back to full size over 450 ms at a constant
	 * rate, with no repeat. The listener hears only start and end; cancel and repeat have empty
	 * handlers.
	 */
	public static void animateClick(View v, final FeaturedClickListener listener) {
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f,1f);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y,  1f, 0.8f,1f);
		ObjectAnimator pressAnimator = ObjectAnimator.ofPropertyValuesHolder(v, pvhX ,pvhY);
		// animation duration
		pressAnimator.setDuration(450);
		pressAnimator.setInterpolator(new LinearInterpolator());
		pressAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				listener.onClickAnimationStart();
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				listener.onClickAnimationEnd();

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		// start
		pressAnimator.start();
	}


	/**
	 * Null entries in the array are skipped; every other view gets the same enabled state.
	 */
	public static void setViewsEnabled(View[] views,boolean enable)
	{
		for(View view:views) {
			if(view!=null) {
				if (enable) {
					view.setEnabled(true);
				} else {
					view.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Splits the trimmed text on single spaces and uppercases the first character of each word
	 * whose first character is an ASCII letter or digit. Every word is prefixed with a space, so
	 * "big cat" becomes " Big Cat", with a leading space. A null input is returned as null.
	 */
	public static String capitalizeWords(String appName) {
		if(appName != null) {
			String returnStr = "";
			String[] appArr = appName.trim().split(" ");
			if (appArr.length > 0) {
				for (int i = 0; i < appArr.length; i++) {
					if (appArr[i].substring(0, 1)
							.matches("[0-9]")
							|| appArr[i].substring(0, 1)
							.matches(".*[a-zA-Z]+.*")) {
						returnStr += " "
								+ Character.toUpperCase(appArr[i]
								.charAt(0))
								+ appArr[i].substring(1);
					} else {
						// Words starting with any other character, such as punctuation or a
						// non-ASCII letter, are kept exactly as written.
						returnStr += " " + appArr[i].charAt(0)
								+ appArr[i].substring(1);
					}

				}
			}
			return returnStr;
		}
		return appName;
	}

}
