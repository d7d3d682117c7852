/*
 * RecyclerView adapter for a list of options: onCreateViewHolder inflates one row per holder,
 * onBindViewHolder writes an item's text into the row and sets a click listener on its text root,
 * and setItems swaps the whole list. Each holder looks up its two views once, so binding only sets
 * text and a listener.
 */
package app.modules.login.options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.loginccid.Backend.TextProvider;

import java.util.ArrayList;

import app.login.IdRes;
import app.login.LayoutIds;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows each TextProvider's text and reports a tap on its row to the listener. The list is held by
 * reference, not copied, so the caller's later edits appear only after setItems or another notify
 * call.
 */
public final class OptionsAdapter extends RecyclerView.Adapter< OptionsAdapter.OptionViewHolder > {
    private OptionListener listener;

    private ArrayList< TextProvider > items;

    public interface OptionListener {
        void onOptionSelected(TextProvider option);
    }

    /**
     * The row layout must have text_root as a LinearLayout and option_text as a TextView;
     * otherwise the casts in the constructor throw ClassCastException.
     */
    public static final class OptionViewHolder extends RecyclerView.ViewHolder {
        private TextView optionText;
        private View textRoot;

        public OptionViewHolder(View itemView) {
            super(itemView);

            Intrinsics.checkNotNullParameter(itemView, "itemView");

            View textRootView = itemView.findViewById(IdRes.text_root);
            Intrinsics.checkNotNullExpressionValue(textRootView, "itemView.text_root");

            textRoot = (LinearLayout) textRootView;

            View optionTextView = itemView.findViewById(IdRes.option_text);
            Intrinsics.checkNotNullExpressionValue(optionTextView, "itemView.option_text");

            optionText = (TextView) optionTextView;
        }

        public final TextView getOptionText() {
            return optionText;
        }

        public final View getTextRoot() {
            return textRoot;
        }
    }

    /**
     * A null list or listener throws at once.
     */
    public OptionsAdapter(ArrayList<TextProvider> optionsList, OptionListener listener) {
        Intrinsics.checkNotNullParameter(optionsList, "optionsList");
        Intrinsics.checkNotNullParameter(listener, "listener");

        items = optionsList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        holder.getOptionText().setText(items.get(position).getText());
        holder.getTextRoot().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                TextProvider selectedOption = items.get(position);
                Intrinsics.checkNotNullExpressionValue(selectedOption, "optionsList[position]");

                listener.onOptionSelected(selectedOption);
            }
        });

    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // attachToRoot is false because the RecyclerView attaches the row itself; the parent still
        // supplies layout params.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_option, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");

        return new OptionViewHolder(inflate);
    }

    /**
     * notifyDataSetChanged rebinds every row, with no item-by-item change tracking between the old
     * list and the new one.
     */
    public final void setItems(ArrayList<TextProvider> optionsList) {
        Intrinsics.checkNotNullParameter(optionsList, "optionsList");

        items = optionsList;
        notifyDataSetChanged();
    }
}
