/*
 * Lays out photos in a grid where each list item is one row of up to four photos. Binding shows a
 * slot for each photo in the row, hides the rest, loads each image and attaches a click listener
 * that records the row and the column. A click turns that pair into an index in the flat photo
 * order and hands it to the hosting photos activity. The context given to the constructor must
 * therefore be that activity.
 */
package dranodor.ui.adapter.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.list.library.adapter.AbstractBaseAdapter;

import java.util.ArrayList;

import modulebase.util.image.ImageLoader;

import dranodor.R;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.activity.photos.MDocPhotosActivity;

public class PhotoAdapter extends AbstractBaseAdapter<ArrayList<MDocPhotosRes>> {
    private Context context;

    public PhotoAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        PhotoHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_photo, null);
            holder = new PhotoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoHolder) convertView.getTag();
        }
        ArrayList<MDocPhotosRes> result = list.get(position);
        int size = result.size();
        // Slots past the row's size become INVISIBLE rather than GONE, so they keep their space in
        // the layout. A row of 2 shows slots 0 and 1 and hides slots 2 and 3.
        for (int i = 0; i < PhotoHolder.MAXCOUNT; i++) {
            if (i >= size) {
                holder.layouts[i].setVisibility(View.INVISIBLE);
            } else {
                holder.layouts[i].setVisibility(View.VISIBLE);
                MDocPhotosRes photo = result.get(i);
                // A new listener is made on every bind because the holder may be reused for
                // another row, and the listener must carry the current row and column.
                holder.images[i].setOnClickListener(new PhotoClickListener(position,i));
                ImageLoader.loadImage(parent.getContext(), photo.url,R.drawable.default_image, holder.images[i]);
            }
        }
        return convertView;
    }

    class PhotoClickListener implements View.OnClickListener{
        private int rowIndex;
        private int columnIndex;

        public PhotoClickListener(int rowIndex, int columnIndex) {
            this.rowIndex = rowIndex;
            this.columnIndex = columnIndex;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the four photo image ids are accepted, and the listener is set only on those
            // views.
            if(id== R.id.photo_1_iv ||
                    id== R.id.photo_2_iv ||
                    id== R.id.photo_3_iv ||
                    id== R.id.photo_4_iv){
                // each row holds MAXCOUNT photos, so this is the index in the flat photo list
                int pos = rowIndex * PhotoHolder.MAXCOUNT + columnIndex;
                // The cast throws ClassCastException if the adapter was built with any other
                // context.
                MDocPhotosActivity ma = (MDocPhotosActivity) context;
                ma.onOptionPreview(pos);
            }
        }
    }

    class PhotoHolder {
        public static final int MAXCOUNT = 4;
        private RelativeLayout[] layouts = new RelativeLayout[MAXCOUNT];
        private ImageView[] images = new ImageView[MAXCOUNT];

        public PhotoHolder(View view) {
            layouts[0] = (RelativeLayout) view.findViewById(R.id.mdoc_photo_1_rl);
            images[0] = (ImageView) view.findViewById(R.id.photo_1_iv);
            layouts[1] = (RelativeLayout) view.findViewById(R.id.mdoc_photo_2_rl);
            images[1] = (ImageView) view.findViewById(R.id.photo_2_iv);
            layouts[2] = (RelativeLayout) view.findViewById(R.id.mdoc_photo_3_rl);
            images[2] = (ImageView) view.findViewById(R.id.photo_3_iv);
            layouts[3] = (RelativeLayout) view.findViewById(R.id.mdoc_photo_4_rl);
            images[3] = (ImageView) view.findViewById(R.id.photo_4_iv);
        }
    }
}
