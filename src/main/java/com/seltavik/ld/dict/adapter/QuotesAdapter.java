/*
 * RecyclerView adapter for quotes that also acts as a SectionIndexer for fast scrolling. The
 * constructor builds the section index from each quote's first character and prepares the search
 * patterns. bindQuote renders each row in one of two ways: with the search text highlighted
 * through HTML font tags, or with the author line in bold. It also wires a favourite toggle stored
 * in AppState under categoryId and the quote id. Row taps go to the ItemClickListener with the
 * position captured at bind time.
 */
package com.seltavik.ld.dict.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.listener.ItemClickListener;
import com.seltavik.ld.dict.model.Quote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.QuotesViewHolder> implements SectionIndexer {

    public class QuotesViewHolder extends RecyclerView.ViewHolder {
        private TextView quoteText;
        private ImageView favIcon;
        private RelativeLayout parentLayout;
        public QuotesViewHolder(View itemView) {
            super(itemView);
            this.quoteText = (TextView) itemView.findViewById(R.id.text_value);
            this.favIcon = (ImageView) itemView.findViewById(R.id.quotes_fav);
            this.parentLayout = (RelativeLayout) itemView.findViewById(R.id.main_parent_layout);
        }

    }
    @NonNull
    @Override
    public QuotesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createQuotesViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull QuotesViewHolder holder, int position) {
       bindQuote(holder,position);
    }

    private ArrayList<Quote> quotes;
    public LayoutInflater inflater;

    /**
     * Maps each section label to the index of the first quote that starts with it; LinkedHashMap
     * keeps the labels in first-seen order until they are sorted into sections.
     */
    private HashMap<String, Integer> sectionMap;
    private ItemClickListener itemClickListener;
    private int categoryId;
    /**
     * Sorted section labels; an index into this array is the section number the fast scroller
     * uses.
     */
    private String[] sections;
    /**
     * Matches the search text anywhere; bindQuote anchors it to the start of the text when it uses
     * it.
     */
    private String prefixPattern;
    /**
     * Needs a space before the search text, so it only matches at the start of a later word.
     */
    private String wordPattern;
    private boolean highlightMode = false;
    private Boolean isPremium = false;
    private SharedPreferences prefs;
    private Context context = null;


    /**
     * Sections are computed once here, so changing the list afterwards leaves sectionMap and
     * sections out of date. searchText is quoted into the patterns, so it matches literally.
     */
    public QuotesAdapter(Activity mainActivity, ArrayList<Quote> quotes,
                         boolean highlightMode, String searchText, int categoryId, ItemClickListener itemClickListener) {
        this.quotes = quotes;
        inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefs = mainActivity.getSharedPreferences("myPref",
                0);
        isPremium = prefs.getBoolean("ispremium", false);
        context = mainActivity;
        this.categoryId = categoryId;
        this.highlightMode = highlightMode;
        prefixPattern = "(" + Pattern.quote(searchText) + ")";
        wordPattern = "( "+Pattern.quote(searchText) + ")";
        sectionMap = new LinkedHashMap<>();

        for (int i = 0; i < quotes.size(); i++) {
            // Each quote needs a non-empty name, since substring(0, 1) throws on an empty one.
            String section = quotes.get(i).getName().substring(0, 1);
            // Digits and letters are upper-cased, so "apple" and "Apple" share section "A"; other
            // first characters are kept as they are.
            if (section.matches("[0-9]")
                    || section.matches(".*[a-zA-Z]+.*"))
                section = section.toUpperCase(Locale.US);
            // Only the first index for each label is kept. For example, names "Bee", "apple",
            // "Ant" give B→0 and A→1, and "Ant" adds nothing.
            if (!sectionMap.containsKey(section))
                sectionMap.put(section, i);
        }
        Set<String> setList = sectionMap.keySet();
        List<String> sectionList = new ArrayList<>(setList);
        Log.d("sectionList", sectionList.toString());

        // Uses natural String order, so digits sort before upper-case letters; with the example
        // above, sections becomes [A, B].
        Collections.sort(sectionList);

        sections = new String[sectionList.size()];
        sectionList.toArray(sections);
        this.itemClickListener = itemClickListener;
    }
    
    public QuotesViewHolder createQuotesViewHolder( ViewGroup parent,int viewType) {
        // Inflating with a null parent drops the item layout's root layout params.
        return new QuotesViewHolder(LayoutInflater.from(context).inflate(R.layout.quotes_item,null));
    }
    private void notifyItemClick(int adapterPosition,View view) {
        itemClickListener.onItemClick(view,adapterPosition);
    }

    public void bindQuote(final QuotesViewHolder holder, int position) {
         // The listener captures the position passed in at bind time, not the holder's current
         // adapter position.
         holder.itemView.setOnClickListener(view -> notifyItemClick(position,view));
        if(highlightMode){
            holder.quoteText.setTextColor(Color.BLACK);
            String textValue = quotes.get(position).getName() + "\nAuthor - "
                    + quotes.get(position).getAuthor();
            // First wraps a case-insensitive match at the very start of the combined text in a red
            // font tag, with $1 keeping the original casing. For example, searching "lo" in "Love
            // is..." gives "<font color='red'>Lo</font>ve is...".
            String replacedTextValues  = textValue.replaceAll ( "^(?i)"+prefixPattern, "<font color='red'>$1</font>");
            // Only when no start match was made are matches that follow a space highlighted; the
            // space is inside the group, so it stays in the output.
            if(!replacedTextValues.contains("<font")){
                replacedTextValues  = replacedTextValues.replaceAll ( "(?i)"+wordPattern, "<font color='red'>$1</font>");
            }
            holder.quoteText.setText(Html.fromHtml(replacedTextValues));
        }else{
            String textValue = quotes.get(position).getName() + "\nAuthor - "
                    + quotes.get(position).getAuthor();
            Spannable spannable = new SpannableString(textValue);
            // Bold runs from the first "Author" in the text to its end, so if the quote itself
            // contains "Author", bolding starts there instead.
            spannable.setSpan(new StyleSpan(Typeface.BOLD),
                    textValue.indexOf("Author"), textValue.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.quoteText.setText(spannable);
        }
        holder.quoteText.setSelected(true);
         holder.itemView.setBackgroundResource(R.drawable.selection_white);
        // The icon state is read from AppState on every bind, so a recycled holder shows the
        // stored favourite state for its new quote.
        if (AppState.getInstance().isFavourite(categoryId, quotes.get(position).getId())) {
            holder.favIcon.setImageResource(R.drawable.favtimeline1);
        } else {
            holder.favIcon.setImageResource(R.drawable.favtimeline);
        }

        holder.favIcon.setEnabled(true);
        // The tap checks AppState again when it happens, so it toggles from the stored state
        // rather than from whatever the icon shows.
        holder.favIcon.setOnClickListener(v -> {


            toggleFavorite(position,holder,v);

        });
    }

    /**
     * Flips the stored favourite for the quote at this position and changes only this holder's
     * icon in place; it makes no notify call.
     */
    private void toggleFavorite(int position, QuotesViewHolder holder, View v) {
            if (AppState.getInstance().isFavourite(categoryId, quotes.get(position)
                    .getId())) {
                AppState.getInstance().removeFavourite(categoryId, quotes.get(position).getId());
                holder.favIcon
                        .setImageResource(R.drawable.favtimeline);

            } else {
                AppState.getInstance().addFavourite(categoryId, quotes.get(position).getId());
                holder.favIcon
                        .setImageResource(R.drawable.favtimeline1);

            }
    }

    @Override
    public long getItemId(int position) {
        // Returns the quote's own id rather than its position.
        return quotes.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Looks the label up in sectionMap; sectionIndex must lie within sections, or the array
        // access throws.
        return sectionMap.get(sections[sectionIndex]);
    }

    @Override
    public int getSectionForPosition(int position) {

        // Takes the first character of the trimmed name and compares it, ignoring case, against
        // each label in order. It returns the first match, or 0 when no label matches.
        String value = quotes.get(position).getName().trim();

        String firstString = value.substring(0, 1);
        int section = 0;
        int index = 0;

        while (index < sections.length) {
            if (sections[index]
                    .equalsIgnoreCase(firstString)) {
                section = index;
                break;
            }
            index++;
        }
        return section;
    }


}
