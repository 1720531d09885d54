/*
 * Shows one wine search result in a recycler row: `bind` fills the card's views from a
 * `SearchWineItem` and stores the item in the row's tag, and `setOnClickListener` wires taps on
 * the whole row.
 */
package app.notification

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.WineCardBinding
import flag.CountryFlagLoader
import app.search.SearchWineItem
import com.miraro.cellwine.R
import com.squareup.picasso.Picasso

class WineCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Binding views are read with safe calls, so any view the layout does not contain is skipped
     * instead of failing.
     */
    private val binding = WineCardBinding.bind(itemView)

    fun bind(wineItem: SearchWineItem) {
        itemView.tag = wineItem

        binding.wineImage?.let { wineImageView ->
            Picasso.get().cancelRequest(wineImageView)
            wineImageView.setImageResource(R.mipmap.no_wine_default)
            // Only a non-blank URL starts a network load; null or blank URLs keep the default
            // image.
            if (!wineItem.imageUrl.isNullOrBlank()) {
                Picasso.get().load(wineItem.imageUrl).placeholder(R.color.colorGray).error(R.mipmap.no_wine_default).into(binding.wineImage)
            }
        }

        binding.nameText?.text = wineItem.name
        binding.wineryText?.text = wineItem.winery

        binding.flagImage?.setImageDrawable(CountryFlagLoader.getFlag(itemView.context, wineItem.country))

        binding.regionText?.text = wineItem.region
        // A null description becomes empty text, which clears the previous row's text.
        binding.descriptionText?.text = wineItem.description ?: ""

        // Any wine type other than exactly "white", "red" or "rose" gets the generic icon.
        binding.wineTypeImage?.let { colorImage ->
            when (wineItem.wineType) {
                "white" -> colorImage.setImageResource(R.mipmap.wine_white_24_w_100_1)
                "red" -> colorImage.setImageResource(R.mipmap.wine_red_24_b_30)
                "rose" -> colorImage.setImageResource(R.mipmap.wine_rose_24)
                else -> colorImage.setImageResource(R.mipmap.wine_other_24_w_100_1)
            }
        }
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }
}
