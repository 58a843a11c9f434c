/*
 * Lists institutions by name and address. A click on a row opens HospitailHomeActivity with that
 * institution's id and picture.
 */
package mhos.ui.adapter.organization;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import mhos.net.res.organiztion.SysHosRes;
import mhos.ui.activity.organization.HospitailHomeActivity;
import mhos.ui.adapter.TwoLineAdapter;

import modulebase.nav.ActivityNavigator;

/**
 * 机构列表: 点一家进入其医院主页
 */
public class OrganizationListAdapter extends TwoLineAdapter<SysHosRes> {

    public void setContext(Context context) {
    }

    @Override
    protected CharSequence getTitle(SysHosRes hos) {
        return hos.hosName;
    }

    @Override
    protected CharSequence getDetail(SysHosRes hos) {
        return hos.hosAddress;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // The parent builds or reuses the row. The click listener is set again on each bind, so a
        // recycled row opens the institution it now shows, not the one it showed before.
        View view = super.getItemView(position, convertView, parent);
        final SysHosRes hos = list.get(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(HospitailHomeActivity.class, hos.getId(), hos.getHosPic());
            }
        });
        return view;
    }
}
