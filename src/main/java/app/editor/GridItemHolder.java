/*
 * Plain cache of one grid cell's views, stored by MyCreateAdapter as the cell's tag so the cell
 * can be reused.
 */
package app.editor;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class GridItemHolder {
    public ImageView image;
    public RelativeLayout checkboxLayout;
    public CheckBox checkBox;
    public RelativeLayout generateLayout;
}
