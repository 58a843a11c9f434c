/*
 * Recycler adapter for the user's common patients, with helpers that add one patient or remove or
 * replace one by id in the inherited list. Each row shows the name, with 本人 added for the user's
 * own entry, then the ID number and the bound-hospital text from IllPatRes.
 */
package lorrizo.ui.adapter.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractRecyclerAdapter;

import lorrizo.R;
import modulebase.net.res.pat.IllPatRes;

/**
 * The user's patients: name (and "本人" for the user's own), ID number and the bound hospitals.
 */
public class CardsAdapter extends AbstractRecyclerAdapter<IllPatRes, CardsAdapter.CardHolder> {

    /**
     * Appends at the end and redraws the whole list.
     */
    public void addData(IllPatRes pat) {
        list.add(pat);
        notifyDataSetChanged();
    }

    /**
     * Removes the first patient with that id through delete; an unknown id changes nothing.
     */
    public void onCardDelete(String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equals(id)) {
                delete(i);
                return;
            }
        }
    }

    /**
     * Replaces the first patient whose id matches pat.id. If none matches, the patient is not
     * added.
     */
    public void onCardUpdate(IllPatRes pat) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equals(pat.id)) {
                update(i, pat);
                return;
            }
        }
    }

    @Override
    protected CardHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lorrizo_item_text, parent, false));
    }

    @Override
    protected void onCreateData(CardHolder holder, int position) {
        IllPatRes pat = getItem(position);
        // The self flag adds the suffix, so a name X shows as X（本人）.
        holder.titleTv.setText(pat.self ? pat.commpatName + "（本人）" : pat.commpatName);
        holder.infoTv.setText(pat.commpatIdcard + "  " + pat.getILlNumberInfo());
    }

    /**
     * Holds the two text views found once per inflated row, so binding each row does not look them
     * up again.
     */
    public class CardHolder extends BaseHolder {
        final TextView titleTv;
        final TextView infoTv;

        CardHolder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.item_title_tv);
            infoTv = (TextView) view.findViewById(R.id.item_info_tv);
        }
    }
}
