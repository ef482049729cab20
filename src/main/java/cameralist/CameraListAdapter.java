/*
 * Shows a RecyclerView list of camera choices in which header rows and camera rows both come from
 * the one cameras list. getItemViewType tells the two kinds apart by the camera token,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it in. The three
 * public state fields are passed to the DeviceUtils can-add checks. Those checks decide whether a
 * camera row is enabled, which icon variant it gets, whether a header shows a limit message, and
 * whether a click reaches the listener. Binding and clicking read the fields afresh each time, so
 * a change affects only rows bound or clicked after it.
 */
package cameralist;

import app.video.layout.CameraType;
import app.video.layout.CameraHardwareModel;
import app.video.layout.CoSensorType;
import app.video.layout.ThumbnailStyle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.genericlist.GenericListAdapter;
import com.caldeto.tc2.video.edimax.enrollment.view.SelectCameraListFragment;
import com.caldeto.tc2.video.model.camera.Camera;
import com.caldeto.tc2.video.model.camera.CameraModel;
import com.caldeto.tc2.video.model.camera.ICamera;

import app.ui.touch.Highlightable;

import views.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public final class CameraListAdapter extends GenericListAdapter {
    /**
     * Binding and clicking both index this list by adapter position, with header entries mixed in
     * among the camera entries.
     */
    public final List<ICamera> cameras;
    /**
     * It is typed only as the empty Listener interface, yet every click path casts it to
     * SelectCameraListFragment, so it must be that fragment or clicks throw ClassCastException.
     */
    public final Listener listener;
    public final Context context;
    /**
     * Opaque values handed to the DeviceUtils can-add checks; they start at 0 and nothing in this
     * class changes them.
     */
    public int edimaxState;
    public int skybellState;
    public int unicornState;

    public CameraListAdapter(Context context, ArrayList arrayList, Listener listener) {
        // The caller's list is kept by reference, so later changes the caller makes to it are what
        // getItemCount and binding see.
        this.cameras = arrayList;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.cameras.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // getItemViewType only returns 1 or 2, so one of the two cases below always assigns the
        // holder.
        RecyclerView.ViewHolder holder = null;
        View view;

        switch (viewType) {
            case 1:
                // The header views are looked up here rather than in the HeaderViewHolder
                // constructor, so a HeaderViewHolder has usable views only when it is built
                // through this path.
                view = ViewInflater.inflate(viewGroup, R.layout.add_camera_list_header_row_item, viewGroup, false);
                holder = new HeaderViewHolder(view);
                ((HeaderViewHolder) holder).typeNameView = (TCTextView) view.findViewById(R.id.camera_type_name_text_view);
                ((HeaderViewHolder) holder).errorView = (TCTextView) view.findViewById(R.id.max_camera_added_error_text);
                break;
            case 2:
                view = ViewInflater.inflate(viewGroup, R.layout.select_camera_list_item, viewGroup, false);
                holder = new CameraViewHolder(view);
                break;
        }

        return holder;
    }

    // Header rows are 1, camera rows are 2
    @Override
    public int getItemViewType(int position) {
        // Only the two header tokens give type 1; every other token is a camera row. Example:
        // "skybellHeader" gives 1 and any other token gives 2.
        String hardwareType = ((ICamera) this.cameras.get(position)).getCamera().getToken();
        if (!hardwareType.equals("edimaxHeader") && !hardwareType.equals("skybellHeader")) {
            return 2;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Drawable icon;
        // The type decides the cast below: 1 means a HeaderViewHolder and 2 a CameraViewHolder.
        int viewType = getItemViewType(position);
        // Both row kinds read this Camera; header rows take their title and partner from it as
        // well.
        Camera camera = ((ICamera) this.cameras.get(position)).getCamera();
        if (viewType != 1) {
            if (viewType == 2) {
                CameraViewHolder holder = (CameraViewHolder) viewHolder;
                CameraModel cameraModel = camera.getModel();
                // Reset on every bind and set true only inside the branch that picks the icon, so
                // it reflects just this row's partner check.
                boolean enabled = false;
                // Name and arrow are enabled by model family rather than by partner. The
                // CoSensorType models follow edimaxState, the ThumbnailStyle models follow
                // skybellState, and the listed CameraHardwareModel models follow unicornState.
                if (cameraModel.containsModel(CoSensorType.CO) || cameraModel.containsModel(CoSensorType.CO2) || cameraModel.containsModel(CoSensorType.C1) || cameraModel.containsModel(CoSensorType.C2)) {
                    holder.nameView.setEnabled(DeviceUtils.canAddEdimaxCamera(edimaxState));
                    holder.arrowView.setEnabled(DeviceUtils.canAddEdimaxCamera(edimaxState));
                } else if (cameraModel.containsModel(ThumbnailStyle.CLASSIC) || cameraModel.containsModel(ThumbnailStyle.TRIM) || cameraModel.containsModel(ThumbnailStyle.TRIMPLUS)) {
                    holder.nameView.setEnabled(DeviceUtils.canAddSkybellCamera(skybellState));
                    holder.arrowView.setEnabled(DeviceUtils.canAddSkybellCamera(skybellState));
                } else if (cameraModel.containsModel(CameraHardwareModel.TBD) || cameraModel.containsModel(CameraHardwareModel.VX3) || cameraModel.containsModel(CameraHardwareModel.VX5) || cameraModel.containsModel(CameraHardwareModel.V4T_BULLET) || cameraModel.containsModel(CameraHardwareModel.V4T_TURRET) || cameraModel.containsModel(CameraHardwareModel.V4T_DOME)) {
                    holder.nameView.setEnabled(DeviceUtils.canAddUnicornCamera(unicornState));
                    holder.arrowView.setEnabled(DeviceUtils.canAddUnicornCamera(unicornState));
                }
                holder.nameView.setText(camera.getDevice().name);
                // Icon branches match the partner together with the model's ordinal, compared
                // against an enum constant's ordinal, so reordering constants in CoSensorType or
                // CameraHardwareModel changes which branch a camera reaches. Example: partner xavi
                // with an ordinal equal to VX5.ordinal() gets ic_unicorn_indoor_camera_enabled if
                // canAddUnicornCamera(unicornState) is true, and the disabled variant otherwise.
                if (camera.getPartner() == CameraType.ediMax && cameraModel.getModelOrdinal() == CoSensorType.C1.ordinal()) {
                    if (DeviceUtils.canAddEdimaxCamera(edimaxState)) {
                        enabled = true;
                    }
                    if (enabled) {
                        icon = ContextCompat.getDrawable(context, R.drawable.camera_c1_list_enabled);
                    } else {
                        icon = ContextCompat.getDrawable(context, R.drawable.camera_c1_list_disabled);
                    }
                } else if (camera.getPartner() == CameraType.ediMax && cameraModel.getModelOrdinal() == CoSensorType.C2.ordinal()) {
                    if (DeviceUtils.canAddEdimaxCamera(edimaxState)) {
                        enabled = true;
                    }
                    if (enabled) {
                        icon = ContextCompat.getDrawable(context, R.drawable.camera_c2_list_enabled);
                    } else {
                        icon = ContextCompat.getDrawable(context, R.drawable.camera_c2_list_disabled);
                    }
                } else if (camera.getPartner() == CameraType.ediMax && (cameraModel.getModelOrdinal() == CoSensorType.CO.ordinal() || cameraModel.getModelOrdinal() == CoSensorType.CO2.ordinal())) {
                    if (DeviceUtils.canAddEdimaxCamera(edimaxState)) {
                        enabled = true;
                    }
                    if (enabled) {
                        icon = ContextCompat.getDrawable(context, R.drawable.camera_co_list_enabled);
                    } else {
                        icon = ContextCompat.getDrawable(context, R.drawable.camera_co_list_disabled);
                    }
                } else if (camera.getPartner() == CameraType.skyBell) {
                    if (DeviceUtils.canAddSkybellCamera(skybellState)) {
                        enabled = true;
                    }
                    if (enabled) {
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_select_skybell_enabled);
                    } else {
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_select_skybell_disabled);
                    }
                } else if (camera.getPartner() == CameraType.xavi && cameraModel.getModelOrdinal() == CameraHardwareModel.TBD.ordinal()) {
                    if (DeviceUtils.canAddUnicornCamera(unicornState)) {
                        enabled = true;
                    }
                    if (enabled) {
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_unicorn_enabled);
                    } else {
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_unicorn_disabled);
                    }
                } else if (camera.getPartner() == CameraType.xavi && cameraModel.getModelOrdinal() == CameraHardwareModel.VX3.ordinal()) {
                    if (DeviceUtils.canAddUnicornCamera(unicornState)) {
                        enabled = true;
                    }
                    if (enabled) {
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_unicorn_outdoor_camera_enabled);
                    } else {
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_unicorn_outdoor_camera_disabled);
                    }
                } else if (camera.getPartner() == CameraType.xavi && cameraModel.getModelOrdinal() == CameraHardwareModel.VX5.ordinal()) {
                    if (DeviceUtils.canAddUnicornCamera(unicornState)) {
                        enabled = true;
                    }
                    if (enabled) {
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_unicorn_indoor_camera_enabled);
                    } else {
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_unicorn_indoor_camera_disabled);
                    }
                } else if (camera.getPartner() == CameraType.xavi && cameraModel.getModelOrdinal() == CameraHardwareModel.V4T_BULLET.ordinal()) {
                    if (DeviceUtils.canAddUnicornCamera(unicornState)) {
                        enabled = true;
                    }
                    if (enabled) {
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_fenix_bullet_camera_enabled);
                    } else {
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_fenix_bullet_camera_disabled);
                    }
                } else if (camera.getPartner() == CameraType.xavi && cameraModel.getModelOrdinal() == CameraHardwareModel.V4T_TURRET.ordinal()) {
                    if (DeviceUtils.canAddUnicornCamera(unicornState)) {
                        enabled = true;
                    }
                    if (enabled) {
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_fenix_turret_camera_enabled);
                    } else {
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_fenix_turret_camera_disabled);
                    }
                } else if (camera.getPartner() == CameraType.xavi && cameraModel.getModelOrdinal() == CameraHardwareModel.V4T_DOME.ordinal()) {
                    if (DeviceUtils.canAddUnicornCamera(unicornState)) {
                        enabled = true;
                    }
                    if (enabled) {
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_fenix_dome_camera_enabled);
                    } else {
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_fenix_dome_camera_disabled);
                    }
                } else if (camera.getPartner() == CameraType.xavi && cameraModel.getModelOrdinal() == CameraHardwareModel.CX6T_TURRET.ordinal()) {
                    if (DeviceUtils.canAddUnicornCamera(unicornState)) {
                        enabled = true;
                    }
                    if (enabled) {
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_fenix_turret_camera_enabled);
                    } else {
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_fenix_turret_camera_disabled);
                    }
                } else {
                    // Any other partner and model pair, such as an ediMax model other than C1, C2,
                    // CO or CO2, gets no_devices, which has no enabled or disabled variant.
                    icon = ContextCompat.getDrawable(context, R.drawable.no_devices);
                }

                // icon is assigned on every path above, so each bind replaces the icon left by a
                // recycled row.
                holder.cameraIcon.setImageDrawable(icon);
                // Only coming_soon partners make the label visible here.
                if (camera.getPartner() == CameraType.coming_soon) {
                    holder.comingSoonView.setVisibility(View.VISIBLE);
                } else {
                    holder.comingSoonView.setVisibility(View.GONE);
                }
            }
        } else {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            // The header title comes from the same device name field that camera rows use.
            holder.typeNameView.setText(camera.getDevice().name);
            if (camera.getPartner() == CameraType.ediMax) {
                // The error is hidden only when both checks pass, so an ediMax header also depends
                // on unicornState.
                if (DeviceUtils.canAddEdimaxCamera(edimaxState) && DeviceUtils.canAddUnicornCamera(unicornState)) {
                    holder.errorView.setVisibility(View.GONE);
                } else {
                    StringBuilder errorText = new StringBuilder();
                    // A limit counts only when DeviceUtils.getFeature finds its key, so a failed
                    // can-add check adds no message when its feature is absent.
                    boolean isEdimaxLimit = DeviceUtils.getFeature("home.dt.edimax") != null && !DeviceUtils.canAddEdimaxCamera(edimaxState);
                    boolean isUnicornLimit = DeviceUtils.getFeature("home.dt.unicorn") != null && !DeviceUtils.canAddUnicornCamera(unicornState);
                    if (isEdimaxLimit) {
                        errorText.append(context.getString(R.string.msg_reached_maximum_limit_a_camera));
                    }
                    if (isUnicornLimit) {
                        if (isEdimaxLimit) {
                            // A newline goes in only between two messages, so a single message has
                            // no extra break.
                            errorText.append("\n");
                        }
                        errorText.append(context.getString(R.string.reached_max_vx_series));
                    }
                    // 0 and 8 are View.VISIBLE and View.GONE. Example: if the ediMax limit is hit
                    // and the unicorn feature is absent, one message shows. If both checks fail
                    // but neither feature exists, the text is empty and the view is hidden.
                    holder.errorView.setVisibility((isEdimaxLimit || isUnicornLimit) ? 0 : 8);
                    holder.errorView.setText(errorText.toString());
                }
            } else if (camera.getPartner() == CameraType.skyBell || camera.getPartner() == CameraType.xavi) {
                if (DeviceUtils.canAddSkybellCamera(skybellState) && DeviceUtils.canAddUnicornCamera(unicornState)) {
                    holder.errorView.setVisibility(View.GONE);
                } else {
                    StringBuilder errorText = new StringBuilder();
                    boolean isSkybellLimit = DeviceUtils.getFeature("home.dt.skybell") != null && !DeviceUtils.canAddSkybellCamera(skybellState);
                    boolean isUnicornLimit = DeviceUtils.getFeature("home.dt.unicorn") != null && !DeviceUtils.canAddUnicornCamera(unicornState);
                    if (isSkybellLimit) {
                        // The skybell string is passed as both format arguments of
                        // msg_reached_maximum_limit.
                        errorText.append(String.format(context.getString(R.string.msg_reached_maximum_limit), context.getString(R.string.skybell), context.getString(R.string.skybell)));
                    }
                    if (isUnicornLimit) {
                        if (isSkybellLimit) {
                            errorText.append("\n");
                        }
                        errorText.append(context.getString(R.string.reached_max_vx_series));
                    }
                    holder.errorView.setVisibility((isSkybellLimit || isUnicornLimit) ? 0 : 8);
                    holder.errorView.setText(errorText.toString());
                }
            }
        }

    }

    /**
     * An empty type; clicks depend on the concrete class of the listener, not on this interface.
     */
    public interface Listener {
    }

    /**
     * Its two views are left null by the constructor and filled in by onCreateViewHolder.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TCTextView typeNameView;
        public TCTextView errorView;

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    public final class CameraViewHolder extends RecyclerView.ViewHolder implements Highlightable, View.OnClickListener {
        public final ImageView cameraIcon;
        public final TCTextView nameView;
        public final ImageView arrowView;
        public final TextView comingSoonView;

        public CameraViewHolder(View view) {
            super(view);
            this.cameraIcon = (ImageView) view.findViewById(R.id.edimax_camera_imageview);
            this.nameView = (TCTextView) view.findViewById(R.id.edimax_camera_name_textview);
            this.arrowView = (ImageView) view.findViewById(R.id.right_arrow);
            this.comingSoonView = (TextView) view.findViewById(R.id.camera_coming_soon);
            // The whole row is the click target, and the entry is looked up by position only when
            // the click happens.
            view.setOnClickListener(this);
        }

        @Override
        public void unhighlight() {
            // Clears the highlight set in highlight.
            this.itemView.setBackgroundColor(0);
        }

        @Override
        public void highlight() {
            // -3355444 is the ARGB int 0xFFCCCCCC, an opaque light gray, which unhighlight
            // replaces with transparent 0.
            this.itemView.setBackgroundColor(-3355444);
        }

        @Override
        public void onClick(View view) {
            // The current adapter position is read at click time, so the entry matches the list as
            // it is now, not as it was when bound.
            ICamera iCamera = (ICamera) CameraListAdapter.this.cameras.get(getAdapterPosition());
            // For ediMax, skyBell and xavi, the click is forwarded only when that partner's
            // can-add check passes and is dropped otherwise; rows of any other partner are always
            // forwarded.
            if (iCamera.getCamera().getPartner() == CameraType.ediMax) {
                if (DeviceUtils.canAddEdimaxCamera(edimaxState)) {
                    SelectCameraListFragment selectCameraListFragment = (SelectCameraListFragment) listener;
                    selectCameraListFragment.handleCameraSelected(iCamera);
                    return;
                }
                return;
            } else if (iCamera.getCamera().getPartner() == CameraType.skyBell) {
                if (DeviceUtils.canAddSkybellCamera(skybellState)) {
                    SelectCameraListFragment selectCameraListFragment = (SelectCameraListFragment) listener;
                    selectCameraListFragment.handleCameraSelected(iCamera);
                    return;
                }
                return;
            } else if (iCamera.getCamera().getPartner() == CameraType.xavi) {
                if (DeviceUtils.canAddUnicornCamera(unicornState)) {
                    SelectCameraListFragment selectCameraListFragment = (SelectCameraListFragment) listener;
                    selectCameraListFragment.handleCameraSelected(iCamera);
                    return;
                }
                return;
            } else {
                SelectCameraListFragment selectCameraListFragment = (SelectCameraListFragment) listener;
                selectCameraListFragment.handleCameraSelected(iCamera);
                return;
            }

        }
    }
}
