/*
 * Shows serving details for one wine, from either a member wine or a global wine record.
 * onCreateView inflates the view binding. onViewCreated then reads the fragment arguments and uses
 * the key that is present to pick which record to observe through ViewModelObservers. Each emitted
 * record is passed to a bind method. Each bind method fills optional text views and shows the
 * no-value string wherever a field is null or blank.
 */
package com.miraro.cellwine.wine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.FragmentWineDetailBinding
import app.data.ViewModelObservers
import app.ui.ActivityAwareFragment
import util.StringLocalizer
import text.StringUtils
import com.miraro.cellwine.R
import com.miraro.cellwine.room.local_storage_data.GlobalVintageWine
import com.miraro.cellwine.room.local_storage_data.GlobalWine
import com.miraro.cellwine.room.local_storage_data.MemberWine

class WineDetailFragment : ActivityAwareFragment() {

    private lateinit var viewBinding: FragmentWineDetailBinding

    companion object {
        /**
         * Which of these two argument keys is present decides the data source that onViewCreated
         * observes.
         */
        private const val MY_WINE_ID_KEY = "my_wine_id"
        private const val WINE_ID_KEY = "wine_id"

        /**
         * Stores the id under MY_WINE_ID_KEY, so the fragment observes a member wine.
         */
        fun newInstance(wineId: String): WineDetailFragment {
            val args = Bundle().apply {
                putString(MY_WINE_ID_KEY, wineId)
            }
            return WineDetailFragment().apply {
                arguments = args
            }
        }

        /**
         * Stores the id under WINE_ID_KEY, so the fragment observes a global wine.
         */
        fun newInstanceForWineId(wineId: String): WineDetailFragment {
            val args = Bundle().apply {
                putString(WINE_ID_KEY, wineId)
            }
            return WineDetailFragment().apply {
                arguments = args
            }
        }

        /**
         * A null emission is ignored, so the views keep whatever text they last showed.
         */
        private fun handleMemberWine(fragment: WineDetailFragment, wine: MemberWine?) {
            if (wine == null) {
                return
            }
            fragment.bindMemberWine(wine)
        }

        private fun handleGlobalWine(fragment: WineDetailFragment, wine: GlobalWine?) {
            if (wine == null) {
                return
            }
            fragment.bindGlobalWine(wine)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be assigned here before any bind method runs, because reading the
        // lateinit field earlier throws.
        viewBinding = FragmentWineDetailBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()

        // The member key is checked first, so it wins if both keys are present. If neither is
        // present, nothing is observed and the views keep their layout text.
        if (args.containsKey(MY_WINE_ID_KEY)) {
            // getString falls back to an empty id if the key maps to null.
            ViewModelObservers(
                activity
            ).observeMemberWine(
                args.getString(MY_WINE_ID_KEY, "")
            ) {
                handleMemberWine(
                    this, it
                )
            }
        } else if (args.containsKey(WINE_ID_KEY)) {
            ViewModelObservers(
                activity
            ).observeGlobalWine(
                args.getString(WINE_ID_KEY, "")
            ) {
                handleGlobalWine(
                    this, it
                )
            }
        }
    }

    private fun bindMemberWine(wine: MemberWine) {
        // The binding exposes these views as nullable. When temperature is absent, this returns
        // early, so none of the other fields are bound either.
        if (viewBinding.temperature == null) {
            return
        }

        // For example, a temperature of "16" displays as "16 ℃", while null or "  " displays the
        // no-value string.
        viewBinding.temperature?.setText(
            if (wine.temperature == null || StringUtils.isBlank(
                    wine.temperature
                )
            ) getString(R.string.k_system_novalue) else String.format(
                "%s ℃",
                wine.temperature
            )
        )
        // For example, a decantMinute of "30" displays as "30" followed by a space and the
        // localized minutes label.
        viewBinding.decantingTime?.setText(
            if (wine.decantMinute == null || StringUtils.isBlank(
                    wine.decantMinute
                )
            ) getString(
                R.string.k_system_novalue
            ) else String.format(
                "%s %s", wine.decantMinute,
                getString(R.string.k_3_3_decantingtime_mins)
            )
        )
        // Only the begin year chooses between the placeholder and the range. With begin "2020" and
        // end "2030", the text is "2020-2030".
        viewBinding.drinkingWindows?.setText(
            if (wine.drinkingWindowsBeginYear == null || StringUtils.isBlank(
                    wine.drinkingWindowsBeginYear
                )
            ) getString(
                R.string.k_system_novalue
            ) else String.format(
                "%s-%s",
                wine.drinkingWindowsBeginYear,
                wine.drinkingWindowsEndYear
            )
        )
        // The region view receives the foodpairingId passed through StringLocalizer for the
        // current activity.
        viewBinding.region?.setText(
            if (wine.foodpairingId == null || StringUtils.isBlank(
                    wine.foodpairingId
                )
            ) getString(
                R.string.k_system_novalue
            ) else StringLocalizer(activity).localize(wine.foodpairingId)
        )
    }

    /**
     * Sets only temperature and region. The decanting and drinking-window views are left unchanged
     * here.
     */
    fun bindGlobalWine(globalWine: GlobalWine) {
        if (viewBinding.temperature == null) {
            return
        }

        viewBinding.temperature?.setText(
            if (globalWine.temperature == null || StringUtils.isBlank(
                    globalWine.temperature
                )
            ) getString(R.string.k_system_novalue) else String.format(
                "%s ℃",
                globalWine.temperature
            )
        )

        viewBinding.region?.setText(
            if (globalWine.foodpairingId == null || StringUtils.isBlank(globalWine.foodpairingId)) getString(
                R.string.k_system_novalue
            ) else StringLocalizer(activity).localize(globalWine.foodpairingId)
        )
    }

    /**
     * Has no temperature guard, so it writes whenever its own target views exist. It fills the two
     * fields that bindGlobalWine leaves alone.
     */
    fun bindGlobalVintageWine(globalWine: GlobalVintageWine) {
        viewBinding.decantingTime?.setText(
            if (globalWine.decantMinute == null || StringUtils.isBlank(
                    globalWine.decantMinute
                )
            ) getString(
                R.string.k_system_novalue
            ) else String.format(
                "%s %s", globalWine.decantMinute,
                getString(R.string.k_3_3_decantingtime_mins)
            )
        )
        viewBinding.drinkingWindows?.setText(
            if (globalWine.drinkingWindowsBeginYear == null || StringUtils.isBlank(
                    globalWine.drinkingWindowsBeginYear
                )
            ) getString(
                R.string.k_system_novalue
            ) else String.format(
                "%s-%s",
                globalWine.drinkingWindowsBeginYear,
                globalWine.drinkingWindowsEndYear
            )
        )
    }

}
