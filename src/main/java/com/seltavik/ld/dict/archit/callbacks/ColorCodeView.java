/*
 * Input and output of the colour code screen both pass through here. The view model supplies the
 * four adapters, reads the spinner positions back as indexes into those same adapters, and returns
 * the result as a CalcInput with two results.
 */
package com.seltavik.ld.dict.archit.callbacks;

import android.widget.ArrayAdapter;

import com.seltavik.ld.dict.archit.model.CalcInput;

/**
 * The resistor colour code screen: it takes the colour lists of its four spinners, reports their
 * positions (getBand1Index the first band, getBand2Index the second, getBand3Index the third,
 * getBand4Index the multiplier), shows the result and resets the spinners.
 */
public interface ColorCodeView {
    void setSpinnerAdapters(ArrayAdapter<String> band1Adapter, ArrayAdapter<String> band2Adapter, ArrayAdapter<String> band3Adapter, ArrayAdapter<String> multiplierAdapter);

    void onRefresh();

    void applyColorCode(CalcInput calcInput);

    int getBand1Index();

    int getBand2Index();

    int getBand3Index();

    /**
     * Returns the multiplier spinner's position, despite the band-style name.
     */
    int getBand4Index();
}
