/*
 * Shows a list of TestType entries in a RecyclerView. Each entry gets one inflated row, coloured
 * and given an icon by its position from two resource arrays, and a tap reports the row's
 * position. Data comes in only through setTestTypes. onCreateViewHolder stores the parent's
 * context, and onBindViewHolder needs that context to read the arrays, so a holder must be created
 * before any bind.
 */
package com.lanneren.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanneren.R
import com.lanneren.ResourceIds
import com.lanneren.models.TestType

class TestTypeAdapter(private val clickListener: (Int) -> Boolean) :
    RecyclerView.Adapter<TestTypeAdapter.TestTypeViewHolder>() {
    /**
     * Null until the first onCreateViewHolder; while it is null, the !! on the colour array in
     * onBindViewHolder would throw.
     */
    private var context: Context? = null
    private var testTypes = arrayListOf<TestType>()

    override fun getItemCount(): Int {
        return testTypes.size
    }

    override fun onBindViewHolder(holder: TestTypeViewHolder, position: Int) {
        val testType = testTypes[position]

        val iconArray = context?.resources?.obtainTypedArray(R.array.icons)
        val colorArray = context?.resources?.obtainTypedArray(R.array.color)!!
        // Fall back to the first colour when the entry at this position is missing
        val colorString = colorArray.getString(position) ?: colorArray.getString(0)

        holder.itemView.findViewById<AppCompatTextView>(ResourceIds.idFirst).text = testType.name
        holder.itemView.findViewById<ConstraintLayout>(ResourceIds.idFourth)
            .setBackgroundColor(Color.parseColor(colorString))
        holder.itemView.findViewById<AppCompatImageView>(ResourceIds.idSecond)
            .setImageResource(iconArray!!.getResourceId(position, 0))
        holder.itemView.findViewById<AppCompatTextView>(ResourceIds.idThird).text = "${testType.testCount} Tests"

        // Every bind obtains fresh arrays, so both are recycled here and must not be read after
        // this.
        iconArray.recycle()
        colorArray.recycle()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestTypeViewHolder {
        context = parent.context;
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_test_type, parent, false)
        return TestTypeViewHolder(itemView, clickListener)
    }

    /**
     * Stores the given list itself and redraws every row; changes the caller makes to that list
     * afterwards appear only on a later rebind.
     */
    fun setTestTypes(testTypes: ArrayList<TestType>) {
        this.testTypes = testTypes
        notifyDataSetChanged()
    }

    class TestTypeViewHolder(itemView: View, clickListener: (Int) -> Boolean) :
        RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder has no bound
                // position; the listener's Boolean result is ignored.
                clickListener(adapterPosition)
            }
        }
    }
}
