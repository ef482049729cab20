/*
 * Lists every PasswordCondition in a RecyclerView, each row showing the condition's text with a
 * done or not-done icon at its start. The satisfied flags live on the condition values themselves,
 * so the adapter reads them at bind time and clears them all when it is created.
 */
package g7

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView

class PasswordConditionAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val conditions = listOf(*PasswordCondition.values())

    init {
        // initialise all password conditions to be false
        for (condition in conditions) {
            condition.setConditionIsSatisfied(false)
        }

    }

    override fun getItemCount(): Int {
        return conditions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val condition = conditions[i]
        // The cast holds because onCreateViewHolder returns only this holder type.
        val pwdConditionViewHolder = holder as PasswordConditionViewHolder
        // condition.condition is a string resource id, resolved against the adapter's context.
        val passwordConditionStr = context.getString(condition.condition)
        pwdConditionViewHolder.conditionText.text = passwordConditionStr

        when (condition.isSatisfied) {
            // Zeros for the other three sides mean no drawable there.
            true -> pwdConditionViewHolder.conditionText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.done,
                0,
                0,
                0
            )


            false -> pwdConditionViewHolder.conditionText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.not_done,
                0,
                0,
                0
            )

        }
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_checkbox_text, parent, false)
        return PasswordConditionViewHolder(view)
    }

    inner class PasswordConditionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once when the row is created and reused on each bind.
         */
        val conditionText: TCTextView = itemView.findViewById(R.id.tv_pwd_condition)
    }
}
