/*
 * Dialog for choosing how to pick up medicine. The first option reports 0 and the second reports 1
 * to a TypeSelectListener. Every click on any of the three options closes the dialog.
 */
package evnelia.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import evnelia.R;

/**
 * 选择取药方式
 */
public class TakeMedicineTypeDialog extends Dialog implements View.OnClickListener {
    public TypeSelectListener listener;

    public TakeMedicineTypeDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public void setListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // select_tv3 matches neither branch, so it only dismisses. The listener must be set before
        // either of the first two options is tapped.
        int id = view.getId();

        if (id == R.id.select_tv1)
            listener.onSelect(0);

        if (id == R.id.select_tv2)
            listener.onSelect(1);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_take_medicine_type);
        findViewById(R.id.select_tv1).setOnClickListener(this);
        findViewById(R.id.select_tv2).setOnClickListener(this);
        findViewById(R.id.select_tv3).setOnClickListener(this);
    }


    public interface TypeSelectListener {
        void onSelect(int pos);
    }

}
