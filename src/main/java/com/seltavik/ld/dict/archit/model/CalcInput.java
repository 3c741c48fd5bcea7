/*
 * Mutable holder that a calculator view model fills and a screen reads. Values enter through the
 * constructor that matches the calculator's number of inputs and results, and change later through
 * the setters. Every constructor that takes values ends in the nine-argument one, which sets all
 * value fields. Result fields are assigned after that call, because it takes no results. Fields
 * not passed stay null, so a screen must treat null as an empty field.
 */
package com.seltavik.ld.dict.archit.model;

import androidx.databinding.BaseObservable;

/**
 * The values of a calculator screen: up to nine entered or computed values and two results, as
 * the text the fields show. The setters of the seven values the Bernoulli binding observes report
 * their property ids (firstValue 9, secondValue 12, thirdValue to seventhValue 13 to 17), so it
 * refreshes just that field.
 */
public class CalcInput extends BaseObservable {
    /**
     * Fields hold text as it appears in the form; no conversion to numbers happens here.
     */
    private String firstValue;
    private String secondValue;
    private String thirdValue;
    private String fourthValue;
    private String fifthValue;
    private String sixthValue;
    private String seventhValue;
    private String eighthValue;
    private String ninthValue;
    private String firstResult;
    private String secondResult;

    /**
     * Every field starts null.
     */
    public CalcInput() {
    }

    /** The two results only (resistor colour code). */
    public CalcInput(String firstResult, String secondResult) {
        this.firstResult = firstResult;
        this.secondResult = secondResult;
    }

    /** Three values and their two results (velocity of sound). */
    public CalcInput(String firstValue, String secondValue, String thirdValue, String firstResult, String secondResult) {
        // Delegation must come first because this() has to be the first statement, and the
        // nine-argument constructor has no result parameters; fourth to ninth values stay null.
        this(firstValue, secondValue, thirdValue, null, null, null, null, null, null);
        this.firstResult = firstResult;
        this.secondResult = secondResult;
    }

    /** Four values and their two results (torque, Young's modulus, differential pressure). */
    public CalcInput(String firstValue, String secondValue, String thirdValue, String fourthValue, String firstResult, String secondResult) {
        this(firstValue, secondValue, thirdValue, fourthValue, null, null, null, null, null);
        this.firstResult = firstResult;
        this.secondResult = secondResult;
    }

    /** Seven values, results included (horsepower). */
    public CalcInput(String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue, String sixthValue, String seventhValue) {
        // firstResult and secondResult stay null with this constructor, so getFirstResult returns
        // null.
        this(firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue, seventhValue, null, null);
    }

    /** Seven values and their result (Bernoulli). */
    public CalcInput(String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue, String sixthValue, String seventhValue, String firstResult) {
        // Only firstResult is set; secondResult stays null.
        this(firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue, seventhValue, null, null);
        this.firstResult = firstResult;
    }

    /** Nine values, results included (milling speed). */
    public CalcInput(String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue, String sixthValue, String seventhValue, String eighthValue, String ninthValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.seventhValue = seventhValue;
        this.eighthValue = eighthValue;
        this.ninthValue = ninthValue;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
        // Fires only this field's change, not a whole-object refresh; if the literal id drifts
        // from the binding's generated id, a different field is refreshed instead.
        notifyPropertyChanged(9);
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
        notifyPropertyChanged(12);
    }

    public String getThirdValue() {
        return thirdValue;
    }

    public void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
        notifyPropertyChanged(13);
    }

    public String getFourthValue() {
        return fourthValue;
    }

    public void setFourthValue(String fourthValue) {
        this.fourthValue = fourthValue;
        notifyPropertyChanged(14);
    }

    public String getFifthValue() {
        return fifthValue;
    }

    public void setFifthValue(String fifthValue) {
        this.fifthValue = fifthValue;
        notifyPropertyChanged(15);
    }

    public String getSixthValue() {
        return sixthValue;
    }

    public void setSixthValue(String sixthValue) {
        this.sixthValue = sixthValue;
        notifyPropertyChanged(16);
    }

    public String getSeventhValue() {
        return seventhValue;
    }

    public void setSeventhValue(String seventhValue) {
        this.seventhValue = seventhValue;
        notifyPropertyChanged(17);
    }

    public String getEighthValue() {
        return eighthValue;
    }

    public void setEighthValue(String eighthValue) {
        // Unlike the first seven setters, this one notifies nothing, so a bound view keeps the old
        // text until the object is bound again or notifyChange is called.
        this.eighthValue = eighthValue;
    }

    public String getNinthValue() {
        return ninthValue;
    }

    public void setNinthValue(String ninthValue) {
        // No notification here either; the same holds for both result setters.
        this.ninthValue = ninthValue;
    }

    public String getFirstResult() {
        return firstResult;
    }

    public void setFirstResult(String firstResult) {
        // Plain assignment with no change event, as for secondResult below.
        this.firstResult = firstResult;
    }

    public String getSecondResult() {
        return secondResult;
    }

    public void setSecondResult(String secondResult) {
        this.secondResult = secondResult;
    }
}
