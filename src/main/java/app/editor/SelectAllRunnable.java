/*
 * Updates Car_MyCreate_Screen's selection state and toolbar buttons in one of three ways chosen by
 * mode. Mode 0 turns selection mode on through flag and leaves selectedFlags alone. Mode 1 marks
 * every item selected, and any other mode marks none; both do so only when imginfo is non-empty.
 * Each path that acts hides the select button, shows the delete and select-all buttons, and calls
 * notifyDataSetChanged so the adapter rebinds with the new state.
 */
package app.editor;

import android.view.View;

import com.dordavio.carphotobackgroundedit.Car_MyCreate_Screen;
import com.dordavio.carphotobackgroundedit.R;

import java.util.ArrayList;

public final class SelectAllRunnable implements Runnable {
    public final int mode;
    public final Car_MyCreate_Screen screen;

    public SelectAllRunnable(
            Car_MyCreate_Screen activity, int mode) {
        this.mode = mode;
        this.screen = activity;
    }

    @Override
    public final void run() {
        int i;
        switch (this.mode) {
        case 0:
            // flag is set before notifyDataSetChanged so that the adapter reads the new value when
            // it rebinds.
            screen.flag = true;
            screen.imageAdapter.notifyDataSetChanged();
            screen.selectButton.setVisibility(View.GONE);
            screen.deleteButton.setVisibility(View.VISIBLE);
            screen.selectAllButton.setVisibility(View.VISIBLE);
            return;

        case 1:
            // With an empty imginfo nothing changes, not even the buttons.
            if (screen.imginfo.size() > 0) {
                // The old list is cleared and then replaced, so any other holder of the old list
                // reference sees it emptied.
                screen.selectedFlags.clear();
                screen.selectedFlags = new ArrayList<>();
                // One flag is added per path, keeping selectedFlags the same size as imginfo.
                for (i = 0; i < screen.imginfo.size(); i++) {
                    screen.selectedFlags.add(true);
                }
                screen.flag = true;
                // allSelected records which of the two bulk states was applied last.
                screen.allSelected = true;
                screen.imageAdapter.notifyDataSetChanged();
                screen.selectButton.setVisibility(View.GONE);
                screen.deleteButton.setVisibility(View.VISIBLE);
                screen.selectAllButton.setVisibility(View.VISIBLE);
                // top_tick_select goes with allSelected true, and top_tick_circle in the other
                // branch goes with false.
                screen.selectAllButton.setImageResource(R.drawable.top_tick_select);
            }
            return;

        default:
            if (screen.imginfo.size() > 0) {
                screen.selectedFlags.clear();
                screen.selectedFlags = new ArrayList<>();
                // Same sizing rule as above, but every flag is false; three entries give [false,
                // false, false].
                for (i = 0; i < screen.imginfo.size(); i++) {
                    screen.selectedFlags.add(false);
                }
                screen.flag = true;
                screen.allSelected = false;
                screen.imageAdapter.notifyDataSetChanged();
                screen.selectButton.setVisibility(View.GONE);
                screen.deleteButton.setVisibility(View.VISIBLE);
                screen.selectAllButton.setVisibility(View.VISIBLE);
                screen.selectAllButton.setImageResource(R.drawable.top_tick_circle);
            }
            return;

        }
    }
}
