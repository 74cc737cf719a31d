/*
 * One RecyclerView adapter serves three lists, picked by mode: 0 shows Typeface items as font
 * rows, 1 loads sticker paths with Glide, and any other mode loads background paths with a
 * selection mark. The host is cast for each mode, to Car_FirstEditing_Screen for 0 and 1 and to
 * Car_OverLay_Screen otherwise, so a wrong pairing fails with ClassCastException at bind time.
 * Each bound view gets an ItemClickHandler carrying its position and a code: 1 for fonts, 2 for
 * stickers and 4 for backgrounds. The highlighted row is read from the host on every bind, so the
 * list must be refreshed after the selection changes.
 */
package app.editor;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;
import com.dordavio.carphotobackgroundedit.Car_OverLay_Screen;
import com.dordavio.carphotobackgroundedit.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import base.ScreenHolder;

/**
 * Adapter for the font, sticker and background lists, chosen by mode.
 */
public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int mode;
    public final ScreenHolder host;
    /**
     * Raw list whose element type follows the mode: Typeface for mode 0 and String otherwise. The
     * type is checked only by the casts in onBindViewHolder.
     */
    public final ArrayList items;

    public ItemAdapter(ScreenHolder host, ArrayList items, int mode) {
        this.mode = mode;
        this.host = host;
        this.items = items;
    }

    /** Other names for notifyDataSetChanged. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    public final void c() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // All modes count the same list.
        switch (mode) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0:
                FontViewHolder fontHolder = (FontViewHolder) holder;
                List typefaces = items;
                fontHolder.fontLabel.setTypeface((Typeface) typefaces.get(position));
                fontHolder.fontIndicator.setTypeface((Typeface) typefaces.get(position));
                fontHolder.fontLabel.setOnClickListener(new ItemClickHandler(this, position, 1));
                Car_FirstEditing_Screen fontEditor = (Car_FirstEditing_Screen)host;
                // The host's selectedItem marks the chosen font with dark primary text and a
                // visible indicator. Every other row gets opaque black text and a GONE indicator,
                // which also clears a recycled row.
                if (fontEditor.selectedItem == position) {
                    fontHolder.fontLabel.setTextColor(fontEditor.getResources().getColor(R.color.colorPrimaryDark));
                    fontHolder.fontIndicator.setVisibility(0);
                    return;
                }
                fontHolder.fontLabel.setTextColor((int) 0xff000000);
                fontHolder.fontIndicator.setVisibility(8);
                return;
            case 1:
                ImageHolder stickerHolder = (ImageHolder) holder;
                Car_FirstEditing_Screen stickerEditor = (Car_FirstEditing_Screen)host;
                // A null host is rejected before Glide.with is called, with the message Glide uses
                // for an unattached view.
                if (stickerEditor == null)
                    throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                com.bumptech.glide.RequestManager requestManager = Glide.with(stickerEditor);
                String assetName = (String)items.get(position);
                requestManager.getClass();
                requestManager.load(assetName).into(stickerHolder.image);
                // Sticker clicks carry code 2; the code differs for each list so the handler can
                // tell them apart.
                stickerHolder.image.setOnClickListener(new ItemClickHandler(this, position, 2));
                return;
            default:
                BackgroundItemHolder bgHolder = (BackgroundItemHolder) holder;
                Car_OverLay_Screen bgEditor = (Car_OverLay_Screen)host;
                if (bgEditor == null)
                    throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                com.bumptech.glide.RequestManager bgRequestManager = Glide.with(bgEditor);
                String assetPath = (String)items.get(position);
                bgRequestManager.getClass();
                bgRequestManager.load(assetPath).into(bgHolder.image);
                bgHolder.image.setOnClickListener(new ItemClickHandler(this, position, 4));
                // The host's opacity field is compared with the position to decide whether the
                // selection effect shows. Every other row hides it, so a recycled view never keeps
                // an old mark.
                if (bgEditor.opacity == position) {
                    bgHolder.selectionEffect.setVisibility(0);
                    return;
                } else {
                    bgHolder.selectionEffect.setVisibility(8);
                    return;
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and the layout and holder class come from mode alone, matching the
        // casts in onBindViewHolder.
        switch (mode) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fontitem, parent, false);
                return new FontViewHolder(view);
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_cell, parent, false);
                return new ImageHolder(view1);
            default:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bgitemview, parent, false);
                return new BackgroundItemHolder(view2);
        }
    }
}
