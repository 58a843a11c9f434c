/*
 * Binds continuation records to list rows, showing each record's state, formatted reply time,
 * attached images and remark. getItemView reuses a recycled row when one is passed in, taking its
 * ViewHolder from the view's tag. Otherwise it inflates the row layout and stores a new holder in
 * the tag. Either way, every shown field is then rewritten from the item at that position.
 */
package evnelia.ui.adapter.continuation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatter;
import com.list.library.adapter.AbstractBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import evnelia.R;
import evnelia.net.res.continuation.ContinuationsRes;

import modulebase.ui.view.button.CommonButton;
import modulebase.ui.view.images.ImagesLayout;

public class ContinuationAdapter extends AbstractBaseAdapter<ContinuationsRes> {
    private Activity activity;

    /**
     * Rebuilt from the current item's attachments on each bind, so it only holds the URLs of the
     * row bound last.
     */
    private List<String> imageUrls;

    public ContinuationAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Inflating with a null parent means the root's XML layout parameters are not resolved
            // against the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_continuation_main, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ContinuationsRes item = getItem(position);

        holder.stateTv.setText(item.continuationState());
        holder.dateTv.setText(DateFormatter.format(item.getReplyTime(), DateFormatter.DATETIME_PATTERN));

        // Visibility is set in both branches because a recycled row may still show an earlier
        // item's images. An empty attachment list still shows the layout, just with no URLs.
        if (item.attaList != null) {
            imageUrls = new ArrayList<>();
            for (int i = 0; i < item.attaList.size(); i++) {
                imageUrls.add(item.attaList.get(i).getUrl());
            }
            holder.imagesLayout.setImages(activity, imageUrls, 3, true);
            holder.imagesLayout.setVisibility(View.VISIBLE);
        } else {
            holder.imagesLayout.setVisibility(View.GONE);
        }
        // An empty or null remark shows 无 (none) instead of leaving the field blank.
        if(TextUtils.isEmpty(item.getRemark())){
            holder.remarkTv.setText("无");
        }else{
            holder.remarkTv.setText(item.getRemark());
        }

        return convertView;
    }

    static class ViewHolder {
        private TextView stateTv;
        private TextView dateTv;
        private TextView remarkTv;
        private ImagesLayout imagesLayout;
        private CommonButton detailsButton;

        ViewHolder(View view) {
            imagesLayout = (ImagesLayout) view.findViewById(R.id.images_view);
            dateTv = (TextView) view.findViewById(R.id.date_tv);
            stateTv = (TextView) view.findViewById(R.id.tvState);
            remarkTv = (TextView) view.findViewById(R.id.tvRemarks);
            detailsButton = (CommonButton) view.findViewById(R.id.cbDetails);
        }
    }
}
