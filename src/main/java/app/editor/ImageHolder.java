/*
 * View holder for a recycler row that keeps the row's image view, looked up once by the id _image,
 * for the adapter to bind.
 */
package app.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavio.carphotobackgroundedit.R;

public final class ImageHolder extends RecyclerView.ViewHolder {
    public final ImageView image;

    public ImageHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id._image);
        LinearLayout featuredImage = itemView.findViewById(R.id.linearLayout1);
    }
}
