/*
 * Shows the observed member's masked credit card. onCreate inflates the layout and registers a
 * member observer that fills the last four digits and the brand icon each time a member arrives.
 * onPostCreate sets the toolbar title once creation has finished.
 */
package com.miraro.cellwine.member_plan

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.data.ViewModelObservers
import app.ui.BaseActivity
import com.miraro.cellwine.R
import com.miraro.cellwine.room.local_storage_data.Member

class CreditCardInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_card_info)

        ViewModelObservers(this).observeMember { member: Member? ->
            showCardInfo(member)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setToolbarTitleRes(R.string.k_6_0_setting_creditcard_info)
    }


    private fun showCardInfo(member: Member?) {
        // A null member leaves the views as the layout defines them.
        if (member == null) {
            return
        }
        val txtCardLastFour = findViewById<TextView>(R.id.tv_credit_card_last_four)
        // Prefixes an asterisk, so a last four of 1234 is shown as *1234.
        txtCardLastFour.text = String.format("*%s", member.memberPlanCardLastFour)
        val imgCardBrand = findViewById<ImageView>(R.id.img_card_brand)
        imgCardBrand.setImageResource(member.getCardIconResId())
    }
}
