/*
 * Immutable snapshot of one score row, built in a single constructor call and read through
 * getters. Nothing is computed here, so the caller must work out percentage, growthText and
 * growthIndicator before construction.
 */
package com.seltavik.ld.dict.model;

/**
 * One stored quiz score. Type 1 is multiple-answer (three chances), 0 is knockout.
 */
public class QuizResult {

    private final int id;
    private final String label;
    private final int firstAttemptCount;
    private final int secondAttemptCount;
    private final int thirdAttemptCount;
    private final int wrongCount;
    private final int rightCount;
    private final int totalCount;
    /**
     * A double stored as passed; no rounding or range check is applied here.
     */
    private final double percentage;
    private final int quizType;
    /**
     * growthText and growthIndicator are separate values; nothing here keeps the text in step with
     * the sign.
     */
    private final String growthText;
    private final int growthIndicator;

    /**
     * Six int counts follow label in a row (first, second and third attempt, wrong, right, total);
     * a swapped pair compiles silently, so callers must keep this order.
     */
    public QuizResult(int id, String label, int firstAttemptCount, int secondAttemptCount,
                      int thirdAttemptCount, int wrongCount, int rightCount, int totalCount,
                      double percentage, int quizType, String growthText, int growthIndicator) {
        this.id = id;
        this.label = label;
        this.firstAttemptCount = firstAttemptCount;
        this.secondAttemptCount = secondAttemptCount;
        this.thirdAttemptCount = thirdAttemptCount;
        this.wrongCount = wrongCount;
        this.rightCount = rightCount;
        this.totalCount = totalCount;
        this.percentage = percentage;
        this.quizType = quizType;
        this.growthText = growthText;
        this.growthIndicator = growthIndicator;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getFirstAttemptCount() {
        return firstAttemptCount;
    }

    public int getSecondAttemptCount() {
        return secondAttemptCount;
    }

    public int getThirdAttemptCount() {
        return thirdAttemptCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public double getPercentage() {
        return percentage;
    }

    public int getQuizType() {
        return quizType;
    }

    public String getGrowthText() {
        return growthText;
    }

    // 0 = no change shown, 1 = up, -1 = down.
    public int getGrowthIndicator() {
        return growthIndicator;
    }
}
