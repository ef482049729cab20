/*
 * A fragment for free-text clip search: it shows up to five recent queries and sends the typed
 * query as an events request for the current location's cameras. onCreateView binds the layout by
 * hand into a ClipsSearchBinding. onViewCreated fills the recent list from SearchHistory and wires
 * the text watcher, the search button, the clear icon and recent-item taps; the button and
 * recent-item taps call performSearch. performSearch stores a ClipsSearchModel holding the request
 * as JSON, and onResponse adds the response JSON to that model and passes it to mListener, or
 * shows the no-results text. binding is null before onCreateView and after onDestroyView, so every
 * view access uses a safe call, and mListener must be assigned before a non-empty response arrives
 * or the lateinit access throws.
 */
package com.caldeto.tc2.events.filter.view

import analytics.AnalyticsHelper
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import apierror.ApiDetailedException
import apierror.ApiFailedException
import app.cache.CommonCache
import app.camera2.CamerasManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.events.data.model.ClipsSearchModel
import com.caldeto.tc2.video.unicorn.data.model.requests.UnicornGetAllEventsRequest
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.databinding.ClipsSearchBinding
import app.streaming.callback.CameraRequestHandler
import app.events9.SearchHistory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.video.KibanaLogManager
import app.subscription.RequestManager
import com.google.gson.Gson
import app.eventfilter.RecentSearchAdapter
import app.camera.model.GetAllEventsResponse
import session.SessionPrefs as SessionUtils
import com.caldeto.tc2.video.model.camera.UnicornCamera

class ClipsSearchFragment : BaseFragment() {

    /**
     * Set in onAttach and read only to load the two beta-hint strings; it shadows Fragment's own
     * context property inside this class, which is why logSearchEvent calls getContext() instead.
     */
    private var context: Context? = null

    /**
     * Built in onCreateView and set to null in onDestroyView, so network callbacks that arrive
     * without a view update nothing.
     */
    private var binding: ClipsSearchBinding? = null

    /**
     * Called from onResponse only when the search returned at least one event.
     */
    interface ClipsSearchListener {
        fun onSearchResults(model: ClipsSearchModel?)
    }

    private var searchRequest: UnicornGetAllEventsRequest? = null
    private var adapter: RecentSearchAdapter? = null
    /**
     * Holds the request JSON and query of the latest search; onResponse writes the response JSON
     * into this same object before handing it on.
     */
    private var searchModel: ClipsSearchModel? = null
    lateinit var mListener: ClipsSearchListener
    /**
     * Upper limit for the search text; afterTextChanged cuts longer input to this length and
     * colors the counter as it gets close.
     */
    private val maxCharCount = 1000

    companion object {
        const val INITIAL_INDEX: Int = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LatencyTracker.startTimer("Clips PL")

        arguments?.getInt("extra_device_id")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, since the fragment manager adds the returned root to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_clips_search, container, false)
        // Each required child is looked up in turn; the first missing one is reported by name
        var missingId = R.id.charCounter
        val charCounter = ViewBindings.findChildViewById<TCTextView>(view, R.id.charCounter)
        if (charCounter != null) {
            missingId = R.id.errorMessage
            val errorMessage = ViewBindings.findChildViewById<TCTextView>(view, R.id.errorMessage)
            if (errorMessage != null) {
                missingId = R.id.noResultsTextView
                val noResultsTextView = ViewBindings.findChildViewById<TCTextView>(view, R.id.noResultsTextView)
                if (noResultsTextView != null) {
                    missingId = R.id.recentLabel
                    val recentLabel = ViewBindings.findChildViewById<TCTextView>(view, R.id.recentLabel)
                    if (recentLabel != null) {
                        missingId = R.id.recentRecyclerView
                        val recentRecyclerView =
                            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recentRecyclerView)
                        if (recentRecyclerView != null) {
                            // The cast requires the layout's root to be a ConstraintLayout; any
                            // other root type throws ClassCastException here.
                            val root = view as ConstraintLayout
                            missingId = R.id.search_bar_progress
                            val searchBarProgress =
                                ViewBindings.findChildViewById<LinearLayout>(view, R.id.search_bar_progress)
                            if (searchBarProgress != null) {
                                missingId = R.id.searchButton
                                val searchButton = ViewBindings.findChildViewById<Button>(view, R.id.searchButton)
                                if (searchButton != null) {
                                    missingId = R.id.searchEditText
                                    val searchEditText =
                                        ViewBindings.findChildViewById<TextInputEditText>(view, R.id.searchEditText)
                                    if (searchEditText != null) {
                                        missingId = R.id.search_hint
                                        val searchHint =
                                            ViewBindings.findChildViewById<TCTextView>(view, R.id.search_hint)
                                        if (searchHint != null) {
                                            missingId = R.id.search_hint_2
                                            val searchHint2 =
                                                ViewBindings.findChildViewById<TCTextView>(view, R.id.search_hint_2)
                                            if (searchHint2 != null) {
                                                missingId = R.id.searchInputLayout
                                                val searchInputLayout = ViewBindings.findChildViewById<TextInputLayout>(
                                                    view, R.id.searchInputLayout
                                                )
                                                if (searchInputLayout != null) {
                                                    // The views are passed by position, so this order
                                                    // must match the order of ClipsSearchBinding's
                                                    // constructor parameters.
                                                    binding = ClipsSearchBinding(
                                                        root, charCounter, errorMessage, noResultsTextView,
                                                        recentLabel, recentRecyclerView, searchBarProgress,
                                                        searchButton, searchEditText, searchHint, searchHint2,
                                                        searchInputLayout
                                                    )
                                                    return binding!!.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; missingId then holds that view's id, e.g. a
        // missing searchButton gives a message naming the searchButton resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // If userID is null, toString() yields the text "null", so such a user's history is read
        // and written under that key.
        val userId = CommonCache.getInstance().userInfo?.userID
        adapter =
            RecentSearchAdapter(requireContext(), userId.toString())

        binding?.searchHint2?.isVisible = CommonCache.getInstance().showBetaHint
        binding?.recentRecyclerView?.apply {
            setLayoutManager(LinearLayoutManager(requireContext()))
            setAdapter(this@ClipsSearchFragment.adapter)
        }
        val recentHistory =
            SearchHistory.getInstance(requireContext()).getHistory(userId.toString())
        // The button starts disabled and onTextChanged enables it only for non-blank text.
        binding?.searchButton?.isEnabled = false

        // History entries are replayed through the same newest-first insert and also saved again
        // through the adapter's repository, so history [a, b, c] ends up shown as [c, b, a].
        recentHistory.forEach { query ->
            val recentAdapter = adapter
            if (recentAdapter != null) {
                val trimmedQuery = query.trim()
                if (trimmedQuery.isEmpty()) return@forEach
                recentAdapter.repository.saveQuery(recentAdapter.userId, trimmedQuery)
                // Newest query first, without duplicates, at most five entries
                val queries = recentAdapter.recentSearches
                val existingIndex = queries.indexOf(trimmedQuery)
                if (existingIndex != -1) {
                    queries.removeAt(existingIndex)
                    recentAdapter.notifyItemRemoved(existingIndex)
                }
                queries.add(0, trimmedQuery)
                recentAdapter.notifyItemInserted(0)
                // After the insert at index 0 the list can hold six items; the oldest is dropped,
                // e.g. [f, e, d, c, b, a] becomes [f, e, d, c, b].
                if (queries.size > 5) {
                    val lastIndex = queries.size - 1
                    queries.removeAt(lastIndex)
                    recentAdapter.notifyItemRemoved(lastIndex)
                }
            }
        }

        binding?.searchEditText?.addTextChangedListener(object : TextWatcher {

            // Empty or whitespace-only text disables search and restores the idle layout with
            // hints, recent list and button, hides the no-results text and closes the keyboard;
            // this also runs when the end icon clears the field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val isTextEmpty = s.isNullOrBlank()
                binding?.searchButton?.isEnabled = !isTextEmpty
                if (isTextEmpty) {
                    binding?.apply {
                        noResultsTextView.visibility = View.GONE
                        searchHint.isVisible = true
                        searchHint2.isVisible = CommonCache.getInstance().showBetaHint
                        recentLabel.isVisible = true
                        recentRecyclerView.isVisible = true
                        searchButton.isVisible = true
                    }
                    val activity = this@ClipsSearchFragment.requireActivity()
                    UIUtils.hideKeyboardFromActivity(activity)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The counter text is R.string.eula_index formatted with the current length and the
            // limit.
            override fun afterTextChanged(s: Editable?) {
                val length = s.toString().length
                binding?.charCounter?.text = binding?.root?.context?.getString(
                    R.string.eula_index, length, maxCharCount
                )

                // Exactly 1000 chars is red and 951 to 999 is orange; a paste reaching 1005 first
                // matches orange, then the cut below re-enters this watcher with 1000 and turns it
                // red.
                val colorRes = when {
                    length == maxCharCount -> R.color.inner_red
                    length > maxCharCount - 50 -> R.color.orange
                    else -> R.color.black_87_opacity
                }

                binding?.charCounter?.setTextColor(requireContext().getColor(colorRes))

                // setText re-runs this watcher synchronously with the cut text, which hides
                // errorMessage, so the VISIBLE set after it returns is what remains.
                if (s.toString().length > maxCharCount) {
                    binding?.searchEditText?.setText(
                        s.toString().take(maxCharCount)
                    )
                    // The text is now exactly maxCharCount long, so this puts the cursor at its
                    // end.
                    binding?.searchEditText?.setSelection(maxCharCount)
                    binding?.errorMessage?.visibility = View.VISIBLE
                } else {
                    binding?.errorMessage?.visibility = View.GONE
                }
            }
        })

        binding?.searchButton?.setOnClickListener {
            // Trimmed before sending; whitespace-only text cannot get here because the button is
            // disabled for blank input.
            performSearch(binding?.searchEditText?.text.toString().trim())
        }

        binding?.searchInputLayout?.setEndIconOnClickListener {
            // Clearing fires onTextChanged with empty text, which brings back the idle layout.
            binding?.searchEditText?.text?.clear()
        }

        // Setting the text runs the watcher first, then the search starts at once with the stored
        // entry, which was trimmed when it was added.
        adapter?.onItemSelected = { query ->
            binding?.searchEditText?.setText(query)
            binding?.searchEditText?.setSelection(query.length)
            performSearch(query)
        }

        val highlightText =
            context?.getString(R.string.msg_beta_feature)
        val fullText =
            context?.getString(R.string.msg_beta_feature_AI_smart)

        // The hint is built as the bold black highlight text, two spaces, then the gray full text.
        val spannable = SpannableStringBuilder()

        val textColorSpan = ForegroundColorSpan(Color.BLACK)
        // Both starts are 0 because the builder is still empty.
        val start = spannable.length
        val boldSpan = StyleSpan(Typeface.BOLD)
        val boldStart = spannable.length
        spannable.append(highlightText)
        // INCLUSIVE_EXCLUSIVE spans do not grow when text is appended at their end, so the bold
        // and black spans stop before the spaces and gray text.
        spannable.setSpan(
            boldSpan,
            boldStart,
            spannable.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(textColorSpan, start, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.append("  ")
        val grayColorSpan = ForegroundColorSpan(Color.GRAY)
        val grayStart = spannable.length

        spannable.append(fullText)
        spannable.setSpan(
            grayColorSpan,
            grayStart, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding?.searchHint2?.text = SpannedString(spannable)
    }

    /**
     * Shows progress, then sends one request for the first page of 20 events matching the text,
     * with no date range or event-type filter.
     */
    fun performSearch(query: String) {
        showProgress(true)
        val request = UnicornGetAllEventsRequest(
            SessionUtils.getLocationId().toInt(),
            false,
            false,
            emptyList(),
            eventTypeIds = emptyList(),
            pageSize = 20,
            lastEventIdReceived = null,
            identifiers = CamerasManager.camerasLiveData.value.orEmpty().mapNotNull { (it as? UnicornCamera)?.camera?.device?.serialNumber },
            searchText = query,
            fromDate = null,
            toDate = null
        )
        searchRequest = request
        // The response slot starts as null and is filled by onResponse.
        searchModel = ClipsSearchModel(
            null,
            Gson().toJson(
                request
            ),
            query
        )
        // This fragment is passed as the callback, so the outcome arrives in onResponse or
        // onRequestFailed.
        RequestManager.makeRequest(
            request,
            CameraRequestHandler.getInstance(),
            this
        )
    }

    override fun onResponse(model: BaseResponseModel) {
        model?.apiKey
        // Responses that arrive after the fragment is detached are dropped.
        if (!isAdded) return

        // Result of the clips search request
        if (model?.apiKey == 1061) {
            val events =
                model as? GetAllEventsResponse
            searchModel?.eventListResponse =
                Gson().toJson(
                    events
                )

            // Only a non-empty result is saved to history and handed to mListener. The progress
            // indicator is left as it is on this path. The saved query is the one that was sent
            // with the search, not the current edit field text.
            if (!events?.data.isNullOrEmpty()) {
                val userId = CommonCache.getInstance().userInfo?.userID
                SearchHistory.getInstance(requireContext()).saveQuery(
                    userId.toString(),
                    (searchModel?.searchQuery ?: binding?.searchEditText?.text.toString()).trim()
                )
                searchModel?.let {
                    mListener.onSearchResults(it)
                }
            } else {
                // showProgress(false) always hides the no-results text, so it is made visible only
                // after that call.
                CoroutineScope(Dispatchers.Main).launch {
                    showProgress(false)
                    binding?.noResultsTextView?.isVisible = true
                }
            }
            // Logged as success whether or not events were found; the logged query is the current
            // field text.
            logSearchEvent("Success", "NA")
        }
    }

    /**
     * errorType 1061 is the search request; any other failing request only shows a generic
     * unable-to-connect dialog.
     */
    override fun onRequestFailed(errorType: Int, error: ApiFailedException) {
        if (!isAdded) return
        showProgress(false)
        if (errorType == 1061) {
            KibanaLogManager.logEntityEvent(
                "CLIP_LIST",
                SessionUtils.getLocationId().toString(),
                "FAILED_NETWORK_ERROR"
            )
            val errorCode = (error as? ApiDetailedException)?.errorInfo?.getErrorCode()
            // Error code 4000 gets its own message instead of the empty result
            if (errorCode == "4000") {
                CoroutineScope(Dispatchers.Main).launch {
                    showProgress(false)
                    binding?.searchHint?.isGone = true
                    binding?.searchHint2?.isGone = true
                    binding?.recentLabel?.isGone = true
                    binding?.recentRecyclerView?.isGone = true
                    binding?.noResultsTextView?.isVisible = true
                    binding?.searchButton?.isGone = true
                    // This state hides the hints, recent list and button and replaces the
                    // no-results text with a bold message; the watcher's blank-text branch brings
                    // the hidden views back.
                    binding?.noResultsTextView?.text = buildSpannedString {
                        bold { append(getString(R.string.msg_your_search_contains)) }
                    }
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    showProgress(false)
                    binding?.noResultsTextView?.isVisible = true
                }
            }
            // The logged reason is the server error code if present, else the exception message,
            // else "NA".
            logSearchEvent(
                "Fail",
                (error as? ApiDetailedException)?.errorInfo?.getErrorCode()
                    ?: (error?.message ?: "NA")
            )
        } else {
            showInfoDialog(
                getString(R.string.error),
                getString(R.string.msg_unable_to_connect),
                true
            )
        }
    }

    /**
     * Switches between searching (progress bar only) and idle (recent list and button); it always
     * hides the no-results text, so callers set that afterwards.
     */
    fun showProgress(show: Boolean) {
        binding?.recentLabel?.isVisible = !show
        binding?.recentRecyclerView?.isVisible = !show
        binding?.searchBarProgress?.isVisible = show
        binding?.searchButton?.isVisible = !show
        binding?.noResultsTextView?.isVisible = false
    }

    /**
     * Sends an analytics event with user id, status, error text and the field's current trimmed
     * text; an unknown user is sent as an empty string.
     */
    fun logSearchEvent(status: String, errorMessage: String) {
        val userInfo = CommonCache.getInstance().userInfo?.userID?.toString() ?: ""
        val eventContext = getContext()
        val params = hashMapOf("userId" to userInfo, "status" to status)
        params["query"] = binding?.searchEditText?.text.toString().trim()
        params["errorMessage"] = errorMessage
        AnalyticsHelper.trackEvent(
            eventContext,
            "Semantic Search",
            params
        )
    }

}
