/*
 * Abstract holder for eighteen view references of a settings layout, each set once in the
 * constructor and exposed as a public final field. Several parameters are stored under other
 * names: bnkHeaderImage becomes iconImage, bnkTitleLl becomes footerLayout, contentDescTtile
 * becomes secondLabel and flashcardExportRvbnks becomes itemList. Likewise no becomes valueText,
 * playbackBar becomes seekBar, radioGrp becomes optionGroup and resetBtn becomes statusText.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.gms.ads.AdView;

public abstract class SettingsBaseBinding extends SimpleBinding {

    public final AdView adView;

    public final LinearLayout adViewLayout;

    public final TextView bnkDesc;

    public final ImageView iconImage;

    public final LinearLayout footerLayout;

    public final TextView contentDesc;

    public final TextView secondLabel;

    public final RelativeLayout exportBankContainer;

    public final TextView exportText;

    public final ListView itemList;

    public final TextView valueText;

    public final SeekBar seekBar;

    public final RadioGroup optionGroup;

    public final RadioButton radioLearned;

    public final RadioButton radioUnlearned;

    public final RelativeLayout reset1RL;

    /**
     * Typed as Button, even though its name reads like a label; it receives the resetBtn argument.
     */
    public final Button statusText;

    public final RelativeLayout reset2RL;



    /**
     * A subclass must pass the views in exactly this order. The types do not catch two same-typed
     * arguments swapped, such as the two RadioButtons or the several TextViews.
     */
    protected SettingsBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , AdView adView
            , LinearLayout adViewLayout
            , TextView bnkDesc
            , ImageView bnkHeaderImage
            , LinearLayout bnkTitleLl
            , TextView contentDesc
            , TextView contentDescTtile
            , RelativeLayout exportBankContainer
            , TextView exportText
            , ListView flashcardExportRvbnks
            , TextView no
            , SeekBar playbackBar
            , RadioGroup radioGrp
            , RadioButton radioLearned
            , RadioButton radioUnlearned
            , RelativeLayout reset1RL
            , Button resetBtn
            , RelativeLayout reset2RL

    ) {
        // The first three arguments reach SimpleBinding unchanged before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.adViewLayout = adViewLayout;
        this.bnkDesc = bnkDesc;
        this.iconImage = bnkHeaderImage;
        this.footerLayout = bnkTitleLl;
        this.contentDesc = contentDesc;
        this.secondLabel = contentDescTtile;
        this.exportBankContainer = exportBankContainer;
        this.exportText = exportText;
        this.itemList = flashcardExportRvbnks;
        this.valueText = no;
        this.seekBar = playbackBar;
        this.optionGroup = radioGrp;
        this.radioLearned = radioLearned;
        this.radioUnlearned = radioUnlearned;
        this.reset1RL = reset1RL;
        this.statusText = resetBtn;
        this.reset2RL = reset2RL;
    }
}
