/*
 * RecyclerView adapter over a caller-owned list of Quote objects. Each row shows the quote's name,
 * and both the row and its delete control report the row position to the FavoriteItemListener,
 * which does the opening and the deleting. The list is held by reference, so a caller that removes
 * an item must also notify the adapter.
 */
package com.seltavik.ld.dict.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.model.Quote;

import java.util.ArrayList;

/**
 * Rows of the favourite (EduBank) words: the word name, which opens it, and a delete control.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder> {

    public interface FavoriteItemListener {
        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);
    }

    /**
     * Looks up its two views once, when the row is created, so binding does not search the row
     * again.
     */
    static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final View delete;

        FavoriteViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.fav_name);
            delete = itemView.findViewById(R.id.fav_delete);
        }
    }

    private final Activity activity;
    private final ArrayList<Quote> quotes;
    private final FavoriteItemListener listener;

    public FavoritesAdapter(Activity activity, ArrayList<Quote> quotes, FavoriteItemListener listener) {
        this.activity = activity;
        this.quotes = quotes;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates through the Activity's inflater with attachToRoot false, so RecyclerView
        // attaches the row itself.
        return new FavoriteViewHolder(activity.getLayoutInflater().inflate(R.layout.favorites_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteViewHolder holder, int position) {
        holder.name.setText(quotes.get(position).getName());
        // Both lambdas capture the position passed to this bind, so they report the index the row
        // had when it was last bound.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, position));
        holder.delete.setOnClickListener(v -> listener.onDeleteClick(v, position));
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }
}
