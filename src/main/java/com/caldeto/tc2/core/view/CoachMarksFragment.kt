/*
 * Builds one page of a coach-marks walkthrough that sits inside a ViewPager2 with id
 * coach_marks_view_pager in the host activity. onCreate reads the page index from the arguments,
 * and onCreateView picks a layout by that index and wires its buttons. Exit and close buttons
 * finish the activity, while next and back buttons move the pager to a neighbouring page with
 * smooth scrolling. The pager is looked up through the activity at click time, so the fragment
 * keeps no reference to it.
 */
package com.caldeto.tc2.core.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.caldeto.tc2.R

class CoachMarksFragment :
    Fragment() {
    /**
     * Stays null when the fragment has no arguments, and then onCreateView falls through to the
     * last-page branch.
     */
    private var currentPageIndex: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.arguments?.let {
            // If the bundle lacks the key, getInt yields 0, so the first page is shown.
            this.currentPageIndex = it.getInt("currentPageIndex")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only 0, 1 and 2 have their own branches; any other index, null included, builds the last
        // page, so 3 and 7 both give the final card.
        when (this.currentPageIndex) {
            // First page
            FIRST_PAGE_INDEX -> {
                val firstPageView = inflater.inflate(
                    R.layout.first_page_coach_marks_home_card,
                    container,
                    false
                )

                firstPageView.findViewById<ImageButton>(R.id.exit_button)
                    .setOnClickListener {
                        activity?.finish()
                    }

                firstPageView.findViewById<Button>(R.id.next_button)
                    .setOnClickListener {
                        // The safe calls on activity and the lookup mean a click after the
                        // fragment has left its activity does nothing instead of throwing.
                        activity?.findViewById<ViewPager2>(R.id.coach_marks_view_pager)?.setCurrentItem(1, true)
                    }

                return firstPageView
            }
            // Second page
            1 -> {
                val secondPageView = inflater.inflate(
                    R.layout.fragment_coach_marks_page,
                    container,
                    false
                )

                secondPageView.findViewById<ImageButton>(R.id.exit_button)
                    .setOnClickListener {
                        activity?.finish()
                    }

                secondPageView.findViewById<Button>(R.id.next_button)
                    .setOnClickListener {
                        // Activity.runOnUiThread runs the action at once when called on the main
                        // thread, which is where click listeners run, so the page change happens
                        // immediately.
                        activity?.runOnUiThread {
                            activity?.findViewById<ViewPager2>(R.id.coach_marks_view_pager)
                                ?.setCurrentItem(2, true)
                        }
                    }

                secondPageView.findViewById<Button>(R.id.back_button)
                    .setOnClickListener {
                        activity?.findViewById<ViewPager2>(R.id.coach_marks_view_pager)?.setCurrentItem(0, true)
                    }

                return secondPageView
            }
            // Third page
            2 -> {
                val thirdPageView = inflater.inflate(
                    R.layout.third_page_coach_marks_home_card,
                    container,
                    false
                )

                thirdPageView.findViewById<ImageButton>(R.id.exit_button)
                    .setOnClickListener {
                        activity?.finish()
                    }

                thirdPageView.findViewById<Button>(R.id.next_button)
                    .setOnClickListener {
                        activity?.findViewById<ViewPager2>(R.id.coach_marks_view_pager)?.setCurrentItem(3, true)
                    }

                thirdPageView.findViewById<Button>(R.id.back_button)
                    .setOnClickListener {
                        activity?.findViewById<ViewPager2>(R.id.coach_marks_view_pager)?.setCurrentItem(1, true)
                    }

                return thirdPageView
            }
            // Last page
            else -> {
                val lastPageView: View = inflater.inflate(
                    R.layout.final_page_coach_marks_home_card,
                    container,
                    false
                )

                // On this page the exit button moves the pager back to index 1 rather than
                // finishing; here only close_button finishes the activity.
                lastPageView.findViewById<ImageButton>(R.id.exit_button).setOnClickListener {
                    activity?.findViewById<ViewPager2>(R.id.coach_marks_view_pager)?.setCurrentItem(
                        1,
                        true
                    )
                }

                lastPageView.findViewById<Button>(R.id.back_button).setOnClickListener {
                    activity?.findViewById<ViewPager2>(R.id.coach_marks_view_pager)?.setCurrentItem(
                        2,
                        true
                    )
                }

                lastPageView.findViewById<Button>(R.id.close_button).setOnClickListener {
                    activity?.finish()
                }

                return lastPageView
            }
        }
    }

    companion object {
        /**
         * Index of the first walkthrough page; the other indices are written as literals in
         * onCreateView and in the setCurrentItem calls.
         */
        internal const val FIRST_PAGE_INDEX = 0
    }
}
