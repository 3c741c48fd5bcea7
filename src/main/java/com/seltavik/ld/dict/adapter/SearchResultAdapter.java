/*
 * RecyclerView adapter for search results that highlights the search text in each term name and
 * marks each term as locked or unlocked. The constructor builds the search patterns and decides
 * premium status once from preferences. bindSearchResult then applies the highlighting, the
 * typeface and colour, and the click handler for each row. Row taps go to the ItemClickListener
 * with the position captured at bind time.
 */
package com.seltavik.ld.dict.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.listener.ItemClickListener;
import com.seltavik.ld.dict.model.Quote;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {
    public class SearchResultViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView arrowIcon;
        public SearchResultViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.text_label);
            this.arrowIcon = (ImageView) itemView.findViewById(R.id.arrow_mean);
        }
    }
    private ArrayList<Quote> quotes;
    /**
     * Set only in the constructor, so later preference changes have no effect on this adapter.
     */
    private Boolean isPremium = false;
    private String prefixPattern;
    private String wordPattern;
    private ItemClickListener itemClickListener;
    private SharedPreferences prefs;
    private Context context;
    @NonNull
    @Override
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSearchResultViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {
        bindSearchResult(holder,position);
    }

    public SearchResultAdapter(Context context, ArrayList<Quote> quotes,
                               String searchText, ItemClickListener itemClickListener) {
        this.context = context;
        this.quotes = quotes;

        // The search text is quoted, so characters such as ( [ * match themselves.
        prefixPattern = "(" + Pattern.quote(searchText) + ")";
        // The leading space means only a match at the start of a later word qualifies.
        wordPattern = "( "+Pattern.quote(searchText)+")";
        this.itemClickListener = itemClickListener;
        prefs = context.getSharedPreferences("myPref",
                0);
        // Premium is on when the ispremium flag is set or the current time is before the stored
        // unlock deadline. A missing deadline reads as 0, so on its own it never unlocks anything.
        if(prefs.getBoolean("ispremium",
                false) || System.currentTimeMillis() < prefs.getLong("terms_unlocked_using_rewarded_video_till", 0)) {
            isPremium = true;
        }
    }
    
    public SearchResultViewHolder createSearchResultViewHolder(ViewGroup parent,int viewType) {
        // The null parent means the item layout's root layout params are ignored.
        return new SearchResultViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item,null));
    }

    private void notifyItemClick(int adapterPosition,View view) {
        itemClickListener.onItemClick(view,adapterPosition);
    }

    public void bindSearchResult(final SearchResultViewHolder holder, int position) {

    

    holder.itemView.setOnClickListener(view -> notifyItemClick(position,view));


    holder.textView.setTextColor(context.getResources().getColor(R.color.unlockSearchTerms));
    String replacedTextValues = quotes.get(position).getName();

    // A case-insensitive match at the start of the name is wrapped in a red font tag, so "ca" in
    // "Cat fish" gives "<font color='red'>Ca</font>t fish". Only when that fails are matches after
    // a space highlighted, so "fish" gives "Cat<font color='red'> fish</font>".
    replacedTextValues  = replacedTextValues.replaceAll ( "^(?i)"+prefixPattern, "<font color='red'>$1</font>");
    if(!replacedTextValues.contains("<font")){
        replacedTextValues  = replacedTextValues.replaceAll ( "(?i)"+wordPattern, "<font color='red'>$1</font>");
    }
    holder.textView.setText(Html.fromHtml(replacedTextValues));


    // terms that are not free show as locked unless premium is active
    if(!isPremium && quotes.get(position).getFreeFlag() != 1){
        // Bold italic plus the locked colour; the else branch sets both back so a recycled holder
        // does not keep the locked look.
        holder.textView.setTypeface(holder.textView.getTypeface(), Typeface.BOLD_ITALIC);

        holder.textView.setTextColor(context.getResources().getColor(R.color.lockSearchTerms));
    }else{
        holder.textView.setTypeface(holder.textView.getTypeface(), Typeface.BOLD);
        holder.textView.setTextColor(context.getResources().getColor(R.color.unlockSearchTerms));
    }
    holder.textView.setSelected(true);
    holder.arrowIcon.setBackgroundResource(R.drawable.arrow);
    holder.itemView.setBackgroundResource(R.drawable.selection_white);
}

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever the list changes.
        return position;
    }
}
