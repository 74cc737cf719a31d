/*
 * Feeds a grid of saved image paths for Car_MyCreate_Screen, reusing cells through a
 * GridItemHolder kept as each view's tag. Each cell loads its path with Glide and shows its
 * checkbox only while the screen's flag is set. Its checked state comes from the screen's
 * selectedFlags at the same index, so that list must be at least as long as paths.
 */
package app.editor;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dordavio.carphotobackgroundedit.Car_MyCreate_Screen;
import com.dordavio.carphotobackgroundedit.R;

import java.util.ArrayList;

public final class MyCreateAdapter extends BaseAdapter {
    public final Car_MyCreate_Screen screen;
    public ArrayList paths = new ArrayList();
    public LayoutInflater inflater = null;

    public MyCreateAdapter(Car_MyCreate_Screen screen, ArrayList arrayList) {
        this.screen = screen;
        this.paths = arrayList;
        this.inflater = (LayoutInflater) screen
                .getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return this.paths.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the path.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        GridItemHolder viewHolder;
        if (view == null) {
            viewHolder = new GridItemHolder();
            view = this.inflater.inflate(R.layout.adapter_mycreatesubitem, null);
            viewHolder.image = (ImageView) view
                    .findViewById(R.id.adptimgitem);
            viewHolder.checkboxLayout = (RelativeLayout) view
                    .findViewById(R.id.lincheckbox);
            viewHolder.checkBox = (CheckBox) view
                    .findViewById(R.id.imgcheckbox);
            viewHolder.generateLayout = (RelativeLayout) view
                    .findViewById(R.id.mygeneratemain);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.screen.getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            // Cell height is half the screen width scaled by 500/360, because the i2/2 that is
            // subtracted and then added back cancels out. For a 1080-pixel-wide screen: i2 = 540,
            // i3 = 750 - 270 = 480, height = 480 + 270 = 750.
            int i2 = displayMetrics.widthPixels / 2;
            int i3 = i2 / 2;
            i3 = ((i2 * 500) / 360) - i3;
            i2 = i3 + (i2 / 2);
            viewHolder.image.getLayoutParams().height = i2;
            view.setTag(viewHolder);
        } else {
            viewHolder = (GridItemHolder) view.getTag();
        }
        if (this.screen.flag) {
            viewHolder.checkBox.setVisibility(0);
        } else {
            viewHolder.checkBox.setVisibility(8);
        }
        // Ids are reset to the position on every call, since a recycled cell may have held another
        // row.
        viewHolder.checkBox.setId(i);
        viewHolder.image.setId(i);
        viewHolder.checkboxLayout.setOnClickListener(new HolderClickListener(this, 1, viewHolder));

        viewHolder.checkBox.setOnClickListener(new IndexedClickListener(1, this));

        viewHolder.generateLayout.setOnClickListener(new ItemClickHandler(this, i, 3));
        // A failed Glide call is only logged, and the cell keeps the image it showed before.
        try {
            com.bumptech.glide.RequestManager imageRequests = com.bumptech.glide.Glide.with(screen);
            String str = (String) this.paths.get(i);

            imageRequests.load(str).into(viewHolder.image);


        } catch (Exception e3) {
            e3.printStackTrace();
        }
        viewHolder.checkBox.setChecked(((Boolean) this.screen.selectedFlags.get(i)).booleanValue());
        return view;
    }
}
