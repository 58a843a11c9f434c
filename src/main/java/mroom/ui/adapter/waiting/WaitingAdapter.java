/*
 * Shows a queue of waiting patients in a list: each row has an avatar, a masked name, the queue
 * number and optionally a waiting status. The row of the patient whose id was given at
 * construction gets a highlight color. Passing waitingMode 1 hides the status view; the
 * two-argument constructor leaves it at 0, so the status is shown.
 */
package mroom.ui.adapter.waiting;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import modulebase.util.image.ImageLoader;

import modulebase.ui.adapter.BaseListAdapter;

import mroom.R;
import mroom.net.res.waiting.WaitingsRes;

public class WaitingAdapter  extends BaseListAdapter<WaitingsRes> {
    private Context context;
    private int waitingMode;//1 不显示候诊状态
    private String patientId;//当前就诊人ID
    public WaitingAdapter(Context context,String patientId) {
        super(context, R.layout.mroom_item_waitings);
        this.context = context;
        this.patientId=patientId;
    }
    public WaitingAdapter(Context context,String patientId,int waitingMode) {
        super(context, R.layout.mroom_item_waitings);
        this.context = context;
        this.patientId=patientId;
        this.waitingMode=waitingMode;
    }
    @Override
    public void convert(ViewHolder holder, WaitingsRes bean, int pos) {
        ImageLoader.loadImage(context, bean.patAvatar, R.drawable.default_pat_man, (ImageView) holder.findView(R.id.pat_head_iv));
        // Only the first character of compatName is kept, followed by "**", e.g. "张三" becomes
        // "张**"; compatName must be non-empty.
        holder.setText2(R.id.pat_name_tv,bean.compatName.substring(0,1)+"**");
        TextView pat_name_tv=(TextView)holder.findView(R.id.pat_name_tv);
        // bean.patId must not be null, since equals is called on it; a null patientId simply never
        // matches.
        if (bean.patId.equals(patientId)){
            pat_name_tv.setTextColor(context.getResources().getColor(R.color.mbaseHomophony1));
        }else{
            pat_name_tv.setTextColor(context.getResources().getColor(R.color.color33));
        }
        holder.setText2(R.id.number_tv,bean.outpatientNo+"号");
        // Any mode other than 1 shows the status text; the view's visibility is not set again
        // here.
        if (waitingMode==1){
            holder.setVisibility2(R.id.waiting_state_tv,View.GONE);
        }else{
            holder.setText2(R.id.waiting_state_tv,bean.getWaitingStatus());
        }
    }
}
