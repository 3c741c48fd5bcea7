/*
 * Supplies the calculator list's adapter. init must run before getAdapter, which returns null
 * until then. The adapter reads the names once when built, binds each name into a calc_list_item
 * row, and on a tap starts the screen at the same index of SCREENS. The names array and SCREENS
 * are paired only by position, so adding, removing or reordering a name needs the same change in
 * SCREENS.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.AndroidViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.activity.BernoulliTheoremCalActivity;
import com.seltavik.ld.dict.activity.CableSizeCal;
import com.seltavik.ld.dict.activity.DifferentialPressureCalActivity;
import com.seltavik.ld.dict.activity.HorsePowerWattCal;
import com.seltavik.ld.dict.activity.HorsepowerCalActivity;
import com.seltavik.ld.dict.activity.MillingSpeedCalActivity;
import com.seltavik.ld.dict.activity.OhmLawCalActivity;
import com.seltavik.ld.dict.activity.PowerFactorCal;
import com.seltavik.ld.dict.activity.ResistanceColorCodeCalActivity;
import com.seltavik.ld.dict.activity.SimpleCalculationCalculators;
import com.seltavik.ld.dict.activity.TorquePowerCalActivity;
import com.seltavik.ld.dict.activity.VelocityOfSoundCalActivity;
import com.seltavik.ld.dict.activity.VolCurPowActivity;
import com.seltavik.ld.dict.activity.YoungModulusCalActivity;
import com.seltavik.ld.dict.archit.callbacks.CalculatorsListView;
import com.seltavik.ld.dict.binding.CalcListItemBinding;
import com.seltavik.ld.dict.business.R;

/**
 * The calculator list: one row for each name of R.array.calculator_names; a tap opens that
 * calculator with its name as the "title" extra.
 */
public class CalculatorsViewModel extends AndroidViewModel {

    /** The screens of R.array.calculator_names, in its order. */
    private static final Class<?>[] SCREENS = {OhmLawCalActivity.class, VolCurPowActivity.class, PowerFactorCal.class,
            CableSizeCal.class, ResistanceColorCodeCalActivity.class, SimpleCalculationCalculators.class,
            SimpleCalculationCalculators.class, HorsepowerCalActivity.class, HorsePowerWattCal.class,
            TorquePowerCalActivity.class, MillingSpeedCalActivity.class, YoungModulusCalActivity.class,
            VelocityOfSoundCalActivity.class, BernoulliTheoremCalActivity.class, DifferentialPressureCalActivity.class};

    private CalculatorsListView navigator;
    private CalculatorsAdapter adapter;

    public CalculatorsViewModel(@NonNull Application application, CalculatorsListView navigator) {
        super(application);
        this.navigator = navigator;
    }

    /** Builds the list for the screen, which also starts the calculators. */
    public void init(Context context, Intent intent) {
        // The intent is not read. The adapter keeps this context both to read the names and to
        // start the calculators.
        adapter = new CalculatorsAdapter(context);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    private static class CalculatorsAdapter extends RecyclerView.Adapter<CalculatorsAdapter.Holder> {

        private final Context context;
        private final String[] names;

        CalculatorsAdapter(Context context) {
            this.context = context;
            // Read once, so the row count and names stay fixed for this adapter's life.
            this.names = context.getResources().getStringArray(R.array.calculator_names);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CalcListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.calc_list_item, parent, false);
            return new Holder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The row count comes from the names array alone, and each row shows the name at its
            // position.
            holder.binding.calculatorName.setText(names[position]);
            // The position is read when the row is tapped, not when it was bound, so a recycled
            // holder opens the row it currently shows.
            holder.binding.getRoot().setOnClickListener(v -> {
                int at = holder.getAdapterPosition();
                // Example: a tap on the eighth name (index 7) opens HorsepowerCalActivity with
                // that name as "title". SimpleCalculationCalculators appears twice in SCREENS, so
                // two names open the same screen and differ only in the title sent.
                context.startActivity(new Intent(context, SCREENS[at]).putExtra("title", names[at]));
            });
        }

        @Override
        public int getItemCount() {
            return names.length;
        }

        static class Holder extends RecyclerView.ViewHolder {
            /**
             * Kept so that bind can set the name without a view lookup.
             */
            final CalcListItemBinding binding;

            Holder(CalcListItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
