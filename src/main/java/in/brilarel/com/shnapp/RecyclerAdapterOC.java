/*
 * Binds a list of OnlineCall items to a RecyclerView. It places one header row from
 * header_layout_online_call at position 0 and one row_layout_online_call row per item after it.
 * getItemViewType and getItemCount account for that extra header position, and onBindViewHolder
 * subtracts one from the position to find the item. Each holder keeps the type it was built for,
 * so only row holders, the only ones that look up the name TextView, are filled.
 */
package in.brilarel.com.shnapp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class RecyclerAdapterOC extends RecyclerView.Adapter<RecyclerAdapterOC.RecyclerViewHolder>{

    ArrayList<OnlineCall> arrayList = new ArrayList<OnlineCall>();


    private static final int TYPE_HEAD = 0;

    private static final int TYPE_LIST = 1;

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView Name;

        int viewType;

        public RecyclerViewHolder(View view, int mViewType) {
            super(view);

            if (mViewType == TYPE_LIST) {


                // Only row holders look up R.id.name; in header holders Name remains null.
                Name = (TextView) view.findViewById(R.id.name);

                viewType = TYPE_LIST;
            } else if (mViewType == TYPE_HEAD) {
                viewType = TYPE_HEAD;
            }
        }
    }

    public RecyclerAdapterOC(ArrayList<OnlineCall> arrayList) {
        this.arrayList = arrayList;
    }


    @Override

    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerViewHolder mViewHolder = null;

        if (viewType == TYPE_HEAD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_layout_online_call, parent, false);
            mViewHolder = new RecyclerViewHolder(view, viewType);
        } else if (viewType == TYPE_LIST) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_online_call, parent, false);
            mViewHolder = new RecyclerViewHolder(view, viewType);
        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        // The header at position 0 is skipped, and position 3 reads arrayList index 2.
        if (holder.viewType==TYPE_LIST) {
            // position 0 is the header row
            OnlineCall model = arrayList.get(position - 1);
            // String.valueOf turns the value from getName into text before display.
            holder.Name.setText(String.valueOf(model.getName()));

        }


    }

    @Override
    public int getItemCount() {
        // With an empty list the count is 1, so only the header appears.
        return arrayList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_LIST;
    }
}
