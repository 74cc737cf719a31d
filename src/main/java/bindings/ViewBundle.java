package bindings;

import android.view.View;

/**
 * The view binding of car_echoimg_screen: root, back button, done button, the echo container
 * (tagLayout) and the top bar.
 */
public final class ViewBundle {
    public final View root;
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;

    public ViewBundle(View root, View first, View second, View third, View fourth) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
