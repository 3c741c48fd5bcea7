package com.seltavik.ld.dict.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * The drawer screens' view model for the cross-app promotions; the promotions themselves come
 * through SyncCrossAppFirebaseService.
 */
public class CrossAppViewModel extends ViewModel {
}
