/*
 * Turns the nested lists of a MedicalDetailsRes into rows for MedicalDetailsAllAdapter. Each
 * MedicalDetailsMinorVoRes becomes a MedicalDetailsGroupModel keyed by its check type. Each of its
 * MedicalDetailsMinorRes becomes a numbered, expanded header row of type 1. A header's items hold
 * one type 2 row per result item, followed by a closing type 3 row with the checker and date.
 * setData walks this tree once, from onViewCreated after the adapter is attached, and hands the
 * finished groups to the adapter.
 */
package mhos.ui.medical;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.library.baseui.utils.number.NumberParser;

import java.util.ArrayList;
import java.util.List;

import mhos.R;
import mhos.net.res.medical.MedicalDetailsItemRes;
import mhos.net.res.medical.MedicalDetailsMinorRes;
import mhos.net.res.medical.MedicalDetailsMinorVoRes;
import mhos.net.res.medical.MedicalDetailsRes;
import mhos.ui.adapter.medical.MedicalDetailsAllAdapter;
import mhos.ui.model.MedicalDetailsGroupModel;
import mhos.ui.model.MedicalDetailsItemModel;

import modulebase.nav.LogUtil;
import modulebase.ui.pages.MBaseViewPage;

/**
 * describe: 体检结果
 */
public class MedicalDetailsAllPage extends MBaseViewPage {

    private RecyclerView recyclerView;
    private MedicalDetailsAllAdapter adapter;

    private List<MedicalDetailsMinorVoRes> minorVoList;

    /**
     * 设置显示内容
     */
    public MedicalDetailsAllPage(Context context, MedicalDetailsRes res) {
        super(context);
        // Kept by reference for setData to read later; an empty list means the adapter is never
        // given data.
        minorVoList = res.list;
    }

    /**
     * index is the header's position inside its own group list and is copied to every row as
     * minorIndex. A null or empty list yields no rows at all, not even the closing row.
     */
    private ArrayList<MedicalDetailsItemModel> buildItemRows(int index, List<MedicalDetailsItemRes> list) {
        itemsFlag = false;
        ArrayList<MedicalDetailsItemModel> rows = new ArrayList<>();
        if (list == null) return rows;
        if (list.size() == 0) return rows;
        // The first non-empty checker and the first non-empty date seen across the items are kept;
        // later items cannot replace them.
        String checkperson = "", checkdate = "";
        for (int i = 0; i < list.size(); i++) {
            MedicalDetailsItemRes res = list.get(i);
            if (TextUtils.isEmpty(checkperson)) {
                checkperson = res.checkperson;
            }
            if (TextUtils.isEmpty(checkdate)) {
                checkdate = res.checkdate;
            }
            MedicalDetailsItemModel model = new MedicalDetailsItemModel();
            model.description = res.itemDescription;
            model.name = res.itemName;
            String result = res.itemResult;
            // A missing result or unit shows the placeholder text, while a missing range becomes
            // an empty string.
            if (TextUtils.isEmpty(result)) {
                result = "暂无";
            }
            model.result = result;
            String unit = res.itemUnit;
            if (TextUtils.isEmpty(unit)) {
                unit = "暂无";
            }
            model.unit = unit;
            String range = res.itemRange;
            if (TextUtils.isEmpty(range)) {
                range = "";
            }
            model.range = range;

            // Falls back to -1 when the value cannot be parsed as an int.
            model.abnormal = NumberParser.parseInt(res.itemAbnormal, -1);

            LogUtil.log("Item_msg", "" + model.abnormal);

            model.minorIndex = index;
            model.itemIndex = i;
            model.type = 2;

            rows.add(model);
        }
        MedicalDetailsItemModel row = new MedicalDetailsItemModel();
        row.minorIndex = index;
        // The closing row's index follows the item rows: with three items at indices 0 to 2, this
        // row gets index 3.
        row.itemIndex = rows.size();
        row.type = 3;
        row.checkPerson = checkperson;
        // A date longer than 10 characters keeps only its first 10, so a 19-character value is cut
        // to 10. Empty or shorter values pass through unchanged.
        row.checkDate = TextUtils.isEmpty(checkdate) ? checkdate : (checkdate.length() > 10 ? checkdate.substring(0, 10) : checkdate);
        rows.add(row);
        return rows;
    }


    private boolean itemsFlag;
    /**
     * Shared counter behind the header numbers. It is never reset, so numbering continues across
     * every check type group and across repeated setData calls.
     */
    int num = 0;
    private ArrayList<MedicalDetailsItemModel> buildGroupRows(List<MedicalDetailsMinorRes> groups) {
        ArrayList<MedicalDetailsItemModel> rows = new ArrayList<>();
        if (groups == null) return rows;
        if (groups.size() == 0) return rows;
        for (int i = 0; i < groups.size(); i++) {
            MedicalDetailsMinorRes res = groups.get(i);
            MedicalDetailsItemModel model = new MedicalDetailsItemModel();
            num++;
            model.number = String.valueOf(num);
            // minorIndex restarts at 0 for each group list, unlike number.
            model.minorIndex = i;
            model.expandable = true;
            model.checkName = res.checkName;
            model.items = buildItemRows(i, res.list);
            model.type = 1;
            model.expanded = true;

            rows.add(model);
        }
        return rows;
    }


    private void setData() {
        List<MedicalDetailsGroupModel> list = new ArrayList<>();
        int size = minorVoList.size();
        if (size == 0) return;
        for (int i = 0; i < size; i++) {
            MedicalDetailsGroupModel model = new MedicalDetailsGroupModel();
            MedicalDetailsMinorVoRes res = minorVoList.get(i);
            model.checkType = res.checktype;
            List<MedicalDetailsMinorRes> list_res = new ArrayList<>();
            list_res.addAll(res.list);
            // Headers are numbered through num: for example, two groups with 2 and 3 headers get
            // the numbers 1 to 5.
            model.items = buildGroupRows(list_res);
            model.expandable = true;
            list.add(model);
        }
        adapter.setData(list);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.hos_page_medical_details_all);
        recyclerView = (RecyclerView) findViewById(R.id.rc_view);
        adapter = new MedicalDetailsAllAdapter(context, recyclerView);
        adapter.setRecyclerViewType(context, recyclerView, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        setData();
    }
}
