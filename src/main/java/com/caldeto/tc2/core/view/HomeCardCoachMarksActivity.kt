package com.caldeto.tc2.core.view

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.caldeto.tc2.R

class HomeCardCoachMarksActivity : BaseActivity() {

    private lateinit var viewPager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_card_coach_marks)

        viewPager = findViewById(R.id.coach_marks_view_pager)
        val adapter = DashboardPagerAdapter(this)
        viewPager.adapter = adapter
    }

    override fun applyOrientationPolicy() {
        // Nothing to do
    }

    fun showNextPage() {
        // ViewPager2 clamps the index to the adapter's range, so this does nothing on the last
        // page.
        viewPager.currentItem += 1
    }

    fun showPreviousPage() {
        // Likewise does nothing on the first page.
        viewPager.currentItem -= 1
    }

    /** The coach mark's main button: on to the next page. */
    fun onPrimaryAction() = showNextPage()

    /** The coach mark's second button: back to the previous page. */
    fun onSecondaryAction() = showPreviousPage()

    fun dismissCoachMarks() = finish()
}
