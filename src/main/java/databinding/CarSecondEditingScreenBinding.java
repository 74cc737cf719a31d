/*
 * Finds the screen's views under an already inflated root by id once, in the constructor, and
 * keeps them in final fields, so callers read them without further lookups.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordavio.carphotobackgroundedit.R;

/**
 * The views of R.layout.car_secondediting_screen: the result (mainImage) over the background
 * layer (backgroundImage), and one button per tool.
 */
public final class CarSecondEditingScreenBinding {
    public final LinearLayout root;
    public final FrameLayout frame;
    public final FrameLayout container;
    public final ImageView backgroundImage;
    public final ImageView mainImage;
    /**
     * The buttons are typed as plain View, so the layout may use any view class for them.
     */
    public final View btnBack;
    public final View btnSave;
    public final View btnBlur;
    public final View btnSplash;
    public final View btnOverlay;
    public final View btnEcho;
    public final View btnReset;

    public CarSecondEditingScreenBinding(LinearLayout root) {
        this.root = root;
        // findViewById searches only root's subtree and yields null for an id it doesn't find
        // there, which leaves that field null.
        this.frame = root.findViewById(R.id.se_frame);
        this.container = root.findViewById(R.id.se_container);
        this.backgroundImage = root.findViewById(R.id.se_background_image);
        this.mainImage = root.findViewById(R.id.se_main_image);
        this.btnBack = root.findViewById(R.id.se_btn_back);
        this.btnSave = root.findViewById(R.id.se_btn_save);
        this.btnBlur = root.findViewById(R.id.se_btn_blur);
        this.btnSplash = root.findViewById(R.id.se_btn_splash);
        this.btnOverlay = root.findViewById(R.id.se_btn_overlay);
        this.btnEcho = root.findViewById(R.id.se_btn_echo);
        this.btnReset = root.findViewById(R.id.se_btn_reset);
    }
}
