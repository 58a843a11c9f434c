/*
 * Price picker built on a WheelView. getPriceList produces the options, and the wheel's change
 * listener keeps selectedPrice in step with the current item. The confirm button passes that
 * string to the PriceSelectListener before dismissing, while the other button only dismisses.
 * Prices come from the array stored under ArrayUtil.KEY_DEPT_PRICES, with a fixed list used when
 * that array yields nothing usable.
 */
package brirolin.ui.dialog.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.library.baseui.utils.number.NumberParser;

import java.util.ArrayList;
import java.util.List;

import brirolin.R;
import brirolin.ui.view.wheelview.OnWheelChangedListener;
import brirolin.ui.view.wheelview.WheelView;
import brirolin.ui.view.wheelview.adapters.AbstractWheelTextAdapter;

import modulebase.nav.ArrayUtil;
import modulebase.ui.view.popup.BasePopup;

public class PricePopup extends BasePopup implements View.OnClickListener {
    private PriceSelectListener priceListener;
    private PriceWheelAdapter wheelAdapter;
    private String selectedPrice;

    public PricePopup(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        setContentLayout(R.layout.popup_view_dapt_price);
        findView(R.id.option_confirm_tv).setOnClickListener(this);
        findView(R.id.option_call_tv).setOnClickListener(this);
        List<String> list = getPriceList();
        wheelAdapter = new PriceWheelAdapter(activity, list, -1);
        WheelView wheelView = (WheelView) findView(R.id.price_view);
        wheelView.setVisibleItems(5);
        wheelView.setViewAdapter(wheelAdapter);
        // The wheel starts on the third option when there are more than two, otherwise on the
        // first. selectedPrice is set here too, since the change listener only fires on later
        // moves. getPriceList never returns an empty list, so index 0 always exists.
        if (list.size() > 2) {
            wheelView.setCurrentItem(2);
            selectedPrice = wheelAdapter.prices.get(2);
        } else {
            wheelView.setCurrentItem(0);
            selectedPrice = wheelAdapter.prices.get(0);
        }
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedPrice = wheelAdapter.prices.get(wheel.getCurrentItem());
            }
        });
    }

    public void setOnPriceSelectListener(PriceSelectListener listener) {
        priceListener = listener;
    }

    /**
     * Each entry is trimmed and parsed as a double with -1.0 as the fallback, and negative results
     * are skipped. Survivors are stored as String.valueOf(double), so "5" and " 5.00" both become
     * "5.0" and the second is dropped as a duplicate.
     */
    public List<String> getPriceList() {
        List<String> priceList = new ArrayList<>();
        String[] array = (String[]) ArrayUtil.load(ArrayUtil.KEY_DEPT_PRICES);
        if (array != null) {
            double price;
            for (int i = 0; i < array.length; i++) {
                price = NumberParser.parseDouble(array[i].trim(), -1.0);
                if (price < 0)
                    continue;
                if (!priceList.contains(String.valueOf(price)))
                    priceList.add(String.valueOf(price));
            }
        }
        // This list is used when the array is missing or no entry parsed to a non-negative number.
        // These strings carry no decimal part, unlike the parsed ones.
        if (priceList.size() == 0) {
            priceList.add("0");
            priceList.add("5");
            priceList.add("10");
            priceList.add("20");
            priceList.add("30");
            priceList.add("50");
            priceList.add("88");
            priceList.add("100");
            priceList.add("150");
            priceList.add("200");
        }
        return priceList;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.option_call_tv) {
            dismiss();
            return;
        }
        if (vId == R.id.option_confirm_tv) {
            // Without a listener, confirm behaves like the other button.
            if (priceListener == null) {
                dismiss();
                return;
            }
            priceListener.onPriceSelected(selectedPrice);
            dismiss();
        }
    }

    public interface PriceSelectListener {

        void onPriceSelected(String price);
    }

    /**
     * Wheel adapter over the price strings. Each item shows the price followed by the currency
     * character, so "5.0" is displayed as "5.0元".
     */
    private class PriceWheelAdapter extends AbstractWheelTextAdapter {
        List<String> prices;

        protected PriceWheelAdapter(Context context, List<String> prices, int currentItem) {
            super(context, R.layout.mbase_item_birth_year, 0, currentItem, 14, 14);
            this.prices = prices;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            return prices.size();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        protected CharSequence getItemText(int index) {
            return prices.get(index) + "元";
        }
    }
}
