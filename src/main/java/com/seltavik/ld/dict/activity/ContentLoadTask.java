package com.seltavik.ld.dict.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

public class ContentLoadTask extends AsyncTask<Void, Void, Void> {
    private Context context;

    public ContentLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The download starts only with a network; its exceptions are dropped. Both run on the
        // main thread, where their messages can be shown.
        if (AppHelper.checkNetwork(this.context, true, this.context.getString(R.string.kContentNoNetwork))) {
            try {
                AppHelper.startImageDownload(this.context);
            } catch (Exception e) {
            }
        }
    }
}
