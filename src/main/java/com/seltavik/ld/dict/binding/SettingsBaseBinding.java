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
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

/**
 * Holds the settings screen's view references. Each reference is final and is set once by the
 * subclass constructor; nothing here reads or writes view content.
 */
public abstract class SettingsBaseBinding extends ViewDataBinding {

    public final AdView adView;

    public final LinearLayout adViewLayout;

    public final TextView bnkDesc;

    public final ImageView bnkHeaderImage;

    public final LinearLayout bnkTitleLl;

    public final TextView contentDesc;

    public final TextView contentDescTtile;

    public final RelativeLayout exportBankContainer;

    public final TextView exportText;

    public final ListView flashcardExportRvbnks;

    public final TextView no;

    public final SeekBar playbackBar;

    public final RadioGroup radioGrp;

    public final RadioButton radioLearned;

    public final RadioButton radioUnlearned;

    public final RelativeLayout reset1RL;

    public final Button resetBtn;

    public final RelativeLayout reset2RL;



    /**
     * Subclasses must pass the views in exactly this parameter order. A swapped pair of the same
     * type, such as the two RadioButtons or the two reset RelativeLayouts, still compiles but
     * binds the wrong view. _localFieldCount goes to ViewDataBinding as the number of observable
     * objects the subclass registers.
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
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.adViewLayout = adViewLayout;
        this.bnkDesc = bnkDesc;
        this.bnkHeaderImage = bnkHeaderImage;
        this.bnkTitleLl = bnkTitleLl;
        this.contentDesc = contentDesc;
        this.contentDescTtile = contentDescTtile;
        this.exportBankContainer = exportBankContainer;
        this.exportText = exportText;
        this.flashcardExportRvbnks = flashcardExportRvbnks;
        this.no = no;
        this.playbackBar = playbackBar;
        this.radioGrp = radioGrp;
        this.radioLearned = radioLearned;
        this.radioUnlearned = radioUnlearned;
        this.reset1RL = reset1RL;
        this.resetBtn = resetBtn;
        this.reset2RL = reset2RL;
    }
}
