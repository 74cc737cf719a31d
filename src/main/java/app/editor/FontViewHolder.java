/*
 * Holds the two text views of one font row: the label, which is drawn in its font and takes
 * clicks, and an indicator shown only for the selected font.
 */
package app.editor;

import android.view.View;
import android.widget.TextView;

import com.dordavio.carphotobackgroundedit.R;

import androidx.recyclerview.widget.RecyclerView;

public final class FontViewHolder extends RecyclerView.ViewHolder {
    public final TextView fontLabel;
    public final TextView fontIndicator;

    public FontViewHolder(View view) {
        super(view);
        this.fontLabel = view.findViewById(R.id.ffont1);
        this.fontIndicator = view.findViewById(R.id.ffont1indicator);
    }
}
