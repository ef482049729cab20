/*
 * Takes the user from picking a camera to picking a partition for it. onCreate shows the camera
 * list fragment. When that fragment reports a pick through onCameraSelected, the chosen camera and
 * setting are kept in fields, and a partition list fragment replaces the camera list on the back
 * stack. A fragment found again by its tag after recreation is rebuilt by reinstantiateFragment,
 * which moves its saved state into a fresh instance.
 */
package com.caldeto.tc2.login.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.caldeto.tc2.R
import com.caldeto.tc2.network.partition.Partitions
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting
import com.caldeto.tc2.video.edimax.settings.view.EdiMaxPartitionListFragment
import com.caldeto.tc2.video.model.camera.EdiMaxCamera
import app.panel2.PanelStatusManager
import parser.AdditionalInfoParser

class EdiMaxDisplayOnPanelActivity : AppCompatActivity(),
    FTUIEdiMaxCameraListFragment.OnSearchResultFragmentInteractionListener {

    var selectedCamera: EdiMaxCamera? = null
    var selectedSetting: PartnerCameraSetting? = null
    var partitions: ArrayList<Partitions>? = null


    /**
     * Creates a new instance of the same class through its no-argument constructor, gives it the
     * old fragment's saved state as its initial state, and commits removal of the old fragment.
     * Any failure, such as a class without that constructor, is rethrown as a RuntimeException
     * that names the class.
     */
    fun reinstantiateFragment(fragment: Fragment): Fragment {
        val fm = supportFragmentManager
        try {
            val savedState = fm.saveFragmentInstanceState(fragment)
            val newInstance = fragment.javaClass.newInstance()
            newInstance.setInitialSavedState(savedState)
            val ft = fm.beginTransaction()
            ft.remove(fragment)
            ft.commit()
            return newInstance
        } catch (e: Exception) {
            throw RuntimeException(
                "Cannot re-instantiate fragment " + fragment.javaClass.name,
                e
            )
        }

    }


    override fun onCameraSelected(
        camera: EdiMaxCamera,
        selectedSetting: PartnerCameraSetting
    ) {
        this.selectedCamera = camera
        this.selectedSetting = selectedSetting
        // Without a PanelStatusManager instance nothing is shown, though the camera and setting
        // are still stored.
        if (PanelStatusManager.getInstance() != null) {
            val panelStatusManager = PanelStatusManager.getInstance()
            val pInfos = panelStatusManager.partitions
            // The panel's partitions are used only when there is exactly one. A null list or a
            // list of several falls back to the list from AdditionalInfoParser.
            if (pInfos != null && pInfos.size == 1) {
                partitions = pInfos
            } else {
                partitions = AdditionalInfoParser.getPartitionList(this)
            }
            var fragment = supportFragmentManager
                .findFragmentByTag("b")

            // A new fragment gets the partitions, false, the setting and the device name, or ""
            // when camera, device or name is null. Here !! throws if partitions or selectedSetting
            // is null.
            if (fragment == null) {
                fragment = EdiMaxPartitionListFragment.Factory.newInstance(
                    partitions!!, false, this.selectedSetting!!,
                    selectedCamera!!.camera?.device?.name ?: ""
                )
            } else
                fragment = reinstantiateFragment(fragment) as EdiMaxPartitionListFragment

            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                R.id.edimaxDisplayOnPanel,
                fragment,
                "b"
            )
            transaction.addToBackStack("b")
            transaction.commit()
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edimax_display_on_panel)
        var fragment = supportFragmentManager.findFragmentByTag("FTUIEdiMaxCameraListFragment")
        if (fragment == null) {
            fragment = FTUIEdiMaxCameraListFragment()
        } else {
            fragment = reinstantiateFragment(fragment) as FTUIEdiMaxCameraListFragment
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.edimaxDisplayOnPanel, fragment, "FTUIEdiMaxCameraListFragment")
        transaction.commit()
    }

}
