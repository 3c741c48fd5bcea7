/*
 * Selects the cross-app items flagged as more-app entries and lists them with name, icon and a tap
 * that opens the item's link. loadGames publishes the filtered list through the games LiveData; a
 * list given to setGames becomes the adapter's data and redraws it. The adapter is created once
 * with the view model and survives screen recreation, so getAdapter always returns the same
 * instance.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.archit.binding.BindingAdapters;
import com.seltavik.ld.dict.binding.CardMoreGamesBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.model.CrossAppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the more games screen: the apps that the cross-app sync stored for the more games list,
 * each row opening its store link.
 */
public class MoreGameViewModel extends AndroidViewModel {

    /**
     * Raw List type; setGames assigns it to the adapter's List<CrossAppItem> without a check, so
     * it must hold only CrossAppItem objects.
     */
    private final MutableLiveData<List> games = new MutableLiveData<>();
    private final GamesAdapter adapter = new GamesAdapter();

    public MoreGameViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadGames(Context context) {
        ArrayList<CrossAppItem> moreGames = new ArrayList<>();
        // Reads whatever cross-app items AppState holds at call time and drops those not flagged
        // isMoreApp.
        for (CrossAppItem item : AppState.getInstance().getCrossAppItems()) {
            if (item.isMoreApp()) {
                moreGames.add(item);
            }
        }
        games.setValue(moreGames);
    }

    public LiveData<List> getGames() {
        return games;
    }

    public void setGames(List games) {
        adapter.items = games;
        // Redraws every row, since the whole list has been replaced.
        adapter.notifyDataSetChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    static class GamesAdapter extends RecyclerView.Adapter<GamesAdapter.GameHolder> {
        /**
         * Starts empty, so getItemCount returns 0 before setGames is called.
         */
        private List<CrossAppItem> items = new ArrayList<>();

        static class GameHolder extends RecyclerView.ViewHolder {
            final CardMoreGamesBinding binding;

            GameHolder(CardMoreGamesBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public GameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GameHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.card_more_games, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GameHolder holder, int position) {
            CrossAppItem item = items.get(position);
            holder.binding.gameName.setText(item.getName());
            BindingAdapters.loadImageByUrl(holder.binding.gameIcon, item.getIconUrl());
            // ACTION_VIEW on the parsed link lets the system choose the activity that handles it.
            holder.itemView.setOnClickListener(v -> v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLinkUrl()))));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
