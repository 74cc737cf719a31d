package app.editor;

import com.dordavio.carphotobackgroundedit.Car_Main_Screen;

import listeners.ActionListener;

/**
 * Stores the main screen and a mode value.
 */
public final class MainScreenAction implements ActionListener {
    public final int mode;
    public final Car_Main_Screen screen;

    public MainScreenAction(Car_Main_Screen activity, int mode) {
        this.mode = mode;
        this.screen = activity;
    }

}
