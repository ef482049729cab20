package app.databinding

import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.customviews.TCTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The views of fragment_clips_search, looked up by ClipsSearchFragment.
 */
class ClipsSearchBinding(
    val root: ConstraintLayout,
    val charCounter: TCTextView,
    val errorMessage: TCTextView,
    val noResultsTextView: TCTextView,
    val recentLabel: TCTextView,
    val recentRecyclerView: RecyclerView,
    val searchBarProgress: LinearLayout,
    val searchButton: Button,
    val searchEditText: TextInputEditText,
    val searchHint: TCTextView,
    val searchHint2: TCTextView,
    val searchInputLayout: TextInputLayout,
)
