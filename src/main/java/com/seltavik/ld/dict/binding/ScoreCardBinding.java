/*
 * Holds typed references to the views of a score-card layout and does no binding work of its own.
 * It declares no variables and observes nothing, and its executeBindings only clears the dirty
 * bits. mapBindings fills 69 slots from the root: slot 0 is the root and slots 1 to 68 come from
 * the id table. The private constructor hands those slots to ScoreCardBaseBinding in that class's
 * parameter order. This binding never sets text, visibility or listeners on any of those views.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.ld.dict.business.R;
import com.google.android.gms.ads.AdView;

public class ScoreCardBinding extends ScoreCardBaseBinding {

    // views with Ids
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps 68 layout ids to slots 1 to 68. None of these views has a binding expression, so they
     * are found by id, not by tag. Slot 0 is kept for the root, which is why 69 is the slot count
     * given to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.firstAttemptTextView, 1);
        sViewsWithIds.put(R.id.firstAttemptTextViewText, 2);
        sViewsWithIds.put(R.id.topLayerSecondAttemptlayout, 3);
        sViewsWithIds.put(R.id.secondAttemptlayout, 4);
        sViewsWithIds.put(R.id.secondAttemptTextViewText, 5);
        sViewsWithIds.put(R.id.topLayerThirdAttemptlayout, 6);
        sViewsWithIds.put(R.id.ThisdAttemptlayout, 7);
        sViewsWithIds.put(R.id.thirdAttemptTextViewText, 8);
        sViewsWithIds.put(R.id.wrongAttemptTextViewText, 9);
        sViewsWithIds.put(R.id.datetextView, 10);
        sViewsWithIds.put(R.id.averagescoreText, 11);
        sViewsWithIds.put(R.id.averagescoreimage, 12);
        sViewsWithIds.put(R.id.premiummsg2, 13);
        sViewsWithIds.put(R.id.premiummsg1, 14);
        sViewsWithIds.put(R.id.premiummsg, 15);
        sViewsWithIds.put(R.id.premiummsgs, 16);
        sViewsWithIds.put(R.id.textmsg, 17);
        sViewsWithIds.put(R.id.buypremium, 18);
        sViewsWithIds.put(R.id.moreGamesRL, 19);
        sViewsWithIds.put(R.id.more_game_text, 20);
        sViewsWithIds.put(R.id.buttn_more_game, 21);
        sViewsWithIds.put(R.id.textmsg_btn_more_game, 22);
        sViewsWithIds.put(R.id.score_card1, 23);
        sViewsWithIds.put(R.id.firstBarLinearLayout, 24);
        sViewsWithIds.put(R.id.result1wrong, 25);
        sViewsWithIds.put(R.id.result1third, 26);
        sViewsWithIds.put(R.id.result1second, 27);
        sViewsWithIds.put(R.id.result1first, 28);
        sViewsWithIds.put(R.id.attempted2, 29);
        sViewsWithIds.put(R.id.secondBarLinearLayout, 30);
        sViewsWithIds.put(R.id.result2wrong, 31);
        sViewsWithIds.put(R.id.result2third, 32);
        sViewsWithIds.put(R.id.result2second, 33);
        sViewsWithIds.put(R.id.result2first, 34);
        sViewsWithIds.put(R.id.attempted3, 35);
        sViewsWithIds.put(R.id.thirdBarLinearLayout, 36);
        sViewsWithIds.put(R.id.result3wrong, 37);
        sViewsWithIds.put(R.id.result3third, 38);
        sViewsWithIds.put(R.id.result3second, 39);
        sViewsWithIds.put(R.id.result3first, 40);
        sViewsWithIds.put(R.id.attempted4, 41);
        sViewsWithIds.put(R.id.fourthBarLinearLayout, 42);
        sViewsWithIds.put(R.id.result4wrong, 43);
        sViewsWithIds.put(R.id.result4third, 44);
        sViewsWithIds.put(R.id.result4second, 45);
        sViewsWithIds.put(R.id.result4first, 46);
        sViewsWithIds.put(R.id.attempted5, 47);
        sViewsWithIds.put(R.id.fifthBarLinearLayout, 48);
        sViewsWithIds.put(R.id.result5wrong, 49);
        sViewsWithIds.put(R.id.result5third, 50);
        sViewsWithIds.put(R.id.result5second, 51);
        sViewsWithIds.put(R.id.result5first, 52);
        sViewsWithIds.put(R.id.date1, 53);
        sViewsWithIds.put(R.id.date2, 54);
        sViewsWithIds.put(R.id.date3, 55);
        sViewsWithIds.put(R.id.date4, 56);
        sViewsWithIds.put(R.id.date5, 57);
        sViewsWithIds.put(R.id.redBar, 58);
        sViewsWithIds.put(R.id.greenbar, 59);
        sViewsWithIds.put(R.id.bluebar, 60);
        sViewsWithIds.put(R.id.playagain, 61);
        sViewsWithIds.put(R.id.favorite_ll, 62);
        sViewsWithIds.put(R.id.play_again, 63);
        sViewsWithIds.put(R.id.fblayout, 64);
        sViewsWithIds.put(R.id.fbshare, 65);
        sViewsWithIds.put(R.id.favorites, 66);
        sViewsWithIds.put(R.id.adViewLayout, 67);
        sViewsWithIds.put(R.id.adView, 68);
    }

    /**
     * After construction, only invalidateAll sets a bit (0x1). Starting at -1 keeps the binding
     * marked pending until that first call.
     */
    private long mDirtyFlags = -1L;

    /**
     * The view lookup happens here, once. The resulting array is used only to fill the base class
     * fields.
     */
    public ScoreCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }

    /**
     * The 0 after root means no observable slots. The casts follow the base constructor's
     * parameter order, not slot order. For example, bindings[7], the view with id
     * ThisdAttemptlayout, goes first, and bindings[0], the root, is passed as a RelativeLayout
     * partway through.
     */
    private ScoreCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[7]
                , (AdView) bindings[68]
                , (LinearLayout) bindings[67]
                , (TextView) bindings[29]
                , (TextView) bindings[35]
                , (TextView) bindings[41]
                , (TextView) bindings[47]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (ImageView) bindings[60]
                , (RelativeLayout) bindings[21]
                , (ImageView) bindings[18]
                , (TextView) bindings[53]
                , (TextView) bindings[54]
                , (TextView) bindings[55]
                , (TextView) bindings[56]
                , (TextView) bindings[57]
                , (TextView) bindings[10]
                , (LinearLayout) bindings[62]
                , (Button) bindings[66]
                , (RelativeLayout) bindings[64]
                , (Button) bindings[65]
                , (LinearLayout) bindings[48]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[24]
                , (LinearLayout) bindings[42]
                , (ImageView) bindings[59]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[20]
                , (RelativeLayout) bindings[19]
                , (Button) bindings[63]
                , (Button) bindings[61]
                , (TextView) bindings[15]
                , (RelativeLayout) bindings[14]
                , (RelativeLayout) bindings[13]
                , (RelativeLayout) bindings[16]
                , (ImageView) bindings[58]
                , (TextView) bindings[28]
                , (TextView) bindings[27]
                , (TextView) bindings[26]
                , (TextView) bindings[25]
                , (TextView) bindings[34]
                , (TextView) bindings[33]
                , (TextView) bindings[32]
                , (TextView) bindings[31]
                , (TextView) bindings[40]
                , (TextView) bindings[39]
                , (TextView) bindings[38]
                , (TextView) bindings[37]
                , (TextView) bindings[46]
                , (TextView) bindings[45]
                , (TextView) bindings[44]
                , (TextView) bindings[43]
                , (TextView) bindings[52]
                , (TextView) bindings[51]
                , (TextView) bindings[50]
                , (TextView) bindings[49]
                , (LinearLayout) bindings[23]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[30]
                , (TextView) bindings[17]
                , (TextView) bindings[22]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[36]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[9]
        );
        // Only the root carried a binding tag; every other view here was found by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and requests a pass, which clears that bit without touching
        // any view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work only between invalidateAll and the next executeBindings pass, since
        // nothing else sets a bit.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and stores nothing, because this layout has no variables to
        // hold.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This class registers no observable field, and returning false means no rebind is
        // requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the bits under the lock is the whole pass. It ends the pending state
        // that hasPendingBindings reports, and no view is written.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
