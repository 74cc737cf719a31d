/*
 * Caches the views of one background cell so the adapter can set its picture and show or hide the
 * selection mark without looking the views up on every bind.
 */
package app.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dordavio.carphotobackgroundedit.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for one background item.
 */
public final class BackgroundItemHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    /**
     * Shown or hidden by ItemAdapter to mark the currently selected background.
     */
    public final ImageView selectionEffect;

    public BackgroundItemHolder(View item) {
        super(item);
        this.image = (ImageView)item.findViewById(R.id._image);
        RelativeLayout selectionLayout = (RelativeLayout)item.findViewById(R.id.linearLayout1);
        this.selectionEffect = (ImageView)item.findViewById(R.id.selectioneffect);
    }
}
