/*
 * Callback surface of the Ohm's law screen. Each field has its own enable switch, so the view
 * model can lock any combination of the four before it binds the computed ItemModel.
 */
package com.seltavik.ld.dict.archit.callbacks;

import com.seltavik.ld.dict.archit.model.ItemModel;

/**
 * The voltage, current, resistance and power screen: the view model locks and unlocks the four
 * fields, shows the result through bindTerm and clears the form through onRefresh.
 */
public interface ForceNavigator {
    void onRefresh();

    void setVoltageEnabled(boolean enabled);

    void setCurrentEnabled(boolean enabled);

    void setResistanceEnabled(boolean enabled);

    void setPowerEnabled(boolean enabled);

    void bindTerm(ItemModel inputModel);
}
