/*
 * A dialog with a message and two text buttons, taken from the dialog_confirm layout; subclasses
 * use the three protected views to change the texts or hide a button.
 */
package vip.qdpower.greenenergy.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import vip.qdpower.greenenergy.R;

/**
 * 提示弹窗：一段消息，取消（tv_cancel）与确认（tv_confirm）两个按钮
 */
public class ConfirmDialog extends AppCompatDialog {

    protected final TextView messageTv;
    protected final TextView cancelTv;
    protected final TextView confirmTv;

    public ConfirmDialog(Context context) {
        super(context);
        // The content view must be set first, or findViewById would find nothing.
        setContentView(R.layout.dialog_confirm);
        messageTv = findViewById(R.id.tv_message);
        cancelTv = findViewById(R.id.tv_cancel);
        confirmTv = findViewById(R.id.tv_confirm);
    }

    /**
     * 两个按钮的点击
     */
    public void setOnClickListener(View.OnClickListener listener) {
        // One listener serves both buttons and gets the clicked view to tell them apart; nothing
        // here dismisses the dialog, so the listener must do it.
        cancelTv.setOnClickListener(listener);
        confirmTv.setOnClickListener(listener);
    }

    public void setViewData(String message) {
        messageTv.setText(message);
    }

    public void setBtnData(String cancel, String confirm) {
        cancelTv.setText(cancel);
        confirmTv.setText(confirm);
    }
}
