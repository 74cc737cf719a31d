package app.editor;

import android.view.View;
import android.widget.CheckBox;

import com.dordavio.carphotobackgroundedit.Car_MyCreate_Screen;
import com.dordavio.carphotobackgroundedit.R;

/**
 * A cell's checkbox (kind 1: MyCreateAdapter): its id is the cell's position, so the tick is
 * stored at that index of selectedFlags, and the select-all icon follows.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final MyCreateAdapter adapter;

    public IndexedClickListener(int kind, MyCreateAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Car_MyCreate_Screen screen = adapter.screen;
        int index = v.getId();
        screen.selectedFlags.set(index, ((CheckBox) v).isChecked());
        screen.allSelected = !screen.selectedFlags.contains(Boolean.FALSE);
        screen.selectAllButton.setImageResource(screen.allSelected ? R.drawable.top_tick_select : R.drawable.top_tick_circle);
    }
}
