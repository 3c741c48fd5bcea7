/*
 * Holds the score card's views. These are a growth indicator built from a base bar, up and down
 * bars, an arrow and a text; five attempt columns, each with a label and four result bars for
 * first, second, third and wrong; a count text per attempt; and the share, add to EduBank, play
 * again and premium controls. Unlike the other bindings it extends ViewDataBinding directly and
 * forwards the number of observable local fields a subclass tracks. The constructor assigns its
 * parameters to fields under different names.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

/**
 * Base for the score card binding (activity_score_card_changed). The constructor takes the views
 * in the layout's id order; the views the screen never reads are not kept.
 */
public abstract class ScoreCardBaseBinding extends ViewDataBinding {

    public final TextView growthText;

    public final TextView growthArrow;

    /**
     * The growth indicator comes from bluebar (base), greenbar (growthUpBar), redBar
     * (growthDownBar), averagescoreText (growthText) and averagescoreimage (growthArrow).
     * growthArrow is a TextView, not an image.
     */
    public final ImageView growthBaseBar;

    /**
     * Set from buttnMoreGame, which is a RelativeLayout rather than a Button. unlockedLayout comes
     * from a different parameter, moreGamesRL.
     */
    public final RelativeLayout moreGamesButton;

    public final ImageView premiumButton;

    /**
     * The five column labels come from date1 to date5 in order; selectedAttemptLabel comes from
     * datetextView.
     */
    public final TextView attemptLabel1;

    public final TextView attemptLabel2;

    public final TextView attemptLabel3;

    public final TextView attemptLabel4;

    public final TextView attemptLabel5;

    public final TextView selectedAttemptLabel;

    /**
     * Set from favorites; shareButton comes from fbshare.
     */
    public final Button addToEduBankButton;

    public final Button shareButton;

    /**
     * The column layouts are declared in the order 5, 1, 4, 2, 3, but attemptColumnN is always the
     * Nth column: fields one to five map from firstBarLinearLayout through fifthBarLinearLayout.
     */
    public final LinearLayout attemptColumn5;

    /**
     * Set from firstAttemptTextView, while firstAttemptCountText comes from
     * firstAttemptTextViewText. The two names differ only by the suffix.
     */
    public final TextView correctLabel;

    public final TextView firstAttemptCountText;

    public final LinearLayout attemptColumn1;

    public final LinearLayout attemptColumn4;

    public final ImageView growthUpBar;

    /**
     * Set from the parameter root, which is separate from _root; _root goes to the base
     * constructor.
     */
    public final RelativeLayout rootLayout;

    public final RelativeLayout unlockedLayout;

    /**
     * Set from playAgain. The next argument, playagain, is also a Button and is dropped, so
     * swapping the two at a call site compiles and keeps the wrong view.
     */
    public final Button playAgainButton;

    /**
     * Set from premiummsgs; premiummsg, premiummsg1 and premiummsg2 are passed in but not kept.
     */
    public final RelativeLayout premiumLayout;

    public final ImageView growthDownBar;

    /**
     * Twenty result bars follow, four per attempt. attemptNFirstBar, SecondBar, ThirdBar and
     * WrongBar are filled from resultNfirst, resultNsecond, resultNthird and resultNwrong, so
     * attempt 3's wrong bar is result3wrong.
     */
    public final TextView attempt1FirstBar;

    public final TextView attempt1SecondBar;

    public final TextView attempt1ThirdBar;

    public final TextView attempt1WrongBar;

    public final TextView attempt2FirstBar;

    public final TextView attempt2SecondBar;

    public final TextView attempt2ThirdBar;

    public final TextView attempt2WrongBar;

    public final TextView attempt3FirstBar;

    public final TextView attempt3SecondBar;

    public final TextView attempt3ThirdBar;

    public final TextView attempt3WrongBar;

    public final TextView attempt4FirstBar;

    public final TextView attempt4SecondBar;

    public final TextView attempt4ThirdBar;

    public final TextView attempt4WrongBar;

    public final TextView attempt5FirstBar;

    public final TextView attempt5SecondBar;

    public final TextView attempt5ThirdBar;

    public final TextView attempt5WrongBar;

    public final TextView secondAttemptCountText;

    public final LinearLayout attemptColumn2;

    public final TextView thirdAttemptCountText;

    public final LinearLayout attemptColumn3;

    /**
     * Set from topLayerSecondAttemptlayout, not from secondAttemptlayout, which is dropped.
     * thirdAttemptRow likewise comes from topLayerThirdAttemptlayout, and thisdAttemptlayout is
     * dropped.
     */
    public final LinearLayout secondAttemptRow;

    public final LinearLayout thirdAttemptRow;

    public final TextView wrongCountText;

    /**
     * Sixty-nine views follow _localFieldCount, and 51 of them are stored. The 18 dropped include
     * the ad view and its layout, attempted2 to attempted5, and several message and layout views.
     * Every argument must still be passed in its place, because dropped and kept parameters share
     * types and an off-by-one shift compiles without error.
     */
    protected ScoreCardBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , LinearLayout thisdAttemptlayout
            , AdView adView
            , LinearLayout adViewLayout
            , TextView attempted2
            , TextView attempted3
            , TextView attempted4
            , TextView attempted5
            , TextView averagescoreText
            , TextView averagescoreimage
            , ImageView bluebar
            , RelativeLayout buttnMoreGame
            , ImageView buypremium
            , TextView date1
            , TextView date2
            , TextView date3
            , TextView date4
            , TextView date5
            , TextView datetextView
            , LinearLayout favoriteLl
            , Button favorites
            , RelativeLayout fblayout
            , Button fbshare
            , LinearLayout fifthBarLinearLayout
            , TextView firstAttemptTextView
            , TextView firstAttemptTextViewText
            , LinearLayout firstBarLinearLayout
            , LinearLayout fourthBarLinearLayout
            , ImageView greenbar
            , RelativeLayout root
            , TextView moreGameText
            , RelativeLayout moreGamesRL
            , Button playAgain
            , Button playagain
            , TextView premiummsg
            , RelativeLayout premiummsg1
            , RelativeLayout premiummsg2
            , RelativeLayout premiummsgs
            , ImageView redBar
            , TextView result1first
            , TextView result1second
            , TextView result1third
            , TextView result1wrong
            , TextView result2first
            , TextView result2second
            , TextView result2third
            , TextView result2wrong
            , TextView result3first
            , TextView result3second
            , TextView result3third
            , TextView result3wrong
            , TextView result4first
            , TextView result4second
            , TextView result4third
            , TextView result4wrong
            , TextView result5first
            , TextView result5second
            , TextView result5third
            , TextView result5wrong
            , LinearLayout scoreCard1
            , TextView secondAttemptTextViewText
            , LinearLayout secondAttemptlayout
            , LinearLayout secondBarLinearLayout
            , TextView textmsg
            , TextView textmsgBtnMoreGame
            , TextView thirdAttemptTextViewText
            , LinearLayout thirdBarLinearLayout
            , LinearLayout topLayerSecondAttemptlayout
            , LinearLayout topLayerThirdAttemptlayout
            , TextView wrongAttemptTextViewText
    ) {
        // This calls ViewDataBinding's three-argument constructor, which sizes its per-field
        // listener storage from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.growthText = averagescoreText;
        this.growthArrow = averagescoreimage;
        this.growthBaseBar = bluebar;
        this.moreGamesButton = buttnMoreGame;
        this.premiumButton = buypremium;
        this.attemptLabel1 = date1;
        this.attemptLabel2 = date2;
        this.attemptLabel3 = date3;
        this.attemptLabel4 = date4;
        this.attemptLabel5 = date5;
        this.selectedAttemptLabel = datetextView;
        this.addToEduBankButton = favorites;
        this.shareButton = fbshare;
        this.attemptColumn5 = fifthBarLinearLayout;
        this.correctLabel = firstAttemptTextView;
        this.firstAttemptCountText = firstAttemptTextViewText;
        this.attemptColumn1 = firstBarLinearLayout;
        this.attemptColumn4 = fourthBarLinearLayout;
        this.growthUpBar = greenbar;
        this.rootLayout = root;
        this.unlockedLayout = moreGamesRL;
        this.playAgainButton = playAgain;
        this.premiumLayout = premiummsgs;
        this.growthDownBar = redBar;
        this.attempt1FirstBar = result1first;
        this.attempt1SecondBar = result1second;
        this.attempt1ThirdBar = result1third;
        this.attempt1WrongBar = result1wrong;
        this.attempt2FirstBar = result2first;
        this.attempt2SecondBar = result2second;
        this.attempt2ThirdBar = result2third;
        this.attempt2WrongBar = result2wrong;
        this.attempt3FirstBar = result3first;
        this.attempt3SecondBar = result3second;
        this.attempt3ThirdBar = result3third;
        this.attempt3WrongBar = result3wrong;
        this.attempt4FirstBar = result4first;
        this.attempt4SecondBar = result4second;
        this.attempt4ThirdBar = result4third;
        this.attempt4WrongBar = result4wrong;
        this.attempt5FirstBar = result5first;
        this.attempt5SecondBar = result5second;
        this.attempt5ThirdBar = result5third;
        this.attempt5WrongBar = result5wrong;
        this.secondAttemptCountText = secondAttemptTextViewText;
        this.attemptColumn2 = secondBarLinearLayout;
        this.thirdAttemptCountText = thirdAttemptTextViewText;
        this.attemptColumn3 = thirdBarLinearLayout;
        this.secondAttemptRow = topLayerSecondAttemptlayout;
        this.thirdAttemptRow = topLayerThirdAttemptlayout;
        this.wrongCountText = wrongAttemptTextViewText;
    }
}
