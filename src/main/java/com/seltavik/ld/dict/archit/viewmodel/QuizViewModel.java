package com.seltavik.ld.dict.archit.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * View model of the quiz-category hub; the screen keeps its state itself.
 */
public class QuizViewModel extends ViewModel {
}
