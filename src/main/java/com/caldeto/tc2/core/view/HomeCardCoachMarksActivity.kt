package com.caldeto.tc2.core.view

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.caldeto.tc2.R

class HomeCardCoachMarksActivity : BaseActivity() {

    private lateinit var viewPager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_card_coach_marks)

        viewPager = findViewById(R.id.coachMarksViewPager)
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
}
