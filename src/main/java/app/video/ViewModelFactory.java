/*
 * Maps a settings option id to the settings view model for a camera. Ids 999, 1000, 1001, 1003,
 * 1008 and 1020 each get a specific view model from a ViewModelProvider scoped to the given owner.
 * All of these except 999 go through a factory that receives the selected camera. Any other id is
 * handed to CameraStreamFactory.create with the same arguments.
 */
package app.video;

import app.settings.CameraInformationViewModel;
import app.settings.CameraInformationViewModelFactory;
import app.settings.CameraViewModelFactory;
import app.settings.BaseSettingsViewModel;
import app.settings.DetectionAreasViewModel2;
import app.settings.NightVisionMicSettingsViewModel;
import app.settings.NightVisionMicSettingsViewModelFactory;
import app.settings.NightVisionViewModel2;
import app.settings.SettingsMenuViewModel;
import app.settings.SubViewModelFactory;
import app.settings.VideoSettingsViewModel;
import app.settings.VideoSettingsViewModelFactory;

import app.camera.state.CameraInfo;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelFactory {

   /**
    * ViewModelProvider returns the instance already stored for the owner and class, so the
    * camera-bound factory only matters the first time a model is created for that owner.
    */
   public static BaseSettingsViewModel create(int optionId, ViewModelStoreOwner viewModelStoreOwner, CameraInfo selectedCamera) {
      BaseSettingsViewModel vmd = null;

      switch (optionId) {
         // Uses the provider's default factory, so selectedCamera never reaches this view model.
         case 999:
            vmd = new ViewModelProvider(viewModelStoreOwner).get(DetectionAreasViewModel2.class);
            break;

         case 1000:
            ViewModelProvider viewModelStore = new ViewModelProvider(viewModelStoreOwner, new NightVisionMicSettingsViewModelFactory(selectedCamera));
            vmd = viewModelStore.get(NightVisionMicSettingsViewModel.class);
            break;

         case 1001:
            vmd = new ViewModelProvider(viewModelStoreOwner, new VideoSettingsViewModelFactory(selectedCamera)).get(VideoSettingsViewModel.class);
            break;

         case 1003:
            vmd = new ViewModelProvider(viewModelStoreOwner, new SubViewModelFactory(selectedCamera)).get(SettingsMenuViewModel.class);
            break;

         case 1008:
            vmd = new ViewModelProvider(viewModelStoreOwner, new CameraViewModelFactory(selectedCamera)).get(NightVisionViewModel2.class);
            break;

         case 1020:
            vmd = new ViewModelProvider(viewModelStoreOwner, new CameraInformationViewModelFactory(selectedCamera)).get(CameraInformationViewModel.class);
            break;

         // Ids not listed above, such as 1002, are passed on unchanged, and that factory's result
         // is returned as is.
         default:
            vmd = CameraStreamFactory.create(optionId, viewModelStoreOwner, selectedCamera);
            break;
      }
      return vmd;
   }
}
