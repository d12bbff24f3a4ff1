/*
 * Shows a horizontal strip of frame icons from a list of drawable ids it shares with its owner,
 * and reports taps to a FrameSelectListener as adapter positions. The list is kept, not copied, so
 * counting and binding always read the owner's current contents, and refresh must follow every
 * change to it.
 */
package frames;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A strip of frame icons. It holds the list it is given, so a caller that refills that list calls
 * refresh to show it; a click reports the icon's position.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.IconHolder> {
    private final Context context;
    private final FrameSelectListener listener;
    private final ArrayList<Integer> iconIds;

    public FrameAdapter(Context context, FrameSelectListener listener, ArrayList<Integer> iconIds) {
        this.context = context;
        this.listener = listener;
        this.iconIds = iconIds;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(context);
        // A fixed size: a horizontal strip of match_parent items would lay out one icon only.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        icon.setPadding(size / 16, size / 16, size / 16, size / 16);
        return new IconHolder(icon);
    }

    @Override
    public void onBindViewHolder(final IconHolder holder, int position) {
        holder.icon.setImageResource(iconIds.get(position));
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, so a moved or recycled holder
                // reports where it is now.
                listener.onFrameSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return iconIds.size();
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        IconHolder(ImageView icon) {
            super(icon);
            this.icon = icon;
        }
    }
}
