/*
 * Radio button that can be unchecked by tapping it again, reporting the state after each toggle to
 * an optional CancelListener.
 */
package brirolin.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class CancelRadioButton extends AppCompatRadioButton {

	public CancelListener mCancelRadioButtonListener;

	public CancelRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CancelRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CancelRadioButton(Context context) {
		super(context);
	}

	public void setCancelRadioButtonListener(CancelListener listener) {
		mCancelRadioButtonListener = listener;
	}
	
	@Override
	public void toggle() {
		// The default radio toggle only checks, but this one flips the state. When the button ends
		// unchecked, the parent group is cleared too, so the button must sit directly inside a
		// RadioGroup or the cast fails.
		setChecked(!isChecked());

		if (isChecked() == false) {
			((RadioGroup) getParent()).clearCheck();
		}

		if (mCancelRadioButtonListener != null) {
			mCancelRadioButtonListener.onCheckChanged(isChecked());
		}
	}

    public interface CancelListener {
        void onCheckChanged(boolean isChecked);
    }

}
