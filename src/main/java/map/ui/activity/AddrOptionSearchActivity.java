/*
 * Keyword address search within one city. The screen opens with a MapBean carrying the city and
 * first checks the area data for updates. Each edit of the search box asks for map suggestions in
 * the current city, unless the city is the "定位失败" placeholder. Suggestions that carry coordinates
 * fill the list. Picking one posts an AddressEvent and returns to the screen registered as
 * "ExpressAddrCreateActivity". Tapping the city label opens an area popup whose choice replaces
 * the city used by later searches.
 */
package map.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.library.baseui.activity.BaseCompatActivity;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.List;

import map.R;
import map.ui.adapter.AddrOptionSearchAdapter;
import map.ui.bean.AddrOptionItem;
import modulebase.nav.ActivityNavigator;
import modulebase.db.area.entity.AreaRecord;
import modulebase.net.app.AreaSyncManager;
import modulebase.ui.bean.MapBean;
import modulebase.ui.event.AddressEvent;
import modulebase.ui.util.KeyboardUtil;
import modulebase.ui.view.popup.AddressPopup;
import org.greenrobot.eventbus.EventBus;

/**
 * 地址选择
 */

public class AddrOptionSearchActivity extends BaseMapActivity implements AdapterView.OnItemClickListener {

    private MapBean mapBean;
    /**
     * City for suggestion queries. The placeholder "定位失败" means no city is known and turns
     * suggestions off.
     */
    private String cityName;
    private EditText searchEd;//搜索框
    private TextView searchCityTv;
    private AddressPopup popupAddress;
    private AddrOptionSearchAdapter adapter;
    private AreaSyncManager areaDataManager;

    @Override
    public void OnBack(int what, Object result, String error, String msg) {

        switch (what) {

            // Codes 777 and 778 end the loading state as success or failure. Every code, these two
            // included, is then passed on to the base class.
            case 777:
                //更新地区信息成功
                loadingSucceed();
                break;
            case 778:
                loadingFailed();
                break;
        }

        super.OnBack(what, result, error, msg);
    }

    @Override
    protected void doRequest() {
        areaDataManager.checkAreaUpdate();
    }

    @Override
    protected void onClick(int id) {

        if (id == R.id.search_city_tv) {
            optionAddr();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mmap_activity_search_address, true);

        setBarColor();
        setBarBack();
        setBarTvText(1, "选择地址");

        searchEd = (EditText) findViewById(R.id.search_ed);
        searchCityTv = (TextView) findViewById(R.id.search_city_tv);
        searchCityTv.setOnClickListener(this);

        RefreshList listView = (RefreshList)findViewById(R.id.lv);
        adapter = new AddrOptionSearchAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        searchEd.addTextChangedListener(new BaseCompatActivity.TextChangedListener());
        // The caller must supply the MapBean under "bean". A missing city becomes the placeholder,
        // which both shows on the label and blocks searching.
        mapBean = (MapBean) getObjectExtra("bean");
        cityName = mapBean.city;
        if(cityName ==null){

            cityName = "定位失败";
        }
        searchCityTv.setText(cityName);

        // Created before doRequest, which uses it to check area updates.
        areaDataManager = new AreaSyncManager(this);

        doRequest();
    }

    @Override
    protected void onGetSuggestionBack(List<SuggestionResult.SuggestionInfo> list) {

        List<AddrOptionItem> listItems = new ArrayList<>();
        // Suggestions without a point are skipped. The address text joins city, district and key,
        // for example 杭州市，西湖区,某某小区.
        for(int i =0;i<list.size();i++){

            SuggestionResult.SuggestionInfo suggestionInfo = list.get(i);
            AddrOptionItem addrOptionItem = new AddrOptionItem();
            addrOptionItem.isChecked = false;
            addrOptionItem.name = suggestionInfo.key;

            addrOptionItem.city = suggestionInfo.city;
            addrOptionItem.area = suggestionInfo.district;
            addrOptionItem.address = suggestionInfo.city+"，"+suggestionInfo.district+","+suggestionInfo.key;

            LatLng latLng = suggestionInfo.getPt();
            if(latLng!=null){

                addrOptionItem.latitude = String.valueOf(latLng.latitude);
                addrOptionItem.longitude = String.valueOf(latLng.longitude);
                listItems.add(addrOptionItem);
            }
        }

        // Each response replaces the whole list instead of adding to it.
        adapter.setData(listItems);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        AddrOptionItem item = adapter.getItem(position);
        AddressEvent addressEvent = new AddressEvent();
        addressEvent.type = 1;
        // The suggestion key is sent as the address, and coordinates travel as strings.
        addressEvent.address = item.name;
        addressEvent.latitude =item.latitude;
        addressEvent.longitude  = item.longitude;
        addressEvent.city = item.city;
        addressEvent.district = item.area;
        addressEvent.setTargets(new String[]{"ExpressAddrCreateActivity"});
        EventBus.getDefault().post(addressEvent);

        // Returns straight to the address-creation screen, closing the map screens opened on top
        // of it.
        ActivityNavigator.backToActivity(application.findClass("ExpressAddrCreateActivity"));

    }

    @Override
    protected void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // No search runs while the city is unknown. After a city is picked, results update only on
        // the next edit.
        if("定位失败".equals(cityName)){
            return;
        }

        onMapSuggestion(cityName,charSequence.toString());
    }

    private void optionAddr() {

        // Hides the keyboard so the bottom popup is not covered.
        KeyboardUtil.hideKeyboard(searchEd);

        // The popup is built once, in mode 2, and reused on later taps.
        if (popupAddress == null) {

            popupAddress = new AddressPopup(this,2);
            popupAddress.setListener(new CitySelectListener());
        }

        popupAddress.showLocation(Gravity.BOTTOM);//底部显示
    }

    class CitySelectListener implements AddressPopup.AddressSelectListener {

        @Override
        public void onAddressSelected(AreaRecord record) {

            // Changes only the query city and label. The current results stay until the text
            // changes.
            cityName = record.areaName;
            searchCityTv.setText(cityName+"");
        }
    }


}
