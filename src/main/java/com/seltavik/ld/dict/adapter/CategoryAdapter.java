/*
 * RecyclerView adapter that shows category keys as image-and-label cards through a data-binding
 * layout. The layout resource given to the constructor is returned as the view type for every
 * position, so onCreateViewHolder receives it as viewType and inflates it. Binding maps each key
 * to a drawable and display string, then passes the position and the shared view model into the
 * row's binding. No rows appear until setItems is called, because getItemCount reports zero while
 * items is null.
 */
package com.seltavik.ld.dict.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.archit.viewmodel.UspFeaturesViewModel;
import com.seltavik.ld.dict.binding.CategoryItemBinding;
import com.seltavik.ld.dict.business.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {
    private ArrayList<String> items;
    private Context context;
    /**
     * Layout resource used for every row; getItemViewType hands it back so
     * createCategoryViewHolder can inflate it.
     */
    private int layoutId;
    /**
     * Set on each row's binding after the image, name and position are filled in.
     */
    private UspFeaturesViewModel listener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent,viewType);
    }
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        final CategoryItemBinding binding;
        CategoryViewHolder(CategoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }

        /**
         * Stores the adapter position in binding variable slot 37, then flushes pending bindings
         * at once so the row shows its values in this frame instead of on the next one.
         */
        void bind(Integer position) {

            binding.setVariable(37, position);
            binding.executePendingBindings();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);
    }

    public CategoryAdapter(Context context, @LayoutRes int layoutRes,
                           UspFeaturesViewModel viewModel) {
        this.context = context;
        layoutId = layoutRes;
        listener = viewModel;
    }
    
    /**
     * viewType here is the layout resource id returned by getItemViewType, not a small type code,
     * and the inflated layout must produce a CategoryItemBinding.
     */
    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent,int viewType) {
        CategoryItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                viewType, parent, false);
        return new CategoryViewHolder(binding);
    }
    

    /**
     * Every position reports the same value, so RecyclerView treats all rows as one type and pools
     * their holders together.
     */
    @Override
    public int getItemViewType(int position) {
        return layoutId;
    }

    @SuppressLint("SetTextI18n")
    public void bindCategory(@NonNull final CategoryViewHolder holder,final int position) {
        // Matching ignores case, so "people", "PEOPLE" and "People" all pick the people image. A
        // null key, or one outside the four names, leaves the image and name untouched, so a
        // recycled holder keeps whatever its previous row showed.
        String category = items.get(position);
        if (category != null && category.equalsIgnoreCase("People")) {
            holder.binding.categoryImage.setImageDrawable(context.getResources().getDrawable(R.drawable.people));
            holder.binding.categoryName.setText(context.getResources().getString(R.string.people_name_to_show));
        } else if (category != null && category.equalsIgnoreCase("Experiment")) {
            holder.binding.categoryImage.setImageDrawable(context.getResources().getDrawable(R.drawable.experiment));
            holder.binding.categoryName.setText(context.getResources().getString(R.string.experiment_name_to_show));
        } else if (category != null && category.equalsIgnoreCase("event")) {
            holder.binding.categoryImage.setImageDrawable(context.getResources().getDrawable(R.drawable.event));
            holder.binding.categoryName.setText(context.getResources().getString(R.string.event_name_to_show));
        } else if (category != null && category.equalsIgnoreCase("invention")) {
            holder.binding.categoryImage.setImageDrawable(context.getResources().getDrawable(R.drawable.invention));
            holder.binding.categoryName.setText(context.getResources().getString(R.string.invention_name_to_show));
        }
        // Position and view model are set on every bind, whether or not a category matched.
        holder.bind(position);
        holder.binding.setViewModel(listener);

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * On the first call the whole list is announced as an insertion from 0 to its size; later
     * calls replace the list and redraw everything. A null list on a later call makes getItemCount
     * return 0.
     */
    public void setItems(ArrayList<String> items) {
        if (this.items == null) {
            this.items = items;
            notifyItemRangeInserted(0,items.size());
        } else {
            this.items = items;
            notifyDataSetChanged();
        }
    }

}
