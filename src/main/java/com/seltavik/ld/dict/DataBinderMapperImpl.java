/*
 * Maps each layout resource id to the ViewDataBinding subclass that binds a view inflated from
 * that layout. A static block fills layoutIdLookup once, at class initialisation, turning each
 * R.layout id into a dense index from 1 to 63. getDataBinder reads that index, requires the view
 * to carry a tag, and sends the index to one of two switch methods by its range. The chosen method
 * compares the tag with the known variant strings, default "layout/" or tablet "layout-sw600dp/",
 * and builds the matching binding, or throws when no string matches. collectDependencies adds one
 * further mapper from the androidx base adapters library. The lookup table is the only shared
 * state and is only read after the static block ends.
 */
package com.seltavik.ld.dict;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.binding.AddWordBinding;
import com.seltavik.ld.dict.binding.ActivityBernoulliTheoremCalBinding;
import com.seltavik.ld.dict.binding.ActivityCableSizeCalBinding;
import com.seltavik.ld.dict.binding.ActivityFeatureDetailViewBinding;
import com.seltavik.ld.dict.binding.ActivityFrequencyWavelengthCalBinding;
import com.seltavik.ld.dict.binding.ActivityFrequencyWavelengthCalSw600dpBinding;
import com.seltavik.ld.dict.binding.ActivityFullscreenViewBinding;
import com.seltavik.ld.dict.binding.ActivityFullscreenViewNewBinding;
import com.seltavik.ld.dict.binding.ActivityGetquillesBinding;
import com.seltavik.ld.dict.binding.ActivityGetquillesSw600dpBinding;
import com.seltavik.ld.dict.binding.ActivityHelpBinding;
import com.seltavik.ld.dict.binding.ActivityHorsePowerCalBinding;
import com.seltavik.ld.dict.binding.ActivityHorsePowerCalSw600dpBinding;
import com.seltavik.ld.dict.binding.ActivityHorsePowerWattCalBinding;
import com.seltavik.ld.dict.binding.ActivityHorsePowerWattCalSw600dpBinding;
import com.seltavik.ld.dict.binding.ActivityListOfTermsBinding;
import com.seltavik.ld.dict.binding.ActivityMarvelGridListBinding;
import com.seltavik.ld.dict.binding.ActivityMillingSpeedCalBinding;
import com.seltavik.ld.dict.binding.ActivityMillingSpeedCalSw600dpBinding;
import com.seltavik.ld.dict.binding.ActivityMoreGameBinding;
import com.seltavik.ld.dict.binding.ActivityOhmLawCalBinding;
import com.seltavik.ld.dict.binding.ActivityOhmLawCalSw600dpBinding;
import com.seltavik.ld.dict.binding.ActivityPowerFactorCalBinding;
import com.seltavik.ld.dict.binding.ActivityPowerFactorCalSw600dpBinding;
import com.seltavik.ld.dict.binding.ActivityPremiumBinding;
import com.seltavik.ld.dict.binding.ActivityPuzzleGameBinding;
import com.seltavik.ld.dict.binding.ActivityPuzzleImageListBinding;
import com.seltavik.ld.dict.binding.ActivityQuizBinding;
import com.seltavik.ld.dict.binding.ActivityQuotesListBinding;
import com.seltavik.ld.dict.binding.ActivityResistorColorCodeCalBinding;
import com.seltavik.ld.dict.binding.ActivityResistorColorCodeCalSw600dpBinding;
import com.seltavik.ld.dict.binding.ScoreCardBinding;
import com.seltavik.ld.dict.binding.SearchResultBinding;
import com.seltavik.ld.dict.binding.ActivitySelectCategoryForQuizBinding;
import com.seltavik.ld.dict.binding.ActivitySelectCatlistBinding;
import com.seltavik.ld.dict.binding.ActivitySimpleCalculatorsBinding;
import com.seltavik.ld.dict.binding.ActivitySimpleCalculatorsSw600dpBinding;
import com.seltavik.ld.dict.binding.ActivitySplashBinding;
import com.seltavik.ld.dict.binding.ActivitySpotMeQuizBinding;
import com.seltavik.ld.dict.binding.ActivityTermsdetailBinding;
import com.seltavik.ld.dict.binding.ActivityTermsdetailLargeImgViewBinding;
import com.seltavik.ld.dict.binding.ActivityTorquePowerCalBinding;
import com.seltavik.ld.dict.binding.ActivityTorquePowerCalSw600dpBinding;
import com.seltavik.ld.dict.binding.ActivityVelocityOfSoundCalBinding;
import com.seltavik.ld.dict.binding.ActivityVelocityOfSoundCalSw600dpBinding;
import com.seltavik.ld.dict.binding.ActivityVoltageCurrentResistancePowerCalBinding;
import com.seltavik.ld.dict.binding.ActivityVoltageCurrentResistancePowerCalSw600dpBinding;
import com.seltavik.ld.dict.binding.ActivityYoungModulusCalBinding;
import com.seltavik.ld.dict.binding.ActivityYoungModulusCalSw600dpBinding;
import com.seltavik.ld.dict.binding.CalcListItemBinding;
import com.seltavik.ld.dict.binding.CardMoreGamesBinding;
import com.seltavik.ld.dict.binding.DialogEditBinding;
import com.seltavik.ld.dict.binding.DialogEeaConsentBinding;
import com.seltavik.ld.dict.binding.EventRecyclerViewBinding;
import com.seltavik.ld.dict.binding.FragmentFlyerBinding;
import com.seltavik.ld.dict.binding.HistoricalCardlayoutBinding;
import com.seltavik.ld.dict.binding.ListItemVmBinding;
import com.seltavik.ld.dict.binding.ListOfTermItemsBinding;
import com.seltavik.ld.dict.binding.NavigationLayoutBinding;
import com.seltavik.ld.dict.binding.QuizListItemBinding;
import com.seltavik.ld.dict.binding.SmallTermListItemBinding;
import com.seltavik.ld.dict.binding.TechadLayoutBinding;
import com.seltavik.ld.dict.binding.TermDetailChildViewBinding;
import com.seltavik.ld.dict.binding.TermDetailGroupViewBinding;
import com.seltavik.ld.dict.binding.TopicItemsBinding;
import com.seltavik.ld.dict.binding.UspCommonFeaturesBinding;
import com.seltavik.ld.dict.binding.UspFeatureItemBinding;
import com.seltavik.ld.dict.binding.ZodiacListItemBinding;
import com.seltavik.ld.dict.binding.ActivityCableSizeCalSw600dpBinding;
import com.seltavik.ld.dict.binding.ActivityCalculatorsListBinding;
import com.seltavik.ld.dict.binding.ActivityCalculatorsListSw600dpBinding;
import com.seltavik.ld.dict.binding.ActivityCatlistBinding;
import com.seltavik.ld.dict.binding.ActivityCatlistIdiomsBinding;
import com.seltavik.ld.dict.binding.ActivityContactUsOptionsBinding;
import com.seltavik.ld.dict.binding.ActivityContributeBinding;
import com.seltavik.ld.dict.binding.ActivityDifferentialPressureCalBinding;
import com.seltavik.ld.dict.binding.ActivityDifferentialPressureCalSw600dpBinding;
import com.seltavik.ld.dict.binding.ActivityEventsCommonBinding;
import com.seltavik.ld.dict.binding.ActivityExperimentTopicsBinding;
import com.seltavik.ld.dict.binding.ActivityFavoritesBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance fields, so every instance reads the same static table and all instances behave
 * the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout ids and values are indices 1 to 63; the capacity of 63 equals the number
     * of entries the static block puts. Index 0 is never stored, because SparseIntArray.get
     * returns 0 for a missing key and getDataBinder treats any value of 0 or less as "not handled
     * here". This field is declared above the static block, and static initialisers run in source
     * order, so the block finds a non-null array.
     */
    private static final SparseIntArray layoutIdLookup = new SparseIntArray(63);

    /**
     * Handles indices 1 to 50 only; getDataBinder sends nothing else here. The tag is never null
     * on entry, because the caller throws first on a null tag. Each case returns a new binding
     * built over the passed view and component, or throws IllegalArgumentException naming the
     * layout and the tag it received. Cases with one variant accept only the "layout/" string,
     * while cases with a tablet variant also accept "layout-sw600dp/".
     */
    private final ViewDataBinding createBindingsFirstHalf(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
        // Case labels are the dense indices from layoutIdLookup, not resource ids, so each label
        // must equal the number the static block puts for the layout named in that case.
        // Renumbering one side without the other would send a view to the wrong case, where its
        // tag fails to match and the call throws.
        switch (localizedLayoutId) {
            // Index 1 is the number put for activity_bernoulli_theorem_cal. A tag that matches
            // neither string below reaches the throw, which repeats the received tag in its
            // message.
            case 1:
                if ("layout-sw600dp/activity_bernoulli_theorem_cal_0".equals(tag)) {
                    return new AddWordBinding(bindingComponent, view);
                } else if ("layout/activity_bernoulli_theorem_cal_0".equals(tag)) {
                    return new ActivityBernoulliTheoremCalBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_bernoulli_theorem_cal is invalid. Received: " + tag);
                }
            // For a layout with a tablet variant, the tag decides the class. For example,
            // "layout-sw600dp/activity_cable_size_cal_0" yields
            // ActivityCableSizeCalSw600dpBinding, while "layout/activity_cable_size_cal_0" yields
            // ActivityCableSizeCalBinding. Both come from the same resource id and so the same
            // index 2.
            case 2:
                if ("layout-sw600dp/activity_cable_size_cal_0".equals(tag)) {
                    return new ActivityCableSizeCalSw600dpBinding(bindingComponent, view);
                } else if ("layout/activity_cable_size_cal_0".equals(tag)) {
                    return new ActivityCableSizeCalBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_cable_size_cal is invalid. Received: " + tag);
                }
            // Here the default string is tested first, while other cases test the tablet string
            // first. Each test is an exact equals, and no tag can equal both strings, so the order
            // never changes which binding is returned.
            case 3:
                if ("layout/activity_calculators_list_0".equals(tag)) {
                    return new ActivityCalculatorsListBinding(bindingComponent, view);
                } else if ("layout-sw600dp/activity_calculators_list_0".equals(tag)) {
                    return new ActivityCalculatorsListSw600dpBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_calculators_list is invalid. Received: " + tag);
                }
            // Only the default variant exists for index 4. A view tagged with a "layout-sw600dp/"
            // string for this layout would throw rather than fall back to the default binding.
            case 4:
                if ("layout/activity_catlist_0".equals(tag)) {
                    return new ActivityCatlistBinding(bindingComponent, view);
                }
                // The if above returns, so this throw runs only when the tag differs from the one
                // accepted string. Single-variant cases use this form in place of an else branch,
                // with the same result.
                throw new IllegalArgumentException("The tag for activity_catlist is invalid. Received: " + tag);
            case 5:
                if ("layout/activity_catlist_idioms_0".equals(tag)) {
                    return new ActivityCatlistIdiomsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_catlist_idioms is invalid. Received: " + tag);
            case 6:
                if ("layout/activity_contact_us_options_0".equals(tag)) {
                    return new ActivityContactUsOptionsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_contact_us_options is invalid. Received: " + tag);
            case 7:
                if ("layout/activity_contribute_0".equals(tag)) {
                    return new ActivityContributeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_contribute is invalid. Received: " + tag);
            case 8:
                if ("layout/activity_differential_pressure_cal_0".equals(tag)) {
                    return new ActivityDifferentialPressureCalBinding(bindingComponent, view);
                } else if ("layout-sw600dp/activity_differential_pressure_cal_0".equals(tag)) {
                    return new ActivityDifferentialPressureCalSw600dpBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_differential_pressure_cal is invalid. Received: " + tag);
                }
            case 9:
                if ("layout/activity_events_common_0".equals(tag)) {
                    return new ActivityEventsCommonBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_events_common is invalid. Received: " + tag);
            case 10:
                if ("layout/activity_experiment_topics_0".equals(tag)) {
                    return new ActivityExperimentTopicsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_experiment_topics is invalid. Received: " + tag);
            case 11:
                if ("layout/activity_favorites_0".equals(tag)) {
                    return new ActivityFavoritesBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_favorites is invalid. Received: " + tag);
            case 12:
                if ("layout/activity_feature_detail_view_0".equals(tag)) {
                    return new ActivityFeatureDetailViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_feature_detail_view is invalid. Received: " + tag);
            case 13:
                if ("layout-sw600dp/activity_frequency_wavelength_cal_0".equals(tag)) {
                    return new ActivityFrequencyWavelengthCalSw600dpBinding(bindingComponent, view);
                } else if ("layout/activity_frequency_wavelength_cal_0".equals(tag)) {
                    return new ActivityFrequencyWavelengthCalBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_frequency_wavelength_cal is invalid. Received: " + tag);
                }
            case 14:
                if ("layout/activity_fullscreen_view_0".equals(tag)) {
                    return new ActivityFullscreenViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_fullscreen_view is invalid. Received: " + tag);
            case 15:
                if ("layout/activity_fullscreen_view_new_0".equals(tag)) {
                    return new ActivityFullscreenViewNewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_fullscreen_view_new is invalid. Received: " + tag);
            // Index 16 accepts two tag strings and returns a separate binding class for each.
            // Adding a third variant would need another equals branch here, or its views would
            // throw.
            case 16:
                if ("layout/activity_getquilles_0".equals(tag)) {
                    return new ActivityGetquillesBinding(bindingComponent, view);
                } else if ("layout-sw600dp/activity_getquilles_0".equals(tag)) {
                    return new ActivityGetquillesSw600dpBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_getquilles is invalid. Received: " + tag);
                }
            case 17:
                if ("layout/activity_help_0".equals(tag)) {
                    return new ActivityHelpBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
            case 18:
                if ("layout-sw600dp/activity_horse_power_cal_0".equals(tag)) {
                    return new ActivityHorsePowerCalSw600dpBinding(bindingComponent, view);
                } else if ("layout/activity_horse_power_cal_0".equals(tag)) {
                    return new ActivityHorsePowerCalBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_horse_power_cal is invalid. Received: " + tag);
                }
            case 19:
                if ("layout/activity_horse_power_watt_cal_0".equals(tag)) {
                    return new ActivityHorsePowerWattCalBinding(bindingComponent, view);
                } else if ("layout-sw600dp/activity_horse_power_watt_cal_0".equals(tag)) {
                    return new ActivityHorsePowerWattCalSw600dpBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_horse_power_watt_cal is invalid. Received: " + tag);
                }
            case 20:
                if ("layout/activity_list_of_terms_0".equals(tag)) {
                    return new ActivityListOfTermsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_list_of_terms is invalid. Received: " + tag);
            case 21:
                if ("layout/activity_marvel_grid_list_0".equals(tag)) {
                    return new ActivityMarvelGridListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_marvel_grid_list is invalid. Received: " + tag);
            case 22:
                if ("layout-sw600dp/activity_milling_speed_cal_0".equals(tag)) {
                    return new ActivityMillingSpeedCalSw600dpBinding(bindingComponent, view);
                } else if ("layout/activity_milling_speed_cal_0".equals(tag)) {
                    return new ActivityMillingSpeedCalBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_milling_speed_cal is invalid. Received: " + tag);
                }
            case 23:
                if ("layout/activity_more_game_0".equals(tag)) {
                    return new ActivityMoreGameBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_more_game is invalid. Received: " + tag);
            // Worked path for activity_ohm_law_cal: the static block puts 24, getDataBinder
            // computes (24 - 1) / 50 = 0 and calls this method, and a tag of
            // "layout-sw600dp/activity_ohm_law_cal_0" returns ActivityOhmLawCalSw600dpBinding.
            case 24:
                if ("layout-sw600dp/activity_ohm_law_cal_0".equals(tag)) {
                    return new ActivityOhmLawCalSw600dpBinding(bindingComponent, view);
                } else if ("layout/activity_ohm_law_cal_0".equals(tag)) {
                    return new ActivityOhmLawCalBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_ohm_law_cal is invalid. Received: " + tag);
                }
            case 25:
                if ("layout-sw600dp/activity_power_factor_cal_0".equals(tag)) {
                    return new ActivityPowerFactorCalSw600dpBinding(bindingComponent, view);
                } else if ("layout/activity_power_factor_cal_0".equals(tag)) {
                    return new ActivityPowerFactorCalBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_power_factor_cal is invalid. Received: " + tag);
                }
            case 26:
                if ("layout/activity_premium_0".equals(tag)) {
                    return new ActivityPremiumBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_premium is invalid. Received: " + tag);
            case 27:
                if ("layout/activity_puzzle_game_0".equals(tag)) {
                    return new ActivityPuzzleGameBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_puzzle_game is invalid. Received: " + tag);
            case 28:
                if ("layout/activity_puzzle_image_list_0".equals(tag)) {
                    return new ActivityPuzzleImageListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_puzzle_image_list is invalid. Received: " + tag);
            case 29:
                if ("layout/activity_quiz_0".equals(tag)) {
                    return new ActivityQuizBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_quiz is invalid. Received: " + tag);
            case 30:
                if ("layout/activity_quotes_list_0".equals(tag)) {
                    return new ActivityQuotesListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_quotes_list is invalid. Received: " + tag);
            case 31:
                if ("layout-sw600dp/activity_resistor_color_code_cal_0".equals(tag)) {
                    return new ActivityResistorColorCodeCalSw600dpBinding(bindingComponent, view);
                } else if ("layout/activity_resistor_color_code_cal_0".equals(tag)) {
                    return new ActivityResistorColorCodeCalBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_resistor_color_code_cal is invalid. Received: " + tag);
                }
            // The class returned is chosen by this case, not by the layout name. Index 32, for
            // activity_score_card_changed, yields ScoreCardBinding, so renaming either the layout
            // or the class means updating this case and the static block together.
            case 32:
                if ("layout/activity_score_card_changed_0".equals(tag)) {
                    return new ScoreCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_score_card_changed is invalid. Received: " + tag);
            // Index 33, for activity_search, likewise returns SearchResultBinding, whose name
            // differs from the layout name. Only the default tag is accepted.
            case 33:
                if ("layout/activity_search_0".equals(tag)) {
                    return new SearchResultBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
            case 34:
                if ("layout/activity_select_category_for_quiz_0".equals(tag)) {
                    return new ActivitySelectCategoryForQuizBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_select_category_for_quiz is invalid. Received: " + tag);
            case 35:
                if ("layout/activity_select_catlist_0".equals(tag)) {
                    return new ActivitySelectCatlistBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_select_catlist is invalid. Received: " + tag);
            case 36:
                if ("layout/activity_simple_calculators_0".equals(tag)) {
                    return new ActivitySimpleCalculatorsBinding(bindingComponent, view);
                } else if ("layout-sw600dp/activity_simple_calculators_0".equals(tag)) {
                    return new ActivitySimpleCalculatorsSw600dpBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_simple_calculators is invalid. Received: " + tag);
                }
            case 37:
                if ("layout/activity_splash_0".equals(tag)) {
                    return new ActivitySplashBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
            case 38:
                if ("layout/activity_spot_me_quiz_0".equals(tag)) {
                    return new ActivitySpotMeQuizBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_spot_me_quiz is invalid. Received: " + tag);
            case 39:
                if ("layout/activity_termsdetail_0".equals(tag)) {
                    return new ActivityTermsdetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_termsdetail is invalid. Received: " + tag);
            case 40:
                if ("layout/activity_termsdetail_large_img_view_0".equals(tag)) {
                    return new ActivityTermsdetailLargeImgViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_termsdetail_large_img_view is invalid. Received: " + tag);
            case 41:
                if ("layout/activity_torque_power_cal_0".equals(tag)) {
                    return new ActivityTorquePowerCalBinding(bindingComponent, view);
                } else if ("layout-sw600dp/activity_torque_power_cal_0".equals(tag)) {
                    return new ActivityTorquePowerCalSw600dpBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_torque_power_cal is invalid. Received: " + tag);
                }
            case 42:
                if ("layout-sw600dp/activity_velocity_of_sound_cal_0".equals(tag)) {
                    return new ActivityVelocityOfSoundCalSw600dpBinding(bindingComponent, view);
                } else if ("layout/activity_velocity_of_sound_cal_0".equals(tag)) {
                    return new ActivityVelocityOfSoundCalBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_velocity_of_sound_cal is invalid. Received: " + tag);
                }
            case 43:
                if ("layout/activity_voltage_current_resistance_power_cal_0".equals(tag)) {
                    return new ActivityVoltageCurrentResistancePowerCalBinding(bindingComponent, view);
                } else if ("layout-sw600dp/activity_voltage_current_resistance_power_cal_0".equals(tag)) {
                    return new ActivityVoltageCurrentResistancePowerCalSw600dpBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_voltage_current_resistance_power_cal is invalid. Received: " + tag);
                }
            case 44:
                if ("layout/activity_young_modulus_cal_0".equals(tag)) {
                    return new ActivityYoungModulusCalBinding(bindingComponent, view);
                } else if ("layout-sw600dp/activity_young_modulus_cal_0".equals(tag)) {
                    return new ActivityYoungModulusCalSw600dpBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_young_modulus_cal is invalid. Received: " + tag);
                }
            // Indices 45 to 50 cover item, card, dialog and fragment layouts rather than screen
            // layouts. The dispatch is the same: one accepted tag string, otherwise a throw.
            case 45:
                if ("layout/calc_list_item_0".equals(tag)) {
                    return new CalcListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for calc_list_item is invalid. Received: " + tag);
            case 46:
                if ("layout/card_more_games_0".equals(tag)) {
                    return new CardMoreGamesBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for card_more_games is invalid. Received: " + tag);
            case 47:
                if ("layout/dialog_edit_0".equals(tag)) {
                    return new DialogEditBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_edit is invalid. Received: " + tag);
            case 48:
                if ("layout/dialog_eea_consent_0".equals(tag)) {
                    return new DialogEeaConsentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_eea_consent is invalid. Received: " + tag);
            case 49:
                if ("layout/event_recycler_view_0".equals(tag)) {
                    return new EventRecyclerViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for event_recycler_view is invalid. Received: " + tag);
            // Index 50 is the last index this method handles, since (50 - 1) / 50 = 0 routes it
            // here, while 51 goes to the second method.
            case 50:
                if ("layout/fragment_flyer_0".equals(tag)) {
                    return new FragmentFlyerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_flyer is invalid. Received: " + tag);
            // Reached only for an index outside 1 to 50. getDataBinder never routes such an index
            // here, so this returns null only if the switch and the static table stop agreeing.
            default:
                return null;
        }
    }

    /**
     * Handles indices 51 to 63, the remaining entries of the table, with the same contract as the
     * first method. It returns a new binding when the tag matches and throws
     * IllegalArgumentException with the received tag when it does not. All its layouts have a
     * single default variant.
     */
    private final ViewDataBinding createBindingsSecondHalf(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
        // Labels run from 51 to 63 and must equal the numbers put for the same layouts in the
        // static block.
        switch (localizedLayoutId) {
            // Index 51 is the first routed here, because (51 - 1) / 50 = 1 in getDataBinder's
            // integer division.
            case 51:
                if ("layout/historical_cardlayout_0".equals(tag)) {
                    return new HistoricalCardlayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for historical_cardlayout is invalid. Received: " + tag);
            case 52:
                if ("layout/list_item_vm_0".equals(tag)) {
                    return new ListItemVmBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_vm is invalid. Received: " + tag);
            case 53:
                if ("layout/list_of_term_items_0".equals(tag)) {
                    return new ListOfTermItemsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_of_term_items is invalid. Received: " + tag);
            case 54:
                if ("layout/navigation_layout_0".equals(tag)) {
                    return new NavigationLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for navigation_layout is invalid. Received: " + tag);
            case 55:
                if ("layout/quiz_list_item_0".equals(tag)) {
                    return new QuizListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for quiz_list_item is invalid. Received: " + tag);
            case 56:
                if ("layout/small_term_list_item_0".equals(tag)) {
                    return new SmallTermListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for small_term_list_item is invalid. Received: " + tag);
            case 57:
                if ("layout/techad_layout_0".equals(tag)) {
                    return new TechadLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for techad_layout is invalid. Received: " + tag);
            case 58:
                if ("layout/term_detail_child_view_0".equals(tag)) {
                    return new TermDetailChildViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for term_detail_child_view is invalid. Received: " + tag);
            case 59:
                if ("layout/term_detail_group_view_0".equals(tag)) {
                    return new TermDetailGroupViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for term_detail_group_view is invalid. Received: " + tag);
            case 60:
                if ("layout/topic_items_0".equals(tag)) {
                    return new TopicItemsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for topic_items is invalid. Received: " + tag);
            case 61:
                if ("layout/usp_common_features_0".equals(tag)) {
                    return new UspCommonFeaturesBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for usp_common_features is invalid. Received: " + tag);
            case 62:
                if ("layout/usp_feature_item_0".equals(tag)) {
                    return new UspFeatureItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for usp_feature_item is invalid. Received: " + tag);
            // Index 63 is the highest value the static block stores. A new layout would take 64,
            // which still routes here, since (64 - 1) / 50 = 1, and would need a matching case.
            case 63:
                if ("layout/zodiac_list_item_0".equals(tag)) {
                    return new ZodiacListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for zodiac_list_item is invalid. Received: " + tag);
            // Indices 64 to 100 would land here and return null. The static block stores none of
            // them, so nothing reaches this branch while the table and the switches match.
            default:
                return null;
        }
    }

    /**
     * Returns the other mappers to be used with this one. Here that is a single mapper from the
     * androidx data-binding base adapters library.
     */
    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 1 matches the single mapper added below.
        List<DataBinderMapper> dependencies = new ArrayList<>(1);
        // A new instance is created on every call, so callers do not share the returned list or
        // its mapper.
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    /**
     * Resolves a single root view. An unknown layout id gives null, a known id with an untagged
     * view throws RuntimeException, and a known id with a tagged view reaches one of the two
     * switch methods by index range.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a layout id never put in the static block. For example,
        // a layout without data binding yields 0 and is handled by the check below.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        // Returning null before the tag check means untagged views of unrelated layouts never
        // cause an exception here.
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The tag string names the layout folder and file the view came from, which is how the
        // switch methods tell a default variant from a tablet variant that shares one resource id.
        Object tag = view.getTag();
        // The null check happens once here, so neither switch method needs its own. A tag that is
        // present but wrong still throws later, as IllegalArgumentException.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Bindings are split across two methods of at most 50 layouts each
        switch ((localizedLayoutId - 1) / 50) {
            // Quotient 0 covers indices 1 to 50. For example, index 24 gives 23 / 50 = 0.
            case 0:
                return createBindingsFirstHalf(bindingComponent, view, localizedLayoutId, tag);
            // Quotient 1 covers indices 51 to 100. For example, index 63 gives 62 / 50 = 1.
            case 1:
                return createBindingsSecondHalf(bindingComponent, view, localizedLayoutId, tag);
            // A quotient of 2 or more needs an index above 100, and the table holds none, so this
            // returns null rather than throwing.
            default:
                return null;
        }
    }

    /**
     * Variant for a layout whose binding spans several root views. The only condition checked is
     * whether the first view has a tag, and every path that does not throw returns null, so none
     * of this mapper's layouts is bound from a view array.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, so no index error can occur.
        if (views == null || views.length == 0) {
            return null;
        }
        // Only the first view is examined. For a known layout id whose first view has no tag, this
        // throws RuntimeException, the same exception as the single-view method.
        if (layoutIdLookup.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Reached for unknown layout ids and for tagged first views alike, so this method never
        // builds a binding.
        return null;
    }

    static {
        // The local name refers to the same static array. Every put below writes into
        // layoutIdLookup, and this block runs once before any method can read it.
        SparseIntArray sparseIntArray = layoutIdLookup;
        // Each put pairs a layout resource id with the case label that builds its binding. Layouts
        // with a tablet variant share one resource id, so one entry covers both variants and the
        // tag decides between them.
        sparseIntArray.put(R.layout.activity_bernoulli_theorem_cal, 1);
        sparseIntArray.put(R.layout.activity_cable_size_cal, 2);
        sparseIntArray.put(R.layout.activity_calculators_list, 3);
        sparseIntArray.put(R.layout.activity_catlist, 4);
        sparseIntArray.put(R.layout.activity_catlist_idioms, 5);
        sparseIntArray.put(R.layout.activity_contact_us_options, 6);
        sparseIntArray.put(R.layout.activity_contribute, 7);
        sparseIntArray.put(R.layout.activity_differential_pressure_cal, 8);
        sparseIntArray.put(R.layout.activity_events_common, 9);
        sparseIntArray.put(R.layout.activity_experiment_topics, 10);
        sparseIntArray.put(R.layout.activity_favorites, 11);
        sparseIntArray.put(R.layout.activity_feature_detail_view, 12);
        sparseIntArray.put(R.layout.activity_frequency_wavelength_cal, 13);
        sparseIntArray.put(R.layout.activity_fullscreen_view, 14);
        sparseIntArray.put(R.layout.activity_fullscreen_view_new, 15);
        sparseIntArray.put(R.layout.activity_getquilles, 16);
        sparseIntArray.put(R.layout.activity_help, 17);
        sparseIntArray.put(R.layout.activity_horse_power_cal, 18);
        sparseIntArray.put(R.layout.activity_horse_power_watt_cal, 19);
        sparseIntArray.put(R.layout.activity_list_of_terms, 20);
        sparseIntArray.put(R.layout.activity_marvel_grid_list, 21);
        sparseIntArray.put(R.layout.activity_milling_speed_cal, 22);
        sparseIntArray.put(R.layout.activity_more_game, 23);
        sparseIntArray.put(R.layout.activity_ohm_law_cal, 24);
        sparseIntArray.put(R.layout.activity_power_factor_cal, 25);
        sparseIntArray.put(R.layout.activity_premium, 26);
        sparseIntArray.put(R.layout.activity_puzzle_game, 27);
        sparseIntArray.put(R.layout.activity_puzzle_image_list, 28);
        sparseIntArray.put(R.layout.activity_quiz, 29);
        sparseIntArray.put(R.layout.activity_quotes_list, 30);
        sparseIntArray.put(R.layout.activity_resistor_color_code_cal, 31);
        // The value 32 here must match case 32, which returns ScoreCardBinding for this layout.
        sparseIntArray.put(R.layout.activity_score_card_changed, 32);
        sparseIntArray.put(R.layout.activity_search, 33);
        sparseIntArray.put(R.layout.activity_select_category_for_quiz, 34);
        sparseIntArray.put(R.layout.activity_select_catlist, 35);
        sparseIntArray.put(R.layout.activity_simple_calculators, 36);
        sparseIntArray.put(R.layout.activity_splash, 37);
        sparseIntArray.put(R.layout.activity_spot_me_quiz, 38);
        sparseIntArray.put(R.layout.activity_termsdetail, 39);
        sparseIntArray.put(R.layout.activity_termsdetail_large_img_view, 40);
        sparseIntArray.put(R.layout.activity_torque_power_cal, 41);
        sparseIntArray.put(R.layout.activity_velocity_of_sound_cal, 42);
        sparseIntArray.put(R.layout.activity_voltage_current_resistance_power_cal, 43);
        sparseIntArray.put(R.layout.activity_young_modulus_cal, 44);
        sparseIntArray.put(R.layout.calc_list_item, 45);
        sparseIntArray.put(R.layout.card_more_games, 46);
        sparseIntArray.put(R.layout.dialog_edit, 47);
        sparseIntArray.put(R.layout.dialog_eea_consent, 48);
        sparseIntArray.put(R.layout.event_recycler_view, 49);
        // 50 is the last value served by createBindingsFirstHalf. Reordering these entries is
        // harmless as long as each value still matches its case label.
        sparseIntArray.put(R.layout.fragment_flyer, 50);
        // 51 is the first value served by createBindingsSecondHalf, since (51 - 1) / 50 = 1.
        sparseIntArray.put(R.layout.historical_cardlayout, 51);
        sparseIntArray.put(R.layout.list_item_vm, 52);
        sparseIntArray.put(R.layout.list_of_term_items, 53);
        sparseIntArray.put(R.layout.navigation_layout, 54);
        sparseIntArray.put(R.layout.quiz_list_item, 55);
        sparseIntArray.put(R.layout.small_term_list_item, 56);
        sparseIntArray.put(R.layout.techad_layout, 57);
        sparseIntArray.put(R.layout.term_detail_child_view, 58);
        sparseIntArray.put(R.layout.term_detail_group_view, 59);
        sparseIntArray.put(R.layout.topic_items, 60);
        sparseIntArray.put(R.layout.usp_common_features, 61);
        sparseIntArray.put(R.layout.usp_feature_item, 62);
        // The final entry brings the table to 63 values, matching the capacity given at the field
        // declaration. If two layouts were put with the same value, both would reach the same
        // case, and one of them would always throw on its tag.
        sparseIntArray.put(R.layout.zodiac_list_item, 63);
    }
}
