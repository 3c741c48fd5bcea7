/*
 * Drives each calculator screen with typed inputs and clicks, checking the result texts, the
 * toasts for bad input and what reset clears. setUp runs the real launch first, which sets the
 * state the screens check when they start; splashGateStops shows they close themselves without it.
 * Screens are started directly with a "title" extra, and each click is followed by idling the main
 * looper so posted work has run before any assertion.
 */
package com.seltavik.ld.dict.calc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.activity.*;
import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.binding.BindingAdapters;
import com.seltavik.ld.dict.archit.ui.activities.CalculatorsListActivity;
import com.seltavik.ld.dict.business.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.launch();
    }

    /**
     * Runs the activity to resumed with only the title extra; list passes null, so a screen must
     * not need a title to open.
     */
    private <T extends Activity> T start(Class<T> c, String title) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("title", title);
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle();
        return a;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText fires text watchers at once, so screens that lock or unlock fields as values are
     * typed have reacted before the next line.
     */
    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    @Test
    public void list() {
        CalculatorsListActivity a = start(CalculatorsListActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // A RecyclerView has no rows until measured and laid out; the 1000 by 5000 box lays out
        // rows to click.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 5000);
        assertEquals(15, rv.getAdapter().getItemCount());
        String[] names = a.getResources().getStringArray(R.array.calculator_names);
        // Positions 5 and 6 open the same screen; only their title extras tell them apart, which
        // the simple test relies on.
        Class<?>[] expect = {OhmLawCalActivity.class, VolCurPowActivity.class, PowerFactorCal.class, CableSizeCal.class,
                ResistanceColorCodeCalActivity.class, SimpleCalculationCalculators.class, SimpleCalculationCalculators.class,
                HorsepowerCalActivity.class, HorsePowerWattCal.class, TorquePowerCalActivity.class, MillingSpeedCalActivity.class,
                YoungModulusCalActivity.class, VelocityOfSoundCalActivity.class, BernoulliTheoremCalActivity.class,
                DifferentialPressureCalActivity.class};
        for (int i = 0; i < 15; i++) {
            // findViewHolderForAdapterPosition returns null for a row not laid out, so each
            // position is scrolled to and laid out again first.
            rv.scrollToPosition(i); rv.measure(0, 0); rv.layout(0, 0, 1000, 5000);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            h.itemView.performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(expect[i].getName(), next.getComponent().getClassName());
            assertEquals(names[i], next.getStringExtra("title"));
            // each opens
            Activity c = Robolectric.buildActivity((Class<Activity>) expect[i], next).setup().get();
            idle();
            assertFalse(c.isFinishing());
        }
    }

    @Test
    public void ohm() {
        Activity a = start(OhmLawCalActivity.class, "Ohm");
        // The result lines match 12 / 2 = 6 and 12 × 2 = 24.
        type(a, R.id.firstInput, "12"); type(a, R.id.secondInput, "2");
        click(a, R.id.calculateButton);
        assertEquals("Resistance: 6 Ω\nPower: 24 W", text(a, R.id.resultText));
        // Zero, then a non-number, must each give a toast instead of a result.
        type(a, R.id.secondInput, "0"); click(a, R.id.calculateButton);
        assertEquals("Value should be greater than 0.", ShadowToast.getTextOfLatestToast());
        type(a, R.id.secondInput, "x"); click(a, R.id.calculateButton);
        assertEquals("Enter a valid value.", ShadowToast.getTextOfLatestToast());
        click(a, R.id.resetButton);
        assertEquals("", text(a, R.id.resultText));
        assertEquals("", text(a, R.id.firstInput));
    }

    @Test
    public void volCurPow() {
        Activity a = start(VolCurPowActivity.class, "V");
        type(a, R.id.voltageInput, "12");
        // With one value in, the other fields stay open; once a second is typed, the two left to
        // compute lock.
        assertTrue(a.findViewById(R.id.powerInput).isEnabled());
        type(a, R.id.resistanceInput, "4");
        assertFalse(a.findViewById(R.id.currentInput).isEnabled());
        assertFalse(a.findViewById(R.id.powerInput).isEnabled());
        // 12 / 4 = 3 and 12 × 12 / 4 = 36 fill the locked fields; the button and the entered
        // fields then stay locked until reset.
        click(a, R.id.calculateButton);
        assertEquals("3", text(a, R.id.currentInput));
        assertEquals("36", text(a, R.id.powerInput));
        assertFalse(a.findViewById(R.id.calculateButton).isEnabled());
        assertFalse(a.findViewById(R.id.voltageInput).isEnabled());
        click(a, R.id.resetButton);
        assertTrue(a.findViewById(R.id.powerInput).isEnabled());
        assertEquals("", text(a, R.id.powerInput));
        // One value alone is rejected, and a lone minus sign counts as not a number.
        type(a, R.id.voltageInput, "12");
        click(a, R.id.calculateButton);
        assertEquals("Enter any two values.", ShadowToast.getTextOfLatestToast());
        type(a, R.id.currentInput, "-");
        click(a, R.id.calculateButton);
        assertEquals("Enter a valid value.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void powerFactor() {
        Activity a = start(PowerFactorCal.class, "PF");
        assertEquals(View.INVISIBLE, a.findViewById(R.id.resultLayout).getVisibility());
        // 800 / (230 × 5) = 800 / 1150 = 0.695652, shown to six places; the result layout is
        // hidden until then.
        type(a, R.id.firstInput, "800"); type(a, R.id.secondInput, "230"); type(a, R.id.thirdInput, "5");
        click(a, R.id.calculateButton);
        assertEquals(View.VISIBLE, a.findViewById(R.id.resultLayout).getVisibility());
        assertEquals("0.695652", text(a, R.id.resultText));
        click(a, R.id.resetButton);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.resultLayout).getVisibility());
        // Reset emptied all three fields, so the mandatory-fields toast shows.
        click(a, R.id.calculateButton);
        assertEquals("All the fields are mandatory.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cable() {
        Activity a = start(CableSizeCal.class, "Cable");
        type(a, R.id.lengthInput, "50"); type(a, R.id.currentInput, "20"); type(a, R.id.voltageInput, "6.9");
        click(a, R.id.calculateButton);
        assertEquals(View.VISIBLE, a.findViewById(R.id.resultLayout).getVisibility());
        // The second text gives 6 mm², a size above the computed 4.98551 mm².
        assertEquals("4.98551 mm²", text(a, R.id.resultText));
        assertEquals("6 mm²", text(a, R.id.secondResultText));
        ((android.widget.RadioButton) a.findViewById(R.id.radioGroupButton1)).setChecked(true);
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(1);
        // The other radio choice and spinner item turn the same inputs into 7.07882 mm².
        click(a, R.id.calculateButton);
        assertEquals("7.07882 mm²", text(a, R.id.resultText));
        click(a, R.id.resetButton);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.resultLayout).getVisibility());
        // Reset also returns the spinner to its first item.
        assertEquals(0, ((Spinner) a.findViewById(R.id.spinner)).getSelectedItemPosition());
        type(a, R.id.lengthInput, "50"); type(a, R.id.currentInput, "20"); type(a, R.id.voltageInput, "0");
        click(a, R.id.calculateButton);
        assertEquals("Value should be greater than 0.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void colorCode() {
        Activity a = start(ResistanceColorCodeCalActivity.class, "Color");
        ((Spinner) a.findViewById(R.id.band1Spinner)).setSelection(4);
        ((Spinner) a.findViewById(R.id.band2Spinner)).setSelection(7);
        ((Spinner) a.findViewById(R.id.band3Spinner)).setSelection(0);
        ((Spinner) a.findViewById(R.id.multiplierSpinner)).setSelection(2);
        click(a, R.id.calculateButton);
        assertEquals("47000 Ω", text(a, R.id.resultText));
        assertEquals("47 kΩ", text(a, R.id.secondResultText));
        click(a, R.id.resetButton);
        assertEquals(0, ((Spinner) a.findViewById(R.id.band1Spinner)).getSelectedItemPosition());
        assertEquals("", text(a, R.id.resultText));
    }

    @Test
    public void simple() {
        Activity a = start(SimpleCalculationCalculators.class, "Resistors in Series and Parallel");
        assertEquals("No. of Resistors :", text(a, R.id.countLabel));
        // The count builds one row per part in inputContainer, each row's first child its
        // EditText.
        type(a, R.id.countInput, "2");
        LinearLayout c = a.findViewById(R.id.inputContainer);
        assertEquals(2, c.getChildCount());
        ((EditText) ((LinearLayout) c.getChildAt(0)).getChildAt(0)).setText("10");
        ((EditText) ((LinearLayout) c.getChildAt(1)).getChildAt(0)).setText("40");
        // 10 + 40 = 50 in series and 10 × 40 / 50 = 8 in parallel; the list holds one entry per
        // input.
        click(a, R.id.calculateButton);
        assertEquals("Series: 50 Ω\nParallel: 8 Ω", text(a, R.id.resultText));
        assertEquals(View.VISIBLE, a.findViewById(R.id.resultLayout).getVisibility());
        assertEquals(2, ((ListView) a.findViewById(R.id.resultList)).getAdapter().getCount());
        ((EditText) ((LinearLayout) c.getChildAt(1)).getChildAt(0)).setText("");
        click(a, R.id.calculateButton);
        assertEquals("All the fields are mandatory.", ShadowToast.getTextOfLatestToast());
        click(a, R.id.resetButton);
        // Reset removes the built rows.
        assertEquals(0, c.getChildCount());
        Activity b = start(SimpleCalculationCalculators.class, "Capacitors in Series and Parallel");
        type(b, R.id.countInput, "2");
        LinearLayout d = b.findViewById(R.id.inputContainer);
        ((EditText) ((LinearLayout) d.getChildAt(0)).getChildAt(0)).setText("10");
        ((EditText) ((LinearLayout) d.getChildAt(1)).getChildAt(0)).setText("40");
        click(b, R.id.calculateButton);
        // Capacitors swap the rules: 10 × 40 / 50 = 8 in series and 10 + 40 = 50 in parallel.
        assertEquals("Series: 8 µF\nParallel: 50 µF", text(b, R.id.resultText));
    }

    @Test
    public void horsepower() {
        Activity a = start(HorsepowerCalActivity.class, "HP");
        // 5252 × 100 / 5252 = 100.
        type(a, R.id.firstInput, "5252"); type(a, R.id.speedInput, "100");
        click(a, R.id.calculateButton);
        assertEquals("100", text(a, R.id.firstResultText));
        // 746 × 10 × 50 % / 746 = 5.
        type(a, R.id.secondInput, "746"); type(a, R.id.currentInput, "10"); type(a, R.id.efficiencyInput, "50");
        click(a, R.id.secondCalculateButton);
        assertEquals("5", text(a, R.id.secondResultText));
        // Reset clears only the first result; the second keeps its 5.
        click(a, R.id.resetButton);
        assertEquals("", text(a, R.id.firstResultText));
        assertEquals("5", text(a, R.id.secondResultText));
        click(a, R.id.calculateButton);
        assertEquals("All the fields are mandatory.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watt() {
        Activity a = start(HorsePowerWattCal.class, "HPW");
        type(a, R.id.firstInput, "2");
        click(a, R.id.calculateButton);
        // 2 × 745.7 = 1491.4 Watts; the unit label follows the conversion spinner, reading
        // HorsePower at position 1.
        assertEquals("1491.4", text(a, R.id.secondInput));
        assertEquals("Watts", text(a, R.id.unitLabel));
        ((Spinner) a.findViewById(R.id.conversionSpinner)).setSelection(1);
        idle();
        assertEquals("HorsePower", text(a, R.id.unitLabel));
        type(a, R.id.firstInput, "746");
        ((Spinner) a.findViewById(R.id.unitSpinner)).setSelection(2);
        // 746 with the unit at position 2 comes out as 1.
        click(a, R.id.calculateButton);
        assertEquals("1", text(a, R.id.secondInput));
        click(a, R.id.resetButton);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.resultLayout).getVisibility());
        type(a, R.id.firstInput, "abc");
        click(a, R.id.calculateButton);
        assertEquals("Enter a valid value.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void torque() {
        Activity a = start(TorquePowerCalActivity.class, "T");
        // 2.5 × 4 = 10.0 Nm.
        type(a, R.id.firstInput, "2.5"); type(a, R.id.armInput, "4");
        click(a, R.id.calculateButton);
        assertEquals("10.0 Nm", text(a, R.id.firstResultText));
        // An arm of zero or a lone minus gives a toast and an empty result; an arm of 4 gives 10 /
        // 4 = 2.5 N.
        type(a, R.id.secondInput, "10"); type(a, R.id.secondArmInput, "0");
        click(a, R.id.secondCalculateButton);
        assertEquals("Enter appropriate value", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.secondResultText));
        type(a, R.id.secondArmInput, "-");
        click(a, R.id.secondCalculateButton);
        assertEquals("Enter appropriate value", ShadowToast.getTextOfLatestToast());
        type(a, R.id.secondArmInput, "4");
        click(a, R.id.secondCalculateButton);
        assertEquals("2.5 N", text(a, R.id.secondResultText));
        // Reset clears only the first result, as in the horsepower screen.
        click(a, R.id.resetButton);
        assertEquals("", text(a, R.id.firstResultText));
        assertEquals("2.5 N", text(a, R.id.secondResultText));
    }

    @Test
    public void milling() {
        Activity a = start(MillingSpeedCalActivity.class, "M");
        // 1000 × 100 / (π × 10) ≈ 3183.1 for spindle speed, 3183.1 × 4 × 0.05 ≈ 636.62 for table
        // feed, and 2 × 5 × 636.62 / 1000 ≈ 6.3662 for removal rate.
        type(a, R.id.firstInput, "100"); type(a, R.id.diameterInput, "10"); type(a, R.id.teethInput, "4");
        type(a, R.id.feedInput, "0.05"); type(a, R.id.depthInput, "2"); type(a, R.id.widthInput, "5");
        click(a, R.id.calculateButton);
        assertEquals("3183.1", text(a, R.id.spindleSpeedText));
        assertEquals("636.62", text(a, R.id.tableFeedText));
        assertEquals("6.3662", text(a, R.id.removalRateText));
        click(a, R.id.resetButton);
        assertEquals("", text(a, R.id.spindleSpeedText));
        click(a, R.id.calculateButton);
        assertEquals("All the fields are mandatory.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void young() {
        Activity a = start(YoungModulusCalActivity.class, "Y");
        // 1000 / 0.0001 = 10000000 Pa stress and 0.001 / 2 = 0.0005 strain; their ratio is
        // 20000000000 Pa.
        type(a, R.id.firstInput, "1000"); type(a, R.id.secondInput, "0.0001"); type(a, R.id.thirdInput, "2"); type(a, R.id.fourthInput, "0.001");
        click(a, R.id.calculateButton);
        assertEquals("20000000000 Pa", text(a, R.id.resultText));
        assertEquals("Stress: 10000000 Pa\nStrain: 0.0005", text(a, R.id.descriptionText));
        type(a, R.id.thirdInput, "0");
        click(a, R.id.calculateButton);
        assertEquals("Value should be greater than 0.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void velocity() {
        Activity a = start(VelocityOfSoundCalActivity.class, "V");
        // √(2 × 3 × 6) = 6.0, and the second value is that times 3.281, 19.686.
        type(a, R.id.firstInput, "2"); type(a, R.id.secondInput, "3"); type(a, R.id.thirdInput, "6");
        click(a, R.id.calculateButton);
        assertEquals("6.0", text(a, R.id.firstResultText));
        assertEquals("19.686", text(a, R.id.secondResultText));
        type(a, R.id.thirdInput, "-");
        click(a, R.id.calculateButton);
        assertEquals("Enter a valid value.", ShadowToast.getTextOfLatestToast());
        click(a, R.id.resetButton);
        assertEquals("", text(a, R.id.firstResultText));
        assertEquals("", text(a, R.id.firstInput));
    }

    private void bernoulli(Activity a) {
        // The fields are reached by position: children 0 to 6 are the inputs, child 8 the result,
        // and the first and second bottom buttons calculate and reset.
        LinearLayout all = a.findViewById(R.id.allViews);
        String[] v = {"101325", "2", "0", "4", "0", "1000", "9.81"};
        for (int i = 0; i < 7; i++) ((EditText) all.getChildAt(i)).setText(v[i]);
        LinearLayout btns = a.findViewById(R.id.bottombtns);
        btns.getChildAt(0).performClick(); idle();
        // With both heights zero, 101325 + ½ × 1000 × (2² − 4²) = 101325 − 6000 = 95325 Pa.
        assertEquals("95325 Pa", ((TextView) all.getChildAt(8)).getText().toString());
        ((EditText) all.getChildAt(5)).setText("0");
        btns.getChildAt(0).performClick(); idle();
        assertEquals("Value should be greater than 0.", ShadowToast.getTextOfLatestToast());
        btns.getChildAt(1).performClick(); idle();
        assertEquals("", ((TextView) all.getChildAt(8)).getText().toString());
        assertEquals("", ((EditText) all.getChildAt(0)).getText().toString());
    }

    @Test
    public void bernoulliPhone() {
        bernoulli(start(BernoulliTheoremCalActivity.class, "B"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void bernoulliTablet() {
        bernoulli(start(BernoulliTheoremCalActivity.class, "B"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void torqueTablet() {
        // Reruns the phone torque checks on the tablet layout.
        torque();
    }

    @Test
    public void differential() {
        Activity a = start(DifferentialPressureCalActivity.class, "D");
        // 1000 / 2 × (0.01 / (0.6 × 0.001))² ≈ 138889 Pa.
        type(a, R.id.firstInput, "0.01"); type(a, R.id.secondInput, "0.6"); type(a, R.id.thirdInput, "0.001"); type(a, R.id.fourthInput, "1000");
        click(a, R.id.calculateButton);
        assertEquals("138889 Pa", text(a, R.id.resultText));
        type(a, R.id.secondInput, "0");
        click(a, R.id.calculateButton);
        assertEquals("Value should be greater than 0.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rotationKeepsResults() {
        ActivityController<TorquePowerCalActivity> c = Robolectric.buildActivity(TorquePowerCalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TorquePowerCalActivity.class).putExtra("title", "T")).setup();
        idle();
        // recreate destroys and rebuilds the activity as rotation does; the new instance's button
        // must still compute.
        c.recreate();
        idle();
        Activity a = c.get();
        type(a, R.id.firstInput, "2"); type(a, R.id.armInput, "3");
        click(a, R.id.calculateButton);
        assertEquals("6.0 Nm", text(a, R.id.firstResultText));
    }

    @Test
    public void splashGateStops() {
        // setUp left it at 1; at 0 each screen must finish in onCreate without setting any
        // content.
        SplashActivity.launchState = 0;
        Class<?>[] screens = {OhmLawCalActivity.class, DifferentialPressureCalActivity.class, MillingSpeedCalActivity.class,
                SimpleCalculationCalculators.class, CalculatorsListActivity.class};
        for (Class<?> c : screens) {
            Activity a = Robolectric.buildActivity((Class<Activity>) c,
                    new Intent(RuntimeEnvironment.getApplication(), c).putExtra("title", "x")).setup().get();
            assertTrue(a.isFinishing());
            assertEquals(c.getName(), 0, ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
        }
    }

    @Test
    public void boldTextOff() {
        TextView t = new TextView(RuntimeEnvironment.getApplication());
        // bindBoldText must clear bold as well as set it.
        BindingAdapters.bindBoldText(t, true);
        assertEquals(Typeface.BOLD, t.getTypeface().getStyle());
        BindingAdapters.bindBoldText(t, false);
        assertEquals(Typeface.NORMAL, t.getTypeface().getStyle());
    }
}
