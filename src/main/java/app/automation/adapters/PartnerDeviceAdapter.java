/*
 * Shows one tile per supported partner and passes taps on to PartnerDevicesFragment. There are
 * DeviceTypeConstants.PARTNER_COUNT tiles, and each position is matched against the partner
 * constants, so a tile's position is also its partner type. Logo partners show the logo from
 * AppHelper.getPartnerLogo, and TEXT_ONLY_PARTNER shows only the text. A tap hands that position
 * to the fragment's onPartnerTileClicked.
 */
package app.automation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import constants.DeviceTypeConstants;
import app.automation.ui.PartnerDeviceListener;
import app.util.AppHelper;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.view.PartnerDevicesFragment;
import com.caldeto.tc2.customviews.TCTextView;

/**
 * Adapter showing the supported partner device tiles.
 **/
public final class PartnerDeviceAdapter extends RecyclerView.Adapter<PartnerDeviceAdapter.PartnerDeviceViewHolder> {

    /**
     * Context.
     **/
    public final Context context;

    /**
     * Must be a PartnerDevicesFragment, because the tile click handler casts it to that class.
     */
    public final PartnerDeviceListener listener;

    public PartnerDeviceAdapter(Context aContext, PartnerDeviceListener aListener) {
        context = aContext;
        listener = aListener;
    }

    @Override
    public int getItemCount() {
        // Positions run from 0 to PARTNER_COUNT - 1, and only positions equal to one of the
        // partner constants below get content.
        return DeviceTypeConstants.PARTNER_COUNT;
    }

    @Override
    public void onBindViewHolder(PartnerDeviceViewHolder holder, int aPos) {

        // Each branch sets all three views, since tiles are recycled and one may last have shown
        // the other layout. A position equal to no constant leaves the recycled tile as it was. If
        // two constants share a value, the first matching branch wins.
        if (aPos == DeviceTypeConstants.AUGUST) {
            holder.logoImage.setImageResource(AppHelper.getPartnerLogo(DeviceTypeConstants.AUGUST));
            holder.mainText.setVisibility(View.GONE);
            holder.logoImage.setVisibility(View.VISIBLE);
            holder.subText.setVisibility(View.GONE);
        } else if (aPos == DeviceTypeConstants.LYRIC) {
            holder.logoImage.setImageResource(AppHelper.getPartnerLogo(DeviceTypeConstants.LYRIC));
            holder.mainText.setVisibility(View.GONE);
            holder.logoImage.setVisibility(View.VISIBLE);
            holder.subText.setVisibility(View.GONE);
        } else if (aPos == DeviceTypeConstants.TCC) {
            holder.logoImage.setImageResource(AppHelper.getPartnerLogo(DeviceTypeConstants.TCC));
            holder.mainText.setVisibility(View.GONE);
            holder.logoImage.setVisibility(View.VISIBLE);
            holder.subText.setVisibility(View.GONE);
        } else if (aPos == DeviceTypeConstants.MIDDLE_LOGO_PARTNER) {
            holder.logoImage.setImageResource(AppHelper.getPartnerLogo(DeviceTypeConstants.MIDDLE_LOGO_PARTNER));
            holder.mainText.setVisibility(View.GONE);
            holder.logoImage.setVisibility(View.VISIBLE);
            holder.subText.setVisibility(View.GONE);
        } else if (aPos == DeviceTypeConstants.VELDETRO) {
            holder.logoImage.setImageResource(AppHelper.getPartnerLogo(DeviceTypeConstants.VELDETRO));
            holder.logoImage.setVisibility(View.VISIBLE);
            holder.mainText.setVisibility(View.GONE);
            holder.subText.setVisibility(View.GONE);
        } else if (aPos == DeviceTypeConstants.CARRIER) {
            holder.logoImage.setImageResource(AppHelper.getPartnerLogo(DeviceTypeConstants.CARRIER));
            holder.logoImage.setVisibility(View.VISIBLE);
            holder.mainText.setVisibility(View.GONE);
            holder.subText.setVisibility(View.GONE);
        } else if (aPos == DeviceTypeConstants.ADDITIONAL_LOGO_PARTNER) {
            holder.logoImage.setImageResource(AppHelper.getPartnerLogo(DeviceTypeConstants.ADDITIONAL_LOGO_PARTNER));
            holder.logoImage.setVisibility(View.VISIBLE);
            holder.mainText.setVisibility(View.GONE);
            holder.subText.setVisibility(View.GONE);
        } else if (aPos == DeviceTypeConstants.TEXT_ONLY_PARTNER) {
            holder.mainText.setVisibility(View.VISIBLE);
            holder.logoImage.setVisibility(View.GONE);
            holder.subText.setVisibility(View.GONE);
        } else if (aPos == DeviceTypeConstants.TRAILING_LOGO_PARTNER) {
            holder.logoImage.setImageResource(AppHelper.getPartnerLogo(DeviceTypeConstants.TRAILING_LOGO_PARTNER));
            holder.mainText.setVisibility(View.GONE);
            holder.logoImage.setVisibility(View.VISIBLE);
            holder.subText.setVisibility(View.GONE);
        }
    }

    @Override
    public PartnerDeviceViewHolder onCreateViewHolder(ViewGroup aParent, int aType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated against the parent without attaching, so RecyclerView adds the tile itself and
        // the parent's layout params apply.
        View view = layoutInflater.inflate(R.layout.new_partner_device_list_item, aParent, false);
        return new PartnerDeviceViewHolder(view);
    }

    /**
     * Holder for a partner device tile.
     */
    public final class PartnerDeviceViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        /*
         * Logo for partner device.
         */
        public final ImageView logoImage;

        /**
         * Name of partner.
         */
        public final TCTextView mainText;

        /**
         * Sub text.
         **/
        public final TCTextView subText;

        /**
         * Creates holder instance for a partner device tile.
         *
         * @param aItemView tile view
         */
        public PartnerDeviceViewHolder(View aItemView) {
            super(aItemView);
            mainText = aItemView.findViewById(R.id.main_text_textview);
            logoImage = aItemView.findViewById(R.id.partner_device_image_logo);
            subText = aItemView.findViewById(R.id.sub_text_textview);
            // The whole tile takes the tap, not only the logo or text.
            aItemView.setOnClickListener(this);

        }

        /**
         * Passes the current adapter position to the fragment; that position equals the tapped
         * partner's constant.
         */
        @Override
        public void onClick(View aView) {
            ((PartnerDevicesFragment) listener).onPartnerTileClicked(getAdapterPosition());
        }
    }
}
