/*
 * RecyclerView adapter that shows a list of EmailData rows, each with a check icon visible only
 * when that item is selected. The adapter only reads selection from the items and never changes
 * it. A row tap reports its adapter position to the optional OnEmailClickListener. The emails list
 * must be assigned before the RecyclerView asks for counts or binds rows.
 */
package app.email

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.mfa.data.model.response.EmailData

class EmailListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Reading this before assignment, even from getItemCount, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var emails: List<EmailData>
    var listener: OnEmailClickListener? = null

    override fun getItemCount(): Int = emails.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val email = emails[position]
        val viewHolder = holder as EmailViewHolder
        viewHolder.emailText.text = email.getEmailAddress()
        // 0 is View.VISIBLE and 4 is View.INVISIBLE. INVISIBLE still reserves the icon's space, so
        // row layout does not shift when selection changes.
        val visibility = if (email.selected) 0 else 4
        viewHolder.checkedIcon.visibility = visibility
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = EmailViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.email_row_item, parent, false)
    )

    inner class EmailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val checkedIcon: ImageView
        val emailText: TCTextView

        init {
            val view = itemView.findViewById<View>(R.id.label_email_id)
            emailText = view as TCTextView
            checkedIcon = itemView.findViewById<View>(R.id.image_email_checked) as ImageView
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // The position can be RecyclerView.NO_POSITION (-1) while a removal is pending layout.
            // It is passed on unchecked.
            listener?.onEmailClick(bindingAdapterPosition)
        }
    }

    interface OnEmailClickListener {
        fun onEmailClick(i: Int)
    }
}
