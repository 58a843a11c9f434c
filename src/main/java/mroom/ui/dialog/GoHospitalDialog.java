/*
 * Shows a hospital-visit hint as a dialog. A type code picks the icon, title and message: one for
 * an on-site examination, one for picking up medicine. The views are looked up in onCreate, which
 * Android runs the first time the dialog is shown. That is why setHintType calls show() before it
 * touches them. The hos_tv button closes the dialog.
 */
package mroom.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import modulebase.ui.view.dialog.BaseDialog;

import mroom.R;

public class GoHospitalDialog extends BaseDialog{
   ImageView icon;
   TextView title;
   TextView hint;
    public GoHospitalDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    /**
     * Type 1 fills the examination hint and type 2 the medicine pickup hint. Any other value still
     * shows the dialog, but leaves the texts and icon as they were.
     */
    public void setHintType(int type) {
        // Must come before the view calls: on first use, icon, title and hint are still null until
        // show() triggers onCreate.
        show();
        switch (type) {
            case 1:
                icon.setImageResource(R.drawable.hos_examine);
                title.setText("到院检查");
                hint.setText("您可以携带相关就医证件，前往示例总院进行检查检验。");
                break;
            case 2:
                icon.setImageResource(R.drawable.hos_drug);
                title.setText("到院取药");
                hint.setText("您可以携带相关就医证件，前往示例总院药房取药。或者您也可以选择“送药到家”");
                break;
        }
    }


    @Override
    public void onClick(View v) {
        int id=v.getId();
        // Only the hos_tv button closes the dialog; other clicks routed here are ignored.
        if(id==R.id.hos_tv){
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_go_hos);
        icon=(ImageView)findViewById(R.id.hos_iv);
        title=(TextView) findViewById(R.id.hos_title_tv);
        hint=(TextView)findViewById(R.id.hos_hint_tv);

        findViewById(R.id.hos_tv).setOnClickListener(this);
    }
}
