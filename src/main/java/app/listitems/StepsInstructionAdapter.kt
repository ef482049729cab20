/*
 * Lists instruction steps in a RecyclerView, each row holding a step number, a title and an
 * optional link button. Binding resolves the title and button text from string resources. A tap on
 * the button passes its text to stepLinkListener, which is read at click time and may be set or
 * changed after the adapter is created.
 */
package app.listitems

import android.view.ViewGroup
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.genericlist.GenericListAdapter

class StepsInstructionAdapter : GenericListAdapter() {

    var stepLinkListener: OnStepLinkListener? = null
    /**
     * Must be assigned before the RecyclerView first asks for the item count.
     */
    internal lateinit var items: ArrayList<StepInstructionItem>

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val parentView = layoutInflater.inflate(R.layout.layout_steps_instruction_item, parent, false)
        return StepsViewHolder(parentView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as StepsViewHolder
        val item: StepInstructionItem = items[position]
        val title = holder.itemView.context.resources.getText(item.titleRes)
        itemViewHolder.titleView.text = title
        // A negative stepNumber marks an unnumbered row: the number view turns INVISIBLE but still
        // takes its space, and the title is disabled. For example, stepNumber 0 still shows "0".
        if (item.stepNumber > -1) {
            itemViewHolder.stepNumberView.text = item.stepNumber.toString()
            itemViewHolder.stepNumberView.visibility = View.VISIBLE
            itemViewHolder.titleView.isEnabled = true
        } else {
            itemViewHolder.stepNumberView.visibility = View.INVISIBLE
            itemViewHolder.titleView.isEnabled = false
        }
        val buttonRes = item.linkButtonRes
        val button = itemViewHolder.linkButton
        button.visibility = if (buttonRes == -1) View.GONE else View.VISIBLE
        if (buttonRes != -1) {
            button.text = holder.itemView.context.resources.getText(buttonRes)
        }
        // Set on every bind; a GONE button cannot be tapped, so rows without a link send nothing.
        button.setOnClickListener(itemViewHolder)
    }

    inner class StepsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val stepNumberView: TCTextView = itemView.findViewById(R.id.step_number_textview)
        val titleView: TCTextView = itemView.findViewById(R.id.tv_title)
        val linkButton: TCTextView = itemView.findViewById(R.id.link_button)

        override fun onClick(v: View) {
            stepLinkListener?.onLinkClick(linkButton.text)
        }
    }

    interface OnStepLinkListener {
        fun onLinkClick(text: CharSequence)
    }
}
