/*
 * Turns a list of billing SkuDetails into donation rows, each with a title, a price and a tinted
 * icon. At construction it builds a map from SKU id to drawable resource by pairing two resource
 * arrays by index, and getView looks up each item's sku in that map. Rows are recycled through a
 * ViewHolder kept in the view's tag, so findViewById runs only when a row is first inflated.
 */
package ua.jalrono.heneraliuk.chromeosupdates.adapters2

import android.content.Context
import android.graphics.PorterDuff
import android.support.v4.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.android.billingclient.api.SkuDetails

import ua.jalrono.heneraliuk.chromeosupdates.R

class DonationAdapter(context: Context, skuDetails: List<SkuDetails>) : ArrayAdapter<SkuDetails>(context, 0, skuDetails) {

    private val mIcons: HashMap<String, Int> = HashMap()
    inner class ViewHolder {
        lateinit var tvTitle: TextView
        lateinit var tvPrice: TextView
        lateinit var ivIcon: ImageView
    }

    init {
        loadIcons(context)
    }

    /**
     * Load icons IDs to {@link DonationAdapter#mIcons} map
     */
    private fun loadIcons(context: Context) {
        val resources = context.resources
        val icons = resources.obtainTypedArray(R.array.donate_icons_ids)
        val skuNames = resources.getStringArray(R.array.donation_items_ids)
        for (i in skuNames.indices) {
            // Pairs the two arrays by index, so the i-th SKU id gets the i-th icon; an entry that
            // is not a resource yields -1.
            mIcons[skuNames[i]] = icons.getResourceId(i, -1)
        }
        // The TypedArray must be recycled once it has been read.
        icons.recycle()
    }

    /**
     * Removes parenthesized parts (with the leading space) from the title.
     */
    private fun stripParentheses(title: String): String {
        // The lazy .*? removes each group on its own: "A (x) b (y)" becomes "A b", where a greedy
        // match would leave only "A".
        val regex = " \\(.*?\\)".toRegex()
        return regex.replace(title, "")
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View? = convertView

        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.donations_item_row, parent, false)
            val holder = ViewHolder()
            holder.tvTitle = view!!.findViewById(R.id.donation_item_title)
            holder.tvPrice = view.findViewById(R.id.donation_item_price)
            holder.ivIcon = view.findViewById(R.id.donation_icon)
            view.tag = holder
        }

        val holder = view!!.tag as ViewHolder
        val item = getItem(position)
        val description = stripParentheses(item!!.title)
        holder.tvTitle.text = description
        holder.tvPrice.text = item.price
        // Throws if the item's sku is not listed in donation_items_ids.
        holder.ivIcon.setImageResource(mIcons[item.sku]!!)
        // MULTIPLY mode tints the icon with the accent color.
        holder.ivIcon.setColorFilter(ResourcesCompat.getColor(context.resources,
                R.color.colorAccent,
                null), PorterDuff.Mode.MULTIPLY)
        return view
    }
}
