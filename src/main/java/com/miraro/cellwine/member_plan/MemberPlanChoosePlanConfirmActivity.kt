package com.miraro.cellwine.member_plan

import android.os.Bundle
import android.view.LayoutInflater
import app.binding.ChoosePlanConfirmBinding
import app.data.ViewModelObservers
import app.ui.BaseActivity
import com.miraro.cellwine.R
import com.miraro.cellwine.room.local_storage_data.Member
import java.text.SimpleDateFormat
import java.util.Locale

class MemberPlanChoosePlanConfirmActivity : BaseActivity() {
    private lateinit var binding: ChoosePlanConfirmBinding

    // Input and output patterns for the plan end date
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

    /**
     * Reformats the member's date from "yyyy-MM-dd hh:mm:ss" to "yyyy/MM/dd".
     * Returns an empty string when the date can't be parsed.
     */
    private fun formatDate(member: Member): String {
        // Starts empty so that a failed parse leaves "" and bindPlan still fills in the card
        // fields.
        var formattedDate = ""
        try {
            val date = dateTimeFormat.parse(member.memberPlanEndsAt)
            formattedDate = dateFormat.format(date)

        } catch (e: Exception) {
            // leave the date empty

        }

        return formattedDate
    }

    private fun bindPlan(member: Member?) {
        // A null delivery leaves whatever an earlier member bound still on screen.
        if (member == null) {
            return
        }
        // format the card last four value and display it in the text view
        binding.creditCardLastFourText.text = String.format("*%s", member.memberPlanCardLastFour)
        // set the card brand icon
        binding.cardBrandImage.setImageResource(member.cardIconResId)
        // format the date and display it in the text view
        val dateTemplate = getString(R.string.k_6_3_setting_afterchange_newplan_text)
        // The template gets the reformatted end date as its only argument. Parsing failures show
        // it with an empty date.
        binding.newPlanStartDateText.text = String.format(dateTemplate, formatDate(member))


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChoosePlanConfirmBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Registered only after binding is assigned, because bindPlan writes to the lateinit
        // binding and would throw if a member arrived earlier.
        val viewModelObservers = ViewModelObservers(this)

        // rebind the plan details whenever the member is delivered
        viewModelObservers.observeMember { member ->
            bindPlan(member)
        }

        // button text is the pay label followed by the monthly price text
        binding.continuePlanButton.text = String.format(
            "%s %s",
            getString(R.string.k_6_6_setting_changeplan_pay_button),
            getString(R.string.k_6_4_setting_upgrate_price_monthly_text)
        )

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreate, once the content view has been set.
        setToolbarTitleRes(R.string.k_6_6_2_setting_pay_title)
    }
}
