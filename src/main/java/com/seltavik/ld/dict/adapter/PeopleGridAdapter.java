/*
 * Grid adapter over a list of PeopleItem. Each cell shows the name and a default people drawable,
 * then the person's image, loaded from a storage base URL plus the item's image name through
 * NavigationHomeActivity.loadImageWithFallback. A tap goes to the Listener with the cell's current
 * adapter position.
 */
package com.seltavik.ld.dict.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.activity.NavigationHomeActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.model.PeopleItem;

import java.util.ArrayList;

/**
 * Grid cells of a people data set: the person's image and name. A tap reports the cell's
 * position to the listener.
 */
public class PeopleGridAdapter extends RecyclerView.Adapter<PeopleGridAdapter.PersonHolder> {

    public interface Listener {
        void onItemClick(View v, int position);
    }

    private final Context context;
    private final ArrayList<PeopleItem> items;
    private final Listener listener;

    public PeopleGridAdapter(Context context, ArrayList<PeopleItem> items, Listener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    static class PersonHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        PersonHolder(View view) {
            super(view);
            image = view.findViewById(R.id.personImage);
            name = view.findViewById(R.id.personName);
        }
    }

    @NonNull
    @Override
    public PersonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PersonHolder(LayoutInflater.from(context).inflate(R.layout.people_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PersonHolder holder, int position) {
        PeopleItem item = items.get(position);
        holder.name.setText(item.getName());
        // Resets to the default drawable first, so a recycled cell does not keep the previous
        // person's image while the new one loads.
        holder.image.setImageResource(R.drawable.people);
        NavigationHomeActivity.loadImageWithFallback(context, "https://storage.example/example_bucket/", item.getImageName(), holder.image);
        // The position is read at click time; getAdapterPosition returns NO_POSITION (-1) when the
        // item was removed before layout caught up, so the listener must check for it.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
