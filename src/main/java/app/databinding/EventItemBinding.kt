/*
 * Binds a ContactRecord to an info card, showing its name, the time text made from fullName, its
 * type and its email. Setting the record ORs bit 1 into mDirtyFlags, and invalidateAll sets bit 2.
 * executeBindings takes and clears the flags under the lock, then rewrites all four texts and both
 * visibilities whenever bit 1 or bit 2 is set. The action text is hidden when the type is missing
 * or equals Tms ignoring case. The email view is gone when there is no record.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import contact.ContactRecord
import app.util.AppHelper
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView

class EventItemBinding(bindingComponent: Any?, root: View?, actionText: TCTextView?, titleTxt: TCTextView?,
                       footerEmailTxt: TCTextView?, footerPhoneTxt: TCTextView?, imageView: ImageView?,
                       mboundView1: ConstraintLayout?) : BaseInfoCardBinding(bindingComponent, root, actionText, titleTxt,
    footerEmailTxt, footerPhoneTxt, imageView, mboundView1) {

    /**
     * Fills seven slots from the root's tagged children and from the ids in sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds))

    // Slots 1-4 are the tagged texts, 5 and 6 the ids of sViewsWithIds, 0 the root.
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
        this(bindingComponent, root, bindings[3] as TCTextView?, bindings[4] as TCTextView?, bindings[1] as TCTextView?,
            bindings[2] as TCTextView?, bindings[5] as ImageView?, bindings[0] as ConstraintLayout?) {
        // Starts with every bit set, but invalidateAll below replaces the flags with bit 2 alone.
        mDirtyFlags = -1L
        actionView.tag = null
        subtitleView.tag = null
        titleView.tag = null
        valueView.tag = null
        cardLayout.tag = null
        // Registering under R.id.dataBinding links the root view back to this binding.
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    @JvmField
    var mDirtyFlags: Long = 0L

    override fun executeBindings() {
        var dirtyFlags: Long
        // Reading and zeroing the flags in one locked step keeps a change made during binding
        // pending for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val item = infoItem
        val itemChanged = dirtyFlags and 3L
        var type: String? = null
        var typeVisibility = View.VISIBLE
        val eventTime: String?
        val email: String?
        val name: String?
        val emailVisibility: Int
        if (itemChanged != 0L) {
            // without a type the action text stays hidden, as for "Tms" events
            var isTms = true
            val hasItem: Boolean
            if (item != null) {
                name = item.name
                eventTime = AppHelper.getTimeText(item.fullName)
                type = item.type
                email = item.email
                hasItem = true
            } else {
                name = null
                eventTime = null
                email = null
                hasItem = false
            }
            if (itemChanged != 0L) {
                dirtyFlags = dirtyFlags or if (hasItem) 32L else 16L
            }
            if (type != null) {
                // Example: type "TMS" hides the action text, while type "Alarm" shows it.
                isTms = type.equals("Tms", ignoreCase = true)
            }
            // A record always makes the email view visible, even when its email is null.
            emailVisibility = if (hasItem) View.VISIBLE else View.GONE
            if ((dirtyFlags and 3L) != 0L) {
                dirtyFlags = dirtyFlags or if (isTms) 8L else 4L
            }
            if (isTms) {
                typeVisibility = View.GONE
            }
        } else {
            // With no change bits set, the values stay at their defaults and the writes below are
            // skipped.
            name = null
            eventTime = null
            email = null
            emailVisibility = View.VISIBLE
        }
        // Bit 1 or bit 2 rewrites every view. Example: flags of 2 after construction with a null
        // record clear all the texts and hide both the action and email views.
        if ((dirtyFlags and 3L) != 0L) {
            actionView.visibility = typeVisibility
            TextViewBindingAdapter.setText(actionView, type)
            TextViewBindingAdapter.setText(subtitleView, eventTime)
            valueView.visibility = emailVisibility
            TextViewBindingAdapter.setText(valueView, email)
            TextViewBindingAdapter.setText(titleView, name)
        }
    }

    /**
     * True while any flag bit is still set after the last executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setInfoItem(infoItem: ContactRecord?) {
        this.infoItem = infoItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        // 5 is the id of the record variable, the same id setVariable accepts.
        notifyPropertyChanged(5)
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Any other id returns false and stores nothing.
        if (variableId != 5) {
            return false
        }
        setInfoItem(variable as ContactRecord?)
        return true
    }

    companion object {

        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // These ids fill slots 5 and 6 when mapBindings runs.
            sViewsWithIds.put(R.id.iconView, 5)
            sViewsWithIds.put(R.id.need_help_events, 6)
        }
    }
}
