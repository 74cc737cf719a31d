/*
 * Grid adapter that shows each background image path as a cell and returns the tapped path to the
 * background screen. Every getView call inflates a new cell and sizes its image height from the
 * display width. It then loads the path into the cell with Glide and attaches an ItemClickHandler
 * of kind 0, which stores the path and finishes the screen.
 */
package app.editor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.dordavio.carphotobackgroundedit.Car_Background_Screen;
import com.dordavio.carphotobackgroundedit.R;

import java.util.ArrayList;

public final class BackgroundAdapter extends BaseAdapter {
    public final Car_Background_Screen screen;
    public LayoutInflater inflater = null;
    /**
     * Holds String image paths; getView and the kind-0 click handler cast each element to String.
     */
    public final ArrayList items;

    public BackgroundAdapter(Car_Background_Screen screen, Context context, ArrayList items) {
        super();
        this.screen = screen;
        this.items = items;
        Object service = context.getSystemService("layout_inflater");
        inflater = (LayoutInflater) service;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, not the path.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_subcateitem, null);
        ImageView choose = (ImageView) view.findViewById(R.id.choose_subcat);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = screen.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        ViewGroup.LayoutParams params = choose.getLayoutParams();
        // Only the height is set. For a 1080 px wide display, scaledWidth is 360, adjusted is 120
        // and h is 360*500/360 = 500, so height = 120 + (500 - 120) = 500, the same as h.
        int scaledWidth = width / 3;
        int adjusted = scaledWidth / 3;
        int h = scaledWidth * 500 / 360;
        params.height = adjusted + (h - adjusted);
        com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(screen);
        RequestManager requestManager = glide.getRequestManagerRetriever().get(screen);
        String path = (String) items.get(position);
        RequestBuilder<Drawable> request = requestManager.as(Drawable.class);
        request.load(path).into(choose);
        choose.setOnClickListener(new ItemClickHandler(this, position, 0));
        return view;
    }
}
