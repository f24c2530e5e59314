package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The period picker of the rank: shows the chosen period; a tap drops down the periods, and
 * picking one shows it and reports it.
 */
public class ConsultRankSpinner extends TextView {
    /**
     * Holds the items shown in the popup. The adapter built in setList wraps this same list, and
     * setSelection reads from it.
     */
    private final List<String> list = new ArrayList<>();
    private final ListPopupWindow popup;
    private AdapterView.OnItemClickListener onItemClickListener;

    public ConsultRankSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        // On a pick, the text is set first, then the popup closes, and only then is the outer
        // listener told. The listener is optional.
        popup.setOnItemClickListener((parent, view, position, id) -> {
            setSelection(position);
            popup.dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view, position, id);
            }
        });
        // A tap on the text opens the popup, which is anchored under this view. Because it is
        // modal, it takes the touches made outside it.
        setOnClickListener(v -> popup.show());
    }

    public void setList(ArrayList<String> items) {
        list.clear();
        list.addAll(items);
        // A new adapter is made on every call. The items are copied into list, so later changes to
        // the caller's list are not shown.
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list));
    }

    /**
     * position must be from 0 to size minus 1; list.get throws for any other value.
     */
    public void setSelection(int position) {
        setText(list.get(position));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Gives callers the popup so they can adjust it, for example its width or offset.
     */
    public ListPopupWindow getPopup() {
        return popup;
    }
}
