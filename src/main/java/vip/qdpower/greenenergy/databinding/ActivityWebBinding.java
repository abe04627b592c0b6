/*
 * Binding for the web page layout. The constructor looks up the title bar, its text, the back icon
 * and the WebLayout once, by id.
 */
package vip.qdpower.greenenergy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import vip.qdpower.greenenergy.R;
import vip.qdpower.greenenergy.main.activity.WebActivity;
import vip.qdpower.greenenergy.view.WebLayout;

/**
 * 布局 activity_web
 */
public class ActivityWebBinding extends BaseBinding {

    public final View titleLayout;
    public final TextView titleTv;
    public final ImageView backIv;
    public final WebLayout web;

    public ActivityWebBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        titleLayout = root.findViewById(R.id.titleLayout);
        titleTv = root.findViewById(R.id.titleTv);
        // The field is named backIv, but the layout id it is read from is back_iv.
        backIv = root.findViewById(R.id.back_iv);
        web = root.findViewById(R.id.web);
    }

    /**
     * back_iv 的点击交给 activity.onClick
     */
    public void setActivity(WebActivity activity) {
        // The listener keeps a reference to the activity for as long as the view holds it. backIv
        // must be present in the layout, or this line throws NullPointerException.
        backIv.setOnClickListener(activity::onClick);
    }
}
